/*
 * Runs LoginActivity against WmsStubServer serving stubs/wms-data, and checks what a login stores,
 * what stops it and what survives a recreate. Each test starts from AppTestSupport.freshApp, with
 * Config.apiUrl pointed at the server and no current user; both are put back afterwards. Login
 * answers arrive asynchronously, so waitFor idles the main looper until a condition holds. The
 * tests then check Config, the LoginHelper settings, the stored User and the recorded requests.
 * Without the flag saved by LoginHelper.saveWhetherToSubmitAUniqueId, the login stops at the
 * registration and sends no request to the server.
 */
package com.pelsatra.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.Config;
import com.pelsatra.app.PayDialog;
import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.User;
import com.pelsatra.stub.wms.WmsStubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Login through the WMS stand-in over the shipped data (stubs/wms-data), behind the device registration check (the
 * licence server is unreachable here, so it refuses).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Config.apiUrl is static and shared, so its value is kept here and restored after each test.
     */
    private String savedApiUrl;
    private Context context;

    @Before
    public void startServer() throws Exception {
        AppTestSupport.freshApp();
        // The URL returned by start becomes Config.apiUrl, so every request the app makes goes to
        // the server started here.
        savedApiUrl = Config.apiUrl;
        Config.apiUrl = WmsStubServer.start(new File("stubs/wms-data"), 0);
        // Clears any user that a previous test or the app left in Config.
        Config.setCurrentUser(null);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        WmsStubServer.stop();
        Config.apiUrl = savedApiUrl;
        Config.setCurrentUser(null);
    }

    /**
     * The AppCompat theme is set before setup, because AppCompat views need it when the layout is
     * inflated.
     */
    private LoginActivity open(ActivityController<LoginActivity> controller) {
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LoginActivity activity = controller.setup().get();
        // Idling runs the queued work of setup so the login fragment is attached before the form
        // is filled.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private LoginFragment fill(LoginActivity activity, String warehouse, String user, String password) {
        // The first fragment is taken to be the login form, and its fields are set directly.
        LoginFragment fragment = (LoginFragment) activity.getSupportFragmentManager().getFragments().get(0);
        fragment.etLoginWarehouseName.setText(warehouse);
        fragment.etLoginUsername.setText(user);
        fragment.etLoginPassword.setText(password);
        return fragment;
    }

    /**
     * Idles the main looper every 10 ms of real time for at most 15 s. It returns quietly on
     * timeout, which is why every caller asserts its condition again afterwards.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void aRegisteredDeviceLogsInSavesTheUserAndCloses() throws Exception {
        // Behind the licence check, as a successful activation leaves it (PayDialog).
        LoginHelper.saveWhetherToSubmitAUniqueId(context, true);
        final LoginActivity activity = open(Robolectric.buildActivity(LoginActivity.class));
        LoginFragment fragment = fill(activity, "W01", "tester", "secret");

        // onClick is called directly with the login button's view, as a tap would do.
        fragment.onClick(fragment.getView().findViewById(R.id.btn_login));
        waitFor(() -> activity.isFinishing());

        assertTrue(activity.isFinishing());
        User user = BaseAppActivity.userBusiness.getUser();
        assertEquals("tester", user.getUserName());
        assertEquals("key-1", user.getApiKey());
        // The warehouse typed, not the first one the list answers (W02).
        assertEquals("W01", user.getWarehouseCode());
        assertEquals("w1", user.getWarehouseId());
        assertEquals("一号仓", user.getWarehouseName());
        assertEquals("key-1", Config.getCurrentUser().getApiKey());
        // Delete days, employee, position and category all come from the answers that follow the
        // login.
        assertEquals("7", LoginHelper.getDeleteDay(context));
        assertEquals("e-1", Config.employeeId);
        assertEquals("w1", LoginHelper.getPositionId(context));
        assertEquals("SHOP", LoginHelper.getWareHouseCategoryCode(context));
        // The inbound model the order and box downloads type their orders by, the one the inbound job tests download with.
        assertEquals("ONLY_SKU", LoginHelper.getShopInboundModel(context));
        // The shop code the storage and take-stock screens read is the warehouse code, not its name.
        assertEquals("W01", LoginHelper.getWareHouseName(context));
        // The defective (return) warehouse that 次品登记/调拨 send to is the first defective parent warehouse.
        assertTrue(AppTestSupport.lastBody("api/warehouse/list").contains("\"isDefective\":true"));
        assertEquals("w2", user.getDefectiveInWarehouseId());
        assertEquals("W02", user.getDefectiveInWarehouseCode());
        assertEquals("w2", Config.getCurrentUser().getDefectiveInWarehouseId());
        // The queries after the login, the last one (the defective parent warehouse) too, carry the new token.
        WmsStubServer.RecordedRequest last = WmsStubServer.requests().get(WmsStubServer.requests().size() - 1);
        assertEquals("APP_KEYS key-1", last.header("Authorization"));
    }

    /**
     * True only when a dialog has been shown and its texts contain text; with no dialog at all it
     * returns false.
     */
    private static boolean shows(String text) {
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown != null && AppTestSupport.texts(shown.getWindow().getDecorView()).toString().contains(text);
    }

    @Test
    public void aLoginThatStopsOnTheWayLeavesNoCurrentUser() throws Exception {
        LoginHelper.saveWhetherToSubmitAUniqueId(context, true);
        // a warehouse code that no entry of the list has
        final LoginActivity unknown = open(Robolectric.buildActivity(LoginActivity.class));
        // W99 is a code no entry in the warehouse list has, so the login stops with 仓库不存在 before
        // any user is set.
        LoginFragment fragment = fill(unknown, "W99", "tester", "secret");
        fragment.onClick(fragment.getView().findViewById(R.id.btn_login));
        waitFor(() -> shows("仓库不存在: W99"));
        assertTrue(shows("仓库不存在: W99"));
        assertFalse(unknown.isFinishing());
        assertNull(Config.getCurrentUser());

        // the last step, the defective warehouse query, fails: its answer is gone once the config list is asked for
        File data = tmp.newFolder("wms");
        // Config.apiUrl is pointed at a server over this test's own folder, whose warehouse list
        // is a copy of the shipped one.
        Config.apiUrl = AppTestSupport.serveWith(data, "api/warehouse/list",
                new String(Files.readAllBytes(new File("stubs/wms-data/api/warehouse/list.json").toPath()), "UTF-8"));
        final LoginActivity failing = open(Robolectric.buildActivity(LoginActivity.class));
        fragment = fill(failing, "W01", "tester", "secret");
        fragment.onClick(fragment.getView().findViewById(R.id.btn_login));
        // The file can only be deleted after the config list has been asked for, so that the
        // earlier warehouse lookup still gets its answer.
        waitFor(() -> AppTestSupport.lastBody("api/business/config/list") != null);
        Files.delete(new File(data, "api/warehouse/list.json").toPath());
        waitFor(() -> shows("设置失败"));
        assertTrue(shows("设置失败"));
        // The failed last step leaves the activity open and no current user in Config.
        assertFalse(failing.isFinishing());
        assertNull(Config.getCurrentUser());
    }

    @Test
    public void anEmptyUserNameIsRefusedWithoutARequest() throws Exception {
        LoginHelper.saveWhetherToSubmitAUniqueId(context, true);
        LoginActivity activity = open(Robolectric.buildActivity(LoginActivity.class));
        LoginFragment fragment = fill(activity, "W01", "", "secret");

        fragment.onClick(fragment.getView().findViewById(R.id.btn_login));
        // A real 300 ms pause and an idle give any request time to go out. None was recorded, so
        // the empty name is refused before the network.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertTrue(WmsStubServer.requests().isEmpty());
        assertFalse(activity.isFinishing());
        assertNull(Config.getCurrentUser());
    }

    @Test
    public void anUnregisteredDeviceStopsAtTheRegistration() throws Exception {
        final LoginActivity activity = open(Robolectric.buildActivity(LoginActivity.class));
        LoginFragment fragment = fill(activity, "W01", "tester", "secret");

        fragment.onClick(fragment.getView().findViewById(R.id.btn_login));
        // The refused check and registration end in an error dialog, not in the activation dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof AlertDialog && !(shown instanceof ProgressDialog));
        assertFalse(shown instanceof PayDialog);
        // The registration went wrong without any request to WmsStubServer, and the registration
        // flag stays false.
        assertTrue(WmsStubServer.requests().isEmpty());
        assertFalse(LoginHelper.getWhetherToSubmitAUniqueId(context));
        assertFalse(activity.isFinishing());
        assertNull(Config.getCurrentUser());
    }

    @Test
    public void thePasswordChangeScreenComesBackWhenTheSystemRecreatesIt() throws Exception {
        LoginActivity activity = open(Robolectric.buildActivity(LoginActivity.class));
        LoginFragment login = (LoginFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // R.id.login_update_password opens the password change fragment, which then becomes the
        // last one in the manager.
        login.onClick(login.getView().findViewById(R.id.login_update_password));
        ShadowLooper.idleMainLooper();
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        Fragment modify = shown.get(shown.size() - 1);
        // the framework's own restore: the empty constructor and the arguments the screen saved
        Fragment restored = AppTestSupport.recreate(activity, modify);
        ShadowLooper.idleMainLooper();
        // The restored fragment has a view holding its confirm button, so the screen built its
        // layout again.
        assertNotNull(restored.getView().findViewById(R.id.login_modifty_confirm));
    }
}
