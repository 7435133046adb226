/*
 * Describes one box being checked: its code, number, order code, warehouse name and a type flag,
 * plus per-SKU lines. Each line holds a SKU, two counts (qty and operQty) and the EPCs read for
 * it, each EPC with its own type flag. The getters hand out the lists themselves, so callers fill
 * them in place.
 */
package com.pelsatra.app.data.request;

import android.extend.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Filled and read by DetectionBoxByGXGAdapter, DetectionBoxByGXGFragment,
 * DetectionBoxByGXGHelper.
 */
public class DetectionBoxByGXGRequest {
    /**
     * An int, so 0 until set; nothing in this class gives its values a meaning.
     */
    private int type;
    private String boxCode;
    private int boxNum;
    private String orderCode;
    private String warehouseName;
    /**
     * Null until setData, unlike each line's epcList, which starts as an empty list; callers must
     * set a list here before adding lines.
     */
    private List<DetectionBoxByGXGData> data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBoxCode() {
        return boxCode;
    }

    public void setBoxCode(String boxCode) {
        this.boxCode = boxCode;
    }

    public int getBoxNum() {
        return boxNum;
    }

    public void setBoxNum(int boxNum) {
        this.boxNum = boxNum;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public List<DetectionBoxByGXGData> getData() {
        return data;
    }

    public void setData(List<DetectionBoxByGXGData> data) {
        this.data = data;
    }

    public static class DetectionBoxByGXGData extends BaseData {
        /**
         * Starts empty so EPCs can be added through getEpcList at once; setEpcList replaces it by
         * reference and can also set null.
         */
        private List<EpcData> epcList = new ArrayList<>();
        /**
         * Kept apart from qty and from the size of epcList; nothing here keeps the three in step,
         * so callers must update each one.
         */
        private int operQty;
        private String sku;
        private int qty;

        public List<EpcData> getEpcList() {
            return epcList;
        }

        public void setEpcList(List<EpcData> epcList) {
            this.epcList = epcList;
        }

        public int getOperQty() {
            return operQty;
        }

        public void setOperQty(int operQty) {
            this.operQty = operQty;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public static class EpcData extends BaseData {
            private int type;
            private String epc;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getEpc() {
                return epc;
            }

            public void setEpc(String epc) {
                this.epc = epc;
            }
        }
    }
}
