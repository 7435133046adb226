/*
 * Holds a paged list of question-order beans, each a flat record of ids, codes, statuses with
 * their description texts, two quantities, warehouse references and an epc. Values go in through
 * setters and come back unchanged; nothing here derives one field from another or checks them.
 */
package com.pelsatra.app.defective.take.baen;

import android.extend.data.BaseData;
import com.pelsatra.app.data.response.BaseResponse;

import java.util.List;

/**
 * Reply of RequestManager.postTaskQuestionOrderList (api/halt-task-question-order/list), parsed
 * by MyJsonParser; field names are the JSON keys.
 */
public class TaskQuestionOrderListBackBaen extends BaseResponse {
    /**
     * Null until setData; getData returns the stored list, so edits through it change this reply.
     */
    private List<DataBean> data;
    /**
     * Defaults to 0 when no page number was set; no total page count is kept.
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

    /**
     * A plain record: every member below is a private field with a getter and a setter, and the
     * bean adds no logic of its own.
     */
    public static class DataBean extends BaseData {
        private String id;
        private String code;
        /**
         * status and statusDesc are separate strings; setting one never updates the other, so they
         * can disagree if only one is set.
         */
        private String status;
        /**
         * created and modified are raw strings; no date parsing or ordering check is done here.
         */
        private String created;
        /**
         * haltTaskOrderId is a String id; the bean holds only the reference, not the order itself.
         */
        private String haltTaskOrderId;
        /**
         * mailStatus and mailStatusDesc follow the same code-and-text pairing as status and
         * statusDesc, with no link kept between them.
         */
        private String mailStatus;
        private String mailStatusDesc;
        private String modified;
        /**
         * operateQty and qty are both int and read 0 when never set; nothing compares them, so an
         * operateQty of 7 against a qty of 5 is stored as is.
         */
        private int operateQty;
        private String productCode;
        private int qty;
        private String sourceCode;
        private String statusDesc;
        /**
         * type and typeDesc are another code-and-text pair, both free strings.
         */
        private String type;
        private String typeDesc;
        /**
         * version is a String, not a number.
         */
        private String version;
        /**
         * warehouseCode, warehouseId and warehouseName are three separate strings for one
         * warehouse; nothing keeps them in step.
         */
        private String warehouseCode;
        private String warehouseId;
        private String warehouseName;
        /**
         * One epc string per bean, null when never set.
         */
        private String epc;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getHaltTaskOrderId() {
            return haltTaskOrderId;
        }

        public void setHaltTaskOrderId(String haltTaskOrderId) {
            this.haltTaskOrderId = haltTaskOrderId;
        }

        public String getMailStatus() {
            return mailStatus;
        }

        public void setMailStatus(String mailStatus) {
            this.mailStatus = mailStatus;
        }

        public String getMailStatusDesc() {
            return mailStatusDesc;
        }

        public void setMailStatusDesc(String mailStatusDesc) {
            this.mailStatusDesc = mailStatusDesc;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public int getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(int operateQty) {
            this.operateQty = operateQty;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public String getSourceCode() {
            return sourceCode;
        }

        public void setSourceCode(String sourceCode) {
            this.sourceCode = sourceCode;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getWarehouseCode() {
            return warehouseCode;
        }

        public void setWarehouseCode(String warehouseCode) {
            this.warehouseCode = warehouseCode;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(String warehouseId) {
            this.warehouseId = warehouseId;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getEpc() {
            return epc;
        }

        public void setEpc(String epc) {
            this.epc = epc;
        }
    }
}
