/*
 * Wraps a single URL string with plain accessors and, unlike every other class here, does not
 * extend BaseResponse.
 */
package com.pelsatra.app.data.response;

public class EdgeServiceUrlResponse {
    private String EdgeServiceUrl;

    public String getEdgeServiceUrl() {
        return EdgeServiceUrl;
    }

    public void setEdgeServiceUrl(String edgeServiceUrl) {
        EdgeServiceUrl = edgeServiceUrl;
    }
}
