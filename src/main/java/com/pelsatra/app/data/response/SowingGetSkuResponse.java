/*
 * Models a reply that pairs each epc with a barcode: a list of DataBean entries holding both as
 * strings, with no logic in the accessors.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.checkEpcDetails (api/sowing/epc/sku), parsed by MyJsonParser; field
 * names are the JSON keys.
 */
public class SowingGetSkuResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry holds one pair; nothing here enforces uniqueness, so the list may hold the same
     * barcode for several epc values.
     */
    public static class DataBean extends BaseData {
        private String barcode;
        private String epc;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getEpc() {
            return epc;
        }

        public void setEpc(String epc) {
            this.epc = epc;
        }
    }
}
