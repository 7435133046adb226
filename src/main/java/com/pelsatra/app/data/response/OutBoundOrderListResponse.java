/*
 * Holds one page of outbound orders: a list of DataBean rows plus the page number. Each row
 * gathers an order's identifiers (id, code, sourceOrderCode, shippingOrderNo), its status and
 * status code, from and to warehouse and business unit details, from and to addresses, contacts
 * and phone numbers, express company, case type, two int counts and created and modified strings.
 * Some fields are private and some public; public ones can be read or set directly or through
 * accessors, which reach the same field. No value is derived from another, so fields describing
 * the same thing must be kept in step by whoever fills them.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.getOutBoundList, getOutBoundOrderById, getOutBoundOrderListByBoxCount,
 * getOutBoundOrderListByNoDetail and others (api/outboundOrder/list), parsed by MyJsonParser;
 * field names are the JSON keys.
 */
public class OutBoundOrderListResponse extends BaseResponse {
    private List<DataBean> data;
    /**
     * Primitive int, so it reads 0 if never set; paging code that counts from 1 has to allow for
     * that.
     */
    private int currentPage;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public static class DataBean extends BaseData {
        /**
         * Public, although the fields after it up to operateEmployeeName are private; it can be
         * assigned directly without setId.
         */
        public String id;
        /**
         * Held as a String with no format or allowed values fixed here, so any parsing is up to
         * callers.
         */
        private String pavingTag;
        private String name;
        private String remark;
        /**
         * The case type is described by three separate strings (id, name, code); each is set alone
         * and nothing keeps them matching.
         */
        private String cazeTypeId;
        private String cazeTypeName;
        private String cazeTypeCode;
        private String waybillType;
        /**
         * The from-side details; the to-side appears twice, as toWarehouseAddress,
         * toWarehouseContact and toWarehouseTel and again as toAddress, toContact and toTel
         * further down, and the two sets are independent fields.
         */
        private String fromAddress;
        private String fromContact;
        private String fromTel;
        private String expressNumber;
        private String toWarehouseAddress;
        private String toWarehouseContact;
        private String toWarehouseTel;
        private String operateEmployeeName;
        /**
         * From here to the end every field is public, so code can bypass the setters; both routes
         * change the same storage.
         */
        public String expressCompanyId;
        /**
         * Free text, stored without length or content checks.
         */
        public String description;
        /**
         * Primitive int with a 0 default, separate from operateQty below; nothing here checks one
         * against the other, e.g. qty 10 with operateQty 12 is stored as is.
         */
        public int qty;
        /**
         * fromWarehouseCode and fromWarehouseName are independent fields, like the to-warehouse
         * code, name and id.
         */
        public String fromWarehouseCode;
        public String toWarehouseCode;
        public String toWarehouseName;
        /**
         * Separate from expressNumber above; the two are distinct fields and neither is filled
         * from the other.
         */
        public String shippingOrderNo;
        public String expressCompanyName;
        /**
         * Primitive int, 0 when unset, so a row that carries a real zero and one that was never
         * filled in look the same.
         */
        public int operateQty;
        /**
         * status and statusCode below are separate strings; nothing maps one to the other, so code
         * that switches on one should not assume the other matches.
         */
        public String status;
        public String code;
        public String sourceOrderCode;
        /**
         * created and modified are raw strings; no date parsing, ordering or time zone handling
         * happens in this class.
         */
        public String created;
        public String toWarehouseId;
        /**
         * The business unit, like the warehouse and case type, is given by separate code, id and
         * name fields that are set independently.
         */
        public String toBusinessUnitCode;
        public String toBusinessUnitId;
        public String toBusinessUnitName;
        public String statusCode;
        public String modified;
        public String fromWarehouseName;
        /**
         * Second set of to-side details, apart from the toWarehouse address, contact and tel
         * fields; a reader choosing between them must pick one explicitly.
         */
        public String toAddress;
        public String toContact;
        public String toTel;

        /**
         * Returns the public id field, so a direct write to id is visible here at once.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPavingTag() {
            return pavingTag;
        }

        public void setPavingTag(String pavingTag) {
            this.pavingTag = pavingTag;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCazeTypeId() {
            return cazeTypeId;
        }

        public void setCazeTypeId(String cazeTypeId) {
            this.cazeTypeId = cazeTypeId;
        }

        public String getCazeTypeName() {
            return cazeTypeName;
        }

        public void setCazeTypeName(String cazeTypeName) {
            this.cazeTypeName = cazeTypeName;
        }

        public String getCazeTypeCode() {
            return cazeTypeCode;
        }

        public void setCazeTypeCode(String cazeTypeCode) {
            this.cazeTypeCode = cazeTypeCode;
        }

        public String getWaybillType() {
            return waybillType;
        }

        public void setWaybillType(String waybillType) {
            this.waybillType = waybillType;
        }

        public String getFromAddress() {
            return fromAddress;
        }

        public void setFromAddress(String fromAddress) {
            this.fromAddress = fromAddress;
        }

        public String getFromContact() {
            return fromContact;
        }

        public void setFromContact(String fromContact) {
            this.fromContact = fromContact;
        }

        public String getFromTel() {
            return fromTel;
        }

        public void setFromTel(String fromTel) {
            this.fromTel = fromTel;
        }

        public String getExpressNumber() {
            return expressNumber;
        }

        public void setExpressNumber(String expressNumber) {
            this.expressNumber = expressNumber;
        }

        public String getToWarehouseAddress() {
            return toWarehouseAddress;
        }

        public void setToWarehouseAddress(String toWarehouseAddress) {
            this.toWarehouseAddress = toWarehouseAddress;
        }

        public String getToWarehouseContact() {
            return toWarehouseContact;
        }

        public void setToWarehouseContact(String toWarehouseContact) {
            this.toWarehouseContact = toWarehouseContact;
        }

        public String getToWarehouseTel() {
            return toWarehouseTel;
        }

        public void setToWarehouseTel(String toWarehouseTel) {
            this.toWarehouseTel = toWarehouseTel;
        }

        public String getOperateEmployeeName() {
            return operateEmployeeName;
        }

        public void setOperateEmployeeName(String operateEmployeeName) {
            this.operateEmployeeName = operateEmployeeName;
        }

        public String getExpressCompanyId() {
            return expressCompanyId;
        }

        public void setExpressCompanyId(String expressCompanyId) {
            this.expressCompanyId = expressCompanyId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public String getFromWarehouseCode() {
            return fromWarehouseCode;
        }

        public void setFromWarehouseCode(String fromWarehouseCode) {
            this.fromWarehouseCode = fromWarehouseCode;
        }

        public String getToWarehouseCode() {
            return toWarehouseCode;
        }

        public void setToWarehouseCode(String toWarehouseCode) {
            this.toWarehouseCode = toWarehouseCode;
        }

        public String getToWarehouseName() {
            return toWarehouseName;
        }

        public void setToWarehouseName(String toWarehouseName) {
            this.toWarehouseName = toWarehouseName;
        }

        public String getShippingOrderNo() {
            return shippingOrderNo;
        }

        public void setShippingOrderNo(String shippingOrderNo) {
            this.shippingOrderNo = shippingOrderNo;
        }

        public String getExpressCompanyName() {
            return expressCompanyName;
        }

        public void setExpressCompanyName(String expressCompanyName) {
            this.expressCompanyName = expressCompanyName;
        }

        public int getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(int operateQty) {
            this.operateQty = operateQty;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getSourceOrderCode() {
            return sourceOrderCode;
        }

        public void setSourceOrderCode(String sourceOrderCode) {
            this.sourceOrderCode = sourceOrderCode;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getToWarehouseId() {
            return toWarehouseId;
        }

        public void setToWarehouseId(String toWarehouseId) {
            this.toWarehouseId = toWarehouseId;
        }

        public String getToBusinessUnitCode() {
            return toBusinessUnitCode;
        }

        public void setToBusinessUnitCode(String toBusinessUnitCode) {
            this.toBusinessUnitCode = toBusinessUnitCode;
        }

        public String getToBusinessUnitId() {
            return toBusinessUnitId;
        }

        public void setToBusinessUnitId(String toBusinessUnitId) {
            this.toBusinessUnitId = toBusinessUnitId;
        }

        public String getToBusinessUnitName() {
            return toBusinessUnitName;
        }

        public void setToBusinessUnitName(String toBusinessUnitName) {
            this.toBusinessUnitName = toBusinessUnitName;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public String getFromWarehouseName() {
            return fromWarehouseName;
        }

        public void setFromWarehouseName(String fromWarehouseName) {
            this.fromWarehouseName = fromWarehouseName;
        }

        public String getToAddress() {
            return toAddress;
        }

        public void setToAddress(String toAddress) {
            this.toAddress = toAddress;
        }

        public String getToContact() {
            return toContact;
        }

        public void setToContact(String toContact) {
            this.toContact = toContact;
        }

        public String getToTel() {
            return toTel;
        }

        public void setToTel(String toTel) {
            this.toTel = toTel;
        }
    }
}
