/*
 * Robolectric tests that log in against the WMS stub server, start the display activity directly,
 * and work its find, task and audit screens. They tap texts, choose spinner modes and send scanner
 * broadcasts. Each check reads a request body the stub recorded or the texts now on screen. The
 * activity is started afresh before each test and the server is stopped after it, so no test sees
 * another test's screens or requests.
 */
package com.pelsatra.app.display;

import static com.pelsatra.app.AppTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.R;
import com.pelsatra.stub.wms.WmsStubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The display module (陈列) started as the host starts it, through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DisplayJobsTest {
    /**
     * Set in open before each test. root and press read its window.
     */
    private DisPlayShopActivity activity;

    /**
     * Holds data folders that a test serves in place of the shipped ones.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void open() throws Exception {
        AppTestSupport.startServerAndLogIn();
        // Started by an explicit intent on the application context, not from a main tile.
        activity = AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), DisPlayShopActivity.class), DisPlayShopActivity.class);
    }

    @After
    public void stopServer() {
        WmsStubServer.stop();
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    /**
     * All texts now shown under the window, read again on each call.
     */
    private List<String> texts() {
        return AppTestSupport.texts(root());
    }

    private void press(int id) {
        AppTestSupport.press(root().findViewById(id));
    }

    /** Picks the reading mode of the screen's spinner by its position. */
    private void mode(int spinner, int position) {
        ((Spinner) root().findViewById(spinner)).setSelection(position);
        // The spinner's selection listener runs on the looper, so run lets the mode change take
        // effect.
        run(300);
    }

    /** A barcode as the TC20's DataWedge broadcasts it. */
    private void scanBarcode(String code) {
        // The action and extra key are the ones the screens' scan receiver listens for. Any string
        // can be sent, as the audit test sends a tag value this way.
        Intent intent = new Intent("com.symbol.datawedge.data_lead");
        intent.putExtra("com.symbol.datawedge.data_string", code);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // run lets the receiver and any request it starts finish.
        run(600);
    }

    @Test
    public void findListsWhereTheScannedBarcodeIsDisplayed() {
        AppTestSupport.tap(root(), "陈列查找");
        mode(R.id.display_find_spinner, 1);
        scanBarcode("6901234567892");
        String body = AppTestSupport.lastBody("api/storage-place-stock/lines/list");
        // The stock lookup is requested with warehouse w1 and the scanned barcode.
        assertTrue(body, body.contains("\"warehouseId\":\"w1\"") && body.contains("\"barcode\":\"6901234567892\""));
        // The area, rod, position and item name from the answer must all be shown.
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("一号陈列区", "R01", "( 1 )号位", "棉质T恤 白 M")));
    }

    @Test
    public void findReadingStopsWhenTheModeChangesSoTheScreenCanBeLeft() {
        AppTestSupport.tap(root(), "陈列查找");
        mode(R.id.display_find_spinner, 2);
        // In mode 2 the search button starts a reading, and its caption changes to 停止.
        press(R.id.display_find_search);
        assertTrue(texts().toString(), texts().contains("停止"));
        // Switching back to mode 1 must end that reading. Back then leaves the screen, and the
        // menu's 陈列单 tile shows again.
        mode(R.id.display_find_spinner, 1);
        press(R.id.display_find_back);
        assertTrue(texts().toString(), texts().contains("陈列单"));
    }

    @Test
    public void taskIsDownloadedDisplayedAndSubmitted() {
        AppTestSupport.tap(root(), "陈列单");
        press(R.id.display_order_add);
        String list = AppTestSupport.lastBody("api/display-task/list");
        // The task list is requested from page 1 with 30 records per page.
        assertTrue(list, list.contains("\"currentPage\":1,\"recordsPerPage\":30"));
        assertTrue(texts().toString(), texts().contains("DP2026120001") && texts().contains("下载"));
        // Tapping the task downloads its lines and keeps them (the list counts a header row first).
        ((ListView) root().findViewById(R.id.lv_orders)).performItemClick(null, 1, 0);
        run(600);
        String lines = AppTestSupport.lastBody("api/display-task/task-1/lines/list");
        // Task lines are fetched with 100 records per page.
        assertTrue(lines, lines.contains("\"currentPage\":1,\"recordsPerPage\":100"));
        assertTrue(texts().toString(), texts().contains("已下载"));
        press(R.id.display_search_back);
        // Back on the display order screen, the downloaded rod appears with its count and state.
        assertTrue(texts().toString(), texts().contains("R01") && texts().contains("数量：1，状态：新杆"));
        ((ListView) root().findViewById(R.id.display_order_list)).performItemClick(null, 0, 0);
        run(600);
        mode(R.id.display_details_spinner, 1);
        scanBarcode("6901234567892");
        // The scan in mode 1 counts one item read.
        assertTrue(texts().toString(), texts().contains("已读数量：1"));
        press(R.id.display_detail_up);
        String submit = AppTestSupport.lastBody("api/display-order/submit");
        // The submit is a task submit holding the scanned item's sku.
        assertTrue(submit, submit.contains("\"type\":\"TASK\"") && submit.contains("\"skuId\":\"sku-1\""));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void auditTakesATagTheServerDoesNotKnow() throws Exception {
        File wms = tmp.newFolder("wms");
        new File(wms, "api/location").mkdirs();
        // Serves a location list with a single location from this folder.
        AppTestSupport.serveWith(wms, "api/location/list",
                "{\"data\":[{\"id\":\"loc-1\",\"warehouseName\":\"一号陈列区\",\"code\":\"L01\",\"name\":\"一号陈列区\"}],\"currentPage\":1}");
        // An empty tag list makes the read tag unknown to the server.
        Files.write(wms.toPath().resolve("api/skuTag/list.json"), "{\"data\":[]}".getBytes("UTF-8"));
        AppTestSupport.tap(root(), "陈列审核");
        run(600);
        ((ListView) root().findViewById(R.id.display_audit_list)).performItemClick(null, 1, 0);
        run(600);
        EditText rod = root().findViewById(R.id.display_audit_details_rod);
        rod.setText("R01");
        // The rod code is entered with the send action, as the keyboard's submit key would.
        rod.onEditorAction(EditorInfo.IME_ACTION_SEND);
        run(600);
        mode(R.id.display_audit_details_spinner, 2);
        scanBarcode("E28011700000020A1B2C3D09");
        String query = AppTestSupport.lastBody("api/skuTag/list");
        // The unknown tag is looked up by its value.
        assertTrue(query, query.contains("E28011700000020A1B2C3D09"));
        // No dialog stays open, so the unknown tag was accepted without a blocking prompt.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
