/*
 * Holds a list of barcode and quantity lines under data, with the BaseResponse fields alongside.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.getOutboundOrderDetail (api/bm/outboundOrder/detail/get), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class BmGetOutboundOrderDetailResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        /**
         * An int here, unlike the String qty in BindingOrderSkuBean; it stays 0 when unset, so a
         * zero can mean a real zero or no value.
         */
        private int qty;
        private String barcode;

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }
    }
}
