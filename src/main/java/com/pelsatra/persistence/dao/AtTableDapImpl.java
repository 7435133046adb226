/*
 * Reads and clears the at_table table through the inherited ModelDao helpers: findAllData returns
 * every row, and deleteAll removes every row with no parameters bound.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.AtTable;

import java.util.List;

public class AtTableDapImpl extends ModelDao<AtTable> {


    public AtTableDapImpl(SQLiteDatabase db) {
        super(db);
    }

    public List<AtTable> findAllData(){
        return super.find("select * from at_table");
    }

    public void  deleteAll(){
        super.execute("delete from at_table", new Object[0]);
    }
}
