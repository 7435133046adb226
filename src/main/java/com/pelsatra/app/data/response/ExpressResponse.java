/*
 * Holds the express routing details of a server reply as eleven text fields with plain getters and
 * setters, and builds itself from a JSON string through objectFromData. Gson fills each field
 * whose JSON key matches the field name exactly. Keys with no matching field are ignored, and
 * absent keys leave the field null.
 */
package com.pelsatra.app.data.response;

import com.google.gson.Gson;

public class ExpressResponse extends BaseResponse{

    private String deliveryTimeRemark;
    /**
     * The JSON key must match this field name letter for letter, desinationTabletrolleyCode,
     * because the default Gson used below renames nothing; a key spelled any other way leaves the
     * field null.
     */
    private String desinationTabletrolleyCode;
    private String destinationCrossCode;
    private String expressOrderCode;
    private String originalCrossCode;
    private String originalTabletrolleyCode;
    private String reginName;
    private String road;
    private String siteName;
    private String sourcetSortCenterName;
    private String targetSortCenterName;

    /**
     * Creates a fresh Gson on every call and parses str straight into a new ExpressResponse. A
     * null or empty str yields null rather than an object, and malformed JSON makes Gson throw
     * JsonSyntaxException, so callers must handle both before using the result.
     */
    public static ExpressResponse objectFromData(String str) {
        return new Gson().fromJson(str, ExpressResponse.class);

    }

    public String getDeliveryTimeRemark() {
        return deliveryTimeRemark;
    }

    public void setDeliveryTimeRemark(String deliveryTimeRemark) {
        this.deliveryTimeRemark = deliveryTimeRemark;
    }

    public String getDesinationTabletrolleyCode() {
        return desinationTabletrolleyCode;
    }

    public void setDesinationTabletrolleyCode(String desinationTabletrolleyCode) {
        this.desinationTabletrolleyCode = desinationTabletrolleyCode;
    }

    public String getDestinationCrossCode() {
        return destinationCrossCode;
    }

    public void setDestinationCrossCode(String destinationCrossCode) {
        this.destinationCrossCode = destinationCrossCode;
    }

    public String getExpressOrderCode() {
        return expressOrderCode;
    }

    public void setExpressOrderCode(String expressOrderCode) {
        this.expressOrderCode = expressOrderCode;
    }

    public String getOriginalCrossCode() {
        return originalCrossCode;
    }

    public void setOriginalCrossCode(String originalCrossCode) {
        this.originalCrossCode = originalCrossCode;
    }

    public String getOriginalTabletrolleyCode() {
        return originalTabletrolleyCode;
    }

    public void setOriginalTabletrolleyCode(String originalTabletrolleyCode) {
        this.originalTabletrolleyCode = originalTabletrolleyCode;
    }

    public String getReginName() {
        return reginName;
    }

    public void setReginName(String reginName) {
        this.reginName = reginName;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSourcetSortCenterName() {
        return sourcetSortCenterName;
    }

    public void setSourcetSortCenterName(String sourcetSortCenterName) {
        this.sourcetSortCenterName = sourcetSortCenterName;
    }

    public String getTargetSortCenterName() {
        return targetSortCenterName;
    }

    public void setTargetSortCenterName(String targetSortCenterName) {
        this.targetSortCenterName = targetSortCenterName;
    }


}
