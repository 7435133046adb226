/*
 * Opens the outbound screen: launchMe starts this activity, and onCreate sets the shared
 * single-container layout and adds an OutBoundFragment into it.
 */
package com.pelsatra.app.out;

import android.app.Activity;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.ResourceUtil;
import android.os.Bundle;

import com.pelsatra.BaseAppActivity;

public class OutBoundActivity extends BaseAppActivity {
	/**
	 * This uses startActivity, so no result is returned, and unlike login the
	 * caller is not registered.
	 */
	public static void launchMe(Activity activity) {
		Intent intent = new Intent(activity, OutBoundActivity.class);
		activity.startActivity(intent);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "default_fragment_layout"));
        // The fragment is added only on a fresh start; after recreation savedInstanceState is
        // non-null and the system restores the earlier fragment, so adding again would stack a
        // second one.
        if (savedInstanceState == null) {
            OutBoundFragment outBoundFragment = new OutBoundFragment();
            BaseFragment.add(this,outBoundFragment,false);
        }
    }
}
