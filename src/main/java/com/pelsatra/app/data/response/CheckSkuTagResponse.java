/*
 * Carries the result of a tag check as a list of DataBean items. Each row pairs a tagValue and
 * barcode with SKU and product details and a set of boolean status flags, and it may also carry a
 * message string. Strings are null and booleans false when the reply omits them, so a missing flag
 * reads the same as a false one. Accessors only read and write fields.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.checkSkuTag, checkSkuorderIdTag, checkCountRFIDEpc (api/skuTag/check),
 * parsed by MyJsonParser; field names are the JSON keys.
 */
public class CheckSkuTagResponse extends BaseResponse {
    /**
     * Null until set, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String barcode;
        /**
         * tagValue and barcode are separate strings; nothing here derives one from the other, so a
         * row can carry either one without the other.
         */
        private String tagValue;
        /**
         * Held as raw text; this class defines no set of position types.
         */
        private String warehousePositionType;
        /**
         * Like every boolean in this row, this is a primitive, so an absent key reads as false.
         */
        private boolean enableUniqueCode;
        private boolean allowUnbind;
        private String skuName;
        /**
         * skuId, skuName and skuSourceCode are independent strings, and the row has no check that
         * they refer to the same SKU.
         */
        private String skuId;
        private String skuSourceCode;
        private String productCode;
        private String productName;
        /**
         * Colour and size each come as a code and a name held in separate fields, and nothing here
         * keeps each pair in step.
         */
        private String productColorCode;
        private String productColorName;
        private String productSizeCode;
        private String productSizeName;
        private boolean inWarehouse;
        private String brandCode;
        /**
         * operationPositionId is held as text, like id, with no numeric form.
         */
        private String operationPositionId;
        private String id;
        /**
         * message is a plain string beside the flags. Nothing here sets it from the flags or the
         * flags from it, so a row can carry a message while every flag is false.
         */
        private String message;
        /**
         * quality, inPuOrder, inHaltTask, interception and inOrder are separate flags. The class
         * does not combine them into one result; each getter returns only its own flag.
         */
        private boolean quality;
        private boolean inPuOrder;
        private boolean inHaltTask;
        private boolean interception;
        private boolean inOrder;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }

        public String getWarehousePositionType() {
            return warehousePositionType;
        }

        public void setWarehousePositionType(String warehousePositionType) {
            this.warehousePositionType = warehousePositionType;
        }

        public boolean isEnableUniqueCode() {
            return enableUniqueCode;
        }

        public void setEnableUniqueCode(boolean enableUniqueCode) {
            this.enableUniqueCode = enableUniqueCode;
        }

        public boolean isAllowUnbind() {
            return allowUnbind;
        }

        public void setAllowUnbind(boolean allowUnbind) {
            this.allowUnbind = allowUnbind;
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

        public String getSkuSourceCode() {
            return skuSourceCode;
        }

        public void setSkuSourceCode(String skuSourceCode) {
            this.skuSourceCode = skuSourceCode;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductColorCode() {
            return productColorCode;
        }

        public void setProductColorCode(String productColorCode) {
            this.productColorCode = productColorCode;
        }

        public String getProductColorName() {
            return productColorName;
        }

        public void setProductColorName(String productColorName) {
            this.productColorName = productColorName;
        }

        public String getProductSizeCode() {
            return productSizeCode;
        }

        public void setProductSizeCode(String productSizeCode) {
            this.productSizeCode = productSizeCode;
        }

        public String getProductSizeName() {
            return productSizeName;
        }

        public void setProductSizeName(String productSizeName) {
            this.productSizeName = productSizeName;
        }

        public boolean isInWarehouse() {
            return inWarehouse;
        }

        public void setInWarehouse(boolean inWarehouse) {
            this.inWarehouse = inWarehouse;
        }

        public String getBrandCode() {
            return brandCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public String getOperationPositionId() {
            return operationPositionId;
        }

        public void setOperationPositionId(String operationPositionId) {
            this.operationPositionId = operationPositionId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isQuality() {
            return quality;
        }

        public void setQuality(boolean quality) {
            this.quality = quality;
        }

        public boolean isInPuOrder() {
            return inPuOrder;
        }

        public void setInPuOrder(boolean inPuOrder) {
            this.inPuOrder = inPuOrder;
        }

        public boolean isInHaltTask() {
            return inHaltTask;
        }

        public void setInHaltTask(boolean inHaltTask) {
            this.inHaltTask = inHaltTask;
        }

        public boolean isInterception() {
            return interception;
        }

        public void setInterception(boolean interception) {
            this.interception = interception;
        }

        public boolean isInOrder() {
            return inOrder;
        }

        public void setInOrder(boolean inOrder) {
            this.inOrder = inOrder;
        }
    }
}
