/*
 * Adapter for the outbound order list: each row shows one order and has a swipe menu with review
 * and delete actions, and the review then runs as a chain of server calls linked by callbacks.
 * Review goes from showDialog to auditOutCase, optionally through a quantity-difference remark,
 * and into setConfirm. setConfirm confirms unfinished cases one request at a time and finishes
 * locally with auditSeccess, or asks the server to confirm the whole order through auditOutOrder.
 * After a successful review, an optional edge-service EPC upload runs, then a print prompt starts
 * a chain of order, case, express and SKU queries that ends in an order print and an optional
 * express label print. The host fragment supplies dialogs, the progress indicator and list
 * reloads, while OutBoundBusiness supplies local reads and runs local writes through execute.
 */
package com.pelsatra.app.out.details;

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
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.EdgeServiceRequest;
import com.pelsatra.app.data.request.OutBoundExprePrintResquest;
import com.pelsatra.app.data.request.OutBoundOrderPrintResquest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CazeListResponse;
import com.pelsatra.app.data.response.ExpressResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.data.response.OutboundOrderCazeSkuResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundBusiness;
import com.pelsatra.app.out.OutBoundPrintHelper;
import com.pelsatra.app.out.OutBoundPrintSettingFragment;
import com.pelsatra.app.out.OutBoundSettingHelper;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OutBoundOrderAdapter extends BaseListAdapter<OutOrder> {
    /**
     * Source of local orders, lines, cases and UIDs; local writes are passed to its execute method
     * rather than called directly.
     */
    private OutBoundBusiness outBoundBusiness;
    /**
     * Host fragment used for error and success dialogs, toasts, the progress indicator, reloading
     * with initData and reaching the activity.
     */
    private OutBoundOrderFragment instance;
    /**
     * Holds the swipe menu view of the most recently bound row; each bindView call replaces it.
     */
    private View slideView;

    public OutBoundOrderAdapter(Context context, List<OutOrder> list, OutBoundBusiness business, OutBoundOrderFragment instance) {
        super(context, list);
        this.outBoundBusiness = business;
        this.instance = instance;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on each call and filled from the order at position.
        convertView = mInflater.inflate(R.layout.out_bound_order_item, parent, false);

        final OutOrder outOrder=getList().get(position);

        TextView order_name= (TextView) convertView.findViewById(R.id.order_name);
        TextView order_address= (TextView) convertView.findViewById(R.id.order_address);
        TextView order_audit_state= (TextView) convertView.findViewById(R.id.order_audit_state);
        TextView order_date= (TextView) convertView.findViewById(R.id.order_date);
        TextView text_state= (TextView) convertView.findViewById(R.id.text_state);

        order_name.setText(outOrder.getSourceOrderCode());
        // The summary formats the out_bound_order_text_2 template with the destination warehouse
        // name, the total quantity and the operated quantity, in that order.
        order_address.setText(I18n.getMessage(mContext.getString(R.string.out_bound_order_text_2),
                outOrder.getToWarehouseName(),outOrder.getQty(),outOrder.getOperQty()));
        order_audit_state.setText(outOrder.getStatus());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // createTime is held as a string, so it is parsed with DateUtils.strToDateLong and then
        // printed again as yyyy-MM-dd HH:mm:ss.
        order_date.setText(simpleDateFormat.format(DateUtils.strToDateLong(outOrder.getCreateTime())) );


        // Completed orders show the text_state marker and a blue status. Any other status,
        // including null, shows black text and hides the marker with INVISIBLE, so the marker
        // keeps its space in the layout.
        if (outOrder.getStatus()!=null && outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {

            text_state.setVisibility(View.VISIBLE);
            order_audit_state.setTextColor(Color.BLUE);
        }else {
            order_audit_state.setTextColor(Color.BLACK);
            text_state.setVisibility(View.INVISIBLE);
        }

        // The swipe menu is a separate view holding the review and delete actions; SwipeItemLayout
        // joins it with the row when the method returns.
        slideView = LayoutInflater.from(mContext).inflate(R.layout.default_item, null);
        TextView order_audit= (TextView) slideView.findViewById(R.id.order_audit);
        TextView order_del= (TextView) slideView.findViewById(R.id.order_del);


        // Orders of type "5" hide the review action; auditOutCase also gives this type its own
        // branch.
        if ( outOrder.getOrderType().equals("5")){
            order_audit.setVisibility(View.GONE);
        }else {
            order_audit.setVisibility(View.VISIBLE);
        }

        order_audit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both actions need a logged-in user from Config; without one, the login screen
                // opens instead of the confirmation dialog.
                if (Config.getCurrentUser()!=null){
                    // A null status counts as not completed here, as in the row colouring above.
                    if (mContext.getString(R.string.default_order_status_completed).equals(outOrder.getStatus())) {
                        instance.alertDialogError(mContext.getString(R.string.default_order_comleted_not_review));
                    } else {
                        showDialog(mContext.getString(R.string.review), outOrder);
                    }
                }else {
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });

        order_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Config.getCurrentUser()!=null){
                    showDialog(mContext.getString(R.string.delete), outOrder);
                }else {
                    LoginActivity.launchMe(instance.getActivity());
                }
            }
        });

        // The returned wrapper, not convertView, is what the list shows for this position.
        return new SwipeItemLayout(convertView, slideView, null, null);
    }

    /**
     * 弹出 提示弹框
     * @param msg
     * @param data
     */
    public void showDialog(final String msg, final OutOrder data){
        // One dialog serves both actions. The title is the confirm text followed by msg and a
        // colon, and on confirm msg is compared with the review string, so any other msg deletes
        // the order. A review of an order without orderId stops with an error, because the server
        // calls that follow are keyed on it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.confirm) +msg+ ":");
        builder.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                if (msg.equals(mContext.getString(R.string.review))){
                    if(data.getOrderId()!=null){
                        auditOutCase(data);
                    }else {
                        instance.alertDialogError(mContext.getString(R.string.default_order_id_null));
                    }
                }else {
                    deletOrder(data);
                }

                dialogInterface.dismiss();
            }

        });
        builder.setNegativeButton(mContext.getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * 删除单
     * @param order
     */
    private void deletOrder(final OutOrder order) {
        // Before deleting locally, the server is queried by order name (page 1, size 10) and only
        // the first result decides. Deletion is refused only when that result has operateQty above
        // 0 and status "PROCESSING".
        instance.startProgressDialog(mContext.getString(R.string.delete));

        BaseAppActivity.requestManager.getOutBoundOrderList(true, 1, 10, order.getOrderName(), null, null,null,new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                OutBoundOrderListResponse response=(OutBoundOrderListResponse)result;
                if (response!=null && response.getData()!=null && response.getData().size()>0) {
                    OutBoundOrderListResponse.DataBean dataBean=response.getData().get(0);
                    if (dataBean.operateQty>0){
                        if (dataBean.status.equals("PROCESSING")){
                            instance.stopProgressDialog(null);

                            instance.alertDialogError(mContext.getString(R.string.default_order_processing));
                        }else {
                            // After a fixed 500 ms delay, the deletion runs at once in one
                            // transaction and has finished before initData reloads the list.
                            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    outBoundBusiness.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            outBoundBusiness.deleteOrder(order);
                                        }
                                    });
                                    instance.initData();
                                }
                            }, 500);
                        }
                    }else {
                        // A zero operated quantity deletes without looking at the status; for
                        // example, operateQty 0 with status PROCESSING still deletes after 500 ms.
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                outBoundBusiness.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        outBoundBusiness.deleteOrder(order);
                                    }
                                });
                                instance.initData();
                            }
                        }, 500);
                    }

                }else {
                    // An empty or null result from the server also deletes the local order.
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            outBoundBusiness.execute(new Runnable() {
                                @Override
                                public void run() {
                                    outBoundBusiness.deleteOrder(order);
                                }
                            });
                            instance.initData();
                        }
                    }, 500);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // On request failure nothing is deleted; the progress indicator stops and the
                // server's error text is shown.
                BaseResponse errorResponse=(BaseResponse)error;
                instance.stopProgressDialog(null);
                instance.alertDialogError(errorResponse.getError());
            }
        });
    }

    /**
     * 复核
     * @param order
     */
    private void auditOutOrder(final OutOrder order) {
        // Asks the server to confirm the whole order after a 1000 ms delay, and success continues
        // in auditSeccess. An error text containing "499" shows a duplicate-submission message,
        // and one containing the completed text counts as already done. Both of these go to
        // successShow, which completes the order locally without the upload and print steps. Any
        // other error leaves the order unchanged.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.requestManager.confirmOutBoundOrder(order.getOrderId(), new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        auditSeccess(order);
                    }

                    @Override
                    public <T> void onRequestError(T error) {
                        BaseResponse errorResponse=(BaseResponse)error;
                        if (errorResponse.getError().contains("499")){
                            instance.alertDialogError("重复提交");
                            successShow(order);
                        }else if (errorResponse.getError().contains("已完成")){
                            successShow(order);
                        }else {
                            instance.alertDialogError(errorResponse.getError());
                            instance.stopProgressDialog(null);
                        }
                    }
                });
            }
        }, 1000);
    }

    /**
     * 单已复核时更新本地状态
     * @param order
     */
    private void successShow(final OutOrder order) {
        // Marks the order completed, stores it through execute, tells the user it was already
        // reviewed and reloads the list; unlike auditSeccess, it offers no upload or printing.
        order.setStatus(mContext.getString(R.string.default_order_status_completed));
        order.markUpdated();
        outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                outBoundBusiness.update(order);
            }
        });
        instance.showToast(mContext.getString(R.string.default_order_is_review_not_up));
        instance.stopProgressDialog(null);
        instance.initData();
    }

    /**
     * 判断是否有错误，有错误走对应提示
     * @param order
     */
    private void confirmErrorHint(final OutOrder order) {
        // Compares each local line's operated and ordered quantities, and the first mismatch ends
        // the scan. For example, lines with qty/operQty 5/5 and 3/2 set isError and open the
        // remark dialog, while 5/5 and 3/3 go straight on. With no lines, isError stays false.
        boolean isError = false;
        List<OutOrderLine> lines=outBoundBusiness.findOutOrderLinesByOrderId(order.getId());
        for (OutOrderLine line:lines){
            if (line.getOperQty() != line.getQty()){
                isError=true;
                break;
            }
        }
         // The query progress started in auditOutCase stops here. On the matching path it is
         // replaced by the reviewing progress, and setConfirm follows 200 ms later.
         instance.stopProgressDialog(null);
        if (!isError){
            instance.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setConfirm(order);
                }
            }, 200);
        }else {
            AlertDialog.Builder errorBuilder = new AlertDialog.Builder(instance.getActivity());
            View errorView =View.inflate(instance.getActivity(), R.layout.confim_num_error_layout, null);
            final EditText confirm_error_edit = (EditText) errorView.findViewById(R.id.confirm_error_edit);
            TextView confirm_error_reset = (TextView) errorView.findViewById(R.id.confirm_error_reset);
            TextView confirm_error_common = (TextView) errorView.findViewById(R.id.confirm_error_common);
            errorBuilder.setView(errorView);
            // The remark dialog cannot be closed by back or an outside touch. Its reset button
            // only dismisses it, which leaves the order unreviewed.
            errorBuilder.setCancelable(false);
            final AlertDialog alertDialog=errorBuilder.show();

            confirm_error_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            confirm_error_common.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    String remarks=confirm_error_edit.getText().toString();
                    // An empty remark is replaced by the fixed default reason text, so the upload
                    // always sends a remark.
                    if (remarks.isEmpty()){
                        remarks="默认原因";
                    }
                    updateRemark(order,remarks);
                }
            });
        }

    }

    /**
     * 数量不正确时提交的信息
     * @param order
     * @param remarks
     */
    private void updateRemark(final OutOrder order,String remarks){
        // Uploads the difference remark for the server orderId, and setConfirm continues the
        // review only after that succeeds; the response body is not inspected. On failure the
        // error is shown and the review ends.
        instance.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
        BaseAppActivity.requestManager.uploadOutBoundRemarksData(order.getOrderId(),remarks,new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response=(BaseResponse)result;
                setConfirm(order);
            }

            @Override
            public <T> void onRequestError(T error) {                BaseResponse errorResponse=(BaseResponse)error;
                instance.alertDialogError(errorResponse.getError());
                instance.stopProgressDialog(null);
            }
        });
    }

    //箱复核
    private void setConfirm(final OutOrder order) {
        // Picks the cases that still need confirming: operated quantity above 0 and status not
        // completed. For example, case A (operQty 4, open), case B (operQty 0, open) and case C
        // (operQty 2, completed) leave only A.
        List<OutCase> cases =outBoundBusiness.findOutCaseByOutOrderId(order.getId());

        List<OutCase> outCases=new ArrayList<>();
        for (OutCase outCase : cases) {
            if (outCase.getOperQty()>0 && !outCase.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
                outCases.add(outCase);
            }
        }

        // Pending cases are confirmed one after another, and that chain ends in auditSeccess
        // without a whole-order confirm on the server.
        if (outCases.size() > 0) {
            forConfirmOutBoundCaze(0, outCases.size(), outCases,order);
        } else {
            // With no pending cases but at least one case, a fully operated order (operQty equal
            // to qty and above 0) is confirmed on the server. For example, 10 of 10 goes to
            // auditOutOrder, while 8 of 10 falls to the user-class rule.
            if (cases!=null && cases.size() > 0) {


                if (order.getOperQty() == order.getQty() && order.getOperQty()>0){
                    auditOutOrder(order);
                }else {
                    // For a partly operated order, the user classes "UR" and "BM" still confirm on
                    // the server, and any other class only marks the order completed locally
                    // through auditSeccess.
                    String userClasses=LoginHelper.getConfigByUserClasses(instance.getActivity());
                    switch (userClasses){
                        case "UR":
                            //UR直接复核
                            auditOutOrder(order);
                            break;

                        case "BM":
                            //有店长直接复核
                            auditOutOrder(order);
                            break;
                        default:
                            auditSeccess(order);
                            break;
                    }
                }
            } else {
                // An order with no local cases cannot be reviewed; the error is shown and the
                // progress indicator stops.
                instance.alertDialogError(mContext.getString(R.string.out_bound_order_error_text_2));
                instance.stopProgressDialog(null);
            }
        }
    }

    //箱子请求列表
    private void forConfirmOutBoundCaze(final int index, final int size, final List<OutCase> outCases,final OutOrder order) {
        // The flag for the final index lets the last success finish the order. With three cases,
        // indexes 0 and 1 continue the chain and index 2 ends it in auditSeccess.
        if (index == size-1) {//最后一个箱请求成功后才开始进入复核
            confirmOutBoundCaze(order,outCases, index, size, true);
        }else {
            confirmOutBoundCaze(order,outCases, index, size, false);
        }
    }

    /**
     * 箱复核
     * @param outCases
     * @param index
     * @param isLastCase
     */
    private void confirmOutBoundCaze(final OutOrder order,final List<OutCase> outCases,final int index , final int Lenth,final boolean isLastCase) {
        // Sends one case confirmation at a time; the next request starts only from
        // confirmCazeSuccess, so cases are confirmed strictly in list order. An error text
        // containing the duplicate-review message counts as success. An error containing "499", or
        // any other error, ends the chain and leaves the remaining cases unconfirmed.
        BaseAppActivity.requestManager.confirmOutBoundCaze(order.getOrderId(), outCases.get(index).getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                confirmCazeSuccess(outCases,index,isLastCase,order,Lenth);
            }

            @Override
            public <T> void onRequestError(T error) {
                final BaseResponse errorResponse=(BaseResponse)error;
                if (errorResponse.getError().contains("499")){
                    instance.alertDialogError("重复提交");
                }else {
                    if (errorResponse.getError().contains("不允许重复审核")){
                        confirmCazeSuccess(outCases,index,isLastCase,order,Lenth);
                    }else {
                        instance.alertDialogError(errorResponse.getError());
                    }
                }

                instance.stopProgressDialog(null);
            }

        });
    }
    /**
     * 箱请求成功执行方法
     * @param outCases
     * @param index
     * @param isLast
     * @param order 订单数据
     * @param Lenth
     */
    private void confirmCazeSuccess(final List<OutCase> outCases,final int index,final boolean isLast,final OutOrder order,final int Lenth) {
        // Marks the confirmed case completed in memory and stores it through execute before moving
        // on. If the chain stops later, a new review skips this case in setConfirm's filter.
        outCases.get(index).setStatus(mContext.getString(R.string.default_order_status_completed));
        outCases.get(index).markUpdated();
        outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                outBoundBusiness.updateOutCase(outCases.get(index));
            }
        });
        if (isLast) {
            auditSeccess(order);
        } else {
            forConfirmOutBoundCaze(index + 1, Lenth,outCases,order);
        }
    }

    //跟箱复核不同， 是对单的复核
    private void auditOutCase(final OutOrder order) {
        // Type "5" orders skip all server calls. Only the "BM" user class marks them completed
        // locally, reports success and reloads; for any other class, confirming the dialog has no
        // further effect.
        if ( order.getOrderType().equals("5")){
            if (LoginHelper.getConfigByUserClasses(instance.getActivity())!= null && LoginHelper.getConfigByUserClasses(instance.getActivity()).equals("BM")) {
                    order.setStatus(mContext.getString(R.string.default_order_status_completed));
                    order.markUpdated();
                    outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            outBoundBusiness.update(order);
                        }
                    });
                instance.stopProgressDialog(null);
                    instance.alertDialogSuccess(mContext.getString(R.string.out_bound_order_text_1));
                instance.initData();
             }
        }else {
            // Any UIDs of this order that are not yet uploaded block the review until they are
            // uploaded.
            List<OutOrderUid> list = outBoundBusiness.findOutOrderUidByOrderIdAndIsUpload(order.getId());
            if (null != list && list.size() > 0) {
                instance.alertDialogError(mContext.getString(R.string.default_error_please_upload));
            } else {
                // Review needs a positive operated quantity. The outbound difference-reason
                // setting decides whether line quantities are checked first in confirmErrorHint or
                // setConfirm runs directly; both start after 200 ms with their own progress text.
                if (order.getOperQty() > 0) {
                    if (LoginHelper.getOutboundInputDifferenceReason(instance.getActivity())) {
                        instance.startProgressDialog(mContext.getString(R.string.default_load_query));
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                confirmErrorHint(order);
                            }
                        }, 200);
                    } else {
                        instance.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
                        AndroidUtils.MainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setConfirm(order);
                            }
                        }, 200);
                    }
                } else {
                    instance.alertDialogError(mContext.getString(R.string.out_bound_order_error_text_1));
                }
            }
        }
    }

    /**
     * 复核成功信息
     * @param order
     */
    private void auditSeccess(final OutOrder order) {
        // The order is marked completed locally, stored through execute, reported and reloaded
        // before any upload or printing, so a failure in those later steps leaves the review in
        // place.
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
        instance.initData();

        String edgeServiceUrl= LoginHelper.getEdgeServiceUrl(mContext);
        // When BaseAppActivity.isStrNotEmpty returns true for the edge service URL, the EPC upload
        // runs first and printing is offered only after it succeeds. Otherwise printing is offered
        // directly.
        if (BaseAppActivity.isStrNotEmpty(edgeServiceUrl)){
            getHandSetSend(order,edgeServiceUrl);
        }else {
            showPrint("打印",order);
        }
    }

    /**
     * 调用回传防盗接口
     * @param order
     * @param edgeServiceUrl
     */
    private void getHandSetSend(final OutOrder order,final String edgeServiceUrl) {
        // Builds the edge-service request from the fixed command code, the current time from
        // DateUtils.getStringDate and the order name, plus the EPC of each local UID with an
        // operated quantity above 0. For example, UIDs with operQty 1, 0 and 2 send two EPCs.
        instance.startProgressDialog("回传防盗数据中");
        EdgeServiceRequest request=new EdgeServiceRequest();
        request.setCmd("60002");
        request.setCreated(DateUtils.getStringDate());
        request.setOrderCode(order.getOrderName());
        List<String> list=new ArrayList<>();
        List<OutOrderUid> uidList=outBoundBusiness.findOutOrderUidByOutOrderId(order.getId());
        for (OutOrderUid uid:uidList){
            if (uid.getOperQty()>0){
                list.add(uid.getEpc());
            }
        }
        request.setEpcList(list);
        // Printing is offered only after a successful send; on error the progress indicator stops
        // and the flow ends without the print prompt.
        BaseAppActivity.requestManager.setHandSetSend(mContext, edgeServiceUrl, request, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                instance.showToast("回传完成");
                instance.stopProgressDialog(null);
                showPrint("打印",order);
            }

            @Override
            public <T> void onRequestError(T error) {
                instance.stopProgressDialog(null);
            }
        });

    }


    public void showPrint(final String s, final OutOrder data){
        // The dialog is built on the fragment's activity. The s argument only fills the title, and
        // confirming first checks orderId, because printOutOrder queries the server by it.
        AlertDialog.Builder builder = new AlertDialog.Builder(instance.getActivity());
        builder.setTitle(mContext.getString(R.string.inventory_discount_item_print) + s + ":");
        builder.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (data.getOrderId()!=null){
                // Printing proceeds only when BaseAppActivity.isStrNotEmpty returns true for the
                // configured printer name. Otherwise the printer settings screen is opened.
                if (BaseAppActivity.isStrNotEmpty(OutBoundSettingHelper.getOutBoundPrintName(instance.getActivity()))) {
                        printOutOrder(data);
                    }else {
                        instance.showToast("请先选择打印机");
                        instance.stopProgressDialog(null);
                        // Without a configured printer, the print settings fragment opens through
                        // instance.add; the print is not retried afterwards.
                        instance.add(instance.getActivity(), new OutBoundPrintSettingFragment(), true);
                    }
                }else {
                    instance.alertDialogError(mContext.getString(R.string.default_order_id_null));
                }

                dialogInterface.dismiss();
            }

        });
        builder.setNegativeButton(mContext.getString(R.string.cancel), null);
        builder.show();
    }
    /**
     * 根据OrderId查询出库详情（出库单详情）
     *
     */
    private void printOutOrder(final OutOrder data) {
        // The progress indicator started here stays open through printOutOrder,
        // checkCaseListByCaseCode, outboundCazeExpressInfo, findCazeSkuList, print and printExpre.
        // Each step stops it wherever the chain ends, whether in a result or an error.
        instance.startProgressDialog("出库箱贴打印中...");
        BaseAppActivity.requestManager.getOutBoundOrderById(data.getOrderId(),new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                OutBoundOrderListResponse mOutBoundOrderListResponse=(OutBoundOrderListResponse)result;
                // The order detail is needed later for the print templates; an empty data list
                // ends the chain with a message.
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mOutBoundOrderListResponse.getData(),mOutBoundOrderListResponse)){
                    checkCaseListByCaseCode(data,mOutBoundOrderListResponse);
                }else {
        		    instance.stopProgressDialog(null);
                    instance.alertDialogError("没有单数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                OutBoundOrderListResponse errorResponse=(OutBoundOrderListResponse)error;
                instance.stopProgressDialog(null);
                instance.alertDialogError(errorResponse.getError());
            }
        });

    }

    /**
     * 调用箱号列表
     * @param data 单对象
     * @param mOutBoundOrderListResponse data数据对象
     */
    private void checkCaseListByCaseCode(final OutOrder data, final OutBoundOrderListResponse mOutBoundOrderListResponse) {
        // Only the first local case of the order is printed. Its caseId is the single entry sent
        // to the case tracking query, and the same case is used for the express and SKU queries.
        List<String > CaseIdLists=new ArrayList<>();
        List<OutCase> caseList=outBoundBusiness.findOutCaseByOutOrderId(data.getId());
        if (BaseAppActivity.isListNotEmpty(caseList)){
            final OutCase outCase= caseList.get(0);
            CaseIdLists.add(outCase.getCaseId());
            BaseAppActivity.requestManager.queryInBoundOrderZHCaseTracking(CaseIdLists, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    CazeListResponse mInBoundOrderCaseTrackResponse=(CazeListResponse)result;
                    if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mInBoundOrderCaseTrackResponse.getData(),mInBoundOrderCaseTrackResponse)){
                        outboundCazeExpressInfo(data,outCase,mOutBoundOrderListResponse,mInBoundOrderCaseTrackResponse);
                    }else {
                        instance.stopProgressDialog(null);
                        instance.alertDialogError("没有箱数据，无法打印箱贴");
                    }
                }

                @Override
                public <T> void onRequestError(T error) {
                    CazeListResponse errorResponse=(CazeListResponse) error;
                    instance.stopProgressDialog(null);
                    instance.alertDialogError(errorResponse.getError());
                }
            });
        } else {
            // An order with no local cases ends the chain with a toast instead of an error dialog.
            instance.stopProgressDialog(null);
            ShowToast("无箱信息");
        }
    }

    /**
     * 根据caseid请求箱子头信息（快递信息）
     * @param data
     * @param outCase
     * @param mOutBoundOrderListResponse
     * @param mInBoundOrderCaseTrackResponse
     */
    private void outboundCazeExpressInfo(final OutOrder data,final OutCase outCase, final OutBoundOrderListResponse mOutBoundOrderListResponse,final CazeListResponse mInBoundOrderCaseTrackResponse) {
        // Fetches the express information for the case and passes the response on without an
        // emptiness check.
        BaseAppActivity.requestManager.outboundCazeExpressInfo(outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                ExpressResponse mExpressResponse=(ExpressResponse)result;
                findCazeSkuList(data,outCase, mOutBoundOrderListResponse, mInBoundOrderCaseTrackResponse, mExpressResponse);
            }

            @Override
            public <T> void onRequestError(T error) {
                ExpressResponse errorResponse=(ExpressResponse) error;
                instance.stopProgressDialog(null);
                instance.alertDialogError(errorResponse.getError());
            }
        });
    }

    /**
     * 根据箱子信息查询条码数据
     * @param data 出库单对象
     * @param outCase 箱号对象
     * @param mOutBoundOrderListResponse data的对象
     * @param mInBoundOrderCaseTrackResponse 查询箱id的对象
     * @param mExpressResponse 快递信息
     */
    private void findCazeSkuList(OutOrder data, final OutCase outCase, final OutBoundOrderListResponse mOutBoundOrderListResponse, final CazeListResponse mInBoundOrderCaseTrackResponse, final ExpressResponse mExpressResponse) {
        // Print requests are built only when the case SKU list is not empty, and they use the
        // first entry of both the order detail and the case tracking data. Both the order list and
        // the express label list are built here, before either one is printed.
        BaseAppActivity.requestManager.findCazeSkuList(data.getOrderId(), outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                OutboundOrderCazeSkuResponse response=(OutboundOrderCazeSkuResponse)result;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(response.getOutboundOrderCazeSkuBiz(),response)){
                    OutBoundOrderListResponse.DataBean dataDetailBean=mOutBoundOrderListResponse.getData().get(0);
                    CazeListResponse.DataBean caseBean=mInBoundOrderCaseTrackResponse.getData().get(0);

                    // The template name given to printOrderBean is the same one that print sends
                    // with the order print request.
                    List<OutBoundOrderPrintResquest> list=OutBoundPrintHelper.printOrderBean("UR门店按单出库单打印模板",mExpressResponse,response,dataDetailBean,caseBean);
                    List<OutBoundExprePrintResquest> exprePrintResquest=OutBoundPrintHelper.printExpreBean(mExpressResponse,dataDetailBean,caseBean);
                    print(list,exprePrintResquest);
                }else {
                    instance.stopProgressDialog(null);
                    instance.alertDialogError("没有条码数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                OutboundOrderCazeSkuResponse errorResponse=(OutboundOrderCazeSkuResponse) error;
                instance.alertDialogError(errorResponse.getError());
                instance.stopProgressDialog(null);
            }
        });
    }

    private void print(List<OutBoundOrderPrintResquest> list,final List<OutBoundExprePrintResquest> exprePrintResquest) {
        // Prints the order on the order printer from OutBoundSettingHelper; the express list is
        // sent only after this succeeds.
        String printerName=OutBoundSettingHelper.getOutBoundPrintName(instance.getActivity());
        BaseAppActivity.requestManager.printers(list, printerName, "UR门店按单出库单打印模板", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response=(BaseResponse)result;
                String exprePrintName=OutBoundSettingHelper.getOutBoundExprePrintName(instance.getActivity());
                // The express label prints only when BaseAppActivity.isStrNotEmpty returns true for
                // its printer name. Otherwise the order-print response message is shown and the
                // chain ends.
                if (BaseAppActivity.isStrNotEmpty(exprePrintName)){
                    printExpre(exprePrintResquest,exprePrintName);
                }else {
                    instance.alertDialogError(response.getMessage());
                    instance.stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse errorResponse=(BaseResponse)error;
                instance.alertDialogError(errorResponse.getMessage());
                instance.stopProgressDialog(null);
            }
        });
    }

    private void printExpre(List<OutBoundExprePrintResquest> list, String printerName) {
        // Sends the express list to its own printer with the case label template name. Both
        // success and failure show the server message and end the chain.
        BaseAppActivity.requestManager.printersExpre( list, printerName, "UR门店按单出库箱贴打印模板", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response=(BaseResponse)result;
                instance.alertDialogError(response.getMessage());
                instance.stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse errorResponse=(BaseResponse)error;
                instance.alertDialogError(errorResponse.getMessage());
                instance.stopProgressDialog(null);
            }
        });
    }

}
