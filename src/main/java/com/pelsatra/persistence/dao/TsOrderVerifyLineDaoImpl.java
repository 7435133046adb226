/*
 * Reads and deletes ts_order_verify_line rows for one task through the ModelDao base, binding the
 * task id and the barcode as SQL parameters.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.TsOrderVerifyLine;

import java.util.List;

public class TsOrderVerifyLineDaoImpl extends ModelDao<TsOrderVerifyLine> {

    public TsOrderVerifyLineDaoImpl(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    public List<TsOrderVerifyLine> findTsOrderVerifyLines(String tsOrderId) {
        // The most recently modified lines come first.
        return this.find("select * from ts_order_verify_line where ts_order_id = ? order by modified desc", tsOrderId);
    }

    public TsOrderVerifyLine getTsOrderVerifyLineByBarcode(String tsOrderId, String barcode) {
        // Matches task and barcode together, so the same barcode in another task is not returned.
        return this.get("select * from ts_order_verify_line where ts_order_id = ? and barcode = ?", tsOrderId, barcode);
    }

    public void deleteVerifuLine(String tsOrderId){
        this.execute("delete from ts_order_verify_line where ts_order_id = ?",new Object[]{tsOrderId});
    }
}
