/*
 * Parses a list of per-desk entries from JSON with Gson, each pairing a desk code with an
 * operation count, an error count and a last-operation time kept as text. The outer and nested
 * objectFromData methods each build a new Gson, bind keys by exact field name and return null for
 * null input.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import com.google.gson.Gson;

import java.util.List;

public class CategoryOrderPackingDeskResponse extends BaseResponse {


    private List<DataBean> data;


    public static CategoryOrderPackingDeskResponse objectFromData(String str) {

        return new Gson().fromJson(str, CategoryOrderPackingDeskResponse.class);
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {

        private String packingDeskCode;
        /**
         * operaQty and errorQty are ints, unlike the double quantities of the task response, so a
         * JSON value with a fraction such as 2.5 fails to parse instead of being truncated.
         */
        private int operaQty;
        private int errorQty;
        /**
         * Kept as the raw string; no date parsing happens here.
         */
        private String lastOperaTime;


        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public String getPackingDeskCode() {
            return packingDeskCode;
        }

        public void setPackingDeskCode(String packingDeskCode) {
            this.packingDeskCode = packingDeskCode;
        }

        public int getOperaQty() {
            return operaQty;
        }

        public void setOperaQty(int operaQty) {
            this.operaQty = operaQty;
        }

        public int getErrorQty() {
            return errorQty;
        }

        public void setErrorQty(int errorQty) {
            this.errorQty = errorQty;
        }

        public String getLastOperaTime() {
            return lastOperaTime;
        }

        public void setLastOperaTime(String lastOperaTime) {
            this.lastOperaTime = lastOperaTime;
        }
    }
}
