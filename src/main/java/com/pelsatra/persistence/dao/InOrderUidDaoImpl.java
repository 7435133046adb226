/*
 * Reads and deletes rows of in_order_uid, the item records of an incoming order, through the SQL
 * helpers inherited from ModelDao on the SQLiteDatabase given at construction. Rows are picked
 * either by in_order_id for a whole order or by in_case_id for one case, then narrowed by barcode,
 * product_code, EPC presence, is_upload, is_error, oper_qty or is_cancel. A null epc marks an item
 * not yet compared and a non-null epc one already matched, so most finders split pending items
 * from matched ones. Flags are bound and compared as text, such as '0' for not uploaded.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.meta.Sql;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.persistence.vo.InOrderUidVo;

import java.util.List;

/**
 * 来货单码
 */
public class InOrderUidDaoImpl extends ModelDao<InOrderUid> {

    public InOrderUidDaoImpl(SQLiteDatabase database) {
        super(database);
    }

    /**
     * 删除 来货单码
     *
     * @param inOrderId 来货单id
     */
    public void deleteInOrderUid(String inOrderId) {
        // Removes every item of the order whatever its case, EPC, upload or error state.
        super.execute("delete from in_order_uid where in_order_id = ?", new Object[]{inOrderId});
    }

    /**
     * 根据上传状态获取来货单内EPC不为空的单码
     */
    public List<InOrderUid> findInOrderUidByIsUploadEpc(String inOrderId, String isUpload) {
        // Returns only matched items; passing "0" as isUpload lists matched items of the order
        // that are not uploaded yet.
        return super.find("select * from in_order_uid where in_order_id = ? and is_upload = ? and epc is not null", inOrderId, isUpload);
    }

    /**
     * 根据上传状态获取箱内EPC不为空的单码
     */
    public List<InOrderUid> findInCaseUidByIsUploadEpc(String inCaseId, String isUpload) {
        return super.find("select * from in_order_uid where in_case_id = ? and is_upload = ? and epc is not null", inCaseId, isUpload);
    }

    /**
     * 根据上传状态获取未出错的单码
     */
    public List<InOrderUid> findInOrderUidByIsUpload(String inOrderId, String isUpload) {
        // Unlike the EPC variant above, items without an EPC are kept here, but any row whose
        // is_error is not '0' is dropped.
        return super.find("select * from in_order_uid where in_order_id = ? and is_upload = ? and is_error = '0'", inOrderId, isUpload);
    }

    /**
     * 获取到单码中的未比对的条码
     *
     * @param inOrderId 来货单号
     */
    public InOrderUid getInOrderUidByBarcode(String inOrderId, String barcode) {
        // Looks for an item of this barcode that still has no EPC, so an item that is already
        // matched is never returned here.
        return super.get("select * from in_order_uid where in_order_id = ? and barcode = ? and epc is null", inOrderId, barcode);
    }

    /**
     * 根据来货单id & ProductCode & epc为null
     * 获取到in_order_uid 的对象
     */
    public InOrderUid getInOrderUidByproductCode(String inOrderId, String ProductCode) {
        // Same lookup as by barcode, but keyed on product_code within the order.
        return super.get("select * from in_order_uid where in_order_id = ? and product_code = ? and epc is null", inOrderId, ProductCode);
    }

    /**
     * 获取到箱码中的未比对的条码
     *
     * @param inQrCodeId 来货箱号
     */
    public InOrderUid getInOrderUidByBarcodeAndCaseId(String inQrCodeId, String barcode) {
        return super.get("select * from in_order_uid where in_case_id = ? and barcode = ? and epc is null", inQrCodeId, barcode);
    }

    /**
     * 获取已比配的单码
     *
     * @param inOrderId 来货单id
     */
    public List<InOrderUid> findInOrderUidsByInOrderId(String inOrderId, String isError) {
        // Matched items of the order whose is_error equals isError; the overload below ignores the
        // error flag.
        return super.find("select * from in_order_uid where in_order_id = ? and epc is not null and is_error = ?", inOrderId, isError);
    }

    /**
     * 获取已比配的单码
     *
     * @param inOrderId 来货单id
     */
    public List<InOrderUid> findInOrderUidsByInOrderId(String inOrderId) {
        // Matched items of the order with any error flag.
        return super.find("select * from in_order_uid where in_order_id = ? and epc is not null", inOrderId);
    }

    /**
     * 根据上传状态和错误状态获取箱内单码
     *
     * @param inQrCodeId 来货箱id
     */
    public List<InOrderUid> findInCaseUidByIsUpload(String inQrCodeId, String isUpload, String isError) {
        // EPC state is not checked here, so matched and pending items of the case both come back.
        return super.find("select * from in_order_uid where in_case_id = ? and is_upload = ? and is_error = ?", inQrCodeId, isUpload, isError);
    }

    /**
     * 获取到箱码中的未比对的条码
     *
     * @param inQrCodeId 来货箱Id
     */
    public InOrderUid getInCaseUidByBarcode(String inQrCodeId, String barcode) {
        // Pending, not yet compared item of this barcode in one case.
        return super.get("select * from in_order_uid where in_case_id = ? and barcode = ? and epc is null", inQrCodeId, barcode);
    }

    /**
     * 获取已比配的箱码
     *
     * @param inQrCodeId 来货箱id
     */
    public List<InOrderUid> findInCaseUidsByInOrderId(String inQrCodeId, String isError) {
        // Matched items of the case filtered by is_error.
        return super.find("select * from in_order_uid where in_case_id = ? and epc is not null and is_error = ?", inQrCodeId, isError);
    }

    /**
     * 根据条码获取箱内EPC不为空的单码
     */
    public InOrderUid getInCaseUidByBarcodeEPC(String inQrCodeId, String barCode) {
        return super.get("select * from in_order_uid where in_case_id = ? and barcode= ? and epc is not null", inQrCodeId, barCode);
    }

    /**
     * 根据条码获取来货单内EPC不为空的单码
     */
    public InOrderUid getInOrderUidByBarcodeEpc(String inOrderId, String barcode) {
        return super.get("select * from in_order_uid where in_order_id = ? and barcode= ? and epc is not null", inOrderId, barcode);
    }

    /**
     * 获取到单码信息
     *
     * @param inOrderId 来货单id
     * @param uidOperNum  操作数oper_qty
     */
    public List<InOrderUid> findInOrderUidsByInOrderIdAndOperQty(String inOrderId, String uidOperNum) {
        // Matched items of the order whose oper_qty equals uidOperNum and whose is_error is '0'.
        return super.find("select * from in_order_uid where in_order_id = ? and oper_qty = ? and epc is not null and is_error = '0'", inOrderId, uidOperNum);
    }

    /**
     * 获取到单码信息
     *
     * @param inCaseId 来货箱id
     * @param uidOperNum  操作数oper_qty
     */
    public List<InOrderUid> findInCaseUidsByInOrderIdAndOperQty(String inCaseId, String uidOperNum) {
        // Adds is_cancel = 'N' on top of the order version, so cancelled items of the case are
        // left out.
        return super.find("select * from in_order_uid where in_case_id = ? and oper_qty = ? and epc is not null and is_error = '0' and is_cancel = 'N'", inCaseId, uidOperNum);
    }

    /**
     * 获取到单码信息
     *
     * @param inOrderId 来货单id
     */
    public List<InOrderUid> findInOrderUid(String inOrderId) {
        return super.find("select * from in_order_uid where in_order_id = ?", inOrderId);
    }

    public List<InOrderUid> findInOrderUidsByInCaseId(String inCaseId) {
        return super.find("select * from in_order_uid where in_case_id = ?", inCaseId);
    }

    public List<InOrderUid> findInOrderUids(String inOrderId) {
        return super.find("select * from in_order_uid where in_order_id = ?", inOrderId);
    }

    /**
     * 获取到单码信息
     *
     * @param inOrderId 来货单id
     */
    public List<InOrderUidVo> findInOrderUidByEpcNull(String inOrderId) {
        // Collapses the pending items into one InOrderUidVo per barcode: two pending rows of
        // barcode X with qty 1 and 2 and oper_qty 0 and 1 give all_qty 3 and all_oper_qty 1; the
        // other columns come from one row of the group, and groups are sorted by modified, newest
        // first.
        return super.find(InOrderUidVo.class, new Sql("select *,sum(qty)as all_qty,sum(oper_qty)as all_oper_qty from in_order_uid where in_order_id = ? and epc is null group by barcode order by modified DESC", inOrderId));
    }

    /**
     * 获取到箱中的null的单码信息
     */
    public List<InOrderUid> findInOrderUidByinCaseIdAndEpcNull(String inCaseId) {
        // Pending items of the case, most recently modified first.
        return super.find("select * from in_order_uid where in_case_id = ? and epc is null order by modified DESC", inCaseId);
    }

    public InOrderUid getInCaseUidByBarcodeEPCIsNull(String inCaseId, String barcode) {
        return super.get("select * from in_order_uid where in_case_id = ? and barcode = ? and epc is null", inCaseId, barcode);
    }

    public List<InOrderUid> findInOrderUidByBarcodeAndEpcNull(String orderId, String barcode) {
        return super.find("select * from in_order_uid where in_order_id = ? and barcode= ? and epc is null", orderId, barcode);
    }

    public InOrderUid getInOrderUidByBarcodeAndEpcNull(String orderId, String barcode) {
        return super.get("select * from in_order_uid where in_order_id = ? and barcode= ? and epc is null", orderId, barcode);
    }

    public List<InOrderUid> findInCaseUids(String caseId) {
        return super.find("select * from in_order_uid where in_case_id = ?", caseId);
    }

    public List<InOrderUid> findInCaseUidByEpcNotNull(String inCaseId) {
        return super.find("select * from in_order_uid where in_case_id = ? and epc is not null", inCaseId);
    }

    public void deleteUidsByQty(String inOrderId) {
        // Drops only rows where both counts are zero; a row with qty 1 and oper_qty 0 stays.
        super.execute("delete from in_order_uid where in_order_id = ? and oper_qty = 0 and qty = 0", new Object[]{inOrderId});
    }

    /**
     * 根据来货单id 和 is_error 获取出 In_order_uid
     */
    public List<InOrderUid> findInOrderUidsByIsError(String inOrderId, String is_error) {
        return super.find("select * from in_order_uid where in_order_id = ? and is_error = ?", inOrderId, is_error);
    }

    /**
     * 根据箱码ID 和 is_error 获取出 In_order_uid
     */
    public List<InOrderUid> findInCaseUidsByIsError(String inCaseId, String is_error) {
        return super.find("select * from in_order_uid where in_case_id = ? and is_error = ?", inCaseId, is_error);
    }

    /**
     * 根据来货单 orderId 和 epc 获取未上传的 in_order_uid 对象
     */
    public InOrderUid getInOrderUidByEpc(String orderId, String epc) {
        // Only a not-uploaded row carrying exactly this EPC is returned; an uploaded row with the
        // same EPC is skipped.
        return super.get("select * from in_order_uid where in_order_id = ? and epc = ? and is_upload = '0'", orderId, epc);
    }

    /**
     * 根据箱码获取
     */
    public List<InOrderUid> findInCaseUidsByIsErrorAndUpload(String caseId, String isError, String isUpload) {
        // Items of the case matching both the error and the upload flag, whatever their EPC.
        return super.find("select * from in_order_uid where in_case_id = ? and is_error = ? and is_upload = ?", caseId, isError, isUpload);
    }

    public List<InOrderUid> findInOrderUidsByIsErrorAndUpload(String inOrderId, String isError, String isUpload) {
        return super.find("select * from in_order_uid where in_order_id = ? and is_error = ? and is_upload = ?", inOrderId, isError, isUpload);
    }

    /**
     * 获取未上传的单码
     */
    public List<InOrderUid> findInOrderUidsByInOrderIdAndBarcode(String orderId, String barcode) {
        // Not-uploaded items of this barcode, with or without an EPC.
        return super.find("select * from in_order_uid where in_order_id = ? and barcode = ? and is_upload = '0'", orderId, barcode);
    }

    public void deleteByCaseId(String inCaseId) {
        // Removes every item of the case regardless of flags.
        super.execute("delete  from in_order_uid where in_case_id = ? ", new Object[]{inCaseId});
    }

    public void deleteByOrderId(String inOrderId) {
        super.execute("delete  from in_order_uid where in_order_id = ? ", new Object[]{inOrderId});
    }
}
