package com.pelsatra.app.data.response;

public class UrOutboundCazeExpressPrintInfoResponse extends BaseResponse {
    private String expressOrderCode;

    public String getExpressOrderCode() {
        return expressOrderCode;
    }

    public void setExpressOrderCode(String expressOrderCode) {
        this.expressOrderCode = expressOrderCode;
    }
}
