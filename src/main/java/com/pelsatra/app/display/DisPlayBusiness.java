/*
 * Groups the storage operations for display orders, their rods and lines, anti-theft lights and
 * fitting-room readers, over five DAOs built on one database handle. Most methods forward a single
 * DAO call. saveByUpDisplayOrder, deleteDisplayOrder, deleteDisplayOrderRod and
 * deleteDisplayOrderRods each make several DAO calls one after another, and they delete dependent
 * rows by the parent's id.
 */
package com.pelsatra.app.display;

import android.database.sqlite.SQLiteDatabase;
import android.extend.util.business.BusinessBase;

import com.pelsatra.persistence.dao.DisplayFittingRoomDaoImpl;
import com.pelsatra.persistence.dao.DisplayGuardAgainstTheftDaoImpl;
import com.pelsatra.persistence.dao.DisplayOrderDaoImpl;
import com.pelsatra.persistence.dao.DisplayOrderLineDaoImpl;
import com.pelsatra.persistence.dao.DisplayOrderRodDaoImpl;
import com.pelsatra.persistence.entity.DisplayGuardAgainstTheft;
import com.pelsatra.persistence.entity.DisplayOrder;
import com.pelsatra.persistence.entity.DisplayOrderLine;
import com.pelsatra.persistence.entity.DisplayOrderRod;
import com.pelsatra.persistence.entity.FittingRoomReader;

import java.util.List;

public class DisPlayBusiness extends BusinessBase {
    /**
     * Package-private and set once in the constructor, so classes in this package can reach the
     * DAOs directly.
     */
    DisplayOrderDaoImpl displayOrderDao;
    DisplayOrderRodDaoImpl displayOrderRodDao;
    DisplayOrderLineDaoImpl displayOrderLineDao;
    DisplayGuardAgainstTheftDaoImpl displayGuardAgainstTheftDao;
    DisplayFittingRoomDaoImpl displayFittingRoomDao;

    /**
     * All the DAOs share the one database handle passed in here.
     */
    public DisPlayBusiness(SQLiteDatabase db) {
        // The superclass receives the same handle that is passed to every DAO below.
        super(db);
        displayOrderDao = new DisplayOrderDaoImpl(db);
        displayOrderRodDao = new DisplayOrderRodDaoImpl(db);
        displayOrderLineDao = new DisplayOrderLineDaoImpl(db);
        displayGuardAgainstTheftDao = new DisplayGuardAgainstTheftDaoImpl(db);
        displayFittingRoomDao = new DisplayFittingRoomDaoImpl(db);
    }

    /**
     * 保存陈列 订单
     *
     * @param displayOrder
     */
    public void saveDisplayOrder(DisplayOrder displayOrder) {
        displayOrderDao.saveOrUpdate(displayOrder);
    }

    /**
     * 保存陈列 挂杆
     *
     * @param displayOrderRod
     */
    public void saveDisplayOrderRod(DisplayOrderRod displayOrderRod) {
        displayOrderRodDao.saveOrUpdate(displayOrderRod);
    }

    /**
     * 保存陈列 批量挂杆
     *
     * @param displayOrderRods
     */
    public void saveDisplayOrderRods(List<DisplayOrderRod> displayOrderRods) {
        // The list overload of saveOrUpdate handles the whole batch in one DAO call.
        displayOrderRodDao.saveOrUpdate(displayOrderRods);
    }

    /**
     * 保存陈列 挂片
     *
     * @param displayOrderLine
     */
    public void saveDisplayLine(DisplayOrderLine displayOrderLine) {
        displayOrderLineDao.saveOrUpdate(displayOrderLine);
    }

    /**
     * 保存陈列 批量挂片
     *
     * @param displayOrderLines
     */
    public void saveDisplayLines(List<DisplayOrderLine> displayOrderLines) {
        displayOrderLineDao.saveOrUpdate(displayOrderLines);
    }

    /**
     * 保存陈列订单
     *
     * @param displayOrder
     * @param displayOrderRod  挂杆
     * @param displayOrderLine 挂片
     */
    public void saveByUpDisplayOrder(DisplayOrder displayOrder,
                                     DisplayOrderRod displayOrderRod,
                                     DisplayOrderLine displayOrderLine) {
        // The writes run in the order order, line, rod, which is not the order of the parameters,
        // where the rod comes before the line.
        displayOrderDao.saveOrUpdate(displayOrder);
        displayOrderLineDao.saveOrUpdate(displayOrderLine);
        displayOrderRodDao.saveOrUpdate(displayOrderRod);
    }

    /**
     * 作废订单
     *
     * @param displayOrder
     */
    public void deleteDisplayOrder(DisplayOrder displayOrder) {
        // After the order row, lines are deleted by its id and rods by the same id passed as a
        // location id. Both steps read displayOrder.getId(), so the id must be set on the object
        // passed in.
        displayOrderDao.delete(displayOrder);
        displayOrderLineDao.deleteDisplayOrderLineByOrderId(displayOrder.getId());
        displayOrderRodDao.deleteDisplayOrderRodByLocationId(displayOrder.getId());
    }

    /**
     * 查询所有的订单表
     *
     * @return
     */
    public List<DisplayOrder> findAllDisplayOrder(String lableStye, String orderStyle) {
        // Both style filters are passed through unchanged, and all filtering happens in the DAO.
        return displayOrderDao.findAllDisplayOrder(lableStye, orderStyle);
    }

    /**
     * 根据陈列的样式 和陈列样式对象获的订单
     *
     * @param style
     * @return
     */
    public DisplayOrder getDisplayOrderByStye(String style, String orderStyle) {
        return displayOrderDao.getDisplayOrderByStye(style, orderStyle);
    }

    /**
     * Finds the single order for a location. The DAO decides what comes back when none matches.
     */
    public DisplayOrder getDisplayOrderByLocationId(String locationId) {
        return displayOrderDao.getDisplayOrderByLocationId(locationId);
    }

    /**
     * 根据barcodeType销售方式和陈列标签块ID获取订单
     *
     * @param barcodeType
     * @param labeId
     * @return
     */
    public DisplayOrder getDisplayOrderByStyeByCode(String barcodeType, String labeId, String locationId) {
        // Three filters, barcode type, label block id and location, select one order.
        return displayOrderDao.getDisplayOrderByStyeByCode(barcodeType, labeId, locationId);
    }


    /**
     * 根据定单内容得到所有的挂杆
     *
     * @param locationId
     * @return
     */
    public List<DisplayOrderRod> findAllDisplayOrderRod(String locationId) {
        // The rods are looked up by location id, the same value deleteDisplayOrder passes from the
        // order's id.
        return displayOrderRodDao.findAllDisplayOrderRod(locationId);
    }

    /**
     * 所有挂片
     *
     * @param locationId
     * @param rodId
     * @return
     */
    public List<DisplayOrderLine> findAllDisplayOrderLinesByLocationByRodId(String locationId, String rodId) {
        return displayOrderLineDao.findAllDisplayOrderLinesByLocationByRodId(locationId, rodId);
    }

    /***
     * 由小到大排序所有挂片
     */
    public List<DisplayOrderLine> findAllDisplayOrderLinesByLocationByRodIdByAsc(String locationId, String rodId) {
        // Same filters as the method above, but the DAO returns the lines in ascending order.
        return displayOrderLineDao.findAllDisplayOrderLinesByLocationByRodIdByAsc(locationId, rodId);
    }

    /**
     * 所有挂片
     *
     * @param locationId
     * @return
     */
    public List<DisplayOrderLine> findAllDisplayOrderLinesRodId(String locationId) {
        return displayOrderLineDao.findAllDisplayOrderLinesRodId(locationId);
    }

    /**
     * 根据挂杆id删除全部挂片
     */
    public void deleteDisplayOrderLinesByRodId(String rodId) {
        // Deletes only the lines, and the rod row stays, unlike deleteDisplayOrderRod.
        displayOrderLineDao.deleteDisplayOrderLinesByRodId(rodId);
    }

    /**
     * 删除挂片
     */
    public void deleteDisplayOrderLine(DisplayOrderLine displayOrderLine) {
        displayOrderLineDao.delete(displayOrderLine);
    }

    /**
     * 更新挂杆
     *
     * @param displayOrderRod
     */
    public void upDisplayOrderRod(DisplayOrderRod displayOrderRod) {
        // This uses update rather than saveOrUpdate, unlike the save methods above.
        displayOrderRodDao.update(displayOrderRod);
    }

    /**
     * 更新订单
     *
     * @param displayOrder
     */
    public void upDisplayOrder(DisplayOrder displayOrder) {
        displayOrderDao.update(displayOrder);
    }

    /**
     * 更新所有挂片
     *
     * @param displayOrderLineList
     */
    public void upDisplayOrderLines(List<DisplayOrderLine> displayOrderLineList) {
        // Unlike upDisplayOrderRod and upDisplayOrder, this goes through saveOrUpdate, so the list
        // is handled as in saveDisplayLines.
        displayOrderLineDao.saveOrUpdate(displayOrderLineList);
    }


    /**
     * 删除一个挂杆
     */
    public void deleteDisplayOrderRod(DisplayOrderRod displayOrderRod) {
        // The rod is deleted first and then its lines by rod id, so the passed rod must carry its
        // id.
        displayOrderRodDao.delete(displayOrderRod);
        //删除所有挂片
        displayOrderLineDao.deleteDisplayOrderLinesByRodId(displayOrderRod.getId());
    }

    /**
     * 根据条码 获取挂杆
     *
     * @param orderId
     * @param barBcode
     */
    public DisplayOrderRod getDisplayRodByOrderIdByBracode(String orderId, String barBcode) {
        // orderId and the barcode go on to the DAO's getDisplayRodByIdAndBracode in the same
        // order.
        return displayOrderRodDao.getDisplayRodByIdAndBracode(orderId, barBcode);
    }


    /**
     * 删除所有挂杆和所置的所有挂片
     *
     * @param displayOrderRodList
     */
    public void deleteDisplayOrderRods(List<DisplayOrderRod> displayOrderRodList) {
        // All rods are removed in one DAO call, then each rod's lines with one call per rod; an
        // empty list deletes nothing.
        displayOrderRodDao.delete(displayOrderRodList);
        for (DisplayOrderRod displayOrderRod : displayOrderRodList) {
            displayOrderLineDao.deleteDisplayOrderLinesByRodId(displayOrderRod.getId());
        }

    }

    /**
     * 根据挂杆id获取挂杆
     */
    public DisplayOrderRod getDisplayRodByrodId(String rodId) {
        return displayOrderRodDao.getDisplayRodByrodId(rodId);
    }

    /**
     * 查询挂杆根据状态以及陈列样式code
     *
     * @param orderId
     * @param type
     * @return
     */
    public List<DisplayOrderRod> findAllDisplayOrderRodByType(String orderId, String type) {
        // The rods are filtered by order id and a type value, both passed as strings.
        return displayOrderRodDao.findAllDisplayOrderRodByType(orderId, type);
    }

//*************防盗灯************************************************************************************************************************************

    /**
     * 查询数据
     *
     * @return
     */
    public List<DisplayGuardAgainstTheft> findDisplayGuardAgainstTheft() {
        return displayGuardAgainstTheftDao.findDisplayGuardAgainstTheft();
    }

    /**
     * 防盗灯批量保存
     *
     * @param displayGuardAgainstThefts
     */
    public void saveDisplayGuardAgainstThefts(List<DisplayGuardAgainstTheft> displayGuardAgainstThefts) {
        // This calls save, not saveOrUpdate as the display-order methods do.
        displayGuardAgainstTheftDao.save(displayGuardAgainstThefts);
    }

    /**
     * 批量删除
     *
     * @param displayGuardAgainstThefts
     */
    public void deleteDisplayGuardAgainstThefts(List<DisplayGuardAgainstTheft> displayGuardAgainstThefts) {
        // Removes only the rows passed in, whereas deleteAllDisplayGuardAgainstThefts clears them
        // all.
        displayGuardAgainstTheftDao.delete(displayGuardAgainstThefts);
    }

    /**
     * 根据是否上传查询数据
     */
    public List<DisplayGuardAgainstTheft> findDisplayGuardAgainstTheftAndIsUpload() {
        // The filter on upload state lives in the DAO query.
        return displayGuardAgainstTheftDao.findDisplayGuardAgainstTheftAndIsUpload();
    }

    /**
     * 更新数据
     *
     * @param displayGuardAgainstThefts
     */
    public void updateGuardAgainstThefts(List<DisplayGuardAgainstTheft> displayGuardAgainstThefts) {
        displayGuardAgainstTheftDao.update(displayGuardAgainstThefts);
    }

    /**
     * 全部删除
     */
    public void deleteAllDisplayGuardAgainstThefts() {
        // Takes no arguments, and the DAO clears every anti-theft row.
        displayGuardAgainstTheftDao.deleteAllDisplayGuardAgainstThefts();
    }

//*************试衣间读写器************************************************************************************************************************************

    /**
     * 查询试衣间读写器
     */
    public List<FittingRoomReader> findFittingRoomIP() {
        // Returns the reader rows from the DAO's findFittingRoom.
        return displayFittingRoomDao.findFittingRoom();
    }

    /**
     * 试衣间读写器批量保存
     */
    public void saveFittingRoomIP(List<FittingRoomReader> fittingRoomReaders) {
        // Saves the batch in one DAO call, as the anti-theft save above does.
        displayFittingRoomDao.save(fittingRoomReaders);
    }

    /**
     * 全部删除试衣间读写器
     */
    public void deleteFittingRoomIP() {
        displayFittingRoomDao.deleteFittingRoomIP();
    }
}
