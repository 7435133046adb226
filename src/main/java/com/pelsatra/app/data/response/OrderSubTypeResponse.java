/*
 * Wraps a list of DataBean rows that each describe one order: code and source order code, id,
 * status, creation value, express company name and target warehouse and business unit ids. Every
 * value is a string, and none are checked or converted here.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.checkOrderTypeId (api/order-type/sub-list), parsed by MyJsonParser;
 * field names are the JSON keys.
 */
public class OrderSubTypeResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        /**
         * Public, as is each field in this bean except id, so code, status and the rest can be set
         * directly without going through the setters.
         */
        public String code;
        /**
         * The only private field in the bean; it can be changed only through setId.
         */
        private String id;
        public String sourceOrderCode;
        public String status;
        /**
         * Kept as the raw string; parsing or sorting by it is left to callers.
         */
        public String created;
        public String expressCompanyName;
        /**
         * Held as a string id with no link checked to toBusinessUnitId; either may be null
         * independently.
         */
        public String toWarehouseId;
        public String toBusinessUnitId;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSourceOrderCode() {
            return sourceOrderCode;
        }

        public void setSourceOrderCode(String sourceOrderCode) {
            this.sourceOrderCode = sourceOrderCode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getExpressCompanyName() {
            return expressCompanyName;
        }

        public void setExpressCompanyName(String expressCompanyName) {
            this.expressCompanyName = expressCompanyName;
        }

        public String getToWarehouseId() {
            return toWarehouseId;
        }

        public void setToWarehouseId(String toWarehouseId) {
            this.toWarehouseId = toWarehouseId;
        }

        public String getToBusinessUnitId() {
            return toBusinessUnitId;
        }

        public void setToBusinessUnitId(String toBusinessUnitId) {
            this.toBusinessUnitId = toBusinessUnitId;
        }
    }
}
