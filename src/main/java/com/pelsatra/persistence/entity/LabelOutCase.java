/*
 * Holds one LABEL_OUT_CASE row as a bean extending EntityBase, each field bound to a column by
 * @Column. Alongside the label-out order id and name, the case id and name, and the qty and
 * oper_qty counts, it keeps a warehouse name and three String flags: status, is_bind and is_api.
 * Every getter returns its field unchanged and every setter stores its argument as given. A flag
 * never set therefore reads back as null, and a count as 0.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("LABEL_OUT_CASE")
public class LabelOutCase extends EntityBase {
    @Column("warehouse_name")
    private String warehouseName;
    @Column("label_out_order_name")
    private String labelOutOrderName;
    @Column("label_out_order_id")
    private String labelOutOrderId;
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
     * is_bind and is_api are Strings, not booleans, so code that tests them must compare against
     * the exact text written when the row was filled and must allow for null.
     */
    @Column("is_bind")
    private String isBind;
    @Column("is_api")
    private String isApi;

    public String getIsApi() {
        return isApi;
    }

    public void setIsApi(String isApi) {
        this.isApi = isApi;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    /**
     * The getters and setters for the order name and the warehouse name are interleaved, but each
     * touches only its own field.
     */
    public String getLabelOutOrderName() {
        return labelOutOrderName;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public void setLabelOutOrderName(String labelOutOrderName) {
        this.labelOutOrderName = labelOutOrderName;
    }

    public String getLabelOutOrderId() {
        return labelOutOrderId;
    }

    public void setLabelOutOrderId(String labelOutOrderId) {
        this.labelOutOrderId = labelOutOrderId;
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
