/*
 * Holds the text values for one outbound-order print record: header values such as the order code,
 * express details, the source and target warehouses and the employees, next to item values such as
 * barcode, product, colour, size quantity and category. Every field is a String with a plain
 * getter and setter, so nothing is parsed, checked or formatted here. Callers put in text that is
 * ready to print and read it back unchanged. Fields start as null and stay null until set.
 */
package com.pelsatra.app.data.request;

/**
 * Instances are mutable and have only the default constructor, so a record is built by calling
 * setters one at a time. Any setter left uncalled leaves its getter returning null.
 */
public class OutBoundOrderPrintResquest {
    /**
     * Field names start with a capital letter while the accessors follow the getX/setX pattern, so
     * each setter assigns its field without this and its parameter name differs only by case.
     */
    private String Caption;
    private String OrderCode;
    private String ExpressCompanyName;
    /**
     * Print time and out date are plain text and no date format is imposed, so the printed value
     * is exactly the string the caller set.
     */
    private String PrintTime;
    private String ExpressNumber;
    /**
     * Quantity is kept as text, not a number, so summing or comparing quantities requires parsing
     * it first; for example "12" and " 12" are different strings here.
     */
    private String Qty;
    private String FromWarehouseCode;
    private String FromWarehouseName;
    private String ToWarehouseCode;
    private String ToWarehouseName;
    private String OutDate;
    private String ToWarehouseAddress;
    private String ToWarehouseContact;
    private String Description;
    private String ToWarehouseTel;
    private String OperateEmployeeName;
    private String PrintEmployeeName;
    /**
     * From here down the fields describe a single product (barcode, name, colour, size quantity,
     * category), so one instance carries at most one item next to the header values.
     */
    private String Barcode;
    private String ProductName;
    private String ColorCode;
    private String ColorName;
    private String SizeQty;
    private String CategoryName;

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String caption) {
        Caption = caption;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getExpressCompanyName() {
        return ExpressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        ExpressCompanyName = expressCompanyName;
    }

    public String getPrintTime() {
        return PrintTime;
    }

    public void setPrintTime(String printTime) {
        PrintTime = printTime;
    }

    public String getExpressNumber() {
        return ExpressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        ExpressNumber = expressNumber;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getFromWarehouseCode() {
        return FromWarehouseCode;
    }

    public void setFromWarehouseCode(String fromWarehouseCode) {
        FromWarehouseCode = fromWarehouseCode;
    }

    public String getFromWarehouseName() {
        return FromWarehouseName;
    }

    public void setFromWarehouseName(String fromWarehouseName) {
        FromWarehouseName = fromWarehouseName;
    }

    public String getToWarehouseCode() {
        return ToWarehouseCode;
    }

    public void setToWarehouseCode(String toWarehouseCode) {
        ToWarehouseCode = toWarehouseCode;
    }

    public String getToWarehouseName() {
        return ToWarehouseName;
    }

    public void setToWarehouseName(String toWarehouseName) {
        ToWarehouseName = toWarehouseName;
    }

    public String getOutDate() {
        return OutDate;
    }

    public void setOutDate(String outDate) {
        OutDate = outDate;
    }

    public String getToWarehouseAddress() {
        return ToWarehouseAddress;
    }

    public void setToWarehouseAddress(String toWarehouseAddress) {
        ToWarehouseAddress = toWarehouseAddress;
    }

    public String getToWarehouseContact() {
        return ToWarehouseContact;
    }

    public void setToWarehouseContact(String toWarehouseContact) {
        ToWarehouseContact = toWarehouseContact;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getToWarehouseTel() {
        return ToWarehouseTel;
    }

    public void setToWarehouseTel(String toWarehouseTel) {
        ToWarehouseTel = toWarehouseTel;
    }

    public String getOperateEmployeeName() {
        return OperateEmployeeName;
    }

    public void setOperateEmployeeName(String operateEmployeeName) {
        OperateEmployeeName = operateEmployeeName;
    }

    public String getPrintEmployeeName() {
        return PrintEmployeeName;
    }

    public void setPrintEmployeeName(String printEmployeeName) {
        PrintEmployeeName = printEmployeeName;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getColorCode() {
        return ColorCode;
    }

    public void setColorCode(String colorCode) {
        ColorCode = colorCode;
    }

    public String getColorName() {
        return ColorName;
    }

    public void setColorName(String colorName) {
        ColorName = colorName;
    }

    public String getSizeQty() {
        return SizeQty;
    }

    public void setSizeQty(String sizeQty) {
        SizeQty = sizeQty;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
}
