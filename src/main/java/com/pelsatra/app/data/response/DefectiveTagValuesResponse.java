/*
 * Batch form of the single-tag lookup: one reply holds many orders, and each order has its own tag
 * value and its own problem lines. Data nests from the outer list to each order and then to each
 * problem line. Nothing is computed. Each getter returns the stored object, so edits made through
 * a returned list change this response, and fields never set stay null.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.quertEpcDefectiveListInfo (api/defective-record-order/scan-tag-
 * value/batch), parsed by MyJsonParser; field names are the JSON keys.
 */
public class DefectiveTagValuesResponse extends BaseResponse {
    /**
     * Null when never set, so code that loops over it must check for null as well as for an empty
     * list.
     */
    private List<OrdersBean> orders;

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    /**
     * Unlike the single-order bean, each entry carries its own tagValue alongside code and
     * barcode, so entries in one batch can be told apart by tag.
     */
    public static class OrdersBean extends BaseData {
        private String id;
        private String tagValue;
        /**
         * This nested list belongs to one order and can be null even when the outer list is
         * filled.
         */
        private List<OrdersBean.ProblemLinesBean> problemLines;
        private String code;
        private String barcode;
        /**
         * Kept as the raw string from the reply; no date parsing happens here.
         */
        private String modified;
        private String status;
        /**
         * Status and its description are two separate strings, and nothing here checks that they
         * match.
         */
        private String statusDescription;
        private String toWarehouseId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }

        public List<OrdersBean.ProblemLinesBean> getProblemLines() {
            return problemLines;
        }

        public void setProblemLines(List<OrdersBean.ProblemLinesBean> problemLines) {
            this.problemLines = problemLines;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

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

        public String getToWarehouseId() {
            return toWarehouseId;
        }

        public void setToWarehouseId(String toWarehouseId) {
            this.toWarehouseId = toWarehouseId;
        }

        /**
         * Has the same fields as DefectiveTagValueResponse.ProblemLineBean, in a different order.
         * The two classes are still distinct types in Java and cannot be used in place of each
         * other.
         */
        public static class ProblemLinesBean extends BaseData {
            private String partId;
            private String problemTypeId;
            private String partName;
            private String problemTypeName;

            public String getPartId() {
                return partId;
            }

            public void setPartId(String partId) {
                this.partId = partId;
            }

            public String getProblemTypeId() {
                return problemTypeId;
            }

            public void setProblemTypeId(String problemTypeId) {
                this.problemTypeId = problemTypeId;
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
        }
    }
}
