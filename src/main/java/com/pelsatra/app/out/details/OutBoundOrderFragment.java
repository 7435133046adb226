/*
 * Lists outbound orders for the logged-in warehouse, read through OutBoundActivity's shared
 * outBoundBusiness, and opens a detail screen for a tapped order. The constructor flag picks the
 * order class: true lists class "1", false lists class "5" and retitles the screen as a review
 * list. onCreateView binds views, builds the adapter over mOrders, then loads data, while
 * choiceDate reloads the same list in one of two orders on each day-choice click. Because the
 * adapter shares mOrders, every reload clears and refills it in place and then notifies the
 * adapter.
 */
package com.pelsatra.app.out.details;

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
import com.pelsatra.app.out.OutBoundSearchFragment;
import com.pelsatra.app.out.review.OutBoundReviewDetailsFragment;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.scan.ScanServiceControl;
import com.pelsatra.scan.sinterface.IScanService;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OutBoundOrderFragment extends BaseFragment {
    /**
     * Set to this in onCreateView and passed to the adapter and to child fragments, so it is null
     * until the view is created.
     */
    public OutBoundOrderFragment instance = null;
    @BindView(R.id.out_bound_order_title)
    TextView outBoundOrderTitle;
    @BindView(R.id.out_bound_order_back_lv)
    SwipeListView outBoundOrderBackLv;
    public OutBoundOrderAdapter mAdapter;
    @BindView(R.id.out_bound_order_choice_day)
    TextView outBoundOrderChoiceDay;
    private List<OutOrder> mOrders = new ArrayList<>();
    public IScanService scanService = ScanServiceControl.getScanService();
    /**
     * True after choiceDate last loaded the time-sorted list, false after a default load; starting
     * false matches what initData loads.
     */
    private boolean dayFlag = false;

    private boolean userClass;

    /**
     * userClass true selects order class "1" and false selects "5" in both initData and
     * choiceDate.
     */
    public OutBoundOrderFragment(boolean userClass){
        this.userClass = userClass;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.out_bound_order_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        return view;
    }

    private void init(){
        outBoundOrderTitle.setText(getString(R.string.out_order));
        // The adapter gets mOrders itself, so later clear and addAll calls change what it shows
        // once notifyDataSetChanged is called.
        mAdapter = new OutBoundOrderAdapter(getActivity(), mOrders, OutBoundActivity.outBoundBusiness, instance);
        outBoundOrderBackLv.setAdapter(mAdapter);
        outBoundOrderBackLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OutOrder outOrder = mOrders.get(position);
                // Order type "5" opens the review details screen, any other type the ordinary
                // details screen; both receive this fragment and the tapped order.
                if(outOrder.getOrderType().equals("5")){
                    add(getActivity(), new OutBoundReviewDetailsFragment(instance, outOrder), true);
                }else {
                    add(getActivity(), new OutBoundOrderDetailsFragment(instance, outOrder), true);
                }
            }
        });
    }

    public void initData() {
        // Clearing first means that with no warehouse name stored the list ends up empty rather
        // than keeping earlier orders.
        mOrders.clear();
        String orderClass = "1";
        // Orders are queried only when a non-empty warehouse name is stored for the current
        // activity.
        if(LoginHelper.getWareHouseName(getActivity()) != null &&
                !LoginHelper.getWareHouseName(getActivity()).isEmpty()){
            if(!userClass){
                orderClass = "5";
                outBoundOrderTitle.setText(getString(R.string.out_review));
            }
            List<OutOrder> orders = OutBoundActivity.outBoundBusiness.findOutOrders(orderClass, LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(orders);
            mAdapter.notifyDataSetChanged();
        }
        // The progress dialog is stopped on both paths, whether or not a query ran.
        stopProgressDialog(null);
    }

    @OnClick({R.id.out_bound_order_back, R.id.out_bound_order_search, R.id.out_bound_order_choice_day, R.id.out_bound_order_setting})
    public void onClick(View view) {
        // Clicks that isFastClick rejects are dropped here in addition to the listener's own
        // debouncing.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.out_bound_order_back:
                getActivity().onBackPressed();
                break;
            case R.id.out_bound_order_search:
                add(getActivity(), new OutBoundSearchFragment(instance, userClass), true);
                break;
            case R.id.out_bound_order_choice_day:
                choiceDate();
                break;
            case R.id.out_bound_order_setting:
                break;
            default:
                break;
        }
    }

    private void choiceDate() {
        // The flag flips before loading, so the first click (false to true) loads the
        // findOutOrdersStatusTimeDesc result and shows the time label, the second returns to the
        // default query and the status label, and clicks keep alternating.
        dayFlag = !dayFlag;
        String orderClass = "1";
        if(!userClass){
            orderClass = "5";
        }
        if (dayFlag) {
            mOrders.clear();
            List<OutOrder> outOrderList = OutBoundActivity.outBoundBusiness.findOutOrdersStatusTimeDesc(orderClass, LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(outOrderList);
            mAdapter.notifyDataSetChanged();
            outBoundOrderChoiceDay.setText(getString(R.string.time));
        } else {
            mOrders.clear();
            List<OutOrder> outOrderList = OutBoundActivity.outBoundBusiness.findOutOrders(orderClass, LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(outOrderList);
            mAdapter.notifyDataSetChanged();
            outBoundOrderChoiceDay.setText(getString(R.string.status));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SYSRQ and F8 keys are treated as the hardware scan key; only the first press, not
        // auto-repeat, stops scanning and consumes the event.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_SYSRQ || event.getKeyCode() == KeyEvent.KEYCODE_F8)
                && event.getRepeatCount() == 0) {
            //扫描按键
            scanService.stopScanBarcode();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            //enter键
            return true;
        }
        // Every other key, including repeated scan or Enter presses, goes to BaseFragment's
        // handling.
        return super.onKeyDown(keyCode, event);
    }
}
