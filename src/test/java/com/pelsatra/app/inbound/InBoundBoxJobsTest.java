/*
 * Robolectric tests of box receiving in InBoundActivity, built on the InBoundTests helpers and on
 * stored state read through InBoundActivity.inBoundBusiness. downloadBox saves the device, opens
 * 按箱入库, scans BOX on the search screen, downloads the matching row and returns to the box list.
 * openBox then scans the box code there and taps a details button to count by RFID or by barcode.
 * The tests check the request bodies the WMS server recorded, together with the box's and the
 * order's quantities and statuses afterwards. Some tests serve changed answers from a temporary
 * folder through AppTestSupport.serveWith, and stopServer stops the WMS server after each test.
 */
package com.pelsatra.app.inbound;

import static com.pelsatra.app.inbound.InBoundTests.ORDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelsatra.Client.ur.UrConvert;
import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.R;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.stub.wms.WmsStubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Box receiving (按箱入库): download a box, open it by its code, count it by RFID or barcode, upload, review, reset, delete. */
@RunWith(RobolectricTestRunner.class)
public class InBoundBoxJobsTest {
	/**
	 * The searched box code; the box query sends it with a trailing % (as asserted below).
	 */
	static final String BOX = "XH20261201001";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void stopServer() {
		WmsStubServer.stop();
	}

	/** Opens 按箱入库, scans the box code on the search screen and downloads the box, back on the box list. */
	static View downloadBox(String inboundModel) throws Exception {
		// The inbound model ("ONLY_SKU" or "MIX") is passed to openInbound, and the opened
		// activity's decor view is used as the root.
		return downloadBox(InBoundTests.openInbound(inboundModel).getWindow().getDecorView());
	}

	static View downloadBox(View root) {
		SettingHelper.saveDevice(RuntimeEnvironment.getApplication(), "dev-7", "HS01");
		InBoundTests.tap(root, "按箱入库");
		InBoundTests.tap(root, "上传");
		InBoundTests.scan(BOX);
		// Tapping the row whose text is BOX downloads it; 1500 ms lets the download finish before
		// going back.
		InBoundTests.clickRow((ListView) root.findViewById(R.id.lv_orders), BOX);
		InBoundTests.run(1500);
		InBoundTests.tap(root, "返回");
		return root;
	}

	/** Scans the box code (the scanner's broadcast) on the box list, which opens the box, then taps the button. */
	static void openBox(View root, String button) {
		InBoundTests.scan(BOX);
		// The button chooses the counting screen: 详情RFID for tags, 详情SKU for barcodes.
		InBoundTests.tap(root, button);
	}

	static InCase box() {
		// Read from the database on each call, so every assertion sees the current quantities.
		return InBoundActivity.inBoundBusiness.getInCaseByCode(BOX);
	}

	@Test
	public void boxIsListedAndDownloaded() throws Exception {
		View root = downloadBox("ONLY_SKU");
		String query = InBoundTests.last("api/preboxing/groupByCaze").body;
		assertTrue(query, query.contains("\"sourceCazeCode\":\"XH20261201001%\"") && query.contains("\"businessOrderType\":\"IN\""));
		// The downloaded box holds 3 pieces, and its order is stored with orderWay "1".
		assertEquals(3, box().getQty());
		assertEquals("1", InBoundActivity.inBoundBusiness.getInOrderById(box().getInOrderId()).getOrderWay());
		assertTrue(AppTestSupport.texts(root).contains("PO20261201001"));
	}

	@Test
	public void scannedBoxIsCountedByRfidUploadedAndReviewed() throws Exception {
		View root = downloadBox("ONLY_SKU");
		openBox(root, "详情RFID");
		InBoundTests.readTags(root, R.id.iv_close_open, "E28011700000020A1B2C3D11");
		// One read tag counts one piece into the box.
		assertEquals(1, box().getOperQty());
		InBoundTests.tap(root, "返回");
		InBoundTests.run(500);
		InBoundTests.tapId(root, R.id.inbound_order_details_upload);
		InBoundTests.run(1500);
		// Upload first lists the order's boxes on the server, then saves the counted tags with
		// batch-save.
		assertTrue(InBoundTests.last("api/inboundOrder/io-1001/cazes/list").body.contains("cz-501"));
		String body = InBoundTests.last("api/inboundOrder/io-1001/skuAndTags/batch-save").body;
		assertTrue(body, body.contains("\"tagValue\":\"E28011700000020A1B2C3D11\""));

		InBoundTests.tap(root, "返回");
		InBoundTests.rowAction((ListView) root.findViewById(R.id.inbound_order_list), "PO20261201001", R.id.order_audit);
		// The audit confirms the box by its id, cz-501, then the order; both end at status "2".
		assertEquals("{\"cazeId\":\"cz-501\"}", InBoundTests.last("api/inboundOrder/confirm/caze").body);
		InBoundTests.last("api/inboundOrder/io-1001/confirm");
		assertEquals("2", box().getStatus());
		assertEquals("2", InBoundActivity.inBoundBusiness.getInOrderByCode(ORDER).getStatus());
	}

	@Test
	public void barcodeIsCountedIntoTheScannedBox() throws Exception {
		View root = downloadBox("ONLY_SKU");
		openBox(root, "详情SKU");
		InBoundTests.enterBarcode(root, "6901234567018");
		assertEquals(1, box().getOperQty());
		// One barcode counts one piece into both the box and its order.
		assertEquals(1, InBoundActivity.inBoundBusiness.getInOrderByCode(ORDER).getOperQty());
	}

	@Test
	public void barcodeScreenMadeAgainBySystemCountsIntoItsBox() throws Exception {
		View root = downloadBox("ONLY_SKU");
		openBox(root, "详情SKU");
		FragmentActivity activity = (FragmentActivity) root.findViewById(R.id.scan_et_sku).getContext();
		// After the fragment is recreated, the barcode must still count into the same box.
		AppTestSupport.recreate(activity, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
		InBoundTests.run(500);
		InBoundTests.enterBarcode(root, "6901234567018");
		assertEquals(1, box().getOperQty());
		assertEquals(1, InBoundActivity.inBoundBusiness.getInOrderByCode(ORDER).getOperQty());
		// Back leaves it, though it has no details screen of its own to refresh.
		InBoundTests.tap(root, "返回");
	}

	@Test
	public void mixBoxBarcodeWithAnEmptyQuantityIsRefused() throws Exception {
		View root = downloadBox("MIX");
		openBox(root, "详情SKU");
		EditText num = root.findViewById(R.id.scan_et_num);
		num.setText("");
		InBoundTests.enterBarcode(root, "6901234567018");
		// An empty quantity field counts nothing; after "1" is typed, the same barcode counts 1.
		assertEquals(0, box().getOperQty());
		num.setText("1");
		InBoundTests.enterBarcode(root, "6901234567018");
		assertEquals(1, box().getOperQty());
	}

	@Test
	public void tagsNotInTheBoxAreUploadedAsExceptions() throws Exception {
		View root = downloadBox("ONLY_SKU");
		openBox(root, "详情RFID");
		// Switches the screen to exception reading, where read tags are kept as errors.
		InBoundTests.tapId(root, R.id.in_bound_order_error);
		InBoundTests.readTags(root, R.id.in_bound_order_scan, "E28011700000020A1B2C3D01");
		InBoundTests.tap(root, "订单异常");
		InBoundTests.run(800);
		String body = InBoundTests.last("api/inboundOrder/io-1001/exception-batch-save").body;
		assertTrue(body, body.contains("\"tagValue\":\"E28011700000020A1B2C3D01\"") && body.contains("\"cazeId\":\"cz-501\""));
		// After the exception upload, none of the box's error tags remain with upload flag "0".
		assertEquals(0, InBoundActivity.inBoundBusiness.findInCaseUidsByIsErrorAndUpload(box().getId(), "1", "0").size());
	}

	@Test
	public void countedBoxIsResetBackAndDeleted() throws Exception {
		View root = downloadBox("ONLY_SKU");
		openBox(root, "详情SKU");
		InBoundTests.enterBarcode(root, "6901234567018");
		InBoundTests.tap(root, "返回");
		InBoundTests.tap(root, "返回");
		ListView list = root.findViewById(R.id.inbound_order_list);
		InBoundTests.rowAction(list, "PO20261201001", R.id.order_reset);
		// Reset clears the counts on the box and on its order, and delete removes the order.
		assertEquals(0, box().getOperQty());
		assertEquals(0, InBoundActivity.inBoundBusiness.getInOrderByCode(ORDER).getOperQty());
		InBoundTests.rowAction(list, "PO20261201001", R.id.order_del);
		assertNull(InBoundActivity.inBoundBusiness.getInOrderByCode(ORDER));
	}

	@Test
	public void boxTheServerConfirmedIsSyncedAndDeletedWithItsOrder() throws Exception {
		View root = downloadBox("ONLY_SKU");
		String caseId = box().getId();
		File data = tmp.newFolder("wms");
		Files.createDirectories(data.toPath().resolve("api/inboundOrder/io-1001/skuTags"));
		// The server now holds one tag for the order and reports box cz-501 as inboundConfirm
		// true.
		AppTestSupport.serveWith(data, "api/inboundOrder/io-1001/skuTags/list", "{\"data\":[{\"tagValue\":\"E28011700000020A1B2C3D11\","
				+ "\"barcode\":\"6901234567892\",\"skuId\":\"sku-1\",\"skuName\":\"棉质T恤 白 M\",\"productCode\":\"P1001\",\"enableUniqueCode\":true}]}");
		AppTestSupport.serveWith(data, "api/inboundOrder/io-1001/cazes/list",
				"{\"data\":[{\"id\":\"cz-501\",\"code\":\"" + BOX + "\",\"inboundConfirm\":true}]}");
		// Uploading a box the server has already confirmed takes the server's tags for it instead.
		InBoundTests.scan(BOX);
		InBoundTests.tapId(root, R.id.inbound_order_details_upload);
		InBoundTests.run(1500);
		assertEquals("2", box().getStatus());
		// The box takes the server's single tag (1 piece) and status "2", not its own count.
		assertEquals(1, box().getOperQty());
		InBoundTests.tap(root, "返回");
		InBoundTests.rowAction((ListView) root.findViewById(R.id.inbound_order_list), "PO20261201001", R.id.order_del);
		assertNull(InBoundActivity.inBoundBusiness.getInOrderByCode(ORDER));
		// Deleting the order also deletes the box's stored tags.
		assertEquals(0, InBoundActivity.inBoundBusiness.findInCaseUids(caseId).size());
	}

	@Test
	public void mixBoxTagsAreCheckedAndAllBoxesUploaded() throws Exception {
		View root = downloadBox("MIX");
		openBox(root, "详情RFID");
		InBoundTests.readTags(root, R.id.iv_close_open, "E28011700000020A1B2C3D01");
		// A MIX box checks a read tag with WMS before counting it.
		assertTrue(InBoundTests.last("api/skuTag/check").body.contains("E28011700000020A1B2C3D01"));
		assertEquals(1, box().getOperQty());

		// The order's case dialog uploads every box of the order.
		InBoundTests.tap(root, "返回");
		InBoundTests.tap(root, "返回");
		InBoundTests.clickRow((ListView) root.findViewById(R.id.inbound_order_list), "PO20261201001");
		// upload_all in the order's case dialog sends the boxes' tags with their box ids.
		ShadowDialog.getLatestDialog().findViewById(R.id.inbound_ordercase_upload_all).performClick();
		InBoundTests.run(1500);
		String body = InBoundTests.last("api/inboundOrder/io-1001/skuAndTags/batch-save").body;
		assertTrue(body, body.contains("\"tagValue\":\"E28011700000020A1B2C3D01\"") && body.contains("\"cazeId\":\"cz-501\""));
	}

	@Test
	public void mixBoxUrTagOfNoLineMarksTheBoxAbnormal() throws Exception {
		View root = downloadBox("MIX");
		openBox(root, "详情RFID");
		// A UR tag is read without asking the server; its SKU is on no line of the box.
		InBoundTests.readTags(root, R.id.iv_close_open, UrConvert.toEpc("ZZ9999", "1", "UR"));
		// The tag adds nothing to the count and sets the box's abnormal flag to 1.
		assertEquals(0, box().getOperQty());
		assertEquals(1, box().getAbnormal());
	}

	@Test
	public void stoppedLineOfTheOrdersOtherBoxComesOffThatBox() throws Exception {
		View root = InBoundTests.openInbound("ONLY_SKU").getWindow().getDecorView();
		File data = tmp.newFolder("wms");
		Files.createDirectories(data.toPath().resolve("api/inboundOrder/io-1001/stop-save-status/line"));
		// Rewrites the stock preboxing answer so that the line with barcode 6901234567018 belongs
		// to a second box, cz-502 (XH20261201002); the replaced text must match the stock file's
		// spacing and line breaks exactly.
		String lines = new String(Files.readAllBytes(Paths.get("stubs/wms-data/api/inboundOrder/getPreboxing.json")), "UTF-8");
		String barcode = "\",\n      \"barcode\": \"6901234567018\"";
		// The server reports that barcode's line as stopped, with 0 operated.
		AppTestSupport.serveWith(data, "api/inboundOrder/io-1001/stop-save-status/line/list",
				"{\"totalRecords\":1,\"data\":[{\"barcode\":\"6901234567018\",\"operateQty\":0}]}");
		AppTestSupport.serveWith(data, "api/inboundOrder/getPreboxing", lines.replace("cz-501\",\n      \"sourceCazeCode\": \"" + BOX + barcode,
				"cz-502\",\n      \"sourceCazeCode\": \"XH20261201002" + barcode));
		// InboundPurchaseLineAllowCancel is set in the leader_login preferences before the
		// download.
		RuntimeEnvironment.getApplication().getSharedPreferences("leader_login", 0).edit().putBoolean("InboundPurchaseLineAllowCancel", true).commit();
		downloadBox(root);
		// The second box is counted; the server has stopped its line when the first box is uploaded.
		InBoundTests.scan("XH20261201002");
		InBoundTests.tap(root, "详情SKU");
		InBoundTests.enterBarcode(root, "6901234567018");
		InBoundTests.tap(root, "返回");
		InBoundTests.tap(root, "返回");
		InBoundTests.scan(BOX);
		InBoundTests.tapId(root, R.id.inbound_order_details_upload);
		InBoundTests.run(1500);
		// The piece counted into the second box is taken off it when the first box is uploaded,
		// and the first box stays at 0.
		assertEquals(0, InBoundActivity.inBoundBusiness.getInCaseByCode("XH20261201002").getOperQty());
		assertEquals(0, box().getOperQty());
	}
}
