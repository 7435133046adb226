/*
 * Reads and deletes storage_product_file rows of a shop_code, looked up by barcode or by latest
 * modification.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.StorageProductFile;

public class StorageProductFileDaoImpl extends ModelDao<StorageProductFile>{

	public StorageProductFileDaoImpl(SQLiteDatabase db) {
		super(db);
	}

	public StorageProductFile getStorageProductFileByShopCode(String shopCode) {
		// No barcode filter is applied; the ordering puts the most recently modified row of the
		// shop first.
		return super.get("select * from storage_product_file where shop_code = ? order by modified desc", shopCode);
	}

	public StorageProductFile getStorageProductFileByShopCodeAndBarcode(String shopCode, String barcode) {
		return super.get("select * from storage_product_file where shop_code = ? and barcode = ?", shopCode,barcode);
	}

	public void deleteStorageProdFileByWarehouse(String wareHouseCode) {
		super.execute("delete from storage_product_file where shop_code = ? ", new Object[]{wareHouseCode});
	}

}
