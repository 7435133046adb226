/*
 * Models a list of orders. Each DataBean holds an order's id and code, a sourceOrderCode, a
 * warehouseName, a modified value and a status, all as strings behind accessors with no logic.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.searchLableOrderDetail (api/tagTakeStockOrder/list), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class TakeStockLableOrderResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        /**
         * A key separate from code; the bean keeps both without relating them.
         */
        private String sourceOrderCode;
        private String id;
        private String code;
        private String warehouseName;
        /**
         * A plain string, not a date type, so it is neither parsed nor checked here.
         */
        private String modified;
        /**
         * A free string rather than an enum, so any status value passes through, and callers must
         * compare it as text.
         */
        private String status;

        public String getSourceOrderCode() {
            return sourceOrderCode;
        }

        public void setSourceOrderCode(String sourceOrderCode) {
            this.sourceOrderCode = sourceOrderCode;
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

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
