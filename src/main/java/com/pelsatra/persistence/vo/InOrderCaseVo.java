/*
 * Has no @Table and does not extend EntityBase, so it is filled only from query results whose
 * columns carry these names. Unlike the other value objects, it marks no primary key column.
 */
package com.pelsatra.persistence.vo;

import android.extend.data.sqlite.annotation.Column;

/**
 * Case counts of one inbound order: all its cases, and the cases already operated.
 */
public class InOrderCaseVo {
    @Column("in_order_id")
    private String inOrderId;

    /**
     * As primitive ints, case_qty and case_oper_qty read 0 when not set.
     */
    @Column("case_qty")
    private int caseQty;

    @Column("case_oper_qty")
    private int caseOperQty;

    public String getInOrderId() {
        return inOrderId;
    }

    public void setInOrderId(String inOrderId) {
        this.inOrderId = inOrderId;
    }

    public int getCaseQty() {
        return caseQty;
    }

    public void setCaseQty(int caseQty) {
        this.caseQty = caseQty;
    }

    public int getCaseOperQty() {
        return caseOperQty;
    }

    public void setCaseOperQty(int caseOperQty) {
        this.caseOperQty = caseOperQty;
    }
}
