/*
 * Carries a list of barcode results, each holding the barcode text, a skuId and two booleans named
 * exists and enableUniqueCode, as plain fields with accessors and no logic.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

public class ErrorBarCodeResponse extends BaseResponse {

    private List<ResultListBean> resultList;


    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

   /**
    * A static nested class, so it can be created on its own without an enclosing response.
    */
   public static class ResultListBean extends BaseData {


        /**
         * barcode : 6921168516752
         * enableUniqueCode : true
         * exists : true
         * skuId : 3057
         */

        private String barcode;
        /**
         * Primitive booleans default to false, so an absent exists or enableUniqueCode cannot be
         * told apart from an explicit false.
         */
        private boolean enableUniqueCode;
        private boolean exists;
        /**
         * Kept as a String although the sample above shows a number, so callers either compare it
         * as text or parse it themselves.
         */
        private String skuId;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public boolean isEnableUniqueCode() {
            return enableUniqueCode;
        }

        public void setEnableUniqueCode(boolean enableUniqueCode) {
            this.enableUniqueCode = enableUniqueCode;
        }

        public boolean isExists() {
            return exists;
        }

        public void setExists(boolean exists) {
            this.exists = exists;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }
    }
}
