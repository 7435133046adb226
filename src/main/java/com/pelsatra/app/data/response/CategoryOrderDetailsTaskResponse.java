/*
 * Holds one category order task parsed from JSON by Gson: header fields, a list of detail lines
 * and a list of per-barcode totals. Each of the three classes has a static objectFromData that
 * builds a new Gson and binds JSON keys to fields of the same name, so renaming a field changes
 * which key it reads. Nothing here cross-checks the lists against the header: skuTotals is stored
 * as sent rather than summed from details, and the header quantities are copied in rather than
 * derived. Keys absent from the JSON leave fields at Java defaults: null, 0 or false.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import com.google.gson.Gson;

import java.util.List;

public class CategoryOrderDetailsTaskResponse extends BaseResponse{

    private String classifyOrderId;
    private String classifyOrderCode;
    private String classifyValue;
    private int classifyLevel;
    private String positionCode;
    /**
     * The four quantities are doubles, so a whole JSON number such as 3 reads as 3.0 and fractions
     * are kept. They are stored separately, and no code here relates one to another.
     */
    private double qty;
    private double plantQty;
    private double operateQty;
    private double packingDeskQty;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a String, a Double for
     * any number, a Boolean, a List, a map for an object, or null. Callers must check the runtime
     * type before casting.
     */
    private Object tmpCazeCode;
    private String id;
    /**
     * When the key is missing, version stays 0, which cannot be told apart from a 0 that was
     * actually sent.
     */
    private int version;
    private String created;
    private String modified;
    /**
     * Both lists are null, not empty, when their key is missing, so callers must guard before
     * iterating; an empty JSON array gives an empty list.
     */
    private List<DetailsBean> details;
    private List<SkuTotalsBean> skuTotals;

    /**
     * Returns null for null input and throws Gson's JsonSyntaxException on malformed JSON; unknown
     * keys are skipped. A fresh Gson is built on each call, so nothing is shared between calls.
     */
    public static CategoryOrderDetailsTaskResponse objectFromData(String str) {

        return new Gson().fromJson(str, CategoryOrderDetailsTaskResponse.class);
    }

    public String getClassifyOrderId() {
        return classifyOrderId;
    }

    public void setClassifyOrderId(String classifyOrderId) {
        this.classifyOrderId = classifyOrderId;
    }

    public String getClassifyOrderCode() {
        return classifyOrderCode;
    }

    public void setClassifyOrderCode(String classifyOrderCode) {
        this.classifyOrderCode = classifyOrderCode;
    }

    public String getClassifyValue() {
        return classifyValue;
    }

    public void setClassifyValue(String classifyValue) {
        this.classifyValue = classifyValue;
    }

    public int getClassifyLevel() {
        return classifyLevel;
    }

    public void setClassifyLevel(int classifyLevel) {
        this.classifyLevel = classifyLevel;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getPlantQty() {
        return plantQty;
    }

    public void setPlantQty(double plantQty) {
        this.plantQty = plantQty;
    }

    public double getOperateQty() {
        return operateQty;
    }

    public void setOperateQty(double operateQty) {
        this.operateQty = operateQty;
    }

    public double getPackingDeskQty() {
        return packingDeskQty;
    }

    public void setPackingDeskQty(double packingDeskQty) {
        this.packingDeskQty = packingDeskQty;
    }

    public Object getTmpCazeCode() {
        return tmpCazeCode;
    }

    public void setTmpCazeCode(Object tmpCazeCode) {
        this.tmpCazeCode = tmpCazeCode;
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

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public List<SkuTotalsBean> getSkuTotals() {
        return skuTotals;
    }

    public void setSkuTotals(List<SkuTotalsBean> skuTotals) {
        this.skuTotals = skuTotals;
    }

    /**
     * One detail line of the order. It extends BaseData and has its own objectFromData, so a
     * single line can be parsed alone, for example one element of the details array.
     */
    public static class DetailsBean extends BaseData {

        private String classifyOrderCode;
        private String classifyOrderLineId;
        private String barcode;
        private String skuId;
        private String uniqueCode;
        private double qty;
        private String cazeCode;
        /**
         * Gson binds the JSON key isSync directly to this field. The accessor names isIsSync and
         * setIsSync play no part in parsing, so renaming them is harmless but renaming the field
         * is not.
         */
        private boolean isSync;
        private String packingCode;
        private String operaType;
        /**
         * Typed as Object like tmpCazeCode, so its runtime type follows the JSON token; for
         * example, a number arrives as Double.
         */
        private Object seedingStatus;
        private String id;
        private int version;
        private String created;
        private String modified;

        public static DetailsBean objectFromData(String str) {

            return new Gson().fromJson(str, DetailsBean.class);
        }

        public String getClassifyOrderCode() {
            return classifyOrderCode;
        }

        public void setClassifyOrderCode(String classifyOrderCode) {
            this.classifyOrderCode = classifyOrderCode;
        }

        public String getClassifyOrderLineId() {
            return classifyOrderLineId;
        }

        public void setClassifyOrderLineId(String classifyOrderLineId) {
            this.classifyOrderLineId = classifyOrderLineId;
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

        public String getUniqueCode() {
            return uniqueCode;
        }

        public void setUniqueCode(String uniqueCode) {
            this.uniqueCode = uniqueCode;
        }

        public double getQty() {
            return qty;
        }

        public void setQty(double qty) {
            this.qty = qty;
        }

        public String getCazeCode() {
            return cazeCode;
        }

        public void setCazeCode(String cazeCode) {
            this.cazeCode = cazeCode;
        }

        public boolean isIsSync() {
            return isSync;
        }

        public void setIsSync(boolean isSync) {
            this.isSync = isSync;
        }

        public String getPackingCode() {
            return packingCode;
        }

        public void setPackingCode(String packingCode) {
            this.packingCode = packingCode;
        }

        public String getOperaType() {
            return operaType;
        }

        public void setOperaType(String operaType) {
            this.operaType = operaType;
        }

        public Object getSeedingStatus() {
            return seedingStatus;
        }

        public void setSeedingStatus(Object seedingStatus) {
            this.seedingStatus = seedingStatus;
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
    }

    /**
     * Pairs a barcode with a quantity. Nothing here merges entries or keys them by barcode, so the
     * list may hold the same barcode more than once.
     */
    public static class SkuTotalsBean extends BaseData {

        private String barcode;
        private double qty;

        public static SkuTotalsBean objectFromData(String str) {

            return new Gson().fromJson(str, SkuTotalsBean.class);
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public double getQty() {
            return qty;
        }

        public void setQty(double qty) {
            this.qty = qty;
        }
    }
}
