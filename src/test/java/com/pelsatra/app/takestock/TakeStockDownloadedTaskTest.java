/*
 * Drives the stock-take screens for tasks that come from the server, with business setting LC and
 * user class UR or ICICLE, under Robolectric against WmsStubServer. It reuses click, later,
 * request and rowTexts from TakeStockDeviceTaskTest, and resets that class's static tap guard and
 * task table around every test. @Before only logs in and sets the configuration. Each test seeds
 * local rows first (a downloaded task, tag reads or cases) and then calls openShopTakeStock,
 * because the task list is read when that screen opens. Several tests remake a fragment the way
 * the system does and check that it shows its data again.
 */
package com.pelsatra.app.takestock;

import static com.pelsatra.app.takestock.TakeStockDeviceTaskTest.click;
import static com.pelsatra.app.takestock.TakeStockDeviceTaskTest.later;
import static com.pelsatra.app.takestock.TakeStockDeviceTaskTest.request;
import static com.pelsatra.app.takestock.TakeStockDeviceTaskTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.extend.app.BaseFragment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.Config;
import com.pelsatra.app.MainActivity;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.takestock.product.TakeStockProductDetailsFragment;
import com.pelsatra.persistence.entity.TsCase;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.persistence.entity.TsOrderVerifyLine;
import com.pelsatra.stub.wms.WmsStubServer;
import com.zebra.rfid.api3.RFIDReader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Stock-take tasks downloaded from the server (business setting "LC", user class UR): download, real piece count,
 * the task's products, finish.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeStockDownloadedTaskTest {

	/**
	 * Lets a test serve answers of its own from a fresh folder.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Kept so tests can open the screen later and change settings partway through.
	 */
	private MainActivity main;
	private TakeStockActivity activity;

	@Before
	public void logIn() throws Exception {
		// The static tap guard is reset before the login taps, so no tap time from an earlier test
		// counts against them.
		TakeStockDeviceTaskTest.forgetLastClick();
		MainActivity main = AppTestSupport.startServerAndLogIn();
		TakeStockDeviceTaskTest.clearTasks();
		// Static order fields are cleared so an order chosen in an earlier test is not carried
		// over.
		Config.urOrderId = "";
		Config.urOrderName = "";
		// commit writes synchronously, so the LC setting holds before any screen opens.
		main.getSharedPreferences("leader_login", 0).edit().putString("businessTakeStockFrom", "LC").commit();
		// UR is the user class for most tests. Some tests switch to ICICLE before opening the
		// screen.
		LoginHelper.saveConfigUserClasses(main, "UR");
		this.main = main;
	}

	private void openShopTakeStock() {
		// Not run from @Before, because tests seed the database first and the list is built when
		// 门店盘点 is tapped.
		activity = AppTestSupport.start(AppTestSupport.tapMainTile(main, "盘点"), TakeStockActivity.class);
		later();
		AppTestSupport.tap(activity.getWindow().getDecorView(), "门店盘点");
	}

	/** A task of order o-1 as the download leaves it, its real count given. */
	private TsOrder downloadedTask() {
		// orderType "1" is the downloaded type that clearTasks removes. The ids o-1 and t-2 are
		// what the server answers to, and status "0" comes with realPoint 3.
		TsOrder task = new TsOrder();
		task.setOrderId("o-1");
		task.setOrderName("TS20261214001");
		task.setTaskId("t-2");
		task.setTaskName("TS20261214001-02");
		task.setCreateTime("2026-12-14 08:30:00.000");
		task.setOrderType("1");
		task.setTaskType("1");
		task.setTakeStockType("TS_MONTH");
		task.setStatus("0");
		task.setRealPoint(3);
		TakeStockActivity.takeStockBoundBusiness.saveTsOrder(task);
		// Returned so tests can tie child rows to it through getId().
		return task;
	}

	@After
	public void stopServer() throws Exception {
		WmsStubServer.stop();
		TakeStockDeviceTaskTest.clearTasks();
		RFIDReader.clearField();
		Config.urOrderId = "";
		Config.urOrderName = "";
		TakeStockDeviceTaskTest.forgetLastClick();
	}

	private void pick(int listId, int row) {
		ListView list = activity.findViewById(listId);
		// row is used both as the child index and as the adapter position. In lists with a header,
		// row 0 is the header and the first item is 1.
		list.performItemClick(list.getChildAt(row), row, 0);
		later();
		later();
	}

	@Test
	public void downloadedTaskGetsItsRealCountAndIsFinished() {
		openShopTakeStock();
		click(activity, R.id.take_stock_add);
		// The orders of the month; the XListView's header is row 0.
		pick(R.id.take_stock_ur_search_list, 1);
		assertTrue(AppTestSupport.texts(activity.getWindow().getDecorView()).contains("TS20261214001-02"));
		// Picking t-2 marks it downloaded on the server, then saves it locally under type "1".
		pick(R.id.take_stock_ur_task_list, 1);
		assertTrue(request("api/takeStockOrder/o-1/tasks/markDownloaded").body.contains("[\"t-2\"]"));
		List<TsOrder> saved = TakeStockActivity.takeStockBoundBusiness.findAllTsOrderByShopCode(null, "1");
		assertEquals(1, saved.size());
		assertEquals("t-2", saved.get(0).getTaskId());

		// Start counting: the real piece count comes first.
		ShadowDialog.getLatestDialog().findViewById(R.id.take_stock_setnum_ok).performClick();
		// Ok on the first dialog starts counting and opens the real piece count dialog, which
		// becomes the latest dialog.
		later();
		Dialog realPoint = ShadowDialog.getLatestDialog();
		((EditText) realPoint.findViewById(R.id.take_stock_setnum_edit)).setText("3");
		realPoint.findViewById(R.id.take_stock_setnum_ok).performClick();
		later();
		later();
		// The typed count of 3 goes to the server as countingQty in the task update.
		assertTrue(request("api/takeStockOrder/o-1/task/t-2/update").body.contains("\"countingQty\":3"));
		assertTrue(rowTexts(activity, R.id.take_stock_ur_data_list).contains("P1001"));
		// 2/1 stands for tags over barcodes for the task: 2 + 1 makes the real count of 3.
		assertEquals("2/1", ((android.widget.TextView) activity.findViewById(R.id.take_stock_ur_epc_sku_number)).getText().toString());

		// 2 tags and 1 barcode uploaded make the real count of 3: the task may be finished.
		click(activity, R.id.take_stock_ur_details_accomplish);
		// Finishing sends countingQty 3, and afterwards the local task's status is "2".
		assertTrue(request("api/takeStockOrder/o-1/task/t-2/confirm").body.contains("\"countingQty\":3"));
		later();
		assertEquals("2", TakeStockActivity.takeStockBoundBusiness.getTakeStockByTaskId("t-2").getStatus());
	}

	@Test
	public void aRealCountThatIsNoNumberIsAskedForAgain() {
		openShopTakeStock();
		click(activity, R.id.take_stock_add);
		pick(R.id.take_stock_ur_search_list, 1);
		pick(R.id.take_stock_ur_task_list, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.take_stock_setnum_ok).performClick();
		later();
		Dialog realPoint = ShadowDialog.getLatestDialog();
		EditText count = realPoint.findViewById(R.id.take_stock_setnum_edit);
		// "3件" is not a number, so no update is sent and the same dialog stays open to be used
		// again.
		count.setText("3件");
		realPoint.findViewById(R.id.take_stock_setnum_ok).performClick();
		later();
		assertTrue(WmsStubServer.requests().stream().noneMatch(r -> r.path.equals("api/takeStockOrder/o-1/task/t-2/update")));

		count.setText("3");
		realPoint.findViewById(R.id.take_stock_setnum_ok).performClick();
		later();
		later();
		// Once plain 3 is given, the update goes out.
		assertTrue(request("api/takeStockOrder/o-1/task/t-2/update").body.contains("\"countingQty\":3"));
	}

	@Test
	public void aTaskWhoseDownloadMarkFailedIsMarkedWhenPickedAgain() throws Exception {
		File data = tmp.newFolder("wms");
		// serveWith writes the answer file, which is then deleted, so the mark request gets no
		// answer.
		AppTestSupport.serveWith(data, "api/takeStockOrder/o-1/tasks/markDownloaded", "\"ok\"");
		Path mark = data.toPath().resolve("api/takeStockOrder/o-1/tasks/markDownloaded.json");
		Files.delete(mark);
		openShopTakeStock();
		click(activity, R.id.take_stock_add);
		pick(R.id.take_stock_ur_search_list, 1);
		pick(R.id.take_stock_ur_task_list, 1);
		// While the mark has failed, the task is not saved on the device.
		assertTrue(TakeStockActivity.takeStockBoundBusiness.findAllTsOrderByShopCode(null, "1").isEmpty());

		// The server answers again: picking the task once more marks it and keeps it.
		Files.write(mark, "\"ok\"".getBytes("UTF-8"));
		pick(R.id.take_stock_ur_task_list, 1);
		// Two mark requests in all, the failed one and this one. The task is kept only after the
		// second succeeds.
		assertEquals(2, WmsStubServer.requests().stream().filter(r -> r.path.equals("api/takeStockOrder/o-1/tasks/markDownloaded")).count());
		assertEquals("t-2", TakeStockActivity.takeStockBoundBusiness.findAllTsOrderByShopCode(null, "1").get(0).getTaskId());
	}

	@Test
	public void anOrderIsReviewedFromItsProfile() {
		// A read of the order's task that is not uploaded yet.
		TsOrder task = downloadedTask();
		// isUpload "0" leaves this tag read waiting for upload.
		TsOrderUid read = new TsOrderUid();
		read.setTsOrderId(task.getId());
		read.setEpc("E28011700000020A1B2C3D01");
		read.setIsUpload("0");
		TakeStockActivity.takeStockBoundBusiness.saveTsOrderUid(read);
		openShopTakeStock();
		// The audit button is dragged about; a short touch opens the order search.
		View audit = activity.findViewById(R.id.take_stock_audit_order);
		// ACTION_DOWN and ACTION_UP at the same point and time make a touch with no drag.
		audit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		audit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		later();
		// Position 1 is the first order, past the header.
		pick(R.id.take_stock_ur_search_list, 1);
		Dialog profile = ShadowDialog.getLatestDialog();
		assertEquals("-3", ((TextView) profile.findViewById(R.id.take_stock_zh_profile_difference)).getText().toString());

		// The read still to upload holds the review back; once uploaded, the review goes.
		later();
		// The first review is held back. No confirm request is sent, and the notice asks for an
		// upload first.
		profile.findViewById(R.id.take_stock_zh_audit_ok).performClick();
		later();
		assertTrue(WmsStubServer.requests().stream().noneMatch(r -> r.path.equals("api/takeStockOrder/o-1/confirm")));
		assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("有未上传的数据，请先上传"));
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Marks the order's reads as uploaded in the database, so the next review finds none
		// waiting.
		TakeStockActivity.takeStockBoundBusiness.updateTsOrderUidsByOrderId(task.getId());
		later();
		profile.findViewById(R.id.take_stock_zh_audit_ok).performClick();
		later();
		later();
		// The review goes out as a POST and closes the profile.
		assertEquals("POST", request("api/takeStockOrder/o-1/confirm").method);
		assertFalse(profile.isShowing());
	}

	/** The screen on top, as the system makes it again on a recreate: by its empty constructor, from its arguments. */
	private void recreate(Fragment shown) {
		AppTestSupport.recreate(activity, shown);
		later();
		later();
	}

	private Fragment top() {
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		return fragments.get(fragments.size() - 1);
	}

	@Test
	public void anOrdersProfileAndAProductsSkusAreShownAgainWhenRecreated() {
		downloadedTask();
		openShopTakeStock();
		View audit = activity.findViewById(R.id.take_stock_audit_order);
		audit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		audit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		later();
		pick(R.id.take_stock_ur_search_list, 1);
		// The profile is a DialogFragment in the search screen's child manager under the tag
		// "dialog". Its first child fragment, a page, is the one remade.
		DialogFragment profile = (DialogFragment) top().getChildFragmentManager().findFragmentByTag("dialog");
		recreate(profile.getChildFragmentManager().getFragments().get(0));
		assertEquals("-3", ((TextView) activity.findViewById(R.id.take_stock_zh_profile_difference)).getText().toString());

		// Two back presses close the profile and the search, returning to the task list.
		activity.onBackPressed();
		activity.onBackPressed();
		later();
		pick(R.id.take_stock_list, 0);
		// The first product of the task, position 1 past the header. Its SKU screen is then
		// remade.
		pick(R.id.take_stock_ur_data_list, 1);
		recreate(top());
		assertTrue(rowTexts(activity, R.id.take_stock_urdetails_sku_listview).contains("6901234567908"));
	}

	@Test
	public void aProductCountOrdersCasesAreListedAgainWhenRecreated() {
		TsOrder task = downloadedTask();
		TsCase style = new TsCase();
		style.setTsOrderId(task.getId());
		style.setCaseName("K01");
		style.setQty(10);
		style.setOperQty(3);
		// operQty 3 of qty 10 should show as 3/10.
		TakeStockActivity.takeStockBoundBusiness.saveTsCase(style);
		openShopTakeStock();
		// The product-count list, whose menu entry is gone, opens an order's cases so; here on the task.
		BaseFragment.add(activity, new TakeStockProductDetailsFragment(null, task), true);
		// The product-details screen is added by hand on the task.
		later();
		recreate(top());
		assertTrue(AppTestSupport.texts(top().getView()).toString(), AppTestSupport.texts(top().getView()).contains("3/10"));
	}

	@Test
	public void anOrdersReviewDialogMadeAgainBySystemShowsAndReviewsTheOrder() {
		downloadedTask();
		openShopTakeStock();
		View audit = activity.findViewById(R.id.take_stock_audit_order);
		audit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		audit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		later();
		pick(R.id.take_stock_ur_search_list, 1);
		// The system saves the dialog with its pages, and makes it again by its empty constructor, from its arguments.
		Fragment search = top();
		DialogFragment shown = (DialogFragment) search.getChildFragmentManager().findFragmentByTag("dialog");
		// The state is saved before dismiss. A new instance built from the class name and
		// arguments gets that state and is shown under the same tag, as the system restores it.
		Fragment.SavedState state = search.getChildFragmentManager().saveFragmentInstanceState(shown);
		shown.dismiss();
		DialogFragment restored = (DialogFragment) Fragment.instantiate(activity, shown.getClass().getName(), shown.getArguments());
		restored.setInitialSavedState(state);
		restored.show(search.getChildFragmentManager(), "dialog");
		later();
		Dialog profile = restored.getDialog();
		assertEquals("-3", ((TextView) profile.findViewById(R.id.take_stock_zh_profile_difference)).getText().toString());

		// The remade dialog can still review: confirm is posted and the dialog closes.
		profile.findViewById(R.id.take_stock_zh_audit_ok).performClick();
		later();
		later();
		assertEquals("POST", request("api/takeStockOrder/o-1/confirm").method);
		assertFalse(profile.isShowing());
	}

	@Test
	public void aDownloadedTaskWithDataIsResetOnTheServerBeforeItIsDeleted() {
		downloadedTask();
		openShopTakeStock();
		ListView tasks = activity.findViewById(R.id.take_stock_list);
		assertEquals(1, tasks.getAdapter().getCount());
		// The row's delete button is found on a freshly built row view.
		tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.order_del).performClick();
		later();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The negative button confirms the delete.
		later();
		later();
		// request() throws unless the app asked whether the task has data and cleared its skus, so
		// these two calls are the assertions.
		request("api/takeStockOrder/o-1/task/t-2/hasData");
		request("api/takeStockOrder/o-1/task/t-2/allsku");
		assertEquals(0, tasks.getAdapter().getCount());
	}

	@Test
	public void iciclesTaskIsFinishedWithTheLocalCount() {
		LoginHelper.saveConfigUserClasses(main, "ICICLE");
		downloadedTask();
		openShopTakeStock();
		pick(R.id.take_stock_list, 0);
		click(activity, R.id.take_stock_zh_details_accomplish);
		ShadowDialog.getLatestDialog().findViewById(R.id.default_if_dialog_affirm).performClick();
		later();
		// Nothing was read on the device, so the local count sent is 0, although the task's
		// realPoint is 3.
		assertTrue(request("api/takeStockOrder/o-1/task/t-2/confirm").body.contains("\"countingQty\":0"));
	}

	@Test
	public void readerPowerForStockTakingIsSet() {
		// The powers a first start saves.
		SettingHelper.savePower(main, "30", "30", "30", "5", "12", "30");
		openShopTakeStock();
		click(activity, R.id.take_stock_set_power);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.take_stcok_ur_setting_power_sb)).setProgress(20);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		later();
		// Progress 20 on the bar is expected to be stored as take-stock power "25". The negative
		// button saves it.
		assertEquals("25", SettingHelper.getTakeStockPower(activity));
	}

	@Test
	public void barcodesTheServerRejectsAreDroppedBeforeUpload() throws Exception {
		TsOrder task = downloadedTask();
		AppTestSupport.serveWith(tmp.newFolder("wms"), "api/sku/check",
				"{\"resultList\":[{\"barcode\":\"6900000000001\",\"exists\":false,\"enableUniqueCode\":false}]}");
		openShopTakeStock();
		pick(R.id.take_stock_list, 0);
		click(activity, R.id.take_stock_ur_details_sku);
		EditText barcode = activity.findViewById(R.id.take_stock_barcode_sku);
		// Each send adds one piece of its barcode.
		for (String code : new String[] {"6901234567892", "6900000000001"}) {
			barcode.setText(code);
			barcode.onEditorAction(EditorInfo.IME_ACTION_SEND);
			later();
		}
		click(activity, R.id.take_stock_barcode_upload);
		// Before upload, every barcode goes to api/sku/check. The served answer says 6900000000001
		// does not exist.
		String body = request("api/sku/check").body;
		assertTrue(body, body.contains("6901234567892") && body.contains("6900000000001"));

		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The negative button accepts dropping the rejected barcode, which leaves one barcode-only
		// row (epc null).
		later();
		later();
		List<TsOrderUid> left = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidByEpcNull(task.getId());
		assertEquals(1, left.size());
		assertEquals("6901234567892", left.get(0).getBarcode());

		// The shipped server accepts what is left: it goes up to the task.
		Config.apiUrl = WmsStubServer.start(new File("stubs/wms-data"), 0);
		SettingHelper.saveConfigList(activity, Config.apiUrl, "");
		click(activity, R.id.take_stock_barcode_upload);
		later();
		body = request("api/takeStockOrder/o-1/task/t-2/sku/append").body;
		assertTrue(body, body.contains("{\"barcode\":\"6901234567892\",\"qty\":1}") && !body.contains("6900000000001"));
		// No row of the task is left waiting for upload.
		assertTrue(TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByTsOrderIdAndIsUpload(task.getId(), false).isEmpty());
	}

	@Test
	public void aProductsTagIsDeletedFromTheTaskAndExceptionTagsAreListed() {
		downloadedTask();
		openShopTakeStock();
		pick(R.id.take_stock_list, 0);
		// Product P1001 by SKU, then the tags of its first SKU.
		pick(R.id.take_stock_ur_data_list, 1);
		assertTrue(rowTexts(activity, R.id.take_stock_urdetails_sku_listview).contains("6901234567908"));
		// Position 0 picks the first SKU, as this list has no header row.
		pick(R.id.take_stock_urdetails_sku_listview, 0);
		ListView tags = ShadowDialog.getLatestDialog().findViewById(R.id.take_stock_ur_dailog_sku_listview);
		assertEquals(2, tags.getAdapter().getCount());
		// The long click goes straight to the listener with no view. The negative button then
		// confirms the delete.
		tags.getOnItemLongClickListener().onItemLongClick(tags, null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		later();
		assertTrue(request("api/takeStockOrder/DeleteSkuTagByEPC/o-1/t-2").body.contains("\"tagValue\":\"E28011700000020A1B2C3D01\""));
		// The tag leaves both the server (by its EPC) and the dialog's list, which drops from 2
		// rows to 1.
		assertEquals(1, tags.getAdapter().getCount());

		activity.onBackPressed();
		later();
		// The differences list shows the server's exception tag.
		click(activity, R.id.take_stock_difference);
		assertTrue(rowTexts(activity, R.id.take_stock_ur_details_difference_list).toString().contains("E28011700000020A1B2C3D09"));
	}

	@Test
	public void recountAddsEachScanToTheBarcodesLine() {
		TsOrder task = downloadedTask();
		openShopTakeStock();
		pick(R.id.take_stock_list, 0);
		click(activity, R.id.take_stock_ur_details_verify);
		EditText barcode = activity.findViewById(R.id.take_stock_ur_details_verfiy_ed);
		// The first barcode is scanned twice, then an extra one once.
		for (String code : new String[] {"6901234567892", "6901234567892", "6900000000001"}) {
			barcode.setText(code);
			barcode.onEditorAction(EditorInfo.IME_ACTION_SEND);
			later();
		}
		TsOrderVerifyLine counted = TakeStockActivity.takeStockBoundBusiness.getTsOrderVerifyLineByBarcode(task.getId(), "6901234567892");
		// The expected qty 2 for this line is its booked figure, and operQty 2 comes from the two
		// scans.
		assertEquals(2, counted.getQty());
		assertEquals(2, counted.getOperQty());
		TsOrderVerifyLine extra = TakeStockActivity.takeStockBoundBusiness.getTsOrderVerifyLineByBarcode(task.getId(), "6900000000001");
		// The unknown barcode gets a new line with qty 0 and operQty 1. The 3 lines in all mean
		// one line exists that no scan here touched.
		assertEquals(0, extra.getQty());
		assertEquals(1, extra.getOperQty());
		assertEquals(3, TakeStockActivity.takeStockBoundBusiness.findTsOrderVerifyLines(task.getId()).size());
	}

	@Test
	public void recountTakesEachTypedBarcodeOnItsOwn() {
		TsOrder task = downloadedTask();
		openShopTakeStock();
		pick(R.id.take_stock_list, 0);
		click(activity, R.id.take_stock_ur_details_verify);
		EditText barcode = activity.findViewById(R.id.take_stock_ur_details_verfiy_ed);
		// typed into the field, as the keys give it
		for (String code : new String[] {"6901234567892", "6900000000001"}) {
			// append adds to what the field holds. Each barcode ending with operQty 1 means the
			// field is emptied after each send; otherwise the second code would join the first.
			barcode.append(code);
			barcode.onEditorAction(EditorInfo.IME_ACTION_SEND);
			later();
		}
		TsOrderVerifyLine extra = TakeStockActivity.takeStockBoundBusiness.getTsOrderVerifyLineByBarcode(task.getId(), "6900000000001");
		assertEquals(1, extra.getOperQty());
		assertEquals(1, TakeStockActivity.takeStockBoundBusiness.getTsOrderVerifyLineByBarcode(task.getId(), "6901234567892").getOperQty());
	}

	@Test
	public void readingByLocationKeepsUnknownTagsApartUntilTheyAreDropped() {
		downloadedTask();
		openShopTakeStock();
		pick(R.id.take_stock_list, 0);
		click(activity, R.id.take_stock_ur_details_epc);
		// Chooses reading by location from the dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.take_stock_ur_read_location_epc).performClick();
		later();
		RFIDReader.clearField();
		RFIDReader.feedTag("E28011700000020A1B2C3D01", null, -40);
		RFIDReader.feedTag("E28011700000020A1B2C3D09", null, -40);
		click(activity, R.id.take_stock_loction_epc_begin);
		RFIDReader.inventoryRound();
		click(activity, R.id.take_stock_loction_epc_begin);
		// Of the two tags read, the abnormal count of 1 is the unknown D09.
		assertEquals("1", ((TextView) activity.findViewById(R.id.take_stock_loction_epc_abnormal)).getText().toString());

		// The tag the server does not know blocks the upload until it is dropped.
		click(activity, R.id.take_stock_loction_epc_upload);
		// endsWith catches a tag append to any task.
		assertTrue(WmsStubServer.requests().stream().noneMatch(r -> r.path.endsWith("/skuTag/append")));
		click(activity, R.id.take_stock_loction_abnormal_data);
		// Dropping all abnormal tags leaves only the known one.
		ShadowDialog.getLatestDialog().findViewById(R.id.take_stock_abnormal_alldelete).performClick();
		click(activity, R.id.take_stock_loction_epc_upload);
		later();
		String body = request("api/takeStockOrder/o-1/task/t-2/skuTag/append").body;
		// Only the known tag goes up to t-2.
		assertTrue(body, body.contains("E28011700000020A1B2C3D01") && !body.contains("E28011700000020A1B2C3D09"));
	}

	@Test
	public void iciclesNewTaskIsMadeOnTheChosenOrderWithItsLines() {
		LoginHelper.saveConfigUserClasses(main, "ICICLE");
		openShopTakeStock();
		click(activity, R.id.take_stock_add);
		pick(R.id.take_stock_ur_search_list, 1);
		// Confirming on the chosen order creates the task.
		ShadowDialog.getLatestDialog().findViewById(R.id.default_if_dialog_affirm).performClick();
		later();
		later();
		// The task is fetched and the order's lines are asked for all at once, not by page.
		assertEquals("GET", request("api/takeStockOrder/o-1/task/t-1/get").method);
		assertTrue(request("api/takeStockOrder/o-1/lines").body.contains("\"isPageable\":false"));
		TsOrder task = TakeStockActivity.takeStockBoundBusiness.getTakeStockByTaskId("t-1");
		assertEquals("TS20261214001-01", task.getTaskName());
		// The new task's two lines are saved under the local task.
		assertEquals(2, TakeStockActivity.takeStockBoundBusiness.findTsOrderLin(task.getId()).size());
	}

	@Test
	public void resetClearsTheTasksTagsOnTheServerAndOnTheDevice() {
		TsOrder task = downloadedTask();
		TsOrderUid read = new TsOrderUid();
		read.setTsOrderId(task.getId());
		read.setEpc("E28011700000020A1B2C3D01");
		read.setBarcode("6901234567892");
		// isUpload "1" makes this a read already on the server, so reset has to clear both sides.
		read.setIsUpload("1");
		read.setOperQty(1);
		TakeStockActivity.takeStockBoundBusiness.saveTsOrderUid(read);
		openShopTakeStock();
		pick(R.id.take_stock_list, 0);
		click(activity, R.id.take_stock_ur_details_reset);
		ShadowDialog.getLatestDialog().findViewById(R.id.default_if_dialog_affirm).performClick();
		later();
		assertEquals("POST", request("api/takeStockOrder/o-1/task/t-2/skuTag/clear").method);
		// Reset posts skuTag/clear, and no tag row of the task is left locally.
		assertTrue(TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByTsOrderIdAndEpcNotNull(task.getId()).isEmpty());
	}

	@Test
	public void aSkuIsDeletedFromTheTask() {
		downloadedTask();
		openShopTakeStock();
		pick(R.id.take_stock_list, 0);
		pick(R.id.take_stock_ur_data_list, 1);
		ListView skus = activity.findViewById(R.id.take_stock_urdetails_sku_listview);
		assertEquals(2, skus.getAdapter().getCount());
		// The long click goes straight to the listener, then the dialog's delete is clicked.
		skus.getOnItemLongClickListener().onItemLongClick(skus, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.take_stock_loction_delete).performClick();
		later();
		later();
		// The first SKU, sku-1, is deleted on the server. One SKU row is left, for 6901234567908.
		assertEquals("DELETE", request("api/takeStockOrder/o-1/task/t-2/sku/sku-1").method);
		assertEquals(1, skus.getAdapter().getCount());
		assertTrue(rowTexts(activity, R.id.take_stock_urdetails_sku_listview).contains("6901234567908"));
	}
}
