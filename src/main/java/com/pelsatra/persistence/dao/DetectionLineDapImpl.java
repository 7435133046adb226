/*
 * Reads DETECTION_LINE rows, either one row by barcode or as newest-first lists split by whether
 * barcode or epc is filled in.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.DetectionLine;

import java.util.List;

public class DetectionLineDapImpl extends ModelDao<DetectionLine> {


    public DetectionLineDapImpl(SQLiteDatabase db) {
        super(db);
    }

    public DetectionLine findLineByBarcode(String barcode){
        // Goes through get, so the caller receives a single DetectionLine for the barcode rather
        // than a list.
        return super.get("select * from DETECTION_LINE where barcode = ?" , barcode);
    }

    public List<DetectionLine> findLineByBarcodeList(){
        // Ordering by modified DESC puts the most recently changed rows first.
        return find("select * from DETECTION_LINE where barcode is not null order by modified DESC");
    }

    public List<DetectionLine> findLineByEpcList(){
        return find("select * from DETECTION_LINE where epc is not null order by modified DESC");
    }
}
