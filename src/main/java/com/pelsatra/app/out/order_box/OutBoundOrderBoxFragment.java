/*
 * Shows the warehouse's outbound or review orders in a swipe list and opens a details screen when
 * a row is tapped. onCreateView binds the views, then init() builds the adapter over mOrders, and
 * initData() refills that list from the business layer. The userClass flag given to the
 * constructor picks order type "1" or "5". choiceDate() switches the same list between two
 * queries. Child screens receive this fragment as instance, and the review details screen calls
 * initData() on it when it goes back.
 */
package com.pelsatra.app.out.order_box;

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
public class OutBoundOrderBoxFragment extends BaseFragment {

    @BindView(R.id.out_bound_order_back_lv)
    SwipeListView outBoundOrderBackLv;
    @BindView(R.id.out_bound_order_title)
    TextView outBoundOrderTitle;
    @BindView(R.id.out_bound_order_choice_day)
    TextView outBoundOrderChoiceDay;
    /**
     * mOrders is the list handed to the adapter. It is cleared and refilled in place and never
     * replaced, and every refill is followed by notifyDataSetChanged.
     */
    public OutBoundOrderBoxAdapter mAdapter;
    /**
     * Stays null until onCreateView assigns it, so init() must run after that assignment.
     */
    public OutBoundOrderBoxFragment instance = null;
    private List<OutOrder> mOrders = new ArrayList<>();
    public IScanService scanService=ScanServiceControl.getScanService();
    /**
     * Starts false, so the first tap on the choice-day view loads the time-desc query.
     */
    private boolean dayFlag=false;
    /**
     * true keeps order type "1"; false switches to type "5" and to the review title.
     */
    private boolean userClass=false;


    public OutBoundOrderBoxFragment(boolean userClass) {
        this.userClass=userClass;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_order_box_layout, container,false);
        ButterKnife.bind(this, view);
        // instance must be set before init(), which passes it to the adapter and to the row click
        // handler.
        instance = this;
        init();
        initData();
        return view;

    }

    private void init() {
        outBoundOrderTitle.setText(getString(R.string.out_order));
        mAdapter = new OutBoundOrderBoxAdapter(getActivity(), mOrders,OutBoundActivity.outBoundBusiness,instance);
        outBoundOrderBackLv.setAdapter(mAdapter);
        outBoundOrderBackLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Orders of type "5" open the review details screen and every other type opens the
                // box details screen. Both screens are given this fragment and the tapped order.
                OutOrder order=mOrders.get(position);
                if(order.getOrderType().equals("5")){
                    BaseFragment.add(getActivity(),new OutBoundReviewDetailsFragment(instance,order),true);
                }else{
                    BaseFragment.add(getActivity(), new OutBoundOrderBoxDetailsFragment(instance, order), true);
                }
            }
        });
    }

    public void initData() {
        mOrders.clear();
        List<OutOrder> orders;
        // "1" lists outbound orders, "5" lists review orders
        String orderType="1";
        // With no warehouse name, nothing is queried: the list stays empty and the title keeps the
        // text set in init(). The progress dialog is still stopped below.
        if (LoginHelper.getWareHouseName(getActivity()) != null && !LoginHelper.getWareHouseName(getActivity()).isEmpty()) {
            if(!userClass){
                orderType="5";
                outBoundOrderTitle.setText(getString(R.string.out_review));
            }
            orders = OutBoundActivity.outBoundBusiness.findOutOrders(
                    orderType,LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(orders);
            mAdapter.notifyDataSetChanged();

        }
        stopProgressDialog(null);
    }

    @OnClick({R.id.out_bound_order_back, R.id.out_bound_order_search, R.id.out_bound_order_choice_day, R.id.out_bound_order_setting})
    public void onClick(View view) {

        // Taps that come too quickly are dropped here, in addition to the debouncing done by the
        // bound listeners.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.out_bound_order_back:
                    getActivity().onBackPressed();
                    break;
                case R.id.out_bound_order_search:
                    // The search screen receives this fragment and the same userClass flag.
                    add(getActivity(), new OutBoundSearchFragment(instance,userClass), true);
                    break;
                case R.id.out_bound_order_choice_day:
                    choiceDate();
                    break;
                case R.id.out_bound_order_setting:

                    break;
            }
        }

    }

    private void choiceDate() {
        // Taps flip the flag false→true→false. Odd taps load findOutOrdersStatusTimeDesc and label
        // the view "time"; even taps reload findOutOrders and label it "status".
        dayFlag=!dayFlag;

        // The type rule is the same as in initData(): "1" by default, "5" when userClass is false.
        String orderType="1";
        if(!userClass){
            orderType="5";
        }
        if (dayFlag) {
               mOrders.clear();

                List<OutOrder> orders = OutBoundActivity.outBoundBusiness
                        .findOutOrdersStatusTimeDesc(orderType, LoginHelper.getWareHouseName(getActivity()));
                mOrders.addAll(orders);
                mAdapter.notifyDataSetChanged();
                outBoundOrderChoiceDay.setText(getString(R.string.time));
            }else {

                mOrders.clear();
                List<OutOrder> orders;
                orders = OutBoundActivity.outBoundBusiness.findOutOrders(
                        orderType, LoginHelper.getWareHouseName(getActivity()));
                mOrders.addAll(orders);
                mAdapter.notifyDataSetChanged();
                outBoundOrderChoiceDay.setText(getString(R.string.status));
            }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // scan trigger keys stop the barcode scan
        if ((event.getKeyCode() == KeyEvent.KEYCODE_SYSRQ || event.getKeyCode() == KeyEvent.KEYCODE_F8) && event.getRepeatCount() == 0) {
            // A trigger key pressed without repeat stops scanning and is consumed by the final
            // return true.
            scanService.stopScanBarcode();
        } else {
            // Enter without repeat is consumed. Repeated trigger keys and all other keys fall
            // through to BaseFragment.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
