/*
 * Holds one defective-record lookup: a single order summary and the list of part and problem pairs
 * recorded against it. The outer object owns both. Each nested bean is a flat holder of strings
 * with no logic. Every getter returns the stored reference as is, so a field that is never set
 * stays null.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.quertEpcDefectiveInfo (api/defective-record-order/scan-tag-value),
 * parsed by MyJsonParser; field names are the JSON keys.
 */
public class DefectiveTagValueResponse extends BaseResponse {
    /**
     * A single order, not a list. It stays null until setOrder is called, so check it before
     * reading status or id.
     */
    private OrderBean order;
    /**
     * Each entry pairs a part with a problem type, by both id and display name. The list is null,
     * not empty, when it is never set.
     */
    private List<ProblemLineBean> problemLine;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public List<ProblemLineBean> getProblemLine() {
        return problemLine;
    }

    public void setProblemLine(List<ProblemLineBean> problemLine) {
        this.problemLine = problemLine;
    }

    public static class OrderBean extends BaseData {
        private String status;
        private String statusDescription;
        private String id;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusDescription() {
            return statusDescription;
        }

        public void setStatusDescription(String statusDescription) {
            this.statusDescription = statusDescription;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Has the same four keys as DefectiveTagValuesResponse.OrdersBean.ProblemLinesBean but is
     * declared separately, so a change to one shape does not carry over to the other.
     */
    public static class ProblemLineBean extends BaseData {
        private String partId;
        private String partName;
        private String problemTypeName;
        private String problemTypeId;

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

        public String getProblemTypeName() {
            return problemTypeName;
        }

        public void setProblemTypeName(String problemTypeName) {
            this.problemTypeName = problemTypeName;
        }

        public String getProblemTypeId() {
            return problemTypeId;
        }

        public void setProblemTypeId(String problemTypeId) {
            this.problemTypeId = problemTypeId;
        }
    }
}
