package com.pelsatra.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.PayDialog;
import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.User;
import com.pelsatra.stub.wms.WmsStubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
 * Login through the WMS stand-in, behind the device registration check (the licence server is
 * unreachable here, so it refuses).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String savedApiUrl;
    private Context context;

    private void answer(File data, String path, String json) throws Exception {
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void startServer() throws Exception {
        File data = tmp.newFolder("wms");
        answer(data, "api/security/login", "\"tok-1\"");
        answer(data, "api/system-setting/list", "{\"handsetAppKeepDataDays\":{\"value1\":\"7\"},\"configBiz\":{\"value1\":\"UR\"}}");
        answer(data, "api/security/employee", "{\"id\":\"e-7\",\"positionId\":\"w-1\",\"positionType\":\"WAREHOUSE\"}");
        answer(data, "api/warehouse/list", "{\"data\":[{\"id\":\"w-1\",\"name\":\"一号仓\",\"code\":\"WH01\",\"warehouseCategoryCode\":\"SHOP\"}],\"currentPage\":1}");
        answer(data, "api/business/config/list", "{\"outboundAllowExceed\":{\"value1\":\"true\"}}");
        savedApiUrl = Config.apiUrl;
        Config.apiUrl = WmsStubServer.start(data, 0);
        Config.setCurrentUser(null);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        WmsStubServer.stop();
        Config.apiUrl = savedApiUrl;
        Config.setCurrentUser(null);
    }

    private LoginActivity open(ActivityController<LoginActivity> controller) {
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LoginActivity activity = controller.setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private LoginFragment fill(LoginActivity activity, String warehouse, String user, String password) {
        LoginFragment fragment = (LoginFragment) activity.getSupportFragmentManager().getFragments().get(0);
        fragment.etLoginWarehouseName.setText(warehouse);
        fragment.etLoginUsername.setText(user);
        fragment.etLoginPassword.setText(password);
        return fragment;
    }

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
        LoginFragment fragment = fill(activity, "WH01", "alice", "secret");

        fragment.onClick(fragment.getView().findViewById(R.id.btn_login));
        waitFor(() -> activity.isFinishing());

        assertTrue(activity.isFinishing());
        User user = BaseAppActivity.userBusiness.getUser();
        assertEquals("alice", user.getUserName());
        assertEquals("tok-1", user.getApiKey());
        assertEquals("w-1", user.getWarehouseId());
        assertEquals("一号仓", user.getWarehouseName());
        assertEquals("tok-1", Config.getCurrentUser().getApiKey());
        assertEquals("7", LoginHelper.getDeleteDay(context));
        assertEquals("UR", LoginHelper.getConfigByUserClasses(context));
        assertTrue(LoginHelper.getOutboundAllowExceed(context));
        assertEquals("e-7", Config.employeeId);
        assertEquals("w-1", LoginHelper.getPositionId(context));
        assertEquals("SHOP", LoginHelper.getWareHouseCategoryCode(context));
        // The settings after the login are read with the new token.
        WmsStubServer.RecordedRequest last = WmsStubServer.requests().get(WmsStubServer.requests().size() - 1);
        assertEquals("APP_KEYS tok-1", last.header("Authorization"));
    }

    @Test
    public void anEmptyUserNameIsRefusedWithoutARequest() throws Exception {
        LoginHelper.saveWhetherToSubmitAUniqueId(context, true);
        LoginActivity activity = open(Robolectric.buildActivity(LoginActivity.class));
        LoginFragment fragment = fill(activity, "WH01", "", "secret");

        fragment.onClick(fragment.getView().findViewById(R.id.btn_login));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertTrue(WmsStubServer.requests().isEmpty());
        assertFalse(activity.isFinishing());
        assertNull(Config.getCurrentUser());
    }

    @Test
    public void anUnregisteredDeviceStopsAtTheRegistration() throws Exception {
        final LoginActivity activity = open(Robolectric.buildActivity(LoginActivity.class));
        LoginFragment fragment = fill(activity, "WH01", "alice", "secret");

        fragment.onClick(fragment.getView().findViewById(R.id.btn_login));
        // The refused check and registration end in an error dialog, not in the activation dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof AlertDialog && !(shown instanceof ProgressDialog));
        assertFalse(shown instanceof PayDialog);
        assertTrue(WmsStubServer.requests().isEmpty());
        assertFalse(LoginHelper.getWhetherToSubmitAUniqueId(context));
        assertFalse(activity.isFinishing());
        assertNull(Config.getCurrentUser());
    }
}
