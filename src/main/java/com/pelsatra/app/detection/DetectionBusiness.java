/*
 * Thin pass-through over DetectionLineDapImpl: each method forwards its argument to the matching
 * DAO call on the database given to the constructor. The calls save, delete or look up
 * DetectionLine rows, either by barcode or as barcode and EPC lists, and this class adds no logic
 * of its own.
 */
package com.pelsatra.app.detection;

import android.database.sqlite.SQLiteDatabase;
import android.extend.util.business.BusinessBase;

import com.pelsatra.persistence.dao.DetectionLineDapImpl;
import com.pelsatra.persistence.entity.DetectionLine;

import java.util.List;

public class DetectionBusiness extends BusinessBase {
    DetectionLineDapImpl detectionLineDap;

    /**
     * The same database is handed to the base class and to the DAO, so both work on one
     * connection.
     */
    public DetectionBusiness(SQLiteDatabase db) {
        super(db);
        detectionLineDap = new DetectionLineDapImpl(db);
    }

    public void saveLines(List<DetectionLine> lines) {
        detectionLineDap.saveOrUpdate(lines);
    }

    public void saveLine(DetectionLine line) {
        detectionLineDap.saveOrUpdate(line);
    }

    public void delete(List<DetectionLine> lines) {
        detectionLineDap.delete(lines);
    }

    public void deleteById(String id) {
        detectionLineDap.deleteById(id);
    }

    public DetectionLine findLineByBarcode(String code) {
        return detectionLineDap.findLineByBarcode(code);
    }

    public List<DetectionLine> findLineByBarcodeList() {
        return detectionLineDap.findLineByBarcodeList();
    }

    public List<DetectionLine> findLineByEpcList() {
        return detectionLineDap.findLineByEpcList();
    }
}
