/*
 * Lists the product stocktaking orders for the current warehouse and opens one of them.
 * onCreateView binds the views, sets the title and adapter in init, and then loads the orders in
 * initData. Tapping a row opens TakeStockProductDetailsFragment for that order. The search button
 * opens a search screen when a user is logged in and the login screen otherwise. Both child
 * screens receive this fragment.
 */
package com.pelsatra.app.takestock.product;

import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.TsOrder;

import java.util.ArrayList;
import java.util.List;

public class TakeStockProductFragment extends BaseFragment {

    @BindView(R.id.take_stock_product_title)
    TextView takeStockProductTitle;
    @BindView(R.id.take_stock_product_list)
    ListView takeStockProductList;
    Unbinder unbinder;
    private TakeStockProductAdapter mAdapter;
    /**
     * Set in onCreateView before init, because the adapter and the click handlers pass it on to
     * child screens.
     */
    private TakeStockProductFragment mTakeStockProductFragment = null;
    /**
     * The adapter is built on this same list, so initData refills it in place instead of replacing
     * it.
     */
    private List<TsOrder> orders = new ArrayList<TsOrder>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_product_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        mTakeStockProductFragment = this;
        // init must come first, because initData calls notifyDataSetChanged on the adapter that
        // init creates.
        init();
        initData();
        return view;
    }

    private void init() {
        if (Config.getWareHouseName() != null) {
            takeStockProductTitle.setText(I18n.getMessage(getString(R.string.take_stock_details_task_name), Config.getWareHouseName()));
        }
        mAdapter = new TakeStockProductAdapter(getActivity(), orders, BaseAppActivity.takeStockBoundBusiness, mTakeStockProductFragment);
        takeStockProductList.setAdapter(mAdapter);
        takeStockProductList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                add(getActivity(), new TakeStockProductDetailsFragment(mTakeStockProductFragment, orders.get(position)), true);
            }
        });
    }

    public void initData() {
        // Clearing first keeps rows from piling up when initData runs again.
        orders.clear();
        List<TsOrder> tsOrders = BaseAppActivity.takeStockBoundBusiness.findTsOrderByWarehouseAndOrderType(LoginHelper.getWareHouseName(getActivity()), "4");
        orders.addAll(tsOrders);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.take_stock_product_back, R.id.take_stock_product_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.take_stock_product_back:
                getActivity().onBackPressed();
                break;
            case R.id.take_stock_product_search:
                // Without a logged-in user, the search button opens the login screen instead.
                if (Config.getCurrentUser() != null) {
                    add(getActivity(), new TakeStockProductSearchFragment(mTakeStockProductFragment), true);
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
        }
    }

}
