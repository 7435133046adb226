/*
 * Parses a list response. Gson fills the inherited BaseResponse fields and turns each element of
 * the data array into a DataBean, in array order. An absent data key leaves the list null, not
 * empty.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import com.google.gson.Gson;

import java.util.List;

public class SowingOrderRemainngResponse extends BaseResponse {


    private List<DataBean> data;

    public static SowingOrderRemainngResponse objectFromData(String str) {
        return new Gson().fromJson(str, SowingOrderRemainngResponse.class);
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so Gson can build elements without an outer instance.
     */
    public static class DataBean extends BaseData {

        public static DataBean objectFromData(String str) {
            return new Gson().fromJson(str, DataBean.class);
        }

        private String waveNum;
        private String barcode;
        /**
         * Object-typed, so a number here arrives as a Double and an object as a map; callers must
         * check the type before casting.
         */
        private Object skuId;
        private String positionCode;
        private Object cazeCode;
        /**
         * An int, so Gson rejects a fractional qty instead of rounding it, and the whole parse
         * fails.
         */
        private int qty;

        public String getWaveNum() {
            return waveNum;
        }

        public void setWaveNum(String waveNum) {
            this.waveNum = waveNum;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public Object getSkuId() {
            return skuId;
        }

        public void setSkuId(Object skuId) {
            this.skuId = skuId;
        }

        public String getPositionCode() {
            return positionCode;
        }

        public void setPositionCode(String positionCode) {
            this.positionCode = positionCode;
        }

        public Object getCazeCode() {
            return cazeCode;
        }

        public void setCazeCode(Object cazeCode) {
            this.cazeCode = cazeCode;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }
    }
}
