/*
 * Reads and deletes display rods in displayu_order_rod, whose location_id holds the local id of
 * the owning display order. Rods are found by order, by barcode within an order, by server order
 * id, or by type and warehouse.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.DisplayOrderRod;

import java.util.List;

/**
 * 陈列道具(挂杆). location_id 存所属陈列单据(DISPLAY_ORDER)的本地id.
 */
public class DisplayOrderRodDaoImpl extends ModelDao<DisplayOrderRod> {

    public DisplayOrderRodDaoImpl(SQLiteDatabase db) {
        super(db);
    }

    /**
     * 单据的全部挂杆, 按加入顺序
     *
     * @param locationId 陈列单据的本地id
     */
    public List<DisplayOrderRod> findAllDisplayOrderRod(String locationId) {
        // Ascending created keeps the rods in the order they were added, oldest first.
        return super.find("select * from displayu_order_rod where location_id = ? order by created asc", locationId);
    }

    /**
     * 删除单据的全部挂杆
     */
    public void deleteDisplayOrderRodByLocationId(String locationId) {
        super.execute("delete from displayu_order_rod where location_id = ?", new Object[]{locationId});
    }

    /**
     * 根据道具码获取单据内的挂杆
     */
    public DisplayOrderRod getDisplayRodByIdAndBracode(String locationId, String barcode) {
        // The barcode is looked up within one order only, so the same rod barcode in another order
        // does not match.
        return super.get("select * from displayu_order_rod where location_id = ? and barcode = ?", locationId, barcode);
    }

    /**
     * 根据陈列单据ID(服务端单据)获取挂杆; 有结果即该单据已下载
     */
    public DisplayOrderRod getDisplayRodByrodId(String displayOrderId) {
        // Matches display_order_id, the server-side order id, not the local location_id that the
        // other lookups use.
        return super.get("select * from displayu_order_rod where display_order_id = ?", displayOrderId);
    }

    /**
     * 某种陈列方式(type)在某仓库的全部挂杆, 新的在前
     */
    public List<DisplayOrderRod> findAllDisplayOrderRodByType(String type, String warehouse) {
        // Spans the rods of every order of that type in the warehouse.
        return super.find("select * from displayu_order_rod where type = ? and warehouse = ? order by created desc", type, warehouse);
    }
}
