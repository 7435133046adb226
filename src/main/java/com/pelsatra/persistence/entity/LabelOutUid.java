/*
 * Holds one LABEL_OUT_UID row as a bean extending EntityBase, each field bound to a column by
 * @Column. Like LabelInUid, it links an epc to a case id and an order id and counts oper_qty with
 * an is_upload flag. It adds an is_error flag, and both flags are held as Strings.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("LABEL_OUT_UID")
public class LabelOutUid extends EntityBase {
    @Column("epc")
    private String epc;
    /**
     * As in LabelInUid, the id fields begin with a capital letter, so the setters write them
     * without this.
     */
    @Column("label_out_case_id")
    private String LabelOutCaseId;
    @Column("label_out_order_id")
    private String LabelOutOrderId;
    @Column("oper_qty")
    private int operQty;
    @Column("is_upload")
    private String isUpload;
    /**
     * is_error is text rather than a boolean, so its getter returns null until set and otherwise
     * exactly what was stored.
     */
    @Column("is_error")
    private String isError;

    public String getIsError() {
        return isError;
    }

    public void setIsError(String isError) {
        this.isError = isError;
    }

    public String getLabelOutOrderId() {
        return LabelOutOrderId;
    }

    public void setLabelOutOrderId(String labelOutOrderId) {
        LabelOutOrderId = labelOutOrderId;
    }

    public String getLabelOutCaseId() {
        return LabelOutCaseId;
    }

    public void setLabelOutCaseId(String labelOutCaseId) {
        LabelOutCaseId = labelOutCaseId;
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
