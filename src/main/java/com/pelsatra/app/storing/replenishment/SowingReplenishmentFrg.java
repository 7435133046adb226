/*
 * Drives a replenishment screen for a sowing wave: it loads the active sowing order, has the
 * operator choose a drop port whose outbound order lines are then listed, and submits scanned
 * items against those lines. The first order entry's operation type sets the input mode: type 1
 * collects RFID EPCs in mData through the scan listener and a one-second timer, and type 2 takes
 * barcodes that are resolved through a multi-barcode lookup. Each lookup is a chain of
 * asynchronous RequestManager callbacks (seeding record, EPC details, quantity check,
 * confirmation, save), where a progress dialog opened by one step is often closed by a later one.
 * waveNum, orderType and the current drop-port text are shared state read by later requests, so
 * the order query and a drop-port choice must finish before a save can be sent. After each
 * successful save the order lines are reloaded and sorted again.
 */
package com.pelsatra.app.storing.replenishment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.SowingGetSkuResponse;
import com.pelsatra.app.data.response.SowingOrderAllBarcodeResponse;
import com.pelsatra.app.data.response.SowingOrderPlaceResponse;
import com.pelsatra.app.data.response.SowingOrderResponse;
import com.pelsatra.app.data.response.SowingSeedingRecordResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment that owns one ScanPresenter for its whole view lifetime and swaps that presenter's
 * listener and mode between the main screen and the drop-port dialog.
 */
@SuppressLint("ValidFragment")
public class SowingReplenishmentFrg extends BaseFragment {


    /**
     * 作业类型                        1: rfid读取和 2:条码输入
     */
    private int orderType = 0;
    /**
     * Created only when RFID reading is switched on and cancelled when it is switched off or the
     * view is destroyed; it is null until the first switch-on.
     */
    private Timer mTimer;
    /**
     * 扫描
     */
    private ScanPresenter scanPresenter;
    /**
     * True while RFID reading is running; the back button and back key refuse to leave the screen
     * while it is set.
     */
    private boolean scanFlag = false;
    /**
     * Wave number taken from the first sowing order entry; every later request passes it, and the
     * drop-port button refuses to open the dialog while it is empty.
     */
    private String waveNum;
    /**
     * Single toast reused by oneShowToast so that timer messages replace each other instead of
     * queueing; it is also cancelled when reading stops.
     */
    public Toast mToast;

    private SowingReplenishmentAdapter adapter;
    @BindView(R.id.sowing_replenishment_list)
    ListView sowingArtificialEpcList;
    @BindView(R.id.sowing_replenishment_open)
    Button sowingReplenishmentOpen;
    @BindView(R.id.sowing_replenishment_ed)
    EditText sowingArtificialEpcEd;
    @BindView(R.id.sowing_replenishment_current_ripper)
    TextView sowingReplenishmentCurrentRipper;
    @BindView(R.id.sowing_replenishment_rippers)
    TextView sowingReplenishmentRippers;
    @BindView(R.id.sowing_replenishment_order)
    TextView sowingReplenishmentOrder;
    @BindView(R.id.sowing_replenishment_select_ripper)
    TextView sowingReplenishmentSelectRipper;
    private List<String> upList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sowing_replenishment_layout, container, false);
        ButterKnife.bind(this, view);
        // Order matters: initData and querySowingOrder both call scanPresenter, so the presenter
        // must be built first, and init must create the adapter before any response fills mList.
        initScanPresenter();
        initData();
        init();

        querySowingOrder();
        return view;
    }

    /**
     * Outbound order lines shown by the list adapter; it is cleared and refilled in place so the
     * adapter keeps the same list instance.
     */
    private List<SowingOrderAllBarcodeResponse.OutboundOrderBean.SkuListBean> mList = new ArrayList<>();
    /**
     * 读取到的epc
     */
    private List<String> mData = new ArrayList<>();

    /**
     * 界面数据
     */
    private void initData() {
        // Applies the mode from orderType, or 1 while querySowingOrder has not yet set it.
        scanPresenter.setMode(orderType == 0 ? 1 : orderType);
        // Also re-run after the drop-port dialog closes, so this listener replaces the one that
        // dialog installs.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                // A sound plays for every scan result, whatever the mode.
                PlaySoundPoolUtils.play(1);
                // In RFID mode the code is only stored here; the timer in readOrClose later picks
                // one EPC from everything gathered. In any other mode the code is shown and looked
                // up at once.
                if (orderType == 1) {
                    mData.add(code);
                } else {
                    sowingArtificialEpcEd.setText(code);
                    enableUniqueCode(code);
                }
            }
        });
    }

    private void init() {
        adapter = new SowingReplenishmentAdapter(getActivity(), mList);
        sowingArtificialEpcList.setAdapter(adapter);
        sowingArtificialEpcEd.setImeOptions(EditorInfo.IME_ACTION_SEND);
        sowingArtificialEpcEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hardware Enter delivers both a down and an up event; the up event is consumed
                // without action so one press starts only one lookup.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }

                // IME_NULL covers an Enter key from a physical keyboard or scanner, which arrives
                // with that action id.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    // Input is upper-cased and trimmed before use, so " ab12 " is sent as "AB12";
                    // a blank field only shows a prompt.
                    if (sowingArtificialEpcEd.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_label));
                    } else if (orderType == 1) {
                        // In RFID mode typed text is treated as an EPC and goes straight to the
                        // seeding record check with no barcode.
                        seachSeedingRecord(null, sowingArtificialEpcEd.getText().toString().toUpperCase().trim());
                    } else {
                        // In barcode mode, or before the order type is known, typed text is first
                        // resolved into unique barcodes.
                        enableUniqueCode(sowingArtificialEpcEd.getText().toString().toUpperCase().trim());
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 初始化 扫描
     */
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        // Starts in mode 1; querySowingOrder later switches to the mode given by the order.
        scanPresenter.setReadDataModel(1);
        scanPresenter.setMode(1);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.checkPower);
    }

    /**
     * 获取播种单信息
     */
    private void querySowingOrder() {
        startProgressDialog("波次号查询中...");
        BaseAppActivity.requestManager.sowingOrderInfo(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                SowingOrderResponse sowingTaskNumResponse = (SowingOrderResponse) result;
                // Only the first order entry is used; with no entries the screen shows a toast and
                // goes back.
                if (sowingTaskNumResponse.getData() != null && sowingTaskNumResponse.getData().size() > 0) {
                    SowingOrderResponse.DataBean bean = sowingTaskNumResponse.getData().get(0);
                    // An operation type other than "1" or "2" leaves orderType, the hint and the
                    // button unchanged.
                    if (bean.getOperaType().equals("1")) {
                        orderType = 1;
                        sowingArtificialEpcEd.setHint(getString(R.string.default_input_label));
                        sowingReplenishmentOpen.setVisibility(View.VISIBLE);
                    } else if (bean.getOperaType().equals("2")) {
                        orderType = 2;
                        sowingArtificialEpcEd.setHint(getString(R.string.default_input_barcode));
                        // The read button is hidden in barcode mode because only RFID mode uses
                        // the timer-driven reading.
                        sowingReplenishmentOpen.setVisibility(View.GONE);
                    }
                    waveNum = bean.getWaveNum();
                    //初始化 扫描
                    scanPresenter.setMode(orderType);
                    chooseOrderDetals();
                    stopProgressDialog(null);
                } else {
                    showToast("无正在操作的播种单据信息");
                    stopProgressDialog(null);
                    // With no active sowing order the screen cannot do anything, so it leaves at
                    // once.
                    getActivity().onBackPressed();
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                SowingOrderResponse panReceiveOrderResponse = (SowingOrderResponse) result;
                alertDialogError(panReceiveOrderResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 输入或扫描落口号
     */
    private void chooseOrderDetals() {
        // Modal dialog for entering or scanning a drop-port code; it runs both at startup and from
        // the select button.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.sowing_replenishment_dialog_layout, null);
        builder.setView(view);
        TextView cancel = view.findViewById(R.id.sowing_replenishment_dialog_cancel);
        TextView confrim = view.findViewById(R.id.sowing_replenishment_dialog_confirm);
        final EditText ed = view.findViewById(R.id.sowing_replenishment_dialog_ed);
        // setCancelable and setOnKeyListener below are applied to the dialog that is showing.
        final AlertDialog show = builder.show();
        show.setCancelable(false);
        // Only the listed scan keys, including raw key code 280, trigger a barcode scan while the
        // dialog has focus; any other key is left to the dialog.
        show.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 扫描键
                if (keyCode == KeyEvent.KEYCODE_F8
                        || keyCode == KeyEvent.KEYCODE_CALL ||
                        keyCode == KeyEvent.KEYCODE_SYSRQ || keyCode == 280) {
                    scanPresenter.startScanBarcode(true);
                    return true;
                }
                return false;
            }
        });
        // Mode 2 reads barcodes, and the listener below puts the scanned code into the dialog
        // field instead of the main screen.
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                ed.setText(code);
            }
        });
        ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }

                // Pressing send searches the drop port but leaves the dialog open; only the two
                // buttons close it.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    if (ed.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_barcode));
                    } else {
                        searchBoxs(ed.getText().toString().toUpperCase().trim());
                    }
                    return true;
                }
                return false;
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the main screen's scan listener and mode, which this dialog replaced.
                initData();
                show.dismiss();
            }
        });
        confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the main input, this code is trimmed but not upper-cased.
                String ripperCode = ed.getText().toString().trim();
                if (BaseAppActivity.isStrNotEmpty(ripperCode)) {
                    searchBoxs(ripperCode);
                } else {
                    showToast("落口号错误");
                }
                // The dialog closes after a confirm even when the code was blank and nothing was
                // searched.
                initData();
                show.dismiss();
            }
        });
    }

    /**
     * 查询落口绑定箱子
     *
     * @param ripperCode
     */
    private void searchBoxs(final String ripperCode) {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.searchOrderByRipper(waveNum, ripperCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                SowingOrderPlaceResponse dataBean = (SowingOrderPlaceResponse) result;
                // A response with no order code means no outbound order is bound to this drop
                // port.
                if (dataBean == null || dataBean.getOrderCode() == null) {
                    stopProgressDialog(null);
                    alertDialogError("无出库单据信息");
                } else {
                    // The current drop port shown here is later read back by saveBarcode as the
                    // position code, and by upDataInfo to check that a drop port was chosen.
                    sowingReplenishmentCurrentRipper.setText(ripperCode);
                    sowingReplenishmentRippers.setText(dataBean.getPositionCodeList());
                    sowingReplenishmentOrder.setText(dataBean.getOrderCode());
                    // The progress dialog opened above stays open; searchOrderDetails closes it
                    // when the order lines arrive.
                    searchOrderDetails(dataBean.getOrderCode());
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                SowingOrderPlaceResponse sowingOrderPlaceResponse = (SowingOrderPlaceResponse) result;
                alertDialogError(sowingOrderPlaceResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 查询出库单据信息
     *
     * @param orderCode
     */
    private void searchOrderDetails(String orderCode) {
        BaseAppActivity.requestManager.searchOrderAllSkuDetails(waveNum, orderCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                SowingOrderAllBarcodeResponse sowingOrderAllBarcodeResponse = (SowingOrderAllBarcodeResponse) result;
                // An empty or missing line list shows an error and keeps the previous lines on
                // screen.
                if (sowingOrderAllBarcodeResponse == null || sowingOrderAllBarcodeResponse.getOutboundOrder() == null
                        || sowingOrderAllBarcodeResponse.getOutboundOrder().getSkuList() == null || sowingOrderAllBarcodeResponse.getOutboundOrder().getSkuList().size() <= 0) {
                    alertDialogError("无单据信息");
                } else {
                    // The list is replaced in place and then sorted, and sortList also refreshes
                    // the adapter.
                    mList.clear();
                    mList.addAll(sowingOrderAllBarcodeResponse.getOutboundOrder().getSkuList());
                    sortList();
                }
                // This closes the progress dialog left open by searchBoxs or saveBarcode.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                SowingOrderAllBarcodeResponse sowingOrderAllBarcodeResponse = (SowingOrderAllBarcodeResponse) result;
                alertDialogError(sowingOrderAllBarcodeResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 生成对应唯一码
     */
    private void enableUniqueCode(String code) {
        startProgressDialog(getString(R.string.default_load_checking));
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(code, new RequestManager.RequestCallback() {

            @Override
            public <T> void onRequestResult(T result) {
                MutiBracodeFindBracodeResponse sowingGetSkuResponse = (MutiBracodeFindBracodeResponse) result;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(sowingGetSkuResponse.getData(), sowingGetSkuResponse)) {
                    if (sowingGetSkuResponse.getData().size() > 1) {
                        // The progress dialog stays open here; selectData's item click closes it.
                        // Dismissing the list with its button closes it as well.
                        selectData(sowingGetSkuResponse.getData());
                    } else {
                        // With exactly one match the barcode goes straight to the seeding record
                        // check, with no EPC.
                        seachSeedingRecord(sowingGetSkuResponse.getData().get(0).getBarcode(), null);
                        stopProgressDialog(null);
                    }
                } else {
                    // An empty result or missing data means the scanned code has no unique
                    // barcode.
                    showToast(getString(R.string.default_bracode_not_exist));
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                MutiBracodeFindBracodeResponse sowingGetSkuResponse = (MutiBracodeFindBracodeResponse) result;
                alertDialogError(sowingGetSkuResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 弹出dialog  选择基础数据
     */

    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(view);

        ListView dialogList = (ListView) view.findViewById(R.id.find_law_dialog_list);
        TextView title = (TextView) view.findViewById(R.id.find_law_dialog_title);
        Button dimss = (Button) view.findViewById(R.id.find_law_dialog_dimss);

        DialogListTextAdapter dataAdapter = new DialogListTextAdapter(getActivity(), data);
        dialogList.setAdapter(dataAdapter);
        // The dialog is cancelable, so it may also be closed in ways that skip both listeners
        // below.
        final AlertDialog show = builder.show();
        dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopProgressDialog(null);
                show.dismiss();
            }
        });
        // 选中项的条码查询播种记录
        dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen row's barcode is checked the same way as a single match in
                // enableUniqueCode.
                MutiBracodeFindBracodeResponse.DataBean dataBean = data.get(position);
                seachSeedingRecord(dataBean.getBarcode(), null);
                stopProgressDialog(null);
                show.dismiss();
            }
        });
    }


    /**
     * 排序
     */
    private void sortList() {
        Collections.sort(mList, new Comparator<SowingOrderAllBarcodeResponse.OutboundOrderBean.SkuListBean>() {
            @Override
            public int compare(SowingOrderAllBarcodeResponse.OutboundOrderBean.SkuListBean o1, SowingOrderAllBarcodeResponse.OutboundOrderBean.SkuListBean o2) {
                // Sorts ascending by operated quantity, so lines with 3, 0 and 1 operated are
                // shown as 0, 1, 3, with the least-served lines first.
                return o1.getOperateQty() < o2.getOperateQty() ? -1 : (o1.getOperateQty() > o2.getOperateQty() ? 1 : 0);
            }
        });
        adapter.notifyDataSetChanged();
    }


    /**
     * 控制rfid 模块开关
     */
    private void readOrClose() {

        // Without a logged-in user the reader is not touched and the login screen opens instead.
        if (Config.getCurrentUser() != null) {
            // Each call flips the state, so the same method both starts and stops reading.
            scanFlag = !scanFlag;
            if (scanFlag) {
                scanPresenter.startReadRfid(this);
                sowingReplenishmentOpen.setText(getString(R.string.default_stop_btn));
                sowingReplenishmentOpen.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                mTimer = new Timer();
                // Runs immediately and then every 1000 ms on a background thread; the work is
                // posted to the main thread because it touches views and mData.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // More than 15 EPCs in one tick is treated as too many tags in
                                // range: the batch is dropped and reading stops. For example, 16
                                // EPCs stop reading; 15 go on to the nearest-tag choice.
                                if (mData.size() > 15) {
                                    oneShowToast(getString(R.string.bind_default_read_more_epc));
                                    mData.clear();
                                    readOrClose();
                                } else {
                                    // With nothing read yet, reading keeps running and a reused
                                    // toast prompts again on each tick.
                                    if (mData.size() == 0) {
                                        oneShowToast(getString(R.string.bind_default_read_no_epc));
                                    } else {
                                        runOnUiThread(new TimerTask() {
                                            @Override
                                            public void run() {
                                                // The presenter chooses one EPC from the batch; a
                                                // null result keeps reading on for the next tick.
                                                String epc = scanPresenter.searchNearestEpc(mData);
                                                if (epc != null) {
                                                    sowingArtificialEpcEd.setText(epc);
                                                    seachSeedingRecord(null, epc);
                                                    readOrClose();
                                                }
                                                // The batch is cleared even when no EPC was chosen,
                                                // so each tick looks only at tags read since the
                                                // previous one.
                                                mData.clear();
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                }, 0, 1000);
            } else {
                // Cancelling the timer stops further ticks; any toast already shown is hidden as
                // well.
                mTimer.cancel();
                //取消toast显示
                if (mToast != null) {
                    mToast.cancel();
                }
                scanPresenter.stopReadRfid();
                sowingReplenishmentOpen.setText(getString(R.string.default_read_btn));
                sowingReplenishmentOpen.setBackgroundResource(R.drawable.button_common);
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * 查询epc 详情 方式
     *
     * @param epc
     */
    private void searchEpc(final String epc) {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.checkEpcDetails(epc, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // Only the first returned entry is used; its barcode is matched against the order
                // lines, and the EPC is carried along for the save.
                SowingGetSkuResponse s = (SowingGetSkuResponse) result;
                if (s != null && s.getData() != null && s.getData().size() > 0) {
                    SowingGetSkuResponse.DataBean dataBean = s.getData().get(0);
                    upData(dataBean.getBarcode(), dataBean.getEpc());
                }
                // Runs after upData, which may already have closed the dialog and opened a
                // confirmation.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                SowingGetSkuResponse s = (SowingGetSkuResponse) result;
                alertDialogError(s.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Either a barcode or an EPC is given and the other is null; orderType tells the server which
     * one to use.
     */
    private void seachSeedingRecord(String barCode, final String epc) {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.seachSeedingRecord(waveNum, barCode, epc, orderType, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                SowingSeedingRecordResponse sowingSeedingRecordResponse = (SowingSeedingRecordResponse) result;
                // No existing record, or a first record not yet synced, both lead to the EPC
                // lookup in RFID mode; in barcode mode both end with a toast.
                if (sowingSeedingRecordResponse == null || sowingSeedingRecordResponse.getSeedingRecords() == null || sowingSeedingRecordResponse.getSeedingRecords().size() <= 0) {
                    if (orderType == 1) {
                        searchEpc(epc);
                    } else {
                        showToast("条码模式暂不支持");
                        stopProgressDialog(null);
                    }
                } else {
                    // Only the first record is checked; once it is synced the item cannot be
                    // changed and the chain stops here.
                    if (sowingSeedingRecordResponse.getSeedingRecords().get(0).isIsSync()) {
                        alertDialogError("该数据已存在且提交,不可修改");
                        stopProgressDialog(null);
                    } else {
                        if (orderType == 1) {
                            searchEpc(epc);
                        } else {
                            showToast("条码模式暂不支持");
                            stopProgressDialog(null);
                        }
                    }
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                SowingSeedingRecordResponse sowingSeedingRecordResponse = (SowingSeedingRecordResponse) result;
                alertDialogError(sowingSeedingRecordResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 不累计显示toast
     *
     * @param text
     */
    public void oneShowToast(final String text) {
        // Blank text is ignored; any exception from posting the toast is only printed.
        try {
            if (!TextUtils.isEmpty(text))
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first call creates the toast and later calls only change its text,
                        // so fast repeated messages do not stack.
                        if (mToast == null)
                            mToast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
                        else
                            mToast.setText(text);
                        mToast.show();
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.sowing_replenishment_back, R.id.sowing_replenishment_open,
            R.id.sowing_replenishment_clear, R.id.sowing_replenishment_select_ripper})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sowing_replenishment_back:
                // Leaving is blocked while reading runs, so the timer and reader are stopped by
                // the user first.
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                } else {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.sowing_replenishment_open:
                readOrClose();
                break;
            case R.id.sowing_replenishment_select_ripper:
                // The drop-port dialog needs the wave number, which only a successful order query
                // sets.
                if (BaseAppActivity.isStrNotEmpty(waveNum)) {
                    chooseOrderDetals();
                } else {
                    showToast("波次号为空");
                }
                break;
            case R.id.sowing_replenishment_clear:
                clearView();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新界面
     */
    private void clearView() {
        // Clearing the current drop port also means a later confirmation refuses to save until a
        // drop port is chosen again.
        sowingArtificialEpcEd.setText("");
        sowingReplenishmentCurrentRipper.setText("");
        sowingReplenishmentRippers.setText("");
        sowingReplenishmentOrder.setText("");
        mList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新数据
     */
    private void upData(String barcode, String epc) {
        boolean flage = false;
        // Only the first line with a matching barcode is checked; the loop stops there.
        for (SowingOrderAllBarcodeResponse.OutboundOrderBean.SkuListBean b : mList) {
            if (barcode.equals(b.getBarcode())) {
                // A line may only take more while its operated quantity is below its ordered
                // quantity: with 5 ordered, 4 operated proceeds and 5 operated gives the quantity
                // error.
                if (b.getOperateQty() < b.getOrderQty()) {
                    upDataInfo(b.getBarcode(), epc);
                } else {
                    alertDialogError("数量超出");
                    stopProgressDialog(null);
                }
                flage =true;
                break;
            }
        }
        // No line with this barcode means the item does not belong to the selected order.
        if (!flage){
            alertDialogError("条码信息异常");
            stopProgressDialog(null);
        }
    }


    private void saveBarcode(final String barcode, final String epc) {
        startProgressDialog("提交中...");
        // The position code is the drop port shown on screen, set by searchBoxs.
        String positionCode = sowingReplenishmentCurrentRipper.getText().toString().trim();
        BaseAppActivity.requestManager.upReplenishmentInfo(waveNum, positionCode, barcode, epc, orderType, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse fpPackResponse = (BaseResponse) result;
                // Success is a case-insensitive "TRUE" match on the response's success text.
                if (fpPackResponse != null && "TRUE".equals(fpPackResponse.getSuccess().toUpperCase())) {
                    // A successful save reloads the order lines so operated quantities and sort
                    // order match the server; that reload closes the progress dialog.
                    searchOrderDetails(sowingReplenishmentOrder.getText().toString().trim());
                } else {
                    showToast("保存异常");
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse fpPackResponse = (BaseResponse) result;
                alertDialogError(fpPackResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void upDataInfo(final String code, final String epc) {
        // The progress dialog is closed before the confirmation so the two do not overlap.
        stopProgressDialog(null);
        Config.showDiaLog(getActivity(), "是否提交条码为:" + code + "?", "取消", "确定", new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(android.app.AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onDiaLogCancel(android.app.AlertDialog dialog) {
                // The save needs a chosen drop port and RFID mode; otherwise only a toast is
                // shown.
                if (BaseAppActivity.isStrNotEmpty(sowingReplenishmentCurrentRipper.getText().toString().trim())) {
                    if (orderType == 1) {
                        saveBarcode(code, epc);
                    } else {
                        showToast("暂不支持条码模式");
                    }
                } else {
                    showToast("落口号不能为空");
                }
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Stops the timer and reader if reading is still running, so no tick posts work after the
        // views are gone.
        if (scanFlag) {
            scanFlag = false;
            mTimer.cancel();
            scanPresenter.stopReadRfid();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (scanFlag) {
                showToast(getString(R.string.default_please_read_close));
            } else {
                getActivity().onBackPressed();
            }
            return true;
        } else if (Config.setKeyCodeDown(event)) {
            if (orderType == 1) {
                readOrClose();
            } else {
                scanPresenter.startScanBarcode(true);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
