/*
 * Shows outbound orders as swipeable list rows and carries out review and delete actions on them.
 * bindView builds each row with a slide-out pane whose review and delete buttons open a confirm
 * dialog in showDialog. That dialog dispatches on its text to auditOutCase or deletOrder. Deletion
 * first asks the server for the order by name and refuses only when it has operated quantity and a
 * PROCESSING status. Review confirms each pending case on the server one at a time, then the
 * order, then marks it completed locally. The fragment passed in as instance supplies progress
 * dialogs, alerts and initData, which reloads the list after an action finishes.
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

public class OutBoundOrderOutAdapter extends BaseListAdapter<OutOrder> {

    /**
     * Runs local persistence work through execute and serves the case and uid lookups for an
     * order.
     */
    private OutBoundBusiness outBoundBusiness;
    /**
     * Holds the slide pane of the row bound most recently; each bindView call replaces it.
     */
    private View slideView;
    /**
     * Owning fragment, used for dialogs, toasts, the hosting activity and list reloads.
     */
    private OutBoundOrderOutFragment instance;

    /**
     * The list goes to the base adapter and becomes the rows that getList returns.
     */
    public OutBoundOrderOutAdapter(Context context, List<OutOrder> list, OutBoundBusiness outBoundBusiness, OutBoundOrderOutFragment instance) {
        super(context, list);
        this.outBoundBusiness = outBoundBusiness;
        this.instance = instance;
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the passed convertView is not reused, so no row
        // carries views or listeners from an earlier position.
        convertView = mInflater.inflate(R.layout.out_bound_order_item, parent, false);
        final OutOrder outOrder = getList().get(position);
        TextView orderName = (TextView) convertView.findViewById(R.id.order_name);
        TextView orderAddress = (TextView) convertView.findViewById(R.id.order_address);
        TextView orderAuditState = (TextView) convertView.findViewById(R.id.order_audit_state);
        TextView orderDate = (TextView) convertView.findViewById(R.id.order_date);
        TextView mTextState = (TextView) convertView.findViewById(R.id.text_state);
        orderName.setText(outOrder.getSourceOrderCode());
        // The localized template receives the target warehouse name and the operated quantity as
        // its two arguments.
        orderAddress.setText(I18n.getMessage(mContext.getString(R.string.out_bound_order_details_text_4), outOrder.getToWarehouseName(),outOrder.getOperQty()));
        orderAuditState.setText(outOrder.getStatus());
        // createTime is parsed by DateUtils and then reformatted with the fixed year-month-day
        // hour:minute:second pattern.
        orderDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(DateUtils.strToDateLong(outOrder.getCreateTime())));
        // Completed orders get a visible state label and blue status text. Any other status,
        // including null, gets black text and a hidden label; INVISIBLE keeps the label's layout
        // space.
        if (outOrder.getStatus() != null &&
                outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
            mTextState.setVisibility(View.VISIBLE);
            orderAuditState.setTextColor(Color.BLUE);
        } else {
            orderAuditState.setTextColor(Color.BLACK);
            mTextState.setVisibility(View.INVISIBLE);
        }
        // The pane is inflated without a parent. It becomes the part revealed by swiping in the
        // SwipeItemLayout returned at the end.
        slideView = LayoutInflater.from(mContext).inflate(R.layout.default_item, null);
        TextView mAuditBtn = (TextView) slideView.findViewById(R.id.order_audit);
        // Orders of type "5" get no review button in the pane, although auditOutCase still has a
        // branch for that type.
        if (outOrder.getOrderType().equals("5"))
            mAuditBtn.setVisibility(View.GONE);
        mAuditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no current user, both pane buttons open the login screen instead of acting.
                if (Config.getCurrentUser() != null) {
                    // A completed order cannot be reviewed again; the status is null-checked as
                    // when the row is bound.
                    if (outOrder.getStatus() != null && outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed)))
                        instance.alertDialogError(mContext.getString(R.string.default_order_comleted_not_review));
                    else
                     showDialog(mContext.getString(R.string.review), outOrder);
                } else {
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });

        TextView mDelBtn = (TextView) slideView.findViewById(R.id.order_del);
        mDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.getCurrentUser() != null) {
                    // This passes a delete text, so confirming the dialog deletes the order.
                    showDialog(mContext.getString(R.string.delete), outOrder);
                } else {
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });
        // Wraps the row content and the slide pane; the two trailing null arguments are passed as
        // they are.
        return new SwipeItemLayout(convertView, slideView, null, null);
    }

    /**
     * The title joins the confirm text, the action text and a colon. The action text also chooses
     * what confirming does: the review string runs the review, and any other text runs the delete.
     */
    public void showDialog(final String message, final OutOrder data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.confirm) + message + ":");
        builder.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (message.equals(mContext.getString(R.string.review))) {
                    // A review needs the server-side orderId. An order without one gets an error
                    // alert and nothing is sent.
                    if (data.getOrderId() != null)
                        auditOutCase(data);
                    else
                        instance.alertDialogError(mContext.getString(R.string.default_order_id_null));
                } else {
                    deletOrder(data);
                }
                // The dialog closes once the action has been started; the network work goes on in
                // callbacks.
                dialog.dismiss();
            }
        });
        // A null listener means Cancel only closes the dialog.
        builder.setNegativeButton(mContext.getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * Checks the server before deleting locally. It requests page 1 with size 10, filtered by the
     * order name, and inspects only the first result. Deletion is blocked only when that result
     * has operateQty above zero and status PROCESSING. Every other case, including a null or empty
     * response, falls through to a local delete.
     */
    private void deletOrder(final OutOrder outOrder) {
        instance.startProgressDialog(mContext.getString(R.string.default_load_delete));
        BaseAppActivity.requestManager.getOutBoundOrderList(true, 1, 10, outOrder.getOrderName(), null,
                null, null, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T response) {
                        OutBoundOrderListResponse orderResponse = (OutBoundOrderListResponse) response;
                        // Example: the server returns no match, so the outer else deletes the
                        // order locally.
                        if (orderResponse != null && orderResponse.getData() != null && orderResponse.getData().size() > 0) {
                            OutBoundOrderListResponse.DataBean bean = orderResponse.getData().get(0);
                            // Example: operateQty 3 with status PROCESSING shows an alert.
                            // operateQty 3 with any other status, or operateQty 0, deletes the
                            // order.
                            if (bean.operateQty > 0) {
                                if (bean.status.equals("PROCESSING")) {
                                    instance.stopProgressDialog(null);
                                    instance.alertDialogError(mContext.getString(R.string.default_order_processing));
                                } else {
                                    // The delete runs at once in one transaction and finishes
                                    // before initData, so the reload no longer shows the order.
                                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Each delete branch posts the same work 500 ms later
                                            // on the main handler. The deletion is handed to
                                            // outBoundBusiness.execute, and initData is called
                                            // right after that call returns.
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
                            }else {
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
                            // This is the same delayed delete, used when the server returned no
                            // matching order.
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
                        // The error is cast to BaseResponse, and its message is shown after the
                        // progress dialog closes.
                        BaseResponse baseResponse = (BaseResponse) error;
                        instance.stopProgressDialog(null);
                        instance.alertDialogError(baseResponse.getError());
                    }

                });
    }

    /**
     * Orders of type "5" are completed locally only when the configured user class is "BM"; for
     * any other class nothing happens and no message is shown. For other types the review runs
     * only when no records come back from findOutOrderUidByOrderIdAndIsUpload and the operated
     * quantity is above zero. Then setConfirm runs 200 ms after the progress dialog starts.
     */
    private void auditOutCase(final OutOrder order) {
        if (order.getOrderType().equals("5")){
            String userClasses = LoginHelper.getConfigByUserClasses(instance.getActivity());
            if (userClasses != null && userClasses.equals("BM")) {
                order.setStatus(mContext.getString(R.string.default_order_status_completed));
                order.markUpdated();
                outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        outBoundBusiness.update(order);
                    }
                });
                // Closes any progress dialog and shows success once the update has finished.
                instance.stopProgressDialog(null);
                instance.alertDialogSuccess(mContext.getString(R.string.out_bound_order_out_text_2));
                instance.initData();
            }
        }else {
            // The lookup uses the local id from getId, not the server orderId.
            List<OutOrderUid> outOrderUidList = outBoundBusiness.findOutOrderUidByOrderIdAndIsUpload(order.getId());
            if (outOrderUidList != null && outOrderUidList.size() > 0){
                instance.alertDialogError(mContext.getString(R.string.default_error_please_upload));
            }else if (order.getOperQty() > 0) {
                instance.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setConfirm(order);
                    }
                }, 200L);
            } else {
                instance.alertDialogError(mContext.getString(R.string.out_bound_order_out_text_3));
            }
        }
    }

    /**
     * Picks the cases with operated quantity above zero whose status is not completed, and
     * confirms those on the server in order. If every case is already completed, the order is
     * confirmed on the server when operQty equals qty and is above zero, or when the user class is
     * "BM" or "UR". Other classes only mark it completed locally through auditSeccess. With no
     * cases at all, an error is shown.
     */
    private void setConfirm(final OutOrder order) {
        final List<OutCase> outCaseList = outBoundBusiness.findOutCaseByOutOrderId(order.getId());
        final List<OutCase> filterList = new ArrayList<>();
        for (OutCase myOutCase : outCaseList) {
            if (myOutCase.getOperQty() > 0 && !myOutCase.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
                filterList.add(myOutCase);
            }
        }
        if (filterList.size() > 0) {
            // The chain starts at index 0; later indices are driven from each success callback.
            forConfirmOutBoundCaze(0, filterList.size(), filterList, order);
        } else if (outCaseList != null && outCaseList.size() > 0) {
            // Example: qty 10 and operQty 6. Class "BM" still reaches auditOutOrder, while any
            // class other than "BM" or "UR" goes to auditSeccess without a server call.
            if (order.getOperQty() == order.getQty() && order.getOperQty() > 0) {
                auditOutOrder(order);
            } else {
                String userClasses = LoginHelper.getConfigByUserClasses(instance.getActivity());
                switch (userClasses) {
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
            instance.alertDialogError(mContext.getString(R.string.out_bound_order_error_text_2));
            instance.stopProgressDialog(null);
        }
    }

    // Cases are confirmed one after another; the last one triggers the order audit.
    private void forConfirmOutBoundCaze(final int n, int length, List<OutCase> outCases, OutOrder order) {
        // isLast is true only for the last index, so the order itself is confirmed only
        // after every filtered case has gone through; a length of zero never reaches here because
        // the caller checks the size first.
        if (n == length - 1) {
            confirmOutBoundCaze(order, outCases, n, length, true);
        } else {
            confirmOutBoundCaze(order, outCases, n, length, false);
        }
    }

    /**
     * Sends the order's orderId with one case's caseId. On success the case is marked completed,
     * its update is queued, and then either the order is confirmed, when isLast is set, or the
     * next index is sent. Requests therefore go out strictly one after another. Example: with
     * three cases, indices 0, 1 and 2 are sent in turn, and the callback for index 2 calls
     * auditOutOrder.
     */
    private void confirmOutBoundCaze(final OutOrder order,
                                     final List<OutCase> outCases,
                                     final int n, final int length,
                                     final boolean isLast) {
        BaseAppActivity.requestManager.confirmOutBoundCaze(order.getOrderId(), outCases.get(n).getCaseId(),
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T response) {
                        // Status and markUpdated are set before the update is queued, so the saved
                        // case carries the completed status.
                        outCases.get(n).setStatus(mContext.getString(R.string.default_order_status_completed));
                        outCases.get(n).markUpdated();
                        outBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                outBoundBusiness.updateOutCase(outCases.get(n));
                            }
                        });
                        if (isLast) {
                            auditOutOrder(order);
                        } else {
                            forConfirmOutBoundCaze(n + 1, length, outCases, order);
                        }
                    }

                    // An error stops the chain. Later cases are not sent and the order is not
                    // confirmed, but cases already confirmed stay marked completed locally.
                    @Override
                    public <T> void onRequestError(T error) {
                        BaseResponse baseResponse = (BaseResponse) error;
                        // An error text containing "499" shows a fixed message; any other text is
                        // shown as returned.
                        if (baseResponse.getError().contains("499")) {
                         instance.alertDialogError("重复提交");
                        } else {
                            instance.alertDialogError(baseResponse.getError());
                        }
                        instance.stopProgressDialog(null);
                    }
                });
    }

    /**
     * Confirms the whole order on the server; on success the local completion runs through
     * auditSeccess.
     */
    private void auditOutOrder(final OutOrder order) {
        BaseAppActivity.requestManager.confirmOutBoundOrder(order.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                auditSeccess(order);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse baseResponse = (BaseResponse) error;
                if (baseResponse.getError().contains("499")) {
                    instance.alertDialogError("重复提交");
                    instance.stopProgressDialog(null);
                }else if (baseResponse.getError().contains("\u8be5\u5355\u72b6\u6001\u4e3a\u5df2\u5b8c\u6210\uff0c\u4e0d\u5141\u8bb8\u5ba1\u6838")) {
                    order.setStatus(mContext.getString(R.string.default_order_status_completed));
                    order.markUpdated();
                    outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            outBoundBusiness.update(order);
                        }
                    });
                    instance.showToast(mContext.getString(R.string.default_order_review_not_qty));
                    instance.stopProgressDialog(null);
                    instance.initData();
                } else {
                    instance.alertDialogError(baseResponse.getError());
                    instance.stopProgressDialog(null);
                }
            }
        });
    }

    /**
     * Marks the order completed locally after a successful review, saves it at once in one
     * transaction, and reloads the list.
     */
    private void auditSeccess(final OutOrder order) {
        // Status and markUpdated are set before the update is queued, so the saved entity carries
        // the completed status.
        order.setStatus(mContext.getString(R.string.default_order_status_completed));
        order.markUpdated();
        outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                outBoundBusiness.update(order);
            }
        });
        // This closes the progress dialog started by auditOutCase on every path that reaches this
        // method.
        instance.stopProgressDialog(null);
        instance.alertDialogSuccess(mContext.getString(R.string.default_load_review_success));
        // The reload makes bindView show the completed styling for this order.
        instance.initData();
    }

}
