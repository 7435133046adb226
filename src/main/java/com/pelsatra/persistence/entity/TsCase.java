/*
 * Maps one TS_CASE row through the @Table and @Column annotations, with plain accessors.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

/**
 * A case of a stock-taking order; its uids point at it through ts_case_id. Status '2' marks a
 * finished case.
 */
@Table("TS_CASE")
public class TsCase extends EntityBase {
    @Column("ts_order_id")
    private String tsOrderId;

    @Column("case_id")
    private String caseId;

    @Column("case_name")
    private String caseName;

    @Column("qty")
    private int qty;

    @Column("oper_qty")
    private int operQty;

    /**
     * Field and column are both named remake and hold free text.
     */
    @Column("remake")
    private String remake;

    @Column("abnormal_epc")
    private int abnormal;

    /**
     * Status is text, so the finished value is matched as the string '2'.
     */
    @Column("status")
    private String status;

    public String getTsOrderId() {
        return tsOrderId;
    }

    public void setTsOrderId(String tsOrderId) {
        this.tsOrderId = tsOrderId;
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

    public String getRemake() {
        return remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public int getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(int abnormal) {
        this.abnormal = abnormal;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
