/*
 * Maps an IN_CASE row, one case of an inbound order. The row holds the parent order id, the case
 * id and number, planned and operated counts, an operating marker, an abnormal-epc marker, a
 * tracking number and a status. Fields are read and written through getters and setters, and
 * toString gives a short text form of part of the state.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

/**
 * com.pelsatra.persistence.entity.InCase
 *
 * 入库箱单
 */
@Table("IN_CASE")
public class InCase extends EntityBase {

    /**
     * 上级单据ID
     */
    @Column(value = "in_order_id")
    private String inOrderId;

    /**
     * 箱单ID
     */
    @Column(value = "case_id")
    private String caseId;

    /**
     * 箱单号
     */
    @Column(value = "case_name")
    private String caseName;

    /**
     * 是否操作
     */

    @Column(value = "Operating")
    private int operating;

    /**
     * 数量
     */
    @Column(value = "qty")
    private int qty;

    /**
     * 操作数量
     */
    @Column(value = "oper_qty")
    private int operQty;

    /**
     * 是否异常epc
     */
    @Column("abnormal_epc")
    private int abnormal;

    /**
     * The columns Tracking_num and Operating are mixed case, unlike the lower-case columns around
     * them; the mapping uses the string in the annotation.
     */
    @Column(value = "Tracking_num")
    private String TrackingNum;

    /**
     * 操作状态
     */
    @Column(value = "status")
    private String status;

    /**
     * operating is an int marker, and this class places no limit on its values.
     */
    public int getOperating() {
        return operating;
    }

    public void setOperating(int operating) {
        this.operating = operating;
    }

    public String getTrackingNum() {
        return TrackingNum;
    }

    public void setTrackingNum(String trackingNum) {
        TrackingNum = trackingNum;
    }

    /**
     * The field abnormal is read from the abnormal_epc column, so the accessor names don't follow
     * the column name.
     */
    public int getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(int abnormal) {
        this.abnormal = abnormal;
    }

    public String getInOrderId() {
        return inOrderId;
    }

    public void setInOrderId(String inOrderId) {
        this.inOrderId = inOrderId;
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

    @Override
    public String toString() {
        // Lists six fields only, leaving operating, abnormal and TrackingNum out of the string.
        return "InCase{" +
                "inOrderId='" + inOrderId + '\'' +
                ", caseId='" + caseId + '\'' +
                ", caseName='" + caseName + '\'' +
                ", qty=" + qty +
                ", operQty=" + operQty +
                ", status='" + status + '\'' +
                '}';
    }
}
