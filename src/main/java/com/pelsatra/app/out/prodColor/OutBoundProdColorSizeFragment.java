/*
 * Lists the outbound orders of the current warehouse and opens follow-up screens for them.
 * onCreateView binds the views, stores the fragment in instance, builds the adapter over mOrders
 * and loads the orders. Tapping an order opens a details fragment for its first case, and the
 * create button opens the search fragment when a user is logged in. The adapter and child
 * fragments call back through instance to reload the list with initData and to show dialogs.
 */
package com.pelsatra.app.out.prodColor;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.view.SwipeListView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.ndetails.OutBoundNoSearchFragment;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：  //出库任务列表
 */
@SuppressLint("ValidFragment")
public class OutBoundProdColorSizeFragment extends BaseFragment {

    /**
     * Set to this in onCreateView and passed to the adapter and to child fragments so they can
     * call back; it is null until then.
     */
    public OutBoundProdColorSizeFragment instance = null;
    @BindView(R.id.out_bound_order_n_title)
    TextView outBoundOrderNTitle;
    @BindView(R.id.out_bound_order_back_lv_n)
    SwipeListView outBoundOrderBackLvN;
    @BindView(R.id.btn_create_out_bound_case)
    Button btnCreateOutBoundCase;

    private OutBoundProdColorSizeAdapter mAdapter;
    /**
     * Shared with the adapter and refilled in place by initData, never replaced.
     */
    private List<OutOrder> mOrders = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_order_n_layout, container, false);
        ButterKnife.bind(this, view);
        // Must be set before init, because the adapter receives instance there.
        instance = this;
        init();
        initData();
        return view;
    }
    private void init() {
        mAdapter = new OutBoundProdColorSizeAdapter(getActivity(), mOrders, OutBoundActivity.outBoundBusiness, instance);
        outBoundOrderBackLvN.setAdapter(mAdapter);
        //点击出库单
        outBoundOrderBackLvN.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes mOrders directly.
                OutOrder outOrder = mOrders.get(i);
                searchOutCases(outOrder);
            }
        });
        btnCreateOutBoundCase.setText(getString(R.string.out_bound_no_search_title_1));
    }

    public void initData() {
        // The list is cleared first, and it is refilled only when a warehouse name is stored. The
        // query passes "14" and that name to the local store.
        mOrders.clear();
        if (LoginHelper.getWareHouseName(getActivity()) != null && !LoginHelper.getWareHouseName(getActivity()).isEmpty()) {
            List<OutOrder> list = OutBoundActivity.outBoundBusiness.findOutOrdersStatusTimeDesc("14", LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        // The progress dialog always stops here, which also ends the dialogs started by the
        // adapter's delete and review flows that finish with initData.
        stopProgressDialog(null);
    }


    /**
     * 搜索出库箱
     */
    private void searchOutCases(final OutOrder outOrder) {
        // Only the first case of the order is passed to the details screen; an order with no cases
        // does nothing.
        List<OutCase> outCases = OutBoundActivity.outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());
        if (outCases != null && outCases.size() > 0) {
            OutOrderProdColorSizeDetailsFragment outOrderProdColorSizeDetailsFragment = new OutOrderProdColorSizeDetailsFragment(outOrder, outCases.get(0), instance);
            add(getActivity(), outOrderProdColorSizeDetailsFragment, true);
        }
    }
    @OnClick({R.id.out_bound_order_n_back, R.id.btn_create_out_bound_case})
    public void onClick(View v) {
        // isFastClick drops rapid repeated taps before any action runs.
        if (!SecondClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.out_bound_order_n_back:
                    getActivity().onBackPressed();
                    break;
                case R.id.btn_create_out_bound_case:
                    if(Config.getCurrentUser() != null){
                        add(getActivity(), new OutBoundNoSearchFragment(instance), true);
                    }else{//如果没有登录过，重新登录
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Enter press is consumed so it gets no default handling; repeats and all other
        // keys go to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) return true;
        return super.onKeyDown(keyCode, event);
    }
}
