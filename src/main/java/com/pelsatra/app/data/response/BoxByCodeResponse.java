/*
 * Holds one record found by code: its id, code and name, an isError flag, and the orderId and
 * orderCode of an order it points to.
 */
package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.GetByCode, parsed by MyJsonParser; field names are the JSON keys.
 */
public class BoxByCodeResponse extends BaseResponse {
    private String id;
    private String name;
    /**
     * A primitive boolean, false unless set, and separate from the message that BaseResponse
     * carries on failure; its getter is isIsError, built from the field name.
     */
    private boolean isError;
    private String orderId;
    private String orderCode;
    private String code;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIsError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
