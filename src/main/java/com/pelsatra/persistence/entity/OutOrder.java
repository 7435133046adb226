/*
 * Holds one OUT_ORDER row as a bean extending EntityBase, each field bound to a column by @Column.
 * An order carries its id, name, type and scan order type; destination warehouse id, name and
 * code; qty, oper_qty and an abnormal count; create time and status; express company and number;
 * source order code, shop name and remark; an overcharge flag, a custom field, a paving flag, and
 * review and load states. Every getter returns its field unchanged except getIsPaving, which runs
 * the value through BaseAppActivity.isStrNotEmpty. That call ties this entity to BaseAppActivity.
 * Status-like fields are all Strings, so callers compare text codes rather than numbers.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

import com.pelsatra.BaseAppActivity;

@Table("OUT_ORDER")
public class OutOrder extends EntityBase {
    @Column("order_id")
    private String orderId;
    @Column("order_name")
    private String orderName;
    @Column("order_type")
    private String orderType;
    @Column("to_warehouse_id")
    private String toWarehouseId;
    @Column("to_warehouse_name")
    private String toWarehouseName;
    @Column("qty")
    private int qty;
    @Column("oper_qty")
    private int operQty;
    /**
     * create_time is kept as a String, so no date parsing or format check happens here; whatever
     * text the caller writes is stored.
     */
    @Column("create_time")
    private String createTime;
    @Column("status")
    private String status;
    //    物流公司id
    @Column("express_company_id")
    private String expressCompanyId;
    //    物流公司名称
    @Column("express_company_name")
    private String expressCompanyName;
    //    运单号
    @Column("express_number")
    private String expressNumber;
    //源单号
    @Column("source_order_code")
    private String sourceOrderCode;
    //店铺名称
    @Column("shop_name")
    private String shopName;
    @Column("remark")
    private String remark;
    /**
     * is_overcharge is a String flag with no default, so it reads as null until set and otherwise
     * as the exact text stored.
     */
    @Column("is_overcharge")
    private String isOvercharge;
    /**
     * As in OutCase, the field is abnormal while the column is abnormal_epc, so raw queries must
     * use the column name.
     */
    @Column("abnormal_epc")
    private int abnormal;
    @Column("to_warehouse_code")
    private String toWarehouseCode;
    /**
     * scan_order_type is stored next to order_type as a separate String. Neither is derived from
     * the other here, so both must be set explicitly.
     */
    @Column("scan_order_type")
    private String scanOrderType;
    @Column("custom_field_value1")
    private String customFieldValue1;

    @Column("is_paving")
    private String isPaving;

    /**
     * Returns the stored value only when BaseAppActivity.isStrNotEmpty accepts it, and ""
     * otherwise, so callers need no guard for whatever that check rejects. setIsPaving still
     * stores its argument as passed.
     */
    public String getIsPaving() {
        return BaseAppActivity.isStrNotEmpty(isPaving)?isPaving:"";
    }

    public void setIsPaving(String isPaving) {
        this.isPaving = isPaving;
    }

    public String getToWarehouseId() {
        return toWarehouseId;
    }

    public void setToWarehouseId(String toWarehouseId) {
        this.toWarehouseId = toWarehouseId;
    }


    public String getScanOrderType() {
        return scanOrderType;
    }

    public void setScanOrderType(String scanOrderType) {
        this.scanOrderType = scanOrderType;
    }

    public String getToWarehouseCode() {
        return toWarehouseCode;
    }

    public void setToWarehouseCode(String toWarehouseCode) {
        this.toWarehouseCode = toWarehouseCode;
    }

    public int getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(int abnormal) {
        this.abnormal = abnormal;
    }


    public String getCustomFieldValue1() {
        return customFieldValue1;
    }

    public void setCustomFieldValue1(String customFieldValue1) {
        this.customFieldValue1 = customFieldValue1;
    }

    public String getIsOvercharge() {
        return isOvercharge;
    }

    public void setIsOvercharge(String isOvercharge) {
        this.isOvercharge = isOvercharge;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExpressCompanyId() {
        return expressCompanyId;
    }

    public void setExpressCompanyId(String expressCompanyId) {
        this.expressCompanyId = expressCompanyId;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getSourceOrderCode() {
        return sourceOrderCode;
    }

    public void setSourceOrderCode(String sourceOrderCode) {
        this.sourceOrderCode = sourceOrderCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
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
     * 审核状态: 0 未审核, 1 审核未通过, 2 审核通过
     */
    @Column("review_state")
    private String reviewState;

    /**
     * Returns the review code as stored with no mapping or check. It is null when unset, and a
     * code outside the documented set comes back unchanged.
     */
    public String getReviewState() {
        return reviewState;
    }

    public void setReviewState(String reviewState) {
        this.reviewState = reviewState;
    }

    /**
     * 单据回传状态: 0 未回传, 1 回传失败, 2 回传成功
     */
    @Column("load_state")
    private String loadState;

    /**
     * Like getReviewState, this does no translation: callers get the raw String code, or null for
     * a row whose load state was never set.
     */
    public String getLoadState() {
        return loadState;
    }

    public void setLoadState(String loadState) {
        this.loadState = loadState;
    }
}
