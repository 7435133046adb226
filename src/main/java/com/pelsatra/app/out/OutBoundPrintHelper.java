/*
 * Turns server responses for an outbound box into print request beans. Two builders produce
 * packing-list rows, one per SKU or box line, copying order-, warehouse- and box-level fields onto
 * every row. The other two produce a single shipping-label request that combines express routing
 * data, sender and receiver details and box data. Each pair has a regular variant fed by an
 * outbound order and a defective variant fed by a defective transfer order, and all four stamp the
 * print time from DateUtils.getStringDate as they build. None keep state, and each call returns a
 * new list.
 */
package com.pelsatra.app.out;

import android.extend.util.DateUtils;

import com.pelsatra.app.data.request.OutBoundExprePrintResquest;
import com.pelsatra.app.data.request.OutBoundOrderPrintResquest;
import com.pelsatra.app.data.response.CazeListResponse;
import com.pelsatra.app.data.response.DefectiveTransferOrderResponse;
import com.pelsatra.app.data.response.DefetiveCazeLineResponse;
import com.pelsatra.app.data.response.ExpressResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.data.response.OutboundOrderCazeSkuResponse;

import java.util.ArrayList;
import java.util.List;

public class OutBoundPrintHelper {

    /**
     * True for any non-null string of at least one character; whitespace counts, so " " passes
     * while null and "" do not.
     */
    public static boolean isStrNotEmpty(String value) {
        return value != null && !value.isEmpty() && !value.equals("");
    }

    /**
     * Returns one row per entry in getOutboundOrderCazeSkuBiz, in that order, so an empty SKU list
     * yields an empty list. Rows differ only in their SKU fields. Description, warehouses and
     * address come from the order, while order code, express data, quantity and employee come from
     * the box.
     */
    public static List<OutBoundOrderPrintResquest> printOrderBean(String outboundname,ExpressResponse expressResponse, OutboundOrderCazeSkuResponse outboundOrderCazeSkuResponse, OutBoundOrderListResponse.DataBean orderListresponse, CazeListResponse.DataBean casresponse) {
        List<OutBoundOrderPrintResquest> orderPrintResquests = new ArrayList<>();
        // Order- and box-level values are read again for each row, so every row of one call
        // carries the same header data.
        for (OutboundOrderCazeSkuResponse.OutboundOrderCazeSkuBiz bizBean : outboundOrderCazeSkuResponse.getOutboundOrderCazeSkuBiz()) {
            OutBoundOrderPrintResquest outBoundOrderPrintResquest = new OutBoundOrderPrintResquest();
            outBoundOrderPrintResquest.setBarcode(bizBean.getBarcode());
            outBoundOrderPrintResquest.setCategoryName(bizBean.getCustomProperty01Value());
            outBoundOrderPrintResquest.setColorCode(bizBean.getColorCode());
            outBoundOrderPrintResquest.setColorName(bizBean.getColorName());
            outBoundOrderPrintResquest.setProductName(bizBean.getProductName());
            // Size and quantity share one field joined by a slash; for example, size M with
            // quantity 3 gives "M/3", and a null part is printed as "null" by string
            // concatenation.
            outBoundOrderPrintResquest.setSizeQty(bizBean.getSizeName() + "/" + bizBean.getOperateQty());
            outBoundOrderPrintResquest.setDescription(orderListresponse.description);
            outBoundOrderPrintResquest.setOrderCode(casresponse.getCode());
            outBoundOrderPrintResquest.setExpressCompanyName(casresponse.getExpressCompanyName());
            outBoundOrderPrintResquest.setExpressNumber(casresponse.getShippingOrderNo());
            // The quantity is the box's outbound total, repeated on every row rather than the
            // line's own quantity, which sits in the size field.
            outBoundOrderPrintResquest.setQty(casresponse.getOutboundQty());
            outBoundOrderPrintResquest.setFromWarehouseCode(orderListresponse.fromWarehouseCode);
            outBoundOrderPrintResquest.setFromWarehouseName(orderListresponse.fromWarehouseName);
            outBoundOrderPrintResquest.setToWarehouseCode(orderListresponse.toWarehouseCode);
            outBoundOrderPrintResquest.setToWarehouseName(orderListresponse.toWarehouseName);
            // Only a non-empty confirm time sets the out date, cut to its first 11 characters, so
            // it must be at least that long; otherwise the out date stays unset.
            if (isStrNotEmpty(casresponse.getOutboundConfirmTime())) {
                outBoundOrderPrintResquest.setOutDate(casresponse.getOutboundConfirmTime().substring(0, 11));
            }
            outBoundOrderPrintResquest.setToWarehouseAddress(orderListresponse.toAddress);
            outBoundOrderPrintResquest.setToWarehouseContact(orderListresponse.toContact);
            outBoundOrderPrintResquest.setToWarehouseTel(orderListresponse.toTel);
            outBoundOrderPrintResquest.setOperateEmployeeName(casresponse.getOutboundOperateEmployeeName());
            // Both the operator name and the printer name come from the box's outbound operator.
            outBoundOrderPrintResquest.setPrintEmployeeName(casresponse.getOutboundOperateEmployeeName());
            outBoundOrderPrintResquest.setPrintTime(DateUtils.getStringDate());
            // The caption is the outboundname argument and is set only by this builder; the
            // defective row builder leaves it unset.
            outBoundOrderPrintResquest.setCaption(outboundname);
            orderPrintResquests.add(outBoundOrderPrintResquest);
        }
        return orderPrintResquests;
    }


    /**
     * Always returns a list holding exactly one label request for the box. Routing fields come
     * from expressResponse, sender and receiver contacts and warehouses come from the order, and
     * shipping, caze and employee fields come from the box.
     */
    public static List<OutBoundExprePrintResquest> printExpreBean(ExpressResponse expressResponse, OutBoundOrderListResponse.DataBean dataBean, CazeListResponse.DataBean casresponse) {
        List<OutBoundExprePrintResquest> outBoundExprePrintResquests = new ArrayList<>();
        OutBoundExprePrintResquest outBoundExprePrintResquest = new OutBoundExprePrintResquest();
        outBoundExprePrintResquest.setExpressOrderCode(expressResponse.getExpressOrderCode());
        outBoundExprePrintResquest.setSiteName(expressResponse.getSiteName());
        outBoundExprePrintResquest.setRoad(expressResponse.getRoad());
        outBoundExprePrintResquest.setSourcetSortCenterName(expressResponse.getSourcetSortCenterName());
        outBoundExprePrintResquest.setOriginalCrossCode(expressResponse.getOriginalCrossCode());
        outBoundExprePrintResquest.setOriginalTabletrolleyCode(expressResponse.getOriginalTabletrolleyCode());
        outBoundExprePrintResquest.setTargetSortCenterName(expressResponse.getTargetSortCenterName());
        outBoundExprePrintResquest.setDestinationCrossCode(expressResponse.getDestinationCrossCode());
        outBoundExprePrintResquest.setDesinationTabletrolleyCode(expressResponse.getDesinationTabletrolleyCode());
        outBoundExprePrintResquest.setDeliveryTimeRemark(expressResponse.getDeliveryTimeRemark());
        outBoundExprePrintResquest.setReginName(expressResponse.getReginName());
        // Sender and receiver details use the order's own from/to address, contact and tel fields,
        // unlike the defective variant, which reads the warehouse ones.
        outBoundExprePrintResquest.setFromAddress(dataBean.getFromAddress());
        outBoundExprePrintResquest.setFromContact(dataBean.getFromContact());
        outBoundExprePrintResquest.setFromAddress(dataBean.getFromAddress());
        outBoundExprePrintResquest.setFromTel(dataBean.getFromTel());
        outBoundExprePrintResquest.setToContacts(dataBean.getToContact());
        outBoundExprePrintResquest.setToAddress(dataBean.getToAddress());
        outBoundExprePrintResquest.setToTel(dataBean.getToTel());
        // The label's total is the box's outbound quantity; the defective variant takes it from
        // the transfer order instead.
        outBoundExprePrintResquest.setTotalCount(casresponse.getOutboundQty());
        outBoundExprePrintResquest.setToWarehouseCode(dataBean.getToWarehouseCode());
        outBoundExprePrintResquest.setToWareHouseName(dataBean.getToWarehouseName());
        outBoundExprePrintResquest.setFromWarehouseCode(dataBean.getFromWarehouseCode());
        outBoundExprePrintResquest.setFromWarehouseName(dataBean.getFromWarehouseName());
        outBoundExprePrintResquest.setExpressCompanyName(casresponse.getExpressCompanyName());
        outBoundExprePrintResquest.setShippingOrderNo(casresponse.getShippingOrderNo());
        outBoundExprePrintResquest.setExpectedDeliveryDate(casresponse.getExpectedDeliveryDate());
        outBoundExprePrintResquest.setOrderCode(casresponse.getOrderCode());
        // The source order code is filled from the box's source caze code.
        outBoundExprePrintResquest.setSourceOrderCode(casresponse.getSourceCazeCode());
        outBoundExprePrintResquest.setCazeCode(casresponse.getCode());
        outBoundExprePrintResquest.setCazeTypeCode(casresponse.getCazeTypeCode());
        outBoundExprePrintResquest.setCazeTypeName(casresponse.getCazeTypeName());
        outBoundExprePrintResquest.setPrintTime(DateUtils.getStringDate());
        // The box remark becomes the label description.
        outBoundExprePrintResquest.setDescription(casresponse.getRemark());
        outBoundExprePrintResquest.setCreateEmployeeCode(casresponse.getOutboundOperateEmployeeCode());
        outBoundExprePrintResquest.setCreateEmployeeName(casresponse.getOutboundOperateEmployeeName());
        outBoundExprePrintResquest.setCreateEmployeeName(casresponse.getOutboundOperateEmployeeName());
        // The returned list is newly created on each call and holds this single entry.
        outBoundExprePrintResquests.add(outBoundExprePrintResquest);
        return outBoundExprePrintResquests;

    }

    /**
     * Builds one packing-list row per line of getCazeLines, so an empty line list gives an empty
     * result. Every non-line field, including quantity, express number and out date, comes from
     * the defective transfer order.
     */
    public static List<OutBoundOrderPrintResquest> printDefectiveOrderBean(DefectiveTransferOrderResponse.DataBean dataBean, CazeListResponse.DataBean cazelistResponse, DefetiveCazeLineResponse defetiveCazeResponse) {
        List<OutBoundOrderPrintResquest> orderPrintResquests = new ArrayList<>();
        for (DefetiveCazeLineResponse.CazeLinesBean bizBean : defetiveCazeResponse.getCazeLines()) {
            OutBoundOrderPrintResquest outBoundOrderPrintResquest = new OutBoundOrderPrintResquest();
            outBoundOrderPrintResquest.setBarcode(bizBean.getBarcode());
            // Compared with printOrderBean, category uses the property code instead of its value
            // and size uses the product size code; for example, size code S with quantity 2 gives
            // "S/2".
            outBoundOrderPrintResquest.setCategoryName(bizBean.getCustomProperty01Code());
            outBoundOrderPrintResquest.setColorCode(bizBean.getProductColorCode());
            outBoundOrderPrintResquest.setColorName(bizBean.getProductColorName());
            outBoundOrderPrintResquest.setProductName(bizBean.getProductName());
            outBoundOrderPrintResquest.setSizeQty(bizBean.getProductSizeCode() + "/" + bizBean.getQty());
            outBoundOrderPrintResquest.setDescription(dataBean.getDescription());
            outBoundOrderPrintResquest.setOrderCode(dataBean.getCode());
            outBoundOrderPrintResquest.setExpressCompanyName(dataBean.getExpressCompanyName());
            outBoundOrderPrintResquest.setExpressNumber(dataBean.getExpressNumber());
            // Qty is the transfer order's total, the same on every row.
            outBoundOrderPrintResquest.setQty(dataBean.getQty());
            outBoundOrderPrintResquest.setFromWarehouseCode(dataBean.getFromWarehouseCode());
            outBoundOrderPrintResquest.setFromWarehouseName(dataBean.getFromWarehouseName());
            outBoundOrderPrintResquest.setToWarehouseCode(dataBean.getToWarehouseCode());
            outBoundOrderPrintResquest.setToWarehouseName(dataBean.getToWarehouseName());
            // The out date is the order's modified value copied as is, not cut to 11 characters as
            // in printOrderBean, and no caption is set.
            outBoundOrderPrintResquest.setOutDate(dataBean.getModified());
            outBoundOrderPrintResquest.setToWarehouseAddress(dataBean.getToWarehouseAddress());
            outBoundOrderPrintResquest.setToWarehouseContact(dataBean.getToWarehouseContact());
            outBoundOrderPrintResquest.setToWarehouseTel(dataBean.getToWarehouseTel());
            // The order's operator fills both the operator name and the printer name.
            outBoundOrderPrintResquest.setOperateEmployeeName(dataBean.getOperateEmployeeName());
            outBoundOrderPrintResquest.setPrintEmployeeName(dataBean.getOperateEmployeeName());
            outBoundOrderPrintResquest.setPrintTime(DateUtils.getStringDate());
            orderPrintResquests.add(outBoundOrderPrintResquest);
        }
        return orderPrintResquests;
    }


    /**
     * Returns a single-element list like printExpreBean, but sender and receiver addresses,
     * contacts and phones come from the transfer order's warehouse fields and the total comes from
     * its quantity. Express routing still comes from expressResponse, and shipping, caze and
     * employee fields come from the box.
     */
    public static List<OutBoundExprePrintResquest> printDefectiveExpreBean(ExpressResponse expressResponse, DefectiveTransferOrderResponse.DataBean dataBean, CazeListResponse.DataBean casresponse) {
        List<OutBoundExprePrintResquest> outBoundExprePrintResquests = new ArrayList<>();
        OutBoundExprePrintResquest outBoundExprePrintResquest = new OutBoundExprePrintResquest();
        outBoundExprePrintResquest.setExpressOrderCode(expressResponse.getExpressOrderCode());
        outBoundExprePrintResquest.setSiteName(expressResponse.getSiteName());
        outBoundExprePrintResquest.setRoad(expressResponse.getRoad());
        outBoundExprePrintResquest.setSourcetSortCenterName(expressResponse.getSourcetSortCenterName());
        outBoundExprePrintResquest.setOriginalCrossCode(expressResponse.getOriginalCrossCode());
        outBoundExprePrintResquest.setOriginalTabletrolleyCode(expressResponse.getOriginalTabletrolleyCode());
        outBoundExprePrintResquest.setTargetSortCenterName(expressResponse.getTargetSortCenterName());
        outBoundExprePrintResquest.setDestinationCrossCode(expressResponse.getDestinationCrossCode());
        outBoundExprePrintResquest.setDesinationTabletrolleyCode(expressResponse.getDesinationTabletrolleyCode());
        outBoundExprePrintResquest.setDeliveryTimeRemark(expressResponse.getDeliveryTimeRemark());
        outBoundExprePrintResquest.setReginName(expressResponse.getReginName());
        outBoundExprePrintResquest.setFromAddress(dataBean.getFromWarehouseAddress());
        outBoundExprePrintResquest.setFromContact(dataBean.getFromWarehouseContact());
        outBoundExprePrintResquest.setFromAddress(dataBean.getFromWarehouseAddress());
        outBoundExprePrintResquest.setFromTel(dataBean.getFromWarehouseTel());
        outBoundExprePrintResquest.setToContacts(dataBean.getToWarehouseContact());
        outBoundExprePrintResquest.setToAddress(dataBean.getToWarehouseAddress());
        outBoundExprePrintResquest.setToTel(dataBean.getToWarehouseTel());
        // Total count is the transfer order quantity, not the box's outbound quantity.
        outBoundExprePrintResquest.setTotalCount(dataBean.getQty());
        outBoundExprePrintResquest.setToWarehouseCode(dataBean.getToWarehouseCode());
        outBoundExprePrintResquest.setToWareHouseName(dataBean.getToWarehouseName());
        outBoundExprePrintResquest.setFromWarehouseCode(dataBean.getFromWarehouseCode());
        outBoundExprePrintResquest.setFromWarehouseName(dataBean.getFromWarehouseName());
        // From here on the fields match printExpreBean and are taken from the box.
        outBoundExprePrintResquest.setExpressCompanyName(casresponse.getExpressCompanyName());
        outBoundExprePrintResquest.setShippingOrderNo(casresponse.getShippingOrderNo());
        outBoundExprePrintResquest.setExpectedDeliveryDate(casresponse.getExpectedDeliveryDate());
        outBoundExprePrintResquest.setOrderCode(casresponse.getOrderCode());
        outBoundExprePrintResquest.setSourceOrderCode(casresponse.getSourceCazeCode());
        outBoundExprePrintResquest.setCazeCode(casresponse.getCode());
        outBoundExprePrintResquest.setCazeTypeCode(casresponse.getCazeTypeCode());
        outBoundExprePrintResquest.setCazeTypeName(casresponse.getCazeTypeName());
        outBoundExprePrintResquest.setPrintTime(DateUtils.getStringDate());

        // The box remark is the description, and the creator code and name are the box's outbound
        // operator.
        outBoundExprePrintResquest.setDescription(casresponse.getRemark());
        outBoundExprePrintResquest.setCreateEmployeeCode(casresponse.getOutboundOperateEmployeeCode());
        outBoundExprePrintResquest.setCreateEmployeeName(casresponse.getOutboundOperateEmployeeName());
        outBoundExprePrintResquests.add(outBoundExprePrintResquest);
        return outBoundExprePrintResquests;

    }


}
