/*
 * Shows a list of outbound orders and drives the actions on each order: review, refresh, delete,
 * print, and checking the review post-back. Each row shows the order's name, destination and
 * quantity, status, creation date and a review-state icon, and has a swipe menu with review,
 * refresh and delete buttons. A review confirms the order's cases on the server one at a time,
 * using the mPendingOutCases queue. It then confirms the order, marks it completed locally, and
 * starts a Timer task that polls the post-back status every 10 seconds through reviewStateInfo.
 * Server calls go through BaseAppActivity.requestManager, local records go through
 * outBoundBusiness, and dialogs and reloads go through the host fragment.
 */
package com.pelsatra.app.out.zhihe.nLines;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
import android.graphics.Color;
import android.recycler.BaseListAdapter;
import android.recycler.view.SwipeItemLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.ExpressResponse;
import com.pelsatra.app.data.response.OrderPostBackResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundBusiness;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.printer.PrinterDefault;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OutBoundNoOrderAdapter extends BaseListAdapter<OutOrder> {
    /**
     * The host fragment. It supplies the activity, the progress and error dialogs, toasts, and
     * initData for reloading the list.
     */
    ZhiHeOutBoundNoLinesFragment instance;
    private OutBoundBusiness outBoundBusiness;

    /**
     * Overwritten by each bindView call, so it holds only the swipe menu of the row bound most
     * recently. Each click listener captures its own row's views and order.
     */
    private View slideView;
    /**
     * Counts poll responses whose status is neither SUCCESS nor FAIL. reviewStateTrim resets it to
     * 0. It is a single field, so orders polled at the same time share one count.
     */
    private int loadTime = 0;
    /**
     * Queue of cases still to confirm in the current review; the head is the case being processed.
     * It is one field, so it supports only one review chain at a time.
     */
    private List<OutCase> mPendingOutCases;
    /**
     * Created lazily and reused for every order's polling task. Code in this adapter cancels only
     * individual tasks, never the timer itself.
     */
    public Timer timer;

    public OutBoundNoOrderAdapter(Context context, List<OutOrder> data,
                                  OutBoundBusiness outBoundBusiness,
                                  ZhiHeOutBoundNoLinesFragment instance) {
        super(context, data);
        this.outBoundBusiness = outBoundBusiness;
        this.instance = instance;
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated for every bind and convertView is ignored, so rows are never
        // recycled.
        View v = mInflater.inflate(R.layout.out_bound_order_item, parent, false);
        // Declared final because the click listeners below capture it. They read the order's
        // status and review state when clicked, not when the row was bound.
        final OutOrder outOrder = getList().get(position);
        TextView name = v.findViewById(R.id.order_name);
        TextView address = v.findViewById(R.id.order_address);
        TextView state = v.findViewById(R.id.order_audit_state);
        TextView date = v.findViewById(R.id.order_date);
        TextView textState = v.findViewById(R.id.text_state);
        TextView printer = v.findViewById(R.id.order_printer);
        final ImageView reviewState = v.findViewById(R.id.order_review_state);
        printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printerDiaLog(outOrder);
            }
        });
        name.setText(outOrder.getOrderName());
        // The format string receives the destination warehouse name and the operated quantity.
        address.setText(I18n.getMessage(mContext.getString(R.string.out_bound_no_order_text_7),
                outOrder.getToWarehouseName(), outOrder.getOperQty()));
        state.setText(outOrder.getStatus());
        // The stored creation time string is parsed by DateUtils.strToDateLong and shown with only
        // year, month and day.
        date.setText(new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.strToDateLong(outOrder.getCreateTime())));
        if (outOrder.getStatus() != null && outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
            textState.setVisibility(View.VISIBLE);
            state.setTextColor(Color.BLUE);
            // The print button is shown or hidden only when the user-class config matches
            // "HUIXIAOJIE". For any other config it keeps the visibility set in the layout.
            if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(instance.getActivity()),"HUIXIAOJIE")) {
                printer.setVisibility(View.VISIBLE);
            }
        } else {
            if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(instance.getActivity()),"HUIXIAOJIE")) {
                printer.setVisibility(View.GONE);
            }
            state.setTextColor(Color.BLACK);
            textState.setVisibility(View.GONE);
        }
        // Review state "1" shows the error icon and "2" shows the OK icon. Any other value hides
        // the icon but keeps its space, because it uses INVISIBLE rather than GONE.
        if (outOrder.getReviewState().equals("1")) {
            reviewState.setVisibility(View.VISIBLE);
            reviewState.setImageResource(R.mipmap.order_review_error);
        } else if (outOrder.getReviewState().equals("2")) {
            reviewState.setVisibility(View.VISIBLE);
            reviewState.setImageResource(R.mipmap.order_review_ok);
        } else {
            reviewState.setVisibility(View.INVISIBLE);
        }
        // Only the error icon ("1") reacts to a tap. It opens a progress dialog and queries the
        // post-back with a null task, which selects the manual path in reviewStateInfo.
        reviewState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row action checks for a logged-in user first. Without one, it opens the
                // login screen instead.
                if (Config.getCurrentUser() != null) {
                    if (outOrder.getReviewState().equals("1")) {
                        instance.startProgressDialog("查询中...");
                        reviewStateInfo(outOrder, null);
                    }
                } else {
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });

        // The swipe menu is inflated with no parent, and a new one is made for every bind.
        slideView = LayoutInflater.from(mContext).inflate(R.layout.default_item, null);
        TextView orderAudit = slideView.findViewById(R.id.order_audit);
        // Like the check above, a null status is treated as not completed.
        if (outOrder.getStatus() != null && outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
            orderAudit.setVisibility(View.GONE);
        }
        // The status is checked again at click time because confirmSuccess can mark the order
        // completed after the row was bound.
        orderAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.getCurrentUser() != null) {
                    if (outOrder.getStatus() != null && outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
                        instance.alertDialogError(mContext.getString(R.string.default_order_comleted_not_review));
                    } else {
                        // The review string passed here is also what showDialog compares against
                        // to choose between audit and delete.
                        showDialog(mContext.getString(R.string.review), outOrder);
                    }
                } else {
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });

        TextView orderRefresh = slideView.findViewById(R.id.order_refresh);
        orderRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.getCurrentUser() != null) {
                    // Fetches the order from the server by name and copies the destination
                    // warehouse into the local record.
                    refreshOrder(outOrder);
                } else {
                    LoginActivity.launchMe(instance.getActivity());
                }

            }
        });

        TextView orderDel = slideView.findViewById(R.id.order_del);
        orderDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.getCurrentUser() != null) {
                    // Any message other than the review string makes showDialog delete the order.
                    showDialog(mContext.getString(R.string.delete), outOrder);
                } else {
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });
        // The row content and the swipe menu are combined into one view, which is what the list
        // displays.
        return new SwipeItemLayout(v, slideView, null, null);

    }

    /**
     * task is the order's own polling task, or null when the user tapped the error icon.
     */
    private void reviewStateInfo(final OutOrder outOrder, final TimerTask task) {
        // Asks the server for the post-back status by order name. Only the first returned record
        // is examined. When task is null, every branch except the unknown-status retry ends
        // through stopTimer, which refreshes rows and closes the progress dialog.
        BaseAppActivity.requestManager.isUpLoadOutConfirmStatus(outOrder.getOrderName(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                final OrderPostBackResponse liteApiResult = (OrderPostBackResponse) response;
                if (BaseAppActivity.isListNotEmpty(liteApiResult.getData())) {
                    OrderPostBackResponse.DataBean orderPostBackDataBean = liteApiResult.getData().get(0);
                    // On SUCCESS, review state "2" is stored and this order's polling ends.
                    if ("SUCCESS".equals(orderPostBackDataBean.getPostbackStatusCode())) {
                        outOrder.setReviewState("2");
                        outOrder.markUpdated();
                        outBoundBusiness.updateOutOrder(outOrder);
                        ShowToast("该任务已回传成功");
                        stopTimer(task);
                    } else if ("FAIL".equals(orderPostBackDataBean.getPostbackStatusCode())) {
                        // A task means this result came from automatic polling after a review: the
                        // failure is recorded as state "1" and shown. Without a task, the user
                        // tapped the icon and is offered a resend.
                        stopTimer(task);
                        if (task != null) {
                            instance.alertDialogError(orderPostBackDataBean.getMessage());
                            outOrder.setReviewState("1");
                            outOrder.markUpdated();
                            outBoundBusiness.updateOutOrder(outOrder);
                        } else {
                            Config.showDiaLog(instance.getActivity(), orderPostBackDataBean.getMessage() + "\n是否重新回传审核任务?", "重传", "取消", new Config.DiaLogCallback() {
                                @Override
                                public void onDiaLogAffirm(AlertDialog dialog) {
                                    // The resend uses the post-back record's id, not the order id.
                                    resetPackInfo(outOrder, orderPostBackDataBean.getId());
                                    dialog.dismiss();
                                }

                                @Override
                                public void onDiaLogCancel(AlertDialog dialog) {
                                    dialog.dismiss();
                                    // Cancelling the resend keeps the order marked as failed
                                    // ("1"), so the error icon stays tappable.
                                    outOrder.setReviewState("1");
                                    outOrder.markUpdated();
                                    outBoundBusiness.updateOutOrder(outOrder);
                                    stopTimer(task);
                                }
                            });
                        }
                    } else {
                        // task is non-null only for the polling started by reviewStateTrim. A null
                        // task here means the user tapped the error icon by hand, so a retry
                        // dialog is offered instead of a silent retry.
                        if (task != null) {
                            // Example: loadTime starts at 0 and polls run at 0, 10, 20 s and so
                            // on. Seven inconclusive responses raise it to 7. The eighth, at 70 s,
                            // stores state "2" and cancels the task.
                            if (loadTime < 7) {
                                loadTime++;
                            } else {
                                outOrder.setReviewState("2");
                                outOrder.markUpdated();
                                outBoundBusiness.update(outOrder);
                                stopTimer(task);
                            }
                        } else {
                            // In the manual path an unknown status leaves the review state as it
                            // was and only offers a resend.
                            stopTimer(task);
                            Config.showDiaLog(instance.getActivity(), "是否重新回传审核任务?", "重传", "取消", new Config.DiaLogCallback() {
                                @Override
                                public void onDiaLogAffirm(AlertDialog dialog) {
                                    resetPackInfo(outOrder, orderPostBackDataBean.getId());
                                    dialog.dismiss();
                                }

                                @Override
                                public void onDiaLogCancel(AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                } else {
                    // An empty post-back list ends polling. Like the other exits it refreshes the
                    // rows and dismisses the progress dialog.
                    stopTimer(task);
                    instance.alertDialogError("单据回传信息为空");
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                // The task is not cancelled here, so a polling task runs again on the next
                // 10-second tick after a failed request.
                final OrderPostBackResponse liteApiResult = (OrderPostBackResponse) response;
                instance.alertDialogError(liteApiResult.getError());
                instance.stopProgressDialog(null);
            }
        });
    }

    /**
     * This is the single exit point for polling. It refreshes the rows so the review icon reflects
     * the new state, closes the progress dialog, and cancels the given order's polling task; the
     * timer, shared by the orders' polls, is cancelled when the screen is left.
     */
    private void stopTimer(TimerTask task) {
        // Every call refreshes the rows and closes the progress dialog. The task is cancelled only
        // when one is given; in the manual path it is null.
        notifyDataSetChanged();
        instance.stopProgressDialog(null);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Asks the server to reset the post-back task with the given id. If accepted, it starts a new
     * polling task through reviewStateTrim. That task resets loadTime, and the "重传中..." progress
     * dialog stays open until that polling reaches stopTimer.
     */
    private void resetPackInfo(final OutOrder outOrder, String taskId) {
        instance.startProgressDialog("重传中...");
        BaseAppActivity.requestManager.isUpLoadReset(taskId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                final BaseResponse liteApiResult = (BaseResponse) response;
                // The reply message is upper-cased before comparing, so "true" in any letter case
                // counts as accepted.
                if ("TRUE".equals(liteApiResult.getMessage().toUpperCase())) {
                    reviewStateTrim(outOrder);
                } else {
                    instance.stopProgressDialog(null);
                    ShowToast(liteApiResult.getMessage());
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                final BaseResponse liteApiResult = (BaseResponse) response;
                instance.alertDialogError(liteApiResult.getError());
                instance.stopProgressDialog(null);
            }
        });
    }

    private void printerDiaLog(OutOrder outOrder) {
     // A new PrinterDefault is built for each tap, with the fragment as host. The order is passed
     // to its own print dialog.
     new PrinterDefault(instance,1,0).printerDiaLog(outOrder);
    }

    /**
     * msg is used both in the dialog title and to choose the action. If it equals the review
     * string, the order is audited; any other value deletes the order.
     */
    public void showDialog(String msg, OutOrder outOrder) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.confirm) + msg + ":");
        builder.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (msg.equals(mContext.getString(R.string.review))) {
                    // Auditing needs the server-side order id. Without one, only an error is
                    // shown.
                    if (outOrder.getOrderId() != null) {
                        auditOutCase(outOrder);
                    } else {
                        instance.alertDialogError(mContext.getString(R.string.default_order_id_null));
                    }
                } else {
                    deleteOrder(outOrder);
                }
                dialogInterface.dismiss();
            }
        });
        // Cancel has no listener, so it only closes the dialog.
        builder.setNegativeButton(mContext.getString(R.string.cancel), null);
        builder.show();
    }

    private void deleteOrder(final OutOrder outOrder) {
        instance.startProgressDialog(mContext.getString(R.string.default_load_delete));
        // Looks up the order on the server by name (page 1, page size 10) and examines only the
        // first result.
        BaseAppActivity.requestManager.getOutBoundOrderList(true, 1, 10,
                outOrder.getOrderName(), null, null, null, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T response) {
                        instance.stopProgressDialog(null);
                        final OutBoundOrderListResponse liteApiResult = (OutBoundOrderListResponse) response;
                        // Deletion is refused only when the server reports an operated quantity
                        // above zero and status PROCESSING. In every other case, including an
                        // empty or null response, the order is deleted locally.
                        if (liteApiResult != null && liteApiResult.getData() != null && liteApiResult.getData().size() > 0) {
                            OutBoundOrderListResponse.DataBean successBean = liteApiResult.getData().get(0);
                            if (successBean.operateQty > 0) {
                                if (successBean.status.equals("PROCESSING")) {
                                    instance.stopProgressDialog(null);
                                    instance.alertDialogError(mContext.getString(R.string.default_order_processing));
                                } else {
                                    // The local delete runs at once in one transaction. initData is
                                    // called after it finishes, so the reloaded list no longer
                                    // contains the order.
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
                                // No operated quantity on the server: the local order is deleted
                                // in the same delayed way as above.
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
                            // The server does not know the order: the local copy is still deleted
                            // and the list reloaded.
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
                    public <T> void onRequestError(T response) {
                        // A failed lookup deletes nothing and only shows the server error.
                        final BaseResponse liteApiResult = (BaseResponse) response;
                        instance.stopProgressDialog(null);
                        instance.alertDialogError(liteApiResult.getError());
                    }
                });
    }

    /**
     * 功能描述:同步订单信息
     */
    private void refreshOrder(final OutOrder outOrder) {
        // Only the destination warehouse name and code are copied from the server record. The
        // other local fields stay unchanged.
        instance.startProgressDialog(mContext.getString(R.string.default_load_refresh_list));
        BaseAppActivity.requestManager.getOutBoundOrderList(outOrder.getOrderName(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                instance.stopProgressDialog(null);
                final OutBoundOrderListResponse liteApiResult = (OutBoundOrderListResponse) response;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(liteApiResult.getData(), liteApiResult)) {
                    // Only the first matching server order is used.
                    OutBoundOrderListResponse.DataBean successBean = liteApiResult.getData().get(0);
                    // This branch copies the warehouse fields when the name is present. When the
                    // check fails, the refresh ends with no message after the dialog is closed.
                    if (BaseAppActivity.isStrNotEmpty(successBean.toWarehouseName)) {
                        outOrder.setToWarehouseName(successBean.toWarehouseName);
                        outOrder.setToWarehouseCode(successBean.toWarehouseCode);
                        outOrder.markUpdated();
                        // The local update is queued on outBoundBusiness.execute. The toast and
                        // the list reload run right after it is queued.
                        outBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                outBoundBusiness.updateOutOrder(outOrder);
                            }
                        });
                        instance.showToast("刷新完成");
                        instance.initData();
                    }
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                final OutBoundOrderListResponse liteApiResult = (OutBoundOrderListResponse) response;
                instance.stopProgressDialog(null);
                instance.alertDialogError(liteApiResult.getError());
            }
        });
    }

    private void auditOutCase(final OutOrder order) {
        // If this query returns any record for the order, the review is blocked with the
        // please-upload message.
        List<OutOrderUid> outOrderUids = outBoundBusiness.findOutOrderUidByOrderIdAndIsUpload(order.getId());
        if (outOrderUids != null && outOrderUids.size() > 0) {
            instance.alertDialogError(mContext.getString(R.string.default_error_please_upload));
        } else {
            // An order with no operated quantity cannot be reviewed.
            if (order.getOperQty() > 0) {
                setConfirm(order);
            } else {
                instance.alertDialogError(mContext.getString(R.string.out_bound_no_order_text_1));
            }
        }
    }

    private void setConfirm(OutOrder order) {
        instance.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
        // Cases are loaded by the local order id, while the server calls below use the order's
        // server id and each case's case id.
        List<OutCase> outCaseList = outBoundBusiness.findOutCaseByOutOrderId(order.getId());
        // The cases are confirmed one after another; after the last case's chain, auditOutOrder
        // confirms the order and starts polling once. An empty case list stops the dialog.
        if (outCaseList == null || outCaseList.isEmpty()) {
            instance.stopProgressDialog(null);
            return;
        }
        // Copied so that removing confirmed cases from the queue does not change the list returned
        // by outBoundBusiness.
        mPendingOutCases = new ArrayList<OutCase>(outCaseList);
        // Only the head is sent. Each later case is started from waybillTypeGetCode once the
        // previous case is finished.
        confirmOutBoundCaze(order, mPendingOutCases.get(0));
    }


    private void confirmOutBoundCaze(final OutOrder order, final OutCase outCase) {
        // Confirms one case on the server. Success, or an error saying the case was already
        // reviewed, moves on to that case's express lookup. Any other error ends the chain and
        // leaves the remaining cases in the queue.
        BaseAppActivity.requestManager.confirmOutBoundCaze(order.getOrderId(), outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                final BaseResponse liteApiResult = (BaseResponse) response;
                waybillTypeGetCode(order, outCase);
            }

            @Override
            public <T> void onRequestError(T response) {
                final BaseResponse liteApiResult = (BaseResponse) response;
                if (liteApiResult.getError().contains("本箱已经审核，不允许重复审核")) {
                    waybillTypeGetCode(order, outCase);
                } else {
                    instance.alertDialogError(liteApiResult.getError());
                    instance.stopProgressDialog(null);
                }
                // This runs on every error, including the already-reviewed case, so the progress
                // dialog closes while the chain goes on.
                instance.stopProgressDialog(null);
            }
        });
    }

    private void waybillTypeGetCode(final OutOrder order, final OutCase outCase) {
        // Fetches the express info for the case. With a response, a non-empty express code is
        // stored and the case is marked completed. A null response still moves the chain on.
        BaseAppActivity.requestManager.outboundCazeExpressInfo(outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                final ExpressResponse liteApiResult = (ExpressResponse) response;
                if (liteApiResult != null) {
                    String expressOrderCode = liteApiResult.getExpressOrderCode();
                    if (expressOrderCode != null && !expressOrderCode.equals("")) {
                        outCase.setExpressNumber(expressOrderCode);
                    }
                    outCase.setStatus(mContext.getString(R.string.default_order_status_completed));
                    outCase.markUpdated();
                    outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The case update is queued on the business executor and is not
                            // awaited before the next case starts.
                            outBoundBusiness.updateOutCase(outCase);
                        }
                    });
                }
                // Example: with 3 cases the queue goes from 3 to 2 to 1 to 0. That gives three
                // confirm-and-lookup pairs, then one auditOutOrder.
                mPendingOutCases.remove(0);
                if (mPendingOutCases.isEmpty()) {
                    auditOutOrder(order);
                } else {
                    confirmOutBoundCaze(order, mPendingOutCases.get(0));
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                final ExpressResponse liteApiResult = (ExpressResponse) response;
                // A failed lookup ends the chain. The remaining cases stay queued until the next
                // setConfirm replaces the list.
                instance.alertDialogError(liteApiResult.getError());
                instance.stopProgressDialog(null);
            }
        });
    }

    private void auditOutOrder(final OutOrder order) {
        // Confirms the whole order on the server. An error whose text contains "已完成" is treated as
        // success, so an order the server already completed still finishes locally.
        BaseAppActivity.requestManager.confirmOutBoundOrder(order.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                confirmSuccess(order);
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse liteApiResult = (BaseResponse) response;
                if (liteApiResult.getError().contains("已完成")) {
                    confirmSuccess(order);
                } else {
                    instance.alertDialogError(liteApiResult.getError());
                    instance.stopProgressDialog(null);
                }
            }
        });
    }

    private void confirmSuccess(final OutOrder order) {
        // Marking the order completed here hides its review button and shows the completed marker
        // on the next bind.
        order.setStatus(mContext.getString(R.string.default_order_status_completed));
        order.markUpdated();
        outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                outBoundBusiness.update(order);
            }
        });
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The success toast is delayed by 500 ms.
                ShowToast(mContext.getString(R.string.default_load_review_success));

            }
        }, 500);
        // The "查询中..." dialog stays open until polling reaches stopTimer.
        instance.startProgressDialog("查询中...");
        reviewStateTrim(order);
    }

    /**
     * 功能描述:同步审核状态
     */
    private void reviewStateTrim(final OutOrder order) {
        // Resetting the shared count also restarts the count of any other order still being
        // polled.
        loadTime = 0;
        if (timer == null) {
            // Every order's polling task is scheduled on this one timer.
            timer = new Timer();
        }
        // The first run is immediate (delay 0) and then repeats every 10000 ms. reviewStateInfo
        // runs from the timer's task.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Passing this task lets stopTimer cancel only this order's polling.
                reviewStateInfo(order, this);
            }
        }, 0, 10000);
    }

}
