package com.pelsatra.app.data.response;

public class ExpressCompanyItemResponse extends BaseResponse {
    private String waybillCodeRegex;

    public String getWaybillCodeRegex() {
        return waybillCodeRegex;
    }

    public void setWaybillCodeRegex(String waybillCodeRegex) {
        this.waybillCodeRegex = waybillCodeRegex;
    }
}
