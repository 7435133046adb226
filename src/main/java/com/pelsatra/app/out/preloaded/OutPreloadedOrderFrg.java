/*
 * Lists outbound orders of type "15" for the logged-in warehouse in a swipe list, and lets the
 * user open an order's details, open a search screen or switch the list's ordering. onCreateView
 * binds the views, init builds the adapter on the shared mOrders list, then initData fills that
 * list. Each reload clears mOrders in place and notifies the adapter, so the adapter and the item
 * click handler read the same list object. A toggled flag chooses between a status-time-descending
 * query and the default query. saveData builds a sample order with one case, twenty unique codes
 * and their lines, saves them and reloads.
 */
package com.pelsatra.app.out.preloaded;

import android.annotation.SuppressLint;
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

import com.pelsatra.app.R;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.OutBoundSearchFragment;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;

import java.util.ArrayList;
import java.util.List;

/**
 * 预推送单
 */
@SuppressLint("ValidFragment")
public class OutPreloadedOrderFrg extends BaseFragment {
    @BindView(R.id.out_preloaded_order_title)
    TextView outPreloadedOrderTitle;
    @BindView(R.id.out_preloaded_order_back_lv)
    SwipeListView outPreloadedOrderBackLv;
    @BindView(R.id.out_preloaded_order_choice_day)
    TextView outPreloadedOrderChoiceDay;

    private OutPreloadedOrderAdapter mAdapter;
    /**
     * Shared with the adapter and the item click handler; it is cleared and refilled but never
     * replaced, so both keep seeing the current contents.
     */
    private List<OutOrder> mOrders = new ArrayList<>();
    /**
     * Set to this in onCreateView before init runs, so the adapter and the search fragment receive
     * a non-null fragment.
     */
    private OutPreloadedOrderFrg instance;
    /**
     * Order type passed to both queries in this class.
     */
    String type = "15";
    int userClass = 2;
    /**
     * false means the default query with the status label; each day-choice click flips it.
     */
    private boolean dayFlag = false;
    /**
     * Appended to the sample names and codes in saveData; this class never changes it.
     */
    int num = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_preloaded_order_layout, container, false);
        // Binding must come before init, because init uses the list view field that this call
        // sets.
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        return view;
    }

    private void init() {
        mAdapter = new OutPreloadedOrderAdapter(getActivity(), mOrders,instance);
        outPreloadedOrderBackLv.setAdapter(mAdapter);
        outPreloadedOrderBackLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used directly as an index into mOrders.
                OutOrder item = mOrders.get(position);
                BaseFragment.add(getActivity(), new OutPreloadedOrderDetailsFrg(item), true);
            }
        });
    }

    public void initData() {
        mOrders.clear();
        // Orders load only when a warehouse name is set and not empty; otherwise mOrders stays
        // empty after the clear. The progress dialog is dismissed in both cases.
        if (LoginHelper.getWareHouseName(getActivity()) != null&&!LoginHelper.getWareHouseName(getActivity()).isEmpty()){
            List<OutOrder> orders = OutBoundActivity.outBoundBusiness.findOutOrders(type, LoginHelper.getWareHouseName(this.getActivity()));
            mOrders.addAll(orders);
            mAdapter.notifyDataSetChanged();
        }
        stopProgressDialog(null);
    }



    private void choiceDate() {
        // The first click sets the flag, loads orders by status time descending and shows the time
        // label; the next click restores the default query and the status label.
        dayFlag = !dayFlag;
        if (dayFlag) {
            mOrders.clear();
            List<OutOrder> orders = OutBoundActivity.outBoundBusiness.findOutOrdersStatusTimeDesc(type, LoginHelper.getWareHouseName(this.getActivity()));
            mOrders.addAll(orders);
            mAdapter.notifyDataSetChanged();
            outPreloadedOrderChoiceDay.setText(getString(R.string.time));
        } else {
            mOrders.clear();
            List<OutOrder> orders = OutBoundActivity.outBoundBusiness.findOutOrders(type, LoginHelper.getWareHouseName(this.getActivity()));
            mOrders.addAll(orders);
            mAdapter.notifyDataSetChanged();
            outPreloadedOrderChoiceDay.setText(getString(R.string.status));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press of SysRq, F8 or Enter is consumed here; held-key repeats and all other
        // keys go to the base handler.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_SYSRQ || event.getKeyCode() == KeyEvent.KEYCODE_F8) && event.getRepeatCount() == 0) {
            return true;
        } else {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.out_preloaded_order_back, R.id.out_preloaded_order_search, R.id.out_preloaded_order_choice_day})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.out_preloaded_order_back:
                getActivity().onBackPressed();
                break;
            case R.id.out_preloaded_order_search:
                // Opens the search screen with this fragment and userClass 2.
                add(getActivity(), new OutBoundSearchFragment(instance, userClass), true);
                break;
            case R.id.out_preloaded_order_choice_day:
                choiceDate();
                break;
        }
    }

       /**
        * Builds everything in memory before saving. The loop runs for j from 0 to 19, so codes go
        * from "1234567891230000" to "12345678912300019", each with qty 1 and operQty 0.
        */
       private void saveData() {
        List<OutOrderUid> outOrderUids = new ArrayList<>();
        List<OutOrderLine> outOrderLines = new ArrayList<>();
        final OutOrder outOrder = new OutOrder();
        final OutCase outCase = new OutCase();
        outCase.setOutOrderId(outOrder.getId());
        outOrder.setOrderName("测试单据001" + num);
        outOrder.setSourceOrderCode("123456789000" + num);
        outOrder.setOrderId("123456789000" + num);
        outOrder.setCreateTime(String.valueOf(System.currentTimeMillis()));
        outOrder.setShopName(LoginHelper.getWareHouseName(getActivity()));
        outOrder.setToWarehouseCode("测试仓库");
        outOrder.setToWarehouseName("测试仓库");
        outOrder.setOrderType("14");
        // Raised once per pass, so it ends at 20 and becomes both the order quantity and the case
        // quantity.
        int outCount = 0;
        for (int j = 0; j < 20; j++) {
            outCount++;
            final OutOrderUid outUid = new OutOrderUid();
            outUid.setEpc("123456789123000" + j);
            outUid.setOutCaseId(outCase.getId());
            outUid.setIsUpload("0");
            outUid.setQty(1);
            outUid.setOperQty(0);
            outUid.setBarcode("123456789123000" + j);
            outUid.setSkuName("123456789123000" + j);
            outUid.setOutOrderId(outOrder.getId());
            outUid.setEnableUniqueCode("1");

            outOrderUids.add(outUid);
            // If an existing line matches, its qty is raised by one instead of adding a new line.
            boolean flag = false;

            for (OutOrderLine outOrderLine : outOrderLines) {
                if (outOrderLine.getBarcode().equals("1234567891230005")) {
                    outOrderLine.setQty(outOrderLine.getQty() + 1);
                    flag = true;
                    break;
                }
            }

            // With no match, a line is added for this code with qty 1, tied to the same order and
            // case ids as the unique code.
            if (!flag) {
                OutOrderLine outOrderLine = new OutOrderLine();
                outOrderLine.setBarcode("123456789123000" + j);
                outOrderLine.setShowBarcode("123456789123000" + j);
                outOrderLine.setOperQty(0);
                outOrderLine.setSkuName("123456789123000" + j);
                outOrderLine.setSkuId("123456789123000" + j);
                outOrderLine.setQty(1);
                outOrderLine.setEnableUniqueCode("1");
                outOrderLine.setOutOrderId(outOrder.getId());
                outOrderLine.setOutCaseId(outCase.getId());
                outOrderLines.add(outOrderLine);
            }
        }
        outOrder.setQty(outCount);
        outOrder.setOperQty(0);
        outCase.setQty(outCount);
        outCase.setOperQty(0);
        outCase.setStatus(getString(R.string.default_order_status_new_box));
        outOrder.setStatus(getString(R.string.default_order_status_new));
        // One timestamp feeds both the case id and the case name; the name drops the last five
        // digits, so a 13-digit t keeps its first 8 digits.
        long t = System.currentTimeMillis();
        outCase.setCaseId("123456789C" + t);
        String ids = String.valueOf(t);
        outCase.setCaseName(ids.substring(0, ids.length() - 5));

        // The saves run at once on the caller thread through the inbound business, so the list
        // refreshed by initData below holds this order.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                OutBoundActivity.outBoundBusiness.saveOutOrder(outOrder);
                OutBoundActivity.outBoundBusiness.saveOutCase(outCase);
                OutBoundActivity.outBoundBusiness.saveOutOrderUids(outOrderUids);
                OutBoundActivity.outBoundBusiness.saveOutOrderLines(outOrderLines);
            }
        });
        initData();
    }
}
