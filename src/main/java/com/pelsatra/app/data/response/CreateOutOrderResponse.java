package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.createOutBoundOrder, createOutBoundLabelCase, labelInCaseBindOrder
 * (api/outboundOrder/create, api/tagOrder/create), parsed by MyJsonParser; field names are the
 * JSON keys.
 */
public class CreateOutOrderResponse extends BaseResponse {
    /**
     * Both fields stay null when the reply lacks the key; the getters hand back the raw value with
     * no default.
     */
    private String code;
    private String id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
