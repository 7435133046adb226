/*
 * Drives order receiving in InBoundActivity end to end under Robolectric. Each test opens the
 * module through InBoundTests, taps views by text or id, feeds tags or barcodes, and then checks
 * two things: the local order through InBoundActivity.inBoundBusiness, and the request bodies that
 * WmsStubServer recorded. downloadOrder is the shared first step, openOrder builds on it, and
 * uploadACountedTag builds on openOrder. Tests read state only through order(), which looks the
 * order up again on each call, so every check sees what the last screen action wrote. The
 * InBoundTests.run waits give queued work time to finish before the next step.
 */
package com.pelsatra.app.inbound;

import static com.pelsatra.app.inbound.InBoundTests.ORDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.extend.app.BaseFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.R;
import com.pelsatra.app.inbound.no_box.InBoundNoBoxFragment;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.stub.wms.WmsStubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Order receiving (订单入库): download, RFID and barcode counting, exceptions, upload, review, reset, delete. */
@RunWith(RobolectricTestRunner.class)
public class InBoundOrderJobsTest {
	/** The local order list shows the source order's code. */
	static final String SOURCE = "PO20261201001";

	/**
	 * Gives noBoxOrderIsStoredWithItsWarehousesCodes a folder of its own to write server data
	 * into; JUnit removes it after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Stops the WmsStubServer after every test, pass or fail, so no server is left running into
	 * the next test.
	 */
	@After
	public void stopServer() {
		WmsStubServer.stop();
	}

	/** Opens 订单入库, downloads the stand-in's first order through the search screen, goes back to the list. */
	static View downloadOrder(String inboundModel) throws Exception {
		View root = InBoundTests.openInbound(inboundModel).getWindow().getDecorView();
		InBoundTests.tap(root, "订单入库");
		// The search list is reached through the upload button and then the search button, in that
		// order.
		InBoundTests.tap(root, "上传");
		InBoundTests.tap(root, "入库搜索");
		InBoundTests.run(500);
		// The row is found by ORDER, the code the search list shows; clicking it starts the
		// download, and the longer wait lets the download finish before the list is left.
		InBoundTests.clickRow((ListView) root.findViewById(R.id.lv_orders), ORDER);
		InBoundTests.run(1500);
		// Back leads to the local order list, R.id.inbound_order_list, where later steps find the
		// order by SOURCE.
		InBoundTests.tap(root, "返回");
		return root;
	}

	/** Downloads the order and opens its details, then the RFID or SKU screen named by the button. */
	static View openOrder(String inboundModel, String button) throws Exception {
		View root = downloadOrder(inboundModel);
		// The device saved here is the deviceId that the batch-save upload carries:
		// countedTagsAreUploadedAndTheOrderReviewed expects dev-7 in that body, so the device must
		// be saved before counting.
		SettingHelper.saveDevice(RuntimeEnvironment.getApplication(), "dev-7", "HS01");
		// The local list is matched by SOURCE, not by ORDER, because SOURCE is the text its rows
		// show.
		InBoundTests.clickRow((ListView) root.findViewById(R.id.inbound_order_list), SOURCE);
		InBoundTests.tap(root, button);
		return root;
	}

	/** Opens the RFID screen of the order, reads one tag of its lines and uploads it from the details. */
	private static View uploadACountedTag() throws Exception {
		View root = openOrder("ONLY_SKU", "详情RFID");
		// One tag is read with the R.id.iv_close_open toggle. Going back and waiting 500 lets the
		// count settle before the details screen's upload button is pressed.
		InBoundTests.readTags(root, R.id.iv_close_open, "E28011700000020A1B2C3D12");
		InBoundTests.tap(root, "返回");
		InBoundTests.run(500);
		InBoundTests.tapId(root, R.id.inbound_order_details_upload);
		// The caller gets back the root of the details screen after the upload, ready to go back
		// to the list or to open the SKU screen.
		InBoundTests.run(1500);
		return root;
	}

	/**
	 * Returns null once the order is gone from the local store, which is what localOrderIsDeleted
	 * checks.
	 */
	static InOrder order() {
		return InBoundActivity.inBoundBusiness.getInOrderByCode(ORDER);
	}

	@Test
	public void orderIsListedAndDownloaded() throws Exception {
		View root = downloadOrder("ONLY_SKU");
		// The download stores a quantity of 3 and exactly 3 uid rows for the order.
		assertEquals(3, order().getQty());
		assertEquals(3, InBoundActivity.inBoundBusiness.findInOrderUids(order().getId()).size());
		assertTrue(AppTestSupport.texts(root).contains(SOURCE));
	}

	@Test
	public void orderTagsAreCountedByRfidAndResetBack() throws Exception {
		View root = openOrder("ONLY_SKU", "详情RFID");
		// Two tags are read, but operQty reaches only 1; the results screen then lists the tag
		// that counted.
		InBoundTests.readTags(root, R.id.iv_close_open, "E28011700000020A1B2C3D11", "E28011700000020A1B2C3D99");
		assertEquals(1, order().getOperQty());
		InBoundTests.tap(root, "结果");
		InBoundTests.run(800);
		assertTrue(AppTestSupport.texts(root).toString().contains("E28011700000020A1B2C3D11"));

		// Reset (row swipe) counts the order back to nothing.
		InBoundTests.tapId(root, R.id.out_bound_case_rfid_results_back);
		// Back from the results, then two 返回 steps, lead to the order list where the reset row
		// action is looked up by SOURCE.
		InBoundTests.tap(root, "返回");
		InBoundTests.tap(root, "返回");
		InBoundTests.rowAction((ListView) root.findViewById(R.id.inbound_order_list), SOURCE, R.id.order_reset);
		assertEquals(0, order().getOperQty());
		// No uid row with operQty "1" is left, so the reset clears the per-tag rows as well as the
		// order total.
		assertEquals(0, InBoundActivity.inBoundBusiness.findInOrderUidsByInOrderIdAndOperQty(order().getId(), "1").size());
	}

	@Test
	public void barcodeIsCountedAndOverScanRefused() throws Exception {
		View root = openOrder("ONLY_SKU", "详情SKU");
		InBoundTests.enterBarcode(root, "6901234567018");
		assertEquals(1, order().getOperQty());
		// The line holds one piece and the order allows no excess: a second piece is refused.
		InBoundTests.enterBarcode(root, "6901234567018");
		assertEquals(1, order().getOperQty());
		// The piece sits on the barcode row that has no EPC, and that row still holds 1 after the
		// refused second scan.
		assertEquals(1, InBoundActivity.inBoundBusiness.findInOrderUidByBarcodeAndEpcNull(order().getId(), "6901234567018").get(0).getOperQty());
	}

	@Test
	public void barcodeWithAnEmptyQuantityIsRefused() throws Exception {
		View root = openOrder("ONLY_SKU", "详情SKU");
		((EditText) root.findViewById(R.id.scan_et_num)).setText("");
		// With the quantity field empty, the scan adds nothing. Setting the field back to "1"
		// makes the same barcode count, so the refusal came from the empty field and not from the
		// barcode.
		InBoundTests.enterBarcode(root, "6901234567018");
		assertEquals(0, order().getOperQty());
		((EditText) root.findViewById(R.id.scan_et_num)).setText("1");
		InBoundTests.enterBarcode(root, "6901234567018");
		assertEquals(1, order().getOperQty());
	}

	@Test
	public void resetKeepsTheCaseTotalOfAllItsLines() throws Exception {
		// The flow starts with one tag already uploaded, then counts one barcode piece on the SKU
		// screen without uploading it.
		View root = uploadACountedTag();
		InBoundTests.tap(root, "详情SKU");
		InBoundTests.enterBarcode(root, "6901234567018");
		InBoundTests.tapId(root, R.id.inbound_order_scan_back);
		InBoundTests.run(500);

		// Reset takes back only unsent tags: the sent tag and the barcode piece, two lines of one case, stay.
		InBoundTests.tap(root, "重置");
		// Reset asks for confirmation, and the affirm button of the latest dialog gives it.
		ShadowDialog.getLatestDialog().findViewById(R.id.default_if_dialog_affirm).performClick();
		InBoundTests.run(1000);
		// 1 sent tag + 1 barcode piece = 2, on the order and on its first case alike, so the case
		// total covers lines of both kinds.
		assertEquals(2, order().getOperQty());
		assertEquals(2, InBoundActivity.inBoundBusiness.findAllInCase(order().getId()).get(0).getOperQty());
	}

	@Test
	public void countedTagsAreUploadedAndTheOrderReviewed() throws Exception {
		View root = uploadACountedTag();
		// Takes the latest request recorded on io-1001's batch-save path. Its body must hold case
		// cz-1, the device dev-7 saved by openOrder, quantity 1 and the tag that was read.
		String body = InBoundTests.last("api/inboundOrder/io-1001/skuAndTags/batch-save").body;
		assertTrue(body, body.contains("{\"cazeId\":\"cz-501\",\"deviceId\":\"dev-7\",\"operateQty\":1,\"tagValue\":\"E28011700000020A1B2C3D12\"}"));
		// After the upload the status is "1" and no uid row still has isUpload "0".
		assertEquals("1", order().getStatus());
		assertEquals(0, InBoundActivity.inBoundBusiness.findInOrderUidByIsUpload(order().getId(), "0").size());

		InBoundTests.tap(root, "返回");
		// The audit row action sends confirm for io-1001, and the status then moves from "1" to
		// "2".
		InBoundTests.rowAction((ListView) root.findViewById(R.id.inbound_order_list), SOURCE, R.id.order_audit);
		InBoundTests.last("api/inboundOrder/io-1001/confirm");
		assertEquals("2", order().getStatus());
	}

	@Test
	public void localOrderIsDeleted() throws Exception {
		View root = downloadOrder("ONLY_SKU");
		InBoundTests.rowAction((ListView) root.findViewById(R.id.inbound_order_list), SOURCE, R.id.order_del);
		// Deleting asks the server order list again, with a sourceOrderCode that ends in % in its
		// body.
		assertTrue(InBoundTests.last("api/inboundOrder/list").body.contains("\"sourceOrderCode\":\"RK20261201001%\""));
		assertNull(order());
	}

	@Test
	public void mixOrderTagsAreCheckedByTheServer() throws Exception {
		View root = openOrder("MIX", "详情RFID");
		// In MIX mode the read tags go to api/skuTag/check, and both tags travel in one request
		// body.
		InBoundTests.readTags(root, R.id.iv_close_open, "E28011700000020A1B2C3D01", "E28011700000020A1B2C3D99");
		String body = InBoundTests.last("api/skuTag/check").body;
		assertTrue(body, body.contains("E28011700000020A1B2C3D01") && body.contains("E28011700000020A1B2C3D99"));
		// The server knows one tag: it is received; the other makes the order abnormal and is listed.
		assertEquals(1, order().getOperQty());
		assertEquals(1, order().getAbnormal());
		// The error result button opens the list of abnormal tags, which has to contain the tag
		// the server did not know.
		InBoundTests.tapId(root, R.id.btn_error_result);
		InBoundTests.run(500);
		assertTrue(AppTestSupport.texts(root).toString().contains("E28011700000020A1B2C3D99"));
	}

	@Test
	public void mixOrderBarcodeIsCounted() throws Exception {
		View root = openOrder("MIX", "详情SKU");
		InBoundTests.enterBarcode(root, "6901234567018");
		assertEquals(1, order().getOperQty());
		// In MIX mode the count is read from the order line found by barcode, and the line and the
		// order both show 1.
		assertEquals(1, InBoundActivity.inBoundBusiness.getInOrderLineByBarcode(order().getId(), "6901234567018").getOperQty());
	}

	@Test
	public void tagsNotOnTheOrderAreUploadedAsExceptions() throws Exception {
		View root = openOrder("ONLY_SKU", "详情RFID");
		// R.id.in_bound_order_error switches to exception reading. The tag then read through
		// R.id.in_bound_order_scan is looked up on api/skuTag/list.
		InBoundTests.tapId(root, R.id.in_bound_order_error);
		InBoundTests.readTags(root, R.id.in_bound_order_scan, "E28011700000020A1B2C3D01");
		assertTrue(InBoundTests.last("api/skuTag/list").body.contains("E28011700000020A1B2C3D01"));
		// The tag is stored locally as at least one uid row with isError "1".
		assertTrue(InBoundActivity.inBoundBusiness.findInOrderUidsByIsError(order().getId(), "1").size() > 0);
		// 订单异常 sends the exceptions to exception-batch-save with the tag and case cz-1. Afterwards
		// no isError "1" row with isUpload "0" remains.
		InBoundTests.tap(root, "订单异常");
		InBoundTests.run(800);
		String body = InBoundTests.last("api/inboundOrder/io-1001/exception-batch-save").body;
		assertTrue(body, body.contains("\"tagValue\":\"E28011700000020A1B2C3D01\"") && body.contains("\"cazeId\":\"cz-501\""));
		assertEquals(0, InBoundActivity.inBoundBusiness.findInOrderUidsByIsErrorAndUpload(order().getId(), "1", "0").size());
	}

	@Test
	public void uploadedExceptionIsNotDeleted() throws Exception {
		View root = openOrder("ONLY_SKU", "详情RFID");
		InBoundTests.tapId(root, R.id.in_bound_order_error);
		InBoundTests.readTags(root, R.id.in_bound_order_scan, "E28011700000020A1B2C3D01");
		InBoundTests.tap(root, "订单异常");
		InBoundTests.run(800);

		// The dialog of an uploaded exception says it cannot be deleted: its delete leaves it and the counts alone.
		int operQty = order().getOperQty();
		// Both counts are taken after the exception upload, so the checks below compare against
		// the uploaded state.
		int errors = InBoundActivity.inBoundBusiness.findInOrderUidsByIsError(order().getId(), "1").size();
		// R.id.inbound_error opens the exception dialog, and its delete button is pressed for the
		// uploaded tag.
		InBoundTests.tapId(root, R.id.inbound_error);
		ShadowDialog.getLatestDialog().findViewById(R.id.in_bound_error_epc_del).performClick();
		InBoundTests.run(800);
		// Both the order total and the number of isError rows stay as they were before the delete.
		assertEquals(operQty, order().getOperQty());
		assertEquals(errors, InBoundActivity.inBoundBusiness.findInOrderUidsByIsError(order().getId(), "1").size());
	}

	@Test
	public void noBoxOrderIsStoredWithItsWarehousesCodes() throws Exception {
		InBoundActivity activity = InBoundTests.openInbound("ONLY_SKU");
		View root = activity.getWindow().getDecorView();
		// Builds this test's own server data: serveWith answers getPreboxing with an empty list,
		// and a lines file for io-1001 holding one piece is written into the same folder.
		File data = tmp.newFolder("wms");
		// No multi-barcode rows: the order may be received without boxes; one line of it.
		AppTestSupport.serveWith(data, "api/inboundOrder/getPreboxing", "{\"currentPage\":1,\"totalPages\":1,\"data\":[]}");
		Path lines = data.toPath().resolve("api/inboundOrder/io-1001/lines/list.json");
		// The nested api path does not exist yet in the new folder, so its directories are made
		// before the write.
		Files.createDirectories(lines.getParent());
		// The JSON is written as UTF-8 so the Chinese product name survives whatever the default
		// charset is.
		Files.write(lines, ("{\"currentPage\":1,\"totalPages\":1,\"data\":[{\"qty\":1,\"barcode\":\"6901234567018\",\"skuId\":\"sku-3\","
				+ "\"skuName\":\"棉质T恤 白 S\",\"productCode\":\"P1001\",\"enableUniqueCode\":false}]}").getBytes("UTF-8"));
		// The no-box list, as its menu entry opens it; its search downloads the order.
		BaseFragment.add(activity, new InBoundNoBoxFragment(), true);
		// The no-box fragment is added directly; its upload and search buttons, pressed by id,
		// lead to the same search list that downloadOrder uses.
		InBoundTests.run(300);
		InBoundTests.tapId(root, R.id.inbound_order_upload);
		InBoundTests.tapId(root, R.id.inbound_search_btn);
		InBoundTests.run(500);
		InBoundTests.clickRow((ListView) root.findViewById(R.id.lv_orders), ORDER);
		InBoundTests.run(1500);
		// The stored order keeps both warehouse codes from the download: W01 as destination and
		// CK01 as source.
		assertEquals("W01", order().getToWarehouseCode());
		assertEquals("CK01", order().getFromWarehouseCode());
	}
}
