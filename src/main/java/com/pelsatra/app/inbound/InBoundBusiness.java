/*
 * Gathers the inbound-order operations over one SQLite database. Four DAOs, for orders, cases,
 * order lines and per-item uid rows, are built on the database passed to the constructor, and most
 * methods hand their arguments straight to one of them. The compound methods call several DAOs in
 * a fixed order: saving an order with its cases, lines and uids; removing an order's uids, lines
 * and cases before the order itself; or updating a case and then replacing its uid rows. The
 * upload builders read uid rows, resolve each row's case through the case DAO and the device id
 * through SettingHelper, and return request objects without sending them. Two small mappers turn
 * stored status codes into display labels and inbound-mode names into stored codes.
 */
package com.pelsatra.app.inbound;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.extend.util.business.BusinessBase;

import com.pelsatra.app.data.request.BatchOrderExceptionSaveRequest;
import com.pelsatra.app.data.request.SaveInBoundConfrimsRequest;
import com.pelsatra.app.data.request.SaveInBoundsRequest;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.dao.InCaseDaoImpl;
import com.pelsatra.persistence.dao.InOrderDaoImpl;
import com.pelsatra.persistence.dao.InOrderLineDaoImpl;
import com.pelsatra.persistence.dao.InOrderUidDaoImpl;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.persistence.vo.InOrderCaseVo;
import com.pelsatra.persistence.vo.InOrderLineVo;
import com.pelsatra.persistence.vo.InOrderUidVo;

import java.util.ArrayList;
import java.util.List;

public class InBoundBusiness extends BusinessBase {

    /**
     * All four DAOs share the database given to the constructor, so a write through one is seen by
     * reads through the others on that same connection.
     */
    InOrderDaoImpl inOrderDao;
    InCaseDaoImpl inCaseDao;
    InOrderLineDaoImpl inOrderLineDao;
    InOrderUidDaoImpl inOrderUidDao;

    /**
     * The same db is passed to BusinessBase and to each DAO. The caller owns it and must keep it
     * open for as long as this object is used.
     */
    public InBoundBusiness(SQLiteDatabase db) {
        super(db);
        inOrderDao = new InOrderDaoImpl(db);
        inCaseDao = new InCaseDaoImpl(db);
        inOrderLineDao = new InOrderLineDaoImpl(db);
        inOrderUidDao = new InOrderUidDaoImpl(db);
    }

    //获取入库单状态
    public String getStatus(String state) {
        // Maps a stored state code to its display label. "0", "1" and "2" each have a label, and
        // any other code returns the empty string. A null state throws NullPointerException,
        // because a switch on a String calls hashCode on it.
        String status = "";
        switch (state) {
            case "0":
                status = "新单";
                break;
            case "1":
                status = "处理中";
                break;
            case "2":
                status = "已完成";
                break;
        }
        return status;
    }

    public String getInBoundMode(String inBoundMode) {
        // Turns a mode name into its stored code; for example "MIX" gives "1". An unknown name
        // gives the empty string, and a null name throws NullPointerException from the String
        // switch.
        String data = "";
        switch (inBoundMode) {
            case "ONLY_SKU":
                data = "0";
                break;
            case "MIX":
                data = "1";
                break;
            case "PREBOXING":
                data = "2";
                break;
        }
        return data;
    }


    /**
     * The order-list queries here differ only in arguments. The overloads with orderClasses pass
     * it as a third argument, and findAllInOrderStatusTime calls a separate DAO query with the
     * same arguments.
     */
    public List<InOrder> findAllInOrder(String orderWay, String warehouseName) {
        return inOrderDao.findAllInOrder(orderWay, warehouseName);
    }

    public List<InOrder> findAllInOrderStatusTime(String orderWay, String warehouseName) {
        return inOrderDao.findAllInOrderStatusTime(orderWay, warehouseName);
    }

    public List<InOrder> findAllInOrderStatusTime(String orderWay, String warehouseName, String orderClasses) {
        return inOrderDao.findAllInOrderStatusTime(orderWay, warehouseName, orderClasses);
    }

    public List<InOrder> findAllInOrder(String orderWay, String warehouseName, String orderClasses) {
        return inOrderDao.findAllInOrder(orderWay, warehouseName, orderClasses);
    }




    /**
     * Takes no warehouse name. The three-argument method of the same name further down does take
     * one and routes to a different DAO query.
     */
    public List<InOrder> findAllInOrderNoHouseName(String orderWay, String orderClasses) {
        return inOrderDao.findAllInOrderNoHouseName(orderWay, orderClasses);
    }

    /**
     * Three single-order lookups exist: by code here, by id in getInOrderById, and by orderId in
     * getInOrderByInOrderId. Each delegates to its own DAO query.
     */
    public InOrder getInOrderByCode(String orderCode) {
        return inOrderDao.getInOrderByCode(orderCode);
    }

    public void saveInBoundCase(InCase inCase) {
        inCaseDao.save(inCase);
    }

    public void saveInBoundOrder(InOrder inOrder, List<InCase> inCaseList, List<InOrderLine> inOrderLineList, List<InOrderUid> inOrderUidList) throws Exception {
        // Writes the parent first: the order, then its cases, lines and uids. Each uses plain
        // save, unlike the other overloads, which send lines through saveOrUpdate.
        inOrderDao.save(inOrder);
        inCaseDao.save(inCaseList);
        inOrderLineDao.save(inOrderLineList);
        // Only the uid list is guarded. An empty list skips that save, but a null list throws
        // NullPointerException from size(). The case and line lists reach the DAO unchecked.
        if (inOrderUidList.size() > 0) {
            inOrderUidDao.save(inOrderUidList);
        }
    }

    public void saveInBoundOrder(InOrder inOrder, List<InOrderLine> inOrderLineList) {
        // The order goes through save while the lines go through saveOrUpdate. Unlike the overload
        // below, neither argument is checked for null here.
        inOrderDao.save(inOrder);
        inOrderLineDao.saveOrUpdate(inOrderLineList);
    }

    public void saveInBoundOrder(InOrder inOrder, List<InOrderLine> inOrderLineList, List<InOrderUid> inOrderUidList) {

        // Each part is written only when its argument is non-null, so a caller may pass null to
        // write just the lines or just the uids. An empty list is still handed to the DAO.
        if (inOrder != null) {
            inOrderDao.save(inOrder);
        }

        if (inOrderLineList != null) {
            inOrderLineDao.saveOrUpdate(inOrderLineList);
        }
        if (inOrderUidList != null) {
            inOrderUidDao.saveOrUpdate(inOrderUidList);
        }
    }

    public void saveInBoundInOrderLine(InOrderLine inOrderLine) {
        inOrderLineDao.save(inOrderLine);
    }

    public void saveInBoundInOrderLines(List<InOrderLine> inOrderLines) {
        inOrderLineDao.saveOrUpdate(inOrderLines);
    }

    //删除入库单
    public void deleteAll(InOrder inOrder) {
        // Deletes child rows before the order row: uids, then lines, then cases, each selected by
        // the order's id. The order entity itself is removed last.
        inOrderUidDao.deleteInOrderUid(inOrder.getId());
        inOrderLineDao.deleteInOrderLine(inOrder.getId());
        inCaseDao.deleteInCase(inOrder.getId());
        inOrderDao.delete(inOrder);
    }

    //查询没有上传的入库数据
    public List<InOrderUid> findInOrderUidByIsUpload(String inOrderId, String isUpload) {
        return inOrderUidDao.findInOrderUidByIsUpload(inOrderId, isUpload);
    }

    //查询没有上传的入库数据
    public List<InOrderUid> findInCaseUidByIsUpload(String inCaseId, String isUpload, String isError) {
        return inOrderUidDao.findInCaseUidByIsUpload(inCaseId, isUpload, isError);
    }

    //查询没有上传的EPC数据
    public List<InOrderUid> findInOrderUidByIsUploadEpc(String inOrderId, String isUpload) {
        return inOrderUidDao.findInOrderUidByIsUploadEpc(inOrderId, isUpload);
    }

    //查询没有上传的EPC数据
    public List<InOrderUid> findInCaseUidByIsUploadEpc(String inCaseId, String isUpload) {
        return inOrderUidDao.findInCaseUidByIsUploadEpc(inCaseId, isUpload);
    }

    //更新入库单
    public void updateInOrder(InOrder inOrder) {
        inOrderDao.update(inOrder);
    }

    //根据入库单id查询入库明细
    public List<InOrderLineVo> findInOrderLines(String id) {
        return inOrderLineDao.findInOrderLines(id);
    }

    //根据条码查询入库明细
    public List<InOrderLineVo> findInOrderLinesByBarcode(String inOrderId) {
        return inOrderLineDao.findInOrderLinesByBarcode(inOrderId);
    }

    //根据入库单id查询入库明细Equal
    public List<InOrderLineVo> findInOrderEqualLines(String id) {
        return inOrderLineDao.findInOrderEqualLines(id);
    }

    //根据箱码查询入库明细
    public List<InOrderLineVo> findInOrderLinesByInCase(String inCaseId) {
        return inOrderLineDao.findInOrderLinesByInCase(inCaseId);
    }

    //根据箱码查询入库明细Equal
    public List<InOrderLineVo> findInOrderLinesEqualByInCase(String inCaseId) {
        return inOrderLineDao.findInOrderLinesEqualByInCase(inCaseId);
    }

    //根据入库单id查询入库明细(应扫和实扫数量都等于0不显示的RecyclerView)
    public List<InOrderLine> findAllInOrderLines(String id) {
        return inOrderLineDao.findAllInOrderLines(id);
    }

    //根据入库单id查询入库明细(应扫和实扫数量都等于0不显示的RecyclerView)
    public List<InOrderLine> findAllInCaseLines(String id) {
        return inOrderLineDao.findAllInCaseLines(id);
    }

    //根据入库单id查询箱码列表
    public List<InCase> findAllInCase(String inOrderId) {
        return inCaseDao.findAllInCase(inOrderId);
    }

    public void updateInCases(List<InCase> cases) {
        inCaseDao.update(cases);
    }

    public void updateInOrderLines(List<InOrderLine> lines) {
        inOrderLineDao.update(lines);
    }

    public void deleteInOrderUids(List<InOrderUid> uids) {
        inOrderUidDao.delete(uids);
    }

    public void deleteInOrderUid(InOrderUid uid) {
        inOrderUidDao.delete(uid);
    }

    public void deleteInOrderLine(InOrderLine orderLine) {
        inOrderLineDao.delete(orderLine);
    }

    public void deleteInOrderLines(List<InOrderLine> orderLine) {
        inOrderLineDao.delete(orderLine);
    }

    public List<InOrderLine> findInOrderLinesOperQtyGtQty(String inOrderId) {
        return inOrderLineDao.findInOrderLinesOperQtyGtQty(inOrderId);
    }

    //更新入库操作数据
    public void updateInOrderUids(List<InOrderUid> inOrderUids) {
        inOrderUidDao.update(inOrderUids);
    }

    //条码获取InOrderLine
    public InOrderLine getInOrderLineByBarcode(String inOrderId, String barcode) {
        return inOrderLineDao.getInOrderLineByBarcode(inOrderId, barcode);
    }

    //产品编号获取InOrderLine
    public InOrderLine getInOrderLineByProductCode(String inOrderId, String productCode) {
        return inOrderLineDao.getInOrderLineByProductCode(inOrderId, productCode);
    }

    //产品编号获取一维码数据
    public List<InOrderLine> findInOrderLineByProductCodes(String inOrderId, String productCode) {
        return inOrderLineDao.findInOrderLineByProductCodes(inOrderId, productCode);
    }

    //更新InOrderLine信息
    public void updateInOrderLine(InOrderLine inOrderLine) {
        inOrderLineDao.update(inOrderLine);
    }

    //条码获取InOrderUid
    public InOrderUid getInOrderUidByBarcode(String inOrderId, String barcode) {
        return inOrderUidDao.getInOrderUidByBarcode(inOrderId, barcode);
    }

    //产品编号获取InOrderUid
    public InOrderUid getInOrderUidByProductCode(String inOrderId, String productCode) {
        return inOrderUidDao.getInOrderUidByproductCode(inOrderId, productCode);
    }

    public InOrderUid getInOrderUidByBarcodeAndCaseId(String barcode, String caseId) {
        return inOrderUidDao.getInOrderUidByBarcodeAndCaseId(barcode, caseId);
    }

    //更新InOrderUid信息
    public void updateInOrderUid(InOrderUid inOrderUid) {
        inOrderUidDao.update(inOrderUid);
    }

    //保存InOrderUid信息
    public void saveInOrderUid(InOrderUid inOrderUid) {
        // The single and list forms both use saveOrUpdate, unlike the four-list saveInBoundOrder,
        // which uses plain save for uids.
        inOrderUidDao.saveOrUpdate(inOrderUid);
    }

    //根据入库单id查询入库条码详情
    public List<InOrderUid> findInOrderUidsByInOrderId(String inOrderId, String isError) {
        return inOrderUidDao.findInOrderUidsByInOrderId(inOrderId, isError);
    }

    //根据入库单id查询入库条码详情(混合模式)
    public List<InOrderUid> findInOrderUidsByInOrderId(String inOrderId) {
        return inOrderUidDao.findInOrderUidsByInOrderId(inOrderId);
    }

    //根据入库单id箱码查询入库条码详情
    public List<InOrderUid> findInCaseUidsByInOrderId(String inOrderId, String inCaseId) {
        return inOrderUidDao.findInCaseUidsByInOrderId(inOrderId, inCaseId);
    }

    //根据入库单id查询入库单明细
    public List<InOrderLine> findInOrderLinesByInOrderId(String inOrderId) {
        return inOrderLineDao.findInOrderLinesByOutOrderId(inOrderId);
    }


    //保存InOrderUid信息
    public void saveInOrderUids(List<InOrderUid> inOrderUid) {
        inOrderUidDao.saveOrUpdate(inOrderUid);
    }

    //根据箱码获取InCase
    public InCase getInCaseByCode(String caseName) {
        return inCaseDao.getInCaseByCode(caseName);
    }

    //更新inCase信息
    public void updateInCase(InCase inCase) {
        inCaseDao.update(inCase);
    }

    //获取入库单明细
    public List<InOrderLine> findInCaseLinesOperQtyGtQty(String inCaseId) {
        return inOrderLineDao.findInCaseLinesOperQtyGtQty(inCaseId);
    }

    //获取入库单明细
    public List<InOrderLine> findInCaseLines(String inCaseId) {
        return inOrderLineDao.findInCaseLines(inCaseId);
    }

    //获取入库单明细
    public List<InOrderLine> findInCaseAllLines(String inCaseId) {
        return inOrderLineDao.findInCaseAllLines(inCaseId);
    }

    //获取入库单明细
    public InOrderLine getInCaseLineByBarcode(String inCaseId, String barcode) {
        return inOrderLineDao.getInCaseLineByBarcode(inCaseId, barcode);
    }

    //获取入库单UID
    public InOrderUid getInCaseUidByBarcode(String inCaseId, String barcode) {
        return inOrderUidDao.getInCaseUidByBarcode(inCaseId, barcode);
    }

    //获取入库单UID
    public InOrderUid getInCaseUidByBarcodeEPC(String inCaseId, String barcode) {
        return inOrderUidDao.getInCaseUidByBarcodeEPC(inCaseId, barcode);
    }

    public InOrderUid getInOrderUidByBarcodeEpc(String inOrderId, String barcode) {
        return inOrderUidDao.getInOrderUidByBarcodeEpc(inOrderId, barcode);
    }

    //根据箱查询箱下的明细
    public List<InOrderLine> findInOrderLinesByInCaseId(String inCaseId) {
        return inOrderLineDao.findInOrderLinesByInCaseId(inCaseId);
    }

    //查询入库uid明细
    public List<InOrderUid> findInOrderUidsByInOrderIdAndOperQty(String orderId, String operQty) {
        return inOrderUidDao.findInOrderUidsByInOrderIdAndOperQty(orderId, operQty);
    }

    public List<InOrderUid> findInCaseUidsByInOrderIdAndOperQty(String inCaseId, String operQty) {
        return inOrderUidDao.findInCaseUidsByInOrderIdAndOperQty(inCaseId, operQty);
    }

    public List<InOrderLineVo> findInOrderLinesByEnable(String inOrderId) {
        return inOrderLineDao.findInOrderLinesByEnable(inOrderId);
    }

    public List<InOrderLineVo> findAllInOrderLinesByEnable(String inOrderId) {
        return inOrderLineDao.findAllInOrderLinesByEnable(inOrderId);
    }

    public List<InOrderUid> findInOrderUid(String inOrderId) {
        return inOrderUidDao.findInOrderUid(inOrderId);
    }

    //根据箱查询箱下的明细
    public List<InOrderUid> findInOrderUidsByInCaseId(String inCaseId) {
        return inOrderUidDao.findInOrderUidsByInCaseId(inCaseId);
    }

    public List<InOrderUid> findInOrderUids(String inOrderId) {
        return inOrderUidDao.findInOrderUids(inOrderId);
    }


    //根据入库单id查询入库条码详情InOrderUid下EPC为NULL的数据
    public List<InOrderUidVo> findInOrderUidByEpcNull(String inOrderId) {
        return inOrderUidDao.findInOrderUidByEpcNull(inOrderId);
    }

    //查询当前箱子下EPC字段为null的详情InOrderUid
    public List<InOrderUid> findInOrderUidByinCaseIdAndEpcNull(String inCaseId) {
        return inOrderUidDao.findInOrderUidByinCaseIdAndEpcNull(inCaseId);
    }

    //箱子重置
    public void caseReset(InOrder inOrder, InCase inCase, List<InOrderLine> inOrderLines) {
        // Writes the order, case and line objects back exactly as the caller left them. Any reset
        // of their values must be done on these objects before this call. Unlike updateAllInCase,
        // no new uid rows are saved after the delete.
        inOrderDao.update(inOrder);
        inCaseDao.update(inCase);
        inOrderLineDao.update(inOrderLines);
        // This clears the UIDs of this case by its getId, as updateAllInCase does.
        inOrderUidDao.deleteByCaseId(inCase.getId());
    }

    //获取箱内EPC为空的条码InOrderUid
    public InOrderUid getInCaseUidByBarcodeEPCIsNull(String inCaseId, String barcode) {
        return inOrderUidDao.getInCaseUidByBarcodeEPCIsNull(inCaseId, barcode);
    }

    //获取当前箱子下的条码InOrderLine
    public InOrderLine getInOrderLineByInCaseIdAndBarcode(String inCaseId, String barcode) {
        return inOrderLineDao.getInOrderLineByInCaseIdAndBarcode(inCaseId, barcode);
    }

    //EPC为空指定barcode的订单明细数据
    public List<InOrderUid> findInOrderUidByBarcodeAndEpcNull(String inOrderId, String barcode) {
        return inOrderUidDao.findInOrderUidByBarcodeAndEpcNull(inOrderId, barcode);
    }

    //EPC为空指定barcode的订单明细数据
    public InOrderUid getInOrderUidByBarcodeAndEpcNull(String inOrderId, String barcode) {
        return inOrderUidDao.getInOrderUidByBarcodeAndEpcNull(inOrderId, barcode);
    }

    public InOrder getInOrderById(String inOrderId) {
        return inOrderDao.getInOrderById(inOrderId);
    }

    //查询箱下的InOrderUid
    public List<InOrderUid> findInCaseUids(String inCaseId) {
        return inOrderUidDao.findInCaseUids(inCaseId);
    }

    public SaveInBoundsRequest uploadInBoundOperates(Context context, List<InOrderUid> inOrderUids) {
        // Builds the upload body from uid rows but does not send it. Each kept row becomes one
        // DetailBean carrying a case id, the device id and the row's operQty.
        SaveInBoundsRequest saveInBoundsRequest = new SaveInBoundsRequest();
        List<SaveInBoundsRequest.DetailBean> detail = new ArrayList<>();
        for (InOrderUid inOrderUid : inOrderUids) {
            SaveInBoundsRequest.DetailBean detailBean = new SaveInBoundsRequest.DetailBean();
            // A case is looked up for every row, including rows skipped further down. The value
            // sent is the case's getCaseId(), not the uid's getInCaseId() used for the lookup. The
            // device id is also read once per row.
            InCase inCase = inCaseDao.getInCaseByInCaseId(inOrderUid.getInCaseId());
            detailBean.setCazeId(inCase.getCaseId());
            detailBean.setDeviceId(SettingHelper.getDeviceId(context));//设备编号
            detailBean.setOperateQty(inOrderUid.getOperQty());
            // Rows without an EPC are SKU rows. An epc of null or "" with skuId "S1" and operQty 3
            // becomes a bean with skuId S1 and quantity 3. A row lacking both epc and skuId is
            // skipped.
            if (inOrderUid.getEpc() == null || inOrderUid.getEpc().isEmpty()) {
                if (inOrderUid.getSkuId() == null || inOrderUid.getSkuId().isEmpty()) {
                    continue;
                }
                detailBean.setSkuId(inOrderUid.getSkuId());
            } else {
                // Only tag rows are filtered on quantity. An EPC row with operQty 0 is skipped,
                // but a SKU row with operQty 0 is still sent with quantity 0.
                if (inOrderUid.getOperQty() == 0) {
                    continue;
                }
                detailBean.setTagValue(inOrderUid.getEpc());
            }
            detail.add(detailBean);
        }
        // The detail list is empty when the input is empty or every row was skipped. The request
        // is returned either way.
        saveInBoundsRequest.setDetail(detail);
        return saveInBoundsRequest;
    }

    /**
     * Works the same as the two-argument builder except for where the case id comes from.
     */
    public SaveInBoundsRequest uploadInBoundOperates(Context context, List<InOrderUid> inOrderUids, InOrder inOrder) {
        SaveInBoundsRequest saveInBoundsRequest = new SaveInBoundsRequest();
        List<SaveInBoundsRequest.DetailBean> detail = new ArrayList<>();
        for (InOrderUid inOrderUid : inOrderUids) {
            SaveInBoundsRequest.DetailBean detailBean = new SaveInBoundsRequest.DetailBean();
            // inOrder does not change inside the loop, so every row takes the same branch. Either
            // all rows carry the order's inOrderCazeId, or each row looks up its own case and
            // sends that case's getCaseId().
            if (inOrder.getInOrderCazeId() == null || inOrder.getInOrderCazeId().isEmpty()) {
                InCase inCase = inCaseDao.getInCaseByInCaseId(inOrderUid.getInCaseId());
                detailBean.setCazeId(inCase.getCaseId());
            } else {
                detailBean.setCazeId(inOrder.getInOrderCazeId());
            }
            detailBean.setDeviceId(SettingHelper.getDeviceId(context));//设备编号
            detailBean.setOperateQty(inOrderUid.getOperQty());
            if (inOrderUid.getEpc() == null || inOrderUid.getEpc().isEmpty()) {
                if (inOrderUid.getSkuId() == null || inOrderUid.getSkuId().isEmpty()) {
                    continue;
                }
                detailBean.setSkuId(inOrderUid.getSkuId());
            } else {
                if (inOrderUid.getOperQty() == 0) {
                    continue;
                }
                detailBean.setTagValue(inOrderUid.getEpc());
            }
            detail.add(detailBean);
        }
        saveInBoundsRequest.setDetail(detail);
        return saveInBoundsRequest;
    }

    public InOrderLine getInOrderLineByInOrderIdAndBarcode(String inOrderId, String barcode) {
        return inOrderLineDao.getInOrderLineByInOrderIdAndBarcode(inOrderId, barcode);
    }

    public List<InOrderUid> findInCaseUidByEpcNotNull(String inCaseId) {
        return inOrderUidDao.findInCaseUidByEpcNotNull(inCaseId);
    }

    public List<InOrder> findOutLongTimeTsOrder(String days) {
        return inOrderDao.findOutLongTimeTsOrder(days);
    }

    //删除订单
    public void deleteInOrderById(String inOrderId) {
        // Uses the same child-first removal as deleteAll, but keyed by the id string, with the
        // order row removed through deleteById, so no InOrder object is needed.
        inOrderUidDao.deleteInOrderUid(inOrderId);
        inOrderLineDao.deleteInOrderLine(inOrderId);
        inCaseDao.deleteInCase(inOrderId);
        inOrderDao.deleteById(inOrderId);
    }

    public void updateInOrderByOrderId(String inOrderId, String orderId) {
        // The line and order updates take inOrderId. The case update takes orderId and runs only
        // when orderId is non-null, so passing null leaves cases untouched.
        inOrderLineDao.updateInOrder(inOrderId);
        if (orderId != null) {
            inCaseDao.updateInOrder(orderId);
        }
        inOrderDao.updateInOrder(inOrderId);
    }

    public void updateInOrderByOrderId_s(String orderId, String caseId) {
        // Lines go through updateInOrder_s with orderId. The case update takes caseId and is
        // skipped when caseId is null. The order update takes orderId.
        inOrderLineDao.updateInOrder_s(orderId);
        if (caseId != null) {
            inCaseDao.updateInOrder(caseId);
        }
        inOrderDao.updateInOrder(orderId);
    }

    //按数量删除订单明细和UID
    public void deleteInOrderLinesAndUidsByQty(InOrder inOrder) {
        // Lines are handled before uids, and both DAO calls receive only the order's id. Which
        // rows are removed is decided inside those calls.
        inOrderLineDao.deleteLinesByQty(inOrder.getId());
        inOrderUidDao.deleteUidsByQty(inOrder.getId());
    }

    //查询入库单下的异常数据
    public List<InOrderUid> findInOrderUidsByIsError(String inOrderId, String isError) {
        return inOrderUidDao.findInOrderUidsByIsError(inOrderId, isError);
    }

    //查询箱下的异常数据
    public List<InOrderUid> findInCaseUidsByIsError(String inCaseId, String isError) {
        return inOrderUidDao.findInCaseUidsByIsError(inCaseId, isError);
    }

    public InOrderUid getInOrderUidByEpc(String inOrderId, String tagValue) {
        return inOrderUidDao.getInOrderUidByEpc(inOrderId, tagValue);
    }

    public BatchOrderExceptionSaveRequest upLoadErrorData(Context context, String inCaseId, List<InOrderUid> inCaseUidErrorData) {
        // Every row in the list produces one entry, with no filtering. Each entry carries the
        // inCaseId argument rather than a per-row case lookup, the device id, and the row's epc
        // even when that is null or empty.
        BatchOrderExceptionSaveRequest request = new BatchOrderExceptionSaveRequest();
        List<BatchOrderExceptionSaveRequest.OrderExceptionSaveRequest> mDetail = new ArrayList<>();
        for (InOrderUid inOrderUid : inCaseUidErrorData) {
            BatchOrderExceptionSaveRequest.OrderExceptionSaveRequest mRequest = new BatchOrderExceptionSaveRequest.OrderExceptionSaveRequest();
            mRequest.setCazeId(inCaseId);//箱号
            mRequest.setDeviceId(SettingHelper.getDeviceId(context));//设备编号
            mRequest.setTagValue(inOrderUid.getEpc());//EPC号
            mDetail.add(mRequest);
        }
        request.setDetail(mDetail);
        return request;
    }

    public List<InOrderUid> findInCaseUidsByIsErrorAndUpload(String inCaseId, String condition, String uploadSuccess) {
        return inOrderUidDao.findInCaseUidsByIsErrorAndUpload(inCaseId,condition,uploadSuccess);
    }

    public List<InOrderUid> findInOrderUidsByIsErrorAndUpload(String inOrderId, String condition, String uploadSuccess) {
        return inOrderUidDao.findInOrderUidsByIsErrorAndUpload(inOrderId,condition,uploadSuccess);
    }

    public List<InOrderUid> findInOrderUidsByInOrderIdAndBarcodeAndUpLoadIsNot(String inOrderId, String barcode) {
        // Delegates to findInOrderUidsByInOrderIdAndBarcode. This method adds no condition beyond
        // what that DAO call applies.
        return inOrderUidDao.findInOrderUidsByInOrderIdAndBarcode(inOrderId,barcode);
    }

    public void updateAllInCase(InOrder inOrder,InCase inCase,List<InOrderLine> inOrderLines,List<InOrderUid> inOrderUids){
        // Updates the order, case and lines, then replaces the case's uid rows. The delete runs
        // first, so the rows saved next are not among those it clears.
        inOrderDao.update(inOrder);
        inCaseDao.update(inCase);
        inOrderLineDao.update(inOrderLines);
        inOrderUidDao.deleteByCaseId(inCase.getId());
        inOrderUidDao.save(inOrderUids);
    }

    public void updateAllInCase(InOrder inOrder,List<InOrderLine> inOrderLines,List<InOrderUid> inOrderUids){
        // Order-wide form of the method above: with no case argument, the uid rows removed are
        // those selected by the order's id, and then the new list is saved.
        inOrderDao.update(inOrder);
        inOrderLineDao.update(inOrderLines);
        inOrderUidDao.deleteByOrderId(inOrder.getId());
        inOrderUidDao.save(inOrderUids);
    }

    /**
     * The house name is matched against to_warehouse_name, as in findAllInOrder.
     */
    public List<InOrder> findAllInOrderNoHouseName(String status, String houseName, String inBoundMode) {
        // Routes to the same DAO query as findAllInOrder(orderWay, warehouseName, orderClasses),
        // with status, houseName and inBoundMode in those three positions.
        return inOrderDao.findAllInOrder(status, houseName, inBoundMode);
    }

    //根据单据ID(服务端)获取入库单
    public InOrder getInOrderByInOrderId(String orderId) {
        return inOrderDao.getInOrderByOrderId(orderId);
    }

    //入库单的箱数和已操作箱数
    public InOrderCaseVo getInOrderCaseNumByOrderId(String inOrderId) {
        // Returns one value object holding counts, rather than a list of cases.
        return inCaseDao.getInOrderCaseNumByOrderId(inOrderId);
    }

    /**
     * Cases of the order in the given status; status "1" marks a case that has been scanned but
     * not uploaded yet.
     */
    public List<InCase> findInOrderCaseByIsUpload(String inOrderId, String status) {
        return inCaseDao.findInOrderCaseByStatus(inOrderId, status);
    }

    /**
     * Builds the confirm upload of a warehouse case scan, by the same rules as
     * uploadInBoundOperates(context, uids, inOrder): the order's inOrderCazeId when set, else each
     * row's own case; tag rows with operQty 0 and SKU rows without skuId are dropped.
     */
    public SaveInBoundConfrimsRequest uploadInBoundConfirmOperates(Context context, InOrder inOrder, List<InOrderUid> inOrderUids) {
        SaveInBoundConfrimsRequest request = new SaveInBoundConfrimsRequest();
        List<SaveInBoundConfrimsRequest.DetailBean> detail = new ArrayList<>();
        for (InOrderUid inOrderUid : inOrderUids) {
            SaveInBoundConfrimsRequest.DetailBean detailBean = new SaveInBoundConfrimsRequest.DetailBean();
            if (inOrder.getInOrderCazeId() == null || inOrder.getInOrderCazeId().isEmpty()) {
                // As in the other builders, the case lookup and device-id read happen before the
                // skip checks, so a dropped row still costs a query.
                InCase inCase = inCaseDao.getInCaseByInCaseId(inOrderUid.getInCaseId());
                detailBean.setCazeId(inCase.getCaseId());
            } else {
                detailBean.setCazeId(inOrder.getInOrderCazeId());
            }
            detailBean.setDeviceId(SettingHelper.getDeviceId(context));//设备编号
            // operQty is copied before the EPC check, so SKU rows keep whatever quantity they
            // hold, including 0.
            detailBean.setOperateQty(inOrderUid.getOperQty());
            if (inOrderUid.getEpc() == null || inOrderUid.getEpc().isEmpty()) {
                if (inOrderUid.getSkuId() == null || inOrderUid.getSkuId().isEmpty()) {
                    continue;
                }
                detailBean.setSkuId(inOrderUid.getSkuId());
            } else {
                if (inOrderUid.getOperQty() == 0) {
                    continue;
                }
                detailBean.setTagValue(inOrderUid.getEpc());
            }
            detail.add(detailBean);
        }
        // Returns the request even when detail is empty. Sending it is left to the caller.
        request.setDetail(detail);
        return request;
    }
}
