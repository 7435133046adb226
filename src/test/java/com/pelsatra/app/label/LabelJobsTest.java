/*
 * Opens LabelActivity from MainActivity's 标签 tile after a login, and drives label receiving,
 * sending and packing against WmsStubServer. Tags arrive through RFIDReader.feedTag followed by
 * two presses of R.id.iv_close_open, one to start a read and one to stop it. Barcodes arrive
 * through the broadcast that scanBarcode sends, and confirmations through affirmDialog. Tests
 * check the body recorded for each endpoint, and top() tells which fragment is shown. Some tests
 * first change one endpoint's answer with serveWith: a list whose times have no fraction, a check
 * that answers an empty list, and a check with no answer at all.
 */
package com.pelsatra.app.label;

import static com.pelsatra.app.AppTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.MainActivity;
import com.pelsatra.app.R;
import com.pelsatra.app.label.box.LabelBoxEpcDetailsFragment;
import com.pelsatra.app.label.in.LabelInOrderEpcFragment;
import com.pelsatra.app.label.out.LabelOutOrderDetailsFragment;
import com.pelsatra.scan.ybx.ScanPresenter;
import com.pelsatra.stub.wms.WmsStubServer;
import com.zebra.rfid.api3.RFIDReader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The label module from its main tile: receive, send and pack loose RFID labels through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LabelJobsTest {
    /**
     * The outbound test expects this tag to be unbound before upload; the box tests read the same
     * tag.
     */
    private static final String BOUND_EPC = "E28011700000020A1B2C3D01";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LabelActivity activity;

    /**
     * The tile's intent must resolve to LabelActivity, which is checked before that intent is
     * started.
     */
    @Before
    public void openMenu() throws Exception {
        MainActivity main = AppTestSupport.startServerAndLogIn();
        Intent intent = AppTestSupport.tapMainTile(main, "标签");
        assertEquals(LabelActivity.class.getName(), intent.getComponent().getClassName());
        activity = AppTestSupport.start(intent, LabelActivity.class);
    }

    @After
    public void stopServer() {
        WmsStubServer.stop();
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    private void press(int id) {
        AppTestSupport.press(root().findViewById(id));
    }

    /**
     * Confirms the latest dialog; a test calls it once for each confirmation its flow asks for.
     */
    private void affirmDialog() {
        AppTestSupport.press(ShadowDialog.getLatestDialog().findViewById(R.id.default_if_dialog_affirm));
    }

    /**
     * Sends the same broadcast a hardware scan would, with the code in its data string extra, then
     * runs 600 so the receiver can act.
     */
    private void scanBarcode(String code) {
        Intent intent = new Intent("com.symbol.datawedge.data_lead");
        intent.putExtra("com.symbol.datawedge.data_string", code);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        run(600);
    }

    /**
     * Takes the last fragment in the support manager's list as the screen on top; it throws if the
     * list is empty.
     */
    private Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    @Test
    public void labelInboundDownloadsAnOrderReadsItsCaseAndUploadsIt() {
        AppTestSupport.tap(root(), "标签入库");
        press(R.id.label_inbound_search);
        ((EditText) root().findViewById(R.id.label_inbound_search_edit)).setText("TO2026");
        press(R.id.label_inbound_search_btn);
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains("TO2026001"));
        ListView found = root().findViewById(R.id.label_inbound_list);
        // The found order is clicked at position 1 to download it, and run(1500) waits for the
        // download.
        found.performItemClick(null, 1, 0);
        run(1500);
        press(R.id.label_inbound_search_back);
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains("TO2026001"));
        ListView orders = root().findViewById(R.id.label_inbound_list);
        // In the local list the downloaded order sits at position 0.
        orders.performItemClick(null, 0, 0);
        run(600);
        // A screen used before (the defect lookup) left the reader reporting "epc@level".
        new ScanPresenter(activity).setReadDataModel(3);
        // Scanning the case barcode BX0001 must open the case's EPC screen even with the reader
        // model left over from the earlier screen.
        scanBarcode("BX0001");
        assertTrue(top() instanceof LabelInOrderEpcFragment);
        // One tag is put in range, and a read is started and then stopped.
        RFIDReader.feedTag("E28011700000020A1B2C3E01", null, -40);
        press(R.id.iv_close_open);
        press(R.id.iv_close_open);
        press(R.id.label_inbound_epc_back);
        press(R.id.label_inbound_details_upload);
        affirmDialog();
        run(1000);
        // The saved body holds case cz-1 and only that one tag.
        assertEquals("{\"cazeId\":\"cz-1\",\"tags\":[{\"tagValue\":\"E28011700000020A1B2C3E01\"}]}",
                AppTestSupport.lastBody("api/tagOrder/to-1/toInbound/save-tags"));
    }

    @Test
    public void labelInboundSearchListsAnOrderWhoseTimeHasNoFraction() throws Exception {
        // Reuses the shipped list answer with only the time's fraction removed. The list must
        // still show the order and its time in full seconds.
        String list = new String(Files.readAllBytes(Paths.get("stubs/wms-data/api/tagOrder/list.json")), "UTF-8");
        AppTestSupport.serveWith(tmp.newFolder("wms"), "api/tagOrder/list", list.replace(":00.0\"", ":00\""));
        AppTestSupport.tap(root(), "标签入库");
        press(R.id.label_inbound_search);
        ((EditText) root().findViewById(R.id.label_inbound_search_edit)).setText("TO2026");
        press(R.id.label_inbound_search_btn);
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains("TO2026001"));
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains("2026-12-13 10:00:00"));
    }

    @Test
    public void labelOutboundCreatesAnOrderAndUploadsABoxOfReadTags() {
        AppTestSupport.tap(root(), "标签出库");
        press(R.id.label_outbound_add);
        ListView warehouses = root().findViewById(R.id.lv_region);
        // The warehouse at position 1 is picked, and the create body then has to name w2.
        warehouses.performItemClick(null, 1, 0);
        affirmDialog();
        assertTrue(AppTestSupport.lastBody("api/tagOrder/create"), AppTestSupport.lastBody("api/tagOrder/create").contains("\"toWarehouseId\":\"w2\""));
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains("TO2026002"));
        ListView orders = root().findViewById(R.id.label_outbound_list);
        orders.performItemClick(null, 0, 0);
        run(600);
        // Adds a box to the new order and confirms it.
        press(R.id.label_outbound_details_add);
        affirmDialog();
        RFIDReader.feedTag(BOUND_EPC, null, -40);
        press(R.id.iv_close_open);
        press(R.id.iv_close_open);
        // Upload asks for a first confirmation, and the tag still bound to a product brings a
        // second one.
        press(R.id.label_box_epc_upload);
        affirmDialog();
        // The tag is still bound to a product: it is unbound first.
        affirmDialog();
        // The unbind lists the tag. Then the save-tags request to to-2 starts with case cz-1 and
        // ends with that one-tag list.
        assertTrue(AppTestSupport.lastBody("api/skuTag/unbind"), AppTestSupport.lastBody("api/skuTag/unbind").contains("\"tags\":[\"" + BOUND_EPC + "\"]"));
        String upload = AppTestSupport.lastBody("api/tagOrder/to-2/outbound/save-tags");
        assertTrue(upload, upload.startsWith("{\"cazeId\":\"cz-1") && upload.endsWith("\"tags\":[\"" + BOUND_EPC + "\"]}"));
    }

    @Test
    public void labelOutboundBoxLeftWithoutTagsLeavesNoLoadingIndicator() {
        AppTestSupport.tap(root(), "标签出库");
        press(R.id.label_outbound_add);
        ListView warehouses = root().findViewById(R.id.lv_region);
        warehouses.performItemClick(null, 1, 0);
        affirmDialog();
        ListView orders = root().findViewById(R.id.label_outbound_list);
        orders.performItemClick(null, 0, 0);
        run(600);
        press(R.id.label_outbound_details_add);
        affirmDialog();
        // Nothing read, so nothing to upload: back goes straight to the order's boxes.
        press(R.id.label_box_epc_back);
        assertTrue(top() instanceof LabelOutOrderDetailsFragment);
        // The latest dialog is no longer showing, so no loading indicator is left open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void labelBoxPacksReadTagsIntoANewBox() {
        AppTestSupport.tap(root(), "标签装箱");
        press(R.id.label_box_create);
        affirmDialog();
        RFIDReader.feedTag(BOUND_EPC, null, -40);
        press(R.id.iv_close_open);
        press(R.id.iv_close_open);
        press(R.id.label_box_epc_result); // the result lists the read tag in its row
        assertTrue(top() instanceof LabelBoxEpcDetailsFragment);
        assertEquals(BOUND_EPC, ((TextView) top().getView().findViewById(R.id.label_inbound_epc_details_item_epc)).getText().toString());
        // From the details the test goes back to the box screen; upload then needs three
        // confirmations in a row.
        press(R.id.label_inbound_epc_details_back);
        press(R.id.label_box_epc_upload);
        affirmDialog();
        affirmDialog();
        affirmDialog();
        // The case is created with operate type PBF, then the tag is saved to cz-1 with empty
        // position fields.
        assertTrue(AppTestSupport.lastBody("api/caze/create"), AppTestSupport.lastBody("api/caze/create").contains("\"tagOrderOperateType\":\"PBF\""));
        assertEquals("{\"tags\":[\"" + BOUND_EPC + "\"],\"positionId\":\"\",\"positionType\":\"\"}", AppTestSupport.lastBody("api/caze/cz-1/save-tags"));
    }

    @Test
    public void labelBoxStartingTheNextReadBeforeTheCheckAnswersStillSavesTheCheckedTag() throws Exception {
        // The check answers with an empty data list.
        AppTestSupport.serveWith(tmp.newFolder("wms"), "api/skuTag/check", "{\"data\":[]}");
        AppTestSupport.tap(root(), "标签装箱");
        press(R.id.label_box_create);
        affirmDialog();
        RFIDReader.feedTag("E28011700000020A1B2C3F01", null, -40);
        press(R.id.iv_close_open);
        // the read stops and its tag goes to the check; the scan key starts the next read before the answer
        root().findViewById(R.id.iv_close_open).performClick();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 280));
        run(1500);
        // This press stops the second read. The sum shows 1, so the tag from the first read was
        // kept even though its answer came after the next read began.
        press(R.id.iv_close_open);
        assertEquals("1", ((TextView) root().findViewById(R.id.label_box_epc_sum)).getText().toString());
    }

    @Test
    public void labelOutboundTagCheckRefusedShowsTheServersMessage() throws Exception {
        // serveWith sets up the folder, and the check file is deleted right after. The server then
        // has no answer for api/skuTag/check, and the alert must show the server's message as it
        // came.
        File wms = tmp.newFolder("wms");
        AppTestSupport.serveWith(wms, "api/skuTag/check", "{}");
        Files.delete(wms.toPath().resolve("api/skuTag/check.json"));
        AppTestSupport.tap(root(), "标签出库");
        press(R.id.label_outbound_add);
        ((ListView) root().findViewById(R.id.lv_region)).performItemClick(null, 1, 0);
        affirmDialog();
        ((ListView) root().findViewById(R.id.label_outbound_list)).performItemClick(null, 0, 0);
        run(600);
        press(R.id.label_outbound_details_add);
        affirmDialog();
        RFIDReader.feedTag(BOUND_EPC, null, -40);
        press(R.id.iv_close_open);
        press(R.id.iv_close_open);
        assertEquals("stand-in has no data for api/skuTag/check",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
