/*
 * Carries a list of SKU-to-tags entries: each ProductionOrderSkuTagSaveBiz pairs one skuId with
 * the tag values to save for it, so one SKU can take many tags in a single body.
 */
package com.pelsatra.app.data.request;

import android.extend.data.BaseData;

import java.util.List;

public class ProductionOrderSkuTagCreateRequest {
    private List<ProductionOrderSkuTagSaveBiz> data;

    public List<ProductionOrderSkuTagSaveBiz> getData() {
        return data;
    }

    public void setData(List<ProductionOrderSkuTagSaveBiz> data) {
        this.data = data;
    }

    public static class ProductionOrderSkuTagSaveBiz extends BaseData {
        private String skuId;
        /**
         * Holds several tag values for the one skuId; stored as given and null until set.
         */
        private List<String> tagValues;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public List<String> getTagValues() {
            return tagValues;
        }

        public void setTagValues(List<String> tagValues) {
            this.tagValues = tagValues;
        }
    }
}
