/*
 * Holds a warehouse list with a totalRecords count; each bean has private id, code, name,
 * warehouseCategoryCode and brandCode fields reached through accessors.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.getWarehouseList, getWarehouseListByName (api/warehouse/list), parsed
 * by MyJsonParser; field names are the JSON keys.
 */
public class WareHouseResponse extends BaseResponse {
    /**
     * Null until setData; getData hands back the same list, so edits through it change this reply.
     */
    private List<DataBean> data;
    /**
     * totalRecords is separate from data.size(): nothing here ties the two together, so a value of
     * 120 alongside a 20-bean list is stored as is.
     */
    private int totalRecords;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * Unlike the WareHouseIDResponse bean, these fields are private, every field has both a getter
     * and a setter, and brandCode is added.
     */
    public static class DataBean extends BaseData {
        private String id;
        private String code;
        private String name;
        private String warehouseCategoryCode;
        private String brandCode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getWarehouseCategoryCode() {
            return warehouseCategoryCode;
        }

        public void setWarehouseCategoryCode(String warehouseCategoryCode) {
            this.warehouseCategoryCode = warehouseCategoryCode;
        }

        public String getBrandCode() {
            return brandCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }
    }
}
