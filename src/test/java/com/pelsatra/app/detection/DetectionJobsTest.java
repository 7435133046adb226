/*
 * Opens the detection menu from the main screen's 检测 tile and tests each job against
 * WmsStubServer, the fed RFIDReader, and Robolectric's shadow dialogs and Bluetooth. Clicks go
 * through a local press that first advances the main looper past the double-tap guard and
 * afterwards idles so replies land. idle keeps advancing both the looper and AppTestSupport until
 * real time has passed, so delayed work and server answers are delivered. Screens are told apart
 * by the class of the last fragment in the support fragment manager. Server answers are changed
 * per test by serving files from a TemporaryFolder. A task written straight into
 * takeStockBoundBusiness is deleted by the test that writes it.
 */
package com.pelsatra.app.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.MainActivity;
import com.pelsatra.app.R;
import com.pelsatra.app.detection.daytakestock.DetectionSearchOrderFragment;
import com.pelsatra.app.detection.daytakestock.DetectionSearchTaskFragment;
import com.pelsatra.app.detection.daytakestock.DetectionSkuEpcFragment;
import com.pelsatra.app.detection.daytakestock.DetectionTakestockFragment;
import com.pelsatra.app.detection.inventory.DetectionInventoryFrg;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.printer.blue.connection.BluetoothDeviceList;
import com.pelsatra.stub.wms.WmsStubServer;
import com.zebra.rfid.api3.RFIDReader;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

/** The detection module from its main tile: each menu job reaches the stand-in server and reader. */
@RunWith(RobolectricTestRunner.class)
public class DetectionJobsTest {
    /**
     * EPC_M and EPC_L are the tags the checks below count as found; EPC_UNKNOWN is the one they
     * count as an error.
     */
    private static final String EPC_M = "E28011700000020A1B2C3D01";
    private static final String EPC_L = "E28011700000020A1B2C3D02";
    private static final String EPC_UNKNOWN = "E2801170000002FFFF000001";

    /**
     * Holds the override files a test serves in place of the server's stored answers.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DetectionActivity activity;

    @Before
    public void openMenu() throws Exception {
        MainActivity main = AppTestSupport.startServerAndLogIn();
        // Returns the intent the tile fires; the test checks its target and then starts that
        // activity itself.
        Intent intent = AppTestSupport.tapMainTile(main, "检测");
        assertEquals(DetectionActivity.class.getName(), intent.getComponent().getClassName());
        activity = AppTestSupport.start(intent, DetectionActivity.class);
    }

    @After
    public void stopServer() {
        WmsStubServer.stop();
    }

    /** Lets the main looper run for ms, the host's clock going along (for delayed work and the double-tap guard). */
    private static void idle(long ms) {
        // Runs until real time has passed, and at least once because of the do-while, even for
        // zero. Each pass moves the looper 50 ms and idles AppTestSupport for 50, so the number of
        // passes depends on how long those take.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            AppTestSupport.idle(50);
        } while (System.currentTimeMillis() < end);
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    /** Clicks a view past the double-tap guard, then lets the answers arrive. */
    private void press(int id) {
        // Advances the looper first so a click straight after the previous one is not dropped by
        // the guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550));
        root().findViewById(id).performClick();
        // Gives the click's requests time to be answered before the test reads the screen.
        idle(800);
    }

    private Fragment top() {
        // The last fragment added stands for the screen on top; an empty list would throw
        // IndexOutOfBoundsException.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private String text(int id) {
        return ((TextView) root().findViewById(id)).getText().toString();
    }

    private void enter(int id, String value) {
        EditText edit = root().findViewById(id);
        // Focus and the search action run the field's submit handler, as an entered scan would.
        edit.requestFocus();
        edit.setText(value);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(800);
    }

    @Test
    public void menuTilesOpenTheirScreens() {
        // Tiles and their screens are matched by index, so both arrays must stay in the same
        // order.
        String[] tiles = {"条码检测", "商品检测", "SKU-EPC一对一检测", "盘点检测"};
        Class<?>[] screens = {DetectionFragment.class, DetectionPrudoctFragment.class, DetectionTakestockFragment.class,
                DetectionInventoryFrg.class};
        for (int i = 0; i < 3; i++) { // 盘点检测: see stockLookupAsksForTheProductOfTheScannedBarcode
            AppTestSupport.tap(root(), tiles[i]);
            assertEquals(screens[i], top().getClass());
            // Pops back to the menu so the next tile is tapped from there.
            activity.getSupportFragmentManager().popBackStackImmediate();
            idle(300);
            // back on the menu, its tiles are there once
            assertEquals(4, ((RecyclerView) root().findViewById(R.id.detection_layout_recycler)).getAdapter().getItemCount());
        }
    }

    @Test
    public void tagCheckCountsEachReadTagOnceAndLooksThemUp() {
        AppTestSupport.tap(root(), "条码检测");
        // The first two tags are fed before reading starts.
        RFIDReader.feedTag(EPC_M, null, -40);
        RFIDReader.feedTag(EPC_L, null, -40);
        press(R.id.detection_open);
        // The third tag is fed mid-read, and inventoryRound delivers it in a further round while
        // the first two are still in the field.
        RFIDReader.feedTag(EPC_UNKNOWN, null, -40);
        RFIDReader.inventoryRound();
        press(R.id.detection_open);
        // Three distinct tags give a total of 3, even though the first two were in the field for
        // both rounds.
        assertEquals("3", text(R.id.detection_all_sum));
        // Every read tag, including the one the server has no item for, is sent in the lookup.
        assertTrue(AppTestSupport.lastBody("api/skuTag/list"), AppTestSupport.lastBody("api/skuTag/list").contains(EPC_UNKNOWN));
        assertEquals("2", text(R.id.detection_succeed_num));
        // The tag the lookup cannot match is counted as an error.
        assertEquals("1", text(R.id.detection_error_num));
        ((ListView) root().findViewById(R.id.detection_list)).performItemClick(null, 0, 0);
        // Tapping a result row opens the EPC finder.
        idle(300);
        assertTrue(top() instanceof FindEpcFragment);
    }

    @Test
    public void productCheckGroupsTheReadTagsByProduct() {
        AppTestSupport.tap(root(), "商品检测");
        // All three tags are fed before reading starts, and one more round is run before reading
        // stops.
        RFIDReader.feedTag(EPC_M, null, -40);
        RFIDReader.feedTag(EPC_L, null, -40);
        RFIDReader.feedTag(EPC_UNKNOWN, null, -40);
        press(R.id.detection_prudoct_open);
        RFIDReader.inventoryRound();
        press(R.id.detection_prudoct_open);
        // Extra time so the grouped list is built before its counts are read.
        idle(600);
        assertEquals("3", text(R.id.detection_prudoct_all_sum));
        assertEquals("2", text(R.id.detection_prudoct_succeed_num));
        assertEquals("1", text(R.id.detection_prudoct_error_num));
        assertEquals(2, ((ListView) root().findViewById(R.id.detection_prudoct_list)).getAdapter().getCount()); // P1001, the unknown tag
    }

    @Test
    public void stockTakeCheckDownloadsATaskMatchesTagAndBarcodeAndUploads() throws Exception {
        AppTestSupport.tap(root(), "SKU-EPC一对一检测");
        // Adding a task starts a search by order number, then a pick of the order and one of its
        // tasks.
        press(R.id.take_stock_add);
        assertTrue(top() instanceof DetectionSearchOrderFragment);
        ((EditText) root().findViewById(R.id.take_stock_ur_search_text)).setText("TS20261214002");
        press(R.id.take_stock_ur_search_btn);
        ((ListView) root().findViewById(R.id.take_stock_ur_search_list)).performItemClick(null, 1, 0);
        idle(800);
        assertTrue(top() instanceof DetectionSearchTaskFragment);
        ((ListView) root().findViewById(R.id.take_stock_ur_task_list)).performItemClick(null, 1, 0);
        idle(1200);
        // Picking a task marks only that task as downloaded on its order.
        assertEquals("{\"takeStockTaskIds\":[\"t-3\"]}", AppTestSupport.lastBody("api/takeStockOrder/o-2/tasks/markDownloaded"));
        // Confirms the quantity dialog shown after the download, which opens the SKU-EPC check
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.take_stock_setnum_ok).performClick();
        idle(800);
        assertTrue(top() instanceof DetectionSkuEpcFragment);

        enter(R.id.detection_epc_tag, EPC_M);
        enter(R.id.detection_sku_barcode, "6901234567892");
        // A tag whose item matches the entered barcode is appended to the task when uploaded.
        press(R.id.detection_sku_epc_updata);
        String body = AppTestSupport.lastBody("api/takeStockOrder/o-2/task/t-3/skuTag/append");
        assertTrue(body, body != null && body.contains("\"tagValue\":\"" + EPC_M + "\""));
        // a typed EPC whose barcode is not the one scanned: the bind dialog rebinds that EPC
        File wms = tmp.newFolder("wms");
        // Makes the server resolve this barcode to sku-25 and its multi-barcode to mb-25, so the
        // rebind below can be checked by those ids.
        AppTestSupport.serveWith(wms, "api/sku/list", "{\"data\":[{\"id\":\"sku-25\",\"barcode\":\"6901234567925\","
                + "\"productCode\":\"P2001\",\"productName\":\"帆布袋\",\"name\":\"帆布袋 米色\"}],\"currentPage\":1}");
        Files.createDirectories(new File(wms, "api/sku/barcode").toPath());
        Files.write(new File(wms, "api/sku/barcode/multiBarcodes.json").toPath(),
                "[{\"id\":\"mb-25\",\"barcode\":\"6901234567925\",\"skuId\":\"sku-25\"}]".getBytes("UTF-8"));
        enter(R.id.detection_epc_tag, EPC_L);
        enter(R.id.detection_sku_barcode, "6901234567925");
        // The mismatch raises a confirm dialog first; its affirm opens the bind dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.default_if_dialog_affirm).performClick();
        idle(300);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.detection_bind_sku)).setText("6901234567925");
        ShadowDialog.getLatestDialog().findViewById(R.id.detection_sku_affirm).performClick();
        idle(1200);
        // The tag is unbound from its old item in this warehouse before being bound again.
        assertEquals("{\"warehouseId\":\"w1\",\"tags\":[\"" + EPC_L + "\"],\"beforeBindingOperationsEnum\":\"NONE\"}",
                AppTestSupport.lastBody("api/skuTag/unbind"));
        body = AppTestSupport.lastBody("api/skuTag/binding");
        // The bind names the multi-barcode id under the field name as the server spells it, and
        // carries the tag as its only entry.
        assertTrue(body, body != null && body.contains("\"mutilBarcodeId\":\"mb-25\"") && body.contains("\"tagReqs\":[{\"tagValue\":\"" + EPC_L + "\"}]"));
        press(R.id.detection_back); // the first screen now lists the downloaded task
        assertTrue(top() instanceof DetectionTakestockFragment);
        // The downloaded task appears on the first screen by its task name.
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains("TS20261214002-01"));
    }

    @Test
    public void stockLookupAsksForTheProductOfTheScannedBarcode() {
        AppTestSupport.tap(root(), "盘点检测");
        ((EditText) root().findViewById(R.id.detection_inventory_edit)).setText("P100101010001");
        press(R.id.detection_inventory_btn);
        // The request carries the first nine characters of the typed code, P10010101, and the
        // session's warehouse code.
        assertEquals("{\"warehouseCode\":\"W01\",\"productCodes\":[\"P10010101\"]}", AppTestSupport.lastBody("api/stock/get/stock"));
    }

    @Test
    public void stockTakeCheckBindsTheItemsBarcodeToATagThatHasNone() throws Exception {
        // The server knows the tag but no item for it.
        AppTestSupport.serveWith(tmp.newFolder("wms"), "api/skuTag/list", "{\"data\":[{\"id\":\"tag-9\",\"epc\":\"" + EPC_UNKNOWN + "\"}]}");
        // A task of order o-1 as the check's download leaves it.
        TsOrder task = new TsOrder();
        // Saved straight into the store as a downloaded task, so the first screen lists it without
        // going through the download steps.
        task.setOrderId("o-1");
        task.setOrderName("TS20261214001");
        task.setTaskId("t-2");
        task.setTaskName("TS20261214001-02");
        task.setCreateTime("2026-12-14 08:30:00.000");
        task.setOrderType("1");
        task.setTaskType("0");
        task.setTakeStockType("TS_DATE");
        task.setStatus("0");
        DetectionActivity.takeStockBoundBusiness.saveTsOrder(task);
        AppTestSupport.tap(root(), "SKU-EPC一对一检测");
        ((ListView) root().findViewById(R.id.take_stock_list)).performItemClick(null, 0, 0);
        idle(800);
        // Tapping the listed task opens the SKU-EPC check screen for it.
        assertTrue(top() instanceof DetectionSkuEpcFragment);

        RFIDReader.feedTag(EPC_UNKNOWN, null, -40);
        // Starting the read and running a round finds the tag with no item, which raises a confirm
        // dialog.
        press(R.id.detection_sku_epc_open);
        RFIDReader.inventoryRound();
        idle(800);
        ShadowDialog.getLatestDialog().findViewById(R.id.default_if_dialog_affirm).performClick();
        idle(300);
        android.app.Dialog bind = ShadowDialog.getLatestDialog();
        EditText barcode = bind.findViewById(R.id.detection_bind_sku);
        barcode.setText("6901234567892");
        // The search action looks the barcode up before anything is bound.
        barcode.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(800);
        // The lookup sends only the barcode.
        assertEquals("{\"barcode\":\"6901234567892\"}", AppTestSupport.lastBody("api/sku/barcode/multiBarcodes"));
        // Confirming unbinds the tag first and then binds it to mb-1, the multi-barcode from the
        // server's stored data.
        bind.findViewById(R.id.detection_sku_affirm).performClick();
        idle(800);
        assertTrue(AppTestSupport.lastBody("api/skuTag/unbind"), AppTestSupport.lastBody("api/skuTag/unbind").contains(EPC_UNKNOWN));
        String body = AppTestSupport.lastBody("api/skuTag/binding");
        assertTrue(body, body != null && body.contains("\"mutilBarcodeId\":\"mb-1\"") && body.contains(EPC_UNKNOWN));
        // Removes the task this test saved.
        DetectionActivity.takeStockBoundBusiness.deleteTask(task);
    }

    @Test
    public void printerListMadeAgainBySystemListsThePairedPrinterAndSavesThePick() {
        ShadowBluetoothAdapter bluetooth = shadowOf(BluetoothAdapter.getDefaultAdapter());
        // Bluetooth is switched on and one bonded device is given, so the list has exactly one
        // device row.
        bluetooth.setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("HPRT");
        bluetooth.setBondedDevices(Collections.singleton(printer));
        // opened to print, as the label screen's print button does (the caller's callback is not kept)
        BaseFragment.add(activity, new BluetoothDeviceList(null, 4, true), true);
        // Lets the list fragment attach before it is recreated.
        idle(300);
        // Recreates the list as the system would, so it must rebuild its rows from saved
        // arguments.
        Fragment shown = AppTestSupport.recreate(activity, top());
        idle(300);
        // The header line shows that no printer has been picked yet, followed by the bonded
        // device's name and address.
        assertEquals("[打印机: 未选择, HPRT  00:11:22:33:44:55]", AppTestSupport.texts(shown.getView()).toString());
        ((ListView) ((ViewGroup) shown.getView()).getChildAt(1)).performItemClick(null, 0, 0);
        idle(300);
        // Picking the first row saves that device's address as the chosen printer.
        assertEquals("00:11:22:33:44:55", LoginHelper.getBluetoothId(activity));
    }
}
