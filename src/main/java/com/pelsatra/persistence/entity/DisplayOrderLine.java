/*
 * Maps one row of the DISPLAYU_ORDER_LINE table, a tag barcode in a display document, together
 * with the display rod it belongs to, the product's name, colour, image and price, a read count,
 * an error flag, the read epc and an upload flag. Each field is bound to a column by @Column and
 * reached through a getter and setter pair, with no checks. Several field names differ from their
 * columns, so SQL written against this table must use the names in the annotations.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

/**
 * 道具陈列单据吊牌实体类
 */
@Table("DISPLAYU_ORDER_LINE")
public class DisplayOrderLine extends EntityBase{

    /**
     * The field bracodeId maps to the column barcode_id, and its accessors keep the field's
     * spelling.
     */
    @Column("barcode_id")
    private String bracodeId;   //吊牌Id

    @Column("barcode")
    private String barcode;     //吊牌码

    @Column("display_order_id")
    private String displayOrderId;  //陈列单据id

    /**
     * displayRodId and displayRodBracode are stored in the rod_order_id and rod_order_bracode
     * columns.
     */
    @Column("rod_order_id")
    private String displayRodId;    //道具id

    @Column("rod_order_bracode")
    private String displayRodBracode; //道具码

    /**
     * qty and operQty are ints, while the read count and the price are Strings.
     */
    @Column("qty")
    private int qty;               //总量

    @Column("product")
    private String product;        //商品名称

    @Column("product_color")
    private String productColor;    //商品颜色

    @Column("image")
    private String image;          //图片

    @Column("oper_qty")
    private int operQty;           //操作数量

    /**
     * readNumber is a count held as a String, so a caller must parse it before comparing or
     * adding.
     */
    @Column("read_number")
    private String readNumber;     //读取次数

    /**
     * Held as text rather than a boolean; this class does no conversion or checking of its value.
     */
    @Column("is_error")
    private String isError;        //是否错误

    @Column("epc")
    private String epc;            //epc

    @Column("display_old_bracode")
    private String displayOldBracode;     //道具老码


    /**
     * Stored as a String, so this class enforces no numeric format.
     */
    @Column("price")
    private String price;

    public String getDisplayOldBracode() {
        return displayOldBracode;
    }

    public void setDisplayOldBracode(String displayOldBracode) {
        this.displayOldBracode = displayOldBracode;
    }

    /**
     * An upload flag held as a String, like isError.
     */
    @Column("is_upload")
    private String isUpload;

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getBracodeId() {
        return bracodeId;
    }

    public void setBracodeId(String bracodeId) {
        this.bracodeId = bracodeId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductColor() {
        return productColor;
    }

    public void setProductColor(String productColor) {
        this.productColor = productColor;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDisplayOrderId() {
        return displayOrderId;
    }

    public void setDisplayOrderId(String displayOrderId) {
        this.displayOrderId = displayOrderId;
    }

    public String getDisplayRodId() {
        return displayRodId;
    }

    public void setDisplayRodId(String displayRodId) {
        this.displayRodId = displayRodId;
    }

    public String getDisplayRodBracode() {
        return displayRodBracode;
    }

    public void setDisplayRodBracode(String displayRodBracode) {
        this.displayRodBracode = displayRodBracode;
    }

    public String getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(String readNumber) {
        this.readNumber = readNumber;
    }

    public String getIsError() {
        return isError;
    }

    public void setIsError(String isError) {
        this.isError = isError;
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
}
