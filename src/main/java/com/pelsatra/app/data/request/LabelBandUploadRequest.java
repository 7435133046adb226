/*
 * Gathers what a label-binding upload needs: one multi barcode with its list of EPCs, plus skuId,
 * providerCode, puOrderCode and channel strings.
 */
package com.pelsatra.app.data.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Filled and read by BindingDetectionFragment, BindingOneWriteBMFragment,
 * BindingOneWriteFragment.
 */
public class LabelBandUploadRequest {
    /**
     * Null until set, like each of the other string fields; none of them is checked here.
     */
    private String multiBarcode;
    /**
     * Starts as an empty list, so EPCs can be added through getEpcList without a null check;
     * setEpcList swaps in the given list by reference.
     */
    private List<String> epcList = new ArrayList<>();
    private String skuId;
    private String providerCode;
    private String puOrderCode;
    private String channel;

    public String getMultiBarcode() {
        return multiBarcode;
    }

    public void setMultiBarcode(String multiBarcode) {
        this.multiBarcode = multiBarcode;
    }

    public List<String> getEpcList() {
        return epcList;
    }

    public void setEpcList(List<String> epcList) {
        this.epcList = epcList;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getPuOrderCode() {
        return puOrderCode;
    }

    public void setPuOrderCode(String puOrderCode) {
        this.puOrderCode = puOrderCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
