/*
 * Runs a packing screen for one outbound order and case: an RFID reader collects tag EPCs, and
 * stopping the reader sends them to a server check, sorts each tag into success or one of several
 * error kinds, and stores the accepted items against the order. onCreateView binds the views and
 * then, under a loading indicator, calls init, initData and initScanPresenter in that order, which
 * start the speed timer, load the order lines, and pass the order's stored items to the reader.
 * Each start/stop pair is one session: starting clears tags, allMap and both counters, and
 * stopping runs saveData, then screenData and the write-back. The tags, outOrderUids and counter
 * fields are shared across these steps, and scanFlag blocks leaving or opening result screens
 * while reading.
 */
package com.pelsatra.app.out.box;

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
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.inbound.order.InBoundOrderEpcDetailsFragment;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.setting.SettingHelper;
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
 * 装箱
 */

@SuppressLint("ValidFragment")
public class OutBoundBoxEpcFragment extends BaseFragment {
    @BindView(R.id.out_bound_box_epc_code)
    TextView outBoundBoxEpcCode;
    @BindView(R.id.out_bound_box_epc_sum)
    TextView outBoundBoxEpcSum;
    @BindView(R.id.out_bound_box_epc_success_sum)
    TextView outBoundBoxEpcSuccessSum;
    @BindView(R.id.out_bound_box_epc_error_sum)
    TextView outBoundBoxEpcErrorSum;
    @BindView(R.id.scan_rotate)
    ImageView scanRotate;
    @BindView(R.id.sum_num)
    TextView sumNum;
    @BindView(R.id.scan_state)
    TextView scanState;
    private ScanPresenter scanPresenter;
    /**
     * Loaded once in init. readOrClose attaches it to the spinner image, and the timer only
     * changes its duration.
     */
    private Animation anim;//动画
    private OutBoundBoxDetailsFragment mOutBoundBoxDetailsFragment;
    private OutBoundBoxEpcFragment mOutBoundBoxEpcFragment = null;
    /**
     * EPCs read in the current session, with no duplicates. screenData removes each tag the server
     * returned, so afterwards this list holds only the tags the server did not report.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * True while the reader is running. Only readOrClose flips it.
     */
    private boolean scanFlag = false;
    /**
     * One row per classified tag of the last session, with barcode, epc and status keys. Success
     * rows are included, and the whole list goes to the details screen.
     */
    private List<Map> allMap = new ArrayList<>();
    private int successNum = 0;  //成功数量
    private int errorNum = 0; //异常数量
    private List<OutOrderLine> outOrderLines = new ArrayList<>();  //根据订单id获取子单集合
    /**
     * Items already stored for the order. addOutOrderUid extends it as tags are accepted, so a tag
     * read again, whether in a later session or later in the same batch, comes back as a
     * duplicate.
     */
    private List<OutOrderUid> outOrderUids = new ArrayList<>();    //根据订单id获取单品集合
    private OutOrder outOrder;
    private OutCase outCase;
    private Timer mTimer;
    /**
     * Reads counted since the last timer tick. The timer clears it every 500 ms, so it measures
     * read speed rather than a total.
     */
    private int readCount;

    //构造方法
    public OutBoundBoxEpcFragment(OutBoundBoxDetailsFragment mOutBoundBoxDetailsFragment, OutOrder outOrder, OutCase outCase) {
        // The details fragment is kept so onBack can refresh it; screenData updates the order and
        // case in place.
        this.mOutBoundBoxDetailsFragment = mOutBoundBoxDetailsFragment;
        this.outOrder = outOrder;
        this.outCase = outCase;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_box_epc_layout, container, false);
        ButterKnife.bind(this, view);
        // Self reference handed to the success screen opened from onClick.
        mOutBoundBoxEpcFragment = this;
        // The three setup calls run under the loading indicator in this order. initScanPresenter
        // goes last because it calls refresh, which writes to the bound views, and it hides the
        // indicator when it finishes.
        this.showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                init();
                initData();
                initScanPresenter();
            }
        }, 200, this.getString(R.string.default_load_loading));
        return view;
    }

    //初始化
    private void init() {
        readCount = 0;
        // Created here once; later only its duration changes, through setAnimDuration.
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);//匀速无间隔旋转
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(true);//设置动画播放完成后，保持动画状态
        anim.setFillBefore(false);//恢复初始状态
        anim.setFillEnabled(false);//恢复初始状态

        // Every 500 ms, on the Timer's own thread, the spin speed is picked from the reads counted
        // since the previous tick. For example, 12 reads give a 1-second turn and 3 reads give a
        // 5-second turn.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //根据扫描次数调整转速
                if (readCount > 10) {
                    setAnimDuration(1000);//动画执行时间1秒
                } else if (readCount >= 0 && readCount <= 10) {
                    setAnimDuration(5000);//慢速前进5秒
                }
            }
        }, 0, 500);
    }

    private void setAnimDuration(int time) {
        // reset restarts the animation only when the speed actually changes, so ticks that keep
        // the same speed leave the spinner running smoothly.
        if (anim.getDuration() != time) {
            anim.setDuration(time);
            anim.reset();
        }
        // Clearing the count on every call makes readCount a per-tick figure, since the timer
        // calls this each tick.
        readCount = 0;
    }


    public void initData() {
        outBoundBoxEpcCode.setText(outCase.getCaseName());
        // Order lines are loaded once per view. saveSuccessEpc matches tag barcodes against them,
        // and addOutOrderUid raises their operQty in memory.
        outOrderLines = OutBoundActivity.outBoundBusiness.findOutOrderLinesByOrderId(outOrder.getId());
    }

    /**
     * 报告相关方法
     * 初始化读写器报告监听
     */
    public void initScanPresenter() {
        // Prefixes used when the prefix filter setting is on. They are read once here, so a
        // settings change applies only to the next view.
        final List<String> epcScanList = LoginHelper.getEpcScanList(getActivity());
        // refresh also zeroes the on-screen counters. The EPC list it returns holds the order's
        // stored items and goes to the reader through initMap.
        final List<String> list = refresh();
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.setReadDataModel(0);
        scanPresenter.initMap(list);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.deliveryPower);
        // The first listener receives each tag read. The second fires on the reader's scan key and
        // toggles reading, like the on-screen button.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String tag) {
                readCount++; //统计扫描速度
                // With the filter on, a tag counts only if it starts with one of the prefixes. The
                // first matching prefix decides, and the loop stops there whether or not the tag
                // was new.
                if (LoginHelper.getExcludeNotUserDefineTagPrefix(getActivity())) {
                    //点筛
                    for (String epc : epcScanList) {
                        if (tag.startsWith(epc)) {
                            // True when the tag is already collected, so it is skipped.
                            boolean isCollected = false;
                            for (String existTag : tags) {
                                if (BaseAppActivity.isStrCompare(tag, existTag)) {
                                    isCollected = true;
                                    break;
                                }
                            }
                            if (!isCollected) {
                                tags.add(tag);
                                //提示音
                                PlaySoundPoolUtils.play(1);
                                sumNum.setText(String.valueOf(tags.size()));
                            }
                            break;
                        }
                    }
                } else {
                    //不点筛,忽略抬头
                    if (!tags.contains(tag)) {
                        // Without the filter, any new tag is kept, and duplicates are found by
                        // exact equality. Each new tag plays a sound and updates the live count.
                        tags.add(tag);
                        //提示音
                        PlaySoundPoolUtils.play(1);
                        sumNum.setText(String.valueOf(tags.size()));
                    }
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                toggleReading();
            }

        });
        hideLoadingIndicator();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the timer from firing and touching anim after the view is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

    //数据刷新  根据订单id转换集合
    private List<String> refresh() {
        List<String> list = new ArrayList<>();
        // Also refreshes the outOrderUids field, which saveSuccessEpc uses for its duplicate
        // check.
        outOrderUids = OutBoundActivity.outBoundBusiness.findOutOrderUidByOutOrderId(outOrder.getId());
        for (OutOrderUid outOrderUid : outOrderUids)
            list.add(outOrderUid.getEpc());
        // Shown as order quantity over operated quantity; for example, "20/5" means 20 ordered and
        // 5 already packed.
        outBoundBoxEpcSum.setText(outOrder.getQty() + "/" + outOrder.getOperQty());
        outBoundBoxEpcSuccessSum.setText(getString(R.string.default_text_success_num) + "0");
        outBoundBoxEpcErrorSum.setText(getString(R.string.default_text_abnormal_num) + "0");
        sumNum.setText("0");
        return list;
    }


    //状态切换
    /**
     * The scan key and the read button start or stop reading only for a logged-in user; otherwise
     * they open login. A completed order cannot be scanned again.
     */
    private void toggleReading() {
        if (outOrder.getStatus().equals(this.getString(R.string.default_order_status_completed))) {
            showToast(this.getString(R.string.default_order_status_completed));
        } else if (Config.getCurrentUser() != null) {
            readOrClose();
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    private void readOrClose() {
        //状态切换标签
        scanFlag = !scanFlag;
        // Each call flips between start and stop. Starting opens a new session by clearing the tag
        // list, the rows and both counters.
        if (scanFlag) {
            outBoundBoxEpcSuccessSum.setText(getString(R.string.default_text_success_num) + "0");
            outBoundBoxEpcErrorSum.setText(getString(R.string.default_text_abnormal_num) + "0");
            sumNum.setText("0");
            //清除集合
            tags.clear();
            allMap.clear();
            //成功清零,异常清零
            successNum = 0;
            errorNum = 0;
            //开始
            scanRotate.setAnimation(anim);
            scanRotate.setVisibility(View.VISIBLE);
            scanState.setText(getString(R.string.default_read_stop_btn));
            scanPresenter.startReadRfid(this);
        } else {
            //暂停
            scanRotate.setVisibility(View.INVISIBLE);
            scanRotate.clearAnimation();
            scanState.setText(getString(R.string.default_read_start_btn));
            scanPresenter.stopReadRfid();
            // saveData runs 200 ms later on the main handler, after the dialog is shown. Each path
            // through saveData ends by stopping the dialog.
            this.startProgressDialog(this.getString(R.string.default_load_save_data));
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //执行保存操作
                    saveData();
                }
            }, 200);
        }
    }

    //保存数据
    private void saveData() {
        //判断epcs是否存在
        if (tags != null && tags.size() > 0) {
            // The server's answer drives the sorting. A missing or empty data list still goes
            // through screenData as an empty list, so every read tag becomes an unknown-tag error
            // and the totals are still written.
            BaseAppActivity.requestManager.checkSkuTag(tags, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T response) {
                    CheckSkuTagResponse checkSkuTagResponse = (CheckSkuTagResponse) response;
                    if (checkSkuTagResponse != null && checkSkuTagResponse.getData() != null && checkSkuTagResponse.getData().size() > 0) {
                        screenData(checkSkuTagResponse.getData());
                    } else {
                        List<CheckSkuTagResponse.DataBean> mList = new ArrayList<>();
                        screenData(mList);
                    }
                    stopProgressDialog(null);
                }

                @Override
                public <T> void onRequestError(T e) {
                    // On failure nothing is counted or stored. The tags stay in the list until the
                    // next start clears them.
                    CheckSkuTagResponse error = (CheckSkuTagResponse) e;
                    alertDialogError(error.getError());
                    stopProgressDialog(null);
                }
            });
        } else {
            //没有标签,延迟关闭进度框
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopProgressDialog(null);
                }
            }, 500);
        }
    }

    //筛选数据
    private void screenData(List<CheckSkuTagResponse.DataBean> mList) {
        // New items and changed lines of this batch, filled by addOutOrderUid and written together
        // below.
        List<OutOrderUid> outOrderUidList = new ArrayList<>();  //传入返回集合返回的数据
        List<OutOrderLine> outOrderLineList = new ArrayList<>();//传入返回集合返回的数据
        for (CheckSkuTagResponse.DataBean response : mList) {
            // Removing each returned tag leaves in tags only those the server did not report,
            // which the loop after this one turns into error rows.
            if (tags.contains(response.getTagValue()))
                tags.remove(response.getTagValue());
            // The code stays 0 when the result has no barcode. For example, a stocked-out tag with
            // a barcode whose isInWarehouse is false gets 4 when the inbound-save setting is
            // "true", and the order is left untouched. With the setting off, it goes through
            // saveSuccessEpc like an in-stock item.
            int statusCode = 0;
            if (response.getBarcode() != null && !response.getBarcode().isEmpty()) {//不为空
                if (!response.isInWarehouse()) {//验证是否入库true已入库，false未入库
                    //入库保存开关
                    if (LoginHelper.getInboundSaveTagValue(getActivity()).equals("true") || LoginHelper.getInboundSaveTagValue(getActivity()).equals("TRUE")) {
                        statusCode = 4;
                    } else
                        statusCode = saveSuccessEpc(outOrderUidList, outOrderLineList, response, 0);
                } else {
                    statusCode = saveSuccessEpc(outOrderUidList, outOrderLineList, response, 0);
                }
            }
            //根据状态分类数据
            epcClassify(response, statusCode);
        }
        // Tags the server did not report get an empty barcode and the unknown-tag status, and each
        // one counts as an error.
        for (String epc : tags) {
            Map map = new HashMap();
            map.put("barcode", "");
            map.put("epc", epc);
            map.put("status", getString(R.string.default_label_status_tv_1));
            errorNum++;
            allMap.add(map);
        }
        //刷新订单操作数字
        outOrder.setOperQty(outOrder.getOperQty() + successNum);
        // The order's operQty was just raised by successNum, the session total; the case gets the
        // same amount. For example, operQty 5 plus 3 accepted tags becomes 8. This runs once per
        // stop, so nothing is added twice.
        outOrder.markUpdated();
        outCase.setOperQty(outCase.getOperQty() + successNum);
        outCase.markUpdated();
        // The four writes run at once, in this order, in one transaction, so lines and items are
        // stored before the order and case totals.
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                //1.保存更改子单
                OutBoundActivity.outBoundBusiness.updateOutOrderLines(outOrderLineList);
                //2.保存单品
                OutBoundActivity.outBoundBusiness.saveOutOrderUids(outOrderUidList);
                //3.刷新订单操作总数
                OutBoundActivity.outBoundBusiness.updateOutOrder(outOrder);
                //4.刷新箱单操作总数
                OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
            }
        });

        // The user-class setting selects which of the two order-status updates runs. Both receive
        // the order and case ids.
        if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
            BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    //5.刷新订单状态
                    BaseAppActivity.outBoundBusiness.updateOutOrderByOrderId_s(outOrder.getId(), outCase.getId());
                }
            });
        } else {
            BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    //5.刷新订单状态
                    BaseAppActivity.outBoundBusiness.updateOutOrderByOrderId(outOrder.getId(), outCase.getId());
                }
            });
        }

        // Counters are drawn after a fixed 500 ms delay; the writes above have already finished.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateData();
                stopProgressDialog(null);
            }
        }, 500);
    }

    //刷新成功和失败
    private void updateData() {
        // Uses the same qty/operQty format as refresh, now with the raised operQty.
        outBoundBoxEpcSum.setText(outOrder.getQty() + "/" + outOrder.getOperQty());
        outBoundBoxEpcSuccessSum.setText(getString(R.string.default_text_success_num) + successNum);
        outBoundBoxEpcErrorSum.setText(getString(R.string.default_text_abnormal_num) + errorNum);
    }

    //保存成功的标签
    private int saveSuccessEpc(List<OutOrderUid> list, List<OutOrderLine> lineList, CheckSkuTagResponse.DataBean resopnse, int statusCode) {
        //如果是重复标签不操作切返回状态2
        // statusCode = 0 无条码
        // statusCode = 1 正常
        // statusCode = 2 重复标签
        // statusCode = 3 报错
        // statusCode = 4 未入库
        //遍历子数据中的id 返回子单
        for (OutOrderLine orderLine : outOrderLines) {
            // Only lines with the tag's barcode are considered. If the EPC is already stored, the
            // result is 2, and the search continues over other lines with that barcode. The first
            // line that can take the item ends the search with 1. A full line on an order without
            // overcharge ends it with 3. If no line matches, the passed-in 0 is returned.
            if (orderLine.getBarcode().equals(resopnse.getBarcode())) {
                boolean add = true;
                for (OutOrderUid orderUid : outOrderUids) {
                    if (orderUid.getEpc().equals(resopnse.getTagValue())) {
                        add = false;
                        statusCode = 2;
                        break;
                    }
                }
                if (add) {//返回单品中无该单品
                    // Room check: with qty 10 and operQty 9, 10 >= 10 holds, so the item is taken.
                    // At operQty 10, 10 >= 11 fails, and only an order whose overcharge flag is
                    // "1" still accepts it.
                    if (orderLine.getQty() >= (orderLine.getOperQty() + 1)) {
                        addOutOrderUid(list, lineList, resopnse, orderLine);
                    } else {
                        if (outOrder.getIsOvercharge().equals("1")) {
                            addOutOrderUid(list, lineList, resopnse, orderLine);
                        } else {
                            statusCode = 3;
                            break;
                        }
                    }
                    // Reached only after addOutOrderUid has run on one of the two paths above.
                    statusCode = 1;
                    break;
                }

            }
        }
        return statusCode;
    }

    //添加单品操作
    private void addOutOrderUid(List<OutOrderUid> list, List<OutOrderLine> lineList, CheckSkuTagResponse.DataBean resopnse, OutOrderLine orderLine) {
        //刷新操作数量
        orderLine.setOperQty(orderLine.getOperQty() + 1);
        // The line is appended once per accepted tag, so a line that takes several tags appears
        // several times in lineList.
        orderLine.markUpdated();
        lineList.add(orderLine);
        //初始化bean,保存上传数据
        OutOrderUid orderUid = new OutOrderUid();
        orderUid.setOutOrderId(outOrder.getId());
        // The case id comes from the order line, not from the outCase field.
        orderUid.setOutCaseId(orderLine.getOutCaseId());
        orderUid.setEpc(resopnse.getTagValue());
        orderUid.setBarcode(resopnse.getBarcode());
        orderUid.setDeviceId(SettingHelper.getDeviceId(getActivity()));
        orderUid.setSkuName(resopnse.getSkuName());
        orderUid.setQty(1);
        orderUid.setOperQty(1);
        // "0" marks the item as not yet uploaded.
        orderUid.setIsUpload("0");
        if (resopnse.isEnableUniqueCode())
            orderUid.setEnableUniqueCode("1");
        else
            orderUid.setEnableUniqueCode("0");
        list.add(orderUid);
        // Adding the item to the shared list makes a second read of the same EPC in this batch
        // come back as a duplicate.
        outOrderUids.add(orderUid);
    }

    //数据分类
    private void epcClassify(CheckSkuTagResponse.DataBean response, int statusCode) {
        Map map;
        // Each listed code adds one row to allMap. Code 1 raises successNum; codes 0, 2, 3, 4 and
        // 5 raise errorNum.
        switch (statusCode) {
            case 0: //获取不到标签
                map = new HashMap();
                // A code-0 result with a barcode, even an empty one, had no matching order line
                // and gets its own status. A null barcode is shown like an unknown tag.
                if (response.getBarcode()!=null){
                    map.put("barcode", response.getBarcode());
                    map.put("epc", response.getTagValue());
                    map.put("status", getString(R.string.default_label_status_tv_9));
                }else {
                    map.put("barcode", "");
                    map.put("epc", response.getTagValue());
                    map.put("status", getString(R.string.default_label_status_tv_1));
                }
                errorNum++; //异常累计
                break;
            case 1: //正常
                map = new HashMap();
                map.put("barcode", response.getBarcode());
                map.put("epc", response.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_2));
                successNum++; //成功累计
                break;
            case 2: //重复
                map = new HashMap();
                map.put("barcode", response.getBarcode());
                map.put("epc", response.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_3));
                errorNum++; //异常累计
                break;
            case 3://单品数量大于子单数量
                map = new HashMap();
                map.put("barcode", response.getBarcode());
                map.put("epc", response.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_4));
                errorNum++; //异常累计
                break;
            case 4: //未入库
                map = new HashMap();
                map.put("barcode", response.getBarcode());
                map.put("epc", response.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_5));
                errorNum++; //异常累计
                break;
            case 5: //sku集合中不存在
                map = new HashMap();
                map.put("barcode", "");
                map.put("epc", response.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_1));
                errorNum++; //异常累计
                break;
            default:
                map = null;
                break;
        }
        allMap.add(map);
    }


    /**
     * 返回键
     */
    private void onBack() {
        // Leaving is refused while reading. After the back press, the details fragment's initData
        // is called.
        if (scanFlag)
            showToast(getString(R.string.default_please_read_close));
        else {
            this.getActivity().onBackPressed();
            mOutBoundBoxDetailsFragment.initData();//刷新数据
        }
    }


    /**
     * 各按钮点击方法
     */
    @OnClick({R.id.out_bound_box_epc_back,
            R.id.iv_close_open, R.id.out_bound_box_epc_result, R.id.out_bound_box_epc_error_result})
    public void onClick(View view) {
        //防止连续点击
        if (SecondClickUtils.isFastClick())
            return;
        // Rapid repeat clicks are dropped before this switch. All four buttons bound by the view
        // binder arrive here.
        switch (view.getId()) {
            case R.id.out_bound_box_epc_back: //返回键
                onBack();
                break;
            case R.id.iv_close_open:
                toggleReading();
                break;
            case R.id.out_bound_box_epc_result:
                // The result screens open only while the reader is stopped, so they show the last
                // saved session.
                if (scanFlag)
                    showToast(getString(R.string.default_please_read_close));
                else
                    //返回界面
                    add(getActivity(), new OutBoundBoxEpcSuccessFragment(mOutBoundBoxEpcFragment, outOrder, outCase), true);
                break;
            // The details screen receives allMap itself, the full row list of the last session.
            case R.id.out_bound_box_epc_error_result:
                if (scanFlag)
                    showToast(getString(R.string.default_please_read_close));
                else
                    add(getActivity(), new InBoundOrderEpcDetailsFragment(allMap), true);
                break;
        }
    }


    /**
     * 按键点击
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware scan keys F9, SYSRQ and F8 toggle reading; repeat events are ignored so holding
        // the key does not toggle over and over.
        if ((keyCode == KeyEvent.KEYCODE_F9 || keyCode == KeyEvent.KEYCODE_SYSRQ || keyCode == KeyEvent.KEYCODE_F8) && event.getRepeatCount() == 0) {
            toggleReading();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The back key goes through onBack, so it is blocked while reading, just like the
            // on-screen back button.
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
