/*
 * Downloads one outbound order from the server and stores it locally, together with its barcode
 * lines and any boxes already loaded against it. loadMoreOrders skips orders that are finished or
 * already present, and otherwise fetches the order's barcode lines. saveOrderData builds the order
 * and line entities from them. searchBoxList fetches the order's boxes, and searchBoxDetails walks
 * those boxes one request at a time, folding each box's loaded quantities into the lines, the
 * order and the box before everything is saved. Each step starts from the previous request's
 * callback, and every path ends in exactly one call to success or field on the listener.
 */
package com.pelsatra.app.out;

import android.content.Context;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CazeListResponse;
import com.pelsatra.app.data.response.OutBoundBarcodeListResponse;
import com.pelsatra.app.data.response.OutBoundOrderBoxLoadLinesResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its box-walk progress in instance fields, so one instance should drive only one order
 * download at a time.
 */
public class OutOrderLoadHelper {

    /**
     * field receives the server's error text and ends the chain. success is called both when an
     * order was skipped and when it was stored.
     */
    public interface OnOutOrderLoadListener{
        void field(String errorString);
        void success();
    }

    private Context context;

    /**
     * Position of the next box to fetch in searchBoxDetails. It is reset to 0 each time a
     * non-empty box list arrives.
     */
    private int boxIndex = 0;
    /**
     * Collects the uids of every box visited so far, so they can all be saved together after the
     * last box.
     */
    private List<OutOrderUid> saveUids = new ArrayList<>();
    /**
     * One case per box whose detail request returned at least one line; boxes with empty details
     * get none.
     */
    private List<OutCase> outCaseList = new ArrayList<>();

    public OutOrderLoadHelper(Context context) {
        this.context = context;
    }

    /**
     * Entry point. It finishes early with success when there is nothing to download; otherwise it
     * fetches the order's barcode lines and passes them on to saveOrderData.
     */
    public void loadMoreOrders(final OutBoundOrderListResponse.DataBean dataBean, final OnOutOrderLoadListener onOutOrderLoadListener){
        OutOrder outOrder = BaseAppActivity.outBoundBusiness.getOutOrderByCode(String.valueOf(dataBean.sourceOrderCode));
        // A finished order is never downloaded, even if there is no local copy of it.
        if (dataBean.statusCode.equals("FINISHED")) {
            onOutOrderLoadListener.success();
            return;
        }
        // An existing local order matched by source order code also counts as success, without any
        // request.
        if (outOrder != null) {
            onOutOrderLoadListener.success();
        } else {
            BaseAppActivity.requestManager.getOutBoundOrderLines(dataBean.id, false, LoginHelper.getHandsetBusinessShowMultibarcode(context), 0, 0, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    OutBoundBarcodeListResponse outBoundBarcodeListResponse = (OutBoundBarcodeListResponse) result;
                    // A null or empty line list reports success, even though nothing is stored.
                    if (outBoundBarcodeListResponse != null && outBoundBarcodeListResponse.data != null && outBoundBarcodeListResponse.data.size() > 0) {
                        // Second lookup, by order code and type "1". This is the type
                        // saveOrderData gives downloaded orders, so an order already fetched this
                        // way is not stored twice.
                        OutOrder downloadedOrder = BaseAppActivity.outBoundBusiness.getOutOrderByCodeByStye(dataBean.code, "1");
                        if (downloadedOrder != null) {
                            onOutOrderLoadListener.success();
                        } else {
                            saveOrderData(dataBean, outBoundBarcodeListResponse, onOutOrderLoadListener);
                        }
                    } else {
                        onOutOrderLoadListener.success();
                    }
                }

                @Override
                public <T> void onRequestError(T result) {
                    OutBoundBarcodeListResponse outBoundBarcodeListResponse = (OutBoundBarcodeListResponse) result;
                    // The error response object's message is passed to field, and nothing is
                    // saved.
                    onOutOrderLoadListener.field(outBoundBarcodeListResponse.getError());
                }
            });
        }
    }

    /**
     * Maps the server order and its lines into local entities. It sums line quantities into the
     * order total and then hands off to the box lookup; nothing is written here.
     */
    private void saveOrderData(OutBoundOrderListResponse.DataBean dataBean, OutBoundBarcodeListResponse outBoundBarcodeListResponse, final OnOutOrderLoadListener onOutOrderLoadListener){
        final OutOrder outOrder = new OutOrder();
        outOrder.setOrderName(String.valueOf(dataBean.code).trim());//单据号
        outOrder.setSourceOrderCode(String.valueOf(dataBean.sourceOrderCode).trim());//原单单据号
        outOrder.setOrderId(String.valueOf(dataBean.id));//单据Id
        outOrder.setCreateTime(dataBean.created);//单据创建时间
        outOrder.setShopName(LoginHelper.getWareHouseName(context));//店铺名称（店仓名称）
        if (dataBean.expressCompanyName != null) {
            outOrder.setExpressCompanyName(dataBean.expressCompanyName.trim());//快递公司名称
            outOrder.setExpressCompanyId(dataBean.expressCompanyId);//快递公司id
        }
        // The destination comes from the warehouse fields when a warehouse code is present, and
        // from the business unit fields otherwise.
        if (dataBean.toWarehouseCode != null) {
            outOrder.setToWarehouseCode(dataBean.toWarehouseCode.trim());//客户仓库或店仓
            outOrder.setToWarehouseId(dataBean.toWarehouseId.trim());//客户仓库或店仓id
            outOrder.setToWarehouseName(String.valueOf(dataBean.toWarehouseName).trim());//客户仓库或店仓
        } else {
            outOrder.setToWarehouseCode(dataBean.toBusinessUnitCode.trim());//客户仓库或店仓
            outOrder.setToWarehouseId(dataBean.toBusinessUnitId.trim());//客户仓库或店仓id
            outOrder.setToWarehouseName(String.valueOf(dataBean.toBusinessUnitName).trim());//客户仓库或店仓
        }
        //出库单从网络获取source类型为1
        outOrder.setOrderType(String.valueOf(1));
        // The overcharge flag follows the shop setting for SHOP warehouses and the outbound
        // setting for WAREHOUSE. Any other category leaves it unset.
        if (LoginHelper.getWareHouseCategoryCode(context).equals("SHOP")) {
            if (LoginHelper.getShopOutboundAllowExceed(context)) {
                outOrder.setIsOvercharge("1");
            } else {
                outOrder.setIsOvercharge("0");
            }
        } else if (LoginHelper.getWareHouseCategoryCode(context).equals("WAREHOUSE")) {
            if (LoginHelper.getOutboundAllowExceed(context)) {
                outOrder.setIsOvercharge("1");
            } else {
                outOrder.setIsOvercharge("0");
            }
        }

        final List<OutOrderLine> outOrderLines = new ArrayList<>();
        // Total of all line quantities. For example, lines with qty 3 and 5 give an order qty of
        // 8.
        int orderQty = 0;
        for (OutBoundBarcodeListResponse.DataBean item_data : outBoundBarcodeListResponse.data) {
            orderQty += item_data.qty;
            OutOrderLine outOrderLine = new OutOrderLine();
            outOrderLine.setOutOrderId(outOrder.getId());
            outOrderLine.setProductId(item_data.productId);
            outOrderLine.setBarcode(item_data.barcode);
            if(BaseAppActivity.isStrNotEmpty(item_data.multibarcode)){
                outOrderLine.setMultiBarcodeCode(item_data.multibarcode);
            }
            outOrderLine.setSkuName(item_data.skuName);
            outOrderLine.setMultiBarcodeId("");//服务器下来的商明细行保存多条码Id暂时为空
            if (item_data.enableUniqueCode) {
                outOrderLine.setEnableUniqueCode("1");
            } else {
                outOrderLine.setEnableUniqueCode("0");
            }
            outOrderLine.setQty(item_data.qty);
            // Operated quantity starts at 0 here and is only raised later, by matching uids from
            // loaded boxes.
            outOrderLine.setOperQty(0);
            outOrderLine.setSkuSuit(item_data.skuSuit);
            if (item_data.skuIsAcc) {
                outOrderLine.setSkuIsAcc(0);
            } else {
                outOrderLine.setSkuIsAcc(1);
            }
            outOrderLine.setSkuAccCategory(item_data.skuAccCategory);
            outOrderLines.add(outOrderLine);
        }

        outOrder.setQty(orderQty);
        outOrder.setOperQty(0);

        // Only NEW, PROCESSING and FINISHED are mapped to a local status. Any other value, or
        // null, leaves the status unset.
        if (dataBean.status != null){
            if (dataBean.status.equals("NEW")) {
                outOrder.setStatus("新单");
            } else if (dataBean.status.equals("PROCESSING")) {
                outOrder.setStatus("处理中");
            } else if (dataBean.status.equals("FINISHED")) {
                outOrder.setStatus("已完成");
            }
        }

        searchBoxList(outOrder, outOrderLines, onOutOrderLoadListener);
    }

    /**
     * Asks for the boxes already loaded for this order. With none, it saves just the order and its
     * lines; otherwise it resets the walk state and starts searchBoxDetails at the first box.
     */
    private void searchBoxList(final OutOrder outOrder, final List<OutOrderLine> outOrderLines, final OnOutOrderLoadListener onOutOrderLoadListener){
        BaseAppActivity.requestManager.searchOutLoadBoxByOrderId(outOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                CazeListResponse cazeListResponse = (CazeListResponse) result;
                if (cazeListResponse != null && BaseAppActivity.isListNotEmpty(cazeListResponse.getData())) {
                    // The shared walk state is cleared here, before the walk, so leftovers from an
                    // earlier order are not saved with this one.
                    boxIndex = 0;
                    saveUids.clear();
                    outCaseList.clear();
                    searchBoxDetails(cazeListResponse.getData(), outOrder, outOrderLines, onOutOrderLoadListener);
                } else {
                    // No boxes: the order and lines are saved with operated quantities still 0.
                    BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.outBoundBusiness.saveOutOrder(outOrder);
                            BaseAppActivity.outBoundBusiness.saveOutOrderLines(outOrderLines);
                            onOutOrderLoadListener.success();
                        }
                    });
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                CazeListResponse cazeListResponse = (CazeListResponse) result;
                onOutOrderLoadListener.field(cazeListResponse.getError());
            }
        });
    }

    /**
     * Handles the box at boxIndex with one request, then calls itself from that request's callback
     * for the next box. When boxIndex reaches the list size, it saves everything gathered.
     */
    private void searchBoxDetails(final List<CazeListResponse.DataBean> data, final OutOrder outOrder, final List<OutOrderLine> outOrderLines, final OnOutOrderLoadListener onOutOrderLoadListener){
        // This is the stop condition. Each success callback increments boxIndex before recursing,
        // so the chain ends after data.size() requests.
        if (boxIndex < data.size()) {
            final CazeListResponse.DataBean dataBean = data.get(boxIndex);
            BaseAppActivity.requestManager.searchOutLoadBoxDetails(outOrder.getOrderId(), dataBean.getId(), new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    OutBoundOrderBoxLoadLinesResponse outBoundOrderBoxLoadLinesResponse = (OutBoundOrderBoxLoadLinesResponse) result;
                    if (outBoundOrderBoxLoadLinesResponse != null && BaseAppActivity.isListNotEmpty(outBoundOrderBoxLoadLinesResponse.getData())) {
                        final OutCase outCase = new OutCase();
                        outCase.setOutOrderId(outOrder.getId());
                        outCase.setCaseId(dataBean.getId());
                        outCase.setCaseName(dataBean.getName());
                        outCase.setQty(0);
                        outCase.setOperQty(0);
                        outCase.setExpressCompanyId(dataBean.getExpressCompanyId());
                        outCase.setExpressCompanyName(dataBean.getExpressCompanyName());
                        outCase.setExpressNumber(dataBean.getShippingOrderNo());
                        outCase.setRemake(dataBean.getRemark());
                        outCase.setCazeTypeId(dataBean.getCazeTypeId());
                        // The stored type code joins the type name and the type code with a dash.
                        outCase.setCazeTypeCode(dataBean.getCazeTypeName() + "—" + dataBean.getCazeTypeCode());
                        outCase.setDeviceImei(dataBean.getImei() != null ? dataBean.getImei() : "");
                        outCase.setWaybillType(dataBean.getWaybillType() != null ? dataBean.getWaybillType() : "");
                        // Every box starts as new. It becomes processing once any of its uids
                        // matches an order line, and completed if the server marks it confirmed.
                        outCase.setStatus(context.getString(R.string.default_order_status_new_box));
                        List<OutOrderUid> outOrderUids = new ArrayList<>();
                        for (OutBoundOrderBoxLoadLinesResponse.DataBean item_data : outBoundOrderBoxLoadLinesResponse.getData()) {
                            OutOrderUid outOrderUid = new OutOrderUid();
                            outOrderUid.setOutOrderId(outOrder.getId());
                            outOrderUid.setOutCaseId(outCase.getId());
                            outOrderUid.setSkuName(item_data.getSkuName());
                            outOrderUid.setBarcode(item_data.getBarcode());
                            outOrderUid.setEpc(null);
                            outOrderUid.setIsUpload("0");
                            outOrderUid.setEnableUniqueCode("0");
                            outOrderUid.setIsUpload("1");
                            outOrderUid.setQty(item_data.getQty());
                            outOrderUid.setOperQty(item_data.getOperateQty());
                            outOrderUids.add(outOrderUid);
                        }

                        // For each uid, every order line with the same barcode gets the uid's
                        // operated qty, and so do the order and the box; the box qty grows by the
                        // uid qty. For example, uid barcode A with qty 4 and operQty 2 against
                        // line A adds 2 to the line, 2 to the order, 2 to the box operQty and 4 to
                        // the box qty.
                        if (outOrderUids.size() > 0) {
                            for (OutOrderUid outOrderUid : outOrderUids) {
                                for (OutOrderLine orderLine : outOrderLines) {
                                    if (outOrderUid.getBarcode().equals(orderLine.getBarcode())) {
                                        orderLine.setOperQty(orderLine.getOperQty() + outOrderUid.getOperQty());
                                        outOrder.setOperQty(outOrder.getOperQty() + outOrderUid.getOperQty());
                                        outCase.setOperQty(outCase.getOperQty() + outOrderUid.getOperQty());
                                        outCase.setQty(outCase.getQty() + outOrderUid.getQty());
                                        outCase.setStatus(context.getString(R.string.default_order_status_processing));
                                    }
                                }
                            }
                        }

                        // A confirmed box is completed, whatever status the matching loop gave it.
                        if (dataBean.isIsConfirm()) {
                            outCase.setStatus(context.getString(R.string.default_order_status_completed));
                        }
                        // The index is advanced before recursing, otherwise the same box would be
                        // requested again.
                        boxIndex++;
                        saveUids.addAll(outOrderUids);
                        outCaseList.add(outCase);
                        searchBoxDetails(data, outOrder, outOrderLines, onOutOrderLoadListener);
                    } else {
                        // A box with no detail lines is skipped without creating a case or uids.
                        boxIndex++;
                        searchBoxDetails(data, outOrder, outOrderLines, onOutOrderLoadListener);
                    }
                }

                @Override
                public <T> void onRequestError(T result) {
                    // The chain stops at this box. field gets the error, nothing is saved, and
                    // boxIndex stays where it was.
                    OutBoundOrderBoxLoadLinesResponse outBoundOrderBoxLoadLinesResponse = (OutBoundOrderBoxLoadLinesResponse) result;
                    onOutOrderLoadListener.field(outBoundOrderBoxLoadLinesResponse.getError());
                }
            });
        } else {
            // This runs once every box has been visited. The order, lines, uids and cases are all
            // written together in one transaction, so a failure partway through the chain leaves
            // nothing stored.
            BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.outBoundBusiness.saveOutOrder(outOrder);
                    BaseAppActivity.outBoundBusiness.saveOutOrderLines(outOrderLines);
                    BaseAppActivity.outBoundBusiness.saveOutOrderUids(saveUids);
                    BaseAppActivity.outBoundBusiness.saveOutCaseList(outCaseList);
                    // success is called inside the execute block, after the saves, still on the
                    // request callback's thread.
                    onOutOrderLoadListener.success();
                }
            });
        }
    }

}
