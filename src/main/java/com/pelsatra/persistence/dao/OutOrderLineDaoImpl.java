/*
 * Reads, resets and recomputes out_order_line rows of an outgoing order, taking line oper_qty from
 * the item rows in out_order_uid.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.OutOrderLine;

import java.util.List;

/**
 * 出库单行
 *
 */
public class OutOrderLineDaoImpl extends ModelDao<OutOrderLine> {
    public OutOrderLineDaoImpl(SQLiteDatabase database) {
        super(database);
    }

	/**
	 * 根据订单ID删除出库单行
	 */
	public void deleteByOutOrderId(String outOrderId) {
		// Removes every line of the order.
		super.execute("DELETE FROM OUT_ORDER_LINE WHERE OUT_ORDER_ID = ?" , new Object[]{outOrderId});
	}
	/**
	 * 根据订单ID获取出库行
	 */
	public List<OutOrderLine> findOutOrderLinesByOutOrderId(String outOrderId) {
		// Lines of the order sorted by barcode.
		return super.find("SELECT * FROM OUT_ORDER_LINE WHERE OUT_ORDER_ID = ? ORDER BY BARCODE ASC", outOrderId);
	}

    public List<OutOrderLine> findOutOrderLinesByOutCaseId(String outCaseId) {
        // Lines linked to one case, sorted by barcode.
        return super.find("SELECT * FROM OUT_ORDER_LINE WHERE out_case_id = ? ORDER BY BARCODE ASC", outCaseId);
    }

    public OutOrderLine getOutOrderLineBy(String orderId, String barCode) {
	    // Finds the order line for one barcode.
	    return super.get("select * from out_order_line where out_order_id = ? and barcode = ?", orderId, barCode);
    }

    /**
     * 根据订单ID获取出库行未绑KEY行
     */
	public List<OutOrderLine> findOutOrderLinesByOutOrderIdAndEpcNull(String outOrderId) {
		// Only lines with enable_unique_code '0' are returned, sorted by barcode.
		return super.find("SELECT * FROM OUT_ORDER_LINE WHERE OUT_ORDER_ID = ? and enable_unique_code = '0' ORDER BY BARCODE ASC", outOrderId);
	}
    /**
     * 根据订单ID获取出库行未绑KEY行
     */
	public List<OutOrderLine> findOutOrderLinesByOutOrderIdDesc(String outOrderId) {
		// Same filter as above, but the most recently modified lines come first.
		return super.find("SELECT * FROM OUT_ORDER_LINE WHERE OUT_ORDER_ID = ? and enable_unique_code = '0' ORDER BY modified DESC", outOrderId);
	}

    /**
     * 根据订单ID获取出库行全部明细
     */
    public List<OutOrderLine> findAllOutOrderLinesByOutOrderIdDesc(String outOrderId) {
        // All lines of the order, newest modified first, whatever their enable_unique_code.
        return super.find("SELECT * FROM OUT_ORDER_LINE WHERE OUT_ORDER_ID = ?  ORDER BY modified DESC", outOrderId);
    }

    /**
     * 查找订单行
     */
    public List<OutOrderLine> findOutOrderLinesByOrderId(String orderId) {
	    // Sorted by oper_qty minus qty, largest first: lines with 7 of 5, 5 of 5 and 2 of 5 give
	    // 2, 0 and -3 and come in that order.
	    return super.find("select * from out_order_line where out_order_id = ? order by (oper_qty - qty) desc", orderId);
    }

	/**
	 * 查找订单行
	 */
    public List<OutOrderLine> findOutCaseLineQtyOrOperQty(String orderId) {
		// Lines with enable_unique_code '1' whose operated count differs from the ordered count,
		// in either direction.
		return super.find("select * from out_order_line where out_order_id = ? and qty <> oper_qty and enable_unique_code = '1'", orderId);
	}

	/**
	 * 将订单行操作数量置为0
	 */
    public void updateOutOrderLineByOrderId(String orderId) {
		// Sets oper_qty to 0 on every line of the order.
		super.execute("update out_order_line set oper_qty = 0 where out_order_id = ?", new Object[]{orderId});
	}

    /**
     * 按单码统计更新订单行操作数
     */
    public void updateOutOrder(String orderId) {
        // Sets each line's oper_qty to the number of item rows of its barcode with oper_qty above
        // 0 and an EPC; three such rows for barcode A give 3. Lines whose barcode has none are not
        // touched and keep their old count unless updateOutOrderLineByOrderId has zeroed them
        // first.
        super.execute("update out_order_line set oper_qty = \n" +
                "ifnull((select count(*) as out_order_line_num from out_order_uid \n" +
                "where out_order_id = out_order_line.out_order_id and barcode = out_order_line.barcode and oper_qty > 0 and epc is not null group by barcode),0)\n" +
                "where out_order_id = ? and barcode in\n" +
                "(select barcode from out_order_uid where out_order_id = ? and oper_qty > 0 and epc is not null group by barcode)", new Object[]{orderId,orderId});
    }

    public void updateOutOrder_s(String orderId) {
        // Like updateOutOrder but sums item oper_qty and does not need an EPC, so items of barcode
        // A with 2 and 1 set its line to 3; lines without such items keep their old value.
        super.execute("update out_order_line set oper_qty = \n" +
                "ifnull((select sum(oper_qty) as out_order_line_num from out_order_uid \n" +
                "where out_order_id = out_order_line.out_order_id and barcode = out_order_line.barcode and oper_qty > 0 group by barcode),0)\n" +
                "where out_order_id = ? and barcode in\n" +
                "(select barcode from out_order_uid where out_order_id = ? and oper_qty > 0 group by barcode)", new Object[]{orderId,orderId});
    }

	public void deleteByOutCaseId(String outCaseId) {
		// Removes every line linked to the case.
		super.execute("DELETE FROM OUT_ORDER_LINE WHERE OUT_CASE_ID = ?" , new Object[]{outCaseId});
	}
}
