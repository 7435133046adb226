/*
 * Holds scan results for one product: its name, SKU and total count, plus one BracodeData per
 * barcode. Each BracodeData holds the raw EPC strings read under that barcode, a count, and
 * EpcByUniqueBean pairs that link each EPC to a unique item code. Every member is a plain getter
 * or setter with no checks. The setters store the given list references directly, so later changes
 * through those lists are seen by this bean.
 */
package com.pelsatra.app.detection.bracodebyepc;

import java.util.List;

public class PrudoctByBarcodeBean {
    private String prudoctName; //商品名称
    private String prudoct; //商品 sku
    private List<BracodeData> bracodeDatas; //商品条码
    private int allNumber; //单品所有数量

    public List<BracodeData> getBracodeDatas() {
        return bracodeDatas;
    }

    /**
     * Stores the caller's list as is; passing null leaves getBracodeDatas returning null.
     */
    public void setBracodeDatas(List<BracodeData> bracodeDatas) {
        this.bracodeDatas = bracodeDatas;
    }

    public String getPrudoctName() {
        return prudoctName;
    }

    public void setPrudoctName(String prudoctName) {
        this.prudoctName = prudoctName;
    }

    public String getPrudoct() {
        return prudoct;
    }

    public int getAllNumber() {
        return allNumber;
    }

    public void setAllNumber(int allNumber) {
        this.allNumber = allNumber;
    }

    public void setPrudoct(String prudoct) {
        this.prudoct = prudoct;
    }

    /**
     * Both epc and epcByUniqueList are set separately, and nothing here keeps their sizes or the
     * number field in step with them.
     */
    public static class BracodeData {
        private String barcode; //条码
        private List<String> epc; //条码盘点的epc集合
        private int number; //条码识别到的总数量.
        private List<EpcByUniqueBean> epcByUniqueList; //条码下所有单品 EPC 对应 Unique 集合

        public List<EpcByUniqueBean> getEpcByUniqueList() {
            return epcByUniqueList;
        }

        public void setEpcByUniqueList(List<EpcByUniqueBean> epcByUniqueList) {
            this.epcByUniqueList = epcByUniqueList;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public List<String> getEpc() {
            return epc;
        }

        public void setEpc(List<String> epc) {
            this.epc = epc;
        }

        /**
         * A single EPC and its matching unique code; either field may be null until set.
         */
        public static class EpcByUniqueBean {
            private String epc; // 商品条码识别到的 EPC 编号
            private String unique; // 对应的单品唯一编码 Unique


            public String getEpc() {
                return epc;
            }

            public void setEpc(String epc) {
                this.epc = epc;
            }

            public String getUnique() {
                return unique;
            }

            public void setUnique(String unique) {
                this.unique = unique;
            }
        }
    }


}
