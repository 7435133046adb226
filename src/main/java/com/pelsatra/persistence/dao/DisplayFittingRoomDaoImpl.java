/*
 * Manages the FITTING_ROOM_IP table of FittingRoomReader rows: it can clear the table, list every
 * entry or fetch one entry by its ip.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.FittingRoomReader;

import java.util.List;

public class DisplayFittingRoomDaoImpl extends ModelDao<FittingRoomReader> {


    public DisplayFittingRoomDaoImpl(SQLiteDatabase db) {
        super(db);
    }


    public void deleteFittingRoomIP(){
        super.execute("delete from FITTING_ROOM_IP", new Object[0]);
    }

    public List<FittingRoomReader> findFittingRoom(){
        return super.find("select * from FITTING_ROOM_IP");
    }
    public FittingRoomReader getFittingRoom(String ip){
        // The ip value is bound to the placeholder rather than joined into the text; only the
        // fixed table name is concatenated into the SQL.
        return super.get("select * from FITTING_ROOM_IP" + " where ip = ?", ip);
    }


}
