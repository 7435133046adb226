/*
 * Models a list of sowing order detail rows. Each DataBean carries an orderCode, a
 * targetPlaceCode, quantities in two forms and positions in two forms, all stored as given by
 * plain accessors.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.sowingOrderDetails (api/sowing/order/details), parsed by MyJsonParser;
 * field names are the JSON keys.
 */
public class SowingOrderDetailsResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        /**
         * operateQty is an int, while showOperateQty and showOrderQty are doubles; the class
         * derives none of these from another, so each is read from its own key.
         */
        private int operateQty;
        /**
         * Despite its name, this is a single String, separate from positionList, which holds
         * positions as a List of strings; nothing here keeps the two in step.
         */
        private String positionCodeList;
        private String targetPlaceCode;
        private String orderCode;
        /**
         * Doubles, so a value such as 1.5 is kept as is; when never set, they read 0.0.
         */
        private double showOperateQty;
        private double showOrderQty;
        /**
         * Null until setPositionList runs; the getter returns that same list.
         */
        private List<String> positionList;

        public int getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(int operateQty) {
            this.operateQty = operateQty;
        }

        public String getPositionCodeList() {
            return positionCodeList;
        }

        public void setPositionCodeList(String positionCodeList) {
            this.positionCodeList = positionCodeList;
        }

        public String getTargetPlaceCode() {
            return targetPlaceCode;
        }

        public void setTargetPlaceCode(String targetPlaceCode) {
            this.targetPlaceCode = targetPlaceCode;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public double getShowOperateQty() {
            return showOperateQty;
        }

        public void setShowOperateQty(double showOperateQty) {
            this.showOperateQty = showOperateQty;
        }

        public double getShowOrderQty() {
            return showOrderQty;
        }

        public void setShowOrderQty(double showOrderQty) {
            this.showOrderQty = showOrderQty;
        }

        public List<String> getPositionList() {
            return positionList;
        }

        public void setPositionList(List<String> positionList) {
            this.positionList = positionList;
        }
    }
}
