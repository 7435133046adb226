package com.pelsatra.persistence.vo;

import android.extend.data.sqlite.annotation.Column;

/**
 * The id and epc of a stock-taking uid, for lists of the epcs already read.
 */
public class TsOrderEpc {
    /**
     * Keyed by the uid row id, so a list holds one entry per uid row.
     */
    @Column(value = "id", isPrimaryKey = true)
    private String id;

    /**
     * Only id and epc are mapped, so a query for this type needs no other columns.
     */
    @Column("epc")
    private String epc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }
}
