/*
 * Renders each local inbound order as a swipe row: the content shows the source order code,
 * warehouse and quantities, status and creation time, and the menu holds the actions, with reset
 * and audit hidden. Delete and review each need a logged-in user and a confirmation dialog. Both
 * then call the server through the shared request manager before changing local data through
 * InBoundBusiness. The owning fragment supplies the progress dialog, error alerts, toasts and the
 * initData reload that refreshes the list after a change.
 */
package com.pelsatra.app.inbound.zhihe_order;

import android.content.Context;
import android.content.DialogInterface;
import android.extend.util.AndroidUtils;
import android.recycler.BaseListAdapter;
import android.recycler.view.SwipeItemLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.InBoundOrderListResponse;
import com.pelsatra.app.inbound.InBoundBusiness;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderUid;

import java.util.List;

public class InBoundOrderZhiHeAdapter extends BaseListAdapter<InOrder> {
    private InBoundBusiness inBoundBusiness;

    /**
     * These views are replaced on every bind and are also read by status, so status must run after
     * they are found for the same row.
     */
    private TextView order_name, order_address, order_audit_state, order_date, text_state;
    private TextView orderAudit;
    private TextView orderDel;
    private View contentView, menuView;

    /**
     * Supplies the progress dialog, alerts, toasts, the activity for login and the list reload
     * used by the actions.
     */
    private InBoundOrderZhiHeFragment mInBoundOrderZhiHeFragment;

    public InBoundOrderZhiHeAdapter(Context context, List<InOrder> list,
                                    InBoundBusiness inBoundBusiness,
                                    InBoundOrderZhiHeFragment mInBoundOrderZhiHeFragment) {
        super(context, list);
        this.inBoundBusiness = inBoundBusiness;
        this.mInBoundOrderZhiHeFragment = mInBoundOrderZhiHeFragment;

    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.inbound_order_item, parent, false);
        }

        // Final so the listeners and the dialog below act on this row's order.
        final InOrder data = getList().get(position);

        contentView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item, null);

        order_name = (TextView) contentView.findViewById(R.id.order_name);
        order_address = (TextView) contentView.findViewById(R.id.order_address);
        order_audit_state = (TextView) contentView.findViewById(R.id.order_audit_state);
        order_date = (TextView) contentView.findViewById(R.id.order_date);
        text_state = (TextView) contentView.findViewById(R.id.text_state);

        order_name.setText(data.getSourceOrderCode());
        // Shows the warehouse name, then qty over operQty; for example qty 10 with 4 operated at
        // warehouse "Main" shows "Main,10/4件".
        order_address.setText(data.getFromWarehouseName() + "," + data.getQty() + "/" + data.getOperQty() + "件");
        // status also sets text_state visibility and, for completed orders, the status colour on
        // the views found just above.
        order_audit_state.setText(status(data.getStatus()));

        String date, createTime;
        // Only a time that contains a dot is shown, cut at its last dot, so "12:30:45.123" becomes
        // "12:30:45"; a null or dotless time shows empty.
        if (data.getCreateTime() != null && data.getCreateTime().contains(".")) {
            createTime = data.getCreateTime();
            date = createTime.substring(0, createTime.lastIndexOf("."));
            order_date.setText(date);
        } else {
            order_date.setText("");
        }

        menuView = LayoutInflater.from(mContext).inflate(R.layout.inbound_order_item_layout, null);

        TextView order_reset = menuView.findViewById(R.id.order_reset);
        // Reset and audit are hidden, while delete keeps its default visibility; the audit
        // listener is still attached.
        order_reset.setVisibility(View.GONE);
        orderAudit = menuView.findViewById(R.id.order_audit);
        orderAudit.setVisibility(View.GONE);
        orderAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a logged-in user, the tap opens the login screen from the fragment's
                // activity instead of the dialog.
                if (Config.getCurrentUser() != null) {
                    showCheckDialog(mContext.getString(R.string.review), data);
                } else {
                    LoginActivity.launchMe(mInBoundOrderZhiHeFragment.getActivity());
                }
            }
        });

        orderDel = menuView.findViewById(R.id.order_del);
        orderDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.getCurrentUser() != null) {
                    showCheckDialog(mContext.getString(R.string.delete), data);
                } else {
                    LoginActivity.launchMe(mInBoundOrderZhiHeFragment.getActivity());
                }
            }
        });
        // Returns a SwipeItemLayout that joins contentView with the action menuView.
        return new SwipeItemLayout(contentView, menuView, null, null);
    }

    /**
     * Maps status codes "0" (new), "1" (processing) and "2" (completed) to display text. Any other
     * code returns an empty string and leaves text_state and the colour unchanged.
     */
    public String status(String state) {
        String statusText = "";
        switch (state) {

            case "0":
                statusText = mContext.getString(R.string.default_order_status_new);
                text_state.setVisibility(View.GONE);
                break;
            case "1":
                statusText = mContext.getString(R.string.default_order_status_processing);
                text_state.setVisibility(View.GONE);
                break;
            case "2":
                statusText = mContext.getString(R.string.default_order_status_completed);
                order_audit_state.setTextColor(mContext.getResources().getColor(R.color.goods_delivery_title_bg));
                text_state.setVisibility(View.VISIBLE);
                // The hint says the order is complete and suggests swiping left to delete it
                // within 7 days.
                text_state.setText("订单已完成，建议7天内向左滑动删除该单据!");
                break;
        }
        return statusText;
    }

    /**
     * The title is the confirm text plus the action name. On confirmation the action is chosen by
     * comparing that name with the review string, so any other name, such as delete, runs delete.
     */
    void showCheckDialog(final String state, final InOrder data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.confirm) + state + ":");
        builder.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (state.equals(mContext.getString(R.string.review))) {
                    confirm(data);
                } else {
                    delete(data);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Looks the order up on the server by its name through queryInBoundOderList. Deletion is
     * refused only when the first match has an operated quantity above zero and status PROCESSING.
     * Every other outcome, including an empty result, hands the order to deleteAll after 500 ms
     * and reloads the list.
     */
    private void delete(final InOrder order) {
        mInBoundOrderZhiHeFragment.startProgressDialog(mContext.getString(R.string.default_load_delete));
        BaseAppActivity.requestManager.queryInBoundOderList(true, 1,
                10, order.getOrderName(), LoginHelper.getIncludePurchaseOrders(mInBoundOrderZhiHeFragment.getActivity()), new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        InBoundOrderListResponse inBoundOrderListResponse = (InBoundOrderListResponse) result;
                        // Only the first entry is examined; a null or empty response counts as not
                        // found and goes to the local delete.
                        if (inBoundOrderListResponse != null && inBoundOrderListResponse.getData() != null && inBoundOrderListResponse.getData().size() > 0) {
                            InBoundOrderListResponse.DataBean dataBean = inBoundOrderListResponse.getData().get(0);
                            if (dataBean.getOperateQty() > 0) {
                                // An order with operated quantity that is still PROCESSING on the
                                // server is kept: the progress dialog closes and an error alert is
                                // shown.
                                if (dataBean.getStatus().equals("PROCESSING")) {
                                    mInBoundOrderZhiHeFragment.stopProgressDialog(null);
                                    mInBoundOrderZhiHeFragment.alertDialogError(mContext.getString(R.string.default_order_processing));
                                } else {
                                    // After a 500 ms delay on the main thread, the delete runs
                                    // at once, so initData reloads after it has finished.
                                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            inBoundBusiness.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    inBoundBusiness.deleteAll(order);
                                                }
                                            });
                                            mInBoundOrderZhiHeFragment.initData();
                                        }
                                    }, 500L);
                                }
                            } else {
                                // With nothing operated on the server, the order is deleted
                                // locally whatever its server status.
                                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        inBoundBusiness.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                inBoundBusiness.deleteAll(order);
                                            }
                                        });
                                        mInBoundOrderZhiHeFragment.initData();
                                    }
                                }, 500L);
                            }
                        } else {
                            // No server match also leads to a local delete, so orders the server
                            // no longer returns can still be cleared.
                            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    inBoundBusiness.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            inBoundBusiness.deleteAll(order);
                                        }
                                    });
                                    mInBoundOrderZhiHeFragment.initData();
                                }
                            }, 500L);
                        }
                    }

                    @Override
                    public <T> void onRequestError(T error) {
                        // On error the message from the BaseResponse is shown after the progress
                        // dialog closes, and nothing is deleted.
                        BaseResponse errorResponse = (BaseResponse) error;
                        mInBoundOrderZhiHeFragment.stopProgressDialog(null);
                        mInBoundOrderZhiHeFragment.alertDialogError(errorResponse.getError());
                    }
                });
    }

    /**
     * Review is blocked with an upload-first alert while any InOrderUid of this order is still
     * found with isUpload "0".
     */
    private void confirm(final InOrder order) {
        //判断是否上传完毕
        List<InOrderUid> inOrderUids = inBoundBusiness.findInOrderUidByIsUpload(order.getId(), "0");
        if (inOrderUids != null && inOrderUids.size() > 0) {
            mInBoundOrderZhiHeFragment.alertDialogError(mContext.getString(R.string.default_error_please_upload));
        } else {
            mInBoundOrderZhiHeFragment.startProgressDialog(mInBoundOrderZhiHeFragment.getString(R.string.default_load_loading));
            // The server confirmation uses getOrderId, while the upload check above uses the local
            // getId.
            BaseAppActivity.requestManager.confirmInboundOrder(order.getOrderId(), new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    // "2" is the code status() shows as completed, so after initData the row shows
                    // completed.
                    order.setStatus("2");
                    order.markUpdated();
                    inBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            inBoundBusiness.updateInOrder(order);
                        }
                    });
                    mInBoundOrderZhiHeFragment.showToast(mInBoundOrderZhiHeFragment.getString(R.string.default_load_review_success));
                    mInBoundOrderZhiHeFragment.stopProgressDialog(null);
                    mInBoundOrderZhiHeFragment.initData();
                }

                @Override
                public <T> void onRequestError(T error) {
                    BaseResponse errorResponse = (BaseResponse) error;
                    // A server error saying the order is already completed and may not be reviewed
                    // is handled like success: the local order is marked "2" and the list reloads,
                    // with a different toast.
                    if (errorResponse.getError().contains("该单状态为已完成，不允许审核")) {
                        order.setStatus("2");
                        order.markUpdated();
                        inBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                inBoundBusiness.updateInOrder(order);
                            }
                        });
                        mInBoundOrderZhiHeFragment.showToast(mInBoundOrderZhiHeFragment.getString(R.string.inbound_order_zhihe_error_text_1));
                        mInBoundOrderZhiHeFragment.stopProgressDialog(null);
                        mInBoundOrderZhiHeFragment.initData();
                    } else {
                        // Any other error only shows its message, and local data stays unchanged.
                        mInBoundOrderZhiHeFragment.alertDialogError(errorResponse.getError());
                        mInBoundOrderZhiHeFragment.stopProgressDialog(null);
                    }
                }
            });
        }
    }
}
