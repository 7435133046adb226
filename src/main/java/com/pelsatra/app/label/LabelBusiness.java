/*
 * Gathers the database operations for label inbound and outbound work behind one object: the
 * constructor builds six DAOs on one SQLiteDatabase, and each method forwards to one or more of
 * them. Both sides follow an order, case and uid hierarchy. The methods that delete a whole order
 * remove uid rows first, then cases, then the order itself, so children are removed before their
 * parent. The case-level delete and reset methods may also update the owning order before touching
 * the case's uids.
 */
package com.pelsatra.app.label;

import android.database.sqlite.SQLiteDatabase;
import android.extend.util.business.BusinessBase;

import com.pelsatra.persistence.dao.LabelInCaseDaoImpl;
import com.pelsatra.persistence.dao.LabelInOrderDaoImpl;
import com.pelsatra.persistence.dao.LabelInUidDaoImpl;
import com.pelsatra.persistence.dao.LabelOutCaseDaoImpl;
import com.pelsatra.persistence.dao.LabelOutOrderDaoImpl;
import com.pelsatra.persistence.dao.LabelOutUidDaoImpl;
import com.pelsatra.persistence.entity.LabelInCase;
import com.pelsatra.persistence.entity.LabelInOrder;
import com.pelsatra.persistence.entity.LabelInUid;
import com.pelsatra.persistence.entity.LabelOutCase;
import com.pelsatra.persistence.entity.LabelOutOrder;
import com.pelsatra.persistence.entity.LabelOutUid;
import com.pelsatra.persistence.vo.LabelInCaseUidNum;

import java.util.List;

public class LabelBusiness extends BusinessBase {
    /**
     * DAOs for the inbound hierarchy of order, case and uid rows; each of the six is built on the
     * database passed to the constructor.
     */
    LabelInOrderDaoImpl labelInOrderDao;
    LabelInCaseDaoImpl labelInCaseDao;
    LabelInUidDaoImpl labelInUidDao;
    /**
     * Outbound counterparts of the three inbound DAOs above.
     */
    LabelOutOrderDaoImpl labelOutOrderDao;//标签物流相关
    LabelOutCaseDaoImpl labelOutCaseDao;
    LabelOutUidDaoImpl labelOutUidDao;

    /**
     * The base class and every DAO receive the same database instance.
     */
    public LabelBusiness(SQLiteDatabase database) {
        super(database);
        this.labelInOrderDao = new LabelInOrderDaoImpl(database);
        this.labelInCaseDao = new LabelInCaseDaoImpl(database);
        this.labelInUidDao = new LabelInUidDaoImpl(database);
        this.labelOutOrderDao = new LabelOutOrderDaoImpl(database);
        this.labelOutCaseDao = new LabelOutCaseDaoImpl(database);
        this.labelOutUidDao = new LabelOutUidDaoImpl(database);
    }

    /**
     * 查询所有标签入库单
     */
    public List<LabelInOrder> findAllLabelInOrder(String isEnd) {
        // isEnd is passed unchanged to the DAO, which decides what values it accepts.
        return labelInOrderDao.findAllLabelInOrder(isEnd);
    }

    /**
     * 查询入库单
     */
    public LabelInOrder getLabelInOrderByCode(String code) {
        return labelInOrderDao.getLabelInOrderByCode(code);
    }

    /**
     * 保存标签入库单
     */
    public void saveLabelInOrder(LabelInOrder labelInOrder) {
        labelInOrderDao.save(labelInOrder);
    }

    /**
     * 保存标签箱子
     */
    public void saveLabelInCaseList(List<LabelInCase> labelInCaseList) {
        labelInCaseDao.save(labelInCaseList);
    }

    /**
     * 保存标签sku条码
     */
    public void saveLabelInUidList(List<LabelInUid> labelInUidList) {
        labelInUidDao.save(labelInUidList);
    }

    /**
     * 查询
     */
    public List<LabelInCase> findLabelInCaseByOrderId(String labelInOrderId) {
        return labelInCaseDao.findLabelInCaseByOrderId(labelInOrderId);
    }

    /**
     * 根据caseId和是否上传查询数量
     */
    public LabelInCaseUidNum findLabelInCaseOperQtyByCaseId(String labelInCaseId, String isUpLoad) {
        return labelInUidDao.findLabelInCaseOperQtyByCaseId(labelInCaseId, isUpLoad);
    }

    /**
     * 重置箱子信息
     */
    public void resetLabelCase(LabelInCase labelInCase) {
        // The case row is written first, then its uids are removed by id; the passed case must
        // already hold the reset values and a non-null id.
        labelInCaseDao.update(labelInCase);
        //删除uid
        labelInUidDao.resetLabelCase(labelInCase.getId());
    }

    /**
     * @param labelInCaseId 箱子id
     */
    public List<LabelInUid> findLabelInUidByCaseId(String labelInCaseId) {
        return labelInUidDao.findLabelInUidByCaseId(labelInCaseId);
    }

    /**
     * 更新LabelInOrder
     *
     * @param labelInOrder
     */
    public void updateLabelInOrder(LabelInOrder labelInOrder) {
        labelInOrderDao.update(labelInOrder);
    }

    /**
     * 更新LabelInCase
     *
     * @param labelInCase
     */
    public void updateLabelInCase(LabelInCase labelInCase) {
        labelInCaseDao.update(labelInCase);
    }

    public void updateLabelInUidList(List<LabelInUid> labelInUids) {
        labelInUidDao.update(labelInUids);
    }

    /**
     * 删除标签入库单
     */
    public void deleteLabelInOrder(LabelInOrder labelInOrder) {
        // Deletes by order id from the bottom up: uid rows, then cases, then the order, so no
        // parent row is removed before its children. A null labelInOrder throws
        // NullPointerException before anything is deleted.
        labelInUidDao.deleteLabelInUid(labelInOrder.getId());
        labelInCaseDao.deleteLabelInCase(labelInOrder.getId());
        labelInOrderDao.deleteById(labelInOrder.getId());
    }

    /**
     * 根据caseId和是否上传查询
     *
     * @param labelInCaseId
     */
    public List<LabelInUid> findLabelInUidByCaseIdByIsNotUpLoad(String labelInCaseId) {
        return labelInUidDao.findLabelInUidByCaseIdByIsNotUpLoad(labelInCaseId);
    }

    /**
     * 根据orderId获取LabelOutOrder
     */
    public LabelOutOrder getLabelOutOrderById(String orderId) {
        return labelOutOrderDao.getById(orderId);
    }

    /**
     * 删除
     *
     * @param labelOutOrder
     * @param labelOutCase
     */
    public void deleteLabelOutCase(LabelOutOrder labelOutOrder, LabelOutCase labelOutCase) {
        // The order update is optional and skipped when the order is null, but labelOutCase must
        // be non-null because its id is read on the next step.
        if (labelOutOrder != null) {
            labelOutOrderDao.update(labelOutOrder);
        }
        // Uid rows are removed before the case row they belong to.
        labelOutUidDao.deleteLabelUidByCaseId(labelOutCase.getId());
        labelOutCaseDao.delete(labelOutCase);
    }

    /**
     * Overload that removes only the case row; unlike the two-argument version it leaves the
     * case's uid rows and the order untouched.
     */
    public void deleteLabelOutCase(LabelOutCase labelOutCase){
        labelOutCaseDao.delete(labelOutCase);
    }

    /**
     * 重置
     *
     * @param labelOutOrder
     * @param labelOutCase
     */
    public void resetLabelOutCase(LabelOutOrder labelOutOrder, LabelOutCase labelOutCase) {
        // Same optional order update as deleteLabelOutCase, but here the case is kept and updated
        // instead of deleted.
        if (labelOutOrder != null) {
            labelOutOrderDao.update(labelOutOrder);
        }
        // Uses deleteLabelUidByCaseIdAndUpLoad, a different DAO deletion from the
        // deleteLabelUidByCaseId call in deleteLabelOutCase.
        labelOutUidDao.deleteLabelUidByCaseIdAndUpLoad(labelOutCase.getId());
        labelOutCaseDao.update(labelOutCase);
    }

    /**
     * 保存LabelOutCase
     */
    public void saveLabelOutCase(LabelOutCase labelOutCase) {
        this.labelOutCaseDao.save(labelOutCase);
    }

    /**
     * 拿到所有装箱
     *
     * @param labelOutOrderId
     * @return
     */
    public List<LabelOutCase> findLabelOutCaseList(String labelOutOrderId) {
        return this.labelOutCaseDao.findLabelOutCaseList(labelOutOrderId);
    }

    public List<LabelOutUid> findLabelOutUidByCaseId(String labelOutCaseId) {
        return labelOutUidDao.findLabelOutUidByCaseId(labelOutCaseId);
    }

    public void saveLabelOutUidList(List<LabelOutUid> labelOutUids) {
        // Unlike the other save methods in this class, this one delegates to saveOrUpdate.
        labelOutUidDao.saveOrUpdate(labelOutUids);
    }

    public void updateLabelOutCase(LabelOutCase labelOutCase) {
        labelOutCaseDao.update(labelOutCase);
    }

    /**
     * Outbound case counts are returned in the same LabelInCaseUidNum type used for inbound cases.
     */
    public LabelInCaseUidNum getLabelOutCaseUidNum(String labelOutCaseId, String isUpLoad) {
        return labelOutUidDao.getLabelOutCaseUidNum(labelOutCaseId, isUpLoad);
    }

    public List<LabelOutOrder> findLabelOutOrderList(String isEnd) {
        return labelOutOrderDao.findLabelOutOrderList(isEnd);
    }

    public void saveLabelOutOrder(LabelOutOrder labelOutOrder) {
        labelOutOrderDao.save(labelOutOrder);
    }

    public List<LabelOutCase> findLabelOutCaseByOrderId(String labelOutOrderId) {
        return labelOutCaseDao.findLabelOutCaseByOrderId(labelOutOrderId);
    }

    public List<LabelOutCase> findLabelOutCaseListByUnBind(String labelOutOrderId){
        return labelOutCaseDao.findLabelOutCaseListByUnBind(labelOutOrderId);
    }

    public void updateLabelOutCases(List<LabelOutCase> labelOutCases) {
        labelOutCaseDao.update(labelOutCases);
    }

    public void updateLabelOutOrder(LabelOutOrder labelOutOrder) {
        labelOutOrderDao.update(labelOutOrder);
    }

    /**
     * 删除LabelOutOrder
     */
    public void deleteLabelOutOrder(LabelOutOrder labelOutOrder) {
        // Same bottom-up order as deleteLabelInOrder: uids, then cases, then the order, each keyed
        // by the order id.
        labelOutUidDao.deleteLabelUidByOrderId(labelOutOrder.getId());
        labelOutCaseDao.deleteLabelUidByOrderId(labelOutOrder.getId());
        labelOutOrderDao.deleteById(labelOutOrder.getId());
    }

    public void updateLabelOutUidIdsByCaseId(List<LabelOutCase> labelOutCases) {
        // Calls updateLabelOutUidId once per case; an empty list does nothing and a null list
        // throws NullPointerException.
        for (LabelOutCase lc : labelOutCases) {
            labelOutUidDao.updateLabelOutUidId(lc);
        }
    }

    /**
     * Single-case form of the loop above.
     */
    public void updateLabelOutUidIdsByCaseId(LabelOutCase labelOutCase){
        labelOutUidDao.updateLabelOutUidId(labelOutCase);
    }

    public List<LabelOutUid> findLabelOutUidByCaseIdByIsNotUpLoad(String labelOutCaseId){
        return labelOutUidDao.findLabelOutUidByCaseIdByIsNotUpLoad(labelOutCaseId);
    }

    public void updateLabelOutUidIds(List<LabelOutUid> labelOutUids){
        labelOutUidDao.update(labelOutUids);
    }

    public void deleteLabelOutUid(LabelOutUid labelOutUid){
        labelOutUidDao.delete(labelOutUid);
    }

    /**
     * @param labelOutOrderId 发货单号id
     * @param cazeName        箱子号
     */
    public LabelOutCase getLabelOutCaseByCazeName(final String labelOutOrderId, final String cazeName) {
        return labelOutCaseDao.getLabelOutCaseByCazeName(labelOutOrderId, cazeName);
    }
}
