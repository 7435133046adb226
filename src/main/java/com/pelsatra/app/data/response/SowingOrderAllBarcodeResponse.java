/*
 * Parses a response whose payload is one nested object under the key outboundOrder. objectFromData
 * passes the text to Gson, which fills the inherited BaseResponse fields and builds an
 * OutboundOrderBean for outboundOrder. Through the declared element type of skuList, Gson also
 * builds one SkuListBean per array entry. The nested objectFromData methods parse text that holds
 * just that one object. Nothing is validated, and absent keys leave nulls and zeros.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import com.google.gson.Gson;

import java.util.List;

public class SowingOrderAllBarcodeResponse extends BaseResponse {

    /**
     * This is null when the JSON has no outboundOrder key or gives it as null, so callers must
     * check before reading the order.
     */
    private OutboundOrderBean outboundOrder;

    public static SowingOrderAllBarcodeResponse objectFromData(String str) {
        return new Gson().fromJson(str, SowingOrderAllBarcodeResponse.class);
    }

    public OutboundOrderBean getOutboundOrder() {
        return outboundOrder;
    }

    public void setOutboundOrder(OutboundOrderBean outboundOrder) {
        this.outboundOrder = outboundOrder;
    }

    /**
     * Extends BaseData, so Gson also fills any fields BaseData declares. Gson refuses a class
     * hierarchy with two fields of the same JSON name, so a field added here must not repeat one
     * declared in BaseData.
     */
    public static class OutboundOrderBean extends BaseData {

        public static OutboundOrderBean objectFromData(String str) {
            return new Gson().fromJson(str, OutboundOrderBean.class);
        }


        private String waveNum;
        private String orderCode;
        private String orderId;
        /**
         * A single string, unlike positionList below; parsing fails if the JSON sends an array
         * under this key, since Gson expects a string value.
         */
        private String positionCodeList;
        /**
         * Declared as Object, so Gson picks the Java type from the JSON: a map for an object, a
         * Double for any number, a String, a Boolean, a list for an array, or null.
         */
        private Object currentPosition;
        /**
         * An int, so a fractional value in the JSON makes parsing fail; the quantities below are
         * doubles and accept fractions.
         */
        private int positionCount;
        private String targetPlaceCode;
        private String targetPlaceName;
        /**
         * Held as doubles, so a JSON value of 3 arrives as 3.0. orderQty and showOrderQty are
         * separate keys, and no code here relates one to the other.
         */
        private double orderQty;
        private double operateQty;
        private double showOrderQty;
        private double showOperateQty;
        private double totalVolume;
        private double onlineQty;
        /**
         * Nothing here checks that cazeCount matches the size of cazeList.
         */
        private int cazeCount;
        private String id;
        private int version;
        /**
         * Timestamps are kept as raw strings with no parsing.
         */
        private String created;
        private String modified;
        /**
         * Gson builds an ArrayList of strings for this. An absent key leaves it null rather than
         * empty, so check for null before iterating.
         */
        private List<String> positionList;
        /**
         * The declared element type lets Gson create SkuListBean objects here. This is what
         * separates this class from SowingOrderPlaceResponse, whose skuList is untyped.
         */
        private List<SkuListBean> skuList;
        /**
         * Untyped, so each element arrives as whatever Gson makes of it, such as a map, number,
         * string or list, and not as a bean.
         */
        private List<?> cazeList;

        public String getWaveNum() {
            return waveNum;
        }

        public void setWaveNum(String waveNum) {
            this.waveNum = waveNum;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPositionCodeList() {
            return positionCodeList;
        }

        public void setPositionCodeList(String positionCodeList) {
            this.positionCodeList = positionCodeList;
        }

        public Object getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(Object currentPosition) {
            this.currentPosition = currentPosition;
        }

        public int getPositionCount() {
            return positionCount;
        }

        public void setPositionCount(int positionCount) {
            this.positionCount = positionCount;
        }

        public String getTargetPlaceCode() {
            return targetPlaceCode;
        }

        public void setTargetPlaceCode(String targetPlaceCode) {
            this.targetPlaceCode = targetPlaceCode;
        }

        public String getTargetPlaceName() {
            return targetPlaceName;
        }

        public void setTargetPlaceName(String targetPlaceName) {
            this.targetPlaceName = targetPlaceName;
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

        public double getShowOrderQty() {
            return showOrderQty;
        }

        public void setShowOrderQty(double showOrderQty) {
            this.showOrderQty = showOrderQty;
        }

        public double getShowOperateQty() {
            return showOperateQty;
        }

        public void setShowOperateQty(double showOperateQty) {
            this.showOperateQty = showOperateQty;
        }

        public double getTotalVolume() {
            return totalVolume;
        }

        public void setTotalVolume(double totalVolume) {
            this.totalVolume = totalVolume;
        }

        public double getOnlineQty() {
            return onlineQty;
        }

        public void setOnlineQty(double onlineQty) {
            this.onlineQty = onlineQty;
        }

        public int getCazeCount() {
            return cazeCount;
        }

        public void setCazeCount(int cazeCount) {
            this.cazeCount = cazeCount;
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

        /**
         * Returns the list Gson built, not a copy, so changes made through it alter this object.
         */
        public List<String> getPositionList() {
            return positionList;
        }

        public void setPositionList(List<String> positionList) {
            this.positionList = positionList;
        }

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public void setSkuList(List<SkuListBean> skuList) {
            this.skuList = skuList;
        }

        public List<?> getCazeList() {
            return cazeList;
        }

        public void setCazeList(List<?> cazeList) {
            this.cazeList = cazeList;
        }

        /**
         * Static and extends BaseData like its parent, so the same duplicate-name rule applies.
         * Its waveNum, orderQty and operateQty are separate from the order's fields and are filled
         * only from each skuList entry.
         */
        public static class SkuListBean extends BaseData {

            public static SkuListBean objectFromData(String str) {
                return new Gson().fromJson(str, SkuListBean.class);
            }

            private String waveNum;
            private String outboundOrderCode;
            /**
             * Barcode text as sent, with no trimming or format check.
             */
            private String barcode;
            private double orderQty;
            private double operateQty;
            private double packingQty;
            private double packingDeskQty;
            /**
             * Belongs to each SKU entry; nothing here sums it into the order's totalVolume.
             */
            private double itemVolume;
            private double allocationQty;
            private String id;
            private int version;
            private String created;
            private String modified;

            public String getWaveNum() {
                return waveNum;
            }

            public void setWaveNum(String waveNum) {
                this.waveNum = waveNum;
            }

            public String getOutboundOrderCode() {
                return outboundOrderCode;
            }

            public void setOutboundOrderCode(String outboundOrderCode) {
                this.outboundOrderCode = outboundOrderCode;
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

            public double getItemVolume() {
                return itemVolume;
            }

            public void setItemVolume(double itemVolume) {
                this.itemVolume = itemVolume;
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
}
