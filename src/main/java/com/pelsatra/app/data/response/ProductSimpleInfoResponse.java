/*
 * Gives brief details for one product lookup: the barcode, two custom field values, and the
 * business unit's name, contact, address and telephone. All seven fields sit directly on the reply
 * rather than in a nested data object, so callers read them straight off this instance.
 */
package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.getProductSimpleInfo (api/product/simpleInfo), parsed by MyJsonParser;
 * field names are the JSON keys.
 */
public class ProductSimpleInfoResponse extends BaseResponse {
    private String barcode;
    /**
     * The two custom field values are told apart by number only; nothing here says what each
     * holds, so callers must know which index they need.
     */
    private String customFieldValue02;
    private String businessUnitContact;
    private String customFieldValue01;
    private String businessUnitAddress;
    /**
     * Held as a String, so leading zeros and symbols stay as sent.
     */
    private String businessUnitTel;
    private String businessUnitName;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCustomFieldValue02() {
        return customFieldValue02;
    }

    public void setCustomFieldValue02(String customFieldValue02) {
        this.customFieldValue02 = customFieldValue02;
    }

    public String getBusinessUnitContact() {
        return businessUnitContact;
    }

    public void setBusinessUnitContact(String businessUnitContact) {
        this.businessUnitContact = businessUnitContact;
    }

    public String getCustomFieldValue01() {
        return customFieldValue01;
    }

    public void setCustomFieldValue01(String customFieldValue01) {
        this.customFieldValue01 = customFieldValue01;
    }

    public String getBusinessUnitAddress() {
        return businessUnitAddress;
    }

    public void setBusinessUnitAddress(String businessUnitAddress) {
        this.businessUnitAddress = businessUnitAddress;
    }

    public String getBusinessUnitTel() {
        return businessUnitTel;
    }

    public void setBusinessUnitTel(String businessUnitTel) {
        this.businessUnitTel = businessUnitTel;
    }

    public String getBusinessUnitName() {
        return businessUnitName;
    }

    public void setBusinessUnitName(String businessUnitName) {
        this.businessUnitName = businessUnitName;
    }
}
