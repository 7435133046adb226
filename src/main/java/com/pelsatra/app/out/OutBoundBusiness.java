/*
 * Wraps six DAOs that share one SQLite database, giving screens a single entry point for outbound
 * orders, their cases, lines, products, unique-item (uid) records and label bands. Most methods
 * pass one call straight to a DAO. The multi-step methods run several DAO calls in a fixed order:
 * child rows before the order or case they belong to, then updated state written back. upLoadData
 * is the only method that builds data itself, turning uid records into an UploadOutBound request.
 */
package com.pelsatra.app.out;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.extend.util.business.BusinessBase;

import com.pelsatra.app.data.request.UploadOutBound;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.dao.LabelBandDaoImpl;
import com.pelsatra.persistence.dao.OutCaseDaoImpl;
import com.pelsatra.persistence.dao.OutOrderDaoImpl;
import com.pelsatra.persistence.dao.OutOrderLineDaoImpl;
import com.pelsatra.persistence.dao.OutOrderProductImpl;
import com.pelsatra.persistence.dao.OutOrderUidDaoImpl;
import com.pelsatra.persistence.entity.LabelBand;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderProduct;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.persistence.vo.OutCaseLine;
import com.pelsatra.persistence.vo.OutOrderUidsNum;

import java.util.ArrayList;
import java.util.List;

public class OutBoundBusiness extends BusinessBase {

	/**
	 * One DAO per table. Each is created once in the constructor and reused for the life of this
	 * object.
	 */
	OutOrderDaoImpl outOrderDao;
	OutCaseDaoImpl outCaseDao;
	OutOrderLineDaoImpl outOrderLineDao;
	OutOrderUidDaoImpl outOrderUidDao;
	OutOrderProductImpl outOrderProductDao;
	LabelBandDaoImpl labelBandDao;
	/**
	 * Each DAO gets the same db handle that is passed to the base class, so every call through
	 * this object works on one database connection.
	 */
	public OutBoundBusiness(SQLiteDatabase db) {
		super(db);
		outOrderDao=new OutOrderDaoImpl(db);
		outCaseDao=new OutCaseDaoImpl(db);
		outOrderLineDao=new OutOrderLineDaoImpl(db);
		outOrderUidDao=new OutOrderUidDaoImpl(db);
		outOrderProductDao = new OutOrderProductImpl(db);
		labelBandDao = new LabelBandDaoImpl(db);
	}
	
	public OutOrder getOutOrderByCode(String code){
		return outOrderDao.getOutOrderByCode(code);
	}
	public OutOrder getOutOrderByCodeByStye(String code,String style){
		return outOrderDao.getOutOrderByCodeByStye(code,style);
	}

    public OutOrder getOutOrderByCustomFieldValue1(String code,String maxStr){
        return outOrderDao.getOutOrderByCustomFieldValue1(code,maxStr);
    }

	public  OutOrder getOutOrderByCodeByStatus(String code,String status){
		return outOrderDao.getOutOrderByCodeStatus(code,status);
	}
	/**
	 * Overload of the one-argument lookup that also narrows by rdcCode.
	 */
	public OutOrder getOutOrderByCode(String deliveryNo, String rdcCode) {
		return outOrderDao.getOutOrderByCode(deliveryNo,rdcCode);
	}

	public void saveOutOrder(OutOrder outOrder) {
		outOrderDao.save(outOrder);
	}

	public void saveOutOrderLines(List<OutOrderLine> outOrderLines) {
		outOrderLineDao.saveOrUpdate(outOrderLines);
	}
	public void saveOutOrderProduct(List<OutOrderProduct> outOrderProducts) {
		outOrderProductDao.saveOrUpdate(outOrderProducts);
	}

	public List<OutOrder> findOutOrders(String warehouseCode, String beginDate) {
		return outOrderDao.findOutOrders(warehouseCode,beginDate);
	}

	public List<OutOrder> findOutOrdersByStatus(String status, String warehouseCode, String beginDate) {
		return outOrderDao.findOutOrdersByStatus(status, warehouseCode, beginDate);
	}
	public List<OutOrder> findOutOrdersStatusTimeDesc( String warehouseCode, String status) {
		return outOrderDao.findOutOrdersStatusTimeDesc( warehouseCode, status);
	}

	/**
	 * Deletes the order's uids, lines, cases and products by its id, then the order row.
	 * Dependents go first so that no child row is left pointing at an order that no longer exists.
	 */
	public void deleteOrder(OutOrder order) {
		outOrderUidDao.deleteByOutOrderId(order.getId());
		outOrderLineDao.deleteByOutOrderId(order.getId());
		outCaseDao.deleteByOutOrderId(order.getId());
		outOrderProductDao.deleteByOutOrderId(order.getId());
		outOrderDao.delete(order);
	}

	/**
	 * Removes only the case row. Lines and uids keyed to the case stay; use deleteCaseAndData to
	 * remove them too.
	 */
	public void deleteCase(OutCase outCase) {
		outCaseDao.delete(outCase);
	}

	/**
	 * Deletes children by the case's caseId value, whereas cleanCase keys the same deletes by
	 * getId(). Callers must pass a case whose caseId is filled.
	 */
	public void deleteCaseAndData(OutCase outCase) {
		outOrderLineDao.deleteByOutCaseId(outCase.getCaseId());
		outOrderUidDao.deleteByOutCaseId(outCase.getCaseId());
		outCaseDao.delete(outCase);
	}

	/**
	 * Empties the case of lines and uids but keeps the case row, saving it with saveOrUpdate so it
	 * exists even if it was never stored.
	 */
	public void cleanCase(OutCase oc) {
		outOrderLineDao.deleteByOutCaseId(oc.getId());
		outOrderUidDao.deleteByOutCaseId(oc.getId());
		outCaseDao.saveOrUpdate(oc);
	}
	public void update(OutOrder order) {
		outOrderDao.update(order);
	}
	public List<OutOrderLine> findOutOrderLinesByOutOrderId(String orderGuid) {
		return outOrderLineDao.findOutOrderLinesByOutOrderId(orderGuid);
	}
	public List<OutOrderLine> findOutOrderLinesByOutCaseId(String caseId) {
		return outOrderLineDao.findOutOrderLinesByOutCaseId(caseId);
	}
	public List<OutOrderProduct> findOutOrderProductByOutOrderId(String orderId){
		return outOrderProductDao.findOutOrderProductByOutOrderId(orderId);
	}
	public List<OutOrderProduct> findOutOrderProdByOutOrderIdByLimit(int page,String orderGuid) {
		return outOrderProductDao.findOutOrderProdByOutOrderIdByLimit(page,orderGuid);
	}
	public List<OutCase> findOutCaseByOutOrderId(String orderId) {
		return outCaseDao.findOutCaseByOutOrderId(orderId);
	}
	
	public void saveOutCase(OutCase outCase) {
		outCaseDao.save(outCase);
	}
	
	public void saveOutCaseList(List<OutCase> outCase) {
		outCaseDao.saveOrUpdate(outCase);
	}

	public List<OutCaseLine> findOutCaseLineByOutCaseId(String outCaseId){
		return outOrderUidDao.findOutCaseLineByOutCaseId(outCaseId);
	}

	public List<OutCaseLine> findOutOrderUidByOutCaseId(String outCaseId){
		return outOrderUidDao.findOutOrderUidByOutCaseId(outCaseId);
	}

	public List<OutCaseLine> findOutOrderUidByOutCaseIdAndEpcNoNull(String outCaseId){
		return outOrderUidDao.findOutOrderUidByOutCaseIdAndEpcNoNull(outCaseId);
	}

	public List<OutCaseLine> findOutOrderUidAllByOutCaseIdAndEpcNoNull(String outCaseId){
		return outOrderUidDao.findOutOrderUidAllByOutCaseIdAndEpcNoNull(outCaseId);
	}

	/**
	 * Only persists a reset the caller has already computed. It drops the case's uids, writes back
	 * the caller's adjusted lines, case and order, and deletes delLines only when that list is
	 * non-null.
	 */
	public void caseReset(OutOrder order, OutCase outCase, List<OutOrderLine> lines, List<OutOrderLine> delLines) {
		outOrderUidDao.deleteOutOrderUids(outCase.getId());
		outOrderLineDao.update(lines);
		if (delLines != null)
			outOrderLineDao.delete(delLines);
		outCaseDao.update(outCase);
		outOrderDao.update(order);
	}

	/**
	 * Same reset as caseReset, but it also writes back product rows and never deletes lines.
	 */
	public void caseResetProt(OutOrder order, OutCase outCase, List<OutOrderProduct> outOrderProducts, List<OutOrderLine> lines) {
		outOrderUidDao.deleteOutOrderUids(outCase.getId());
	    outOrderProductDao.update(outOrderProducts);
		outOrderLineDao.update(lines);
		outCaseDao.update(outCase);
		outOrderDao.update(order);
	}

	/**
	 * Uses the DAO's deleteOutOrderUidsUr for the case instead of deleteOutOrderUids. It also
	 * deletes the uid list the caller passes in before lines, case and order are updated.
	 */
	public void caseResetProtUr(OutOrder order, OutCase outCase, List<OutOrderProduct> outOrderProducts, List<OutOrderLine> lines, List<OutOrderUid> outOrderUids) {
		outOrderUidDao.deleteOutOrderUidsUr(outCase.getId());
		outOrderProductDao.update(outOrderProducts);
		outOrderUidDao.delete(outOrderUids);
		outOrderLineDao.update(lines);
		outCaseDao.update(outCase);
		outOrderDao.update(order);
	}

	public List<OutOrderUid> findOutOrderUidsByOutCaseId(String outCaseId) {
		return outOrderUidDao.findOutOrderUidsByOutCaseId(outCaseId);
	}
	
	public void updateOutOrderLines(List<OutOrderLine> orderLines){
		outOrderLineDao.update(orderLines);
	}
	public void saveOutOrderUids(List<OutOrderUid> outOrderUids){
		outOrderUidDao.saveOrUpdate(outOrderUids);
	}

	public void updateOutCase(OutCase oc) {
		outCaseDao.update(oc);
	}
	public void updateOutByCaseList(List<OutCase> outCaseList) {
		outCaseDao.update(outCaseList);
	}
	
	public OutCaseLine findOutOrderUidByOutCaseIdAndBarcode(String outCaseId,String barcode){
		return outOrderUidDao.findOutOrderUidByOutCaseIdAndBarcode(outCaseId,barcode);
	}
	
	public OutOrderLine getOutOrderLineByBarcode(String outOrderId,String barcode){
		return outOrderLineDao.getOutOrderLineBy(outOrderId,barcode);
	}

	public OutOrderUid getOutOrderUidByBarcode(String outOrderId,String barcode){
		return outOrderUidDao.getOutOrderUidByBarcode(outOrderId,barcode);
	}
	public OutOrderUid findOutOrderUidByOrderIdAndBracodeAndEpcNull(String OrderId,String Barcode){
		return outOrderUidDao.getOutOrderUidByBarcodeAndEpcNull(OrderId,Barcode);
	}
	public void updateOutOrderUid(OutOrderUid outOrderUid){
		outOrderUidDao.update(outOrderUid);
	}
	public void saveOutOrderUid(OutOrderUid outOrderUid){
		outOrderUidDao.saveOrUpdate(outOrderUid);
	}

	public OutCaseLine  findOutOrderUidOperQtyByOutCaseId(String outCaseId){
		return outOrderUidDao.findOutOrderUidOperQtyByOutCaseId(outCaseId);
	}
	/**
	 * Same DAO query as findOutOrderUidByOutCazeId; the two differ only in the string literal
	 * passed as the second argument.
	 */
	public List<OutOrderUid> findOutOrderUidByOutCaseIdIsUpload(String caseId){
		return outOrderUidDao.findOutOrderUidByOutCaseIdIsUpload(caseId,"0");
	}
	public void saveOutOrderLine(OutOrderLine orderLine){
		outOrderLineDao.saveOrUpdate(orderLine);
	}
	public void updateOutOrderLine(OutOrderLine oLine){
		outOrderLineDao.update(oLine);
	}
	public void deleteOutOrderUid(OutOrderUid outOrderUid){
		outOrderUidDao.delete(outOrderUid);
	}
	public void deleteOutOrderLine(OutOrderLine outOrderLine){
		outOrderLineDao.delete(outOrderLine);
	}
	public List<OutOrderUid>findOutOrderUidsByOutCaseIdAndEpcNoNull(String outCaseId){
		return outOrderUidDao.findOutOrderUidsByOutCaseIdAndEpcNoNull(outCaseId);
	}
	public List<OutOrderLine> findOutOrderLinesByOutOrderIdAndEpcNull(String orderId){
		return outOrderLineDao.findOutOrderLinesByOutOrderIdAndEpcNull(orderId);
	}
	public  void updateOutOrderUids(List<OutOrderUid> outOrderUids){
		outOrderUidDao.update(outOrderUids);
	}
	public List<OutOrderUid> findOutOrderUidByOutOrderIdAndEpcNull(String outOrderId){
		return outOrderUidDao.findOutOrderUidByOutOrderIdAndEpcNull(outOrderId);
	}
	public List<OutOrderLine>findOutOrderLinesByOutOrderIdDesc(String orderId){
		return outOrderLineDao.findOutOrderLinesByOutOrderIdDesc(orderId);
	}
	public List<OutOrderLine>findAllOutOrderLinesByOutOrderIdDesc(String orderId){
		return outOrderLineDao.findAllOutOrderLinesByOutOrderIdDesc(orderId);
	}

	public OutOrderUidsNum getOutOrderUidNumByOrderId(String orderId){
		return outOrderUidDao.getOutOrderUidNumByOrderId(orderId);
	}
	public List<OutOrderLine> findOutOrderLinesByOrderId(String orderId){
		return outOrderLineDao.findOutOrderLinesByOrderId(orderId);
	}
	public void updateOutOrder(OutOrder order){
		outOrderDao.update(order);
	}
	public List<OutOrderUid> findOutOrderUidByOutOrderIdAndEpcNoNull(String orderId){
		return outOrderUidDao.findOutOrderUidByOutOrderIdAndEpcNoNull(orderId);
	}
	public void deleteOutOrderUids(List<OutOrderUid> outOrderUids){
		outOrderUidDao.delete(outOrderUids);
	}
	public List<OutOrderUid> findOutOrderUidByOrderIdAndIsUpload(String OrderId){
		return  outOrderUidDao.findOutOrderUidByOrderIdAndIsUpload(OrderId);
	}
	public List<OutOrderUid> findOutOrderUidByOutOrderId(String orderId) {
		return outOrderUidDao.findOutOrderUidByOutOrderId(orderId);
	}
	public  List<OutOrderLine> findOutCaseLineQtyOrOperQty(String orderId){
		return outOrderLineDao.findOutCaseLineQtyOrOperQty(orderId);
	}

	/**
	 * Works by order id alone. Uids are deleted first, then the line and order DAOs apply their
	 * own order-wide reset updates.
	 */
	public void resetOutOrder(OutOrder order) {
		outOrderUidDao.deleteOutOrderUidByOrderId(order.getId());
		outOrderLineDao.updateOutOrderLineByOrderId(order.getId());
		outOrderDao.updateOutOrderByOrderId(order.getId());
	}


    /**
     * Builds one DetailBean per uid, in the order of data. A null data list throws
     * NullPointerException at the loop; an empty list gives an empty detail list with saveByOrder
     * false.
     */
    public UploadOutBound upLoadData(Context context, String caseId, List<OutOrderUid> data){

        UploadOutBound uploadOutBound = new UploadOutBound();

        List<UploadOutBound.DetailBean> detailBeans = new ArrayList<>();

        // Becomes true when caseId is not given and at least one uid has no case id. Once set, it
        // stays true for the rest of the loop.
        boolean isOrder = false;
		UploadOutBound.DetailBean detailBean;
        for (OutOrderUid outOrderUid : data) {
			detailBean =  new UploadOutBound.DetailBean();
            // A non-empty caseId argument overrides every uid's own case id, so in that mode
            // isOrder can never become true. Example: caseId "C" with uids from cases "A" and "B"
            // gives two beans with cazeId "C" and saveByOrder false.
            if(caseId != null && !caseId.isEmpty()){
                detailBean.setCazeId(caseId);
            }else if(outOrderUid.getOutCaseId() == null || outOrderUid.getOutCaseId().equals("")){
                isOrder = true;
            }else{
                detailBean.setCazeId(outOrderUid.getOutCaseId());
            }

            // The device id is read from settings once per bean, so every detail carries it.
            detailBean.setDeviceId(SettingHelper.getDeviceId(context));
            // A uid with a non-empty EPC is sent as a tag value. Otherwise its multiBarcodeId is
            // sent as the SKU. The operated quantity is copied in both cases.
            if (outOrderUid.getEpc() != null && !outOrderUid.getEpc().isEmpty()) {
                detailBean.setTagValue(outOrderUid.getEpc());
                detailBean.setOperateQty(outOrderUid.getOperQty());
            } else {
                detailBean.setSkuId(outOrderUid.getMultiBarcodeId());
                detailBean.setOperateQty(outOrderUid.getOperQty());
            }
            detailBeans.add(detailBean);
        }
        uploadOutBound.setDetail(detailBeans);
        // The request is flagged as saved by order whenever any detail went out without a case id.
        if(isOrder){
            uploadOutBound.setSaveByOrder(true);
        }else {
            uploadOutBound.setSaveByOrder(false);
        }
        return uploadOutBound;
    }
    public List<OutOrder> findOutLongTimeTsOrder(String TsStatusOpen){
		return outOrderDao.findOutLongTimeTsOrder(TsStatusOpen);
    }
	/**
	 * Deletes the order's uids, lines and cases by id, then the order row, without needing a
	 * loaded OutOrder.
	 */
	public void deleteOutOrderById(String orderId){
		outOrderUidDao.deleteByOutOrderId(orderId);
		outOrderLineDao.deleteByOutOrderId(orderId);
		outCaseDao.deleteByOutOrderId(orderId);
		outOrderDao.deleteById(orderId);
	}
	/**
	 * The case update runs only for a non-null casaId, so passing null resets just the lines and
	 * the order.
	 */
	public void updateOutOrderByOrderId(String orderId,String casaId){
		outOrderLineDao.updateOutOrder(orderId);
		if (casaId!=null){
			outCaseDao.updateOutOrder(casaId);
		}
		outOrderDao.updateOutOrder(orderId);
	}
	/**
	 * Differs from updateOutOrderByOrderId only in calling the line DAO's updateOutOrder_s instead
	 * of updateOutOrder.
	 */
	public void updateOutOrderByOrderId_s(String orderId,String casaId){
		outOrderLineDao.updateOutOrder_s(orderId);
		if (casaId!=null){
			outCaseDao.updateOutOrder(casaId);
		}
		outOrderDao.updateOutOrder(orderId);
	}

	public OutOrderUid getOutOrderUidByEpc(String epc,String mOutOrderId) {
		return outOrderUidDao.getOutOrderUidByEpc(epc,mOutOrderId);
	}

	public List<LabelBand> findLabelBand(String warehouse) {
		return labelBandDao.findAllLabelBand(warehouse);
	}

	public void saveLabelBand(LabelBand band) {
		labelBandDao.save(band);
	}
	/**
	 * The warehouse value is passed to the DAO's delete-by-shop-code method, so it removes the
	 * bands stored under that code.
	 */
	public void deleteLabelBand(String warehouse) {
		labelBandDao.deleteLabelBandByShopCode(warehouse);
	}

    /**
     * Same query as findOutOrderUidByOutCaseIdIsUpload but with the literal "1".
     */
    public List<OutOrderUid>  findOutOrderUidByOutCazeId(String caseId){
		return outOrderUidDao.findOutOrderUidByOutCaseIdIsUpload(caseId,"1");
    }

	/**
	 * The case's uids summed per barcode, each with the product code of its order line, for the
	 * product / colour / size view of a case.
	 */
	public List<OutCaseLine> findOutOrderUidProdColorSizeByOutCaseId(String outCaseId){
		return outOrderUidDao.findOutOrderUidProdColorSizeByOutCaseId(outCaseId);
	}

	/**
	 * Operated uids of a preloaded order that are not uploaded yet.
	 */
	public List<OutOrderUid> findOutOrderUidByPreloadedIsUpload(String orderId){
		return outOrderUidDao.findOutOrderUidByPreloadedIsUpload(orderId);
	}

	/**
	 * Orders of the shop created within the last days days, newest first.
	 */
	public List<OutOrder> findOutOrderByTime(String shopName, int days){
		return outOrderDao.findOutOrderByTime(shopName, days);
	}
}
