package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.countOddCreate (api/countOdd/create), parsed by MyJsonParser; field
 * names are the JSON keys.
 */
public class CountOddCreateResponse extends BaseResponse {
    /**
     * A flat reply: orderCode and orderId sit at the top level, and each is null if the reply
     * omits it.
     */
    private String orderCode;
    private String orderId;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
