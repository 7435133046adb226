/*
 * Shows local outbound orders as swipeable rows whose hidden actions audit or delete the order.
 * Each row shows the source code, the destination warehouse with qty and operQty, the status and
 * the creation time, and completed orders are highlighted. Audit goes through login, status,
 * pending-upload and quantity checks before confirming with the server. On success, or on certain
 * errors, the order is marked completed locally and the fragment reloads. Delete removes the order
 * locally after a delay and reloads. The fragment passed in supplies the dialogs, the progress
 * display and the reload.
 */
package com.pelsatra.app.out.order;

import android.content.Context;
import android.content.DialogInterface;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.recycler.view.SwipeItemLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.out.OutBoundBusiness;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderUid;

import java.text.SimpleDateFormat;
import java.util.List;

public class OutOtherOrderAdapter extends BaseListAdapter<OutOrder> {

    private OutBoundBusiness outBoundBusiness;
    /**
     * Reassigned on every bindView call. Each row's buttons are taken from it right after it is
     * built, and their listeners capture that row's data.
     */
    private View slideView;
    private OutOtherOrderFragment instance;


    public OutOtherOrderAdapter(Context mContext, List<OutOrder> mList, OutBoundBusiness outBoundBusiness, OutOtherOrderFragment fragment) {

        super(mContext, mList);
        this.outBoundBusiness = outBoundBusiness;
        this.instance = fragment;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call inflates a fresh row.
        convertView = mInflater.inflate(R.layout.out_bound_order_item, parent, false);
        final OutOrder data = getList().get(position);
        TextView name = (TextView) convertView.findViewById(R.id.order_name);
        TextView address = (TextView) convertView.findViewById(R.id.order_address);
        TextView state = (TextView) convertView.findViewById(R.id.order_audit_state);
        TextView date = (TextView) convertView.findViewById(R.id.order_date);
        TextView upState = (TextView) convertView.findViewById(R.id.text_state);

        name.setText(data.getSourceOrderCode());
        // The resource format string receives the warehouse name, qty and operQty, in that order.
        address.setText(I18n.getMessage(mContext.getString(R.string.out_bound_order_text_2), data.getToWarehouseName(),
                data.getQty(), data.getOperQty()));
        state.setText(data.getStatus());
        date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(DateUtils.strToDateLong(data.getCreateTime())));
        // A completed status, matched against the localized resource text, turns the status blue
        // and shows the extra label. Any other status, or null, is shown in black with the label
        // hidden but still taking space.
        if (data.getStatus() != null && data.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
            upState.setVisibility(View.VISIBLE);
            state.setTextColor(Color.BLUE);
        } else {
            state.setTextColor(Color.BLACK);
            upState.setVisibility(View.INVISIBLE);
        }
        //滑删
        slideView = LayoutInflater.from(mContext).inflate(R.layout.default_item, null);
        TextView defVerify = (TextView) slideView.findViewById(R.id.order_audit);
        defVerify.setVisibility(View.VISIBLE);
        defVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.getCurrentUser() != null) {
                    // Completed orders cannot be audited again, so the confirmation dialog is
                    // skipped for them.
                    if (mContext.getString(R.string.default_order_status_completed).equals(data.getStatus())) {
                        instance.alertDialogError(mContext.getString(R.string.default_order_comleted_not_review));
                    } else {
                        showDialog(mContext.getString(R.string.review), data);
                    }
                } else {
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });

        TextView defDelete = (TextView) slideView.findViewById(R.id.order_del);
        defDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.getCurrentUser() != null) {
                    showDialog(mContext.getString(R.string.delete), data);
                } else {
                    LoginActivity.launchMe(instance.getActivity());
                }

            }
        });
        // The row and its slide-out actions are combined into one swipeable item.
        return new SwipeItemLayout(convertView, slideView, null, null);
    }

    /**
     * The action is chosen from msg: the audit label string starts an audit, and any other text
     * deletes. The title is the confirm text followed by msg and a colon.
     */
    public void showDialog(final String msg, final OutOrder data) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.confirm) + msg + ":");
        builder.setPositiveButton(mContext.getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int i) {
                        if (msg.equals(mContext.getString(R.string.review))) {
                            // An audit needs a server order id; without one, only an error is
                            // shown.
                            if (data.getOrderId() != null) {
                                auditOutCase(data);
                            } else {
                                instance.alertDialogError(mContext.getString(R.string.default_order_id_null));
                            }
                        } else {
                            deletOrder(data);
                        }
                        dialogInterface.dismiss();
                    }
                });
        builder.setNegativeButton(mContext.getString(R.string.cancel), null);
        builder.show();
    }

    private void auditOutCase(final OutOrder data) {
        // Any records returned for this local id block the audit until they are uploaded. A null
        // or empty list lets it continue.
        final List<OutOrderUid> uidList = outBoundBusiness.findOutOrderUidByOrderIdAndIsUpload(data.getId());
        if (uidList != null && uidList.size() > 0) {
            instance.alertDialogError(mContext.getString(R.string.default_error_please_upload));
        } else {
            // For example, qty 10 with operQty 10 goes on to the server. operQty 8 gives the
            // mismatch error, and operQty 0 gives the resource error below.
            if (data.getOperQty() > 0) {

                if (data.getOperQty() == data.getQty()) {
                    instance.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
                    // The progress dialog is shown first, and the request starts 200 ms later on
                    // the main handler.
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setConfirm(data);
                        }
                    }, 200);
                } else {
                    instance.alertDialogError("单据数与操作数不符,不可审核");
                }
            } else {
                instance.alertDialogError(mContext.getString(R.string.out_bound_order_error_text_1));
            }
        }
    }

    private void setConfirm(final OutOrder data) {

        // Confirms by server order id, passing the false flag unchanged to the request manager.
        BaseAppActivity.requestManager.confirmOutBoundOrder(data.getOrderId(), false, new RequestManager
                .RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                auditSeccess(data);
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse response = (BaseResponse) result;
                // An error containing 499 is treated as a repeated submission, and one containing
                // the fixed Chinese text checked next as already done. Both still mark the order
                // completed locally. Any other error leaves the order unchanged and stops the
                // progress dialog.
                if (response.getError().contains("499")) {
                    instance.alertDialogError("重复提交");
                    successShow(data);
                } else if (response.getError().contains("已完成")) {
                    successShow(data);
                } else {
                    instance.alertDialogError(response.getError());
                    instance.stopProgressDialog(null);
                }
            }
        });
    }

    private void successShow(final OutOrder data) {
        // Status is set to the same completed text that bindView and the audit button compare
        // against.
        data.setStatus(mContext.getString(R.string.default_order_status_completed));
        data.markUpdated();
        // The database write runs at once in one transaction, so the initData refresh below reads
        // the stored update.
        outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                outBoundBusiness.update(data);
            }
        });
        instance.showToast(mContext.getString(R.string.default_order_is_review_not_up));
        instance.stopProgressDialog(null);
        instance.initData();
    }

    /**
     * Makes the same local update as successShow, but reports success with an alert instead of a
     * toast.
     */
    private void auditSeccess(final OutOrder data) {
        data.setStatus(mContext.getString(R.string.default_order_status_completed));
        data.markUpdated();
        outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                outBoundBusiness.update(data);
            }
        });
        instance.stopProgressDialog(null);
        instance.alertDialogSuccess(mContext.getString(R.string.default_load_review_success));
        instance.initData();
    }


    private void deletOrder(final OutOrder outOrder) {

        // The progress dialog uses the delete label. The delete and the reload run 500 ms later on
        // the main handler.
        instance.startProgressDialog(mContext.getString(R.string.delete));
        // After a fixed delay the delete runs at once and finishes before the refresh in this
        // block, so the deleted order is no longer shown.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        outBoundBusiness.deleteOrder(outOrder);
                    }
                });
                instance.initData();
            }
        }, 500);
    }

}
