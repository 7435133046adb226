/*
 * Carries order line items as a flat list of DataBean rows. Each row describes a product by
 * barcode, a separate multiBarcode string, colour, size and image URL, plus three integer counts.
 * The outer class only holds the list, and the accessors read or write each field directly without
 * validation.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.getElectricalOrderList, parsed by MyJsonParser; field names are the
 * JSON keys.
 */
public class ElectricalOrderHeaderDetailsResponse extends BaseResponse {
    /**
     * Null until setData runs. getData returns this same reference, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        /**
         * operateQty, invertory and qty are separate ints. None is computed from the others here,
         * so code that compares them must read each one, and each reads 0 if never set.
         */
        private int operateQty;
        private String productName;
        private String barcode;
        private String colorName;
        private int invertory;
        /**
         * Kept as one String apart from barcode; this class neither splits nor parses it.
         */
        private String multiBarcode;
        private String sizeName;
        private String imgUrl;
        private int qty;

        public int getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(int operateQty) {
            this.operateQty = operateQty;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getColorName() {
            return colorName;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public int getInvertory() {
            return invertory;
        }

        public void setInvertory(int invertory) {
            this.invertory = invertory;
        }

        public String getMultiBarcode() {
            return multiBarcode;
        }

        public void setMultiBarcode(String multiBarcode) {
            this.multiBarcode = multiBarcode;
        }

        public String getSizeName() {
            return sizeName;
        }

        public void setSizeName(String sizeName) {
            this.sizeName = sizeName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }
    }
}
