/*
 * Wraps a CountDapImpl built on the given database and forwards each call to it unchanged. It adds
 * no checks, caching or transactions of its own: lookups return the DAO's list and the other
 * methods return nothing.
 */
package com.pelsatra.app.count;

import android.database.sqlite.SQLiteDatabase;
import android.extend.util.business.BusinessBase;

import com.pelsatra.persistence.dao.CountDapImpl;
import com.pelsatra.persistence.entity.Count;

import java.util.List;

public class CountBusiness extends BusinessBase {


    /**
     * Created in the constructor on the same SQLiteDatabase that is handed to BusinessBase, so
     * both use one database object.
     */
    private  CountDapImpl countDapIml;

    public CountBusiness(SQLiteDatabase database) {
        super(database);
        countDapIml = new CountDapImpl(database);
    }

    public List<Count> findCountListById(String id){
        return countDapIml.findCountList(id);
    }

    /**
     * Narrows the lookup by id with an integer status, passed straight through to the DAO.
     */
    public List<Count> findCountListByIdAndIsUpload(String id,int status){
        return countDapIml.findCountListByIdAndIsUpload(id,status);
    }
    public void deleteCountListById(String id){
        countDapIml.deleteCountList(id);
    }
    public void deleteCountListByIdAndIsNotUpload(String id){
        countDapIml.deleteCountListByIdAndIsNotUpload(id);
    }
    public void deleteCountList(List<Count> countList){
        countDapIml.delete(countList);
    }

    public void saveCountList(List<Count> countList){
        countDapIml.save(countList);
    }

    /**
     * Returns nothing, so whatever the DAO finds for this start time does not reach the caller.
     */
    public void findOutLongTimeTsOrder(String startTime) {
        countDapIml.findOutLongTimeTsOrder(startTime);
    }

    public void updateCountList(List<Count> countList){
        countDapIml.update(countList);
    }

    public void updateCountListByOrderId(String orderId){
        countDapIml.updateCountListByOrderId(orderId);
    }
    public void updateCountListByOrderIdIsStatus(String orderId){
        countDapIml.updateCountListByOrderIdIsStatus(orderId);
    }
}
