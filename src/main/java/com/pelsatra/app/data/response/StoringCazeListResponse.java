/*
 * Parses a storing response made of a type string and a list of cases, each with a code, the last
 * tag operation text, a quantity and a list of per-barcode SKU lines. Gson fills every level from
 * JSON keys equal to the field names. Each class has its own objectFromData for parsing just that
 * level. Each case also carries an isSync flag reached through two pairs of accessors over one
 * field.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import com.google.gson.Gson;

import java.util.List;

public class StoringCazeListResponse extends BaseResponse {
    private String type;
    /**
     * Stays null when the key cazeList is missing, so callers must check before looping over
     * cases.
     */
    private List<CazeListBean> cazeList;

    public static StoringCazeListResponse objectFromData(String str) {

        return new Gson().fromJson(str, StoringCazeListResponse.class);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<CazeListBean> getCazeList() {
        return cazeList;
    }

    public void setCazeList(List<CazeListBean> cazeList) {
        this.cazeList = cazeList;
    }

    /**
     * One case in the list, parsed from an element of cazeList.
     */
    public static class CazeListBean extends BaseData{


        private String cazeCode;
        private String lastTagOperaData;
        /**
         * isSync()/setSync and isIsSync/setIsSync both read and write this single field, so the
         * two pairs can never disagree.
         */
        private boolean isSync;
        private List<CazeSkuInfosBean> cazeSkuInfos;
         /**
          * The case-level qty is parsed separately from each CazeSkuInfosBean qty; nothing here
          * sums the SKU lines into it, so the two can differ.
          */
         private int qty;
        public static CazeListBean objectFromData(String str) {

            return new Gson().fromJson(str, CazeListBean.class);
        }


        public boolean isSync() {
            return isSync;
        }

        public void setSync(boolean sync) {
            isSync = sync;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public String getCazeCode() {
            return cazeCode;
        }

        public void setCazeCode(String cazeCode) {
            this.cazeCode = cazeCode;
        }

        public String getLastTagOperaData() {
            return lastTagOperaData;
        }

        public void setLastTagOperaData(String lastTagOperaData) {
            this.lastTagOperaData = lastTagOperaData;
        }

        public boolean isIsSync() {
            return isSync;
        }

        public void setIsSync(boolean isSync) {
            this.isSync = isSync;
        }

        public List<CazeSkuInfosBean> getCazeSkuInfos() {
            return cazeSkuInfos;
        }

        public void setCazeSkuInfos(List<CazeSkuInfosBean> cazeSkuInfos) {
            this.cazeSkuInfos = cazeSkuInfos;
        }

        /**
         * One barcode line inside a case. Unlike the classes that enclose it, it does not extend
         * BaseData.
         */
        public static class CazeSkuInfosBean {
            /**
             * operQty : 2
             * barcode : 6921266555838
             * qty : 2
             */
            private int operQty;
            private String barcode;
            /**
             * operQty and qty are separate ints, and a missing key leaves either one at 0.
             */
            private int qty;

            public static CazeSkuInfosBean objectFromData(String str) {

                return new Gson().fromJson(str, CazeSkuInfosBean.class);
            }

            public int getOperQty() {
                return operQty;
            }

            public void setOperQty(int operQty) {
                this.operQty = operQty;
            }

            public String getBarcode() {
                return barcode;
            }

            public void setBarcode(String barcode) {
                this.barcode = barcode;
            }

            public int getQty() {
                return qty;
            }

            public void setQty(int qty) {
                this.qty = qty;
            }
        }
    }
}
