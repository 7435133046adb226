package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.bindingCheckOrder (api/productionOrder/icicle), parsed by MyJsonParser;
 * field names are the JSON keys.
 */
public class ProductionOrderResponse extends BaseResponse {
    /**
     * Null until set. This is the only field the reply adds beyond BaseResponse.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
