/*
 * Reads and changes rows of in_order_line, the lines of an inbound order, through the ModelDao
 * base class's execute, find and get, with each ? bound in order. Each line belongs to an order
 * through in_order_id and to a case through in_case_id, so most queries come in an order-scoped
 * and a case-scoped form. Lines are sorted by comparing qty (to scan) with oper_qty (scanned):
 * unequal, equal and non-zero, or oper_qty above qty. The InOrderLineVo queries add all_qty and
 * all_oper_qty columns, copied from one row or summed per barcode. The two update methods set
 * oper_qty from in_order_uid rows, and deleteLinesByQty removes lines where both quantities are 0.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.vo.InOrderLineVo;

import java.util.List;

/**
 * 入库单行
 */
public class InOrderLineDaoImpl extends ModelDao<InOrderLine> {

    /**
     * Every query and statement in this class runs on the database given here.
     */
    public InOrderLineDaoImpl(SQLiteDatabase database) {
        super(database);
    }

    /**
     * 根据入库单id删除入库单行
     */
    public void deleteInOrderLine(String inOrderId) {
        // Removes all lines of the order whatever their case or quantities.
        super.execute("delete from in_order_line where in_order_id = ?", new Object[]{inOrderId});
    }

    /**
     * 入库单内未验收完成(应扫与实扫不等)的明细, 每行一条
     */
    public List<InOrderLineVo> findInOrderLines(String inOrderId) {
        // all_qty and all_oper_qty only copy the row's own qty and oper_qty, so the rows fit the
        // same InOrderLineVo as the grouped query; a line with qty 5 and oper_qty 3 gives all_qty
        // 5 and all_oper_qty 3.
        return super.find(InOrderLineVo.class, "select *,qty as all_qty,oper_qty as all_oper_qty from in_order_line "
                + "where in_order_id = ? and qty <> oper_qty order by barcode asc", inOrderId);
    }

    /**
     * 入库单内未验收完成的明细, 按条码合计(一个条码在几个箱里的行合为一条)
     */
    public List<InOrderLineVo> findInOrderLinesByBarcode(String inOrderId) {
        // The HAVING clause tests totals, not rows: a barcode with case rows 5/3 and 2/4 totals
        // 7/7 and is left out, though neither row matches. With select * and group by, SQLite
        // takes the other columns from one row of each group.
        return super.find(InOrderLineVo.class, "select *,sum(qty) as all_qty,sum(oper_qty) as all_oper_qty from in_order_line "
                + "where in_order_id = ? group by barcode having sum(qty) <> sum(oper_qty) order by barcode asc", inOrderId);
    }

    /**
     * 入库单内已验收完成(应扫与实扫相等且不为0)的明细
     */
    public List<InOrderLineVo> findInOrderEqualLines(String inOrderId) {
        // qty <> 0 keeps 0/0 lines out, which would otherwise pass the equality test.
        return super.find(InOrderLineVo.class, "select *,qty as all_qty,oper_qty as all_oper_qty from in_order_line "
                + "where in_order_id = ? and qty = oper_qty and qty <> 0 order by barcode asc", inOrderId);
    }

    /**
     * 箱内未验收完成的明细
     */
    public List<InOrderLineVo> findInOrderLinesByInCase(String inCaseId) {
        // One entry per row of the case, with no grouping because a case is already the finest
        // split.
        return super.find(InOrderLineVo.class, "select *,qty as all_qty,oper_qty as all_oper_qty from in_order_line "
                + "where in_case_id = ? and qty <> oper_qty order by barcode asc", inCaseId);
    }

    /**
     * 箱内已验收完成的明细
     */
    public List<InOrderLineVo> findInOrderLinesEqualByInCase(String inCaseId) {
        return super.find(InOrderLineVo.class, "select *,qty as all_qty,oper_qty as all_oper_qty from in_order_line "
                + "where in_case_id = ? and qty = oper_qty and qty <> 0 order by barcode asc", inCaseId);
    }

    /**
     * 入库单明细(应扫和实扫数量都等于0的不取)
     */
    public List<InOrderLine> findAllInOrderLines(String inOrderId) {
        // A line with qty 0 and oper_qty 2 (scanned but not planned) is kept, and only lines where
        // both are 0 are dropped.
        return super.find("select * from in_order_line where in_order_id = ? and (qty <> 0 or oper_qty <> 0) order by barcode asc", inOrderId);
    }

    /**
     * 箱明细(应扫和实扫数量都等于0的不取)
     */
    public List<InOrderLine> findAllInCaseLines(String inCaseId) {
        return super.find("select * from in_order_line where in_case_id = ? and (qty <> 0 or oper_qty <> 0) order by barcode asc", inCaseId);
    }

    /**
     * 入库单内实扫超过应扫的明细, 超出多的在前
     */
    public List<InOrderLine> findInOrderLinesOperQtyGtQty(String inOrderId) {
        // Lines with oper_qty at or below qty are left out. Qty 1 with oper_qty 4 (3 over) comes
        // before qty 2 with oper_qty 3 (1 over).
        return super.find("select * from in_order_line where in_order_id = ? and oper_qty > qty order by (oper_qty - qty) desc", inOrderId);
    }

    /**
     * 箱内实扫超过应扫的明细, 超出多的在前
     */
    public List<InOrderLine> findInCaseLinesOperQtyGtQty(String inCaseId) {
        // Same rule and order as the order-scoped query, limited to one case.
        return super.find("select * from in_order_line where in_case_id = ? and oper_qty > qty order by (oper_qty - qty) desc", inCaseId);
    }

    /**
     * 根据条码获取入库单行
     */
    public InOrderLine getInOrderLineByBarcode(String inOrderId, String barcode) {
        // The query does not limit itself to one row, and a barcode held in two cases of the order
        // matches twice. getInCaseLineByBarcode narrows the match to one case.
        return super.get("select * from in_order_line where in_order_id = ? and barcode = ?", inOrderId, barcode);
    }

    /**
     * 根据产品编号获取入库单行
     */
    public InOrderLine getInOrderLineByProductCode(String inOrderId, String productCode) {
        // A product can have several barcodes (see findInOrderLineByProductCodes), so several rows
        // may match here too.
        return super.get("select * from in_order_line where in_order_id = ? and product_code = ?", inOrderId, productCode);
    }

    /**
     * 根据产品编号获取入库单行(一个产品的各个条码)
     */
    public List<InOrderLine> findInOrderLineByProductCodes(String inOrderId, String productCode) {
        return super.find("select * from in_order_line where in_order_id = ? and product_code = ? order by barcode asc", inOrderId, productCode);
    }

    /**
     * 根据入库单id获取入库单行
     */
    public List<InOrderLine> findInOrderLinesByOutOrderId(String inOrderId) {
        // The filter is in_order_id with no quantity test, so unlike findAllInOrderLines this also
        // returns 0/0 lines.
        return super.find("select * from in_order_line where in_order_id = ? order by barcode asc", inOrderId);
    }

    /**
     * 箱内已操作的明细, 最近操作的在前
     */
    public List<InOrderLine> findInCaseLines(String inCaseId) {
        // oper_qty > 0 leaves out lines not yet scanned, and the ordering puts the latest modified
        // value first.
        return super.find("select * from in_order_line where in_case_id = ? and oper_qty > 0 order by modified desc", inCaseId);
    }

    /**
     * 箱内全部明细, 最近操作的在前
     */
    public List<InOrderLine> findInCaseAllLines(String inCaseId) {
        // No quantity filter, so lines that have not been scanned are included.
        return super.find("select * from in_order_line where in_case_id = ? order by modified desc", inCaseId);
    }

    /**
     * 根据条码获取箱内入库单行
     */
    public InOrderLine getInCaseLineByBarcode(String inCaseId, String barcode) {
        return super.get("select * from in_order_line where in_case_id = ? and barcode = ?", inCaseId, barcode);
    }

    /**
     * 根据箱id获取箱内入库单行
     */
    public List<InOrderLine> findInOrderLinesByInCaseId(String inCaseId) {
        // The same rows as findInCaseAllLines, ordered by barcode instead of modified.
        return super.find("select * from in_order_line where in_case_id = ? order by barcode asc", inCaseId);
    }

    /**
     * 入库单内不绑EPC(enable_unique_code = '0')且已操作的明细, 按条码合计, 最近操作的在前
     */
    public List<InOrderLineVo> findInOrderLinesByEnable(String inOrderId) {
        // enable_unique_code is compared with the text '0'. HAVING sum(oper_qty) > 0 drops
        // barcodes with nothing scanned. In this grouped query, modified comes from whichever row
        // of the group SQLite picks, and that value sets the order.
        return super.find(InOrderLineVo.class, "select *,sum(qty) as all_qty,sum(oper_qty) as all_oper_qty from in_order_line "
                + "where in_order_id = ? and enable_unique_code = '0' group by barcode having sum(oper_qty) > 0 order by modified desc", inOrderId);
    }

    /**
     * 入库单内全部不绑EPC(enable_unique_code = '0')的明细, 按条码合计, 最近操作的在前
     */
    public List<InOrderLineVo> findAllInOrderLinesByEnable(String inOrderId) {
        // The same grouping as findInOrderLinesByEnable without the HAVING clause, so barcodes
        // with a total oper_qty of 0 are kept.
        return super.find(InOrderLineVo.class, "select *,sum(qty) as all_qty,sum(oper_qty) as all_oper_qty from in_order_line "
                + "where in_order_id = ? and enable_unique_code = '0' group by barcode order by modified desc", inOrderId);
    }

    /**
     * 根据箱id和条码获取入库单行
     */
    public InOrderLine getInOrderLineByInCaseIdAndBarcode(String inCaseId, String barcode) {
        // Same query text as getInCaseLineByBarcode.
        return super.get("select * from in_order_line where in_case_id = ? and barcode = ?", inCaseId, barcode);
    }

    /**
     * 根据入库单id和条码获取入库单行
     */
    public InOrderLine getInOrderLineByInOrderIdAndBarcode(String inOrderId, String barcode) {
        // Same query text as getInOrderLineByBarcode.
        return super.get("select * from in_order_line where in_order_id = ? and barcode = ?", inOrderId, barcode);
    }

    /**
     * 按单码统计更新订单行操作数: 每行的操作数为同单同条码已比配EPC(epc不为空, oper_qty > 0)的单码个数;
     * 没有这样单码的行不变
     */
    public void updateInOrder(String inOrderId) {
        // The outer WHERE limits the update to barcodes that have at least one in_order_uid row
        // with oper_qty > 0 and a non-null epc, so other lines keep their oper_qty. Inside the
        // subqueries, unqualified oper_qty and epc are in_order_uid's columns. The order id is
        // bound twice, once for each ?. For example, uids of barcode B with epc set and oper_qty
        // 1, 1 and 0 count as 2, so B's line gets oper_qty 2.
        super.execute("update in_order_line set oper_qty = \n" +
                "ifnull((select count(*) from in_order_uid \n" +
                "where in_order_id = in_order_line.in_order_id and barcode = in_order_line.barcode and oper_qty > 0 and epc is not null group by barcode),0)\n" +
                "where in_order_id = ? and barcode in\n" +
                "(select barcode from in_order_uid where in_order_id = ? and oper_qty > 0 and epc is not null group by barcode)", new Object[]{inOrderId, inOrderId});
    }

    /**
     * 同 updateInOrder, 但合计单码的操作数且不要求有EPC
     */
    public void updateInOrder_s(String inOrderId) {
        // Uids of barcode B with oper_qty 2, 3 and 0 sum to 5, so B's line gets oper_qty 5 whether
        // or not an epc is set.
        super.execute("update in_order_line set oper_qty = \n" +
                "ifnull((select sum(oper_qty) from in_order_uid \n" +
                "where in_order_id = in_order_line.in_order_id and barcode = in_order_line.barcode and oper_qty > 0 group by barcode),0)\n" +
                "where in_order_id = ? and barcode in\n" +
                "(select barcode from in_order_uid where in_order_id = ? and oper_qty > 0 group by barcode)", new Object[]{inOrderId, inOrderId});
    }

    /**
     * 删除应扫和实扫数量都为0的入库单行
     */
    public void deleteLinesByQty(String inOrderId) {
        // These are the 0/0 lines that findAllInOrderLines already skips.
        super.execute("delete from in_order_line where in_order_id = ? and oper_qty = 0 and qty = 0", new Object[]{inOrderId});
    }
}
