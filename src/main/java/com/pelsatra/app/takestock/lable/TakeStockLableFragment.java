/*
 * Lists stored label take-stock orders for the logged-in warehouse and lets a logged-in user
 * create a new one. onCreateView binds the views, builds the adapter around the orders list, then
 * fills that list through TakeStockActivity's takeStockBoundBusiness. Tapping a row or creating a
 * task opens a TakeStockLableEpcFragment for that order. New task names join the device check
 * code, a short time string and a three-digit counter kept in SettingHelper; the counter restarts
 * at 001 when the stored time differs from the current one.
 */
package com.pelsatra.app.takestock.lable;

import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
import android.os.Bundle;
import android.recycler.textview.FontTextView;
import android.recycler.view.SwipeListView;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.persistence.entity.TsOrder;

import java.util.ArrayList;
import java.util.List;

public class TakeStockLableFragment extends BaseFragment {

    @BindView(R.id.take_stock_labe_title)
    FontTextView takeStockLabeTitle;
    @BindView(R.id.take_stock_labe_list)
    SwipeListView takeStockLabeList;

    /**
     * This list is handed to the adapter and later refilled in place by initData, which then calls
     * notifyDataSetChanged.
     */
    private List<TsOrder> orders = new ArrayList<>();
    private TakeStockLableAdapter mAdapter;
    /**
     * Set in onCreateView and passed to the adapter and to every EPC fragment opened from here; it
     * is null before the view is created.
     */
    public TakeStockLableFragment instance = null;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_lable_layout, container, false);
        ButterKnife.bind(this, view);
        // instance must be set before init runs, because init passes it to the adapter and to the
        // row click handler.
        instance = this;
        init();
        initData();
        return view;
    }

    private void init(){
        mAdapter = new TakeStockLableAdapter(getActivity(),orders,instance);
        takeStockLabeList.setAdapter(mAdapter);
        takeStockLabeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used directly as an index into orders.
                TsOrder tsOrder = orders.get(position);
                add(getActivity(), new TakeStockLableEpcFragment(instance,tsOrder), true);
            }
        });
    }

    /**
     * Rebuilds orders from the query result: with a warehouse name, it keeps orders sent to that
     * warehouse plus those with a null or empty source order code. For warehouse A, an order for B
     * with source code "" is kept, while one for B with code "X" is dropped. Without a warehouse
     * name, every result is kept.
     */
    public void initData() {
        orders.clear();
        String warehouseName = LoginHelper.getWareHouseName(getActivity());
        List<TsOrder> tsOrders = TakeStockActivity.takeStockBoundBusiness.findAllTsOrderByShopCode(null,"2");
        if( warehouseName != null && !warehouseName.isEmpty() ){
            for(TsOrder tsOrder : tsOrders){
                // warehouseName is the receiver of equals, so an order whose target warehouse is
                // null just fails the first test and falls through to the source code checks.
                if( warehouseName.equals(tsOrder.getToWarehouseName()) || tsOrder.getSourceOrderCode() == null || tsOrder.getSourceOrderCode().equals("")){
                    orders.add(tsOrder);
                }
            }
        }else{
            orders.addAll(tsOrders);
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.take_stock_labe_back, R.id.take_stock_labe_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_stock_labe_back:
                getActivity().onBackPressed();
                break;
            case R.id.take_stock_labe_add:
                // With no current user the add button opens login instead of offering to create a
                // task.
                if (Config.getCurrentUser() != null) {
                    addLableOrder();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
        }
    }

    private void addLableOrder() {
        Config.showDiaLog(getActivity(), getString(R.string.take_stock_lable_is_add_task), getString(R.string.confirm),
                getString(R.string.cancel), new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog alertDialog) {
                        // A check code is required to build a task name; without one only an error
                        // dialog is shown and no task is created.
                        if (SettingHelper.getCheckCode(getActivity()) != null && !SettingHelper.getCheckCode(getActivity()).isEmpty()) {
                            String time = DateUtils.getTimeShortS();
                            // The counter continues only when the stored time equals the current
                            // time string: a stored "007" gives n = 8, so num becomes "008". %03d
                            // only pads, so 999 becomes "1000". Integer.parseInt throws
                            // NumberFormatException if the stored count is null or not numeric.
                            if (SettingHelper.getCheckCodeTime(getActivity()) != null && !SettingHelper.getCheckCodeTime(getActivity()).isEmpty() && time.equals(SettingHelper.getCheckCodeTime(getActivity()))) {
                                String num = SettingHelper.getCheckCodeNum(getActivity());
                                int n = Integer.parseInt(num);
                                n++;
                                num = String.format("%03d", n);
                                String taskname = SettingHelper.getCheckCode(getActivity()) + time + num;
                                addCheckTask(taskname, num, time);
                            } else {
                                String num = "001";
                                String taskname = SettingHelper.getCheckCode(getActivity()) + time + num;
                                addCheckTask(taskname, num, time);
                            }
                        } else {
                            alertDialogError(getString(R.string.take_stock_box_set_device));
                        }
                        // The confirm dialog is dismissed in every branch, after the task has been
                        // handled or the error shown.
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                });
    }

    /**
     * Rejects a task name that already exists; otherwise it builds a TsOrder with order type "2",
     * task type "0", take-stock type TS_MONTH, status "0" and the current time. The warehouse name
     * is added only when login has one.
     */
    private void addCheckTask(String taskname, final String num, String time) {
        if (TakeStockActivity.takeStockBoundBusiness.getTakeStockByTask(taskname) != null) {
            alertDialogError(getString(R.string.take_stock_box_take_name_is_exist));
        } else {
            final TsOrder finalTsOrder = new TsOrder();
            finalTsOrder.setTaskName(taskname);
            finalTsOrder.setCreateTime(DateUtils.getStringDate());
            finalTsOrder.setOrderType("2");
            finalTsOrder.setTaskType(String.valueOf(0));
            finalTsOrder.setTakeStockType("TS_MONTH");
            finalTsOrder.setStatus("0");
            if(LoginHelper.getWareHouseName(getActivity()) != null && !LoginHelper.getWareHouseName(getActivity()).isEmpty()){
                finalTsOrder.setToWarehouseName(LoginHelper.getWareHouseName(getActivity()));
            }
            // The save runs at once in one transaction and finishes before the counter is stored
            // and the next screen is scheduled.
            TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {

                    TakeStockActivity.takeStockBoundBusiness.saveTsOrder(finalTsOrder);
                }
            });
            // The counter and time are stored only after the name passes the duplicate check, so a
            // rejected name does not use up a number.
            if (num != null && time != null) {
                SettingHelper.saveCheckCodeNum(getActivity(), num);
                SettingHelper.saveCheckCodeTime(getActivity(), time);
            }
            // The EPC fragment opens after a fixed 500 ms delay.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The in-memory order just built is handed over directly rather than read back
                    // from storage.
                    add(getActivity(), new TakeStockLableEpcFragment(instance,finalTsOrder), true);
                }
            }, 500);
        }
    }
}
