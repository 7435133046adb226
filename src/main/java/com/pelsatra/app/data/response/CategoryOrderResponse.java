/*
 * Carries a list of order rows as DataBean items. Each row holds its code, status, warehouseCode
 * and two quantities, all as strings with plain accessors.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.queryCategoryOrder (api/category/order/list), parsed by MyJsonParser;
 * field names are the JSON keys.
 */
public class CategoryOrderResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String code;
        /**
         * status is raw text; this class defines no set of allowed values.
         */
        private String status;
        private String warehouseCode;
        /**
         * Quantities are strings, not numbers, so a caller doing arithmetic must parse them.
         * Integer.parseInt would throw NumberFormatException on null or non-numeric text, for
         * example when the key is missing.
         */
        private String normalQty;
        private String qty;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getWarehouseCode() {
            return warehouseCode;
        }

        public void setWarehouseCode(String warehouseCode) {
            this.warehouseCode = warehouseCode;
        }

        public String getNormalQty() {
            return normalQty;
        }

        public void setNormalQty(String normalQty) {
            this.normalQty = normalQty;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }
    }
}
