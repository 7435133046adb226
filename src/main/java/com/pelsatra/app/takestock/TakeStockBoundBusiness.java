/*
 * Puts the stock-taking database work behind one object. The constructor builds order, line, uid,
 * case and verify-line DAOs over one SQLiteDatabase, and most methods pass their arguments to one
 * DAO and return its result unchanged. A few methods combine calls: deleteTask and
 * deleteTsOrderById remove an order together with dependent rows, deleteTsOrderUids splits large
 * deletes into batches, and resetTsCase takes a case's counted quantity back out of its order. The
 * list form of saveTsOrder stores downloaded orders, lines and cases in one transaction. No state
 * is kept besides the DAOs.
 */
package com.pelsatra.app.takestock;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.meta.Page;
import android.extend.util.business.BusinessBase;

import com.pelsatra.persistence.dao.TsCaseImpl;
import com.pelsatra.persistence.dao.TsOrderDaoImpl;
import com.pelsatra.persistence.dao.TsOrderLineDaoImpl;
import com.pelsatra.persistence.dao.TsOrderUidDaoImpl;
import com.pelsatra.persistence.dao.TsOrderVerifyLineDaoImpl;
import com.pelsatra.persistence.entity.TsCase;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderLine;
import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.persistence.entity.TsOrderVerifyLine;
import com.pelsatra.persistence.vo.TsOrderEpc;
import com.pelsatra.persistence.vo.TsOrderUidEpc;
import com.pelsatra.persistence.vo.TsOrderUidSize;

import java.util.List;

public class TakeStockBoundBusiness extends BusinessBase {

    /**
     * All DAO fields are created in the constructor from the same database handle that is passed
     * to super, so every method here works on one database.
     */
    TsOrderDaoImpl tsOrderDao;
    TsOrderLineDaoImpl tsOrderLineDao;
    TsOrderUidDaoImpl tsOrderUidDao;
    TsCaseImpl tsCaseDao;

    TsOrderVerifyLineDaoImpl tsOrderVerifyLineDao;

    /**
     * The database must be open before this is called, because every DAO is bound to it here and
     * keeps using it for the object's lifetime.
     */
    public TakeStockBoundBusiness(SQLiteDatabase db) {
        super(db);
        tsOrderDao = new TsOrderDaoImpl(db);
        tsOrderLineDao = new TsOrderLineDaoImpl(db);
        tsOrderUidDao = new TsOrderUidDaoImpl(db);
        tsCaseDao = new TsCaseImpl(db);
        tsOrderVerifyLineDao = new TsOrderVerifyLineDaoImpl(db);
    }

    //获取所有盘点任务
    public List<TsOrder> findAllTsOrderByShopCode(String shopCode, String state) {
        return tsOrderDao.findAllTsOrderByShopCode(shopCode, state);
    }

    //获取当前日期或之前未上传单据
    public List<TsOrder> findAllTsOrderByDateShopCode(String current_date, String shopCode) {
        return tsOrderDao.findAllTsOrderByDateShopCode(current_date, shopCode);
    }

    //根据任务id获取ts信息
    public TsOrder getTakeStockByTask(String taskid) {
        return tsOrderDao.getTakeStockByTask(taskid);
    }

    /**
     * 保存表单
     *
     * @param tsOrder
     */
    public void saveTsOrder(TsOrder tsOrder) {
        tsOrderDao.save(tsOrder);
    }

    /**
     * 更新表单
     *
     * @param tsOrder
     */
    public void updateTsOrder(TsOrder tsOrder) {
        tsOrderDao.update(tsOrder);
    }

    /**
     * 删除订单，包括删除订单明细
     */
    public void deleteTask(TsOrder tsOrder) {
        // The order row is deleted first, and then its lines, uids, cases and verify lines, each
        // keyed by tsOrder.getId(). The id is read from the in-memory object, so it is still
        // available after the row is gone.
        tsOrderDao.delete(tsOrder);
        tsOrderLineDao.deleteLine(tsOrder.getId());
        tsOrderUidDao.deleteUid(tsOrder.getId());
        tsCaseDao.deleteCase(tsOrder.getId());
        tsOrderVerifyLineDao.deleteVerifuLine(tsOrder.getId());
    }

    /**
     * 获取表单所以已扫描数据
     */
    public List<TsOrderUid> findTsOrderUidsByTsOrderIdAndEpcNotNull(String tsOrderId) {
        return tsOrderUidDao.findTsOrderUidsByTsOrderIdAndEpcNotNull(tsOrderId);
    }

    /**
     * 保存已扫描数据
     *
     * @param tsOrderUids
     */
    public void saveTsOrderUids(List<TsOrderUid> tsOrderUids) {
        tsOrderUidDao.saveOrUpdate(tsOrderUids);
    }

    /**
     * 根据表单id获取盘点数据分页
     */
    public Page<TsOrderUid> pageTsOrderUidsByTsOrderId(String tsOrderId, int limit, int pageSize, String filter) {
        // limit, pageSize and filter are passed to the uid DAO unchanged, and the returned Page
        // comes straight from it.
        return tsOrderUidDao.pageTsOrderUidsByTsOrderId(tsOrderId, limit, pageSize, filter);
    }

    /**
     * 获取盘点条码明细未上传并且存在epc的
     *
     * @param tsOrderId
     * @return
     */
    public List<TsOrderUid> findTsOrderUidsByIsUpload(String tsOrderId) {
        return tsOrderUidDao.findTsOrderUidsByIsUpload(tsOrderId);
    }

    /**
     * 获取盘点条码明细未上传,不存在epc的
     *
     * @param tsOrderId
     * @return
     */
    public List<TsOrderUid> findTsOrderUidsByIsUploadBarcode(String tsOrderId) {
        return tsOrderUidDao.findTsOrderUidsByIsUploadBarcode(tsOrderId);
    }

    /**
     * 更新盘点条码明细
     */
    public void updateTsOrderUids(List<TsOrderUid> tsOrderUids) {
        tsOrderUidDao.update(tsOrderUids);
    }

    /**
     * 获取单据条码明细已扫描条码
     */
    public TsOrderUid getTsOrderUidByBarcodeAndEpcNull(String tsOrderId, String barcode) {
        return tsOrderUidDao.getTsOrderUidByBarcodeAndEpcNull(tsOrderId, barcode);
    }

    public TsOrderUid getTsOrderUidByMultiBarcodeAndEpcNull(String tsOrderId, String multibarcode) {
        return tsOrderUidDao.getTsOrderUidByMultiBarcodeAndEpcNull(tsOrderId,multibarcode);
    }

    /**
     * This is the only barcode lookup here that returns an order line rather than a uid; it goes
     * to the line DAO.
     */
    public TsOrderLine getTsOrderLineByBarcodeAndEpcNull(String tsOrderId, String barcode) {
        return tsOrderLineDao.getTsOrderLineByBarcodeAndEpcNull(tsOrderId,barcode);
    }

    /**
     * This uses the DAO's update, while saveTsOrderUid below uses saveOrUpdate.
     */
    public void updateTsOrderUid(TsOrderUid tsOrderUid) {
        tsOrderUidDao.update(tsOrderUid);
    }

    public void saveTsOrderUid(TsOrderUid tsOrderUid) {
        tsOrderUidDao.saveOrUpdate(tsOrderUid);
    }

    public void saveTsOrderLin(TsOrderLine tsOrderLine) {
        tsOrderLineDao.saveOrUpdate(tsOrderLine);
    }

    public void saveTsOrderLins(List<TsOrderLine> tsOrderLines) {
        tsOrderLineDao.saveOrUpdate(tsOrderLines);
    }

    public List<TsOrderUid> findTsOrderUidByEpcNull(String tsOrderId) {
        return tsOrderUidDao.findTsOrderUidByEpcNull(tsOrderId);
    }

    public List<TsOrderLine> findTsOrderLin(String tsOrderId) {
        return tsOrderLineDao.findTsOrderLin(tsOrderId);
    }

    public TsOrder getTakeStockByTaskId(String tsOrderCode) {
        return tsOrderDao.getTakeStockByTaskId(tsOrderCode);
    }

    /**
     * There is a second overload further down that looks up by name only, without a shop code.
     */
    public TsOrder getTsOrderByOrderName(String tsOrderName, String shopCode) {
        return tsOrderDao.getTsOrderByOrderName(tsOrderName, shopCode);
    }

    public void deleteTsOrderUids(List<TsOrderUid> tsOrderUid) {
        // Lists of 50 or fewer go to the DAO in one call, and larger lists are deleted in slices
        // of 5.
        if (tsOrderUid.size() > 50) {
            // size() / 5 is integer division, so Math.ceil receives an int that is already rounded
            // down, and count is size / 5 rounded down. For example, 53 gives count 10.
            int count = (int) Math.ceil(tsOrderUid.size() / 5);
            for (int j = 0; j < count; j++) {
                // The last slice runs to the end of the list, so it also takes the remainder. With
                // 53 items, slices 0 to 8 delete 5 each (indexes 0 to 44), and slice 9 deletes
                // subList(45, 53), which is 8 items.
                if (j == count - 1) {
                    tsOrderUidDao.delete(tsOrderUid.subList(j * 5, tsOrderUid.size()));
                } else {
                    tsOrderUidDao.delete(tsOrderUid.subList(j * 5, (j + 1) * 5));
                }
            }
        } else {
            tsOrderUidDao.delete(tsOrderUid);
        }
    }

    /**
     * This goes through the uid DAO's deleteTsOrder and the verify-line DAO only. Unlike
     * deleteTask, it makes no call to the order, line or case DAO.
     */
    public void deleteTsOrder(String id) {
        tsOrderUidDao.deleteTsOrder(id);
        tsOrderVerifyLineDao.deleteVerifuLine(id);
    }

    /**
     * The includeEpcRows flag is handed to the DAO unchanged, and the DAO decides which rows it
     * selects.
     */
    public List<TsOrderUid> findTsOrderUidsByTsOrderIdAndIsUpload(String id, boolean includeEpcRows) {
        return tsOrderUidDao.findTsOrderUidsByTsOrderIdAndIsUpload(id, includeEpcRows);
    }

    public List<TsOrderUid> findTsOrderUidsByOrderIdAndIsUpload(String orderId) {
        return tsOrderUidDao.findTsOrderUidsByOrderIdAndIsUpload(orderId);
    }

    public TsOrderUid getTsOrderUidByEpc(String id, String epc) {
        return tsOrderUidDao.getTsOrderUidByEpc(id, epc);
    }

    public List<TsOrderEpc> findTsOrderEpc(String id) {
        return tsOrderUidDao.findTsOrderEpc(id);
    }

    public TsOrderUidSize getTsOrderUidSize(String tsOrderId) {
        return tsOrderUidDao.getTsOrderUidSize(tsOrderId);
    }

    public List<TsOrderUidEpc> findTsOrderUidEpcByOrderId(String tsOrderId, int last) {
        return tsOrderUidDao.findTsOrderUidEpcByOrderId(tsOrderId, last);
    }

    public void updateTsOrderUidsByOrderId(String tsOrderId) {
        tsOrderUidDao.updateTsOrderUidsByOrderId(tsOrderId);
    }

    public void uploadTsOrderUid(String id) {
        tsOrderUidDao.uploadTsOrderUid(id);
    }

    public void deleteTsOrderUidsByBarcode(String orderId, String barcode) {
        tsOrderUidDao.deleteTsOrderUidsByBarcode(orderId, barcode);
    }

    public void resetOldQtyByTsOrderId(String tsOrderId) {
        tsOrderUidDao.resetOldQtyByTsOrderId(tsOrderId);
    }

    public List<TsOrderUid> findTsOrderUidsByIsError(String id) {
        return tsOrderUidDao.findTsOrderUidsByIsError(id);
    }

    public List<TsOrder> findOutLongTimeTsOrder(String id) {
        return tsOrderDao.findOutLongTimeTsOrder(id);
    }

    /**
     * Removes the order row, its lines and its uids by id. Unlike deleteTask, it leaves cases and
     * verify lines untouched.
     */
    public void deleteTsOrderById(String id) {
        tsOrderDao.deleteById(id);
        tsOrderLineDao.deleteLine(id);
        tsOrderUidDao.deleteUid(id);
    }

    public void deleteTsOrderUidByOperQtyIsNull(String orderId) {
        tsOrderUidDao.deleteTsOrderUidByOperQtyIsNull(orderId);
    }

    public List<TsCase> findAllTsCaseByOrderId(String id) {
        return tsCaseDao.findAllTsCaseByOrderId(id);
    }


    public void saveTsCase(TsCase tsCase) {
        tsCaseDao.saveOrUpdate(tsCase);
    }

    /**
     * Despite the name, this clears both the cases and the uids of the order whose id is given.
     */
    public void deleteTsCaseByOrderId(String id) {
        tsCaseDao.deleteCase(id);
        tsOrderUidDao.deleteUid(id);
    }

    /**
     * The case's uids are deleted before the case row itself, with both keyed by tsCase.getId().
     */
    public void deleteTsCase(TsCase tsCase) {
        tsOrderUidDao.deleteByCaseId(tsCase.getId());
        tsCaseDao.delete(tsCase);
    }

    public List<TsOrderUid> findTsOrderUidByCaseId(String id) {
        return tsOrderUidDao.findTsOrderUidByCaseId(id);
    }

    public void updateTsOrderUidsToErrorByCaseId(String id, String userName) {
        tsOrderUidDao.updateTsOrderUidsToErrorByCaseId(id, userName);
    }

    /**
     * This makes the same saveOrUpdate call as saveTsCase, so the two methods are interchangeable.
     */
    public void updatetsCase(TsCase tsCase) {
        tsCaseDao.saveOrUpdate(tsCase);
    }

    public List<TsOrderUid> findTsOrderUidsByIsErrorAndIsUp(String id, String userName) {
        return tsOrderUidDao.findTsOrderUidsByIsErrorAndIsUp(id, userName);
    }

    public void updatetsCaseByStatus(String id) {
        tsCaseDao.updatetsCaseByStatus(id);
    }

    public List<TsOrderUid> findTsOrderUidByEpcNullAndErrorDesc(String id) {
        return tsOrderUidDao.findTsOrderUidByEpcNullAndErrorDesc(id);
    }

    /**
     * 查找复盘单据的行，需要复盘的条码，与单据的数据一样
     *
     * @param tsOrderId
     * @return
     */
    public List<TsOrderVerifyLine> findTsOrderVerifyLines(String tsOrderId) {
        return tsOrderVerifyLineDao.findTsOrderVerifyLines(tsOrderId);
    }

    public TsOrderVerifyLine getTsOrderVerifyLineByBarcode(String tsOrderId, String barcode) {
        return tsOrderVerifyLineDao.getTsOrderVerifyLineByBarcode(tsOrderId, barcode);
    }

    /**
     * 复盘明细每个条码
     *
     * @param tsOrderVerifyLine
     */
    public void saveTsOrderVerifyLine(TsOrderVerifyLine tsOrderVerifyLine) {
        tsOrderVerifyLineDao.saveOrUpdate(tsOrderVerifyLine);
    }

    /**
     * 存储复盘明细
     */
    public void saveTsOrderVerifyLines(List<TsOrderVerifyLine> linList) {
        tsOrderVerifyLineDao.saveOrUpdate(linList);
    }

    public void deleteTsOrderVerifyLine(TsOrderVerifyLine tsOrderVerifyLine) {
        tsOrderVerifyLineDao.delete(tsOrderVerifyLine);
    }

    //按仓库和单据类型获取盘点单
    public List<TsOrder> findTsOrderByWarehouseAndOrderType(String warehouseName, String orderType) {
        return tsOrderDao.findTsOrderByWarehouseAndOrderType(warehouseName, orderType);
    }

    /**
     * Lines of one product (款号) of the order; a null productCode gives every line of the order.
     */
    public List<TsOrderLine> findTsOrderLinesByOrderIdAndProduct(String tsOrderId, String productCode) {
        return tsOrderLineDao.findTsOrderLinesByOrderIdAndProduct(tsOrderId, productCode);
    }

    /**
     * Read uids (epc not null) of one product of the order; a null productCode gives every read
     * uid of the order.
     */
    public List<TsOrderUid> findTsOrderUidsByOrderIdAndProduct(String tsOrderId, String productCode) {
        return tsOrderUidDao.findTsOrderUidsByOrderIdAndProduct(tsOrderId, productCode);
    }

    public void updateTsOrderLines(List<TsOrderLine> tsOrderLines) {
        tsOrderLineDao.update(tsOrderLines);
    }

    /**
     * Does the same as saveTsCase, for a list.
     */
    public void updatetsCase(List<TsCase> tsCases) {
        tsCaseDao.saveOrUpdate(tsCases);
    }

    /**
     * Resets one product case: its uids are deleted, the lines of the product go back to 0, and
     * the order loses the case's operated quantity before the case itself goes back to 0.
     */
    public void resetTsCase(TsOrder tsOrder, TsCase tsCase) {
        // The order of steps matters: the order's quantity is reduced by tsCase.getOperQty()
        // before that value is set to 0. For example, an order at 120 with a case at 30 ends at
        // 90, and the case ends at 0. Swapping the steps would subtract 0.
        tsOrderUidDao.deleteByCaseId(tsCase.getId());
        // The case name is passed as the product key, so the lines reset are those whose product
        // matches the case's name.
        tsOrderLineDao.resetOperQtyByProduct(tsOrder.getId(), tsCase.getCaseName());
        tsOrder.setOperQty(tsOrder.getOperQty() - tsCase.getOperQty());
        // Both entities are marked as updated before they are passed to their DAO's update.
        tsOrder.markUpdated();
        tsOrderDao.update(tsOrder);
        tsCase.setOperQty(0);
        tsCase.markUpdated();
        tsCaseDao.update(tsCase);
    }

    public TsOrder getTsOrderByOrderName(String tsOrderName) {
        return tsOrderDao.getTsOrderByOrderName(tsOrderName);
    }

    /**
     * Saves downloaded orders, then their lines, then their cases, in one transaction, so a
     * failure part-way stores none of them.
     */
    public void saveTsOrder(List<TsOrder> tsOrders, List<TsOrderLine> tsOrderLines, List<TsCase> tsCases) {
        database.beginTransaction();
        try {
            tsOrderDao.save(tsOrders);
            tsOrderLineDao.save(tsOrderLines);
            tsCaseDao.save(tsCases);
            // This is reached only if all three saves return normally. An exception skips it, and
            // endTransaction in finally then rolls back everything saved so far.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
