package com.pelsatra.app.introduce;

import android.app.Activity;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.os.Bundle;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.CatchApplication;
import com.pelsatra.app.R;

/**
 * Hosts an IntroduceFragment inside the shared default fragment layout; the fragment supplies the
 * whole screen.
 */
public class IntroduceActivity extends BaseAppActivity {
    public static void launchMe(Activity activity) {
        // Registers the calling activity with the application, not this one, before starting.
        // startActivity is used, so no result ever comes back.
        CatchApplication.getInstance().addActivity(activity);
        Intent intent = new Intent(activity, IntroduceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_fragment_layout);
        BaseFragment.add(this, new IntroduceFragment(), false);
    }
}
