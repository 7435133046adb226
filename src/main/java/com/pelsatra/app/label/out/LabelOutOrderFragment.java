/*
 * Lists the label outbound orders stored locally for the logged-in warehouse, shows counts of
 * completed and not-yet-completed orders, and starts creation of a new order. onCreateView binds
 * the views, then init builds the adapter over the orders list, then initData fills that list from
 * labelBusiness. init must run first because initData calls notifyDataSetChanged on mAdapter.
 * Tapping a row opens LabelOutOrderDetailsFragment for that order. The add button, when a user is
 * logged in, fetches the warehouse list and opens LabelOutOrderWarehouseFragment, which is handed
 * this fragment and calls initData after it saves a new order.
 */
package com.pelsatra.app.label.out;

import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.view.SwipeListView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.WareHouseResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.LabelOutOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签出库订单列表 页面
 */
public class LabelOutOrderFragment extends BaseFragment {
    /**
     * Holds this instance so that listeners and child fragments can be given the fragment itself.
     * It is set in onCreateView before init runs, because init passes it to the adapter.
     */
    private LabelOutOrderFragment mLabelOutOrderFragment = null;
    //列表出入库类型 数量
    @BindView(R.id.label_outbound_type_num)
    TextView labelOutboundTypeNum;
    //出库单列表
    @BindView(R.id.label_outbound_list)
    SwipeListView labelOutboundList;
    //标签订单列表
    private List<LabelOutOrder> orders = new ArrayList<>();
    //标签订单列表适配器
    private LabelOutOrderAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.label_outbound_layout, container, false);
        ButterKnife.bind(this, view);
        mLabelOutOrderFragment = this;
        //初始化
        init();
        //数据库获取已创建完成的标签订单显示到列表当中
        initData();
        return view;
    }

    //初始化列表
    private void init() {
        // orders is given to the adapter, and afterwards only initData changes it, in place, each
        // time followed by notifyDataSetChanged.
        mAdapter = new LabelOutOrderAdapter(getActivity(), orders, mLabelOutOrderFragment);
        labelOutboundList.setAdapter(mAdapter);
        labelOutboundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used as the index into orders without any adjustment.
                LabelOutOrder order = orders.get(position);
                add(getActivity(), new LabelOutOrderDetailsFragment(mLabelOutOrderFragment, order), true);
            }
        });
    }

    //数据库获取已创建完成的标签订单显示到列表当中
    public void initData() {
        // The list is emptied and the adapter notified first. If no warehouse name is stored, the
        // list therefore stays empty and the count text keeps its previous value.
        orders.clear();
        mAdapter.notifyDataSetChanged();
        // A null or empty warehouse name skips loading entirely.
        if (LoginHelper.getWareHouseName(getActivity()) != null && !LoginHelper.getWareHouseName(getActivity()).isEmpty()) {
            List<LabelOutOrder> labelOutOrders = BaseAppActivity.labelBusiness.findLabelOutOrderList(LoginHelper.getWareHouseName(getActivity()));
            orders.addAll(labelOutOrders);
            mAdapter.notifyDataSetChanged();
            int completeNum = 0;
            int untreatedNum = 0;
            // Any status other than "2" counts as untreated, so statuses "0", "2", "2" give
            // completeNum 2 and untreatedNum 1. getStatus() is dereferenced, so a null status
            // throws NullPointerException.
            for (LabelOutOrder labelOutOrder : labelOutOrders) {
                //状态0-新建   2-完成
                if (labelOutOrder.getStatus().equals("2")) {
                    completeNum++;
                } else {
                    untreatedNum++;
                }
            }
            //设置 完成 / 未处理 个数
            labelOutboundTypeNum.setText(I18n.getMessage(getString(R.string.label_out_order_epc_text_4), completeNum, untreatedNum));
        }
        // Reached on both the loaded and the skipped path, so a progress dialog is closed either
        // way.
        stopProgressDialog(null);
    }


    //新建标签订单
    private void addLabelOutOrder() {
        // The dialog opened here is closed in both request callbacks.
        startProgressDialog(getString(R.string.label_out_order_epc_text_5));
        // Only a category code equal to "SHOP" sets isShop. The code is dereferenced, so a null
        // category code throws before any request is made.
        boolean isShop = LoginHelper.getWareHouseCategoryCode(getActivity()).equals("SHOP");
        BaseAppActivity.requestManager.getWarehouseList(isShop, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // The generic callback result is cast straight to WareHouseResponse.
                WareHouseResponse warehouseResponse = (WareHouseResponse) result;
                // Opens the warehouse picker when isListNotEmpty returns true for the data, otherwise
                // shows a message instead.
                if (BaseAppActivity.isListNotEmpty(warehouseResponse.getData())) {
                    // The picker receives this fragment so that it can call initData once the new
                    // order is saved.
                    add(getActivity(), new LabelOutOrderWarehouseFragment(mLabelOutOrderFragment, warehouseResponse.getData()), true);
                } else {
                    showToast(getString(R.string.label_out_order_epc_text_6));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to the same response type, and its error text is shown
                // in a dialog.
                WareHouseResponse warehouseError = (WareHouseResponse) error;
                alertDialogError(warehouseError.getError());
                stopProgressDialog(null);
            }
        });
    }

    @OnClick({R.id.label_outbound_add, R.id.label_outbound_back})
    public void onClick(View view) {
        // A logged-out user tapping add is sent to LoginActivity instead of loading warehouses.
        // Back defers to the activity's own back handling.
        switch (view.getId()) {
            case R.id.label_outbound_add:
                //判断是否登录 否则跳转登陆页面
                if (Config.getCurrentUser() != null) {
                    addLabelOutOrder();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.label_outbound_back:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Returning true marks the event as handled. Held-down Enter repeats and every other key fall
     * through to BaseFragment.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getRepeatCount() == 0) {
                //拦截回车键的首次按下
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
