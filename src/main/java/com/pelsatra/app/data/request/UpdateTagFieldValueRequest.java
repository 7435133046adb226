/*
 * Holds a list of per-tag updates: each DataBean names a tag by epc and gives the new
 * tagFieldValue01 for it.
 */
package com.pelsatra.app.data.request;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Sent as JSON by RequestManager.updateFieldValueTags (api/skuTag/tag-field-value/update); field
 * names are the keys.
 */
public class UpdateTagFieldValueRequest {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String epc;
        /**
         * Stored and sent as a string; no other tag field is carried, so this body can change only
         * this one value per epc.
         */
        private String tagFieldValue01;

        public String getEpc() {
            return epc;
        }

        public void setEpc(String epc) {
            this.epc = epc;
        }

        public String getTagFieldValue01() {
            return tagFieldValue01;
        }

        public void setTagFieldValue01(String tagFieldValue01) {
            this.tagFieldValue01 = tagFieldValue01;
        }
    }
}
