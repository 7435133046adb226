/*
 * Each test drives OutBoundActivity through OutBoundTestSupport's taps, scans and timed runs, then
 * reads WmsStubServer's recorded requests to check the JSON bodies the screens sent. Every test
 * opens the module anew with openOutBound, which logs in through
 * AppTestSupport.startServerAndLogIn. The steps must follow the screens' own order: the order is
 * downloaded from the search screen, then its row is opened back on the list, and only then can
 * its box be scanned, remarked, printed or uploaded.
 */
package com.pelsatra.app.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.stub.wms.WmsStubServer;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 其他单出库: an order downloaded with a new box, packed by barcode, uploaded and confirmed from the list. */
@RunWith(RobolectricTestRunner.class)
public class OutOtherOrderTest {

	/**
	 * Runs after every test, pass or fail, so the server started inside openOutBound does not
	 * outlive its test.
	 */
	@After
	public void stopServer() {
		WmsStubServer.stop();
	}

	@Test
	public void downloadOrderScanBarcodeIntoBoxUploadAndConfirm() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		OutBoundTestSupport.download(root, "其他单出库", "OB2612140002");
		// The new box's code is also sent as its sourceCazeCode and name, and imei is the SERIAL
		// that openOutBound put into Build.SERIAL.
		assertEquals("{\"code\":\"OTW01W020001\",\"sourceCazeCode\":\"OTW01W020001\",\"name\":\"OTW01W020001\",\"orderId\":\"oo-2\","
				+ "\"orderType\":\"OT\",\"imei\":\"" + OutBoundTestSupport.SERIAL + "\"}", OutBoundTestSupport.body("api/caze/create"));
		// Tapped again, the downloaded order is refused: no second local order, no second box.
		OutBoundTestSupport.tapRow(root, "OB2612140002");
		// The extra second lets the refusal dialog appear before the dialog's texts are read.
		OutBoundTestSupport.run(1000);
		assertTrue(AppTestSupport.texts(OutBoundTestSupport.dialog()).contains("该单已下载!"));
		// Collections.frequency counts exact path matches, so 1 means the second tap sent no
		// create request.
		assertEquals(1, Collections.frequency(OutBoundTestSupport.paths(), "api/caze/create"));

		// The downloaded order (to a shop) opens on its box; two bags scanned at once fill it.
		OutBoundTestSupport.tapId(root, R.id.out_bound_search_back);
		OutBoundTestSupport.tapRow(root, "SO2612140002");
		OutBoundTestSupport.tap(root, "箱SKU");
		((EditText) root.findViewById(R.id.scan_et_num)).setText("2");
		OutBoundTestSupport.scan(activity, "6901234567925");
		assertTrue(AppTestSupport.texts(root).contains("2/2"));
		OutBoundTestSupport.tapId(root, R.id.out_bound_case_scan_back);

		// The device must be saved before the upload, because the upload body carries the device
		// id saved here.
		OutBoundTestSupport.saveDevice(activity);
		OutBoundTestSupport.tap(root, "上传");
		OutBoundTestSupport.run(1000);
		// operateQty is the 2 typed before the scan, and deviceId is read back from SettingHelper
		// rather than written out.
		assertEquals("{\"saveByOrder\":false,\"detail\":[{\"cazeId\":\"cz-1\",\"deviceId\":\"" + SettingHelper.getDeviceId(activity)
				+ "\",\"operateQty\":2,\"skuId\":\"mb-25\"}]}", OutBoundTestSupport.body("api/outboundOrder/oo-2/skuAndTags/batch-save"));

		// Review from the list's slide menu confirms the whole order.
		OutBoundTestSupport.tapId(root, R.id.out_bound_case_details_back);
		OutBoundTestSupport.tapId(root, R.id.order_audit);
		// Presses the positive button of the review dialog that order_audit opened.
		OutBoundTestSupport.confirm();
		OutBoundTestSupport.run(800);
		assertEquals("{\"shopNotAddOrderPostbackTask\":false}", OutBoundTestSupport.body("api/outboundOrder/oo-2/confirm"));
		// After the confirm, the order's row on the list shows its completed state.
		assertTrue(AppTestSupport.texts(root).containsAll(Arrays.asList("SO2612140002", "已完成")));
	}

	@Test
	public void theBoxRemarkIsKeptWhenTheBoxOpensAgain() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		OutBoundTestSupport.download(root, "其他单出库", "OB2612140002");
		OutBoundTestSupport.tapId(root, R.id.out_bound_search_back);
		OutBoundTestSupport.tapRow(root, "SO2612140002");
		((EditText) root.findViewById(R.id.case_company_beizhu)).setText("易碎轻放");
		OutBoundTestSupport.tapId(root, R.id.beizhu_update);
		OutBoundTestSupport.run(800);
		// Only the description is checked with contains, so the other fields of the body are left
		// free.
		assertTrue(OutBoundTestSupport.body("api/caze/update-express").contains("\"description\":\"易碎轻放\""));

		// Opened again, the box shows the remark it was given.
		OutBoundTestSupport.tapId(root, R.id.out_bound_case_details_back);
		OutBoundTestSupport.tapRow(root, "SO2612140002");
		// The field is read after the box reopens, so it shows the remark loaded again and not the
		// text typed earlier.
		assertEquals("易碎轻放", ((EditText) root.findViewById(R.id.case_company_beizhu)).getText().toString());
	}

	@Test
	public void moreOrdersOfAScannedSearchAreAskedWithItsCode() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		OutBoundTestSupport.tap(root, "其他单出库");
		OutBoundTestSupport.tap(root, "搜索");
		OutBoundTestSupport.scan(activity, "SO2612140002");
		// the list's last row, below the screen's end
		ListView orders = root.findViewById(R.id.lv_orders);
		// getView builds the last row at position getCount() - 1 even when it lies below the
		// screen's end, and its 查看更多 text is tapped inside that row.
		OutBoundTestSupport.tap(orders.getAdapter().getView(orders.getCount() - 1, null, orders), "查看更多");
		OutBoundTestSupport.run(800);
		String body = OutBoundTestSupport.body("api/outboundOrder/list");
		// The second page is asked for with the scanned code, which is sent with a trailing %.
		assertTrue(body, body.contains("\"currentPage\":2") && body.contains("\"sourceOrderCode\":\"SO2612140002%\""));
	}

	@Test
	public void theBoxPrintsTheOrderSlipOnThePrintService() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		// The print service address and the order-slip printer, as the settings screens keep them.
		LoginHelper.savePrintUrl(activity, Config.apiUrl + "api/print-service/");
		OutBoundSettingHelper.saveOutBoundPrintName(activity, "一号仓出库单打印机");
		OutBoundTestSupport.download(root, "其他单出库", "OB2612140002");
		OutBoundTestSupport.tapId(root, R.id.out_bound_search_back);
		OutBoundTestSupport.tapRow(root, "SO2612140002");

		OutBoundTestSupport.tapId(root, R.id.out_bound_case_print);
		OutBoundTestSupport.confirm();
		// The longest wait in these tests, giving the print request time to be answered.
		OutBoundTestSupport.run(1500);
		// The slip joins the order (its code), the box and the box's lines (size and packed quantity).
		String body = OutBoundTestSupport.body("api/print-service/print");
		assertTrue(body, body.startsWith("{\"selectPrinter\":\"一号仓出库单打印机\",\"reportModel\":\"UR门店按单出库单打印模板\""));
		// The slip's lines are a JSON string inside the body, so their quotes arrive escaped as \"
		// and each one is written \\\" in Java.
		assertTrue(body, body.contains("\\\"Barcode\\\":\\\"6901234567925\\\"") && body.contains("\\\"FromWarehouseName\\\":\\\"一号仓\\\""));
		// SizeQty joins the line's size and its packed quantity with a /.
		assertTrue(body, body.contains("\\\"SizeQty\\\":\\\"均码/1\\\""));
		assertTrue(AppTestSupport.texts(OutBoundTestSupport.dialog()).contains("打印成功"));
	}
}
