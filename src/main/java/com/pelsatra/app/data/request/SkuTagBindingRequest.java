/*
 * Holds one binding call: scalar fields that cover the whole batch (warehouse, provider, order
 * code, channel, beforeBindingOperationsEnum and mutilBarcodeId), the tags to bind as EpcData
 * entries, and print log records as DataBean entries. The two lists are separate and nothing in
 * this class links them by index; each DataBean repeats its own epc, barcode and skuId.
 */
package com.pelsatra.app.data.request;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Sent as JSON by RequestManager.binding (api/skuTag/binding); field names are the keys.
 */
public class SkuTagBindingRequest {
    /**
     * A plain String rather than a Java enum, so any text is accepted here; its allowed values are
     * not checked in this class.
     */
    private String beforeBindingOperationsEnum;
    /**
     * The JSON key is exactly mutilBarcodeId, so renaming the field changes the key that is sent.
     */
    private String mutilBarcodeId;
    private String warehouseId;
    private String providerCode;
    private String puOrderCode;
    private String channel;
    /**
     * Each EpcData wraps a single tagValue, so the tags go out as a list of one-key objects rather
     * than a list of strings, unlike UpLoadLabelOutCaseRequest.tags.
     */
    private List<EpcData> tagReqs;
    /**
     * Print log records, each with its own epc, barcode, skuId, print warehouse and printWay; null
     * until setTagPrintLogs is called.
     */
    private List<DataBean> tagPrintLogs;

    public String getBeforeBindingOperationsEnum() {
        return beforeBindingOperationsEnum;
    }

    public void setBeforeBindingOperationsEnum(String beforeBindingOperationsEnum) {
        this.beforeBindingOperationsEnum = beforeBindingOperationsEnum;
    }

    public String getMutilBarcodeId() {
        return mutilBarcodeId;
    }

    public void setMutilBarcodeId(String mutilBarcodeId) {
        this.mutilBarcodeId = mutilBarcodeId;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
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

    public List<EpcData> getTagReqs() {
        return tagReqs;
    }

    public void setTagReqs(List<EpcData> tagReqs) {
        this.tagReqs = tagReqs;
    }

    public List<DataBean> getTagPrintLogs() {
        return tagPrintLogs;
    }

    public void setTagPrintLogs(List<DataBean> tagPrintLogs) {
        this.tagPrintLogs = tagPrintLogs;
    }

    public static class DataBean extends BaseData {
        private String epc;
        private String barcode;
        private String skuId;
        /**
         * Kept per record, apart from the request-level warehouseId, so each log can name its own
         * print warehouse.
         */
        private String printWarehouseId;
        private String printWay;

        public String getEpc() {
            return epc;
        }

        public void setEpc(String epc) {
            this.epc = epc;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getPrintWarehouseId() {
            return printWarehouseId;
        }

        public void setPrintWarehouseId(String printWarehouseId) {
            this.printWarehouseId = printWarehouseId;
        }

        public String getPrintWay() {
            return printWay;
        }

        public void setPrintWay(String printWay) {
            this.printWay = printWay;
        }
    }

    public static class EpcData extends BaseData {
        private String tagValue;

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }
    }
}
