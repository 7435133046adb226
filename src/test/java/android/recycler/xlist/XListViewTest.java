/*
 * Drives XListView with synthetic vertical drags on a list laid out at 480x800 and counts the
 * listener's onRefresh and onLoadMore calls, checking that a pull starts work only when enabled
 * and while none is in progress. Each test gets a fresh list and counters from setUp, and drag is
 * its only input.
 */
package android.recycler.xlist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w480dp-h800dp-mdpi")
public class XListViewTest {

	private XListView list;
	/**
	 * Raised by the listener; JUnit makes a new instance per test, so both start at zero.
	 */
	private int refreshes;
	private int loads;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		activity.setContentView(list);
		// An explicit measure and layout give the list the 480x800 size named in the qualifiers,
		// so drag points up to 600 lie inside it.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	/** Drags a finger from fromY to toY in small steps and lifts it. */
	private void drag(float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 20; i++) {
			// Linear steps: drag(50, 600) puts step 10 at 50 + 550 * 10 / 20 = 325 and step 20 at
			// 600.
			float y = fromY + (toY - fromY) * i / 20;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, toY, 0));
		// Runs work the list posted during the gesture before the counters are read.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void headerTakesPositionZero() {
		// callers map an item click at position p to their row p - 1
		assertEquals("a", list.getItemAtPosition(1));
		assertEquals("b", list.getItemAtPosition(2));
	}

	@Test
	public void pullDownRefreshesOnceUntilStopped() {
		drag(50, 600);
		assertEquals(1, refreshes);
		// A second pull while the refresh is still running does not call onRefresh again.
		drag(50, 600);
		assertEquals(1, refreshes);
		list.stopRefresh();
		drag(50, 600);
		assertEquals(2, refreshes);
		list.stopRefresh();
		list.setPullRefreshEnable(false);
		drag(50, 600);
		assertEquals(2, refreshes);
		assertEquals(0, loads);
	}

	@Test
	public void pullUpLoadsMoreOnlyWhenEnabledAndNotLoading() {
		// Load-more starts disabled, so this upward pull calls nothing.
		drag(600, 50);
		assertEquals(0, loads);
		list.setPullLoadEnable(true);
		drag(600, 50);
		assertEquals(1, loads);
		drag(600, 50);
		assertEquals(1, loads);
		list.stopLoadMore();
		drag(600, 50);
		assertEquals(2, loads);
		// the last page turns load-more off, which also ends the load in progress
		list.setPullLoadEnable(false);
		drag(600, 50);
		assertEquals(2, loads);
		list.setPullLoadEnable(true);
		drag(600, 50);
		assertEquals(3, loads);
		assertEquals(0, refreshes);
	}
}
