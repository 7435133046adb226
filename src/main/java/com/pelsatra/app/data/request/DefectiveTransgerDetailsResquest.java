/*
 * Holds the details of one transferred item: a time, its barcode and EPC, and the problem lines
 * recorded for it. Each line names a part and a reason, and each has an id as well.
 */
package com.pelsatra.app.data.request;

import java.util.ArrayList;
import java.util.List;

public class DefectiveTransgerDetailsResquest {

    private String time;
    private String barcode;
    private String epc;

    /**
     * Starts empty rather than null, so the returned list can be looped over or added to at once.
     * setProblemLines replaces it, and it can replace it with null.
     */
    private List<ProblemLines> problemLines = new ArrayList<>();

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public List<ProblemLines> getProblemLines() {
        return problemLines;
    }

    public void setProblemLines(List<ProblemLines> problemLines) {
        this.problemLines = problemLines;
    }

    /**
     * Has the same shape as the save request's problem line but is keyed by reason rather than by
     * problem code. The two classes are separate types and cannot be used in place of each other.
     */
    public static class ProblemLines {
        private String partId;
        private String part;

        private String reasonId;
        private String reason;

        public String getPartId() {
            return partId;
        }

        public void setPartId(String partId) {
            this.partId = partId;
        }

        public String getReasonId() {
            return reasonId;
        }

        public void setReasonId(String reasonId) {
            this.reasonId = reasonId;
        }

        public String getPart() {
            return part;
        }

        public void setPart(String part) {
            this.part = part;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
