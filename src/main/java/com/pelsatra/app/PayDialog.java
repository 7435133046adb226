/*
 * Dialog for entering an activation code. It shows the registration code and one or two phone
 * numbers from the RegisterResponse. When the six-digit field is filled in, activateCode sends the
 * device id, registration code and entered code through the shared RequestManager. On success it
 * saves the registered flag, dismisses itself and repeats the login on the LoginFragment; on error
 * it shows the server message and stays open.
 */
package com.pelsatra.app;

import android.content.Context;
import android.extend.widget.PayPwdEditText;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.data.request.TokenCodeRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.RegisterResponse;
import com.pelsatra.app.login.LoginFragment;
import com.pelsatra.app.login.LoginHelper;

public class PayDialog extends BaseDialog {

    private RegisterResponse mRegisterResponse;

    private PayPwdEditText payPwdEditText;

    private LoginFragment mLoginFragment;

    private TokenCodeRequest mTokenCodeRequest;

    public PayDialog(Context context, RegisterResponse registerResponse, LoginFragment loginFragment, TokenCodeRequest tokenCodeRequest) {
        super(context);
        mRegisterResponse = registerResponse;
        mLoginFragment = loginFragment;
        mTokenCodeRequest = tokenCodeRequest;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        TextView registerCode = findViewById(R.id.register_code);
        TextView tv_tel_code = findViewById(R.id.tel_code);
        TextView tv_tel_code1 = findViewById(R.id.tel_code1);
        payPwdEditText = findViewById(R.id.activate_code);
        registerCode.setText(mRegisterResponse.getCode());
        // The phone text is split on commas; the first two parts fill the two fields and any
        // further parts are not shown. With no comma, the second field is hidden.
        if (mRegisterResponse.getTel().contains(",")) {
            tv_tel_code.setText(mRegisterResponse.getTel().split(",")[0]);
            tv_tel_code1.setText(mRegisterResponse.getTel().split(",")[1]);
        } else {
            tv_tel_code.setText(mRegisterResponse.getTel());
            tv_tel_code1.setVisibility(View.GONE);
        }
        payPwdEditText.initStyle(R.drawable.edit_num_bg,
                6, 1.0f, R.color.light_blue,
                R.color.light_blue, 20);
        payPwdEditText.setShowPwd(false);
        payPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // The listener may fire with a shorter string, so the request is sent only when
                // exactly six characters are entered.
                if (!str.isEmpty() && str.length() == 6) {
                    activateCode(mRegisterResponse, str);
                }
            }
        });
    }

    /**
     * 激活
     */
    public void activateCode(RegisterResponse registerResponse, String activateCode) {
        // The fragment's progress dialog stays up until one of the two callbacks below stops it.
        mLoginFragment.startProgressDialog("激活中...");
        BaseAppActivity.requestManager.getActivateCode(Config.getDeviceId(), registerResponse.getCode(), activateCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                // The flag is saved before the login is repeated.
                LoginHelper.saveWhetherToSubmitAUniqueId(mLoginFragment.getActivity(), true);
                mLoginFragment.showToast("注册成功!");
                mLoginFragment.stopProgressDialog(null);
                dismiss();
                // A pending token request, when one was passed in, is retried; otherwise the plain
                // login runs.
                if (mTokenCodeRequest!=null) {
                    mLoginFragment.login(mTokenCodeRequest);
                } else {
                    mLoginFragment.login();
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                // The error payload is cast to BaseResponse, so the request manager must deliver
                // that type here.
                BaseResponse baseResponse = (BaseResponse) response;
                mLoginFragment.alertDialogError(baseResponse.getMessage());
                mLoginFragment.stopProgressDialog(null);
            }
        });
    }
}
