package com.pelsatra.app.data.request;

/**
 * Sent as JSON by RequestManager.uploadTakeStockEpcs
 * (api/takeStockOrder/%s/task/%s/skuTag/append); field names are the keys.
 */
public class ReadTagBiz {
    private String tagValue;
    /**
     * Read time is kept as a String and sent as given; no date format is enforced here.
     */
    private String readTagTime;

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }

    public String getReadTagTime() {
        return readTagTime;
    }

    public void setReadTagTime(String readTagTime) {
        this.readTagTime = readTagTime;
    }
}
