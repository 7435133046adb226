/*
 * Hosts the stock-taking home screen. launchMe is the static entry point that starts this
 * activity, and onCreate sets the shared default fragment layout and places a new
 * TakeStockMainFragment in it.
 */
package com.pelsatra.app.takestock;

import android.app.Activity;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.ResourceUtil;
import android.os.Bundle;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.R;

/**
 * 盘点主界面
 */

public class TakeStockActivity extends BaseAppActivity {

	/**
	 * This uses startActivity, so no result ever comes back to the caller.
	 */
	public static void launchMe(Activity activity) {
		Intent intent = new Intent(activity, TakeStockActivity.class);
		activity.startActivity(intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResourceUtil.getLayoutId(getApplicationContext(), "default_fragment_layout");
		setContentView(R.layout.default_fragment_layout);
		TakeStockMainFragment takeStockMainFragment = new TakeStockMainFragment();
		// The third argument is false for this first screen, while the main fragment passes true
		// when it opens its sub-screens on top of it.
		BaseFragment.add(this, takeStockMainFragment, false);
	}

}
