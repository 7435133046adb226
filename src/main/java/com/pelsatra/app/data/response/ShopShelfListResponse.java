/*
 * Models a shelf list reply: a totalRecords count and a list of DataBean shelves, each carrying a
 * shopWarehouseId, a code and an id. These sit in plain fields behind getters and setters that
 * neither check nor copy.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.getShopShelfListByWarehouseIds (api/shop-warehouse/shelf/list), parsed
 * by MyJsonParser; field names are the JSON keys.
 */
public class ShopShelfListResponse extends BaseResponse {
    /**
     * An int, so it reads 0 until setTotalRecords runs; it is stored apart from data, and nothing
     * here ties it to data.size().
     */
    private int totalRecords;
    private List<DataBean> data;

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String shopWarehouseId;
        private String code;
        private String id;

        public String getShopWarehouseId() {
            return shopWarehouseId;
        }

        public void setShopWarehouseId(String shopWarehouseId) {
            this.shopWarehouseId = shopWarehouseId;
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
