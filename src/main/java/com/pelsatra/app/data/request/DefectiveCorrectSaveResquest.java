/*
 * Holds what is saved for a defective-item correction: the parent warehouse, the defective order
 * by code and id, the barcode and the EPC each by value and id, and a list of problem lines. Each
 * problem line pairs a part with a problem, each given by name and by id. Values are only stored
 * and returned, and nothing checks that a name agrees with its id.
 */
package com.pelsatra.app.data.request;

import java.util.ArrayList;
import java.util.List;

public class DefectiveCorrectSaveResquest {

   private String parentWareHouseId;
   private String defectiveOrder;
   private String defectiveOrderId;
   private String barcode;
   private String barcodeId;
   private String epc;
   private String epcId;
   /**
    * Starts as an empty list, so getProblemLines does not return null unless setProblemLines is
    * given null. The getter returns this same list, so lines can be added to it directly.
    */
   private List<ProblemLines> problemLines = new ArrayList<>();

    public String getParentWareHouseId() {
        return parentWareHouseId;
    }

    public void setParentWareHouseId(String parentWareHouseId) {
        this.parentWareHouseId = parentWareHouseId;
    }


    public String getDefectiveOrder() {
        return defectiveOrder;
    }

    public void setDefectiveOrder(String defectiveOrder) {
        this.defectiveOrder = defectiveOrder;
    }

    public String getDefectiveOrderId() {
        return defectiveOrderId;
    }

    public void setDefectiveOrderId(String defectiveOrderId) {
        this.defectiveOrderId = defectiveOrderId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBarcodeId() {
        return barcodeId;
    }

    public void setBarcodeId(String barcodeId) {
        this.barcodeId = barcodeId;
    }

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public String getEpcId() {
        return epcId;
    }

    public void setEpcId(String epcId) {
        this.epcId = epcId;
    }

    public List<ProblemLines> getProblemLines() {
        return problemLines;
    }

    public void setProblemLines(List<ProblemLines> problemLines) {
        this.problemLines = problemLines;
    }

    /**
     * One problem on one part, stored as the part and the problem code together with their ids.
     */
    public static class ProblemLines {
        private String part;

        private String partId;

        private String problemCode;

        private String problemId;

        public String getPart() {
            return part;
        }

        public void setPart(String part) {
            this.part = part;
        }

        public String getPartId() {
            return partId;
        }

        public void setPartId(String partId) {
            this.partId = partId;
        }

        public String getProblemCode() {
            return problemCode;
        }

        public void setProblemCode(String problemCode) {
            this.problemCode = problemCode;
        }

        public String getProblemId() {
            return problemId;
        }

        public void setProblemId(String problemId) {
            this.problemId = problemId;
        }
    }
}
