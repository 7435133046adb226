/*
 * Lists stock-take orders and imports a list of EPC strings, passed in through the constructor,
 * into an order the user picks. onCreateView binds the views, builds the adapter over orders, then
 * fills orders from takeStockBoundBusiness, filtered by the login warehouse. Tapping an order asks
 * for confirmation. It then stores EPCs not found among that order's stored rows, raises its
 * operation quantity and opens a detail or upload fragment. The add button creates a task named
 * from the device check code, today's date and a per-day sequence kept in SettingHelper.
 */
package com.pelsatra.app.takestock.robt_stock;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.util.DateUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.details.TakeStockEpcUpLoadFragment;
import com.pelsatra.app.takestock.details.TakeStockOrderFragment;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderUid;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Suppresses the lint check on fragments with constructor arguments, since this one receives its
 * EPC list through its constructor.
 */
@SuppressLint("ValidFragment")
public class TakeRobtOrdersFragment extends BaseFragment {


    @BindView(R.id.take_robt_order_list)
    ListView takeRobtOrderList;

    /**
     * Backing list for mAdapter, and item positions index into it; initData and addCheckTask
     * change it in place and then call notifyDataSetChanged.
     */
    private List<TsOrder> orders = new ArrayList<>();
    /**
     * EPC strings to import; the constructor replaces this default list with the caller's list by
     * reference.
     */
    private List<String> mData = new ArrayList<>();
    private TakeRobtOrdersAdapter mAdapter;

    /**
     * Set to this in onCreateView and handed to the child fragments opened from here.
     */
    private TakeRobtOrdersFragment instance;

    public TakeRobtOrdersFragment(List<String> mData) {
        this.mData = mData;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.take_robt_order_layout, container, false);
        instance = this;
        // Binding must come before init, which uses takeRobtOrderList, and init before initData,
        // whose notifyDataSetChanged needs mAdapter.
        ButterKnife.bind(this, view);
        init();
        initData();
        return view;
    }

    private void init() {
        mAdapter = new TakeRobtOrdersAdapter(getActivity(), orders);
        takeRobtOrderList.setAdapter(mAdapter);
        takeRobtOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes orders, the same list the adapter shows; the order is captured
                // for the confirm callback.
                TsOrder order = orders.get(position);
                Config.showDiaLog(getActivity(), "是否将盘点数据导入:" + order.getTaskName() + "任务并上传?", "确定", "取消", new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        upLoadEpc(dialog, order);
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    private void upLoadEpc(AlertDialog dialog, final TsOrder tsOrder) {
        showLoadingIndicator("导入中...");

        // Stored rows for this order, which are matched against each EPC below by string equality.
        List<TsOrderUid> storedUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByIsUpload(tsOrder.getId());
        final List<TsOrderUid> newUids = new ArrayList<>();
        Set<String> added = new HashSet<>();
        // Only EPCs not yet recorded for this order are imported
        for (String epc : mData) {
            boolean isEas = false;
            for (TsOrderUid uid : storedUids) {
                if (epc.equals(uid.getEpc())) {
                    isEas = true;
                    break;
                }
            }


            // added.add returns false for an EPC seen earlier in mData, so a new EPC yields one
            // row even when it is repeated.
            if (!isEas && added.add(epc)) {
                // Each new row counts as one item, is marked not uploaded and not in error, and is
                // linked to the order by its id.
                TsOrderUid uid = new TsOrderUid();
                uid.setOperQty(1);
                uid.setQty(1);
                uid.setIsUpload("0");

                uid.setEpc(epc);
                uid.setTsOrderId(tsOrder.getId());
                uid.setIsError("0");
                uid.setEnableUniqueCode("1");
                newUids.add(uid);
            }
        }
        if (newUids.size() > 0) {
            // Example: an order at 10 with 3 new EPCs becomes 13; duplicates within mData are
            // added and counted once.
            tsOrder.setOperQty(tsOrder.getOperQty() + newUids.size());
            tsOrder.getModified();

            // The save runs at once in one transaction, so the rows are written before the next
            // screen opens.
            TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    TakeStockActivity.takeStockBoundBusiness.saveTsOrderUids(newUids);
                    TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                }
            });

            // An order with a null or empty order name opens the order fragment; otherwise the
            // upload fragment opens, with 1 as its third argument.
            if (tsOrder.getOrderName() == null || tsOrder.getOrderName().isEmpty())
                add(getActivity(), new TakeStockOrderFragment(instance, tsOrder), true);
            else
                add(getActivity(), new TakeStockEpcUpLoadFragment(instance, tsOrder, 1), true);
        } else {
            // Nothing is saved and no screen opens when mData is empty or all its EPCs are already
            // stored.
            alertDialogError("没有新标签需要导入");
        }


        // Reached on both branches, so the indicator and the confirm dialog close whether or not
        // rows were imported.
        hideLoadingIndicator();
        dialog.dismiss();
    }

    public void initData() {

        // Clearing first lets initData run again as a refresh without duplicating entries.
        orders.clear();
        String wareHouse = LoginHelper.getWareHouseName(getActivity());
        List<TsOrder> tsOrders = TakeStockActivity.takeStockBoundBusiness.findAllTsOrderByShopCode(null, "0");

        // With no warehouse name, all orders are kept. Otherwise an order is kept when its target
        // warehouse matches or its source order code is null or empty. Example: warehouse A keeps
        // an order for A, drops an order for B that has a source code, and keeps an order for B
        // whose source code is empty.
        if (wareHouse == null || wareHouse.isEmpty())
            orders.addAll(tsOrders);
        else {
            for (TsOrder tsOrder : tsOrders) {
                if (wareHouse.equals(tsOrder.getToWarehouseName())
                        || (tsOrder.getSourceOrderCode() == null || tsOrder.getSourceOrderCode().equals("")))
                    orders.add(tsOrder);
            }
        }

        mAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.take_robt_order_add, R.id.take_robt_order_back})
    public void onClick(View view) {
        // One handler serves both buttons bound by the annotation above.
        switch (view.getId()) {
            case R.id.take_robt_order_add:
                showTakeStockAdd();
                break;
            case R.id.take_robt_order_back:
                onBack();
                break;
        }
    }


    public void onBack() {
        getActivity().onBackPressed();
    }

    private void showTakeStockAdd() {
        Config.showDiaLog(getActivity(), "是否确定添加盘点任务?", "确定", "取消",
                new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        // A missing or empty check code stops task creation and shows an error
                        // instead.
                        if (SettingHelper.getCheckCode(getActivity()) == null || SettingHelper.getCheckCode(getActivity()).isEmpty())
                            alertDialogError(getString(R.string.take_stock_box_set_device));
                        else {
                            // Task name: check code + date + three-digit sequence that restarts each day
                            String stringDate = DateUtils.getTimeShortS();
                            // The sequence restarts at 001 when no date is stored or the stored
                            // date differs from today's.
                            if (SettingHelper.getCheckCodeTime(getActivity()) == null
                                    || SettingHelper.getCheckCodeTime(getActivity()).isEmpty()
                                    || !stringDate.equals(SettingHelper.getCheckCodeTime(getActivity()))) {
                                String name = SettingHelper.getCheckCode(getActivity()) + stringDate + "001";
                                addCheckTask(name, "001", stringDate);
                            } else {
                                // On the same day, the stored number plus one is padded to at
                                // least three digits. Example: a stored 007 gives 7 + 1 = 8,
                                // formatted as 008, so the name is check code + date + 008. The
                                // stored number must parse as an integer.
                                String code = SettingHelper.getCheckCodeNum(getActivity());
                                String format = String.format("%03d", (Integer.parseInt(code) + 1));
                                String name = SettingHelper.getCheckCode(getActivity()) + stringDate + format;
                                addCheckTask(name, format, stringDate);
                            }
                        }
                        // The confirm dialog closes on both paths, including the error path.
                        dialog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    private void addCheckTask(String name, String num, String time) {
        // A name already used by an existing task is rejected with an error and nothing is saved.
        if (TakeStockActivity.takeStockBoundBusiness.getTakeStockByTask(name) != null)
            alertDialogError(getString(R.string.take_stock_details_task_name_add_error));
        else {
            final TsOrder finalTsOrder = new TsOrder();
            finalTsOrder.setTaskName(name);
            finalTsOrder.setCreateTime(DateUtils.getStringDate());
            finalTsOrder.setOrderType("0");
            finalTsOrder.setTaskType(String.valueOf(0));
            finalTsOrder.setTakeStockType("TS_MONTH");
            finalTsOrder.setStatus("0");
            if (LoginHelper.getWareHouseName(getActivity()) != null
                    && !LoginHelper.getWareHouseName(getActivity()).isEmpty())
                finalTsOrder.setToWarehouseName(LoginHelper.getWareHouseName(getActivity()));
            TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    TakeStockActivity.takeStockBoundBusiness.saveTsOrder(finalTsOrder);
                }
            });
            // The number and date are stored only after the new order is saved, so a rejected
            // duplicate name does not consume a number.
            if (num != null && time != null) {
                SettingHelper.saveCheckCodeNum(getActivity(), num);
                SettingHelper.saveCheckCodeTime(getActivity(), time);
            }

            // Inserted at the head, so the new task shows first without reloading from storage.
            orders.add(0, finalTsOrder);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the upload fragment for the given order with the same arguments the import path uses
     * for named orders.
     */
    public void setCurrentFragment(TsOrder tsOrder) {
        add(getActivity(), new TakeStockEpcUpLoadFragment(instance, tsOrder, 1), true);
    }
}
