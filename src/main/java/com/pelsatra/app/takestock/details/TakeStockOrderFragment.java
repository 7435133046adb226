/*
 * Lets the user pick a take-stock order from the server and bind the current local task, tsOrder,
 * to it. onCreateView binds the views, init attaches the adapter and item-click handler, and
 * initData loads the orders, keeping only those whose detail mode suits the task type. A tap calls
 * bindCheckTask. On a non-empty success id it writes the order's data into tsOrder, saves it
 * through takeStockBoundBusiness, goes back, and hands tsOrder to the caller fragments the
 * constructor stored. The tsOrder instance is shared with that caller and changed in place.
 */
package com.pelsatra.app.takestock.details;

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
import com.pelsatra.app.data.response.TakeStockOrdersResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.box.TakeStockBoxDetailFrg;
import com.pelsatra.app.takestock.ndetails.takestock_zh.TakeStockZhiHeEpcFragment;
import com.pelsatra.app.takestock.robt_stock.TakeRobtOrdersFragment;
import com.pelsatra.persistence.entity.TsOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructors take arguments, so the lint check that wants fragments to have only a
 * no-argument constructor is suppressed.
 */
@SuppressLint("ValidFragment")
public class TakeStockOrderFragment extends BaseFragment {

    @BindView(R.id.take_stock_order_title)
    TextView takeStockOrderTitle;
    @BindView(R.id.take_stock_order_list)
    ListView takeStockOrderList;

    private TakeStockOrderAdapter mAdapter;

    /**
     * Each constructor sets one caller field and leaves the rest null; after a successful bind,
     * each of these callers that is non-null receives setCurrentFragment.
     */
    private TakeStockEpcFragment mTakeStockEpcFragment = null;
    private TakeStockBarcodeFragment mTakeStockBarcodeFragment = null;
    private TakeStockBoxDetailFrg mTakeStockBoxDetailFrg = null;
    private TakeStockMultiBarcodeFrg mTakeStockMultiBarcodeFrg = null;
    private TakeStockZhiHeEpcFragment mTakeStockZhiHeEpcFragment = null;
    private TakeRobtOrdersFragment mTakeRobtOrdersFragment = null;

    private TakeStockLoctionEpcFragment mTakeStockLoctionEpcFragment;

    private List<TakeStockOrdersResponse.DataBean> takeStockOrders = new ArrayList<>();

    /**
     * Only the barcode constructor sets this, and it is passed back unchanged to that caller's
     * setCurrentFragment.
     */
    private boolean flag;

    private TsOrder tsOrder;
    /**
     * The EPC, location EPC and ZhiHe EPC constructors set this; after binding it is forwarded to
     * the EPC and ZhiHe callers.
     */
    private int upLoadFlag;

    public TakeStockOrderFragment(TakeStockBoxDetailFrg mTakeStockBoxDetailFrg, TsOrder tsOrder) {
        this.mTakeStockBoxDetailFrg = mTakeStockBoxDetailFrg;
        this.tsOrder = tsOrder;
    }

    public TakeStockOrderFragment(TakeStockBarcodeFragment mTakeStockBarcodeFragment, boolean flag,
                                  TsOrder tsOrder) {
        this.mTakeStockBarcodeFragment = mTakeStockBarcodeFragment;
        this.flag = flag;
        this.tsOrder = tsOrder;
    }

    public TakeStockOrderFragment(
            TakeStockEpcFragment mTakeStockEpcFragment, int upLoadFlag, TsOrder tsOrder) {
        this.mTakeStockEpcFragment = mTakeStockEpcFragment;
        this.upLoadFlag = upLoadFlag;
        this.tsOrder = tsOrder;
    }

    public TakeStockOrderFragment(
            TakeStockLoctionEpcFragment mTakeStockLoctionEpcFragment, int upLoadFlag, TsOrder tsOrder) {
        this.mTakeStockLoctionEpcFragment = mTakeStockLoctionEpcFragment;
        this.upLoadFlag = upLoadFlag;
        this.tsOrder = tsOrder;
    }

    public TakeStockOrderFragment(TakeStockMultiBarcodeFrg mTakeStockMultiBarcodeFrg, TsOrder tsOrder) {
        this.mTakeStockMultiBarcodeFrg = mTakeStockMultiBarcodeFrg;
        this.tsOrder = tsOrder;
    }

    public TakeStockOrderFragment(
            TakeStockZhiHeEpcFragment mTakeStockZhiHeEpcFragment, int upLoadFlag, TsOrder tsOrder) {
        this.mTakeStockZhiHeEpcFragment = mTakeStockZhiHeEpcFragment;
        this.upLoadFlag = upLoadFlag;
        this.tsOrder = tsOrder;
    }

    public TakeStockOrderFragment(TakeRobtOrdersFragment mTakeRobtOrdersFragment, TsOrder tsOrder) {
        this.mTakeRobtOrdersFragment = mTakeRobtOrdersFragment;
        this.tsOrder = tsOrder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_order_layout, container, false);
        ButterKnife.bind(this, view);

        // init must run before initData, because the request callback adds rows through mAdapter,
        // which init creates.
        init();
        initData();

        return view;
    }

    private void init() {
        // The same list instance goes to the adapter and is read by the click handler, so the
        // click position indexes the list the adapter was given.
        takeStockOrders = new ArrayList<>();
        mAdapter = new TakeStockOrderAdapter(getActivity(), takeStockOrders);

        takeStockOrderList.setAdapter(mAdapter);

        takeStockOrderList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        TakeStockOrdersResponse.DataBean dataBean = takeStockOrders.get(position);
                        // The bind starts even when the order has no source order code; the toast
                        // only informs the user and appears while the bind request is running.
                        bindCheckTask(dataBean);

                        if(dataBean.getSourceOrderCode() == null || dataBean.getSourceOrderCode().isEmpty()){
                            showToast(getString(R.string.take_stock_details_not_source_order_code));
                        }
                    }
                });
    }

    private void initData() {
        // The dialog is closed in both the result and error callbacks, so it stays up until the
        // request answers.
        startProgressDialog(getString(R.string.default_load_loading));
        BaseAppActivity.requestManager.getTakeStockOrders(
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        TakeStockOrdersResponse takeStockOrdersResponse = (TakeStockOrdersResponse) result;
                        // A null or empty data list adds no rows but still reaches
                        // stopProgressDialog.
                        if(takeStockOrdersResponse.getData() != null && takeStockOrdersResponse.getData().size() > 0){
                            for (TakeStockOrdersResponse.DataBean dataBean : takeStockOrdersResponse.getData()){
                                if(dataBean.getTakeStockDetailMode() != null && !dataBean.getTakeStockDetailMode().isEmpty()){

                                    // Task type "0" accepts RFID or MIX orders and any other type
                                    // accepts SKU or MIX, e.g. an SKU order is dropped for type
                                    // "0" and kept for type "1".
                                    if(tsOrder.getTaskType().equals("0")){
                                        if(dataBean.getTakeStockDetailMode().equals("RFID") || dataBean.getTakeStockDetailMode().equals("MIX")){
                                            mAdapter.add(dataBean);
                                        }
                                    } else {
                                        if(dataBean.getTakeStockDetailMode().equals("SKU") || dataBean.getTakeStockDetailMode().equals("MIX")){
                                            mAdapter.add(dataBean);
                                        }
                                    }
                                    //没传盘点细节默认全部可以绑定
                                } else {
                                    mAdapter.add(dataBean);
                                }
                            }
                        }

                        stopProgressDialog(null);
                    }

                    @Override
                    public <T> void onRequestError(T result) {
                        TakeStockOrdersResponse takeStockOrdersResponse = (TakeStockOrdersResponse) result;
                        alertDialogError(takeStockOrdersResponse.getError());
                        stopProgressDialog(null);
                    }
                });
    }

    private void bindCheckTask(final TakeStockOrdersResponse.DataBean dataBean) {
        startProgressDialog(getString(R.string.default_load_binding));
        // Sends the chosen order's id together with the local task name; the returned getSuccess
        // value is stored as the task id.
        BaseAppActivity.requestManager.bindCheckTask(dataBean.getId(), tsOrder.getTaskName(),
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        BaseResponse baseResponse = (BaseResponse) result;
                        // Only a non-empty success value counts as bound; otherwise tsOrder is
                        // left unchanged and only the dialog is closed.
                        if (baseResponse.getSuccess() != null && !baseResponse.getSuccess().isEmpty()) {
                            tsOrder.setOrderId(dataBean.getId());
                            tsOrder.setTaskId(baseResponse.getSuccess());
                            tsOrder.setSourceOrderCode(String.valueOf(dataBean.getSourceOrderCode()));
                            tsOrder.setOrderName(dataBean.getCode());
                            tsOrder.setToWarehouseName(LoginHelper.getWareHouseName(getActivity()));
                            if(tsOrder.getToWarehouseName() == null){
                                tsOrder.setToWarehouseName(LoginHelper.getWareHouseName(getActivity()));
                            }

                            // Marked as updated before the update, which runs at once in one
                            // transaction and finishes before this list is left.
                            tsOrder.markUpdated();
                            // The save goes through takeStockBoundBusiness.execute with the same
                            // tsOrder object that is passed to the callers below.
                            TakeStockActivity.takeStockBoundBusiness.execute(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                                        }
                                    });
                            // onBackPressed is called before the callers are notified, so their
                            // setCurrentFragment calls run after this list has been left.
                            getActivity().onBackPressed();

                            if (mTakeStockEpcFragment != null) {
                                mTakeStockEpcFragment.setCurrentFragment(upLoadFlag, tsOrder);
                            }
                            if (mTakeStockBarcodeFragment != null) {
                                mTakeStockBarcodeFragment.setCurrentFragment(flag, tsOrder);
                            }
                            if(mTakeStockBoxDetailFrg != null){
                                mTakeStockBoxDetailFrg.setCurrentFragment(tsOrder);
                            }
                            if(mTakeStockMultiBarcodeFrg != null){
                                mTakeStockMultiBarcodeFrg.setCurrentFragment(tsOrder);
                            }
                            if (mTakeStockZhiHeEpcFragment != null) {
                                mTakeStockZhiHeEpcFragment.setCurrentFragment(upLoadFlag, tsOrder);
                            }
                            if (mTakeRobtOrdersFragment != null) {
                                mTakeRobtOrdersFragment.setCurrentFragment(tsOrder);
                            }
                        }
                        stopProgressDialog(null);
                    }

                    @Override
                    public <T> void onRequestError(T result) {
                        BaseResponse baseResponse = (BaseResponse) result;
                        // On error the response's error text is shown and tsOrder is not touched.
                        alertDialogError(baseResponse.getError());
                        stopProgressDialog(null);
                    }
                });
    }

    private void onBack() {
        this.getActivity().onBackPressed();
    }

    @OnClick(R.id.take_stock_order_back)
    public void onClick() {
        onBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and takes the same path as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }

        // A true result from Config.setKeyCodeDown also consumes the event; only otherwise does
        // the base class handle it.
        if (Config.setKeyCodeDown(event)){
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
