/*
 * Runs RFID reading for one inbound case: while reading is on, each distinct EPC is collected into
 * tags, and stopping the reader starts the save. The save first converts tags locally to SKU
 * barcodes and classifies those. It then sends the remaining tags to checkSkuTag in batches of at
 * most 1000 and classifies the returned beans the same way. Each tag is matched to a line of the
 * case, recorded as an InOrderUid, counted into order, case and screen totals, and added to allMap
 * for the detail screens. The falg and isSave fields tie the chained steps together.
 */
package com.pelsatra.app.inbound.box;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.Client.ur.UrConvert;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.inbound.order.InBoundOrderEpcDetailsFragment;
import com.pelsatra.app.inbound.order.InBoundOrderStrCodeEpcDetailsFragment;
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
 * 入库预览
 */
@SuppressLint("ValidFragment")
public class InBoundCaseEpcMIXFragment extends BaseFragment {

    @BindView(R.id.scan_order)
    TextView scanOrder;
    @BindView(R.id.sum_num)
    TextView sumNum;
    @BindView(R.id.btn_scan_result)
    TextView btnScanResult;
    @BindView(R.id.out_bound_case_rfid_title)
    TextView outBoundCaseRfidTitle;
    @BindView(R.id.scan_order_code)
    TextView scanOrderCode;
    @BindView(R.id.order_sum)
    TextView orderSum;
    @BindView(R.id.iv_close_open)
    ImageView ivCloseOpen;
    @BindView(R.id.scan_rotate)
    ImageView scanRotate;
    @BindView(R.id.scan_state)
    TextView scanState;
    @BindView(R.id.tv_scan_operate_sum)
    TextView tvScanOperateSum;
    @BindView(R.id.tv_scan_error_sum)
    TextView tvScanErrorSum;


    //rfid

    private List<String> tags = new ArrayList<>();

    /**
     * Counts abnormal tags in the current reading session. readOrClose resets it, and epcClassify
     * and the unbound loop in screenData raise it. Any value above zero marks the case abnormal.
     */
    public int errorNum = 0;// 错误

    int sumNumber = 0;

    /**
     * True while the reader runs; both back paths refuse to leave while it is set.
     */
    private boolean scanFlag = false;
    /**
     * Holds one map per classified tag, with the keys barcode, epc and status. The same list
     * object is handed to the error detail fragments and is cleared when a new read starts.
     */
    public List<Map> allMap = new ArrayList<>();

    private Animation anim;
    /**
     * Counts raw reads, duplicates included, since the last timer tick; setAnimDuration resets it
     * every 500 ms.
     */
    private int readCount;
    private Timer mTimer;

    private ScanPresenter presenter;
    /**
     * Filled by refresh with the EPCs already stored for the case, and grown by addInOrderUid, so
     * a tag seen again in the same session is reported as status 2.
     */
    private List<InOrderUid> orderUidList;

    private InCase inCase;
    private InOrder order_x;
    /**
     * Set to this fragment in onCreateView and passed to InBoundOrderStrCodeEpcDetailsFragment.
     */
    private InBoundCaseEpcMIXFragment context;
    /**
     * Number of tags newly stored (status 1) by the current screen call; reset at the start of
     * each call and added to both order and case operQty.
     */
    private int size = 0;
    /**
     * Total of status-1 tags for the fragment's lifetime; readOrClose only blanks its label, so
     * the next refresh of the totals shows the running sum.
     */
    public int success = 0;
    /**
     * True when another server batch has to follow the current step. It decides whether screenData
     * and screenUrConvertData call checkEpc or finish with the upload-flag clearing and the screen
     * refresh.
     */
    private boolean falg = false;
    private List<InOrderLine> inOrderLineList;
    /**
     * True from the moment reading stops until the local-conversion step has handed off; reads
     * arriving meanwhile are dropped by the listener.
     */
    private boolean isSave = false;
    private InBoundBoxDetailsFragment mInBoundBoxDetailsFragment;

    /**
     * All state comes from these arguments, which is why the class needs the ValidFragment
     * suppression and has no no-argument constructor.
     */
    public InBoundCaseEpcMIXFragment(InBoundBoxDetailsFragment mInBoundBoxDetailsFragment, InCase inCase, InOrder inOrder) {
        this.mInBoundBoxDetailsFragment = mInBoundBoxDetailsFragment;
        this.inCase = inCase;
        this.order_x = inOrder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the case's order lines once; saveSuccessEpc matches tags against this list by
        // barcode and updates its operQty values in place.
        inOrderLineList = InBoundActivity.inBoundBusiness.findInOrderLinesByInCaseId(inCase.getId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_case_rfid_layout, container, false);
        // Views must be bound before initView and refresh, which write to them.
        ButterKnife.bind(this, view);
        context = this;
        initData();
        initTask();
        initView();
        initScanPresenter();
        return view;
    }


    private void initData() {
        readCount = 0;
        // The scan icon rotation; its duration is later switched between 1000 and 5000 ms by the
        // timer.
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);    //动画执行的速度
        anim.setFillAfter(true);//true -->该视图停留在动画的最后一帧
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
    }

    private void initTask() {
        mTimer = new Timer();
        // Starts at once and ticks every 500 ms on the Timer thread until onDestroyView cancels
        // it.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // readCount counts tag reads since the last 500 ms tick. More than 10 reads per tick
                // sets a one-second rotation; otherwise the rotation takes five seconds.
                if (readCount > 10) {
                    //如果快了1000ms 旋转一圈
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
        if (mTimer != null) {
            // Cancelling stops further ticks from touching the animation after the view is gone.
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * The animation is reset only when the duration actually changes, so ticks at an unchanged
     * speed don't restart it. Example: 12 reads in one window set 1000 ms; 3 reads in the next
     * window set 5000 ms; either way readCount restarts at 0.
     */
    private void setAnimDuration(int duration) {
        long millis = anim.getDuration();
        if (millis != duration) {
            anim.setDuration(duration);
            anim.reset();
        }
        readCount = 0;
    }

    private void initView() {
        btnScanResult.setText(getString(R.string.inbound_case_epc_in_result));
        scanOrder.setText(getString(R.string.inbound_case_epc_box));
        scanOrderCode.setText(inCase.getCaseName());
    }


    public void initScanPresenter() {
        // refresh runs first so the presenter's map is seeded with the EPCs already stored for
        // this case.
        List<String> tagsDB = refresh();
        presenter = new ScanPresenter(getActivity());
        presenter.initData();
        presenter.setMode(1);
        presenter.initMap(tagsDB);
        presenter.setReadDataModel(0);
        presenter.setCurrentSetting(ScanPresenter.Setting.receivingPower);
        presenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String data) {
                // Counted before the duplicate check, so the animation follows the raw read rate.
                readCount++;

                // Drops repeated EPCs, and every read while a save is running.
                if (tags.contains(data) || isSave) {
                    return;
                }

                tags.add(data);
                PlaySoundPoolUtils.play(1);

                // The listener can fire off the UI thread, so the counter view is updated on the
                // main handler.
                AndroidUtils.MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sumNum.setText(String.valueOf(tags.size()));
                    }
                });
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int mkeyCode) {
                // The scanner's trigger key toggles reading exactly like the on/off button.
                readOrClose();
            }
        });
    }

    private List<String> refresh() {
        List<String> tags = new ArrayList<>();
        // Loads the stored UIDs for this case; their EPCs become the returned list and the
        // entities are kept in orderUidList.
        orderUidList = InBoundActivity.inBoundBusiness.findInCaseUidsByInOrderId(inCase.getId(), "0");
        for (InOrderUid orderUid : orderUidList) {
            tags.add(orderUid.getEpc());
        }
        // Shows planned quantity over operated quantity for the case.
        orderSum.setText(inCase.getQty() + "/" + inCase.getOperQty());
        tvScanOperateSum.setText("成功数：" + success);
        tvScanErrorSum.setText("异常数：" + errorNum);
        sumNum.setText("0");
        return tags;
    }

    @OnClick({R.id.iv_close_open, R.id.out_bound_case_rfid_back, R.id.btn_scan_result, R.id.btn_error_result})
    public void onClick(View v) {
        // Ignores a click that follows the previous one too quickly.
        if (SecondClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_close_open:
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.out_bound_case_rfid_back:
                // Leaving is blocked while reading; otherwise the details fragment reloads its
                // data after the pop so it shows the new totals.
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                } else {
                    getActivity().onBackPressed();
                    mInBoundBoxDetailsFragment.initData();
                }
                break;
            case R.id.btn_scan_result:
                add(getActivity(), new InBoundCaseEpcSuccessFragment(inCase), true);
                break;
            case R.id.btn_error_result:
                // A shop setting picks which detail fragment shows allMap; only the first also
                // gets the order, the case and this fragment.
                if (LoginHelper.getShopInboundAllowCrossSizeSettings(getActivity())) {
                    add(getActivity(), new InBoundOrderStrCodeEpcDetailsFragment(allMap, order_x, inCase, context), true);
                } else {
                    add(getActivity(), new InBoundOrderEpcDetailsFragment(allMap), true);
                }
                break;
        }
    }

    //读取关闭
    public void readOrClose() {
        // One call starts reading, the next stops it; the flag flip decides which branch runs.
        scanFlag = !scanFlag;
        if (scanFlag) {
            tvScanOperateSum.setText(getString(R.string.default_text_success_num) + "0");
            tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + "0");
            sumNum.setText("0");
            // Starting clears the previous session's tags, results and error count, but not
            // success.
            tags.clear();
            allMap.clear();
            size = 0;
            errorNum = 0;
            scanRotate.setAnimation(anim);
            scanRotate.setVisibility(View.VISIBLE);
            scanState.setText(getString(R.string.default_read_stop_btn));
            // Reads start only after the display is reset, so the first results land on zeroed
            // counters.
            presenter.startReadRfid(this);
        } else {
            scanRotate.setVisibility(View.INVISIBLE);
            scanRotate.clearAnimation();
            scanState.setText(getString(R.string.default_read_start_btn));
            presenter.stopReadRfid();

            // isSave is set before the delay, so any reads arriving during the 500 ms wait before
            // saveData are discarded.
            isSave = true;
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveData();// 保存数据库信息
                }
            }, 500);
        }
    }

    private void saveData() {
        // Nothing read: the save flag is released and no progress dialog is shown.
        if (tags.size() == 0) {
            isSave = false;
            return;
        }
        startProgressDialog(getString(R.string.default_load_save_data));
        List<CheckSkuTagResponse.DataBean> beans = new ArrayList<>();

        List<String> convertedTags = new ArrayList<>();

        for (String tag : tags) {
            // Tags that convert locally to a non-empty barcode become beans marked as not in
            // warehouse with unique code enabled. Those tags are also remembered in convertedTags
            // so they are not sent to the server.
            String skuBarCode = UrConvert.toSkuPeacebird(tag);
            if (BaseAppActivity.isStrNotEmpty(skuBarCode)) {
                CheckSkuTagResponse.DataBean bean = new CheckSkuTagResponse.DataBean();
                bean.setBarcode(skuBarCode);
                bean.setTagValue(tag);
                bean.setInWarehouse(false);
                bean.setEnableUniqueCode(true);
                beans.add(bean);

                convertedTags.add(tag);
            }
        }

        // After a further 500 ms, the converted tags are removed so tags keeps only the
        // unconverted ones. If any remain, falg makes screenUrConvertData end by calling checkEpc.
        // Example: 5 tags, 3 converted: the 3 beans are classified and the other 2 go to the
        // server.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BaseAppActivity.isListNotEmpty(convertedTags))
                    tags.removeAll(convertedTags);

                if (tags.size() > 0) {
                    falg = true;
                    screenUrConvertData(beans);
                } else {
                    falg = false;
                    screenUrConvertData(beans);
                }

                // Released after screenUrConvertData returns; any server lookup it started still
                // runs asynchronously.
                isSave = false;


            }
        }, 500);
    }

    /**
     * 产品查询
     */
    private void checkEpc() {
        // Sends at most 1000 tags per request. The sub-list is a view of tags, so screenData's
        // removals empty that part of tags before the next call. Example: 2500 tags gives requests
        // of 1000, 1000 and then the final 500 with falg false.
        if (tags.size() > 1000) {
            saveDatas(tags.subList(0, 1000));
            falg = true;
        } else {
            saveDatas(tags);
            falg = false;
        }
    }

    private void saveDatas(final List<String> strings) {
        BaseAppActivity.requestManager.checkSkuTag(strings, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T what) {
                CheckSkuTagResponse response = (CheckSkuTagResponse) what;
                List<CheckSkuTagResponse.DataBean> beans = new ArrayList<>();
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    // When the shop may not handle other brands, only beans whose brand code
                    // equals the login product code are kept. Tags of dropped beans stay in
                    // strings and end up as unbound errors.
                    if (!LoginHelper.getShopCanOperateDiffBrandProduct(getActivity())) {
                        for (CheckSkuTagResponse.DataBean data : response.getData()) {
                            if (BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()), data.getBrandCode())) {
                                beans.add(data);
                            }
                        }
                    } else {
                        beans.addAll(response.getData());
                    }
                }
                // falg is read before screenData because screenData may call checkEpc, which sets
                // falg again for the next batch.
                boolean lastBatch = !falg;
                screenData(beans, strings);
                if (lastBatch) {
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                CheckSkuTagResponse response = (CheckSkuTagResponse) error;
                // On error the dialog closes and no further batches are requested; tags keeps the
                // unprocessed EPCs.
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * 成功结果筛选入库处理
     *
     * @param list
     * @param strings
     */
    private void screenData(List<CheckSkuTagResponse.DataBean> list, List<String> strings) {
        List<InOrderUid> uidList = new ArrayList<>();
        List<InOrderLine> lineList = new ArrayList<>();
        size = 0;
        Map map;
        int status = 0;
        // Status codes: 0 for no barcode, 4 for not in warehouse while the save-tag setting is on,
        // otherwise whatever saveSuccessEpc returns (1 stored, 2 already recorded, 3 rejected).
        for (CheckSkuTagResponse.DataBean data : list) {
            // Each answered tag is taken out of strings, so afterwards strings holds only tags the
            // server returned nothing for.
            if (strings.contains(data.getTagValue())) {
                strings.remove(data.getTagValue());
            }

            if (data.getBarcode() != null && !data.getBarcode().isEmpty()) {
                //在库中
                if (data.isInWarehouse()) {
                    status = saveSuccessEpc(uidList, lineList, data, 3);
                } else {
                    //不在库中
                    if (LoginHelper.getInboundSaveTagValue(getActivity()).equals("true") || LoginHelper.getInboundSaveTagValue(getActivity()).equals("TRUE")) {
                        status = 4;
                    } else {
                        status = saveSuccessEpc(uidList, lineList, data, 3);
                    }
                }
            } else {
                //不在库中
                status = 0;
            }
            epcClassify(data, status);
        }

        // Tags left in strings had no server record, or were dropped by the brand filter; each is
        // logged as unbound and counted as an error.
        for (String s : strings) {
            map = new HashMap();
            map.put("barcode", "");
            map.put("epc", s);
            map.put("status", "没有绑定");
            errorNum++;// 没有绑定
            allMap.add(map);
        }

        // size covers this batch only, so each batch adds its own new tags to the order and case
        // totals.
        order_x.setOperQty(order_x.getOperQty() + size);
        order_x.markUpdated();

        // errorNum accumulates over the whole reading session, so one earlier error keeps the case
        // abnormal in later batches.
        if (errorNum > 0) {
            inCase.setAbnormal(1);
        } else {
            inCase.setAbnormal(0);
        }

        inCase.setOperating(1);
        inCase.setOperQty(inCase.getOperQty() + size);
        inCase.markUpdated();
        // The database writes run at once in one transaction. Lines and UIDs are written before
        // the order and case totals.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrderLines(lineList);
                InBoundActivity.inBoundBusiness.saveInOrderUids(uidList);
                InBoundActivity.inBoundBusiness.updateInOrder(order_x);
                InBoundActivity.inBoundBusiness.updateInCase(inCase);
            }
        });

        if (falg) {
            // strings may be a sub-list view of tags, so it is copied before tags is changed.
            // Removing the unbound tags from tags leaves the next checkEpc with unprocessed EPCs
            // only.
            List<String> tagList = new ArrayList<>();
            tagList.addAll(strings);
            tags.removeAll(tagList);
            checkEpc();
        } else {
            // The upload flags are cleared by the order id and the case id.
            clearUploadFlags(inCase.getInOrderId(), inCase.getId());
            // The screen is refreshed after a fixed 500 ms delay.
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
     * 条码转换，数据处理，入库等操作
     *
     * @param list
     */
    private void screenUrConvertData(List<CheckSkuTagResponse.DataBean> list) {
        // Same classification as screenData, but for locally converted beans; there is no list of
        // unanswered tags, so no unbound entries are produced here.
        List<InOrderUid> uidList = new ArrayList<>();
        List<InOrderLine> lineList = new ArrayList<>();
        size = 0;
        int status = 0;
        for (CheckSkuTagResponse.DataBean data : list) {
            if (data.getBarcode() != null && !data.getBarcode().isEmpty()) {
                //在库中
                if (data.isInWarehouse()) {
                    status = saveSuccessEpc(uidList, lineList, data, 3);
                } else {
                    //不在库中
                    if (LoginHelper.getInboundSaveTagValue(getActivity()).toUpperCase().equals("TRUE")) {
                        status = 4;
                    } else {
                        status = saveSuccessEpc(uidList, lineList, data, 3);
                    }
                }
            } else {
                //不在库中
                status = 0;
            }
            epcClassify(data, status);
        }

        order_x.setOperQty(order_x.getOperQty() + size);
        order_x.markUpdated();
        if (errorNum > 0) {
            inCase.setAbnormal(1);
        } else {
            inCase.setAbnormal(0);
        }
        inCase.setOperating(1);
        inCase.setOperQty(inCase.getOperQty() + size);
        inCase.markUpdated();
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrderLines(lineList);
                InBoundActivity.inBoundBusiness.saveInOrderUids(uidList);
                InBoundActivity.inBoundBusiness.updateInOrder(order_x);
                InBoundActivity.inBoundBusiness.updateInCase(inCase);
            }
        });

        // falg set by saveData means unconverted tags remain, and they now go to the server
        // through checkEpc.
        if (falg) {
            checkEpc();
        } else {
            // Unlike screenData, only the order id is passed and the case id is null.
            clearUploadFlags(order_x.getId(), null);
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
     * Clears the upload flags of the order (and of the case, when one is given) through the update
     * of the user class: VIP users have a separate one.
     */
    private void clearUploadFlags(final String orderId, final String caseId) {
        // The user-class config is compared with "VIP" to choose which business update runs.
        if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    //将上传标记清除
                    BaseAppActivity.inBoundBusiness.updateInOrderByOrderId_s(orderId, caseId);
                }
            });
        } else {
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    //将上传标记清除
                    BaseAppActivity.inBoundBusiness.updateInOrderByOrderId(orderId, caseId);
                }
            });
        }
    }

    /**
     * Starts from the caller's status, 3, which is also the result when no order line has the
     * tag's barcode; allowUnbind forces the same value.
     */
    private int saveSuccessEpc(List<InOrderUid> uidList, List<InOrderLine> lineList, CheckSkuTagResponse.DataBean data, int status) {

        if (data.isAllowUnbind())
            status = 3;

        // Only the first line with a matching barcode is examined; the loop breaks after it either
        // way.
        for (InOrderLine orderLine : inOrderLineList) {
            if (orderLine.getBarcode().equals(data.getBarcode())) {
                boolean isHaveEpc = false;
                for (InOrderUid orderUid : orderUidList) {
                    if (orderUid.getEpc().equals(data.getTagValue())) {
                        status = 2;
                        isHaveEpc = true;
                        break;

                    }
                }
                if (!isHaveEpc) {// 不存在就添加
                    // A line still has room while qty is at least operQty + 1. Example: qty 10 and
                    // operQty 10 make 10 >= 11 false, so the tag is rejected with status 3 unless
                    // the order's overcharge flag is "1", in which case it is still stored and
                    // operQty becomes 11.
                    if (orderLine.getQty() >= orderLine.getOperQty() + 1) {
                        addInOrderUid(uidList, lineList, data, orderLine);
                    } else if (!order_x.getIsOvercharge().equals("1")) {
                        status = 3;
                        break;
                    } else {
                        addInOrderUid(uidList, lineList, data, orderLine);
                    }
                    // Reached after either storing branch, so a stored tag always returns 1.
                    status = 1;
                }
                break;
            }
        }
        return status;
    }

    private void addInOrderUid(List<InOrderUid> uidList, List<InOrderLine> lineList, CheckSkuTagResponse.DataBean data, InOrderLine orderLine) {
        // operQty is raised in memory at once, so later tags in the same batch see the new count;
        // the same line object can be added to lineList more than once.
        orderLine.setOperQty(orderLine.getOperQty() + 1);
        orderLine.markUpdated();
        lineList.add(orderLine);

        InOrderUid orderUid = new InOrderUid();
        orderUid.setInOrderId(order_x.getId());
        orderUid.setInCaseId(inCase.getId());
        orderUid.setSkuName(orderLine.getSkuName());
        orderUid.setSkuId(orderLine.getSkuId());
        orderUid.setBarcode(data.getBarcode());
        orderUid.setProductCode(orderLine.getProductCode());

        orderUid.setEpc(data.getTagValue());
        // New UIDs start as not uploaded and not in error, with quantity and operated quantity 1.
        orderUid.setIsUpload("0");
        orderUid.setIsError("0");
        if (data.isEnableUniqueCode()) {
            orderUid.setEnableUniqueCode("1");
        } else {
            orderUid.setEnableUniqueCode("0");
        }
        orderUid.setQty(1);
        orderUid.setOperQty(1);
        uidList.add(orderUid);
        // Also appended to the shared list, so the same EPC in a later batch returns status 2.
        orderUidList.add(orderUid);
    }

    /**
     * 料标状态分类
     */
    private void epcClassify(CheckSkuTagResponse.DataBean dataBean, int status) {
        Map map = null;
        switch (status) {
            case 0:
                map = new HashMap();
                map.put("barcode", "");
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_1));
                errorNum++;// 错误的标签
                break;
            case 1:
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_2));
                // Only status 1 raises size, which feeds the stored totals, and success; every
                // other status raises errorNum.
                size++;
                success++;
                break;
            case 2:
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_3));
                errorNum++;// 已入过库
                break;
            case 3:
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_4));
                errorNum++;//箱内不存在
                break;
            case 4:
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_5));
                errorNum++;
                break;
        }
        // The status labels come from string resources, so the detail screens show the text
        // current at classification time.
        allMap.add(map);
    }

    /**
     * 更新数据
     */
    private void updataData() {
        orderSum.setText(inCase.getQty() + "/" + inCase.getOperQty());
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + success);
        tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + errorNum);
        sumNum.setText("0");
        // Plays sound 6 when the operated quantity reaches the planned quantity exactly; a case
        // that passes its quantity through overcharge doesn't trigger it.
        if (inCase.getQty() == inCase.getOperQty()) {
            PlaySoundPoolUtils.play(6);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown decides whether the key is the scan trigger; that key toggles
        // reading, or opens login when no user is signed in.
        if (Config.setKeyCodeDown(event)) {
            if (Config.getCurrentUser() != null) {
                readOrClose();
            } else {
                LoginActivity.launchMe(getActivity());
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed in both branches, so a blocked back press while reading does not
            // reach the activity.
            if (scanFlag) {
                showToast(getString(R.string.default_please_read_close));
            } else {
                getActivity().onBackPressed();
                mInBoundBoxDetailsFragment.initData();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
