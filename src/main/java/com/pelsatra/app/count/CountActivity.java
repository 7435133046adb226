package com.pelsatra.app.count;

import android.app.Activity;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.ResourceUtil;
import android.os.Bundle;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.login.LoginActivity;

/**
 * 盘点界面
 */
public class CountActivity extends BaseAppActivity {

    /**
     * This never waits for a result: with a current user it starts the count
     * screen, otherwise it sends the user to login instead.
     */
    public static void launchMe(Activity act) {
        if (Config.getCurrentUser() != null) {
            act.startActivity(new Intent(act, CountActivity.class));
        } else {
            LoginActivity.launchMe(act);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name at runtime, so renaming default_fragment_layout breaks
        // this without a compile error.
        setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "default_fragment_layout"));

        BaseFragment.add(this, new CountFragment(), false);
    }

}
