/*
 * Carries a list of case rows as DataBean items. Each row holds the case's own fields, the order
 * it refers to, its outbound shipping and confirmation data, and its case type. Every field except
 * one boolean is a string, and every accessor reads or writes its field with no conversion or
 * check. Fields the reply omits stay null, so a row can be only partly filled.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.checkCaseListByCaseCode, queryInBoundOrderZHCaseTracking,
 * searchOutLoadBoxListInfo (api/caze/list), parsed by MyJsonParser; field names are the JSON
 * keys.
 */
public class CazeListResponse extends BaseResponse {
    /**
     * Null until set, so callers must check it before reading rows.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        /**
         * id, orderId, orderCode and code are four separate strings; no accessor derives one from
         * another, so each must come from the reply.
         */
        private String id;
        private String customFieldValue01;
        private String imei;
        private String orderCode;
        private String name;
        /**
         * The quantity is held as text, so parse it before doing arithmetic; null or non-numeric
         * text would make Integer.parseInt throw NumberFormatException.
         */
        private String outboundQty;
        private String tagOrderOperateType;
        private String orderId;
        private String code;
        /**
         * The express company is stored both by name and by expressCompanyId; the two are set
         * independently, and nothing here keeps them consistent.
         */
        private String expressCompanyName;
        private String shippingOrderNo;
        /**
         * Times and dates stay as the reply's text with no parsing, so ordering or comparing them
         * is left to the caller and depends on the text format.
         */
        private String outboundConfirmTime;
        /**
         * The operating employee's name and outboundOperateEmployeeCode are set independently, and
         * no check ties them together.
         */
        private String outboundOperateEmployeeName;
        private String expectedDeliveryDate;
        /**
         * sourceCazeCode is a separate string from code, and this class does not link the two.
         */
        private String sourceCazeCode;
        /**
         * Case type is held three ways, as code, name and cazeTypeId, each set on its own with
         * nothing here keeping them consistent.
         */
        private String cazeTypeCode;
        private String cazeTypeName;
        private String remark;
        private String outboundOperateEmployeeCode;
        private String expressCompanyId;
        private String cazeTypeId;
        /**
         * waybillType is raw text with no defined set of values here.
         */
        private String waybillType;
        /**
         * The only primitive field in the row, so an absent key reads as false, the same as a
         * reply of false.
         */
        private boolean isConfirm;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustomFieldValue01() {
            return customFieldValue01;
        }

        public void setCustomFieldValue01(String customFieldValue01) {
            this.customFieldValue01 = customFieldValue01;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOutboundQty() {
            return outboundQty;
        }

        public void setOutboundQty(String outboundQty) {
            this.outboundQty = outboundQty;
        }

        public String getTagOrderOperateType() {
            return tagOrderOperateType;
        }

        public void setTagOrderOperateType(String tagOrderOperateType) {
            this.tagOrderOperateType = tagOrderOperateType;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getExpressCompanyName() {
            return expressCompanyName;
        }

        public void setExpressCompanyName(String expressCompanyName) {
            this.expressCompanyName = expressCompanyName;
        }

        public String getShippingOrderNo() {
            return shippingOrderNo;
        }

        public void setShippingOrderNo(String shippingOrderNo) {
            this.shippingOrderNo = shippingOrderNo;
        }

        public String getOutboundConfirmTime() {
            return outboundConfirmTime;
        }

        public void setOutboundConfirmTime(String outboundConfirmTime) {
            this.outboundConfirmTime = outboundConfirmTime;
        }

        public String getOutboundOperateEmployeeName() {
            return outboundOperateEmployeeName;
        }

        public void setOutboundOperateEmployeeName(String outboundOperateEmployeeName) {
            this.outboundOperateEmployeeName = outboundOperateEmployeeName;
        }

        public String getExpectedDeliveryDate() {
            return expectedDeliveryDate;
        }

        public void setExpectedDeliveryDate(String expectedDeliveryDate) {
            this.expectedDeliveryDate = expectedDeliveryDate;
        }

        public String getSourceCazeCode() {
            return sourceCazeCode;
        }

        public void setSourceCazeCode(String sourceCazeCode) {
            this.sourceCazeCode = sourceCazeCode;
        }

        public String getCazeTypeCode() {
            return cazeTypeCode;
        }

        public void setCazeTypeCode(String cazeTypeCode) {
            this.cazeTypeCode = cazeTypeCode;
        }

        public String getCazeTypeName() {
            return cazeTypeName;
        }

        public void setCazeTypeName(String cazeTypeName) {
            this.cazeTypeName = cazeTypeName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getOutboundOperateEmployeeCode() {
            return outboundOperateEmployeeCode;
        }

        public void setOutboundOperateEmployeeCode(String outboundOperateEmployeeCode) {
            this.outboundOperateEmployeeCode = outboundOperateEmployeeCode;
        }

        public String getExpressCompanyId() {
            return expressCompanyId;
        }

        public void setExpressCompanyId(String expressCompanyId) {
            this.expressCompanyId = expressCompanyId;
        }

        public String getCazeTypeId() {
            return cazeTypeId;
        }

        public void setCazeTypeId(String cazeTypeId) {
            this.cazeTypeId = cazeTypeId;
        }

        public String getWaybillType() {
            return waybillType;
        }

        public void setWaybillType(String waybillType) {
            this.waybillType = waybillType;
        }

        /**
         * The accessor names keep the is prefix of the field, giving isIsConfirm and setIsConfirm.
         * Because the field name is the JSON key, renaming the field to drop the prefix would
         * change the key that is read.
         */
        public boolean isIsConfirm() {
            return isConfirm;
        }

        public void setIsConfirm(boolean isConfirm) {
            this.isConfirm = isConfirm;
        }
    }
}
