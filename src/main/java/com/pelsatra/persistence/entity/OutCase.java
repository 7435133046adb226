/*
 * Holds one OUT_CASE row as a bean extending EntityBase, each field bound to a column by @Column.
 * A case row carries its out-order id, express number and company, case id and name, qty and
 * oper_qty, status, remake text, an abnormal count, case type and weight codes, waybill type,
 * device IMEI and an interception flag. Two reads are shaped here: waybillType starts as "" so it
 * is empty rather than null until a setter assigns null, and getInterception turns null into "0".
 * Every other getter returns its field as stored.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("OUT_CASE")
public class OutCase extends EntityBase {
    @Column("out_order_id")
    private String outOrderId;
    @Column("express_number")
    private String expressNumber;
    @Column("express_company_id")
    private String expressCompanyId;
    @Column("express_company_name")
    private String expressCompanyName;
    @Column("case_id")
    private String caseId;
    @Column("case_name")
    private String caseName;
    @Column("qty")
    private int qty;
    @Column("oper_qty")
    private int operQty;
    @Column("status")
    private String status;
    /**
     * The field and its column are both named remake, and getRemake and setRemake read and write
     * that column.
     */
    @Column("remake")
    private String remake;
    /**
     * Initialised to "" so a new case that never calls setWaybillType reads back an empty string.
     * setWaybillType(null) still stores null.
     */
    @Column("waybill_type")
    private String waybillType = "";//运单类型
    /**
     * The Java field is abnormal but the column is abnormal_epc, so SQL written against the table
     * must use abnormal_epc. As an int, it reads 0 when unset.
     */
    @Column("abnormal_epc")
    private int abnormal;
    @Column("caze_type_code")
    private String cazeTypeCode;
    @Column("caze_type_id")
    private String cazeTypeId;
    @Column("caze_weight_code")
    private String cazeWeightCode;
    /**
     * cazeWeightCode is stored and returned as text with no default, so it is null until set.
     */
    public String getCazeWeightCode() {
        return cazeWeightCode;
    }

    public void setCazeWeightCode(String cazeWeightCode) {
        this.cazeWeightCode = cazeWeightCode;
    }


    @Column("interception")
    private String interception;
    /**
     * A null interception reads as "0", e.g. a row never given a value returns "0", while a stored
     * "1" is returned unchanged. The field itself keeps its null, so only reads through this
     * getter see the default.
     */
    public String getInterception() {
        return interception!=null ? interception : "0";
    }

    public void setInterception(String interception) {
        this.interception = interception;
    }
    /**
     * device_imei is plain text set by callers; nothing in this class reads the device to fill it.
     */
    @Column("device_imei")
    private String deviceImei;

    public String getCazeTypeCode() {
        return cazeTypeCode;
    }

    public void setCazeTypeCode(String cazeTypeCode) {
        this.cazeTypeCode = cazeTypeCode;
    }

    public String getCazeTypeId() {
        return cazeTypeId;
    }

    public void setCazeTypeId(String cazeTypeId) {
        this.cazeTypeId = cazeTypeId;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public String getWaybillType() {
        return waybillType;
    }

    public void setWaybillType(String waybillType) {
        this.waybillType = waybillType;
    }

    public int getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(int abnormal) {
        this.abnormal = abnormal;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }


    public String getRemake() {
        return remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getExpressCompanyId() {
        return expressCompanyId;
    }

    public void setExpressCompanyId(String expressCompanyId) {
        this.expressCompanyId = expressCompanyId;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getOperQty() {
        return operQty;
    }

    public void setOperQty(int operQty) {
        this.operQty = operQty;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
