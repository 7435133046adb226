/*
 * Lists the current warehouse's outbound orders fetched with type "14" and lets the user open an
 * order's case, switch the sort order, search, or go back. onCreateView binds the views and sets
 * instance, then init builds the adapter and initData fills it. That order matters because
 * initData notifies mAdapter. mOrders is the one list that the adapter, the item-click handler,
 * initData and choiceDate all share. It is cleared and refilled in place so the adapter's
 * reference stays current. Order and case data come from the static
 * OutBoundActivity.outBoundBusiness.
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

import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.OutOtherOrderSearchFragment;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.scan.ScanServiceControl;
import com.pelsatra.scan.sinterface.IScanService;

import java.util.ArrayList;
import java.util.List;

/**
 * Built with new and pushed with add(...). It hands itself, through instance, to its adapter and
 * to the fragments it opens.
 */
@SuppressLint("ValidFragment")
public class OutOtherOrderFragment extends BaseFragment {

    @BindView(R.id.out_bound_order_title)
    TextView outBoundOrderTitle;
    @BindView(R.id.out_bound_order_back_lv)
    SwipeListView outBoundOrderBackLv;
    @BindView(R.id.out_bound_order_choice_day)
    TextView outBoundOrderChoiceDay;
    /**
     * Never reassigned, only cleared and refilled, because the adapter was built with this same
     * list object.
     */
    private List<OutOrder> mOrders = new ArrayList<>();
    public OutOtherOrderAdapter mAdapter;
    public OutOtherOrderFragment instance;
    public IScanService scanService = ScanServiceControl.getScanService();
    /**
     * false selects findOutOrders and true selects findOutOrdersStatusTimeDesc. Each choiceDate
     * call flips it.
     */
    private boolean dayFlag = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_order_box_layout, container, false);
        // Binding must come first because init immediately uses outBoundOrderTitle and
        // outBoundOrderBackLv.
        ButterKnife.bind(this, view);

        // Set before init so the adapter receives this fragment rather than null.
        instance = this;

        init();
        // Runs after init because it calls mAdapter.notifyDataSetChanged.
        initData();

        return view;
    }

    private void init() {
        outBoundOrderTitle.setText(getString(R.string.out_order));
        mAdapter = new OutOtherOrderAdapter(getActivity(), mOrders, OutBoundActivity.outBoundBusiness, instance);
        outBoundOrderBackLv.setAdapter(mAdapter);
        outBoundOrderBackLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first case of the tapped order is opened. A null or empty case list
                // shows a toast instead of navigating.
                OutOrder outOrder = mOrders.get(position);
                List<OutCase> outCases = OutBoundActivity.outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());
                if (outCases != null && outCases.size() > 0) {
                    OutCase outCase = outCases.get(0);
                    add(getActivity(), new OutBoundOtherCaseDetailsFragment(instance, outCase, outOrder), true);
                } else {
                    showToast("该单箱数据出错,请重新下载");
                }
            }
        });
    }

    public void initData() {
        mOrders.clear();
        // With a null or empty warehouse name the list stays cleared and no query runs. The
        // progress dialog is stopped on both paths.
        if (LoginHelper.getWareHouseName(getActivity()) != null && !LoginHelper.getWareHouseName(getActivity()).isEmpty()) {
            List<OutOrder> orders = OutBoundActivity.outBoundBusiness.findOutOrders("14", LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(orders);
            mAdapter.notifyDataSetChanged();
        }
        stopProgressDialog(null);
    }

    @OnClick({R.id.out_bound_order_back, R.id.out_bound_order_choice_day, R.id.out_bound_order_search,R.id.out_bound_order_setting})
    public void onClick(View view) {
        // Clicks for which isFastClick returns true are ignored entirely.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.out_bound_order_back:
                    getActivity().onBackPressed();
                    break;
                case R.id.out_bound_order_choice_day:
                    choiceDate();
                    break;
                case R.id.out_bound_order_search:
                    // Search needs a logged-in user. Without one, the login screen is launched
                    // instead of the search fragment.
                    if (Config.getCurrentUser() != null) {
                        add(getActivity(), new OutOtherOrderSearchFragment(instance), true);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
            }
        }
    }

    /**
     * 选择排序方式
     */
    private void choiceDate() {
        // The label shows the mode now in effect. From the initial false, a first tap makes it
        // true, loads the time-descending query and shows the time string. A second tap restores
        // the other query and the status string.
        dayFlag = !dayFlag;
        if (dayFlag) {
            mOrders.clear();
            // The warehouse name is passed straight through, without the null or empty check that
            // initData makes.
            List<OutOrder> orders = OutBoundActivity.outBoundBusiness.findOutOrdersStatusTimeDesc("14", LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(orders);
            mAdapter.notifyDataSetChanged();
            outBoundOrderChoiceDay.setText(getString(R.string.time));
        } else {
            mOrders.clear();
            List<OutOrder> orders = OutBoundActivity.outBoundBusiness.findOutOrders("14", LoginHelper.getWareHouseName(getActivity()));
            mOrders.addAll(orders);
            mAdapter.notifyDataSetChanged();
            outBoundOrderChoiceDay.setText(getString(R.string.status));
        }
    }

    /**
     * SysRq and F8 stop barcode scanning. Enter is consumed, so it never reaches the default
     * handling. Only the first press counts; auto-repeats are ignored.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 这两个按键停止扫描
        if ((event.getKeyCode() == KeyEvent.KEYCODE_SYSRQ || event.getKeyCode() == KeyEvent.KEYCODE_F8) && event.getRepeatCount() == 0) {
            scanService.stopScanBarcode();
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        }

        // Other keys, and held-down repeats of these keys (including Enter), go to the base
        // handling.
        return super.onKeyDown(keyCode, event);
    }
}
