/*
 * Reads and deletes storage_locator rows. The two list queries attach to each locator the number
 * of storage_prod rows that point at it, returned as all_num in StorageLocatorVo. Deletes work
 * either per shop_code or per rack.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.StorageLocator;
import com.pelsatra.persistence.vo.StorageLocatorVo;

import java.util.List;

public class StorageLocatorDaoImpl extends ModelDao<StorageLocator>{

	public StorageLocatorDaoImpl(SQLiteDatabase db) {
		super(db);
	}

	public StorageLocator getStorageLocatorByShopCodeAndLocator(String shopCode, String locator) {
		// Looks a locator up by its name within one shop.
		return super.get("select * from storage_locator where shop_code = ? and locator_name = ?", shopCode,locator);
	}

	public List<StorageLocatorVo> findStorageLocatorByRackId(String rackId) {
		// The left join keeps locators without products, and ifnull turns their missing count into
		// 0. The subquery groups by storage_locator_id, the same column it is joined on.
		return super.find(StorageLocatorVo.class,"select sl.*,ifnull(sp.all_num,0) as all_num from storage_locator sl "
				+ "left join (select storage_locator_id,count(locator_name)as all_num from storage_prod group by storage_locator_id)"
				+ " sp on sp.storage_locator_id = sl.id where sl.storage_rack_id = ? order by sl.locator_name asc", rackId);
	}

	public List<StorageLocatorVo> findStorageLocatorByWarehouseCode(String wareHouseCode) {
		// Uses the same join and count as findStorageLocatorByRackId, but selects every locator
		// whose shop_code equals the warehouse code passed in.
		return super.find(StorageLocatorVo.class,"select sl.*,ifnull(sp.all_num,0) as all_num from storage_locator sl "
				+ "left join  (select storage_locator_id,count(locator_name)as all_num from storage_prod group by storage_locator_id) sp  "
				+ "on sp.storage_locator_id = sl.id where sl.shop_code = ? order by sl.locator_name asc", wareHouseCode);
	}

	public void deleteStorageLocator(String shopCode) {
		super.execute("delete from storage_locator where shop_code = ?", new Object[]{shopCode});
	}

	public void deleteRackById(String rackId) {
		// Removes every locator whose storage_rack_id matches; the storage_rack row itself is not
		// touched by this statement.
		super.execute("delete from storage_locator where storage_rack_id = ?", new Object[]{rackId});
	}

}
