/*
 * Hosts a single DisPlayShopFragment: launchMe starts the activity, and onCreate sets a generic
 * fragment layout and adds the fragment to it.
 */
package com.pelsatra.app.display;

import android.app.Activity;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.ResourceUtil;
import android.os.Bundle;

import com.pelsatra.BaseAppActivity;

/**
 * 陈列订货
 */
public class DisPlayShopActivity extends BaseAppActivity {

    public static void launchMe(Activity activity) {
        // Started with startActivity, so no result is returned to the caller.
        Intent launcher = new Intent(activity, DisPlayShopActivity.class);
        activity.startActivity(launcher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is looked up by its name at runtime through ResourceUtil instead of
        // through R.
        setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "default_fragment_layout"));

        // 陈列
        DisPlayShopFragment disPlayShopFragment = new DisPlayShopFragment();
        // The fragment is added after setContentView, because the container it goes into comes
        // from that layout.
        BaseFragment.add(this, disPlayShopFragment, false);
    }
}
