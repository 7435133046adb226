/*
 * Pairs one tag value with the time it was read, both kept as strings with no format check or
 * conversion here.
 */
package com.pelsatra.app.data.request;

public class TagSaveRequest {
    private String tagValue;
    private String tagReadTime;

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }

    public String getTagReadTime() {
        return tagReadTime;
    }

    public void setTagReadTime(String tagReadTime) {
        this.tagReadTime = tagReadTime;
    }
}
