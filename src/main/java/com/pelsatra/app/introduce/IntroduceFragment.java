/*
 * Shows the app's version plus a phone number, web address and email. Each contact value comes
 * from LoginHelper for the activity, or from a fixed default when that value is empty. The view is
 * inflated and its fields bound before initData fills them, so the views exist before any text is
 * set. A tap on the phone opens the dialer with the shown number, and a tap on the address opens
 * IntroduceUrlFragment on the shown text, so a default value is also what those actions use.
 */
package com.pelsatra.app.introduce;

import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.SecondClickUtils;
import android.extend.util.service.VersionUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;

public class IntroduceFragment extends BaseFragment {
    @BindView(R.id.introduce_version)
    TextView introduceVersion;
    @BindView(R.id.introduce_url)
    TextView introduceUrl;
    @BindView(R.id.introduce_tel)
    TextView introduceTel;
    @BindView(R.id.introduce_mail)
    TextView introduceMail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.introduce_layout, container, false);
        ButterKnife.bind(this,v);
        initData();
        return v;
    }

    private void initData() {
        VersionUtils.Version version = VersionUtils.getAppVersionName(getActivity());
        // Adding an empty string turns a null versionName into the text "null" instead of passing
        // null to setText.
        introduceVersion.setText(version.versionName+"");

        String companyMail = LoginHelper.getCompanyMail(getActivity());
        String companyPhone = LoginHelper.getCompanyPhone(getActivity());
        String companyUrl = LoginHelper.getCompanyUrl(getActivity());
        // The stored value is shown only when isStrNotEmpty returns true, otherwise the fixed default
        // is used; the same test decides the url and mail below.
        if (BaseAppActivity.isStrNotEmpty(companyPhone)){
            introduceTel.setText(companyPhone);
        }else{
            introduceTel.setText("400-000-0000");
        }

        if (BaseAppActivity.isStrNotEmpty(companyUrl)){
            introduceUrl.setText(companyUrl);
        }else{
            introduceUrl.setText("http://www.company.example/");
        }

        if (BaseAppActivity.isStrNotEmpty(companyMail)){
            introduceMail.setText(companyMail);
        }else{
            introduceMail.setText("contact@company.example");
        }
    }

    @OnClick({R.id.introduce_tel, R.id.introduce_url})
    public void onClick(View view) {
        // A tap judged too soon after the one before is ignored.
        if(SecondClickUtils.isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.introduce_tel:
                call(introduceTel.getText().toString());
                break;

            case R.id.introduce_url:
                // The text on screen, stored or default, becomes the page the web fragment loads.
                add(getActivity(),new IntroduceUrlFragment(introduceUrl.getText().toString()), true);
                break;
        }
    }

    private void call(String phone) {
        Intent intent = new Intent();
        // ACTION_DIAL only fills in the dialer; the user still has to place the call.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
