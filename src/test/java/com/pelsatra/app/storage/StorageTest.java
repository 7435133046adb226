/*
 * Robolectric tests that drive the locator screens of StorageActivity against WmsStubServer.
 * Before each test the user logs in, the shop's local tree and product file are cleared, and the
 * screen is opened from its main tile. The helpers let looper time pass, tap views by their
 * visible text, type into a field and press a labelled button, answer the latest alert dialog, and
 * look up the last request recorded for a path. Tests that skip the import seed the local database
 * through localTree. Each test then checks request bodies or methods and what the top fragment
 * lists.
 */
package com.pelsatra.app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.extend.util.SecondClickUtils;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.MainActivity;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.StorageLocator;
import com.pelsatra.persistence.entity.StorageOperation;
import com.pelsatra.persistence.entity.StorageProd;
import com.pelsatra.persistence.entity.StorageRack;
import com.pelsatra.persistence.entity.StorageWarehouse;
import com.pelsatra.stub.wms.WmsStubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * 库位管理 over the stand-in's data (stubs/wms-data/api/shop-warehouse/..., warehouseSku, stock): the shop W01 holds
 * warehouse A, rack A-01, locators A-01-01 (product P10010101) and A-01-02.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	/**
	 * Saved as the warehouse name at login in openStorage, and passed as the shop code to every
	 * local query, delete and seeded entity.
	 */
	private static final String SHOP = "W01";

	/**
	 * A new instance is opened in each openStorage, so no screen state carries from one test to
	 * the next.
	 */
	private StorageActivity storage;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The order matters: login starts the server, the drain lets background work queued so far
	 * finish, and only then are the shop's rows deleted and the screen opened.
	 */
	@Before
	public void openStorage() throws Exception {
		MainActivity main = AppTestSupport.startServerAndLogIn();
		// Queued database work from login could otherwise run after the deletes below and refill
		// or alter the rows.
		drainDatabaseWork();
		Context context = RuntimeEnvironment.getApplication();
		// The shop the storage screens key their data and the warehouse-list path by.
		LoginHelper.saveWareHouseName(context, SHOP);
		StorageBusiness business = BaseAppActivity.storageBusiness;
		// Clears the shop's local warehouse tree and its product file, so each test sees only what
		// it imports or seeds itself.
		business.deleteStorage(SHOP);
		business.deleteStorageProdFileByWarehouse(SHOP);
		business.updateStorageOperationByShopCode(SHOP, "1");
		// The double-tap guard keeps the last tap's time across tests, while each test's clock starts again.
		ReflectionHelpers.setStaticField(SecondClickUtils.class, "lastClickTime", 0L);
		// The tile text is tapped on MainActivity, and the activity it asks for is then started
		// and kept as the screen under test.
		storage = AppTestSupport.start(AppTestSupport.tapMainTile(main, "库位管理"), StorageActivity.class);
	}

	@After
	public void stopServer() {
		// startServerAndLogIn starts the server again in each openStorage, so it is stopped after
		// every test.
		WmsStubServer.stop();
	}

	/**
	 * Every helper reads views through this call, so after a fragment is pushed or popped they act
	 * on the new top screen.
	 */
	private Fragment top() {
		return storage.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/**
	 * Lets the stand-in answer and the screens' delayed steps run: the looper's clock (which the app's clock follows
	 * here) moves on by 100 ms for each 20 ms of waiting.
	 */
	private static void settle(long ms) {
		// The loop runs once per started 100 ms. settle(600) runs 6 rounds (120 ms of real
		// waiting, 600 ms of looper time), settle(150) runs 2 rounds (200 ms of looper time), and
		// settle(0) runs none.
		for (long t = 0; t < ms; t += 100) {
			AppTestSupport.idle(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Taps the view showing the text on the screen on top, as a person would: not within the double-tap guard's 500 ms. */
	private void tap(String text) {
		// The 600 ms before the tap keeps it more than 500 ms after the previous tap, so the guard
		// does not drop it. The 300 ms after the tap lets the screen respond.
		settle(600);
		AppTestSupport.tap(top().getView(), text);
		settle(300);
	}

	/**
	 * The field is looked up in the top fragment's view, and then the button with the given label
	 * is tapped with the same spacing as tap.
	 */
	private void type(int editId, String text, String button) {
		((EditText) top().getView().findViewById(editId)).setText(text);
		tap(button);
	}

	/** Waits until the local database work the screens handed to the background is done. */
	private static void drainDatabaseWork() throws InterruptedException {
		// The latch opens only once the business executor runs this task, so tasks that executor
		// runs before it have finished. await has no timeout.
		CountDownLatch done = new CountDownLatch(1);
		BaseAppActivity.storageBusiness.execute(done::countDown);
		done.await();
	}

	private List<String> texts() {
		return AppTestSupport.texts(top().getView());
	}

	/** Taps the answer in the dialog on top. */
	private void answer(String button) {
		settle(300);
		AppTestSupport.tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), button);
		settle(1000);
	}

	/**
	 * Paths are compared exactly, with no leading slash, and the last matching request wins. The
	 * failure message gives how many requests were recorded in all.
	 */
	private WmsStubServer.RecordedRequest request(String path) {
		WmsStubServer.RecordedRequest found = null;
		for (WmsStubServer.RecordedRequest r : WmsStubServer.requests()) {
			if (r.path.equals(path)) {
				found = r;
			}
		}
		assertNotNull("no request to " + path + " among " + WmsStubServer.requests().size(), found);
		return found;
	}

	/** The local tree as the import leaves it: A / A-01 / A-01-01 (P10010101), A-01-02. */
	private void localTree() {
		// The ids match what the import tests see from the server (sw-1, sh-1, pl-1, pl-2). Each
		// child is linked through its parent's getId(), and the entities are saved parent first.
		StorageWarehouse warehouse = new StorageWarehouse();
		warehouse.setShopCode(SHOP);
		warehouse.setWarehouseName("A");
		warehouse.setWarehouseId("sw-1");
		warehouse.setIsWarehouse("0");
		StorageRack rack = new StorageRack();
		rack.setStorageWarehouseId(warehouse.getId());
		rack.setShopCode(SHOP);
		rack.setRackName("A-01");
		rack.setRackId("sh-1");
		// Only pl-1 gets a product, which gives the per-locator counts （1） and （0） that the tests
		// expect.
		StorageLocator[] locators = {locator(rack, "A-01-01", "pl-1"), locator(rack, "A-01-02", "pl-2")};
		StorageProd prod = new StorageProd();
		prod.setStorageLocatorId(locators[0].getId());
		prod.setShopCode(SHOP);
		prod.setLocatorName("A-01-01");
		prod.setLocatorId("pl-1");
		prod.setProdCode("P10010101");
		StorageBusiness business = BaseAppActivity.storageBusiness;
		business.saveStorageWarehouse(warehouse);
		business.saveStorageRacks(Arrays.asList(rack));
		business.saveStorageLocators(Arrays.asList(locators));
		business.saveStorageProds(Arrays.asList(prod));
	}

	/**
	 * Links the locator to the rack through the rack's getId(), in the same way localTree links
	 * rack and product.
	 */
	private static StorageLocator locator(StorageRack rack, String name, String id) {
		StorageLocator locator = new StorageLocator();
		locator.setStorageRackId(rack.getId());
		locator.setShopCode(SHOP);
		locator.setLocatorName(name);
		locator.setLocatorId(id);
		return locator;
	}

	@Test
	public void menuOpensEachScreen() throws Exception {
		// Each pair is a menu label and the simple class name of the fragment it must push.
		// Popping returns to the menu before the next label is tapped.
		String[][] tiles = {{"商品下载", "StorageBindDownloadFragment"}, {"库位绑定", "StorageBindFragment"},
				{"库位查找", "StorageSearchFragment"}, {"库位移位", "StorageMoveFragment"}};
		for (String[] tile : tiles) {
			tap(tile[0]);
			assertEquals(tile[1], top().getClass().getSimpleName());
			storage.getSupportFragmentManager().popBackStackImmediate();
			settle(100);
		}
	}

	@Test
	public void importFetchesTheTreeAndListsIt() throws Exception {
		// The import walks the tree level by level. The shelf list is asked for with the warehouse
		// id sw-1 from the first reply, and the place list with the shelf id sh-1.
		tap("库位绑定");
		tap("导入");
		answer("是");
		assertTrue(request("api/shop-warehouse/shelf/list").body.contains("\"shopWarhouseIds\":[\"sw-1\"]"));
		assertTrue(request("api/shop-warehouse/place/list").body.contains("\"shelfIds\":[\"sh-1\"]"));
		answer("确认");
		assertTrue(texts().toString(), texts().contains("仓库：A"));
		tap("仓库：A");
		tap("A-01");
		// Each locator label carries its product count in full-width parentheses, here 1 for
		// A-01-01 and 0 for A-01-02.
		assertTrue(texts().toString(), texts().containsAll(Arrays.asList("A-01-01（1）", "A-01-02（0）")));
		tap("A-01-01（1）");
		assertTrue(texts().toString(), texts().contains("P10010101"));
	}

	@Test
	public void aProductBoundToALocatorIsUploaded() throws Exception {
		localTree();
		tap("库位绑定");
		type(R.id.storage_warehouse_name, "A-01-02", "仓库名称");
		assertEquals("StorageProdFragment", top().getClass().getSimpleName());
		type(R.id.storage_prod_prod_name, "PC202400238", "商品名称");
		// The binding is saved in the background, so it must be done before the screen is left and
		// the upload reads it.
		drainDatabaseWork();
		storage.getSupportFragmentManager().popBackStackImmediate();
		settle(100);
		tap("上传");
		settle(1000);
		assertEquals("{\"shopCode\":\"W01\",\"placeId\":\"pl-2\",\"productCodes\":[\"PC2024002\"]}",
				request("api/shop-warehouse/create/place-product").body);
	}

	@Test
	public void aMovedProductIsUploadedWithItsOldLocator() throws Exception {
		localTree();
		tap("库位移位");
		type(R.id.storage_move_prod_edit, "P1001010101", "移位商品");
		type(R.id.storage_move_locator_edit, "A-01-02", "移位库位");
		drainDatabaseWork();
		List<StorageOperation> pending = BaseAppActivity.storageBusiness.findStorageOperationByShopCodeAndIsUpLoadAndError(SHOP, "0");
		assertEquals(1, pending.size());
		assertEquals("1", pending.get(0).getProdType());
		storage.getSupportFragmentManager().popBackStackImmediate();
		tap("库位绑定");
		tap("上传");
		settle(1000);
		WmsStubServer.RecordedRequest update = request("api/shop-warehouse/update/place-product");
		assertEquals("PUT", update.method);
		assertTrue(update.body, update.body.contains("\"placeId\":\"pl-2\""));
		assertTrue(update.body, update.body.contains("\"productCode\":\"P10010101\",\"sourcePlaceId\":\"pl-1\""));
	}

	@Test
	public void skuFileDownloadsAndFindsABarcodeOffline() throws Exception {
		// The update button is clicked directly rather than through tap, so the double-tap guard
		// does not apply. The list request starts at page 1 for warehouse w1.
		tap("商品下载");
		top().getView().findViewById(R.id.storage_bind_download_update).performClick();
		settle(1000);
		String body = request("api/warehouseSku/list").body;
		assertTrue(body, body.contains("\"currentPage\":1") && body.contains("\"warehouseId\":\"w1\""));
		// The offline lookup matches the barcode P1001010101M in the downloaded file and shows the
		// product code with its name.
		type(R.id.storage_bind_download_name, "P1001010101M", "绑定下载");
		assertTrue(texts().toString(), texts().contains("P10010101(棉质T恤)"));
	}

	@Test
	public void findShowsTheLocatorAndTheStock() throws Exception {
		localTree();
		tap("库位查找");
		type(R.id.storage_search_edit, "P1001010101", "库位搜索");
		assertTrue(texts().toString(), texts().contains("A-01-01"));
		tap("下载");
		settle(1000);
		assertEquals("{\"warehouseCode\":\"W01\",\"productCodes\":[\"P10010101\"]}", request("api/stock/get/stock").body);
		assertTrue(texts().toString(), texts().containsAll(Arrays.asList("A-01-01", "5")));
	}

	@Test
	public void statementCountsTheProductsPerLocator() throws Exception {
		localTree();
		tap("库位绑定");
		tap("库位报表");
		assertEquals("StorageStatementFragment", top().getClass().getSimpleName());
		// Runs of spaces are collapsed so the check does not depend on how the statement pads its
		// columns. The expected line reads 1 rack, 2 locators, 1 product.
		String shown = texts().toString().replaceAll(" +", " ");
		assertTrue(shown, shown.contains("A-01") && shown.contains("货架：1 库位：2 数量：1"));
	}

	@Test
	public void operationStatementCountsTheNormalAndTheFailedOperations() throws Exception {
		StorageBusiness business = BaseAppActivity.storageBusiness;
		StorageOperation failed = business.createStorageOperationData(storage, "A-01-02", "pl-2", "P10010101", "0");
		failed.setIsError("1");
		business.saveStorageOperations(Arrays.asList(business.createStorageOperationData(storage, "A-01-01", "pl-1", "P10010101", "0"), failed));
		tap("库位绑定");
		tap("操作报表");
		settle(600);
		assertTrue(texts().toString(), texts().contains("成功：1，失败：1"));
	}

	@Test
	public void addingAWarehouseCreatesItOnTheServer() throws Exception {
		tap("库位绑定");
		tap("添加");
		answer("是");
		assertEquals("{\"shopCode\":\"W01\",\"qty\":1,\"type\":\"WAREHOUSE\"}",
				request("api/shop-warehouse/create/shop-warehouse").body);
		assertTrue(BaseAppActivity.storageBusiness.findStorageWarehouseByShopCode(SHOP).size() == 1);
		// and the added warehouse (sw-2) is deleted again
		settle(600);
		// The long click bypasses tap, so the settle(600) before it stands in for the gap that tap
		// would add.
		top().getView().findViewById(R.id.storage_bind_warehouse_name).performLongClick();
		answer("是");
		assertEquals("DELETE", request("api/shop-warehouse/delete-by/sw-2").method);
		assertTrue(BaseAppActivity.storageBusiness.findStorageWarehouseByShopCode(SHOP).isEmpty());
	}

	@Test
	public void aProductTakenOffItsLocatorIsDeletedOnUpload() throws Exception {
		localTree();
		tap("库位绑定");
		type(R.id.storage_warehouse_name, "A-01-01", "仓库名称");
		assertTrue(texts().toString(), texts().contains("P10010101"));
		settle(600);
		top().getView().findViewById(R.id.storage_prod_item_delete).performClick();
		answer("是");
		drainDatabaseWork();
		assertTrue(texts().toString(), !texts().contains("P10010101"));
		storage.getSupportFragmentManager().popBackStackImmediate();
		settle(100);
		tap("上传");
		settle(1000);
		assertEquals("{\"placeId\":\"pl-1\",\"productCode\":\"P10010101\"}", request("api/shop-warehouse/place-product/delete").body);
		assertTrue(BaseAppActivity.storageBusiness.findStorageOperationByShopCodeAndIsUpLoadAndError(SHOP, "0").isEmpty());
	}

	@Test
	public void aRackAndThenItsWarehouseAreDeletedOnTheServer() throws Exception {
		localTree();
		tap("库位绑定");
		tap("仓库：A");
		settle(600);
		top().getView().findViewById(R.id.storage_rack_item).performLongClick();
		answer("是");
		assertEquals("DELETE", request("api/shop-warehouse/shelf/delete/sh-1").method);
		assertTrue(texts().toString(), !texts().contains("A-01"));

		storage.getSupportFragmentManager().popBackStackImmediate();
		settle(600);
		top().getView().findViewById(R.id.storage_bind_warehouse_name).performLongClick();
		answer("是");
		assertEquals("DELETE", request("api/shop-warehouse/delete-by/sw-1").method);
		assertTrue(BaseAppActivity.storageBusiness.findStorageWarehouseByShopCode(SHOP).isEmpty());
	}

	@Test
	public void anImportRepeatedAfterAFailedOneSavesTheTreeOnce() throws Exception {
		File data = tmp.newFolder("wms");
		Path places = data.toPath().resolve("api/shop-warehouse/place/list.json");
		AppTestSupport.serveWith(data, "api/shop-warehouse/place/list", "{}");
		// the stand-in can't answer the locators the first time
		Files.delete(places);
		tap("库位绑定");
		tap("导入");
		answer("是");
		// Only asserts that the place list was asked for before the error dialog is dismissed.
		request("api/shop-warehouse/place/list");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Restoring the place list lets the second import complete. The check that follows expects
		// one warehouse, not the partial one plus the full one.
		Files.copy(Paths.get("stubs/wms-data/api/shop-warehouse/place/list.json"), places);
		tap("导入");
		answer("是");
		answer("确认");
		assertEquals(1, BaseAppActivity.storageBusiness.findStorageWarehouseByShopCode(SHOP).size());
		tap("仓库：A");
		tap("A-01");
		assertTrue(texts().toString(), texts().containsAll(Arrays.asList("A-01-01（1）", "A-01-02（0）")));
	}

	@Test
	public void closingAfterAnUnknownLocatorWasEnteredKeepsTheScreen() throws Exception {
		localTree();
		tap("库位绑定");
		type(R.id.storage_warehouse_name, "A-01-01", "仓库名称");
		tap("库位名称");
		EditText locator = (EditText) top().getView().findViewById(R.id.storage_prod_locator_name);
		locator.setText("Z-99-99");
		locator.onEditorAction(EditorInfo.IME_ACTION_SEND);
		settle(300);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tap("关闭");
		assertEquals("StorageProdFragment", top().getClass().getSimpleName());
		assertEquals(1, BaseAppActivity.storageBusiness.findStorageProdByLocatorCode(SHOP, "A-01-01").size());
	}
}
