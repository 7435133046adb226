/*
 * Reads and deletes storage_rack rows of a shop, and counts products per rack through
 * storage_locator and storage_prod.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.StorageRack;
import com.pelsatra.persistence.vo.StorageRackVo;

import java.util.List;

public class StorageRackDaoImpl extends ModelDao<StorageRack>{

	public StorageRackDaoImpl(SQLiteDatabase db) {
		super(db);
	}

	public List<StorageRackVo> findStorageRackByWarehouseId(String warehouseId) {
		// The innermost subquery counts storage_prod rows per locator, and the middle one sums
		// those counts per rack, with ifnull so that locators without products add 0. The outer
		// left join keeps racks without locators, at 0. A rack whose locators hold 2 and 3
		// products gets all_num 5.
		return super.find(StorageRackVo.class,"select sr.*,ifnull(ssl.all_num,0) as all_num from storage_rack sr"
				+ " left join (select sl.storage_rack_id,sum(ifnull(sp.all_num,0)) as all_num from storage_locator sl "
				+ " left join (select storage_locator_id,count(locator_name)as all_num from storage_prod group by storage_locator_id) sp"
				+ " on sp.storage_locator_id = sl.id group by sl.storage_rack_id) "
				+ "ssl on ssl.storage_rack_id = sr.id where storage_warehouse_id = ? group by sr.rack_id order by sr.rack_name asc", warehouseId);
	}

	public void deleteStorageRack(String shopCode) {
		super.execute("delete from storage_rack where shop_code = ?", new Object[]{shopCode});
	}

	public List<StorageRack> findStorageRackByWarehouseCode(String wareHouseCode) {
		return super.find("select * from storage_rack where shop_code = ? order by rack_name asc", wareHouseCode);
	}

}
