/*
 * Runs an RFID receiving session for one inbound order. While a session is on, distinct tag EPCs
 * collect in tags. Stopping the session sends them to checkSkuTag in batches of at most 1000.
 * screenData then sorts each answer against the order's lines, stores accepted UIDs and raised
 * quantities through inBoundBusiness, and adds one row per tag to allMap. tags, falg and the
 * counters are shared across the asynchronous request callbacks. The start icon, the scanner's
 * trigger key and the key listener handed to ScanPresenter all toggle a session through
 * readOrClose.
 */
package com.pelsatra.app.inbound.zhihe.order;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.inbound.order.InBoundOrderDetailsFragment;
import com.pelsatra.app.inbound.order.InBoundOrderEpcDetailsFragment;
import com.pelsatra.app.inbound.order.InBoundOrderEpcSuccessFragment;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.utils.OnScanKeyDownListeren;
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

@SuppressLint("ValidFragment")
public class InBoundOrderZhiHeEpcMIXFragment extends BaseFragment {
    @BindView(R.id.out_bound_case_rfid_title)
    TextView outBoundCaseRfidTitle;
    @BindView(R.id.iv_close_open)
    ImageView ivCloseOpen;
    @BindView(R.id.scan_state)
    TextView scanState;
    @BindView(R.id.scan_order)
    TextView scanOrder;
    @BindView(R.id.scan_order_code)
    TextView scanOrderCode;
    @BindView(R.id.order_sum)
    TextView orderSum;
    @BindView(R.id.scan_rotate)
    ImageView scanRotate;
    @BindView(R.id.sum_num)
    TextView sumNum;
    @BindView(R.id.tv_scan_operate_sum)
    TextView tvScanOperateSum;
    @BindView(R.id.tv_scan_error_sum)
    TextView tvScanErrorSum;
    @BindView(R.id.btn_scan_result)
    TextView btnScanResult;
    @BindView(R.id.in_bound_order_rfid_scan)
    Button inBoundOrderRfidScan;
    /**
     * Background timer that adjusts the scan animation's duration every 500 ms from readCount;
     * onDestroyView cancels it.
     */
    private Timer mTimer;
    private ScanPresenter scanPresenter;
    /**
     * Distinct EPCs read in the current session that still wait to be checked. Batches remove
     * their tags from it, and a failed request leaves the rest in place for the next session.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Errors across every batch of one stop; reset when a session starts and used to set the
     * order's abnormal flag.
     */
    int errorNum = 0;
    int warningNum = 0;
    private boolean scanFlag = false;//扫描状态
    private boolean scanError = false;//判断有扫描失败
    private List<InOrderLine> inOrderLines;
    private List<InOrderUid> inOrderUids;
    private List<InOrderUid> allInOrderUids;
    /**
     * Result rows with keys barcode, showBarcode, epc and status, one per checked tag, shown by
     * the error details screen.
     */
    public List<Map> allMap = new ArrayList<>();
    /**
     * Tags accepted in the batch being screened; added to the order's operQty once the batch is
     * sorted.
     */
    private int size = 0;
    public int success = 0;
    /**
     * EPCs captured when the presenter was set up, so updataData can give the presenter the same
     * list again after a save.
     */
    List<String> oldEpcs = new ArrayList<>();

    private InBoundOrderZhiHeEpcMIXFragment instance;
    private Animation anim;
    /**
     * Reads seen since the last timer tick, duplicates included.
     */
    private int readCount;

    private InBoundOrderDetailsFragment mInBoundOrderDetailsFragment;
    private InOrder inOrder;

    /**
     * True while more tags remain after the batch in flight, so screenData chains the next batch
     * instead of finishing.
     */
    private boolean falg = false;
    private List<InOrderUid> warningUids = new ArrayList<>();

    public InBoundOrderZhiHeEpcMIXFragment(InBoundOrderDetailsFragment mInBoundOrderDetailsFragment, InOrder inOrder) {
        this.mInBoundOrderDetailsFragment = mInBoundOrderDetailsFragment;
        this.inOrder = inOrder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once; saveSuccessEpc raises operQty on these same objects, so later batches see
        // the counts raised by earlier ones.
        inOrderLines = InBoundActivity.inBoundBusiness.findInOrderLinesByInOrderId(inOrder.getId());
        inOrderUids = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderId(inOrder.getId(), "0");
        // Every UID already stored for the order, used to detect repeated EPCs; screenData appends
        // each batch's new UIDs.
        allInOrderUids = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderId(inOrder.getId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.in_bound_order_rfid_mix_layout, container, false);
        // Views must be bound before initView and refresh write to them. anim must exist before
        // initTask, because the timer's first tick runs at once on its own thread.
        ButterKnife.bind(this, view);
        instance = InBoundOrderZhiHeEpcMIXFragment.this;
        initData();
        initTask();
        initView();
        initScanPresenter();
        return view;
    }

    private void initData() {
        readCount = 0;

        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        anim.setFillAfter(true);//然后再设置为true，动画效果执行完毕后，View对象保留在动画结束的位置
        anim.setFillBefore(false);//设置控件显示的是初始的状态。
        anim.setFillEnabled(false);//去掉反复叠加

    }

    private void initTask() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Thresholds are per 500 ms window: for example, 15 reads in a window give a 1000
                // ms animation and 3 reads give 5000 ms.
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
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

    private void setAnimDuration(int duration) {
        // Resets only when the duration actually changes, so a steady read rate does not restart
        // the animation on every tick.
        if (anim.getDuration() != duration) {
            anim.setDuration(duration);
            anim.reset();
        }
        // Cleared on every tick, which is what makes readCount a count per window.
        readCount = 0;
    }

    private void initView() {
        btnScanResult.setText(getString(R.string.inbound_order_epc_mixf_error_text_1));
        scanOrderCode.setText(inOrder.getOrderName());
        // Scanning is started from the icon or the trigger key, so this button stays hidden.
        inBoundOrderRfidScan.setVisibility(View.GONE);
    }

    public void initScanPresenter() {
        List<String> epcList = refresh();
        // Keeps a copy of the list for updataData, which re-seeds the presenter with it after each
        // save.
        oldEpcs.addAll(epcList);
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(epcList);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.receivingPower);
        // The first listener toggles the session on a scan key; the second receives each EPC the
        // reader reports.
        scanPresenter.setListenerProtectModel(new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                readOrClose();
            }
        }, new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                // readCount counts every read, duplicates included, to drive the spinner speed; tags
                // keeps only distinct EPCs.
                readCount++;
                if (!tags.contains(epc)) {
                    tags.add(epc);
                    BaseAppActivity.soundUtils.play(1);
                    sumNum.setText(String.valueOf(tags.size()));
                }
            }
        });
    }

    /**
     * 刷新
     */
    private List<String> refresh() {
        List<String> epcList = new ArrayList<>();
        // Collects the EPCs of the order's UIDs that match the operQty value "1" and hands them to
        // the presenter through initMap.
        List<InOrderUid> inOrderUids = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderIdAndOperQty(inOrder.getId(), "1");
        for (InOrderUid epc : inOrderUids) {
            epcList.add(epc.getEpc());
        }
        // Shown as order quantity over quantity received so far.
        orderSum.setText(inOrder.getQty() + "/" + inOrder.getOperQty());
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + Integer.valueOf(success));
        tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + Integer.valueOf(errorNum));
        sumNum.setText("0");
        return epcList;
    }

    /**
     * 开始/停止读取
     */
    public void readOrClose() {
        // Each call flips the state, so the same key or icon both starts and stops a session.
        scanFlag = !scanFlag;
        if (scanFlag) {//点击开始扫描
            //滚动条继续滚动
            tvScanOperateSum.setText(getString(R.string.default_text_success_num) + "0");
            tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + "0");
            // After a failed request the unchecked tags are kept so the next stop sends them again
            // together with the new reads; otherwise the session starts empty.
            if (!scanError) {
                tags.clear();
                sumNum.setText("0");
            } else {
                scanError = false;
            }
            // Counters and result rows cover one session only, so they are reset here and not on
            // stop.
            allMap.clear();
            warningNum = 0;
            warningUids.clear();
            size = 0;
            errorNum = 0;
            success = 0;
            scanRotate.setAnimation(anim);
            scanRotate.setVisibility(View.VISIBLE);
            scanState.setText(getString(R.string.default_read_stop_btn));
            //开始扫描
            scanPresenter.startReadRfid(this);
        } else {//点击停止扫描
            //滚动条停止滚动
            scanRotate.setVisibility(View.INVISIBLE);
            scanRotate.clearAnimation();
            scanState.setText(getString(R.string.default_read_start_btn));
            //停止扫描
            scanPresenter.stopReadRfid();
            // Saving starts only after the reader is stopped, so tags does not grow while batches
            // are being taken from it.
            saveData();
        }
    }

    /**
     * 判断数据条数，然后保存
     */
    private void saveData() {
        // Nothing was read: no progress dialog and no request.
        if (tags.size() == 0) {
            return;
        }
        startProgressDialog(getString(R.string.default_load_save_data));
        // With 2500 tags, the batches sent are 1000, then 1000, then 500; falg is true for the
        // first two and false for the last.
        if (tags.size() > 1000) {
            // subList is a view backed by tags, so EPCs removed from the batch in screenData also
            // leave tags.
            saveDatas(tags.subList(0, 1000));
            falg = true;
        } else {
            saveDatas(tags);
            falg = false;
        }
    }

    /**
     * 实际去保存数据
     */
    private void saveDatas(List<String> device_tags) {
        BaseAppActivity.requestManager.checkSkuTag(device_tags, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                CheckSkuTagResponse response_data = (CheckSkuTagResponse) response;
                // Read before screenData, because screenData may start the next batch through
                // saveData and so change falg. Only the last batch's answer closes the dialog
                // here.
                boolean lastBatch = !falg;
                if (response_data != null && response_data.getData() != null && response_data.getData().size() > 0) {
                    screenData(response_data.getData(), device_tags);
                } else {
                    // An empty or missing answer still runs screenData, so every tag of the batch
                    // is recorded as unmatched.
                    List<CheckSkuTagResponse.DataBean> item = new ArrayList<>();
                    screenData(item, device_tags);
                }
                if (lastBatch) {
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                // Makes the next session start keep the tags not yet checked instead of clearing
                // them.
                scanError = true;
                CheckSkuTagResponse response_data = (CheckSkuTagResponse) response;
                alertDialogError(response_data.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 对校验返回的标签数据进行筛选，筛选出符合的条件
     */
    private void screenData(List<CheckSkuTagResponse.DataBean> beans, List<String> device_tags) {
        List<InOrderUid> inOrderUidList = new ArrayList<>();
        List<InOrderLine> inOrderLineList = new ArrayList<>();
        // Resets the count for this batch only; errorNum and success keep adding up across
        // batches.
        size = 0;
        //对比成功的标签
        int matching_code = 0;
        for (CheckSkuTagResponse.DataBean bean : beans) {
            // What stays in device_tags after this loop are the tags the server returned nothing
            // for.
            if (device_tags.contains(bean.getTagValue())) {
                device_tags.remove(bean.getTagValue());
            }

            matching_code = 0;
            // A bean without a barcode keeps code 0. One with a barcode starts at 3, so it ends as
            // invalid unless a rule below changes it.
            if (bean.getBarcode() != null && !bean.getBarcode().isEmpty()) {
                matching_code = 3;
                // When the inbound save-tag setting is "true" in either case, every barcoded tag
                // is marked 4 and none is stored against the order.
                if (LoginHelper.getInboundSaveTagValue(getActivity()).equals("true") ||
                        LoginHelper.getInboundSaveTagValue(getActivity()).equals("TRUE")) {
                    matching_code = 4;
                } else {
                    matching_code = saveSuccessEpc(inOrderUidList, inOrderLineList, bean, matching_code);
                }
            }
            epcClassify(bean, matching_code);
        }

        // Each tag the server did not answer becomes a row with the same status as code 0 and
        // counts as an error.
        for (String t : device_tags) {
            Map item = new HashMap();
            item.put("barcode", "");
            item.put("showBarcode", "null");
            item.put("epc", t);
            item.put("status", getString(R.string.default_label_status_tv_1));
            errorNum++;
            allMap.add(item);
        }

        // Only accepted tags (code 1) raise the order's received quantity.
        inOrder.setOperQty(inOrder.getOperQty() + size);
        inOrder.setLoadState("0");
        inOrder.markUpdated();
        // Because errorNum adds up over the whole stop, one error in an earlier batch keeps later
        // batches marked abnormal too.
        if (errorNum > 0) {
            inOrder.setAbnormal(1);
        } else {
            inOrder.setAbnormal(0);
        }
        // The database writes run at once in one transaction, before the UI continues. updataData
        // reads the totals again after a fixed 500 ms delay.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                //保存验货数量
                InBoundActivity.inBoundBusiness.updateInOrderLines(inOrderLineList);
                InBoundActivity.inBoundBusiness.saveInOrderUids(inOrderUidList);
                //保存验货数量
                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
            }
        });
        // Added only now, so duplicate checks in the next batch see this batch's EPCs.
        allInOrderUids.addAll(inOrderUidList);
        // The leftover tags are copied first because device_tags is a view of tags, and removeAll
        // on tags would invalidate it. The matched tags already left tags through the view, so the
        // whole batch is gone before the next one is sent.
        if (falg) {
            List<String> item = new ArrayList<>();
            item.addAll(device_tags);
            tags.removeAll(item);
            saveData();
        } else {
            // Runs once, after the final batch.
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness.updateInOrderByOrderId_s(inOrder.getId(), null);
                }
            });
            // After the delay the totals and counters are redrawn, and the presenter's map is
            // reset.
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
     * 保存所有标签中符合入库数据的
     */
    private int saveSuccessEpc(List<InOrderUid> inOrderUids, List<InOrderLine> inOrderLines, CheckSkuTagResponse.DataBean bean, int matching_code) {
        // Both branches still lead to 3 unless a matching line accepts the tag.
        if (bean.isAllowUnbind()) {
            matching_code = 3;
        }

        list:
        {
            // Only the first line whose barcode matches decides the result. If no line matches,
            // the code passed in is returned unchanged.
            for (InOrderLine tInOrderLine : this.inOrderLines) {
                if (tInOrderLine.getBarcode().equals(bean.getBarcode())) {
                    // In control mode a line with unique codes off (EnableUniqueCode not "1")
                    // rejects the tag with the code passed in. The branch below is otherwise the
                    // same, but has no such gate.
                    if (LoginHelper.getInboundControlMode(getActivity())) {
                        if (!tInOrderLine.getEnableUniqueCode().equals("1")) {
                            break list;
                        }
                        boolean epc_flag = false;
                        // The check is made against every UID stored for the order, not just the
                        // unscanned ones, so an EPC already saved in an earlier session is
                        // reported as a duplicate. UIDs added during this batch join
                        // allInOrderUids only after the batch, so a repeated EPC inside one batch
                        // is not caught here.
                        for (InOrderUid tInOrderUid : allInOrderUids) {
                            if (tInOrderUid.getEpc().equals(bean.getTagValue())) {
                                matching_code = 2;
                                epc_flag = true;
                                break;
                            }
                        }

                        if (epc_flag) {
                            break list;
                        }

                        // Accepts while the line still has room: qty 5 with operQty 4 gives 5 >=
                        // 5, so the tag is accepted and operQty becomes 5. The next tag for that
                        // line gives 5 >= 6, which fails.
                        if (tInOrderLine.getQty() >= tInOrderLine.getOperQty() + 1) {
                            matching_code = 1;
                            //标签和数据正常
                            addInOrderUid(inOrderUids, inOrderLines, bean, tInOrderLine);
                            break list;
                        } else {
                            // An order allowing overcharge (value "1") accepts tags past the line
                            // quantity; otherwise the tag is invalid.
                            if (inOrder.getIsOvercharge().equals("1")) {
                                matching_code = 1;
                                addInOrderUid(inOrderUids, inOrderLines, bean, tInOrderLine);
                                break list;
                            }
                            matching_code = 3;
                            break list;
                        }
                    } else {
                        boolean epc_flag = false;
                        for (InOrderUid tInOrderUid : allInOrderUids) {
                            if (tInOrderUid.getEpc().equals(bean.getTagValue())) {
                                matching_code = 2;
                                epc_flag = true;
                                break;
                            }
                        }
                        if (epc_flag) {
                            break list;
                        }
                        if (tInOrderLine.getQty() >= tInOrderLine.getOperQty() + 1) {
                            matching_code = 1;
                            addInOrderUid(inOrderUids, inOrderLines, bean, tInOrderLine);
                            break list;
                        } else {
                            if (inOrder.getIsOvercharge().equals("1")) {
                                matching_code = 1;
                                addInOrderUid(inOrderUids, inOrderLines, bean, tInOrderLine);
                                break list;
                            }
                            matching_code = 3;
                            break list;
                        }
                    }
                }
            }
        }
        return matching_code;
    }

    private void addInOrderUid(List<InOrderUid> inOrderUids, List<InOrderLine> inOrderLines, CheckSkuTagResponse.DataBean
            bean, InOrderLine tInOrderLine) {
        // Raised on the in-memory line so the next tag for this line in the same batch sees the
        // new count.
        tInOrderLine.setOperQty(tInOrderLine.getOperQty() + 1);
        tInOrderLine.markUpdated();
        // The line is added once per accepted tag, so the same line object can appear several
        // times in the update list.
        inOrderLines.add(tInOrderLine);

        InOrderUid inOrderUid = new InOrderUid();
        inOrderUid.setInOrderId(inOrder.getId());
        inOrderUid.setSkuName(bean.getSkuName());
        inOrderUid.setSkuId(bean.getSkuId());
        inOrderUid.setInCaseId(tInOrderLine.getInCaseId());
        inOrderUid.setBarcode(bean.getBarcode());
        // Same display text as the result row built in epcClassify for this tag.
        inOrderUid.setShowBarcode(Config.showBarcodeInfo(bean.getBarcode(), bean.getSkuSourceCode(), bean.getProductCode(), bean.getProductName(), bean.getProductColorCode(), bean.getProductColorName(), bean.getProductSizeCode(), bean.getProductSizeName()));
        inOrderUid.setEpc(bean.getTagValue());
        inOrderUid.setIsUpload("0");
        inOrderUid.setIsError("0");
        if (bean.isEnableUniqueCode()) {
            inOrderUid.setEnableUniqueCode("1");
        } else {
            inOrderUid.setEnableUniqueCode("0");
        }
        inOrderUid.setQty(1);
        inOrderUid.setOperQty(1);
        inOrderUids.add(inOrderUid);
    }

    /**
     * Reads the order's totals again, which screenData raised, and redraws the counters. sumNum
     * returns to 0 because the read tags have been processed.
     */
    private void updataData() {
        orderSum.setText(inOrder.getQty() + "/" + inOrder.getOperQty());
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + Integer.valueOf(success));
        tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + Integer.valueOf(errorNum));
        sumNum.setText("0");
        // Gives the presenter the start-up EPC list again, clearing whatever it gathered during
        // the session.
        scanPresenter.initData();
        scanPresenter.initMap(oldEpcs);
    }

    /**
     * 入库标签类别判断
     */
    private void epcClassify(CheckSkuTagResponse.DataBean bean, int matching_code) {
        Map item = null;
        // Codes: 0 no barcode, 1 accepted, 2 already stored for the order, 3 no room or no usable
        // line, 4 rejected by the save-tag setting. Only code 1 counts as success; every other
        // code counts as an error.
        switch (matching_code) {
            case 0:
                //补录标签
                item = new HashMap();
                item.put("barcode", "");
                item.put("showBarcode", "null");
                item.put("epc", bean.getTagValue());
                item.put("status", getString(R.string.default_label_status_tv_1));
                errorNum++;
                break;
            case 1:
                //标签正常
                item = new HashMap();
                item.put("barcode", bean.getBarcode());
                item.put("showBarcode", Config.showBarcodeInfo(bean.getBarcode(), bean.getSkuSourceCode(),
                        bean.getProductCode(), bean.getProductName(),
                        bean.getProductColorCode(), bean.getProductColorName(),
                        bean.getProductSizeCode(), bean.getProductSizeName()));
                item.put("epc", bean.getTagValue());
                item.put("status", getString(R.string.default_label_status_tv_2));
                // size feeds the order quantity of this batch; success is the total shown for the
                // whole session.
                size++;
                success++;
                break;
            case 2:
                //重复标签
                item = new HashMap();
                item.put("barcode", bean.getBarcode());
                item.put("showBarcode", Config.showBarcodeInfo(bean.getBarcode(), bean.getSkuSourceCode(),
                        bean.getProductCode(), bean.getProductName(),
                        bean.getProductColorCode(), bean.getProductColorName(),
                        bean.getProductSizeCode(), bean.getProductSizeName()));
                item.put("epc", bean.getTagValue());
                item.put("status", getString(R.string.default_label_status_tv_3));
                errorNum++;
                break;
            case 3:
                //标签无效
                item = new HashMap();
                item.put("barcode", bean.getBarcode());
                item.put("showBarcode", Config.showBarcodeInfo(bean.getBarcode(), bean.getSkuSourceCode(),
                        bean.getProductCode(), bean.getProductName(),
                        bean.getProductColorCode(), bean.getProductColorName(),
                        bean.getProductSizeCode(), bean.getProductSizeName()));
                item.put("epc", bean.getTagValue());
                item.put("status", getString(R.string.default_label_status_tv_4));
                errorNum++;
                break;
            case 4:
                //标签错误
                item = new HashMap();
                item.put("barcode", bean.getBarcode());
                item.put("showBarcode", Config.showBarcodeInfo(bean.getBarcode(), bean.getSkuSourceCode(),
                        bean.getProductCode(), bean.getProductName(),
                        bean.getProductColorCode(), bean.getProductColorName(),
                        bean.getProductSizeCode(), bean.getProductSizeName()));
                item.put("epc", bean.getTagValue());
                item.put("status", getString(R.string.default_label_status_tv_5));
                errorNum++;
                break;
        }
        // One row per bean, in server order, followed in screenData by the rows for unanswered
        // tags.
        allMap.add(item);
    }

    @OnClick({R.id.iv_close_open, R.id.out_bound_case_rfid_back, R.id.btn_scan_result, R.id.btn_error_result})
    public void onClick(View view) {
        // Ignores a second tap that follows too quickly, so one tap cannot start and then stop a
        // session.
        if (SecondClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.iv_close_open://开始/停止
                // Without a logged-in user the login screen opens instead of starting a session.
                if (Config.getCurrentUser() == null) {
                    //没登录
                    LoginActivity.launchMe(getActivity());
                    return;
                }
                readOrClose();
                break;
            case R.id.out_bound_case_rfid_back:
                // Leaving is refused while the reader runs, since the session's tags would never
                // be saved.
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                    return;
                }
                getActivity().onBackPressed();
                // Makes the details screen read its data again so it shows the quantities saved
                // here.
                mInBoundOrderDetailsFragment.initData();
                break;
            case R.id.btn_error_result://查看基础错误信息
                // Passes the live allMap, so the details screen lists the rows of the last
                // session.
                add(getActivity(), new InBoundOrderEpcDetailsFragment(allMap), true);
                break;
            case R.id.btn_scan_result:
                add(getActivity(), new InBoundOrderEpcSuccessFragment(inOrder), true);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A scanner trigger key, as recognized by Config.setKeyCodeDown, toggles the session the
        // same way the icon does, login check included.
        if (Config.setKeyCodeDown(event)) {
            if (Config.getCurrentUser() == null) {
                //没登录
                LoginActivity.launchMe(getActivity());
                return true;
            }
            readOrClose();
            return true;
        }
        // Only the first back event is handled, so holding the key does not pop more than one
        // screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (scanFlag) {
                showToast(getString(R.string.default_please_read_close));
                return true;
            }
            getActivity().onBackPressed();
            mInBoundOrderDetailsFragment.initData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
