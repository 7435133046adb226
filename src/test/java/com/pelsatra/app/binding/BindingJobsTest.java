/*
 * Drives the binding module through its menu as a user would. openMenu logs in, taps the 绑定 tile
 * and starts BindingActivity. Each test then feeds tags to the static RFIDReader, taps tiles and
 * presses buttons through the helpers, and checks three things: the bodies the server recorded
 * (lastBody), the writes the reader recorded, and the LabelBand rows kept locally. Tests that need
 * a different server answer call serveWith with a fresh folder from tmp, which restarts the server
 * with that answer replaced.
 */
package com.pelsatra.app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.MainActivity;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.LabelBand;
import com.pelsatra.scan.bm.BmTC20Reader;
import com.pelsatra.stub.wms.WmsStubServer;
import com.zebra.rfid.api3.RFIDReader;

import java.io.File;
import java.time.Duration;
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

/** The binding module from its main tile: each menu job reaches the stand-in server and reader. */
@RunWith(RobolectricTestRunner.class)
public class BindingJobsTest {
    /**
     * EPC_BOUND is a tag the server data already binds: a read shows its SKU, and only it reaches
     * the unbind body. EPC_BLANK is the tag the write and rebind jobs write and bind.
     */
    private static final String EPC_BOUND = "E28011700000020A1B2C3D01";
    private static final String EPC_BLANK = "E2801170000002FFFF000001";

    /**
     * Gives serveWith a fresh folder in each test, so one test's replaced answers never reach
     * another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MainActivity main;
    private BindingActivity activity;

    @Before
    public void openMenu() throws Exception {
        // Every test begins on the binding menu, with the user from startServerAndLogIn (warehouse
        // w1, named 一号仓).
        main = AppTestSupport.startServerAndLogIn();
        Intent intent = AppTestSupport.tapMainTile(main, "绑定");
        assertEquals(BindingActivity.class.getName(), intent.getComponent().getClassName());
        // shopOrWarehouseMove replaces this field with a new start; root() and top() always read
        // the current one.
        activity = AppTestSupport.start(intent, BindingActivity.class);
    }

    @After
    public void stopServer() {
        WmsStubServer.stop();
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    /** Lets the main looper run for ms, the host's clock going along (for delayed work and the double-tap guard). */
    private static void idle(long ms) {
        // Each pass moves the looper clock 50 ms. AppTestSupport.idle then sleeps real time, so
        // server answers arriving on other threads get through. The loop runs by wall clock, so at
        // least ms really passes.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            AppTestSupport.idle(50);
        } while (System.currentTimeMillis() < end);
    }

    /** Clicks a view past the double-tap guard, then lets the answers arrive. */
    private void press(int id) {
        // The 550 ms clock advance gets the click past the double-tap guard; the 600 ms after it
        // lets the answers arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550));
        root().findViewById(id).performClick();
        idle(600);
    }

    private Fragment top() {
        // The last fragment the manager lists is taken as the shown screen; with an empty list get
        // throws.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /** Confirms the latest question dialog (Config.showDiaLog). */
    private void confirm() {
        // Clicks the affirm button of whichever dialog opened last. The unbind test calls this
        // twice because two questions follow one another.
        ShadowDialog.getLatestDialog().findViewById(R.id.default_if_dialog_affirm).performClick();
        idle(600);
    }

    /** Picks an entry of the drop-down list the latest tap opened. */
    private void pick(int position) {
        // The cast assumes the latest popup shows a ListView. The item click passes a null view
        // and uses only the position.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, 0);
        idle(600);
    }

    @Test
    public void menuTilesOpenTheirScreens() {
        // The tiles and screens arrays are paired by index.
        String[] tiles = {"标签写入", "解除绑定", "重新绑定", "检测绑定"};
        Class<?>[] screens = {BindingOneWriteBMFragment.class, BindingLabelUnBindFragment.class, BindingAnewFragment.class,
                BindingDetectionFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            AppTestSupport.tap(root(), tiles[i]);
            assertEquals(screens[i], top().getClass());
            // Returns to the menu at once. ShadowDialog.reset clears the tracked dialogs, so a
            // dialog from one tile cannot be taken for the next one's.
            activity.getSupportFragmentManager().popBackStackImmediate();
            ShadowDialog.reset();
            idle(300);
            // back on the menu, its tiles are there once
            assertEquals(4, ((RecyclerView) root().findViewById(R.id.binding_layout_recycler)).getAdapter().getItemCount());
        }
    }

    @Test
    public void labelWriteWritesTheSkuEpcAndUploadsTheBinding() throws Exception {
        // The tag list path answers with an empty data list, whatever body is sent.
        AppTestSupport.serveWith(tmp.newFolder("wms"), "api/skuTag/list", "{\"data\":[]}");
        // The tag is fed before the screen opens, so it is already in range when reading starts.
        RFIDReader.feedTag(EPC_BLANK, null, -30);
        AppTestSupport.tap(root(), "标签写入");
        // Opening the tile shows a brand list first; picking item 0 opens the write screen.
        AlertDialog brands = (AlertDialog) ShadowDialog.getLatestDialog();
        brands.getListView().performItemClick(null, 0, 0);
        idle(300);

        EditText barcode = root().findViewById(R.id.binding_one_write_barcode);
        barcode.setText("6901234567892");
        // The send action submits the barcode the way a scanner's enter would.
        barcode.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle(800);
        press(R.id.binding_one_write_rfid);
        idle(1200);
        // The body itself is the assertion message, so a failure shows what was sent.
        assertTrue(AppTestSupport.lastBody("api/skuTag/list"), AppTestSupport.lastBody("api/skuTag/list").contains(EPC_BLANK));
        press(R.id.binding_one_write_binding);
        // UR rule: header A, the SKU in six-bit characters, flow 41 (server's end), layout 1, brand UR.
        String written = "A1890010831051872090BFFFF0002910";
        // Exactly one write was recorded, on EPC_BLANK, and it succeeded with the written EPC.
        assertEquals("[" + EPC_BLANK + " 1 1 4000" + written + " ok]", RFIDReader.getWrites().toString());
        // The row is kept under 一号仓, the warehouse name the login set.
        List<LabelBand> kept = BaseAppActivity.outBoundBusiness.findLabelBand("一号仓"); // kept until uploaded
        assertEquals(written + " mb-1 PV001", kept.get(0).getEpc() + " " + kept.get(0).getMultiBarcode() + " " + kept.get(0).getProviderCode());

        press(R.id.binding_one_write_upload);
        String body = AppTestSupport.lastBody("api/skuTag/binding");
        assertTrue(body, body.contains("\"mutilBarcodeId\":\"mb-1\"") && body.contains("\"tagReqs\":[{\"tagValue\":\"" + written + "\"}]")
                && body.contains("\"puOrderCode\":\"PO20261201001\"") && body.contains("\"printWay\":\"PDA\""));
        idle(300);
        // After the upload the kept row is gone.
        assertTrue(BaseAppActivity.outBoundBusiness.findLabelBand("一号仓").isEmpty());
    }

    @Test
    public void labelWriteBindsTheBarcodeOnScreenAfterAnUploadOfAnother() throws Exception {
        AppTestSupport.serveWith(tmp.newFolder("wms"), "api/skuTag/list", "{\"data\":[]}");
        RFIDReader.feedTag(EPC_BLANK, null, -30);
        AppTestSupport.tap(root(), "标签写入");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle(300);
        EditText barcode = root().findViewById(R.id.binding_one_write_barcode);
        barcode.setText("6901234567892"); // mb-1, bound and kept for upload
        barcode.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle(800);
        press(R.id.binding_one_write_rfid);
        idle(1200);
        press(R.id.binding_one_write_binding);
        // Removes the tag now carrying the written EPC, so the next read finds only blank2.
        RFIDReader.removeTag("A1890010831051872090BFFFF0002910");

        String blank2 = "E2801170000002FFFF000002";
        RFIDReader.feedTag(blank2, null, -30);
        barcode.setText("6901234567018"); // mb-3, resolved on screen
        barcode.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle(800);
        press(R.id.binding_one_write_rfid);
        idle(1200);
        // The upload runs between reading blank2 and binding it; the bind that follows must still
        // use mb-3, the barcode on screen.
        press(R.id.binding_one_write_upload); // uploads the mb-1 binding
        idle(300);
        press(R.id.binding_one_write_binding);
        List<LabelBand> kept = BaseAppActivity.outBoundBusiness.findLabelBand("一号仓");
        // One row remains, for mb-3; mb-1's row went with the upload.
        assertEquals(1, kept.size());
        assertEquals("mb-3 sku-3", kept.get(0).getMultiBarcode() + " " + kept.get(0).getBarcodeId());
    }

    @Test
    public void ygeWriteUsesTheFirstKillPasswordForEachNewBinding() throws Exception {
        LoginHelper.saveConfigUserClasses(main, "YGE");
        File wms = tmp.newFolder("wms");
        // serveWith writes api/brand/list.json into the folder, and Files.write needs the parent
        // directory to exist.
        new File(wms, "api/brand").mkdirs(); // the shipped data has no brand list
        AppTestSupport.serveWith(wms, "api/brand/list", "{\"data\":[{\"epcCode\":\"E2F0\"}]}");
        RFIDReader.feedTag(EPC_BLANK, null, -30);
        BaseFragment.add(activity, new BindingYGEWriteFragment(), true);
        idle(300);
        // This direct write is the first of the six writes counted below.
        BmTC20Reader.getInstance().write("20151818", EPC_BLANK, 1); // the tag is locked with the first kill password
        EditText barcode = root().findViewById(R.id.binding_one_write_barcode);
        EditText tag = root().findViewById(R.id.binding_one_write_tag);
        String written = "E2F000000000000000000041"; // brand code, then flow 41
        // Five rounds with the same barcode: the first on the blank tag, the other four on the EPC
        // the first round wrote.
        for (String epc : new String[]{EPC_BLANK, written, written, written, written}) {
            barcode.setText("6901234567892");
            barcode.onEditorAction(EditorInfo.IME_ACTION_SEND);
            idle(800);
            tag.setText(epc);
            tag.onEditorAction(EditorInfo.IME_ACTION_SEND); // binds on the server, then writes 4 s later
            idle(800);
            // Moves the clock past the 4 s delay so each round's write happens within that round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        }
        List<String> writes = RFIDReader.getWrites();
        // Six writes: the direct write plus one per round; index 5 is the last round's write.
        assertEquals(writes.toString(), 6, writes.size());
        assertEquals(written + " 1 1 3000" + written + " ok", writes.get(5));
    }

    @Test
    public void labelWriteCanBeLeftAfterTurningToTheBarcodeWhileReading() {
        AppTestSupport.tap(root(), "标签写入");
        AlertDialog brands = (AlertDialog) ShadowDialog.getLatestDialog();
        brands.getListView().performItemClick(null, 0, 0);
        idle(300);

        // Reading starts with focus in the tag field and no tag in range. Focus then moves to the
        // barcode, and back must still return to BindingFragment.
        root().findViewById(R.id.binding_one_write_tag).requestFocus();
        press(R.id.binding_one_write_rfid); // reading, no tag in range
        root().findViewById(R.id.binding_one_write_barcode).requestFocus(); // the user turns to the barcode instead
        press(R.id.binding_one_write_back);
        assertEquals(BindingFragment.class, top().getClass());
    }

    @Test
    public void unbindLooksUpTheReadTagsAndUnbindsThoseBound() {
        AppTestSupport.tap(root(), "解除绑定");
        // Both tags are fed for the read. EPC_BOUND is fed once more before the second press.
        RFIDReader.feedTag(EPC_BOUND, null, -40);
        RFIDReader.feedTag(EPC_BLANK, null, -40);
        press(R.id.binding_many_read_rfid);
        RFIDReader.feedTag(EPC_BOUND, null, -40);
        press(R.id.binding_many_read_rfid);
        idle(600);
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains("SKU:6901234567892"));
        press(R.id.binding_many_binding);
        confirm();
        confirm();
        // Only the bound tag is sent, under the login's warehouse w1.
        assertEquals("{\"warehouseId\":\"w1\",\"tags\":[\"" + EPC_BOUND + "\"],\"beforeBindingOperationsEnum\":\"NONE\"}",
                AppTestSupport.lastBody("api/skuTag/unbind"));
    }

    @Test
    public void unbindInAShopHoldsBackTagsOfTheBlockedPrefixes() {
        // The comma list gives two prefixes; EPC_BOUND begins with the first one,
        // E28011700000020A.
        unbindInAShopHoldsBackTheTag("E28011700000020A,F0");
    }

    @Test
    public void unbindInAShopHoldsBackTagsOfASingleBlockedPrefix() {
        // The same prefix alone, with no comma, must still hold the tag back.
        unbindInAShopHoldsBackTheTag("E28011700000020A");
    }

    private void unbindInAShopHoldsBackTheTag(String blockedPrefixes) {
        // The blocking is exercised with warehouse code SHOP and the prefixes saved in the
        // leader_login preferences.
        LoginHelper.saveWareHouseCode(main, "SHOP");
        main.getSharedPreferences("leader_login", 0).edit().putString("tagSoftTypePrefix", blockedPrefixes).commit();
        AppTestSupport.tap(root(), "解除绑定");
        RFIDReader.feedTag(EPC_BOUND, null, -40);
        press(R.id.binding_many_read_rfid);
        press(R.id.binding_many_read_rfid);
        idle(600);
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains("不允许解绑"));
        press(R.id.binding_many_binding);
        // With the only tag held back, pressing unbind only toasts that no binding was found.
        assertEquals("未查询到标签绑定信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindingCheckClassesTagsAndBindsTheUnboundOnes() {
        String urTag = "A1890010831051872090BFFFF0002910"; // decodes to 6901234567892, unknown to the server
        AppTestSupport.tap(root(), "检测绑定");
        RFIDReader.feedTag(urTag, null, -40);
        RFIDReader.feedTag(EPC_BOUND, null, -40);
        press(R.id.detection_open);
        // Reports the tags in range between the two presses of the read button.
        RFIDReader.inventoryRound();
        press(R.id.detection_open);
        idle(600);
        // Of the two tags read, one counts as not bound and one as an error.
        assertEquals("2", ((TextView) root().findViewById(R.id.detection_all_sum)).getText().toString());
        assertEquals("1", ((TextView) root().findViewById(R.id.detection_not_bind)).getText().toString());
        assertEquals("1", ((TextView) root().findViewById(R.id.detection_error_num)).getText().toString());
        assertTrue(AppTestSupport.lastBody("api/sku/multiBarcodeList"), AppTestSupport.lastBody("api/sku/multiBarcodeList").contains("[\"6901234567892\"]"));
        press(R.id.detection_add_upload);
        String body = AppTestSupport.lastBody("api/skuTag/binding");
        // The upload binds the tag to mb-1, the multi barcode the server returned for its barcode.
        assertTrue(body, body.contains("\"mutilBarcodeId\":\"mb-1\"") && body.contains("\"tagReqs\":[{\"tagValue\":\"" + urTag + "\"}]"));
    }

    /** Opens 重新绑定 with a blank tag in range, enters a known barcode and returns its details dialog. */
    private Dialog openRebindDetails() throws Exception {
        // The tag list answers empty and EPC_BLANK is in range before the tile opens; entering the
        // barcode then opens the details dialog.
        AppTestSupport.serveWith(tmp.newFolder("wms"), "api/skuTag/list", "{\"data\":[]}");
        RFIDReader.feedTag(EPC_BLANK, null, -30);
        AppTestSupport.tap(root(), "重新绑定");
        EditText barcode = root().findViewById(R.id.binding_anew_barcode);
        barcode.setText("6901234567892");
        barcode.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle(800);

        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rebindRecordsTheAfterSalesCaseAndBindsTheNewTag() throws Exception {
        Dialog details = openRebindDetails();
        details.findViewById(R.id.binding_anew_spinner_type).performClick();
        pick(0); // 换货: asks the server for the return orders of the barcode
        details.findViewById(R.id.binding_anew_spinner_order).performClick();
        pick(0);
        // Picking the return order creates the reset-bind order with that order's code.
        assertEquals("{\"warehouseId\":\"w1\",\"returnOrderCode\":\"TH20261201001\"}",
                AppTestSupport.lastBody("api/tagManagement/reset-bind-order/create"));
        details.findViewById(R.id.binding_anew_spinner_defective).performClick();
        pick(0); // 无缺陷: the causes of the after-sales type
        details.findViewById(R.id.binding_anew_spinner_cause).performClick();
        pick(0);
        details.findViewById(R.id.binding_anew_spinner).performClick();
        idle(300);

        press(R.id.binding_anew_rfid);
        idle(1200);
        press(R.id.binding_anew_binding);
        String body = AppTestSupport.lastBody("api/tagManagement/reset-bind-order/line/batch-save");
        // The lines carry rbo-1 from the create answer, along with the new tag, mb-1 and cd-1.
        assertTrue(body, body != null && body.contains("\"resetOrderId\":\"rbo-1\"") && body.contains("\"tag\":\"" + EPC_BLANK + "\"")
                && body.contains("\"mutilBarcodeId\":\"mb-1\"") && body.contains("[\"cd-1\"]"));
    }

    @Test
    public void rebindOfAReturnNeedsNoReturnOrderAndCreatesTheCaseOnBinding() throws Exception {
        Dialog details = openRebindDetails();
        details.findViewById(R.id.binding_anew_spinner_type).performClick();
        pick(1); // 退货: its order field stays off
        details.findViewById(R.id.binding_anew_spinner_defective).performClick();
        pick(0);
        details.findViewById(R.id.binding_anew_spinner_cause).performClick();
        pick(0);
        details.findViewById(R.id.binding_anew_spinner).performClick();
        idle(300);
        // The last click in the dialog closes it once every field is chosen.
        assertFalse(details.isShowing());

        press(R.id.binding_anew_rfid);
        idle(1200);
        press(R.id.binding_anew_binding);
        idle(600);
        // For a return, the create request is sent only when binding, and carries just the
        // warehouse.
        assertEquals("{\"warehouseId\":\"w1\"}", AppTestSupport.lastBody("api/tagManagement/reset-bind-order/create"));
        String body = AppTestSupport.lastBody("api/tagManagement/reset-bind-order/line/batch-save");
        assertTrue(body, body != null && body.contains("\"resetOrderId\":\"rbo-1\"") && body.contains("\"tag\":\"" + EPC_BLANK + "\""));
    }

    @Test
    public void shopOrWarehouseMoveSendsTheTagsWithoutAPlaceToTheShop() {
        // The login keeps whether the warehouse moves tags between shop and warehouse; then the menu offers it.
        LoginHelper.saveShopOrWarehouse(main, true);
        // Restarts the module so the menu reads the saved flag and offers the 门店/仓库移位 tile.
        activity = AppTestSupport.start(AppTestSupport.tapMainTile(main, "绑定"), BindingActivity.class);
        AppTestSupport.tap(root(), "门店/仓库移位");
        RFIDReader.feedTag(EPC_BOUND, null, -40);
        press(R.id.binding_many_read_rfid);
        RFIDReader.inventoryRound();
        press(R.id.binding_many_read_rfid);
        // The server knows the tag's item but no place for it.
        Dialog counts = ShadowDialog.getLatestDialog();
        // One tag has no place; the reset button then sends it to the shop.
        assertEquals("1", ((TextView) counts.findViewById(R.id.no_num)).getText().toString());
        counts.findViewById(R.id.default_if_dialog_reset).performClick();
        idle(600);
        String body = AppTestSupport.lastBody("api/shop-transfer-order/create/tag-save");
        assertTrue(body, body != null && body.contains("\"warehouseId\":\"w1\"") && body.contains("\"shopTransferOrderType\":\"TO_SHOP\"")
                && body.contains("{\"tagValue\":\"" + EPC_BOUND + "\""));
        // A completion dialog shows and the screen's scan count is back to 0.
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("操作完成"));
        assertEquals("0", ((TextView) root().findViewById(R.id.main_scan_num)).getText().toString());
    }
}
