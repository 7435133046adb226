package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.showExpressCompanyPrintInfo, showDefectiveExpressCompanyPrintInfo
 * (api/ur/outbound-caze/express/print-info, api/ur/defective-transfer-caze/express/print-info),
 * parsed by MyJsonParser; field names are the JSON keys.
 */
public class UrOutboundCazeExpressPrintInfoResponse extends BaseResponse {
    /**
     * This is the only field read from the reply. It stays null when the reply has no
     * expressOrderCode.
     */
    private String expressOrderCode;

    public String getExpressOrderCode() {
        return expressOrderCode;
    }

    public void setExpressOrderCode(String expressOrderCode) {
        this.expressOrderCode = expressOrderCode;
    }
}
