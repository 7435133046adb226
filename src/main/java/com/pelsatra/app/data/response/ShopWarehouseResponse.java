/*
 * Models a shop warehouse reply as a list of DataBean entries, each with a code, an id and a
 * nested list of ProductDataBean entries that carry a productCode. The fields are plain and are
 * reached through getters and setters that neither copy nor check what they pass.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.createShopWarehouse, getShopWarehouseList (api/shop-
 * warehouse/create/shop-warehouse), parsed by MyJsonParser; field names are the JSON keys.
 */
public class ShopWarehouseResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String code;
        private String id;
        /**
         * Shares ProductDataBean with ShopPlaceAndProductResponse, so edits to that nested type
         * reach this list too.
         */
        private List<ShopPlaceAndProductResponse.DataBean.ProductDataBean> data;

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

        public List<ShopPlaceAndProductResponse.DataBean.ProductDataBean> getData() {
            return data;
        }

        public void setData(List<ShopPlaceAndProductResponse.DataBean.ProductDataBean> data) {
            this.data = data;
        }
    }
}
