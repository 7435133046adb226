/*
 * Lists the problem lines of a defective transfer order: one row per tag value, with the part and
 * problem type recorded for it. Rows are plain strings with no logic, and the list getter returns
 * the stored reference.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.queryDefectiveOrderEpcTagDetails (api/defective-transfer-order/problem-
 * line-list), parsed by MyJsonParser; field names are the JSON keys.
 */
public class DefectiveTransgerOrderDetailsResponse extends BaseResponse {
    /**
     * Has no page number, unlike the transfer order list reply. The list is null when never set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Has the same part and problem keys as the defective tag lookups. Each row also carries the
     * tag value it belongs to.
     */
    public static class DataBean extends BaseData {
        private String tagValue;
        private String partId;
        private String partName;
        private String problemTypeId;
        private String problemTypeName;

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }

        public String getPartId() {
            return partId;
        }

        public void setPartId(String partId) {
            this.partId = partId;
        }

        public String getPartName() {
            return partName;
        }

        public void setPartName(String partName) {
            this.partName = partName;
        }

        public String getProblemTypeId() {
            return problemTypeId;
        }

        public void setProblemTypeId(String problemTypeId) {
            this.problemTypeId = problemTypeId;
        }

        public String getProblemTypeName() {
            return problemTypeName;
        }

        public void setProblemTypeName(String problemTypeName) {
            this.problemTypeName = problemTypeName;
        }
    }
}
