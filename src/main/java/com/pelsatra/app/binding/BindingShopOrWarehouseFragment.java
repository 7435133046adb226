/*
 * Reads a set of tags through a ScanPresenter and then submits them through saveSkuTagShopRecord
 * with a shop-or-warehouse flag. Each read adds a tag that is new to epcList and updates the large
 * counter. Stopping the read sends epcList to checkSkuTag in batches of up to 2000 and collects
 * the results in dataBeans; the on-screen button, the scan key and the presenter's key callback
 * all reach this through readOrClose. After the final batch, upDataUi sorts the results into shop,
 * warehouse and barcode-only lists, and showMove opens a dialog whose two buttons call
 * moveWarehouse or moveShop.
 */
package com.pelsatra.app.binding;

import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.DateUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

public class BindingShopOrWarehouseFragment extends BaseFragment {

    @BindView(R.id.main_scan_num)
    TextView mainScanNum;
    Unbinder unbinder;
    @BindView(R.id.binding_many_read_rfid)
    TextView bindingManyReadRfid;
    /**
     * True while the reader is running. It is toggled only in readOrClose, and onBack checks it to
     * refuse leaving during a read.
     */
    private boolean scanFlag = false;
    private ScanPresenter scanPresenter;
    /**
     * Distinct tag values read since the last clear. During checkTags it also shrinks as each
     * non-final batch is removed.
     */
    private List<String> epcList = new ArrayList<>();

    /**
     * Filled by upDataUi from dataBeans and read by moveShop and moveWarehouse. noErrorEpcList
     * holds tags that have a barcode but no position type.
     */
    private List<String> shopEpcList = new ArrayList<>();
    private List<String> warehouseEpcList = new ArrayList<>();
    private List<String> noErrorEpcList = new ArrayList<>();
    private int shopNum = 0;
    private int warehouseNum = 0;
    private int noError = 0;
    /**
     * Snapshot of epcList.size() taken before batching, because batching removes entries; showMove
     * uses it for the unclassified count.
     */
    private int totalTagNum = 0;
    /**
     * Reused buffer for the tags passed to move; it is cleared before each fill.
     */
    private List<String> moveList = new ArrayList<>();
    /**
     * Lookup results from every batch of one checkTags run; cleared in readOrClose before the
     * first batch is sent.
     */
    private List<CheckSkuTagResponse.DataBean> dataBeans = new ArrayList<>();



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bing_shop_or_warehouse_layout, container, false);
        // The Unbinder is kept for onDestroyView. Views are bound first because the scan callbacks
        // set up next write to mainScanNum and bindingManyReadRfid.
        unbinder = ButterKnife.bind(this, view);
        initScanPresenter();
        return view;
    }

    // 初始化扫描器及读取回调
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String msg) {
                // The sound plays before the duplicate check, so a tag read again still beeps but
                // is not counted twice.
                PlaySoundPoolUtils.play(1);
                //去重
                if (epcList.contains(msg)) {
                    return;
                }
                epcList.add(msg);
                // The font shrinks as the count grows: 50 tags show at 150, 101 tags at 100 and
                // 1001 tags at 60. The largest threshold is tested first, so the first matching
                // range wins.
                if (epcList.size() > 1000) {
                    mainScanNum.setTextSize(60);
                } else if (epcList.size() > 100) {
                    mainScanNum.setTextSize(100);
                } else {
                    mainScanNum.setTextSize(150);
                }
                mainScanNum.setText(String.valueOf(epcList.size()));
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // The presenter's scan key goes through the same toggle as the on-screen button.
                readOrClose();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void readOrClose() {
        // Each call flips the state: odd calls start reading, and even calls stop it and begin the
        // lookup.
        scanFlag = !scanFlag;
        if (scanFlag) {
            scanPresenter.startReadRfid(this);
            bindingManyReadRfid.setText(getString(R.string.default_stop_btn));
            bindingManyReadRfid.setBackgroundResource(R.drawable.btn_click_red_havebackground);
        } else {
            scanPresenter.stopReadRfid();
            bindingManyReadRfid.setText(getString(R.string.default_read_btn));
            bindingManyReadRfid.setBackgroundResource(R.drawable.button_common);
            // Results from an earlier run are discarded so that only this run's batches are
            // counted.
            dataBeans.clear();
            if (BaseAppActivity.isListNotEmpty(epcList)) {
                // Recorded before checkTags because non-final batches are removed from epcList.
                totalTagNum = epcList.size();
                checkTags(epcList);
            }
        }
    }

    private void checkTags(List<String> list) {
        // Example: 4500 tags go out as 2000 (not last), then 2000 of the remaining 2500 (not
        // last), then the final 500 with isLastBatch true, which triggers upDataUi.
        if (list.size() > 2000) {
            checkTag(list.subList(0, 2000),false);
        } else {
            checkTag(list,true);
        }
    }

    /**
     * isLastBatch marks the last batch: true refreshes the counts, false removes this batch from
     * epcList and requests the next one.
     */
    private void checkTag(List<String> list, final boolean isLastBatch) {
        // Shown for every batch; it is hidden in upDataUi after the final batch or in
        // onRequestError.
        showLoadingIndicator("查询中...");
        BaseAppActivity.requestManager.checkSkuTag(list, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                CheckSkuTagResponse response = (CheckSkuTagResponse) data;
                if (isLastBatch) {
                    if (BaseAppActivity.isObjectNotNullAndListNotEmpty(response.getData(), response)) {
                        dataBeans.addAll(response.getData());
                    }
                    upDataUi();
                } else {
                    if (BaseAppActivity.isObjectNotNullAndListNotEmpty(response.getData(), response)) {
                        dataBeans.addAll(response.getData());
                    }
                    // The batch is copied first because list can be a subList view of epcList, and
                    // removing a list's elements through a view of that same list would read it
                    // while it changes.
                    List<String> batch = new ArrayList<>();
                    batch.addAll(list);
                    // Removing handled batches empties epcList by the last batch, so showMove
                    // uses the total recorded before the lookup started.
                    epcList.removeAll(batch);
                    checkTags(epcList);
                }
            }

            @Override
            public <T> void onRequestError(T data) {
                CheckSkuTagResponse response = (CheckSkuTagResponse) data;
                // A failed non-final batch is dropped and the lookup continues with the rest. A
                // failed final batch ends the run without calling upDataUi, so no dialog of counts
                // appears.
                if (!isLastBatch) {
                    List<String> batch = new ArrayList<>();
                    batch.addAll(list);
                    epcList.removeAll(batch);
                    checkTags(epcList);
                }
                alertDialogError(response.getMessage());
                hideLoadingIndicator();
            }
        });
    }

    private void upDataUi(){
        // Counts and lists are rebuilt from scratch on each call, so repeated runs do not add up.
        shopEpcList.clear();
        warehouseEpcList.clear();
        noErrorEpcList.clear();
        shopNum = 0;
        warehouseNum = 0;
        noError = 0;
        if (BaseAppActivity.isObjectNotNullAndListNotEmpty(dataBeans)) {
            for (CheckSkuTagResponse.DataBean dataBean : dataBeans) {
                // A non-empty position type matching SHOP (per isStrCompare) counts as shop, and
                // any other type counts as warehouse. With no type, a non-empty barcode counts in
                // noError. A bean with neither is counted nowhere and shows up in showMove's
                // remainder.
                if (BaseAppActivity.isStrNotEmpty(dataBean.getWarehousePositionType())) {
                    if (BaseAppActivity.isStrCompare(dataBean.getWarehousePositionType(), "SHOP")) {
                        ++shopNum;
                        shopEpcList.add(dataBean.getTagValue());
                    } else {
                        ++warehouseNum;
                        warehouseEpcList.add(dataBean.getTagValue());
                    }
                } else if (BaseAppActivity.isStrNotEmpty(dataBean.getBarcode())) {
                    ++noError;
                    noErrorEpcList.add(dataBean.getTagValue());
                }
            }
            hideLoadingIndicator();
            // 统计完成弹窗
            showMove();
        } else {
            hideLoadingIndicator();
            // When there are no results at all, confirming the dialog clears epcList so that the
            // next read starts over.
            Config.showDiaLog(getActivity(), "商品无信息", "确定", null, new Config.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm(AlertDialog dialog) {
                    epcList.clear();
                    dialog.dismiss();
                }

                @Override
                public void onDiaLogCancel(AlertDialog dialog) {
                }
            });
        }
    }

    // 统计完成弹窗 与UI显示
    private void showMove() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.binding_shop_or_warehouse_item, null);
        TextView shop_num = view.findViewById(R.id.shop_num);
        TextView warehouse_num = view.findViewById(R.id.warehouse_num);
        TextView no_num = view.findViewById(R.id.no_num);
        TextView error_num = view.findViewById(R.id.error_num);
        TextView default_if_dialog_affirm = view.findViewById(R.id.default_if_dialog_affirm);
        TextView default_if_dialog_reset = view.findViewById(R.id.default_if_dialog_reset);

        shop_num.setText(String.valueOf(shopNum));
        warehouse_num.setText(String.valueOf(warehouseNum));
        no_num.setText(String.valueOf(noError));
        // Unclassified count is all tags read minus all classified tags; for example 10
        // - 4 - 3 - 1 = 2.
        error_num.setText(String.valueOf(totalTagNum - shopNum - warehouseNum - noError));

        // The dialog is shown before its listeners are attached, and each button dismisses it
        // before starting its request.
        final AlertDialog show = builder.setView(view).show();
        // 转仓
        default_if_dialog_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
                moveWarehouse();
            }
        });
        // 转店
        default_if_dialog_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
                moveShop();
            }
        });
    }

    // 转店
    private void moveShop() {
        moveList.clear();
        // Tags already classified as warehouse are left out. With 4 shop, 3 warehouse and 1
        // barcode-only tag, this sends 3 + 1 = 4 tags.
        moveList.addAll(warehouseEpcList);
        moveList.addAll(noErrorEpcList);
        move(moveList, false);
    }

    // 转仓
    private void moveWarehouse() {
        moveList.clear();
        // Tags already classified as shop are left out. With the same 4/3/1 split, this sends 4 +
        // 1 = 5 tags.
        moveList.addAll(shopEpcList);
        moveList.addAll(noErrorEpcList);
        move(moveList, true);
    }

    // 转仓 或者转店 网络请求
    private void move(List<String> list, final boolean isWarehouse) {
        // An empty list skips the request and shows the success toast directly, because there is
        // nothing to submit.
        if (BaseAppActivity.isListNotEmpty(list)) {
            BaseAppActivity.requestManager.saveSkuTagShopRecord(list, DateUtils.getStringDate("yyyyMMdd HHmmss"), isWarehouse, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T data) {
                    BaseResponse response = (BaseResponse) data;
                    hideLoadingIndicator();
                    // Success empties epcList and resets the counter to 0 so the next read starts
                    // fresh. Failure also clears epcList but leaves the counter as shown.
                    epcList.clear();
                    mainScanNum.setText(String.valueOf(epcList.size()));
                    alertDialogError("操作完成");
                }

                @Override
                public <T> void onRequestError(T data) {
                    BaseResponse response = (BaseResponse) data;
                    alertDialogError(response.getMessage());
                    epcList.clear();
                    hideLoadingIndicator();
                }
            });
        } else {
            if (isWarehouse) {
                showToast("转仓成功");
            } else {
                showToast("转店成功");
            }
        }

    }

    @OnClick({R.id.binding_order_back, R.id.binding_many_read_rfid})
    public void onViewClicked(View view) {
        // The view binder wires both ids to this method, so the switch must cover each of them.
        switch (view.getId()) {
            case R.id.binding_order_back:
                onBack();
                break;
            case R.id.binding_many_read_rfid:
                readOrClose();
                break;
        }
    }

    private void onBack() {
        // Leaving during a read is refused. The user must stop the read first, and stopping also
        // starts the lookup.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            getActivity().onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The checks run in order. The scan key toggles reading, a first Enter press is swallowed
        // and a first Back press goes to onBack. Repeats of Enter or Back, and any other key, fall
        // through to the base class.
        boolean isScanClick = Config.setKeyCodeDown(event);
        if (isScanClick) {
            // 触发扫描按钮
            readOrClose();
            return true;
        }
        if( event.getKeyCode()== KeyEvent.KEYCODE_ENTER
                && event.getRepeatCount() == 0)  {
            // 屏蔽回车键
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // 判断是点击Back键
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
