/*
 * Lists stock-take orders for the current warehouse, opens the matching scan screen for a tapped
 * order, and creates new orders from a dialog. onCreateView binds the views and sets instance.
 * init then builds the adapter over the shared orders list, and initData fills that list from
 * takeStockBoundBusiness. The add button opens showTakeStockAdd. Its confirm button takes a typed
 * name, or builds one from the device check code, the date and a daily counter. It passes the name
 * to addCheckTask, which rejects duplicates, saves the order and then opens its scan screen. The
 * mode field carries the chosen task type from the dialog's options to the confirm handler.
 */
package com.pelsatra.app.takestock.details;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.view.SwipeListView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.persistence.entity.TsOrder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TakeStockFragment extends BaseFragment {
    /**
     * Handed to the adapter and to every scan screen opened from here; it is set in onCreateView
     * before init, because init passes it to the adapter and would otherwise pass null.
     */
    public TakeStockFragment instance = null;
    @BindView(R.id.take_stock_title)
    TextView takeStockTitle;
    @BindView(R.id.take_stock_list)
    SwipeListView takeStockList;

    private TakeStockAdapter mAdapter;
    /**
     * Filled in place by initData and never replaced, because the adapter receives this instance
     * in init and the item click handler indexes it by position.
     */
    private List<TsOrder> orders = new ArrayList<>();
    /**
     * Task type chosen in the add dialog, 0, 1 or 2; it becomes the new order's task type string
     * and picks the scan screen that opens.
     */
    int mode = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        return view;
    }

    private void init() {
        // 当前库位
        String warehouseName = Config.getWareHouseName();
        if (warehouseName != null) {
            // The title is set only when Config has a warehouse name; otherwise the layout's own
            // text stays.
            takeStockTitle.setText(I18n.getMessage(getString(R.string.take_stock_details_task_name),warehouseName));
        }

        mAdapter = new TakeStockAdapter(getActivity(),orders, TakeStockActivity.takeStockBoundBusiness,instance);
        takeStockList.setAdapter(mAdapter);
        takeStockList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The task type string picks the screen: "0" opens the EPC screen, "1" the barcode
                // screen and "2" the multi-barcode screen; any other value opens nothing.
                TsOrder tsOrder = orders.get(position);
                switch (tsOrder.getTaskType()){
                    case "0":
                        BaseFragment.add(getActivity(), new TakeStockEpcFragment(instance,tsOrder), true);
                        break;
                    case "1":
                        BaseFragment.add(getActivity(), new TakeStockBarcodeFragment(instance,tsOrder), true);
                        break;
                    case "2":
                        BaseFragment.add(getActivity(), new TakeStockMultiBarcodeFrg(instance,tsOrder), true);
                        break;
                }
            }
        });
    }

    /**
     * Can be called again to reload the list, but only after init, since it ends by notifying
     * mAdapter, which init creates.
     */
    public void initData() {
        orders.clear();
        String warehouseName = LoginHelper.getWareHouseName(getActivity());
        List<TsOrder> list = TakeStockActivity.takeStockBoundBusiness.findAllTsOrderByShopCode(null,"0");
        // With no warehouse on the login every order is listed; otherwise an order stays when its
        // target warehouse equals the login warehouse or its source order code is null or empty.
        // For example, with login warehouse "A", an order for "B" with source code "X" is hidden,
        // while an order for "B" with no source code is shown.
        if (warehouseName == null || warehouseName.isEmpty()) {
            orders.addAll(list);
        } else {
            // 根据库位显示，无来源单号的自建盘点单始终显示
            for (TsOrder tsOrder:list){
                if (warehouseName.equals(tsOrder.getToWarehouseName()) || tsOrder.getSourceOrderCode() == null || tsOrder.getSourceOrderCode().equals("")){
                    orders.add(tsOrder);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 新建盘点
     */
    private void showTakeStockAdd() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View inflate = View.inflate(getActivity(), R.layout.take_stock_add_layout, null);
        RadioButton take_stock_add_rfid = (RadioButton) inflate.findViewById(R.id.take_stock_add_rfid);
        RadioButton take_stock_add_barcode = (RadioButton) inflate.findViewById(R.id.take_stock_add_barcode);
        RadioButton take_stock_add_multi_barcode = (RadioButton) inflate.findViewById(R.id.take_stock_add_multi_barcode);

        CheckBox take_stock_add_state = (CheckBox) inflate.findViewById(R.id.take_stock_add_state);
        EditText take_stock_add_name = (EditText) inflate.findViewById(R.id.take_stock_add_name);
        TextView take_stock_add_true = (TextView) inflate.findViewById(R.id.take_stock_add_true);

        // The dialog opens in auto-naming mode, so the confirm handler builds the task name unless
        // the box is cleared.
        take_stock_add_state.setChecked(true);
        // 隐藏多条码盘点选项
        take_stock_add_multi_barcode.setVisibility(View.GONE);

        alertDialogBuilder.setView(inflate);
        final AlertDialog show = alertDialogBuilder.show();
        // Reset on every opening, so a new dialog starts at type 0 whatever was picked the last
        // time.
        mode = 0;
        take_stock_add_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box has already toggled when this runs, so unchecked means manual naming and
                // shows the name field, while checked hides it again.
                if (!take_stock_add_state.isChecked()) {
                    take_stock_add_state.setChecked(false);
                    take_stock_add_name.setVisibility(View.VISIBLE);
                }else {
                    take_stock_add_state.setChecked(true);
                    take_stock_add_name.setVisibility(View.GONE);
                }
            }
        });
        // Each option's click sets mode and unchecks the other two itself, so exactly one option
        // stays checked.
        take_stock_add_rfid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mode = 0;
                take_stock_add_rfid.setChecked(true);
                take_stock_add_barcode.setChecked(false);
                take_stock_add_multi_barcode.setChecked(false);
            }
        });
        take_stock_add_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mode = 1;
                take_stock_add_barcode.setChecked(true);
                take_stock_add_rfid.setChecked(false);
                take_stock_add_multi_barcode.setChecked(false);
            }
        });
        take_stock_add_multi_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mode = 2;
                take_stock_add_rfid.setChecked(false);
                take_stock_add_barcode.setChecked(false);
                take_stock_add_multi_barcode.setChecked(true);
            }
        });

        take_stock_add_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!take_stock_add_state.isChecked()){
                    if (!take_stock_add_name.getText().toString().isEmpty()) {
                        String taskName = take_stock_add_name.getText().toString();
                        addCheckTask(taskName, mode,null,null);
                    } else {
                        alertDialogError(getString(R.string.take_stock_details_task_is_not_null));
                    }
                }else {// 自建盘点
                    // Auto-naming needs a device check code in the settings; without one an error
                    // is shown and no task is created.
                    if (SettingHelper.getCheckCode(getActivity()) != null && !SettingHelper.getCheckCode(getActivity()).isEmpty()){
                        // 判断当前时间
                        String nowTime = DateUtils.getTimeShortS();
                        // The stored counter is continued only when the stored date equals today's
                        // value from DateUtils.getTimeShortS. For example, stored number "007" on
                        // the same day gives "008" and a name of check code + date + "008"; on a
                        // new day the counter restarts at "001". Past 999 the %03d format gives
                        // four digits, such as "1000".
                        if ((SettingHelper.getCheckCodeTime(getActivity()) != null && !SettingHelper.getCheckCodeTime(getActivity()).isEmpty()) && nowTime.equals(SettingHelper.getCheckCodeTime(getActivity()))){
                            // 当前时间相同  系统累计
                            // 编号累加
                            String s = String.format("%03d", Integer.parseInt(SettingHelper.getCheckCodeNum(getActivity()))+1);
                            // 设备号+年月日+编号
                            String taskName = SettingHelper.getCheckCode(getActivity()) + nowTime + s;
                            addCheckTask(taskName, mode, s,nowTime);
                        }else { // 时间不同  编号从001开始
                            String taskName = SettingHelper.getCheckCode(getActivity()) + nowTime + "001";
                            addCheckTask(taskName, mode, "001",nowTime);
                        }
                    }else {
                        alertDialogError(getString(R.string.take_stock_box_set_device));
                    }
                }
                // The dialog closes after every confirm, including when an error was shown, so the
                // user must reopen it to try again.
                show.dismiss();
            }
        });
    }

    /**
     * 创建盘点
     * @param taskName 任务名
     * @param nodel 盘点类型
     * @param checkCodeNum  编号
     * @param checkCodeTime 当前时间
     */
    private void addCheckTask(String taskName, final int nodel, String checkCodeNum, String checkCodeTime) {
        // A task name that already exists only shows an error: nothing is saved and the
        // auto-naming counter and date are not stored.
        TsOrder takeStockByTask = TakeStockActivity.takeStockBoundBusiness.getTakeStockByTask(taskName);
        if (takeStockByTask != null) {
            alertDialogError(getString(R.string.take_stock_details_task_name_add_error));
        } else {
            final TsOrder finalTsOrder = new TsOrder();
            finalTsOrder.setTaskName(taskName);
            // New orders get order type "0", status "0" and take-stock type TS_MONTH, with the
            // dialog's mode as the task type string.
            finalTsOrder.setCreateTime(DateUtils.getStringDate());
            finalTsOrder.setOrderType("0");
            finalTsOrder.setTaskType(String.valueOf(nodel));
            finalTsOrder.setTakeStockType("TS_MONTH");
            finalTsOrder.setStatus("0");
            if (LoginHelper.getWareHouseName(getActivity()) != null && !LoginHelper.getWareHouseName(getActivity()).isEmpty()){
                finalTsOrder.setToWarehouseName(LoginHelper.getWareHouseName(getActivity()));
            }
            // The order is saved at once on the calling thread in one transaction, so the save has
            // finished before the counter is saved and the screen opens.
            TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    TakeStockActivity.takeStockBoundBusiness.saveTsOrder(finalTsOrder);
                }
            });
            // 记录自动命名用的编号和日期
            if (checkCodeNum != null && checkCodeTime != null){
                SettingHelper.saveCheckCodeNum(getActivity(),checkCodeNum);
                SettingHelper.saveCheckCodeTime(getActivity(),checkCodeTime);
            }
            // The detail screen opens after a fixed 500 ms delay.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Picks the same scan screen as the list's item click for this task type, and
                    // passes instance in the same way.
                    switch (finalTsOrder.getTaskType()){
                        case "0":
                            BaseFragment.add(getActivity(), new TakeStockEpcFragment(instance,finalTsOrder), true);
                            break;
                        case "1":
                            BaseFragment.add(getActivity(), new TakeStockBarcodeFragment(instance,finalTsOrder), true);
                            break;
                        case "2":
                            BaseFragment.add(getActivity(), new TakeStockMultiBarcodeFrg(instance,finalTsOrder), true);
                            break;
                    }
                }
            },500);
        }
    }


    @OnClick({R.id.take_stock_back, R.id.take_stock_add})
    public void onClick(View view) {
        // Rapid repeat taps are dropped here, on top of the debouncing listener that the binder
        // installs.
        if (SecondClickUtils.isFastClick()){
            return;
        }
        switch (view.getId()){
            case R.id.take_stock_back:
                getActivity().onBackPressed();
                break;
            case R.id.take_stock_add:
                showTakeStockAdd();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the activity and is consumed. A first Enter press is consumed with no
        // action, while repeats of a held Enter fall through to the checks below.
        // Config.setKeyCodeDown may then consume the key, and anything left goes to the base
        // fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键交给Activity处理
            getActivity().onBackPressed();
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        }

        if (Config.setKeyCodeDown(event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
