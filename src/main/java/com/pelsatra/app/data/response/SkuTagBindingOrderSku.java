/*
 * Parses a reply that holds a production order id and a list of skuId and tagValue pairs. The
 * accessors use SkuTagBindingOrder names, while the fields, and so the JSON keys Gson reads, are
 * productionOrderId and productionOrderSkuTagSaveBiz.
 */
package com.pelsatra.app.data.response;

import com.google.gson.Gson;

import java.util.List;

public class SkuTagBindingOrderSku extends BaseResponse {

    private String productionOrderId;
    private List<SkuTagBindingOrderSkuTagsBean> productionOrderSkuTagSaveBiz;

    public static SkuTagBindingOrderSku objectFromData(String str) {

        return new Gson().fromJson(str, SkuTagBindingOrderSku.class);
    }

    /**
     * Returns productionOrderId; renaming that field would change the JSON key it is read from,
     * even though this getter's name would stay the same.
     */
    public String getSkuTagBindingOrderId() {
        return productionOrderId;
    }

    public void setSkuTagBindingOrderId(String productionOrderId) {
        this.productionOrderId = productionOrderId;
    }

    public List<SkuTagBindingOrderSkuTagsBean> getSkuTagBindingOrderSkuTags() {
        return productionOrderSkuTagSaveBiz;
    }

    public void setSkuTagBindingOrderSkuTags(List<SkuTagBindingOrderSkuTagsBean> productionOrderSkuTags) {
        this.productionOrderSkuTagSaveBiz = productionOrderSkuTags;
    }

    public static class SkuTagBindingOrderSkuTagsBean {

        private String skuId;
        private String tagValue;

        /**
         * Parses a single pair with a fresh Gson; null or empty input gives null.
         */
        public static SkuTagBindingOrderSkuTagsBean objectFromData(String str) {

            return new Gson().fromJson(str, SkuTagBindingOrderSkuTagsBean.class);
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }
    }
}
