/*
 * Screen that hosts detection: launchMe opens it from another activity, and onCreate sets a shared
 * layout found by name and adds a DetectionClassFragment to it.
 */
package com.pelsatra.app.detection;

import android.app.Activity;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.ResourceUtil;
import android.os.Bundle;

import com.pelsatra.BaseAppActivity;

public class DetectionActivity extends BaseAppActivity {
    /**
     * This uses startActivity, so no result is ever delivered back to the
     * caller.
     */
    public static void launchMe(Activity activity) {
        Intent it = new Intent(activity, DetectionActivity.class);
        activity.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class's onCreate has to finish before the content view is set and the fragment
        // added.
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getApplicationContext(),"default_fragment_layout")); // 设置该页面的布局文件
        BaseFragment.add(this, new DetectionClassFragment(), false);
    }
}
