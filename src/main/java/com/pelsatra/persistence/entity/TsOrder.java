/*
 * Holds the header of an order as a bean annotated for table TS_ORDER: type, id, name, destination
 * warehouse name, creation time, status, task fields and several int counters. TsOrderLine and
 * TsOrderUid each carry a tsOrderId field instead of being referenced from here. Fields and
 * accessors are interleaved, but each accessor touches only its own field. The one exception is
 * getWarehouseOrShop, which turns null into "0". Int counters start at 0 and string fields start
 * null.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("TS_ORDER")
public class TsOrder extends EntityBase {

    /**
     * orderType, status and createTime are kept as text; nothing in this class parses or validates
     * them.
     */
    @Column("order_type")
    private String orderType;
    @Column("order_id")
    private String orderId;
    @Column("order_name")
    private String orderName;
    @Column("to_warehouse_name")
    private String toWarehouseName;
    @Column("create_time")
    private String createTime;
    @Column("status")
    private String status;
    @Column("qty")
    private int qty;

    /**
     * Passes the stored value through unchanged; the backing field is declared just below.
     */
    public String getUploadPch() {
        return uploadPch;
    }

    public void setUploadPch(String uploadPch) {
        this.uploadPch = uploadPch;
    }

    @Column("upload_pch")
    private String uploadPch;

    @Column("oper_qty")
    private int operQty;

    public String getWarehouseOrShop() {
        // Falls back to "0" when the value was never set, so callers always get a non-null string;
        // TsOrderUid's getter of the same name has no such fallback.
        return warehouseOrShop != null ? warehouseOrShop : "0";
    }

    public void setWarehouseOrShop(String warehouseOrShop) {
        this.warehouseOrShop = warehouseOrShop;
    }

    public int getSnapQty() {
        return snapQty;
    }

    public void setSnapQty(int snapQty) {
        this.snapQty = snapQty;
    }

    @Column("warehouse_or_shop")
    private String warehouseOrShop;

    /**
     * A third int counter beside qty and operQty; the class never relates the three.
     */
    @Column("snap_qty")
    private int snapQty;


    @Column("task_id")
    private String taskId;

    @Column("task_name")
    private String taskName;

    @Column("task_type")
    private String taskType;

    public String getTakeStockType() {
        return takeStockType;
    }

    public void setTakeStockType(String takeStockType) {
        this.takeStockType = takeStockType;
    }

    /**
     * Text code with no default, so it reads null until set.
     */
    @Column("take_stock_type")
    private String takeStockType;

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    @Column("rfid_read_status")
    private int  readStatus; // rfid 的读取状态

    public int getUpBarcodeSucceed() {
        return upBarcodeSucceed;
    }

    public void setUpBarcodeSucceed(int upBarcodeSucceed) {
        this.upBarcodeSucceed = upBarcodeSucceed;
    }

    public int getUpSucceed() {
        return upSucceed;
    }

    public void setUpSucceed(int upSucceed) {
        this.upSucceed = upSucceed;
    }

    /**
     * Both are ints that start at 0 and change only through their setters.
     */
    @Column("up_barcode_succeed")
    private int upBarcodeSucceed;
    @Column("up_succeed")
    private int upSucceed;

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    @Column("location_id")
    private String locationId;


    /**
     * Stored as text beside orderId; no accessor derives one from the other.
     */
    @Column("source_order_code")
    private String  sourceOrderCode;

    public String getSourceOrderCode() {
        return sourceOrderCode;
    }

    public void setSourceOrderCode(String sourceOrderCode) {
        this.sourceOrderCode = sourceOrderCode;
    }

    public int getRealPoint() {
        return realPoint;
    }

    public void setRealPoint(int realPoint) {
        this.realPoint = realPoint;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    /**
     * Primitive int, so it reads 0 until set.
     */
    @Column("real_point")
    private int realPoint;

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
     * 单据回传状态: 0 未回传
     */
    @Column("load_state")
    private String loadState;

    /**
     * No default is applied here, unlike getWarehouseOrShop, so an unset state reads as null, not
     * "0".
     */
    public String getLoadState() {
        return loadState;
    }

    public void setLoadState(String loadState) {
        this.loadState = loadState;
    }
}
