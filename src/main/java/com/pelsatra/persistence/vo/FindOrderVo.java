package com.pelsatra.persistence.vo;

import android.extend.data.sqlite.annotation.Column;

/**
 * Totals over the type-0 lines of one find order, read under the aliases all_oper_qty and all_qty.
 */
public class FindOrderVo {
    @Column(value = "id", isPrimaryKey = true)
    private String id;

    /**
     * Filled by column name, so the query must alias its sums exactly as all_oper_qty and all_qty.
     */
    @Column("all_oper_qty")
    private int allOperQty;

    @Column("all_qty")
    private int allQty;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAllOperQty() {
        return allOperQty;
    }

    public void setAllOperQty(int allOperQty) {
        this.allOperQty = allOperQty;
    }

    public int getAllQty() {
        return allQty;
    }

    public void setAllQty(int allQty) {
        this.allQty = allQty;
    }
}
