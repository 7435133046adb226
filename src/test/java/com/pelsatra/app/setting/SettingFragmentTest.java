/*
 * These tests check that SettingFragment saves the server and print addresses, that RequestManager
 * then sends its requests to them, and that the screen shows them again when it reopens. Before
 * each test, startServer keeps Config.apiUrl and points it elsewhere, so only the saved setting
 * can reach WmsStubServer. After each test, stopServer stops the server and restores the kept URL.
 * waitFor bridges the asynchronous callbacks: it spins the main looper until the callback fills
 * the answer holder.
 */
package com.pelsatra.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.stub.wms.WmsStubServer;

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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * Gives WmsStubServer a new folder in each test, and JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String savedApiUrl;
    private String stubUrl;

    @Before
    public void startServer() throws Exception {
        AppTestSupport.freshApp();
        // Config.apiUrl is static and outlives this test, so it is kept here and restored in
        // stopServer.
        savedApiUrl = Config.apiUrl;
        stubUrl = WmsStubServer.start(tmp.newFolder("wms"), 0);
        // Before the setting, requests go elsewhere.
        Config.apiUrl = "http://127.0.0.1:9/";
    }

    @After
    public void stopServer() {
        WmsStubServer.stop();
        Config.apiUrl = savedApiUrl;
    }

    private static SettingFragment open() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class);
        // The theme is set before setup(), which runs onCreate and inflates the screen under that
        // theme.
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        SettingActivity activity = controller.setup().get();
        ShadowLooper.idleMainLooper();
        // Assumes the first fragment the activity added is the SettingFragment.
        return (SettingFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static void waitFor(Object[] answer) throws Exception {
        // Gives up after 10 seconds without failing, so a missing answer shows up in the asserts
        // that follow.
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            // The callbacks are posted to the main looper, so it must be idled here or answer[0]
            // never fills.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void savedServerAndPrintAddressesAreWhereTheRequestsGoAndShowAgain() throws Exception {
        SettingFragment fragment = open();
        SettingActivity activity = (SettingActivity) fragment.getActivity();
        // The language and online boxes each tell what they set.
        assertEquals("英文", fragment.settingLanguageEn.getText().toString());
        assertEquals("在线", fragment.settingOnline.getText().toString());
        // Typed without the closing "/", which the request paths need.
        fragment.settingUrl.setText(stubUrl.substring(0, stubUrl.length() - 1));
        // The print service the stand-in serves (api/print-service/printers).
        fragment.settingPrintUrl.setText(stubUrl + "api/print-service/");
        fragment.settingPowerReceiving.setText("30");
        fragment.settingPowerDelivery.setText("30");
        fragment.settingPowerTakeStock.setText("30");
        fragment.settingPowerBinding.setText("5");
        fragment.settingPowerCheck.setText("12");
        fragment.settingPowerFind.setText("30");

        // Calls the fragment's click handler directly with the save button as the clicked view.
        fragment.onClick(fragment.getView().findViewById(R.id.setting_save));
        assertTrue(activity.isFinishing());
        Context context = RuntimeEnvironment.getApplication();
        // The saved URL has the closing "/" added back to the typed text.
        assertEquals(stubUrl, SettingHelper.getUrl(context));

        // A one-element array, because the anonymous callback below can only capture an
        // effectively final local.
        final Object[] answer = new Object[1];
        RequestManager.RequestCallback keepAnswer = new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                answer[0] = result;
            }

            @Override
            public <T> void onRequestError(T error) {
                answer[0] = error;
            }
        };
        BaseAppActivity.requestManager.loginAppKey(context, "WH01", "alice", "secret", keepAnswer);
        waitFor(answer);
        List<WmsStubServer.RecordedRequest> requests = WmsStubServer.requests();
        // Exactly one request reached the server, which shows login used the saved URL and not the
        // unreachable Config.apiUrl.
        assertEquals(1, requests.size());
        assertEquals("api/security/login", requests.get(0).path);

        // The print paths (order box print, the outbound printer setup, reprint) ask the saved print address.
        assertEquals(stubUrl + "api/print-service/", LoginHelper.getPrintUrl(context));
        // Cleared so that waitFor waits for the printers answer instead of returning at once on
        // the login answer.
        answer[0] = null;
        BaseAppActivity.requestManager.getPrinters(keepAnswer);
        waitFor(answer);
        // Index 1 is the second request the server recorded, the one after the login.
        assertEquals("api/print-service/printers", WmsStubServer.requests().get(1).path);

        // Opened again, the screen shows both addresses saved.
        SettingFragment again = open();
        assertEquals(stubUrl, again.settingUrl.getText().toString());
        assertEquals(stubUrl + "api/print-service/", again.settingPrintUrl.getText().toString());
    }
}
