/*
 * Runs an RFID scanning session for one preloaded outbound order and case. The reader collects
 * distinct EPC tags while an icon spins, and it spins faster when reads come often. Stopping the
 * session sends the tags to the server in batches of up to 1000. Each returned tag is classified
 * against the order's stored lines and uid rows, which builds rows for the result screen and
 * counts successes and errors. Each batch writes the matched rows and the raised quantities to the
 * database, and the last batch also updates the order by id and refreshes the counters.
 */
package com.pelsatra.app.out.preloaded;

import android.annotation.SuppressLint;
import android.content.Context;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.details.OutBoundCaseRFIDDetailsFragment;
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
 * 预配出库弹窗RFID扫描控制器
 */
@SuppressLint("ValidFragment")
public class OutPrealoadedOrderRFIDFrg
    extends BaseFragment {
    /**
     * onCreateView fills these view fields through the ViewBinder, and unbind sets them to null
     * again.
     */
    @BindView(R.id.out_preloaded_order_code)
    TextView outPreloadedOrderCode;
    @BindView(R.id.out_preloaded_order_sum)
    TextView outPreloadedOrderSum;
    @BindView(R.id.out_preloaded_order_operate_sum)
    TextView outPreloadedOrderOperateSum;
    @BindView(R.id.tv_scan_error_sum)
    TextView tvScanErrorSum;
    @BindView(R.id.out_preloaded_order_sum_num)
    TextView outPreloadedOrderSumNum;
    @BindView(R.id.out_preloaded_order_state)
    TextView outPreloadedOrderState;
    @BindView(R.id.scan_rotate)
    ImageView scanRotate;
    //标签集合
    private List<String> tags = new ArrayList<>();
    //开关flag
    private boolean scanFlag = false;
    //旋转动画
    private Animation anim;
    //task
    private Timer mTimer;
    //读取计数，控制动画速度
    private int readCount;
    //RFID
    private ScanPresenter scanPresenter;
    //上级详情界面
    private OutPreloadedOrderDetailsFrg mOutPreloadedOrderDetailsFrg;
    //订单与箱
    private OutOrder outOrder;
    private OutCase outCase;

    /**
     * Order and case must be non-null, because initData, refresh and screenData dereference them
     * without checks.
     */
    public OutPrealoadedOrderRFIDFrg(OutPreloadedOrderDetailsFrg outPreloadedOrderDetailsFrg, OutOrder outOrder, OutCase outCase) {
        mOutPreloadedOrderDetailsFrg = outPreloadedOrderDetailsFrg;
        this.outOrder = outOrder;
        this.outCase = outCase;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The steps below depend on their order. Views must be bound before initData sets the
        // order name, and initScanPresenter calls refresh, which loads the uid rows and lines that
        // matching reads later.
        View view = inflater.inflate(R.layout.out_preloaded_order_rfid_layout, container, false);
        //视图注入
        ButterKnife.bind(this, view);
        //业务数据初始化
        initData();
        //任务初始化
        initTask();
        //RFID初始化
        initScanPresenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the 500 ms task from running after the view is gone. The reader is not
        // stopped here.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

    //RFID初始化
    private void initScanPresenter() {
        // refresh supplies the EPCs expected for this order, and initMap hands them to the
        // presenter.
        List<String> list = refresh();
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(list);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.deliveryPower);
        //读取RFID标签
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                // Every read raises readCount, even a repeat of a known tag, and the timer uses
                // that count for the spin speed. Only an EPC not yet in tags is added, plays a
                // sound and updates the shown count.
                readCount++;
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(outPreloadedOrderSumNum.getWindowToken(), 0);
                if (!tags.contains(epc)) {
                    tags.add(epc);
                    PlaySoundPoolUtils.play(1);
                    outPreloadedOrderSumNum.setText(String.valueOf(tags.size()));
                }
            }
        });
    }

    //旋转图片加载
    private void initData() {
        readCount = 0;
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(true);
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
        outPreloadedOrderCode.setText(outOrder.getOrderName());
    }

    private void initTask() {
        // Every 500 ms from the start, the task looks at the reads since the last tick. More than
        // 10 reads set a 1000 ms spin and fewer set 5000 ms. For example, 12 reads in one tick
        // give the fast spin, and a later tick with 3 reads slows it again.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread, not the UI thread. readCount and anim are touched
                // from both threads with no synchronisation.
                if (readCount > 10) {
                    setAnimDuration(1000);
                    return;
                }
                if (readCount >= 0 && readCount <= 10) {
                    setAnimDuration(5000);
                }
            }
        }, 0, 500);
    }

    private void setAnimDuration(int duration) {
        // The animation is reset only when the duration changes, so a steady rate does not restart
        // the spin. readCount is cleared on every tick, so each tick judges only its own window.
        if (anim.getDuration() != duration) {
            anim.setDuration(duration);
            anim.reset();
        }
        readCount = 0;
    }

    //页面刷新
    List<OutOrderLine> outOrderLines;
    /**
     * These hold the order's full set of lines and uid rows as refresh loaded them. The locals of
     * the same name in screenData hold only the rows changed in one batch.
     */
    List<OutOrderUid> outOrderUids;

    /**
     * Reloads this order's uid rows and lines into the fields that saveSuccessEpc matches against.
     * It returns the non-empty EPCs, and null or empty ones are skipped. It also resets the three
     * counters on screen to zero.
     */
    private List<String> refresh() {
        List<String> list = new ArrayList<>();
        //根据订单主键选择出关联订单明细操作表
        outOrderUids = OutBoundActivity.outBoundBusiness.findOutOrderUidByOutOrderId(outOrder.getId());
        outOrderLines = OutBoundActivity.outBoundBusiness.findOutOrderLinesByOutOrderId(outOrder.getId());
        for (OutOrderUid outOrderUid : outOrderUids) {
            if (outOrderUid.getEpc() != null && !outOrderUid.getEpc().isEmpty()) {
                list.add(outOrderUid.getEpc());
            }
        }
        // Shows the planned quantity over the operated quantity, for example 20/5.
        outPreloadedOrderSum.setText(outOrder.getQty() + "/" + outOrder.getOperQty());
        outPreloadedOrderOperateSum.setText(getString(R.string.default_text_success_num) + 0 + "");
        tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + 0 + "");
        outPreloadedOrderSumNum.setText(0 + "");
        return list;
    }

    //点击事件
    @OnClick({R.id.out_preloaded_order_rfid_back, R.id.out_preloaded_order_open, R.id.out_preloaded_order_result})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.out_preloaded_order_rfid_back:
                //返回
                onBack();
                break;
            case R.id.out_preloaded_order_open:
                //开关
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.out_preloaded_order_result:
                //结果
                add(getActivity(), new OutBoundCaseRFIDDetailsFragment(allMap), true);
                break;
        }
    }

    //点击开关事件
    public void readOrClose() {
        // Starting clears tags, allMap and the counters on screen. success and errorNum are not
        // cleared here, so updataData shows totals across every session of this fragment.
        scanFlag = !scanFlag;
        if (scanFlag) {
            outPreloadedOrderOperateSum.setText(getString(R.string.default_text_success_num) + 0 + "");
            tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + 0 + "");
            outPreloadedOrderSumNum.setText(0 + "");
            tags.clear();
            allMap.clear();
            scanRotate.setAnimation(anim);
            scanRotate.setVisibility(View.VISIBLE);
            outPreloadedOrderState.setText(getString(R.string.default_read_stop_btn));
            scanPresenter.startReadRfid(this);
        } else {
            scanRotate.setVisibility(View.INVISIBLE);
            scanRotate.clearAnimation();
            outPreloadedOrderState.setText(getString(R.string.default_read_start_btn));
            // Stopping is what triggers the upload. If no tags were read, saveData does nothing.
            scanPresenter.stopReadRfid();
            saveData();
        }
    }

    //标签上传，每次最多1000个
    private void saveData() {
        // An empty tag list shows no progress dialog and leaves the order unchanged.
        if (tags.size() > 0) {
            startProgressDialog(getString(R.string.default_load_save_data));
            // With 2500 tags, the first 1000 go out with falg true, and screenData then removes
            // them from tags and calls back here. The next 1000 go the same way, and the last 500
            // go with falg false, which ends the chain with the order update and screen refresh.
            if (tags.size() > 1000) {
                // subList is a view of tags, so removals from datas in screenData also remove
                // those entries from tags.
                saveDatas(tags.subList(0, 1000));
                falg = true;
            } else {
                saveDatas(tags);
                falg = false;
            }
        }

    }

    /**
     * True while the batch being checked is not the last one. screenData reads it to decide
     * whether to send another batch.
     */
    private boolean falg = false;

    //调用接口验证标签
    private void saveDatas(final List<String> datas) {
        BaseAppActivity.requestManager.checkSkuTag(datas, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                CheckSkuTagResponse checkSkuTagResponse = (CheckSkuTagResponse) t;
                // A null response, null data and an empty list all pass no results to screenData,
                // so every sent tag becomes an unreturned error row.
                if (checkSkuTagResponse == null || checkSkuTagResponse.getData() == null || checkSkuTagResponse.getData().size() <= 0) {
                    List<CheckSkuTagResponse.DataBean> dataBeans = new ArrayList<>();
                    screenData(dataBeans, datas);
                } else {
                    List<CheckSkuTagResponse.DataBean> dataBeans = checkSkuTagResponse.getData();
                    screenData(dataBeans, datas);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                // On error the chain stops. No rows are classified, no quantities change, and no
                // remaining batches are sent.
                CheckSkuTagResponse errorResponse = (CheckSkuTagResponse) t;
                alertDialogError(errorResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * allMap holds one row per checked tag for the result screen. errorNum and success add up
     * across batches and sessions, while size counts type-1 results within one batch.
     */
    List<Map> allMap = new ArrayList<>();
    int errorNum = 0;
    private int size = 0;
    private int success = 0;

    //处理后台返回数据
    private void screenData(List<CheckSkuTagResponse.DataBean> dataBeans, List<String> datas) {
        // These locals shadow the fields of the same name. They collect only the rows
        // saveSuccessEpc changed in this batch, and those rows are written below.
        final List<OutOrderUid> outOrderUids = new ArrayList<>();
        final List<OutOrderLine> outOrderLines = new ArrayList<>();
        size = 0;
        for (CheckSkuTagResponse.DataBean dataBean : dataBeans) {
            // Removing each returned tag from datas leaves only the tags the server did not
            // return, which become error rows below. Since datas is tags or a subList of it, tags
            // shrinks as well.
            if (datas.contains(dataBean.getTagValue())) {
                datas.remove(dataBean.getTagValue());
            }
            int type;
            // The type codes are: 0 means no barcode, 1 means matched to an order line and uid, 3
            // means not matched, and 4 means rejected by the shop setting. saveSuccessEpc itself
            // returns 1 or 3, or the default passed in.
            if (dataBean.getBarcode() != null && !dataBean.getBarcode().isEmpty()) {
                if (dataBean.isInWarehouse()) {
                    type = saveSuccessEpc(outOrderUids, outOrderLines, dataBean, 3);
                } else {
                    // The shop setting counts as on only when it reads true in lower or upper
                    // case. When it is on, a tag not in the warehouse is rejected as type 4
                    // without matching. When it is off, the tag is matched like one in the
                    // warehouse.
                    if (!LoginHelper.getOutboundSaveTagValueShop(getActivity()).equals("true") && !LoginHelper.getOutboundSaveTagValueShop(getActivity()).equals("TRUE")) {
                        type = saveSuccessEpc(outOrderUids, outOrderLines, dataBean, 3);
                    } else {
                        type = 4;
                    }
                }
            } else {
                type = 0;
            }
            epcClassify(dataBean, type);
        }
        // An unreturned tag gets the same row and status as a tag with no barcode, and counts as
        // an error.
        for (String data : datas) {
            Map map = new HashMap();
            map.put("barcode", "");
            map.put("showbarcode", "null");
            map.put("epc", data);
            map.put("status", getString(R.string.default_label_status_tv_1));
            errorNum++;
            allMap.add(map);
        }
        // size counts only type-1 results. The order and case
        // quantities grow by size, which can be zero.
        outOrder.setOperQty(outOrder.getOperQty() + size);
        outOrder.setStatus(getString(R.string.default_order_status_processing));
        outOrder.markUpdated();
        outCase.setOperQty(outCase.getOperQty() + size);
        outCase.setQty(outCase.getQty() + size);
        outCase.setStatus(getString(R.string.default_order_status_processing));
        outCase.markUpdated();
        // Database writes run at once in one transaction. The in-memory order and case objects
        // were changed above before this runs.
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                OutBoundActivity.outBoundBusiness.updateOutOrderLines(outOrderLines);
                OutBoundActivity.outBoundBusiness.saveOutOrderUids(outOrderUids);
                OutBoundActivity.outBoundBusiness.update(outOrder);
                OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
            }
        });
        // After a batch that is not the last, the unreturned tags still in datas are also removed
        // from tags. tags then begins with the next unsent tag, and saveData sends it.
        if (falg) {
            List<String> epcs = new ArrayList<>();
            epcs.addAll(datas);
            tags.removeAll(epcs);
            saveData();
        } else {
            // The order is updated by order and case id only after the last batch. The _s variant
            // is used when the user class config equals VIP.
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
            // The screen is refreshed after a fixed 500 ms delay. The order update above has
            // already finished.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updataData();
                    stopProgressDialog(null);
                }
            }, 500);
        }
    }

    //刷新页面
    private void updataData() {
        // The success and error counters come from the running totals, not from the last batch
        // alone.
        outPreloadedOrderSum.setText(outOrder.getQty() + "/" + outOrder.getOperQty());
        outPreloadedOrderOperateSum.setText(getString(R.string.default_text_success_num) + success);
        tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + errorNum);
        outPreloadedOrderSumNum.setText(0 + "");
    }

    /**
     * Finds the first order line whose barcode equals the tag's barcode, then any uid row of the
     * order whose EPC equals the tag value. If both are found, the line's operated quantity rises
     * by 1, the uid row gets its flags and display barcode, both rows join the batch lists, and
     * the method returns 1. A matching line with no matching uid returns 3, and no matching line
     * returns the passed-in type. The uid row is not checked against the found line.
     */
    private int saveSuccessEpc(List<OutOrderUid> outOrderUids, List<OutOrderLine> outOrderLines, CheckSkuTagResponse.DataBean dataBean, int type) {
        for (OutOrderLine outOrderLine : this.outOrderLines) {
            if (outOrderLine.getBarcode().equals(dataBean.getBarcode())) {
                boolean findFlag = false;
                for (OutOrderUid outOrderUid : this.outOrderUids) {
                    if (outOrderUid.getEpc() != null && outOrderUid.getEpc().equals(dataBean.getTagValue())) {
                        outOrderLine.setOperQty(outOrderLine.getOperQty() + 1);
                        if (dataBean.isEnableUniqueCode()) {
                            outOrderUid.setEnableUniqueCode("1");
                        } else {
                            outOrderUid.setEnableUniqueCode("0");
                        }
                        outOrderUid.setShowBarcode(Config.showBarcodeInfo(dataBean.getBarcode(), dataBean.getSkuSourceCode(),
                            dataBean.getProductCode(), dataBean.getProductName(), dataBean.getProductColorCode(), dataBean.getProductColorName(), dataBean.getProductSizeCode(), dataBean.getProductSizeName()));
                        outOrderUid.setOperQty(1);
                        outOrderUid.getModified();
                        outOrderLine.markUpdated();
                        // A line matched by several tags is added to the batch list once per tag.
                        outOrderUids.add(outOrderUid);
                        outOrderLines.add(outOrderLine);
                        findFlag = true;
                        type = 1;
                        break;
                    }
                }
                if (!findFlag) {
                    type = 3;
                }
                break;
            }
        }
        return type;
    }

    /**
     * Adds one result row per server result. Type 1 raises size and success, and the other types
     * raise errorNum. The rows differ in status text, and type-0 rows carry no barcode.
     */
    private void epcClassify(CheckSkuTagResponse.DataBean dataBean, int type) {
        Map map = null;
        switch (type) {
            case 0:
                //error
                map = new HashMap();
                map.put("barcode", "");
                map.put("showbarcode", "null");
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_1));
                errorNum++;
                break;
            case 1:
                //success
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("showbarcode", Config.showBarcodeInfo(dataBean.getBarcode(), dataBean.getSkuSourceCode(),
                    dataBean.getProductCode(), dataBean.getProductName(), dataBean.getProductColorCode(), dataBean.getProductColorName(), dataBean.getProductSizeCode(), dataBean.getProductSizeName()));
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_2));
                size++;
                success++;
                break;
            case 2:
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("showbarcode", Config.showBarcodeInfo(dataBean.getBarcode(), dataBean.getSkuSourceCode(),
                    dataBean.getProductCode(), dataBean.getProductName(), dataBean.getProductColorCode(), dataBean.getProductColorName(), dataBean.getProductSizeCode(), dataBean.getProductSizeName()));
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_3));
                errorNum++;
                break;
            case 3:
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("showbarcode", Config.showBarcodeInfo(dataBean.getBarcode(), dataBean.getSkuSourceCode(),
                    dataBean.getProductCode(), dataBean.getProductName(), dataBean.getProductColorCode(), dataBean.getProductColorName(), dataBean.getProductSizeCode(), dataBean.getProductSizeName()));
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_4));
                errorNum++;
                break;
            case 4:
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("showbarcode", Config.showBarcodeInfo(dataBean.getBarcode(), dataBean.getSkuSourceCode(),
                    dataBean.getProductCode(), dataBean.getProductName(), dataBean.getProductColorCode(), dataBean.getProductColorName(), dataBean.getProductSizeCode(), dataBean.getProductSizeName()));
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_5));
                errorNum++;
                break;
        }

        allMap.add(map);
    }

    private void onBack() {
        // The reader stops without saveData, so tags read in a session left this way are not sent
        // and no quantities change.
        if (scanFlag) {
            scanFlag = false;
            scanPresenter.stopReadRfid();
        }
        getActivity().onBackPressed();
        mOutPreloadedOrderDetailsFrg.initData();
    }


}
