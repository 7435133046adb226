/*
 * Queries and updates COUNT rows by count_odd_id using two flags: is_upload turns 1 after upload,
 * and status turns 1 so that findOutLongTimeTsOrder can purge those rows once they are older than
 * a given number of days.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.Count;

import java.util.List;

public class CountDapImpl extends ModelDao<Count> {


    public CountDapImpl(SQLiteDatabase db) {
        super(db);
    }

    public  List<Count> findCountList(String id){
       return super.find("select * from COUNT where count_odd_id = ?" , id);
    }

    /**
     * Binds id and isUpload to the placeholders in that order; passing 0 returns the rows still
     * waiting for upload.
     */
    public  List<Count> findCountListByIdAndIsUpload(String id,int isUpload){
        return super.find("select * from COUNT where count_odd_id = ? and is_upload = ?",
                id,isUpload);
    }


    public  void deleteCountList(String id){
        super.find("delete from COUNT where count_odd_id = ?",id);
    }

    public  void deleteCountListByIdAndIsNotUpload(String id){
        super.find("delete from COUNT where count_odd_id = ? and is_upload = 0",id);
    }

    //删除status为1且修改时间早于n天前的数据
    public void findOutLongTimeTsOrder(String dayNum) {
        // The third datetime argument is a SQLite modifier built from dayNum: "7" becomes "-7
        // day", so the cutoff is seven days before local now, and modified is compared as text
        // against that YYYY-MM-DD HH:MM:SS value.
        super.find("delete from COUNT where status = 1 and modified  < datetime('now', 'localtime',?)",
                "-" + dayNum + " day");
    }

    //上传后将状态变为已经上传
    public void  updateCountListByOrderId(String id){
        super.execute("update COUNT  set is_upload = 1 where count_odd_id = ?", new Object[]{id});
    }



    //将status置为1
    public void  updateCountListByOrderIdIsStatus(String id){
        super.execute("update COUNT  set status = 1 where count_odd_id = ?", new Object[]{id});
    }

}
