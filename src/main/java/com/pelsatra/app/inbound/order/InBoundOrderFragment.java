/*
 * Lists inbound orders for the logged-in warehouse and shows how many have status "2" versus any
 * other status. A tap on an order opens its details, and buttons go back, open a search screen, or
 * switch between two order queries. onCreateView binds views, sets instance, builds the adapter
 * over the orders list and loads data, in that order. The adapter and both queries share one
 * orders list, which is cleared, refilled and followed by notifyDataSetChanged. A fast-click guard
 * filters button clicks, and a first Enter key press is swallowed.
 */
package com.pelsatra.app.inbound.order;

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

import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.InOrder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class InBoundOrderFragment extends BaseFragment {

    /**
     * Null until onCreateView runs; the adapter, detail fragment and search fragment all receive
     * this reference.
     */
    public InBoundOrderFragment instance = null;
    @BindView(R.id.inbound_order_list)
    SwipeListView inboundOrderList;
    @BindView(R.id.order_type_num)
    TextView orderTypeNum;
    @BindView(R.id.inbound_order_title)
    TextView inboundOrderTitle;
    @BindView(R.id.inbound_order_choice_day)
    TextView inboundOrderChoiceDay;
    private InBoundOrderAdapter mAdapter;

    /**
     * The adapter holds this same list object, so it must be cleared and refilled in place, never
     * reassigned.
     */
    private List<InOrder> orders = new ArrayList<InOrder>();
    /**
     * False means the status query is shown; the first day-choice click flips it to the time
     * query.
     */
    private boolean dayFlag = false;

    public InBoundOrderFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbound_order_layout, container, false);
        ButterKnife.bind(this, view);

        // Must be set before init, because the adapter constructor is handed instance.
        instance = this;
        init();
        initData();
        return view;
    }

    private void init() {
        mAdapter = new InBoundOrderAdapter(getActivity(), orders, InBoundActivity.inBoundBusiness, instance);
        inboundOrderList.setAdapter(mAdapter);

        inboundOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a warehouse name in Config, a tap sends the user to login instead of
                // opening the order.
                if (Config.getWareHouseName() != null) {
                    InOrder inOrder = orders.get(position);
                    add(getActivity(), new InBoundOrderDetailsFragment(instance, inOrder), true);
                } else {
                    LoginActivity.launchMe(getActivity());
                }
            }
        });
    }

    public void initData() {
        // The list is emptied first, so it stays empty if no warehouse name is stored.
        this.orders.clear();
        mAdapter.notifyDataSetChanged();

        // A null or empty warehouse name skips loading, and the count label keeps its old text.
        if (null != LoginHelper.getWareHouseName(getActivity()) && !LoginHelper.getWareHouseName(getActivity()).isEmpty()) {
            List<InOrder> inOrders = InBoundActivity.inBoundBusiness.findAllInOrder("0", LoginHelper.getWareHouseName(getActivity()), "TY");
            orders.addAll(inOrders);
            mAdapter.notifyDataSetChanged();
            int outOrderReadyType = 0;
            int outOrderDetailsType = 0;

            // count orders with status "2" separately from all others
            for (InOrder o : inOrders) {
                // Example: statuses "2", "0", "2" give 2 in the first counter and 1 in the second,
                // shown as text_5_1 + 2 + text_5_2 + 1 + ")".
                if (o.getStatus().equals("2")) {
                    outOrderReadyType++;
                } else {
                    outOrderDetailsType++;
                }
            }

            orderTypeNum.setText(getString(R.string.inbound_nobox_case_error_text_5_1) + outOrderReadyType + getString(R.string.inbound_nobox_case_error_text_5_2) + outOrderDetailsType + ")");
        }
        // Runs on both branches, so the progress dialog is dismissed even when nothing is loaded.
        stopProgressDialog(null);
    }

    @OnClick({R.id.inbound_order_back, R.id.inbound_order_upload, R.id.inbound_order_choice_day})
    public void onClick(View view) {
        // A click that isFastClick flags is ignored entirely.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.inbound_order_back:
                    getActivity().onBackPressed();
                    break;
                case R.id.inbound_order_upload:
                    add(getActivity(), new InBoundSearchFragment(instance), true);
                    break;
                case R.id.inbound_order_choice_day:
                    choiceDate();
                    break;
            }
        }
    }

    private void choiceDate() {
        // Each click alternates the query; the order count label is not recomputed here.
        dayFlag = !dayFlag;
        if (dayFlag) {
            this.orders.clear();
            List<InOrder> inOrders = InBoundActivity.inBoundBusiness.findAllInOrderStatusTime("0", LoginHelper.getWareHouseName(getActivity()), "TY");
            orders.addAll(inOrders);
            mAdapter.notifyDataSetChanged();
            inboundOrderChoiceDay.setText(getString(R.string.time));
        } else {
            this.orders.clear();
            List<InOrder> inOrders = InBoundActivity.inBoundBusiness.findAllInOrder("0", LoginHelper.getWareHouseName(getActivity()), "TY");
            orders.addAll(inOrders);
            mAdapter.notifyDataSetChanged();
            inboundOrderChoiceDay.setText(getString(R.string.status));
        }
    }

    //屏蔽,扫描的数据点击回车执行---------------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Enter event is consumed; held-key repeats and other keys go to the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
