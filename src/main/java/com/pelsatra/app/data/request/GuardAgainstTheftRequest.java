package com.pelsatra.app.data.request;

public class GuardAgainstTheftRequest {
    private String epc;

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }
}
