/*
 * Shows a list of label orders fetched from the server. When the user picks one that has a source
 * order code, it asks the server to create a counting task for it under the task name of the
 * TsOrder it was given. onCreateView binds the views, init sets up the adapter and item clicks,
 * and initData starts the fetch. A successful create fills that TsOrder with the new task's
 * details, queues its save, leaves this screen and hands the order to the EPC fragment's
 * upLoadInfo. Both the back view and the back key leave through onBack.
 */
package com.pelsatra.app.takestock.lable;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.TakeStockCreateLableTaskResponse;
import com.pelsatra.app.data.response.TakeStockLableOrderResponse;
import com.pelsatra.app.data.response.TakeStockOrdersResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.persistence.entity.TsOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * RFID盘点---->入库单
 */
@SuppressLint("ValidFragment")
public class TakeStockLableOrderFrg extends BaseFragment {
    @BindView(R.id.take_stock_order_title)
    TextView takeStockOrderTitle;
    @BindView(R.id.take_stock_order_list)
    ListView takeStockOrderList;

    /**
     * Built in init over takeStockOrders; item clicks index that list with the row position, so
     * the adapter's rows and the list must stay in line.
     */
    private TakeStockLableOrderAdapter mAdapter;
    private TakeStockLableEpcFragment mTakeStockLableEpcFragment = null;

    /**
     * Replaced with a fresh list in init each time the view is created, before the adapter is
     * built over it.
     */
    private List<TakeStockLableOrderResponse.DataBean> takeStockOrders = new ArrayList<>();
    /**
     * Supplies the task name for the create request and is then filled in with the created task's
     * details before it goes back to the EPC fragment.
     */
    private TsOrder tsOrder;
    /**
     * Passed to upLoadInfo as it stands; this class never assigns it, so it stays at the int
     * default of 0.
     */
    private int upLoadFlag;

    /**
     * Both references are kept as given: the EPC fragment receives the finished order, and the
     * TsOrder is read and updated by createLableTask.
     */
    public TakeStockLableOrderFrg(TakeStockLableEpcFragment mTakeStockLableEpcFragment, TsOrder tsOrder) {
        this.tsOrder = tsOrder;
        this.mTakeStockLableEpcFragment = mTakeStockLableEpcFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.take_stock_order_layout, container, false);
        // Binding must come first because init uses takeStockOrderList, and init must run before
        // initData because the fetch callback adds rows to the mAdapter that init creates.
        ButterKnife.bind(this, root);
        init();
        initData();
        return root;
    }

    private void init() {
        takeStockOrders = new ArrayList<>();
        mAdapter = new TakeStockLableOrderAdapter(getActivity(), takeStockOrders);
        takeStockOrderList.setAdapter(mAdapter);
        takeStockOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TakeStockLableOrderResponse.DataBean dataBean = takeStockOrders.get(position);
                // An order with no source code only shows the toast below; no task is created for it.
                if (dataBean.getSourceOrderCode() == null || dataBean.getSourceOrderCode().isEmpty()) {
                    showToast(getString(R.string.take_stock_details_not_source_order_code));
                    return;
                }
                createLableTask(dataBean);
            }
        });
    }

    /**
     * 查询入库单
     */
    private void initData() {
        // Both callbacks below stop this dialog, whether the fetch succeeds or fails.
        startProgressDialog(getString(R.string.default_load_loading));
        BaseAppActivity.requestManager.searchLableOrderDetail("", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                TakeStockLableOrderResponse takeStockOrdersResponse = (TakeStockLableOrderResponse) result;
                // A null or empty data list adds nothing, so the list stays blank but the dialog
                // is still closed.
                if (takeStockOrdersResponse.getData() != null && takeStockOrdersResponse.getData().size() > 0) {
                    mAdapter.addAll(takeStockOrdersResponse.getData());
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to TakeStockOrdersResponse only to read the message
                // shown in the error dialog.
                TakeStockOrdersResponse response = (TakeStockOrdersResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);

            }
        });
    }

    /**
     * 选中入库单开始盘点
     */
    private void createLableTask(final TakeStockLableOrderResponse.DataBean dataBean) {
        startProgressDialog(getString(R.string.default_load_creating));
        // The request carries the picked order's id and the task name already held in tsOrder.
        BaseAppActivity.requestManager.createLableTask(dataBean.getId(), tsOrder.getTaskName(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                TakeStockCreateLableTaskResponse response = (TakeStockCreateLableTaskResponse) result;
                // A null result skips every update and the navigation; only the progress dialog is
                // stopped.
                if (response != null) {
                    tsOrder.setOrderId(dataBean.getId());
                    tsOrder.setTaskId(response.getTaskId());
                    // The click handler calls this method only for a non-empty source code, so
                    // this stores that code as text.
                    tsOrder.setSourceOrderCode(String.valueOf(dataBean.getSourceOrderCode()));
                    tsOrder.setOrderName(response.getTaskCode());
                    tsOrder.setToWarehouseName(LoginHelper.getWareHouseName(getActivity()));
                    if (tsOrder.getToWarehouseName() == null) {
                        tsOrder.setToWarehouseName(LoginHelper.getWareHouseName(getActivity()));
                    }
                    tsOrder.markUpdated();
                    // Saving runs at once in one transaction, so the record is written before
                    // upLoadInfo runs.
                    TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            //保存ORDER订单信息
                            TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                        }
                    });
                    // The screen is left first, and only then is the filled-in tsOrder passed to
                    // the EPC fragment together with upLoadFlag.
                    getActivity().onBackPressed();
                    mTakeStockLableEpcFragment.upLoadInfo(upLoadFlag, tsOrder);
                }
                stopProgressDialog(null);

            }

            @Override
            public <T> void onRequestError(T error) {
                // Failures here are read as a plain BaseResponse to get the message for the error
                // dialog.
                BaseResponse response = (BaseResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 返回
     */
    private void onBack() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.take_stock_order_back)
    public void onClick() {
        onBack();
    }

    /**
     * The back key leaves through onBack and is consumed. Any other key is consumed when
     * Config.setKeyCodeDown returns true; otherwise it goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBack();
                return true;
            default:
                if (Config.setKeyCodeDown(event)) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
        }
    }
}
