/*
 * Holds one page of display tasks. Each row ties a task code and id to a location and a storage
 * place, and the page number is kept alongside.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.searchDisplayOrders (api/display-task/list), parsed by MyJsonParser;
 * field names are the JSON keys.
 */
public class DisplayOrdersResponse extends BaseResponse {
    private List<DataBean> data;
    /**
     * A primitive int, so it reads 0 when never set.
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
     * The location comes as both a code and an id, while the storage place comes only as a code.
     */
    public static class DataBean extends BaseData {
        private String locationCode;
        private String locationId;
        /**
         * A plain string; no lookup to a place object happens here.
         */
        private String storagePlaceCode;
        /**
         * code and id belong to the task row itself and are separate from locationCode and
         * locationId.
         */
        private String code;
        private String id;

        public String getLocationCode() {
            return locationCode;
        }

        public void setLocationCode(String locationCode) {
            this.locationCode = locationCode;
        }

        public String getLocationId() {
            return locationId;
        }

        public void setLocationId(String locationId) {
            this.locationId = locationId;
        }

        public String getStoragePlaceCode() {
            return storagePlaceCode;
        }

        public void setStoragePlaceCode(String storagePlaceCode) {
            this.storagePlaceCode = storagePlaceCode;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
