/*
 * Robolectric tests that log in against the WMS stub server, open the defective-goods menu from
 * the main screen's tile, and drive each sub-screen with taps, list clicks, fake RFID tags and
 * typed barcodes. The checks read the request bodies the stub server recorded and the texts on
 * screen. logIn runs before each test and keeps the main activity that openMenu taps. openMenu
 * must run before root, press or any tap, because it sets the activity they use. answerInstead
 * swaps one server answer in the middle of a test, so steps before it see the shipped data and
 * steps after it see the new answer.
 */
package com.pelsatra.app.defective;

import static com.pelsatra.app.AppTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.Config;
import com.pelsatra.app.MainActivity;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundSettingHelper;
import com.pelsatra.stub.wms.WmsStubServer;
import com.zebra.rfid.api3.RFIDReader;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The defective-goods module from its main tile, through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DefectiveJobsTest {
    /**
     * The tag value fed to the fake reader and expected back in request bodies and on-screen
     * lists. Tests only compare it as a string.
     */
    private static final String EPC = "E28011700000020A1B2C3D01";

    /**
     * Gives each test a fresh folder. newFolder refuses a name already made in the same test, so
     * answerInstead can run only once per test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Kept from login so openMenu can tap its tile. The defective activity is set only by
     * openMenu.
     */
    private MainActivity main;
    private DefectiveActivity activity;

    /**
     * Each test starts with the stub server running and the main screen logged in.
     */
    @Before
    public void logIn() throws Exception {
        main = AppTestSupport.startServerAndLogIn();
    }

    /**
     * Stopped after each test so no server outlives its test.
     */
    @After
    public void stopServer() {
        WmsStubServer.stop();
    }

    private void openMenu() {
        // tapMainTile returns the intent the tile fired. The assertion checks that it names the
        // defective activity before the activity is started from it.
        Intent intent = AppTestSupport.tapMainTile(main, "次品");
        assertEquals(DefectiveActivity.class.getName(), intent.getComponent().getClassName());
        activity = AppTestSupport.start(intent, DefectiveActivity.class);
    }

    private View root() {
        // Every lookup goes through the current window's decor view, so views of the screen in
        // front are found after each tap.
        return activity.getWindow().getDecorView();
    }

    private void press(int id) {
        AppTestSupport.press(root().findViewById(id));
    }

    /** Restarts the stand-in on its port over a copy of the shipped data in which path answers json. */
    private void answerInstead(String path, String json) throws Exception {
        // The whole shipped tree is copied, so every other path still answers as shipped.
        Path copy = tmp.newFolder("wms").toPath();
        Path shipped = Paths.get("stubs/wms-data");
        try (Stream<Path> files = Files.walk(shipped)) {
            // Files.walk yields the root first and each directory before its contents. The root
            // relativizes to an empty path, so it maps onto the copy folder itself, which
            // createDirectories leaves as it is.
            for (Path f : (Iterable<Path>) files::iterator) {
                Path to = copy.resolve(shipped.relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Written after the copy so it replaces the shipped answer. The served file for an API
        // path is that path plus .json.
        Files.write(copy.resolve(path + ".json"), json.getBytes(StandardCharsets.UTF_8));
        // The port comes from the configured API address: for an address ending in host:8080/ the
        // regex keeps 8080. An address without a port and a trailing slash is left whole, and
        // parseInt throws.
        int port = Integer.parseInt(Config.apiUrl.replaceAll(".*:(\\d+)/$", "$1"));
        WmsStubServer.start(copy.toFile(), port);
    }

    @Test
    public void menuShowsEachTileOnceAfterASubScreenCloses() {
        openMenu();
        AppTestSupport.tap(root(), "调拨查看");
        press(R.id.defective_order_check_back);
        // Counts the tile's text among all shown texts. Exactly one means that coming back from
        // the sub-screen did not add the menu tiles a second time.
        assertEquals(1, Collections.frequency(AppTestSupport.texts(root()), "调拨查看"));
    }

    @Test
    public void transferViewListsOrdersAndOpensTheirTags() {
        openMenu();
        AppTestSupport.tap(root(), "调拨查看");
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains("单号:DT2026120001"));
        ListView orders = root().findViewById(R.id.defective_order_check_list);
        // Clicks list position 1. run then lets the tag-list request and its answer arrive before
        // the checks.
        orders.performItemClick(null, 1, 0);
        run(600);
        // The tag list must be requested with the clicked order's id, and the answer must put the
        // tag on screen.
        assertTrue(AppTestSupport.lastBody("api/defective-transfer-order/sku-tag-list").contains("\"defectiveTransferOrderId\":\"dt-1\""));
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains(EPC));
    }

    @Test
    public void spotCheckTaskChecksAndSavesTheReadTag() {
        openMenu();
        AppTestSupport.tap(root(), "盘查任务单");
        run(600);
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains("HQ2026120001"));
        ListView tasks = root().findViewById(R.id.take_lv);
        tasks.performItemClick(null, 1, 0);
        run(600);
        // The tag is placed in the fake reader's field before the read is pressed, so the read
        // finds it.
        RFIDReader.feedTag(EPC, null, -40);
        press(R.id.take_rfid_read_tv);
        run(1500);
        // The check body is compared whole: the task's id and the one tag read.
        assertEquals("{\"haltTaskQuestionOrderId\":\"hq-1\",\"tags\":[\"" + EPC + "\"]}", AppTestSupport.lastBody("api/halt-task-question-order/check"));
        // Upload saves the checked tags. The save body only needs to contain the tag.
        press(R.id.defective_uploading_iv);
        assertTrue(AppTestSupport.lastBody("api/halt-task-question-order/save"), AppTestSupport.lastBody("api/halt-task-question-order/save").contains(EPC));
    }

    @Test
    public void spotCheckChecksTheNextReadAfterAnEmptyAnswer() throws Exception {
        openMenu();
        AppTestSupport.tap(root(), "盘查任务单");
        run(600);
        ((ListView) root().findViewById(R.id.take_lv)).performItemClick(null, 1, 0);
        run(600);
        // the server finds nothing for the first read; the next reading session checks its tag again
        answerInstead("api/halt-task-question-order/check", "{\"data\":[]}");
        RFIDReader.feedTag(EPC, null, -40);
        press(R.id.take_rfid_read_tv);
        run(1500);
        press(R.id.take_rfid_read_tv);
        run(1500);
        // Two check requests show that the empty answer did not stop the next read from being
        // checked.
        assertEquals(2, WmsStubServer.requests().stream().filter(r -> r.path.equals("api/halt-task-question-order/check")).count());
    }

    @Test
    public void defectLookupReadsTheNearestTag() {
        // A WAREHOUSE-type warehouse gets the lookup tile.
        LoginHelper.saveWareHouseCode(main, "WAREHOUSE");
        // Saved before openMenu, so the menu opens with the warehouse code already in place.
        openMenu();
        AppTestSupport.tap(root(), "次品查询");
        RFIDReader.feedTag(EPC, null, -40);
        press(R.id.defective_box_check_read_btn);
        run(1500);
        // The scan request carries only the value of the tag read.
        assertEquals("{\"tagValue\":\"" + EPC + "\"}", AppTestSupport.lastBody("api/defective-quality-check-order/scan-tag-value"));
        // The order code from the stub's answer shows that the lookup result reached the screen.
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains("QC2026120001"));
    }

    /** Types the barcode, reads the nearest tag: what registering and correcting both begin with. */
    private void scanBarcodeThenReadTag(int field, int read) {
        // Needs openMenu and the screen's tile tapped first. field and read are that screen's view
        // ids.
        EditText barcode = root().findViewById(field);
        barcode.setText("6901234567892");
        // The send action acts as the keyboard's submit key and starts the barcode lookup. run
        // lets its answer arrive.
        barcode.onEditorAction(EditorInfo.IME_ACTION_SEND);
        run(600);
        assertTrue("the read area takes the focus", root().findViewById(read).hasFocus());
        RFIDReader.feedTag(EPC, null, -40);
        press(read);
        run(1500);
        // The scan request must carry the tag, whatever record answer is served.
        assertTrue(AppTestSupport.lastBody("api/defective-record-order/scan-tag-value"),
                AppTestSupport.lastBody("api/defective-record-order/scan-tag-value").contains(EPC));
    }

    @Test
    public void registerDefectUploadsTheTagWithItsProblems() throws Exception {
        // The login is to fill in the defective warehouse of the user (it sets "" now).
        Config.getCurrentUser().setDefectiveInWarehouseId("dw-1");
        Config.getCurrentUser().setDefectiveInWarehouseCode("D01");
        // The user's defective warehouse is set before the menu opens. The save body must carry
        // its id as toWarehouseId.
        openMenu();
        AppTestSupport.tap(root(), "次品登记");
        scanBarcodeThenReadTag(R.id.defective_mark_ed, R.id.defective_mark_read);
        press(R.id.defective_mark_uplaod);
        // The shipped answer for the first tag gives record dr-1, which the save must carry along
        // with the tag and the warehouse.
        String body = AppTestSupport.lastBody("api/defective-record-order/save");
        assertTrue(body, body.contains("\"defectiveRecordOrderId\":\"dr-1\"") && body.contains("\"tagValue\":\"" + EPC + "\"")
                && body.contains("\"toWarehouseId\":\"dw-1\""));
        // the next item's tag has no record: its save carries none of the first item's
        answerInstead("api/defective-record-order/scan-tag-value", "{}");
        scanBarcodeThenReadTag(R.id.defective_mark_ed, R.id.defective_mark_read);
        press(R.id.defective_mark_uplaod);
        body = AppTestSupport.lastBody("api/defective-record-order/save");
        // No record id at all in the second save shows that nothing was kept from the first scan.
        assertTrue(body, body.contains("\"tagValue\":\"" + EPC + "\"") && !body.contains("defectiveRecordOrderId"));
    }

    @Test
    public void correctDefectTurnsTheRecordBackToGoodStock() throws Exception {
        openMenu();
        AppTestSupport.tap(root(), "次品转正");
        scanBarcodeThenReadTag(R.id.defective_correct_ed, R.id.defective_correct_read);
        press(R.id.defective_correct_up);
        // The first 转正 posts to the path of record dr-1, which the scan answer gave.
        assertTrue(AppTestSupport.lastBody("api/defective-record-order/dr-1/defective-to-quality") != null);
        // with nothing read since, 转正 sends the record no more
        press(R.id.defective_correct_up);
        // Counts the requests to the endpoint: one means the second press sent nothing.
        assertEquals(1, WmsStubServer.requests().stream().filter(r -> r.path.endsWith("/defective-to-quality")).count());
    }

    @Test
    public void correctDoesNotSendTheRecordOfAnEarlierTag() throws Exception {
        openMenu();
        AppTestSupport.tap(root(), "次品转正");
        scanBarcodeThenReadTag(R.id.defective_correct_ed, R.id.defective_correct_read);
        // the next tag read has no record: 转正 then sends nothing, not the first tag's record
        answerInstead("api/defective-record-order/scan-tag-value", "{}");
        scanBarcodeThenReadTag(R.id.defective_correct_ed, R.id.defective_correct_read);
        press(R.id.defective_correct_up);
        // Zero calls means the earlier scan's record dr-1 was dropped when the new tag came back
        // without one.
        assertEquals(0, WmsStubServer.requests().stream().filter(r -> r.path.endsWith("/defective-to-quality")).count());
    }

    @Test
    public void transferShipsTheReadDefectiveTags() throws Exception {
        Config.getCurrentUser().setDefectiveInWarehouseId("dw-1");
        Config.getCurrentUser().setDefectiveInWarehouseCode("D01");
        openMenu();
        AppTestSupport.tap(root(), "次品调拨");
        // The box size is chosen before reading. The save body later expects box type ct-1.
        press(R.id.defective_transfer_box_size);
        RFIDReader.feedTag(EPC, null, -40);
        // The read control is pressed twice with the tag in the field. Only the save body is
        // checked afterwards.
        press(R.id.defective_transfer_read);
        press(R.id.defective_transfer_read);
        press(R.id.defective_transfer_up);
        // Upload asks for confirmation first. The save request goes out only after the dialog's
        // affirm button is pressed.
        AppTestSupport.press(ShadowDialog.getLatestDialog().findViewById(R.id.default_if_dialog_affirm));
        String body = AppTestSupport.lastBody("api/defective-transfer-order/save");
        assertTrue(body, body.contains(EPC) && body.contains("\"toWarehouseId\":\"dw-1\"") && body.contains("\"cazeTypeId\":\"ct-1\""));
    }

    @Test
    public void transferViewPrintsTheOrderSlipAndTheExpressLabel() throws Exception {
        // The print service address and both printers, as the settings screens keep them.
        LoginHelper.savePrintUrl(main, Config.apiUrl + "api/print-service/");
        OutBoundSettingHelper.saveOutBoundPrintName(main, "一号仓出库单打印机");
        OutBoundSettingHelper.saveOutBoundExprePrintName(main, "一号仓箱贴打印机");
        openMenu();
        AppTestSupport.tap(root(), "调拨查看");
        run(600);
        ((ListView) root().findViewById(R.id.defective_order_check_list)).performItemClick(null, 1, 0);
        run(600);
        press(R.id.defective_order_check_details_print);
        // The dialog opened by the print button is confirmed with its positive button.
        AppTestSupport.press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        run(1500);
        // Before printing, the box lines of order dt-1 are fetched, and the express info is
        // fetched by order code.
        assertTrue(AppTestSupport.lastBody("api/defective-transfer-order/caze-line/list").contains("\"defectiveTransferOrderIds\":[\"dt-1\"]"));
        assertEquals("{\"defectiveTransferOrderCode\":\"DT2026120001\"}",
                AppTestSupport.lastBody("api/defective-transfer-order/get-defective-transfer-caze/express-info"));
        // Print bodies are collected in arrival order: the order slip first, then the express
        // label.
        List<String> printed = new ArrayList<>();
        for (WmsStubServer.RecordedRequest r : WmsStubServer.requests()) {
            if (r.path.equals("api/print-service/print")) {
                printed.add(r.body);
            }
        }
        assertEquals(printed.toString(), 2, printed.size());
        // The slip's data sits as a JSON string inside the request JSON, so the quotes around the
        // barcode arrive escaped with backslashes.
        assertTrue(printed.get(0), printed.get(0).contains("\"reportModel\":\"UR次品调拨出库单打印模板\"")
                && printed.get(0).contains("\\\"Barcode\\\":\\\"6901234567892\\\""));
        // The label goes to the express-label printer saved above and carries the waybill number
        // from the express info.
        assertTrue(printed.get(1), printed.get(1).contains("\"selectPrinter\":\"一号仓箱贴打印机\",\"reportModel\":\"UR次品调拨打印模板\"")
                && printed.get(1).contains("SF1000000002"));
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("打印成功"));
    }

    /**
     * Opens the waybill input dialog from the tracking-number field, types the number and
     * confirms. Callers read the result from the latest dialog and from the field.
     */
    private void enterWaybill(String number) {
        press(R.id.defective_transfer_tracking_number);
        android.app.Dialog waybill = ShadowDialog.getLatestDialog();
        ((TextView) waybill.findViewById(R.id.default_if_dialog_ed_message)).setText(number);
        AppTestSupport.press(waybill.findViewById(R.id.default_if_dialog_ed_affirm));
    }

    @Test
    public void transferTakesACourierAndOnlyAWaybillNumberOfItsForm() {
        Config.getCurrentUser().setDefectiveInWarehouseId("dw-1");
        openMenu();
        AppTestSupport.tap(root(), "次品调拨");
        press(R.id.defective_transfer_courier_company);
        ListView couriers = ShadowDialog.getLatestDialog().findViewById(R.id.default_list_dialog_ls);
        // Position 0, the first courier offered, is chosen. run lets the choice reach the courier
        // field.
        couriers.performItemClick(null, 0, 0);
        run(300);
        assertEquals("顺丰速运", ((TextView) root().findViewById(R.id.defective_transfer_courier_company)).getText().toString());

        // The courier's rule refuses a number of another form, and takes one of its own.
        enterWaybill("SF12");
        // A number not in the courier's form shows an error and leaves the field empty.
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("快递单号格式不正确"));
        assertEquals("", ((TextView) root().findViewById(R.id.defective_transfer_tracking_number)).getText().toString());
        enterWaybill("SF1000000002");
        // The accepted number follows a GET for courier ec-1. findFirst().get() fails the test if
        // no such request was made.
        assertEquals("GET", WmsStubServer.requests().stream().filter(r -> r.path.equals("api/expressCompany/getById/ec-1")).findFirst().get().method);
        assertEquals("SF1000000002", ((TextView) root().findViewById(R.id.defective_transfer_tracking_number)).getText().toString());
    }
}
