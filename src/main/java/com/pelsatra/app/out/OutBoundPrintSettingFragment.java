/*
 * Lets the user pick which listed printer is stored as the order printer and which as the box
 * printer, and keeps both choices through OutBoundSettingHelper. onCreateView binds the views,
 * then init shows the saved names and attaches the list adapter over mList. initData then fetches
 * printers through the shared request manager and appends them to mList. Tapping a row opens a
 * dialog whose two buttons each save that printer's name under one key and show it in the matching
 * label. Reset stores empty strings for both keys.
 */
package com.pelsatra.app.out;

import android.app.AlertDialog;
import android.content.Context;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.BaseListAdapter;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.PrintListResponse;
import com.pelsatra.app.login.LoginHelper;

import java.util.ArrayList;
import java.util.List;

public class OutBoundPrintSettingFragment extends BaseFragment {

    @BindView(R.id.out_bound_print_setting_list)
    ListView outBoundPrintSettingList;
    @BindView(R.id.out_bound_print_setting_order)
    TextView outBoundPrintSettingOrder;
    @BindView(R.id.out_bound_print_setting_box)
    TextView outBoundPrintSettingBox;
    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;

    /**
     * Filled by initData's success callback and read by position when a row is tapped; the adapter
     * is built over this same list.
     */
    private List<PrintListResponse.DataBean> mList = new ArrayList<>();
    private OutBoundPrintSettingItem mAdatper;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_print_setting_layout, container, false);
        // Binding must come before init, because init writes to the bound labels and list view.
        unbinder = ButterKnife.bind(this, view);
        init();
        initData();
        return view;
    }

    private void init() {
        String out = OutBoundSettingHelper.getOutBoundPrintName(getActivity());
        // The helper returns an empty string when nothing was saved, and in that case the label
        // keeps its layout text.
        if (BaseAppActivity.isStrNotEmpty(out))
            outBoundPrintSettingOrder.setText(out);
        String outExpress = OutBoundSettingHelper.getOutBoundExprePrintName(getActivity());
        if (BaseAppActivity.isStrNotEmpty(outExpress))
            outBoundPrintSettingBox.setText(outExpress);
        mAdatper = new OutBoundPrintSettingItem(getActivity(), mList);
        outBoundPrintSettingList.setAdapter(mAdatper);
        outBoundPrintSettingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's position indexes mList directly.
                PrintListResponse.DataBean printer = mList.get(position);
                showSelectDialog(printer);
            }
        });
    }

    /**
     * The dialog is inflated from its own layout; builder.show() returns the dialog that each
     * button dismisses, so the listeners are attached after it.
     */
    private void showSelectDialog(final PrintListResponse.DataBean printer) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View viewDialog = getActivity().getLayoutInflater().inflate(R.layout.out_bound_print_setting_dialog_layout, null);
        builder.setView(viewDialog);
        TextView out = (TextView) viewDialog.findViewById(R.id.out_bound_print_setting_dialog_out);
        TextView box = (TextView) viewDialog.findViewById(R.id.out_bound_print_setting_dialog_box);
        final AlertDialog dialog = builder.show();
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first button stores the printer under the order key and updates the order
                // label.
                OutBoundSettingHelper.saveOutBoundPrintName(getActivity(), printer.getPrinterName());
                outBoundPrintSettingOrder.setText(printer.getPrinterName());
                dialog.dismiss();
            }
        });
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second button stores the same printer under the box key instead; the two
                // choices are independent, so one printer can hold both.
                OutBoundSettingHelper.saveOutBoundExprePrintName(getActivity(), printer.getPrinterName());
                outBoundPrintSettingBox.setText(printer.getPrinterName());
                dialog.dismiss();
            }
        });
    }

    private void initData() {
        String printUrl = LoginHelper.getPrintUrl(getActivity());
        // Without a stored print address no request is made, and only an error dialog is shown.
        if (!BaseAppActivity.isStrNotEmpty(printUrl)) {
            alertDialogError("请先维护打印地址");
            return;
        }
        // The progress dialog is stopped in every callback branch below.
        startProgressDialog("获取打印列表中");
        BaseAppActivity.requestManager.getPrinters(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                PrintListResponse printListResponse = (PrintListResponse) result;
                // Success needs both a non-null response and non-empty data; otherwise an error
                // dialog is shown and the list stays as it was.
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(printListResponse.getData(), printListResponse)) {
                    // Rows are appended to mList, and notifyDataSetChanged makes the list view
                    // redraw them.
                    mList.addAll(printListResponse.getData());
                    mAdatper.notifyDataSetChanged();
                    stopProgressDialog(null);
                } else {
                    alertDialogError("无打印列表");
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is read as a PrintListResponse, and its message is shown.
                PrintListResponse printListResponse = (PrintListResponse) error;
                alertDialogError(printListResponse.getMessage());
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null and the three click listeners are removed.
        unbinder.unbind();
    }

    @OnClick({R.id.out_bound_print_setting_back, R.id.out_bound_print_setting_close, R.id.out_bound_print_setting_reset})
    public void onViewClicked(View view) {
        // Back and close both go back through the activity, while reset only clears the stored
        // names and their labels.
        switch (view.getId()) {
            case R.id.out_bound_print_setting_back:
                getActivity().onBackPressed();
                break;
            case R.id.out_bound_print_setting_close:
                getActivity().onBackPressed();
                break;
            case R.id.out_bound_print_setting_reset:
                // Saving empty strings makes init's isStrNotEmpty checks skip both labels on the
                // next visit.
                OutBoundSettingHelper.saveOutBoundPrintName(getActivity(), "");
                OutBoundSettingHelper.saveOutBoundExprePrintName(getActivity(), "");
                outBoundPrintSettingBox.setText("");
                outBoundPrintSettingOrder.setText("");
                break;
        }
    }


    /**
     * Non-static inner adapter that shows one printer name per row, using the inflater and list
     * from BaseListAdapter.
     */
    private class OutBoundPrintSettingItem extends BaseListAdapter<PrintListResponse.DataBean> {

        public OutBoundPrintSettingItem(Context context, List<PrintListResponse.DataBean> list) {
            super(context, list);
        }

        @Override
        public View bindView(int position, View view, ViewGroup parent) {
            // A recycled row view is reused as it is, and a new one is inflated only when none is
            // passed in.
            if (view == null)
                view = mInflater.inflate(R.layout.out_bound_print_setting_item, null);
            TextView name = (TextView) view.findViewById(R.id.print_setting_name);
            name.setText(list.get(position).getPrinterName());
            return view;
        }
    }
}
