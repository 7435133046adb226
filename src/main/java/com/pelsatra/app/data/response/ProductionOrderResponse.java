package com.pelsatra.app.data.response;

public class ProductionOrderResponse extends BaseResponse {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
