/*
 * Describes one outbound order in brief: its code, the warehouse it leaves and the warehouse it
 * goes to (each by name and code), and when it was created. Every field is a plain value with a
 * getter and setter pair and no checks.
 */
package com.pelsatra.app.data.response;

import java.util.Date;

/**
 * Reply of RequestManager.uploadOutBoundRemarksData, parsed by MyJsonParser; field names are the
 * JSON keys.
 */
public class OutboundOrderSimpleInfoResponse extends BaseResponse {
    private String code;
    private String fromWarehouseName;
    private String fromWarehouseCode;
    private String toWarehouseName;
    private String toWarehouseCode;
    /**
     * Typed as Date, unlike the String created field in PreBoxingScanWriteResponse, so the parser
     * must turn the JSON value into a Date; the getter returns the same mutable Date object.
     */
    private Date created;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFromWarehouseName() {
        return fromWarehouseName;
    }

    public void setFromWarehouseName(String fromWarehouseName) {
        this.fromWarehouseName = fromWarehouseName;
    }

    public String getFromWarehouseCode() {
        return fromWarehouseCode;
    }

    public void setFromWarehouseCode(String fromWarehouseCode) {
        this.fromWarehouseCode = fromWarehouseCode;
    }

    public String getToWarehouseName() {
        return toWarehouseName;
    }

    public void setToWarehouseName(String toWarehouseName) {
        this.toWarehouseName = toWarehouseName;
    }

    public String getToWarehouseCode() {
        return toWarehouseCode;
    }

    public void setToWarehouseCode(String toWarehouseCode) {
        this.toWarehouseCode = toWarehouseCode;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }
}
