/*
 * Reads and deletes the display tag lines in displayu_order_line, which are linked to their order
 * by display_order_id and to their rod by rod_order_id; the lists are ordered by read_number cast
 * to an integer.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.DisplayOrderLine;

import java.util.List;

/**
 * 陈列吊牌(挂片). display_order_id 存陈列单据的本地id, rod_order_id 存挂杆的本地id.
 */
public class DisplayOrderLineDaoImpl extends ModelDao<DisplayOrderLine> {

    public DisplayOrderLineDaoImpl(SQLiteDatabase db) {
        super(db);
    }

    /**
     * 删除单据的全部挂片
     */
    public void deleteDisplayOrderLineByOrderId(String displayOrderId) {
        // Deletes by order only, so the lines of every rod in that order are removed together.
        super.execute("delete from displayu_order_line where display_order_id = ?", new Object[]{displayOrderId});
    }

    /**
     * 挂杆上的挂片, 读取次序由大到小(read_number 为文本, 按数值排序)
     */
    public List<DisplayOrderLine> findAllDisplayOrderLinesByLocationByRodId(String displayOrderId, String rodId) {
        // The cast gives numeric order: read numbers "9", "10" and "2" come back as 10, 9, 2,
        // whereas text order would put "9" first.
        return super.find("select * from displayu_order_line where display_order_id = ? and rod_order_id = ? order by cast(read_number as integer) desc",
                displayOrderId, rodId);
    }

    /**
     * 挂杆上的挂片, 读取次序由小到大
     */
    public List<DisplayOrderLine> findAllDisplayOrderLinesByLocationByRodIdByAsc(String displayOrderId, String rodId) {
        return super.find("select * from displayu_order_line where display_order_id = ? and rod_order_id = ? order by cast(read_number as integer) asc",
                displayOrderId, rodId);
    }

    /**
     * 挂杆上的全部挂片, 读取次序由小到大
     */
    public List<DisplayOrderLine> findAllDisplayOrderLinesRodId(String rodId) {
        // Filters by rod alone, so the order id is not checked.
        return super.find("select * from displayu_order_line where rod_order_id = ? order by cast(read_number as integer) asc", rodId);
    }

    /**
     * 删除挂杆上的全部挂片
     */
    public void deleteDisplayOrderLinesByRodId(String rodId) {
        // Removes the rod's lines whatever order they are recorded under.
        super.execute("delete from displayu_order_line where rod_order_id = ?", new Object[]{rodId});
    }
}
