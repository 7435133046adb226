/*
 * Checks the tag-place and discount screens of InventoryActivity against the requests that
 * WmsStubServer records. Tags are brought into range with RFIDReader.feedTag and taken away with
 * removeTag. The tests then look at which EPC a screen sent for lookup and what it shows. Three
 * tests stop a read or leave a screen at a set point in the main looper, to check that a running
 * reading or a late answer does not carry into later state. runUntilSent waits for a request to be
 * sent before its answer is awaited.
 */
package com.pelsatra.app.inventory;

import static com.pelsatra.app.AppTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.extend.app.BaseFragment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.R;
import com.pelsatra.stub.wms.WmsStubServer;
import com.zebra.rfid.api3.RFIDReader;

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

/** The product hub (商品) started as the host starts it, through the stand-in and the reader. */
@RunWith(RobolectricTestRunner.class)
public class InventoryJobsTest {
    /**
     * EPC is always the first tag in range; EPC_2 only appears in the test that reads a second
     * time.
     */
    private static final String EPC = "E28011700000020A1B2C3D01";
    private static final String EPC_2 = "E28011700000020A1B2C3D02";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private InventoryActivity activity;

    /**
     * Starts the server and logs in first, then starts InventoryActivity with an explicit intent.
     * Every test works on that activity.
     */
    @Before
    public void open() throws Exception {
        AppTestSupport.startServerAndLogIn();
        activity = AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), InventoryActivity.class), InventoryActivity.class);
    }

    @After
    public void stopServer() {
        WmsStubServer.stop();
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    /** Runs the looper until the app has sent a request on path (the read timer's pick), then lets the answer arrive. */
    private static void runUntilSent(String path) {
        // Polls in run(100) steps, up to 100 times, until a body is recorded for path; the last
        // run(600) lets the answer be handled. If nothing is ever sent, the loop simply ends and
        // the caller's check fails.
        for (int i = 0; i < 100 && AppTestSupport.lastBody(path) == null; i++) {
            run(100);
        }
        run(600);
    }

    @Test
    public void leavingTheTagPlaceScreenWhileReadingStopsTheReading() {
        BaseFragment.add(activity, new InventoryEpcSeatFragment(), true);
        run(300);
        // Reading starts, and the screen is left right away, before any tag is near.
        AppTestSupport.press(root().findViewById(R.id.inventory_epc_seat_read));
        AppTestSupport.press(root().findViewById(R.id.inventory_epc_seat_back));
        // a tag now near is read by no one, and the left screen's timer checks no more
        RFIDReader.feedTag(EPC, null, -40);
        run(2500);
        // lastBody returns null when no request was recorded on that path, so nothing was looked
        // up after leaving.
        assertNull(AppTestSupport.lastBody("api/skuTag/list"));
    }

    @Test
    public void aReadingStoppedByHandLeavesNoTagToTheNextReading() throws Exception {
        // Only EPC_2 gets an answer with a place name, so a correct second reading shows EPC_2 and
        // 二号门店.
        AppTestSupport.serveWith(tmp.newFolder("wms"), "api/skuTag/list",
                "{\"data\":[{\"epc\":\"" + EPC_2 + "\",\"operationPositionName\":\"二号门店\",\"modified\":\"2026-12-02 10:00:00\"}]}");
        BaseFragment.add(activity, new InventoryEpcSeatFragment(), true);
        run(300);
        View read = root().findViewById(R.id.inventory_epc_seat_read);
        AppTestSupport.press(read);
        // a tag comes near after the first check, and the user stops before the next one
        RFIDReader.feedTag(EPC, null, -40);
        // Idling runs the queued main-looper work while EPC is in range, before the reading is
        // stopped.
        shadowOf(Looper.getMainLooper()).idle();
        // The click stops the reading. EPC is then removed and EPC_2 brought into range before the
        // second reading starts.
        read.performClick();
        RFIDReader.removeTag(EPC);
        RFIDReader.feedTag(EPC_2, null, -45);
        AppTestSupport.press(read);
        // The lookup carries EPC_2, and the screen shows EPC_2 with its place, so nothing from the
        // stopped reading carries over.
        runUntilSent("api/skuTag/list");
        assertTrue(AppTestSupport.lastBody("api/skuTag/list"), AppTestSupport.lastBody("api/skuTag/list").contains(EPC_2));
        assertEquals(EPC_2, ((TextView) root().findViewById(R.id.inventory_epc_seat_tag)).getText().toString());
        assertEquals("二号门店", ((TextView) root().findViewById(R.id.inventory_epc_seat_address)).getText().toString());
    }

    @Test
    public void leavingTheTagPlaceScreenBeforeTheTagsPlaceComesDropsTheAnswer() throws Exception {
        BaseFragment.add(activity, new InventoryEpcSeatFragment(), true);
        run(300);
        RFIDReader.feedTag(EPC, null, -40);
        root().findViewById(R.id.inventory_epc_seat_read).performClick();
        // the first check picks the tag and looks it up; the user leaves right after, before the answer
        Thread.sleep(100);
        new Handler(Looper.getMainLooper()).post(activity::onBackPressed);
        run(600);
        // The lookup for EPC was sent before the screen was left, and run(600) has to handle its
        // late answer without failing.
        assertTrue(AppTestSupport.lastBody("api/skuTag/list"), AppTestSupport.lastBody("api/skuTag/list").contains(EPC));
    }

    @Test
    public void discountShowsThePriceOfTheNearestTag() {
        AppTestSupport.tap(root(), "折扣查询");
        RFIDReader.feedTag(EPC, null, -40);
        root().findViewById(R.id.inventory_discount_scan).performClick();
        // Waits for the price lookup, whose exact body holds warehouse id w1 and a one-element tag
        // list.
        runUntilSent("api/cvip/shop/sku-price/getByTag");
        assertEquals("{\"warehouseId\":\"w1\",\"tags\":[\"" + EPC + "\"]}", AppTestSupport.lastBody("api/cvip/shop/sku-price/getByTag"));
        List<String> texts = AppTestSupport.texts(root());
        // The screen then shows the barcode, name, price, discount and time taken from the answer.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("6901234567892", "棉质T恤", "99.0", "8.0折", "2026-12-01 00:00:00")));
    }
}
