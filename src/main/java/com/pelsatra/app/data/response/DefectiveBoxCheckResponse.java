/*
 * Turns a JSON text into a tree of plain mutable objects. DefectiveBoxCheckResponse holds a list
 * of DataBean entries, and each DataBean bundles one OrderBean, one OrderSkuTagBean and a list of
 * ProblemLinesBean. Each of these five classes has its own objectFromData factory that runs a
 * fresh default Gson over a string, so a fragment at any level can be parsed on its own. Gson
 * fills fields by reflection and matches JSON keys to the Java field names exactly, because no
 * field has a naming annotation; renaming a field therefore changes which key it reads. Keys with
 * no matching field are ignored, and absent keys leave fields at Java defaults: null for
 * references and 0 for ints. Every other member is a plain accessor with no validation, copying,
 * shared state or locking.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import com.google.gson.Gson;

import java.util.List;

/**
 * Root of the tree. Because it extends BaseResponse and Gson also binds superclass fields, one
 * fromJson call into this class fills any fields declared in BaseResponse from same-named keys in
 * the same JSON object, alongside data.
 */
public class DefectiveBoxCheckResponse extends BaseResponse {

    /**
     * Bound to the JSON key "data", which must hold an array of objects. Gson reads the generic
     * type List<DataBean> from the field declaration, so each element becomes a DataBean and not a
     * generic map. If the key is missing or null, the field stays null rather than becoming an
     * empty list, so readers must check for null; "data": [] gives an empty list. Elements keep
     * the order of the JSON array.
     */
    private List<DataBean> data;

    /**
     * Parses the whole reply in one call, building a new Gson with default settings each time so
     * no configuration carries between calls. A null or empty string gives null instead of an
     * object. Text that isn't valid JSON, or whose top level is not an object, makes Gson throw
     * JsonSyntaxException, and this method does not catch it. Example: {"data":[]} gives a
     * response whose getData() is an empty list, and {} gives one whose getData() is null.
     */
    public static DefectiveBoxCheckResponse objectFromData(String str) {

        return new Gson().fromJson(str, DefectiveBoxCheckResponse.class);
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this response. As the field note explains, the result may be null.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the reference exactly as given, null included. Later changes made through the
     * caller's list show up in getData(), because no copy is taken.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One element of the data array, holding an order header, a single tag record and a list of
     * problem lines. It is a static nested class, so Gson can create it without an enclosing
     * DefectiveBoxCheckResponse instance. It extends BaseData, so any fields that class declares
     * are read from the same JSON object as order, orderSkuTag and problemLines. Nothing in this
     * class checks that its three parts agree with each other.
     */
    public static class DataBean extends BaseData {

        /**
         * Bound to the key "order" as a single JSON object. It stays null when that key is absent
         * or null.
         */
        private OrderBean order;
        /**
         * Bound to "orderSkuTag" as a single object, not a list. A JSON array under this key makes
         * parsing throw instead of producing several tags.
         */
        private OrderSkuTagBean orderSkuTag;
        /**
         * The element type comes from the field's generic signature, as with data above. The field
         * is null when the key is absent, an empty list for [], and otherwise keeps the JSON array
         * order.
         */
        private List<ProblemLinesBean> problemLines;

        /**
         * Parses one data element on its own, for example a single object taken from the data
         * array. Null or empty input gives null, and malformed input throws, just as in the root
         * factory. The target is a single DataBean, so passing the whole data array as a JSON
         * array makes Gson throw.
         */
        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        /**
         * Getters here and below return the field directly without a null check. When the reply
         * had no order, this returns null, and chaining a call such as getOrder().getCode() throws
         * NullPointerException.
         */
        public OrderBean getOrder() {
            return order;
        }

        /**
         * No check is made that the new order matches orderSkuTag or problemLines. Any object can
         * be stored, and so can null.
         */
        public void setOrder(OrderBean order) {
            this.order = order;
        }

        /**
         * Returns the single tag object, which may be null when the key was missing.
         */
        public OrderSkuTagBean getOrderSkuTag() {
            return orderSkuTag;
        }

        public void setOrderSkuTag(OrderSkuTagBean orderSkuTag) {
            this.orderSkuTag = orderSkuTag;
        }

        /**
         * Returns the live list, not a copy, so edits through it change this DataBean. It may be
         * null as described on the field.
         */
        public List<ProblemLinesBean> getProblemLines() {
            return problemLines;
        }

        /**
         * Stores the caller's list reference as is. Later edits to that list show through
         * getProblemLines().
         */
        public void setProblemLines(List<ProblemLinesBean> problemLines) {
            this.problemLines = problemLines;
        }

        /**
         * Order header made of scalar fields only. Fields typed int become 0 when the key is
         * absent or JSON null, so a missing count cannot be told apart from a real 0. String
         * fields keep the JSON text unchanged, including every date-time string, and none is
         * parsed here. Object fields take whatever Java type Gson picks for the JSON token found,
         * so readers must test the type before casting.
         */
        public static class OrderBean {

            /**
             * The int counts (accept, aqlQty, cazeQty, qaQty, qty, reject, orderMinQty,
             * orderMaxQty, version) go through Gson's int reading. A JSON number with a real
             * fractional part such as 1.5, or one outside the int range, makes parsing throw
             * instead of rounding or wrapping. A numeric string such as "3" is accepted as 3.
             */
            private int accept;
            private String aqlId;
            private int aqlQty;
            /**
             * For Object fields like this one, Gson maps a JSON string to String, a number to
             * Double, an object to a Map, an array to a List, and null to null. For example, 5
             * comes back as Double 5.0, not Integer 5, so a cast to Integer throws
             * ClassCastException.
             */
            private Object beforeCancelDateTime;
            private Object beforeCancelEmployeeCode;
            private Object beforeCancelEmployeeId;
            private Object beforeCancelEmployeeName;
            /**
             * Unlike the cancel fields above, the confirm fields are typed String. A JSON number
             * under these keys is kept as its literal text, for example 12 becomes "12", while a
             * JSON object or array here makes parsing throw.
             */
            private String beforeConfirmDateTime;
            private String beforeConfirmEmployeeCode;
            private String beforeConfirmEmployeeId;
            private String beforeConfirmEmployeeName;
            /**
             * Read like the other int counts. The value is stored as sent, with no check against
             * qty or against the min and max bounds below.
             */
            private int cazeQty;
            private Object checkSaveDateTime;
            private String code;
            private String createEmployeeCode;
            private String createEmployeeId;
            private String createEmployeeName;
            private String createMode;
            private String createModeDescription;
            /**
             * The created and modified values are kept as the raw strings received. Nothing in
             * this class parses them, checks their format or compares them.
             */
            private String created;
            private String defectiveType;
            private String defectiveTypeDescription;
            /**
             * Typed Object, so it can hold text, a number (as Double), a Map or a List, depending
             * on what the JSON holds.
             */
            private Object description;
            private Object expressCompanyCode;
            private Object expressCompanyId;
            private Object expressCompanyName;
            private String fromWarehouseCode;
            private String fromWarehouseId;
            private String fromWarehouseName;
            /**
             * Each nested class declares its own id field bound to its own "id" key. This one
             * belongs to the order object only and is not copied into or checked against the
             * others.
             */
            private String id;
            private Object lastModifyEmployeeCode;
            private Object lastModifyEmployeeId;
            private Object lastModifyEmployeeName;
            private String modified;
            /**
             * The two bounds are read independently. Nothing checks that orderMinQty is at most
             * orderMaxQty, and both become 0 when their keys are absent.
             */
            private int orderMaxQty;
            private int orderMinQty;
            private Object privilegeDate;
            private Object privilegeEmployeeCode;
            private Object privilegeEmployeeId;
            private Object privilegeEmployeeName;
            private Object qaConfirmDateTime;
            private Object qaConfirmEmployeeCode;
            private Object qaConfirmEmployeeId;
            private Object qaConfirmEmployeeName;
            private Object qaDateTime;
            private int qaQty;
            private String qaStatus;
            private String qaStatusDescription;
            private int qty;
            private int reject;
            /**
             * Typed Object here, while OrderSkuTagBean declares result as String, so the same JSON
             * value is read differently in the two classes.
             */
            private Object result;
            private Object resultDescription;
            private Object sourceOrderCode;
            private String status;
            private String statusDescription;
            private String toWarehouseCode;
            private String toWarehouseId;
            private String toWarehouseName;
            private Object undoDateTime;
            private Object undoEmployeeCode;
            private Object undoEmployeeId;
            private Object undoEmployeeName;
            /**
             * Read like any other int. This class neither compares nor increments it.
             */
            private int version;
            private String warehouseCode;
            private String warehouseId;
            private String warehouseName;

            /**
             * Parses a lone order object, such as the value found under "order", without needing
             * the surrounding DataBean. Keys this class lacks are skipped, so extra server fields
             * do not cause failure, while a type clash on a known key still throws.
             */
            public static OrderBean objectFromData(String str) {

                return new Gson().fromJson(str, OrderBean.class);
            }

            /**
             * Every accessor below reads or writes its field directly with no conversion. The int
             * getters cannot return null, so 0 stands for both an absent value and a real zero.
             */
            public int getAccept() {
                return accept;
            }

            public void setAccept(int accept) {
                this.accept = accept;
            }

            public String getAqlId() {
                return aqlId;
            }

            public void setAqlId(String aqlId) {
                this.aqlId = aqlId;
            }

            public int getAqlQty() {
                return aqlQty;
            }

            public void setAqlQty(int aqlQty) {
                this.aqlQty = aqlQty;
            }

            /**
             * The return type is Object to match the field. The caller gets whichever Java type
             * Gson chose for the JSON token (String, Double, Map, List or null).
             */
            public Object getBeforeCancelDateTime() {
                return beforeCancelDateTime;
            }

            public void setBeforeCancelDateTime(Object beforeCancelDateTime) {
                this.beforeCancelDateTime = beforeCancelDateTime;
            }

            public Object getBeforeCancelEmployeeCode() {
                return beforeCancelEmployeeCode;
            }

            public void setBeforeCancelEmployeeCode(Object beforeCancelEmployeeCode) {
                this.beforeCancelEmployeeCode = beforeCancelEmployeeCode;
            }

            public Object getBeforeCancelEmployeeId() {
                return beforeCancelEmployeeId;
            }

            public void setBeforeCancelEmployeeId(Object beforeCancelEmployeeId) {
                this.beforeCancelEmployeeId = beforeCancelEmployeeId;
            }

            public Object getBeforeCancelEmployeeName() {
                return beforeCancelEmployeeName;
            }

            public void setBeforeCancelEmployeeName(Object beforeCancelEmployeeName) {
                this.beforeCancelEmployeeName = beforeCancelEmployeeName;
            }

            /**
             * Returns the string exactly as received. It is null when the key was missing or JSON
             * null.
             */
            public String getBeforeConfirmDateTime() {
                return beforeConfirmDateTime;
            }

            public void setBeforeConfirmDateTime(String beforeConfirmDateTime) {
                this.beforeConfirmDateTime = beforeConfirmDateTime;
            }

            public String getBeforeConfirmEmployeeCode() {
                return beforeConfirmEmployeeCode;
            }

            public void setBeforeConfirmEmployeeCode(String beforeConfirmEmployeeCode) {
                this.beforeConfirmEmployeeCode = beforeConfirmEmployeeCode;
            }

            public String getBeforeConfirmEmployeeId() {
                return beforeConfirmEmployeeId;
            }

            public void setBeforeConfirmEmployeeId(String beforeConfirmEmployeeId) {
                this.beforeConfirmEmployeeId = beforeConfirmEmployeeId;
            }

            public String getBeforeConfirmEmployeeName() {
                return beforeConfirmEmployeeName;
            }

            public void setBeforeConfirmEmployeeName(String beforeConfirmEmployeeName) {
                this.beforeConfirmEmployeeName = beforeConfirmEmployeeName;
            }

            /**
             * Returns the stored count as parsed, or whatever setCazeQty last stored. No other
             * field is derived from it.
             */
            public int getCazeQty() {
                return cazeQty;
            }

            public void setCazeQty(int cazeQty) {
                this.cazeQty = cazeQty;
            }

            public Object getCheckSaveDateTime() {
                return checkSaveDateTime;
            }

            public void setCheckSaveDateTime(Object checkSaveDateTime) {
                this.checkSaveDateTime = checkSaveDateTime;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCreateEmployeeCode() {
                return createEmployeeCode;
            }

            public void setCreateEmployeeCode(String createEmployeeCode) {
                this.createEmployeeCode = createEmployeeCode;
            }

            public String getCreateEmployeeId() {
                return createEmployeeId;
            }

            public void setCreateEmployeeId(String createEmployeeId) {
                this.createEmployeeId = createEmployeeId;
            }

            public String getCreateEmployeeName() {
                return createEmployeeName;
            }

            public void setCreateEmployeeName(String createEmployeeName) {
                this.createEmployeeName = createEmployeeName;
            }

            public String getCreateMode() {
                return createMode;
            }

            public void setCreateMode(String createMode) {
                this.createMode = createMode;
            }

            public String getCreateModeDescription() {
                return createModeDescription;
            }

            public void setCreateModeDescription(String createModeDescription) {
                this.createModeDescription = createModeDescription;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public String getDefectiveType() {
                return defectiveType;
            }

            public void setDefectiveType(String defectiveType) {
                this.defectiveType = defectiveType;
            }

            public String getDefectiveTypeDescription() {
                return defectiveTypeDescription;
            }

            public void setDefectiveTypeDescription(String defectiveTypeDescription) {
                this.defectiveTypeDescription = defectiveTypeDescription;
            }

            /**
             * May return text, a Double, a Map, a List or null, depending on the JSON, so callers
             * should test with instanceof before casting.
             */
            public Object getDescription() {
                return description;
            }

            public void setDescription(Object description) {
                this.description = description;
            }

            public Object getExpressCompanyCode() {
                return expressCompanyCode;
            }

            public void setExpressCompanyCode(Object expressCompanyCode) {
                this.expressCompanyCode = expressCompanyCode;
            }

            public Object getExpressCompanyId() {
                return expressCompanyId;
            }

            public void setExpressCompanyId(Object expressCompanyId) {
                this.expressCompanyId = expressCompanyId;
            }

            public Object getExpressCompanyName() {
                return expressCompanyName;
            }

            public void setExpressCompanyName(Object expressCompanyName) {
                this.expressCompanyName = expressCompanyName;
            }

            public String getFromWarehouseCode() {
                return fromWarehouseCode;
            }

            public void setFromWarehouseCode(String fromWarehouseCode) {
                this.fromWarehouseCode = fromWarehouseCode;
            }

            public String getFromWarehouseId() {
                return fromWarehouseId;
            }

            public void setFromWarehouseId(String fromWarehouseId) {
                this.fromWarehouseId = fromWarehouseId;
            }

            public String getFromWarehouseName() {
                return fromWarehouseName;
            }

            public void setFromWarehouseName(String fromWarehouseName) {
                this.fromWarehouseName = fromWarehouseName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Object getLastModifyEmployeeCode() {
                return lastModifyEmployeeCode;
            }

            public void setLastModifyEmployeeCode(Object lastModifyEmployeeCode) {
                this.lastModifyEmployeeCode = lastModifyEmployeeCode;
            }

            public Object getLastModifyEmployeeId() {
                return lastModifyEmployeeId;
            }

            public void setLastModifyEmployeeId(Object lastModifyEmployeeId) {
                this.lastModifyEmployeeId = lastModifyEmployeeId;
            }

            public Object getLastModifyEmployeeName() {
                return lastModifyEmployeeName;
            }

            public void setLastModifyEmployeeName(Object lastModifyEmployeeName) {
                this.lastModifyEmployeeName = lastModifyEmployeeName;
            }

            public String getModified() {
                return modified;
            }

            public void setModified(String modified) {
                this.modified = modified;
            }

            /**
             * Returns the upper bound as parsed. It is 0 when absent, which also makes it smaller
             * than any positive orderMinQty.
             */
            public int getOrderMaxQty() {
                return orderMaxQty;
            }

            public void setOrderMaxQty(int orderMaxQty) {
                this.orderMaxQty = orderMaxQty;
            }

            public int getOrderMinQty() {
                return orderMinQty;
            }

            public void setOrderMinQty(int orderMinQty) {
                this.orderMinQty = orderMinQty;
            }

            public Object getPrivilegeDate() {
                return privilegeDate;
            }

            public void setPrivilegeDate(Object privilegeDate) {
                this.privilegeDate = privilegeDate;
            }

            public Object getPrivilegeEmployeeCode() {
                return privilegeEmployeeCode;
            }

            public void setPrivilegeEmployeeCode(Object privilegeEmployeeCode) {
                this.privilegeEmployeeCode = privilegeEmployeeCode;
            }

            public Object getPrivilegeEmployeeId() {
                return privilegeEmployeeId;
            }

            public void setPrivilegeEmployeeId(Object privilegeEmployeeId) {
                this.privilegeEmployeeId = privilegeEmployeeId;
            }

            public Object getPrivilegeEmployeeName() {
                return privilegeEmployeeName;
            }

            public void setPrivilegeEmployeeName(Object privilegeEmployeeName) {
                this.privilegeEmployeeName = privilegeEmployeeName;
            }

            public Object getQaConfirmDateTime() {
                return qaConfirmDateTime;
            }

            public void setQaConfirmDateTime(Object qaConfirmDateTime) {
                this.qaConfirmDateTime = qaConfirmDateTime;
            }

            public Object getQaConfirmEmployeeCode() {
                return qaConfirmEmployeeCode;
            }

            public void setQaConfirmEmployeeCode(Object qaConfirmEmployeeCode) {
                this.qaConfirmEmployeeCode = qaConfirmEmployeeCode;
            }

            public Object getQaConfirmEmployeeId() {
                return qaConfirmEmployeeId;
            }

            public void setQaConfirmEmployeeId(Object qaConfirmEmployeeId) {
                this.qaConfirmEmployeeId = qaConfirmEmployeeId;
            }

            public Object getQaConfirmEmployeeName() {
                return qaConfirmEmployeeName;
            }

            public void setQaConfirmEmployeeName(Object qaConfirmEmployeeName) {
                this.qaConfirmEmployeeName = qaConfirmEmployeeName;
            }

            public Object getQaDateTime() {
                return qaDateTime;
            }

            public void setQaDateTime(Object qaDateTime) {
                this.qaDateTime = qaDateTime;
            }

            public int getQaQty() {
                return qaQty;
            }

            /**
             * Stores any int, including negative values. No range or relation to qty is enforced.
             */
            public void setQaQty(int qaQty) {
                this.qaQty = qaQty;
            }

            public String getQaStatus() {
                return qaStatus;
            }

            public void setQaStatus(String qaStatus) {
                this.qaStatus = qaStatus;
            }

            public String getQaStatusDescription() {
                return qaStatusDescription;
            }

            public void setQaStatusDescription(String qaStatusDescription) {
                this.qaStatusDescription = qaStatusDescription;
            }

            public int getQty() {
                return qty;
            }

            public void setQty(int qty) {
                this.qty = qty;
            }

            public int getReject() {
                return reject;
            }

            public void setReject(int reject) {
                this.reject = reject;
            }

            /**
             * Returns Object. A JSON number here arrives as Double, while the same number in
             * OrderSkuTagBean.result arrives as its text form.
             */
            public Object getResult() {
                return result;
            }

            public void setResult(Object result) {
                this.result = result;
            }

            public Object getResultDescription() {
                return resultDescription;
            }

            public void setResultDescription(Object resultDescription) {
                this.resultDescription = resultDescription;
            }

            public Object getSourceOrderCode() {
                return sourceOrderCode;
            }

            public void setSourceOrderCode(Object sourceOrderCode) {
                this.sourceOrderCode = sourceOrderCode;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatusDescription() {
                return statusDescription;
            }

            public void setStatusDescription(String statusDescription) {
                this.statusDescription = statusDescription;
            }

            public String getToWarehouseCode() {
                return toWarehouseCode;
            }

            public void setToWarehouseCode(String toWarehouseCode) {
                this.toWarehouseCode = toWarehouseCode;
            }

            public String getToWarehouseId() {
                return toWarehouseId;
            }

            public void setToWarehouseId(String toWarehouseId) {
                this.toWarehouseId = toWarehouseId;
            }

            public String getToWarehouseName() {
                return toWarehouseName;
            }

            public void setToWarehouseName(String toWarehouseName) {
                this.toWarehouseName = toWarehouseName;
            }

            public Object getUndoDateTime() {
                return undoDateTime;
            }

            public void setUndoDateTime(Object undoDateTime) {
                this.undoDateTime = undoDateTime;
            }

            public Object getUndoEmployeeCode() {
                return undoEmployeeCode;
            }

            public void setUndoEmployeeCode(Object undoEmployeeCode) {
                this.undoEmployeeCode = undoEmployeeCode;
            }

            public Object getUndoEmployeeId() {
                return undoEmployeeId;
            }

            public void setUndoEmployeeId(Object undoEmployeeId) {
                this.undoEmployeeId = undoEmployeeId;
            }

            public Object getUndoEmployeeName() {
                return undoEmployeeName;
            }

            public void setUndoEmployeeName(Object undoEmployeeName) {
                this.undoEmployeeName = undoEmployeeName;
            }

            /**
             * Returns the parsed value. Nothing in this class updates it when a setter changes
             * another field.
             */
            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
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
        }

        /**
         * Record of one tagged item, with barcode, product, colour, size and SKU fields, plus
         * defectiveQualityCheckOrderId and Code that name a check order. Apart from the two Object
         * fields description and resultDescription and the int version, every field is String, so
         * identifiers sent as JSON numbers end up as their literal text.
         */
        public static class OrderSkuTagBean {

            private String barcode;
            /**
             * Kept as a raw string. Nothing here parses it as a time or checks its format.
             */
            private String carriageTime;
            private String created;
            private String defectiveCazeCode;
            private String defectiveCazeId;
            /**
             * ProblemLinesBean carries the same pair of keys. Nothing in this file matches the two
             * against each other or against the order header, so any such link is left to whoever
             * reads the data.
             */
            private String defectiveQualityCheckOrderCode;
            private String defectiveQualityCheckOrderId;
            private Object description;
            private String id;
            private String modified;
            private String productCode;
            private String productColorCode;
            private String productColorName;
            private String productName;
            private String productSizeCode;
            private String productSizeName;
            /**
             * Typed String, so a JSON number here becomes its text, for example 1 becomes "1". A
             * JSON object here makes parsing throw.
             */
            private String result;
            private Object resultDescription;
            private String skuId;
            private String skuName;
            /**
             * ProblemLinesBean also has a tagValue field. This file does not require or check that
             * the values are equal.
             */
            private String tagValue;
            private int version;

            /**
             * Parses a single tag object, such as the value under "orderSkuTag", on its own. Null
             * or empty input gives null, and a JSON array makes Gson throw because the target is
             * one object.
             */
            public static OrderSkuTagBean objectFromData(String str) {

                return new Gson().fromJson(str, OrderSkuTagBean.class);
            }

            /**
             * Returns the barcode text unchanged. It may be null when the key was missing.
             */
            public String getBarcode() {
                return barcode;
            }

            public void setBarcode(String barcode) {
                this.barcode = barcode;
            }

            public String getCarriageTime() {
                return carriageTime;
            }

            public void setCarriageTime(String carriageTime) {
                this.carriageTime = carriageTime;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public String getDefectiveCazeCode() {
                return defectiveCazeCode;
            }

            public void setDefectiveCazeCode(String defectiveCazeCode) {
                this.defectiveCazeCode = defectiveCazeCode;
            }

            public String getDefectiveCazeId() {
                return defectiveCazeId;
            }

            public void setDefectiveCazeId(String defectiveCazeId) {
                this.defectiveCazeId = defectiveCazeId;
            }

            public String getDefectiveQualityCheckOrderCode() {
                return defectiveQualityCheckOrderCode;
            }

            public void setDefectiveQualityCheckOrderCode(String defectiveQualityCheckOrderCode) {
                this.defectiveQualityCheckOrderCode = defectiveQualityCheckOrderCode;
            }

            public String getDefectiveQualityCheckOrderId() {
                return defectiveQualityCheckOrderId;
            }

            public void setDefectiveQualityCheckOrderId(String defectiveQualityCheckOrderId) {
                this.defectiveQualityCheckOrderId = defectiveQualityCheckOrderId;
            }

            public Object getDescription() {
                return description;
            }

            public void setDescription(Object description) {
                this.description = description;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getModified() {
                return modified;
            }

            public void setModified(String modified) {
                this.modified = modified;
            }

            public String getProductCode() {
                return productCode;
            }

            public void setProductCode(String productCode) {
                this.productCode = productCode;
            }

            public String getProductColorCode() {
                return productColorCode;
            }

            public void setProductColorCode(String productColorCode) {
                this.productColorCode = productColorCode;
            }

            public String getProductColorName() {
                return productColorName;
            }

            public void setProductColorName(String productColorName) {
                this.productColorName = productColorName;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductSizeCode() {
                return productSizeCode;
            }

            public void setProductSizeCode(String productSizeCode) {
                this.productSizeCode = productSizeCode;
            }

            public String getProductSizeName() {
                return productSizeName;
            }

            public void setProductSizeName(String productSizeName) {
                this.productSizeName = productSizeName;
            }

            /**
             * Returns the String form of the result. Compare OrderBean.getResult, which returns
             * Object for a key of the same name.
             */
            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public Object getResultDescription() {
                return resultDescription;
            }

            public void setResultDescription(Object resultDescription) {
                this.resultDescription = resultDescription;
            }

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            /**
             * Returns the raw tag text as received. No normalising or trimming is done.
             */
            public String getTagValue() {
                return tagValue;
            }

            public void setTagValue(String tagValue) {
                this.tagValue = tagValue;
            }

            /**
             * Returns the parsed int, which is 0 when the key was absent.
             */
            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }
        }

        /**
         * One recorded problem line whose fields form two parallel sets. The plain set
         * (defectiveDegree, defectiveType, duty, problemSmall, problemType, processes) and
         * description are typed Object, while every secondary-prefixed field is typed String. The
         * same JSON value is therefore read into different Java types depending on which key
         * carries it. The part and product category fields are String.
         */
        public static class ProblemLinesBean {

            private String created;
            /**
             * Worked case for the type split: "A" arrives here as String "A", but 2 arrives as
             * Double 2.0. The same 2 under secondaryDefectiveDegreeCode would give String "2".
             */
            private Object defectiveDegreeCode;
            private Object defectiveDegreeId;
            private Object defectiveDegreeName;
            private String defectiveQualityCheckOrderCode;
            private String defectiveQualityCheckOrderId;
            private Object defectiveType;
            private Object defectiveTypeDescription;
            private Object description;
            private Object duty;
            private Object dutyDescription;
            private String id;
            private String modified;
            private String partCode;
            private String partId;
            private String partName;
            private Object problemSmallCode;
            private Object problemSmallId;
            private Object problemSmallName;
            private Object problemTypeCode;
            private Object problemTypeId;
            private Object problemTypeName;
            private Object processesCode;
            private Object processesId;
            private Object processesName;
            private String productCategoryCode;
            private String productCategoryId;
            private String productCategoryName;
            /**
             * The secondary set is all String, so numbers and booleans become their literal text.
             * A nested JSON object or array under any of these keys makes parsing throw.
             */
            private String secondaryDefectiveDegreeCode;
            private String secondaryDefectiveDegreeId;
            private String secondaryDefectiveDegreeName;
            private String secondaryDefectiveType;
            private String secondaryDefectiveTypeDescription;
            private String secondaryDuty;
            private String secondaryDutyDescription;
            private String secondaryProblemSmallCode;
            private String secondaryProblemSmallId;
            private String secondaryProblemSmallName;
            private String secondaryProblemTypeCode;
            private String secondaryProblemTypeId;
            private String secondaryProblemTypeName;
            private String secondaryProcessesCode;
            private String secondaryProcessesId;
            private String secondaryProcessesName;
            /**
             * Bound to the key "tagValue" like the field of the same name in OrderSkuTagBean, but
             * filled separately from this line's own JSON object.
             */
            private String tagValue;
            /**
             * Read as an int like the other version fields. A fractional value makes parsing
             * throw.
             */
            private int version;

            /**
             * Parses one problem line object on its own. It takes a single object, so passing the
             * whole problemLines array as a JSON array makes Gson throw. Null or empty input gives
             * null.
             */
            public static ProblemLinesBean objectFromData(String str) {

                return new Gson().fromJson(str, ProblemLinesBean.class);
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            /**
             * Returns Object, and the runtime type depends on the JSON token (String, Double, Map,
             * List or null). Test with instanceof before casting.
             */
            public Object getDefectiveDegreeCode() {
                return defectiveDegreeCode;
            }

            public void setDefectiveDegreeCode(Object defectiveDegreeCode) {
                this.defectiveDegreeCode = defectiveDegreeCode;
            }

            public Object getDefectiveDegreeId() {
                return defectiveDegreeId;
            }

            public void setDefectiveDegreeId(Object defectiveDegreeId) {
                this.defectiveDegreeId = defectiveDegreeId;
            }

            public Object getDefectiveDegreeName() {
                return defectiveDegreeName;
            }

            public void setDefectiveDegreeName(Object defectiveDegreeName) {
                this.defectiveDegreeName = defectiveDegreeName;
            }

            public String getDefectiveQualityCheckOrderCode() {
                return defectiveQualityCheckOrderCode;
            }

            public void setDefectiveQualityCheckOrderCode(String defectiveQualityCheckOrderCode) {
                this.defectiveQualityCheckOrderCode = defectiveQualityCheckOrderCode;
            }

            public String getDefectiveQualityCheckOrderId() {
                return defectiveQualityCheckOrderId;
            }

            public void setDefectiveQualityCheckOrderId(String defectiveQualityCheckOrderId) {
                this.defectiveQualityCheckOrderId = defectiveQualityCheckOrderId;
            }

            public Object getDefectiveType() {
                return defectiveType;
            }

            public void setDefectiveType(Object defectiveType) {
                this.defectiveType = defectiveType;
            }

            public Object getDefectiveTypeDescription() {
                return defectiveTypeDescription;
            }

            public void setDefectiveTypeDescription(Object defectiveTypeDescription) {
                this.defectiveTypeDescription = defectiveTypeDescription;
            }

            public Object getDescription() {
                return description;
            }

            public void setDescription(Object description) {
                this.description = description;
            }

            /**
             * Same Object rule as the other plain-set fields. Compare getSecondaryDuty, which
             * always returns a String or null.
             */
            public Object getDuty() {
                return duty;
            }

            public void setDuty(Object duty) {
                this.duty = duty;
            }

            public Object getDutyDescription() {
                return dutyDescription;
            }

            public void setDutyDescription(Object dutyDescription) {
                this.dutyDescription = dutyDescription;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getModified() {
                return modified;
            }

            public void setModified(String modified) {
                this.modified = modified;
            }

            /**
             * Returns the part code text. It is String even when the server sends a number.
             */
            public String getPartCode() {
                return partCode;
            }

            public void setPartCode(String partCode) {
                this.partCode = partCode;
            }

            public String getPartId() {
                return partId;
            }

            public void setPartId(String partId) {
                this.partId = partId;
            }

            public String getPartName() {
                return partName;
            }

            public void setPartName(String partName) {
                this.partName = partName;
            }

            public Object getProblemSmallCode() {
                return problemSmallCode;
            }

            public void setProblemSmallCode(Object problemSmallCode) {
                this.problemSmallCode = problemSmallCode;
            }

            public Object getProblemSmallId() {
                return problemSmallId;
            }

            public void setProblemSmallId(Object problemSmallId) {
                this.problemSmallId = problemSmallId;
            }

            public Object getProblemSmallName() {
                return problemSmallName;
            }

            public void setProblemSmallName(Object problemSmallName) {
                this.problemSmallName = problemSmallName;
            }

            public Object getProblemTypeCode() {
                return problemTypeCode;
            }

            public void setProblemTypeCode(Object problemTypeCode) {
                this.problemTypeCode = problemTypeCode;
            }

            public Object getProblemTypeId() {
                return problemTypeId;
            }

            public void setProblemTypeId(Object problemTypeId) {
                this.problemTypeId = problemTypeId;
            }

            public Object getProblemTypeName() {
                return problemTypeName;
            }

            public void setProblemTypeName(Object problemTypeName) {
                this.problemTypeName = problemTypeName;
            }

            public Object getProcessesCode() {
                return processesCode;
            }

            public void setProcessesCode(Object processesCode) {
                this.processesCode = processesCode;
            }

            public Object getProcessesId() {
                return processesId;
            }

            public void setProcessesId(Object processesId) {
                this.processesId = processesId;
            }

            public Object getProcessesName() {
                return processesName;
            }

            public void setProcessesName(Object processesName) {
                this.processesName = processesName;
            }

            public String getProductCategoryCode() {
                return productCategoryCode;
            }

            public void setProductCategoryCode(String productCategoryCode) {
                this.productCategoryCode = productCategoryCode;
            }

            public String getProductCategoryId() {
                return productCategoryId;
            }

            public void setProductCategoryId(String productCategoryId) {
                this.productCategoryId = productCategoryId;
            }

            public String getProductCategoryName() {
                return productCategoryName;
            }

            public void setProductCategoryName(String productCategoryName) {
                this.productCategoryName = productCategoryName;
            }

            /**
             * Always a String or null, unlike getDefectiveDegreeCode, whose JSON number would come
             * back as Double.
             */
            public String getSecondaryDefectiveDegreeCode() {
                return secondaryDefectiveDegreeCode;
            }

            public void setSecondaryDefectiveDegreeCode(String secondaryDefectiveDegreeCode) {
                this.secondaryDefectiveDegreeCode = secondaryDefectiveDegreeCode;
            }

            public String getSecondaryDefectiveDegreeId() {
                return secondaryDefectiveDegreeId;
            }

            public void setSecondaryDefectiveDegreeId(String secondaryDefectiveDegreeId) {
                this.secondaryDefectiveDegreeId = secondaryDefectiveDegreeId;
            }

            public String getSecondaryDefectiveDegreeName() {
                return secondaryDefectiveDegreeName;
            }

            public void setSecondaryDefectiveDegreeName(String secondaryDefectiveDegreeName) {
                this.secondaryDefectiveDegreeName = secondaryDefectiveDegreeName;
            }

            public String getSecondaryDefectiveType() {
                return secondaryDefectiveType;
            }

            public void setSecondaryDefectiveType(String secondaryDefectiveType) {
                this.secondaryDefectiveType = secondaryDefectiveType;
            }

            public String getSecondaryDefectiveTypeDescription() {
                return secondaryDefectiveTypeDescription;
            }

            public void setSecondaryDefectiveTypeDescription(String secondaryDefectiveTypeDescription) {
                this.secondaryDefectiveTypeDescription = secondaryDefectiveTypeDescription;
            }

            /**
             * Returns the text form of the secondary duty value, or null when the key was absent.
             */
            public String getSecondaryDuty() {
                return secondaryDuty;
            }

            public void setSecondaryDuty(String secondaryDuty) {
                this.secondaryDuty = secondaryDuty;
            }

            public String getSecondaryDutyDescription() {
                return secondaryDutyDescription;
            }

            public void setSecondaryDutyDescription(String secondaryDutyDescription) {
                this.secondaryDutyDescription = secondaryDutyDescription;
            }

            public String getSecondaryProblemSmallCode() {
                return secondaryProblemSmallCode;
            }

            public void setSecondaryProblemSmallCode(String secondaryProblemSmallCode) {
                this.secondaryProblemSmallCode = secondaryProblemSmallCode;
            }

            public String getSecondaryProblemSmallId() {
                return secondaryProblemSmallId;
            }

            public void setSecondaryProblemSmallId(String secondaryProblemSmallId) {
                this.secondaryProblemSmallId = secondaryProblemSmallId;
            }

            public String getSecondaryProblemSmallName() {
                return secondaryProblemSmallName;
            }

            public void setSecondaryProblemSmallName(String secondaryProblemSmallName) {
                this.secondaryProblemSmallName = secondaryProblemSmallName;
            }

            public String getSecondaryProblemTypeCode() {
                return secondaryProblemTypeCode;
            }

            public void setSecondaryProblemTypeCode(String secondaryProblemTypeCode) {
                this.secondaryProblemTypeCode = secondaryProblemTypeCode;
            }

            public String getSecondaryProblemTypeId() {
                return secondaryProblemTypeId;
            }

            public void setSecondaryProblemTypeId(String secondaryProblemTypeId) {
                this.secondaryProblemTypeId = secondaryProblemTypeId;
            }

            public String getSecondaryProblemTypeName() {
                return secondaryProblemTypeName;
            }

            public void setSecondaryProblemTypeName(String secondaryProblemTypeName) {
                this.secondaryProblemTypeName = secondaryProblemTypeName;
            }

            public String getSecondaryProcessesCode() {
                return secondaryProcessesCode;
            }

            public void setSecondaryProcessesCode(String secondaryProcessesCode) {
                this.secondaryProcessesCode = secondaryProcessesCode;
            }

            public String getSecondaryProcessesId() {
                return secondaryProcessesId;
            }

            public void setSecondaryProcessesId(String secondaryProcessesId) {
                this.secondaryProcessesId = secondaryProcessesId;
            }

            public String getSecondaryProcessesName() {
                return secondaryProcessesName;
            }

            public void setSecondaryProcessesName(String secondaryProcessesName) {
                this.secondaryProcessesName = secondaryProcessesName;
            }

            /**
             * Returns the raw tag text of this problem line. It is not compared with
             * OrderSkuTagBean.tagValue anywhere in this file.
             */
            public String getTagValue() {
                return tagValue;
            }

            public void setTagValue(String tagValue) {
                this.tagValue = tagValue;
            }

            public int getVersion() {
                return version;
            }

            /**
             * Stores any int with no check. This is the last plain setter of the tree.
             */
            public void setVersion(int version) {
                this.version = version;
            }
        }
    }
}
