/*
 * Tests ScanPresenter under Robolectric against the reader chosen by the static
 * ScanServiceControl.scanType: 6 (the default set in setUp), 7, 3, and the YBX7 service used
 * directly. Tags are put into a reader's field with feedTag, and reading is started through the
 * presenter. Listeners and Recorder add every delivery to one results list. Deliveries posted to
 * the main looper are run by idling it before each assertion. setUp opens the TC20 RFID and
 * barcode readers, builds the presenter and stops reading, so each test starts from a presenter
 * that is not reading.
 */
package com.pelsatra.scan.ybx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.pelsatra.scan.ScanServiceControl;
import com.pelsatra.scan.autoid.ScanServiceWithAutiud;
import com.pelsatra.scan.bm.BmTC20Reader;
import com.pelsatra.scan.bm.rfid.RfidListeners;
import com.pelsatra.scan.cw.CWC5Reader;
import com.pelsatra.scan.ybx7.Reader;
import com.pelsatra.scan.ybx7.ScanServiceWithYBX7;
import com.rscja.deviceapi.RFIDWithUHFUART;
import com.seuic.uhf.UHFService;
import com.zebra.rfid.api3.RFIDReader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * ScanPresenter over the default reader (scanType 6, the TC20) and its sled stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanPresenterTest {
    /**
     * The three EPCs differ only in the last byte; EPC_SEEN is the one preloaded with initMap as
     * already known.
     */
    private static final String EPC_A = "E28011700000020A1B2C3D01";
    private static final String EPC_B = "E28011700000020A1B2C3D02";
    private static final String EPC_SEEN = "E28011700000020A1B2C3D03";

    private Application app;
    private ScanPresenter presenter;
    /**
     * JUnit creates a new test instance per test, so this list starts empty each time; its order
     * is what the assertions check.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Resets the RFIDReader tag state before each test.
        RFIDReader.clearField();
        // scanType is static and other tests set it to 3 or 7, so it is reset here before the
        // presenter is built.
        ScanServiceControl.scanType = 6;
        BmTC20Reader reader = BmTC20Reader.getInstance();
        reader.init(app);
        // The reader must open before the presenter is built over it.
        assertTrue(reader.openReader());
        reader.openBarcodeReader(app);
        presenter = new ScanPresenter(app);
        presenter.initData();
        presenter.stopReadRfid();
    }

    /**
     * Runs the tasks posted to the main looper, so callbacks reach results before an assertion
     * reads it.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void protectModelDeliversEachNewTagOnce() {
        presenter.setMode(1);
        presenter.setReadDataModel(0);
        // EPC_SEEN is marked as known, so it is expected never to reach the listener.
        presenter.initMap(Collections.singletonList(EPC_SEEN));
        presenter.setListenerProtectModel(results::add, keyCode -> { });
        RFIDReader.feedTag(EPC_A, null, -40);
        RFIDReader.feedTag(EPC_SEEN, null, -40);
        presenter.startReadRfid(null);
        // EPC_A is fed twice (-40, then -35) but expected once; EPC_B is fed lowercase and
        // expected uppercase.
        RFIDReader.feedTag(EPC_A, null, -35);
        RFIDReader.feedTag(EPC_B.toLowerCase(), null, -50);
        RFIDReader.inventoryRound();
        idle();
        assertEquals(Arrays.asList(EPC_A, EPC_B), results);

        // Forgotten EPCs count again; nothing arrives once reading stopped.
        presenter.clearPartOfData(EPC_A);
        // This round is never idled before stopReadRfid, so whatever it posted is expected to be
        // dropped, which leaves results unchanged at the next assertion.
        RFIDReader.inventoryRound();
        presenter.stopReadRfid();
        RFIDReader.inventoryRound();
        idle();
        assertEquals(Arrays.asList(EPC_A, EPC_B), results);
        // Only EPC_A is forgotten, so restarting is expected to add EPC_A a second time but not
        // EPC_B.
        presenter.clearPartOfData(EPC_A);
        presenter.startReadRfid(null);
        idle();
        assertEquals(Arrays.asList(EPC_A, EPC_B, EPC_A), results);
    }

    @Test
    public void rssiModeReportsLevelsAndNearestIsTheStrongest() {
        presenter.setMode(1);
        // Read model 3 appends "@level": by the assertion below, -15 gives level 4 and -45 gives
        // level 1.
        presenter.setReadDataModel(3);
        presenter.setListener(results::add);
        RFIDReader.feedTag(EPC_A, null, -15);
        RFIDReader.feedTag(EPC_B, null, -45);
        presenter.startReadRfid(null);
        idle();
        assertEquals(Arrays.asList(EPC_A + "@4", EPC_B + "@1"), results);
        // EPC_A carries level 4, the highest in the list, so it is the nearest.
        assertEquals(EPC_A, presenter.searchNearestEpc(results));
        // Two tags at the same best level, or no reads: no nearest tag.
        assertNull(presenter.searchNearestEpc(Arrays.asList(EPC_A + "@3", EPC_B + "@3", EPC_B + "@1")));
        assertNull(presenter.searchNearestEpc(new ArrayList<String>()));

        // In barcode mode no tag is reported.
        results.clear();
        // Mode 2 is the barcode mode, so an inventory round adds nothing.
        presenter.setMode(2);
        RFIDReader.inventoryRound();
        idle();
        assertTrue(results.isEmpty());
    }

    @Test
    public void dataWedgeBarcodeReachesTheListenerOnlyOutsideReadMode() {
        // The receiver takes the barcode from the data_string extra of this DataWedge action.
        app.registerReceiver(new BarcodeReceiver(), new IntentFilter("com.symbol.datawedge.data_lead"));
        presenter.setListener(results::add);
        Intent intent = new Intent("com.symbol.datawedge.data_lead");
        intent.putExtra("com.symbol.datawedge.data_string", "6901234567892");
        // In read mode 1 the broadcast barcode is dropped; in mode 2 it is passed to the listener.
        presenter.setMode(1);
        app.sendBroadcast(intent);
        idle();
        assertTrue(results.isEmpty());
        presenter.setMode(2);
        app.sendBroadcast(intent);
        idle();
        assertEquals(Collections.singletonList("6901234567892"), results);
    }

    @Test
    public void writeReportsSuccessOrFailure() {
        RFIDReader.feedTag(EPC_A, null, -40);
        final String newEpc = "3034257BF400B7800004CB2F";
        // EPC_A is in the field, so this write succeeds; EPC_B was never fed, so its write fails
        // with the message prefix followed by that EPC.
        presenter.write(newEpc, EPC_A, 0, new Recorder());
        presenter.write(newEpc, EPC_B, 0, new Recorder());
        idle();
        assertEquals(Arrays.asList("success true", "failure 写epc失败" + EPC_B), results);

        // The tag now answers with its new EPC.
        presenter.setMode(1);
        presenter.setReadDataModel(0);
        presenter.setListener(results::add);
        presenter.startReadRfid(null);
        idle();
        // Only the last entry is checked, because results still holds the two write outcomes.
        assertEquals(newEpc, results.get(results.size() - 1));
        // The overload without a listener returns a status code instead of calling back.
        assertEquals(-200, presenter.write("ABC", newEpc, 0));
    }

    @Test
    public void autoidWriteToATagWithA64BitEpcReportsFailure() {
        // The presenter is built after scanType changes to 7, so it uses the autoid service rather
        // than the TC20.
        ScanServiceControl.scanType = 7;
        ScanServiceWithAutiud.getInstance().init(app);
        ScanPresenter autoid = new ScanPresenter(app);
        // 16 hex digits is a 64-bit EPC; the new EPC has 24 hex digits, that is 96 bits.
        final String oldEpc = "3034257BF400B780";
        UHFService.feedTag(oldEpc, null, -40);
        autoid.write("3034257BF400B7800004CB2F", oldEpc, 0, new Recorder());
        // Advances the looper clock by two seconds so that delayed callbacks run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The EPC is not rewritten, so the binding must not be reported as written.
        assertEquals(Collections.singletonList("failure 写epc失败" + oldEpc), results);
    }

    @Test
    public void c5ReaderReadsTagsAgainAfterTheAppIsQuitAndStartedAgain() throws Exception {
        ScanServiceControl.scanType = 3;
        CWC5Reader c5 = CWC5Reader.getInstance();
        c5.init(app);
        // Quitting the app closes the reader; starting it again initialises it anew.
        c5.closeScanner();
        c5.init(app);
        ScanPresenter c5Presenter = new ScanPresenter(app);
        c5Presenter.setMode(1);
        c5Presenter.setReadDataModel(0);
        c5Presenter.setListener(results::add);
        RFIDWithUHFUART.feedTag(EPC_A, null, -40);
        c5Presenter.startReadRfid(null);
        // The C5 reader delivers from another thread, so this polls up to 100 times at 20 ms
        // (about two seconds), idling the main looper each time, until a result arrives.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Stops reading before the assertion so that no later read adds to results.
        c5Presenter.stopReadRfid();
        assertEquals(Collections.singletonList(EPC_A), results);
    }

    @Test
    public void ybx7CloseDisconnectsTheSerialReader() {
        ScanServiceWithYBX7 ybx7 = ScanServiceWithYBX7.getInstance();
        assertTrue(ybx7.openReader());
        assertTrue(ybx7.closeReader());
        assertFalse(ybx7.isOpened());
        // Power can only be set while the serial connection is open.
        assertEquals(-1, Reader.rrlib.SetRfPower(30));
    }

    /**
     * An inner class, so each callback appends to the same results list as the listeners.
     */
    private class Recorder implements RfidListeners {
        @Override
        public void onSuccess(Object result) {
            // A Boolean true result becomes "success true", as the write test expects.
            results.add("success " + result);
        }

        @Override
        public void onFailure(String msg) {
            results.add("failure " + msg);
        }

        @Override
        public void onFailure(Exception e) {
            results.add("failure " + e);
        }
    }
}
