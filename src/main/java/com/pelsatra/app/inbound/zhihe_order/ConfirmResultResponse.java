/*
 * Holds the outcome of a confirm: an isError flag and a data list in which each DataBean pairs a
 * barcode with a msg. It only stores and returns values.
 */
package com.pelsatra.app.inbound.zhihe_order;

import android.extend.data.BaseData;
import com.pelsatra.app.data.response.BaseResponse;

import java.util.List;

/**
 * Reply of RequestManager.confirmInOrderCase, parsed by MyJsonParser; field names are the JSON
 * keys.
 */
public class ConfirmResultResponse extends BaseResponse {
    /**
     * The getter is named isIsError because the field name itself starts with is. The flag reads
     * false when never set.
     */
    private boolean isError;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public boolean isIsError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String barcode;
        private String msg;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
