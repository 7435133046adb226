/*
 * Robolectric tests that start GuardActivity the way the host does, against the WMS stub server
 * and a WmsStubServer on port 8011 that answers as the security doors. open saves the account's
 * permission codes before starting, so the tiles that are shown depend on those codes. Tags are
 * fed to RFIDReader and read between two taps of a scan button. The tests check three things: the
 * bodies the WMS server and the doors recorded, the texts and dialogs that result, and what stays
 * stored. Some tests leave a screen before its answers arrive or recreate a fragment and check the
 * door screens survive. The last test drives DisplaySecurityDoorService directly through a static
 * listener.
 */
package com.pelsatra.app.guard;

import static com.pelsatra.app.AppTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DisplaySecurityDoorResponse;
import com.pelsatra.app.data.response.HandAccountResponse;
import com.pelsatra.app.guard.door.DisplaySecurityDoorService;
import com.pelsatra.app.login.HandAccountArithmetic;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.stub.wms.WmsStubServer;
import com.zebra.rfid.api3.RFIDReader;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** The anti-theft module (防盗) as the host starts it, against the WMS stand-in and the security doors' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GuardJobsTest {
    /**
     * The tag fed to the reader, which the doors' alarm answers also contain.
     */
    private static final String EPC = "E28011700000020A1B2C3D01";

    private final Context context = RuntimeEnvironment.getApplication();
    /** The security doors at 127.0.0.1:8011 (the heartbeat answers' ip), also the anti-theft write URL here. */
    private final WmsStubServer doors = new WmsStubServer();
    /**
     * Set by open() and used by every screen query.
     */
    private GuardActivity activity;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void logIn() throws Exception {
        AppTestSupport.startServerAndLogIn();
        // the app's database outlives a test (its handles are static): no door ips or tags stored by an earlier test
        BaseAppActivity.guardBusiness.deleteDisPlayIp();
        BaseAppActivity.guardBusiness.deleteAllDisplayGuardAgainstThefts();
        BaseAppActivity.guardBusiness.deleteAllIncomeAgainstThefts();
        doors.serve(new File("stubs/device-data"), 8011);
    }

    @After
    public void stopServers() {
        WmsStubServer.stop();
        doors.close();
    }

    /** Saves the account's permission codes as HandAccountArithmetic saves them, then starts the module as the host does. */
    /** Opens the security doors and seeks them, as the refresh button does; returns once they are listed. */
    private void showDoors() {
        // The AntiTheftDoor code is what makes the 防盗门 tile appear; the display test shows the
        // tile is absent without it.
        open(HandAccountArithmetic.AntiTheftDoor);
        AppTestSupport.tap(root(), "防盗门");
        press(R.id.display_security_door_refer);
        run(1000);
    }

    private void open(String... codes) {
        // Each code becomes a HandAccount with only its code set; an empty argument list saves no
        // permissions.
        List<HandAccountResponse.HandAccount> permissions = new ArrayList<>();
        for (String code : codes) {
            HandAccountResponse.HandAccount permission = new HandAccountResponse.HandAccount();
            permission.setCode(code);
            permissions.add(permission);
        }
        // Saved before the activity starts so it finds the permissions when it builds its tiles.
        new HandAccountArithmetic(context).saveHandAccount(permissions);
        activity = AppTestSupport.start(new Intent(context, GuardActivity.class), GuardActivity.class);
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    private List<String> texts() {
        return AppTestSupport.texts(root());
    }

    private void press(int id) {
        AppTestSupport.press(root().findViewById(id));
    }

    /**
     * Same search as the fitting test's helper: returns the last body recorded for path on the
     * doors server, or null.
     */
    private String lastDoorBody(String path) {
        String body = null;
        for (WmsStubServer.RecordedRequest r : doors.received()) {
            if (r.path.equals(path)) {
                body = r.body;
            }
        }
        return body;
    }

    private static String dialogText() {
        // Reads the platform message view of the newest dialog, which is where success and error
        // texts such as 上传成功 appear.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Reads the tag near the reader between two taps of the read button. */
    private void readTag(int readButton) {
        // The tag is queued before the first tap so it is there while reading runs.
        RFIDReader.feedTag(EPC, null, -40);
        press(readButton);
        // Each 600 ms run lets the reading start or stop and the read tag be saved and listed.
        run(600);
        press(readButton);
        run(600);
    }

    @Test
    public void displayProtectionSendsTheReadTagsToTheWriteUrl() {
        // Pointing apiUrl at the doors server's anti-theft path is what lets
        // lastDoorBody("anti-theft") see the display upload.
        SettingHelper.saveConfigList(context, Config.apiUrl, "http://127.0.0.1:8011/anti-theft");
        open(HandAccountArithmetic.DisplayTheft, HandAccountArithmetic.DisplayIncome);
        // The permissions show their tiles, and no tile for the doors the account may not open.
        assertTrue(texts().toString(), texts().contains("陈列防盗") && texts().contains("进店防盗"));
        assertFalse(texts().toString(), texts().contains("防盗门"));
        AppTestSupport.tap(root(), "陈列防盗");
        readTag(R.id.display_guard_against_theft_scan);
        assertTrue(texts().toString(), texts().contains(EPC));
        press(R.id.display_guard_against_theft_upload);
        // Asserted straight after the press with no run, so the test relies on the request having
        // been recorded by the time press returns.
        assertEquals("{\"Cmd\":\"20002\",\"data\":[{\"epc\":\"" + EPC + "\"}]}", lastDoorBody("anti-theft"));
        assertEquals("上传成功", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        // The look screen lists saved tags with their upload state, here 已上传.
        press(R.id.display_guard_against_theft_look);
        run(600);
        assertTrue(texts().toString(), texts().contains(EPC) && texts().contains("已上传"));
    }

    @Test
    public void displayProtectionRecordsATagAgainAfterAReset() {
        open(HandAccountArithmetic.DisplayTheft);
        AppTestSupport.tap(root(), "陈列防盗");
        readTag(R.id.display_guard_against_theft_scan);
        assertTrue(texts().toString(), texts().contains(EPC));
        // the reset deletes the tags just saved, so the same tag can be read and saved again
        press(R.id.display_guard_against_theft_reset);
        run(600);
        assertFalse(texts().toString(), texts().contains(EPC));
        readTag(R.id.display_guard_against_theft_scan);
        assertTrue(texts().toString(), texts().contains(EPC));
        press(R.id.display_guard_against_theft_look);
        run(600);
        // After the reset, the re-read tag is saved anew and is not yet uploaded.
        assertTrue(texts().toString(), texts().contains(EPC) && texts().contains("未上传"));
    }

    @Test
    public void incomeReleaseUploadsTheReadTags() {
        open(HandAccountArithmetic.DisplayIncome);
        AppTestSupport.tap(root(), "进店防盗");
        readTag(R.id.income_against_theft_scan);
        assertTrue(texts().toString(), texts().contains(EPC));
        press(R.id.income_against_theft_upload);
        // Income uploads go to WMS rather than to the doors, and carry no Cmd field.
        assertEquals("{\"data\":[{\"epc\":\"" + EPC + "\"}]}", AppTestSupport.lastBody("api/incomeAgainstTheft/tags/save"));
        assertEquals("上传成功", dialogText());
    }

    @Test
    public void securityDoorsAreFoundThroughTheHeartbeatsAndShowTheirAlarms() {
        showDoors();
        assertEquals("{\"warehouseId\":\"w1\"}", AppTestSupport.lastBody("api/heartbeatLog/securityDoor/list"));
        // The chain runs from the heartbeat list on WMS to door/list at the answered ip, then to
        // door/alarm with Cmd 40006 for every listed ip.
        assertEquals("{\"IP\":\"127.0.0.1\"}", lastDoorBody("door/list"));
        assertEquals("{\"Cmd\":\"40006\",\"Datas\":[{\"IP\":\"127.0.0.1\"}]}", lastDoorBody("door/alarm"));
        assertTrue(texts().toString(), texts().contains("127.0.0.1") && texts().contains("1号门") && texts().contains("(主机)"));
        TextView alarms = root().findViewById(R.id.display_security_door_item_epc_num);
        assertEquals("1", alarms.getText().toString());
        // Clicking the alarm count opens the door's alarm tags, which are fetched from offset 0,
        // 50 at a time, with Cmd 40007.
        alarms.performClick();
        run(1000);
        assertEquals("{\"IP\":\"127.0.0.1\",\"OffSet\":0,\"AlarmCount\":50,\"Cmd\":\"40007\"}", lastDoorBody("door/epcs"));
        assertTrue(texts().toString(), texts().contains(EPC));
    }

    @Test
    public void securityDoorsStayStoredWhenARefreshFails() {
        showDoors();
        assertTrue(texts().toString(), texts().contains("127.0.0.1"));
        // the server can't be reached for the next refresh
        WmsStubServer.stop();
        press(R.id.display_security_door_refer);
        run(1000);
        // Closes the error dialog from the failed refresh, so that back and the tile tap reach the
        // screen underneath.
        ShadowDialog.getLatestDialog().dismiss();
        press(R.id.display_security_door_back);
        AppTestSupport.tap(root(), "防盗门");
        run(1000);
        // Reopening the tile lists the doors from storage, which still holds the doors saved by
        // the first refresh.
        assertTrue(texts().toString(), texts().contains("127.0.0.1") && texts().contains("1号门"));
    }

    @Test
    public void leavingTheDoorsWhileTheyAreSoughtDropsTheLateAnswers() {
        open(HandAccountArithmetic.AntiTheftDoor);
        AppTestSupport.tap(root(), "防盗门");
        // Clicked with no run afterwards, so the search is still in flight when back is pressed.
        root().findViewById(R.id.display_security_door_refer).performClick();
        // the user leaves before the search's answers come
        activity.onBackPressed();
        run(1000);
        assertEquals("{\"warehouseId\":\"w1\"}", AppTestSupport.lastBody("api/heartbeatLog/securityDoor/list"));
        // The heartbeat request went out, yet the screen is back on the tiles and stays usable.
        assertTrue(texts().toString(), texts().contains("防盗门"));
    }

    @Test
    public void doorSettingsAndAlarmsComeBackWhenTheSystemMakesThemAgain() {
        showDoors();
        // Opening a door's settings sends door/setting with its ip.
        press(R.id.display_security_door_item_setting);
        run(1000);
        // made again as the system does: by its empty constructor, from its arguments
        AppTestSupport.recreate(activity, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        run(1000);
        // the door asked for its settings a second time, by the restored screen (the stand-in has none: an error shows)
        assertEquals(2, doors.received().stream().filter(r -> r.path.equals("door/setting") && r.body.equals("{\"IP\":\"127.0.0.1\"}")).count());
        // Closes the error dialog the restored screen showed for the missing settings answer.
        ShadowDialog.getLatestDialog().dismiss();
        // The settings back button is pressed twice before the door list's alarm count is clicked.
        press(R.id.display_security_door_setting_back);
        press(R.id.display_security_door_setting_back);
        run(1000);
        root().findViewById(R.id.display_security_door_item_epc_num).performClick();
        run(1000);
        // The alarm tags screen is recreated too, and it must still show the door's ip and its
        // tag.
        AppTestSupport.recreate(activity, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        run(1000);
        assertTrue(texts().toString(), texts().contains("127.0.0.1") && texts().contains(EPC));
    }

    @Test
    public void doorAlarmsAreListedOnceWhenComingBackFromTheTagFinder() {
        showDoors();
        root().findViewById(R.id.display_security_door_item_epc_num).performClick();
        run(1000);
        ((ListView) root().findViewById(R.id.display_security_door_epc_list)).performItemClick(null, 1, 0);
        run(1000);
        // the tag's product shows; 找货 opens the tag finder
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(1000);
        // Back from the tag finder returns to the alarm list.
        activity.onBackPressed();
        run(1000);
        // A count of exactly 1 catches the alarm tags being appended again on return.
        assertEquals(texts().toString(), 1, Collections.frequency(texts(), EPC));
    }

    @Test
    public void leavingDoorSettingsOrAnAlarmTagBeforeTheirAnswersDropsTheAnswers() throws Exception {
        // the doors answer with their settings too
        File door = tmp.newFolder("device-data", "door");
        for (File f : new File("stubs/device-data/door").listFiles()) {
            Files.copy(f.toPath(), new File(door, f.getName()).toPath());
        }
        Files.write(new File(door, "setting.json").toPath(), "{\"Cmd\":\"40002\",\"Datas\":{\"IsRead\":1,\"Ant1\":1}}".getBytes("UTF-8"));
        // Serves the temporary device-data folder on port 8011.
        doors.serve(door.getParentFile(), 8011);
        showDoors();
        // Each screen is left with no run in between, so its answer (the settings, then the tag's
        // check) only arrives after the user has gone.
        root().findViewById(R.id.display_security_door_item_setting).performClick();
        activity.onBackPressed();
        run(1000);
        root().findViewById(R.id.display_security_door_item_epc_num).performClick();
        run(1000);
        ((ListView) root().findViewById(R.id.display_security_door_epc_list)).performItemClick(null, 1, 0);
        activity.onBackPressed();
        run(1000);
        // Both requests were sent, and the door list still shows, so the late answers were
        // dropped.
        assertEquals("{\"IP\":\"127.0.0.1\"}", lastDoorBody("door/setting"));
        assertTrue(AppTestSupport.lastBody("api/skuTag/check"), AppTestSupport.lastBody("api/skuTag/check").contains(EPC));
        assertTrue(texts().toString(), texts().contains("1号门"));
    }

    @Test
    public void doorSettingsUnlockOnlyWithThePasswordAsWritten() {
        showDoors();
        press(R.id.display_security_door_item_setting);
        run(1000);
        for (String typed : new String[]{"admin", "ADMIN"}) {
            // Each pass opens a fresh password dialog; "admin" is tried first.
            press(R.id.display_security_door_setting);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.display_security_door_epc_xx_edit)).setText(typed);
            AppTestSupport.press(dialog.findViewById(R.id.display_security_door_epc_xx_true));
            // a case-changed password is refused and its dialog stays; the one written unlocks the settings
            assertEquals(typed, !typed.equals("ADMIN"), dialog.isShowing());
        }
    }

    @Test
    public void doorServiceDeliversTheDoorsItIsStartedWith() {
        final AtomicReference<DisplaySecurityDoorResponse> got = new AtomicReference<>();
        // The listener is static, so it is cleared after the service is destroyed; got stores
        // whatever response the service delivers.
        DisplaySecurityDoorService.setListener(got::set);
        // The service reads the doors from the "data" extra as JSON.
        Intent intent = new Intent(context, DisplaySecurityDoorService.class).putExtra("data", "{\"Datas\":[{\"IP\":\"127.0.0.1\"}]}");
        ServiceController<DisplaySecurityDoorService> service = Robolectric.buildService(DisplaySecurityDoorService.class, intent).create().startCommand(0, 1);
        // Advances 2.5 s so the service has time to deliver before it is destroyed.
        AppTestSupport.idle(2500);
        service.destroy();
        DisplaySecurityDoorService.setListener(null);
        // Compares null when nothing was delivered, so the failure reports null rather than
        // throwing.
        assertEquals("127.0.0.1", got.get() == null ? null : got.get().getDatas().get(0).getIP());
    }
}
