/*
 * Lists the take-stock orders returned for the stored warehouse name with code "3", and lets the
 * user open one or create a new one. onCreateView binds the views, builds the adapter over
 * tsOrderList and loads the rows with initData. The adapter and the item click handler read that
 * same list, and initData clears and refills it before notifying the adapter. The add button
 * builds a task name from the device check code, a short time stamp and a three-digit counter kept
 * in settings. If that name is unused, it saves a new order and then opens its detail fragment.
 * The back button and the back key both go to the activity's back handling.
 */
package com.pelsatra.app.takestock.box;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
import android.os.Bundle;
import android.recycler.view.SwipeListView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.persistence.entity.TsOrder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TakeStockBoxFragment extends BaseFragment {
    @BindView(R.id.take_stock_list)
    SwipeListView takeStockList;

    private TakeStockBoxAdapter mAdapter;
    /**
     * Passed to the adapter and read by the item click handler; initData refills this same list
     * instead of assigning a new one.
     */
    private List<TsOrder> tsOrderList = new ArrayList<>();
    /**
     * Holds the latest query result only until it is copied into tsOrderList.
     */
    private List<TsOrder> tsOrders = new ArrayList<>();
    private TakeStockBoxFragment instance;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.take_stock_layout, container, false);
        ButterKnife.bind(this, contentView);
        // Must be set before init, which hands instance to the adapter and to detail fragments.
        instance = this;
        init();
        // initData calls mAdapter.notifyDataSetChanged, so init must run first to create mAdapter.
        initData();
        return contentView;
    }

    private void init() {
        mAdapter = new TakeStockBoxAdapter(getActivity(), tsOrderList, TakeStockActivity.takeStockBoundBusiness, instance);
        takeStockList.setAdapter(mAdapter);
        takeStockList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into tsOrderList.
                TsOrder tsOrder = tsOrderList.get(position);
                add(getActivity(), new TakeStockBoxDetailFrg(tsOrder, instance), true);
            }
        });
    }

    /**
     * A missing or empty warehouse name is queried as null; otherwise the name itself is passed.
     */
    public void initData() {
        tsOrderList.clear();
        tsOrders.clear();
        if (LoginHelper.getWareHouseName(getActivity()) != null && !LoginHelper.getWareHouseName(getActivity()).isEmpty()) {
            tsOrders = TakeStockActivity.takeStockBoundBusiness.findAllTsOrderByShopCode(LoginHelper.getWareHouseName(getActivity()), "3");
        } else {
            tsOrders = TakeStockActivity.takeStockBoundBusiness.findAllTsOrderByShopCode(null, "3");
        }
        tsOrderList.addAll(tsOrders);

        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.take_stock_back, R.id.take_stock_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_stock_back:
                onBack();
                break;
            case R.id.take_stock_add:
                addTsOrder();
                break;
            default:
                break;
        }

    }

    /**
     * Example: with check code C, current time stamp T, stored time T and stored count "007", the
     * count becomes 8, is padded to "008", and the name is C + T + "008". If the stored time
     * differs from T, the count restarts at "001". %03d only pads, so a count of 1000 stays four
     * digits.
     */
    private void addTsOrder() {
        if (SettingHelper.getCheckCode(getActivity()) != null && !SettingHelper.getCheckCode(getActivity()).isEmpty()) {
            final String timeShort = DateUtils.getTimeShortS();
            if (SettingHelper.getCheckCodeTime(getActivity()) != null && !SettingHelper.getCheckCodeTime(getActivity()).isEmpty() && timeShort.equals(SettingHelper.getCheckCodeTime(getActivity()))) {
                int checkCodeNum = Integer.parseInt(SettingHelper.getCheckCodeNum(getActivity()));
                checkCodeNum = checkCodeNum + 1;
                String strCheckCodeNum = String.format("%03d", checkCodeNum);
                addCheckTask(SettingHelper.getCheckCode(getActivity()) + timeShort + strCheckCodeNum, strCheckCodeNum, timeShort);

            } else {
                addCheckTask(SettingHelper.getCheckCode(getActivity()) + timeShort + "001", "001", timeShort);
            }
        } else {
            // Without a check code no task name can be built, so nothing is created.
            alertDialogError(getString(R.string.take_stock_box_set_device));
        }
    }

    private void addCheckTask(final String taskName, final String checkNum, final String timeShort) {
        // A name already in use shows an error and saves nothing, leaving the stored count and
        // time unchanged.
        if (TakeStockActivity.takeStockBoundBusiness.getTakeStockByTask(taskName) != null) {
            alertDialogError(getString(R.string.take_stock_box_take_name_is_exist));
        } else {
            final TsOrder tsOrder = new TsOrder();
            tsOrder.setTaskName(taskName);
            tsOrder.setCreateTime(DateUtils.getStringDate());
            tsOrder.setOrderType("3");
            tsOrder.setTaskType(String.valueOf(3));
            tsOrder.setTakeStockType("TS_MONTH");
            tsOrder.setStatus("0");
            if (LoginHelper.getWareHouseName(getActivity()) != null && !LoginHelper.getWareHouseName(getActivity()).isEmpty()) {
                tsOrder.setToWarehouseName(LoginHelper.getWareHouseName(getActivity()));
            }

            // The save runs at once on the calling thread in one transaction, so it has finished
            // before the detail screen opens.
            TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    TakeStockActivity.takeStockBoundBusiness.saveTsOrder(tsOrder);
                }
            });

            // The count and time are stored only after a new order is built, so the next add
            // continues from checkNum.
            if (checkNum != null && timeShort != null) {
                SettingHelper.saveCheckCodeNum(getActivity(), checkNum);
                SettingHelper.saveCheckCodeTime(getActivity(), timeShort);
            }

            // The detail screen opens after a fixed 500 ms delay.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    add(getActivity(), new TakeStockBoxDetailFrg(tsOrder, instance), true);
                }
            }, 500);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBack();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void onBack() {
        getActivity().onBackPressed();
    }

}
