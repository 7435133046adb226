/*
 * Holds a list of inbound orders with the current page number. Each DataBean row mixes order-level
 * values with line-level ones. The order-level values are id, code, source order code, status,
 * scan type, source and target warehouses, source business unit, and created and modified text.
 * The line-level ones are barcode, SKU, product code, tag value, quantities and flags. Unlike the
 * other paged replies here, there is no totalPages field. Accessors store and return values
 * unchanged, and the three sku-prefixed values at the end are also public fields.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.queryInBoundOderList (api/inboundOrder/list), parsed by MyJsonParser;
 * field names are the JSON keys.
 */
public class InBoundOrderListResponse extends BaseResponse {
    /**
     * Null until setData runs. getData returns this same list object.
     */
    private List<DataBean> data;
    /**
     * Only the current page is held. With no total, a caller cannot tell from this object alone
     * whether more pages exist.
     */
    private int currentPage;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public static class DataBean extends BaseData {
        /**
         * operateQty and qty are separate ints. Neither is derived from the other, and both read 0
         * when unset.
         */
        private int operateQty;
        /**
         * status and scanType are plain Strings; this class defines no set of valid values.
         */
        private String status;
        private String id;
        private String code;
        private String sourceOrderCode;
        /**
         * The target and source warehouses each keep a name and a code apart, and changing one
         * does not touch its pair.
         */
        private String toWarehouseName;
        private String toWarehouseCode;
        private String fromWarehouseName;
        private String fromWarehouseCode;
        /**
         * A business unit is given only for the source side, by code and name.
         */
        private String fromBusinessUnitCode;
        private String fromBusinessUnitName;
        /**
         * created and modified are kept as raw text with no parsing, so comparing them by time is
         * up to the caller.
         */
        private String created;
        private String scanType;
        private String modified;
        private int qty;
        private String barcode;
        private String skuName;
        private String skuId;
        private String productCode;
        /**
         * False unless set.
         */
        private boolean enableUniqueCode;
        private String tagValue;
        /**
         * These are public Strings here, whereas InBoundBarcodeListResponse types skuSuit as int
         * and skuIsAcc as boolean. Values moved between the two need converting; for example, the
         * text "true" must become the boolean true. Direct writes skip the setters.
         */
        public String skuSuit;
        public String skuIsAcc;
        public String skuAccCategory;

        public int getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(int operateQty) {
            this.operateQty = operateQty;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getSourceOrderCode() {
            return sourceOrderCode;
        }

        public void setSourceOrderCode(String sourceOrderCode) {
            this.sourceOrderCode = sourceOrderCode;
        }

        public String getToWarehouseName() {
            return toWarehouseName;
        }

        public void setToWarehouseName(String toWarehouseName) {
            this.toWarehouseName = toWarehouseName;
        }

        public String getToWarehouseCode() {
            return toWarehouseCode;
        }

        public void setToWarehouseCode(String toWarehouseCode) {
            this.toWarehouseCode = toWarehouseCode;
        }

        public String getFromWarehouseName() {
            return fromWarehouseName;
        }

        public void setFromWarehouseName(String fromWarehouseName) {
            this.fromWarehouseName = fromWarehouseName;
        }

        public String getFromWarehouseCode() {
            return fromWarehouseCode;
        }

        public void setFromWarehouseCode(String fromWarehouseCode) {
            this.fromWarehouseCode = fromWarehouseCode;
        }

        public String getFromBusinessUnitCode() {
            return fromBusinessUnitCode;
        }

        public void setFromBusinessUnitCode(String fromBusinessUnitCode) {
            this.fromBusinessUnitCode = fromBusinessUnitCode;
        }

        public String getFromBusinessUnitName() {
            return fromBusinessUnitName;
        }

        public void setFromBusinessUnitName(String fromBusinessUnitName) {
            this.fromBusinessUnitName = fromBusinessUnitName;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getScanType() {
            return scanType;
        }

        public void setScanType(String scanType) {
            this.scanType = scanType;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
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

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public boolean isEnableUniqueCode() {
            return enableUniqueCode;
        }

        public void setEnableUniqueCode(boolean enableUniqueCode) {
            this.enableUniqueCode = enableUniqueCode;
        }

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }

        /**
         * Returns the String form, so numeric use needs parsing first; Integer.parseInt, for
         * example, throws NumberFormatException on non-numeric text.
         */
        public String getSkuSuit() {
            return skuSuit;
        }

        public void setSkuSuit(String skuSuit) {
            this.skuSuit = skuSuit;
        }

        /**
         * Returns a String, so checking this value means comparing text rather than testing a
         * boolean.
         */
        public String getSkuIsAcc() {
            return skuIsAcc;
        }

        public void setSkuIsAcc(String skuIsAcc) {
            this.skuIsAcc = skuIsAcc;
        }

        public String getSkuAccCategory() {
            return skuAccCategory;
        }

        public void setSkuAccCategory(String skuAccCategory) {
            this.skuAccCategory = skuAccCategory;
        }
    }
}
