/*
 * Shows each local outbound order as a swipeable list row whose hidden action panel lets a
 * logged-in user review or delete that order. It also runs the server request chains behind those
 * actions and behind case label printing. Review checks local data through OutBoundBusiness, sends
 * one confirm request per local case, and writes the completed status back to the local store.
 * Deletion first looks the order up on the server by its name, then removes it locally and reloads
 * the list. Printing chains four lookups (order, case tracking, express info, case SKUs) before
 * sending jobs to the configured printers. Every progress dialog, alert, toast and list reload
 * goes through the owning fragment held in instance.
 */
package com.pelsatra.app.out.ndetails;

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
import com.pelsatra.app.data.request.EdgeServiceRequest;
import com.pelsatra.app.data.request.OutBoundExprePrintResquest;
import com.pelsatra.app.data.request.OutBoundOrderPrintResquest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CazeListResponse;
import com.pelsatra.app.data.response.ExpressResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.data.response.OutboundOrderCazeSkuResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.out.OutBoundBusiness;
import com.pelsatra.app.out.OutBoundPrintHelper;
import com.pelsatra.app.out.OutBoundPrintSettingFragment;
import com.pelsatra.app.out.OutBoundSettingHelper;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderUid;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over local OutOrder rows that reads and writes the local store through
 * outBoundBusiness and sends every UI result back to the fragment.
 */
public class OutBoundNoOrderAdapter extends BaseListAdapter<OutOrder> {
    private OutBoundBusiness outBoundBusiness;
    /**
     * Owning fragment. Every request callback in this class reports through it with the progress
     * dialog, alerts, toasts or initData, so it must stay attached while requests are in flight.
     */
    OutBoundNoOrderFragment instance;
    /**
     * Reassigned on every bindView call, so it only ever holds the action panel of the row bound
     * most recently. Each row's click listeners capture their own order through final locals
     * instead of reading this field.
     */
    private View slideView;

    /**
     * Keeps the business object and the fragment for later callbacks; the list itself is handed to
     * BaseListAdapter.
     */
    public OutBoundNoOrderAdapter(Context context, List<OutOrder> dataList, OutBoundBusiness outBoundBusiness, OutBoundNoOrderFragment instance) {
        super(context, dataList);
        this.outBoundBusiness = outBoundBusiness;
        this.instance = instance;
    }

    @Override
    public View bindView(int i, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on every call and convertView is never reused, so no row carries
        // state left over from a previous order.
        View inflate = mInflater.inflate(R.layout.out_bound_order_item, viewGroup, false);
        final OutOrder outOrder = getList().get(i);
        TextView orderName = (TextView) inflate.findViewById(R.id.order_name);
        TextView orderAddress = (TextView) inflate.findViewById(R.id.order_address);
        TextView orderAuditState = (TextView) inflate.findViewById(R.id.order_audit_state);
        TextView orderDate = (TextView) inflate.findViewById(R.id.order_date);
        TextView textState = (TextView) inflate.findViewById(R.id.text_state);

        orderName.setText(outOrder.getOrderName());
        // The text comes from a localized message pattern filled with the destination warehouse
        // name and the operated quantity as its two arguments.
        orderAddress.setText(I18n.getMessage(mContext.getString(R.string.out_bound_no_order_text_7), outOrder.getToWarehouseName(), outOrder.getOperQty()));
        orderAuditState.setText(outOrder.getStatus());

        // createTime is parsed by DateUtils.strToDateLong and formatted again with a fixed 24-hour
        // pattern, so the row shows one format whatever form the stored string has.
        orderDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(DateUtils.strToDateLong(outOrder.getCreateTime())));
        // The completed state is matched against the localized resource text, not a server code,
        // so only statuses stored in that same text count. A null status goes to the else branch,
        // which shows black text and hides the state label.
        if (outOrder.getStatus() != null && outOrder.getStatus().equals(mContext.getString(R.string.default_order_status_completed))) {
            textState.setVisibility(View.VISIBLE);
            orderAuditState.setTextColor(Color.BLUE);
        } else {
            orderAuditState.setTextColor(Color.BLACK);
            textState.setVisibility(View.GONE);
        }

        // The action panel is inflated without a parent and is placed later by SwipeItemLayout
        // together with the row content.
        slideView = LayoutInflater.from(mContext).inflate(R.layout.default_item, null);
        TextView orderAudit = (TextView) slideView.findViewById(R.id.order_audit);
        orderAudit.setVisibility(View.VISIBLE);
        orderAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a current user, both the review and the delete action open the login
                // screen instead of a dialog.
                if (Config.getCurrentUser() != null) {
                    // Status is compared with the same null check done while binding the row.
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
        // The delete action has no status check of its own; deleteOrder asks the server for the
        // order's state after the user confirms.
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

        // The row content and the action panel are combined into one swipeable item, and that item
        // is what the list displays.
        return new SwipeItemLayout(inflate, slideView, null, null);
    }

    /**
     * msg is both the title text and the action selector. The confirm button runs the review path
     * only when msg equals the review string; any other text, including the delete string, leads
     * to deleteOrder.
     */
    public void showDialog(final String msg, final OutOrder data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.confirm) + msg + ":");
        builder.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (msg.equals(mContext.getString(R.string.review))) {
                    // The confirm requests in the review path are keyed by the server order id, so
                    // an order without one gets an error dialog and no server call.
                    if (data.getOrderId() != null) {
                        //查询是否上传完成
                        auditOutCase(data);
                    } else {
                        instance.alertDialogError(mContext.getString(R.string.default_order_id_null));
                    }
                } else {
                    deleteOrder(data);
                }
                // The requests started above are asynchronous, so the dialog closes before any
                // result arrives.
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(mContext.getString(R.string.cancel), null);
        builder.show();
    }

    private void deleteOrder(final OutOrder outOrder) {
        instance.startProgressDialog(mContext.getString(R.string.default_load_delete));
        // Asks for page 1 with up to 10 orders filtered by this order's name and looks only at the
        // first match. Worked cases: a match with operateQty 3 and status PROCESSING blocks
        // deletion; operateQty 3 with any other status, operateQty 0, or no match at all each
        // delete the order locally.
        BaseAppActivity.requestManager.getOutBoundOrderList(true, 1, 10, outOrder.getOrderName(),
                null, null, null, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T response) {
                        // The progress dialog is closed before any branch runs, so the processing
                        // alert below is not left behind it.
                        instance.stopProgressDialog(null);
                        OutBoundOrderListResponse mOutBoundOrderListResponse = (OutBoundOrderListResponse) response;
                        if (mOutBoundOrderListResponse != null && mOutBoundOrderListResponse.getData() != null &&
                                mOutBoundOrderListResponse.getData().size() > 0) {
                            //判断订单中是否有操作数量
                            OutBoundOrderListResponse.DataBean dataBean = mOutBoundOrderListResponse.getData().get(0);

                            if (dataBean.operateQty > 0) {
                                // The status is compared with the literal server code, unlike the
                                // row binding, which uses the localized resource text.
                                if (dataBean.status.equals("PROCESSING")) {
                                    instance.stopProgressDialog(null);
                                    instance.alertDialogError(mContext.getString(R.string.default_order_processing));
                                } else {
                                    // The local delete is posted 500 ms later on the main handler
                                    // and runs there at once, in one transaction. initData runs in
                                    // the same posted block after the delete, so the list no longer
                                    // shows the order.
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
                                // An order with no operated quantity on the server is deleted the
                                // same way, with no status check.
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
                            // When the server returns no data for this name, the local order is
                            // still deleted.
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
                        // The error object is expected to be a BaseResponse; its error text is
                        // shown after the progress dialog closes.
                        BaseResponse mBaseResponse = (BaseResponse) error;
                        instance.stopProgressDialog(null);
                        instance.alertDialogError(mBaseResponse.getError());
                    }
                });
    }

    /**
     * Review is allowed only in this order: the local uid rows returned for the local id must be
     * empty, and then the local operated quantity must be above zero. Example: no uid rows and
     * operQty 5 go on to setConfirm, while no uid rows and operQty 0 give the empty-order error.
     */
    private void auditOutCase(OutOrder data) {
        // The lookup uses the local row id from getId, not the server order id checked in
        // showDialog.
        List<OutOrderUid> outOrderUid = outBoundBusiness.findOutOrderUidByOrderIdAndIsUpload(data.getId());
        if (outOrderUid != null && outOrderUid.size() > 0) {
            instance.alertDialogError(mContext.getString(R.string.default_error_please_upload));
        } else {
            if (data.getOperQty() > 0) {
                setConfirm(data);
            } else {
                instance.alertDialogError(mContext.getString(R.string.out_bound_no_order_text_1));
            }
        }
    }

    /**
     * Sends one confirm request per local case of the order, all at once and without waiting for
     * each other. Each reply closes the progress dialog and reloads the list on its own, so with
     * several cases the first reply already hides the dialog. With no local cases, no request is
     * sent and the progress dialog is stopped.
     */
    private void setConfirm(final OutOrder data) {
        instance.startProgressDialog(mContext.getString(R.string.default_load_reviewing));
        List<OutCase> outCaseList = outBoundBusiness.findOutCaseByOutOrderId(data.getId());
        if (outCaseList.isEmpty()) {
            instance.stopProgressDialog(null);
        }
        // Every case is confirmed separately and the replies can come back in any order.
        for (final OutCase oc : outCaseList) {
            confirmOutBoundCaze(data, oc);
        }
    }

    private void confirmOutBoundCaze(final OutOrder data, final OutCase outCase) {
        // Marks this case completed only after the server accepts it, and the order only once its
        // other local cases are completed too, so an order with a refused case can be reviewed
        // again.
        BaseAppActivity.requestManager.confirmOutBoundCaze(data.getOrderId(), outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse mBaseResponse = (BaseResponse) response;
                // The success flag is upper-cased before the comparison, so "true", "True" and
                // "TRUE" all count as accepted.
                if (BaseAppActivity.isStrCompare(mBaseResponse.getSuccess().toUpperCase(), "TRUE")) {
                    boolean allCasesCompleted = true;
                    // Cases are read again from the local store and the case being confirmed is
                    // skipped by id. Example: with cases A already completed and B confirmed now,
                    // the order becomes completed; with a third case C still pending, the order
                    // keeps its status.
                    for (OutCase other : outBoundBusiness.findOutCaseByOutOrderId(data.getId())) {
                        if (!other.getId().equals(outCase.getId()) && !mContext.getString(R.string.default_order_status_completed).equals(other.getStatus())) {
                            allCasesCompleted = false;
                        }
                    }
                    if (allCasesCompleted) {
                        data.setStatus(mContext.getString(R.string.default_order_status_completed));
                        data.markUpdated();
                    }

                    // The in-memory case is marked completed only here, after the server has
                    // accepted it; the write to the store follows.
                    outCase.setStatus(mContext.getString(R.string.default_order_status_completed));
                    outCase.markUpdated();
                    // Database writes run at once in one transaction, so initData below reads the
                    // updated rows.
                    outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            outBoundBusiness.update(data);
                            outBoundBusiness.updateOutCase(outCase);

                        }
                    });
                    // Every accepted case shows its own success alert and reloads the list.
                    instance.stopProgressDialog(null);
                    instance.alertDialogSuccess(mContext.getString(R.string.default_load_review_success));
                    instance.initData();
                } else {
                    // A refused case is left with its old local status, so it is sent again the
                    // next time the order is reviewed.
                    instance.alertDialogError(mBaseResponse.getError());
                    instance.stopProgressDialog(null);
                    instance.stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse mBaseResponse = (BaseResponse) error;
                // An error text containing ORDER_ALREADY_STARTED, or any text containing 499, is
                // shown only as a short toast. Any other error text gets an error dialog.
                if (mBaseResponse.getError().contains("ORDER_ALREADY_STARTED")) {
                    instance.showToast("短时间内重复提交，稍后重试");
                    instance.stopProgressDialog(null);
                } else {
                    if (mBaseResponse.getError().contains("499")) {
                        instance.showToast("短时间内重复提交，稍后重试");
                    } else {
                        instance.alertDialogError(mBaseResponse.getError());
                        instance.stopProgressDialog(null);
                    }
                    instance.stopProgressDialog(null);
                }
            }
        });
    }

    /**
     * Sends the EPCs of this order's uid rows, together with a command code, the current time and
     * the order name, to the device named by deviceName. Rows with operQty 0 or less are left out;
     * for example, rows with quantities 1, 0 and 2 send two EPCs.
     */
    private void getHandSetSend(final OutOrder data, final OutCase oc, final String deviceName) {
        instance.startProgressDialog("回传防盗数据中");
        final EdgeServiceRequest edgeServiceRequest = new EdgeServiceRequest();
        edgeServiceRequest.setCmd("60002");
        edgeServiceRequest.setCreated(DateUtils.getStringDate());
        edgeServiceRequest.setOrderCode(data.getOrderName());

        List<String> list = new ArrayList<>();
        for (OutOrderUid outUid : outBoundBusiness.findOutOrderUidByOutOrderId(data.getId())) {
            if (outUid.getOperQty() > 0) {
                list.add(outUid.getEpc());
            }
        }

        edgeServiceRequest.setEpcList(list);

        // On failure the progress dialog closes with no message; only a success shows a toast.
        BaseAppActivity.requestManager.setHandSetSend(mContext, deviceName, edgeServiceRequest, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                instance.showToast("回传完成");
                instance.stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                instance.stopProgressDialog(null);
            }
        });

    }

    /**
     * The dialog is built on the fragment's activity. Confirming needs both a server order id and
     * a saved order printer name; without a printer name, the print setting screen opens instead
     * of printing.
     */
    public void showPrint(final String name, final OutOrder data, final OutCase outCase) {
        AlertDialog.Builder builder = new AlertDialog.Builder(instance.getActivity());
        builder.setTitle(mContext.getString(R.string.inventory_discount_item_print) + name + ":");
        builder.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (data.getOrderId() != null) {
                    boolean hasPrintName = BaseAppActivity.isStrNotEmpty(OutBoundSettingHelper.getOutBoundPrintName(instance.getActivity()));
                    if (hasPrintName) {
                        printOutOrder(data, outCase);
                    } else {
                        instance.showToast("请先选择打印机");
                        instance.stopProgressDialog(null);
                        OutBoundNoOrderFragment.add(instance.getActivity(), new OutBoundPrintSettingFragment(), true);
                    }
                } else {
                    instance.alertDialogError(mContext.getString(R.string.default_order_id_null));
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(mContext.getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * First step of the print chain. Each step passes everything gathered so far to the next one,
     * and any empty or failed step closes the progress dialog and shows an alert.
     */
    private void printOutOrder(final OutOrder data, final OutCase outCase) {
        instance.startProgressDialog("出库箱贴打印中...");
        BaseAppActivity.requestManager.getOutBoundOrderById(data.getOrderId(), new RequestManager.RequestCallback() {

            @Override
            public <T> void onRequestResult(T response) {
                OutBoundOrderListResponse mOutBoundOrderListResponse = (OutBoundOrderListResponse) response;
                // The order list and the response are checked together, so the chain goes on only
                // with at least one order entry, which findCazeSkuList later reads at index 0.
                boolean hasOrderData = BaseAppActivity.isObjectNotNullAndListNotEmpty(mOutBoundOrderListResponse.getData(), mOutBoundOrderListResponse);
                if (hasOrderData) {
                    checkCaseListByCaseCode(mOutBoundOrderListResponse, data, outCase);
                } else {
                    instance.stopProgressDialog(null);
                    instance.alertDialogError("没有单数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                OutBoundOrderListResponse mOutBoundOrderListResponse = (OutBoundOrderListResponse) error;
                instance.stopProgressDialog(null);
                instance.alertDialogError(mOutBoundOrderListResponse.getError());
            }
        });
    }

    private void checkCaseListByCaseCode(final OutBoundOrderListResponse mOutBoundOrderListResponse, final OutOrder data, final OutCase outCase) {
        List<String> list = new ArrayList<>();
        // Case tracking is requested for a list holding only this case's id.
        list.add(outCase.getCaseId());

        BaseAppActivity.requestManager.queryInBoundOrderZHCaseTracking(list, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                CazeListResponse mInBoundOrderCaseTrackResponse = (CazeListResponse) response;
                // A non-empty tracking list is required because findCazeSkuList reads its first
                // entry.
                boolean hasCaseData = BaseAppActivity.isObjectNotNullAndListNotEmpty(mInBoundOrderCaseTrackResponse.getData(), mInBoundOrderCaseTrackResponse);
                if (hasCaseData) {
                    outboundCazeExpressInfo(mOutBoundOrderListResponse, mInBoundOrderCaseTrackResponse, data, outCase);
                } else {
                    instance.stopProgressDialog(null);
                    instance.alertDialogError("没有箱数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                CazeListResponse mInBoundOrderCaseTrackResponse = (CazeListResponse) error;
                instance.stopProgressDialog(null);
                instance.alertDialogError(mInBoundOrderCaseTrackResponse.getError());
            }
        });
    }

    private void outboundCazeExpressInfo(final OutBoundOrderListResponse mOutBoundOrderListResponse, final CazeListResponse mInBoundOrderCaseTrackResponse, final OutOrder data, final OutCase outCase) {
        // The express reply is passed on without any emptiness check; the print helpers get it as
        // it is.
        BaseAppActivity.requestManager.outboundCazeExpressInfo(outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                ExpressResponse mExpressResponse = (ExpressResponse) response;
                findCazeSkuList(mOutBoundOrderListResponse, mInBoundOrderCaseTrackResponse, mExpressResponse, data, outCase);
            }

            @Override
            public <T> void onRequestError(T error) {
                ExpressResponse mExpressResponse = (ExpressResponse) error;
                instance.stopProgressDialog(null);
                instance.alertDialogError(mExpressResponse.getError());
            }
        });
    }

    private void findCazeSkuList(final OutBoundOrderListResponse mOutBoundOrderListResponse, final CazeListResponse mInBoundOrderCaseTrackResponse, final ExpressResponse mExpressResponse, final OutOrder data, final OutCase outCase) {
        BaseAppActivity.requestManager.findCazeSkuList(data.getOrderId(), outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                OutboundOrderCazeSkuResponse mOutboundOrderCazeSkuResponse = (OutboundOrderCazeSkuResponse) response;
                // The chain goes on only when the SKU list is present and not empty.
                boolean hasSkuData = BaseAppActivity.isObjectNotNullAndListNotEmpty(mOutboundOrderCazeSkuResponse.getOutboundOrderCazeSkuBiz(), mOutboundOrderCazeSkuResponse);
                if (hasSkuData) {
                    // Both earlier steps made sure these lists are not empty, so index 0 is always
                    // present here.
                    OutBoundOrderListResponse.DataBean dataInfo = mOutBoundOrderListResponse.getData().get(0);
                    CazeListResponse.DataBean caseTrackInfo = mInBoundOrderCaseTrackResponse.getData().get(0);

                    // The template name given to the helper is the same one given to the order
                    // printer in print.
                    List<OutBoundOrderPrintResquest> printOrderBean = OutBoundPrintHelper.printOrderBean("UR门店无单出库单打印模板", mExpressResponse, mOutboundOrderCazeSkuResponse, dataInfo, caseTrackInfo);
                    List<OutBoundExprePrintResquest> outBoundExprePrintResquests = OutBoundPrintHelper.printExpreBean(mExpressResponse, dataInfo, caseTrackInfo);
                    print(printOrderBean, outBoundExprePrintResquests, outCase);

                } else {
                    instance.stopProgressDialog(null);
                    instance.alertDialogError("没有条码数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                OutboundOrderCazeSkuResponse mOutboundOrderCazeSkuResponse = (OutboundOrderCazeSkuResponse) error;
                instance.alertDialogError(mOutboundOrderCazeSkuResponse.getError());
                instance.stopProgressDialog(null);

            }
        });
    }

    /**
     * Prints the order sheet first. The express label is printed only when an express printer name
     * is saved and the case has a waybill type; otherwise the server's message is shown and the
     * chain ends.
     */
    private void print(List<OutBoundOrderPrintResquest> list, final List<OutBoundExprePrintResquest> exprePrintResquest, final OutCase outCase) {
        final String printName = OutBoundSettingHelper.getOutBoundPrintName(instance.getActivity());
        BaseAppActivity.requestManager.printers(list, printName, "UR门店无单出库单打印模板", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse mBaseResponse = (BaseResponse) response;
                // The express printer name is read only when the order print succeeds, so a change
                // to that setting made during the first print still takes effect.
                final String exprePrintName = OutBoundSettingHelper.getOutBoundExprePrintName(instance.getActivity());

                boolean hasExprePrintName = BaseAppActivity.isStrNotEmpty(exprePrintName);
                boolean hasWaybillType = BaseAppActivity.isStrNotEmpty(outCase.getWaybillType());

                if (hasExprePrintName && hasWaybillType) {
                    printExpre(exprePrintResquest, exprePrintName);
                } else {
                    instance.alertDialogError(mBaseResponse.getMessage());
                    instance.stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse mBaseResponse = (BaseResponse) error;
                instance.alertDialogError(mBaseResponse.getMessage());
                instance.stopProgressDialog(null);
            }
        });
    }

    /**
     * Last step of the chain: on success or failure it shows the server's message in a dialog and
     * closes the progress dialog.
     */
    private void printExpre(List<OutBoundExprePrintResquest> list, String printName) {
        BaseAppActivity.requestManager.printersExpre(list, printName, "UR门店无单出库箱贴打印模板", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse mBaseResponse = (BaseResponse) response;
                instance.alertDialogError(mBaseResponse.getMessage());
                instance.stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse mBaseResponse = (BaseResponse) error;
                instance.alertDialogError(mBaseResponse.getMessage());
                instance.stopProgressDialog(null);
            }
        });
    }
}
