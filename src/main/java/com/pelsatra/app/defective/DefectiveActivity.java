/*
 * Screen shell for the defective-goods module: launchMe starts it from another activity, and
 * onCreate inflates a layout looked up by name and then places a DefectiveFragment into it.
 */
package com.pelsatra.app.defective;

import android.app.Activity;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.ResourceUtil;
import android.os.Bundle;

import com.pelsatra.BaseAppActivity;

public class DefectiveActivity extends BaseAppActivity {

    /**
     * 激活Activity
     *
     * @param fromActivity
     */
    public static void launchMe(Activity fromActivity) {
        // It calls startActivity, so no result ever comes
        // back to fromActivity.
        Intent intent = new Intent(fromActivity, DefectiveActivity.class);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is resolved from its string name at runtime, and it must be set before the
        // fragment is added so the fragment has a container to go into.
        setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "default_fragment_layout"));
        // Passes false here, unlike the true that DefectiveFragment passes when it opens its
        // sub-screens.
        BaseFragment.add(this, new DefectiveFragment(), false);

    }
}
