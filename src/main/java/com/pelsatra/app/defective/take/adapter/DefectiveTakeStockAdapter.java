/*
 * Shows defective stock-take orders as swipeable rows and runs the review flow from each row's
 * audit action. bindView fills a row from one DataBean and attaches an audit handler. Depending on
 * the order's status, that handler opens a confirm dialog or shows a message, and with no current
 * user it opens LoginActivity instead. Confirming calls confirm, which posts the review through
 * the shared RequestManager while the fragment shows a progress dialog. It then reports the
 * outcome with showDialog and notifies the registered OnClickListener so the host can refresh.
 */
package com.pelsatra.app.defective.take.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.extend.util.TimeUnits;
import android.recycler.BaseListAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cat.customize.xlist.SwipeItemLayout;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.defective.take.DefectiveTakeStockFragment;
import com.pelsatra.app.defective.take.baen.TaskQuestionOrderListBackBaen;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.utils.TextUtil;
import com.pelsatra.app.widget.dialog.CustomDialog;

import java.util.List;

public class DefectiveTakeStockAdapter extends BaseListAdapter<TaskQuestionOrderListBackBaen.DataBean> {

    /**
     * Hold the views of the most recently bound row; each bindView call overwrites them, so they
     * do not refer to any particular earlier row.
     */
    private View orderView;
    private View itemView;

    private TextView orderAudit,orderReset,orderDel;
    private DefectiveTakeStockFragment mDefectiveTakeStockFragment;
    /**
     * Called with confirm() once a review request returns a result; it must be set before then,
     * because it is invoked without a null check.
     */
    public OnClickListener mOnClickListener;

    public DefectiveTakeStockAdapter(Context context, List<TaskQuestionOrderListBackBaen.DataBean
            > list, DefectiveTakeStockFragment mDefectiveTakeStockFragment) {
        super(context, list);
        this.mDefectiveTakeStockFragment = mDefectiveTakeStockFragment;
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and the passed view is not reused, so each row gets
        // fresh views and listeners.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.defective_take_stock_item, null);
        TaskQuestionOrderListBackBaen.DataBean baen = list.get(position);
        TextView singleView = itemView.findViewById(R.id.take_single_tv);
        TextView statusView = itemView.findViewById(R.id.take_status_tv);
        TextView timeView = itemView.findViewById(R.id.take_time_tv);
        TextView numView = itemView.findViewById(R.id.take_num_tv);

        if (!TextUtil.isStrEmpty(baen.getCode())) {
            singleView.setText(baen.getCode());
        }
        if (!TextUtil.isStrEmpty(baen.getProductCode())) {
            numView.setText(baen.getProductCode());
        }
        // The created value goes through TimeUnits.dateFormat, the result is parsed with
        // Long.valueOf, and it is shown as a date without time; a non-numeric result would throw
        // NumberFormatException.
        if (!TextUtil.isStrEmpty(baen.getCreated())) {
            timeView.setText(String.valueOf(TimeUnits.timeMillisToDateNoTime
                    (Long.valueOf(TimeUnits.dateFormat(baen.getCreated())))));
        }
        // Only PROCESSING and NEW are styled; any other status leaves the status view as the
        // layout inflates it.
        switch (baen.getStatus()) {
            case "PROCESSING":
                statusView.setText("处理中");
                statusView.setTextColor(mContext.getResources().getColor(R.color.A5B1E5));
                statusView.setBackground(mContext.getResources().getDrawable(R.drawable
                        .bg_take_status));
                break;
            case "NEW":
                statusView.setText("新单");
                statusView.setTextColor(mContext.getResources().getColor(R.color.CDD9CF));
                statusView.setBackground(mContext.getResources().getDrawable(R.drawable
                        .bg_take_new_status));
                break;
        }
        // The swipe menu uses the inbound order item layout, and only its audit action stays
        // visible because reset and delete are hidden below.
        orderView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item_layout,
                null);
        orderAudit = orderView.findViewById(R.id.order_audit);

        // The handler captures this row's bean, so it acts on the status, id and code of the row
        // it was created for.
        orderAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Config.getCurrentUser() != null) {
                    // Only PROCESSING orders can be reviewed; NEW and FINISHED orders get an
                    // explanatory message, and any other status does nothing.
                    switch (baen.getStatus()) {
                        case "PROCESSING":
                            showCheckDialog(mContext.getString(R.string.review), baen.getId(), baen
                                    .getCode());
                            break;
                        case "NEW":
                           showDialog("新单不能审核");
                            break;
                        case "FINISHED":
                           showDialog("已完成不能审核");
                            break;
                    }
                }else{
                    LoginActivity.launchMe(mDefectiveTakeStockFragment.getActivity());
                }
            }
        });
        orderReset = orderView.findViewById(R.id.order_reset);
        orderDel = orderView.findViewById(R.id.order_del);
        orderReset.setVisibility(View.GONE);
        orderDel.setVisibility(View.GONE);
        return new SwipeItemLayout(itemView, orderView, null, null);
    }

    /**
     * The prompt names the order code; the confirm button calls confirm only when state equals the
     * review string, which is what the audit handler passes, and otherwise the dialog stays open.
     */
    void showCheckDialog(String state, String id, String code) {
        CustomDialog                        customDialog = new CustomDialog(mContext);
        customDialog.setsTitle(mContext.getString(R.string.prompt)).setsMessage(mContext.getString(R.string.review) + ":" + code).setsCancel(mContext.getString(R
                .string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        }).setsConfirm(mContext.getString(R.string.review), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state.equals(mContext.getString(R.string.review))) {
                    confirm(id);
                    customDialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * 审核
     */
    private void confirm(String orderId) {
        // The progress dialog is stopped in both callbacks, so it closes whether the request
        // succeeds or fails.
        mDefectiveTakeStockFragment.startProgressDialog(mContext.getString(R.string
                .default_load_reviewing));
        BaseAppActivity.requestManager.postTaskQuestionOrderConfirm(orderId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse baseResponse = (BaseResponse)result;
                // The success message appears only when getSuccess is neither null nor empty, but
                // the dialog is closed and the listener notified in every result callback.
                if (baseResponse.getSuccess()!=null&&!baseResponse.getSuccess().equals("")){
                    showDialog(mContext.getString(R.string.default_load_review_success));
                }
                mDefectiveTakeStockFragment.stopProgressDialog(null);
                mOnClickListener.confirm();
            }

            @Override
            public <T> void onRequestError(T result) {
                // The error path shows the server's error text and does not notify the listener,
                // so the host is not asked to refresh.
                BaseResponse baseResponse = (BaseResponse)result;

                showDialog(baseResponse.getError());
                mDefectiveTakeStockFragment.stopProgressDialog(null);
            }
        });
    }


    /**
     * Builds a one-button alert on the fragment's Activity for status messages and request
     * results.
     */
    public void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder
                (mDefectiveTakeStockFragment.getActivity());
        builder.setTitle(mContext.getString(R.string.prompt));
        builder.setMessage(msg);
        builder.setPositiveButton(mContext.getString(R.string.confirm), null);
        builder.show();
    }

    public interface OnClickListener {
        public void confirm();
    }

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }
}
