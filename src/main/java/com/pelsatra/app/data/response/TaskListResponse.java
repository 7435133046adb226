/*
 * Holds a paged list of task beans; each bean links a task code and id to its take-stock order by
 * code and id, and carries a location, counts, two status strings and the last downloading
 * employee id. Values go in through setters and come back unchanged, with no checks.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.CheckTaskList, DeleteSkuRefreshNum, parsed by MyJsonParser; field names
 * are the JSON keys.
 */
public class TaskListResponse extends BaseResponse {
    /**
     * Null until setData; getData returns the very list that was stored.
     */
    private List<DataBean> data;
    /**
     * Defaults to 0; unlike the order-lines reply, no total page count is kept.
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

    public static class DataBean extends BaseData {
        /**
         * code and id are separate fields, as are takeStockOrderCode and takeStockOrderId; nothing
         * here keeps each pair consistent.
         */
        private String code;
        private String takeStockOrderCode;
        private String takeStockOrderId;
        private String id;
        private String modified;
        /**
         * countingQty is an int here but a double in TakeStockTsOrder, so moving a value from
         * there to here with a plain int cast drops any fraction, 2.5 becoming 2.
         */
        private int countingQty;
        private String locationId;
        /**
         * skuTagQty and barcodeQty read 0 when never set, the same as a real zero.
         */
        private int skuTagQty;
        private int barcodeQty;
        /**
         * Held as a String id; the bean holds no employee name.
         */
        private String lastDownloadedEmployeeId;
        /**
         * takeStockOrderStatus and status are two independent strings; neither is checked against
         * a fixed set.
         */
        private String takeStockOrderStatus;
        private String status;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTakeStockOrderCode() {
            return takeStockOrderCode;
        }

        public void setTakeStockOrderCode(String takeStockOrderCode) {
            this.takeStockOrderCode = takeStockOrderCode;
        }

        public String getTakeStockOrderId() {
            return takeStockOrderId;
        }

        public void setTakeStockOrderId(String takeStockOrderId) {
            this.takeStockOrderId = takeStockOrderId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public int getCountingQty() {
            return countingQty;
        }

        public void setCountingQty(int countingQty) {
            this.countingQty = countingQty;
        }

        public String getLocationId() {
            return locationId;
        }

        public void setLocationId(String locationId) {
            this.locationId = locationId;
        }

        public int getSkuTagQty() {
            return skuTagQty;
        }

        public void setSkuTagQty(int skuTagQty) {
            this.skuTagQty = skuTagQty;
        }

        public int getBarcodeQty() {
            return barcodeQty;
        }

        public void setBarcodeQty(int barcodeQty) {
            this.barcodeQty = barcodeQty;
        }

        public String getLastDownloadedEmployeeId() {
            return lastDownloadedEmployeeId;
        }

        public void setLastDownloadedEmployeeId(String lastDownloadedEmployeeId) {
            this.lastDownloadedEmployeeId = lastDownloadedEmployeeId;
        }

        public String getTakeStockOrderStatus() {
            return takeStockOrderStatus;
        }

        public void setTakeStockOrderStatus(String takeStockOrderStatus) {
            this.takeStockOrderStatus = takeStockOrderStatus;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
