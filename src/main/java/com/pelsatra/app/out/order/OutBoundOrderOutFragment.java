/*
 * Shows the outbound orders for the logged-in warehouse in a swipe list and lets the user open an
 * order's details, open a search screen or toggle the sort. onCreateView binds the views, records
 * the fragment in mOutBoundOrderOutFragment, builds the adapter over mOrders and loads the orders.
 * Later reloads clear and refill that same list and notify the adapter. The dealers value given at
 * construction fixes the status code queried, and it is passed on to the search fragment.
 */
package com.pelsatra.app.out.order;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.scan.ScanServiceControl;
import com.pelsatra.scan.sinterface.IScanService;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because the only constructor takes dealers; there is no no-argument
 * constructor.
 */
@SuppressLint("ValidFragment")
public class OutBoundOrderOutFragment extends BaseFragment {

    @BindView(R.id.out_bound_order_back_lv)
    SwipeListView outBoundOrderBackLv;
    @BindView(R.id.out_bound_order_title)
    TextView outBoundOrderTitle;
    @BindView(R.id.out_bound_order_choice_day)
    TextView outBoundOrderChoiceDay;

    public OutBoundOrderOutAdapter mAdapter;
    public OutBoundOrderOutFragment mOutBoundOrderOutFragment = null;

    private List<OutOrder> mOrders = new ArrayList<>();

    public IScanService scanService = ScanServiceControl.getScanService();

    /**
     * False means status order. Each day-toggle click flips it, so the first click switches to
     * time-descending order.
     */
    private boolean dayFlag = false;

    int dealers;

    public OutBoundOrderOutFragment(int dealers) {
        this.dealers = dealers;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_order_layout, container, false);
        // Binding has to come before init, which writes to outBoundOrderTitle and
        // outBoundOrderBackLv; before bind those fields are null.
        ButterKnife.bind(this, view);
        // Set before init because init passes this reference to the adapter; if it were set later,
        // the adapter would receive null.
        mOutBoundOrderOutFragment = this;
        init();
        initData();
        return view;
    }

    private void init() {
        outBoundOrderTitle.setText(getString(R.string.out_order));
        mAdapter = new OutBoundOrderOutAdapter(getActivity(), mOrders, OutBoundActivity.outBoundBusiness, mOutBoundOrderOutFragment);
        outBoundOrderBackLv.setAdapter(mAdapter);
        outBoundOrderBackLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mOrders directly, which is the list handed to the adapter in
                // init.
                OutOrder order = mOrders.get(position);
                add(getActivity(), new OutBoundOrderOutDetailsFragment(mOutBoundOrderOutFragment, order), true);
            }
        });
    }

    public void initData() {
        // The list is refilled in place rather than replaced, so the object the adapter received
        // in init stays the one holding the rows.
        mOrders.clear();
        if (LoginHelper.getWareHouseName(getActivity()) == null || LoginHelper.getWareHouseName(getActivity()).isEmpty()) {

        } else {
            String status = orderStatus();
            // When a warehouse name is present, this fixed text replaces the string-resource title
            // set in init.
            outBoundOrderTitle.setText("按单发货");
            List<OutOrder> orders = OutBoundActivity.outBoundBusiness.findOutOrders(status, LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(orders);
            mAdapter.notifyDataSetChanged();
        }
        // stopProgressDialog runs on both branches, with or without a warehouse name.
        stopProgressDialog(null);
    }

    /** The order status that dealers picks: 1 gives "11", any other value "10". */
    private String orderStatus() {
        String status = "10";
        switch (dealers) {
            case 0:
                status = "10";
                break;
            case 1:
                status = "11";
                break;
        }
        return status;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // scan trigger keys stop the barcode scan; enter is swallowed
        if ((event.getKeyCode() == KeyEvent.KEYCODE_SYSRQ || event.getKeyCode() == KeyEvent.KEYCODE_F8) && event.getRepeatCount() == 0) {
            scanService.stopScanBarcode();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.out_bound_order_back, R.id.out_bound_order_choice_day, R.id.out_bound_order_search})
    public void onClick(View view) {
        // Clicks that SecondClickUtils reports as too fast are dropped before any action; this
        // check is in addition to the binder's debouncing listeners.
        if (SecondClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.out_bound_order_back:
                getActivity().onBackPressed();
                break;
            case R.id.out_bound_order_choice_day:
                choiceDate();
                break;
            case R.id.out_bound_order_search:
                // The search screen gets this fragment and the same dealers value.
                add(getActivity(), new OutBoundSearchOutFragment(mOutBoundOrderOutFragment,dealers), true);
                break;
        }
    }

    private void choiceDate() {
        // Trace: dayFlag starts false, so the first click sets it true, loads time-descending
        // orders and labels the toggle with the time string. A second click restores status order
        // and the status label.
        dayFlag = !dayFlag;
        String status = orderStatus();
        if (dayFlag) {
            mOrders.clear();
            // Both branches query the same status that initData picks from dealers.
            List<OutOrder> orders = OutBoundActivity.outBoundBusiness.findOutOrdersStatusTimeDesc(status, LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(orders);
            mAdapter.notifyDataSetChanged();
            outBoundOrderChoiceDay.setText(getString(R.string.time));
        } else {
            mOrders.clear();
            List<OutOrder> orders = OutBoundActivity.outBoundBusiness.findOutOrders(status, LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(orders);
            mAdapter.notifyDataSetChanged();
            outBoundOrderChoiceDay.setText(getString(R.string.status));
        }

    }

}
