/*
 * Shows the login screen: launchMe records the calling activity with the application object and
 * starts this activity, whose onCreate sets a shared single-container layout and adds a
 * LoginFragment into it.
 */
package com.pelsatra.app.login;

import android.app.Activity;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.ResourceUtil;
import android.os.Bundle;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.CatchApplication;

public class LoginActivity extends BaseAppActivity {
	/**
	 * This uses startActivity, so no result is delivered; the caller is first
	 * registered with the application.
	 */
	public static void launchMe(Activity activity) {
		// Registering happens before the start, so the caller is recorded even though this
		// activity returns nothing to it.
		CatchApplication.getInstance().addActivity(activity);
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "default_fragment_layout"));
        LoginFragment loginFragment = new LoginFragment();
        BaseFragment.add(this,loginFragment,false);
    }
}
