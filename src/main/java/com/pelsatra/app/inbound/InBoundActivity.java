/*
 * Hosts the inbound flow in a one-fragment activity: onCreate sets a shared fragment layout,
 * looked up by name, and adds an InBoundFragment to it.
 */
package com.pelsatra.app.inbound;

import android.app.Activity;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.ResourceUtil;
import android.os.Bundle;

import com.pelsatra.BaseAppActivity;

public class InBoundActivity extends BaseAppActivity {

    /**
     * It uses startActivity, so no result is ever delivered to the caller.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, InBoundActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is resolved from its name at runtime rather than through a generated
        // constant.
        setContentView(ResourceUtil
                .getLayoutId(getApplicationContext(), "default_fragment_layout"));
        BaseFragment.add(this, new InBoundFragment(), false);
    }
}
