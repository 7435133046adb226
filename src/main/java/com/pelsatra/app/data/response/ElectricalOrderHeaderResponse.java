/*
 * Holds a list of order headers. Each header has its own code, a source order code, an id and a
 * created value kept as raw text. The accessors store and return these fields unchanged.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.getElectricalOrderList (api/electricalOrder/list), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class ElectricalOrderHeaderResponse extends BaseResponse {
    /**
     * The element type is ElectricalOrderHeaderBiz, not a DataBean, so this list cannot be
     * assigned to or from the list in ElectricalOrderHeaderDetailsResponse.
     */
    private List<ElectricalOrderHeaderBiz> data;

    public List<ElectricalOrderHeaderBiz> getData() {
        return data;
    }

    public void setData(List<ElectricalOrderHeaderBiz> data) {
        this.data = data;
    }

    public static class ElectricalOrderHeaderBiz extends BaseData {
        private String code;
        /**
         * A String, not a date type, so any sorting or formatting by time is left to the caller.
         */
        private String created;
        private String id;
        private String sourceOrderCode;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSourceOrderCode() {
            return sourceOrderCode;
        }

        public void setSourceOrderCode(String sourceOrderCode) {
            this.sourceOrderCode = sourceOrderCode;
        }
    }
}
