/*
 * Models the reply to creating shelves and places: a list of DataBean entries, each pairing one
 * ShelfBean (id and code) with a list of PlacesBean entries (code and id). In this type, the only
 * link between a place and its shelf is that they sit in the same DataBean.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.createShopShelfAndPlace (api/shop-warehouse/create/shelf-place), parsed
 * by MyJsonParser; field names are the JSON keys.
 */
public class ShopShelfAndPlaceResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        /**
         * A single object, not a list, so each DataBean has one shelf; null until setShelf runs.
         */
        private ShelfBean shelf;
        /**
         * The getter returns the stored list itself, so edits made through it change this bean.
         */
        private List<DataBean.PlacesBean> places;

        public ShelfBean getShelf() {
            return shelf;
        }

        public void setShelf(ShelfBean shelf) {
            this.shelf = shelf;
        }

        public List<DataBean.PlacesBean> getPlaces() {
            return places;
        }

        public void setPlaces(List<DataBean.PlacesBean> places) {
            this.places = places;
        }

        public static class PlacesBean extends BaseData {
            private String code;
            private String id;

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

        /**
         * Has the same two string fields as PlacesBean but is a separate type, so one can't be
         * passed where the other is expected.
         */
        public static class ShelfBean extends BaseData {
            private String id;
            private String code;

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
        }
    }
}
