/*
 * Models a server reply that lists outbound order box lines, where each DataBean entry describes
 * one SKU with its quantities and its product, colour, size, brand and price details.
 * objectFromData on the outer class parses the whole reply with Gson, which creates one DataBean
 * per element of the JSON data array; DataBean.objectFromData parses a single line on its own. The
 * class computes nothing: each getter returns exactly what Gson stored and each setter overwrites
 * it, so any totals across lines must be summed by the caller.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import com.google.gson.Gson;

import java.util.List;

public class OutBoundOrderBoxLoadLinesResponse extends BaseResponse {


    /**
     * Null when the reply has no data key and empty when it has an empty array; element order
     * follows the order of the JSON array.
     */
    private List<DataBean> data;

    /**
     * Builds a new Gson on each call and returns null for null or empty input; malformed JSON, or
     * a value that does not fit a field's type such as "abc" in an int field, throws
     * JsonSyntaxException.
     */
    public static OutBoundOrderBoxLoadLinesResponse objectFromData(String str) {

        return new Gson().fromJson(str, OutBoundOrderBoxLoadLinesResponse.class);
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each instance is one line of the data list; it extends BaseData and adds only stored fields
     * with plain accessors.
     */
    public static class DataBean extends BaseData{

        private String skuId;
        /**
         * The three quantity fields qty, operateQty and confirmQty are primitive ints, so a
         * missing or null JSON value reads back as 0, which cannot be told apart from a real zero;
         * a fractional JSON number such as 2.5 cannot be stored and fails the parse.
         */
        private int qty;
        private int operateQty;
        /**
         * Kept as text even if the server sends a number: Gson's string handling accepts a JSON
         * number and stores its digits, so 3 arrives as "3".
         */
        private String columnIndex;
        private String customProperty01Code;
        private String customProperty01Value;
        private String customProperty02Code;
        private String customProperty02Value;
        private int confirmQty;
        private String productCode;
        private String productName;
        private String description;
        private String productCustomFieldValue01;
        /**
         * Typed as Object, so Gson picks the Java type from the JSON value: a string becomes
         * String, a number becomes Double (7 becomes 7.0), an object becomes a map and an array
         * becomes a list. Callers must check the runtime type before casting, and the same holds
         * for sizeGroupDescription and insideLength.
         */
        private Object productCustomFieldValue02;
        private String colorCode;
        private String colorName;
        private String sizeCode;
        private String sizeName;
        private String sizeGroupCode;
        private Object sizeGroupDescription;
        private Object insideLength;
        /**
         * Both prices are whole ints, so a JSON price with a fractional part such as 19.9 makes
         * the parse throw rather than round; a missing price reads as 0.
         */
        private int businessPrice;
        private int retailPrice;
        private String brandCode;
        private String brandName;
        private String barcode;
        private String skuName;

        /**
         * Parses one line object on its own with a fresh Gson, with the same field mapping it gets
         * when it arrives inside the outer list.
         */
        public static DataBean objectFromData(String str) {
            return new Gson().fromJson(str, DataBean.class);

        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public int getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(int operateQty) {
            this.operateQty = operateQty;
        }

        public String getColumnIndex() {
            return columnIndex;
        }

        public void setColumnIndex(String columnIndex) {
            this.columnIndex = columnIndex;
        }

        public String getCustomProperty01Code() {
            return customProperty01Code;
        }

        public void setCustomProperty01Code(String customProperty01Code) {
            this.customProperty01Code = customProperty01Code;
        }

        public String getCustomProperty01Value() {
            return customProperty01Value;
        }

        public void setCustomProperty01Value(String customProperty01Value) {
            this.customProperty01Value = customProperty01Value;
        }

        public String getCustomProperty02Code() {
            return customProperty02Code;
        }

        public void setCustomProperty02Code(String customProperty02Code) {
            this.customProperty02Code = customProperty02Code;
        }

        public String getCustomProperty02Value() {
            return customProperty02Value;
        }

        public void setCustomProperty02Value(String customProperty02Value) {
            this.customProperty02Value = customProperty02Value;
        }

        public int getConfirmQty() {
            return confirmQty;
        }

        public void setConfirmQty(int confirmQty) {
            this.confirmQty = confirmQty;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getProductCustomFieldValue01() {
            return productCustomFieldValue01;
        }

        public void setProductCustomFieldValue01(String productCustomFieldValue01) {
            this.productCustomFieldValue01 = productCustomFieldValue01;
        }

        public Object getProductCustomFieldValue02() {
            return productCustomFieldValue02;
        }

        public void setProductCustomFieldValue02(Object productCustomFieldValue02) {
            this.productCustomFieldValue02 = productCustomFieldValue02;
        }

        public String getColorCode() {
            return colorCode;
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        public String getColorName() {
            return colorName;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public String getSizeCode() {
            return sizeCode;
        }

        public void setSizeCode(String sizeCode) {
            this.sizeCode = sizeCode;
        }

        public String getSizeName() {
            return sizeName;
        }

        public void setSizeName(String sizeName) {
            this.sizeName = sizeName;
        }

        public String getSizeGroupCode() {
            return sizeGroupCode;
        }

        public void setSizeGroupCode(String sizeGroupCode) {
            this.sizeGroupCode = sizeGroupCode;
        }

        public Object getSizeGroupDescription() {
            return sizeGroupDescription;
        }

        public void setSizeGroupDescription(Object sizeGroupDescription) {
            this.sizeGroupDescription = sizeGroupDescription;
        }

        public Object getInsideLength() {
            return insideLength;
        }

        public void setInsideLength(Object insideLength) {
            this.insideLength = insideLength;
        }

        public int getBusinessPrice() {
            return businessPrice;
        }

        public void setBusinessPrice(int businessPrice) {
            this.businessPrice = businessPrice;
        }

        public int getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(int retailPrice) {
            this.retailPrice = retailPrice;
        }

        public String getBrandCode() {
            return brandCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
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
    }
}
