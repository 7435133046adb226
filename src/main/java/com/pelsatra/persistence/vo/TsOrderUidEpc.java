package com.pelsatra.persistence.vo;

import android.extend.data.sqlite.annotation.Column;
import java.util.Date;

/**
 * The id, epc and read time (the row's created) of a stock-taking uid, as the upload sends them.
 */
public class TsOrderUidEpc {
    @Column(value = "id", isPrimaryKey = true)
    private String id;

    @Column("epc")
    private String epc;

    /**
     * The read time is the row's created value, so the upload sends when the uid was stored, not
     * when it is sent.
     */
    @Column("created")
    private Date created;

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

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }
}
