package com.pelsatra.app.guard;

import android.app.Activity;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.ResourceUtil;
import android.os.Bundle;

import com.pelsatra.BaseAppActivity;

/**
 * Host activity for the guard module. It only supplies a container layout and puts GuardFragment
 * into it.
 */
public class GuardActivity extends BaseAppActivity {

   /**
    * This starts the activity with startActivity, so no result is ever delivered
    * back to the caller.
    */
   public static void launchMe(Activity activity) {
      activity.startActivity(new Intent(activity, GuardActivity.class));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "default_fragment_layout"));
      // The root fragment is added with false, unlike the sub-screens GuardFragment adds with
      // true.
      BaseFragment.add(this, new GuardFragment(), false);
   }
}
