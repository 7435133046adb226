/*
 * Runs one RFID scan-and-check session for an outbound order under review. On creation it loads
 * the order, its lines and its UIDs, gives the expected EPCs to a ScanPresenter, and starts a
 * timer that sets the spinning animation's speed from the read rate. A trigger key, the toggle
 * view or the presenter's key callback calls readOrClose. Starting a scan clears the session;
 * stopping one sends the distinct EPCs to the server in batches of at most 1000. screenData then
 * classifies each tag, updates matching order lines and adds new UIDs in memory, persists them
 * through outBoundBusiness and shows the counts, while allMap keeps every classified tag for the
 * details screen.
 */
package com.pelsatra.app.out.review;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.pelsatra.app.out.details.OutBoundCaseRFIDDetailsFragment;
import com.pelsatra.app.out.details.OutBoundCaseRFIDSuccessFragment;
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
 * 扫描中
 */
@SuppressLint("ValidFragment")
public class OutBoundReviewRFIDFragment extends BaseFragment {
    private OutBoundReviewRFIDFragment mOutBoundReviewRFIDFragment = null;

    /**
     * 存储epc的集合
     */
    private List<Map> allMap = new ArrayList<>();

    /**
     * Tags accepted in the batch being screened; screenData resets it and adds it to the order's
     * operQty.
     */
    private int size = 0;
    /**
     * Accepted tags over the fragment's life: readOrClose resets errorNum and size but not this,
     * and updateData shows it.
     */
    private int success = 0;
    /**
     * Distinct EPCs read since scanning last started; the read callback adds each EPC once, and
     * screenData removes entries from it as batches are handled.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * 扫描是否开启
     */
    private boolean scanFlag = false;
    /**
     * True when the last batch was cut to the first 1000 tags, which tells screenData to send the
     * rest after this batch.
     */
    private boolean falg = false;
    /**
     * Rejected or unrecognised tags since scanning last started.
     */
    int errorNum = 0;
    int sumNumber = 0;
    /**
     * Number of the order's UIDs that have a non-empty EPC, set in refresh.
     */
    int rfidNum = 0;
    OutBoundReviewDetailsFragment mOutBoundReviewDetailsFragment;
    OutOrder outOrder;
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

    private ScanPresenter scanPresenter;
    private Animation anim;
    private Timer mTimer;
    /**
     * Reads since the last timer tick; setAnimDuration resets it on every 500 ms tick.
     */
    private int readCount;
    /**
     * Both lists are loaded in refresh; saveSuccessEpc raises line operQty and appends new UIDs,
     * so an EPC saved in an earlier batch is seen as a duplicate later.
     */
    private List<OutOrderLine> outOrderLines;
    private List<OutOrderUid> outOrderUids;

    public OutBoundReviewRFIDFragment() {
    }

    /**
     * The order's code and type are kept in the arguments too, so a fragment the framework
     * recreates through the empty constructor loads the order again; only the review screen, a
     * live reference, is then null.
     */
    public OutBoundReviewRFIDFragment(OutBoundReviewDetailsFragment mOutBoundReviewDetailsFragment, OutOrder mOutOrder) {
        this.mOutBoundReviewDetailsFragment = mOutBoundReviewDetailsFragment;
        this.outOrder= mOutOrder;
        Bundle args = new Bundle();
        args.putString("orderName", mOutOrder.getOrderName());
        args.putString("orderType", mOutOrder.getOrderType());
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (outOrder == null) {
            outOrder = OutBoundActivity.outBoundBusiness.getOutOrderByCodeByStye(getArguments().getString("orderName"), getArguments().getString("orderType"));
        }
        View rootView = inflater.inflate(R.layout.out_bound_review_rfid_layout, container, false);
        // Views must be bound before the init calls below, which all write to them.
        ButterKnife.bind(this, rootView);
        mOutBoundReviewRFIDFragment = this;
        // initData must run before initTask because the timer's first tick fires at once and calls
        // setAnimDuration on anim.
        initData();
        initTask();
        initView();
        // Runs last because refresh inside it needs both outOrder and the bound count views.
        initScanPresenter();
        return rootView;
    }

    private void initData() {
        readCount = 0;
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        // Linear interpolation keeps the spin speed constant through each turn.
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(true);
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
    }

    private void initTask() {
        // One timer per view; onDestroyView cancels it.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each tag read increments readCount and the timer resets it every 500 ms, so more
                // than 10 reads in one tick spins the animation faster (1000 ms) and fewer slows
                // it (5000 ms).
                if (readCount > 10) {
                    setAnimDuration(1000);
                } else if (readCount >= 0 && readCount <= 10) {
                    setAnimDuration(5000);
                }
            }
        }, 0, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the 500 ms ticks once the view is gone; a cancelled Timer cannot be
        // rescheduled, so a recreated view gets a new one from initTask.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Only changes and restarts the animation when the duration differs, so repeated ticks at the
     * same rate do not restart it; readCount is reset on every tick either way.
     */
    private void setAnimDuration(int duration) {
        if (anim.getDuration() != duration) {
            anim.setDuration(duration);
            anim.reset();
        }
        readCount = 0;
    }

    private void initView() {
        scanOrder.setText("单号:");
        scanOrderCode.setText(outOrder.getOrderName());
    }

    private void initScanPresenter() {
        // refresh runs first so its list of expected EPCs goes to initMap and the count views
        // start at zero.
        List<String> list = refresh();
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        // Mode 1 is set here, and onBack sets mode 0 before leaving.
        scanPresenter.setMode(1);
        scanPresenter.initMap(list);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.deliveryPower);
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                // Every read counts toward the animation speed, repeated EPCs included; only a
                // first-seen EPC is added to tags, plays the sound and updates the live count.
                readCount++;
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(sumNum.getWindowToken(), 0);
                if (!tags.contains(epc)) {
                    tags.add(epc);
                    BaseAppActivity.soundUtils.play(1);
                    sumNum.setText(String.valueOf(tags.size()));
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // Without a logged-in user, the trigger opens the login screen instead of toggling
                // the scan.
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
            }
        });
    }

    private List<String> refresh() {
        List<String> lists = new ArrayList<>();
        outOrderUids= BaseAppActivity.outBoundBusiness.findOutOrderUidByOutOrderId(outOrder.getId());
        outOrderLines= BaseAppActivity.outBoundBusiness.findOutOrderLinesByOrderId(outOrder.getId());
        for (OutOrderUid outOrderUid : outOrderUids) {
            // UIDs without an EPC are left out of the expected list and of rfidNum; for example, 5
            // UIDs of which 2 have empty EPCs show 3.
            if (outOrderUid.getEpc() != null&&!outOrderUid.getEpc().isEmpty())
                lists.add(outOrderUid.getEpc());
        }
        rfidNum = lists.size();
        orderSum.setText(String.valueOf(rfidNum));
        // Counters start at zero; updateData later replaces orderSum's plain count with
        // qty/operQty.
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + 0);
        tvScanErrorSum.setText(getString(R.string.default_text_success_num) + 0);
        sumNum.setText("0");
        return lists;
    }

    public void readOrClose() {
        // XOR with true flips the flag, so the calls alternate between starting and stopping.
        scanFlag ^= true;
        if (scanFlag) {
            // Starting clears the previous session's tags, allMap, size and errorNum, so the
            // result screens show only this session.
            tvScanOperateSum.setText(getString(R.string.default_text_success_num) + 0);
            tvScanErrorSum.setText(getString(R.string.default_text_success_num) + 0);
            sumNum.setText("0");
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
            scanState.setText(R.string.default_read_start_btn);
            scanPresenter.stopReadRfid();
            // Only stopping sends the collected tags to the server.
            saveData();
        }
    }

    private void saveData() {
        // With no tags, nothing is sent and no progress dialog opens.
        if (tags.size() > 0) {
            startProgressDialog(getString(R.string.default_load_save_data));
            // Batches are capped at 1000. With 2500 tags, the first call sends tags 0 to 999 and
            // sets falg; screenData then removes those from tags and calls saveData again for the
            // next 1000, and the last 500 go with falg false.
            if (tags.size() > 1000) {
                saveDatas(tags.subList(0, 1000));
                falg=true;
            } else {
                // Here the whole tags list is passed, so screenData's removals edit tags itself.
                saveDatas(tags);
                falg=false;
            }
        }
    }

    private void saveDatas(final List<String> datas) {
        // The request sends only datas, the list that screenData trims and classifies.
        BaseAppActivity.requestManager.checkSkuTag(datas, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                CheckSkuTagResponse result = (CheckSkuTagResponse) t;
                // A null or empty reply is screened with an empty list, so every sent tag gets the
                // status used for tags without a barcode.
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    screenData(result.getData(), datas);
                } else {
                    List<CheckSkuTagResponse.DataBean> dataBeans = new ArrayList<>();
                    screenData(dataBeans, datas);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                CheckSkuTagResponse result = (CheckSkuTagResponse) t;
                // On error no tag is classified and the counts stay as they were.
                alertDialogError(result.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void screenData(List<CheckSkuTagResponse.DataBean> dataBeans, List<String> oldTags) {
        List<OutOrderUid> outOrderUidList=new ArrayList<>();
        List<OutOrderLine> outOrderLineList=new ArrayList<>();
        int epcResult;
        // size counts only this batch, so the order's operQty grows by the tags accepted in it.
        size = 0;
        for (CheckSkuTagResponse.DataBean dataBean : dataBeans) {
            // Each tag the server answered for is removed from oldTags, so what is left after the
            // loop are the tags it did not return; because oldTags is tags or a subList of it,
            // these removals also shrink tags.
            if (oldTags.contains(dataBean.getTagValue())) {
                oldTags.remove(dataBean.getTagValue());
            }
            // Result codes: 0 means no barcode, 1 accepted, 2 EPC already on the order, 3 not
            // taken by a line or allowed to unbind, and 4 not in the warehouse while the shop
            // setting is on.
            if (dataBean.getBarcode() == null || dataBean.getBarcode().isEmpty()) {
                epcResult = 0;
            } else {
                if (!dataBean.isInWarehouse()) {
                    // The shop setting is compared with the strings "true" and "TRUE"; any other
                    // value sends such a tag through saveSuccessEpc like an in-warehouse one.
                    if (LoginHelper.getOutboundSaveTagValueShop(getActivity()).equals("true")||LoginHelper.getOutboundSaveTagValueShop(getActivity()).equals("TRUE")) {
                        epcResult = 4;
                    } else {
                        epcResult = saveSuccessEpc(outOrderUidList,outOrderLineList, dataBean,0);
                    }
                } else {
                    epcResult = saveSuccessEpc(outOrderUidList,outOrderLineList, dataBean,0);
                }
            }
            epcClassify(dataBean, epcResult);
        }
        // Tags the server did not answer for get the same status and error count as a tag without
        // a barcode.
        for (String epc:oldTags){
            Map<String, String> map = new HashMap<>();
            map.put("barcode", "");
            map.put("epc", epc);
            map.put("status", getString(R.string.default_label_status_tv_1));
            errorNum++;
            allMap.add(map);
        }
        // The order gains only this batch's accepted count; for example, operQty 7 plus 3 accepted
        // becomes 10.
        outOrder.setOperQty(outOrder.getOperQty() + size);
        outOrder.setStatus( getString(R.string.default_order_status_processing));
        outOrder.markUpdated();
        // Lines, new UIDs and the order are written in one Runnable handed to
        // outBoundBusiness.execute.
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                OutBoundActivity.outBoundBusiness.updateOutOrderLines(outOrderLineList);
                OutBoundActivity.outBoundBusiness. saveOutOrderUids(outOrderUidList);
                OutBoundActivity.outBoundBusiness. update(outOrder);
            }
        });
        // Unmatched tags still in oldTags are removed from tags too, so the whole batch is now
        // gone from tags and saveData picks up the next one.
        if (falg) {
            List<String> epcs=new ArrayList<>();
            epcs.addAll(oldTags);
            tags.removeAll(epcs);
            saveData();
        }else{
            // The order-level update depends on the user class: "VIP" goes through
            // updateOutOrderByOrderId_s, every other class through updateOutOrderByOrderId.
            if(BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()),"VIP")){
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.updateOutOrderByOrderId_s(outOrder.getId(),null);
                    }
                });
            }else{
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.updateOutOrderByOrderId(outOrder.getId(),null);
                    }
                });
            }

            // The database updates above have already finished; the totals are read back into the
            // view after a fixed delay.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // updateData reads the in-memory outOrder raised above, plus the success and
                    // errorNum counters.
                    updateData();
                    stopProgressDialog(null);
                }
            }, 500);
        }
    }

    private void updateData() {
        // Shows the target over the operated quantity, for example "20/13".
        orderSum.setText(outOrder.getQty()+"/"+outOrder.getOperQty());
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + success);
        tvScanErrorSum.setText(getString(R.string.default_text_success_num) + errorNum);
        sumNum.setText("0");
    }

    private int saveSuccessEpc(List<OutOrderUid> outOrderUidList,List<OutOrderLine> outOrderLineList, CheckSkuTagResponse.DataBean dataBean,int resultCode) {
        // A tag allowed to unbind starts at 3, but a matching line can still turn it into 1 or 2.
        if(dataBean.isAllowUnbind()){
            resultCode=3;
        }
        // Only lines whose barcode equals the tag's are considered; if none match, the incoming
        // code, or 3 from above, is returned.
        for (OutOrderLine outOrderLine : outOrderLines) {
            if (outOrderLine.getBarcode().equals(dataBean.getBarcode())) {
                boolean flag = false;
                // An EPC already among the order's UIDs, including ones added in earlier batches,
                // gives 2.
                for (OutOrderUid outOrderUid : outOrderUids) {
                    if (outOrderUid.getEpc() != null && outOrderUid.getEpc().equals(dataBean.getTagValue())) {
                        flag = true;resultCode=2;break;
                    }
                }
                if (!flag) {
                    // A line takes a tag only while operQty stays within qty: with qty 5 and
                    // operQty 4 it accepts one more and becomes 5, and the next tag for it gets 3.
                    if (outOrderLine.getQty() >= outOrderLine.getOperQty() + 1) {
                        outOrderLine.setOperQty(outOrderLine.getOperQty() + 1);
                        if (outOrderLine.getSkuName() == null || outOrderLine.getSkuName().isEmpty()) {
                            outOrderLine.setSkuName(dataBean.getSkuName());
                        }
                        outOrderLine.markUpdated();
                        // The changed line is queued for the database write in screenData.
                        outOrderLineList.add(outOrderLine);
                        OutOrderUid bean = new OutOrderUid();
                        bean.setOutOrderId(outOrder.getId());
                        bean.setOutCaseId("");
                        bean.setSkuName(dataBean.getSkuName());
                        bean.setBarcode(dataBean.getBarcode());
                        bean.setEpc(dataBean.getTagValue());
                        // New UIDs start marked as not uploaded, with quantity 1.
                        bean.setIsUpload("0");
                        if (dataBean.isEnableUniqueCode()) {
                            bean.setEnableUniqueCode("1");
                        } else {
                            bean.setEnableUniqueCode("0");
                        }
                        bean.setQty(1);
                        bean.setOperQty(1);
                        outOrderUidList.add(bean);
                        // Also added to outOrderUids so a repeat of this EPC is caught as a
                        // duplicate.
                        outOrderUids.add(bean);
                        resultCode=1;break;
                    }else{
                        resultCode=3;break;
                    }
                }
            }
        }
        return resultCode;
    }

    private void epcClassify(CheckSkuTagResponse.DataBean dataBean, int resultCode) {
        // Each code builds a row with barcode, epc and status keys, and code 0 leaves the barcode
        // empty; only code 1 counts toward size and success, and every other code adds to
        // errorNum.
        Map<String, String> map = null;
        switch (resultCode) {
            case 0:
                map = new HashMap<>();
                map.put("barcode", "");
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_1));
                errorNum++;
                break;
            case 1:
                map = new HashMap<>();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_2));
                size++;
                success++;
                break;
            case 2:
                map = new HashMap<>();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_3));
                errorNum++;
                break;
            case 3:
                map = new HashMap<>();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_4));
                errorNum++;
                break;
            case 4:
                map = new HashMap<>();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_5));
                errorNum++;
                break;
        }
        // Every classified tag, accepted or not, goes into allMap, which the error-result view
        // shows.
        allMap.add(map);
    }
    private void onBack() {
        // Leaving is blocked while scanning, so the reader has to be stopped and the tags saved
        // first.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            // The mode set to 1 in initScanPresenter goes back to 0 before leaving.
            scanPresenter.setMode(0);
            getActivity().onBackPressed();
            // The review screen reloads its data after the back press, which is skipped when there
            // is no review screen reference.
            if (mOutBoundReviewDetailsFragment != null) {
                mOutBoundReviewDetailsFragment.initData();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // F9, SYSRQ and F8 act as scan triggers; only the first event of a press toggles scanning,
        // and repeat events fall through to the base handler.
        if (keyCode == KeyEvent.KEYCODE_F9 || keyCode == KeyEvent.KEYCODE_SYSRQ || keyCode == KeyEvent.KEYCODE_F8) {
            if (event.getRepeatCount() == 0) {
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first back event is handled here, and held-key repeats go to super.
            if (event.getRepeatCount() == 0) {
                onBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.out_bound_case_rfid_back, R.id.iv_close_open, R.id.btn_scan_result, R.id.btn_error_result})
    public void onClick(View view) {
        // A click that arrives too soon after the previous one is dropped.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.out_bound_case_rfid_back:
                onBack();
                break;
            case R.id.iv_close_open:
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.btn_scan_result:
                // The success view gets the order; the error-result view gets allMap, which holds
                // every classified tag, not only failures.
                add(getActivity(), new OutBoundCaseRFIDSuccessFragment(outOrder), true);
                break;
            case R.id.btn_error_result:
                add(getActivity(), new OutBoundCaseRFIDDetailsFragment(allMap), true);
                break;
        }
    }

}
