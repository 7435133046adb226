/*
 * Holds one LABEL_IN_CASE row as a bean extending EntityBase, each field bound to a column by
 * @Column. A row carries its label-in order id, its case id and name, a qty and an oper_qty count,
 * and a status string. All six are passed through getters and setters without checks, and the two
 * counts default to 0.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("LABEL_IN_CASE")
public class LabelInCase extends EntityBase {
    @Column("label_in_order_id")
    private String labelInOrderId;
    @Column("case_id")
    private String caseId;
    @Column("case_name")
    private String caseName;
    @Column("qty")
    private int qty;
    /**
     * oper_qty is kept apart from qty with no bound between them, so setOperQty accepts any int,
     * including one above qty.
     */
    @Column("oper_qty")
    private int operQty;
    /**
     * status is free text, so only values written by callers ever appear. It reads as null until
     * set.
     */
    @Column("status")
    private String status;


    public String getLabelInOrderId() {
        return labelInOrderId;
    }

    public void setLabelInOrderId(String labelInOrderId) {
        this.labelInOrderId = labelInOrderId;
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
