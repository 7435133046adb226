/*
 * Maps one LABEL_BAND row through the @Table and @Column annotations. Every column is a String,
 * and the setters store values as given with no check of format or length. The class holds no
 * logic beyond its accessors.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

/**
 * An epc written to a tag for a barcode, kept per shop until the binding is uploaded.
 */
@Table("LABEL_BAND")
public class LabelBand extends EntityBase {
    /**
     * Bindings of different shops are told apart only by this value.
     */
    @Column("shop_code")
    private String shopCode;

    @Column("epc")
    private String epc;

    @Column("barcode")
    private String barcode;

    /**
     * multi_barcode is a separate text column beside barcode, and nothing in this class relates
     * the two.
     */
    @Column("multi_barcode")
    private String multiBarcode;

    @Column("barcode_id")
    private String barcodeId;

    /**
     * Like the columns below it, the value is stored as given; the class adds no rule to it.
     */
    @Column("pu_order_code")
    private String puOrderCode;

    @Column("provider_code")
    private String providerCode;

    @Column("channel")
    private String channel;

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getMultiBarcode() {
        return multiBarcode;
    }

    public void setMultiBarcode(String multiBarcode) {
        this.multiBarcode = multiBarcode;
    }

    public String getBarcodeId() {
        return barcodeId;
    }

    public void setBarcodeId(String barcodeId) {
        this.barcodeId = barcodeId;
    }

    public String getPuOrderCode() {
        return puOrderCode;
    }

    public void setPuOrderCode(String puOrderCode) {
        this.puOrderCode = puOrderCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
