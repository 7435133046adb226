/*
 * Pairs a scanned barcode with one RFID tag at a time for one outbound order's case, collects the
 * pairs, and saves them as order lines and tag records. A barcode, typed or scanned, is checked on
 * the server and against the order's lines. On a match a placeholder row goes to the top of the
 * list and scanType moves from 0 to 1, which enables RFID reading. The next tag read is checked
 * against known EPCs, then on the server, and the placeholder is replaced by a row holding the tag
 * while the pair joins saveEpcs. Saving turns saveEpcs into line, UID, order and case updates run
 * through the business layer's execute, and a delayed reset reloads the stored data. Leaving
 * releases the scanner and asks whichever parent screen built this fragment to reload.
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
import com.pelsatra.app.out.details.OutBoundCaseDetailsFragment;
import com.pelsatra.app.out.order_box.OutBoundOrderBoxCaseDetailsFragment;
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

/**
 * Built directly with its parent screen, order and case; the constructor used decides which parent
 * field is non-null, and onBack only calls back into that one.
 */
@SuppressLint("ValidFragment")
public class OutBoundCaseRFIDAndBarcodeToBarcodeFragment extends BaseFragment {
    @BindView(R.id.epc_details)
    ScrollView epcDetails;
    /**
     * List built in code inside the ScrollView; while scanType is 1, row 0 is the placeholder for
     * the barcode waiting for its tag.
     */
    private GridRecyclerView epcDetailsListView;
    private BaseRecyclerAdapter epcDetailsListAdapter;
    /**
     * Step of the pairing cycle: 0 waits for a barcode, 1 waits for an RFID tag for the barcode in
     * row 0. setCurrentModel maps it to button states, and both the scan listener and the scan key
     * route by it.
     */
    private int scanType = 0;
    @BindView(R.id.scan_et_sku)
    EditText scanEtSku;
    @BindView(R.id.barcode_scan)
    Button barcodeScan;
    @BindView(R.id.epc_scan)
    Button epcScan;
    @BindView(R.id.epc_num)
    TextView epcNum;
    @BindView(R.id.epc_save)
    Button epcSave;
    private ScanPresenter scanPresenter;
    /**
     * EPCs treated as already used: the order's stored UIDs loaded by initData, plus each tag
     * accepted this session whose barcode matched row 0. A read of one of these resets the cycle.
     */
    private List<String> mData = new ArrayList<>();
    private List<OutOrderUid> allUids = new ArrayList<>();
    /**
     * Pairs waiting to be saved. saveData turns each entry into one UID and counts it once against
     * lines, order and case; the rows' confirm dialogs remove entries.
     */
    private List<RFIDAndBarcode> saveEpcs = new ArrayList<>();
    private Timer mTimer;
    private String scanSku = "";
    private String scanEpc = "";
    /**
     * True while RFID reading is on; readOrClose flips it, and the scan listener clears it when it
     * stops reading to check a new tag.
     */
    private boolean rfidFlag = false;
    /**
     * True while a tag check request is in flight, so reads that arrive meanwhile are dropped
     * instead of sending a second check.
     */
    private boolean scanRfidFlag = false;
    /**
     * Lines of the order, loaded by initData; searchSku accepts a barcode only if it equals the
     * barcode of one of these lines.
     */
    private List<OutOrderLine> allOutOrderLines = new ArrayList<>();
    private OutOrder outOrder;
    private OutCase outCase;
    private OutBoundCaseDetailsFragment outBoundCaseDetailsFragment;

    /**
     * Constructor for the case details screen; mOutBoundOrderBoxCaseDetailsFragment stays null.
     */
    public OutBoundCaseRFIDAndBarcodeToBarcodeFragment(OutBoundCaseDetailsFragment outBoundCaseDetailsFragment, OutOrder outOrder, OutCase outCase) {
        this.outOrder = outOrder;
        this.outCase = outCase;
        this.outBoundCaseDetailsFragment = outBoundCaseDetailsFragment;
    }

    private OutBoundOrderBoxCaseDetailsFragment mOutBoundOrderBoxCaseDetailsFragment;

    /**
     * Constructor for the order-box case details screen; outBoundCaseDetailsFragment stays null,
     * and onBack then also re-creates that parent's scan presenter.
     */
    public OutBoundCaseRFIDAndBarcodeToBarcodeFragment(OutBoundOrderBoxCaseDetailsFragment mOutBoundOrderBoxCaseDetailsFragment, OutOrder mOutOrder, OutCase mOutCase) {
        this.mOutBoundOrderBoxCaseDetailsFragment = mOutBoundOrderBoxCaseDetailsFragment;
        this.outOrder = mOutOrder;
        this.outCase = mOutCase;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_rfid_and_barcode_layout, container, false);
        ButterKnife.bind(this, view);
        // Setup runs after a 200 ms delay behind a loading indicator that initData hides.
        // initScanPresenter runs last, so the scan listener, which uses the adapter and mData, is
        // attached only after both exist.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                //初始化
                init();
                //数据初始化
                initData();
                //扫码状态初始化
                initScanPresenter();
            }
        }, 200, getString(R.string.default_load_loading));
        return view;
    }

    //初始化
    private void init() {
        //条码输入框软键盘动作
        this.scanEtSku.setImeOptions(EditorInfo.IME_ACTION_SEND);
        this.scanEtSku.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // A key-up event is consumed, which keeps one Enter press from submitting twice.
                // IME_NULL also covers hardware Enter.
                if ((event != null) && (event.getAction() == KeyEvent.ACTION_UP))
                    return true;
                if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_NULL)) {
                    // Input is upper-cased and trimmed before use; blank input shows a prompt
                    // instead of sending a query.
                    if (scanEtSku.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_barcode));
                    } else {
                        searchSku(scanEtSku.getText().toString().toUpperCase().trim());
                    }
                    return true;
                }
                return false;
            }
        });
        epcDetailsListView = new GridRecyclerView(getActivity());
        // The list is added at index 0 of the ScrollView and fills it (match parent both ways).
        epcDetails.addView(epcDetailsListView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        epcDetailsListView.setSpanCount(1);
        epcDetailsListView.setItemMargin(0);
        epcDetailsListAdapter = new BaseRecyclerAdapter();
        epcDetailsListView.setAdapter(epcDetailsListAdapter);
        epcDetailsListAdapter.clear();
        // With scanType still 0, this leaves only the barcode button enabled and puts focus on the
        // input field.
        setCurrentModel();
        mTimer = new Timer();
    }

    //数据初始化
    private void initData() {
        allUids.clear();
        mData.clear();
        // The clear above affects only the old list, since the business layer's result replaces
        // it. mData is then rebuilt from the stored EPCs alone, so this reload also drops any EPCs
        // added during the session.
        allUids = BaseAppActivity.outBoundBusiness.findOutOrderUidByOutOrderId(outOrder.getId());
        for (OutOrderUid outOrderUid : allUids) {
            mData.add(outOrderUid.getEpc());
        }
        allOutOrderLines = OutBoundActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());
        hideLoadingIndicator();
    }

    //扫码状态初始化
    public void initScanPresenter() {
        // Presenter settings are applied before the listener is attached.
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(0);
        scanPresenter.setMode(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String input) {
                PlaySoundPoolUtils.play(1);
                // Scan results are routed by step: in step 0 a barcode fills the field and is
                // queried the same way as typed input.
                switch (scanType) {
                    case 0:
                        scanEtSku.setText(input);
                        searchSku(input);
                        break;
                    case 1:
                        // The known-EPC check runs while reading is still on. On a hit, resetData
                        // flips reading (so it stops), shows an error, returns to step 0 and drops
                        // placeholder row 0. Otherwise reading is stopped here and rfidFlag
                        // cleared, so the next readOrClose starts it again.
                        boolean isKnownEpc = false;
                        for (String epc : mData) {
                            if (BaseAppActivity.isStrCompare(input, epc)) {
                                isKnownEpc = true;
                                break;
                            }
                        }
                        if (isKnownEpc) {
                            resetData();
                        } else {
                            scanPresenter.stopReadRfid();
                            epcScan.setText(getString(R.string.default_read_start_btn));
                            epcScan.setBackground(getResources().getDrawable(R.drawable.button_common));
                            rfidFlag = false;
                            searchEpc(input);
                        }
                        break;
                }
            }
            //物理扫描键监听
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // The physical key always starts a barcode scan, whatever the step; the fragment's
                // own onKeyDown routes F8 and SYSRQ by step instead.
                scanPresenter.startScanBarcode();
            }
        });
    }

    /**
     * Assumes row 0 is the placeholder for the current barcode, which holds in step 1, where both
     * callers use it.
     */
    public void resetData() {
        readOrClose();
        alertDialogError(getString(R.string.out_bound_rfid_and_barcode_barcode_text_1));
        scanType = 0;
        setCurrentModel();
        scanEtSku.setText("");
        epcDetailsListAdapter.removeItem(0);
    }

    private void searchSku(final String sku) {
        // Barcodes arriving while a tag is awaited are ignored.
        if (scanType != 0)
            return;
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.findParticularByMultiBarcode(sku, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                ParticularByMultiBarcodeResponse response = (ParticularByMultiBarcodeResponse) result;
                // Only the first returned item is used. There are three rejections, each clearing
                // the field with an error and a sound: no data, unique code not enabled, or a
                // barcode that none of the order's lines carries.
                if ((response != null) && (response.getData() != null) && (response.getData().size() != 0)) {
                    if (response.getData().get(0).isEnableUniqueCode()) {
                        boolean flag = false;
                        for (OutOrderLine line : allOutOrderLines) {
                            if (BaseAppActivity.isStrCompare(response.getData().get(0).getBarcode(), line.getBarcode())) {
                                flag = true;
                                break;
                            }
                        }
                        if (flag) {
                            // scanSku keeps the input as typed, not the server's barcode; it
                            // labels the completed row built once the tag arrives.
                            scanSku = sku;
                            // Placeholder row: the typed barcode with no tag, inserted at the top.
                            epcDetailsListAdapter.addItem(new OutBoundRFIDAndBarcodeItem(sku, null), 0);
                            stopProgressDialog(null);
                            scanType = 1;
                            setCurrentModel();
                        } else {
                            scanEtSku.setText("");
                            alertDialogError(getString(R.string.default_bracode_not_range));
                            PlaySoundPoolUtils.playErrorSound();
                            stopProgressDialog(null);
                        }
                    } else {
                        scanEtSku.setText("");
                        alertDialogError(getString(R.string.out_bound_rfid_and_barcode_barcode_text_2));
                        PlaySoundPoolUtils.playErrorSound();
                        stopProgressDialog(null);
                    }
                } else {
                    scanEtSku.setText("");
                    alertDialogError(getString(R.string.default_bracode_not_exist));
                    PlaySoundPoolUtils.playErrorSound();
                    stopProgressDialog(null);
                }
                // Runs after every result branch, but not on the error path below.
                scanPresenter.initData();
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to the same response type to read its message; the step
                // and the list stay as they were.
                ParticularByMultiBarcodeResponse response = (ParticularByMultiBarcodeResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Checks run in order. If a stored UID of this order has the EPC, there is an error and a
     * reset. If a list row already holds it, a toast appears and step 1 stays. Otherwise a server
     * check is sent, unless one is already in flight.
     */
    private void searchEpc(final String epc) {
        final OutOrderUid orderUid = BaseAppActivity.outBoundBusiness.getOutOrderUidByEpc(this.outOrder.getId(), epc);
        if (orderUid == null) {
            boolean flag = false;
            // Placeholder rows have a null pair and are skipped by the null check below.
            for (AbsAdapterItem absAdapterItem : epcDetailsListAdapter.mItemList) {
                RFIDAndBarcode rfidAndBarcode = ((OutBoundRFIDAndBarcodeItem) absAdapterItem).rfidAndBarcode;
                if (BaseAppActivity.isObjectNotNull(rfidAndBarcode)) {
                    if (BaseAppActivity.isStringNotNull(rfidAndBarcode.epc) && BaseAppActivity.isStrCompare(rfidAndBarcode.epc, epc)) {
                        flag = true;
                        break;
                    }
                }
            }
            if (!flag) {
                if (!scanRfidFlag) {
                    scanRfidFlag = true;
                    startProgressDialog(getString(R.string.default_load_checking));
                    BaseAppActivity.requestManager.checkSkuTag(epc, new RequestManager.RequestCallback() {
                        public <T> void onRequestResult(T result) {
                            CheckSkuTagResponse response = (CheckSkuTagResponse) result;
                            if ((response != null) && (response.getData() != null) && (response.getData().size() > 0)) {
                                if (response.getData().get(0).isQuality()) {
                                    // Row 0's sku (the typed barcode) is compared with the tag's
                                    // barcode. On a match the EPC joins mData and the step returns
                                    // to 0. On a mismatch the step stays 1, but the pair is still
                                    // added below; that row's bind then shows a dialog whose
                                    // confirm removes it and returns to step 0.
                                    if (BaseAppActivity.isStrCompare(((OutBoundRFIDAndBarcodeItem) epcDetailsListAdapter.mItemList.get(0)).sku, response.getData().get(0).getBarcode())) {
                                        mData.add(epc);
                                        scanType = 0;
                                        setCurrentModel();
                                    }
                                    CheckSkuTagResponse.DataBean dataBean = response.getData().get(0);
                                    RFIDAndBarcode rfidAndBarcode = new RFIDAndBarcode();
                                    rfidAndBarcode.epc = dataBean.getTagValue();
                                    rfidAndBarcode.skuName = dataBean.getSkuName();
                                    rfidAndBarcode.sku = dataBean.getBarcode();
                                    saveEpcs.add(rfidAndBarcode);
                                    // The placeholder at 0 is replaced by a completed row appended
                                    // at the end. Example: with two completed rows below the
                                    // placeholder, the list ends with three completed rows and no
                                    // placeholder.
                                    epcDetailsListAdapter.removeItem(0);
                                    epcDetailsListAdapter.addItem(new OutBoundRFIDAndBarcodeItem(scanSku, rfidAndBarcode));
                                } else {
                                    // A tag that fails the quality check, or has no data, ends the
                                    // cycle: back to step 0 and the placeholder is dropped.
                                    scanType = 0;
                                    setCurrentModel();
                                    epcDetailsListAdapter.removeItem(0);
                                    alertDialogError("该标签为次品");
                                }
                            } else {
                                scanType = 0;
                                setCurrentModel();
                                epcDetailsListAdapter.removeItem(0);
                                alertDialogError(getString(R.string.default_label_not_bind));
                            }
                            // Cleared on both the result and the error path, so later reads can be
                            // checked again.
                            scanRfidFlag = false;
                            stopProgressDialog(null);
                        }

                        @Override
                        public <T> void onRequestError(T error) {
                            CheckSkuTagResponse response = (CheckSkuTagResponse) error;
                            alertDialogError(response.getError());
                            stopProgressDialog(null);
                            scanRfidFlag = false;
                        }
                    });
                }
            } else {
                // The EPC is already paired in this session; the toast leaves the placeholder and
                // step 1 in place.
                showToast(getString(R.string.default_label_qty_please_checking));
                PlaySoundPoolUtils.playErrorSound();
            }
        } else {
            PlaySoundPoolUtils.playErrorSound();
            resetData();
        }
    }

    /**
     * Applies the button state for the current step: 0 enables barcode and focuses the field, 1
     * enables RFID, 2 disables both. Other values change nothing.
     */
    public void setCurrentModel() {
        switch (scanType) {
            case 0:
                scanEtSku.requestFocus();
                epcScan.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                epcScan.setEnabled(false);
                barcodeScan.setBackgroundResource(R.drawable.button_common);
                barcodeScan.setEnabled(true);
                break;
            case 1:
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

    // 根据当前状态开始或停止读RFID
    private void readOrClose() {
        // Each call flips the state, so callers must know whether reading is on: resetData relies
        // on it being on in order to stop it.
        rfidFlag = !rfidFlag;
        //扫码状态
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

    /**
     * One pending pair: epc from the tag check's tag value, sku from the barcode the server
     * returned for the tag (which may differ from the row's typed barcode), and skuName.
     */
    class RFIDAndBarcode {
        String epc, sku, skuName;
    }

    /**
     * Groups pending pairs by barcode into line changes, builds one UID per pair, then adds the
     * pair count to the order and the case before handing all writes to the business layer.
     */
    private void saveData() {
        final List<OutOrderUid> outOrderUidList = new ArrayList<>();
        final List<OutOrderLine> updateOutOrderLines = new ArrayList<OutOrderLine>();
        final List<OutOrderLine> saveOutOrderLines = new ArrayList<OutOrderLine>();
        final Map<String, OutOrderLine> batchLines = new HashMap<String, OutOrderLine>();
        for (RFIDAndBarcode rfidAndBarcode : saveEpcs) {
            // Stored data is written only after this loop, so a line already taken up in this save
            // is reused: two tags of a new barcode make one line with qty 2.
            OutOrderLine orderLine = batchLines.get(rfidAndBarcode.sku);
            // A reused line always gains 1 in operQty; qty gains 1 only for lines created in this
            // save. Example: two tags of a stored line add 2 to its operQty and leave its qty
            // unchanged.
            if (null != orderLine) {
                orderLine.setOperQty(orderLine.getOperQty() + 1);
                if (saveOutOrderLines.contains(orderLine)) {
                    orderLine.setQty(orderLine.getQty() + 1);
                }
            } else if (null != (orderLine = BaseAppActivity.outBoundBusiness.getOutOrderLineByBarcode(outOrder.getId(), rfidAndBarcode.sku))) {
                batchLines.put(rfidAndBarcode.sku, orderLine);
                orderLine.setOperQty(orderLine.getOperQty() + 1);
                orderLine.markUpdated();
                updateOutOrderLines.add(orderLine);
            } else {
                // No line for this barcode in the order: a new line is created under this case
                // with operQty and qty 1.
                OutOrderLine outOrderLine = new OutOrderLine();
                outOrderLine.setOutOrderId(this.outOrder.getId());
                outOrderLine.setOutCaseId(this.outCase.getId());
                outOrderLine.setSkuName(rfidAndBarcode.skuName);
                outOrderLine.setBarcode(rfidAndBarcode.sku);
                outOrderLine.setEnableUniqueCode("1");
                outOrderLine.setOperQty(1);
                outOrderLine.setQty(1);
                saveOutOrderLines.add(outOrderLine);
                batchLines.put(rfidAndBarcode.sku, outOrderLine);
            }
            // Each pair becomes its own UID record, with isUpload set to "0" and qty 1.
            OutOrderUid outOrderUid = new OutOrderUid();
            outOrderUid.setOutOrderId(this.outOrder.getId());
            outOrderUid.setOutCaseId(this.outCase.getId());
            outOrderUid.setSkuName(rfidAndBarcode.skuName);
            outOrderUid.setBarcode(rfidAndBarcode.sku);
            outOrderUid.setEpc(rfidAndBarcode.epc);
            outOrderUid.setIsUpload("0");
            outOrderUid.setEnableUniqueCode("1");
            outOrderUid.setQty(1);
            outOrderUid.setOperQty(1);
            outOrderUidList.add(outOrderUid);
        }
        // Example: three pending pairs add 3 to both operQty and qty of the order and of the case,
        // whether their lines were new or reused.
        outOrder.setOperQty(outOrder.getOperQty() + saveEpcs.size());
        outOrder.setQty(outOrder.getQty() + saveEpcs.size());
        outOrder.setStatus(getString(R.string.default_order_status_processing));
        outOrder.markUpdated();
        outCase.setOperQty(outCase.getOperQty() + saveEpcs.size());
        outCase.setQty(outCase.getQty() + saveEpcs.size());
        outCase.setStatus(getString(R.string.default_order_status_processing));
        outCase.markUpdated();
        // Line updates, new lines, UIDs, order and case are passed to execute in that order within
        // one Runnable.
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                OutBoundActivity.outBoundBusiness.updateOutOrderLines(updateOutOrderLines);
                OutBoundActivity.outBoundBusiness.saveOutOrderLines(saveOutOrderLines);
                OutBoundActivity.outBoundBusiness.saveOutOrderUids(outOrderUidList);
                OutBoundActivity.outBoundBusiness.update(OutBoundCaseRFIDAndBarcodeToBarcodeFragment.this.outOrder);
                OutBoundActivity.outBoundBusiness.updateOutCase(OutBoundCaseRFIDAndBarcodeToBarcodeFragment.this.outCase);
            }
        });
        // The user class config selects which order roll-up runs; both variants take the order and
        // case ids.
        if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
            BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.outBoundBusiness.updateOutOrderByOrderId_s(outOrder.getId(), outCase.getId());
                }
            });
        } else {
            BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.outBoundBusiness.updateOutOrderByOrderId(outOrder.getId(), outCase.getId());
                }
            });
        }
        // The UI reset runs after a fixed 500 ms delay, then reloads the stored UIDs and lines
        // through initData. saveEpcs is emptied only here, after the writes have finished.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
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

    /**********
     * 按当前扫描类型处理扫描键
     *********/
    private void scanTypeDown() {
        // Step 0 sets mode 2 and starts a barcode scan; step 1 sets mode 1 and toggles RFID
        // reading; any other step does nothing.
        switch (this.scanType) {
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

    @OnClick({R.id.out_bound_order_rfid_back, R.id.epc_save, R.id.barcode_scan, R.id.epc_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.out_bound_order_rfid_back:
                onBack();
                break;
            //条码扫描
            case R.id.barcode_scan:
                // Starts a barcode scan; the button is enabled only in step 0.
                scanPresenter.startScanBarcode();
                break;
            //rfid扫描
            case R.id.epc_scan:
                // Toggles RFID reading; the button is enabled only in step 1.
                readOrClose();
                break;
            //保存
            case R.id.epc_save:
                // Saving needs at least one pending pair; saveData runs after 200 ms behind an
                // indicator, which the delayed reset hides.
                if (BaseAppActivity.isListNotEmpty(this.saveEpcs)) {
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
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking getRepeatCount() == 0 makes a held key act only once.
        if (((keyCode == KeyEvent.KEYCODE_F8) || (keyCode == KeyEvent.KEYCODE_SYSRQ)) && (event.getRepeatCount() == 0)) {
            scanTypeDown();
            return true;
        } else if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Both branches leave the screen and release the scanner in the same order: mode 0, stop RFID,
     * remove the listener, read model 0. After that the parent screen reloads. Only the order-box
     * parent re-creates its own scan presenter, because this screen's listener has been removed.
     */
    private void onBack() {
        // With pending pairs a confirmation dialog appears first; cancelling only closes the
        // dialog and keeps the pairs and the scanner state.
        if (BaseAppActivity.isListNotEmpty(this.saveEpcs)) {
            Config.showDiaLog(getActivity(), getString(R.string.out_bound_rfid_and_barcode_barcode_text_5), new Config.DiaLogCallback() {
                public void onDiaLogAffirm(AlertDialog dialog) {
                    getActivity().onBackPressed();
                    dialog.dismiss();
                    //扫描模式
                    scanPresenter.setMode(0);
                    scanPresenter.stopReadRfid();
                    //移除扫描监听
                    scanPresenter.removeListener();
                    scanPresenter.setReadDataModel(0);
                    if (mOutBoundOrderBoxCaseDetailsFragment != null) {
                        mOutBoundOrderBoxCaseDetailsFragment.initData();
                        mOutBoundOrderBoxCaseDetailsFragment.initScanPresenter();
                    }
                    if (outBoundCaseDetailsFragment != null) {
                        outBoundCaseDetailsFragment.initData();
                    }
                }

                public void onDiaLogCancel(AlertDialog dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            getActivity().onBackPressed();
            //扫描模式
            scanPresenter.setMode(0);
            scanPresenter.stopReadRfid();
            //移除扫描监听
            scanPresenter.removeListener();
            //设置读取数据模式
            scanPresenter.setReadDataModel(0);
            if (mOutBoundOrderBoxCaseDetailsFragment != null) {
                mOutBoundOrderBoxCaseDetailsFragment.initData();
                mOutBoundOrderBoxCaseDetailsFragment.initScanPresenter();
            }
            if (outBoundCaseDetailsFragment != null)
                outBoundCaseDetailsFragment.initData();
        }
    }

    /**
     * List row: the typed barcode plus either no pair (the placeholder) or the pair built from the
     * tag check.
     */
    private class OutBoundRFIDAndBarcodeItem extends AbsAdapterItem {
        String sku;
        RFIDAndBarcode rfidAndBarcode;

        public OutBoundRFIDAndBarcodeItem(String sku, RFIDAndBarcode rfidAndBarcode) {
            this.sku = sku;
            this.rfidAndBarcode = rfidAndBarcode;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.out_bound_rfid_and_barcode_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View itemView, final int position) {
            final TextView item_barcode = (TextView) itemView.findViewById(R.id.item_barcode);
            final TextView item_epc = (TextView) itemView.findViewById(R.id.item_epc);
            final ImageView item_img_type = (ImageView) itemView.findViewById(R.id.item_img_type);
            final View item_btn = itemView.findViewById(R.id.item_btn);
            // With no pair the row shows an empty tag and the undo icon, which marks the
            // placeholder.
            item_barcode.setText(sku);
            if (null != rfidAndBarcode) {
                // When the pair's barcode equals the row's barcode, the row shows the EPC, and a
                // long click asks to delete it; confirming removes the row and the pair from
                // saveEpcs.
                if (BaseAppActivity.isStrCompare(rfidAndBarcode.sku, sku)) {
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
                                    // The row itself is removed, not the position it was bound
                                    // at, which a row inserted since may have shifted.
                                    epcDetailsListAdapter.removeItem(OutBoundRFIDAndBarcodeItem.this);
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
                    // When the barcodes differ, a non-cancelable dialog is built and shown each
                    // time this row binds. Its only button removes the row and the pair and
                    // returns to step 0, which ends the step 1 state left by the mismatch.
                    item_epc.setText(rfidAndBarcode.epc + "(" + "sku:" + rfidAndBarcode.sku + ")");
                    item_img_type.setImageResource(R.mipmap.upload_ok);
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.prompt));
                    builder.setMessage(getString(R.string.out_bound_rfid_and_barcode_barcode_text_4_1) + "(" + sku + ")" + "RFID(" + rfidAndBarcode.epc + ")" + getString(R.string.out_bound_rfid_and_barcode_barcode_text_4_2));
                    builder.setCancelable(false);
                    builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            scanEtSku.setText("");
                            epcDetailsListAdapter.removeItem(OutBoundRFIDAndBarcodeItem.this);
                            saveEpcs.remove(rfidAndBarcode);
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

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }
    }
}
