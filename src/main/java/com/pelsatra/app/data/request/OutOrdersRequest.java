/*
 * Extends BaseRequest with a source order code and a source warehouse id, both exposed as public
 * fields.
 */
package com.pelsatra.app.data.request;

public class OutOrdersRequest extends BaseRequest {
    /**
     * 订货单据号
     */
    public String sourceOrderCode;
    /**
     * 来源仓库ID
     */
    public String fromWarehouseId;

}
