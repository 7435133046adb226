/*
 * Carries a list of case types as DataBean items, each with name, code, id and volume strings. The
 * response has no lookup, so finding a type by code or id means scanning the list.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.searchCazeType (api/caze-type/list), parsed by MyJsonParser; field
 * names are the JSON keys.
 */
public class CazeTypeListResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String name;
        private String code;
        private String id;
        /**
         * volume is held as text, so parse it before use; null or non-numeric text would make
         * Double.parseDouble throw.
         */
        private String volume;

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }
    }
}
