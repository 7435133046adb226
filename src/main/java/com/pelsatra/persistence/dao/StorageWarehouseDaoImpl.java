/*
 * Lists and deletes the storage_warehouse rows of one shop_code.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.StorageWarehouse;

import java.util.List;

public class StorageWarehouseDaoImpl extends ModelDao<StorageWarehouse>{

	public StorageWarehouseDaoImpl(SQLiteDatabase db) {
		super(db);
	}

	public List<StorageWarehouse> findStorageWarehouseByShopCode(String shopCode) {
		// Sorts by is_warehouse descending, then by warehouse_name ascending within equal values.
		return super.find("select * from storage_warehouse where shop_code = ? order by is_warehouse desc , warehouse_name asc", shopCode);
	}

	public void deleteStorageWarehouse(String shopCode) {
		super.execute("delete from storage_warehouse where shop_code = ?", new Object[]{shopCode});
	}

}
