package com.pelsatra.app.data.response;

public class CountOddCreateResponse extends BaseResponse {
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
