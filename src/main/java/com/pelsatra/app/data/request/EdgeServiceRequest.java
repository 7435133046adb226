/*
 * Carries a command, a created value, an order code and a list of EPC strings. The created value
 * is held as a String, so its format is left to the caller.
 */
package com.pelsatra.app.data.request;

import java.util.List;

public class EdgeServiceRequest {
    private String Cmd;
    private String Created;
    private String OrderCode;
    private List<String> EpcList;

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public String getCreated() {
        return Created;
    }

    public void setCreated(String created) {
        Created = created;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public List<String> getEpcList() {
        return EpcList;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up in
     * this request.
     */
    public void setEpcList(List<String> epcList) {
        EpcList = epcList;
    }
}
