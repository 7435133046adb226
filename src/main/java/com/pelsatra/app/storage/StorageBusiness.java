/*
 * Gives the storage screens one object for warehouse, rack, locator, product, bind-operation and
 * product-file data. Six DAOs are built over the same SQLiteDatabase given to BusinessBase. Most
 * methods forward their arguments unchanged to one DAO. The exceptions are
 * createStorageOperationData, which fills a new operation record without saving it, and the delete
 * methods. Those call several DAOs in a fixed order, going from products or locators up to racks
 * and warehouses.
 */
package com.pelsatra.app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.extend.util.business.BusinessBase;

import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.dao.StorageLocatorDaoImpl;
import com.pelsatra.persistence.dao.StorageOperationDaoImpl;
import com.pelsatra.persistence.dao.StorageProdDaoImpl;
import com.pelsatra.persistence.dao.StorageProductFileDaoImpl;
import com.pelsatra.persistence.dao.StorageRackDaoImpl;
import com.pelsatra.persistence.dao.StorageWarehouseDaoImpl;
import com.pelsatra.persistence.entity.StorageLocator;
import com.pelsatra.persistence.entity.StorageOperation;
import com.pelsatra.persistence.entity.StorageProd;
import com.pelsatra.persistence.entity.StorageProductFile;
import com.pelsatra.persistence.entity.StorageRack;
import com.pelsatra.persistence.entity.StorageWarehouse;
import com.pelsatra.persistence.vo.StorageLocatorVo;
import com.pelsatra.persistence.vo.StorageProdVo;
import com.pelsatra.persistence.vo.StorageRackVo;

import java.util.List;

public class StorageBusiness extends BusinessBase {

    StorageWarehouseDaoImpl storageWarehouseDao;         // 仓库表
    StorageRackDaoImpl storageRackDao;                   // 货架表
    StorageLocatorDaoImpl storageLocatorDao;                 // 库位表
    StorageProdDaoImpl storageProdDao;                   // 库存扫描表
    /**
     * Holds the bind operations created by createStorageOperationData once a caller saves them.
     * Their upload and error flags are later read and updated through the query and update methods
     * below.
     */
    StorageOperationDaoImpl storageOperationDao;
    StorageProductFileDaoImpl storageProductFileDao;  //商品文件表

    /**
     * Every DAO receives the same db handle, so all six tables are read and written over the one
     * connection this object was built with.
     */
    public StorageBusiness(SQLiteDatabase db) {
        super(db);
        this.storageWarehouseDao = new StorageWarehouseDaoImpl(db);
        this.storageRackDao = new StorageRackDaoImpl(db);
        this.storageLocatorDao = new StorageLocatorDaoImpl(db);
        this.storageProdDao = new StorageProdDaoImpl(db);
        this.storageOperationDao = new StorageOperationDaoImpl(db);
        this.storageProductFileDao = new StorageProductFileDaoImpl(db);
    }

    /**
     * Shorter form for a product with no previous locator: the old locator name and id are passed
     * on as null.
     */
    public StorageOperation createStorageOperationData(Context context, String locatorName, String locatorId, String prodCode, String prodType) {
        return createStorageOperationData(context, locatorName, locatorId, null, null, prodCode, prodType);
    }

    /**
     * 创建库存绑定上传对象
     *
     * @param locatorName    库位
     * @param prodCode       商品编码
     * @param oldLocatorName 商品老库位
     */
    public StorageOperation createStorageOperationData(Context context, String locatorName, String locatorId, String oldLocatorName, String oldLocatorId, String prodCode, String prodType) {
        // The shop code is taken from LoginHelper's warehouse name rather than from the arguments.
        // The record is only built here; the caller must pass it to saveStorageOperation to store
        // it.
        StorageOperation storageOperation = new StorageOperation();
        storageOperation.setShopCode(LoginHelper.getWareHouseName(context));
        storageOperation.setLocatorName(locatorName);
        storageOperation.setLocatorId(locatorId);
        storageOperation.setOldLocatorName(oldLocatorName);
        storageOperation.setOldLocatorId(oldLocatorId);
        storageOperation.setProdCode(prodCode);
        // Both flags start at "0" with an empty error message. StorageErrorAdapter later sets
        // isError to "2" when the user confirms an error entry.
        storageOperation.setIsUpload("0");
        storageOperation.setIsError("0");
        storageOperation.setProdType(prodType);
        storageOperation.setErrorMessage("");
        return storageOperation;
    }

    /**
     * 根据门店查询仓库
     */

    public List<StorageWarehouse> findStorageWarehouseByShopCode(String shopCode) {
        return storageWarehouseDao.findStorageWarehouseByShopCode(shopCode);
    }

    public StorageLocator getStorageLocatorByShopCodeAndLocator(String shopCode, String locator) {
        return storageLocatorDao.getStorageLocatorByShopCodeAndLocator(shopCode, locator);
    }

    /**
     * The argument is passed straight to the rack DAO's getById, so the caller must supply the
     * rack's own id.
     */
    public StorageRack getStorageRackByLocatorId(String id) {
        return storageRackDao.getById(id);
    }

    /**
     * Likewise, the argument goes to the warehouse DAO's getById and is looked up as a warehouse
     * id.
     */
    public StorageWarehouse getStorageWarehouseByRackId(String id) {
        return storageWarehouseDao.getById(id);
    }

    public List<StorageRackVo> findStorageRackByWarehouseId(String warehouseId) {
        return storageRackDao.findStorageRackByWarehouseId(warehouseId);
    }


    /**
     * 根据货架找库位
     */

    public List<StorageLocatorVo> findStorageLocatorByRackId(String id) {
        return storageLocatorDao.findStorageLocatorByRackId(id);
    }

    /**
     * 根据仓库找库位
     */

    public List<StorageLocatorVo> findStorageLocatorByWarehouseCode(String id) {
        // The parameter named id is forwarded as the warehouse code.
        return storageLocatorDao.findStorageLocatorByWarehouseCode(id);
    }

    /**
     * 根据库位找库存
     */

    public List<StorageProd> findStorageProdByLocatorId(String id) {
        return storageProdDao.findStorageProdByLocatorId(id);
    }


    /**
     * 找出已绑定库位的商品
     */

    public StorageProd getStorageProdByProdCode(String shopCode, String prodCode) {
        return storageProdDao.getStorageProdByProdCode(shopCode, prodCode);
    }

    /**
     * 保存库存信息
     */
    public void saveStorageProd(StorageProd storageProd) {

        storageProdDao.save(storageProd);
    }

    /**
     * 删除库存信息
     */
    public void deleteStorageProd(StorageProd storageProd) {

        storageProdDao.delete(storageProd);
    }

    /**
     * 保存仓库信息
     */
    public void saveStorageWarehouse(StorageWarehouse storageWarehouse) {

        storageWarehouseDao.save(storageWarehouse);
    }

    /**
     * 保存操作数据
     */
    public void saveStorageOperation(StorageOperation storageOperation) {

        storageOperationDao.save(storageOperation);
    }

    /**
     * 保存操作数据
     */
    public void saveStorageOperations(List<StorageOperation> storageOperations) {

        // List form of saveStorageOperation; the whole list is handed to the DAO in one call.
        storageOperationDao.save(storageOperations);
    }

    /**
     * 删除库位商品
     */
    public void deleteStorageProds(final List<StorageProd> storageProds) {

        storageProdDao.delete(storageProds);

    }

    /**
     * 根据上传和错误类型查找
     */
    public List<StorageOperation> findStorageOperationByShopCodeAndIsUpLoadAndError(String shopCode, String isUpLoad) {
        // Takes the same arguments as the next method; any error condition is applied inside the
        // DAO query, not here.
        return storageOperationDao.findStorageOperationByShopCodeAndIsUpLoadAndError(shopCode, isUpLoad);
    }

    /**
     * 根据上传查找
     */
    public List<StorageOperation> findStorageOperationByShopCodeAndIsUpLoad(String shopCode, String isUpLoad) {
        return storageOperationDao.findStorageOperationByShopCodeAndIsUpLoad(shopCode, isUpLoad);
    }

    /**
     * 保存货架信息
     */
    public void saveStorageRacks(List<StorageRack> storageRack) {
        storageRackDao.save(storageRack);
    }

    /**
     * 保存库位
     */
    public void saveStorageLocators(List<StorageLocator> storageLocators) {
        storageLocatorDao.save(storageLocators);
    }

    /**
     * 更新库存操作
     */
    public void updateStorageOperation(StorageOperation storageOperation) {
        storageOperationDao.update(storageOperation);
    }

    /**
     * 根据上传状态修改
     */
    public void updateStorageOperationByShopCode(String shopCode, String isUpLoad) {
        // Updates by shop code with the given isUpLoad value; which rows change and how is decided
        // in the DAO.
        storageOperationDao.updateStorageOperationByShopCode(shopCode, isUpLoad);

    }

    /**
     * 更新库存操作
     */
    public void updateStorageOperations(final List<StorageOperation> storageOperations) {
        storageOperationDao.update(storageOperations);
    }

    /**
     * 清空库存，库位，货架，仓库
     */
    public void deleteStorage(String shopCode) {
        // Removes data for the shop level by level: products, then locators, racks and warehouses.
        // This method opens no transaction around the four calls, so a failure partway leaves the
        // earlier tables already cleared.
        storageProdDao.deleteStorageProd(shopCode);
        storageLocatorDao.deleteStorageLocator(shopCode);
        storageRackDao.deleteStorageRack(shopCode);
        storageWarehouseDao.deleteStorageWarehouse(shopCode);
    }

    /**
     * 保存仓库
     */
    public void saveStorageWarehouses(List<StorageWarehouse> storageWarehouses) {
        storageWarehouseDao.save(storageWarehouses);
    }

    /**
     * 保存商品
     */
    public void saveStorageProds(List<StorageProd> storageProds) {
        storageProdDao.save(storageProds);
    }

    public List<StorageProdVo> findStorageProdByWarehouseCode(String shopCode) {
        return storageProdDao.findStorageProdByWarehouseCode(shopCode);
    }

    public List<StorageRack> findStorageRackByWarehouseCode(String shopCode) {
        return storageRackDao.findStorageRackByWarehouseCode(shopCode);
    }

    /**
     * 根据门店获取商品文件
     */
    public StorageProductFile getStorageProductFileByShopCode(String shopCode) {
        return storageProductFileDao.getStorageProductFileByShopCode(shopCode);
    }

    /**
     * 保存文件
     */
    public void saveStorageProductFiles(List<StorageProductFile> storageProductFiles) {
        storageProductFileDao.save(storageProductFiles);
    }

    /**
     * 根据门店和条码获取
     */
    public StorageProductFile getStorageProductFileByShopCodeAndBarcode(String shopCode, String prodCode) {
        return storageProductFileDao.getStorageProductFileByShopCodeAndBarcode(shopCode, prodCode);
    }

    /**
     * 获取最大商品
     */
    public StorageProd getStorageProdByModified(String type) {
        // Forwards only the type. The DAO decides which product counts as the latest for it.
        return storageProdDao.getStorageProdByModified(type);
    }

    /**
     * 按仓库删除商品文件数据
     */

    public void deleteStorageProdFileByWarehouse(String shopCode) {
        storageProductFileDao.deleteStorageProdFileByWarehouse(shopCode);
    }


    /**
     * 删除货架及其库位
     */

    public void deleteRackById(String id) {
        // The rack's locators are removed first by rack id, then the rack itself.
        storageLocatorDao.deleteRackById(id);
        storageRackDao.deleteById(id);
    }

    /**
     * 删除仓库及其货架、库位
     */

    public void deleteWarehouseById(String id) {
        // Each rack in the warehouse goes through deleteRackById before the warehouse row is
        // deleted. For a warehouse with two racks, that is two locator deletes, two rack deletes,
        // then one warehouse delete. Product rows bound to those locators are not touched by this
        // method.
        List<StorageRackVo> storageRackVos = storageRackDao.findStorageRackByWarehouseId(id);
        for (StorageRackVo storageRackVo : storageRackVos) {
            deleteRackById(storageRackVo.getId());
        }
        storageWarehouseDao.deleteById(id);
    }

    /**
     * 根据门店找操作个数
     */

    public List<StorageOperation> getStorageOperationNumByShopCode(String shopCode) {
        // Returns the operation list itself, not a number, despite the method's name.
        return storageOperationDao.getStorageOperationNumByShopCode(shopCode);
    }

    /**
     * 根据错误类型查找
     */

    public List<StorageOperation> findStorageOperationByError(String isUpLoad) {
        return storageOperationDao.findStorageOperationByError(isUpLoad);
    }


    /**
     * 根据库位名称找商品
     */
    public List<StorageProd> findStorageProdByLocatorCode(String shopCode, String locatorCode) {
        return storageProdDao.findStorageProdByLocatorCode(shopCode, locatorCode);
    }

    /**
     * 根据时间找绑定库存
     */
    public List<StorageOperation> findStorageOperationByShopCodeAndTime(String shopCode, String endTime, String ernTime) {
        // Both time strings are forwarded in the given order; the DAO decides how they bound the
        // search.
        return storageOperationDao.findStorageOperationByShopCodeAndTime(shopCode, endTime, ernTime);
    }

    /**
     * 删除多时间的库存绑定
     */

    public void deleteStorageOperationLongTime(String time) {
        // Only the time string is forwarded; which operations are old enough to delete is decided
        // in the DAO.
        storageOperationDao.deleteStorageOperationLongTime(time);


    }
}
