/*
 * Models a place list reply as a two-level tree. The top level carries a totalRecords count and a
 * list of DataBean places. Each place carries its shelfId, code, id and its own list of
 * ProductDataBean entries, each holding a productCode. Getters return the stored references as
 * they are, and setters store them without checks.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.getShopPlaceListByShelfIds (api/shop-warehouse/place/list), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class ShopPlaceAndProductResponse extends BaseResponse {
    /**
     * An int, so it reads 0 until setTotalRecords is called.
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
        private String shelfId;
        private String code;
        private String id;
        /**
         * The key has the same name, data, as the outer list, but one level down it holds
         * products, not places.
         */
        private List<DataBean.ProductDataBean> data;

        public String getShelfId() {
            return shelfId;
        }

        public void setShelfId(String shelfId) {
            this.shelfId = shelfId;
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

        public List<DataBean.ProductDataBean> getData() {
            return data;
        }

        public void setData(List<DataBean.ProductDataBean> data) {
            this.data = data;
        }

        /**
         * Also the element type of the data lists in ShopSkuToProdListResponse and
         * ShopWarehouseResponse, so a change here changes those replies too.
         */
        public static class ProductDataBean extends BaseData {
            private String productCode;

            public String getProductCode() {
                return productCode;
            }

            public void setProductCode(String productCode) {
                this.productCode = productCode;
            }
        }
    }
}
