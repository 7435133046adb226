/*
 * Hosts the label module's top-level menu: launchMe starts this activity with a plain intent, and
 * onCreate shows a layout and places a LabelFragment in it.
 */
package com.pelsatra.app.label;

import android.app.Activity;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.ResourceUtil;
import android.os.Bundle;

import com.pelsatra.BaseAppActivity;

public class LabelActivity  extends BaseAppActivity {

    /**
     * This uses startActivity, so no result is ever delivered back to the
     * caller.
     */
    public static void launchMe(Activity context) {
        Intent intent = new Intent(context, LabelActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标签列表
        setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "default_fragment_layout"));
        BaseFragment.add(this, new LabelFragment(), false);
    }
}
