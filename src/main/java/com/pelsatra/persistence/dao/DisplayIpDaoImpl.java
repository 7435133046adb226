/*
 * Clears, lists or looks up DisplayIp rows by ip. The lowercase display_ip used here reaches the
 * DISPLAY_IP table because SQLite matches table names without regard to case.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.DisplayIp;

import java.util.List;

public class DisplayIpDaoImpl extends ModelDao<DisplayIp> {


    public DisplayIpDaoImpl(SQLiteDatabase db) {
        super(db);
    }


    public void deleteDisPlayIp(){
        super.execute("delete from display_ip", new Object[0]);
    }

    public List<DisplayIp> findDisplayIp(){
        return super.find("select * from display_ip");
    }
    public DisplayIp getDisplayIp(String ip){
        return super.get("select * from display_ip" + " where ip = ?", ip);
    }
}
