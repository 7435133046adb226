/*
 * Holds the values for printing an outbound shipping label: a caption, the courier order code, the
 * site and road, and the sorting-centre names with their cross and trolley codes at both ends. It
 * also holds the sender and receiver contacts, a count, dates, order and case codes, the
 * warehouses, the print time and the creating employee. There is no logic; each field has a plain
 * getter and setter pair. FromReginName, ShippingOrderNo and Description are typed Object rather
 * than String, so reading them gives an Object that must be cast or turned into text.
 */
package com.pelsatra.app.data.request;

public class OutBoundExprePrintResquest {


    /**
     * Field names start with a capital letter and are kept exactly as written; the getter and
     * setter names are built on them.
     */
    private String Caption;
    /**
     * ExpressOrderCode and OrderCode are separate Strings, so setting one leaves the other
     * unchanged.
     */
    private String ExpressOrderCode;
    private String SiteName;
    private String Road;
    /**
     * Spelled SourcetSortCenterName, with the extra t. The getter and setter use the same
     * spelling, so renaming the field alone breaks the pair.
     */
    private String SourcetSortCenterName;
    private String OriginalCrossCode;
    /**
     * OriginalCrossCode and OriginalTabletrolleyCode pair with DestinationCrossCode and
     * DesinationTabletrolleyCode on the other side.
     */
    private String OriginalTabletrolleyCode;
    private String TargetSortCenterName;
    private String DestinationCrossCode;
    /**
     * Spelled DesinationTabletrolleyCode, unlike DestinationCrossCode above. Its getter and setter
     * use this spelling, so code looking for the other spelling will not find them.
     */
    private String DesinationTabletrolleyCode;
    private String DeliveryTimeRemark;
    /**
     * ReginName is a String while FromReginName is an Object, so the two are read in different
     * ways.
     */
    private String ReginName;
    /**
     * Typed Object, so any value can be stored here. A reader gets back exactly what was set, with
     * no conversion.
     */
    private Object FromReginName;
    /**
     * ToContacts is plural while FromContact is singular, and each getter keeps its field's form:
     * getToContacts and getFromContact.
     */
    private String ToContacts;
    private String ToTel;
    private String ToAddress;
    /**
     * Kept as a String, not a number, so any arithmetic on it needs a parse first, and that parse
     * fails for text that is not a number.
     */
    private String TotalCount;
    private String FromContact;
    private String FromTel;
    private String FromAddress;
    private String ExpressCompanyName;
    /**
     * An Object, like FromReginName, and null until set.
     */
    private Object ShippingOrderNo;
    /**
     * ExpectedDeliveryDate and PrintTime are plain Strings, so this class places no format on
     * them.
     */
    private String ExpectedDeliveryDate;
    /**
     * OrderCode and SourceOrderCode are held apart, and setting one does not touch the other.
     */
    private String OrderCode;
    private String SourceOrderCode;
    private String CazeCode;
    private String CazeTypeCode;
    private String CazeTypeName;
    private String ToWarehouseCode;
    /**
     * ToWareHouseName has a capital H while ToWarehouseCode and FromWarehouseName do not. Each
     * getter follows its own field's casing.
     */
    private String ToWareHouseName;
    private String FromWarehouseCode;
    private String FromWarehouseName;
    private String PrintTime;
    /**
     * Also an Object, so getDescription returns it uncast.
     */
    private Object Description;
    /**
     * The employee code and name are stored separately, and nothing keeps them consistent.
     */
    private String CreateEmployeeCode;
    private String CreateEmployeeName;

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String Caption) {
        this.Caption = Caption;
    }

    public String getExpressOrderCode() {
        return ExpressOrderCode;
    }

    public void setExpressOrderCode(String ExpressOrderCode) {
        this.ExpressOrderCode = ExpressOrderCode;
    }

    public String getSiteName() {
        return SiteName;
    }

    public void setSiteName(String SiteName) {
        this.SiteName = SiteName;
    }

    public String getRoad() {
        return Road;
    }

    public void setRoad(String Road) {
        this.Road = Road;
    }

    public String getSourcetSortCenterName() {
        return SourcetSortCenterName;
    }

    public void setSourcetSortCenterName(String SourcetSortCenterName) {
        this.SourcetSortCenterName = SourcetSortCenterName;
    }

    public String getOriginalCrossCode() {
        return OriginalCrossCode;
    }

    public void setOriginalCrossCode(String OriginalCrossCode) {
        this.OriginalCrossCode = OriginalCrossCode;
    }

    public String getOriginalTabletrolleyCode() {
        return OriginalTabletrolleyCode;
    }

    public void setOriginalTabletrolleyCode(String OriginalTabletrolleyCode) {
        this.OriginalTabletrolleyCode = OriginalTabletrolleyCode;
    }

    public String getTargetSortCenterName() {
        return TargetSortCenterName;
    }

    public void setTargetSortCenterName(String TargetSortCenterName) {
        this.TargetSortCenterName = TargetSortCenterName;
    }

    public String getDestinationCrossCode() {
        return DestinationCrossCode;
    }

    public void setDestinationCrossCode(String DestinationCrossCode) {
        this.DestinationCrossCode = DestinationCrossCode;
    }

    public String getDesinationTabletrolleyCode() {
        return DesinationTabletrolleyCode;
    }

    public void setDesinationTabletrolleyCode(String DesinationTabletrolleyCode) {
        this.DesinationTabletrolleyCode = DesinationTabletrolleyCode;
    }

    public String getDeliveryTimeRemark() {
        return DeliveryTimeRemark;
    }

    public void setDeliveryTimeRemark(String DeliveryTimeRemark) {
        this.DeliveryTimeRemark = DeliveryTimeRemark;
    }

    public String getReginName() {
        return ReginName;
    }

    public void setReginName(String ReginName) {
        this.ReginName = ReginName;
    }

    public Object getFromReginName() {
        return FromReginName;
    }

    public void setFromReginName(Object FromReginName) {
        this.FromReginName = FromReginName;
    }

    public String getToContacts() {
        return ToContacts;
    }

    public void setToContacts(String ToContacts) {
        this.ToContacts = ToContacts;
    }

    public String getToTel() {
        return ToTel;
    }

    public void setToTel(String ToTel) {
        this.ToTel = ToTel;
    }

    public String getToAddress() {
        return ToAddress;
    }

    public void setToAddress(String ToAddress) {
        this.ToAddress = ToAddress;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    public String getFromContact() {
        return FromContact;
    }

    public void setFromContact(String FromContact) {
        this.FromContact = FromContact;
    }

    public String getFromTel() {
        return FromTel;
    }

    public void setFromTel(String FromTel) {
        this.FromTel = FromTel;
    }

    public String getFromAddress() {
        return FromAddress;
    }

    public void setFromAddress(String FromAddress) {
        this.FromAddress = FromAddress;
    }

    public String getExpressCompanyName() {
        return ExpressCompanyName;
    }

    public void setExpressCompanyName(String ExpressCompanyName) {
        this.ExpressCompanyName = ExpressCompanyName;
    }

    /**
     * Returns the stored Object as is, which is null if setShippingOrderNo was never called.
     */
    public Object getShippingOrderNo() {
        return ShippingOrderNo;
    }

    public void setShippingOrderNo(Object ShippingOrderNo) {
        this.ShippingOrderNo = ShippingOrderNo;
    }

    public String getExpectedDeliveryDate() {
        return ExpectedDeliveryDate;
    }

    public void setExpectedDeliveryDate(String ExpectedDeliveryDate) {
        this.ExpectedDeliveryDate = ExpectedDeliveryDate;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String OrderCode) {
        this.OrderCode = OrderCode;
    }

    public String getSourceOrderCode() {
        return SourceOrderCode;
    }

    public void setSourceOrderCode(String SourceOrderCode) {
        this.SourceOrderCode = SourceOrderCode;
    }

    public String getCazeCode() {
        return CazeCode;
    }

    public void setCazeCode(String CazeCode) {
        this.CazeCode = CazeCode;
    }

    public String getCazeTypeCode() {
        return CazeTypeCode;
    }

    public void setCazeTypeCode(String CazeTypeCode) {
        this.CazeTypeCode = CazeTypeCode;
    }

    public String getCazeTypeName() {
        return CazeTypeName;
    }

    public void setCazeTypeName(String CazeTypeName) {
        this.CazeTypeName = CazeTypeName;
    }

    public String getToWarehouseCode() {
        return ToWarehouseCode;
    }

    public void setToWarehouseCode(String ToWarehouseCode) {
        this.ToWarehouseCode = ToWarehouseCode;
    }

    public String getToWareHouseName() {
        return ToWareHouseName;
    }

    public void setToWareHouseName(String ToWareHouseName) {
        this.ToWareHouseName = ToWareHouseName;
    }

    public String getFromWarehouseCode() {
        return FromWarehouseCode;
    }

    public void setFromWarehouseCode(String FromWarehouseCode) {
        this.FromWarehouseCode = FromWarehouseCode;
    }

    public String getFromWarehouseName() {
        return FromWarehouseName;
    }

    public void setFromWarehouseName(String FromWarehouseName) {
        this.FromWarehouseName = FromWarehouseName;
    }

    public String getPrintTime() {
        return PrintTime;
    }

    public void setPrintTime(String PrintTime) {
        this.PrintTime = PrintTime;
    }

    public Object getDescription() {
        return Description;
    }

    public void setDescription(Object Description) {
        this.Description = Description;
    }

    public String getCreateEmployeeCode() {
        return CreateEmployeeCode;
    }

    public void setCreateEmployeeCode(String CreateEmployeeCode) {
        this.CreateEmployeeCode = CreateEmployeeCode;
    }

    public String getCreateEmployeeName() {
        return CreateEmployeeName;
    }

    public void setCreateEmployeeName(String CreateEmployeeName) {
        this.CreateEmployeeName = CreateEmployeeName;
    }


}
