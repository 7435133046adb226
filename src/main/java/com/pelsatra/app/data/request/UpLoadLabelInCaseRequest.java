/*
 * Names one case by cazeId and lists the tags that go with it, each wrapped in a TagsBean that
 * holds one tagValue.
 */
package com.pelsatra.app.data.request;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Sent as JSON by RequestManager.upLoadLabelInCase; field names are the keys.
 */
public class UpLoadLabelInCaseRequest {
    private String cazeId;
    /**
     * Sent as objects with a tagValue key, unlike UpLoadLabelOutCaseRequest, which sends plain
     * strings under its tags key.
     */
    private List<TagsBean> tags;

    public String getCazeId() {
        return cazeId;
    }

    public void setCazeId(String cazeId) {
        this.cazeId = cazeId;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public static class TagsBean extends BaseData {
        private String tagValue;

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }
    }
}
