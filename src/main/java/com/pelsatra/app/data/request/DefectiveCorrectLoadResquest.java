/*
 * Carries the values for loading a correction: an order, warehouse, SKU and tag identifier, a
 * target warehouse, and a list of part and problem-type pairs. All values are strings stored
 * through accessors. The pair list is a public field and also has a getter and setter, so it can
 * be set either way.
 */
package com.pelsatra.app.data.request;

import java.util.List;

public class DefectiveCorrectLoadResquest {
    private String defectiveRecordOrderId;
    private  String warehouseId;
    private  String skuId;
    private  String tagValue;
    private  String toWarehouseId;

    public List<saveRequests> getSaveRequests() {
        return saveRequests;
    }

    public String getToWarehouseId() {
        return toWarehouseId;
    }

    public void setToWarehouseId(String toWarehouseId) {
        this.toWarehouseId = toWarehouseId;
    }

    public void setSaveRequests(List<saveRequests> saveRequests) {
        this.saveRequests = saveRequests;
    }


    /**
     * Left null until it is set, so getSaveRequests returns null for a request built without a
     * list.
     */
    public List<saveRequests> saveRequests   ;

    /**
     * One part and its problem type. The lowercase class name matches the field, so saveRequests
     * names both the list field and its element type.
     */
    public static class saveRequests {
        private String partId;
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



    public String getDefectiveRecordOrderId() {
        return defectiveRecordOrderId;
    }

    public void setDefectiveRecordOrderId(String defectiveRecordOrderId) {
        this.defectiveRecordOrderId = defectiveRecordOrderId;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }
}
