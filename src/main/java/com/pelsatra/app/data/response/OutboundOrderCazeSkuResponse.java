/*
 * Carries a list of SKU rows, each with a barcode, product name, colour code and name, size name,
 * one custom property value and an operate quantity. The outer object only wraps the list, and
 * each row is a plain holder with no logic of its own.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.findCazeSkuList, parsed by MyJsonParser; field names are the JSON keys.
 */
public class OutboundOrderCazeSkuResponse extends BaseResponse {
    /**
     * Its field name is the JSON key, so renaming it stops the list from being filled; the getter
     * returns this same reference, not a copy.
     */
    private List<OutboundOrderCazeSkuBiz> outboundOrderCazeSkuBiz;

    public List<OutboundOrderCazeSkuBiz> getOutboundOrderCazeSkuBiz() {
        return outboundOrderCazeSkuBiz;
    }

    public void setOutboundOrderCazeSkuBiz(List<OutboundOrderCazeSkuBiz> outboundOrderCazeSkuBiz) {
        this.outboundOrderCazeSkuBiz = outboundOrderCazeSkuBiz;
    }

    /**
     * Every field is a String and starts as null until assigned.
     */
    public static class OutboundOrderCazeSkuBiz extends BaseData {
        private String barcode;
        private String customProperty01Value;
        private String colorCode;
        private String colorName;
        private String productName;
        private String sizeName;
        /**
         * Kept as text rather than a number, so a caller doing arithmetic must parse it and handle
         * a null or non-numeric value itself.
         */
        private String operateQty;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getCustomProperty01Value() {
            return customProperty01Value;
        }

        public void setCustomProperty01Value(String customProperty01Value) {
            this.customProperty01Value = customProperty01Value;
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

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getSizeName() {
            return sizeName;
        }

        public void setSizeName(String sizeName) {
            this.sizeName = sizeName;
        }

        public String getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(String operateQty) {
            this.operateQty = operateQty;
        }
    }
}
