/*
 * Maps a FIND_ORDER_UID row that links one epc and sku to a find order through find_order_id,
 * together with an oper_qty count. FindOrderUidDaoImpl lists and deletes these rows by
 * find_order_id.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("FIND_ORDER_UID")
public class FindOrderUid extends EntityBase {
    /**
     * This is the only column FindOrderUidDaoImpl filters on, so rows stored without it are never
     * listed or deleted by those methods.
     */
    @Column("find_order_id")
    private String findOrderId;
    @Column("sku")
    private String sku;
    @Column("epc")
    private String epc;
    @Column("oper_qty")
    private int operQty;

    public String getFindOrderId() {
        return findOrderId;
    }

    public void setFindOrderId(String findOrderId) {
        this.findOrderId = findOrderId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public int getOperQty() {
        return operQty;
    }

    public void setOperQty(int operQty) {
        this.operQty = operQty;
    }
}
