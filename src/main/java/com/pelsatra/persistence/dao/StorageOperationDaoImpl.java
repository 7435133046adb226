/*
 * Lists, pages and updates the storage_operation rows of one shop. A status of "2" selects every
 * row, newest first. Any other status is matched against is_upload, and the error-aware variants
 * also require is_error '0', returning the oldest first. Rows with is_error '1' are read
 * separately, and updateStorageOperationByShopCode moves them to '2' one product at a time. The
 * keyword variants match prod_code exactly, and the paged variants pass true to findByPage along
 * with the page number and size.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.meta.Page;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.StorageOperation;

import java.util.List;

public class StorageOperationDaoImpl extends ModelDao<StorageOperation>{

	public StorageOperationDaoImpl(SQLiteDatabase db) {
		super(db);
	}

	public List<StorageOperation> findStorageOperationByShopCodeAndIsUpLoadAndError(String shopCode,String status) {
		// status must not be null, because equals is called on it; for "2", neither is_upload nor
		// is_error is filtered.
		if(status.equals("2")){
			return super.find("select * from storage_operation where shop_code = ? order by modified desc",shopCode);
		}
		else{
			// For status "0", this returns rows with is_upload '0' and is_error '0', oldest
			// modified first.
			return super.find("select * from storage_operation where shop_code = ? and is_upload = ? and is_error = '0' order by modified asc",shopCode,status);
		}
		
	}

	public Page<StorageOperation> pageStorageOperationByShopCodeAndIsUpLoadAndError(String shopCode,String status,String keyword,int pageNo,int pageSize) {
		if(status.equals("2")){
			// The keyword is bound to prod_code with =, so a partial code matches nothing;
			// arguments follow placeholder order: shop, code, then status.
			return super.findByPage(true, pageNo, pageSize,"select * from storage_operation where shop_code = ? and prod_code = ? order by modified desc",shopCode,keyword);
		}
		else{
			return super.findByPage(true, pageNo, pageSize,"select * from storage_operation where shop_code = ? and prod_code = ? "
					+ " and is_upload = ? and is_error = '0' order by modified asc",shopCode,keyword,status);
		}
		
	}
	
	public Page<StorageOperation> pageStorageOperationByShopCodeAndIsUpLoadAndError(String shopCode,String status,int pageNo,int pageSize) {
		if(status.equals("2")){
			// Works like the keyword overload but without the prod_code filter, so the page covers
			// the whole shop.
			return super.findByPage(true, pageNo, pageSize,"select * from storage_operation where shop_code = ? order by modified desc",shopCode);
		}
		else{
			return super.findByPage(true, pageNo, pageSize,"select * from storage_operation where shop_code = ?"
					+ " and is_upload = ? and is_error = '0' order by modified asc",shopCode,status);
		}
		
	}

	/**
	 * Unlike findStorageOperationByShopCodeAndIsUpLoadAndError, this does not filter is_error, so
	 * error rows are included for any status.
	 */
	public List<StorageOperation> findStorageOperationByShopCodeAndIsUpLoad(String shopCode, String status) {
		if(status.equals("2")){
			return super.find("select * from storage_operation where shop_code = ? order by modified desc",shopCode);
		}
		else{
			return super.find("select * from storage_operation where shop_code = ? and is_upload = ? order by modified asc",shopCode,status);
		}
		
	}

	public Page<StorageOperation> pageStorageOperationByShopCodeAndIsUpLoad(String shopCode, String status, int pageNo, int pageSize) {
		if(status.equals("2")){
			return super.findByPage(true, pageNo, pageSize,"select * from storage_operation where shop_code = ? order by modified desc",shopCode);
		}
		else{
			return super.findByPage(true, pageNo, pageSize,"select * from storage_operation where shop_code = ? and is_upload = ? order by modified asc",shopCode,status);
		}
	}

	public List<StorageOperation> getStorageOperationNumByShopCode(String shopCode) {
		// Grouping by prod_code gives one row for each product that has error rows, with its
		// columns taken from one row of the group. The size of the list is therefore the number of
		// such products.
		return super.find("select * from storage_operation where shop_code = ? and is_error = '1' group by prod_code", shopCode);
	}

	public List<StorageOperation> findStorageOperationByError(String shopCode) {
		return super.find("select * from storage_operation where shop_code = ? and is_error = '1' order by modified desc", shopCode);
	}

	public Page<StorageOperation> pageStorageOperationByError(String shopCode, int pageNo, int pageSize) {
		return super.findByPage(true, pageNo, pageSize,"select * from storage_operation where shop_code = ? and is_error = '1' order by modified desc", shopCode);
	}
	
	public Page<StorageOperation> pageStorageOperationByError(String shopCode,String keyword, int pageNo, int pageSize) {
		return super.findByPage(true, pageNo, pageSize,"select * from storage_operation where shop_code = ? and prod_code = ?"
				+ " and is_error = '1' order by modified desc", shopCode,keyword);
	}

	public List<StorageOperation> findStorageOperationByShopCodeAndTime(String shopCode,String startTime,String endTime) {
		// between includes both bounds, so rows modified exactly at startTime or endTime are
		// returned.
		return super.find("select * from storage_operation where shop_code = ? and modified between ? and ? ", shopCode,startTime,endTime);
	}

	public Page<StorageOperation> pageStorageOperationByShopCodeAndTime(String shopCode,String startTime,String endTime, int pageNo, int pageSize) {
		return super.findByPage(true, pageNo, pageSize,"select * from storage_operation where shop_code = ? and modified between ? and ? ", shopCode,startTime,endTime);
	}

	public void deleteStorageOperationLongTime(String days) {
		// days "7" becomes the modifier "-7 day", removing rows created
		// over 7 days before local now. Anything not numeric makes the modifier invalid and
		// datetime yields null, so nothing is removed.
		super.execute("delete from storage_operation where created  < datetime('now', 'localtime',?)", new Object[]{"-"+days+" day"});
	}

	public void updateStorageOperationByShopCode(String shopCode, String prodCode) {
		// Moves a product's is_error '1' rows to '2', so the error queries here, which all filter
		// on '1', no longer return them.
		super.execute("update storage_operation set is_error = '2' where shop_code = ? and is_error = '1' and prod_code = ?", new Object[]{shopCode,prodCode});
	}

}
