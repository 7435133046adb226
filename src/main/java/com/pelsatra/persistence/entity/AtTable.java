/*
 * Maps one AT_TABLE row through the framework's @Table and @Column annotations, with one getter
 * and setter per column and no other logic. The setters store whatever they are given, null
 * included.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

/**
 * One row of the product list imported from the at-table spreadsheet; every cell is kept as text,
 * and rows are matched by barcode.
 */
@Table("AT_TABLE")
public class AtTable extends EntityBase {
    @Column("barcode")
    private String barcode;

    @Column("product_code")
    private String productCode;

    @Column("product_name")
    private String productName;

    @Column("product_size")
    private String productSize;

    /**
     * The column is kept as a String like the others, so any arithmetic on it has to parse it
     * first.
     */
    @Column("number")
    private String number;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductSize() {
        return productSize;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
