/*
 * Parses a server reply that carries a list of barcode entries, each with a skuId and an int start
 * and end, through objectFromData on the outer or the nested class. Gson builds the nested
 * ResultListBean objects while it fills resultList.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import com.google.gson.Gson;

import java.util.List;

public class GenerateFlowNumResponse extends BaseResponse {

    /**
     * Stays null when the JSON has no resultList key, so callers must check it before iterating.
     */
    private List<ResultListBean> resultList;

    public static GenerateFlowNumResponse objectFromData(String str) {
        return new Gson().fromJson(str, GenerateFlowNumResponse.class);

    }
    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean extends BaseData {

        private String barcode;
        private int end;
        private String skuId;
        private int start;

        public static ResultListBean objectFromData(String str) {
            return new Gson().fromJson(str, ResultListBean.class);

        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        /**
         * Returns end as decimal text rather than an int, so end 120 comes back as "120"; an end
         * missing from the JSON stays 0 and reads as "0".
         */
        public String getEnd() {
            return String.valueOf(end);
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }
    }


}
