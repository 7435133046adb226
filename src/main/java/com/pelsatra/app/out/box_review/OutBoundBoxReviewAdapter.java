/*
 * List adapter for outbound orders. Each row shows the order code, destination, quantities, status
 * and creation time, with a swipe panel for review and delete; both actions send a logged-out user
 * to login. A confirm dialog chooses between review and delete by its message text. Review either
 * marks a type "5" order completed locally for user class "BM", or confirms each open case on the
 * server one at a time, then the order, then marks it completed locally. Delete looks the order up
 * on the server and removes it locally unless it is being processed. Every finished path that
 * changes data reloads the list through the owning fragment's initData.
 */
package com.pelsatra.app.out.box_review;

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

/*出库列表*/
public class OutBoundBoxReviewAdapter extends BaseListAdapter<OutOrder> {
    /**
     * Local store used for order, case and uid lookups and writes; writes are passed to its
     * execute.
     */
    private OutBoundBusiness outBoundBusiness;
    /**
     * Overwritten by every bindView call, so after binding it holds only the most recent row's
     * swipe panel.
     */
    private View slideView;
    /**
     * Owning fragment that supplies dialogs, the progress indicator, the activity for login and
     * list reloading through initData.
     */
    private OutBoundBoxReviewFragment instance;
    public OutBoundBoxReviewAdapter(Context context, List<OutOrder> arraylist, OutBoundBusiness outBoundBusiness, OutBoundBoxReviewFragment instance) {
        super(context, arraylist);
        this.outBoundBusiness = outBoundBusiness;
        this.instance = instance;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh row is inflated each time, so no state carries over
        // between rows.
        convertView = mInflater.inflate(R.layout.out_bound_order_item, parent, false);
        final OutOrder outOrder = getList().get(position);
        TextView order_name = (TextView) convertView.findViewById(R.id.order_name);
        TextView order_address = (TextView) convertView.findViewById(R.id.order_address);
        TextView order_audit_state = (TextView) convertView.findViewById(R.id.order_audit_state);
        TextView order_date = (TextView) convertView.findViewById(R.id.order_date);
        TextView text_state = (TextView)convertView.findViewById(R.id.text_state);

        order_name.setText(outOrder.getSourceOrderCode());
        // Shows warehouse name, then qty and operQty. For example, warehouse "W" with qty 10 and
        // operQty 4 shows "W,10/4" followed by the unit suffix.
        order_address.setText(outOrder.getToWarehouseName() + "," + outOrder.getQty() + "/" + outOrder.getOperQty() + "件");
        order_audit_state.setText(outOrder.getStatus());
        // createTime is parsed by DateUtils.strToDateLong and re-rendered in a fixed format.
        order_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(DateUtils.strToDateLong(outOrder.getCreateTime())));
        // Status is compared with the completed string resource. A match shows text_state and
        // colours the status blue. Anything else, including null, uses black and makes text_state
        // INVISIBLE, which keeps its space.
        if(outOrder.getStatus() != null && outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
            text_state.setVisibility(View.VISIBLE);
            order_audit_state.setTextColor(Color.BLUE);
        } else {
            order_audit_state.setTextColor(Color.BLACK);
            text_state.setVisibility(View.INVISIBLE);
        }

        slideView = LayoutInflater.from(mContext).inflate(R.layout.default_item, null);
        TextView order_audit = (TextView) slideView.findViewById(R.id.order_audit);
        // Order types "5" and "6" hide the review action; delete stays available.
        if (outOrder.getOrderType().equals("5")) {
            order_audit.setVisibility(View.GONE);
        }
        if (outOrder.getOrderType().equals("6")) {
            order_audit.setVisibility(View.GONE);
        }
        order_audit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no current user, the login screen opens instead of the action.
                if (Config.getCurrentUser() != null) {
                    // A completed order gets an error instead of the confirm dialog, so it cannot
                    // be reviewed twice from the list.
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
        TextView order_del = (TextView) slideView.findViewById(R.id.order_del);
        order_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.getCurrentUser() != null) {
                    showDialog(mContext.getString(R.string.delete), outOrder);
                } else{
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });
        // Combines the content row and the slide panel into one swipeable row, which replaces the
        // inflated view as the list item.
        return new SwipeItemLayout(convertView, slideView, null, null);

    }

    /**
     * msg is both part of the title and the dispatch key. The review string starts a review; any
     * other text starts a delete.
     */
    public void showDialog(final String msg, final OutOrder data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.confirm) + msg + ":");
        builder.setPositiveButton(mContext.getString(R.string.confirm), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (msg.equals(mContext.getString(R.string.review))) {
                    // Review needs the server-side orderId. If it is null, an error is shown and
                    // nothing is sent.
                    if(data.getOrderId() != null) {
                        auditOutCase(data);
                    } else {
                        instance.alertDialogError(mContext.getString(R.string.default_order_id_null));
                    }
                } else {
                    deletOrder(data);
                }
                // The dialog is dismissed after the chosen action starts, whichever branch ran.
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(mContext.getString(R.string.cancel), null);
        builder.show();
    }

    private void deletOrder(final OutOrder outOrder) {
        instance.startProgressDialog(mContext.getString(R.string.default_load_delete));
        // Looks the order up on the server by its name and checks only the first entry of the
        // returned list.
        BaseAppActivity.requestManager.getOutBoundOrderList(true, 1, 10, outOrder.getOrderName(), null, null, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                OutBoundOrderListResponse response = (OutBoundOrderListResponse) result;
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    OutBoundOrderListResponse.DataBean orderData = response.getData().get(0);
                    // Only a match with operateQty above 0 and status "PROCESSING" blocks the
                    // delete. Every other case deletes locally after 500 ms and reloads: no match,
                    // operateQty of 0, or any other status.
                    if (orderData.operateQty > 0) {
                        if (orderData.status.equals("PROCESSING")) {
                            instance.stopProgressDialog(null);
                            instance.alertDialogError(mContext.getString(R.string.default_order_processing));
                        } else {
                            // The local delete goes through the store's execute, and then the list
                            // reloads from the fragment.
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
            public <T> void onRequestError(T result) {
                BaseResponse response = (BaseResponse) result;
                // A failed lookup leaves the local order untouched.
                instance.stopProgressDialog(null);
                instance.alertDialogError(response.getError());
            }
        });
    }

    /**
     * 仓位审核：
     * @param order
     */
    private void auditOutCase(final OutOrder order) {
        // For type "5", only user class "BM" marks the order completed locally without any server
        // call. For other user classes this branch does nothing.
        if (order.getOrderType().equals("5")) {
            if(LoginHelper.getConfigByUserClasses(instance.getActivity()) != null && LoginHelper.getConfigByUserClasses(instance.getActivity()).equals("BM")) {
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
            // Any uid record returned for this order blocks review with the please-upload error.
            List<OutOrderUid> outOrderUid = outBoundBusiness.findOutOrderUidByOrderIdAndIsUpload(order.getId());
            if (outOrderUid == null || outOrderUid.size() <= 0) {
                // An order with operQty of 0 cannot be reviewed and shows an error. Otherwise a
                // progress dialog opens and setConfirm runs 200 ms later on the main handler.
                if (order.getOperQty() > 0) {
                    instance.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setConfirm(order);
                        }
                    }, 200);
                } else {
                    instance.alertDialogError(mContext.getString(R.string.out_bound_box_line_review_text_2));
                }
            } else {
                instance.alertDialogError(mContext.getString(R.string.default_error_please_upload));
            }
        }
    }

    private void setConfirm(final OutOrder order) {
        // Loads the local cases for this order. The loop keeps only the open ones.
        final List<OutCase> outCases = outBoundBusiness.findOutCaseByOutOrderId(order.getId());
        final List<OutCase> outCaseList = new ArrayList<>();

        for (OutCase outCase : outCases) {
            // A case is open when operQty is above 0 and its status is not completed. For example,
            // cases (3, completed), (2, pending) and (0, pending) leave only the second to
            // confirm.
            if (outCase.getOperQty() > 0 && !outCase.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
                outCaseList.add(outCase);
            }
        }
        if (outCaseList.size() > 0) {
            // Starts the sequential case confirmation at index 0. The chain ends in auditOutOrder
            // when all cases succeed.
            forConfirmOutBoundCaze(0, outCaseList.size(), outCaseList, order);
        } else {
            // With cases present but none open, a fully picked order (operQty equal to qty and
            // above 0) or a "BM" user gets the server order confirm. Otherwise auditSeccess marks
            // it completed only locally. For example, qty 10 with operQty 6 for a non-"BM" user
            // skips the server.
            if (outCases != null && outCases.size() > 0) {
                if (order.getOperQty() == order.getQty() && order.getOperQty() > 0) {
                    auditOutOrder(order);
                } else if(LoginHelper.getConfigByUserClasses(instance.getActivity()) != null && LoginHelper.getConfigByUserClasses(instance.getActivity()).equals("BM")) {
                    auditOutOrder(order);
                } else {
                    auditSeccess(order);
                }
            } else {
                // An order with no local cases at all shows an error and closes the progress
                // dialog.
                instance.alertDialogError(mContext.getString(R.string.out_bound_box_load_text_7));
                instance.stopProgressDialog(null);
            }
        }
    }

    /**
     * Walks the cases one request at a time; the last index (size - 1) sets isLastCase, which
     * confirms the order afterwards. Example: size 3 confirms cases 0, 1 and 2, then the order.
     */
    private void forConfirmOutBoundCaze(int i, final int size, final List<OutCase> outCases, final OutOrder order) {
        if (i == size - 1) {
            confirmOutBoundCaze(order, outCases, i, size, true);
        } else {
            confirmOutBoundCaze(order, outCases, i, size, false);
        }
    }

    private void confirmOutBoundCaze(final OutOrder order, final List<OutCase> outCases, final int i, final int size, final boolean isLastCase) {
        // The next case is requested only from this success callback, so cases go one request at a
        // time, in list order.
        BaseAppActivity.requestManager.confirmOutBoundCaze(order.getOrderId(), outCases.get(i).getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // The case is marked completed locally only after the server accepts it. A later
                // review then filters it out as no longer open.
                outCases.get(i).setStatus(mContext.getString(R.string.default_order_status_completed));
                outCases.get(i).markUpdated();
                outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        outBoundBusiness.updateOutCase(outCases.get(i));
                    }
                });
                if (isLastCase) {
                    auditOutOrder(order);
                } else {
                    forConfirmOutBoundCaze(i + 1, size, outCases, order);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse response = (BaseResponse) result;
                // An error text containing "499" shows a fixed message instead of the raw error.
                // Any failure stops the chain: later cases are not sent and the order is not
                // confirmed, while earlier cases stay completed locally.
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
            // A successful server confirm leads to auditSeccess, which completes the order
            // locally.
            BaseAppActivity.requestManager.confirmOutBoundOrder(order.getOrderId(), new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    auditSeccess(order);
                }

                @Override
                public <T> void onRequestError(T result) {
                    BaseResponse response = (BaseResponse) result;
                    if (response.getError().contains("499")) {
                        instance.alertDialogError("重复提交");
                        instance.stopProgressDialog(null);
                    } else if (response.getError().contains("该单状态为已完成，不允许审核")) {
                        order.setStatus(mContext.getString(R.string.default_order_status_completed));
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
                    }  else {
                        instance.alertDialogError(response.getError());
                        instance.stopProgressDialog(null);
                    }
                }
            });
    }

    /**
     * Marks the order completed and saves it at once in one transaction, then closes the dialog and
     * reloads the list.
     */
    private void auditSeccess(final OutOrder order) {
        // Uses the same completed string that the row colouring and the review guard compare with.
        // After the reload the order shows as completed and cannot be reviewed again.
        order.setStatus(mContext.getString(R.string.default_order_status_completed));
        order.markUpdated();
        outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                outBoundBusiness.update(order);
            }
        });
        // Closes the progress dialog opened when the review started, then reports success.
        instance.stopProgressDialog(null);
        instance.alertDialogSuccess(mContext.getString(R.string.default_load_review_success));
        instance.initData();
    }
}
