/*
 * Covers BaseAppActivity's static null and empty checks and its key routing: with two fragments
 * added to the content view, a key goes only to the fragment added last, and the activity returns
 * that fragment's answer. ScanScreen records each key it gets so the test can see which screen
 * received it.
 */
package com.pelsatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseAppActivityTest {

	@Test
	public void helpersAnswerTrueForAValue() {
		assertTrue(BaseAppActivity.isStrNotEmpty("a"));
		assertFalse(BaseAppActivity.isStrNotEmpty(""));
		assertFalse(BaseAppActivity.isStrNotEmpty(null));
		assertTrue(BaseAppActivity.isStrCompare("0", "0"));
		assertFalse(BaseAppActivity.isStrCompare("0", "1"));
		// Two nulls do not compare equal here.
		assertFalse(BaseAppActivity.isStrCompare(null, null));
		// Only null fails this check; the empty string passes, unlike with isStrNotEmpty.
		assertTrue(BaseAppActivity.isStringNotNull(""));
		assertFalse(BaseAppActivity.isStringNotNull(null));
		assertTrue(BaseAppActivity.isListNotEmpty(Arrays.asList("x")));
		assertFalse(BaseAppActivity.isListNotEmpty(Collections.emptyList()));
		assertFalse(BaseAppActivity.isListNotEmpty(null));
		assertTrue(BaseAppActivity.isObjectNotNull(new Object()));
		assertFalse(BaseAppActivity.isObjectNotNull(null));
		assertTrue(BaseAppActivity.isObjectNotNullAndListNotEmpty(Arrays.asList("x"), new Object()));
		assertFalse(BaseAppActivity.isObjectNotNullAndListNotEmpty(Arrays.asList("x"), null));
		assertFalse(BaseAppActivity.isObjectNotNullAndListNotEmpty(Collections.emptyList(), new Object()));
		// True when the text holds all three fragments; text holding none of them, or null text,
		// gives false.
		assertTrue(BaseAppActivity.isContains("错误:A01;满了", "错误:", ":", ";"));
		assertFalse(BaseAppActivity.isContains("满了", "错误:", ":", ";"));
		assertFalse(BaseAppActivity.isContains(null, ":"));
	}

	/** A screen that consumes the scan keys, as the module screens do. */
	public static class ScanScreen extends BaseFragment {
		final List<Integer> keys = new ArrayList<>();

		@Nullable
		@Override
		public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
			return new FrameLayout(inflater.getContext());
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			keys.add(keyCode);
			// True only for 280, so the test can tell whether the activity hands back the
			// fragment's own answer.
			return keyCode == 280;
		}
	}

	@Test
	public void keysGoToTheScreenOnTop() {
		ActivityController<BaseAppActivity> controller = Robolectric.buildActivity(BaseAppActivity.class);
		// Set on the unbuilt activity so the AppCompat theme is in place when setup runs onCreate.
		controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
		BaseAppActivity activity = controller.setup().get();
		ScanScreen below = new ScanScreen();
		ScanScreen top = new ScanScreen();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, below).commitNow();
		// commitNow applies each add at once, so top is the later fragment in android.R.id.content
		// before any key is sent.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, top).commitNow();

		assertTrue(activity.onKeyDown(280, new KeyEvent(KeyEvent.ACTION_DOWN, 280)));
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		// Both keys, consumed or not, reached top in order, and below got none.
		assertEquals(Arrays.asList(280, KeyEvent.KEYCODE_A), top.keys);
		assertTrue(below.keys.isEmpty());
	}
}
