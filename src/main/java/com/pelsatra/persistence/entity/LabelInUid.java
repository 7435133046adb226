/*
 * Holds one LABEL_IN_UID row as a bean extending EntityBase, each field bound to a column by
 * @Column. A row ties an epc to a label-in case id and order id, with an oper_qty count and an
 * is_upload flag kept as a String.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("LABEL_IN_UID")
public class LabelInUid extends EntityBase {
    @Column("epc")
    private String epc;
    /**
     * The two id fields start with a capital letter while the setter parameters do not. The
     * setters therefore assign them without this., and the bean-style getter and setter names
     * differ from the field names.
     */
    @Column("label_in_case_id")
    private String LabelInCaseId;
    @Column("label_in_order_id")
    private String LabelInOrderId;
    @Column("oper_qty")
    private int operQty;
    /**
     * is_upload is a String, so its getter returns whatever text was stored, or null when unset.
     */
    @Column("is_upload")
    private String isUpload;

    public String getLabelInOrderId() {
        return LabelInOrderId;
    }

    public void setLabelInOrderId(String labelInOrderId) {
        LabelInOrderId = labelInOrderId;
    }

    public String getLabelInCaseId() {
        return LabelInCaseId;
    }

    public void setLabelInCaseId(String labelInCaseId) {
        LabelInCaseId = labelInCaseId;
    }

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public int getOperQty() {
        return operQty;
    }

    public void setOperQty(int operQty) {
        this.operQty = operQty;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }
}
