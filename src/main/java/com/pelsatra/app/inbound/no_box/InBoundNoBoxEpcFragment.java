/*
 * Drives an RFID count for one inbound case: it reads tags, checks them with a server and records
 * the accepted ones against the order. On view creation it loads the order's lines, unique-code
 * records and cases, resets the summary counters through refresh, and sets up the scan presenter,
 * whose listener collects distinct EPCs into tags. Toggling reading from the button, the scan key
 * or the presenter's key callback either clears the session state or, on stop, sends the collected
 * tags to the server. screenData then gives each reply a state, builds one status row per tag in
 * allMap, raises quantities on lines, case and order, persists them on the business executor and
 * refreshes the counters. A timer runs alongside and adapts the scan animation speed to the read
 * rate.
 */
package com.pelsatra.app.inbound.no_box;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.inbound.order.InBoundOrderEpcDetailsFragment;
import com.pelsatra.app.inbound.zhihe_order.CheckEpeResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The annotation silences the lint rule that fragments need a no-argument constructor, because
 * this one takes the parent case-details fragment, the order and the case it writes into.
 */
@SuppressLint("ValidFragment")
public class InBoundNoBoxEpcFragment extends BaseFragment {

    @BindView(R.id.out_bound_case_rfid_title)
    TextView outBoundCaseRfidTitle;
    @BindView(R.id.scan_order_code)
    TextView scanOrderCode;
    @BindView(R.id.order_sum)
    TextView orderSum;
    @BindView(R.id.tv_scan_operate_sum)
    TextView tvScanOperateSum;
    @BindView(R.id.tv_scan_error_sum)
    TextView tvScanErrorSum;
    @BindView(R.id.scan_rotate)
    ImageView scanRotate;
    @BindView(R.id.iv_close_open)
    ImageView ivCloseOpen;
    @BindView(R.id.sum_num)
    TextView sumNum;
    @BindView(R.id.scan_state)
    TextView scanState;
    @BindView(R.id.scan_order)
    TextView scanOrder;

    /**
     * True while the reader is running. Back navigation and the error-result screen are refused
     * while it is set.
     */
    private boolean scanFlag = false;
    private Timer mTimer;
    /**
     * Counts reads since the timer last looked, repeats of the same tag included. The timer zeroes
     * it on every tick.
     */
    private int readCount;
    private Animation anim;
    List<InCase> allInCase = new ArrayList<>();
    /**
     * Distinct EPCs read in the current session. After the server replies, only the EPCs it did
     * not return are left here, and they are reported as unrecognised.
     */
    List<String> tags = new ArrayList<>();
    private ScanPresenter scanPresenter;
    int sumNums = 0;

    List<InOrderLine> inOrderLineList = new ArrayList<>();
    /**
     * errorNum counts rejected tags of the current session. It is reset when reading starts.
     */
    int errorNum = 0;
    /**
     * One row per tag with barcode, epc and status. It is handed to the details screen opened from
     * the error-result button.
     */
    List<Map> allMap = new ArrayList<>();
    private List<InOrderLine> inOrderLines;
    /**
     * The order's unique-code records, loaded in init. saveSuccessEpc checks this list for
     * duplicate EPCs, and addInOrderUid appends to it.
     */
    private List<InOrderUid> inOrderUids;
    private InBoundNoBoxCaseDetailsFragment InBoundNoBoxCaseDetailsFragment;
    private InOrder inOrder;
    private InCase inCase;
    private InBoundNoBoxEpcFragment instance;
    /**
     * Tags accepted this session. The total is added to the case and order quantities when results
     * are saved.
     */
    private int size = 0;

    public InBoundNoBoxEpcFragment(InBoundNoBoxCaseDetailsFragment inBoundNoBoxCaseDetailsFragment, InOrder inOrder, InCase inCase) {
        this.InBoundNoBoxCaseDetailsFragment = inBoundNoBoxCaseDetailsFragment;
        this.inOrder = inOrder;
        this.inCase = inCase;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before the calls below, because refresh inside initScanPresenter
        // writes to them.
        View view = inflater.inflate(R.layout.in_bound_order_zhihe_rfid_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        // init is handed to the loading-indicator call with 200 and a loading message. It fills
        // the lists that saveSuccessEpc later matches against.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }, 200, getString(R.string.default_load_loading));
        initData();
        initTask();
        initView();
        initScanPresenter();
        return view;
    }

    private void init() {
        // These lists are kept for the whole visit and changed in place by addInOrderUid, so later
        // scans in the same visit see earlier acceptances.
        this.inOrderLines = InBoundActivity.inBoundBusiness.findInOrderLinesByInOrderId(inOrder.getId());
        this.inOrderUids = InBoundActivity.inBoundBusiness.findInOrderUids(inOrder.getId());
        allInCase = InBoundActivity.inBoundBusiness.findAllInCase(inOrder.getId());
        hideLoadingIndicator();
    }

    private void initData() {
        readCount = 0;
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        anim.setInterpolator(new LinearInterpolator());//设置动画匀速运动
        anim.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
    }

    private void initTask() {
        mTimer = new Timer();
        // Runs every 500 ms on the timer thread. More than 10 reads in a window sets the animation
        // to 1000 ms per cycle, otherwise to 5000 ms. For example, 12 reads give 1000 and 4 reads
        // give 5000.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (readCount > 10) {
                    setAnimDuration(1000);
                } else if (readCount >= 0 && readCount <= 10) {
                    setAnimDuration((5000));
                }
            }
        }, 0, 500);

    }
    /**
     * Resets the animation only when the duration actually changes, so it does not restart on
     * every tick. readCount is zeroed on every tick, so each window counts afresh.
     */
    private void setAnimDuration(int duration){
        if(anim.getDuration()!=duration){
            anim.setDuration(duration);
            anim.reset();
        }
        readCount=0;
    }

    private void initView() {
        scanOrderCode.setText(inOrder.getOrderName());
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled here so that its thread stops touching the animation once the
        // views are gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }


    /**
     * Shows the order's own qty/operQty, unlike refresh, which sums only unique-code lines. It
     * also shows this session's accepted and rejected counts and sets the read counter back to 0.
     */
    private void updataData() {
        orderSum.setText(inOrder.getQty() + "/" + inOrder.getOperQty());
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + size);
        tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + errorNum);
        sumNum.setText("0");
    }

    public void initScanPresenter() {
        // refresh must run first: it resets the counters and also returns the EPCs of already
        // counted records, which are passed to initMap.
        List<String> countedEpcs = refresh();
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(countedEpcs);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setEpcLength(false);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.receivingPower);
        // The first callback handles each reported EPC. The second handles presenter key events
        // and toggles reading just as the button does.
        scanPresenter.setListenerProtectModel(epc -> {
            // Every report counts toward the animation rate, repeats included. Only a new EPC is
            // stored, plays a sound and updates the shown count.
            readCount += 1;
            if (!tags.contains(epc)) {
                tags.add(epc);
                BaseAppActivity.soundUtils.play(1);
                sumNum.setText(String.valueOf(tags.size()));
            }
        }, keyCode -> readOrClose());
    }

    /**
     * Sums cover only lines whose enable flag equals "1". For example, two such lines with qty 3
     * and 2 and operQty 1 and 0 show 5/1.
     */
    private List<String> refresh() {
        inOrderLineList.clear();
        List<String> tagId = new ArrayList<>();
        // Only records matched with operQty "1" add their EPC to the returned list.
        List<InOrderUid> inOrderUids = InBoundActivity.inBoundBusiness.findInOrderUidsByInOrderIdAndOperQty(inOrder.getId(), "1");
        List<InOrderLine> inOrderLines = InBoundActivity.inBoundBusiness.findInOrderLinesByInOrderId(inOrder.getId());
        for (InOrderLine inOrderLine : inOrderLines) {
            if (inOrderLine.getEnableUniqueCode().equals("1")) {
                inOrderLineList.add(inOrderLine);
            }
        }
        int operQty = 0, qty = 0;
        for (InOrderLine inOrderLine : inOrderLineList) {
            operQty += inOrderLine.getOperQty();
            qty += inOrderLine.getQty();
        }
        for (InOrderUid inOrderUid : inOrderUids) {
            tagId.add(inOrderUid.getEpc());
        }
        orderSum.setText(qty + "/" + operQty);
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + "0");
        tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + "0");
        sumNum.setText("0");
        sumNums = tagId.size();
        return tagId;
    }

    private void saveData(List<String> tags) {
        this.startProgressDialog(getString(R.string.default_load_save_data));
        BaseAppActivity.requestManager.queryEpcListZH(tags, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                List<CheckEpeResponse.DataBean> list = new ArrayList<>();
                CheckEpeResponse checkEpeResponse = (CheckEpeResponse) result;
                // A null reply or empty data is passed on as an empty list, so screenData then
                // reports every read tag as unrecognised.
                if (checkEpeResponse != null && checkEpeResponse.getData() != null && checkEpeResponse.getData().size() > 0) {
                    screenData(checkEpeResponse.getData());
                } else {
                    screenData(list);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error is read as the same response type so that its message can be shown.
                // The progress dialog is closed on both the success and error paths.
                CheckEpeResponse checkEpeResponse = (CheckEpeResponse) error;
                alertDialogError(checkEpeResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * States: 0 for no barcode, 1 accepted, 2 EPC already recorded, 4 refused by the save-tag
     * setting, 5 when the reply's isInOrder is true, 6 when every matching line is full and
     * overcharge is off, 7 when no order line has the barcode. epcClassify turns each state into a
     * status row.
     */
    private void screenData(List<CheckEpeResponse.DataBean> list) {
        List<InOrderUid> inOrderUidList = new ArrayList<>();
        List<InOrderLine> inOrderLineList = new ArrayList<>();
        for (CheckEpeResponse.DataBean epc : list) {
            int state;
            // Removing each returned tag leaves tags holding only the EPCs the server gave no
            // answer for.
            if (tags.contains(epc.getTagValue())) {
                tags.remove(epc.getTagValue());
            }
            if (epc.getBarcode() != null && !epc.getBarcode().isEmpty()) {
                if (!epc.isInOrder()) {
                    if (!epc.isInWarehouse()) {
                        // Any value other than exactly "true" or "TRUE", such as "True", lets a
                        // tag that is not in the warehouse go through matching. Either exact value
                        // refuses it with state 4.
                        if (!(LoginHelper.getInboundSaveTagValue(getActivity()).equals("true")) && !LoginHelper.getInboundSaveTagValue(getActivity()).equals("TRUE")) {
                            state = saveSuccessEpc(inOrderUidList, inOrderLineList, epc, 7);
                        } else {
                            state = 4;
                        }
                    } else {
                        state = saveSuccessEpc(inOrderUidList, inOrderLineList, epc, 7);
                    }
                } else {
                    state = 5;
                }
            } else {
                state = 0;
            }
            epcClassify(epc, state);
        }
        // Each unanswered EPC gets a row with an empty barcode and the unrecognised status, and
        // counts as an error.
        for (String tag : tags) {
            Map map = new HashMap();
            map.put("barcode", "");
            map.put("epc", tag);
            map.put("status", getString(R.string.default_label_status_tv_1));
            errorNum++;
            allMap.add(map);
        }
        // size is the session total, so the case's operQty and qty both grow by it. For example, 3
        // accepted tags raise a case at 10/10 to 13/13.
        inCase.setOperQty(inCase.getOperQty() + size);
        inCase.setQty(inCase.getQty() + size);
        inCase.setStatus("1");
        inCase.markUpdated();
        inOrder.setOperQty(inOrder.getOperQty() + size);
        inOrder.markUpdated();
        inOrder.setStatus("1");
        // Database writes run on the business executor. They save the lines and records built in
        // this pass, then the order and the case.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrderLines(inOrderLineList);
                InBoundActivity.inBoundBusiness.saveInOrderUids(inOrderUidList);
                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                InBoundActivity.inBoundBusiness.updateInCase(inCase);
            }
        });
        // The display refresh is posted to the main handler after 500 ms rather than waiting for
        // the writes to finish.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updataData();
            }
        }, 500);
    }

    /**
     * Returns 1 as soon as a line with the same barcode takes the tag, 2 if its EPC is already in
     * inOrderUids, 6 if every matching line is full and overcharge is off, and otherwise the
     * passed default of 7. For example, a line with qty 5 and operQty 4 accepts the tag because 5
     * >= 5. At operQty 5 it refuses unless getIsOvercharge is "1".
     */
    private int saveSuccessEpc(List<InOrderUid> inOrderUidList, List<InOrderLine> inOrderLineList, CheckEpeResponse.DataBean epc, int state) {
        boolean isExist = false;
        for (InOrderLine inOrderLine : inOrderLines) {
            if (inOrderLine.getBarcode().equals(epc.getBarcode())) {
                for (InOrderUid inOrderUid : inOrderUids) {
                    if (inOrderUid.getEpc() != null && inOrderUid.getEpc().equals(epc.getTagValue())) {
                        state = 2;
                        // isExist is never reset, so once the EPC is found, later lines with the
                        // same barcode are skipped and the method returns 2.
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    if (inOrderLine.getQty() >= inOrderLine.getOperQty() + 1) {
                        addInOrderUid(inOrderUidList, inOrderLineList, epc, inOrderLine);
                    } else {
                        if (!inOrder.getIsOvercharge().equals("1")) {
                            state = 6;
                            // continue moves on to the next line with the same barcode, so a later
                            // line that is not full can still take the tag.
                            continue;
                        } else {
                            addInOrderUid(inOrderUidList, inOrderLineList, epc, inOrderLine);
                        }
                    }
                    return 1;
                }
            }
        }
        return state;
    }

    /**
     * Raises the line's operQty by 1 and adds it to the pass list on every call, so a line hit by
     * several tags in one pass appears there several times.
     */
    private void addInOrderUid(List<InOrderUid> inOrderUidList, List<InOrderLine> inOrderLineList, CheckEpeResponse.DataBean epc, InOrderLine inOrderLine) {
        inOrderLine.setOperQty(inOrderLine.getOperQty() + 1);
        inOrderLine.setInCaseId(inCase.getId());
        inOrderLine.markUpdated();
        inOrderLineList.add(inOrderLine);
        InOrderUid inOrderUid = new InOrderUid();
        inOrderUid.setInOrderId(inOrder.getId());
        inOrderUid.setSkuName(epc.getSkuName());
        inOrderUid.setSkuId(epc.getSkuId());
        inOrderUid.setInCaseId(inCase.getId());
        inOrderUid.setBarcode(epc.getBarcode());
        inOrderUid.setEpc(epc.getTagValue());
        inOrderUid.setIsUpload("0");
        inOrderUid.setIsError("0");
        inOrderUid.setEnableUniqueCode("1");
        inOrderUid.setQty(1);
        inOrderUid.setOperQty(1);
        inOrderUid.markUpdated();
        inOrderUidList.add(inOrderUid);
        // Appending here makes a later read of the same EPC in this visit return state 2.
        inOrderUids.add(inOrderUid);

    }

    /**
     * Only state 1 raises size. Every other listed state raises errorNum, and states 3 and 5 share
     * the same status text.
     */
    private void epcClassify(CheckEpeResponse.DataBean epc, int state) {
        Map map = null;
        switch (state) {
            case 0:
                map = new HashMap();
                map.put("barcode", "");
                map.put("epc", epc.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_1));
                errorNum++;
                break;
            case 1:
                map = new HashMap();
                map.put("barcode", epc.getBarcode());
                map.put("epc", epc.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_2));
                size++;
                break;
            case 2:
                map = new HashMap();
                map.put("barcode", epc.getBarcode());
                map.put("epc", epc.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_3));
                errorNum++;
                break;
            case 3:
                map = new HashMap();
                map.put("barcode", epc.getBarcode());
                map.put("epc", epc.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_6));
                errorNum++;
                break;
            case 4:
                map = new HashMap();
                map.put("barcode", epc.getBarcode());
                map.put("epc", epc.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_5));
                errorNum++;
                break;
            case 5:
                map = new HashMap();
                map.put("barcode", epc.getBarcode());
                map.put("epc", epc.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_6));
                errorNum++;
                break;
            case 6:
                map = new HashMap();
                map.put("barcode", epc.getBarcode());
                map.put("epc", epc.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_7));
                errorNum++;
                break;
            case 7:
                map = new HashMap();
                map.put("barcode", epc.getBarcode());
                map.put("epc", epc.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_8));
                errorNum++;
        }
        allMap.add(map);
    }

    @OnClick({R.id.iv_close_open, R.id.out_bound_case_rfid_back, R.id.btn_scan_result, R.id.btn_error_result})
    public void onClick(View view) {
        // isFastClick drops rapid repeats on top of the binder's own debouncing.
        if (!(SecondClickUtils.isFastClick())) {
            switch (view.getId()) {
                case R.id.iv_close_open:
                    readOrClose();
                    break;
                case R.id.out_bound_case_rfid_back:
                    if (scanFlag) {
                        showToast(getString(R.string.default_please_read_close));
                        return;
                    }
                    getActivity().onBackPressed();
                    // The parent fragment's initData is called after leaving, both on this path
                    // and on the back-key path.
                    InBoundNoBoxCaseDetailsFragment.initData();
                    break;
                case R.id.btn_error_result:
                    if (scanFlag) {
                        showToast(getString(R.string.default_please_read_close));
                        return;
                    }
                    // The details screen receives the live allMap list and this fragment.
                    add(getActivity(), new InBoundOrderEpcDetailsFragment(allMap, instance), true);
                    break;
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //兼容开发者扫描键
        int repCnt = event.getRepeatCount();
        // Config.setKeyCodeDown decides whether the key counts as a scan key. Without a current
        // user the key opens login instead of reading.
        if (Config.setKeyCodeDown(event)) {
            if (Config.getCurrentUser() != null) {
                readOrClose();
            } else {
                LoginActivity.launchMe(getActivity());
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && repCnt == 0) {
            if (scanFlag) {
                showToast(getString(R.string.default_please_read_close));
                return true;
            }
            getActivity().onBackPressed();
            InBoundNoBoxCaseDetailsFragment.initData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void readOrClose() {
        scanFlag = !scanFlag;
        if (scanFlag) {
            scanRotate.setAnimation(anim);
            //开始动画
            scanRotate.setVisibility(View.VISIBLE);
            scanState.setText(getString(R.string.default_read_stop_btn));
            scanPresenter.startReadRfid(this);
            tvScanOperateSum.setText(getString(R.string.default_text_success_num) + "0");
            tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + "0");
            sumNum.setText("0");
            // Clearing happens at start, not at stop, so the last session's rows stay in allMap
            // for the details screen until reading begins again.
            tags.clear();
            allMap.clear();
            size = 0;
            errorNum = 0;
        } else {
            scanRotate.setVisibility(View.INVISIBLE);
            scanRotate.clearAnimation();
            scanState.setText(getString(R.string.default_read_start_btn));
            scanPresenter.stopReadRfid();
            // If no tag was read, stopping saves nothing and leaves the counters unchanged.
            if (tags.size() > 0) {
                saveData(tags);
            }

        }
    }

}
