/*
 * Holds the result of a tag anti-fake lookup. The top-level fields describe the tag (epc, tid,
 * tagFieldValue01) and the item (barcode, skuName, productColorName), and the data list holds
 * records that each name a from side, a to side and an operating warehouse. It extends
 * BaseResponse, so the same object also carries success, message and status. On failure only
 * message is filled, and the fields here stay null.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.antiFakeCheck (api/skuTag/tag-anti-fake/find), parsed by MyJsonParser;
 * field names are the JSON keys.
 */
public class AntiFakeResponse extends BaseResponse {
    private String epc;
    private String tid;
    private String barcode;
    private String skuName;
    private String productColorName;
    /**
     * Null when the reply has no data key; the getter returns the stored list itself, so callers
     * see and can change that same list.
     */
    private List<DataBean> data;
    /**
     * Uses the same key name as UpdateTagFieldValueRequest.DataBean and is stored as a plain
     * String with no conversion.
     */
    private String tagFieldValue01;

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getProductColorName() {
        return productColorName;
    }

    public void setProductColorName(String productColorName) {
        this.productColorName = productColorName;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getTagFieldValue01() {
        return tagFieldValue01;
    }

    public void setTagFieldValue01(String tagFieldValue01) {
        this.tagFieldValue01 = tagFieldValue01;
    }

    /**
     * One record per entry of data; every field is a String and stays null unless that key is
     * present in the entry.
     */
    public static class DataBean extends BaseData {
        /**
         * The from side is named twice, by business unit and by warehouse, each with a name and a
         * code; the to side below has the same four.
         */
        private String fromBusinessUnitName;
        private String fromBusinessUnitCode;
        private String fromWarehouseCode;
        private String fromWarehouseName;
        private String toBusinessUnitCode;
        private String toBusinessUnitName;
        private String toWarehouseCode;
        private String toWarehouseName;
        /**
         * The operating warehouse has only a name and a code, with no business unit pair.
         */
        private String operateWarehouseName;
        /**
         * The key ends in lower-case code, unlike fromWarehouseCode and toWarehouseCode; keys
         * match the field name exactly, so keep this spelling when reading or renaming it.
         */
        private String operateWarehousecode;

        public String getFromBusinessUnitName() {
            return fromBusinessUnitName;
        }

        public void setFromBusinessUnitName(String fromBusinessUnitName) {
            this.fromBusinessUnitName = fromBusinessUnitName;
        }

        public String getFromBusinessUnitCode() {
            return fromBusinessUnitCode;
        }

        public void setFromBusinessUnitCode(String fromBusinessUnitCode) {
            this.fromBusinessUnitCode = fromBusinessUnitCode;
        }

        public String getFromWarehouseCode() {
            return fromWarehouseCode;
        }

        public void setFromWarehouseCode(String fromWarehouseCode) {
            this.fromWarehouseCode = fromWarehouseCode;
        }

        public String getFromWarehouseName() {
            return fromWarehouseName;
        }

        public void setFromWarehouseName(String fromWarehouseName) {
            this.fromWarehouseName = fromWarehouseName;
        }

        public String getToBusinessUnitCode() {
            return toBusinessUnitCode;
        }

        public void setToBusinessUnitCode(String toBusinessUnitCode) {
            this.toBusinessUnitCode = toBusinessUnitCode;
        }

        public String getToBusinessUnitName() {
            return toBusinessUnitName;
        }

        public void setToBusinessUnitName(String toBusinessUnitName) {
            this.toBusinessUnitName = toBusinessUnitName;
        }

        public String getToWarehouseCode() {
            return toWarehouseCode;
        }

        public void setToWarehouseCode(String toWarehouseCode) {
            this.toWarehouseCode = toWarehouseCode;
        }

        public String getToWarehouseName() {
            return toWarehouseName;
        }

        public void setToWarehouseName(String toWarehouseName) {
            this.toWarehouseName = toWarehouseName;
        }

        public String getOperateWarehouseName() {
            return operateWarehouseName;
        }

        public void setOperateWarehouseName(String operateWarehouseName) {
            this.operateWarehouseName = operateWarehouseName;
        }

        public String getOperateWarehousecode() {
            return operateWarehousecode;
        }

        public void setOperateWarehousecode(String operateWarehousecode) {
            this.operateWarehousecode = operateWarehousecode;
        }
    }
}
