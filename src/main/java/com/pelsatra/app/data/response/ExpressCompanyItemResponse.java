package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.validataExpressNmber, parsed by MyJsonParser; field names are the JSON
 * keys.
 */
public class ExpressCompanyItemResponse extends BaseResponse {
    /**
     * Raw pattern text from the reply; null when absent, and never compiled here.
     */
    private String waybillCodeRegex;

    public String getWaybillCodeRegex() {
        return waybillCodeRegex;
    }

    public void setWaybillCodeRegex(String waybillCodeRegex) {
        this.waybillCodeRegex = waybillCodeRegex;
    }
}
