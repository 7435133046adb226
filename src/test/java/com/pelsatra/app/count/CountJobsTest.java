/*
 * Drives the count screen end to end under Robolectric. Each test logs in against WmsStubServer
 * and starts CountActivity by an explicit intent. It then presses views and checks both the
 * screen's text and the last request body the server recorded for an API path. Tags are fed into
 * RFIDReader before the read button is toggled on and off. The countBusiness store keeps reads
 * between steps, so tests can seed it or check it directly. Cleanup stops the server and clears
 * the fed tags, so each test starts with no server and an empty reader field.
 */
package com.pelsatra.app.count;

import static com.pelsatra.app.AppTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import cat.customize.xlist.SwipeItemLayout;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.Count;
import com.pelsatra.stub.wms.WmsStubServer;
import com.zebra.rfid.api3.RFIDReader;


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

/** The 计数 module (CountActivity, which no tile opens), started as the host starts it, through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CountJobsTest {
    /**
     * The single tag every test here reads; expected request bodies embed it verbatim, so changing
     * it means changing those strings too.
     */
    private static final String EPC = "E28011700000020A1B2C3D01";

    /**
     * Gives the audit test a fresh directory for its override data, removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reassigned in the audit test, after the server data is replaced, so the order list is loaded
     * again from the new data.
     */
    private CountActivity activity;

    @Before
    public void openCount() throws Exception {
        // Must come first: the list request checked in listShowsTheWarehouseOrders is already
        // recorded right after start, so the server has to be up and the session logged in before
        // the activity opens.
        AppTestSupport.startServerAndLogIn();
        activity = AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), CountActivity.class), CountActivity.class);
    }

    @After
    public void stopServer() {
        WmsStubServer.stop();
        // Drops tags fed by this test so a later test cannot read them.
        RFIDReader.clearField();
    }

    private View root() {
        // The activity's whole window, so lookups find views of whichever fragment is on top, but
        // not views inside dialogs, which have their own window.
        return activity.getWindow().getDecorView();
    }

    private String text(int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // current screen lacks it.
        return ((TextView) root().findViewById(id)).getText().toString();
    }

    private void press(int id) {
        AppTestSupport.press(root().findViewById(id));
    }

    /** Opens 计数RFID from the order and reads the tag there, starting and stopping the reader. */
    private void readTheTagInCountRfid() {
        // Opens the RFID screen; the tag is fed before reading starts so the first round already
        // finds it.
        press(R.id.count_detail_rfid);
        RFIDReader.feedTag(EPC, null, -40);
        press(R.id.count_rfid);
        // Lets the read rounds and the tag check's answer arrive before the second press stops
        // reading.
        run(1000);
        press(R.id.count_rfid);
    }

    private void confirm() {
        // Works only while a dialog is showing; with none, getLatestDialog gives nothing to press
        // and the test fails.
        AppTestSupport.press(ShadowDialog.getLatestDialog().findViewById(R.id.default_if_dialog_affirm));
    }

    @Test
    public void listShowsTheWarehouseOrders() {
        // The list request is filtered by the logged-in warehouse, and the first served order
        // appears with its state text.
        assertTrue(AppTestSupport.lastBody("api/countOdd/list"), AppTestSupport.lastBody("api/countOdd/list").contains("\"warehouseId\":\"w1\""));
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains("CO2026120001")
                && AppTestSupport.texts(root()).contains("新单"));
    }

    @Test
    public void createOpensTheNewOrder() {
        // 创建 asks first; only after confirm does the create answer open the new order's detail.
        AppTestSupport.tap(root(), "创建");
        confirm();
        assertTrue(AppTestSupport.lastBody("api/countOdd/create"), AppTestSupport.lastBody("api/countOdd/create").contains("\"warehouseId\":\"w1\""));
        assertEquals("CO2026120002", text(R.id.count_detail_title));

        // the new order's typed quantity and read tag are saved under its upper-cased id
        ((EditText) root().findViewById(R.id.count_detail_et)).setText("2");
        AppTestSupport.tap(root(), "详情检查");
        assertEquals("2", text(R.id.count_detail_barcode_num));
        readTheTagInCountRfid();
        press(R.id.count_rfid_back);
        press(R.id.count_detail_upload);
        confirm();
        // The upload path uses the new order's id, CO-2, while the title shows its order number;
        // the body joins the read tags with the typed quantity as a string.
        assertEquals("{\"tags\":[\"" + EPC + "\"],\"barcodeQty\":\"2\"}", AppTestSupport.lastBody("api/countOdd/CO-2/tags/save"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typedBarcodeQuantityAndReadTagsAreUploaded() {
        ListView orders = root().findViewById(R.id.count_list_view);
        // Position 1 of the list opens the order whose number is checked below.
        orders.performItemClick(null, 1, 0);
        // Gives the detail screen time to load the order before its title is read.
        run(600);
        assertEquals("CO2026120001", text(R.id.count_detail_title));

        // 详情检查: the typed barcode quantity is saved as the order's remark
        ((EditText) root().findViewById(R.id.count_detail_et)).setText("5");
        AppTestSupport.tap(root(), "详情检查");
        // The typed quantity goes to the server as the order's remark, still a string.
        assertEquals("{\"remark\":\"5\"}", AppTestSupport.lastBody("api/countOdd/CO-1/remark"));
        assertEquals("5", text(R.id.count_detail_barcode_num));

        // 计数RFID: the read tag is checked and counted
        readTheTagInCountRfid();
        assertEquals("{\"tags\":[\"" + EPC + "\"]}", AppTestSupport.lastBody("api/skuTag/check"));
        // One distinct tag read gives a count of 1.
        assertEquals("1", text(R.id.sum_num));
        press(R.id.count_rfid_back);

        // back on the order: the typed quantity is still there beside the read tag
        assertEquals("5", text(R.id.count_detail_barcode_num));
        assertEquals("1", text(R.id.count_detail_rfid_num));
        // The sum adds the typed quantity and the read tags: 5 plus 1 gives 6.
        assertEquals("6", text(R.id.count_detail_count_sum));
        // The read tag's barcode comes from the tag check's answer and is listed on the order.
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains("6901234567892"));

        press(R.id.count_detail_upload);
        confirm();
        assertEquals("{\"tags\":[\"" + EPC + "\"],\"barcodeQty\":\"5\"}", AppTestSupport.lastBody("api/countOdd/CO-1/tags/save"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedOrderShowsItsTitleAndSavedBarcodeQuantity() {
        ((ListView) root().findViewById(R.id.count_list_view)).performItemClick(null, 1, 0);
        run(600);
        ((EditText) root().findViewById(R.id.count_detail_et)).setText("5");
        // Saving the quantity before recreating is what lets the restored screen show it again.
        AppTestSupport.tap(root(), "详情检查");
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        // Recreates the top fragment as the system would, so the title and quantity must come back
        // from saved state rather than from fields.
        AppTestSupport.recreate(activity, shown.get(shown.size() - 1));
        run(600);
        assertEquals("CO2026120001", text(R.id.count_detail_title));
        assertEquals("5", text(R.id.count_detail_barcode_num));
    }

    @Test
    public void resetKeepsTheBarcodeTotalOfUploadedReads() {
        ListView orders = root().findViewById(R.id.count_list_view);
        orders.performItemClick(null, 1, 0);
        run(600);
        readTheTagInCountRfid();
        press(R.id.count_rfid_back);
        // The tag is uploaded first, so the reset below has only uploaded reads to keep.
        press(R.id.count_detail_upload);
        confirm();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // 重置 drops only the reads not yet uploaded: the uploaded tag still counts under its barcode
        press(R.id.count_detail_rfid);
        // 重置 asks for confirmation; the pressed affirm button then clears the reads.
        press(R.id.count_rfid_reset);
        confirm();
        press(R.id.count_rfid_back);
        // Still 1 after the reset, because the read was uploaded before it.
        assertEquals("1", text(R.id.count_detail_rfid_num));
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains("6901234567892"));
    }

    @Test
    public void auditWaitsForTheReadsAndReloadsTheList() throws Exception {
        // an order served under a lower-case id, whose reads are kept under the upper-cased one
        File data = tmp.newFolder("wms");
        // Serves the server's stored list with every CO-1 turned into co-1, so the server's id and
        // the local one differ only in case.
        AppTestSupport.serveWith(data, "api/countOdd/list", new String(Files.readAllBytes(
                new File("stubs/wms-data/api/countOdd/list.json").toPath()), "UTF-8").replace("CO-1", "co-1"));
        Files.createDirectories(new File(data, "api/countOdd/co-1").toPath());
        // An audit answer of true, placed under the lower-case id's path.
        Files.write(new File(data, "api/countOdd/co-1/audit.json").toPath(), "true".getBytes("UTF-8"));
        // Started again so the list is fetched from the overridden data.
        activity = AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), CountActivity.class), CountActivity.class);
        Count read = new Count();
        read.setEpc(EPC);
        read.setCountOddId("CO-1");
        // Saves one local read for CO-1 that has not been uploaded; this is what blocks the first
        // audit.
        BaseAppActivity.countBusiness.saveCountList(Collections.singletonList(read));

        ListView orders = root().findViewById(R.id.count_list_view);
        // the swipe that shows the row's menu
        SwipeItemLayout row = (SwipeItemLayout) orders.getChildAt(1);
        // Opens the row's swipe menu; the run lets it settle before 审核 is tapped.
        row.open();
        run(600);
        AppTestSupport.tap(row, "审核");
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("还有数据未上传"));
        // While reads are pending, a warning dialog is shown and no audit request reaches the
        // server.
        assertEquals(null, AppTestSupport.lastBody("api/countOdd/co-1/audit"));

        // After this update to the order's local reads, the next 审核 goes through to its confirm
        // dialog.
        BaseAppActivity.countBusiness.updateCountListByOrderId("CO-1");
        AppTestSupport.tap(row, "审核");
        confirm();
        // The audit is sent to the server's lower-case id with an empty object as its body.
        assertEquals("{}", AppTestSupport.lastBody("api/countOdd/co-1/audit"));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // The local read, kept under the upper-cased id, is marked with status 1 after the audit.
        assertEquals(1, BaseAppActivity.countBusiness.findCountListById("CO-1").get(0).getStatus());
        long lists = WmsStubServer.requests().stream().filter(r -> r.path.equals("api/countOdd/list")).count();
        // The expected two list requests include the reload that follows a successful audit.
        assertEquals(2, lists);
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains("CO2026120001"));
    }
}
