/*
 * Mutable holder for one tag record of five values, sku, epc, num and sigh as strings and sta as
 * an int, read and written only through plain getters and setters that do no checking.
 */
package com.pelsatra.app.defective.take.baen;

public class DefectiveTakeStockRFIDBaen {
    private String sku;
    private String epc;
    private String num;
    /**
     * Being a primitive, sta reads 0 until it is set.
     */
    private int sta;
    private String sigh;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getSta() {
        return sta;
    }

    public void setSta(int sta) {
        this.sta = sta;
    }

    public String getSigh() {
        return sigh;
    }

    public void setSigh(String sigh) {
        this.sigh = sigh;
    }
}
