/*
 * Keeps label_out_uid item rows in line with their case and order: deletes them per case or order,
 * lists them, counts them and copies a case's order binding onto them.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.LabelOutCase;
import com.pelsatra.persistence.entity.LabelOutUid;
import com.pelsatra.persistence.vo.LabelInCaseUidNum;

import java.util.List;

public class LabelOutUidDaoImpl extends ModelDao<LabelOutUid> {

    public LabelOutUidDaoImpl(SQLiteDatabase database) {
        super(database);
    }

    public void deleteLabelUidByCaseId(String caseId) {
        // Removes all items of the case, uploaded or not.
        super.execute("delete from label_out_uid where label_out_case_id = ?", new Object[]{caseId});
    }

    public void deleteLabelUidByCaseIdAndUpLoad(String caseId) {
        // Only items with is_upload '0' go, so items already uploaded stay in the case.
        super.execute("delete from label_out_uid where label_out_case_id = ? and is_upload = '0'", new Object[]{caseId});
    }

    /**
     * 获取箱码中的单码信息
     */
    public List<LabelOutUid> findLabelOutUidByCaseId(String caseId) {
        // Uploaded rows come first, and within each upload state rows are sorted by is_error
        // descending.
        return find("select * from label_out_uid where label_out_case_id = ? order by is_upload desc,is_error desc", caseId);
    }

    public LabelInCaseUidNum getLabelOutCaseUidNum(String caseId, String isUpload) {
        // count(oper_qty) counts rows with a non-null oper_qty rather than adding them up, so rows
        // with 0, 1 and 1 give all_oper_qty 3.
        return super.get(LabelInCaseUidNum.class, "select id,count(oper_qty) as all_oper_qty from label_out_uid where label_out_case_id = ? and is_upload = ?", caseId, isUpload);
    }

    public void updateLabelOutUidId(LabelOutCase labelOutCase) {
        // Stamps the case's label_out_order_id onto every item of that case; if the case has no
        // order id, the items get a null one.
        super.execute("update label_out_uid set label_out_order_id = ? where label_out_case_id = ?", new Object[]{labelOutCase.getLabelOutOrderId(), labelOutCase.getId()});
    }

    public void deleteLabelUidByOrderId(String orderId) {
        // Removes every item bound to the order.
        super.execute("delete from label_out_uid where label_out_order_id = ?", new Object[]{orderId});
    }

    public List<LabelOutUid> findLabelOutUidByCaseIdByIsNotUpLoad(String caseId) {
        // Items of the case with is_upload '0'.
        return super.find("select * from label_out_uid where label_out_case_id = ? and is_upload = '0'", caseId);
    }
}
