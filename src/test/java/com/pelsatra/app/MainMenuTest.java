/*
 * Checks what the launcher screen does when it starts and what its menu opens. On start it opens
 * the TC20 reader, registers a barcode receiver and releases it on destroy, keeps the tile gaps
 * over resumes, writes first-run defaults, deletes old stock-take orders and leaves the clock
 * alone when offline; each tile opens its module. Most tests start from
 * AppTestSupport.startServerAndLogIn. The first-run test starts the server by hand so the
 * first-run flag is never set to "2". stopServer ends the static server after every test.
 */
package com.pelsatra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.introduce.IntroduceActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.scan.ScanServiceControl;
import com.pelsatra.scan.bm.BmTC20Reader;
import com.pelsatra.scan.ybx.BarcodeReceiver;
import com.pelsatra.stub.wms.WmsStubServer;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * This is the same Robolectric application the activities use, so settings written through
	 * SettingHelper and LoginHelper here are the ones the launcher reads.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void stopServer() {
		// The server is static; stopping it here keeps a server one test started from answering
		// the next test's requests.
		WmsStubServer.stop();
	}

	@Test
	public void startOpensTheTc20Reader() throws Exception {
		// The scan type is set before the launcher starts because its start reads it. The reader
		// is a singleton, so closing it first means isOpened can only be true if this start opened
		// it.
		ScanServiceControl.scanType = 6;
		BmTC20Reader.getInstance().closeReader();
		AppTestSupport.startServerAndLogIn();
		// Gives the start's posted work time to run before the check.
		AppTestSupport.idle(300);
		assertTrue(BmTC20Reader.getInstance().isOpened());
	}

	@Test
	public void aClosedMainScreenStopsTakingScanBroadcasts() throws Exception {
		ScanServiceControl.scanType = 6;
		AppTestSupport.startServerAndLogIn();
		// A second launcher is built after the login's launcher. Counting before and after its
		// destroy makes the check relative: the first launcher's receiver stays registered and
		// does not matter.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		int open = scanReceivers();
		main.pause().stop().destroy();
		assertEquals(open - 1, scanReceivers());
	}

	/**
	 * Counts only the registered receivers that are BarcodeReceiver instances; receivers of any
	 * other type are skipped.
	 */
	private int scanReceivers() {
		int count = 0;
		for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			count += receiver.getBroadcastReceiver() instanceof BarcodeReceiver ? 1 : 0;
		}
		return count;
	}

	@Test
	public void comingBackToTheMainScreenKeepsTheGapsBetweenTiles() throws Exception {
		AppTestSupport.startServerAndLogIn();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Two pause/resume rounds: if a resume added the gap once more, the top decoration height
		// would grow past 1.
		main.pause().resume().pause().resume();
		AppTestSupport.idle(100);
		for (int id : new int[] {R.id.main_layout_data_recycler, R.id.main_layout_setting_recycler}) {
			RecyclerView grid = main.get().findViewById(id);
			assertTrue(grid.getChildCount() > 0);
			// Only the first child is checked, and only its top gap, in both grids.
			assertEquals(1, grid.getLayoutManager().getTopDecorationHeight(grid.getChildAt(0)));
		}
	}

	@Test
	public void firstRunWritesTheDefaultsButKeepsTheStoredServerUrl() throws Exception {
		// startServerAndLogIn is not used, so the first-run flag is never set to "2" and the
		// launcher takes its first-run path over a URL saved beforehand.
		String url = WmsStubServer.start(new File("stubs/wms-data"), 0);
		SettingHelper.saveConfigList(context, url, "");
		Robolectric.buildActivity(MainActivity.class).setup();
		// The joined values are, in order, the receiving, delivery, take stock, binding, check and
		// find goods powers.
		assertEquals("30,30,30,5,12,30", String.join(",", SettingHelper.getReceivingPower(context),
				SettingHelper.getDeliveryPower(context), SettingHelper.getTakeStockPower(context),
				SettingHelper.getBindingPower(context), SettingHelper.getCheckPower(context),
				SettingHelper.getFindGoodsPower(context)));
		assertEquals("DEVICE_ID_PLACEHOLDER_B", SettingHelper.getDeviceId(context));
		assertEquals("1", SettingHelper.getDeviceCode(context));
		// A five-digit code with no leading zero, from 10000 to 99999.
		assertTrue(SettingHelper.getCheckCode(context).matches("[1-9]\\d{4}"));
		assertEquals("1", SettingHelper.getFirstTimeLogin(context));
		// The saved URL survives the defaults, both in the settings and in Config.apiUrl.
		assertEquals(url, SettingHelper.getUrl(context));
		assertEquals(url, Config.apiUrl);
	}

	@Test
	public void startDeletesOrdersOlderThanTheKeepDays() throws Exception {
		AppTestSupport.startServerAndLogIn();
		// One order is created far more than seven days ago and one is created now; only the old
		// one should go.
		TsOrder old = order("TS-OLD", "2020-01-02 10:00:00");
		TsOrder recent = order("TS-NEW", android.extend.util.DateUtils.getStringDate());
		// The keep days are saved before a second launcher is built, because the deletion happens
		// when the launcher starts.
		LoginHelper.saveDeleteDay(context, "7");
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(BaseAppActivity.takeStockBoundBusiness.getTsOrderByOrderName(old.getOrderName()));
		assertNotNull(BaseAppActivity.takeStockBoundBusiness.getTsOrderByOrderName(recent.getOrderName()));
	}

	/**
	 * Saves through the same business the launcher deletes from and returns the order so its name
	 * can be looked up.
	 */
	private static TsOrder order(String name, String createTime) {
		TsOrder order = new TsOrder();
		order.setOrderName(name);
		order.setTaskName("W01");
		order.setCreateTime(createTime);
		order.setOrderType("TASK");
		order.setTaskType("RFID");
		order.setStatus("OPEN");
		BaseAppActivity.takeStockBoundBusiness.saveTsOrder(order);
		return order;
	}

	@Test
	public void clockCheckWithoutNetworkLeavesTheClockAlone() throws Exception {
		// No network: every outside connection goes to a closed local port and is refused.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		// The proxy properties are JVM-wide, so finally clears them even when an assertion fails;
		// otherwise later tests' connections would go to the refused port.
		try {
			MainActivity main = AppTestSupport.startServerAndLogIn();
			AppTestSupport.idle(1000);
			Intent started;
			// Drains every Intent the launcher started; none of them may open the date settings.
			while ((started = shadowOf(main).getNextStartedActivity()) != null) {
				assertFalse(Settings.ACTION_DATE_SETTINGS.equals(started.getAction()));
			}
			assertFalse(main.isFinishing());
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void eachTileOpensItsModule() throws Exception {
		MainActivity main = AppTestSupport.startServerAndLogIn();
		// Each pair is a tile label and its Activity's class name under com.pelsatra.app.
		String[][] tiles = {{"入库", "inbound.InBoundActivity"}, {"出库", "out.OutBoundActivity"},
				{"盘点", "takestock.TakeStockActivity"}, {"绑定", "binding.BindingActivity"},
				{"检测", "detection.DetectionActivity"}, {"查找", "find.FindActivity"},
				{"次品", "defective.DefectiveActivity"}, {"标签", "label.LabelActivity"},
				{"库位管理", "storage.StorageActivity"}, {"设置", "setting.SettingActivity"},
				{"登录", "login.LoginActivity"}, {"关于", "introduce.IntroduceActivity"}};
		for (String[] tile : tiles) {
			Intent intent = AppTestSupport.tapMainTile(main, tile[0]);
			// The label is the assertion message, so a failure names the tile.
			assertEquals(tile[0], "com.pelsatra.app." + tile[1], intent.getComponent().getClassName());
		}
		// 次品 needs a logged-in user, else it asks for the login.
		Config.setCurrentUser(null);
		// With no current user, the same tile now leads to LoginActivity.
		assertEquals("com.pelsatra.app.login.LoginActivity",
				AppTestSupport.tapMainTile(main, "次品").getComponent().getClassName());
	}

	@Test
	public void aboutShowsTheVersionAndTheContactDefaults() throws Exception {
		MainActivity main = AppTestSupport.startServerAndLogIn();
		IntroduceActivity about = AppTestSupport.start(AppTestSupport.tapMainTile(main, "关于"), IntroduceActivity.class);
		List<String> texts = AppTestSupport.texts(about.getWindow().getDecorView());
		// The version comes from the package manager, so the check follows whatever the manifest
		// declares.
		String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		assertNotNull("the manifest names no versionName", version);
		assertTrue(texts.toString(), texts.contains(version));
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
				"400-000-0000", "http://www.company.example/", "contact@company.example")));
	}

	@Test
	public void theAboutScreenWithItsWebPageOpenSurvivesARecreate() throws Exception {
		MainActivity main = AppTestSupport.startServerAndLogIn();
		ActivityController<IntroduceActivity> about =
				Robolectric.buildActivity(IntroduceActivity.class, AppTestSupport.tapMainTile(main, "关于")).setup();
		// press waits 600 ms on each side of the click, which gets past the double-tap guard and
		// lets the page open.
		AppTestSupport.press(about.get().findViewById(R.id.introduce_url));
		// the system rebuilds the page that shows the address, then the about screen opens again
		about.recreate();
		// Lets the recreated screen finish its posted work before the view is looked up.
		AppTestSupport.idle(300);
		assertNotNull(about.get().findViewById(R.id.introduce_url));
	}
}
