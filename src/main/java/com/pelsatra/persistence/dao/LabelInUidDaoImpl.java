/*
 * Works on label_in_uid, the item rows of an incoming label case: totals, resets and lists them
 * per case and deletes them per order.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.LabelInUid;
import com.pelsatra.persistence.vo.LabelInCaseUidNum;

import java.util.List;

public class LabelInUidDaoImpl extends ModelDao<LabelInUid> {

    public LabelInUidDaoImpl(SQLiteDatabase database) {
        super(database);
    }

    public LabelInCaseUidNum findLabelInCaseOperQtyByCaseId(String labelInCaseId, String isUpload) {
        // Totals oper_qty over the case rows with this upload flag, e.g. rows with 1, 1 and 0 give
        // all_oper_qty 2; without GROUP BY one row always comes back, and its sum is null when
        // nothing matches.
        return super.get(LabelInCaseUidNum.class, "select id,sum(oper_qty) as all_oper_qty from label_in_uid where label_in_case_id = ? and is_upload = ?", labelInCaseId, isUpload);
    }

    public void resetLabelCase(String caseId) {
        // Zeroes the count only on rows with is_upload '0', so uploaded rows keep their oper_qty.
        super.execute("update label_in_uid set oper_qty = 0 where label_in_case_id = ? and is_upload = '0'", new Object[]{caseId});
    }

    public List<LabelInUid> findLabelInUidByCaseId(String caseId) {
        // Rows are sorted by is_upload descending, so uploaded rows come ahead of those still at
        // '0'.
        return find("select * from label_in_uid where label_in_case_id = ? order by is_upload desc", caseId);
    }

    public void deleteLabelInUid(String orderId) {
        super.execute("delete from label_in_uid where label_in_order_id = ?", new Object[]{orderId});
    }

    public List<LabelInUid> findLabelInUidByCaseIdByIsNotUpLoad(String caseId) {
        // Rows not uploaded yet whose oper_qty is '1'.
        return super.find("select * from label_in_uid where label_in_case_id = ? and is_upload = '0' and oper_qty = '1'", caseId);
    }

}
