/*
 * Carries a list of DataBean items that each hold one cazeId string; the response only stores what
 * the parser sets and adds no logic.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.queryCategoryBoxByRipper (api/category/ripper/caze/list), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class CategoryClassFyCazeResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        /**
         * Held as text; no numeric form is offered, and a missing key leaves it null.
         */
        private String cazeId;

        public String getCazeId() {
            return cazeId;
        }

        public void setCazeId(String cazeId) {
            this.cazeId = cazeId;
        }
    }
}
