/*
 * Describes a transfer of defective items: the case type, the source and target warehouses, the
 * courier company and tracking number, an interception flag, and a list of tagged items. Each
 * tagged item links a defective-record order and a tag value to lines that pair a part with a
 * problem type. The object only holds data; its one piece of logic is the default value of the
 * interception flag.
 */
package com.pelsatra.app.data.request;

import java.util.List;

public class DefectiveTransferLoadRequest {
    private String cazeTypeId;

    private String fromWarehouseId;

    private String toWarehouseId;

    private String expressCompanyId;

    private String expressNumber;
    /**
     * Stored as a String, not a boolean, and null until set.
     */
    private String interception;

    /**
     * Returns "0" while the field is null, so a request built without calling setInterception
     * reads as "0". Any value that was set is returned as is, even an empty string.
     */
    public String isInterception() {
        return interception==null?"0":interception;
    }

    public void setInterception(String interception) {
        this.interception = interception;
    }

    /**
     * Null until setSkuTagsBiz is called. The getter returns the stored list itself, not a copy.
     */
    private List<SkuTagsBiz> skuTagsBiz;

    public String getCazeTypeId() {
        return cazeTypeId;
    }

    public void setCazeTypeId(String cazeTypeId) {
        this.cazeTypeId = cazeTypeId;
    }

    public String getFromWarehouseId() {
        return fromWarehouseId;
    }

    public void setFromWarehouseId(String fromWarehouseId) {
        this.fromWarehouseId = fromWarehouseId;
    }

    public String getToWarehouseId() {
        return toWarehouseId;
    }

    public void setToWarehouseId(String toWarehouseId) {
        this.toWarehouseId = toWarehouseId;
    }

    public String getExpressCompanyId() {
        return expressCompanyId;
    }

    public void setExpressCompanyId(String expressCompanyId) {
        this.expressCompanyId = expressCompanyId;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public List<SkuTagsBiz> getSkuTagsBiz() {
        return skuTagsBiz;
    }

    public void setSkuTagsBiz(List<SkuTagsBiz> skuTagsBiz) {
        this.skuTagsBiz = skuTagsBiz;
    }

    /**
     * One tagged item: a defective-record order id, its tag value, and the part and problem lines
     * that belong to it.
     */
    public static class SkuTagsBiz {
        private String defectiveRecordOrderId;

        private String tagValue;
        private List<LinesBiz> linesBiz;

        public String getDefectiveRecordOrderId() {
            return defectiveRecordOrderId;
        }

        public void setDefectiveRecordOrderId(String defectiveRecordOrderId) {
            this.defectiveRecordOrderId = defectiveRecordOrderId;
        }

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }

        public List<LinesBiz> getLinesBiz() {
            return linesBiz;
        }

        public void setLinesBiz(List<LinesBiz> linesBiz) {
            this.linesBiz = linesBiz;
        }

        public static class LinesBiz {
            /**
             * 部件
             */
            private String partId;

            /**
             * 问题
             */
            private String problemTypeId;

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
        }
    }
}
