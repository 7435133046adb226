/*
 * Parses a list response in which Gson turns each element of the data array into a DataBean,
 * besides filling the inherited BaseResponse fields. Each element pairs a barcode and a placeCode
 * with several quantities, all doubles, plus id, version and timestamp text. No totals or checks
 * are computed here, so values are what the JSON carried.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import com.google.gson.Gson;

import java.util.List;

public class SowingOrderRipperDetailsResponse extends BaseResponse {


    /**
     * This is null, not empty, when the data key is absent, so check for null before iterating.
     */
    private List<DataBean> data;

    public static SowingOrderRipperDetailsResponse objectFromData(String str) {
        return new Gson().fromJson(str, SowingOrderRipperDetailsResponse.class);
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so Gson can create it without an outer instance. Because it extends BaseData, any
     * fields declared there are filled too, and none may share a name with fields declared here,
     * which Gson rejects.
     */
    public static class DataBean extends BaseData {
        public static DataBean objectFromData(String str) {
            return new Gson().fromJson(str, DataBean.class);
        }

        private String waveNum;
        private String placeCode;
        private String barcode;
        /**
         * All quantities are doubles, so an integral JSON value reads back as, for example, 4.0,
         * and fractional ones are kept. No relation among them is enforced here, such as
         * operateQty staying at or below orderQty.
         */
        private double orderQty;
        private double operateQty;
        private double packingQty;
        private double packingDeskQty;
        private double allocationQty;
        private String id;
        /**
         * An int, so a fractional version value makes the parse fail.
         */
        private int version;
        private String created;
        private String modified;

        public String getWaveNum() {
            return waveNum;
        }

        public void setWaveNum(String waveNum) {
            this.waveNum = waveNum;
        }

        public String getPlaceCode() {
            return placeCode;
        }

        public void setPlaceCode(String placeCode) {
            this.placeCode = placeCode;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public double getOrderQty() {
            return orderQty;
        }

        public void setOrderQty(double orderQty) {
            this.orderQty = orderQty;
        }

        public double getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(double operateQty) {
            this.operateQty = operateQty;
        }

        public double getPackingQty() {
            return packingQty;
        }

        public void setPackingQty(double packingQty) {
            this.packingQty = packingQty;
        }

        public double getPackingDeskQty() {
            return packingDeskQty;
        }

        public void setPackingDeskQty(double packingDeskQty) {
            this.packingDeskQty = packingDeskQty;
        }

        public double getAllocationQty() {
            return allocationQty;
        }

        public void setAllocationQty(double allocationQty) {
            this.allocationQty = allocationQty;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }
    }
}
