/*
 * Runs an RFID screen that reads tags into one case of an inbound order, has them checked through
 * a remote query, and records the accepted ones locally. onCreate loads the order's lines, UIDs
 * and cases, and onCreateView binds views and sets up a ScanPresenter. readOrClose toggles reading
 * and is called from the scan key, the hardware key or the close/open icon. While reading, tags
 * gathers each distinct EPC; stopping sends them to queryEpcListZH, and screenData turns every
 * reply into a status row in allMap, updates counters, the case and the order, and queues database
 * writes. A 500 ms timer sets the spinner's speed from readCount, which the reader callback
 * raises.
 */
package com.pelsatra.app.inbound.zhihe_order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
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
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All state arrives through the constructor, so the parent fragment, order and case must be given
 * when the fragment is created, because onCreate immediately calls inOrder.getId().
 */
@SuppressLint("ValidFragment")
public class InBoundOrderZhiHeEpcFragment extends BaseFragment {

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
    /**
     * Created in initTask and cancelled in onDestroyView.
     */
    private Timer mTimer;
    /**
     * The spinner's rotation, loaded in initData, whose duration the timer task changes.
     */
    private Animation anim;

    @BindView(R.id.scan_order)
    TextView scanOrder;

    /**
     * Created in initScanPresenter, then started and stopped by readOrClose.
     */
    private ScanPresenter scanPresenter;

    List<InCase> allInCase = new ArrayList<>();

    private InBoundOrderZhiHeCaseDetailsFramgent mInBoundOrderZhiHeCaseDetailsFramgent;
    //当前订单
    private InOrder inOrder;
    /**
     * The case whose qty and operQty screenData raises, and whose caseId is stamped on every
     * accepted line and UID.
     */
    private InCase inCase;

    /**
     * saveSuccessEpc scans this list for repeat EPCs, and addInOrderUid appends to it, so it grows
     * during the screen's life.
     */
    private List<InOrderUid> inOrderUids;

    /**
     * Distinct EPCs of the current session: readOrClose clears it on start and the reader callback
     * fills it. screenData then removes every EPC the reply returns, so what remains are the tags
     * the reply did not mention.
     */
    List<String> tags = new ArrayList<>();
    int sumNums = 0;

    /**
     * The parent fragment is kept so its initData can be rerun when this screen is left. inOrder
     * and inCase are changed in place by screenData.
     */
    public InBoundOrderZhiHeEpcFragment(InBoundOrderZhiHeCaseDetailsFramgent mInBoundOrderZhiHeCaseDetailsFramgent, InOrder inOrder, InCase inCase) {
        this.mInBoundOrderZhiHeCaseDetailsFramgent = mInBoundOrderZhiHeCaseDetailsFramgent;
        this.inOrder = inOrder;
        this.inCase = inCase;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inOrderLines is the list saveSuccessEpc matches barcodes against, and addInOrderUid
        // changes its line objects in place.
        inOrderLines = InBoundActivity.inBoundBusiness.findInOrderLinesByInOrderId(inOrder.getId());
        inOrderUids = InBoundActivity.inBoundBusiness.findInOrderUids(inOrder.getId());
        allInCase = InBoundActivity.inBoundBusiness.findAllInCase(inOrder.getId());
    }

    private InBoundOrderZhiHeEpcFragment instance;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.in_bound_order_zhihe_rfid_layout, container, false);
        // Views must be bound before initView and refresh write their text.
        ButterKnife.bind(this, view);
        // Passed to the details fragment opened by the error-result button.
        instance = this;
        // initData must run before initTask, because the timer's first run has no delay and calls
        // setAnimDuration on anim at once.
        initData();
        initTask();
        initView();
        initScanPresenter();
        return view;
    }

    private void initData() {
        // readCount counts reader callbacks since the last timer tick. The timer sets the spin speed
        // from it.
        readCount = 0;
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(true);//返回后不复原
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
    }

    private void initTask() {
        mTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Each tick, more than 10 reads since the last tick selects a 1000 ms rotation and
                // 0 to 10 reads select 5000 ms. For example, 25 callbacks in one tick give 1000 ms
                // and 4 callbacks give 5000 ms.
                if (readCount > 10) {
                    setAnimDuration(1000);
                } else if (readCount >= 0 && readCount <= 10) {
                    setAnimDuration(5000);
                }
            }
        };
        // The task runs on the Timer's own background thread, first without delay and then every
        // 500 ms.
        mTimer.schedule(task, 0, 500);
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the timer thread, which would otherwise keep calling setAnimDuration
        // after the view is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

    private void setAnimDuration(int time) {
        long duration = anim.getDuration();
        // The duration is set and the animation reset only on a real change, so a steady read rate
        // does not restart the spin on every tick.
        if (duration != time) {
            anim.setDuration(time);
            anim.reset();//复位
        }
        // Clearing the count makes each tick measure only the reads made since the previous tick.
        readCount = 0;
    }

    private void initView() {
        scanOrderCode.setText(inOrder.getOrderName());
    }

    private void updataData() {
        // Unlike refresh, which sums only the unique-coded lines, this shows the order's own
        // totals after screenData has added this session's accepted count.
        orderSum.setText(inOrder.getQty() + "/" + inOrder.getOperQty());
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + size);
        tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + errorNum);
        sumNum.setText("0");
    }

    public void initScanPresenter() {
        // refresh both resets the labels and returns the EPCs passed to initMap; this local list
        // is separate from the tags field.
        List<String> tags = refresh();
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(tags);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.receivingPower);
        // Listeners are registered last, after the presenter is fully configured.
        onListenerProtectModel();
    }

    /**
     * The read callback fires once per read, so readCount counts repeats. tags keeps each EPC once,
     * and only a new EPC plays the sound and bumps the counter.
     */
    private void onListenerProtectModel() {
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String tag) {
                readCount++;
                if (!tags.contains(tag)) {
                    tags.add(tag);
                    BaseAppActivity.soundUtils.play(1);
                    // Reading A, A, B gives readCount 3 but sumNum 2, with the sound played twice.
                    sumNum.setText(String.valueOf(tags.size()));
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // The scanner's own key toggles reading exactly as the close/open icon does.
                readOrClose();
            }
        });
    }

    /**
     * Holds the unique-coded lines and is rebuilt by refresh; screenData uses a separate local
     * list with the same name.
     */
    List<InOrderLine> inOrderLineList = new ArrayList<>();

    private List<InOrderLine> inOrderLines;

    private List<String> refresh() {
        // Cleared first so that a repeated call does not add the same lines twice.
        inOrderLineList.clear();
        List<String> tags = new ArrayList<>();
        List<InOrderUid> inOrderUids = InBoundActivity.inBoundBusiness.findInOrderUidsByInOrderIdAndOperQty(inOrder.getId(), "1");
        List<InOrderLine> list = InBoundActivity.inBoundBusiness.findInOrderLinesByInOrderId(inOrder.getId());
        for (InOrderLine line : list) {
            // equals is called on the flag, so every line needs a non-null enableUniqueCode.
            if (line.getEnableUniqueCode().equals("1")) {
                inOrderLineList.add(line);
            }
        }
        // Lines with qty 10 and operQty 4 and with qty 5 and operQty 5 together show "15/9".
        int operQty = 0;
        int qty = 0;
        for (InOrderLine line : inOrderLineList) {
            operQty += line.getOperQty();
            qty += line.getQty();
        }
        for (InOrderUid uid : inOrderUids) {
            tags.add(uid.getEpc());

        }
        orderSum.setText(qty + "/" + operQty);
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + "0");
        tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + "0");
        sumNum.setText("0");
        sumNums = tags.size();
        return tags;
    }

    private void saveData(List<String> tag) {
        // The dialog stays up until one of the two callbacks closes it.
        startProgressDialog(getString(R.string.default_load_save_data));
        BaseAppActivity.requestManager.queryEpcListZH(tag, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                CheckEpeResponse checkEpeResponse = (CheckEpeResponse) data;
                // A null or empty reply still goes through screenData with an empty list, so every
                // read tag is then reported as not found.
                if (checkEpeResponse != null && checkEpeResponse.getData() != null && checkEpeResponse.getData().size() > 0) {
                    screenData(checkEpeResponse.getData());
                } else {
                    screenData(new ArrayList<>());
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                CheckEpeResponse errorResponse = (CheckEpeResponse) error;
                // On error nothing is classified, and tags, size and errorNum keep their values
                // until the next start.
                alertDialogError(errorResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Count of tags accepted this session, which screenData adds to the case and order totals.
     */
    private int size = 0;
    /**
     * One row per reported tag, with barcode, epc and status keys, passed to the details fragment.
     */
    List<Map> allMap = new ArrayList<>();

    private void screenData(List<CheckEpeResponse.DataBean> dataBeans) {
        List<InOrderUid> inOrderUidList = new ArrayList<>();
        // These local lists collect only this reply's changes for the batch write below.
        List<InOrderLine> inOrderLineList = new ArrayList<>();
        for (CheckEpeResponse.DataBean bean : dataBeans) {
            // Removing each returned EPC leaves in tags only the EPCs the reply left out.
            if (tags.contains(bean.getTagValue())) {
                tags.remove(bean.getTagValue());
            }
            int type = 0;
            // With no barcode the type is 0, and a tag already in an order gets 5. If it is not in
            // the warehouse and the save-tag setting is "true" or "TRUE", it gets 4. Every other
            // case goes to saveSuccessEpc with 7 as the fallback. For example, a warehouse tag for
            // unique-coded line B with qty 3 and operQty 2 becomes type 1.
            if (bean.getBarcode() != null && !bean.getBarcode().isEmpty()) {
                if (!bean.isInOrder()) {
                    if (!bean.isInWarehouse()) {
                        if (LoginHelper.getInboundSaveTagValue(getActivity()).equals("true") || LoginHelper.getInboundSaveTagValue(getActivity()).equals("TRUE")) {
                            type = 4;
                        } else {
                            type = saveSuccessEpc(inOrderUidList, inOrderLineList, bean, 7);
                        }
                    } else {
                        type = saveSuccessEpc(inOrderUidList, inOrderLineList, bean, 7);
                    }
                } else {
                    type = 5;
                }
            } else {
                type = 0;
            }
            epcClassify(bean, type);
        }

        // If A, B and C were read and the reply covers only A and B, C gets a row with an empty
        // barcode and adds one error.
        for (String tag : tags) {
            Map map = new HashMap();
            map.put("barcode", "");
            map.put("epc", tag);
            map.put("status", this.getString(R.string.default_label_status_tv_1));
            errorNum++;
            allMap.add(map);
        }
        // size holds this session's type 1 tags. So 3 accepted tags raise the case's qty and
        // operQty and the order's operQty by 3 each.
        inCase.setOperQty(inCase.getOperQty() + size);
        inCase.setQty(inCase.getQty() + size);
        inCase.markUpdated();
        inOrder.setOperQty(inOrder.getOperQty() + size);
        inOrder.markUpdated();
        // Writes run at once in one transaction. The per-order recount runs after them, on a
        // variant picked by the user class.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrderLines(inOrderLineList);
                InBoundActivity.inBoundBusiness.saveInOrderUids(inOrderUidList);
                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                InBoundActivity.inBoundBusiness.updateInCase(inCase);
            }
        });
        if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness.updateInOrderByOrderId_s(inOrder.getId(), inCase.getId());
                }
            });
        } else {
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness.updateInOrderByOrderId(inOrder.getId(), inCase.getId());
                }
            });
        }
        // The labels are refreshed after a fixed 500 ms delay.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updataData();
            }
        }, 500);
    }

    /**
     * The loop stops at the first line that accepts the tag; otherwise, if several lines share a
     * barcode the last one decides the type. The type is 2 when the EPC is already among the UIDs
     * loaded in onCreate or accepted on this screen since. The type
     * is 3 when the line is not unique-coded. When the line is full, the result is overcharge if
     * the order allows it, else type 6.
     */
    private int saveSuccessEpc(List<InOrderUid> inOrderUidList, List<InOrderLine> inOrderLineList, CheckEpeResponse.DataBean bean, int type) {
        for (InOrderLine line : inOrderLines) {
            if (line.getBarcode().equals(bean.getBarcode())) {
                boolean status = false;
                // The UID search is repeated for each line with the matching barcode.
                for (InOrderUid u : inOrderUids) {
                    if (u.getEpc() != null && u.getEpc().equals(bean.getTagValue())) {
                        type = 2;
                        status = true;
                        break;
                    }
                }
                if (!status) {
                    if (line.getEnableUniqueCode().equals("1")) {
                        // A line is full when operQty is already at or above qty. For example, qty
                        // 5 with operQty 5 is full, while qty 5 with operQty 4 still takes one
                        // more tag.
                        if (line.getQty() < line.getOperQty() + 1) {
                            if (inOrder.getIsOvercharge().equals("1")) {
                                addInOrderUid(inOrderUidList, inOrderLineList, bean, line);
                                type = 1;
                            } else {
                                type = 6;
                            }
                        } else {
                            addInOrderUid(inOrderUidList, inOrderLineList, bean, line);
                            type = 1;
                        }
                    } else {
                        type = 3;
                    }
                }
                if (type == 1) {
                    break;
                }
            }
        }
        return type;
    }

    /**
     * Counts one tag against the line and creates its UID. The line goes to the update list, and
     * the UID goes to both the save list and inOrderUids.
     */
    private void addInOrderUid(List<InOrderUid> inOrderUidList, List<InOrderLine> inOrderLineList, CheckEpeResponse.DataBean bean, InOrderLine line) {
        line.setOperQty(line.getOperQty() + 1);
        line.setInCaseId(inCase.getCaseId());
        line.markUpdated();
        // A line that takes several tags in one reply is added once per tag, so the update list
        // can hold it more than once.
        inOrderLineList.add(line);
        InOrderUid inOrderUid = new InOrderUid();
        inOrderUid.setInOrderId(inOrder.getId());
        inOrderUid.setSkuName(bean.getSkuName());
        inOrderUid.setSkuId(bean.getSkuId());
        inOrderUid.setInCaseId(inCase.getCaseId());
        inOrderUid.setBarcode(bean.getBarcode());
        inOrderUid.setEpc(bean.getTagValue());
        inOrderUid.setIsUpload("0");
        inOrderUid.setIsError("0");
        inOrderUid.setEnableUniqueCode("1");
        inOrderUid.setQty(1);
        inOrderUid.setOperQty(1);
        inOrderUid.markUpdated();
        inOrderUidList.add(inOrderUid);
        inOrderUids.add(inOrderUid);
    }

    /**
     * Counts this session's rejected rows from epcClassify and from the not-found loop; it is
     * reset when reading starts.
     */
    int errorNum = 0;

    /**
     * Each type adds one row to allMap; only type 1 raises size, and every other type raises
     * errorNum. Types 3 and 5 share a status label, and type 0 rows carry no barcode.
     */
    private void epcClassify(CheckEpeResponse.DataBean bean, int type) {
        Map map = null;
        switch (type) {
            case 0:
                map = new HashMap();
                map.put("barcode", "");
                map.put("epc", bean.getTagValue());
                map.put("status", this.getString(R.string.default_label_status_tv_1));
                errorNum++;
                break;
            case 1:
                map = new HashMap();
                map.put("barcode", bean.getBarcode());
                map.put("epc", bean.getTagValue());
                map.put("status", this.getString(R.string.default_label_status_tv_2));
                size++;
                break;
            case 2:
                map = new HashMap();
                map.put("barcode", bean.getBarcode());
                map.put("epc", bean.getTagValue());
                map.put("status", this.getString(R.string.default_label_status_tv_3));
                errorNum++;
                break;
            case 3:
                map = new HashMap();
                map.put("barcode", bean.getBarcode());
                map.put("epc", bean.getTagValue());
                map.put("status", this.getString(R.string.default_label_status_tv_6));
                errorNum++;
                break;
            case 4:
                map = new HashMap();
                map.put("barcode", bean.getBarcode());
                map.put("epc", bean.getTagValue());
                map.put("status", this.getString(R.string.default_label_status_tv_5));
                errorNum++;
                break;
            case 5:
                map = new HashMap();
                map.put("barcode", bean.getBarcode());
                map.put("epc", bean.getTagValue());
                map.put("status", this.getString(R.string.default_label_status_tv_6));
                errorNum++;
                break;
            case 6:
                map = new HashMap();
                map.put("barcode", bean.getBarcode());
                map.put("epc", bean.getTagValue());
                map.put("status", this.getString(R.string.default_label_status_tv_7));
                errorNum++;
                break;
            case 7:
                map = new HashMap();
                map.put("barcode", bean.getBarcode());
                map.put("epc", bean.getTagValue());
                map.put("status", this.getString(R.string.default_label_status_tv_8));
                errorNum++;
                break;
        }
        allMap.add(map);
    }

    private int readCount;

    /**
     * True while reading, and both back and the error-result button refuse to act while it is set.
     */
    private boolean scanFlag = false;

    private void readOrClose() {
        scanFlag = !scanFlag;
        if (scanFlag) {
            // Once attached, the timer task sets the rotation speed of anim.
            scanRotate.setAnimation(anim);
            scanRotate.setVisibility(View.VISIBLE);
            scanState.setText(getString(R.string.default_read_stop_btn));
            scanPresenter.startReadRfid(this);
            tvScanOperateSum.setText(getString(R.string.default_text_success_num) + "0");
            tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + "0");
            sumNum.setText("0");
            // Session state is cleared on start rather than on stop, so the last results stay
            // available to the error-result screen.
            tags.clear();
            allMap.clear();
            size = 0;
            errorNum = 0;
        } else {
            scanRotate.setVisibility(View.INVISIBLE);
            scanRotate.clearAnimation();
            scanState.setText(getString(R.string.default_read_start_btn));
            scanPresenter.stopReadRfid();
            // Stopping with no tags read skips the query, so the labels keep showing 0.
            if (tags.size() > 0) {
                saveData(tags);
            }
        }
    }

    @OnClick({R.id.out_bound_case_rfid_back, R.id.iv_close_open, R.id.btn_scan_result, R.id.btn_error_result})
    public void onClick(View view) {
        // A second click inside the SecondClickUtils window is dropped.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.out_bound_case_rfid_back:
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                } else {
                    // The parent fragment reruns its initData after this screen is closed.
                    getActivity().onBackPressed();
                    mInBoundOrderZhiHeCaseDetailsFramgent.initData();
                }
                break;
            case R.id.iv_close_open:
                readOrClose();
                break;
            case R.id.btn_scan_result:
                break;
            case R.id.btn_error_result:
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                } else {
                    // The details fragment is given allMap and this fragment.
                    add(getActivity(), new InBoundOrderEpcDetailsFragment(allMap, instance), true);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown decides whether the event is the scan trigger. Without a logged-in
        // user, the key opens the login screen instead of reading.
        if (Config.setKeyCodeDown(event)) {
            if (Config.getCurrentUser() != null) {
                readOrClose();
            } else {
                LoginActivity.launchMe(getActivity());
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (scanFlag) {
                showToast(getString(R.string.default_please_read_close));
                return true;
            } else {
                getActivity().onBackPressed();
                mInBoundOrderZhiHeCaseDetailsFramgent.initData();
                return true;
            }
        }
        // Keys other than the scan trigger and the first back press are left to the base fragment.
        return super.onKeyDown(keyCode, event);
    }
}
