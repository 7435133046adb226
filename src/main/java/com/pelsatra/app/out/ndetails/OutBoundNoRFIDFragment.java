/*
 * Reads RFID tags for one outbound case, checks them with the server, and records the matching
 * ones against the order and the case. A constructor supplies the order, the case and the parent
 * fragment. The views, a spinner-speed timer and the scan presenter are set up in onCreateView. A
 * scan key or the open button toggles reading through readOrClose. Stopping sends the collected
 * tags through saveData, saveDatas and screenData in batches. screenData classifies each tag with
 * saveSuccessEpc and epcClassify, persists the results and finally refreshes the counters. Much
 * mutable state is shared by these steps: tags, allMap, outOrderUids, outOrderLines and the
 * size/success/errorNum counters.
 */
package com.pelsatra.app.out.ndetails;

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
import com.pelsatra.app.out.details.OutBoundCaseRFIDDetailsFragment;
import com.pelsatra.app.out.details.OutBoundCaseRFIDSuccessFragment;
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
 * The order, case and parent fragment come in through a non-default constructor, so the Android
 * lint check for a no-argument fragment constructor is suppressed.
 */
@SuppressLint("ValidFragment")
public class OutBoundNoRFIDFragment extends BaseFragment {

    @BindView(R.id.out_bound_case_rfid_title)
    TextView outBoundCaseRfidTitle;
    @BindView(R.id.scan_state)
    TextView scanState;
    @BindView(R.id.iv_close_open)
    ImageView ivCloseOpen;
    @BindView(R.id.scan_order)
    TextView scanOrder;
    @BindView(R.id.scan_order_code)
    TextView scanOrderCode;
    @BindView(R.id.order_sum)
    TextView orderSum;
    @BindView(R.id.sum_num)
    TextView sumNum;
    @BindView(R.id.scan_rotate)
    ImageView scanRotate;
    @BindView(R.id.tv_scan_operate_sum)
    TextView tvScanOperateSum;
    @BindView(R.id.tv_scan_error_sum)
    TextView tvScanErrorSum;
    /**
     * Created in initTask and cancelled in onDestroyView.
     */
    private Timer mTimer;
    private OutBoundNoRFIDFragment instance = null;
    private ScanPresenter scanPresenter;
    /**
     * One entry per classified tag, each with barcode, epc and status keys; the error-details
     * screen receives the whole list.
     */
    private List<Map> allMap = new ArrayList<>();
    /**
     * Already-saved tag records for this case, loaded in refresh and extended in saveSuccessEpc;
     * they are used to detect tags that were already scanned.
     */
    private List<OutOrderUid> outOrderUids;
    private List<OutOrderLine> outOrderLines;
    /**
     * Number of tags saved successfully in the current batch; screenData resets it and adds it to
     * the order and case quantities.
     */
    private int size = 0;
    private int success = 0;
    /**
     * Distinct EPCs read since reading started; this is what saveData sends to the server.
     */
    private List<String> tags = new ArrayList<>();
    private Animation anim;
    /**
     * Read callbacks since the last timer tick, used to choose the spinner speed.
     */
    private int readCount;
    int errorNum = 0;
    int sumNumber = 0;
    /**
     * Count of tags recorded for this case: set from the stored EPCs in refresh and increased by
     * each batch's size.
     */
    int rfidNum = 0;
    private boolean scanFlag = false;
    /**
     * Set in saveData when more than 1000 tags are pending, so screenData knows to start another
     * batch.
     */
    private boolean hasMoreTags = false;
    private OutOrder outOrder;
    private OutCase outCase;
    private OutCaseNoDetailsBaseFragment mOutOrderOrCaseNoDetailsFragment;

    public OutBoundNoRFIDFragment(OutOrder outOrder, OutCase outCase, OutCaseNoDetailsBaseFragment outOrderOrCaseNoDetailsFragment) {
        this.outOrder = outOrder;
        this.outCase = outCase;
        this.mOutOrderOrCaseNoDetailsFragment=outOrderOrCaseNoDetailsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once per fragment; saveSuccessEpc later increments these lines in memory or
        // appends new ones, so later tags see earlier changes.
        outOrderLines = OutBoundActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_case_rfid_layout, container, false);
        // Binding must come first, because refresh (called from initScanPresenter) writes to the
        // bound text views.
        ButterKnife.bind(this, view);
        instance = this;
        // The animation is created before initTask, because the timer's first run has no delay and
        // at once calls setAnimDuration on anim.
        initData();
        initTask();
        initView();
        initScanPresenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the periodic task from touching the animation after the view is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroyView();
    }


    private void initData() {
        readCount = 0;
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(true);
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
    }

    /**
     * Runs every 500 ms. readCount counts read callbacks since the last tick, and setAnimDuration
     * sets it back to 0. More than 10 reads in a tick gives a 1000 ms rotation, fewer gives
     * 5000 ms. For example, 12 reads in one tick speeds the spinner up, and 3 reads in the next
     * tick slows it down again.
     */
    private void initTask() {
        mTimer = new Timer();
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
        long currentDuration = anim.getDuration();
        if (currentDuration != time) {
            anim.setDuration(time);
            anim.reset();
        }
        readCount = 0;
    }

    private void initView() {
        scanOrder.setText("单号:");
        scanOrderCode.setText(outOrder.getOrderName());
    }

    private void initScanPresenter() {
        // refresh loads the stored EPCs for this case and resets the counters; the list is handed
        // to the presenter before the listeners are set.
        List<String> listEpc = refresh();
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(listEpc);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.deliveryPower);
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                // Feeds the spinner-speed timer, which resets it every 500 ms.
                readCount++;
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(sumNum.getWindowToken(), 0);
                // The reader can report the same EPC many times; only its first sighting is added,
                // plays a sound and raises the on-screen count.
                if (!tags.contains(epc)) {
                    tags.add(epc);
                    PlaySoundPoolUtils.play(1);
                    sumNum.setText(String.valueOf(tags.size()));
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // The hardware scan key toggles reading only for a logged-in user; otherwise the
                // login screen is opened.
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
            }
        });
    }

    private List<String> refresh() {
        List<String> listEpc = new ArrayList<>();
        outOrderUids = OutBoundActivity.outBoundBusiness.findOutOrderUidsByOutCaseIdAndEpcNoNull(outCase.getId());
        for (OutOrderUid uid : outOrderUids) {
            // Null or empty EPCs are skipped, so rfidNum counts only real tags; for example, 4
            // records with one empty EPC give 3.
            if (uid.getEpc() != null && !uid.getEpc().isEmpty()) {
                listEpc.add(uid.getEpc());
            }
        }
        rfidNum = listEpc.size();
        orderSum.setText(String.valueOf(rfidNum));
        // The operate and error labels both use the default_text_success_num prefix and restart at
        // 0.
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + "0");
        tvScanErrorSum.setText(getString(R.string.default_text_success_num) + "0");
        sumNum.setText("0");
        return listEpc;
    }

    private void updateData() {
        orderSum.setText(String.valueOf(rfidNum));
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + success);
        tvScanErrorSum.setText(getString(R.string.default_text_success_num) + errorNum);
        sumNum.setText("0");
        // Clearing tags after a save means the next reading session starts with an empty set.
        tags.clear();
    }

    public void readOrClose() {
        // Each call flips between reading and stopped. The scan key, the open button and onKeyDown
        // all share this toggle.
        scanFlag = !scanFlag;
        if (scanFlag) {
            tvScanOperateSum.setText(getString(R.string.default_text_success_num) + "0");
            tvScanErrorSum.setText(getString(R.string.default_text_success_num) + "0");
            sumNum.setText("0");
            // Starting a session clears the read tags, the classification list and the batch and
            // error counters, so the error count and the abnormal flag describe only this session.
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
            // The reader is stopped before saving, so tags is not changed by read callbacks while
            // its batches are sent.
            scanPresenter.stopReadRfid();
            saveData();
        }
    }

    private void saveData() {
        // Tags are sent in batches of at most 1000. With 2500 tags, the batches are 1000, then
        // 1000, then 500. hasMoreTags tells screenData whether to call back here for the next
        // batch.
        if (tags.size() > 0) {
            startProgressDialog(getString(R.string.default_load_save_data));
            if (tags.size() > 1000) {
                saveDatas(tags.subList(0, 1000));
                hasMoreTags = true;
            } else {
                saveDatas(tags);
                hasMoreTags = false;
            }
        }
    }

    private void saveDatas(final List<String> epcs) {
        // Sends one batch of EPCs to the server's SKU-tag check. Success always continues in
        // screenData; an error shows the returned error text and closes the progress dialog.
        BaseAppActivity.requestManager.checkSkuTag(epcs, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                CheckSkuTagResponse checkSkuTagResponse = (CheckSkuTagResponse) response;
                List<CheckSkuTagResponse.DataBean> dataList = new ArrayList<>();
                // A null response or empty data leaves dataList empty, so screenData then reports
                // every EPC in the batch as not found.
                if (checkSkuTagResponse != null && checkSkuTagResponse.getData() != null && checkSkuTagResponse.getData().size() > 0) {
                    // Unless the shop may handle other brands, beans whose brand code differs from
                    // the login product code are dropped. Their EPCs stay in epcs and are then
                    // reported as not found.
                    if (!LoginHelper.getShopCanOperateDiffBrandProduct(getActivity())) {
                        for (CheckSkuTagResponse.DataBean bean : checkSkuTagResponse.getData()) {
                            if (BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()), bean.getBrandCode())) {
                                dataList.add(bean);
                            }
                        }
                    } else {
                        dataList.addAll(checkSkuTagResponse.getData());
                    }
                }
                screenData(dataList, epcs);
            }

            @Override
            public <T> void onRequestError(T error) {
                CheckSkuTagResponse checkSkuTagResponse = (CheckSkuTagResponse) error;
                alertDialogError(checkSkuTagResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 筛选服务器返回的EPC,将服务器返回的数据，和当前输入的RFID数不据进行筛选
     *
     * @param response
     * @param epcs
     */
    private void screenData(List<CheckSkuTagResponse.DataBean> response, List<String> epcs) {
        // size counts only this batch's successes, which is why it is reset before the loop.
        size = 0;
        int status;
        final List<OutOrderUid> outOrderUidList = new ArrayList<>();
        final List<OutOrderLine> updateOutOrderLines = new ArrayList<>();
        final List<OutOrderLine> saveOutOrderLines = new ArrayList<>();
        for (CheckSkuTagResponse.DataBean bean : response) {
            // Each EPC the server answered for is removed from epcs, so after the loop epcs holds
            // only unanswered tags. epcs is tags itself, or a subList view of it, so this also
            // removes the EPC from tags.
            if (epcs.contains(bean.getTagValue())) {
                epcs.remove(bean.getTagValue());
            }
            // An empty barcode keeps status 0, meaning no product was found for the tag.
            status = 0;
            if (bean.getBarcode() != null && !bean.getBarcode().isEmpty()) {
                //有商品信息EPC 数据
                if (!bean.isInWarehouse()) {
                    //该EPC 已经出库
                    if (isTagValue()) {
                        status = 4;
                    } else {
                        status = saveSuccessEpc(outOrderUidList, updateOutOrderLines, saveOutOrderLines, bean, status);
                    }
                } else {
                    //该EPC 未出库
                    status = saveSuccessEpc(outOrderUidList, updateOutOrderLines, saveOutOrderLines, bean, status);
                }
            }
            epcClassify(bean, status);
        }
        //未查询到对应商品信息的EPC
        for (String epc : epcs) {
            Map<String, String> remap = new HashMap<>();
            remap.put("barcode", "");
            remap.put("epc", epc);
            remap.put("status", getString(R.string.default_label_status_tv_1));
            errorNum++;
            allMap.add(remap);
        }
        // When mixed mode is not allowed, the order's scan type is set to "1".
        if (!LoginHelper.getHandsetOutboundAllowMixedMode(getActivity()))
            outOrder.setScanOrderType("1");
        // The order and the case both grow by this batch's successes. For example, 5 tags with 3
        // saved add 3 to each quantity and operated quantity.
        outOrder.setOperQty(outOrder.getOperQty() + size);
        outOrder.setQty(outOrder.getQty() + size);
        outOrder.setStatus(getString(R.string.default_order_status_processing));
        outOrder.markUpdated();
        outCase.setOperQty(outCase.getOperQty() + size);
        outCase.setQty(outCase.getQty() + size);
        outCase.setStatus(getString(R.string.default_order_status_processing));
        outCase.markUpdated();
        // errorNum adds up over all batches of a session, so one failed tag in an earlier batch
        // keeps the order marked abnormal.
        if (errorNum > 0) {
            outOrder.setAbnormal(1);
        } else {
            outOrder.setAbnormal(0);
        }
        // The database writes run at once on this thread, in one transaction. The in-memory lists
        // and counters have already been updated.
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
        // Keeps the on-screen tag total in step with the saved records.
        rfidNum += size;
        if (hasMoreTags) {
            // The unanswered EPCs are copied and removed from tags; the answered ones already left
            // through the subList view. For example, 2500 tags with 990 known and 10 unknown in
            // the first batch leave 1500 for the next call.
            List<String> epList = new ArrayList<String>();
            epList.addAll(epcs);
            tags.removeAll(epList);
            saveData();
        } else {
            // The final order update depends on the user class: VIP users get the _s variant of
            // the order update.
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
            // The counters are refreshed after a fixed 500 ms delay, and then the progress dialog
            // closes. The writes above have already finished.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateData();
                    stopProgressDialog(null);
                }
            }, 500);
        }
    }

    private int saveSuccessEpc(List<OutOrderUid> outOrderUidList, List<OutOrderLine> updateOutOrderLines, List<OutOrderLine> saveOutOrderLines, CheckSkuTagResponse.DataBean bean, int status) {
        // Checked before the duplicate search, which can set status 2 in its place.
        if (bean.isAllowUnbind()) {
            //允许拆包出库
            status = 3;//拆包
        }
        boolean isScanned = false;
        // outOrderUids holds the case's stored tags plus those added earlier this session, so an
        // EPC seen in an earlier batch is reported as status 2.
        for (OutOrderUid uid : outOrderUids) {
            if (uid.getEpc() != null && uid.getEpc().equals(bean.getTagValue())) {
                isScanned = true;
                status = 2;//重复扫描
                break;
            }
        }
        if (!isScanned) {
            boolean isOrderLine = false;
            // The first order line with the same barcode gets one more operated unit and is queued
            // for update.
            for (OutOrderLine line : outOrderLines) {
                if (bean.getBarcode().equals(line.getBarcode())) {
                    line.setOperQty(line.getOperQty() + 1);
                    line.markUpdated();
                    updateOutOrderLines.add(line);
                    isOrderLine = true;
                    break;
                }
            }
            // With no matching line, a new line with quantity 1 is created and queued for saving.
            // It is also added to outOrderLines, so a later tag with the same barcode increments
            // it instead of creating another.
            if (!isOrderLine) {
                OutOrderLine outOrderLine = new OutOrderLine();
                outOrderLine.setOutOrderId(outOrder.getId());
                outOrderLine.setOutCaseId(outCase.getId());
                outOrderLine.setSkuName(bean.getSkuName());
                outOrderLine.setBarcode(bean.getBarcode());
                if (bean.isEnableUniqueCode()) {
                    outOrderLine.setEnableUniqueCode("1");
                } else {
                    outOrderLine.setEnableUniqueCode("0");
                }
                outOrderLine.setOperQty(1);
                outOrderLine.setQty(1);
                saveOutOrderLines.add(outOrderLine);
                outOrderLines.add(outOrderLine);
            }
            OutOrderUid outOrderUid = new OutOrderUid();
            outOrderUid.setOutOrderId(outOrder.getId());
            outOrderUid.setOutCaseId(outCase.getId());
            outOrderUid.setSkuName(bean.getSkuName());
            outOrderUid.setBarcode(bean.getBarcode());
            outOrderUid.setEpc(bean.getTagValue());
            // New tag records start with upload flag "0".
            outOrderUid.setIsUpload("0");
            if (bean.isEnableUniqueCode()) {
                outOrderUid.setEnableUniqueCode("1");
            } else {
                outOrderUid.setEnableUniqueCode("0");
            }
            outOrderUid.setQty(1);
            outOrderUid.setOperQty(1);
            outOrderUidList.add(outOrderUid);
            // Adding the record to outOrderUids as well means a repeat of this EPC later in the
            // session is caught as a duplicate.
            outOrderUids.add(outOrderUid);
            //保存成功
            status = 1;
        }
        return status;
    }

    /**
     * 0，EPC 在后台找不到对应的产品数据
     * 1，保存成功
     * 2，该EPC 已经扫描过
     * 3，拆包
     * 4，该EPC 对应的商品已经出库
     *
     * @param bean   返回的服务器数据
     * @param status 标记 状态
     */
    private void epcClassify(CheckSkuTagResponse.DataBean bean, int status) {
        Map<String, String> map = null;
        // Only status 1 raises size and success; every other handled status raises errorNum. Each
        // call adds one entry to allMap.
        switch (status) {
            case 0:
                map = new HashMap<>();
                map.put("barcode", "");
                map.put("epc", bean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_1));
                errorNum++;
                break;
            case 1:
                map = new HashMap<>();
                map.put("barcode", bean.getBarcode());
                map.put("epc", bean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_2));
                size++;
                success++;
                break;
            case 2:
                map = new HashMap<>();
                map.put("barcode", bean.getBarcode());
                map.put("epc", bean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_3));
                errorNum++;
                break;
            case 3:
                map = new HashMap<>();
                map.put("barcode", bean.getBarcode());
                map.put("epc", bean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_4));
                errorNum++;
                break;
            case 4:
                map = new HashMap<>();
                map.put("barcode", bean.getBarcode());
                map.put("epc", bean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_5));
                errorNum++;
                break;
        }
        allMap.add(map);
    }

    @OnClick({R.id.out_bound_case_rfid_back, R.id.iv_close_open, R.id.btn_scan_result, R.id.btn_error_result})
    public void onClick(View view) {
        // Taps that come too quickly after the previous one are ignored.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.out_bound_case_rfid_back:
                // Leaving is refused while reading, so reading must be stopped first, which also
                // saves the tags.
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                } else {
                    getActivity().onBackPressed();
                    // The scan listener is removed and the parent fragment reloads its data, so it
                    // shows the quantities saved here.
                    scanPresenter.removeListener();
                    mOutOrderOrCaseNoDetailsFragment.initData();
                }
                break;
            case R.id.iv_close_open:
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.btn_scan_result:
                // The success screen receives only the case. The error screen receives allMap,
                // which includes successful entries as well.
                add(getActivity(), new OutBoundCaseRFIDSuccessFragment(outCase), true);
                break;
            case R.id.btn_error_result:
                add(getActivity(), new OutBoundCaseRFIDDetailsFragment(allMap), true);
                break;
        }
    }

    public boolean isTagValue() {
        // The warehouse category selects which setting decides whether out-of-warehouse tags are
        // rejected. For WAREHOUSE or SHOP, a value of "true" or "TRUE" returns true; any other
        // category returns false.
        if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("WAREHOUSE")) {
            return LoginHelper.getOutboundSaveTagValue(getActivity()).equals("true") || LoginHelper.getOutboundSaveTagValue(getActivity()).equals("TRUE");
        } else if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("SHOP"))
            return LoginHelper.getOutboundSaveTagValueShop(getActivity()).equals("true") || LoginHelper.getOutboundSaveTagValueShop(getActivity()).equals("TRUE");
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key event accepted by Config.setKeyCodeDown toggles reading like the scan key and is
        // consumed.
        if (Config.setKeyCodeDown(event)) {
            if (Config.getCurrentUser() != null) {
                readOrClose();
            } else {
                LoginActivity.launchMe(getActivity());
            }
            return true;
        }
        // Only the first back event counts (repeat count 0). A held key does not trigger leaving
        // more than once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (scanFlag) {
                showToast(getString(R.string.default_please_read_close));
            } else {
                getActivity().onBackPressed();
                scanPresenter.removeListener();
                //初始化RFID读取Fragment 业务数据
                mOutOrderOrCaseNoDetailsFragment.outOrder = this.outOrder;    //当前单据
                mOutOrderOrCaseNoDetailsFragment.outCase = this.outCase;   //当前盒子
                mOutOrderOrCaseNoDetailsFragment.initData();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
