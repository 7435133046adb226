/*
 * Models a list of case types, each DataBean pairing a string code with an int volume; the class
 * only stores and returns these values.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.sowingSettingCazeType (api/sowing/cazeType/list), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class SowingCazeTypeResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        /**
         * An int, so it holds whole numbers only, and an entry whose volume was never set reads 0.
         */
        private int volume;
        private String code;

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
