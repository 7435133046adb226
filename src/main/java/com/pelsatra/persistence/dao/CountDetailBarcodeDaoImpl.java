/*
 * Mirrors the COUNT cleanup for COUNT_DETAIL_BARCODE. Rows for one count_odd_id are listed,
 * deleted or flagged with status 1, and flagged rows older than a given number of days are purged.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.app.data.response.CountDetailBarcode;

import java.util.List;

public class CountDetailBarcodeDaoImpl extends ModelDao<CountDetailBarcode> {


    public CountDetailBarcodeDaoImpl(SQLiteDatabase db) {
        super(db);
    }

    public List<CountDetailBarcode> findCountDetailBarcodeListById(String id){
        return super.find("select * from COUNT_DETAIL_BARCODE where count_odd_id = ?", id);
    }


    public  void deleteCountDetailBarcodeListByCountId(String countId){
        super.find("delete from COUNT_DETAIL_BARCODE where count_odd_id = ?", countId);
    }


    //删除status为1且修改时间早于n天前的数据
    public void findOutLongTimeTsOrder(String dayNum) {
        // dayNum becomes a SQLite modifier, so "30" gives "-30 day" and only status 1 rows
        // modified more than thirty days before local now match.
        super.find("delete from COUNT_DETAIL_BARCODE where status = 1 and modified  < datetime('now', 'localtime',?)",
                "-" + dayNum + " day");
    }

    //将status置为1
    public void  updateCountDetailBarcodeListIsStatus(String id){
        super.execute("update COUNT_DETAIL_BARCODE  set status = 1 where count_odd_id = ?", new Object[]{id});
    }
}
