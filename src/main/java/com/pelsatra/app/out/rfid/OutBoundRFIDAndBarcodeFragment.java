/*
 * Runs an outbound screen that pairs one scanned product barcode with one RFID tag at a time and
 * queues each pair for saving against the given order and case. The field scanType drives the
 * flow: at 0 a barcode is checked on the server (unique-code product, brand rule), and on success
 * it becomes 1. At 1 the next tag read is checked against stored EPCs, the on-screen list and the
 * server's tag binding before it joins saveEpcs. When the tag's barcode matches, scanType returns
 * to 0. saveData turns saveEpcs into order lines, per-tag uid rows and quantity updates, then
 * reloads stored EPCs so saved tags count as duplicates.
 */
package com.pelsatra.app.out.rfid;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.ParticularByMultiBarcodeResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.ndetails.OutCaseNoDetailsBaseFragment;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import static com.pelsatra.BaseAppActivity.isListNotEmpty;
import static com.pelsatra.BaseAppActivity.isObjectNotNull;
import static com.pelsatra.BaseAppActivity.isStrCompare;
import static com.pelsatra.BaseAppActivity.isStringNotNull;
import static com.pelsatra.BaseAppActivity.outBoundBusiness;
import static com.pelsatra.BaseAppActivity.requestManager;
import static com.pelsatra.BaseAppActivity.soundUtils;

/** 出库PDA扫描条码 */
@SuppressLint("ValidFragment")
public class OutBoundRFIDAndBarcodeFragment extends BaseFragment {

    /**
     * Enabled only while scanType is 0, as set by setCurrentModel.
     */
    @BindView(R.id.barcode_scan)
    Button barcodeScan;
    /**
     * Holds the barcode being validated; every rejection path clears it.
     */
    @BindView(R.id.scan_et_sku)
    EditText scanEtSku;
    /**
     * Hosts the list that init adds at runtime; the layout itself supplies no rows.
     */
    @BindView(R.id.epc_details)
    ScrollView epcDetails;//存储EPC值的列表
    /**
     * Starts and stops RFID reading through readOrClose; its text and background follow rfidFlag.
     */
    @BindView(R.id.epc_scan)
    Button epcScan;
    /**
     * Saves only when saveEpcs is non-empty; otherwise a toast asks for reads.
     */
    @BindView(R.id.epc_save)
    Button epcSave;
    @BindView(R.id.epc_num)
    TextView epcNum;
    /**
     * One presenter serves both barcode and RFID input; setMode is switched before each kind of
     * scan.
     */
    private ScanPresenter scanPresenter;
    private int scanType = 0;//0:扫描条码、1:条码验证通过后扫描RFID、2:都不可扫描
    /**
     * While scanType is 1, item 0 is the barcode-only row waiting for a tag; removeItem(0) calls
     * rely on that position.
     */
    private BaseRecyclerAdapter epcDetailsListAdapter;
    private GridRecyclerView epcDetailsListView;
    //用于验证扫描值是否存在
    private List<String> mData = new ArrayList<>();
    /**
     * Replaced, not refilled, by the query result in initData.
     */
    private List<OutOrderUid> allUids = new ArrayList<>();
    /**
     * Tags read but not yet stored; saveData consumes them and the post-save reset clears them.
     */
    private List<RFIDAndBarcode> saveEpcs = new ArrayList<>();
    //Item初始化值
    private String scanSku = "" ; //上次扫描成功的条码
    private String scanEpc = "" ;
    private OutOrder outOrder;
    private OutCase outCase;
    //RFID扫描开关
    private boolean rfidFlag = false;
    /**
     * True while a checkSkuTag request is in flight; tags that arrive meanwhile are ignored rather
     * than queued.
     */
    private boolean scanRfidFlag = false;
    private Timer mTimer;
    /**
     * Its initData is called when leaving this screen so the details view shows the new counts.
     */
    private OutCaseNoDetailsBaseFragment outOrderOrCaseNoDetailsFragment;//用于传递AndCaseNo界面

    /**
     * Inputs are kept in fields rather than arguments, hence the suppressed lint check; the order
     * and case must be non-null, because their ids are read on load and save.
     */
    public OutBoundRFIDAndBarcodeFragment(OutOrder outOrder, OutCase outCase, OutCaseNoDetailsBaseFragment outOrderOrCaseNoDetailsFragment) {
        this.outOrder = outOrder;
        this.outCase = outCase;
        this.outOrderOrCaseNoDetailsFragment = outOrderOrCaseNoDetailsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_rfid_and_barcode_layout, container, false);
        // Binding must precede init, which uses every bound view.
        ButterKnife.bind(this, view);

        // Setup runs after a 200 ms delay behind a loading indicator. init must come first because
        // it creates the adapter and sets button states. initData hides the indicator, and the
        // presenter is created last, so no scan result can arrive before the list exists.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                init();
                initData();
                initScanPresenter();
            }
        }, 200, getString(R.string.default_load_loading));

        return view;
    }

    /** 初始化UI */
    private void init() {
        //ET的事件处理
        scanEtSku.setImeOptions(EditorInfo.IME_ACTION_SEND); //控制输入法回车键为发送键
        scanEtSku.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The key-up half of a hardware Enter is consumed, so only the down event or IME
                // action triggers one lookup.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // IME_NULL is what hardware Enter keys and many scanners send instead of the IME
                // send action.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    // Input is upper-cased and trimmed before use; for example " ab12 " is
                    // searched as "AB12", and all-blank input only shows a prompt.
                    if (scanEtSku.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_barcode));
                    } else {
                        // searchSku acts only when scanType is 0, so text sent while waiting for a
                        // tag is ignored.
                        searchSku(scanEtSku.getText().toString().toUpperCase().trim()); //验证01码
                    }

                    return true;
                }
                return false;
            }
        });

        //初始化列表
        epcDetailsListView = new GridRecyclerView(getActivity());
        // Inserted at index 0 and filling the scroll view, so the list sits above any layout
        // children.
        epcDetails.addView(epcDetailsListView, 0, new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // One column, so the grid behaves as a plain vertical list.
        epcDetailsListView.setSpanCount(1);
        epcDetailsListView.setItemMargin(0);
        epcDetailsListAdapter = new BaseRecyclerAdapter();
        epcDetailsListView.setAdapter(epcDetailsListAdapter);
        epcDetailsListAdapter.clear();

        //设置当前是否可以扫描其他值
        setCurrentModel();

        mTimer = new Timer();
    }

    /**
     * Rebuilds the duplicate list from storage; it is called at startup and after each save, so
     * freshly stored tags are rejected on the next read.
     */
    private void initData() {
        allUids.clear();
        mData.clear();
        // The list cleared above is then discarded in favour of the returned one, and mData is
        // rebuilt from it.
        allUids = outBoundBusiness.findOutOrderUidByOutOrderId(outOrder.getId());
        for (OutOrderUid outOrderUid : allUids) {
            mData.add(outOrderUid.getEpc());
        }

        // Closes the indicator opened by onCreateView or by the save path.
        hideLoadingIndicator();
    }

    /** 条码设置和扫描值后处理 */
    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        // These starting settings are overridden per press: the key handlers set mode 2 before a
        // barcode scan and mode 1 before an RFID read.
        scanPresenter.setReadDataModel(0);
        scanPresenter.setMode(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.defaltPower);
        // Every result plays sound 1 first. It is then routed by scanType; at any other value the
        // result is dropped.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                soundUtils.play(1);
                switch (scanType) {
                    case 0:
                        scanEtSku.setText(barcode);
                        searchSku(barcode);
                        break;
                    case 1:
                        boolean flag = false;
                        // At scanType 1 the result is an EPC, so it is compared with every EPC
                        // already stored for this order or accepted in this session.
                        for (String data : mData) {
                            if (isStrCompare(barcode, data)) {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {//判断扫描的epc值是否有重复
                            // Reading stops at the first unknown tag, so exactly one tag is paired
                            // with the pending barcode; rfidFlag is reset to keep readOrClose in
                            // step.
                            scanPresenter.stopReadRfid();
                            epcScan.setText(getString(R.string.default_read_btn));
                            epcScan.setBackground(getResources().getDrawable(R.drawable.button_common));
                            rfidFlag = false;
                            searchEpc(barcode);
                        } else {
                            // A known tag abandons the pending barcode row and returns to barcode
                            // scanning.
                            resetData();
                        }
                        break;
                }
            }
        }, new OnScanKeyDownListeren() {
            // Same routing as scanTypeDown: a barcode scan at 0, a toggle of RFID reading at 1,
            // nothing otherwise.
            @Override
            public void onKeyDown(int keyCode) {
                switch (scanType) {
                    case 0:
                        scanPresenter.setMode(2);
                        scanPresenter.startScanBarcode();
                        break;
                    case 1:
                        scanPresenter.setMode(1);
                        readOrClose();
                        break;
                }
            }
        });
    }

    /** 清空数据 */
    public void resetData() {
        readOrClose();
        alertDialogError(getString(R.string.out_bound_rfid_and_barcode_barcode_text_1));
        scanType = 0;
        setCurrentModel();
        scanEtSku.setText("");
        epcDetailsListAdapter.removeItem(0);
    }

    /** 验证01码 */
    private void searchSku(String sku) {
        //0:扫描条码、1:条码验证通过后扫描RFID、2:都不可扫描
        switch (scanType) {
            case 0:
                startProgressDialog(getString(R.string.default_load_query));
                requestManager.findParticularByMultiBarcode(sku, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T model) {
                        ParticularByMultiBarcodeResponse response = (ParticularByMultiBarcodeResponse) model;
                        // Null, missing or empty data all count as an unknown barcode.
                        if (response != null && response.getData() != null && response.getData().size() != 0) {
                            if (response.getData().get(0).isEnableUniqueCode()) {//01码验证通过
                                if (!LoginHelper.getShopCanOperateDiffBrandProduct(getActivity())
                                        && !isStrCompare(LoginHelper.getProductCode(getActivity()), response.getData().get(0).getBrandCode())) {
                                    scanEtSku.setText("");
                                    alertDialogError("品牌和登录不同，不能出库");
                                    stopProgressDialog(null);
                                } else {
                                    scanSku = sku;
                                    // Inserted at index 0, so this barcode-only row is item 0 for
                                    // the later removeItem(0) and the barcode match in searchEpc.
                                    epcDetailsListAdapter.addItem(new OutBoundRFIDAndBarcodeItem(sku, null), 0);
                                    stopProgressDialog(null);
                                    // Moving to 1 disables the barcode button and enables RFID
                                    // reading.
                                    scanType = 1;//条码验证通过，可以开始扫描RFID
                                    setCurrentModel();
                                }
                            } else {
                                scanEtSku.setText("");
                                alertDialogError(getString(R.string.out_bound_rfid_and_barcode_barcode_text_2));
                                soundUtils.playErrorSound();
                                stopProgressDialog(null);
                            }
                        } else {
                            scanEtSku.setText("");
                            alertDialogError(getString(R.string.default_bracode_not_exist));
                            soundUtils.playErrorSound();
                            stopProgressDialog(null);
                        }

                        // The presenter is reinitialised after every lookup result, accepted or
                        // not.
                        scanPresenter.initData();
                    }

                    @Override
                    public <T> void onRequestError(T error) {
                        // The error object is cast to the response type; scanType stays unchanged,
                        // so the user can scan another barcode.
                        ParticularByMultiBarcodeResponse response = (ParticularByMultiBarcodeResponse) error;
                        alertDialogError(response.getError());
                        stopProgressDialog(null);
                    }
                });
                break;
            case 1:
                break;
        }
    }

    /** RFID扫描分类验证通过后处理 */
    private void searchEpc(final String epc) {
        OutOrderUid outOrderUid = outBoundBusiness.getOutOrderUidByEpc(outOrder.getId(), epc);
        if (outOrderUid == null) {
            boolean flag = false;
            // Every row is cast to the item type. Barcode-only rows carry a null tag and are
            // skipped by the null check.
            for (AbsAdapterItem item : epcDetailsListAdapter.mItemList) {
                RFIDAndBarcode rfidAndBarcode = ((OutBoundRFIDAndBarcodeItem)item).rfidAndBarcode;
                if (isObjectNotNull(rfidAndBarcode)) {
                    if (isStringNotNull(rfidAndBarcode.epc)) {
                        if (isStrCompare(rfidAndBarcode.epc, epc)) {
                            flag = true;
                            break;
                        }
                    }
                }
            }
            if (!flag) {
                if (!scanRfidFlag) {
                    scanRfidFlag = true;
                    startProgressDialog(getString(R.string.default_load_checking));
                    requestManager.checkSkuTag(epc, new RequestManager.RequestCallback() {
                        @Override
                        public <T> void onRequestResult(T model) {
                            CheckSkuTagResponse response = (CheckSkuTagResponse) model;
                            if (response != null && response.getData() != null && response.getData().size() > 0) {
                                // The tag's bound barcode is compared with item 0's barcode. Only
                                // on a match is the EPC added to mData and scanning returned to 0.
                                // On a mismatch scanType stays 1, but the tag is still queued and
                                // shown; the row's bind then raises the mismatch dialog.
                                if (isStrCompare(((OutBoundRFIDAndBarcodeItem)epcDetailsListAdapter.mItemList.get(0)).sku, response.getData().get(0).getBarcode())) {
                                    mData.add(epc);
                                    scanType = 0;
                                    setCurrentModel();
                                }
                                CheckSkuTagResponse.DataBean data = response.getData().get(0);
                                RFIDAndBarcode rfidAndBarcode = new RFIDAndBarcode();
                                rfidAndBarcode.epc = data.getTagValue();
                                rfidAndBarcode.skuName = data.getSkuName();
                                rfidAndBarcode.sku = data.getBarcode();
                                saveEpcs.add(rfidAndBarcode);
                                // The pending row is replaced by one appended at the end, pairing
                                // scanSku with the tag. If scanSku is "A" and the tag is bound to
                                // "B", the row shows "epc(sku:B)".
                                epcDetailsListAdapter.removeItem(0);
                                epcDetailsListAdapter.addItem(new OutBoundRFIDAndBarcodeItem(scanSku, rfidAndBarcode));
                                scanEtSku.setText("");
                            } else {
                                // No data means the tag has no binding, so the pending row is
                                // dropped and barcode scanning resumes.
                                scanType = 0;
                                setCurrentModel();
                                epcDetailsListAdapter.removeItem(0);
                                alertDialogError(getString(R.string.default_label_not_bind));
                            }

                            // Cleared on both result paths, so the next tag read can start a
                            // request.
                            scanRfidFlag = false;
                            stopProgressDialog(null);
                        }

                        @Override
                        public <T> void onRequestError(T error) {
                            // On failure scanType stays 1 and the pending row remains, so another
                            // tag read retries.
                            CheckSkuTagResponse response = (CheckSkuTagResponse) error;
                            alertDialogError(response.getError());
                            stopProgressDialog(null);
                            scanRfidFlag = false;
                        }
                    });
                }
            } else {
                // Already listed in this session; the state is left as it is, so another tag can
                // be read.
                showToast(getString(R.string.default_label_qty_please_checking));
                soundUtils.playErrorSound();
            }
        } else {
            soundUtils.playErrorSound();
            resetData();
        }

    }

    /** 根据扫描的类型设置条码扫描按钮和RFID扫描按钮的状态 */
    public void setCurrentModel() {//当前扫描内容
        //0:扫描条码、1:条码验证通过后扫描RFID、2:都不可扫描
        switch (scanType) {
            case 0://禁用RFID扫描按钮
                scanEtSku.requestFocus();
                epcScan.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                epcScan.setEnabled(false);
                barcodeScan.setBackgroundResource(R.drawable.button_common);
                barcodeScan.setEnabled(true);
                break;
            case 1://禁用条码扫描按钮
                barcodeScan.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                barcodeScan.setEnabled(false);
                epcScan.setBackgroundResource(R.drawable.button_common);
                epcScan.setEnabled(true);
                break;
            case 2:
                barcodeScan.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                barcodeScan.setEnabled(false);
                epcScan.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                epcScan.setEnabled(false);
                break;
        }

    }

    @OnClick({R.id.barcode_scan, R.id.epc_scan, R.id.epc_save, R.id.out_bound_order_rfid_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.barcode_scan:
                // Unlike the hardware key path, this does not call setMode(2) before scanning.
                scanPresenter.startScanBarcode();
                break;
            case R.id.epc_scan:
                readOrClose();
                break;
            case R.id.epc_save:
                if (isListNotEmpty(saveEpcs)) {
                    // Saving runs behind a loading indicator after 200 ms; the post-save reset
                    // hides it again.
                    showLoadingIndicatorlong(new Runnable() {
                        @Override
                        public void run() {
                            saveData();
                        }
                    }, 200, getString(R.string.default_load_save_data));
                } else {
                    showToast(getString(R.string.default_label_read_data));
                }

                break;
            case R.id.out_bound_order_rfid_back:
                onBack();
                break;
        }
    }

    /**
     * With unsaved tags the user must confirm before leaving. Either path pops the screen, has the
     * details fragment reload, stops reading and removes the listener, so later reads no longer
     * reach this fragment.
     */
    private void onBack() {//返回
        if (isListNotEmpty(saveEpcs)) {
            Config.showDiaLog(getActivity(), getString(R.string.out_bound_rfid_and_barcode_barcode_text_5), new Config.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm(AlertDialog dialog) {
                    getActivity().onBackPressed();
                    dialog.dismiss();
                    outOrderOrCaseNoDetailsFragment.initData();
                    scanPresenter.setMode(0);
                    scanPresenter.stopReadRfid();
                    scanPresenter.removeListener();
                    scanPresenter.setReadDataModel(0);
                }

                @Override
                public void onDiaLogCancel(AlertDialog dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            getActivity().onBackPressed();
            outOrderOrCaseNoDetailsFragment.initData();
            scanPresenter.setMode(0);
            scanPresenter.stopReadRfid();
            scanPresenter.removeListener();
            scanPresenter.setReadDataModel(0);
        }
    }

    /**
     * 存储扫描的标签值
     * */
    private void saveData() {
        final List<OutOrderUid> outOrderUidList = new ArrayList<>();
        final List<OutOrderLine> updateOutOrderLines = new ArrayList<>();
        final List<OutOrderLine> saveOutOrderLines = new ArrayList<>();
        // Keyed by barcode, so two tags with the same barcode update one line instead of fetching
        // or creating it twice.
        final Map<String, OutOrderLine> batchLines = new HashMap<>();

        for (final RFIDAndBarcode rfidAndBarcode : saveEpcs) {
            // Each saved tag adds 1 to an existing line for its barcode or creates a new line with
            // qty and operQty of 1. Lines already touched in this batch are reused, because
            // storage is written only after this loop.
            OutOrderLine outOrderLine = batchLines.get(rfidAndBarcode.sku);
            if (outOrderLine != null) {
                outOrderLine.setOperQty(outOrderLine.getOperQty() + 1);
                // qty grows only on lines created in this batch; stored lines gain operQty alone.
                // Two tags of a new barcode therefore give qty 2 and operQty 2.
                if (saveOutOrderLines.contains(outOrderLine)) {
                    outOrderLine.setQty(outOrderLine.getQty() + 1);
                }
            } else if ((outOrderLine = outBoundBusiness.getOutOrderLineByBarcode(outOrder.getId(), rfidAndBarcode.sku)) != null) {
                batchLines.put(rfidAndBarcode.sku, outOrderLine);
                outOrderLine.setOperQty(outOrderLine.getOperQty() + 1);
                // Stored lines are flagged as changed and written through updateOutOrderLines, new
                // ones through saveOutOrderLines.
                outOrderLine.markUpdated();
                updateOutOrderLines.add(outOrderLine);
            } else {
                OutOrderLine newOrderLine = new OutOrderLine();
                newOrderLine.setOutOrderId(outOrder.getId());
                newOrderLine.setOutCaseId(outCase.getId());
                newOrderLine.setSkuName(rfidAndBarcode.skuName);
                newOrderLine.setBarcode(rfidAndBarcode.sku);
                newOrderLine.setEnableUniqueCode("1");
                newOrderLine.setOperQty(1);
                newOrderLine.setQty(1);
                saveOutOrderLines.add(newOrderLine);
                batchLines.put(rfidAndBarcode.sku, newOrderLine);
            }

            // One uid row per tag, marked not uploaded, with quantity 1.
            OutOrderUid outOrderUid = new OutOrderUid();
            outOrderUid.setOutOrderId(outOrder.getId());
            outOrderUid.setOutCaseId(outCase.getId());
            outOrderUid.setSkuName(rfidAndBarcode.skuName);
            outOrderUid.setBarcode(rfidAndBarcode.sku);
            outOrderUid.setEpc(rfidAndBarcode.epc);
            outOrderUid.setIsUpload("0");
            outOrderUid.setEnableUniqueCode("1");
            outOrderUid.setQty(1);
            outOrderUid.setOperQty(1);
            outOrderUidList.add(outOrderUid);
        }

        // Order and case totals grow by the number of queued tags, whichever lines they hit.
        outOrder.setOperQty(outOrder.getOperQty() + saveEpcs.size());
        outOrder.setQty(outOrder.getQty() + saveEpcs.size());
        outOrder.setStatus(getString(R.string.default_order_status_processing));
        outOrder.markUpdated();

        outCase.setOperQty(outCase.getOperQty() + saveEpcs.size());
        outCase.setQty(outCase.getQty() + saveEpcs.size());
        outCase.setStatus(getString(R.string.default_order_status_processing));
        outCase.markUpdated();

        // The database writes run at once in one transaction.
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                OutBoundActivity.outBoundBusiness.updateOutOrderLines(updateOutOrderLines);
                OutBoundActivity.outBoundBusiness.saveOutOrderLines(saveOutOrderLines);
                OutBoundActivity.outBoundBusiness.saveOutOrderUids(outOrderUidList);
                OutBoundActivity.outBoundBusiness.update(outOrder);
                OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
            }
        });

        // VIP users use a different order recount routine; both run after the writes above finish.
        if (isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
            outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    outBoundBusiness.updateOutOrderByOrderId_s(outOrder.getId(), outCase.getId());
                }
            });
        } else {
            outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    outBoundBusiness.updateOutOrderByOrderId(outOrder.getId(), outCase.getId());
                }
            });
        }

        // The UI reset runs after a fixed 500 ms delay, then reloads stored EPCs so the saved
        // tags count as duplicates from now on.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reports success after the delay without checking the results of the queued
                // writes.
                alertDialogError(getString(R.string.default_load_save_success));
                epcDetailsListAdapter.clear();
                saveEpcs.clear();
                initData();
                scanType = 0;
                setCurrentModel();
                hideLoadingIndicator();
            }
        }, 500);
    }

    /**
     * Passes this fragment to the reader start; the button turns red with the stop label while
     * reading.
     */
    private void readOrClose() { //启动或关闭RFID扫描
        rfidFlag = !rfidFlag;
        if (rfidFlag) {
            scanPresenter.startReadRfid(this);
            epcScan.setText(getString(R.string.default_read_stop_btn));
            epcScan.setBackground(getResources().getDrawable(R.drawable.btn_click_red_havebackground));
        } else {
            scanPresenter.stopReadRfid();
            epcScan.setText(getString(R.string.default_read_start_btn));
            epcScan.setBackground(getResources().getDrawable(R.drawable.button_common));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scan trigger key, as recognised by Config, is routed by scanType. Back is handled
        // only on its first press, not on repeats, so a held key opens one dialog.
        if (Config.setKeyCodeDown(event)) {
            scanTypeDown();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//back
            onBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 扫描分类（0:扫描条码、1:条码验证通过后扫描RFID、2:都不可扫描）
     */
    private void scanTypeDown() {
        switch (scanType) {
            case 0://扫描条码
                scanPresenter.setMode(2);
                scanPresenter.startScanBarcode();
                break;
            case 1://扫描标签值
                scanPresenter.setMode(1);
                readOrClose();
                break;
        }
    }

    /**
     * One list row. sku is the scanned barcode; rfidAndBarcode is null while the row waits for its
     * tag.
     */
    private class OutBoundRFIDAndBarcodeItem extends AbsAdapterItem {

        String sku; //SKU编码
        RFIDAndBarcode rfidAndBarcode;

        public OutBoundRFIDAndBarcodeItem(String sku, RFIDAndBarcode rfidAndBarcode) {
            this.sku = sku;
            this.rfidAndBarcode = rfidAndBarcode;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            // Inflated without a parent; the adapter attaches it.
            return View.inflate(getActivity(), R.layout.out_bound_rfid_and_barcode_item, null);
        }

        @Override
        public void onViewAttachedToWindow(final BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {

        }

        /**
         * Shows three states. Without a tag it shows the undo icon and an empty EPC. With a tag of
         * the same barcode it shows the EPC and offers removal on long press. With a tag of
         * another barcode it shows both and raises a blocking dialog.
         */
        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View itemView, final int position) {
            TextView item_barcode = (TextView) itemView.findViewById(R.id.item_barcode);
            final TextView item_epc = (TextView) itemView.findViewById(R.id.item_epc);
            ImageView item_img_type = (ImageView) itemView.findViewById(R.id.item_img_type);
            View item_btn = itemView.findViewById(R.id.item_btn);

            item_barcode.setText(sku);
            if (rfidAndBarcode != null) {
                if (isStrCompare(rfidAndBarcode.sku, sku)) {
                    item_epc.setText(rfidAndBarcode.epc);
                    item_img_type.setImageResource(R.mipmap.upload_ok);
                    item_btn.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Config.showDiaLog(getActivity(), getString(R.string.out_bound_rfid_and_barcode_barcode_text_3) + "(" + rfidAndBarcode.epc + ")?", new Config.DiaLogCallback() {
                                @Override
                                public void onDiaLogAffirm(AlertDialog dialog) {
                                    dialog.dismiss();
                                    scanEtSku.setText("");
                                    epcDetailsListAdapter.removeItem(OutBoundRFIDAndBarcodeItem.this);
                                    // Removes by reference, since the row and saveEpcs hold the
                                    // same instance.
                                    saveEpcs.remove(rfidAndBarcode);
                                }

                                @Override
                                public void onDiaLogCancel(AlertDialog dialog) {
                                    scanEtSku.setText("");
                                    dialog.dismiss();
                                }
                            });
                            // Returning false leaves the long click unconsumed.
                            return false;
                        }
                    });
                } else {
                    item_epc.setText(rfidAndBarcode.epc + "(sku:" + rfidAndBarcode.sku + ")");
                    item_img_type.setImageResource(R.mipmap.upload_ok);
                    // The dialog is built each time this row binds, not once per tag.
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.prompt));
                    builder.setMessage(
                            getString(R.string.out_bound_rfid_and_barcode_barcode_text_4_1) + "(" + sku + ")" +
                                    "RFID(" + rfidAndBarcode.epc + ")" +
                                    getString(R.string.out_bound_rfid_and_barcode_barcode_text_4_2)
                    );
                    builder.setCancelable(false);
                    builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            scanEtSku.setText("");
                            epcDetailsListAdapter.removeItem(OutBoundRFIDAndBarcodeItem.this);
                            saveEpcs.remove(rfidAndBarcode);
                            // The mismatch left scanType at 1, so confirming removes the tag and
                            // returns to barcode scanning.
                            scanType = 0;
                            setCurrentModel();
                        }

                    });
                    builder.show();
                }

            } else {
                item_epc.setText("");
                item_img_type.setImageResource(R.mipmap.upload_undo);
            }
        }
    }

    /**
     * Holder built from the checkSkuTag result. Without an equals override, saveEpcs.remove
     * matches by identity.
     */
    class RFIDAndBarcode {
        String epc;
        String skuName;
        String sku;
    }
}
