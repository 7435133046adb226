/*
 * Opens the find module from the main screen's 查找 tile and tests its searches: by EPC, by barcode
 * and by product code, plus back handling and restoring recreated screens. Actions reach
 * WmsStubServer, whose last request body for a path is asserted. Actions also reach RFIDReader,
 * fed a tag before each read press. press idles the looper before clicking and AppTestSupport
 * afterwards. Screens are told apart by the last fragment in the support manager. Some tests place
 * fragments directly through BaseFragment.add or AppTestSupport.recreate instead of navigating to
 * them.
 */
package com.pelsatra.app.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.extend.app.BaseFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.MainActivity;
import com.pelsatra.app.R;
import com.pelsatra.app.find.order.IntroduceUrlFragment;
import com.pelsatra.stub.wms.WmsStubServer;
import com.zebra.rfid.api3.RFIDReader;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The find module from its main tile: each menu job reaches the stand-in and the reader. */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest {
    /**
     * The tag fed in every read below; the tests look for it among the screen's texts.
     */
    private static final String EPC_M = "E28011700000020A1B2C3D01";

    private FindActivity activity;

    @Before
    public void openMenu() throws Exception {
        MainActivity main = AppTestSupport.startServerAndLogIn();
        Intent intent = AppTestSupport.tapMainTile(main, "查找");
        assertEquals(FindActivity.class.getName(), intent.getComponent().getClassName());
        activity = AppTestSupport.start(intent, FindActivity.class);
    }

    @After
    public void stopServer() {
        WmsStubServer.stop();
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    /** Clicks a button past the double-tap guard, then lets the answers arrive. */
    private void press(int id) {
        // Advances the looper 600 ms first so a click soon after the previous one is not swallowed
        // by the guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        root().findViewById(id).performClick();
        AppTestSupport.idle(600);
    }

    private Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private ImageView image() {
        // The image the EPC finder switches to show how well the tag is read.
        return root().findViewById(R.id.find_epc_animation1);
    }

    @Test
    public void findEpcShowsTheSignalOfTheTypedTag() {
        AppTestSupport.tap(root(), "查找EPC");
        assertTrue(top() instanceof FindEpcFragment);
        EditText text = root().findViewById(R.id.find_epc_text);
        text.requestFocus();
        text.setText(EPC_M);
        // The done action submits the typed EPC, and focus moves to the image.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The image takes the focus, so the field stops taking scans.
        assertTrue("find_epc_animation1 must be focusable", image().hasFocus());
        RFIDReader.feedTag(EPC_M, null, -15);
        press(R.id.find_epc_read);
        // With the tag fed at -15, the image is set from the icon5 drawable.
        assertEquals(R.drawable.icon5, shadowOf(image().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void findBarcodeListsItsSkusAndCountsTheirTags() {
        AppTestSupport.tap(root(), "查找条码");
        ((EditText) root().findViewById(R.id.find_search_text)).setText("6901234567892");
        // The search lists the barcode's items.
        press(R.id.find_search_btn);
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains("6901234567892"));
        ListView list = root().findViewById(R.id.find_search_list);
        // Picking row 1 opens that item's product screen, which asks the server for tags carrying
        // the barcode.
        list.performItemClick(null, 1, 0);
        AppTestSupport.idle(600);
        assertTrue(top() instanceof FindProductFragment);
        assertTrue(AppTestSupport.lastBody("api/skuTag/list"), AppTestSupport.lastBody("api/skuTag/list").contains("\"barcode\":\"6901234567892\""));
        RFIDReader.feedTag(EPC_M, null, -40);
        press(R.id.find_product_read);
        // After reading, the fed tag is listed among the product's tags.
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains(EPC_M));
    }

    @Test
    public void findStyleListsProductsAndCountsTheirTags() {
        AppTestSupport.tap(root(), "查找款式");
        ((EditText) root().findViewById(R.id.find_style_text)).setText("P1001");
        press(R.id.find_style_product_code);
        // The typed product code is sent with a trailing %.
        assertTrue(AppTestSupport.lastBody("api/sku/list"), AppTestSupport.lastBody("api/sku/list").contains("\"productCode\":\"P1001%\""));
        ListView list = root().findViewById(R.id.find_style_list);
        // The adapter holds two rows besides the matches, so a count of 3 means one product.
        assertEquals(1, list.getAdapter().getCount() - 2);
        list.performItemClick(null, 1, 0);
        AppTestSupport.idle(600);
        assertTrue(top() instanceof FindStyleProductFragment);
        assertTrue(AppTestSupport.lastBody("api/skuTag/list"), AppTestSupport.lastBody("api/skuTag/list").contains("\"productCode\":\"P1001\""));
        RFIDReader.feedTag(EPC_M, null, -40);
        press(R.id.find_product_read);
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains(EPC_M));
    }

    @Test
    public void backOnAPhotoPageWithNoHistoryLeavesThePage() {
        BaseFragment.add(activity, new IntroduceUrlFragment("http://127.0.0.1/sku-1.jpg"), true);
        AppTestSupport.idle(300);
        // A full back key press, down then up, on a page with no history to go back through.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppTestSupport.idle(300);
        // The menu's text shows again, so the page was left.
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains("查找EPC"));
    }

    @Test
    public void theStyleScreenTakesScansAgainAfterAProductIsClosed() {
        AppTestSupport.tap(root(), "查找款式");
        ((EditText) root().findViewById(R.id.find_style_text)).setText("P1001");
        press(R.id.find_style_product_code);
        ((ListView) root().findViewById(R.id.find_style_list)).performItemClick(null, 1, 0);
        AppTestSupport.idle(600);
        press(R.id.find_product_back);
        // A scan broadcast with the product code as its data string.
        Intent scan = new Intent("com.symbol.datawedge.data_lead").putExtra("com.symbol.datawedge.data_string", "P1002");
        RuntimeEnvironment.getApplication().sendBroadcast(scan);
        AppTestSupport.idle(600);
        // The style screen takes this scan once the product is closed, and searches the new code
        // with the trailing %.
        assertTrue(AppTestSupport.lastBody("api/sku/list"), AppTestSupport.lastBody("api/sku/list").contains("\"productCode\":\"P1002%\""));
    }

    @Test
    public void aRecreatedStyleProductScreenListsTheSameProduct() {
        // Built with a product code and recreated, so the code must be restored from the
        // fragment's saved arguments.
        AppTestSupport.recreate(activity, new FindStyleProductFragment("P1001"));
        AppTestSupport.idle(600);
        // The restored screen queries tags by the same product code.
        assertTrue(AppTestSupport.lastBody("api/skuTag/list"), AppTestSupport.lastBody("api/skuTag/list").contains("\"productCode\":\"P1001\""));
        RFIDReader.feedTag(EPC_M, null, -40);
        press(R.id.find_product_read);
        assertTrue(AppTestSupport.texts(root()).toString(), AppTestSupport.texts(root()).contains(EPC_M));
    }

    @Test
    public void aRecreatedPhotoPageLoadsTheSameUrl() {
        // the page a SKU's photo opens, restored as the system does: by its empty constructor and saved arguments
        Fragment opened = new IntroduceUrlFragment("http://127.0.0.1/sku-1.jpg");
        // Recreates the page as the system does, by its empty constructor and saved arguments.
        AppTestSupport.recreate(activity, opened);
        AppTestSupport.idle(300);
        WebView page = root().findViewById(R.id.webview);
        // The restored page loads the same address it was built with.
        assertEquals("http://127.0.0.1/sku-1.jpg", shadowOf(page).getLastLoadedUrl());
    }
}
