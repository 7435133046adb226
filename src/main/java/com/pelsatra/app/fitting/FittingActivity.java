package com.pelsatra.app.fitting;

import android.app.Activity;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.ResourceUtil;
import android.os.Bundle;

import com.pelsatra.BaseAppActivity;

/**
 * 试衣间
 */
public class FittingActivity extends BaseAppActivity {

    /**
     * This starts the activity without a request code, so no result is returned
     * to the caller.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, FittingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name at runtime; a missing resource name yields an id that
        // setContentView cannot use.
        int id = ResourceUtil.getLayoutId(getApplicationContext(), "default_fragment_layout");
        setContentView(id);
        // The reader fragment is added directly, skipping the FittingFragment menu and its login
        // check.
        BaseFragment.add(this, new FittingRoomReaderFragment(), false);

    }
}
