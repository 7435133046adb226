/*
 * Holds one page of an order list: a list of DataBean rows plus the number of that page. Each row
 * joins identifiers (id, code, sourceOrderCode), a status string, created and modified values kept
 * as strings, from and to warehouse names, a tagValue and an int count. Nothing here converts or
 * checks values; setters store references and getters return them unchanged.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.getLabelInOrderList (api/tagOrder/list),
 * parsed by MyJsonParser; field names are the JSON keys.
 */
public class LabelInOrderListResponse extends BaseResponse {
    private List<DataBean> data;
    /**
     * Primitive int, so a reply that never sets it reads as page 0; callers that page on this
     * value should allow for that.
     */
    private int currentPage;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public static class DataBean extends BaseData {
        /**
         * Kept as a raw string; any date parsing or ordering by it is up to the reader, and a null
         * here is not replaced.
         */
        private String modified;
        private String code;
        private String sourceOrderCode;
        private String id;
        /**
         * int rather than Integer, so a missing count reads as 0 and cannot be told apart from a
         * real zero.
         */
        private int inOperateQty;
        private String created;
        /**
         * Free string with no set of allowed values enforced here; comparisons against it are done
         * by callers.
         */
        private String status;
        private String fromWarehouseName;
        private String toWarehouseName;
        private String tagValue;

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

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

        public int getInOperateQty() {
            return inOperateQty;
        }

        public void setInOperateQty(int inOperateQty) {
            this.inOperateQty = inOperateQty;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getFromWarehouseName() {
            return fromWarehouseName;
        }

        public void setFromWarehouseName(String fromWarehouseName) {
            this.fromWarehouseName = fromWarehouseName;
        }

        public String getToWarehouseName() {
            return toWarehouseName;
        }

        public void setToWarehouseName(String toWarehouseName) {
            this.toWarehouseName = toWarehouseName;
        }

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }
    }
}
