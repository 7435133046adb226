/*
 * Holds one page of display locations, each with an id, code, name and the name of its warehouse,
 * plus the page number.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.searchDisplayLocation (api/location/list), parsed by MyJsonParser;
 * field names are the JSON keys.
 */
public class DisplayLocationResponse extends BaseResponse {
    private List<DataBean> data;
    /**
     * A primitive int that reads 0 when never set.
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
     * The warehouse appears only by name, with no warehouse id or code on the row.
     */
    public static class DataBean extends BaseData {
        /**
         * id and code are separate strings; nothing here links them or checks either for null.
         */
        private String id;
        private String warehouseName;
        private String code;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
