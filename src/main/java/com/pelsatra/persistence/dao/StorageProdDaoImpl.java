/*
 * Reads and deletes storage_prod rows, which link a product code to a locator through
 * storage_locator_id and locator_name within a shop_code; one query counts products per locator
 * name.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.StorageProd;
import com.pelsatra.persistence.vo.StorageProdVo;

import java.util.List;

public class StorageProdDaoImpl extends ModelDao<StorageProd>{

	public StorageProdDaoImpl(SQLiteDatabase db) {
		super(db);
	}

	public List<StorageProd> findStorageProdByLocatorId(String locatorId) {
		// Sorts by prod_code descending.
		return super.find("select * from storage_prod where storage_locator_id = ?  order by prod_code desc", locatorId);
	}

	public StorageProd getStorageProdByProdCode(String shopCode,String prodCode) {
		return super.get("select * from storage_prod where shop_code = ? and prod_code = ? ", shopCode,prodCode);
	}

	public void deleteStorageProd(String shopCode) {
		super.execute("delete from storage_prod where shop_code = ?", new Object[]{shopCode});
	}

	public List<StorageProdVo> findStorageProdByWarehouseCode(String warehouseCode) {
		// Groups on locator_name rather than storage_locator_id, so locators sharing a name within
		// one shop fold into one row; count(prod_code) skips null codes.
		return super.find(StorageProdVo.class,"select locator_name,ifnull(count(prod_code),0) as all_num ,storage_locator_id from storage_prod where shop_code = ? group by locator_name", warehouseCode);
	}

	public StorageProd getStorageProdByModified(String warehouseCode) {
		// The ordering puts the most recently modified row of the shop first.
		return super.get("select * from storage_prod where shop_code = ? order by modified desc", warehouseCode);
	}

	public List<StorageProd> findStorageProdByLocatorCode(String wareHouseCode, String locator) {
		return super.find("select * from storage_prod  where shop_code = ? and locator_name = ?", wareHouseCode,locator);
	}

}
