/*
 * Lists, deletes and updates the ts_case rows of one ts_order_id.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.TsCase;

import java.util.List;

public class TsCaseImpl extends ModelDao<TsCase> {

	public TsCaseImpl(SQLiteDatabase db) {
		super(db);
	}

	public List<TsCase> findAllTsCaseByOrderId(String tsOrdeId) {
		return super.find("select * from ts_case where ts_order_id = ? ", tsOrdeId);
	}
	
	public void deleteCase(String tsOrderId){
		super.execute("delete from TS_CASE where ts_order_id = ?", new Object[]{tsOrderId});
	}
	
	public void updatetsCaseByStatus(String tsOrderId){
		// Sets status '2' on every case of the order at once, whatever each case's current status.
		super.execute("update TS_CASE set status = '2' where ts_order_id = ?", new Object[]{tsOrderId});
	}

}
