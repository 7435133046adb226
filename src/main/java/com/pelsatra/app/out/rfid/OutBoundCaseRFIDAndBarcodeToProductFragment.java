/*
 * Runs one outbound case's tag-binding screen: the operator scans a product barcode, then reads an
 * RFID tag, and each tag is checked locally and against the server before it is paired with that
 * barcode. A scanType field drives the two-step cycle. searchSku accepts a barcode, inserts a
 * pending row at list position 0 and switches to tag mode; searchEpc then resolves the tag and
 * replaces that pending row with a bound row. Bound pairs build up in saveEpcs until saveData
 * writes order lines, unique-code records and the order and case totals. Leaving the screen resets
 * the shared scanner and reloads whichever parent fragment opened it.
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
 * Takes its order, case and parent fragment through constructors instead of arguments, which is
 * why the no-argument fragment check is suppressed.
 */
@SuppressLint("ValidFragment")
public class OutBoundCaseRFIDAndBarcodeToProductFragment extends BaseFragment {

    @BindView(R.id.scan_et_sku)
    EditText scanEtSku;
    @BindView(R.id.barcode_scan)
    Button barcodeScan;
    @BindView(R.id.epc_details)
    ScrollView epcDetails;
    @BindView(R.id.epc_num)
    TextView epcNum;
    @BindView(R.id.epc_save)
    Button epcSave;
    @BindView(R.id.epc_scan)
    Button epcScan;
    private BaseRecyclerAdapter epcDetailsListAdapter;
    private GridRecyclerView epcDetailsListView;
    private ScanPresenter scanPresenter;  //声明读取对象

    private Timer mTimer;

    /**
     * Must be set only alongside setCurrentModel, because button state and the scanner's key
     * handling both read this value; setCurrentModel also has a case 2, where both scan buttons
     * are disabled.
     */
    private int scanType = 0; //0为设置为扫描sku,1为设置为扫描epc
    /**
     * Filled by initData from the tags already stored for this order, and extended in searchEpc by
     * each tag whose server barcode matches the scanned barcode; a read matching any entry goes to
     * resetData instead of searchEpc.
     */
    private List<String> mData = new ArrayList<>(); //唯一码列表,用于校验标签是否重复
    private List<OutOrderUid> allUids = new ArrayList<>();
    /**
     * Holds the unsaved barcode-tag pairs; saveData turns each entry into one unique-code record
     * and one unit of quantity, and onBack asks for confirmation while it is not empty.
     */
    private List<RFIDAndBarcode> saveEpcs = new ArrayList<>(); //临时保存扫描的RfidAndBarcode
    private String scanSku = ""; //临时保存SKU
    private String scanEpc = "";
    /**
     * Tracks whether the reader is currently running, and is flipped by readOrClose, so any path
     * that stops the reader directly must also reset it to keep the next toggle in step.
     */
    private boolean rfidFlag = false;
    /**
     * Set while a checkSkuTag request is in flight, so that further tag reads arriving before the
     * reply do not start a second check.
     */
    private boolean scanRfidFlag = false;

    /**
     * Holds each distinct product code found among this order's lines; searchSku rejects a barcode
     * whose product code is not in it.
     */
    private List<String> productList = new ArrayList<>(); //该出库单所有的款号

    private OutOrder outOrder;
    private OutCase outCase;

    private OutBoundCaseDetailsFragment outBoundCaseDetailsFragment;
    private OutBoundOrderBoxCaseDetailsFragment mOutBoundOrderBoxCaseDetailsFragment;


    /**
     * Used when opening from the case details screen; on back that screen's initData is called to
     * refresh it.
     */
    public OutBoundCaseRFIDAndBarcodeToProductFragment(OutBoundCaseDetailsFragment fragment, OutOrder order, OutCase outCase) {
        super();
        this.outOrder = order;
        this.outCase = outCase;
        this.outBoundCaseDetailsFragment = fragment;
    }

    /**
     * Used when opening from the order-box case screen; on back that screen gets both initData and
     * initScanPresenter, since this fragment removes the shared scanner listener.
     */
    public OutBoundCaseRFIDAndBarcodeToProductFragment(OutBoundOrderBoxCaseDetailsFragment fragment, OutOrder order, OutCase outCase) {
        super();
        this.mOutBoundOrderBoxCaseDetailsFragment = fragment;
        this.outOrder = order;
        this.outCase = outCase;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.out_bound_rfid_and_barcode_layout, container, false);
        ButterKnife.bind(this, v);
        // Setup is deferred into the loading indicator's runnable, with a 200 delay argument; init
        // must come first because initScanPresenter's callbacks and setCurrentModel touch the
        // views and adapter it creates, and initData hides the indicator when it finishes.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                init();
                initData();
                initScanPresenter(); //初始化扫码枪
            }
        }, 200, getString(R.string.default_load_loading));
        return v;
    }

    /**
     * 初始化布局
     */
    private void init() {
        scanEtSku.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Lets a typed or wedge-entered barcode follow the same searchSku path as a scanner read.
        scanEtSku.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hardware Enter sends both a down and an up event; consuming the up event here
                // means each Enter runs the search only once.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // Enter from a hardware keyboard arrives as IME_ACTION_UNSPECIFIED, so that is
                // accepted alongside the soft keyboard's SEND action.
                if (actionId != EditorInfo.IME_ACTION_SEND && actionId != EditorInfo.IME_ACTION_UNSPECIFIED) {
                    return false;
                }
                // Input is uppercased and trimmed before use, so " ab12 " is searched as "AB12"; a
                // blank field only shows a prompt.
                if (scanEtSku.getText().toString().toUpperCase().trim().equals("")) {
                    showDialog(getString(R.string.default_input_barcode));
                } else {
                    //查询该条码是否存在
                    searchSku(scanEtSku.getText().toString().toUpperCase().trim());
                }
                return true;
            }
        });

        // The list view is built in code and inserted as the first child of the scroll view, with
        // one column and no item margin.
        epcDetailsListView = new GridRecyclerView(getActivity());
        epcDetails.addView(epcDetailsListView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        epcDetailsListView.setSpanCount(1);
        epcDetailsListView.setItemMargin(0);
        epcDetailsListAdapter = new BaseRecyclerAdapter();
        epcDetailsListView.setAdapter(epcDetailsListAdapter);
        epcDetailsListAdapter.clear();//设置list
        // Starts in barcode mode, because scanType is 0 at this point.
        setCurrentModel(); //设置当前模式,设置当前按钮为可点击或不可点击
        mTimer = new Timer();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // allUids is replaced by the query result on the next line; mData is rebuilt from it so
        // that duplicate checks cover every tag already stored for this order.
        allUids.clear();
        mData.clear();
        allUids= BaseAppActivity.outBoundBusiness.findOutOrderUidByOutOrderId(outOrder.getId()); //查询当前出库单下已扫描的RFID
        for (OutOrderUid outOrderUid:allUids) {
            mData.add(outOrderUid.getEpc());
        }
        List<OutOrderLine> lines = OutBoundActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId()); //查询出库单下的明细
        boolean isFind;
        // productList is not cleared here; the inner search keeps later calls, such as the reload
        // after saving, from adding a code a second time.
        for (OutOrderLine line:lines) {
            isFind = false;
            for (String productCode:productList) {
                if(BaseAppActivity.isStrCompare(line.getProductCode(),productCode)){
                    isFind = true;
                    break;
                }
            }
            if(!isFind){
                productList.add(line.getProductCode());
            }
        }
        hideLoadingIndicator();
    }

    /**
     * 初始化扫码枪
     */
    public void initScanPresenter() {
        // Configures the shared scanner and registers two callbacks: one for decoded reads and one
        // for the hardware trigger key.
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(0);
        scanPresenter.setMode(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                PlaySoundPoolUtils.play(1);
                // The same callback delivers both barcodes and tags, so scanType alone decides how
                // a read is treated; a barcode must be accepted before a tag read means anything.
                switch (scanType) {//注意,这里的扫描类型,需要sku作为第一条,epc作为第二条
                    case 0:
                        scanEtSku.setText(barcode);
                        searchSku(barcode);
                        break;
                    case 1: //标签扫描
                        // A tag already in mData, whether stored earlier or bound to a matching
                        // barcode this session, is handled as a repeat.
                        boolean flag = false;
                        for (String epc : mData) {
                            if (BaseAppActivity.isStrCompare(barcode, epc)) {
                                flag = true;
                                break;
                            }
                        }
                        // A new tag stops the reader at once and clears rfidFlag, so each barcode
                        // gets exactly one tag read before searchEpc runs.
                        if (!flag) {
                            scanPresenter.stopReadRfid();
                            epcScan.setText(getString(R.string.default_read_btn));
                            epcScan.setBackground(getResources().getDrawable(R.drawable.button_common));
                            rfidFlag = false;
                            searchEpc(barcode);
                        } else {
                            // For a repeated tag, resetData calls readOrClose, which toggles the
                            // reader (stopping it, since it was running), then drops the pending
                            // row and returns to barcode mode.
                            resetData();
                        }
                        break;
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // Mirrors scanTypeDown: in barcode mode the trigger starts a barcode scan; in tag
                // mode it toggles the RFID reader.
                switch (scanType) {//根据扫码的类型选择读取触发
                    case 0:
                        scanPresenter.setMode(2);//扫码
                        scanPresenter.startScanBarcode();
                        break;
                    case 1:
                        scanPresenter.setMode(1);//RFID读取
                        readOrClose();
                        break;
                }
            }
        });
    }

    /**
     * 当前该sku已经读取过该条码,自动重置模式为扫码模式
     */
    public void resetData() {
        // Needs the pending barcode row to be at position 0, where searchSku inserted it; the
        // lines below remove that row and restore barcode mode.
        readOrClose();
        alertDialogError(getString(R.string.out_bound_rfid_and_barcode_barcode_text_1));
        scanType = 0;
        setCurrentModel(); //设置当前模式,设置当前按钮为可点击或不可点击
        scanEtSku.setText("");
        //删除早一步添加到列表的sku
        epcDetailsListAdapter.removeItem(0);
    }



    /**
     * 查询SKU是否存在,如果存在则查询是否需要唯一码,如果需要则将当前条码信息存入列表并且切换扫描模式为rfid扫描
     *
     * @param sku
     */
    private void searchSku(String sku) {
        // Barcodes arriving while the screen waits for a tag (scanType 1) are ignored, so a
        // pending row cannot be replaced by accident.
        if (scanType == 0) {
            startProgressDialog(getString(R.string.default_load_query));
            BaseAppActivity.requestManager.findParticularByMultiBarcode(sku, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T data) {
                    ParticularByMultiBarcodeResponse result = (ParticularByMultiBarcodeResponse) data;
                    // Only the first match returned by the lookup is used; an empty or null result
                    // is treated as an unknown barcode.
                    if(result!=null&&result.getData()!=null&&result.getData().size()!=0){
                        // Barcodes whose product does not require a unique code are rejected,
                        // because this screen only pairs tagged items.
                        if (result.getData().get(0).isEnableUniqueCode()) {//需要唯一码
                            boolean isFind = false;
                            for (String productCode:productList) {
                                if(BaseAppActivity.isStrCompare(result.getData().get(0).getProductCode(),productCode)){
                                    isFind = true;
                                    break;
                                }
                            }
                            // The product must belong to this outbound order; for example, a code
                            // absent from productList clears the field and plays the error sound.
                            if(isFind){
                                scanSku = sku;//将sku存入已保存sku
                                // Inserted at position 0 with no tag yet, so it shows as pending;
                                // searchEpc and resetData rely on this row being at index 0.
                                epcDetailsListAdapter.addItem(new OutBoundRFIDAndBarcodeItem(sku, null), 0);
                                stopProgressDialog(null);
                                scanType = 1;
                                setCurrentModel();//设置当前模式为扫描rfid模式
                            }else{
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
                    }else{ //当前服务器上找不到该条码
                        scanEtSku.setText("");
                        alertDialogError(getString(R.string.default_bracode_not_exist));
                        PlaySoundPoolUtils.playErrorSound();
                        stopProgressDialog(null);
                    }
                    // Runs after every result, accepted or rejected, to reinitialise the scanner
                    // before the next read.
                    scanPresenter.initData();
                }

                @Override
                public <T> void onRequestError(T data) {
                    // The error payload is cast to the same response type to read its message;
                    // scanType stays unchanged, so the operator can scan again.
                    ParticularByMultiBarcodeResponse response = (ParticularByMultiBarcodeResponse) data;
                    alertDialogError(response.getError());
                    stopProgressDialog(null);
                }
            });

        }
    }

    /**
     * 根据当前rfid查询该唯一码属于当前出库单内的那个sku下
     *
     * @param epc
     */
    private void searchEpc(String epc) {
        // Tries local storage first: a tag already recorded for this order is refused and the
        // screen resets to barcode mode.
        OutOrderUid outOrderUid = BaseAppActivity.outBoundBusiness.getOutOrderUidByEpc(outOrder.getId(), epc);
        if (outOrderUid == null) { //出库单下不存在该唯一码
            boolean isFind = false;
            // Bound rows carry a tag, while the pending row has none and is skipped, so a tag
            // already paired in this session is caught before any network call.
            for (AbsAdapterItem item : epcDetailsListAdapter.mItemList) { //查询临时保存条码和绑定id数据中是否有相同的epc，有就提示返回读取键信息
                RFIDAndBarcode rfidAndBarcode = ((OutBoundRFIDAndBarcodeItem) item).rfidAndBarcode;
                if (!BaseAppActivity.isObjectNotNull(rfidAndBarcode) || !BaseAppActivity.isStringNotNull(rfidAndBarcode.epc)) {
                    continue;
                }
                if (BaseAppActivity.isStrCompare(rfidAndBarcode.epc, epc)) {//已存在相同的唯一码
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                // While an earlier check is still waiting, further reads are dropped without
                // feedback.
                if (!scanRfidFlag) {
                    scanRfidFlag = true;
                    startProgressDialog(getString(R.string.default_load_checking));
                    BaseAppActivity.requestManager.checkSkuTag(epc, new RequestManager.RequestCallback() {
                        @Override
                        public <T> void onRequestResult(T data) {
                            CheckSkuTagResponse response = (CheckSkuTagResponse) data;
                            // An empty reply means the tag is bound to no product: the pending row
                            // is removed and barcode mode returns.
                            if (response == null || response.getData() == null|| response.getData().size() <= 0) {
                                scanType = 0;
                                setCurrentModel();
                                epcDetailsListAdapter.removeItem(0);
                                alertDialogError(getString(R.string.default_label_not_bind));
                            } else if(response.getData().get(0).isQuality()) {
                                // The pending row at index 0 still holds the barcode the operator
                                // scanned, and it is compared with the barcode the server reports
                                // for the tag.
                                String sku = ((OutBoundRFIDAndBarcodeItem) epcDetailsListAdapter.mItemList.get(0)).sku;
                                // Only a match records the tag in mData and returns to barcode
                                // mode; on a mismatch scanType stays 1, and the bound row's
                                // mismatch dialog later restores barcode mode when confirmed.
                                if(BaseAppActivity.isStrCompare(sku,response.getData().get(0).getBarcode())){
                                    mData.add(epc);
                                    scanType = 0;
                                    setCurrentModel();
                                }
                                // The saved pair takes its epc, name and barcode from the server,
                                // not from the scanned values, so saveData books the unit under
                                // the tag's own barcode.
                                CheckSkuTagResponse.DataBean skuTag = response.getData().get(0);
                                RFIDAndBarcode rfidAndBarcode = new RFIDAndBarcode();
                                rfidAndBarcode.epc = skuTag.getTagValue();
                                rfidAndBarcode.skuName = skuTag.getSkuName();
                                rfidAndBarcode.sku =skuTag.getBarcode();

                                saveEpcs.add(rfidAndBarcode);
                                // Replaces the pending row at index 0 with a bound row appended at
                                // the end, so the newest pending barcode always stays at the top.
                                epcDetailsListAdapter.removeItem(0);
                                epcDetailsListAdapter.addItem(new OutBoundRFIDAndBarcodeItem(scanSku, rfidAndBarcode));
                            } else{
                                scanType = 0;
                                setCurrentModel();
                                epcDetailsListAdapter.removeItem(0);
                                alertDialogError("该标签为次品");
                            }
                            // Cleared only after the reply is handled, so the next tag read can
                            // start another check.
                            scanRfidFlag = false;
                            stopProgressDialog(null);
                        }

                        @Override
                        public <T> void onRequestError(T data) {
                            // On failure the pending row and scanType are left as they were, so
                            // the operator can read the tag again for the same barcode.
                            CheckSkuTagResponse response = (CheckSkuTagResponse) data;
                            alertDialogError(response.getError());
                            stopProgressDialog(null);
                            scanRfidFlag = false;
                        }
                    });
                }
            } else { //列表中已存在该标签
                showToast(getString(R.string.default_label_qty_please_checking));
                PlaySoundPoolUtils.playErrorSound();
            }
        } else {
            PlaySoundPoolUtils.playErrorSound();
            resetData();
        }
    }

    /**
     * 设置当前模式
     */
    public void setCurrentModel() {
        // Keeps the two scan buttons mutually exclusive, so the on-screen controls match what the
        // scanner callbacks will accept.
        switch (scanType) {
            case 0: //扫描条形码
                // Focus goes back to the barcode field so that wedge or keyboard input lands
                // there.
                scanEtSku.requestFocus();
                epcScan.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                epcScan.setEnabled(false);
                barcodeScan.setBackgroundResource(R.drawable.button_common);
                barcodeScan.setEnabled(true);
                break;
            case 1://扫描EPC
                barcodeScan.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                barcodeScan.setEnabled(false);
                epcScan.setBackgroundResource(R.drawable.button_common);
                epcScan.setEnabled(true);
                break;
            case 2://除保存外,其他的均不可操作
                barcodeScan.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                barcodeScan.setEnabled(false);
                epcScan.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                epcScan.setEnabled(false);
                break;
        }
    }

    /**
     * rfid实体键触发
     */
    private void readOrClose() {
        // Each call flips the state, so two calls in a row start and then stop the reader; the
        // button text and colour follow the new state.
        rfidFlag = !rfidFlag;
        if (rfidFlag) {
            scanPresenter.startReadRfid(this); //开启读写器
            epcScan.setText(getString(R.string.default_read_stop_btn));
            epcScan.setBackground(getResources().getDrawable(R.drawable.btn_click_red_havebackground));
        } else {
            scanPresenter.stopReadRfid(); //停止读取
            epcScan.setText(getString(R.string.default_read_start_btn));
            epcScan.setBackground(getResources().getDrawable(R.drawable.button_common));
        }
    }

    /**
     * 点击返回,可能会丢失之前已匹配的数据，所以这里需要弹框进行确认
     */
    private void onBack() {
        // Unsaved pairs would be lost on leaving, so a non-empty saveEpcs needs confirmation
        // first; an empty one leaves at once.
        if (BaseAppActivity.isListNotEmpty(saveEpcs)) {
            Config.showDiaLog(getActivity(), getString(R.string.out_bound_rfid_and_barcode_barcode_text_5), new Config.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm(AlertDialog mDialog) {
                    // After leaving, the shared scanner is reset (mode 0, reader stopped, listener
                    // removed, read model 0) so that the parent screen starts clean.
                    getActivity().onBackPressed();
                    mDialog.dismiss();
                    scanPresenter.setMode(0);
                    scanPresenter.stopReadRfid();
                    scanPresenter.removeListener();
                    scanPresenter.setReadDataModel(0);
                    if(outBoundCaseDetailsFragment!=null){
                        outBoundCaseDetailsFragment.initData();
                    }
                    // The order-box parent also re-registers its own scanner listener, because
                    // removeListener above cleared the one this screen had set.
                    if(mOutBoundOrderBoxCaseDetailsFragment!=null){
                        mOutBoundOrderBoxCaseDetailsFragment.initData();
                        mOutBoundOrderBoxCaseDetailsFragment.initScanPresenter();
                    }
                }

                @Override
                public void onDiaLogCancel(AlertDialog mDialog) {
                    mDialog.dismiss();
                }
            });
        } else {
            // Same teardown and parent refresh as the confirmed branch, for when nothing is
            // waiting to be saved.
            getActivity().onBackPressed();
            scanPresenter.setMode(0);
            scanPresenter.stopReadRfid();
            scanPresenter.removeListener();
            scanPresenter.setReadDataModel(0);
            if(outBoundCaseDetailsFragment!=null){
                outBoundCaseDetailsFragment.initData();
            }
            if(mOutBoundOrderBoxCaseDetailsFragment!=null){
                mOutBoundOrderBoxCaseDetailsFragment.initData();
                mOutBoundOrderBoxCaseDetailsFragment.initScanPresenter();
            }
        }
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // Builds every change in memory first, then hands the writes to the business layer's
        // execute in one runnable.
        List<OutOrderUid> outOrderUidList = new ArrayList<>();
        List<OutOrderLine> updateOutOrderLines = new ArrayList<>();
        List<OutOrderLine> saveOutOrderLines = new ArrayList<>();
        // Maps each barcode to its line, so each barcode is looked up in storage only once per
        // save and later pairs reuse the same object.
        Map<String, OutOrderLine> batchLines = new HashMap<>();
        for (RFIDAndBarcode rfidAndBarcode:saveEpcs) {
            // Example: three new tags for barcode X with no stored line give one new line with
            // operQty 3 and qty 3; with a stored line, operQty rises by 3 and qty is left
            // unchanged.
            OutOrderLine orderLine = batchLines.get(rfidAndBarcode.sku);
            if(orderLine!=null){
                orderLine.setOperQty(orderLine.getOperQty()+1);
                // Only lines created in this save keep qty equal to operQty; stored lines change
                // their operated count alone.
                if(saveOutOrderLines.contains(orderLine)){
                    orderLine.setQty(orderLine.getOperQty());
                }
            }else if((orderLine = BaseAppActivity.outBoundBusiness.getOutOrderLineByBarcode(outOrder.getId(),rfidAndBarcode.sku))!=null){
                batchLines.put(rfidAndBarcode.sku, orderLine);
                orderLine.setOperQty(orderLine.getOperQty()+1);
                orderLine.markUpdated();
                updateOutOrderLines.add(orderLine);
            }else{
                // No line exists for this barcode yet, so a new one is created under this order
                // and case, flagged as needing a unique code.
                orderLine = new OutOrderLine();
                orderLine.setOutOrderId(outOrder.getId());
                orderLine.setOutCaseId(outCase.getId());
                orderLine.setSkuName(rfidAndBarcode.skuName);
                orderLine.setBarcode(rfidAndBarcode.sku);
                orderLine.setEnableUniqueCode("1");
                orderLine.setOperQty(1);
                orderLine.setQty(1);
                saveOutOrderLines.add(orderLine);
                batchLines.put(rfidAndBarcode.sku, orderLine);
            }

            // Every pair produces its own unique-code record with quantity 1, whatever happens to
            // its line above.
            OutOrderUid outOrderUid = new OutOrderUid();
            outOrderUid.setOutOrderId(outOrder.getId());
            outOrderUid.setOutCaseId(outCase.getId());
            outOrderUid.setSkuName(rfidAndBarcode.skuName);
            outOrderUid.setBarcode(rfidAndBarcode.sku);
            outOrderUid.setEpc(rfidAndBarcode.epc);
            // Stored as not uploaded, so the record stays pending for upload.
            outOrderUid.setIsUpload("0");
            outOrderUid.setEnableUniqueCode("1");
            outOrderUid.setQty(1);
            outOrderUid.setOperQty(1);
            outOrderUidList.add(outOrderUid);
        }
        // Order and case totals both grow by the number of pairs; for example, 5 pairs add 5 to
        // each quantity and to each operated quantity.
        outOrder.setOperQty(outOrder.getOperQty()+saveEpcs.size());
        outOrder.setQty(outOrder.getQty()+saveEpcs.size());
        outOrder.setStatus(getString(R.string.default_order_status_processing));
        outOrder.markUpdated();

        outCase.setOperQty(outCase.getOperQty()+saveEpcs.size());
        outCase.setQty(outCase.getQty()+saveEpcs.size());
        outCase.setStatus(getString(R.string.default_order_status_processing));
        outCase.markUpdated();

        // The updated lines, new lines, unique-code records, order and case are all written in
        // this one runnable.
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

        // The user-class setting picks which order refresh runs after the writes: the "_s" variant
        // for VIP, the plain one otherwise.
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


        // The UI is reset after a fixed 500 ms delay; the writes above have already finished.
        // initData then reloads mData from storage, so newly saved tags count as duplicates.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the 500 delay, the list and saveEpcs are cleared and initData reloads
                // mData and productList, before barcode mode returns.
                alertDialogError(getString(R.string.default_load_save_success));
                epcDetailsListAdapter.clear();
                saveEpcs.clear();
                initData();
                scanType = 0;
                setCurrentModel(); //设置当前模式,设置当前按钮为可点击或不可点击
                hideLoadingIndicator();
            }
        }, 500);

    }

    /**
     * 触发扫码方式(按键)
     */
    private void scanTypeDown() {
        // Used by the hardware trigger keys; behaves the same way as the scanner's own key
        // listener set in initScanPresenter.
        switch (scanType) {
            case 0:
                scanPresenter.setMode(2);//扫码
                scanPresenter.startScanBarcode();
                break;
            case 1:
                scanPresenter.setMode(1);//扫rfid
                readOrClose();
                break;
        }
    }

    @OnClick({R.id.barcode_scan, R.id.epc_save, R.id.epc_scan, R.id.out_bound_order_rfid_back})
    public void onClick(View view) {
        // Handles the bound buttons, including the back control, which goes through the same
        // unsaved-data check as the hardware back key.
        switch (view.getId()) {
            case R.id.barcode_scan:
                // Starts a barcode scan directly, without the setMode(2) call that the key paths
                // make first.
                scanPresenter.startScanBarcode();
                break;
            case R.id.epc_save://保存数据
                // Saving goes ahead only when isListNotEmpty(saveEpcs) returns true; otherwise the
                // user gets a toast asking to read tags.
                if (BaseAppActivity.isListNotEmpty(saveEpcs)) {
                    // Saving runs inside the loading indicator's runnable, and saveData's delayed
                    // reset hides the indicator afterwards.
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
            // The on-screen read button toggles the reader, just as the trigger does in tag mode.
            case R.id.epc_scan:
                readOrClose();
                break;
            case R.id.out_bound_order_rfid_back:
                onBack();
                break;
        }
    }

    /**
     * 扫上屏键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware keys F8 and SysRq act like the on-screen scan action. A repeat count of 0 means
        // holding the key fires once instead of toggling the reader repeatedly.
        if (keyCode == KeyEvent.KEYCODE_F8 || keyCode == KeyEvent.KEYCODE_SYSRQ) {
            if (event.getRepeatCount() == 0) {
                scanTypeDown();
                return true;
            }
        }
        // The back key is consumed so that leaving always goes through onBack's unsaved-data check
        // and scanner teardown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds one tag as the server describes it; sku is the tag's own barcode, which can differ
     * from the barcode the operator scanned.
     */
    class RFIDAndBarcode{
        String skuName;
        String sku;
        String epc;
    }

    /**
     * One list row: sku is the barcode the operator scanned, and rfidAndBarcode is null while that
     * row is still waiting for a tag.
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
            // Each row inflates its own view from the item layout, with no parent.
            return View.inflate(getActivity(), R.layout.out_bound_rfid_and_barcode_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View convertView, final int position) {
            TextView itemBarcode = (TextView) convertView.findViewById(R.id.item_barcode);
            TextView itemEpc = (TextView) convertView.findViewById(R.id.item_epc);
            ImageView itemImgType = (ImageView) convertView.findViewById(R.id.item_img_type);
            View itemBtn = convertView.findViewById(R.id.item_btn);
            itemBarcode.setText(sku);
            // A row without a tag shows the pending icon and an empty tag field.
            if (rfidAndBarcode != null) {
                // When the tag's barcode equals the scanned one, the row shows the tag and a long
                // press offers to delete it.
                if (BaseAppActivity.isStrCompare(rfidAndBarcode.sku, sku)) { //绑定成功,给个提示
                    itemEpc.setText(rfidAndBarcode.epc);
                    itemImgType.setImageResource(R.mipmap.upload_ok);
                    itemBtn.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Config.showDiaLog(getActivity(), getString(R.string.out_bound_rfid_and_barcode_barcode_text_3) + "(" + rfidAndBarcode.epc + ")?", new Config.DiaLogCallback() {
                                @Override
                                public void onDiaLogAffirm(AlertDialog mDialog) {
                                    mDialog.dismiss();
                                    scanEtSku.setText("");
                                    // The row itself is removed, not the position it was bound
                                    // at, which a row inserted since may have shifted.
                                    epcDetailsListAdapter.removeItem(OutBoundRFIDAndBarcodeItem.this);
                                    // Deleting removes the pair from saveEpcs too, so it is no
                                    // longer written by saveData.
                                    saveEpcs.remove(rfidAndBarcode);
                                }

                                @Override
                                public void onDiaLogCancel(AlertDialog mDialog) {
                                    scanEtSku.setText("");
                                    mDialog.dismiss();
                                }
                            });
                            // Returning false leaves the long press unconsumed after the dialog is
                            // shown.
                            return false;
                        }
                    });
                } else {
                    // On a mismatch, the row shows both the tag and the tag's real barcode, and a
                    // non-cancellable dialog asks the operator to confirm removal.
                    itemEpc.setText(rfidAndBarcode.epc + "(sku:" + rfidAndBarcode.sku + ")");
                    itemImgType.setImageResource(R.mipmap.upload_ok);
                    // The dialog is built and shown during binding, so it appears as soon as the
                    // mismatched row is bound into the list.
                    android.support.v7.app.AlertDialog.Builder mDialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    mDialog.setTitle(getString(R.string.prompt));
                    mDialog.setMessage(getString(R.string.out_bound_rfid_and_barcode_barcode_text_4_1) +"("+sku+")"+ "RFID(" + rfidAndBarcode.epc + ")" + getString(R.string.out_bound_rfid_and_barcode_barcode_text_4_2));
                    mDialog.setCancelable(false);
                    mDialog.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            scanEtSku.setText("");
                            epcDetailsListAdapter.removeItem(OutBoundRFIDAndBarcodeItem.this);
                            saveEpcs.remove(rfidAndBarcode);
                            // Confirming removes the row and its pair, then returns to barcode
                            // mode, which searchEpc left unchanged on a mismatch.
                            scanType = 0;
                            setCurrentModel();
                        }
                    });
                    mDialog.show();
                }
            } else {
                // Clears the tag text so that a reused view does not show a tag from a previous
                // row.
                itemEpc.setText("");
                itemImgType.setImageResource(R.mipmap.upload_undo);
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {

        }
    }


}
