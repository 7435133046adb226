/*
 * Runs the home screen of a handheld warehouse app. onCreate binds the views, seeds first-run
 * settings from one built-in server and device preset, starts the reader and barcode scanner
 * through one shared scan service, deletes expired orders, asks for permissions and checks the
 * device clock against network time on a background thread. Every onResume rebuilds three tile
 * grids from string resources. A tile tap sends the tile's label to addFragment, which matches it
 * against those same strings to choose the screen to launch. Permission results come back through
 * mlistener. A broadcast receiver registered in onCreate for one scanner type is unregistered in
 * onDestroy.
 */
package com.pelsatra.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
import android.extend.util.FileHelper;
import android.extend.util.FileUtils;
import android.extend.util.ShortCutUtils;
import android.extend.util.SystemUtil;
import android.extend.util.TimeUnits;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.recycler.GridRecyclerView;
import android.recycler.view.SmartScrollView;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.CatchApplication;
import com.pelsatra.RequestManager;
import com.pelsatra.app.binding.BindingActivity;
import com.pelsatra.app.data.ModulesBean;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.defective.DefectiveActivity;
import com.pelsatra.app.detection.DetectionActivity;
import com.pelsatra.app.display.DisPlayShopActivity;
import com.pelsatra.app.find.FindActivity;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.introduce.IntroduceActivity;
import com.pelsatra.app.inventory.InventoryActivity;
import com.pelsatra.app.label.LabelActivity;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.setting.SettingActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.storage.StorageActivity;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.permission.PermissionListener;
import com.pelsatra.persistence.SPUtils;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.scan.ScanServiceControl;
import com.pelsatra.scan.sinterface.IScanService;
import com.pelsatra.scan.ybx.BarcodeReceiver;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Uses members that are not declared here, such as userBusiness, requestManager, the order
 * business objects, barcodeReaderOpen, showToast, getRootActivity, isStrCompare and
 * isListNotEmpty, so they come from the inherited BaseAppActivity chain.
 */
public class MainActivity extends BaseAppActivity {

    //入库 - InBound
    //出库 - OutBound
    //盘点 - TakeStock
    //绑定 - Binding
    //检测 - Detection
    //查找 - Find
    //产品库 - Product
    //标签管理 - Label
    //库存管理 - Storage
    //设置 - Setting
    //登陆 - Logout
    //有疵点商品管理 - Defective
    @BindView(R.id.title_warehouse)
    TextView titleWarehouse;
    //主页面导航带图标
    @BindView(R.id.main_layout_recycler)
    GridRecyclerView mainLayoutRecycler;
    //主页面导航dataCollection
    @BindView(R.id.main_layout_data_recycler)
    GridRecyclerView mainLayoutDataRecycler;
    //主页面导航Setting
    @BindView(R.id.main_layout_setting_recycler)
    GridRecyclerView mainLayoutSettingRecycler;
    /**
     * Header of the basic grid; initData shows or hides it according to whether that grid's source
     * list has items.
     */
    @BindView(R.id.main_layout_basics)
    TextView mainLayoutBasics;
    /**
     * Wraps the data grid section; initData toggles its visibility in the same way as the basic
     * header.
     */
    @BindView(R.id.main_layout_data)
    LinearLayout mainLayoutData;
    /**
     * Its scroll listener, set in init, swaps the up and down arrow icons between normal and
     * highlighted states.
     */
    @BindView(R.id.main_scroll)
    SmartScrollView mainScroll;
    @BindView(R.id.main_up)
    ImageView mainUp;
    @BindView(R.id.main_down)
    ImageView mainDown;
    /**
     * All three adapters are created again on each initData call, so references to them are only
     * valid until the next resume.
     */
    private MainAdapter modulesAdapter;
    private MainAdapter modulesDataAdapter;
    private MainAdapter modulesSettingAdapter;
    //主页面导航数据
    private List<ModulesBean> modulesBeen = new ArrayList<>();
    /**
     * Filled by addModulDataData and addModulDataSetting; initData clears both lists before
     * refilling them, so tiles are not duplicated across resumes.
     */
    private List<ModulesBean> modulesDataBeen = new ArrayList<>();
    private List<ModulesBean> modulesSettingBeen = new ArrayList<>();
    //主页面导航
    private String mainInbound, mainOutbound, mainTakeStock, mainBind, mainDetection, mainFind, mainProduct, mainLabel, mainStorage, mainSetting, mainLogin, mainDisplay, mainDefective;

    // 连接
    private String detUrlJS = "http://server-a.example:7978/hdwapi/";
    private String detDeviceJS = "DEVICE_ID_PLACEHOLDER_A";
    private String detDeviceCodeJS = "1";

    private String detUrlYP = "http://203.0.113.10:7090/testapi/";
    private String detDeviceYP = "DEVICE_ID_PLACEHOLDER_A";
    private String detDeviceCodeYP = "1";

    /**
     * Each group of three fields is a base URL, a device id and a device code; init copies this
     * group into detUrl, detDevice and detDeviceCode as the defaults.
     */
    private String detUrlUR = "http://server-b.example:5000/hdwapi/";
    private String detDeviceUR = "DEVICE_ID_PLACEHOLDER_B";
    private String detDeviceCodeUR = "1";

    private String detUrlXG = "http://203.0.113.11:7978/api/";
    private String detDeviceXG = "DEVICE_ID_PLACEHOLDER_A";
    private String detDeviceCodeXG = "1";

    private String detUrlVIP = "http://server-c.example/hdwapi/";
    private String detDeviceVIP = "DEVICE_ID_PLACEHOLDER_C";
    private String detDeviceCodeVIP = "1";

    private String detUrlVIPMax = "http://203.0.113.12:2005/hdwapi/";
    private String detDeviceVIPMax = "DEVICE_ID_PLACEHOLDER_C";
    private String detDeviceCodeVIPMax = "1";

    private String detUrlXZF = "http://203.0.113.13:17978/hdwapi";
    private String detDeviceXZF = "DEVICE_ID_PLACEHOLDER_D";
    private String detDeviceCodeXZF = "1";

    private String detUrlKM = "http://server-d.example:4030/hdwapi/";
    private String detDeviceKM = "DEVICE_ID_PLACEHOLDER_E";
    private String detDeviceCodeKM = "1";

    private String detUrLGZ = "http://server-e.example:7888/testapi";
    private String detDeviceGZ = "DEVICE_ID_PLACEHOLDER_F";
    private String detDeviceCodeGZ = "1";

    private String detUrlYGE = "http://server-f.example:31537/api/";
    private String detDeviceYGE = "DEVICE_ID_PLACEHOLDER_G";
    private String detDeviceCodeYGE = "CER600";

    static HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
    private static SoundPool soundPool;
    private static AudioManager am;
    private static float volumnRatio;
    /**
     * These hold the chosen preset and are written to settings only when the stored values are
     * missing or on first run.
     */
    private String detUrl, detDevice, detDeviceCode; // 固定连接
    /**
     * Set by requestRunTimePermission before the system dialog opens, because
     * onRequestPermissionsResult calls it later.
     */
    private PermissionListener mlistener;
    /**
     * Assigned in onCreate and used as the Context for the exit toast and the dialog in
     * showDialogText.
     */
    public MainActivity instance = null;
    /**
     * Taken once when the activity is built; startUHFWithCW, openBarCodeReader, quit and InitTask
     * all work on this same instance.
     */
    private IScanService scanService = ScanServiceControl.getScanService();
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast, because the current time minus 0 is far above 2000 ms.
     */
    private long exitTime = 0;
    /**
     * Stays null unless onCreate registers it, and onDestroy relies on that null check.
     */
    private BarcodeReceiver barcodeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before init, which writes to titleWarehouse and mainScroll.
        ButterKnife.bind(this);
        // The grids' spacing is added once here, not in initData, which runs on every resume.
        mainLayoutDataRecycler.addItemDecoration(new SpacesItemDecoration(1, 1, 1, 1, true));
        mainLayoutSettingRecycler.addItemDecoration(new SpacesItemDecoration(1, 1, 1, 1, true));
        instance = this;
        initLogger();
        init();
        // Calls scanService.init before openBarCodeReader uses the same service. The reader itself
        // is opened asynchronously by InitTask, so it may not be ready when the barcode reader
        // opens.
        startUHFWithCW();
        openBarCodeReader();
        // Runs on the main thread and deletes orders from all three order stores before the user
        // can open any module.
        deleteDayData();
        requestPermission();
        // Returns at once; the network check and any settings screen run on a separate thread.
        correctTime();
        // 只有Datawedge需要使用广播接收服务
        if (ScanServiceControl.scanType != 2) {
            IntentFilter intentFilter = new IntentFilter();
            // The only action the receiver is registered for; other broadcasts do not reach it.
            intentFilter.addAction("com.symbol.datawedge.data_lead");
            barcodeReceiver = new BarcodeReceiver();
            registerReceiver(barcodeReceiver, intentFilter);
        }
        requestInstallPackagesPermission();
    }

    /**
     * From API 26 on, when the app may not request installs, it opens the unknown-sources settings
     * for this package for a result and then opens the general unknown-sources screen as a new
     * task. Below API 26, or when already allowed, nothing happens.
     */
    private void requestInstallPackagesPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = getPackageManager().canRequestPackageInstalls();
            if (!canInstall) { // 还[未授予]这个权限
                // 请求安装未知应用来源的权限
                Uri uri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
                startActivityForResult(intent, 1);
                startInstallPermissionSettingActivity();
            }
        }
    }

    /**
     * Only called from inside the SDK_INT >= O branch, which keeps the annotation's level
     * requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * On a background thread, opens a connection to a fixed public web address and reads the
     * server Date header. It formats that as a GMT+8 "yyyyMMdd HHmmss" string and compares it with
     * TimeUnits.getTime(); when getGapMinutes reports more than 10 minutes, the system date
     * settings screen opens.
     */
    private void correctTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://www.baidu.com");//取得资源对象
                    URLConnection uc = url.openConnection(); //生成连接对象
                    uc.connect(); //发出连接
                    // URLConnection.getDate returns milliseconds since the epoch, or 0 when the
                    // response has no Date header; the value is formatted either way.
                    long time = uc.getDate(); //取得网站日期时间

                    @SuppressLint("SimpleDateFormat") final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss");
                    // The zone is fixed rather than taken from the device, so currentTime is
                    // always GMT+8 wall-clock text.
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+8")); //此处是北京时间
                    String currentTime = sdf.format(new Date(time));  //转换为标准时间对象
                    System.out.println("当前时间：" + currentTime);
                    //本地时间与网络时间相差超过10分钟时打开日期设置
                    if (TimeUnits.getGapMinutes(currentTime, TimeUnits.getTime()) > 10) {
                        Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                        intent.putExtra("extra_prefs_show_button_bar", true);
                        intent.putExtra("extra_prefs_set_next_text", "完成");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any failure, for example no network, is only printed, and the clock is left
                    // unchecked until the next onCreate.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        // init already set the warehouse name alone; here the logged-in user's name is appended on
        // every return to the screen.
        super.onResume();
        //显示当前仓库和登陆用户
        if (Config.getWareHouseName() != null)
            titleWarehouse.setText(Config.getWareHouseName() + " -- " + userBusiness.getUser().getUserName());
        modulesBeen.clear();
        // Rebuilding on each resume makes the tiles follow the current string resources, which
        // addFragment compares against.
        initData();
    }

    public void init() {
        // Fixes the default preset that the first-run branch and the missing-value fallbacks below
        // write into settings.
        detUrl = detUrlUR;
        detDevice = detDeviceUR;
        detDeviceCode = detDeviceCodeUR;

        if (Config.getWareHouseName() != null)
            titleWarehouse.setText(Config.getWareHouseName());

        // The first-login flag runs as a small state machine: missing or empty, and "0", both
        // write default power values, device and a check code and move to "1" (the URL default is
        // written below, only when none is stored); "1" draws a new check code and moves to "2";
        // any other value leaves settings untouched.
        if (SettingHelper.getFirstTimeLogin(getApplicationContext()) != null && !SettingHelper.getFirstTimeLogin(getApplicationContext()).isEmpty()) {
            if (SettingHelper.getFirstTimeLogin(getApplicationContext()).equals("0")) {
                // Six default power values are written as strings on first run.
                SettingHelper.savePower(getApplicationContext(), "30", "30", "30", "5", "12", "30");
                SettingHelper.saveDevice(getApplicationContext(), detDevice, detDeviceCode);
                SettingHelper.saveFirstTimeLogin(getApplicationContext(), "1");
                // Math.random() is in [0,1), so (r*9+1)*10000 is in [10000,100000) and the int
                // cast gives a five-digit code from 10000 to 99999; for example r=0.5 gives
                // 5.5*10000 = 55000.
                SettingHelper.saveCheckCode(getApplicationContext(), String.valueOf((int) ((Math.random() * 9 + 1) * 10000)));
            } else if (SettingHelper.getFirstTimeLogin(getApplicationContext()).equals("1")) {

                SettingHelper.saveCheckCode(getApplicationContext(), String.valueOf((int) ((Math.random() * 9 + 1) * 10000)));
                SettingHelper.saveFirstTimeLogin(getApplicationContext(), "2");
            }
        } else {
            SettingHelper.savePower(getApplicationContext(), "30", "30", "30", "5", "12", "30");
            SettingHelper.saveDevice(getApplicationContext(), detDevice, detDeviceCode);
            SettingHelper.saveFirstTimeLogin(getApplicationContext(), "1");
            SettingHelper.saveCheckCode(getApplicationContext(), String.valueOf((int) ((Math.random() * 9 + 1) * 10000)));
        }
        // A stored URL always wins. Otherwise the preset URL becomes Config.apiUrl and is saved
        // through saveConfigList with an empty second value, so later launches take the stored
        // branch.
        if (SettingHelper.getUrl(getApplicationContext()) != null && !SettingHelper.getUrl(getApplicationContext()).isEmpty()) {
            Config.apiUrl = SettingHelper.getUrl(getApplicationContext());
        } else {
            Config.apiUrl = detUrl;
            SettingHelper.saveConfigList(getApplicationContext(), Config.apiUrl, "");
        }
        // Restores the preset device and code whenever the stored code is missing or empty, even
        // after the first-run steps have passed.
        if (SettingHelper.getDeviceCode(getApplicationContext()) == null || SettingHelper.getDeviceCode(getApplicationContext()).isEmpty()) {
            SettingHelper.saveDevice(getApplicationContext(), detDevice, detDeviceCode);
        }
        // Only the exact value "0" sends the user to login; a null, empty or any other value
        // leaves this screen as it is.
        if (SettingHelper.getIsOnLine(getApplicationContext()) != null && !SettingHelper.getIsOnLine(getApplicationContext()).isEmpty()) {
            if (SettingHelper.getIsOnLine(getApplicationContext()).equals("0")) {
                LoginActivity.launchMe(getRootActivity());
            }
        }
        // Runs only when the system version string is exactly "4.3"; there, a missing home-screen
        // shortcut is recorded as false.
        if (SystemUtil.getSystemVersion().equals("4.3")) {
            //桌面快捷图标未安装时记录状态
            if (!ShortCutUtils.hasInstallShortcut(getApplicationContext())) {
                SettingHelper.saveShortcut(getApplicationContext(), false);
            }
        }
        //每天第一次打开时写入日期并记录当天
        if (LoginHelper.getTayDay(getApplicationContext()) != null && !LoginHelper.getTayDay(getApplicationContext()).isEmpty()) {
            if (!DateUtils.getStringDateShort().equals(LoginHelper.getTayDay(getApplicationContext()))) {
                FileHelper.writeLog(DateUtils.getStringDate() + "\n\n", false);
                LoginHelper.saveTayDay(getApplicationContext(), DateUtils.getStringDateShort());
            }
        } else {
            FileHelper.writeLog(DateUtils.getStringDate() + "\n\n", false);
            LoginHelper.saveTayDay(getApplicationContext(), DateUtils.getStringDateShort());
        }

        // Reaching the bottom highlights only the down arrow and reaching the top only the up
        // arrow; any middle position resets both to normal.
        mainScroll.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToButtom() {
                mainDown.setImageResource(R.mipmap.main_down_btn_s);
            }

            @Override
            public void onScrolledToTop() {
                mainUp.setImageResource(R.mipmap.main_up_btn_s);
            }

            @Override
            public void onScrolledToMedi() {
                mainUp.setImageResource(R.mipmap.main_up_btn);
                mainDown.setImageResource(R.mipmap.main_down_btn);
            }
        });
    }

    //打开app时清除过期的单据
    private void deleteDayData() {
        // A null or empty value skips cleanup entirely. Otherwise the value goes unchanged to each
        // store's findOutLongTimeTsOrder query.
        String deleteDay = LoginHelper.getDeleteDay(getApplicationContext());
        if (deleteDay != null && !deleteDay.isEmpty()) {
            // All three queries run before any deletion, and each matching order is then deleted
            // by its id.
            List<TsOrder> tsOrderList = takeStockBoundBusiness.findOutLongTimeTsOrder(deleteDay);
            List<OutOrder> outOrderList = outBoundBusiness.findOutLongTimeTsOrder(deleteDay);
            List<InOrder> inOrderList = inBoundBusiness.findOutLongTimeTsOrder(deleteDay);
            for (TsOrder tsOrder : tsOrderList) {
                takeStockBoundBusiness.deleteTsOrderById(tsOrder.getId());
            }
            for (InOrder inOrder : inOrderList) {
                inBoundBusiness.deleteInOrderById(inOrder.getId());
            }
            for (OutOrder outOrder : outOrderList) {
                outBoundBusiness.deleteOutOrderById(outOrder.getId());
            }
        }
    }

    private void showDialogText(final String message) {
        // Posts the dialog with a 100 ms delay through AndroidUtils.MainHandler, using instance as
        // the dialog context.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(instance, R.style.AlertDialogCustom);
                builder.setTitle("提示");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage(message);
                // A negative button with a null listener still dismisses the dialog when tapped,
                // which is standard AlertDialog behaviour.
                builder.setNegativeButton("确定", null);
                builder.show();
            }
        }, 100);
    }

    /**
     * 初始化日志
     */
    private void initLogger() {
        // LogLevel.NONE silences every Logger call in the app; the method count and offset only
        // matter if the level is raised.
        Logger
                .init("Store_APP")
                .methodCount(3)
                .hideThreadInfo()
                .logLevel(LogLevel.NONE)
                .methodOffset(2);
    }

    /**
     * 初始化超高频模块
     */
    private void startUHFWithCW() {
        // A failed init is only printed, and InitTask still runs and tries openReader.
        try {
            scanService.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // openReader runs off the UI thread inside InitTask, and its result is shown as a toast
        // when it finishes.
        new InitTask().execute();
    }

    /**
     * 打开或关闭条码扫描
     */
    public void openBarCodeReader() {


        // The mode value 2 is stored on every call, whether the reader is being opened or closed.
        SPUtils.put(this, "barCodeReaderMode", 2);
        // Toggles the reader. When it is open, a successful close clears the flag and a failed
        // close leaves it set. When it is closed, the flag is set only if openBarcodeReader
        // returns true, and a thrown exception counts as a failure.
        if (barcodeReaderOpen) {//如果已经启动
            if (scanService.closeBarcodeReader())
                barcodeReaderOpen = false;
            else {
                showToast("关闭条码扫描失败");
            }
        } else {//没启动，初始化
            boolean opened;
            try {
                opened = scanService.openBarcodeReader(this);
            } catch (Exception e) {
                showToast("开启条码扫描失败" + e);
                opened = false;
            }
            if (opened)
                barcodeReaderOpen = true;
            else {
                showToast("开启条码扫描失败");
            }
        }
    }

    private void exitApp() {
        // For example, a press 1500 ms after the toast is not above 2000, so the app quits; a
        // press after 2500 ms shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(instance, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            quit();
        }
    }

    /**
     * 停止硬件，结束页面
     */
    public void quit() {
        // Stops the scanner hardware before the activity finishes, so it is not left running after
        // exit.
        scanService.closeScanner();
        finish();
    }

    @Override
    public void onBackPressed() {
        hideLoadingIndicator();
        // A back stack entry, if one is popped, consumes the press, so the exit logic runs only
        // when nothing is left to pop.
        if (popBackStackImmediate()) {
            return;
        }
        exitApp();
    }

    /**
     * Converts each MainDataBean into a ModulesBean with the same image and name and appends it
     * without clearing; initData clears modulesBeen first.
     */
    private void addModulData(List<MainDataBean> mainDataBeen) {
        for (MainDataBean dataBean : mainDataBeen) {
            ModulesBean module = new ModulesBean();
            module.setModulIgInt(dataBean.getImg());
            module.setModulName(dataBean.getName());
            modulesBeen.add(module);
        }
    }

    /**
     * Same conversion as above, appended to the data grid's list.
     */
    private void addModulDataData(List<MainDataBean> mainDataBeen) {
        for (MainDataBean dataBean : mainDataBeen) {
            ModulesBean module = new ModulesBean();
            module.setModulIgInt(dataBean.getImg());
            module.setModulName(dataBean.getName());
            modulesDataBeen.add(module);
        }
    }

    /**
     * Same conversion again, appended to the settings grid's list.
     */
    private void addModulDataSetting(List<MainDataBean> mainDataBeen) {
        for (MainDataBean dataBean : mainDataBeen) {
            ModulesBean module = new ModulesBean();
            module.setModulIgInt(dataBean.getImg());
            module.setModulName(dataBean.getName());
            modulesSettingBeen.add(module);
        }
    }

    //主页面导航数据
    private void addModulData() {
        // This parameterless overload reloads the labels and appends ten tiles with drawable
        // selectors in a fixed order, without clearing modulesBeen first.
        mainInbound = getResources().getString(R.string.main_inBound);
        mainOutbound = getResources().getString(R.string.main_outBound);
        mainTakeStock = getResources().getString(R.string.main_takeStock);
        mainBind = getResources().getString(R.string.main_bind);
        mainDetection = getResources().getString(R.string.main_detection);
        mainFind = getResources().getString(R.string.main_find);
        mainProduct = getResources().getString(R.string.main_product);
        mainLabel = getResources().getString(R.string.main_label);
        mainStorage = getResources().getString(R.string.main_storage);
        mainDisplay = getResources().getString(R.string.main_display);
        mainSetting = getResources().getString(R.string.main_setting);
        mainLogin = getResources().getString(R.string.main_login);
        mainDefective = getResources().getString(R.string.main_defective);

        ModulesBean modulesBean1 = new ModulesBean();
        modulesBean1.setModulIgInt(R.drawable.selector_main_inbound_btn);
        modulesBean1.setModulName(mainInbound);
        modulesBeen.add(modulesBean1);

        ModulesBean modulesBean2 = new ModulesBean();
        modulesBean2.setModulIgInt(R.drawable.selector_main_out_btn);
        modulesBean2.setModulName(mainOutbound);
        modulesBeen.add(modulesBean2);

        ModulesBean modulesBean3 = new ModulesBean();
        modulesBean3.setModulIgInt(R.drawable.selector_main_take_stock_btn);
        modulesBean3.setModulName(mainTakeStock);
        modulesBeen.add(modulesBean3);

        ModulesBean modulesBean4 = new ModulesBean();
        modulesBean4.setModulIgInt(R.drawable.selector_main_stock_btn);
        modulesBean4.setModulName(mainBind);
        modulesBeen.add(modulesBean4);

        ModulesBean modulesBean5 = new ModulesBean();
        modulesBean5.setModulIgInt(R.drawable.selector_main_check_btn);
        modulesBean5.setModulName(mainDetection);
        modulesBeen.add(modulesBean5);

        ModulesBean modulesBean6 = new ModulesBean();
        modulesBean6.setModulIgInt(R.drawable.selector_main_find_btn);
        modulesBean6.setModulName(mainFind);
        modulesBeen.add(modulesBean6);

        ModulesBean modulesBean7 = new ModulesBean();
        modulesBean7.setModulIgInt(R.drawable.selector_main_label_btn);
        modulesBean7.setModulName(mainLabel);
        modulesBeen.add(modulesBean7);

        ModulesBean modulesBean8 = new ModulesBean();
        modulesBean8.setModulIgInt(R.drawable.selector_main_storage_management_btn);
        modulesBean8.setModulName(mainStorage);
        modulesBeen.add(modulesBean8);

        ModulesBean modulesBean9 = new ModulesBean();
        modulesBean9.setModulIgInt(R.drawable.selector_main_settings_btn);
        modulesBean9.setModulName(mainSetting);
        modulesBeen.add(modulesBean9);

        ModulesBean modulesBean10 = new ModulesBean();
        modulesBean10.setModulIgInt(R.drawable.selector_main_logout_btn);
        modulesBean10.setModulName(mainLogin);
        modulesBeen.add(modulesBean10);
    }

    /**
     * Fills three lists: seven basic tiles (inbound, outbound, stock count, bind, detection, find,
     * defective), two data tiles (label, storage) and two settings tiles (setting, login). The
     * product and display labels are loaded but get no tile.
     */
    private void initData() {
        modulesBeen.clear();
        modulesDataBeen.clear();
        modulesSettingBeen.clear();
        List<MainDataBean> mainDataBeen = new ArrayList<>();
        List<MainDataBean> mainDataDatBeen = new ArrayList<>();
        List<MainDataBean> mainDataSetBeen = new ArrayList<>();
        // Labels are reread each time so that addFragment compares tile names with the same
        // resource strings the tiles show.
        mainInbound = getResources().getString(R.string.main_inBound);
        mainOutbound = getResources().getString(R.string.main_outBound);
        mainTakeStock = getResources().getString(R.string.main_takeStock);
        mainBind = getResources().getString(R.string.main_bind);
        mainDetection = getResources().getString(R.string.main_detection);
        mainFind = getResources().getString(R.string.main_find);
        mainProduct = getResources().getString(R.string.main_product);
        mainLabel = getResources().getString(R.string.main_label);
        mainStorage = getResources().getString(R.string.main_storage);
        mainDisplay = getResources().getString(R.string.main_display);
        mainSetting = getResources().getString(R.string.main_setting);
        mainLogin = getResources().getString(R.string.main_login);
        mainDefective = getResources().getString(R.string.main_defective);

        MainDataBean dataBeanBeen = new MainDataBean();
        dataBeanBeen.setName(mainInbound);
        dataBeanBeen.setImg(R.mipmap.main_inbound_btn_s1);
        mainDataBeen.add(dataBeanBeen);

        MainDataBean modulesBean2 = new MainDataBean();
        modulesBean2.setName(mainOutbound);
        modulesBean2.setImg(R.mipmap.main_out_btn_s1);
        mainDataBeen.add(modulesBean2);

        MainDataBean modulesBean3 = new MainDataBean();
        modulesBean3.setName(mainTakeStock);
        modulesBean3.setImg(R.mipmap.main_take_stock_btn_s1);
        mainDataBeen.add(modulesBean3);

        MainDataBean modulesBean4 = new MainDataBean();
        modulesBean4.setName(mainBind);
        modulesBean4.setImg(R.mipmap.main_stock_btn_s1);
        mainDataBeen.add(modulesBean4);

        MainDataBean modulesBean5 = new MainDataBean();
        modulesBean5.setName(mainDetection);
        modulesBean5.setImg(R.mipmap.main_check_btn_s1);
        mainDataBeen.add(modulesBean5);

        MainDataBean modulesBean6 = new MainDataBean();
        modulesBean6.setName(mainFind);
        modulesBean6.setImg(R.mipmap.main_find_btn_s1);
        mainDataBeen.add(modulesBean6);

        MainDataBean modulesBeanDe = new MainDataBean();
        modulesBeanDe.setName(mainDefective);
        modulesBeanDe.setImg(R.mipmap.main_find_btn_s1);
        mainDataBeen.add(modulesBeanDe);

        addModulData(mainDataBeen);
        // Section visibility depends on isListNotEmpty of the list just filled here.
        if (isListNotEmpty(mainDataBeen)) {
            mainLayoutBasics.setVisibility(View.VISIBLE);
        } else {
            mainLayoutBasics.setVisibility(View.GONE);
        }

        // Because this list always has two items, the data section is always made visible.
        MainDataBean modulesBean7 = new MainDataBean();
        modulesBean7.setName(mainLabel);
        modulesBean7.setImg(R.mipmap.main_label_btn_s1);
        mainDataDatBeen.add(modulesBean7);

        MainDataBean modulesBean8 = new MainDataBean();
        modulesBean8.setName(mainStorage);
        modulesBean8.setImg(R.mipmap.main_storage_management_btn_s1);
        mainDataDatBeen.add(modulesBean8);
        addModulDataData(mainDataDatBeen);
        if (isListNotEmpty(mainDataDatBeen)) {
            mainLayoutData.setVisibility(View.VISIBLE);
        } else {
            mainLayoutData.setVisibility(View.GONE);
        }


        MainDataBean modulesBean11 = new MainDataBean();
        modulesBean11.setName(mainSetting);
        modulesBean11.setImg(R.mipmap.main_settings_btn_s1);
        mainDataSetBeen.add(modulesBean11);

        MainDataBean modulesBean12 = new MainDataBean();
        modulesBean12.setName(mainLogin);
        modulesBean12.setImg(R.mipmap.main_logout_btn_s1);
        mainDataSetBeen.add(modulesBean12);
        // The settings section has no visibility toggle and is always shown.
        addModulDataSetting(mainDataSetBeen);

        modulesAdapter = new MainAdapter(modulesBeen, getApplicationContext());
        mainLayoutRecycler.setAdapter(modulesAdapter);
        // With an even item count every tile takes one span. With an odd count only the last tile
        // takes the full row; for example the seven basic tiles give positions 0 to 5 one span
        // each and position 6 getSpanCount() spans.
        mainLayoutRecycler.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The list size is read at layout time, so later changes to modulesBeen take
                // effect on the next layout.
                if (modulesBeen.size() % 2 == 0) {
                    return 1;
                } else {
                    if (position == modulesBeen.size() - 1) {
                        return mainLayoutRecycler.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            }
        });

        modulesDataAdapter = new MainAdapter(modulesDataBeen, getApplicationContext());
        mainLayoutDataRecycler.setAdapter(modulesDataAdapter);
        mainLayoutDataRecycler.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The data list has two items, an even count, so each tile takes one span.
                if (modulesDataBeen.size() % 2 == 0) {
                    return 1;
                } else {
                    if (position == modulesDataBeen.size() - 1) {
                        return mainLayoutDataRecycler.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            }
        });

        modulesSettingAdapter = new MainAdapter(modulesSettingBeen, getApplicationContext());
        mainLayoutSettingRecycler.setAdapter(modulesSettingAdapter);
        mainLayoutSettingRecycler.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The settings list also has two items, so neither tile is stretched.
                if (modulesSettingBeen.size() % 2 == 0) {
                    return 1;
                } else {
                    if (position == modulesSettingBeen.size() - 1) {
                        return mainLayoutSettingRecycler.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            }
        });


        // All three grids send the tapped tile's label to addFragment, so the grid a tile sits in
        // does not affect what it opens.
        modulesAdapter.OnItemClick(new MainAdapter.ModulesOnItemClick() {
            @Override
            public void onItemClick(String name) {
                addFragment(name);
            }
        });
        modulesDataAdapter.OnItemClick(new MainAdapter.ModulesOnItemClick() {
            @Override
            public void onItemClick(String name) {
                addFragment(name);
            }
        });
        modulesSettingAdapter.OnItemClick(new MainAdapter.ModulesOnItemClick() {
            @Override
            public void onItemClick(String name) {
                addFragment(name);
            }
        });

    }

    /**
     * Matches the name against each label in turn and stops at the first match; a name that
     * matches no label does nothing. Every branch except login first registers the root activity
     * with CatchApplication.addActivity before launching.
     */
    private void addFragment(String name) {
        if (isStrCompare(name, mainInbound)) {
            CatchApplication.getInstance().addActivity(getRootActivity());
            InBoundActivity.launchMe(getRootActivity());
        } else if (isStrCompare(name, mainOutbound)) {
            CatchApplication.getInstance().addActivity(getRootActivity());
            OutBoundActivity.launchMe(getRootActivity());
        } else if (isStrCompare(name, mainTakeStock)) {
            CatchApplication.getInstance().addActivity(getRootActivity());
            TakeStockActivity.launchMe(getRootActivity());
        } else if (isStrCompare(name, mainBind)) {
            CatchApplication.getInstance().addActivity(getRootActivity());
            BindingActivity.launchMe(getRootActivity());
        } else if (isStrCompare(name, mainDetection)) {
            CatchApplication.getInstance().addActivity(getRootActivity());
            DetectionActivity.launchMe(getRootActivity());
        } else if (isStrCompare(name, mainFind)) {
            CatchApplication.getInstance().addActivity(getRootActivity());
            FindActivity.launchMe(getRootActivity());
        } else if (isStrCompare(name, mainProduct)) {
            CatchApplication.getInstance().addActivity(getRootActivity());
            InventoryActivity.launchMe(getRootActivity());
        } else if (isStrCompare(name, mainLabel)) {
            CatchApplication.getInstance().addActivity(getRootActivity());
            LabelActivity.launchMe(getRootActivity());
        } else if (isStrCompare(name, mainStorage)) {
            CatchApplication.getInstance().addActivity(getRootActivity());
            StorageActivity.launchMe(getRootActivity());
        } else if (isStrCompare(name, mainDisplay)) {
            CatchApplication.getInstance().addActivity(getRootActivity());
            DisPlayShopActivity.launchMe(getRootActivity());
        } else if (isStrCompare(name, mainDefective)) {
            // The defective module needs a current user; without one, the login screen opens and
            // the root activity is not registered.
            if (Config.getCurrentUser() != null) {
                CatchApplication.getInstance().addActivity(getRootActivity());
                DefectiveActivity.launchMe(getRootActivity());
            } else {
                LoginActivity.launchMe(getRootActivity());
            }
        } else if (isStrCompare(name, mainSetting)) {
            CatchApplication.getInstance().addActivity(getRootActivity());
            SettingActivity.launchMe(getRootActivity());
        } else if (isStrCompare(name, mainLogin)) {
            // Login opens without registering the root activity, unlike the module screens.
            LoginActivity.launchMe(getRootActivity());
        }
    }

    // 多个日志上传
    private void pageErrorLogUpload(final List<String> filesAllNameList, final int index) {
        // Uploads files one at a time: each success moves on to index + 1, and the chain stops
        // once index reaches the list size. For example, with three files, indexes 0, 1 and 2
        // upload and index 3 ends the chain.
        if (filesAllNameList.size() > index) {
            showLoadingIndicator("上传中...");
            errorLogUpload(filesAllNameList, index);
        }
    }

    private void errorLogUpload(final List<String> filesAllNameList, final int index) {
        // The list entries are used as file paths, and the file's text content is sent as the log
        // body.
        String content = FileUtils.loadFromSDFile(filesAllNameList.get(index));
        requestManager.updateErrorLog(content, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                final BaseResponse response = (BaseResponse) result;
                int nextIndex = index + 1;
                // The indicator is hidden after each file and shown again by pageErrorLogUpload if
                // another file remains.
                hideLoadingIndicator();
                pageErrorLogUpload(filesAllNameList, nextIndex);
            }

            @Override
            public <T> void onRequestError(T e) {
                // An error ends the chain, and the files after the current index are not uploaded
                // in that run.
                final BaseResponse response = (BaseResponse) e;
                showToast(response.getError());
                hideLoadingIndicator();
            }
        });
    }

    @OnClick({R.id.main_up, R.id.main_down, R.id.introduce_btn})
    public void onClick(View view) {
        // The arrows jump to the very top or bottom and highlight their icon at once; the scroll
        // listener resets the icons once the view is back in a middle position.
        switch (view.getId()) {
            case R.id.main_up:
                mainUp.setImageResource(R.mipmap.main_up_btn_s);
                mainScroll.fullScroll(SmartScrollView.FOCUS_UP);
                break;
            case R.id.main_down:
                mainDown.setImageResource(R.mipmap.main_down_btn_s);
                mainScroll.fullScroll(SmartScrollView.FOCUS_DOWN);
                break;
            case R.id.introduce_btn://说明界面
                IntroduceActivity.launchMe(getRootActivity());
                break;
        }
    }


    private void requestPermission() {
        // Only the permissions not already granted are put into the request;
        // requestRunTimePermission decides which ones those are.
        requestRunTimePermission(new String[]{
                Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH},
                new PermissionListener() {
                    @Override
                    public void onGranted() {//同意所有权限
                    }

                    @Override
                    public void onGranted(List<String> grantedPermission) {//同意的权限
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {//拒绝的权限
                    }
                });
    }


    /**
     * Collects only the permissions not yet granted and requests them with request code 1. If none
     * are missing, onGranted() is called at once on the calling thread and no dialog appears.
     */
    protected void requestRunTimePermission(String[] permissions, PermissionListener listener) {
        mlistener = listener;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {//为未授权的权限做申请
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {//全都授权了
            listener.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty result array, such as from an interrupted request, triggers no listener
                // call.
                if (grantResults.length > 0) {
                    List<String> deniedPermission = new ArrayList<>();
                    List<String> grantedPermission = new ArrayList<>();
                    // Results are paired by index with the permissions that were actually
                    // requested, which are only the ones missing at request time.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            deniedPermission.add(permissions[i]);
                        } else {
                            grantedPermission.add(permissions[i]);
                        }
                    }
                    if (deniedPermission.isEmpty()) {
                        //所有权限都授权了
                        mlistener.onGranted();
                    } else {
                        //这里只是权限未授权
                        mlistener.onDenied(deniedPermission);
                        // With any denial, both callbacks run: first onDenied with the denied
                        // list, then onGranted with the rest. For example, if three are requested
                        // and one is denied, onDenied gets one name and onGranted gets two.
                        mlistener.onGranted(grantedPermission);
                    }
                }
                break;
            default:
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is non-null only when onCreate registered it, that is, when scanType is not
        // 2.
        if (barcodeReceiver != null) {
            unregisterReceiver(barcodeReceiver);
        }
    }


    private void initSound() {

    }

    /**
     * Opens the reader off the UI thread and reports the result in a toast on the UI thread.
     */
    public class InitTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            return scanService.openReader();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A false result from openReader gives the failure toast; true gives the success
            // toast.
            if (!result) {
                Toast.makeText(MainActivity.this, "启动读写器头失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MainActivity.this, "启动读写器头成功", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
