/*
 * Binds outbound orders into swipeable list rows and carries out the review and delete actions on
 * each row's slide-out panel. bindView fills the visible row and wires the panel's buttons. Each
 * button checks for a logged-in user, then showDialog asks for confirmation and routes to
 * auditOutCase or deletOrder. Both actions call back into the owning fragment for progress
 * dialogs, alerts and the list reload through initData, and hand local database writes to
 * BaseAppActivity.outBoundBusiness via execute. Deletion first asks the server for the order's
 * state, and review confirms the order on the server before the local copy is changed.
 */
package com.pelsatra.app.out.preloaded;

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
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.persistence.entity.OutOrder;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Row adapter for the preloaded outbound order list; the fragment passed in receives the progress,
 * alert and reload calls made by the action handlers.
 */
public class OutPreloadedOrderAdapter extends BaseListAdapter<OutOrder> {



    /**
     * Owning fragment, used for dialogs, toasts, reloading data and as the Activity source when
     * the login screen is launched.
     */
    private OutPreloadedOrderFrg instance;
    /**
     * Reassigned on every bindView call, so it refers only to the slide panel of the row bound
     * last; the listeners set up in bindView use their row's captured order rather than this
     * field.
     */
    private View slideView;

    public OutPreloadedOrderAdapter(Context context, List<OutOrder> list, OutPreloadedOrderFrg instance) {
        super(context, list);
        this.instance = instance;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call and convertView is not reused; the result is
        // wrapped in a fresh SwipeItemLayout below.
        View itemView = mInflater.inflate(R.layout.out_preloaded_order_item, parent, false);
        final OutOrder outOrder = getList().get(position);
        TextView tvName = itemView.findViewById(R.id.order_name);
        TextView tvAddress = itemView.findViewById(R.id.order_address);
        final TextView tvAudit = itemView.findViewById(R.id.order_audit_state);
        TextView tvDate = itemView.findViewById(R.id.order_date);
        TextView tvState = itemView.findViewById(R.id.text_state);

        tvName.setText(outOrder.getSourceOrderCode());
        // Fills the localized template with the destination warehouse, the planned quantity and
        // the operated quantity in that argument order, so the template's placeholders must follow
        // the same order.
        tvAddress.setText(I18n.getMessage(mContext.getString(R.string.out_bound_order_text_2), outOrder.getToWarehouseName(), outOrder.getQty(), outOrder.getOperQty()));
        tvAudit.setText(outOrder.getStatus());
        // createTime is held as a string; it is parsed with DateUtils and reformatted to a fixed
        // pattern with second precision.
        tvDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(DateUtils.strToDateLong(outOrder.getCreateTime())));
        // Status is compared against the localized completed label, not a code, so the stored
        // status text must match that string resource exactly. Completed rows show the state
        // marker and a blue status. INVISIBLE rather than GONE keeps the row layout the same
        // either way.
        if (outOrder.getStatus() != null && outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
            tvState.setVisibility(View.VISIBLE);
            tvAudit.setTextColor(Color.BLUE);
        } else {
            tvAudit.setTextColor(Color.BLACK);
            tvState.setVisibility(View.INVISIBLE);
        }
        // The slide-out panel holding the review and delete buttons is inflated without a parent
        // and is combined with the row at the end.
        slideView = LayoutInflater.from(mContext).inflate(R.layout.default_item, null);
        TextView tvOrderAudit = slideView.findViewById(R.id.order_audit);
        // Orders of type "5" get no review button, so deletion is the only action left on their
        // panel.
        if (outOrder.getOrderType().equals("5")) {
            tvOrderAudit.setVisibility(View.GONE);
        }
        tvOrderAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a logged-in user, the login screen opens instead of any action.
                // Completed orders are rejected here, before a confirmation dialog appears.
                if (Config.getCurrentUser() != null) {
                    if (mContext.getString(R.string.default_order_status_completed).equals(outOrder.getStatus())) {
                        instance.alertDialogError(mContext.getString(R.string.default_order_comleted_not_review));
                    } else {
                        showDialog(mContext.getString(R.string.review), outOrder);
                    }
                } else {
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });
        TextView tvOrderDelete = slideView.findViewById(R.id.order_del);
        tvOrderDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.getCurrentUser() != null) {
                    showDialog(mContext.getString(R.string.delete), outOrder);
                } else {
                    LoginActivity.launchMe(instance.getActivity());
                }

            }
        });
        // Wraps the row and its panel so that swiping reveals the panel; the last two arguments
        // are passed as null.
        return new SwipeItemLayout(itemView, slideView, null, null);
    }

    /**
     * msg serves both as the dialog title text and as the action selector. The review label
     * triggers auditOutCase, and any other text triggers deletion. Cancel only closes the dialog.
     */
    private void showDialog(final String msg, final OutOrder outOrder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.confirm) + msg + ":");
        builder.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (msg.equals(mContext.getString(R.string.review))) {
                    // A review needs the server order id; without it, an error is shown and no
                    // request is sent.
                    if (outOrder.getOrderId() != null) {
                        auditOutCase(outOrder);
                    } else {
                        instance.alertDialogError(mContext.getString(R.string.default_order_id_null));
                    }
                } else {
                    deletOrder(outOrder);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(mContext.getString(R.string.cancel), null);
        builder.show();
    }

    private void deletOrder(final OutOrder outOrder) {
        // Shows a progress dialog, then looks up the order on the server by order name, requesting
        // the first page of ten, and judges it by the first match only. An order with an operated
        // quantity above zero and a PROCESSING status is refused. In every other case, including
        // an empty or missing response, the local order is deleted.
        instance.startProgressDialog(mContext.getString(R.string.delete));
        //先查询服务器订单状态，处理中的订单不能删除
        BaseAppActivity.requestManager.getOutBoundOrderList(true, 1, 10, outOrder.getOrderName(), null, null, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                OutBoundOrderListResponse listResponse = (OutBoundOrderListResponse) result;
                if (listResponse != null && listResponse.getData() != null && listResponse.getData().size() > 0) {
                    OutBoundOrderListResponse.DataBean dataBean = listResponse.getData().get(0);
                    //操作单数大于0表示 有扫描部分，可能是已完成，可能是未完成；
                    if (dataBean.operateQty > 0) {
                        if (dataBean.status.equals("PROCESSING")) {
                            instance.stopProgressDialog(null);
                            instance.alertDialogError(mContext.getString(R.string.default_order_processing));
                        } else {
                            //非处理中状态，直接删除本地订单
                            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Deletion runs 500 ms later on the main handler. The delete
                                    // itself is passed to outBoundBusiness.execute, and initData
                                    // is called right after that call returns, not from inside the
                                    // passed runnable.
                                    BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            BaseAppActivity.outBoundBusiness.deleteOrder(outOrder);
                                        }
                                    });
                                    instance.initData();
                                }
                            }, 500);
                        }
                    } else {
                        //操作单数为0表示 未操作 ，删除该订单
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseAppActivity.outBoundBusiness.deleteOrder(outOrder);
                                    }
                                });
                                instance.initData();
                            }
                        }, 500);
                    }
                } else {
                    // No server record was returned, so the local order is removed in the same
                    // delayed way.
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                                @Override
                                public void run() {
                                    BaseAppActivity.outBoundBusiness.deleteOrder(outOrder);
                                }
                            });
                            instance.initData();
                        }
                    }, 500);
                }
            }


            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to BaseResponse; the progress dialog is closed and the
                // server's error text is shown.
                BaseResponse listResponse = (BaseResponse) error;
                instance.stopProgressDialog(null);
                instance.alertDialogError(listResponse.getError());
            }
        });

    }

    /**
     * Confirms the order on the server and then marks the local copy as completed. The local
     * update runs at once in one transaction, and the list is reloaded afterwards.
     */
    private void auditOutCase(final OutOrder outOrder) {
        BaseAppActivity.requestManager.confirmOutBoundOrder(outOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {

                // The status is set to the same localized completed label that bindView compares
                // against. The reloaded row therefore shows as completed, and its review button
                // reports the order as already done.
                outOrder.setStatus(mContext.getString(R.string.default_order_status_completed));
                outOrder.markUpdated();
                // The entity is flagged with markUpdated first, then its persistence is handed to
                // outBoundBusiness; initData follows right after the hand-off.
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.update(outOrder);
                    }
                });
                instance.stopProgressDialog(null);
                instance.alertDialogSuccess(mContext.getString(R.string.default_load_review_success));
                instance.initData();
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse baseResponse = (BaseResponse) error;
                // An error whose text contains this marker means the order is already completed on
                // the server. The local copy is updated exactly as on success, but a toast
                // replaces the success alert.
                if (baseResponse.getError().contains("已完成")) {

                    outOrder.setStatus(mContext.getString(R.string.default_order_status_completed));
                    outOrder.markUpdated();
                    BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.outBoundBusiness.update(outOrder);
                        }
                    });
                    instance.showToast(mContext.getString(R.string.default_order_is_review_not_up));
                    instance.stopProgressDialog(null);
                    instance.initData();
                } else {
                    // Any other error leaves the local order unchanged and only shows the server
                    // message.
                    instance.alertDialogError(baseResponse.getError());
                    instance.stopProgressDialog(null);
                }
            }
        });
    }


}
