/*
 * Runs an RFID read session for one outbound case: tags the scanner reads are collected without
 * duplicates, checked with the server in batches of up to 1000, sorted into results and stored
 * against the order. A start/stop toggle (on-screen button, scanner key or hardware key) calls
 * readOrClose. Stopping calls saveData, whose request is sent by saveDatas; the response goes to
 * screenData, which classifies each tag through saveSuccessEpc and epcClassify, saves the changes
 * and calls saveData again while hasMoreTags is set. tags, allMap, errorNum, success and size are
 * shared by that chain, and outOrderLines and outOrderUids are the in-memory rows that matching
 * reads and updates. A timer sets the spinner speed from the read rate.
 */
package com.pelsatra.app.out.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.order.OutBoundOtherCaseDetailsFragment;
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
import java.util.TimerTask;

/**
 * The lint suppression covers the fragment having only constructors that take arguments.
 */
@SuppressLint("ValidFragment")
public class OutBoundCaseRFIDFragment extends BaseFragment {
    private OutBoundCaseRFIDFragment instance;
    @BindView(R.id.iv_close_open)
    ImageView ivCloseOpen;
    @BindView(R.id.sum_num)
    TextView sumNum;
    @BindView(R.id.order_sum)
    TextView orderSum;
    @BindView(R.id.scan_order)
    TextView scanOrder;
    @BindView(R.id.scan_order_code)
    TextView scanOrderCode;
    @BindView(R.id.tv_scan_operate_sum)
    TextView tvScanOperateSum;
    @BindView(R.id.tv_scan_error_sum)
    TextView tvScanErrorSum;
    @BindView(R.id.out_bound_case_rfid_title)
    TextView outBoundCaseRfidTitle;
    @BindView(R.id.scan_state)
    TextView scanState;
    @BindView(R.id.scan_rotate)
    ImageView scanRotate;

    /**
     * Distinct EPCs read in the current session, in read order; saveData sends them and the batch
     * loop removes each batch from this list once it is processed.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Count of error rows added to allMap in this session, including tags the server did not
     * return; cleared when reading starts and used to set the case's abnormal flag.
     */
    int errorNum = 0;
    int sumNumber = 0;
    private Timer mTimer;
    private ScanPresenter scanPresenter;
    private boolean scanFlag = false;
    /**
     * Tags reported since the last timer tick; the timer uses it to choose the spinner speed and
     * then zeroes it.
     */
    private int readCount;
    private Animation anim;
    /**
     * Set by saveData when more than 1000 tags are queued; screenData then sends the next batch
     * instead of finishing the save.
     */
    private boolean hasMoreTags = false;
    /**
     * Saved UID rows for this order, loaded by refresh; addOutOrderUid appends each new row so
     * later duplicate checks include tags accepted in the same session.
     */
    List<OutOrderUid> outOrderUids;
    /**
     * Order lines loaded once in onCreate; saveSuccessEpc matches barcodes against them and raises
     * their operated quantity in place.
     */
    List<OutOrderLine> outOrderLines;
    /**
     * One row per tag (barcode, epc, status text) for the result list opened by btn_error_result;
     * it holds both success and error rows.
     */
    List<Map> allMap = new ArrayList<>();
    private OutBoundCaseDetailsFragment mOutBoundCaseDetailsFragment;
    private OutOrder outOrder;
    private OutCase outCase;
    /**
     * Tags accepted in the current batch; screenData zeroes it and then adds it to the order and
     * case quantities.
     */
    private int size = 0;
    /**
     * Running count of accepted tags shown by updataData; readOrClose does not clear it, so it
     * keeps counting across read sessions.
     */
    private int success = 0;
    private OutBoundOtherCaseDetailsFragment mOutBoundOtherCaseDetailsFragment;
    private OutBoundOrderBoxCaseDetailsFragment mOutBoundOrderBoxCaseDetailsFragment;

    /**
     * Each of the three constructors stores one parent fragment, and onBack reinitialises
     * whichever parent is not null when the user leaves.
     */
    public OutBoundCaseRFIDFragment(OutBoundCaseDetailsFragment mOutBoundCaseDetailsFragment, OutOrder outOrder, OutCase outCase) {
        this.mOutBoundCaseDetailsFragment = mOutBoundCaseDetailsFragment;
        this.outOrder = outOrder;
        this.outCase = outCase;
    }

    public OutBoundCaseRFIDFragment(OutBoundOrderBoxCaseDetailsFragment mOutBoundOrderBoxCaseDetailsFragment, OutOrder mOutOrder, OutCase mOutCase) {
        this.mOutBoundOrderBoxCaseDetailsFragment = mOutBoundOrderBoxCaseDetailsFragment;
        outOrder = mOutOrder;
        outCase = mOutCase;
    }

    public OutBoundCaseRFIDFragment(OutBoundOtherCaseDetailsFragment mOutBoundOtherCaseDetailsFragment, OutOrder outOrder, OutCase outCase) {
        this.mOutBoundOtherCaseDetailsFragment = mOutBoundOtherCaseDetailsFragment;
        this.outOrder = outOrder;
        this.outCase = outCase;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the view exists so that saveSuccessEpc has the order lines ready for the
        // first server response.
        outOrderLines = OutBoundActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_case_rfid_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        // initData must come first, because the timer from initTask changes anim;
        // initScanPresenter calls refresh, which writes to the views bound just above.
        initData();
        initTask();
        initView();
        initScanPresenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the timer here keeps its 500 ms task from changing the animation after the view
        // is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void initData() {
        readCount = 0;
        // The rotation animation reused for the scanning spinner; the timer task changes only its
        // duration.
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(true);
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
    }

    private void initTask() {
        mTimer = new Timer();
        // Every 500 ms, from the first tick on, the read rate since the previous tick picks the
        // speed: for example, 12 tags in one interval gives a 1000 ms turn, while 3 tags gives a
        // 5000 ms turn.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (readCount > 10) {
                    setAnimDuration(1000);
                } else if (readCount >= 0 && readCount <= 10) {
                    setAnimDuration(5000);
                }
            }
        }, 0, 500);
    }

    private void setAnimDuration(int time) {
        // The animation is reset only when the duration really changes, so a steady read rate does
        // not restart the spin.
        if (anim.getDuration() != time) {
            anim.setDuration(time);
            anim.reset();
        }
        // Zeroing the counter on every tick makes readCount a count per interval rather than a
        // running total.
        readCount = 0;
    }

    private void initView() {
        scanOrder.setText("单号:");
        scanOrderCode.setText(outOrder.getOrderName());
    }

    private void initScanPresenter() {
        List<String> savedEpcs;
        // EPCs already saved for this order are gathered first and handed to the presenter's
        // initMap.
        savedEpcs = refresh();
        scanPresenter = new ScanPresenter(getActivity());

        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(savedEpcs);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.deliveryPower);
        // The first listener runs once per tag report: every report counts toward the spinner
        // speed, but only an EPC not already in tags is added, plays the sound and updates the
        // on-screen count.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String rfidTag) {
                readCount++;
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(sumNum.getWindowToken(), 0);
                if (!tags.contains(rfidTag)) {
                    tags.add(rfidTag);
                    PlaySoundPoolUtils.play(1);
                    sumNum.setText(String.valueOf(tags.size()));
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // The scanner key toggles reading only for a logged-in user; otherwise it opens
                // the login screen.
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
            }
        });
    }

    private List<String> refresh() {
        List<String> savedEpcs = new ArrayList<>();
        // This list also becomes outOrderUids, the source for duplicate detection in
        // saveSuccessEpc.
        outOrderUids = OutBoundActivity.outBoundBusiness.findOutOrderUidByOutOrderId(outOrder.getId());
        for (OutOrderUid outOrderUid : outOrderUids) {
            // Null and empty EPCs are left out, so UID rows without a tag value are not passed to
            // initMap.
            if (outOrderUid.getEpc() != null && !outOrderUid.getEpc().isEmpty()) {
                savedEpcs.add(outOrderUid.getEpc());
            }
        }
        // Shows the order's total quantity and the quantity operated so far, separated by a slash.
        orderSum.setText(outOrder.getQty() + "/" + outOrder.getOperQty());
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + "0");
        tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + "0");
        sumNum.setText("0");
        return savedEpcs;
    }

    private void updataData() {
        // Runs after the save loop ends, so the success and error counts cover every batch of this
        // session.
        orderSum.setText(outOrder.getQty() + "/" + outOrder.getOperQty());
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + success);
        tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + errorNum);
        sumNum.setText("0");
    }

    public void readOrClose() {
        // One call both starts and stops reading; the new value of scanFlag chooses the branch.
        scanFlag = !scanFlag;
        if (scanFlag) {
            tvScanOperateSum.setText(getString(R.string.default_text_success_num) + "0");
            tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + "0");
            sumNum.setText("0");
            // Starting a session clears the previous tag list, result rows and error count, so
            // each stop saves only what was read since the last start.
            tags.clear();
            allMap.clear();
            size = 0;
            errorNum = 0;
            scanRotate.setAnimation(anim);
            scanRotate.setVisibility(View.VISIBLE);
            scanState.setText(getString(R.string.default_read_stop_btn));
            scanPresenter.startReadRfid(this);
        } else {
            scanRotate.setVisibility(View.INVISIBLE);
            scanRotate.clearAnimation();
            scanState.setText(getString(R.string.default_read_start_btn));
            scanPresenter.stopReadRfid();
            // Stopping is what triggers the server check and the save; no tag is stored while
            // reading is still on.
            saveData();
        }
    }

    private void saveData() {
        // With no tags read, stopping saves nothing and no progress dialog is shown.
        if (tags.size() > 0) {
            startProgressDialog(getString(R.string.default_load_save_data));
            // Tags are sent at most 1000 per request. For example, 2500 tags send 0..999 first;
            // hasMoreTags stays true so that screenData calls saveData again on what remains in
            // tags.
            if (tags.size() > 1000) {
                saveDatas(tags.subList(0, 1000));
                hasMoreTags = true;
            } else {
                saveDatas(tags);
                hasMoreTags = false;
            }
        }
    }

    private void saveDatas(List<String> tagsData) {
        // The callback continues the save chain: screenData runs only when the request succeeds,
        // and on error the batch is neither classified nor stored.
        BaseAppActivity.requestManager.checkSkuTag(tagsData, outOrder.getOrderId(),"OT",true, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                CheckSkuTagResponse checkSkuTagResponse = (CheckSkuTagResponse) response;
                List<CheckSkuTagResponse.DataBean> dataBeans = new ArrayList<>();
                if (checkSkuTagResponse != null && checkSkuTagResponse.getData() != null && checkSkuTagResponse.getData().size() > 0) {
                    // When the shop may not handle other brands, only results whose brand code
                    // matches the login's product code are kept; results dropped here stay in
                    // tagsData and later count as unmatched tags.
                    if(!LoginHelper.getShopCanOperateDiffBrandProduct(getActivity())){
                        for (CheckSkuTagResponse.DataBean datum : checkSkuTagResponse.getData()) {
                            if(BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()),datum.getBrandCode())){
                                dataBeans.add(datum);
                            }
                        }
                    }else{
                        dataBeans.addAll(checkSkuTagResponse.getData());
                    }
                }
                // stopProgressDialog is called after screenData, which may already have started
                // the next batch.
                screenData(dataBeans, tagsData);
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                // The error callback also casts its response to CheckSkuTagResponse to read the
                // error message.
                CheckSkuTagResponse checkSkuTagResponse = (CheckSkuTagResponse) response;
                alertDialogError(checkSkuTagResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void screenData(List<CheckSkuTagResponse.DataBean> dataBeans, List<String> tagsData) {
        final List<OutOrderUid> saveOrderUids = new ArrayList<>();
        final List<OutOrderLine> saveOrderLine = new ArrayList<>();
        int errorCode;
        // size is zeroed for each batch so that only this batch's accepted tags are added to the
        // order and case quantities.
        size = 0;
        for (CheckSkuTagResponse.DataBean dataBean : dataBeans) {
            // Removing each returned tag leaves tagsData holding only tags the server did not
            // return (or the brand filter dropped); when tagsData is a subList of tags, these
            // removals also take the tags out of tags.
            if (tagsData.contains(dataBean.getTagValue())) {
                tagsData.remove(dataBean.getTagValue());
            }
            // Result codes chosen here: 0 no barcode, 5 not quality, 8 not in the purchase order,
            // 9 in it but not in the halt task, 4 not in the warehouse while the shop setting is
            // "true"; saveSuccessEpc gives the rest.
            if (dataBean.getBarcode() == null || dataBean.getBarcode().isEmpty()) {
                errorCode = 0;
            } else {
                if (dataBean.isQuality()) {
                    if (dataBean.isInWarehouse()) {
                        // Both here and in the branch below, saveSuccessEpc returns the code it
                        // was given when no order line has the tag's barcode: 3 here, 0 for a tag
                        // not in the warehouse.
                        if (dataBean.isInPuOrder() && dataBean.isInHaltTask()) {
                            errorCode = saveSuccessEpc(saveOrderUids, saveOrderLine, dataBean, 3);
                        } else {
                            if (!dataBean.isInPuOrder()){
                                errorCode = 8;
                            }else{
                                errorCode = 9;
                            }
                        }
                    } else {
                        // The setting matches only the exact strings "true" and "TRUE"; any other
                        // value lets a tag not in the warehouse be accepted.
                        if (!LoginHelper.getOutboundSaveTagValueShop(getActivity()).equals("true") && !LoginHelper.getOutboundSaveTagValueShop(getActivity()).equals("TRUE"))
                            errorCode = saveSuccessEpc(saveOrderUids, saveOrderLine, dataBean, 0);
                        else {
                            errorCode = 4;
                        }
                    }
                } else {
                    errorCode = 5;
                }
            }
            epcClassify(dataBean, errorCode);
        }
        // Each tag the server did not return becomes an error row with an empty barcode and counts
        // toward errorNum.
        for (String unMatch : tagsData) {
            Map<String, String> map = new HashMap<>();
            map.put("barcode", "");
            map.put("epc", unMatch);
            map.put("status", getString(R.string.default_label_status_tv_1));
            errorNum += 1;
            allMap.add(map);
        }
        // The order's and case's operated quantities grow by this batch's accepted tags; the case
        // quantity grows by the same amount.
        outOrder.setOperQty(outOrder.getOperQty() + size);
        outOrder.setStatus(getString(R.string.default_order_status_processing));
        outOrder.markUpdated();

        outCase.setOperQty(outCase.getOperQty() + size);
        outCase.setQty(outCase.getQty() + size);
        outCase.setStatus(getString(R.string.default_order_status_processing));
        outCase.markUpdated();
        // errorNum covers the whole session so far, so one error in any batch marks the case
        // abnormal.
        if(errorNum > 0){
            outCase.setAbnormal(1);
        }else{
            outCase.setAbnormal(0);
        }

        // The entity changes above are made on the caller's thread. Persisting them runs at once
        // on the same thread, in one transaction, in this order.
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                OutBoundActivity.outBoundBusiness.updateOutOrderLines(saveOrderLine);
                OutBoundActivity.outBoundBusiness.saveOutOrderUids(saveOrderUids);
                OutBoundActivity.outBoundBusiness.update(outOrder);
                OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
            }
        });

        if (hasMoreTags) {
            // A copy of the remaining unmatched tags is taken, and removeAll drops them from tags,
            // so tags keeps only tags not yet sent: for example, 2500 tags leave 1500 after the
            // first batch and 500 after the second, and that last batch of 500 ends the loop.
            List<String> remove = new ArrayList<>();
            remove.addAll(tagsData);
            tags.removeAll(remove);
            saveData();
        } else {
            // When the batch loop ends, the user class decides which order-level update runs:
            // "VIP" uses the _s variant.
            if(BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()),"VIP")){
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.updateOutOrderByOrderId_s(outOrder.getId(),outCase.getId());
                    }
                });
            }else{
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.updateOutOrderByOrderId(outOrder.getId(),outCase.getId());
                    }
                });
            }

            // The database work above has already finished; updataData runs after a fixed 500 ms
            // delay and shows the updated order quantities.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updataData();
                    stopProgressDialog(null);
                }
            }, 500);
        }
    }

    /**
     * Returns the result code for one tag: 1 when accepted, 2 for an EPC already saved, 3 when the
     * line is full, 6 or 7 for interception conflicts, otherwise the code passed in.
     */
    private int saveSuccessEpc(List<OutOrderUid> saveOrderUids, List<OutOrderLine> saveOrderLine, CheckSkuTagResponse.DataBean dataBean, int code) {
        // The case's interception state: "0" lets any tag through; "1" takes only interception
        // tags (others get 7); "2" refuses interception tags with 6 and sets the case to "1".
        switch (outCase.getInterception()) {
            case "0":
                break;
            case "1":
                if (!dataBean.isInterception()) {
                    code = 7;
                    return code;
                }
                break;
            case "2":
                if (dataBean.isInterception()) {
                    outCase.setInterception("1");
                    code = 6;
                    return code;
                }
                break;
        }
        // Only the first order line with the tag's barcode is checked; the loop stops after it,
        // whether the tag was accepted or not.
        for (OutOrderLine outOrderLine : outOrderLines) {
            if (outOrderLine.getBarcode().equals(dataBean.getBarcode())) {
                Boolean isDuplicate = false;
                // outOrderUids includes rows added earlier in this session, so an EPC that appears
                // twice is accepted only once.
                for (OutOrderUid savedUid : outOrderUids) {
                    if (savedUid.getEpc() != null && savedUid.getEpc().equals(dataBean.getTagValue())) {
                        code = 2;
                        isDuplicate = true;
                        break;
                    }
                }
                if (!isDuplicate) {
                    // A tag is accepted while the line has room: quantity 5 with 4 operated
                    // accepts it and raises operated to 5; a further tag then gets code 3 unless
                    // the order's isOvercharge flag is "1".
                    if (outOrderLine.getQty() >= outOrderLine.getOperQty() + 1) {
                        addOutOrderUid(saveOrderUids, saveOrderLine, dataBean, outOrderLine);
                    } else {
                        if(outOrder.getIsOvercharge() != null && outOrder.getIsOvercharge().equals("1")){
                            addOutOrderUid(saveOrderUids, saveOrderLine, dataBean, outOrderLine);
                        }else{
                            code = 3;
                            return code;
                        }
                    }
                    // On the first accepted tag of a case still at "0", the tag's interception
                    // flag fixes the case at "1" or "2" for later tags.
                    code = 1;
                    if ("0".equals(outCase.getInterception())) {
                        if (dataBean.isInterception()) {
                            outCase.setInterception("1");
                        } else {
                            outCase.setInterception("2");
                        }
                    }
                }
                break;
            }

        }
        return code;
    }

    private void addOutOrderUid(List<OutOrderUid> saveOrderUids, List<OutOrderLine> saveOrderLine, CheckSkuTagResponse.DataBean dataBean, OutOrderLine outOrderLine) {
        // The line object is changed in place and queued in saveOrderLine, so a line hit by
        // several tags appears in the list once per tag.
        outOrderLine.setOperQty(outOrderLine.getOperQty() + 1);
        if (outOrderLine.getSkuName() == null || outOrderLine.getSkuName().isEmpty()) {
            outOrderLine.setSkuName(dataBean.getSkuName());
        }
        outOrderLine.markUpdated();
        saveOrderLine.add(outOrderLine);
        //添加rfid新增记录
        OutOrderUid outOrderUid = new OutOrderUid();
        outOrderUid.setOutOrderId(outOrder.getId());
        outOrderUid.setOutCaseId(outCase.getId());
        outOrderUid.setSkuName(dataBean.getSkuName());
        outOrderUid.setMultiBarcodeCode(outOrderLine.getMultiBarcodeCode());
        outOrderUid.setBarcode(dataBean.getBarcode());
        outOrderUid.setEpc(dataBean.getTagValue());
        outOrderUid.setIsUpload("0");
        // The server's boolean is stored as "1" or "0" text; new rows start with isUpload "0" and
        // a quantity of one.
        if(dataBean.isEnableUniqueCode()){
            outOrderUid.setEnableUniqueCode("1");
        }else{
            outOrderUid.setEnableUniqueCode("0");
        }
        outOrderUid.setQty(1);
        outOrderUid.setOperQty(1);
        outOrderUid.setSkuSuit(outOrderLine.getSkuSuit());
        outOrderUid.setSkuIsAcc(outOrderLine.getSkuIsAcc());
        outOrderUid.setSkuAccCategory(outOrderLine.getSkuAccCategory());
        saveOrderUids.add(outOrderUid);
        // Adding to outOrderUids too is what lets saveSuccessEpc detect a repeated EPC within the
        // same session.
        outOrderUids.add(outOrderUid);
    }

    /**
     * Turns a result code into a row in allMap; code 1 adds to size and success, and every other
     * code adds one to errorNum.
     */
    private void epcClassify(CheckSkuTagResponse.DataBean dataBean, int classType) {
        Map<String, String> map = null;
        switch (classType) {
            case 1:
                map = new HashMap<>();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_2));
                size += 1;
                success += 1;
                break;
            case 2:
                map = new HashMap<>();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_3));
                errorNum += 1;
                break;
            case 3:
                map = new HashMap<>();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_4));
                errorNum += 1;
                break;
            case 4:
                map = new HashMap<>();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_5));
                errorNum += 1;
                break;
            case 5:
                map = new HashMap<>();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", "次品");
                errorNum += 1;
                break;
            case 6:
                map = new HashMap<>();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", "拦截款");
                errorNum += 1;
                break;
            case 7:
                map = new HashMap<>();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", "非拦截款");
                errorNum += 1;
                break;
            case 8:
                map = new HashMap<>();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", "不在采购单内");
                errorNum += 1;
                break;
            case 9:
                map = new HashMap<>();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", "不在盘查单内");
                errorNum += 1;
                break;
            case 0:
                map = new HashMap<>();
                map.put("barcode", "");
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_1));
                errorNum += 1;
                break;
        }
        // Every tag returned by the server adds exactly one row here, whichever code it got.
        allMap.add(map);
    }

    private void onBack() {
        // Leaving is blocked while reading is on, so the reader is always stopped (and the tags
        // saved) before going back.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            // After going back, the parent that opened this fragment reloads its data and scan
            // presenter so that it reflects what this session saved.
            getActivity().onBackPressed();
            if(mOutBoundOrderBoxCaseDetailsFragment != null){
                mOutBoundOrderBoxCaseDetailsFragment.initData();
                mOutBoundOrderBoxCaseDetailsFragment.initScanPresenter();
            }
            if (mOutBoundCaseDetailsFragment != null) {
                mOutBoundCaseDetailsFragment.initData();
                mOutBoundCaseDetailsFragment.initScanPresenter();
            }
            if(mOutBoundOtherCaseDetailsFragment != null){
                mOutBoundOtherCaseDetailsFragment.initData();
                mOutBoundOtherCaseDetailsFragment.initScanPresenter();
            }
        }
    }

    @OnClick({R.id.iv_close_open, R.id.out_bound_case_rfid_back, R.id.btn_scan_result, R.id.btn_error_result})
    public void onClick(View view) {
        // Clicks too close to the previous one are ignored, so one double tap cannot start and
        // then stop reading.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close_open:
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.out_bound_case_rfid_back:
                onBack();
                break;
            case R.id.btn_scan_result:
                // The success view gets the case, while the result view gets the live allMap rows
                // of the current session.
                OutBoundCaseRFIDSuccessFragment mOutBoundCaseRFIDSuccessFragment = new OutBoundCaseRFIDSuccessFragment(outCase);
                add(getActivity(), mOutBoundCaseRFIDSuccessFragment, true);
                break;
            case R.id.btn_error_result:
                OutBoundCaseRFIDDetailsFragment mOutBoundCaseRFIDDetailsFragment = new OutBoundCaseRFIDDetailsFragment(allMap);
                add(getActivity(), mOutBoundCaseRFIDDetailsFragment, true);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that Config.setKeyCodeDown accepts toggles reading like the on-screen button, and
        // the event is consumed.
        if (Config.setKeyCodeDown(event)) {
            if (Config.getCurrentUser() != null) {
                readOrClose();
            } else {
                LoginActivity.launchMe(getActivity());
            }
            return true;
        }
        // Only the first back event is handled, so holding the key down does not repeat onBack.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
