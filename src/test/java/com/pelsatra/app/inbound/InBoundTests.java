package com.pelsatra.app.inbound;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.MainActivity;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.stub.wms.WmsStubServer;
import com.zebra.rfid.api3.RFIDReader;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the inbound job tests share: the module opened from its main tile, taps, the stand-in's requests. */
final class InBoundTests {
	/**
	 * Local order code: openInbound deletes this order first, and the order tests look it up by
	 * it.
	 */
	static final String ORDER = "RK20261201001";

	private InBoundTests() {
	}

	/** Logs in, saves the brand and shop inbound model (ONLY_SKU / MIX) the login would have saved, taps 入库. */
	static InBoundActivity openInbound(String inboundModel) throws Exception {
		MainActivity main = AppTestSupport.startServerAndLogIn();
		// The database is a static that outlives a test: start without the local order.
		InOrder order = InBoundActivity.inBoundBusiness.getInOrderByCode(ORDER);
		if (order != null) {
			InBoundActivity.inBoundBusiness.deleteAll(order);
		}
		Context context = RuntimeEnvironment.getApplication();
		LoginHelper.saveProductCode(context, "B1");
		// commit() writes synchronously, so the model is stored before InBoundActivity starts and
		// reads it.
		context.getSharedPreferences("leader_login", Context.MODE_PRIVATE).edit()
				.putString("shopInboundModel", inboundModel).putString("wareHouseCategoryCode", "SHOP").commit();
		Intent intent = AppTestSupport.tapMainTile(main, "入库");
		return AppTestSupport.start(intent, InBoundActivity.class);
	}

	/** Runs the main looper for ms of the host's clock (delayed posts come due) while the stand-in's answers arrive. */
	static void run(long ms) {
		// Steps of 50 ms, so ms is rounded up: run(1500) makes 30 steps, 1500 ms of looper time
		// and about 600 ms of real time.
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				// Real sleep, so the server's threads can answer while the looper's clock is moved
				// on.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set for the caller.
				Thread.currentThread().interrupt();
			}
		}
	}

	/** SecondClickUtils drops a tap within half a second of the last; the host's clock runs only when told to. */
	static void pastClickGuard() {
		// 600 ms is past the half-second guard, so the next tap is not dropped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** Taps the view showing the text. */
	static void tap(View root, String text) {
		pastClickGuard();
		AppTestSupport.tap(root, text);
	}

	/** Taps the view with the id (a button without a caption of its own). */
	static void tapId(View root, int id) {
		pastClickGuard();
		root.findViewById(id).performClick();
		// Lets the screen act on the click before the caller goes on.
		run(300);
	}

	/** Reads a barcode with the scanner (its DataWedge broadcast). */
	static void scan(String code) {
		Intent scan = new Intent("com.symbol.datawedge.data_lead").putExtra("com.symbol.datawedge.data_string", code);
		RuntimeEnvironment.getApplication().sendBroadcast(scan);
		run(500);
	}

	/** Hands the tags to the reader and runs one read: the toggle starts it, one inventory round, the toggle stops it. */
	static void readTags(View root, int toggle, String... epcs) {
		// Empties the field so tags from an earlier read are not reported again.
		RFIDReader.clearField();
		for (String epc : epcs) {
			RFIDReader.feedTag(epc, null, -40);
		}
		tapId(root, toggle);
		// One round between the two toggles reports each fed tag once.
		RFIDReader.inventoryRound();
		run(300);
		tapId(root, toggle);
		// Time for counting, saving and any server check the read starts.
		run(1200);
	}

	/** Enters the barcode (one piece, the quantity field's default) on a barcode (SKU) screen, as the scan field's send action does. */
	static void enterBarcode(View root, String barcode) {
		EditText sku = root.findViewById(R.id.scan_et_sku);
		sku.setText(barcode);
		// The send action is what the scan field listens to; setText alone counts nothing.
		sku.onEditorAction(EditorInfo.IME_ACTION_SEND);
		run(1200);
	}

	/** Clicks the list row one of whose views shows the text (or a caption holding it). */
	static void clickRow(AdapterView<?> list, String text) {
		View row = row(list, text);
		pastClickGuard();
		// The position is taken from the row's view, so the click reaches the adapter item the row
		// shows.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		run(300);
	}

	/** Taps the swipe button with the id on the row showing the text, and confirms the dialog it opens. */
	static void rowAction(AdapterView<?> list, String text, int id) {
		row(list, text).findViewById(id).performClick();
		run(300);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(1500);
	}

	private static View row(AdapterView<?> list, String text) {
		// Only rows laid out as children are searched; a row scrolled off the list is not found.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppTestSupport.texts(list.getChildAt(i)).toString().contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows '" + text + "'");
	}

	/** The last request the stand-in received for the path. */
	static WmsStubServer.RecordedRequest last(String path) {
		WmsStubServer.RecordedRequest found = null;
		StringBuilder paths = new StringBuilder();
		for (WmsStubServer.RecordedRequest r : WmsStubServer.requests()) {
			paths.append(r.path).append(' ');
			// The last match wins, so a repeated request gives its latest body.
			if (r.path.equals(path)) {
				found = r;
			}
		}
		if (found == null) {
			// The message lists every path received, in order.
			throw new AssertionError("no request for " + path + " among " + paths);
		}
		return found;
	}
}
