package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.bindingCheckOrderLoad (api/productionOrder/list), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class BindingOrderLoad extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        /**
         * Only id is mapped; other keys in each order entry have no field here and are not kept.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
