/*
 * Carries a list of DataBean rows, each with a string id, a string code and an int tag total. The
 * outer object and the rows only store and return values, so any null or range checks fall to the
 * code that reads them.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Filled and read by LabelInOrderSearchFragment.
 */
public class LabelInOrderCazeListResponse extends BaseResponse {
    /**
     * Null until setData runs; getData returns this same list, so changes made through it show up
     * here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String id;
        /**
         * Primitive int, defaulting to 0 when unset.
         */
        private int totalTag;
        private String code;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getTotalTag() {
            return totalTag;
        }

        public void setTotalTag(int totalTag) {
            this.totalTag = totalTag;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
