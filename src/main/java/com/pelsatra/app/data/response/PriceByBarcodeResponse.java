/*
 * Answers a price lookup by barcode with a list of price records, each giving a barcode, product
 * and SKU names, a price, a discount and a begin and end time. The records only hold values;
 * nothing here applies the discount or checks the time window.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.Date;
import java.util.List;

/**
 * Reply of RequestManager.getPriceByBarcode (api/cvip/shop/sku-price/getByTag), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class PriceByBarcodeResponse extends BaseResponse {
    private List<SkuPrice> data;

    public List<SkuPrice> getData() {
        return data;
    }

    public void setData(List<SkuPrice> data) {
        this.data = data;
    }

    public static class SkuPrice extends BaseData {
        private String barcode;
        private String productName;
        private String skuName;
        /**
         * Stored as double, so amounts are binary floating point; for example 0.1 plus 0.2 gives
         * 0.30000000000000004, so round before showing or comparing totals.
         */
        private double price;
        /**
         * Also a double, and unset reads 0.0; how it combines with price is not defined in this
         * class.
         */
        private double discount;
        /**
         * Begin and end are mutable Date objects returned by reference; either is null until
         * assigned, so a validity check must handle null.
         */
        private Date dateTimeBegin;
        private Date dateTimeEnd;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public Date getDateTimeBegin() {
            return dateTimeBegin;
        }

        public void setDateTimeBegin(Date dateTimeBegin) {
            this.dateTimeBegin = dateTimeBegin;
        }

        public Date getDateTimeEnd() {
            return dateTimeEnd;
        }

        public void setDateTimeEnd(Date dateTimeEnd) {
            this.dateTimeEnd = dateTimeEnd;
        }
    }
}
