/*
 * Robolectric tests open the outbound activity through OutBoundTestSupport and check its menu
 * labels, the printer settings dialog, the menu after returning from a job, and the power setting
 * a job opens with. The WMS stub server is stopped after each test.
 */
package com.pelsatra.app.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.stub.wms.WmsStubServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The outbound menu opened from the main tile, and its printer settings. */
@RunWith(RobolectricTestRunner.class)
public class OutBoundMenuTest {

	@After
	public void stopServer() {
		WmsStubServer.stop();
	}

	@Test
	public void menuOffersItsJobsAndPrinterSettingsStoreTheChosenPrinters() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		assertTrue(AppTestSupport.texts(root).containsAll(Arrays.asList("出库(一号仓)", "订单出库", "其他单出库")));

		// Without a print service address the screen says so and asks nothing.
		OutBoundTestSupport.tap(root, "设置");
		assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先维护打印地址"));
		// paths() holds the request paths the app has sent, so no path containing "printers" means
		// the screen asked the service nothing.
		assertFalse(OutBoundTestSupport.paths().toString().contains("printers"));

		// With one, it lists the service's printers; a tapped printer becomes the order-slip printer.
		OutBoundTestSupport.tapId(root, R.id.out_bound_print_setting_back);
		// Pointing the print address at the stub's print-service path makes the next tap of 设置
		// fetch the printer list from the stub.
		LoginHelper.savePrintUrl(activity, Config.apiUrl + "api/print-service/");
		OutBoundTestSupport.tap(root, "设置");
		OutBoundTestSupport.tapRow(root, "一号仓箱贴打印机");
		OutBoundTestSupport.tapId(OutBoundTestSupport.dialog(), R.id.out_bound_print_setting_dialog_out);
		assertEquals("一号仓箱贴打印机", OutBoundSettingHelper.getOutBoundPrintName(activity));
		assertEquals("一号仓箱贴打印机", ((TextView) root.findViewById(R.id.out_bound_print_setting_order)).getText().toString());
	}

	@Test
	public void backFromAJobTheMenuShowsEachJobOnce() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		View root = activity.getWindow().getDecorView();
		OutBoundTestSupport.tap(root, "其他单出库");
		OutBoundTestSupport.tapId(root, R.id.out_bound_order_back);
		// The menu has two jobs (订单出库 and 其他单出库), so a count of 2 shows that returning from a job
		// did not add the rows again.
		assertEquals(2, ((RecyclerView) root.findViewById(R.id.outbound_layout_recycler)).getAdapter().getItemCount());
	}

	@Test
	public void aSinglePowerInThePowerListIsThePowerAJobOpensWith() throws Exception {
		OutBoundActivity activity = OutBoundTestSupport.openOutBound();
		SettingHelper.saveDeliveryPower_s(activity, "20");
		OutBoundTestSupport.tap(activity.getWindow().getDecorView(), "订单出库");
		// With "20" as the only entry in the power list, opening a job leaves both stored powers
		// at "20".
		assertEquals("20", SettingHelper.getDeliveryPower(activity));
		assertEquals("20", SettingHelper.getDeliveryPower_s(activity));
	}
}
