package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.createShopPlaceProduct, updatePlaceProduct (api/shop-
 * warehouse/create/place-product, api/shop-warehouse/update/place-product), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class ShopProductResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declares no fields, so only the list size and what BaseData holds can be read from an item.
     */
    public static class DataBean extends BaseData {
    }
}
