/*
 * Wraps a list of DataBean rows that each carry only a code string; the list is kept by reference
 * and is null until setData is called, and a row's code is null until setCode is called.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.checkCaseListBySourceCazeCode (api/caze/list), parsed by MyJsonParser;
 * field names are the JSON keys.
 */
public class OutBoundLabelCaseResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
