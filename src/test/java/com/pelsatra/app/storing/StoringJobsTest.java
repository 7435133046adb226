/*
 * Robolectric tests of the StoringActivity modules against WmsStubServer, which answers both the
 * WMS and the sowing middleware calls. Before each test the user logs in, all storing permissions
 * are granted, the activity starts, and the address dialog is answered with the server's
 * host:port. Tests tap tiles, press buttons by id and pick items from dialog lists, then check the
 * last body posted to each path and the texts shown. Some tests recreate the top fragment as the
 * system would, and check that its wave and state survive.
 */
package com.pelsatra.app.storing;

import static com.pelsatra.app.AppTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsatra.app.AppTestSupport;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.HandAccountHelper;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.stub.wms.WmsStubServer;
import com.zebra.rfid.api3.RFIDReader;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The 播种 module, started as the host starts it, against the stand-in serving both the WMS and the sowing
 * middleware (the address the user types in is the stand-in's URL).
 */
@RunWith(RobolectricTestRunner.class)
public class StoringJobsTest {
    /**
     * Fed to the RFID reader in the find test. The wave, ripper and boxes the test expects for it
     * come from the server's replies.
     */
    private static final String EPC = "E28011700000020A1B2C3D01";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StoringActivity activity;

    @Before
    public void logIn() throws Exception {
        // Also starts the server that stopServer stops after each test.
        AppTestSupport.startServerAndLogIn();
        Context context = RuntimeEnvironment.getApplication();
        // the account's storing permissions, as HandAccountArithmetic.saveHandAccount saves them
        HandAccountHelper.saveStoring(context, true, true, true, true, true, true, true);
        // With no middleware address stored yet, the activity opens the address dialog that the
        // next lines fill in.
        activity = AppTestSupport.start(new Intent(context, StoringActivity.class), StoringActivity.class);
        // no middleware address is stored yet: the user types in the stand-in's, as host:port
        Dialog address = ShadowDialog.getLatestDialog();
        ((EditText) address.findViewById(R.id.sowing_dialog_ed)).setText(Config.apiUrl.replaceAll("^http://|/$", ""));
        AppTestSupport.press(address.findViewById(R.id.sowing_dialog_confirm));
        assertEquals(Config.apiUrl, LoginHelper.getMiddleware(context));
    }

    @After
    public void stopServer() {
        WmsStubServer.stop();
    }

    /**
     * The decor view holds the activity's own views, its fragments' views and any dialog the
     * activity shows in its window.
     */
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
     * The row view is built fresh from the adapter, and the position doubles as the item id.
     * run(600) lets the reply or the next dialog arrive.
     */
    private static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        run(600);
    }

    @Test
    public void outboundSowingStartsTheNewWaveWithItsProgrammeAndBox() {
        AppTestSupport.tap(root(), "出库分播");
        assertEquals("待机中", ((TextView) root().findViewById(R.id.storing_sowing_device_status)).getText().toString());
        ((EditText) root().findViewById(R.id.storing_sowing_ed)).setText("WV2612140002");
        press(R.id.storing_sowing_search);
        assertEquals("{\"waveNum\":\"WV2612140002\"}", AppTestSupport.lastBody("api/sowing/order/search"));
        assertEquals("新单", ((TextView) root().findViewById(R.id.storing_sowing_oder_status)).getText().toString());
        assertEquals("MD01(20)", ((TextView) root().findViewById(R.id.storing_sowing_caze_type)).getText().toString());
        // a new wave asks for its programme first
        pick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.storing_program_dialog_list), 0);
        assertEquals("C1", ((TextView) root().findViewById(R.id.storing_sowing_order_program)).getText().toString());

        press(R.id.storing_sowing_order_details);
        assertTrue(texts().toString(), texts().contains("OB2612140002") && texts().contains("S03") && texts().contains("0/2"));
        press(R.id.storing_sowing_details_start);
        AppTestSupport.press(ShadowDialog.getLatestDialog().findViewById(R.id.default_if_dialog_affirm));
        // and the box spec
        pick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.storing_sowing_details_dialog_list), 0);
        // The start body carries the picked programme C1 and the two parts of MD01(20) as cazeType
        // and volume. Afterwards the start button offers to stop.
        assertEquals("{\"waveNum\":\"WV2612140002\",\"model\":1,\"program\":\"C1\",\"cazeType\":\"MD01\",\"volume\":\"20\"}",
                AppTestSupport.lastBody("api/sowing/start"));
        assertEquals(activity.getString(R.string.sowing_out_storing_stop_sowing),
                ((TextView) root().findViewById(R.id.storing_sowing_details_start)).getText().toString());
    }

    @Test
    public void reviewBoxAndManualBoxingAreListedAndAskForTheDeviceState() {
        assertTrue(texts().toString(), texts().contains("复核箱") && texts().contains("人工装箱"));
        AppTestSupport.tap(root(), "复核箱");
        run(600);
        // the stand-in's device is stopped: no document to review
        assertEquals("当前无操作单据,该功能不可使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLogisticsScreenLooksOrdersUpInItsWaveWhenTheSystemMakesItAgain() {
        AppTestSupport.tap(root(), "出库分播");
        ((EditText) root().findViewById(R.id.storing_sowing_ed)).setText("WV2612140002");
        press(R.id.storing_sowing_search);
        pick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.storing_program_dialog_list), 0);
        press(R.id.storing_sowing_device_logistcs);
        // made again as the system does: by its empty constructor, from its arguments
        AppTestSupport.recreate(activity, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        run(600);
        ((EditText) root().findViewById(R.id.storing_setting_logistics_ripper)).setText("1");
        press(R.id.storing_setting_logistics_inquire);
        assertEquals("{\"waveNum\":\"WV2612140002\",\"positionCode\":\"1\"}", AppTestSupport.lastBody("api/sowing/ripper/order"));
        assertEquals("OB2612140002", ((TextView) root().findViewById(R.id.storing_setting_logistics_order)).getText().toString());
        // the back key leaves it as well
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(600);
    }

    @Test
    public void theWaveDetailsShowTheSameWaveAndStateWhenTheSystemMakesThemAgain() {
        AppTestSupport.tap(root(), "出库分播");
        ((EditText) root().findViewById(R.id.storing_sowing_ed)).setText("WV2612140002");
        press(R.id.storing_sowing_search);
        pick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.storing_program_dialog_list), 0);
        press(R.id.storing_sowing_order_details);
        press(R.id.storing_sowing_details_start);
        AppTestSupport.press(ShadowDialog.getLatestDialog().findViewById(R.id.default_if_dialog_affirm));
        pick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.storing_sowing_details_dialog_list), 0);
        AppTestSupport.recreate(activity, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        run(600);
        assertEquals("WV2612140002", ((TextView) root().findViewById(R.id.storing_sowing_details_order)).getText().toString());
        assertTrue(texts().toString(), texts().contains("OB2612140002") && texts().contains("0/2"));
        // still running: the button offers to stop
        assertEquals(activity.getString(R.string.sowing_out_storing_stop_sowing),
                ((TextView) root().findViewById(R.id.storing_sowing_details_start)).getText().toString());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(600);
    }

    @Test
    public void leavingTheLogisticsOrTheMenuBeforeTheirAnswersDropsTheAnswers() {
        AppTestSupport.tap(root(), "出库分播");
        ((EditText) root().findViewById(R.id.storing_sowing_ed)).setText("WV2612140002");
        press(R.id.storing_sowing_search);
        pick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.storing_program_dialog_list), 0);
        press(R.id.storing_sowing_device_logistcs);
        ((EditText) root().findViewById(R.id.storing_setting_logistics_ripper)).setText("1");
        // the order, then its express companies, are asked for; the user leaves at once
        root().findViewById(R.id.storing_setting_logistics_inquire).performClick();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(1500);
        assertTrue(AppTestSupport.lastBody("api/expressCompany/list") != null);

        // the menu asks the device state for a tile; the user leaves the module at once
        ActivityController<StoringActivity> menu = Robolectric.buildActivity(StoringActivity.class).setup();
        RecyclerView tiles = menu.get().findViewById(R.id.main_storing_list);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (AppTestSupport.texts(tiles.getChildAt(i)).contains("出库分播")) {
                tiles.getChildAt(i).performClick();
            }
        }
        menu.pause().stop().destroy();
        run(1000);
        assertEquals("{}", AppTestSupport.lastBody("api/sowing/status"));
    }

    @Test
    public void findShowsWhereTheReadTagWasSown() {
        AppTestSupport.tap(root(), "分播查找");
        RFIDReader.feedTag(EPC, null, -40);
        press(R.id.storing_find_epc_read);
        run(1500);
        assertEquals("{\"waveNum\":\"WV2612140001\",\"epc\":\"" + EPC + "\"}", AppTestSupport.lastBody("api/sowing/epc/ripper"));
        assertTrue(AppTestSupport.lastBody("api/caze/list"), AppTestSupport.lastBody("api/caze/list").contains("\"sourceCazeCode\":\"BZ2612140001\""));
        assertEquals("1", ((TextView) root().findViewById(R.id.storing_find_epc_ripper)).getText().toString());
        assertEquals("OB2612140001", ((TextView) root().findViewById(R.id.storing_find_epc_order)).getText().toString());
        assertEquals("BZ2612140001", ((TextView) root().findViewById(R.id.storing_find_epc_cl_box)).getText().toString());
        assertEquals("OTW01W020001", ((TextView) root().findViewById(R.id.storing_find_epc_order_box)).getText().toString());
    }

    @Test
    public void programmeSaveSendsEachPositionListUnderItsOwnName() {
        AppTestSupport.tap(root(), "分播设置");
        ListView list = root().findViewById(R.id.storing_setting_program_list);
        View row = list.getChildAt(0);
        // the stored disable list ["3","4"] reads back as the text the save splits again
        assertEquals("3,4", ((EditText) row.findViewById(R.id.storing_setting_program_item_disable)).getText().toString());
        assertEquals("9", ((EditText) row.findViewById(R.id.storing_setting_program_item_error)).getText().toString());
        AppTestSupport.press(row.findViewById(R.id.storing_setting_program_item_save));
        // The second press re-reads the first row from the list, so it lands on the row shown
        // after the first save. The body of that last save is the one checked.
        AppTestSupport.press(list.getChildAt(0).findViewById(R.id.storing_setting_program_item_save));
        assertEquals("{\"operaType\":\"C1\",\"sortingMachineSetting\":{\"Ip\":\"127.0.0.1\",\"Port\":\"30005\","
                        + "\"FirstPositionStage\":[\"1\",\"2\",\"3\",\"4\",\"5\",\"6\",\"7\",\"8\"],\"SecondPositionStage\":[],"
                        + "\"DisablePositionList\":[\"3\",\"4\"],\"ExceptionPositionList\":[\"9\"]}}",
                AppTestSupport.lastBody("api/programme/save"));
    }

    @Test
    public void aNewWaveSearchedAgainOffersItsBoxingProgrammesAgain() {
        AppTestSupport.tap(root(), "出库分播");
        ((EditText) root().findViewById(R.id.storing_sowing_ed)).setText("WV2612140002");
        press(R.id.storing_sowing_search);
        ListView programmes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.storing_program_dialog_list);
        // the S1 scheme is for the sorting module, not for boxing
        assertEquals(1, programmes.getAdapter().getCount());
        pick(programmes, 0);

        ((EditText) root().findViewById(R.id.storing_sowing_ed)).setText("WV2612140002");
        press(R.id.storing_sowing_search);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        pick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.storing_program_dialog_list), 0);
        assertEquals("C1", ((TextView) root().findViewById(R.id.storing_sowing_order_program)).getText().toString());
        assertTrue(root().findViewById(R.id.storing_sowing_order_program).isEnabled());
    }

    @Test
    public void aSortingOrderWithoutPackingDesksOpensAndLetsTheBasisFieldBeTapped() throws Exception {
        // A second server whose packing-desk list is empty is started from the temporary folder.
        // Its URL is typed into the address dialog that the settings button opens.
        String url = AppTestSupport.serveWith(tmp.newFolder("wms"), "api/category/order/packingDesk/list", "{\"data\":[]}");
        // the stand-in moved: the user types its new address in
        press(R.id.storing_setting);
        Dialog address = ShadowDialog.getLatestDialog();
        ((EditText) address.findViewById(R.id.sowing_dialog_ed)).setText(url.replaceAll("^http://|/$", ""));
        AppTestSupport.press(address.findViewById(R.id.sowing_dialog_confirm));

        // Opening the first sorting order must show no dialog, and tapping the basis field must
        // leave the same order on screen.
        AppTestSupport.tap(root(), "品类分播");
        pick((ListView) root().findViewById(R.id.sowing_category_storing_list), 0);
        assertEquals("FJ2612140001", ((TextView) root().findViewById(R.id.category_storing_order)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        press(R.id.category_storing_details_basis_one);
        assertEquals("FJ2612140001", ((TextView) root().findViewById(R.id.category_storing_order)).getText().toString());
    }
}
