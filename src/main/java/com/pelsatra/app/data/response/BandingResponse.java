/*
 * Holds a list of code and status pairs under data, on top of the success, message and status
 * fields from BaseResponse.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.employeePermissionOperateList, parsed by MyJsonParser; field names are
 * the JSON keys.
 */
public class BandingResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String code;
        /**
         * Separate from the reply-level status inherited from BaseResponse; this one belongs to a
         * single entry.
         */
        private String status;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
