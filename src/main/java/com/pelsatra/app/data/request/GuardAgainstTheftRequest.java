package com.pelsatra.app.data.request;

/**
 * Sent as JSON by RequestManager.uploadGuardAgainstTheftData, uploadIncomeAgainstTheftData
 * (api/incomeAgainstTheft/tags/save); field names are the keys.
 */
public class GuardAgainstTheftRequest {
    /**
     * Sent under the key "epc", one tag per request object.
     */
    private String epc;

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }
}
