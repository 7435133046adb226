/*
 * Holds one page of a paged server listing of per-antenna reader power settings: five paging
 * fields describe the page, and data carries its entries as DataBean objects. Nothing here parses
 * JSON or computes paging, so the values are exactly what the deserialiser stored. hasNext,
 * totalPages and currentPage are not checked against each other or against the size of data.
 * DataBean pairs a reader and a device with one antenna index, and keeps its several power values
 * as text beside the receive sensitivity and transmit power fields.
 */
package com.pelsatra.app.data.response;

import java.util.List;

public class PowerListResponse extends BaseResponse {



    /**
     * The paging ints default to 0 and hasNext to false when they are absent, so a reply that
     * omits them reports page 0 of 0 with nothing after it, and callers that loop on isHasNext
     * stop there.
     */
    private int currentPage;
    /**
     * Read through isHasNext, which follows the bean naming for booleans; a name-based mapper
     * still looks for the key hasNext.
     */
    private boolean hasNext;
    private int recordsPerPage;
    private int totalPages;
    private int totalRecords;
    /**
     * Null when the key is absent; callers should bound loops by the size of this list, since
     * nothing ties it to recordsPerPage.
     */
    private List<DataBean> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getRecordsPerPage() {
        return recordsPerPage;
    }

    public void setRecordsPerPage(int recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A plain static nested class with no base type and no parser of its own, holding one antenna
     * entry; because it is static, it can be created without an enclosing PowerListResponse.
     */
    public static class DataBean {

        /**
         * antennaIndex is an int and so reads 0 when absent, which cannot be told apart from an
         * antenna numbered 0.
         */
        private int antennaIndex;
        private String antennaName;
        /**
         * The power values bindPower, checkPower, findGoodsPower, inboundPower, outboundPower and
         * takeStockPower are all kept as text, so a JSON number such as 30 is stored as "30" and
         * must be parsed by the caller before any arithmetic; a missing key leaves null.
         */
        private String bindPower;
        private String checkPower;
        private String created;
        private String deviceCode;
        private String deviceId;
        private String deviceName;
        private String findGoodsPower;
        private String id;
        private String inboundPower;
        /**
         * The two max flags are primitive booleans, so absent keys read as false.
         */
        private boolean maxRxSensitivity;
        private boolean maxTransmitPower;
        private String modified;
        private String outboundPower;
        private String readerCode;
        private String readerId;
        /**
         * readerModel, readerReadMode and readerSearchMode are typed Object, so their runtime type
         * depends on the JSON: a number arrives as a Double (2 becomes 2.0), text as a String and
         * a nested object as a map.
         */
        private Object readerModel;
        private String readerName;
        private Object readerReadMode;
        private Object readerSearchMode;
        /**
         * Receive sensitivity is an int while txPowerInDbm below is text, so the two dBm values
         * need different handling; a fractional sensitivity such as -70.5 fails the parse.
         */
        private int rxSensitivityInDbm;
        private String takeStockPower;
        private String txPowerInDbm;
        private int version;

        public int getAntennaIndex() {
            return antennaIndex;
        }

        public void setAntennaIndex(int antennaIndex) {
            this.antennaIndex = antennaIndex;
        }

        public String getAntennaName() {
            return antennaName;
        }

        public void setAntennaName(String antennaName) {
            this.antennaName = antennaName;
        }

        public String getBindPower() {
            return bindPower;
        }

        public void setBindPower(String bindPower) {
            this.bindPower = bindPower;
        }

        public String getCheckPower() {
            return checkPower;
        }

        public void setCheckPower(String checkPower) {
            this.checkPower = checkPower;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getFindGoodsPower() {
            return findGoodsPower;
        }

        public void setFindGoodsPower(String findGoodsPower) {
            this.findGoodsPower = findGoodsPower;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInboundPower() {
            return inboundPower;
        }

        public void setInboundPower(String inboundPower) {
            this.inboundPower = inboundPower;
        }

        public boolean isMaxRxSensitivity() {
            return maxRxSensitivity;
        }

        public void setMaxRxSensitivity(boolean maxRxSensitivity) {
            this.maxRxSensitivity = maxRxSensitivity;
        }

        public boolean isMaxTransmitPower() {
            return maxTransmitPower;
        }

        public void setMaxTransmitPower(boolean maxTransmitPower) {
            this.maxTransmitPower = maxTransmitPower;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public String getOutboundPower() {
            return outboundPower;
        }

        public void setOutboundPower(String outboundPower) {
            this.outboundPower = outboundPower;
        }

        public String getReaderCode() {
            return readerCode;
        }

        public void setReaderCode(String readerCode) {
            this.readerCode = readerCode;
        }

        public String getReaderId() {
            return readerId;
        }

        public void setReaderId(String readerId) {
            this.readerId = readerId;
        }

        public Object getReaderModel() {
            return readerModel;
        }

        public void setReaderModel(Object readerModel) {
            this.readerModel = readerModel;
        }

        public String getReaderName() {
            return readerName;
        }

        public void setReaderName(String readerName) {
            this.readerName = readerName;
        }

        public Object getReaderReadMode() {
            return readerReadMode;
        }

        public void setReaderReadMode(Object readerReadMode) {
            this.readerReadMode = readerReadMode;
        }

        public Object getReaderSearchMode() {
            return readerSearchMode;
        }

        public void setReaderSearchMode(Object readerSearchMode) {
            this.readerSearchMode = readerSearchMode;
        }

        public int getRxSensitivityInDbm() {
            return rxSensitivityInDbm;
        }

        public void setRxSensitivityInDbm(int rxSensitivityInDbm) {
            this.rxSensitivityInDbm = rxSensitivityInDbm;
        }

        public String getTakeStockPower() {
            return takeStockPower;
        }

        public void setTakeStockPower(String takeStockPower) {
            this.takeStockPower = takeStockPower;
        }

        public String getTxPowerInDbm() {
            return txPowerInDbm;
        }

        public void setTxPowerInDbm(String txPowerInDbm) {
            this.txPowerInDbm = txPowerInDbm;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
