/*
 * Manages the cases of inbound orders in in_case, each linked to its order by in_order_id. It
 * lists and looks up cases by order, case name or local id, counts the cases of an order, and
 * rolls a case's operated quantity up from the unique-code rows in in_order_uid.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.vo.InOrderCaseVo;

import java.util.List;

/**
 * 入库箱单
 */
public class InCaseDaoImpl extends ModelDao<InCase> {

    public InCaseDaoImpl(SQLiteDatabase database) {
        super(database);
    }

    /**
     * 根据入库单id删除箱单
     */
    public void deleteInCase(String inOrderId) {
        super.execute("delete from in_case where in_order_id = ?", new Object[]{inOrderId});
    }

    /**
     * 根据入库单id获取箱单, 按箱单号排序
     */
    public List<InCase> findAllInCase(String inOrderId) {
        // Sorted by case name as text, so "C10" comes before "C2".
        return super.find("select * from in_case where in_order_id = ? order by case_name asc", inOrderId);
    }

    /**
     * 根据箱单号(扫描的箱码)获取箱单
     */
    public InCase getInCaseByCode(String caseName) {
        // Not limited to one order, and there is no order by, so the query does not decide which
        // row comes first if a case name appears in two orders.
        return super.get("select * from in_case where case_name = ?", caseName);
    }

    /**
     * 根据箱单的本地id获取箱单
     */
    public InCase getInCaseByInCaseId(String inCaseId) {
        return super.get("select * from in_case where id = ?", inCaseId);
    }

    /**
     * 将箱操作数更新为此箱内单码操作数之和; 没有单码的箱得 0
     */
    public void updateInOrder(String inCaseId) {
        // The same id is bound twice because the subquery and the where clause each take one
        // placeholder; unique-code rows with oper_qty 2 and 3 set the case to 5.
        super.execute("update in_case set oper_qty = \n" +
                "ifnull((select sum(oper_qty) from in_order_uid where in_order_uid.in_case_id = ?),0) \n" +
                "where id = ?", new Object[]{inCaseId, inCaseId});
    }

    /**
     * 入库单的箱数和已操作箱数(operating = 1); 没有箱的单据没有结果行, 返回 null
     */
    public InOrderCaseVo getInOrderCaseNumByOrderId(String inOrderId) {
        // case_qty counts every case and case_oper_qty only those with operating = 1, so 4 cases
        // of which 3 are operating give 4 and 3; grouping by a single order yields at most one
        // row.
        return super.get(InOrderCaseVo.class, "select in_order_id, count(*) as case_qty, sum(case when operating = 1 then 1 else 0 end) as case_oper_qty "
                + "from in_case where in_order_id = ? group by in_order_id", inOrderId);
    }

    /**
     * 入库单内某状态的箱单
     */
    public List<InCase> findInOrderCaseByStatus(String inOrderId, String status) {
        // The query has no order by, so it does not fix the order of the rows.
        return super.find("select * from in_case where in_order_id = ? and status = ?", inOrderId, status);
    }
}
