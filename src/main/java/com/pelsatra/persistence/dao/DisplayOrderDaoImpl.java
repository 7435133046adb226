/*
 * Looks up display orders in display_order by display type, warehouse, local location code and
 * server location id; the list query returns the newest first and the lookups return a single row.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.DisplayOrder;

import java.util.List;

/**
 * 陈列单据
 */
public class DisplayOrderDaoImpl extends ModelDao<DisplayOrder> {

    public DisplayOrderDaoImpl(SQLiteDatabase db) {
        super(db);
    }

    /**
     * 某种陈列方式(type)在某仓库的全部单据, 新单在前
     */
    public List<DisplayOrder> findAllDisplayOrder(String type, String warehouse) {
        // Both the type and the warehouse must match, so the same type in another warehouse is not
        // listed.
        return super.find("select * from display_order where type = ? and warehouse = ? order by created desc", type, warehouse);
    }

    /**
     * 根据陈列方式(type)和储位编码获取单据
     */
    public DisplayOrder getDisplayOrderByStye(String type, String locationCode) {
        // The query has no order by, so it does not decide which row comes first when several
        // share the type and the code.
        return super.get("select * from display_order where type = ? and location_code = ?", type, locationCode);
    }

    /**
     * 根据储位id(服务端的陈列储位)获取单据
     */
    public DisplayOrder getDisplayOrderByLocationId(String locationId) {
        // Matches on location_id alone; the type and the location code are not checked.
        return super.get("select * from display_order where location_id = ?", locationId);
    }

    /**
     * 根据陈列方式, 储位编码和储位id获取单据
     */
    public DisplayOrder getDisplayOrderByStyeByCode(String type, String locationCode, String locationId) {
        // This is narrower than the two lookups above: a row whose code matches but whose location
        // id differs gives no result.
        return super.get("select * from display_order where type = ? and location_code = ? and location_id = ?", type, locationCode, locationId);
    }
}
