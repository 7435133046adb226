/*
 * Shows outbound orders as swipeable rows and runs the server and local work behind their review
 * and delete actions. bindView builds each row and a slide panel whose buttons check login and
 * open showDialog, which sends the order to deleteOrder or auditOutCase. A review passes local
 * checks, then setConfirm walks the order's cases one at a time through confirmOutBoundCaze and
 * waybillTypeGetCode, using mPendingOutCases as the shared queue, and auditOutOrder then confirms
 * the whole order. Local writes go through outBoundBusiness.execute, and every dialog, login
 * launch and list reload goes through the hosting fragment held in instance.
 */
package com.pelsatra.app.out.prodColor;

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
import com.pelsatra.app.data.response.ExpressResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.out.OutBoundBusiness;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderUid;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OutBoundProdColorSizeAdapter extends BaseListAdapter<OutOrder> {

    /**
     * Used for local queries and, through execute, for the updates and deletes queued by the
     * request callbacks.
     */
    private OutBoundBusiness outBoundBusiness;
    /**
     * Replaced on every bindView call, so it only ever holds the panel of the last row built.
     */
    private View slideView;
    /**
     * Cases of the order under review that still have to be confirmed; the head is the case whose
     * requests are in flight. setConfirm fills it and waybillTypeGetCode drains it.
     */
    private List<OutCase> mPendingOutCases;

    /**
     * The hosting fragment, used for progress and error dialogs, for its activity when login is
     * needed, and for initData to reload the list.
     */
    OutBoundProdColorSizeFragment instance;

    public OutBoundProdColorSizeAdapter(Context mContext, List<OutOrder> list,
                               OutBoundBusiness outBoundBusiness,OutBoundProdColorSizeFragment instance) {
        // The list passed in is the fragment's mOrders, so when initData refills it the rows
        // change after notifyDataSetChanged.
        super(mContext, list);
        this.outBoundBusiness = outBoundBusiness;
        this.instance=instance;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: a fresh row is inflated on every call and then wrapped with
        // its slide panel below.
        convertView = mInflater.inflate(R.layout.out_bound_order_item, parent, false);
        final OutOrder outOrder = getList().get(position);
        TextView or_name = (TextView) convertView.findViewById(R.id.order_name);
        TextView or_address = (TextView) convertView.findViewById(R.id.order_address);
        TextView order_audit_state = (TextView) convertView.findViewById(R.id.order_audit_state);
        TextView order_date = (TextView) convertView.findViewById(R.id.order_date);
        TextView text_state = (TextView) convertView.findViewById(R.id.text_state);
        or_name.setText(outOrder.getOrderName());
        // Fills the localized template with the target warehouse name and the operated quantity of
        // the order.
        or_address.setText(I18n.getMessage(mContext.getString(R.string.out_bound_no_order_text_7), outOrder.getToWarehouseName(), outOrder.getOperQty()));
        order_audit_state.setText(outOrder.getStatus());
        // createTime is parsed by DateUtils.strToDateLong and shown again in the yyyy-MM-dd
        // HH:mm:ss pattern.
        order_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(DateUtils.strToDateLong(outOrder.getCreateTime())));
        // A null status counts as not completed, here and in the review click below.
        if (outOrder.getStatus() != null && outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
            // Completed orders show text_state and a blue status; every other status is black with
            // text_state hidden.
            text_state.setVisibility(View.VISIBLE);
            order_audit_state.setTextColor(Color.BLUE);
        } else {
            order_audit_state.setTextColor(Color.BLACK);
            text_state.setVisibility(View.GONE);
        }
        // A new panel with review and delete buttons is built for each row and shown when the row
        // is swiped.
        slideView = LayoutInflater.from(mContext).inflate(R.layout.default_item, null);
        TextView tv_audit = (TextView) slideView.findViewById(R.id.order_audit);
        tv_audit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a logged-in user the login screen opens; otherwise a completed order
                // gets an error and any other order gets the review dialog.
                if(Config.getCurrentUser() != null){
                    if (outOrder.getStatus() != null && outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
                        instance.alertDialogError(mContext.getString(R.string.default_order_comleted_not_review));
                    } else {
                        showDialog(mContext.getString(R.string.review), outOrder);
                    }
                }else{
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });
        TextView tv_del = (TextView) slideView.findViewById(R.id.order_del);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete checks only the login, not the order status.
                if(Config.getCurrentUser() != null){
                    showDialog(mContext.getString(R.string.delete), outOrder);
                }else{
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });
        // Joins the row and its slide panel into one swipeable item, passing null for the last two
        // arguments.
        return new SwipeItemLayout(convertView, slideView, null, null);
    }

    //复核和删除的时候弹出的dialog
    public void showDialog(String msg, final OutOrder data) {
        // The action is chosen by comparing msg with the review string, so any other msg deletes.
        // For example, review with a null orderId shows the id error and sends nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.confirm) + msg + ":");
        builder.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (msg.equals(mContext.getString(R.string.review))) {
                    if (data.getOrderId() != null) {
                        auditOutCase(data);
                    } else {
                        instance.alertDialogError(mContext.getString(R.string.default_order_id_null));
                    }
                } else {
                    deleteOrder(data);
                }
                // The dialog closes right after the chosen action starts, on every branch.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(mContext.getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * Looks up the order on the server by name, taking page 1 with 10 entries, and checks only the
     * first match. Deletion is refused only when that match has operateQty above 0 and status
     * PROCESSING; in every other case, including no match, the local order is deleted after 500
     * ms.
     */
    private void deleteOrder(final OutOrder outOrder) {
        instance.startProgressDialog(mContext.getString(R.string.default_load_delete));
        BaseAppActivity.requestManager.getOutBoundOrderList(true, 1, 10, outOrder.getOrderName(), null, null, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // The progress dialog stops on every result, before the branch is chosen.
                instance.stopProgressDialog(null);
                OutBoundOrderListResponse response = (OutBoundOrderListResponse) result;
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    OutBoundOrderListResponse.DataBean dataBean = response.getData().get(0);
                    // For example, operateQty 3 with status PROCESSING shows an error, operateQty
                    // 3 with any other status deletes, and operateQty 0 deletes whatever the
                    // status.
                    if (dataBean.operateQty > 0) {
                        if (dataBean.status.equals("PROCESSING")) {
                            instance.stopProgressDialog(null);
                            instance.alertDialogError(mContext.getString(R.string.default_order_processing));
                        } else {
                            // The deletion runs at once through outBoundBusiness and finishes
                            // before initData, so the reloaded list no longer holds the order.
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
                        // Same delayed delete as above, for an order with no operated quantity on
                        // the server.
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
                    // Same delayed delete, taken when the server returns no order for that name.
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
                // The error body is read as a BaseResponse and its message is shown after the
                // progress dialog stops.
                BaseResponse response = (BaseResponse) result;
                instance.stopProgressDialog(null);
                instance.alertDialogError(response.getError());
            }
        });
    }

    //有未上传的唯一码时不允许复核
    private void auditOutCase(final OutOrder outOrder) {
        // The lookup uses the local id (getId), not the server orderId. An order must also have an
        // operated quantity above 0: operQty 0 shows out_bound_no_order_text_1 and nothing is
        // sent.
        List<OutOrderUid> outOrderUids = outBoundBusiness.findOutOrderUidByOrderIdAndIsUpload(outOrder.getId());
        if (outOrderUids != null && outOrderUids.size() > 0) {
            instance.alertDialogError(mContext.getString(R.string.default_error_please_upload));
        } else {
            if (outOrder.getOperQty() > 0) {
                setConfirm(outOrder);
            } else {
                instance.alertDialogError(mContext.getString(R.string.out_bound_no_order_text_1));
            }
        }
    }

    //复核箱，并将容器的快递单号返回上传
    private void setConfirm(final OutOrder outOrder) {
        // The cases are confirmed one after another; after the last case's chain, auditOutOrder
        // confirms the order once. With no cases the progress dialog is stopped at once.
        instance.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
        // Cases are looked up by the local order id and copied into a new list, so removals from
        // the queue do not touch the list that was returned.
        List<OutCase> allOutCase = outBoundBusiness.findOutCaseByOutOrderId(outOrder.getId());
        if (allOutCase == null || allOutCase.isEmpty()) {
            instance.stopProgressDialog(null);
            return;
        }
        mPendingOutCases = new ArrayList<OutCase>(allOutCase);
        // Only the head is sent here; each later step starts from a callback, so the requests for
        // one case never overlap with the next.
        confirmOutBoundCaze(outOrder, mPendingOutCases.get(0));
    }
    private void confirmOutBoundCaze(final OutOrder outOrder,final OutCase outCase){
        // Sends the server order id with the case id; only after the server answers does the
        // waybill step run.
        BaseAppActivity.requestManager.confirmOutBoundCaze(outOrder.getOrderId(), outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // Any success goes on to the waybill step; the body is not checked.
                BaseResponse baseResponse = (BaseResponse) result;
                //获取单号 寄出去快递
                waybillTypeGetCode(outOrder,outCase);
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse baseResponse = (BaseResponse) result;
                // The server reports an already-reviewed case only through this message text, and
                // that case still continues to the waybill step. stopProgressDialog runs after the
                // if/else on both branches, even while the waybill request is still in flight.
                if (baseResponse.getError().contains("本箱已经审核，不允许重复审核")) {
                    waybillTypeGetCode(outOrder,outCase);
                } else {
                    // Any other error ends the chain: the remaining cases stay in mPendingOutCases
                    // and the order is not confirmed.
                    instance.alertDialogError(baseResponse.getError());
                    instance.stopProgressDialog(null);
                }
                instance.stopProgressDialog(null);
            }
        });
    }
    //复核成功发送快递类型，拿快递单字符串,并获取快递对象
    private void waybillTypeGetCode(final OutOrder outOrder, final OutCase outCase){
        // Asks the server for the express information of this case.
        BaseAppActivity.requestManager.outboundCazeExpressInfo(outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                ExpressResponse response = (ExpressResponse) result;
                if (response != null) {
                    String expressOrderCode = response.getExpressOrderCode();
                    // The express number is overwritten only when the code is not empty, but the
                    // case is marked completed and saved whenever the response is not null.
                    if (expressOrderCode != null && !expressOrderCode.equals("")) {
                        outCase.setExpressNumber(expressOrderCode);
                    }
                    outCase.setStatus(mContext.getString(R.string.default_order_status_completed));
                    outCase.markUpdated();
                    outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            outBoundBusiness.updateOutCase(outCase);
                        }
                    });
                }
                // The head is removed after its waybill step. With cases A, B and C the order is
                // confirm A, waybill A, confirm B, waybill B, confirm C, waybill C, and after the
                // third removal the queue is empty and auditOutOrder runs.
                mPendingOutCases.remove(0);
                if (mPendingOutCases.isEmpty()) {
                    auditOutOrder(outOrder);
                } else {
                    confirmOutBoundCaze(outOrder, mPendingOutCases.get(0));
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                ExpressResponse response = (ExpressResponse) result;
                // A waybill error ends the chain; the cases still queued are not confirmed and the
                // order is not confirmed.
                instance.alertDialogError(response.getError());
                instance.stopProgressDialog(null);
            }
        });
    }

    //将箱子信息返回上传,获取订单完成数量
    private void auditOutOrder(final OutOrder outOrder) {
        // Confirms the whole order on the server with its server orderId.
        BaseAppActivity.requestManager.confirmOutBoundOrder(outOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // On success the local order is marked completed and saved, then the list reloads.
                outOrder.setStatus(mContext.getString(R.string.default_order_status_completed));
                outOrder.markUpdated();
                outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        outBoundBusiness.update(outOrder);
                    }
                });
                instance.stopProgressDialog(null);
                instance.alertDialogSuccess(mContext.getString(R.string.default_load_review_success));
                instance.initData();
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse error = (BaseResponse) result;
                // An error whose text contains this marker counts as an order that is already
                // complete. The local order is marked completed and saved, and a toast is shown
                // instead of an error dialog.
                if (error.getError().contains("已完成")) {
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
                    instance.initData();
                } else {
                    // Any other error leaves the local status unchanged.
                    instance.alertDialogError(error.getError());
                    instance.stopProgressDialog(null);
                }
            }
        });
    }
}
