package com.pelsatra.app.data.response;

import android.extend.data.BaseData;
import java.util.List;

public class DisplayRodResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String code;
        private int qty;
        private String id;
        private String locationId;
        private String storagePlaceName;
        private String barcode;
        private String ordinal;
        private String productName;
        private String currentPrice;
        private String productColorName;
        private String imageThumbnailPath;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLocationId() {
            return locationId;
        }

        public void setLocationId(String locationId) {
            this.locationId = locationId;
        }

        public String getStoragePlaceName() {
            return storagePlaceName;
        }

        public void setStoragePlaceName(String storagePlaceName) {
            this.storagePlaceName = storagePlaceName;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getOrdinal() {
            return ordinal;
        }

        public void setOrdinal(String ordinal) {
            this.ordinal = ordinal;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
        }

        public String getProductColorName() {
            return productColorName;
        }

        public void setProductColorName(String productColorName) {
            this.productColorName = productColorName;
        }

        public String getImageThumbnailPath() {
            return imageThumbnailPath;
        }

        public void setImageThumbnailPath(String imageThumbnailPath) {
            this.imageThumbnailPath = imageThumbnailPath;
        }
    }
}
