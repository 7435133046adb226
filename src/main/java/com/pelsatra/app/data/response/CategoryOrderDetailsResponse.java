/*
 * Holds the detail rows of one order as DataBean items, each pairing a classifyValue with a
 * positionCode and an id; all three are strings set and read through plain accessors.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.queryOrderDetails (api/category/order/details), parsed by MyJsonParser;
 * field names are the JSON keys.
 */
public class CategoryOrderDetailsResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The fields are independent: the class checks neither presence nor format, so a row can
     * arrive with any of them null.
     */
    public static class DataBean extends BaseData {
        private String classifyValue;
        private String positionCode;
        private String id;

        public String getClassifyValue() {
            return classifyValue;
        }

        public void setClassifyValue(String classifyValue) {
            this.classifyValue = classifyValue;
        }

        public String getPositionCode() {
            return positionCode;
        }

        public void setPositionCode(String positionCode) {
            this.positionCode = positionCode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
