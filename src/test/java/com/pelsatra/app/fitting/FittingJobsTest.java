/*
 * Robolectric tests that start FittingActivity the way the host does, after logIn has started the
 * WMS stub server and a second WmsStubServer on port 8012 that answers as the fitting-room readers
 * from files under stubs/device-data. Each test opens the screen, taps views by their visible text
 * and advances time with run so the HTTP answers can land. It then checks two things: the JSON
 * bodies that the WMS server (through AppTestSupport.lastBody) and the readers (through
 * lastReaderBody) recorded, and the texts, dialogs, toasts or exported workbook that result. logIn
 * clears the stored reader ips first, because the app's database persists between tests;
 * stopServers shuts down both servers after each test.
 */
package com.pelsatra.app.fitting;

import static com.pelsatra.app.AppTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.R;
import com.pelsatra.stub.wms.WmsStubServer;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The fitting-room module (试衣间) as the host starts it, against the WMS stand-in and the fitting-room readers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FittingJobsTest {
    /**
     * Two tag EPCs that the readers' answers contain; the tests check their order on screen and
     * how many records each one has.
     */
    private static final String EPC_1 = "E28011700000020A1B2C3D01";
    private static final String EPC_2 = "E28011700000020A1B2C3D02";

    private final Context context = RuntimeEnvironment.getApplication();
    /** The fitting-room readers at 127.0.0.1:8012 (the heartbeat answers' ip). */
    private final WmsStubServer readers = new WmsStubServer();
    /**
     * Set by open(); the leaving test builds its own controller and never sets it.
     */
    private FittingActivity activity;

    @Before
    public void logIn() throws Exception {
        // The WMS server and login come first, because the module's first request is the heartbeat
        // list sent with warehouse "w1".
        AppTestSupport.startServerAndLogIn();
        // the app's database outlives a test (its handles are static): no reader ips stored by an earlier test
        BaseAppActivity.disPlayBusiness.deleteFittingRoomIP();
        // Requests that reach this server are recorded, and lastReaderBody reads them back.
        readers.serve(new File("stubs/device-data"), 8012);
    }

    @After
    public void stopServers() {
        // stop is static and ends the WMS server started in logIn; the readers instance is closed
        // on its own so port 8012 is free for the next test.
        WmsStubServer.stop();
        readers.close();
    }

    /** Starts the module as the host does; its first screen looks the readers up. */
    private void open() {
        activity = AppTestSupport.start(new Intent(context, FittingActivity.class), FittingActivity.class);
        // The reader search runs after the screen shows, so a second of looper time lets both the
        // heartbeat request and the reader request complete before any assertion.
        run(1000);
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    private List<String> texts() {
        return AppTestSupport.texts(root());
    }

    /**
     * Returns the body of the latest request to path, or null if the readers never received it;
     * every match overwrites the last one, so after two fitting/reader requests the second body
     * wins.
     */
    private String lastReaderBody(String path) {
        String body = null;
        for (WmsStubServer.RecordedRequest r : readers.received()) {
            if (r.path.equals(path)) {
                body = r.body;
            }
        }
        return body;
    }

    @Test
    public void readersAreFoundThroughTheHeartbeatsAndShowTheirTags() {
        open();
        assertEquals("{\"warehouseId\":\"w1\"}", AppTestSupport.lastBody("api/heartbeatLog/fittingRoom/list"));
        assertEquals("{\"IP\":\"127.0.0.1\"}", lastReaderBody("fitting/reader"));
        // The reader's row shows its ip, the "2" taken from its answer and a device count of 1;
        // the message lists all texts in case of failure.
        assertTrue(texts().toString(), texts().contains("IP：127.0.0.1") && texts().contains("2") && texts().contains("设备数：1"));
    }

    @Test
    public void leavingWhileTheReadersAreSoughtDropsTheLateAnswers() {
        // Built through a controller instead of open() so the test can step the activity through
        // pause, stop and destroy itself.
        ActivityController<FittingActivity> screen = Robolectric.buildActivity(FittingActivity.class, new Intent(context, FittingActivity.class)).setup();
        // the search starts 200 ms after the screen shows; the user leaves before its answers come
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The activity is destroyed at 300 ms, before run lets the in-flight answers arrive; the
        // test passes only if those late answers do not break anything.
        screen.pause().stop().destroy();
        run(1000);
        // Proves the search had really started before the screen was left, so the answers did
        // arrive after destruction.
        assertEquals("{\"warehouseId\":\"w1\"}", AppTestSupport.lastBody("api/heartbeatLog/fittingRoom/list"));
    }

    @Test
    public void roomsListTheirTagsAndATagShowsItsProduct() {
        open();
        AppTestSupport.tap(root(), "IP：127.0.0.1");
        run(1000);
        assertEquals("{\"IP\":\"127.0.0.1\"}", lastReaderBody("fitting/rooms"));
        AppTestSupport.tap(root(), "1试衣间");
        run(1000);
        // Group 1 is the room tapped as "1试衣间".
        assertEquals("{\"IP\":\"127.0.0.1\",\"Group\":1}", lastReaderBody("fitting/room/details"));
        List<String> shown = texts();
        // The indexOf >= 0 check is needed because an absent EPC_2 gives -1, which would also be
        // less than EPC_1's index.
        assertTrue(shown.toString(), shown.contains("试衣数：2") && shown.indexOf(EPC_2) < shown.indexOf(EPC_1) && shown.indexOf(EPC_2) >= 0);
        AppTestSupport.tap(root(), EPC_1);
        run(1000);
        // Tapping a tag sends it to api/skuTag/check, and the product dialog is filled from that
        // answer.
        assertTrue(AppTestSupport.lastBody("api/skuTag/check"), AppTestSupport.lastBody("api/skuTag/check").contains(EPC_1));
        List<String> dialog = AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.contains("EPC：" + EPC_1) && dialog.contains("条码：6901234567892")
                && dialog.contains("名称：棉T恤"));
    }

    @Test
    public void readersAreListedOnceWhenComingBackFromARoom() {
        open();
        AppTestSupport.tap(root(), "IP：127.0.0.1");
        run(1000);
        activity.onBackPressed();
        run(1000);
        // A count of exactly 1 catches the reader list being appended a second time when the user
        // returns from the rooms.
        assertEquals(texts().toString(), 1, Collections.frequency(texts(), "IP：127.0.0.1"));
    }

    @Test
    public void countsAddUpTheReadersRecordsPerTagAndExportThem() throws Exception {
        open();
        AppTestSupport.tap(root(), "数据计数");
        run(1000);
        // Counting pages through the reader's records from offset 0, 500 at a time.
        assertEquals("{\"IP\":\"127.0.0.1\",\"OffSet\":0,\"Count\":500}", lastReaderBody("fitting/data"));
        List<String> shown = texts();
        assertTrue(shown.toString(), shown.contains("1试衣间") && shown.contains("试衣数：3"));
        // Each EPC's record count is the text just after it: EPC_1 has 2 and EPC_2 has 1, which
        // add up to the room's 试衣数：3.
        assertEquals(shown.toString(), "2", shown.get(shown.indexOf(EPC_1) + 1));
        assertEquals(shown.toString(), "1", shown.get(shown.indexOf(EPC_2) + 1));

        // External storage is marked mounted so the export has somewhere to write the workbook
        // that is read back below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppTestSupport.tap(root(), "导出");
        run(1000);
        // The export checks both tags in a single request, EPC_1 first.
        assertEquals("{\"beforeBindingOperationsEnum\":\"NONE\",\"tags\":[\"" + EPC_1 + "\",\"" + EPC_2 + "\"]}",
                AppTestSupport.lastBody("api/skuTag/check"));
        assertEquals("导出成功", ShadowToast.getTextOfLatestToast());
        Workbook book = Workbook.getWorkbook(new File(Environment.getExternalStorageDirectory(), "Leader/试衣间统计数据.xls"));
        Sheet sheet = book.getSheet(0);
        // Two rows. Row index 1 holds EPC_1's line, and its cells joined by spaces give the room,
        // EPC, barcode, product name, two more product fields and the count 2.
        assertEquals(2, sheet.getRows());
        StringBuilder row = new StringBuilder();
        for (Cell cell : sheet.getRow(1)) {
            row.append(cell.getContents()).append(' ');
        }
        // Closed before the assertion so the workbook is released even if the row does not match.
        book.close();
        assertEquals("1 " + EPC_1 + " 6901234567892 棉T恤 白 M 2 ", row.toString());
    }

    @Test
    public void readerSettingsUnlockOnlyWithThePasswordAsWritten() {
        open();
        AppTestSupport.press(root().findViewById(R.id.tv_setting));
        run(1000);
        // "admin" is tried first and its dialog must stay open; each pass presses the button again
        // and takes the newest dialog.
        for (String typed : new String[]{"admin", "ADMIN"}) {
            AppTestSupport.press(root().findViewById(R.id.btn_more_setting));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.display_security_door_epc_xx_edit)).setText(typed);
            AppTestSupport.press(dialog.findViewById(R.id.display_security_door_epc_xx_true));
            // a case-changed password is refused and its dialog stays; the one written opens the further settings
            assertEquals(typed, !typed.equals("ADMIN"), dialog.isShowing());
        }
    }
}
