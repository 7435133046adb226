package com.pelsatra.app.data.request;

import java.util.List;

/**
 * Sent as JSON by RequestManager.upLoadLabelOutCase; field names are the keys.
 */
public class UpLoadLabelOutCaseRequest {
    private String cazeId;
    /**
     * Tags go as bare strings, not as objects as in UpLoadLabelInCaseRequest.
     */
    private List<String> tags;

    public String getCazeId() {
        return cazeId;
    }

    public void setCazeId(String cazeId) {
        this.cazeId = cazeId;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
