/*
 * Holds one parsed sowing response: a list of normal seeding operation records and a list of error
 * records. Gson fills both lists and every record field from JSON keys that must equal the Java
 * field names exactly. The outer objectFromData parses a whole response, nested lists included,
 * while each nested objectFromData parses a single record on its own. Both record types carry an
 * isSync flag that starts false until the JSON or setIsSync changes it. The two types share most
 * fields but differ in how the order-code key is spelled and in carrying seedingStatus versus
 * errorMsg.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import com.google.gson.Gson;

import java.util.List;

/**
 * 播种 操作记录&异常数据
 *
 */
public class SowingSeedingRecordResponse extends BaseResponse{


    /**
     * Filled from the JSON key seedingRecords; a missing key leaves this null rather than an empty
     * list, so callers must null-check before iterating.
     */
    private List<SeedingRecordsBean> seedingRecords;
    /**
     * Filled from the key errorSeedingRecords, with the same null-when-absent rule as
     * seedingRecords.
     */
    private List<ErrorSeedingRecordsBean> errorSeedingRecords;

    /**
     * Builds a Gson with default settings on every call, so no custom naming policy or type
     * adapters apply. Gson returns null for a null or empty string and throws JsonSyntaxException
     * on malformed JSON or on a value that cannot fit its field.
     */
    public static SowingSeedingRecordResponse objectFromData(String str) {

        return new Gson().fromJson(str, SowingSeedingRecordResponse.class);
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it are seen
     * through this response.
     */
    public List<SeedingRecordsBean> getSeedingRecords() {
        return seedingRecords;
    }

    public void setSeedingRecords(List<SeedingRecordsBean> seedingRecords) {
        this.seedingRecords = seedingRecords;
    }

    public List<ErrorSeedingRecordsBean> getErrorSeedingRecords() {
        return errorSeedingRecords;
    }

    public void setErrorSeedingRecords(List<ErrorSeedingRecordsBean> errorSeedingRecords) {
        this.errorSeedingRecords = errorSeedingRecords;
    }

    /**
     * One seeding operation record; the keys in the sample comment below are read by exact field
     * name, and any key without a matching field is ignored.
     */
    public static class SeedingRecordsBean extends BaseData{
        /**
         * id : 8a8a42a3627a5ef801627a601696000b
         * version : 0
         * created : 2019-01-02T17:31:39.000+0000
         * modified : 2019-01-02T17:31:41.000+0000
         * waveNum : Z000011259
         * packingCode : 3D27107540
         * uniqueCode : 888
         * targetSeedingCode : 2-01-01-01
         * actualSeedingCode : 2-01-01-01
         * seedingCazeCode : 3
         * outbundOrderCode : O00000045
         * barcode : 6970779441752
         * skuId : 864
         * operaType : fixedPickUp
         * itemVolume : 1
         * seedingStatus : searchCode
         */

        private String id;
        /**
         * version and itemVolume are ints, so an absent key leaves 0, and a fractional or
         * non-numeric value makes the whole parse fail.
         */
        private int version;
        /**
         * created and modified keep the raw timestamp text; nothing here turns them into date
         * objects.
         */
        private String created;
        private String modified;
        private String waveNum;
        private String packingCode;
        private String uniqueCode;
        private String targetSeedingCode;
        private String actualSeedingCode;
        private String seedingCazeCode;
        /**
         * Read from the key outbundOrderCode as spelled here; ErrorSeedingRecordsBean reads
         * outboundOrderCode instead, so one server key fills this field in only one of the two
         * record types.
         */
        private String outbundOrderCode;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        /**
         * Gson maps by field name, not by where a field sits or by its accessors, so declaring
         * barcode below its getter and setter changes nothing.
         */
        private String barcode;
        private String skuId;
        private String operaType;
        private int itemVolume;
        private String seedingStatus;
        /**
         * Starts false either way: the initializer runs when Gson goes through a constructor, and
         * false is also the JVM default when it allocates without one. A JSON key isSync overrides
         * it.
         */
        private boolean isSync=false;


        /**
         * Parses JSON shaped like one list element rather than a whole response, with the same
         * null and exception behaviour as the outer objectFromData.
         */
        public  static SeedingRecordsBean objectFromData(String str) {

            return new Gson().fromJson(str, SeedingRecordsBean.class);
        }

        /**
         * Gson never calls these accessors; only the field name isSync ties the flag to JSON.
         */
        public boolean isIsSync() {
            return isSync;
        }

        public void setIsSync(boolean sync) {
            isSync = sync;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public String getWaveNum() {
            return waveNum;
        }

        public void setWaveNum(String waveNum) {
            this.waveNum = waveNum;
        }

        public String getPackingCode() {
            return packingCode;
        }

        public void setPackingCode(String packingCode) {
            this.packingCode = packingCode;
        }

        public String getUniqueCode() {
            return uniqueCode;
        }

        public void setUniqueCode(String uniqueCode) {
            this.uniqueCode = uniqueCode;
        }

        public String getTargetSeedingCode() {
            return targetSeedingCode;
        }

        public void setTargetSeedingCode(String targetSeedingCode) {
            this.targetSeedingCode = targetSeedingCode;
        }

        public String getActualSeedingCode() {
            return actualSeedingCode;
        }

        public void setActualSeedingCode(String actualSeedingCode) {
            this.actualSeedingCode = actualSeedingCode;
        }

        public String getSeedingCazeCode() {
            return seedingCazeCode;
        }

        public void setSeedingCazeCode(String seedingCazeCode) {
            this.seedingCazeCode = seedingCazeCode;
        }

        public String getOutbundOrderCode() {
            return outbundOrderCode;
        }

        public void setOutbundOrderCode(String outbundOrderCode) {
            this.outbundOrderCode = outbundOrderCode;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getOperaType() {
            return operaType;
        }

        public void setOperaType(String operaType) {
            this.operaType = operaType;
        }

        public int getItemVolume() {
            return itemVolume;
        }

        public void setItemVolume(int itemVolume) {
            this.itemVolume = itemVolume;
        }

        public String getSeedingStatus() {
            return seedingStatus;
        }

        public void setSeedingStatus(String seedingStatus) {
            this.seedingStatus = seedingStatus;
        }
    }

    /**
     * Error counterpart of SeedingRecordsBean: it has the same fields except that errorMsg takes
     * the place of seedingStatus and the order code is read from outboundOrderCode.
     */
    public static class ErrorSeedingRecordsBean  extends BaseData{


        private String id;
        private int version;
        private String created;
        private String modified;
        private String waveNum;
        private String packingCode;
        private String uniqueCode;
        private String targetSeedingCode;
        private String actualSeedingCode;
        private String seedingCazeCode;

        /**
         * Spelled differently from outbundOrderCode in SeedingRecordsBean, so the two record types
         * need different JSON keys for the order code.
         */
        private String outboundOrderCode;

        private String barcode;
        private String skuId;
        private String operaType;
        private int itemVolume;
        /**
         * Holds the error text sent with the record; it stays null when the key is missing.
         */
        private String errorMsg;
        /**
         * Starts false like the flag in SeedingRecordsBean, and a JSON isSync key or setIsSync
         * changes it.
         */
        private boolean isSync=false;


        /**
         * Parses a single error record from JSON shaped like one element of errorSeedingRecords.
         */
        public  static ErrorSeedingRecordsBean objectFromData(String str) {

            return new Gson().fromJson(str, ErrorSeedingRecordsBean.class);
        }

        public boolean isIsSync() {
            return isSync;
        }

        public void setIsSync(boolean sync) {
            isSync = sync;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public String getWaveNum() {
            return waveNum;
        }

        public void setWaveNum(String waveNum) {
            this.waveNum = waveNum;
        }

        public String getPackingCode() {
            return packingCode;
        }

        public void setPackingCode(String packingCode) {
            this.packingCode = packingCode;
        }

        public String getUniqueCode() {
            return uniqueCode;
        }

        public void setUniqueCode(String uniqueCode) {
            this.uniqueCode = uniqueCode;
        }

        public String getTargetSeedingCode() {
            return targetSeedingCode;
        }

        public void setTargetSeedingCode(String targetSeedingCode) {
            this.targetSeedingCode = targetSeedingCode;
        }

        public String getActualSeedingCode() {
            return actualSeedingCode;
        }

        public void setActualSeedingCode(String actualSeedingCode) {
            this.actualSeedingCode = actualSeedingCode;
        }

        public String getSeedingCazeCode() {
            return seedingCazeCode;
        }

        public void setSeedingCazeCode(String seedingCazeCode) {
            this.seedingCazeCode = seedingCazeCode;
        }


        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getOperaType() {
            return operaType;
        }

        public void setOperaType(String operaType) {
            this.operaType = operaType;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getOutboundOrderCode() {
            return outboundOrderCode;
        }

        public void setOutboundOrderCode(String outboundOrderCode) {
            this.outboundOrderCode = outboundOrderCode;
        }
        public int getItemVolume() {
            return itemVolume;
        }

        public void setItemVolume(int itemVolume) {
            this.itemVolume = itemVolume;
        }
    }
}
