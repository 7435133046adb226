package com.pelsatra.persistence.vo;

import android.extend.data.sqlite.annotation.Column;

/**
 * The planned quantity of all uids of one outbound order, read under the alias all_qty.
 */
public class OutOrderUidsNum {
    /**
     * Keyed by order id, so each instance carries the planned quantity of one outbound order.
     */
    @Column(value = "id", isPrimaryKey = true)
    private String id;

    /**
     * The query must name its sum all_qty for this field to be filled.
     */
    @Column("all_qty")
    private int allQty;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAllQty() {
        return allQty;
    }

    public void setAllQty(int allQty) {
        this.allQty = allQty;
    }
}
