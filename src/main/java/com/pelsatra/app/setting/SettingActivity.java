package com.pelsatra.app.setting;

import android.app.Activity;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.ResourceUtil;
import android.os.Bundle;

import com.pelsatra.BaseAppActivity;

/**
 * Hosts SettingFragment in the default fragment layout.
 */
public class SettingActivity extends BaseAppActivity {
    /**
     * startActivity is used, so no result is delivered back to the caller.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by a name string rather than an R constant.
        setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "default_fragment_layout"));
        // There is no savedInstanceState check, so the fragment is added again whenever the
        // activity is recreated.
        BaseFragment.add(this, new SettingFragment(), false);
    }
}
