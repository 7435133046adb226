/*
 * Binds outbound orders into swipeable list rows whose hidden action pane offers review and
 * delete, and carries those actions through confirm dialogs, server requests and local saves.
 * showDialog sends a confirmed review to auditOutCase and anything else to deletOrder. Reviewing
 * an order whose type is not "5" goes through setConfirm, which confirms each pending case one
 * request at a time, starting the next request from the previous success callback. It then
 * confirms the whole order with auditOutOrder and records completion in auditSeccess. Local writes
 * go through outBoundBusiness.execute, and successful paths finish by stopping the fragment's
 * progress dialog and calling initData to reload the list.
 */
package com.pelsatra.app.out.box_line_review;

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
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundBusiness;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderUid;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OutBoundBoxLineReviewAdapter extends BaseListAdapter<OutOrder> {

    private OutBoundBusiness outBoundBusiness;
    /**
     * Owning fragment, used for status text, error and success dialogs, the progress dialog,
     * reloading through initData and the activity used for login.
     */
    private BoxLineReviewFragment instance;
    /**
     * Holds the action pane of the row bound most recently, because each bindView call replaces
     * it.
     */
    private View slideView;

    public OutBoundBoxLineReviewAdapter(Context context, List<OutOrder> list, OutBoundBusiness outBoundBusiness, BoxLineReviewFragment fragment) {
        super(context, list);
        this.outBoundBusiness = outBoundBusiness;
        this.instance = fragment;
    }


    @Override
    public View bindView(int position, View convertView, final ViewGroup parent) {
        View view = mInflater.inflate(R.layout.out_bound_order_item, parent, false);
        final OutOrder outOrder = getList().get(position);
        final TextView txtName = (TextView) view.findViewById(R.id.order_name);
        TextView orderAddress = (TextView) view.findViewById(R.id.order_address);
        TextView orderStatus = (TextView) view.findViewById(R.id.order_audit_state);
        TextView orderDate = (TextView) view.findViewById(R.id.order_date);
        TextView orderComplete = (TextView) view.findViewById(R.id.text_state);
        txtName.setText(outOrder.getOrderName());
        // Fills the localized template with the destination warehouse name, the operated quantity
        // and the total quantity, in that order.
        orderAddress.setText(I18n.getMessage(mContext.getString(R.string.out_box_line_review_text_v1), outOrder.getToWarehouseName(), outOrder.getOperQty(), outOrder.getQty()));
        orderStatus.setText(instance.statusOrder(outOrder.getStatus()));
        // The stored creation time string is parsed by DateUtils.strToDateLong and shown again as
        // yyyy-MM-dd HH:mm:ss.
        orderDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(DateUtils.strToDateLong(outOrder.getCreateTime())));
        // Completion is detected by comparing against the localized completed-status string.
        // INVISIBLE hides the marker but keeps its space, so row layout stays the same either way.
        if (outOrder.getStatus() != null && outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
            orderComplete.setVisibility(View.VISIBLE);
            orderStatus.setTextColor(Color.BLUE);
        } else {
            orderStatus.setTextColor(Color.BLACK);
            orderComplete.setVisibility(View.INVISIBLE);
        }
        slideView = LayoutInflater.from(mContext).inflate(R.layout.default_item, null);
        TextView orderAudit = (TextView) slideView.findViewById(R.id.order_audit);
        // Type "5" orders get no review button in the slide pane, but their delete button stays.
        if (outOrder.getOrderType().equals("5")) {
            orderAudit.setVisibility(View.GONE);
        }
        orderAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user, both actions open the login screen instead of a
                // dialog.
                if (Config.getCurrentUser() != null) {
                    // Status "2" blocks a second review before any dialog is shown.
                    if ("2".equals(outOrder.getStatus())) {
                        instance.alertDialogError(mContext.getString(R.string.default_order_comleted_not_reset));
                    } else {
                        showDialog(mContext.getString(R.string.review), outOrder);
                    }
                } else {
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });
        TextView orderDel = (TextView) slideView.findViewById(R.id.order_del);
        orderDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.getCurrentUser() != null) {
                    showDialog(mContext.getString(R.string.delete), outOrder);
                } else {
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });


        // Joins the row and the action pane so the pane is revealed by swiping.
        return new SwipeItemLayout(view, slideView, null, null);
    }


    /**
     * msg is both the title text and the action selector. Only a msg equal to the review string
     * reviews, and any other msg deletes; for example, passing the delete string leads to
     * deletOrder.
     */
    public void showDialog(final String msg, final OutOrder data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.confirm) + msg + ":");
        builder.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                if (msg.equals(mContext.getString(R.string.review))) {
                    // Without a server order id there is nothing to confirm remotely, so the
                    // review stops with an error.
                    if (data.getOrderId() != null) {
                        auditOutCase(data);
                    } else {
                        instance.alertDialogError(mContext.getString(R.string.default_order_id_null));
                    }
                } else {
                    deletOrder(data);
                }
                // The dialog closes right after the chosen action starts. Cancel simply closes it.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(mContext.getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * The order is looked up on the server by name (page 1, size 10) and only the first hit
     * decides the outcome. A hit with operateQty above zero and status PROCESSING is refused.
     * Every other outcome, including no hit, deletes the order locally after 500 ms and reloads.
     */
    private void deletOrder(final OutOrder outOrder) {
        instance.startProgressDialog(mContext.getString(R.string.default_load_delete));
        BaseAppActivity.requestManager.getOutBoundOrderList(true, 1, 10, outOrder.getOrderName(), null, null, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                OutBoundOrderListResponse outBoundOrderListResponse = (OutBoundOrderListResponse) data;
                if (outBoundOrderListResponse != null && outBoundOrderListResponse.getData() != null && outBoundOrderListResponse.getData().size() > 0) {
                    // If several orders share the name, only the first returned one is checked.
                    OutBoundOrderListResponse.DataBean dataBean = outBoundOrderListResponse.getData().get(0);
                    if (dataBean.operateQty > 0) {
                        if (dataBean.status.equals("PROCESSING")) {
                            instance.stopProgressDialog(null);
                            instance.alertDialogError(mContext.getString(R.string.default_order_processing));
                        } else {
                            // After a fixed 500 ms delay on the main thread, the delete runs at
                            // once in one transaction and finishes before initData refreshes.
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
                    } else {
                        // Nothing operated yet on the server, so it takes the same delayed local
                        // delete.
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
                } else {
                    // No server record or an empty response still leads to the local delete.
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

            @Override
            public <T> void onRequestError(T error) {
                // On a request failure the progress dialog is closed and the server's error text
                // is shown; nothing is deleted.
                BaseResponse response = (BaseResponse) error;
                instance.stopProgressDialog(null);
                instance.alertDialogError(response.getError());
            }
        });
    }

    /**
     * Type "5" orders are completed locally with no server call, and only when the user class is
     * "BM"; for other classes nothing happens. Other types are refused while the uid lookup
     * returns rows for this order, or when nothing has been operated. Otherwise setConfirm runs
     * 200 ms after the progress dialog starts.
     */
    private void auditOutCase(final OutOrder order) {
        if (order.getOrderType().equals("5")) {
            if (LoginHelper.getConfigByUserClasses(instance.getActivity()) != null && LoginHelper.getConfigByUserClasses(instance.getActivity()).equals("BM")) {
                order.setStatus(mContext.getString(R.string.default_order_status_completed));
                order.markUpdated();
                outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        outBoundBusiness.update(order);
                    }
                });
                instance.stopProgressDialog(null);
                instance.alertDialogSuccess(mContext.getString(R.string.out_bound_box_line_review_text_1));
                instance.initData();
            }
        } else {
            List<OutOrderUid> outOrderUidList = outBoundBusiness.findOutOrderUidByOrderIdAndIsUpload(order.getId());
            if (outOrderUidList != null && outOrderUidList.size() > 0) {
                // Any OutOrderUid row returned for this order id blocks the review with the upload
                // prompt.
                instance.alertDialogError(mContext.getString(R.string.default_error_please_upload));
            } else if (order.getOperQty() > 0) {
                instance.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             setConfirm(order);
                                                         }
                                                     }
                        , 200);
            } else {
                instance.alertDialogError(mContext.getString(R.string.out_bound_box_line_review_text_2));
            }
        }
    }

    /**
     * Cases with operQty above zero and a status other than "2" are treated as pending. For
     * example, cases A (operQty 3, status "1"), B (operQty 0) and C (operQty 2, status "2") leave
     * only A to confirm.
     */
    private void setConfirm(final OutOrder order) {

        final List<OutCase> outCaseList = outBoundBusiness.findOutCaseByOutOrderId(order.getId());
        List<OutCase> forOutCaseList = new ArrayList<>();

        for (OutCase outCase : outCaseList) {
            if (outCase.getOperQty() > 0) {
                if (!outCase.getStatus().equals("2")) {
                    forOutCaseList.add(outCase);
                }
            }
        }
        // Pending cases are confirmed first, and the order is confirmed from the last case's
        // callback.
        if (forOutCaseList.size() > 0) {
            forConfirmOutBoundCaze(0, forOutCaseList.size(), forOutCaseList, order);
        } else if (outCaseList != null && outCaseList.size() > 0) {
            // With no pending cases but some cases present, an order is fully shipped when operQty
            // equals qty and is above zero, and then it is confirmed on the server.
            if (order.getOperQty() == order.getQty() && order.getOperQty() > 0) {
                auditOutOrder(order);
            } else {
                // Orders not fully shipped are still confirmed, depending on the user class
                switch (LoginHelper.getConfigByUserClasses(instance.getActivity())) {
                    case "BM":
                    case "UR":
                        auditOutOrder(order);
                        break;
                    default:
                        auditSeccess(order);
                        break;
                }
            }
        } else {
            // An order with no cases at all cannot be reviewed.
            instance.alertDialogError(mContext.getString(R.string.default_box_is_null));
            instance.stopProgressDialog(null);
        }

    }


    /**
     * Passes isLastCase=true only for the last index, so auditOutOrder runs once, after every case
     * call has succeeded.
     */
    private void forConfirmOutBoundCaze(final int index, final int allOutCase, final List<OutCase> outCaseList, final OutOrder outOrder) {
        if (index == (allOutCase - 1)) {
            confirmOutBoundCaze(outOrder, outCaseList, index, allOutCase, true);
        } else {
            confirmOutBoundCaze(outOrder, outCaseList, index, allOutCase, false);
        }
    }

    /**
     * Sends one case confirmation. On success the case is marked completed and saved locally, then
     * either the next index is sent or, for the last case, the order is confirmed. On error the
     * chain stops: earlier cases stay confirmed and the order is not confirmed.
     */
    private void confirmOutBoundCaze(final OutOrder order, final List<OutCase> outCases, final int index, final int allOutCase, final boolean isLastCase) {
        BaseAppActivity.requestManager.confirmOutBoundCaze(order.getOrderId(), outCases.get(index).getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                outCases.get(index).setStatus(mContext.getString(R.string.default_order_status_completed));
                outCases.get(index).markUpdated();
                outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        outBoundBusiness.updateOutCase(outCases.get(index));
                    }
                });
                if (isLastCase) {
                    auditOutOrder(order);
                } else {
                    forConfirmOutBoundCaze(index + 1, allOutCase, outCases, order);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                // An error text containing "499" is replaced with a fixed message instead of the
                // raw server text.
                if (response.getError().contains("499")) {
                    instance.alertDialogError("重复提交");
                } else {
                    instance.alertDialogError(response.getError());
                }
                instance.stopProgressDialog(null);
            }
        });
    }

    private void auditOutOrder(final OutOrder order) {
        // A successful server confirmation records completion locally through auditSeccess.
        BaseAppActivity.requestManager.confirmOutBoundOrder(order.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                auditSeccess(order);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                if (response.getError().contains("499")) {
                    instance.alertDialogError("重复提交");
                    instance.stopProgressDialog(null);
                } else if (response.getError().contains("该单状态为已完成，不允许审核")) {
                    order.setStatus("2");
                    order.markUpdated();
                    outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            outBoundBusiness.update(order);
                        }
                    });
                    instance.showToast(mContext.getString(R.string.default_order_comleted_not_review));
                    instance.stopProgressDialog(null);
                    instance.initData();
                } else {
                    instance.alertDialogError(response.getError());
                    instance.stopProgressDialog(null);
                }
            }
        });
    }

    /**
     * Records completion locally with the localized completed status, with no server call of its
     * own. It runs after a successful server order confirmation, or directly for a partly shipped
     * order when the user class is neither "BM" nor "UR".
     */
    private void auditSeccess(final OutOrder order) {
        order.setStatus(mContext.getString(R.string.default_order_status_completed));
        order.markUpdated();
        outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                outBoundBusiness.update(order);
            }
        });
        instance.stopProgressDialog(null);
        instance.alertDialogSuccess(mContext.getString(R.string.default_load_review_success));
        // Reloading shows the new status; in bindView a completed order gets the blue status text
        // and the visible marker.
        instance.initData();
    }
}
