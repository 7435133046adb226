/*
 * Lets the user change a password: onCreateView restores the api key from the arguments, inflates
 * the form and binds its fields, and a confirm click reads the four inputs, checks them, then
 * sends the change through the shared request manager. The api key decides which request overload
 * is used, the keyed one when present and the keyless one otherwise. Success shows a toast, leaves
 * the screen and sets Config's current user to null, while failure shows the response's error in a
 * dialog. Back, cancel and the hardware back key all just leave through the activity's back
 * handling.
 */
package com.pelsatra.app.login;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;

/**
 * The lint warning is suppressed because the fragment takes its api key through a constructor
 * argument; that constructor also keeps it in the arguments, which give it back to a fragment the
 * system recreates through the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class LoginModifyFragment extends BaseFragment {

    @BindView(R.id.login_modifty_user)
    EditText loginModiftyUser;
    @BindView(R.id.login_modifty_old_password)
    EditText loginModiftyOldPassword;
    @BindView(R.id.login_modifty_new_password)
    EditText loginModiftyNewPassword;
    @BindView(R.id.login_modifty_new_password_tow)
    EditText loginModiftyNewPasswordTow;

    /**
     * Set by the one-argument constructor and reread from the arguments in onCreateView; null
     * selects the request that takes no key.
     */
    private String apiKey;

    public LoginModifyFragment(){
    }

    public LoginModifyFragment(String apiKey){
        this.apiKey = apiKey;
        Bundle args = new Bundle();
        args.putString("apiKey", apiKey);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reading from the arguments rather than keeping only the constructor field is what gives
        // a recreated fragment its key again.
        apiKey = getArguments().getString("apiKey");
        View view = inflater.inflate(R.layout.login_modify_layout, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick({R.id.login_modifty_back, R.id.login_modifty_cancel, R.id.login_modifty_confirm})
    public void onClick(View view) {
        // Back and cancel do the same thing; only confirm starts the password change.
        switch (view.getId()) {

            case R.id.login_modifty_back:
                onBack();
                break;
            case R.id.login_modifty_cancel:
                onBack();
                break;
            case R.id.login_modifty_confirm:
                modifyPassWrod();
                break;
        }
    }

    /**
     * 修改密码
     */
    private void modifyPassWrod() {
        // All four inputs are trimmed, so surrounding spaces never count toward a password; for
        // example "abc " and "abc" compare equal below.
        String user = loginModiftyUser.getText().toString().trim();
        String oldPassword = loginModiftyOldPassword.getText().toString().trim();
        String newPassword = loginModiftyNewPassword.getText().toString().trim();
        String newPasswordTow = loginModiftyNewPasswordTow.getText().toString().trim();

        // Emptiness is checked on the fields themselves before the mismatch test, and an empty
        // field ends the method with no request sent.
        if (isEmpty(loginModiftyUser, loginModiftyOldPassword, loginModiftyNewPassword, loginModiftyNewPasswordTow)) {

            return;
        } else if (!newPassword.equals(newPasswordTow)) {
            showToast("两次密码不一致,请检查");
            return;
        } else {
            modifyPassWrodInfo(user, oldPassword, newPassword);
        }
    }
    /**
     * 修改密码
     *
     * @param user
     * @param oldPassword
     * @param newPassword
     */
    private void modifyPassWrodInfo(String user, String oldPassword, String newPassword) {
        // The progress dialog opened here is closed by stopProgressDialog in both the success and
        // the error callbacks.
        startProgressDialog("修改中...");
        if (apiKey!=null) {
            BaseAppActivity.requestManager.modifyPassWrodInfo(apiKey, oldPassword, newPassword, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T data) {
                    showToast("修改成功!");
                    stopProgressDialog(null);
                    getActivity().onBackPressed();
                    // The current user is cleared only after the screen has been left, and only on
                    // success.
                    Config.setCurrentUser(null);
                }

                @Override
                public <T> void onRequestError(T data) {
                    // The error callback treats its data as a BaseResponse and shows that
                    // response's error text.
                    BaseResponse response = (BaseResponse) data;
                    alertDialogError(response.getError());
                    stopProgressDialog(null);
                }
            });
        } else {
            BaseAppActivity.requestManager.modifyPassWrodInfo(oldPassword, newPassword, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T data) {
                    showToast("修改成功!");
                    stopProgressDialog(null);
                    getActivity().onBackPressed();
                    Config.setCurrentUser(null);
                }

                @Override
                public <T> void onRequestError(T data) {
                    BaseResponse response = (BaseResponse) data;
                    alertDialogError(response.getError());
                    stopProgressDialog(null);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so it goes to onBack here and not to the
        // default handling in super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        getActivity().onBackPressed();
    }
}
