/*
 * Opens a screen that hosts BindingFragment: launchMe starts this activity, and onCreate sets the
 * fragment container layout, then adds the fragment through BaseFragment.add.
 */
package com.pelsatra.app.binding;

import android.app.Activity;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.ResourceUtil;
import android.os.Bundle;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.R;

public class BindingActivity extends BaseAppActivity {

    /**
     * Static entry point; the intent carries no extras.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, BindingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResourceUtil.getLayoutId(getApplicationContext(), "default_fragment_layout");
        setContentView(R.layout.default_fragment_layout);

        BindingFragment startFragment = new BindingFragment();
        BaseFragment.add(this, startFragment, false);
    }

}
