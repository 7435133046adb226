/*
 * Maps a single order object that sits at the top level of the response, next to the inherited
 * BaseResponse fields, rather than nested under a key. objectFromData gives the text to a new
 * Gson, which fills fields by exact, case-sensitive key names and leaves absent ones at null or
 * zero. The field set matches OutboundOrderBean in SowingOrderAllBarcodeResponse, but both the SKU
 * and caze lists are untyped here.
 */
package com.pelsatra.app.data.response;

import com.google.gson.Gson;

import java.util.List;

/**
 * Fields declared here share one JSON namespace with BaseResponse. Gson throws on a hierarchy with
 * two fields of one name, so a key used by BaseResponse cannot also be declared here.
 */
public class SowingOrderPlaceResponse extends BaseResponse {

    private String waveNum;
    private String orderCode;
    private String orderId;
    /**
     * A single string, unlike positionList; parsing fails if the JSON sends an array under this
     * key.
     */
    private String positionCodeList;
    /**
     * Being Object, this holds whatever Gson makes of the JSON value: a map, a Double, a String, a
     * Boolean, a list or null.
     */
    private Object currentPosition;
    private int positionCount;
    private String targetPlaceCode;
    private String targetPlaceName;
    /**
     * These quantities are doubles, so an integral JSON number such as 5 reads back as 5.0 and
     * prints that way. Convert explicitly before comparing with int counts such as positionCount.
     */
    private double orderQty;
    private double operateQty;
    private double showOrderQty;
    private double showOperateQty;
    private double totalVolume;
    private double onlineQty;
    private int cazeCount;
    private String id;
    private int version;
    private String created;
    private String modified;
    private List<String> positionList;
    /**
     * Untyped, so each SKU entry arrives as a map of its keys rather than as a bean. Reading it
     * means map lookups, and numbers in it come back as Double.
     */
    private List<?> skuList;
    private List<?> cazeList;

    /**
     * Builds a new Gson on each call; malformed JSON throws JsonSyntaxException.
     */
    public static SowingOrderPlaceResponse objectFromData(String str) {
        return new Gson().fromJson(str, SowingOrderPlaceResponse.class);
    }

    public String getWaveNum() {
        return waveNum;
    }

    public void setWaveNum(String waveNum) {
        this.waveNum = waveNum;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPositionCodeList() {
        return positionCodeList;
    }

    public void setPositionCodeList(String positionCodeList) {
        this.positionCodeList = positionCodeList;
    }

    public Object getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(Object currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getPositionCount() {
        return positionCount;
    }

    public void setPositionCount(int positionCount) {
        this.positionCount = positionCount;
    }

    public String getTargetPlaceCode() {
        return targetPlaceCode;
    }

    public void setTargetPlaceCode(String targetPlaceCode) {
        this.targetPlaceCode = targetPlaceCode;
    }

    public String getTargetPlaceName() {
        return targetPlaceName;
    }

    public void setTargetPlaceName(String targetPlaceName) {
        this.targetPlaceName = targetPlaceName;
    }

    public double getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(double orderQty) {
        this.orderQty = orderQty;
    }

    public double getOperateQty() {
        return operateQty;
    }

    public void setOperateQty(double operateQty) {
        this.operateQty = operateQty;
    }

    public double getShowOrderQty() {
        return showOrderQty;
    }

    public void setShowOrderQty(double showOrderQty) {
        this.showOrderQty = showOrderQty;
    }

    public double getShowOperateQty() {
        return showOperateQty;
    }

    public void setShowOperateQty(double showOperateQty) {
        this.showOperateQty = showOperateQty;
    }

    public double getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(double totalVolume) {
        this.totalVolume = totalVolume;
    }

    public double getOnlineQty() {
        return onlineQty;
    }

    public void setOnlineQty(double onlineQty) {
        this.onlineQty = onlineQty;
    }

    public int getCazeCount() {
        return cazeCount;
    }

    public void setCazeCount(int cazeCount) {
        this.cazeCount = cazeCount;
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

    public List<String> getPositionList() {
        return positionList;
    }

    public void setPositionList(List<String> positionList) {
        this.positionList = positionList;
    }

    public List<?> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<?> skuList) {
        this.skuList = skuList;
    }

    public List<?> getCazeList() {
        return cazeList;
    }

    public void setCazeList(List<?> cazeList) {
        this.cazeList = cazeList;
    }
}
