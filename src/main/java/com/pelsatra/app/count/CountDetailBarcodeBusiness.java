/*
 * Forwards barcode-line operations for a count to a CountDetailBarcodeDaoImpl built on the given
 * database, adding no logic of its own. Reads return the DAO's list of CountDetailBarcode objects,
 * and writes pass lists or ids through unchanged. Any validation or error handling therefore rests
 * with the DAO.
 */
package com.pelsatra.app.count;

import android.database.sqlite.SQLiteDatabase;
import android.extend.util.business.BusinessBase;

import com.pelsatra.app.data.response.CountDetailBarcode;
import com.pelsatra.persistence.dao.CountDetailBarcodeDaoImpl;

import java.util.List;

public class CountDetailBarcodeBusiness extends BusinessBase {

    /**
     * Built in the constructor on the same SQLiteDatabase that is handed to BusinessBase.
     */
    private CountDetailBarcodeDaoImpl countDetailBarcodeBusinessDapIml;

    public CountDetailBarcodeBusiness(SQLiteDatabase database) {
        super(database);
        countDetailBarcodeBusinessDapIml = new CountDetailBarcodeDaoImpl(database);
    }

    public List<CountDetailBarcode> findCountDetailBarcodeListById(String id){
        return countDetailBarcodeBusinessDapIml.findCountDetailBarcodeListById(id);
    }

    public void saveCountDetailBarcodeList(List<CountDetailBarcode> countDetailBarcodeList){
        countDetailBarcodeBusinessDapIml.save(countDetailBarcodeList);
    }

    public void updateCountDetailBarcodeList(List<CountDetailBarcode> countDetailBarcodeList){
        countDetailBarcodeBusinessDapIml.update(countDetailBarcodeList);
    }

    public void updateCountDetailBarcodeListIsStatus(String orderId){
        countDetailBarcodeBusinessDapIml.updateCountDetailBarcodeListIsStatus(orderId);
    }

    public void deleteCountDetailBarcodeListByCountId(String id){
        countDetailBarcodeBusinessDapIml.deleteCountDetailBarcodeListByCountId(id);
    }

    /**
     * Returns nothing, so whatever the DAO finds for this count id does not reach the caller.
     */
    public void findOutLongTimeTsOrder(String countid){
        countDetailBarcodeBusinessDapIml.findOutLongTimeTsOrder(countid);
    }
}
