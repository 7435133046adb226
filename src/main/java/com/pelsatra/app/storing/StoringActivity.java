/*
 * Hosts the storing screen: launchMe starts this activity from the given one, and onCreate sets a
 * layout found by name and adds a StoringFragment into it.
 */
package com.pelsatra.app.storing;

import android.app.Activity;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.ResourceUtil;
import android.os.Bundle;

import com.pelsatra.BaseAppActivity;

public class
StoringActivity extends BaseAppActivity {
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, StoringActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is looked up at run time from its resource name through the application
        // context.
        setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "default_fragment_layout"));
        BaseFragment.add(this, new StoringFragment(), false);
    }
}
