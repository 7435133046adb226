/*
 * Holds a paged list of warehouse beans, each with an id, name, code and warehouseCategoryCode.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.getWareHouseId, getWareHouseData, getWareHouseParent
 * (api/warehouse/list), parsed by MyJsonParser; field names are the JSON keys.
 */
public class WareHouseIDResponse extends BaseResponse {
    /**
     * Null until setData; getData returns the stored list itself.
     */
    private List<DataBean> data;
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
     * All four fields are public, so code can read or assign them directly as well as through the
     * accessors; both routes reach the same field.
     */
    public static class DataBean extends BaseData {
        public String id;
        public String name;
        public String code;
        /**
         * warehouseCategoryCode has a getter but no setter in this class, so it can be assigned
         * only through the public field.
         */
        public String warehouseCategoryCode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getWarehouseCategoryCode() {
            return warehouseCategoryCode;
        }
    }
}
