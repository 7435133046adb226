/*
 * Carries the tags to save for one haltTaskQuestionOrderId. Each TagsBean pairs a tag string with
 * an isSkip flag, and the outer object holds that list together with the order id. There are only
 * plain fields with getters and setters, and no logic.
 */
package com.pelsatra.app.defective.take.baen;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Filled and read by DefectiveTakeStockRFIDFragment.
 */
public class TaskQuestionOrderSaveTagsListBaen {
    /**
     * The same list reference is stored and returned, so changes made through getTags show in this
     * object too.
     */
    private List<TagsBean> tags;
    private String haltTaskQuestionOrderId;

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public String getHaltTaskQuestionOrderId() {
        return haltTaskQuestionOrderId;
    }

    public void setHaltTaskQuestionOrderId(String haltTaskQuestionOrderId) {
        this.haltTaskQuestionOrderId = haltTaskQuestionOrderId;
    }

    public static class TagsBean extends BaseData {
        private boolean isSkip;
        private String tag;

        public boolean isIsSkip() {
            return isSkip;
        }

        public void setIsSkip(boolean isSkip) {
            this.isSkip = isSkip;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
