package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.createResetBindOrder (api/tagManagement/reset-bind-order/create),
 * parsed by MyJsonParser; field names are the JSON keys.
 */
public class ShopResetBindingOrderResponse extends BaseResponse {
    /**
     * A top-level key, not under data. It is null when the reply omits it.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
