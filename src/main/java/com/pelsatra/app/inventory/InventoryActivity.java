/*
 * Opens a screen that hosts InventoryAndManageFragment inside the shared default fragment layout.
 */
package com.pelsatra.app.inventory;

import android.app.Activity;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.ResourceUtil;
import android.os.Bundle;

import com.pelsatra.BaseAppActivity;

public class InventoryActivity extends BaseAppActivity {
    /**
     * startActivity is used, so no result is delivered back to the caller.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, InventoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is looked up by its resource name at runtime, not through the R class.
        setContentView(ResourceUtil.getLayoutId(getApplicationContext(),"default_fragment_layout"));
        InventoryAndManageFragment f = new InventoryAndManageFragment();
        BaseFragment.add(this, f, false);
    }
}
