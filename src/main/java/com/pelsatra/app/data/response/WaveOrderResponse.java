/*
 * Holds one reply as flat fields on the response itself, with no list: created, orderCode and
 * sourceCazeCode as text, operateQty as an int and weight as a double.
 */
package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.getWaveOrderOutboundCazeByEpc (api/waveOrder/outbound-caze/scan-tag-
 * value), parsed by MyJsonParser; field names are the JSON keys.
 */
public class WaveOrderResponse extends BaseResponse {
    /**
     * created is a raw string; no date parsing is done here.
     */
    private String created;
    private String orderCode;
    private String sourceCazeCode;
    private int operateQty;
    /**
     * weight is a double, so a value like 1.25 keeps its fraction; it reads 0.0 when never set.
     */
    private double weight;

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getSourceCazeCode() {
        return sourceCazeCode;
    }

    public void setSourceCazeCode(String sourceCazeCode) {
        this.sourceCazeCode = sourceCazeCode;
    }

    public int getOperateQty() {
        return operateQty;
    }

    public void setOperateQty(int operateQty) {
        this.operateQty = operateQty;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
