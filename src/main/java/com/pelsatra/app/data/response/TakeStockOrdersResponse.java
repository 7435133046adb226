/*
 * Carries the order-list reply: a list of order beans and a page number, stored and returned as
 * given. Each order bean keeps its fields in two kinds, counts as int and everything else as text,
 * including status codes, times and totalAmount, with no conversion or checks done here.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.getTakeStockOrders, bindCheckTask, searchOrderDetail
 * (api/takeStockOrder/list, api/takeStockOrder/%s/task/create), parsed by MyJsonParser; field
 * names are the JSON keys.
 */
public class TakeStockOrdersResponse extends BaseResponse {
    /**
     * Null until setData is called; getData returns the very list that was stored, not a copy.
     */
    private List<DataBean> data;
    /**
     * No total page count is kept here, unlike the order-lines reply, so this object exposes only
     * the current page number besides the list.
     */
    private int currentPage;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * One order; it extends BaseData and adds plain fields with their accessors.
     */
    public static class DataBean extends BaseData {
        /**
         * id and code are separate String fields; nothing here ties one to the other.
         */
        private String id;
        private String status;
        /**
         * The five quantity fields (snapQty, operateQty, diffQty, inventoryProfitQty,
         * dishDeficientQty) are int and read 0 when never set, which can't be told apart from a
         * real count of 0.
         */
        private int snapQty;
        private String code;
        private String sourceOrderCode;
        /**
         * modified and makeDateTime are held as raw strings; no date parsing or formatting is done
         * here.
         */
        private String modified;
        private String takeStockTypeCode;
        private String warehouseName;
        private int operateQty;
        private int diffQty;
        private int inventoryProfitQty;
        private int dishDeficientQty;
        private String makeDateTime;
        /**
         * takeStockMode, takeStockDetailMode and syncStatus are free strings, not enums, so any
         * value the setter receives is stored.
         */
        private String takeStockMode;
        private String takeStockDetailMode;
        private String syncStatus;
        /**
         * totalAmount is a String while the quantities are int, so it is kept exactly as given,
         * with no rounding.
         */
        private String totalAmount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getSnapQty() {
            return snapQty;
        }

        public void setSnapQty(int snapQty) {
            this.snapQty = snapQty;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getSourceOrderCode() {
            return sourceOrderCode;
        }

        public void setSourceOrderCode(String sourceOrderCode) {
            this.sourceOrderCode = sourceOrderCode;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public String getTakeStockTypeCode() {
            return takeStockTypeCode;
        }

        public void setTakeStockTypeCode(String takeStockTypeCode) {
            this.takeStockTypeCode = takeStockTypeCode;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public int getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(int operateQty) {
            this.operateQty = operateQty;
        }

        public int getDiffQty() {
            return diffQty;
        }

        public void setDiffQty(int diffQty) {
            this.diffQty = diffQty;
        }

        public int getInventoryProfitQty() {
            return inventoryProfitQty;
        }

        public void setInventoryProfitQty(int inventoryProfitQty) {
            this.inventoryProfitQty = inventoryProfitQty;
        }

        public int getDishDeficientQty() {
            return dishDeficientQty;
        }

        public void setDishDeficientQty(int dishDeficientQty) {
            this.dishDeficientQty = dishDeficientQty;
        }

        public String getMakeDateTime() {
            return makeDateTime;
        }

        public void setMakeDateTime(String makeDateTime) {
            this.makeDateTime = makeDateTime;
        }

        public String getTakeStockMode() {
            return takeStockMode;
        }

        public void setTakeStockMode(String takeStockMode) {
            this.takeStockMode = takeStockMode;
        }

        public String getTakeStockDetailMode() {
            return takeStockDetailMode;
        }

        public void setTakeStockDetailMode(String takeStockDetailMode) {
            this.takeStockDetailMode = takeStockDetailMode;
        }

        public String getSyncStatus() {
            return syncStatus;
        }

        public void setSyncStatus(String syncStatus) {
            this.syncStatus = syncStatus;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
