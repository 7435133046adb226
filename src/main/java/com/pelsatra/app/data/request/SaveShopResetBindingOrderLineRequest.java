/*
 * Carries a tag, a multi-barcode id and a list of common data ids as a plain mutable bean.
 */
package com.pelsatra.app.data.request;

import java.util.List;

public class SaveShopResetBindingOrderLineRequest {
    private String tag;
    private String mutilBarcodeId;
    /**
     * The list reference is stored and returned as given, and it is null until setCommonDataIds is
     * called.
     */
    private List<String> commonDataIds;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMutilBarcodeId() {
        return mutilBarcodeId;
    }

    public void setMutilBarcodeId(String mutilBarcodeId) {
        this.mutilBarcodeId = mutilBarcodeId;
    }

    public List<String> getCommonDataIds() {
        return commonDataIds;
    }

    public void setCommonDataIds(List<String> commonDataIds) {
        this.commonDataIds = commonDataIds;
    }


}
