/*
 * A JSON body for saving inbound exceptions as one batch: a list of entries, each holding a case
 * id, a device id and a tag value as plain strings, with no checks on any of them.
 */
package com.pelsatra.app.data.request;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Sent as JSON by RequestManager.uploadInBoundOperates (api/inboundOrder/%s/exception-batch-
 * save); field names are the keys.
 */
public class BatchOrderExceptionSaveRequest {
    /**
     * Null until setDetail is called; nothing here creates the list, so the caller must supply one
     * before adding entries.
     */
    private List<OrderExceptionSaveRequest> detail;

    public List<OrderExceptionSaveRequest> getDetail() {
        return detail;
    }

    public void setDetail(List<OrderExceptionSaveRequest> detail) {
        this.detail = detail;
    }

    /**
     * Only this nested entry extends BaseData; the outer batch wrapper does not.
     */
    public static class OrderExceptionSaveRequest extends BaseData {
        private String cazeId;
        private String deviceId;
        private String tagValue;

        public String getCazeId() {
            return cazeId;
        }

        public void setCazeId(String cazeId) {
            this.cazeId = cazeId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }
    }
}
