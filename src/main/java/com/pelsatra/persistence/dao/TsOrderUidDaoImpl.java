/*
 * Runs SQLite reads, updates and deletes on the ts_order_uid table through the ModelDao base, each
 * scoped by a ts_order_id, a ts_case_id or a server order_id. Each method passes a fixed SQL
 * string with ? placeholders, plus its arguments, to the inherited find, get, findByPage or
 * execute calls, so the values are bound as parameters. Rows are split by whether epc is null, by
 * the '0'/'1' flags is_upload and is_error, and by barcode, multi_barcode or product, while the
 * update methods flip those flags in bulk. The class keeps no state of its own beyond the database
 * given to its constructor.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.meta.Page;
import android.extend.data.sqlite.meta.Sql;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.persistence.vo.TsOrderEpc;
import com.pelsatra.persistence.vo.TsOrderUidEpc;
import com.pelsatra.persistence.vo.TsOrderUidSize;

import java.util.List;

public class TsOrderUidDaoImpl extends ModelDao<TsOrderUid> {

    /**
     * Hands the open database to ModelDao; every query below runs against it.
     */
    public TsOrderUidDaoImpl(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Removes every row of the task and runs the same statement as deleteTsOrder.
     */
    public void deleteUid(String tsOrderId){
        this.execute("delete from ts_order_uid where ts_order_id = ?",new Object[]{tsOrderId});
    }

    /**
     * Rows whose epc is null are left out, so only rows that carry an epc come back.
     */
    public List<TsOrderUid> findTsOrderUidsByTsOrderIdAndEpcNotNull(String tsOrderId) {
        return this.find("select * from ts_order_uid where ts_order_id = ? and epc is not null", tsOrderId);
    }

    /**
     * Pages over the order's rows whose epc starts with epcPrefix. For example "E2" matches as the
     * pattern "E2%". Rows with a null epc never match LIKE, and a null epcPrefix becomes the pattern
     * "null%".
     */
    public Page<TsOrderUid> pageTsOrderUidsByTsOrderId(String tsOrderId, int pageNum, int pageSize,String epcPrefix){
        return this.findByPage(true, pageNum, pageSize, "select * from ts_order_uid where ts_order_id = ? and epc like ?", tsOrderId,epcPrefix + "%");
    }

    /**
     * Filters on epc not null only, with no is_upload condition, so it returns the same rows as
     * findTsOrderUidsByTsOrderIdAndEpcNotNull; the query is wrapped in a Sql object instead of the
     * string overload.
     */
    public List<TsOrderUid> findTsOrderUidsByIsUpload(String tsOrderId) {
        return this.find(new Sql("select * from ts_order_uid where ts_order_id = ? and epc is not null", tsOrderId));
    }

    public List<TsOrderUid> findTsOrderUidsByIsUploadBarcode(String tsOrderId) {
        // Only rows whose enable_unique_code equals '0' match; rows where it is NULL fail the
        // comparison and are left out.
        return this.find(new Sql("select * from ts_order_uid where ts_order_id = ? and enable_unique_code = '0'", tsOrderId));
    }

    public TsOrderUid getTsOrderUidByBarcodeAndEpcNull(String tsOrderId, String barcode) {
        // Searches only rows with a null epc, so a row whose barcode matches but that already has
        // an epc is never returned.
        return this.get("select * from ts_order_uid where ts_order_id = ? and barcode = ? and epc is null", tsOrderId, barcode);
    }

    public List<TsOrderUid> findTsOrderUidByEpcNullAndErrorDesc(String tsOrderId) {
        // Sorts newest modified first, and among rows with equal modified values puts is_error '1'
        // ahead of '0'.
        return this.find("select * from ts_order_uid where ts_order_id = ? and epc is null order by modified desc,is_error desc", tsOrderId);
    }

    public TsOrderUid getTsOrderUidByMultiBarcodeAndEpcNull(String tsOrderId, String multi_barcode) {
        // Works like the barcode lookup above but matches the multi_barcode column instead.
        return this.get("select * from ts_order_uid where ts_order_id = ? and multi_barcode = ? and epc is null", tsOrderId, multi_barcode);
    }

    public List<TsOrderUid> findTsOrderUidByEpcNull(String tsOrderId) {
        // Same filter as findTsOrderUidByEpcNullAndErrorDesc, but sorted by modified alone.
        return this.find("select * from ts_order_uid where ts_order_id = ? and epc is null order by modified desc", tsOrderId);
    }

    public void deleteTsOrder(String tsOrderId) {
        this.execute("delete from ts_order_uid where ts_order_id = ?", new Object[]{tsOrderId});
    }

    /**
     * When includeEpcRows is true, all not-uploaded rows are returned. When it is false, only
     * not-uploaded rows without an epc are returned.
     */
    public List<TsOrderUid> findTsOrderUidsByTsOrderIdAndIsUpload(String tsOrderId,boolean includeEpcRows){
        if (includeEpcRows) {
            // is_upload is compared with the string '0', so rows with any other value, or with
            // NULL, are left out.
            return this.find("select * from ts_order_uid where ts_order_id = ? and is_upload = '0'", tsOrderId);
        } else {
            return this.find("select * from ts_order_uid where ts_order_id = ? and is_upload = '0' and epc is null", tsOrderId);
        }
    }

    /**
     * Not-uploaded rows of every local task of the server order orderId (ts_order.order_id).
     */
    public List<TsOrderUid> findTsOrderUidsByOrderIdAndIsUpload(String orderId) {
        return this.find("select * from ts_order_uid where is_upload = '0' and ts_order_id in (select id from ts_order where order_id = ?)", orderId);
    }

    public TsOrderUid getTsOrderUidByEpc(String ts_order_id, String epc) {
        return this.get("select * from ts_order_uid where ts_order_id = ? and epc = ?", ts_order_id, epc);
    }

    public List<TsOrderEpc> findTsOrderEpc(String tsOrderId) {
        // Loads only the id and epc columns into TsOrderEpc, leaving out the other columns.
        return this.find(TsOrderEpc.class,"select id,epc from ts_order_uid where ts_order_id = ? and epc is not null", tsOrderId);
    }

    public TsOrderUidSize getTsOrderUidSize(String tsOrderId) {
        // Counts only rows with an epc, for example three such rows of which two have is_upload
        // '0' give all_size 3 and no_upload_size 2; if no row matches, SQL SUM yields NULL while
        // count gives 0.
        return this.get(TsOrderUidSize.class, "select count(*)as all_size,sum(case when is_upload = '0' then 1 else 0 end)as no_upload_size from ts_order_uid where ts_order_id = ? and epc is not null", tsOrderId);
    }

    public List<TsOrderUidEpc> findTsOrderUidEpcByOrderId(String ts_order_id,int isUpload) {
        Sql sql;
        // An isUpload of 0 returns every row with an epc, whatever its upload state; any other
        // value, such as 1 or -1, keeps only rows still marked is_upload '0'.
        if (isUpload == 0){
            sql = new Sql("select id,epc ,created from ts_order_uid where ts_order_id = ? and epc is not null", ts_order_id);
        }else {
            sql = new Sql("select id,epc ,created from ts_order_uid where ts_order_id = ? and is_upload = '0' and epc is not null",ts_order_id);
        }
        return this.find(TsOrderUidEpc.class,sql);
    }

    public void updateTsOrderUidsByOrderId(String tsOrderId) {
        // Marks only rows that have an epc as uploaded, and rows with a null epc keep their
        // is_upload value. The argument is matched against ts_order_id.
        this.execute("update ts_order_uid set is_upload = '1' where ts_order_id = ? and epc is not null", new Object[]{tsOrderId});
    }

    public void uploadTsOrderUid(String ts_order_id) {
        // Resets is_upload to '0' for every row of the task, rows without an epc included, so all
        // of them match the is_upload = '0' queries again.
        this.execute("update ts_order_uid set is_upload = '0' where ts_order_id = ?", new Object[]{ts_order_id});
    }

    public void deleteTsOrderUidsByBarcode(String ts_order_id, String barcode) {
        // Deletes every row of the task that carries this barcode, not just one.
        this.execute("delete from ts_order_uid where ts_order_id = ? and barcode = ?",new Object[]{ts_order_id,barcode});
    }

    public void resetOldQtyByTsOrderId(String tsOrderId) {
        // Writes '0' into old_qty for every row of the task.
        this.execute("update ts_order_uid set old_qty = '0' where ts_order_id = ?",new Object[]{tsOrderId});
    }


    public List<TsOrderUid> findTsOrderUidsByIsError(String ts_order_id) {
        return this.find("select * from ts_order_uid where ts_order_id = ? and is_error = '1'" , ts_order_id);
    }


    public void deleteTsOrderUidByOperQtyIsNull(String ts_order_id) {
        // Matches only oper_qty = 0, so rows whose oper_qty is NULL fail the comparison and are
        // kept.
        this.execute("delete from ts_order_uid where ts_order_id = ? and oper_qty = 0" ,new Object[]{ts_order_id});
    }

    public void deleteByCaseId(String case_id) {
        // Filters by ts_case_id alone, so it reaches that case's rows whatever task they belong
        // to.
        this.execute("delete from ts_order_uid where ts_case_id = ?",new Object[]{case_id});
    }

    public List<TsOrderUid> findTsOrderUidByCaseId(String case_id) {
        // Rows with is_error '1' sort ahead of '0'.
        return this.find("select * from ts_order_uid where ts_case_id = ? order by is_error desc" ,case_id);
    }

    /**
     * Only "1" or "0" cause an update, any
     * other value does nothing, and a null is_error throws a NullPointerException.
     */
    public void updateTsOrderUidsToErrorByCaseId(String case_id,String is_error){
        // The two ifs are separate, but at most one can match because the value cannot equal both
        // strings.
        if (is_error.equals("1")){
            this.execute("update ts_order_uid set is_error = '1' where ts_case_id = ?",new Object[]{case_id});
        }
        if (is_error.equals("0")){
            this.execute("update ts_order_uid set is_error = '0' where ts_case_id = ?",new Object[]{case_id});
        }
    }

    public List<TsOrderUid> findTsOrderUidsByIsErrorAndIsUp(String ts_order_id , String is_error) {
        // Putting the literal first means a null is_error does not throw here, but anything other
        // than "1" or "0", null included, returns null rather than an empty list, so callers must
        // check for null.
        if ("1".equals(is_error)){
            return this.find("select * from ts_order_uid where ts_order_id = ? and is_error = '1'" , ts_order_id);
        }else if("0".equals(is_error)){
            return this.find("select * from ts_order_uid where ts_order_id = ? and is_error = '0'" ,ts_order_id);
        }
        return null;
    }

    /**
     * Read uids (epc not null) of one product of the order; a null product gives the whole order.
     */
    public List<TsOrderUid> findTsOrderUidsByOrderIdAndProduct(String tsOrderId, String product) {
        if (product == null) {
            return this.find("select * from ts_order_uid where ts_order_id = ? and epc is not null", tsOrderId);
        }
        return this.find("select * from ts_order_uid where ts_order_id = ? and product = ? and epc is not null", tsOrderId, product);
    }
}
