/*
 * Bundles four response objects that together supply the data for an outbound print: an order list
 * response, a case list response, an express response and an order case-SKU response. It only
 * stores references; it does not combine them or check that they belong to the same order.
 */
package com.pelsatra.app.data.request;

import com.pelsatra.app.data.response.CazeListResponse;
import com.pelsatra.app.data.response.ExpressResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.data.response.OutboundOrderCazeSkuResponse;

public class OutBoundPrintDataSourceRequest {
    private OutBoundOrderListResponse outBoundOrderListResponse; //出库单头
    private CazeListResponse inBoundOrderCaseTrackResponse; //进仓轨迹查询
    private ExpressResponse expressResponse;//快递公司
    private OutboundOrderCazeSkuResponse outboundOrderCazeSkuResponse;//出库查询

    public OutBoundOrderListResponse getOutBoundOrderListResponse() {
        return outBoundOrderListResponse;
    }

    public void setOutBoundOrderListResponse(OutBoundOrderListResponse outBoundOrderListResponse) {
        this.outBoundOrderListResponse = outBoundOrderListResponse;
    }

    /**
     * The case list response is reached through getOutBoundLabelCaseResponse and
     * setOutBoundLabelCaseResponse even though the field is named inBoundOrderCaseTrackResponse,
     * so search by the accessor names to find its callers.
     */
    public CazeListResponse getOutBoundLabelCaseResponse() {
        return inBoundOrderCaseTrackResponse;
    }

    public void setOutBoundLabelCaseResponse(CazeListResponse response) {
        this.inBoundOrderCaseTrackResponse = response;
    }

    public ExpressResponse getExpressResponse() {
        return expressResponse;
    }

    public void setExpressResponse(ExpressResponse expressResponse) {
        this.expressResponse = expressResponse;
    }

    public OutboundOrderCazeSkuResponse getOutboundOrderCazeSkuResponse() {
        return outboundOrderCazeSkuResponse;
    }

    public void setOutboundOrderCazeSkuResponse(OutboundOrderCazeSkuResponse outboundOrderCazeSkuResponse) {
        this.outboundOrderCazeSkuResponse = outboundOrderCazeSkuResponse;
    }
}
