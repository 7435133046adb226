/*
 * A request body that names a position by id and type and lists the tag values to save there.
 */
package com.pelsatra.app.data.request;

import java.util.List;

/**
 * Sent as JSON by RequestManager.labeloutCaseSaveTags; field names are the keys.
 */
public class CazeSaveTagsRequest {
    /**
     * Null until setTags; the getter returns the same list object, so changes made to it show in
     * the request.
     */
    private List<String> tags;
    private String positionId;
    private String positionType;

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }
}
