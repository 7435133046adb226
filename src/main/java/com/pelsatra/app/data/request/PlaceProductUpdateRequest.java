/*
 * Holds the body of a place-product update: one placeId and one shopCode that cover the whole
 * request, plus a list of entries that each give a product code and its own source place id.
 */
package com.pelsatra.app.data.request;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Sent as JSON by RequestManager.updatePlaceProduct (api/shop-warehouse/update/place-product);
 * field names are the keys.
 */
public class PlaceProductUpdateRequest {
    private String placeId;
    private String shopCode;
    /**
     * Null until setData is called; the list is stored as given, so later changes the caller makes
     * to it show up in this request.
     */
    private List<DataBean> data;

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String productCode;
        private String sourcePlaceId;

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getSourcePlaceId() {
            return sourcePlaceId;
        }

        public void setSourcePlaceId(String sourcePlaceId) {
            this.sourcePlaceId = sourcePlaceId;
        }
    }
}
