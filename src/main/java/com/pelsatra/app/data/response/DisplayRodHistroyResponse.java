/*
 * Holds past display orders as a list with no page number. Each row has its code, id, creation
 * time, location id and storage place code.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.searchDisplayRodHistroy (api/display-order/list), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class DisplayRodHistroyResponse extends BaseResponse {
    /**
     * Unlike DisplayOrdersResponse, this reply has no currentPage field. The list is null when
     * never set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String code;
        /**
         * The creation time as raw text; sorting and formatting are left to the caller.
         */
        private String created;
        /**
         * The location is given by id only, whereas DisplayOrdersResponse rows also carry
         * locationCode.
         */
        private String locationId;
        private String storagePlaceCode;
        private String id;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
