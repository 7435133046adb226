/*
 * Maps an IN_ORDER row, an inbound document, to fields for its type, id and number, counts, source
 * and target warehouses, status flags and scan type, plus two custom fields for the box number and
 * the original document number. Each field is bound to its column by @Column and reached through
 * getter and setter pairs, with no checks or conversions. All status-like values are kept as text.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

/**
 * @ClassName: InOrder
 * @Description:入库单
 */
@Table("IN_ORDER")
public class InOrder extends EntityBase {

    /**
     * 单据类型
     */
    @Column("order_type")
    private String orderType;

    /**
     * 单据ID
     */
    @Column("order_id")
    private String orderId;

    /**
     * 单据号
     */
    @Column("order_name")
    private String orderName;

    /**
     * 总数
     */
    @Column("qty")
    private int qty;

    /**
     * 操作数
     */
    @Column("oper_qty")
    private int operQty;

    /**
     * 目标仓库
     */
    @Column("to_warehouse_name")
    private String toWarehouseName;

    /**
     * 来源仓库
     */
    @Column("from_warehouse_name")
    private String fromWarehouseName;

    /**
     * 来源仓库编码
     */
    @Column("from_warehouse_code")
    private String fromWarehouseCode;

    /**
     * createTime is stored as a String, so this class does no date parsing or time ordering.
     */
    @Column("create_time")
    private String createTime;

    /**
     * 单据状态
     */
    @Column("status")
    private String status;

    /**
     * 加单标志
     */
    @Column("is_overcharge")
    private String isOvercharge;

    /**
     * 单据方式
     */

    @Column("order_way")
    private String orderWay;

    /**
     * 异常epc标示
     */
    @Column("abnormal_epc")
    private int abnormal;

    @Column("source_order_code")
    private String sourceOrderCode;

    /**
     * The field is toWarehouseCode, but its column is ts_warehouse_code rather than
     * to_warehouse_code, so queries must use the column name.
     */
    @Column("ts_warehouse_code")
    private String toWarehouseCode;

    /**
     * isOrderClasses maps order_classes and is a String despite its is prefix.
     */
    @Column("order_classes")
    private String isOrderClasses;

    /**
     * inOrderCazeCode and inOrderCazeId keep the caze spelling in both the field and the column
     * names.
     */
    @Column("in_order_caze_code")
    private String inOrderCazeCode;

    @Column("in_order_caze_id")
    private String inOrderCazeId;

    /**
     * scanType is free text, and no values are checked here.
     */
    @Column("scan_type")
    private String scanType;

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public String getInOrderCazeId() {
        return inOrderCazeId;
    }

    public void setInOrderCazeId(String inOrderCazeId) {
        this.inOrderCazeId = inOrderCazeId;
    }
    public String getInOrderCazeCode() {
        return inOrderCazeCode;
    }

    public void setInOrderCazeCode(String inOrderCazeCode) {
        this.inOrderCazeCode = inOrderCazeCode;
    }

    public String getIsOrderClasses() {
        return isOrderClasses;
    }

    public void setIsOrderClasses(String isOrderClasses) {
        this.isOrderClasses = isOrderClasses;
    }

    /**
     * abnormal maps the abnormal_epc column and is an int, while isOvercharge is a String flag.
     */
    public int getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(int abnormal) {
        this.abnormal = abnormal;
    }

    public String getToWarehouseCode() {
        return toWarehouseCode;
    }

    public void setToWarehouseCode(String toWarehouseCode) {
        this.toWarehouseCode = toWarehouseCode;
    }

    public String getSourceOrderCode() {
        return sourceOrderCode;
    }

    public void setSourceOrderCode(String sourceOrderCode) {
        this.sourceOrderCode = sourceOrderCode;
    }

    /**
     * orderWay and orderType are separate text columns, and neither has its values checked.
     */
    public String getOrderWay() {
        return orderWay;
    }

    public void setOrderWay(String orderWay) {
        this.orderWay = orderWay;
    }

    /**
     * isOvercharge is kept as text, and nothing here limits it to particular values.
     */
    public String getIsOvercharge() {
        return isOvercharge;
    }

    public void setIsOvercharge(String isOvercharge) {
        this.isOvercharge = isOvercharge;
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

    /**
     * qty and operQty are primitive ints, so they cannot be null.
     */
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

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getToWarehouseName() {
        return toWarehouseName;
    }

    public void setToWarehouseName(String toWarehouseName) {
        this.toWarehouseName = toWarehouseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 审核状态: 0 未审核
     */
    @Column("review_state")
    private String reviewState;

    public String getReviewState() {
        return reviewState;
    }

    public void setReviewState(String reviewState) {
        this.reviewState = reviewState;
    }

    /**
     * 单据回传状态: 0 未回传
     */
    @Column("load_state")
    private String loadState;

    /**
     * Because loadState is text, the not-returned state is the string "0", not a number.
     */
    public String getLoadState() {
        return loadState;
    }

    public void setLoadState(String loadState) {
        this.loadState = loadState;
    }

    /**
     * 箱号(单据自定义字段05)
     */
    @Column("box_no")
    private String boxNo;

    /**
     * boxNo and origDocno are Strings, and this class imposes no format on them.
     */
    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    /**
     * 原单号(单据自定义字段06)
     */
    @Column("orig_docno")
    private String origDocno;

    public String getOrigDocno() {
        return origDocno;
    }

    public void setOrigDocno(String origDocno) {
        this.origDocno = origDocno;
    }
}
