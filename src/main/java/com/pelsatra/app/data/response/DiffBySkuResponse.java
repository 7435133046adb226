package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

public class DiffBySkuResponse extends BaseResponse {

    public static class DataBean extends BaseData {
        private String barcode;
        private String skuName;
        private int snapQty;
        private int operateQty;
        private int diffQty;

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

        public int getSnapQty() {
            return snapQty;
        }

        public void setSnapQty(int snapQty) {
            this.snapQty = snapQty;
        }

        public int getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(int operateQty) {
            this.operateQty = operateQty;
        }

        public int getDiffQty() {
            return diffQty;
        }

        public void setDiffQty(int diffQty) {
            this.diffQty = diffQty;
        }
    }
}
