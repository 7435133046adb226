/*
 * Shows the locally stored outbound orders with status "16" for the logged-in warehouse, then
 * checks them against the server and deletes any the server no longer returns. onCreateView binds
 * the views, stores itself in instance, sets up the adapter in init and then loads data in
 * initData. init must come first because initData calls notifyDataSetChanged on mAdapter. Tapping
 * an order opens its first case in ZhiHeOutOrderOrCaseNoLinsFragment, the create button opens the
 * search fragment, and the finish view shows orders in a dialog. mOrders is the list handed to the
 * adapter, so it is cleared and refilled in place rather than reassigned.
 */
package com.pelsatra.app.out.zhihe.nLines;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.view.SwipeListView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.ndetails.OutBoundOverOrderAdapter;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * out_bound_order_n_layout - 出库单据无明细二级发货主页面
 * <p>
 * 可跳转到出库无明细搜索扫描页面
 */
@SuppressLint("ValidFragment")
public class ZhiHeOutBoundNoLinesFragment extends BaseFragment {

    /**
     * Set to this fragment in onCreateView and passed to the adapter and child fragments so they
     * can call back into it; it is null until the view is created.
     */
    public ZhiHeOutBoundNoLinesFragment instance = null;

    @BindView(R.id.out_bound_order_n_title)
    TextView outBoundOrderNTitle;
    @BindView(R.id.out_bound_order_back_lv_n)
    SwipeListView outBoundOrderBackLvN;
    @BindView(R.id.btn_create_out_bound_case)
    Button btnCreateOutBoundCase;

    /**
     * Created once in init; onBack reads its timer, so it has to exist before back is handled.
     */
    private OutBoundNoOrderAdapter mAdapter;
    private List<OutOrder> mOrders = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_order_n_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        return view;
    }

    //初始化控件ListView中的列表
    private void init() {
        // instance is already set here because onCreateView assigns it before calling init.
        mAdapter = new OutBoundNoOrderAdapter(getActivity(), mOrders, OutBoundActivity.outBoundBusiness,instance);
        outBoundOrderBackLvN.setAdapter(mAdapter);
        outBoundOrderBackLvN.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used as an index into mOrders, the same list that was
                // given to the adapter.
                OutOrder order = mOrders.get(position);
                searchOutCases(order);
            }
        });
        btnCreateOutBoundCase.setText(getString(R.string.out_bound_no_search_title_2));
    }

    //初始化列表数据
    public void initData() {
        // The list is emptied first so a reload never duplicates rows; if no warehouse name is
        // stored, the method returns with the list empty and does not notify the adapter.
        mOrders.clear();
        if (LoginHelper.getWareHouseName(getActivity()) == null || LoginHelper.getWareHouseName(getActivity()).isEmpty()) return;
        List<OutOrder> listDB = OutBoundActivity.outBoundBusiness.findOutOrdersStatusTimeDesc("16", LoginHelper.getWareHouseName(getActivity()));
        if (listDB != null) {
            mOrders.addAll(listDB);
            mAdapter.notifyDataSetChanged();
        }
        // Runs even when the query returned null; with an empty mOrders the server check does
        // nothing and no progress dialog appears.
        chcekOrderStatus();
    }

    /**
     * 查询单据下的箱，进入第一箱的详情页面
     */
    private void searchOutCases(OutOrder order) {
        // Only the first case is opened; when the order has no cases the tap does nothing.
        List<OutCase> outCases = OutBoundActivity.outBoundBusiness.findOutCaseByOutOrderId(order.getId());
        if (outCases != null && outCases.size() > 0) {
            add(getActivity(), new ZhiHeOutOrderOrCaseNoLinsFragment(order,outCases.get(0),instance), true);
        }
    }

    //向服务器核对本地单据，删除已取消的单据
    private void chcekOrderStatus() {
        // No request is sent for an empty list, so the progress dialog starts only when a callback
        // that stops it will follow.
        if (mOrders.size() > 0) {
            startProgressDialog(I18n.getMessage(getString(R.string.default_load_query)));
            List<String> listOrderNo = new ArrayList<>();
            for (OutOrder order : mOrders) {
                // Source order codes are collected because the callback matches server entries to
                // local orders by sourceOrderCode.
                listOrderNo.add(order.getSourceOrderCode());
            }
            //去网络请求
            searchOrders(listOrderNo);
        }
    }

    /**
     * 传入单据范围内的单据号  查询服务器返回的单据集合中是否有本地的单据如果没有说明此单已取消
     */
    private void searchOrders(List<String> sourceOrderCodes) {
        // The callback compares the response against mOrders as it stands when the response
        // arrives, not against the codes list passed in.
        BaseAppActivity.requestManager.getOutBoundOrderList(false, 1, mOrders.size(), null, null, null, null, sourceOrderCodes, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                OutBoundOrderListResponse response = (OutBoundOrderListResponse) t;
                if (response != null && response.getData().size() > 0) {
                    //处理单据信息
                    List<OutOrder> listOrders = new ArrayList<>();
                    List<OutOrder> listOrdersCancel = new ArrayList<>();
                    // A local order is kept if any returned entry has the same sourceOrderCode;
                    // otherwise it is marked cancelled. For example, local codes A, B, C with a
                    // server reply of A and C gives kept [A, C] and deleted [B].
                    for (OutOrder order : mOrders) {
                        boolean isExist = false;
                        for (OutBoundOrderListResponse.DataBean dataBean : response.getData()) {
                            if (order.getSourceOrderCode().equals(dataBean.sourceOrderCode)) {
                                isExist = true;
                                listOrders.add(order);
                                break;
                            }
                        }
                        if (!isExist) {
                            listOrdersCancel.add(order);
                        }
                    }
                    for (final OutOrder removeOrder : listOrdersCancel) {
                        // Each delete is queued as its own Runnable through
                        // outBoundBusiness.execute, while mOrders is updated at once, so the list
                        // can change before the rows are gone from the database.
                        BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.outBoundBusiness.deleteOrder(removeOrder);
                            }
                        });
                    }
                    // The list is refilled in place with the kept orders, which stay in their
                    // local order.
                    mOrders.clear();
                    mOrders.addAll(listOrders);
                    mAdapter.notifyDataSetChanged();
                }else{
                    // A null or empty response is treated as every local order having been
                    // cancelled, so all of them are deleted and the list is emptied.
                    for (final OutOrder removeOrder : mOrders) {
                        BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.outBoundBusiness.deleteOrder(removeOrder);
                            }
                        });
                    }
                    mOrders.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // The dialog is stopped on both outcomes; on the error path below nothing is
                // deleted and the list stays as loaded.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                OutBoundOrderListResponse response = (OutBoundOrderListResponse) t;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }


    @OnClick({R.id.out_bound_order_n_back, R.id.btn_create_out_bound_case,R.id.inbound_order_choice_over})
    public void onClick(final View view) {
        // Returns early on a click that SecondClickUtils judges too fast, on top of the binder's
        // debouncing.
        if (SecondClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.out_bound_order_n_back:
                onBack();
                break;
            case R.id.btn_create_out_bound_case:
                add(getActivity(), new ZhiHeOutBoundNoLinelsSearchFragment(instance), true);
                break;
            case R.id.inbound_order_choice_over:
                overData();
                break;
        }
    }

    /**
     * Loads orders by warehouse name and the value 3, independently of mOrders, and lists them in
     * a dialog whose back view closes it.
     */
    private void overData() {
        //查询本地数据库中的单据
       List<OutOrder> listDB = BaseAppActivity.outBoundBusiness.findOutOrderByTime(LoginHelper.getWareHouseName(getActivity()),3);
        //弹出dialog对话框 显示单据列表
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View viewDialog = View.inflate(getActivity(), R.layout.over_order_layout, null);
        TextView back = (TextView) viewDialog.findViewById(R.id.inbound_over_order_back);
        ListView mLv = (ListView) viewDialog.findViewById(R.id.inbound_over_order_list);
        builder.setView(viewDialog);
        // show() builds and displays the dialog; the adapter is attached afterwards, and the
        // dialog handle is kept so the back view can dismiss it.
        final AlertDialog show = builder.show();
        OutBoundOverOrderAdapter adapter = new OutBoundOverOrderAdapter(getActivity(),listDB);
        mLv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first Enter press is consumed so that it triggers nothing here; repeated Enter events
        // are not back presses and go to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The adapter's timer is cancelled and cleared before leaving so it does not keep running
     * after this page closes.
     */
    private void onBack() {
        if (mAdapter.timer != null) {
            mAdapter.timer.cancel();
            mAdapter.timer = null;
        }
        getActivity().onBackPressed();
    }
}
