/*
 * Lists INCOME_AGAINST_THEFT rows, either all of them or only those whose is_upload is '0', and
 * can clear the whole table.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.IncomeAgainstTheft;

import java.util.List;

public class IncomeAgainstTheftDaoImpl extends ModelDao<IncomeAgainstTheft> {


    public IncomeAgainstTheftDaoImpl(SQLiteDatabase db) {
        super(db);
    }



    public List<IncomeAgainstTheft> findIncomeAgainstTheft(){
        // Sorting is_upload in descending order puts rows with higher values first, so '1' comes
        // before '0'.
        return super.find("select * from INCOME_AGAINST_THEFT order by is_upload desc");
    }

    public List<IncomeAgainstTheft> findIncomeAgainstTheftAndIsUpload(){
        return super.find("select * from INCOME_AGAINST_THEFT where is_upload = '0'");
    }


    public void  deleteAllIncomeAgainstThefts(){
        super.execute("delete from INCOME_AGAINST_THEFT", new Object[0]);
    }

}
