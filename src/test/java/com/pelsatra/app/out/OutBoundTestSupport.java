package com.pelsatra.app.out;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.MainActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.stub.wms.WmsStubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** What the outbound job tests share: the module opened from the main tile, taps by id and on list rows. */
final class OutBoundTestSupport {

	/** The device serial the stand-in's boxes are bound to (api/caze/list imei). */
	static final String SERIAL = "TC20SN0001";

	private OutBoundTestSupport() {
	}

	/** Logs in, taps the main tile 出库 and starts the module it opens. */
	static OutBoundActivity openOutBound() throws Exception {
		// Boxes created during the tests carry this value as imei.
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", SERIAL);
		// The double-tap guards remember the last tap across tests, while each test's clock starts anew.
		ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
		MainActivity main = AppTestSupport.startServerAndLogIn();
		Intent intent = AppTestSupport.tapMainTile(main, "出库");
		return AppTestSupport.start(intent, OutBoundActivity.class);
	}

	/**
	 * Lets the screens run for ms milliseconds: real time, for the stand-in's answers to arrive, and the same span
	 * of the main looper's clock, so delayed posts run and the screens' double-tap guards let the next tap through.
	 */
	static void run(long ms) {
		// Advances the clock in 20 ms steps, so ms is rounded up to a multiple of 20: 550 gives 28
		// steps, or 560 ms. If interrupted, the flag is restored and the rest of the span is
		// skipped.
		for (long spent = 0; spent < ms; spent += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
		// Runs whatever is due at the final clock time.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Saves a device as the settings screen does; uploads look its id up on the server by the code. */
	static void saveDevice(Context context) {
		// Stores the device id "dev-0" together with the code "HS01".
		SettingHelper.saveDevice(context, "dev-0", "HS01");
	}

	/** A barcode read by the device's scanner, as the DataWedge broadcast brings it. */
	static void scan(Context context, String barcode) {
		Intent intent = new Intent("com.symbol.datawedge.data_lead");
		intent.putExtra("com.symbol.datawedge.data_string", barcode);
		context.sendBroadcast(intent);
		run(500);
	}

	/** Taps the view showing the text, then lets the screens run. */
	static void tap(View root, String text) {
		// The wait before the tap lets the previous tap's double-tap guard lapse on the looper
		// clock.
		run(550);
		AppTestSupport.tap(root, text);
		run(300);
	}

	/** Taps the view with the id (buttons that show no text of their own), then lets the screens run. */
	static void tapId(View root, int id) {
		run(550);
		View view = root.findViewById(id);
		// When the id is missing, the failure lists the texts on screen.
		if (view == null) {
			throw new AssertionError("no view " + id + " among " + AppTestSupport.texts(root));
		}
		view.performClick();
		run(300);
	}

	/** Taps the list row that shows the text, as a finger on the row would (rows below the screen's end included). */
	static void tapRow(View root, String text) {
		run(550);
		for (ListView list : lists(root, new ArrayList<ListView>())) {
			for (int position = 0; position < list.getAdapter().getCount(); position++) {
				// getView with no recycled view builds a fresh row, so rows that were never laid
				// out below the screen's end are searched too; that fresh row is the one passed to
				// the click.
				View row = list.getAdapter().getView(position, null, list);
				if (find(row, text) != null) {
					list.performItemClick(row, position, list.getItemIdAtPosition(position));
					run(300);
					return;
				}
			}
		}
		// The failure lists the texts on screen.
		throw new AssertionError("no row shows '" + text + "' among " + AppTestSupport.texts(root));
	}

	/**
	 * Only visible views are searched. A visible ListView's own children are not searched for
	 * further lists.
	 */
	private static List<ListView> lists(View view, List<ListView> lists) {
		if (view instanceof ListView && view.getVisibility() == View.VISIBLE) {
			lists.add((ListView) view);
		} else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				lists(((ViewGroup) view).getChildAt(i), lists);
			}
		}
		return lists;
	}

	/** Opens the tile's order search, lists the orders and downloads the one with the given code. */
	static void download(View root, String tile, String order) {
		tap(root, tile);
		tap(root, "搜索");
		tapRow(root, order);
		run(1000);
	}

	/** The root view of the dialog shown last. */
	static View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** Presses the positive button of the alert dialog shown last. */
	static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Handles both AlertDialog kinds. Any other dialog type throws ClassCastException.
		if (dialog instanceof android.support.v7.app.AlertDialog) {
			((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		} else {
			((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		run(300);
	}

	/** The paths of the requests the stand-in received, in order. */
	static List<String> paths() {
		List<String> paths = new ArrayList<>();
		for (WmsStubServer.RecordedRequest request : WmsStubServer.requests()) {
			paths.add(request.path);
		}
		return paths;
	}

	/** The body of the last request for the path. */
	static String body(String path) {
		// The last request for the path wins, so a repeated call is checked by its latest body.
		String body = null;
		for (WmsStubServer.RecordedRequest request : WmsStubServer.requests()) {
			if (request.path.equals(path)) {
				body = request.body;
			}
		}
		if (body == null) {
			// Listing the paths shows which calls were made instead.
			throw new AssertionError("no request for " + path + " among " + paths());
		}
		return body;
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The text must match exactly, not as part of a longer text. Hidden views and everything
		// under them are skipped.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
