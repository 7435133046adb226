/*
 * Holds one product record in five String fields that are set and read through plain accessors; it
 * extends neither BaseResponse nor BaseData, so it carries none of their members.
 */
package com.pelsatra.app.data.response;

/**
 * Filled and read by DetectionPrudoctFragment, TakeStockLoctionEpcFragment.
 */
public class TakeStockURProductData {
    /**
     * Every field starts null and stays so until its setter runs; nothing here checks that
     * barcode, epc or id are non-empty.
     */
    private String barcode;
    private String epc;
    private String id;
    private String product;
    private String productName;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
