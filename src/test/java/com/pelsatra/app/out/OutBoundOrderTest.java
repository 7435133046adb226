package com.pelsatra.app.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.extend.app.BaseFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.details.OutBoundOrderFragment;
import com.pelsatra.app.out.ndetails.OutBoundNoDetailsSearchFragment;
import com.pelsatra.app.out.ndetails.OutBoundNoOrderFragment;
import com.pelsatra.app.out.order_box.OutBoundOrderBoxCaseDetailsFragment;
import com.pelsatra.app.out.preloaded.OutPreloadedOrderFrg;
import com.pelsatra.app.out.review.OutBoundReviewDetailsFragment;
import com.pelsatra.app.out.rfid.OutBoundCaseRFIDAndBarcodeToBarcodeFragment;
import com.pelsatra.app.out.zhihe.order.ZhiHeOutBoundOrderFragment;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.stub.wms.WmsStubServer;
import com.zebra.rfid.api3.RFIDReader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 订单出库: orders listed by the server, downloaded with their boxes, packed by RFID, uploaded and audited. */
@RunWith(RobolectricTestRunner.class)
public class OutBoundOrderTest {
	private static final String EPC = "E28011700000020A1B2C3D01";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void stopServer() {
		WmsStubServer.stop();
	}

	@Test
	public void downloadOrderReadTagIntoItsBoxUploadAndAudit() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		OutBoundTestSupport.tap(root, "订单出库");
		OutBoundTestSupport.tap(root, "搜索");
		assertTrue(AppTestSupport.texts(root).contains("来源单号：SO2612140001"));

		// The download brings the order's lines and its box with the one item already packed on the server.
		OutBoundTestSupport.tapRow(root, "OB2612140001");
		OutBoundTestSupport.run(1000);
		assertTrue(AppTestSupport.texts(root).containsAll(java.util.Arrays.asList("SO2612140001", "新单", "2/1")));
		OutBoundTestSupport.tap(root, "详情箱");
		OutBoundTestSupport.tap(OutBoundTestSupport.dialog(), "出库");

		// One more tag read into the box fills the order.
		OutBoundTestSupport.tap(root, "箱RFID");
		RFIDReader.feedTag(EPC, null, -40);
		OutBoundTestSupport.tapId(root, R.id.iv_close_open);
		OutBoundTestSupport.tapId(root, R.id.iv_close_open);
		OutBoundTestSupport.run(1000);
		assertTrue(AppTestSupport.texts(root).contains("2/2"));
		OutBoundTestSupport.tapId(root, R.id.out_bound_case_rfid_back);

		// The upload sends the new tag under the box, with the device the server knows for the saved device code.
		OutBoundTestSupport.saveDevice(activity);
		OutBoundTestSupport.tap(root, "上传");
		OutBoundTestSupport.run(1000);
		assertEquals("{\"saveByOrder\":false,\"detail\":[{\"cazeId\":\"cz-1\",\"deviceId\":\"" + SettingHelper.getDeviceId(activity)
				+ "\",\"tagValue\":\"" + EPC + "\",\"operateQty\":1}]}", OutBoundTestSupport.body("api/outboundOrder/oo-1/skuAndTags/batch-save"));

		// Auditing the box (long press in the box list) confirms it; its two items complete the order.
		OutBoundTestSupport.tapId(root, R.id.out_bound_case_details_back);
		OutBoundTestSupport.tap(root, "详情箱");
		OutBoundTestSupport.dialog().findViewById(R.id.out_bound_item).performLongClick();
		OutBoundTestSupport.tapId(OutBoundTestSupport.dialog(), R.id.out_bound_order_case_dialog_audit);
		OutBoundTestSupport.run(1000);
		assertEquals("{\"orderId\":\"oo-1\",\"cazeId\":\"cz-1\",\"isConfirmOutboundOrder\":true}",
				OutBoundTestSupport.body("api/outboundOrder/confirm/caze"));
		assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AppTestSupport.texts(root).contains("已完成"));
	}

	@Test
	public void aBarcodeScanAddsToThePartFilledBox() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		OutBoundTestSupport.download(root, "订单出库", "OB2612140002");
		// The server's box already holds one of the order's two bags; one more scanned by barcode fills it.
		assertTrue(AppTestSupport.texts(root).contains("2/1"));
		OutBoundTestSupport.tap(root, "详情箱");
		OutBoundTestSupport.tap(OutBoundTestSupport.dialog(), "出库");
		OutBoundTestSupport.tap(root, "箱SKU");
		OutBoundTestSupport.scan(activity, "6901234567925");
		assertTrue(AppTestSupport.texts(root).contains("2/2"));
	}

	@Test
	public void aBarcodeScanWithTheQuantityClearedAsksForTheQuantity() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		OutBoundTestSupport.download(root, "订单出库", "OB2612140002");
		OutBoundTestSupport.tap(root, "详情箱");
		OutBoundTestSupport.tap(OutBoundTestSupport.dialog(), "出库");
		OutBoundTestSupport.tap(root, "箱SKU");
		// The quantity field is emptied before the scan: nothing is packed and the screen asks for the quantity.
		((android.widget.EditText) root.findViewById(R.id.scan_et_num)).setText("");
		OutBoundTestSupport.scan(activity, "6901234567925");
		OutBoundTestSupport.run(500);
		assertTrue(AppTestSupport.texts(OutBoundTestSupport.dialog()).contains("请检查扫描数量"));
		assertFalse(AppTestSupport.texts(root).contains("2/2"));
	}

	@Test
	public void anOrderTheServerListsWithoutAStatusIsShown() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		AppTestSupport.serveWith(tmp.newFolder("wms"), "api/outboundOrder/list", "{\"currentPage\":1,\"data\":[{\"id\":\"oo-1\",\"code\":\"OB2612140001\","
				+ "\"sourceOrderCode\":\"SO2612140001\",\"created\":\"2026-12-14 08:10:00\",\"modified\":\"2026-12-14 08:10:00.0\",\"qty\":2,\"operateQty\":0,"
				+ "\"fromWarehouseCode\":\"W01\",\"toWarehouseId\":\"w2\",\"toWarehouseCode\":\"W02\",\"toWarehouseName\":\"二号仓\"}]}");
		OutBoundTestSupport.tap(root, "订单出库");
		OutBoundTestSupport.tap(root, "搜索");
		assertTrue(AppTestSupport.texts(root).contains("来源单号：SO2612140001"));
	}

	@Test
	public void newBoxTakesTheGeneratedCodeAndTheChosenExpressCompany() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		OutBoundTestSupport.download(root, "订单出库", "OB2612140001");
		OutBoundTestSupport.tap(root, "详情箱");
		// The new box is named by the server's rule for this order and opens straight on the express company choice.
		OutBoundTestSupport.tapId(OutBoundTestSupport.dialog(), R.id.new_case);
		OutBoundTestSupport.run(1000);
		assertEquals("{\"orderType\":\"OT\",\"orderCode\":\"OB2612140001\",\"fromWarehouseCode\":\"W01\",\"toWarehouseCode\":\"W02\"}",
				OutBoundTestSupport.body("api/caze/customrule/createCazeCode"));
		assertTrue(AppTestSupport.texts(root).contains("箱号：OTW01W020001"));
		OutBoundTestSupport.tapRow(OutBoundTestSupport.dialog(), "1.顺丰速运");
		OutBoundTestSupport.run(500);
		assertEquals("{\"cazeId\":\"cz-1\",\"expressCompanyId\":\"ec-1\",\"shippingOrderNo\":\"\"}",
				OutBoundTestSupport.body("api/caze/update-express"));
		assertTrue(AppTestSupport.texts(root).contains("顺丰速运"));
	}

	@Test
	public void anAuditedBoxPrintsTheOrderSlipOnThePrintService() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		// The server has audited the order's box already.
		AppTestSupport.serveWith(tmp.newFolder("wms"), "api/caze/list", "{\"data\":[{\"id\":\"cz-1\",\"code\":\"OTW01W020001\",\"name\":\"OTW01W020001\","
				+ "\"orderId\":\"oo-1\",\"orderCode\":\"OB2612140001\",\"imei\":\"" + OutBoundTestSupport.SERIAL + "\",\"outboundQty\":\"1\","
				+ "\"expressCompanyId\":\"ec-1\",\"expressCompanyName\":\"顺丰速运\",\"shippingOrderNo\":\"SF1000000001\",\"isConfirm\":true}]}");
		// The print service address and the order-slip printer, as the settings screens keep them.
		LoginHelper.savePrintUrl(activity, Config.apiUrl + "api/print-service/");
		OutBoundSettingHelper.saveOutBoundPrintName(activity, "一号仓出库单打印机");
		OutBoundTestSupport.download(root, "订单出库", "OB2612140001");
		OutBoundTestSupport.tap(root, "详情箱");
		OutBoundTestSupport.tap(OutBoundTestSupport.dialog(), "出库");

		OutBoundTestSupport.tapId(root, R.id.out_bound_case_print);
		OutBoundTestSupport.confirm();
		OutBoundTestSupport.run(1500);
		assertEquals("{\"cazeId\":\"cz-1\"}", OutBoundTestSupport.body("api/ur/getOutboundOrderCazeExpressInfo"));
		// The slip joins the order (its destination), the box and its lines.
		String body = OutBoundTestSupport.body("api/print-service/print");
		assertTrue(body, body.startsWith("{\"selectPrinter\":\"一号仓出库单打印机\",\"reportModel\":\"UR门店按单出库单打印模板\""));
		assertTrue(body, body.contains("\\\"Barcode\\\":\\\"6901234567892\\\"") && body.contains("\\\"ToWarehouseName\\\":\\\"二号仓\\\""));
		assertTrue(AppTestSupport.texts(OutBoundTestSupport.dialog()).contains("打印成功"));
	}

	@Test
	public void theReadTagsListRecreatedByTheFrameworkShowsTheBoxsTags() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		OutBoundTestSupport.download(root, "订单出库", "OB2612140001");
		OutBoundTestSupport.tap(root, "详情箱");
		OutBoundTestSupport.tap(OutBoundTestSupport.dialog(), "出库");
		OutBoundTestSupport.tap(root, "箱RFID");
		RFIDReader.feedTag(EPC, null, -40);
		OutBoundTestSupport.tapId(root, R.id.iv_close_open);
		OutBoundTestSupport.tapId(root, R.id.iv_close_open);
		OutBoundTestSupport.run(1000);
		OutBoundTestSupport.tapId(root, R.id.btn_scan_result);
		// A recreate or process restore builds the screen anew by its empty constructor, with the arguments it saved.
		Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		AppTestSupport.recreate(activity, shown);
		OutBoundTestSupport.run(500);
		assertTrue(AppTestSupport.texts(root).contains(EPC));
	}

	@Test
	public void theReviewSkuScreenRecreatedByTheFrameworkShowsTheOrdersLines() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		OutBoundTestSupport.download(root, "订单出库", "OB2612140001");
		// The order list opens the review for orders of type 5; here it is opened on the downloaded order.
		OutOrder order = OutBoundActivity.outBoundBusiness.getOutOrderByCode("OB2612140001");
		BaseFragment.add(activity, new OutBoundReviewDetailsFragment((OutBoundOrderFragment) null, order), true);
		OutBoundTestSupport.run(500);
		OutBoundTestSupport.tapId(root, R.id.out_bound_review_sku);
		// A recreate or process restore builds the screen anew by its empty constructor, with the arguments it saved.
		Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		AppTestSupport.recreate(activity, shown);
		OutBoundTestSupport.run(500);
		assertTrue(AppTestSupport.texts(root).contains("6901234567892"));
	}

	@Test
	public void reviewFromTheListsSlideMenuKeepsTheOrder() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		OutBoundTestSupport.download(root, "订单出库", "OB2612140001");
		OutBoundTestSupport.tapId(root, R.id.out_bound_order_details_back);
		OutBoundTestSupport.tapId(root, R.id.order_audit);
		OutBoundTestSupport.confirm();
		OutBoundTestSupport.run(800);
		assertTrue(AppTestSupport.texts(root).contains("SO2612140001"));
	}

	@Test
	public void aBoxOfAnotherDeviceRebindsThenOpensTheAskedRead() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		File wms = serveTheBoxAsAnotherDevices();
		OutBoundTestSupport.download(root, "订单出库", "OB2612140001");
		OutBoundTestSupport.tap(root, "详情箱");
		OutBoundTestSupport.tap(OutBoundTestSupport.dialog(), "出库");
		OutBoundTestSupport.tap(root, "箱RFID");
		listTheBoxAsThisDevices(wms);
		OutBoundTestSupport.tapId(OutBoundTestSupport.dialog(), R.id.default_if_dialog_affirm);
		OutBoundTestSupport.run(1000);
		assertFalse(OutBoundTestSupport.paths().contains("api/outboundOrder/oo-1/cz-1/detail/delete"));
		assertTrue(root.findViewById(R.id.iv_close_open) != null);
	}

	/**
	 * Downloads the order, opens its box and then the tag and barcode pairing over it, as the box screen does on a read
	 * for orders of the other types; returns the box screen.
	 */
	private Fragment openThePairing(OutBoundActivity activity, View root) throws Exception {
		OutBoundTestSupport.download(root, "订单出库", "OB2612140001");
		OutBoundTestSupport.tap(root, "详情箱");
		OutBoundTestSupport.tap(OutBoundTestSupport.dialog(), "出库");
		Fragment box = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		OutOrder order = OutBoundActivity.outBoundBusiness.getOutOrderByCode("OB2612140001");
		BaseFragment.add(activity, new OutBoundCaseRFIDAndBarcodeToBarcodeFragment((OutBoundOrderBoxCaseDetailsFragment) box, order,
				OutBoundActivity.outBoundBusiness.findOutCaseByOutOrderId(order.getId()).get(0)), true);
		OutBoundTestSupport.run(1000);
		return box;
	}

	@Test
	public void backFromTheTagAndBarcodePairingWithNothingPairedReturnsToTheBox() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		Fragment box = openThePairing(activity, root);
		OutBoundTestSupport.tapId(root, R.id.out_bound_order_rfid_back);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) == box);
	}

	@Test
	public void aPairRemovedWhileTheNextBarcodeIsScannedIsThePairRemoved() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		// The bag's barcode is one with unique codes, so it pairs with a tag.
		AppTestSupport.serveWith(tmp.newFolder("wms"), "api/sku/find-particular-by-multi-barcode/6901234567892",
				"[{\"id\":\"sku-1\",\"barcode\":\"6901234567892\",\"multiBarcode\":\"6901234567892\",\"skuName\":\"棉质T恤 白 M\",\"enableUniqueCode\":true}]");
		openThePairing(activity, root);
		EditText barcode = root.findViewById(R.id.scan_et_sku);
		barcode.setText("6901234567892");
		barcode.onEditorAction(EditorInfo.IME_ACTION_SEND);
		OutBoundTestSupport.run(800);
		OutBoundTestSupport.tapId(root, R.id.epc_scan);
		RFIDReader.feedTag(EPC, null, -40);
		OutBoundTestSupport.run(1000);
		assertTrue(AppTestSupport.texts(root).contains(EPC));

		// The pair is long-pressed for removal; the next barcode is scanned before the removal is confirmed.
		RecyclerView pairs = (RecyclerView) ((ViewGroup) root.findViewById(R.id.epc_details)).getChildAt(0);
		pairs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_btn).performLongClick();
		View removal = OutBoundTestSupport.dialog();
		barcode.setText("6901234567892");
		barcode.onEditorAction(EditorInfo.IME_ACTION_SEND);
		OutBoundTestSupport.run(800);
		OutBoundTestSupport.tapId(removal, R.id.default_if_dialog_affirm);
		assertFalse(AppTestSupport.texts(root).contains(EPC));
		assertEquals(1, pairs.getAdapter().getItemCount());
	}

	@Test
	public void auditingABoxOfAnotherDeviceRebindsThenAuditsIt() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		File wms = serveTheBoxAsAnotherDevices();
		OutBoundTestSupport.download(root, "订单出库", "OB2612140001");
		OutBoundTestSupport.tap(root, "详情箱");
		OutBoundTestSupport.dialog().findViewById(R.id.out_bound_item).performLongClick();
		OutBoundTestSupport.tapId(OutBoundTestSupport.dialog(), R.id.out_bound_order_case_dialog_audit);
		OutBoundTestSupport.run(1000);
		listTheBoxAsThisDevices(wms);
		OutBoundTestSupport.tapId(OutBoundTestSupport.dialog(), R.id.default_if_dialog_affirm);
		OutBoundTestSupport.run(1000);
		assertFalse(OutBoundTestSupport.paths().contains("api/outboundOrder/oo-1/cz-1/detail/delete"));
		assertTrue(OutBoundTestSupport.paths().contains("api/outboundOrder/confirm/caze"));
	}

	@Test
	public void moreNoDetailsOrdersOfAScanAreAskedWithItsCodeAgainAfterAnEmptyPage() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		// The server's first page has an order it lists without a status.
		File wms = tmp.newFolder("wms");
		AppTestSupport.serveWith(wms, "api/outboundOrder/list", "{\"currentPage\":1,\"data\":[{\"id\":\"oo-2\",\"code\":\"OB2612140002\","
				+ "\"sourceOrderCode\":\"SO2612140002\",\"qty\":0,\"operateQty\":0,\"fromWarehouseCode\":\"W01\",\"toWarehouseCode\":\"W02\"}]}");
		BaseFragment.add(activity, new OutBoundNoDetailsSearchFragment(null), true);
		OutBoundTestSupport.run(500);
		OutBoundTestSupport.scan(activity, "SO2612140002");
		// The server has no second page: the list's last row asks for it, then asks for it again.
		Files.write(new File(wms, "api/outboundOrder/list.json").toPath(), "{\"currentPage\":2,\"data\":[]}".getBytes("UTF-8"));
		ListView orders = root.findViewById(R.id.lv_orders);
		OutBoundTestSupport.tap(orders.getAdapter().getView(orders.getCount() - 1, null, orders), "查看更多");
		OutBoundTestSupport.run(800);
		OutBoundTestSupport.tap(orders.getAdapter().getView(orders.getCount() - 1, null, orders), "查看更多");
		OutBoundTestSupport.run(800);
		assertEquals(3, Collections.frequency(OutBoundTestSupport.paths(), "api/outboundOrder/list"));
		String body = OutBoundTestSupport.body("api/outboundOrder/list");
		assertTrue(body, body.contains("\"currentPage\":2") && body.contains("\"sourceOrderCode\":\"SO2612140002%\""));
	}

	@Test
	public void aNoOrderReviewWithARefusedBoxLeavesTheOrderOpen() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		// An order without lines packed in two boxes; the server accepts the first box and refuses the second.
		AppTestSupport.serveWith(tmp.newFolder("wms"), "api/outboundOrder/confirm/caze", "true");
		saveOrder("2", 2, "cz-1", "cz-2");
		BaseAppActivity.requestManager = new RequestManager(activity) {
			@Override
			public void confirmOutBoundCaze(String orderId, String cazeId, RequestCallback callback) {
				if ("cz-2".equals(cazeId)) {
					BaseResponse refused = new BaseResponse();
					refused.setMessage("箱未封箱");
					callback.onRequestError(refused);
				} else {
					super.confirmOutBoundCaze(orderId, cazeId, callback);
				}
			}
		};
		BaseFragment.add(activity, new OutBoundNoOrderFragment(0), true);
		OutBoundTestSupport.run(500);
		OutBoundTestSupport.tapId(root, R.id.order_audit);
		OutBoundTestSupport.confirm();
		OutBoundTestSupport.run(800);
		assertTrue(OutBoundTestSupport.paths().contains("api/outboundOrder/confirm/caze"));
		assertFalse("已完成".equals(OutBoundActivity.outBoundBusiness.getOutOrderByCode("OB2612140002").getStatus()));
	}

	@Test
	public void aPreloadedOrderRecreatedByTheFrameworkShowsTheOrder() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		saveOrder("15", 2, "cz-1");
		BaseFragment.add(activity, new OutPreloadedOrderFrg(), true);
		OutBoundTestSupport.tapRow(root, "SO2612140002");
		// A recreate or process restore builds the screen anew by its empty constructor, with the arguments it saved.
		Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		AppTestSupport.recreate(activity, shown);
		OutBoundTestSupport.run(500);
		assertTrue(AppTestSupport.texts(root).contains("OB2612140002"));
	}

	@Test
	public void twoZhiHeOrdersReviewedTogetherEachKeepTheirPostbackPolling() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		// The server's postback of the first order reviewed is still running.
		File wms = tmp.newFolder("wms");
		AppTestSupport.serveWith(wms, "api/outboundOrder/oo-1/confirm", "{}");
		File postback = new File(wms, "api/orderPostback/outboundConfirm/list.json");
		postback.getParentFile().mkdirs();
		Files.write(postback.toPath(), "{\"data\":[{\"id\":\"pb-1\",\"postbackStatusCode\":\"PROCESSING\"}]}".getBytes("UTF-8"));
		saveOrder("17", 1, "cz-1");
		saveOrder("17", 2, "cz-2");
		BaseFragment.add(activity, new ZhiHeOutBoundOrderFragment(), true);
		OutBoundTestSupport.run(800);
		ListView orders = root.findViewById(R.id.out_bound_order_back_lv);
		OutBoundTestSupport.tapId(orders.getAdapter().getView(0, null, orders), R.id.order_audit);
		OutBoundTestSupport.confirm();
		OutBoundTestSupport.run(1000);
		// The second order's review is answered done at once; the first order's next poll, 10 s on, is answered so too.
		Files.write(postback.toPath(), "{\"data\":[{\"id\":\"pb-1\",\"postbackStatusCode\":\"SUCCESS\"}]}".getBytes("UTF-8"));
		OutBoundTestSupport.tapId(orders.getAdapter().getView(1, null, orders), R.id.order_audit);
		OutBoundTestSupport.confirm();
		OutBoundTestSupport.run(10000);
		assertEquals("2", OutBoundActivity.outBoundBusiness.getOutOrderByCode("OB2612140001").getReviewState());
		assertEquals("2", OutBoundActivity.outBoundBusiness.getOutOrderByCode("OB2612140002").getReviewState());
	}

	/** Stores order OB261214000n (of the stand-in) of the type, fully packed in boxes of the codes, as its screens keep a downloaded one. */
	private static void saveOrder(String type, int n, String... boxes) {
		OutOrder order = new OutOrder();
		order.setOrderId("oo-" + n);
		order.setOrderName("OB261214000" + n);
		order.setSourceOrderCode("SO261214000" + n);
		order.setOrderType(type);
		order.setShopName("W01");
		order.setToWarehouseName("二号仓");
		order.setQty(2);
		order.setOperQty(2);
		order.setReviewState("0");
		order.setCreateTime("2026-12-14 08:10:00");
		order.setStatus("新单");
		OutBoundActivity.outBoundBusiness.saveOutOrder(order);
		for (String box : boxes) {
			OutCase outCase = new OutCase();
			outCase.setOutOrderId(order.getId());
			outCase.setCaseId(box);
			outCase.setCaseName(box);
			outCase.setStatus("新单");
			OutBoundActivity.outBoundBusiness.saveOutCase(outCase);
		}
	}

	/** Serves the shipped data with its box bound to another device, and an answer to the rebind; returns the folder served. */
	private File serveTheBoxAsAnotherDevices() throws Exception {
		File wms = tmp.newFolder("wms");
		String boxes = new String(Files.readAllBytes(Paths.get("stubs/wms-data/api/caze/list.json")), "UTF-8");
		AppTestSupport.serveWith(wms, "api/caze/list", boxes.replace(OutBoundTestSupport.SERIAL, "TC20SN0002"));
		Files.write(new File(wms, "api/caze/update-record.json").toPath(), "{}".getBytes("UTF-8"));
		return wms;
	}

	/** Rebinding asks the server to bind the box to this device; from then on it lists the box so. */
	private static void listTheBoxAsThisDevices(File wms) throws Exception {
		Files.copy(Paths.get("stubs/wms-data/api/caze/list.json"), new File(wms, "api/caze/list.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
