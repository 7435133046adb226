/*
 * Opens a screen whose content is a FindFragment added to a shared default fragment layout.
 * Callers start it through launchMe.
 */
package com.pelsatra.app.find;

import android.app.Activity;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.ResourceUtil;
import android.os.Bundle;

import com.pelsatra.BaseAppActivity;

public class FindActivity extends BaseAppActivity {

    public FindActivity() {
    }

    /**
     * This uses startActivity, so no result is delivered back to the caller.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, FindActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name at run time through ResourceUtil instead of through an R
        // id.
        setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "default_fragment_layout"));
        BaseFragment.add(this, new FindFragment(), false);
    }

}
