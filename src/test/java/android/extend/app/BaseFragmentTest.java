/*
 * Checks under Robolectric that BaseFragment.add stacks screens in the host's fragment container,
 * so that the back button returns to the screen below. It also checks that an error dialog keeps
 * errorFlag set until the dialog is dismissed.
 */
package android.extend.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

	/** A host laid out like the app's activities. */
	public static class Host extends FragmentActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The layout is looked up by name at run time and must contain the fragment_container
			// id that the test queries.
			setContentView(getResources().getIdentifier("default_fragment_layout", "layout", getPackageName()));
		}
	}

	@Test
	public void screensStackInTheContainerAndBackReturns() {
		Host host = Robolectric.setupActivity(Host.class);
		int container = host.getResources().getIdentifier("fragment_container", "id", host.getPackageName());
		BaseFragment first = new BaseFragment();
		BaseFragment second = new BaseFragment();

		// The root screen is added with false and the next screen with true, and the back press
		// below is expected to undo only the second one.
		BaseFragment.add(host, first, false);
		BaseFragment.add(host, second, true);
		// Fragment commits run later on the main looper, so the looper is idled before the
		// container is queried.
		ShadowLooper.idleMainLooper();
		assertSame(second, host.getSupportFragmentManager().findFragmentById(container));

		host.onBackPressed();
		ShadowLooper.idleMainLooper();
		Fragment shown = host.getSupportFragmentManager().findFragmentById(container);
		assertSame(first, shown);
		// The root screen returns false for back, so it does not consume the key.
		assertFalse(first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		// An error dialog blocks the scan key until it is closed.
		first.alertDialogError("boom");
		assertTrue(first.errorFlag);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
		// Idling lets the dialog's posted dismiss callbacks run before errorFlag is read again.
		ShadowLooper.idleMainLooper();
		assertFalse(first.errorFlag);
	}
}
