package com.pelsatra.persistence.vo;

import android.extend.data.sqlite.annotation.Column;

/**
 * The operated quantity of one label case, read under the alias all_oper_qty; the in and the out
 * side both use it.
 */
public class LabelInCaseUidNum {
    /**
     * Both the in and the out side must select their case key under the name id.
     */
    @Column(value = "id", isPrimaryKey = true)
    private String id;

    /**
     * Primitive int, so a NULL sum reads as 0.
     */
    @Column("all_oper_qty")
    private int allOperQty;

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
}
