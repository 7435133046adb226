/*
 * Holds one page of count orders: the rows sit in data as DataBean items, and hasNext tells
 * whether more pages follow. Each row keeps its code, id, description, status, creation time and
 * two counts, all as strings. Every accessor reads or writes its field unchanged.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.getCountOddList (api/countOdd/list), parsed by MyJsonParser; field
 * names are the JSON keys.
 */
public class CountResponse extends BaseResponse {
    private List<DataBean> data;
    /**
     * Primitive boolean, so a missing key reads as false, the same as a reply saying no further
     * page exists.
     */
    private boolean hasNext;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public static class DataBean extends BaseData {
        private String code;
        private String id;
        private String description;
        private String status;
        /**
         * created is the reply's text, not a parsed date, so sorting by it is a text comparison
         * unless the caller parses it.
         */
        private String created;
        /**
         * operateQty and uploadNum are strings, so parse them before comparing; null or
         * non-numeric text would make Integer.parseInt throw NumberFormatException.
         */
        private String operateQty;
        private String uploadNum;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public String getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(String operateQty) {
            this.operateQty = operateQty;
        }

        public String getUploadNum() {
            return uploadNum;
        }

        public void setUploadNum(String uploadNum) {
            this.uploadNum = uploadNum;
        }
    }
}
