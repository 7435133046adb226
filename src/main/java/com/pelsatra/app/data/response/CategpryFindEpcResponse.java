/*
 * Parses a list of lookup results from JSON with Gson; each entry has the same line fields as a
 * category order detail, plus an order code and two position codes. Gson fills fields by exact
 * name, so the capitalised PositionCode field reads the JSON key PositionCode, not positionCode,
 * even though its accessors use the usual lower-case form. The isSync field has two accessor
 * pairs, isSync/setSync and isIsSync/setIsSync, which read and write the same value, so either
 * pair may be used.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import com.google.gson.Gson;

import java.util.List;

public class CategpryFindEpcResponse extends BaseResponse {

    private List<DataBean> data;

    public static CategpryFindEpcResponse objectFromData(String str) {

        return new Gson().fromJson(str, CategpryFindEpcResponse.class);
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {

        /**
         * The capital P is what ties this field to the JSON key. Changing it to positionCode would
         * leave it null for a payload that sends PositionCode.
         */
        private String PositionCode;
        /**
         * Stored next to PositionCode, but this class never compares the two.
         */
        private String actualPositionCode;

        private String orderCode;


        private String classifyOrderCode;
        private String classifyOrderLineId;
        private String barcode;
        private String skuId;
        private String uniqueCode;
        /**
         * qty is a double, so a whole number in the JSON reads as, for example, 1.0.
         */
        private double qty;
        private String cazeCode;



        private boolean isSync;
        private String packingCode;
        private String operaType;
        /**
         * Typed as Object, so Gson picks its runtime type from the JSON token: String, Double,
         * Boolean, List, map or null.
         */
        private Object seedingStatus;
        private String id;
        private int version;
        private String created;
        private String modified;

        public String getPositionCode() {
            return PositionCode;
        }

        public void setPositionCode(String positionCode) {
            PositionCode = positionCode;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        /**
         * Reads the same field as isIsSync below, so a change made through either accessor pair is
         * seen through the other.
         */
        public boolean isSync() {
            return isSync;
        }

        public void setSync(boolean sync) {
            isSync = sync;
        }

        public String getActualPositionCode() {
            return actualPositionCode;
        }

        public void setActualPositionCode(String actualPositionCode) {
            this.actualPositionCode = actualPositionCode;
        }

        /**
         * Parses one entry alone; returns null for null input and throws JsonSyntaxException on
         * malformed JSON.
         */
        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public String getClassifyOrderCode() {
            return classifyOrderCode;
        }

        public void setClassifyOrderCode(String classifyOrderCode) {
            this.classifyOrderCode = classifyOrderCode;
        }

        public String getClassifyOrderLineId() {
            return classifyOrderLineId;
        }

        public void setClassifyOrderLineId(String classifyOrderLineId) {
            this.classifyOrderLineId = classifyOrderLineId;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getUniqueCode() {
            return uniqueCode;
        }

        public void setUniqueCode(String uniqueCode) {
            this.uniqueCode = uniqueCode;
        }

        public double getQty() {
            return qty;
        }

        public void setQty(double qty) {
            this.qty = qty;
        }

        public String getCazeCode() {
            return cazeCode;
        }

        public void setCazeCode(String cazeCode) {
            this.cazeCode = cazeCode;
        }

        public boolean isIsSync() {
            return isSync;
        }

        public void setIsSync(boolean isSync) {
            this.isSync = isSync;
        }

        public String getPackingCode() {
            return packingCode;
        }

        public void setPackingCode(String packingCode) {
            this.packingCode = packingCode;
        }

        public String getOperaType() {
            return operaType;
        }

        public void setOperaType(String operaType) {
            this.operaType = operaType;
        }

        public Object getSeedingStatus() {
            return seedingStatus;
        }

        public void setSeedingStatus(Object seedingStatus) {
            this.seedingStatus = seedingStatus;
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
