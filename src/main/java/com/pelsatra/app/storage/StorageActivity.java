/*
 * Shows a storage screen: it loads a shared single-fragment layout and places a new
 * StorageFragment in it; other activities open it through launchMe.
 */
package com.pelsatra.app.storage;

import android.app.Activity;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.ResourceUtil;
import android.os.Bundle;

import com.pelsatra.BaseAppActivity;

public class StorageActivity extends BaseAppActivity {
	public static void launchMe(Activity activity) {
		activity.startActivity(new Intent(activity, StorageActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout id is looked up by its resource name at run time, and it is set before the
		// fragment is added.
		setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "default_fragment_layout"));
		
		StorageFragment Fragment = new StorageFragment();
		BaseFragment.add(this, Fragment, false);
	}
}
