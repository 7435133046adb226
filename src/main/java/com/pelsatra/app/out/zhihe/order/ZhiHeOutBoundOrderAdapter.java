/*
 * Shows outbound orders as swipeable list rows and runs the review, delete and postback-status
 * actions started from each row. A review goes through local checks, an optional difference-reason
 * dialog, then confirms each open case with the server one at a time, then the order itself. After
 * that it marks the order completed locally and polls the postback status every 10 seconds on a
 * shared Timer. Every step reports through the owning fragment's dialogs and progress indicator,
 * and reloads the list through it. Local reads and writes go through the business object. The
 * counter loadTime and the timer are shared by all the adapter's polls.
 */
package com.pelsatra.app.out.zhihe.order;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.OrderPostBackResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundBusiness;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ZhiHeOutBoundOrderAdapter extends BaseListAdapter<OutOrder> {
    private ZhiHeOutBoundOrderFragment instance;
    /**
     * Counts polling rounds whose status was neither SUCCESS nor FAIL. reviewStateTrim resets it
     * to 0 each time polling starts, and one counter serves every order's poll.
     */
    private int loadTime = 0;
    /**
     * Created on the first poll and then reused. Every later reviewStateTrim call adds another
     * task to this same timer.
     */
    public Timer timer;
    private OutBoundBusiness outBoundBusiness;
    /**
     * Overwritten on each bindView call, so it only ever holds the swipe menu of the row bound
     * last.
     */
    private View slideView;
    /**
     * The fragment is used for dialogs, progress and reloading the list. The business object
     * handles local storage.
     */
    public ZhiHeOutBoundOrderAdapter(Context context, List<OutOrder> list, OutBoundBusiness outBoundBusiness, ZhiHeOutBoundOrderFragment instance) {
        super(context, list);
        this.outBoundBusiness = outBoundBusiness;
        this.instance = instance;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so each bind
        // builds new views and a new swipe wrapper.
        View view = mInflater.inflate(R.layout.out_bound_order_item, parent, false);
        OutOrder outOrder = getList().get(position);
        TextView order_audit_state;
        TextView order_name = (TextView) view.findViewById(R.id.order_name);
        TextView order_address = (TextView) view.findViewById(R.id.order_address);
        order_audit_state = (TextView) view.findViewById(R.id.order_audit_state);
        TextView order_date = (TextView) view.findViewById(R.id.order_date);
        TextView text_state = (TextView) view.findViewById(R.id.text_state);
        ImageView order_review_state = (ImageView) view.findViewById(R.id.order_review_state);
        order_name.setText(outOrder.getSourceOrderCode());
        // Fills the localized template with the destination warehouse name and the operated
        // quantity.
        order_address.setText(I18n.getMessage(mContext.getString(R.string.out_bound_order_details_text_4), outOrder.getToWarehouseName(), outOrder.getOperQty()));
        order_audit_state.setText(outOrder.getStatus());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // createTime is parsed as a full date-time string but shown only as year-month-day.
        order_date.setText(sdf.format(DateUtils.strToDateLong(outOrder.getCreateTime())));
        // An order counts as completed when its status equals the localized completed string, so
        // stored statuses must match that resource text. Completed rows show the state label and
        // blue status text.
        if (outOrder.getStatus() != null && outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
            text_state.setVisibility(View.VISIBLE);
            order_audit_state.setTextColor(Color.BLUE);
        } else {
            order_audit_state.setTextColor(Color.BLACK);
            text_state.setVisibility(View.INVISIBLE);
        }
        // Review state "1" shows the error icon and "2" shows the OK icon. Any other value hides
        // the icon.
        if (outOrder.getReviewState().equals("1")) {
            order_review_state.setVisibility(View.VISIBLE);
            order_review_state.setImageResource(R.mipmap.order_review_error);
        } else if (outOrder.getReviewState().equals("2")) {
            order_review_state.setVisibility(View.VISIBLE);
            order_review_state.setImageResource(R.mipmap.order_review_ok);
        } else {
            order_review_state.setVisibility(View.INVISIBLE);
        }
        // Only state "1" reacts to a tap. It runs a single status query with no polling task,
        // which leads to the resend prompt on failure. Without a logged-in user the tap opens
        // login instead.
        order_review_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        slideView = LayoutInflater.from(mContext).inflate(R.layout.default_item, null);
        TextView order_audit = (TextView) slideView.findViewById(R.id.order_audit);
        // The audit button is hidden for order type "5" and for completed orders. Delete stays
        // available in both cases.
        if (outOrder.getOrderType().equals("5")) {
            order_audit.setVisibility(View.GONE);
        }
        if (outOrder.getStatus() != null && outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
            order_audit.setVisibility(View.GONE);
        }
        TextView order_del = (TextView) slideView.findViewById(R.id.order_del);
        order_audit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.getCurrentUser() != null) {
                    // The click handler checks for completion again, so a completed order only
                    // gets an error message and never reaches the review dialog.
                    if (outOrder.getStatus() != null && outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
                        instance.alertDialogError(mContext.getString(R.string.default_order_comleted_not_review));
                    } else {
                        showDialog(mContext.getString(R.string.review), outOrder);
                    }
                } else {
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });
        order_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Config.getCurrentUser() != null) {
                    showDialog(mContext.getString(R.string.delete), outOrder);
                } else {
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });
        // The row content and the swipe menu are wrapped together, so swiping the row reveals the
        // audit and delete buttons.
        return new SwipeItemLayout(view, slideView, null, null);
    }

    /**
     * msg is both the dialog title text and the action selector. Only the localized review string
     * starts a review, and any other text deletes the order.
     */
    public void showDialog(final String msg, final OutOrder outOrder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.confirm) + msg + ":");
        builder.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (msg.equals(mContext.getString(R.string.review))) {
                    // Review needs the server-side order id, because every server confirm call is
                    // keyed by it.
                    if (outOrder.getOrderId() != null) {
                        auditOutCase(outOrder);
                    } else {
                        instance.alertDialogError(mContext.getString(R.string.default_order_id_null));
                    }
                } else {
                    deletOrder(outOrder);
                }
                // The dialog closes as soon as the action starts. The action itself finishes later
                // in request callbacks.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(mContext.getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * task is the order's own polling task, or null when the user tapped the error icon.
     */
    private void reviewStateInfo(final OutOrder outOrder, final TimerTask task) {
        // The postback status is looked up by order name, and only the first returned record is
        // read.
        BaseAppActivity.requestManager.isUpLoadOutConfirmStatus(outOrder.getOrderName(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                OrderPostBackResponse response = (OrderPostBackResponse) result;
                if (BaseAppActivity.isListNotEmpty(response.getData())) {
                    OrderPostBackResponse.DataBean dataBean = response.getData().get(0);
                    // SUCCESS records review state "2" and saves it. stopTimer also reloads the
                    // list and closes the progress dialog, which ends a manual query as well.
                    if ("SUCCESS".equals(dataBean.getPostbackStatusCode())) {
                        outOrder.setReviewState("2");
                        outBoundBusiness.updateOutOrder(outOrder);
                        ShowToast("该任务已回传成功");
                        stopTimer(task);
                    } else if ("FAIL".equals(dataBean.getPostbackStatusCode())) {
                        // A task means this result came from automatic polling after a review. A
                        // failure is then recorded as state "1" and shown, with no resend prompt.
                        // Without a task, the user tapped the icon and is offered a resend instead.
                        if (task != null) {
                            instance.alertDialogError(dataBean.getMessage());
                            outOrder.setReviewState("1");
                            outOrder.markUpdated();
                            outBoundBusiness.updateOutOrder(outOrder);
                            stopTimer(task);
                        } else {
                            stopTimer(task);
                            Config.showDiaLog(instance.getActivity(), dataBean.getMessage() + "\n是否重新回传审核任务?", "重传", "取消", new Config.DiaLogCallback() {
                                @Override
                                public void onDiaLogAffirm(android.app.AlertDialog alertDialog) {
                                    resetPackInfo(outOrder, dataBean.getId());
                                    alertDialog.dismiss();
                                }

                                @Override
                                public void onDiaLogCancel(android.app.AlertDialog alertDialog) {
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        if (task != null) {
                            // Keep polling a few more rounds before treating the postback as done
                            if (loadTime < 7) {
                                loadTime++;
                            } else {
                                // Trace: polling resets loadTime to 0, and unresolved polls one to
                                // seven raise it to 7. The eighth unresolved poll, about 70
                                // seconds after the first, lands here and records state "2".
                                outOrder.setReviewState("2");
                                outOrder.markUpdated();
                                outBoundBusiness.update(outOrder);
                                stopTimer(task);
                            }
                        } else {
                            // With no task this is a manual query. An unresolved status also
                            // offers a resend, using the id of the returned postback record.
                            stopTimer(task);
                            Config.showDiaLog(instance.getActivity(), "是否重新回传审核任务?", "重传", "取消", new Config.DiaLogCallback() {
                                @Override
                                public void onDiaLogAffirm(android.app.AlertDialog alertDialog) {
                                    resetPackInfo(outOrder, dataBean.getId());
                                    alertDialog.dismiss();
                                }

                                @Override
                                public void onDiaLogCancel(android.app.AlertDialog alertDialog) {
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    }
                } else {
                    // No postback record at all ends polling and reports the empty result.
                    stopTimer(task);
                    instance.alertDialogError("单据回传信息为空");
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // Shows the error and closes the progress dialog, but leaves any polling task
                // scheduled, so the next 10-second round queries again.
                OrderPostBackResponse response = (OrderPostBackResponse) error;
                instance.alertDialogError(response.getError());
                instance.stopProgressDialog(null);
            }
        });
    }


    /**
     * This refreshes the list and hides the progress dialog on every call, even when no task is
     * given. That is why the non-polling paths also call it to end the query. Only the given
     * order's polling task is cancelled; the timer, shared by the orders' polls, is cancelled when
     * the screen is left.
     */
    private void stopTimer(TimerTask task) {
        instance.initData(false);
        instance.stopProgressDialog(null);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Asks the server to reset the postback record named by taskId. On acceptance it restarts
     * polling, and the progress dialog opened here stays up until a poll reaches stopTimer.
     */
    private void resetPackInfo(final OutOrder outOrder, String taskId) {
        instance.startProgressDialog("重传中...");
        BaseAppActivity.requestManager.isUpLoadReset(taskId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse baseResponse = (BaseResponse) result;
                // Acceptance is a message of "true" in any letter case.
                if ("TRUE".equals(baseResponse.getMessage().toUpperCase())) {
                    reviewStateTrim(outOrder);
                } else {
                    instance.stopProgressDialog(null);
                    ShowToast(baseResponse.getMessage());
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                instance.alertDialogError(response.getError());
                instance.stopProgressDialog(null);
            }
        });
    }

    /**
     * Looks up the order on the server by its order name and reads only the first match. Deletion
     * is refused only when that match has operated quantity above 0 and status PROCESSING. Every
     * other outcome deletes the local order.
     */
    private void deletOrder(final OutOrder outOrder) {
        instance.startProgressDialog(mContext.getString(R.string.default_load_delete));
        BaseAppActivity.requestManager.getOutBoundOrderList(true, 1, 10, outOrder.getOrderName(), null, null, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                OutBoundOrderListResponse response = (OutBoundOrderListResponse) result;
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    OutBoundOrderListResponse.DataBean dataBean = response.getData().get(0);
                    // Example: a server match with operateQty 4 and status PROCESSING blocks the
                    // delete. The same match with any other status is deleted after 500 ms.
                    if (dataBean.operateQty > 0) {
                        if (dataBean.status.equals("PROCESSING")) {
                            instance.stopProgressDialog(null);
                            instance.alertDialogError(mContext.getString(R.string.default_order_processing));
                        } else {
                            // The delete runs at once in one transaction. The list is reloaded
                            // after it has finished, so the order is gone from the reload.
                            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    outBoundBusiness.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            outBoundBusiness.deleteOrder(outOrder);
                                        }
                                    });
                                    instance.initData(true);
                                }
                            }, 500);
                        }
                    } else {
                        // The server shows nothing operated yet, so the order is deleted locally
                        // without checking its status.
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                outBoundBusiness.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        outBoundBusiness.deleteOrder(outOrder);
                                    }
                                });
                                instance.initData(true);
                            }
                        }, 500);
                    }
                } else {
                    // No server match, or an empty response, still deletes the local order.
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            outBoundBusiness.execute(new Runnable() {
                                @Override
                                public void run() {
                                    outBoundBusiness.deleteOrder(outOrder);
                                }
                            });
                            instance.initData(true);
                        }
                    }, 500);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // A failed lookup deletes nothing. It only closes the progress dialog and shows
                // the error.
                BaseResponse response = (BaseResponse) error;
                instance.stopProgressDialog(null);
                instance.alertDialogError(response.getError());
            }
        });
    }

    private void auditOutCase(final OutOrder outOrder) {
        // Type "5" orders skip every server call. Users whose class config is "BM" get the order
        // marked completed locally. For any other user class the method returns without doing
        // anything.
        if (outOrder.getOrderType().equals("5")) {
            if (LoginHelper.getConfigByUserClasses(instance.getActivity()) != null && LoginHelper.getConfigByUserClasses(instance.getActivity()).equals("BM")) {
                outOrder.setStatus(mContext.getString(R.string.default_order_status_completed));
                outOrder.markUpdated();
                outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        outBoundBusiness.update(outOrder);
                    }
                });
                instance.stopProgressDialog(null);
                instance.alertDialogSuccess(mContext.getString(R.string.out_bound_order_text_1));
                instance.initData(true);
            }
        } else {
            // Any UID rows of this order still waiting for upload block the review until they are
            // uploaded.
            List<OutOrderUid> outOrderUidByOrderIds = outBoundBusiness.findOutOrderUidByOrderIdAndIsUpload(outOrder.getId());
            if (outOrderUidByOrderIds != null && outOrderUidByOrderIds.size() > 0) {
                instance.alertDialogError(mContext.getString(R.string.default_error_please_upload));
            } else {
                // An order with nothing operated can't be reviewed. When operated and planned
                // quantities match exactly, the case confirmation starts 200 ms after the progress
                // dialog opens.
                if (outOrder.getOperQty() > 0) {
                    if (outOrder.getQty() == outOrder.getOperQty()) {
                        instance.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setConfirm(outOrder);
                            }
                        }, 200);
                    } else {
                        // A partial quantity is handled per warehouse category. WAREHOUSE and SHOP
                        // each check their own handset difference-confirm flag. A category code
                        // matching neither case does nothing.
                        switch (LoginHelper.getWareHouseCategoryCode(instance.getActivity())) {
                            case "WAREHOUSE":
                                if (LoginHelper.getWarehouseIsHandsetOutBoundDiffConfirm(instance.getActivity())) {
                                    // Example: quantity 10 with 8 operated, at a WAREHOUSE where
                                    // both flags are true, goes to confirmErrorHint to collect a
                                    // reason. If the reason flag is false, it confirms straight
                                    // away.
                                    if (LoginHelper.getOutboundInputDifferenceReason(instance.getActivity())) {
                                        instance.startProgressDialog(mContext.getString(R.string.default_load_query));
                                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                confirmErrorHint(outOrder);
                                            }
                                        }, 200);
                                    } else {
                                        instance.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
                                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                setConfirm(outOrder);
                                            }
                                        }, 200);
                                    }
                                } else {
                                    instance.alertDialogError(instance.getString(R.string.inbound_error_not_review_tv));
                                    instance.stopProgressDialog(null);
                                }
                                break;
                            case "SHOP":
                                if (LoginHelper.getShopIsHandsetOutBoundDiffConfirm(instance.getActivity())) {
                                    if (LoginHelper.getOutboundInputDifferenceReason(instance.getActivity())) {
                                        instance.startProgressDialog(mContext.getString(R.string.default_load_query));
                                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                confirmErrorHint(outOrder);
                                            }
                                        }, 200);
                                    } else {
                                        instance.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
                                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                setConfirm(outOrder);
                                            }
                                        }, 200);
                                    }
                                } else {
                                    instance.alertDialogError(instance.getString(R.string.inbound_error_not_review_tv));
                                    instance.stopProgressDialog(null);
                                }
                                break;
                        }
                    }
                } else {
                    instance.alertDialogError(mContext.getString(R.string.out_bound_order_error_text_1));
                }
            }
        }
    }

    private void confirmErrorHint(final OutOrder outOrder) {
        // The order totals differ, but the lines are checked one by one. If every line's operated
        // quantity equals its planned quantity, or there are no lines, no reason is asked for.
        List<OutOrderLine> outOrderLineList = outBoundBusiness.findOutOrderLinesByOrderId(outOrder.getId());
        boolean hasDifference = false;
        for (OutOrderLine orderLine : outOrderLineList) {
            if (orderLine.getOperQty() != orderLine.getQty()) {
                hasDifference = true;
                break;
            }
        }
        // The progress dialog closes before the reason dialog opens, because the reason dialog
        // needs user input.
        instance.stopProgressDialog(null);
        if (hasDifference) {
            AlertDialog.Builder builder = new AlertDialog.Builder(instance.getActivity());
            View view = View.inflate(instance.getActivity(), R.layout.confim_num_error_layout, null);
            final EditText confirm_error_edit = (EditText) view.findViewById(R.id.confirm_error_edit);
            TextView confirm_error_reset = (TextView) view.findViewById(R.id.confirm_error_reset);
            TextView confirm_error_common = (TextView) view.findViewById(R.id.confirm_error_common);
            builder.setView(view);
            // The dialog can't be cancelled by back or an outside tap, so only its two buttons
            // close it. The reset button simply abandons the review.
            builder.setCancelable(false);
            final AlertDialog dialog = builder.show();
            confirm_error_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirm_error_common.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    String remarks = confirm_error_edit.getText().toString();
                    // Only a completely empty entry gets the default reason. Whitespace is sent as
                    // typed.
                    if (remarks.isEmpty()) {
                        remarks = "默认原因";
                    }
                    updateRemark(outOrder, remarks);
                }
            });
        } else {
            instance.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setConfirm(outOrder);
                }
            }, 200);
        }
    }

    private void updateRemark(final OutOrder outOrder, String msg) {
        instance.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
        // The remark is attached to the server-side order id. The response body isn't checked, and
        // any successful result goes on to the case confirmation.
        BaseAppActivity.requestManager.uploadOutBoundRemarksData(outOrder.getOrderId(), msg, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse) result;
                setConfirm(outOrder);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                instance.alertDialogError(response.getError());
                instance.stopProgressDialog(null);
            }
        });
    }

    private void setConfirm(final OutOrder outOrder) {
        // Only cases with something operated and not yet completed are sent for confirmation.
        // Example: case A with 5 operated and open, B with 0 operated, and C completed sends only
        // A.
        List<OutCase> outCaseByOutOrderId = outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());
        List<OutCase> outCases = new ArrayList<>();
        for (OutCase outCase : outCaseByOutOrderId) {
            if (outCase.getOperQty() > 0 && !outCase.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
                outCases.add(outCase);
            }
        }
        // Open cases are confirmed in order, and the order confirmation comes after the last case.
        if (outCases.size() > 0) {
            forConfirmOutBoundCaze(0, outCases.size(), outCases, outOrder);
        } else {
            // When no case needs confirming, a fully operated order is still confirmed on the
            // server. A partially operated one is only marked completed locally through
            // auditSeccess.
            if (outCaseByOutOrderId != null && outCaseByOutOrderId.size() > 0) {
                if (outOrder.getOperQty() == outOrder.getQty() && outOrder.getOperQty() > 0) {
                    auditOutOrder(outOrder);
                } else {
                    auditSeccess(outOrder);
                }
            } else {
                // An order with no cases at all can't be reviewed.
                instance.alertDialogError(mContext.getString(R.string.out_bound_order_error_text_2));
                instance.stopProgressDialog(null);
            }
        }
    }

    /**
     * Cases are confirmed one at a time. Each callback starts the next index, and the last one (i
     * == length - 1) goes on to confirm the order. For example, with length = 3 the calls use i = 0, 1
     * and then 2 with the flag set.
     */
    private void forConfirmOutBoundCaze(final int i, final int length, final List<OutCase> outCases, final OutOrder outOrder) {
        if (i == length - 1) {
            confirmOutBoundCaze(outOrder, outCases, i, length, true);
        } else {
            confirmOutBoundCaze(outOrder, outCases, i, length, false);
        }
    }

    private void confirmOutBoundCaze(final OutOrder outOrder, final List<OutCase> outCases, final int i, final int length, final boolean isLast) {
        BaseAppActivity.requestManager.confirmOutBoundCaze(outOrder.getOrderId(), outCases.get(i).getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // Each case is marked completed locally once the server accepts it. If a later
                // case fails, a retry's setConfirm skips the cases already done.
                outCases.get(i).setStatus(mContext.getString(R.string.default_order_status_completed));
                outCases.get(i).markUpdated();
                outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        outBoundBusiness.updateOutCase(outCases.get(i));
                    }
                });
                // isLast moves the chain from cases to the order confirmation. A failure in
                // onRequestError ends the chain without reaching the order.
                if (isLast) {
                    auditOutOrder(outOrder);
                } else {
                    forConfirmOutBoundCaze(i + 1, length, outCases, outOrder);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                instance.alertDialogError(response.getError());
                instance.stopProgressDialog(null);
            }
        });
    }

    private void auditOutOrder(final OutOrder outOrder) {
        BaseAppActivity.requestManager.confirmOutBoundOrder(outOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // A confirmed order goes through auditSeccess, which saves the completed status
                // and starts postback polling.
                auditSeccess(outOrder);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                // A failure whose error or message contains the completed marker text is taken to
                // mean the server already finished the order. It is saved as completed locally,
                // and no polling is started on this path.
                if (response.getError().contains("已完成") || response.getMessage().contains("已完成")) {
                    outOrder.setStatus(mContext.getString(R.string.default_order_status_completed));
                    outOrder.markUpdated();
                    outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            outBoundBusiness.update(outOrder);
                        }
                    });
                    instance.showToast(mContext.getString(R.string.default_order_review_not_qty));
                    instance.stopProgressDialog(null);
                    instance.initData(true);
                } else {
                    instance.alertDialogError(response.getError());
                    instance.stopProgressDialog(null);
                }
            }
        });


    }

    private void auditSeccess(final OutOrder outOrder) {
        // The completed status is saved locally before polling starts. The progress dialog stays
        // open until the first poll, which runs at once, reaches stopTimer.
        outOrder.setStatus(mContext.getString(R.string.default_order_status_completed));
        outOrder.markUpdated();
        outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                outBoundBusiness.update(outOrder);
            }
        });
        ShowToast(mContext.getString(R.string.default_load_review_success));
        reviewStateTrim(outOrder);
    }

    // Polls the postback status every 10 seconds until stopTimer() cancels this order's task
    private void reviewStateTrim(final OutOrder outOrder) {
        // Each call restarts the shared counter, so starting a second order's poll also resets the
        // count of the first.
        loadTime = 0;
        if (timer == null) {
            timer = new Timer();
        }
        // The first run has no delay. Each task passes itself to reviewStateInfo, so one order's
        // task can be cancelled without stopping the others on the same timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                reviewStateInfo(outOrder, this);
            }
        }, 0, 10000);
    }

}
