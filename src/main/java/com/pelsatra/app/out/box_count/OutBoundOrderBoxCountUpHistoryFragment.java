/*
 * Shows completed outbound orders, each grouped with its cases, in an expandable list. Orders are
 * added through a dialog: one button loads every matching order, the other looks up a single code
 * that is typed or scanned. onCreateView binds the views, init attaches an adapter over
 * orderBoxCountBeanList, and iniData opens the dialog at once. The dialog's handlers append beans
 * to that shared list and then notify the adapter. The scanner is attached while the dialog is
 * open and released when it closes.
 */
package com.pelsatra.app.out.box_count;

import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 出库单箱数录入历史
 */
public class OutBoundOrderBoxCountUpHistoryFragment extends BaseFragment{

    @BindView(R.id.out_bound_order_box_count_history_listview)
    ExpandableListView outBoundOrderBoxCountHistoryListview;
    /**
     * Shared with the adapter by reference, so it is changed in place and then the adapter is
     * notified. This file only appends to it and never clears it.
     */
    private List<OutBoundOrderBoxCountBean> orderBoxCountBeanList = new ArrayList<OutBoundOrderBoxCountBean>();
    private OutBoundOrderBoxCountAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_order_box_count_history_layout,container,false);
        ButterKnife.bind(this,view);

        // init must run before iniData, because the dialog handlers call
        // adapter.notifyDataSetChanged.
        init();
        iniData();
        return view;
    }

    private void init() {
        adapter = new OutBoundOrderBoxCountAdapter(orderBoxCountBeanList,getActivity());
        outBoundOrderBoxCountHistoryListview.setAdapter(adapter);
    }

    private void iniData() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.out_bound_order_box_count_history_dialog_layout,null);
        dialog.setView(dialogView);
        TextView all_button = (TextView) dialogView.findViewById(R.id.out_bound_order_box_count_dialog_all);
        TextView confrim_button = (TextView) dialogView.findViewById(R.id.out_bound_order_box_count_dialog_confrim);
        final EditText order_ed = (EditText) dialogView.findViewById(R.id.out_bound_order_box_count_dialog_ed);
        // The AlertDialog returned by show() is kept so the handlers can dismiss it; the custom
        // TextViews are not dialog buttons and do not close it themselves.
        final AlertDialog show = dialog.show();

        // Sets up the scanner for this dialog. Pressing the scan key starts a barcode read, and
        // the result fills order_ed so that confirm can use it.
        final ScanPresenter scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String result) {
                order_ed.setText(result);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                scanPresenter.startScanBarcode();
            }
        });

        // Back or an outside touch cancels the dialog without going through either button, so the
        // listener is released here as well.
        show.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                scanPresenter.removeListener();
            }
        });

        all_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queries with "7", the logged-in warehouse and the completed-status string. The
                // cases are then looked up once for each order that is returned.
                List<OutOrder> outOrders = OutBoundActivity.outBoundBusiness.findOutOrdersByStatus("7", LoginHelper.getWareHouseName(getActivity())
                        , getString(R.string.default_order_status_completed));
                // A null or empty result only shows a toast; the notify, the listener removal and
                // the dismiss below run on both branches.
                if(outOrders != null && outOrders.size() > 0){
                    for(OutOrder out: outOrders){
                        List<OutCase> outCases = OutBoundActivity.outBoundBusiness.findOutCaseByOutOrderId(out.getId());
                        OutBoundOrderBoxCountBean orderBoxCountBean = new OutBoundOrderBoxCountBean();
                        orderBoxCountBean.setOutOrder(out);
                        orderBoxCountBean.setOutCases(outCases);
                        orderBoxCountBeanList.add(orderBoxCountBean);
                    }
                }else{
                    showToast(getString(R.string.default_error_search_null));
                }
                adapter.notifyDataSetChanged();
                scanPresenter.removeListener();
                show.dismiss();
            }
        });

        confrim_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, whitespace-only input counts as empty. For example, "  "
                // becomes "", shows the input prompt, and the dialog stays open.
                String order_code = order_ed.getText().toString().trim();

                if(order_code != null && !order_code.equals("")){
                    OutOrder outOrder = OutBoundActivity.outBoundBusiness.getOutOrderByCodeByStatus(order_code
                            , getString(R.string.default_order_status_completed));
                    // When no completed order has this code, a toast is shown and the dialog stays
                    // open for another try.
                    if(outOrder != null){
                        List<OutCase> outCases = OutBoundActivity.outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());
                        OutBoundOrderBoxCountBean orderBoxCountBean = new OutBoundOrderBoxCountBean();
                        orderBoxCountBean.setOutOrder(outOrder);
                        orderBoxCountBean.setOutCases(outCases);
                        orderBoxCountBeanList.add(orderBoxCountBean);
                        adapter.notifyDataSetChanged();
                        // The scan listener is removed on every path that closes the dialog.
                        scanPresenter.removeListener();
                        show.dismiss();
                    }else{
                        showToast(getString(R.string.default_order_code_error));
                    }
                }else{
                    showToast(getString(R.string.default_input_order));
                }

            }
        });



    }

    /**
     * Bound to the back view by the view binder, and handled like the system back key.
     */
    @OnClick(R.id.out_bound_order_box_count_history_back)
    public void onClick() {
        getActivity().onBackPressed();
    }
}
