/*
 * Holds the lines of a display order as a flat list of product rows. Each row has price, barcode,
 * name, colour, a thumbnail link and an ordinal, all as strings.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Filled and read by DisplaySearchOrdersFrg.
 */
public class DisplayOrderLineRespose extends BaseResponse {
    /**
     * Has no page number field, unlike most sibling list replies. The list is null when never set.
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
         * The price is kept as text here, while DisplayRodLinesResponse holds currentPrice as a
         * double, so copying between the two needs a conversion.
         */
        private String currentPrice;
        private String barcode;
        private String productName;
        private String productColorName;
        /**
         * A thumbnail link only; this row has no full-size image field.
         */
        private String imageThumbnailUrl;
        /**
         * A string, so sorting it as text puts "10" before "9".
         */
        private String ordinal;

        public String getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
        }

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

        public String getProductColorName() {
            return productColorName;
        }

        public void setProductColorName(String productColorName) {
            this.productColorName = productColorName;
        }

        public String getImageThumbnailUrl() {
            return imageThumbnailUrl;
        }

        public void setImageThumbnailUrl(String imageThumbnailUrl) {
            this.imageThumbnailUrl = imageThumbnailUrl;
        }

        public String getOrdinal() {
            return ordinal;
        }

        public void setOrdinal(String ordinal) {
            this.ordinal = ordinal;
        }
    }
}
