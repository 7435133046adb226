/*
 * Plain holder for one EPC read: the EPC string, an int count and a list of SKU strings, exposed
 * through getters and setters that store and return values unchanged, with no checks.
 */
package com.pelsatra.app.takestock.details;

import java.util.List;

public class TakeStockEpcReadSkuBean {
    private String epc;
    private int number;

    public List<String> getSkulist() {
        return skulist;
    }

    public void setSkulist(List<String> skulist) {
        this.skulist = skulist;
    }

    private List<String> skulist;

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
