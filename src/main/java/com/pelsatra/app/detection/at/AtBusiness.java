/*
 * Wraps one AtTableDapImpl built on the same database handle given to the base class. It forwards
 * reads of all AtTable rows, batch saves and full deletion to that object, so callers touch the
 * table only through this class.
 */
package com.pelsatra.app.detection.at;

import android.database.sqlite.SQLiteDatabase;
import android.extend.util.business.BusinessBase;

import com.pelsatra.persistence.dao.AtTableDapImpl;
import com.pelsatra.persistence.entity.AtTable;

import java.util.List;

public class AtBusiness extends BusinessBase {
    AtTableDapImpl atTableDap=null;

    public AtBusiness(SQLiteDatabase _db) {
        super(_db);
        this.atTableDap = new AtTableDapImpl(_db);
    }
    public List<AtTable> findAllData(){
       return atTableDap.findAllData();
    }
    public void save(List<AtTable> atTables) {
        atTableDap.save(atTables);
    }
    public void delete(){
        atTableDap.deleteAll();
    }
}
