/*
 * Drives the shop stock-take screens of TakeStockActivity under Robolectric against WmsStubServer.
 * It checks both what the screens show and the JSON bodies of the requests the app sends. Each
 * test starts from a logged-in main screen with the check code A1, an empty local task table and
 * an empty reader field. It then steps through taps, tags fed to RFIDReader, broadcasts and editor
 * actions. The static helpers later, click, rowTexts and request are shared with
 * TakeStockDownloadedTaskTest. Taps that must get past the app's double-tap guard go through
 * click.
 */
package com.pelsatra.app.takestock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.extend.util.SecondClickUtils;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.MainActivity;
import com.pelsatra.app.R;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.stub.wms.WmsStubServer;
import com.zebra.rfid.api3.RFIDReader;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Stock-take tasks made on the device (menu 盘点 / 门店盘点): count by RFID or barcode, bind to a server order, upload,
 * differences.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeStockDeviceTaskTest {
	/**
	 * EPC_1 and EPC_2 are tags these tests expect the server data to know. EPC_UNKNOWN is the tag
	 * the summary and location tests expect the server not to return.
	 */
	private static final String EPC_1 = "E28011700000020A1B2C3D01";
	private static final String EPC_2 = "E28011700000020A1B2C3D02";
	private static final String EPC_UNKNOWN = "E28011700000020A1B2C3D09";

	private TakeStockActivity activity;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Order matters here. Tasks are cleared and the field emptied before the activity starts, so
	 * the list it builds is empty. The check code is saved before any task is added, since it
	 * starts the automatic task name and is sent as deviceNumber.
	 */
	@Before
	public void openShopTakeStock() throws Exception {
		MainActivity main = AppTestSupport.startServerAndLogIn();
		clearTasks();
		SettingHelper.saveCheckCode(main, "A1");
		RFIDReader.clearField();
		// The tile tap only yields the intent. The assertion makes sure it points at
		// TakeStockActivity before that activity is started by hand.
		Intent intent = AppTestSupport.tapMainTile(main, "盘点");
		assertEquals(TakeStockActivity.class.getName(), intent.getComponent().getClassName());
		activity = AppTestSupport.start(intent, TakeStockActivity.class);
		// The screen's posted work must run before its 门店盘点 entry can be found and tapped.
		later();
		AppTestSupport.tap(activity.getWindow().getDecorView(), "门店盘点");
	}

	@After
	public void stopServer() throws Exception {
		// The server is stopped first. Local tasks, the tag field and the tap guard are then
		// reset, because all three live in statics and would carry over into the next test.
		WmsStubServer.stop();
		clearTasks();
		RFIDReader.clearField();
		forgetLastClick();
	}

	/** The double-tap guard keeps its last tap in a static across tests, whose clocks start afresh. */
	static void forgetLastClick() throws Exception {
		// getDeclaredField plus setAccessible lets the write go through whatever the field's
		// access modifier is. The null target works because the field is static.
		Field last = SecondClickUtils.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		last.setLong(null, 0L);
	}

	/** The local database outlives a test (the app keeps it in a static): drop the tasks earlier tests left. */
	static void clearTasks() {
		// These are the two order types the tests use: "0" for tasks made on the device and "1"
		// for downloaded ones.
		for (String type : new String[] {"0", "1"}) {
			for (TsOrder order : TakeStockActivity.takeStockBoundBusiness.findAllTsOrderByShopCode(null, type)) {
				TakeStockActivity.takeStockBoundBusiness.deleteTask(order);
			}
		}
	}

	/** Runs the main looper with its clock moved on, so delayed work runs and the next tap is no double tap. */
	static void later() {
		// idleFor moves the looper clock on 600 ms and runs whatever falls due in that time.
		// AppTestSupport.idle(300) then gives the app more time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		AppTestSupport.idle(300);
	}

	static void click(TakeStockActivity activity, int id) {
		// The later() before the tap puts clock time between this tap and the previous one, so the
		// guard does not drop it. The two after it let the tap's work and anything that work posts
		// finish.
		later();
		activity.findViewById(id).performClick();
		later();
		later();
	}

	/** The texts of every row the list's adapter makes, laid out or not. */
	static List<String> rowTexts(TakeStockActivity activity, int listId) {
		ListView list = activity.findViewById(listId);
		List<String> texts = new ArrayList<>();
		// getView with no recycled view builds each row afresh, so rows past the visible area
		// count too, unlike the list's laid-out children.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.addAll(AppTestSupport.texts(list.getAdapter().getView(i, null, list)));
		}
		return texts;
	}

	static WmsStubServer.RecordedRequest request(String path) {
		// Returns the first recorded request with this path, so a later request to the same path
		// is not seen. When none matches, the error gives how many requests were recorded.
		for (WmsStubServer.RecordedRequest r : WmsStubServer.requests()) {
			if (r.path.equals(path)) {
				return r;
			}
		}
		throw new AssertionError("no request to " + path + " among " + WmsStubServer.requests().size());
	}

	/** Adds a task with the automatic name in the 添加 dialog; RFID or barcode. */
	private void addTask(boolean rfid) {
		// The dialog opened by 添加 is the latest dialog. RFID is what it gives with no choice made,
		// so only a barcode task needs its option clicked before confirming.
		click(activity, R.id.take_stock_add);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (!rfid) {
			dialog.findViewById(R.id.take_stock_add_barcode).performClick();
		}
		dialog.findViewById(R.id.take_stock_add_true).performClick();
		later();
		later();
	}

	/** An RFID task bound to order o-1 as its task t-1 and uploaded, as the upload leaves it; the list shows it. */
	private void uploadedTask() {
		// Saved straight into the local table, so no upload runs. The order id o-1, task id t-1
		// and status "1" match what the server answers to.
		TsOrder task = new TsOrder();
		task.setTaskName("A120261214001");
		task.setCreateTime("2026-12-14 08:40:00.000");
		task.setOrderType("0");
		task.setTaskType("0");
		task.setTakeStockType("TS_MONTH");
		task.setOrderId("o-1");
		task.setTaskId("t-1");
		task.setOrderName("TS20261214001");
		task.setSourceOrderCode("PD-0001");
		task.setToWarehouseName("W01");
		task.setStatus("1");
		TakeStockActivity.takeStockBoundBusiness.saveTsOrder(task);
		// The task list was built before this save. Leaving and tapping 门店盘点 again makes the list
		// read the new row.
		activity.onBackPressed();
		later();
		AppTestSupport.tap(activity.getWindow().getDecorView(), "门店盘点");
	}

	/** The view of the screen on top. */
	private android.view.View top() {
		List<android.support.v4.app.Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		// The fragment added last comes last in the manager's list and is taken as the screen on
		// top.
		return fragments.get(fragments.size() - 1).getView();
	}

	/** Picks the first server order offered for binding. */
	private void bindFirstOrder() {
		ListView orders = activity.findViewById(R.id.take_stock_order_list);
		// The warehouse label is asserted before the click, so a failure prints the list's texts.
		// Row 0 is then picked together with its child view.
		assertTrue(AppTestSupport.texts(orders).toString(), AppTestSupport.texts(orders).contains("仓库：一号仓"));
		orders.performItemClick(orders.getChildAt(0), 0, 0);
		later();
		later();
	}

	@Test
	public void rfidTaskCountsEachTagOnceAndUploadsToTheBoundOrder() {
		addTask(true);
		// The expected name is A1, then the day's short date, then 001. The 001 holds because
		// clearTasks left no earlier task.
		String taskName = "A1" + android.extend.util.DateUtils.getTimeShortS() + "001";
		assertTrue(AppTestSupport.texts(activity.getWindow().getDecorView()).contains("任务：" + taskName));

		// Both tags sit in the field before reading starts, so each of the two inventory rounds
		// reports both of them.
		RFIDReader.feedTag(EPC_1, null, -40);
		RFIDReader.feedTag(EPC_2, null, -40);
		click(activity, R.id.iv_close_open);
		RFIDReader.inventoryRound();
		RFIDReader.inventoryRound();
		click(activity, R.id.iv_close_open);
		// Two tags over two rounds give 2, not 4: a tag read again is not counted again.
		assertEquals("2", ((android.widget.TextView) activity.findViewById(R.id.tv_num)).getText().toString());

		click(activity, R.id.take_stock_epc_upload);
		// The upload dialog's all option sends every read tag, then asks for an order to bind the
		// task to.
		ShadowDialog.getLatestDialog().findViewById(R.id.take_stock_upload_epc_all).performClick();
		later();
		bindFirstOrder();
		// Binding first creates a task on order o-1 under the device's task name. The tags then go
		// to t-1, the task the server returned, and deviceNumber carries the check code A1.
		assertTrue(request("api/takeStockOrder/o-1/task/create").body.contains("\"taskCode\":\"" + taskName + "\""));
		String body = request("api/takeStockOrder/o-1/task/t-1/skuTag/append").body;
		assertTrue(body, body.contains(EPC_1) && body.contains(EPC_2) && body.contains("\"deviceNumber\":\"A1\""));
		TsOrder saved = TakeStockActivity.takeStockBoundBusiness.getTakeStockByTask(taskName);
		assertEquals("o-1", saved.getOrderId());
		// getUpSucceed counts the tags the upload took: 2 here, one per EPC.
		assertEquals(2, saved.getUpSucceed());

		// The bound order's totals on the server: counted less booked.
		click(activity, R.id.take_stcok_epc_data);
		// This -1 comes from the server's answer for o-1, not from the two tags read here.
		assertEquals("-1", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.take_stcok_epc_diffQty)).getText().toString());

		// The differences of the bound order, by product.
		click(activity, R.id.take_stock_epc_diff);
		// The differences request names order o-1 by its id, which shows the bound task kept it.
		assertTrue(request("api/takeStockOrder/findDiff/product").body.contains("\"id\":\"o-1\""));
		assertEquals("3", ((android.widget.TextView) activity.findViewById(R.id.take_stock_diff_operqty)).getText().toString());
	}

	@Test
	public void barcodeTaskAddsUpQuantitiesAndUploadsThem() throws Exception {
		addTask(false);
		EditText barcode = activity.findViewById(R.id.take_stock_barcode_sku);
		EditText qty = activity.findViewById(R.id.take_stock_barcode_num);
		barcode.setText("6901234567892");
		qty.setText("2");
		// IME_ACTION_SEND on the barcode field adds a line with the quantity field's value, 2 this
		// time.
		barcode.onEditorAction(EditorInfo.IME_ACTION_SEND);
		later();
		// The quantity is not set again here. The total of 3 expected below means this second send
		// counts one piece, so after the first send the field no longer gives 2.
		barcode.setText("6901234567892");
		barcode.onEditorAction(EditorInfo.IME_ACTION_SEND);
		later();
		assertEquals("3", ((android.widget.TextView) activity.findViewById(R.id.take_stock_barcode_all_num)).getText().toString());

		// Exported as text to the card: one line per barcode with its count.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(activity, R.id.take_stcok_epc_excel);
		ShadowDialog.getLatestDialog().findViewById(R.id.select_txt).performClick();
		later();
		// The export uses the same name rule as the RFID test. The file sits under Leader on
		// external storage and holds the barcode, a tab, the summed 3 and a CRLF.
		String taskName = "A1" + android.extend.util.DateUtils.getTimeShortS() + "001";
		File export = new File(Environment.getExternalStorageDirectory(), "Leader/" + taskName + ".txt");
		assertEquals("6901234567892\t3\r\n", new String(Files.readAllBytes(export.toPath()), StandardCharsets.UTF_8));

		click(activity, R.id.take_stock_barcode_upload);
		bindFirstOrder();
		// The upload sends one summed line with qty 3 for the barcode. The app also asks
		// api/sku/list about that barcode.
		String body = request("api/takeStockOrder/o-1/task/t-1/sku/append").body;
		assertTrue(body, body.contains("{\"barcode\":\"6901234567892\",\"qty\":3}"));
		assertTrue(request("api/sku/list").body.contains("6901234567892"));
	}

	@Test
	public void aQuantityThatIsNoNumberIsRefusedAndTheNextOneCounts() {
		addTask(false);
		EditText barcode = activity.findViewById(R.id.take_stock_barcode_sku);
		EditText qty = activity.findViewById(R.id.take_stock_barcode_num);
		barcode.setText("6901234567892");
		qty.setText("-");
		// A qty of "-" is refused and adds no line. The barcode is not typed again, because the
		// test expects it to stay in the field after the refusal.
		barcode.onEditorAction(EditorInfo.IME_ACTION_SEND);
		later();
		qty.setText("2");
		barcode.onEditorAction(EditorInfo.IME_ACTION_SEND);
		later();
		// Only the send with 2 counts, so the total is 2.
		assertEquals("2", ((android.widget.TextView) activity.findViewById(R.id.take_stock_barcode_all_num)).getText().toString());
	}

	@Test
	public void summaryComparesReadTagsWithTheServerAndDropsUnknownOnes() {
		addTask(true);
		RFIDReader.feedTag(EPC_1, null, -40);
		RFIDReader.feedTag(EPC_UNKNOWN, null, -40);
		click(activity, R.id.iv_close_open);
		// One round only, so each tag is read once.
		RFIDReader.inventoryRound();
		click(activity, R.id.iv_close_open);
		later();

		// Before any check against the server, the result list shows every read tag, known or not.
		click(activity, R.id.take_stock_epc_result);
		List<String> rows = rowTexts(activity, R.id.take_stock_epc_collect_list);
		assertTrue(rows.toString(), rows.contains(EPC_1) && rows.contains(EPC_UNKNOWN));
		// The search sends the read tags to api/skuTag/list. Tags it does not get back fill the
		// abnormal dialog, here EPC_UNKNOWN alone.
		click(activity, R.id.take_stock_epc_search);
		later();
		assertTrue(request("api/skuTag/list").body.contains(EPC_UNKNOWN));
		Dialog abnormal = ShadowDialog.getLatestDialog();
		ListView unknown = abnormal.findViewById(R.id.take_stock_abnormal_epc_list);
		assertEquals(1, unknown.getAdapter().getCount());
		assertEquals(EPC_UNKNOWN, unknown.getAdapter().getItem(0));

		// Deleting all abnormal tags drops them from the task. Searching the collect list with
		// empty text rebuilds it, and EPC_1 is still there.
		abnormal.findViewById(R.id.take_stock_abnormal_alldelete).performClick();
		later();
		click(activity, R.id.take_stock_epc_collect_search);
		((EditText) activity.findViewById(R.id.take_stock_epc_collect_text)).setText("");
		later();
		rows = rowTexts(activity, R.id.take_stock_epc_collect_list);
		assertTrue(rows.toString(), rows.contains(EPC_1) && !rows.contains(EPC_UNKNOWN));
	}

	@Test
	public void aTaskIsDeletedOnlyWithThePermission() {
		addTask(true);
		// Back from the reading screen, the list holds the one task just added.
		click(activity, R.id.take_stock_epc_back);
		ListView tasks = activity.findViewById(R.id.take_stock_list);
		assertEquals(1, tasks.getAdapter().getCount());

		// The delete button is found on a freshly built row view. Its click first asks the server
		// for the employee's operation permissions for MID_TAKE_STOCK_TASK, which must be the last
		// request sent.
		tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.order_del).performClick();
		later();
		assertEquals("api/security/employeePermissionOperateList/MID_TAKE_STOCK_TASK", WmsStubServer.requests().get(WmsStubServer.requests().size() - 1).path);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The confirm dialog's negative button is the one that deletes. After it, both the list
		// and the local table are empty.
		later();
		assertEquals(0, tasks.getAdapter().getCount());
		assertTrue(TakeStockActivity.takeStockBoundBusiness.findAllTsOrderByShopCode(null, "0").isEmpty());
	}

	/** A barcode read by the device's scanner, as the DataWedge broadcast brings it. */
	private void scanBarcode(String barcode) {
		// The action and extra names are the ones the screens' receiver reads. sendBroadcast
		// delivers in process, and later() runs the delivery.
		Intent intent = new Intent("com.symbol.datawedge.data_lead");
		intent.putExtra("com.symbol.datawedge.data_string", barcode);
		activity.sendBroadcast(intent);
		later();
	}

	/** Reads the tags, starting and stopping the screen's reader with the button. */
	private void read(int button, String... epcs) {
		// The field is emptied first so tags from an earlier read are not read again. Tags fed
		// between the two taps are read while the reader runs.
		RFIDReader.clearField();
		click(activity, button);
		for (String epc : epcs) {
			RFIDReader.feedTag(epc, null, -40);
		}
		click(activity, button);
	}

	private String text(int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void diffFindScreensCountTheTagsReadAndTheListsBelowStillTakeBarcodes() throws Exception {
		File data = tmp.newFolder("wms");
		// The findDiff/sku and findEpc/barcode answers are served from a folder of this test's
		// own. They give one differing barcode, 6901234567908, and one tag, EPC_2.
		AppTestSupport.serveWith(data, "api/takeStockOrder/findDiff/sku",
				"{\"data\":[{\"barcode\":\"6901234567908\",\"skuName\":\"棉质T恤 白 L\",\"snapQty\":1,\"operateQty\":0,\"diffQty\":-1}],\"currentPage\":1}");
		Files.createDirectories(data.toPath().resolve("api/takeStockOrder/findEpc"));
		AppTestSupport.serveWith(data, "api/takeStockOrder/findEpc/barcode", "{\"data\":[{\"epc\":\"" + EPC_2 + "\"}],\"currentPage\":1}");
		addTask(true);
		// The task is bound to order o-1 on the way to its differences; they open again from the bound task.
		click(activity, R.id.take_stock_epc_diff);
		bindFirstOrder();
		// Leaving and opening the differences again takes the already-bound path, not the binding
		// path.
		click(activity, R.id.take_stock_diff_back);
		click(activity, R.id.take_stock_epc_diff);

		// 查找 by product: the tags of the chosen products that are read are counted and kept.
		click(activity, R.id.take_stock_diff_find);
		Dialog select = ShadowDialog.getLatestDialog();
		// Every product is chosen before confirming, so all their tags are searched for.
		select.findViewById(R.id.diff_select_all).performClick();
		select.findViewById(R.id.diff_select_affirm).performClick();
		later();
		// EPC_1 is read once. Both counters are expected at 1, and the saved uploaded row shows
		// the tag was also kept against the task.
		read(R.id.diff_find_product_read, EPC_1);
		assertEquals("1", text(R.id.diff_all_num));
		assertEquals("1", text(R.id.diff_num));
		TsOrder task = TakeStockActivity.takeStockBoundBusiness.findAllTsOrderByShopCode(null, "0").get(0);
		assertEquals(EPC_1, TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByTsOrderIdAndIsUpload(task.getId(), true).get(0).getEpc());
		// Back on the differences, a scanned barcode searches them.
		click(activity, R.id.diff_find_product_back);
		click(activity, R.id.take_stock_diff_search);
		// The scanned barcode lands in the search field, which shows that scans reach the
		// differences screen again after the finder closes.
		scanBarcode("6901234567892");
		assertEquals("6901234567892", text(R.id.take_stock_diff_search_text));

		// 查找 by barcode, from the product's barcodes; left with the back key.
		ListView products = activity.findViewById(R.id.take_stock_diff_list);
		// Position 1 is the first product, past the list's header row.
		products.performItemClick(products.getChildAt(1), 1, 0);
		later();
		click(activity, R.id.take_stock_diff_find);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		// The AlertDialog lists the product's barcodes, and item 0 opens the finder for the first
		// one.
		later();
		read(R.id.find_product_read, EPC_2);
		assertEquals("1", text(R.id.diff_all_num));
		assertEquals("1", text(R.id.diff_num));
		// The back key, not a button, leaves this finder. The scan that follows checks the
		// differences still take barcodes.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		later();
		click(activity, R.id.take_stock_diff_search);
		scanBarcode("6901234567908");
		assertEquals("6901234567908", text(R.id.take_stock_diff_search_text));

		// 查找 of the barcode's differing tags.
		ListView barcodes = activity.findViewById(R.id.take_stock_diff_list);
		barcodes.performItemClick(barcodes.getChildAt(1), 1, 0);
		later();
		click(activity, R.id.take_stock_diff_epc_find);
		read(R.id.find_epc_read, EPC_2);
		// One row is expected, holding its index 1, the tag and a read count of 1.
		assertEquals(Arrays.asList("1", EPC_2, "1"), rowTexts(activity, R.id.find_epc_list));
		// A found row opens the tag's finder; back from it with the key, the tags read here are counted still.
		((ListView) activity.findViewById(R.id.find_epc_list)).performItemClick(null, 0, 0);
		// A found row opens that tag's own finder screen.
		later();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		later();
		read(R.id.find_epc_read, EPC_2);
		ListView found = activity.findViewById(R.id.find_epc_list);
		// Reading EPC_2 again after the visit raises the same row's count from 1 to 2 instead of
		// adding a row. The count kept on this screen survives the tag finder.
		assertEquals(Arrays.asList("1", EPC_2, "2"), AppTestSupport.texts(found.getAdapter().getView(0, null, found)));
		assertEquals(1, found.getAdapter().getCount());
		click(activity, R.id.find_epc_back);
		click(activity, R.id.take_stock_diff_epc_search);
		scanBarcode(EPC_2);
		// Scans also reach the tag differences' search field.
		assertEquals(EPC_2, text(R.id.take_stock_diff_epc_text));
		// Left with the back key, the barcode differences below (still searching) take barcodes again.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Once the tag screen is left by the key, the barcode differences beneath it, still in
		// search mode, take scanned barcodes again.
		later();
		scanBarcode("6901234567892");
		assertEquals("6901234567892", text(R.id.take_stock_diff_search_text));
	}

	@Test
	public void anUploadedTaskIsDeletedOnTheServerBeforeOnTheDevice() {
		uploadedTask();
		ListView tasks = activity.findViewById(R.id.take_stock_list);
		// The row's delete button is found on a freshly built row view.
		tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.order_del).performClick();
		later();
		// Its order is still being counted and holds the task: the server's copy goes first.
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Two later() calls leave time for two server calls. Both must be DELETEs on task t-1 of
		// o-1, and only then is the local row gone.
		later();
		later();
		assertEquals("DELETE", request("api/takeStockOrder/o-1/task/t-1/allsku").method);
		assertEquals("DELETE", request("api/takeStockOrder/o-1/task/t-1/delete").method);
		assertEquals(0, tasks.getAdapter().getCount());
		assertTrue(TakeStockActivity.takeStockBoundBusiness.findAllTsOrderByShopCode(null, "0").isEmpty());
	}

	@Test
	public void aProductsDifferencesOpenByBarcodeAndThenByTag() {
		uploadedTask();
		ListView tasks = activity.findViewById(R.id.take_stock_list);
		// Opens the saved task from its row, which has no header before it.
		tasks.performItemClick(tasks.getChildAt(0), 0, 0);
		later();
		click(activity, R.id.take_stock_epc_diff);
		// Product P1001 (the list's header is row 0): its barcodes, counted less booked.
		ListView products = top().findViewById(R.id.take_stock_diff_list);
		// Picking a product sends findDiff/sku with its product code. The barcode list replaces
		// the product list in a new top fragment, which is why top() is used.
		products.performItemClick(products.getChildAt(1), 1, 0);
		later();
		later();
		assertTrue(request("api/takeStockOrder/findDiff/sku").body.contains("\"productCode\":\"P1001\""));
		assertEquals("-1", ((android.widget.TextView) top().findViewById(R.id.take_stock_diff_diff)).getText().toString());
		ListView barcodes = top().findViewById(R.id.take_stock_diff_list);
		// Position 2 of the barcode list, past the header and the first barcode, holds
		// 6901234567908.
		assertTrue(AppTestSupport.texts(barcodes.getAdapter().getView(2, null, barcodes)).contains("6901234567908"));

		// The tags of the first barcode.
		barcodes.performItemClick(barcodes.getChildAt(1), 1, 0);
		later();
		later();
		// Picking a barcode sends findEpc/barcode with it, and the tag list's row 1 shows EPC_1.
		assertTrue(request("api/takeStockOrder/findEpc/barcode").body.contains("\"barcode\":\"6901234567892\""));
		ListView tags = top().findViewById(R.id.take_stock_diff_epc_list);
		assertTrue(AppTestSupport.texts(tags.getAdapter().getView(1, null, tags)).contains(EPC_1));
	}

	@Test
	public void aBarcodesTagsAreListedAgainWhenTheirScreenIsRecreated() {
		uploadedTask();
		ListView tasks = activity.findViewById(R.id.take_stock_list);
		tasks.performItemClick(tasks.getChildAt(0), 0, 0);
		later();
		click(activity, R.id.take_stock_epc_diff);
		ListView products = top().findViewById(R.id.take_stock_diff_list);
		products.performItemClick(products.getChildAt(1), 1, 0);
		later();
		ListView barcodes = top().findViewById(R.id.take_stock_diff_list);
		barcodes.performItemClick(barcodes.getChildAt(1), 1, 0);
		later();
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		// The barcode's tag screen is made again. The new instance has only its arguments to go
		// on, so lastBody checks that the latest findEpc request still names order o-1 and the
		// barcode.
		AppTestSupport.recreate(activity, fragments.get(fragments.size() - 1));
		later();
		later();
		String asked = AppTestSupport.lastBody("api/takeStockOrder/findEpc/barcode");
		assertTrue(asked, asked.contains("\"id\":\"o-1\"") && asked.contains("\"barcode\":\"6901234567892\""));
		assertTrue(rowTexts(activity, R.id.take_stock_diff_epc_list).contains(EPC_1));
		// The back button must still work on the made-again screen.
		click(activity, R.id.take_stock_diff_epc_back);
	}

	@Test
	public void theTagsToFindAreListedAgainWhenTheirScreenIsRecreated() {
		uploadedTask();
		ListView tasks = activity.findViewById(R.id.take_stock_list);
		tasks.performItemClick(tasks.getChildAt(0), 0, 0);
		later();
		click(activity, R.id.take_stock_epc_diff);
		ListView products = top().findViewById(R.id.take_stock_diff_list);
		products.performItemClick(products.getChildAt(1), 1, 0);
		later();
		ListView barcodes = top().findViewById(R.id.take_stock_diff_list);
		barcodes.performItemClick(barcodes.getChildAt(1), 1, 0);
		later();
		// Opens the finder for the barcode's differing tags, which becomes the top fragment.
		click(activity, R.id.take_stock_diff_epc_find);
		// made again as the system does: by its empty constructor, from its arguments
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		Fragment shown = fragments.get(fragments.size() - 1);
		AppTestSupport.recreate(activity, shown);
		later();
		// The made-again finder lists EPC_1 again.
		assertTrue(rowTexts(activity, R.id.find_epc_list).contains(EPC_1));
	}
}
