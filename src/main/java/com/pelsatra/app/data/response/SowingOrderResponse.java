/*
 * Parses a list response whose data array Gson turns into DataBean elements, alongside the
 * inherited BaseResponse fields. Each element carries text fields, a seeding count and a
 * pre-allocation flag, and absent keys stay at null, zero or false. Each objectFromData builds a
 * new Gson: the outer one parses a whole message and the nested one a single element.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import com.google.gson.Gson;

import java.util.List;

public class SowingOrderResponse extends BaseResponse {

    private List<DataBean> data;

    public static SowingOrderResponse objectFromData(String str) {
        return new Gson().fromJson(str, SowingOrderResponse.class);
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        /**
         * Gson reads every non-static, non-transient field wherever it is declared, so version,
         * created and modified at the end of the class are filled the same way as these.
         */
        private String waveNum;
        private String operaEmpCode;
        private String status;
        private int seedingQty;
        /**
         * This is false when the key is missing, which cannot be told apart from an explicit
         * false.
         */
        private boolean hasPreAllocation;
        /**
         * Object-typed: a text remark arrives as a String, a number as a Double, an object as a
         * map, or null.
         */
        private Object remark;
        private String id;


        private String cazeSpecifications;
        /**
         * A String even if the JSON sends a number; Gson then stores the number's text, so any
         * arithmetic needs an explicit parse.
         */
        private String cazeVolume;
        private String positionScheme;
        private String operaType;

        public String getOperaType() {
            return operaType;
        }

        public void setOperaType(String operaType) {
            this.operaType = operaType;
        }

        public String getCazeSpecifications() {
            return cazeSpecifications;
        }

        public void setCazeSpecifications(String cazeSpecifications) {
            this.cazeSpecifications = cazeSpecifications;
        }

        public String getCazeVolume() {
            return cazeVolume;
        }

        public void setCazeVolume(String cazeVolume) {
            this.cazeVolume = cazeVolume;
        }

        public String getPositionScheme() {
            return positionScheme;
        }

        public void setPositionScheme(String positionScheme) {
            this.positionScheme = positionScheme;
        }

        public static DataBean objectFromData(String str) {
            return new Gson().fromJson(str, DataBean.class);
        }


        public String getWaveNum() {
            return waveNum;
        }

        public void setWaveNum(String waveNum) {
            this.waveNum = waveNum;
        }

        public String getOperaEmpCode() {
            return operaEmpCode;
        }

        public void setOperaEmpCode(String operaEmpCode) {
            this.operaEmpCode = operaEmpCode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getSeedingQty() {
            return seedingQty;
        }

        public void setSeedingQty(int seedingQty) {
            this.seedingQty = seedingQty;
        }

        /**
         * Gson ignores accessors and sets the field directly, so this getter's name has no effect
         * on parsing.
         */
        public boolean isHasPreAllocation() {
            return hasPreAllocation;
        }

        public void setHasPreAllocation(boolean hasPreAllocation) {
            this.hasPreAllocation = hasPreAllocation;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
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

        private int version;


        private String created;
        private String modified;
    }
}
