/*
 * Groups data access for three record types, DisplayGuardAgainstTheft, DisplayIp and
 * IncomeAgainstTheft, behind one object. The constructor hands the same SQLiteDatabase to the base
 * class and to one DAO per type. Every public method forwards straight to the matching DAO with no
 * logic of its own, so filtering, transactions and failures are whatever those DAOs do.
 */
package com.pelsatra.app.guard;

import android.database.sqlite.SQLiteDatabase;
import android.extend.util.business.BusinessBase;

import com.pelsatra.persistence.dao.DisplayGuardAgainstTheftDaoImpl;
import com.pelsatra.persistence.dao.DisplayIpDaoImpl;
import com.pelsatra.persistence.dao.IncomeAgainstTheftDaoImpl;
import com.pelsatra.persistence.entity.DisplayGuardAgainstTheft;
import com.pelsatra.persistence.entity.DisplayIp;
import com.pelsatra.persistence.entity.IncomeAgainstTheft;

import java.util.List;

public class GuardBusiness extends BusinessBase {
    //防盗屏
    DisplayGuardAgainstTheftDaoImpl displayGuardAgainstTheftDao;
    /**
     * All three DAOs are package-visible and built once per instance.
     */
    DisplayIpDaoImpl displayIpDao;
    //防盗器
    IncomeAgainstTheftDaoImpl incomeAgainstTheftDao;

    public GuardBusiness(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
        // Each DAO gets the caller's connection, so every method here works against that same
        // database.
        displayGuardAgainstTheftDao = new DisplayGuardAgainstTheftDaoImpl(sqLiteDatabase);
        displayIpDao = new DisplayIpDaoImpl(sqLiteDatabase);
        incomeAgainstTheftDao = new IncomeAgainstTheftDaoImpl(sqLiteDatabase);
    }

    public List<DisplayGuardAgainstTheft> findDisplayGuardAgainstTheft() {
        return displayGuardAgainstTheftDao.findDisplayGuardAgainstTheft();
    }

    /**
     * Writes the given list through the DAO; an empty or null list is handled however the DAO's
     * save handles it.
     */
    public void saveDisplayGuardAgainstThefts(List<DisplayGuardAgainstTheft> displayGuardAgainstThefts) {
        displayGuardAgainstTheftDao.save(displayGuardAgainstThefts);
    }

    public void deleteDisplayGuardAgainstThefts(List<DisplayGuardAgainstTheft> displayGuardAgainstThefts) {
        displayGuardAgainstTheftDao.delete(displayGuardAgainstThefts);
    }

    public List<DisplayGuardAgainstTheft> findDisplayGuardAgainstTheftAndIsUpload() {
        return displayGuardAgainstTheftDao.findDisplayGuardAgainstTheftAndIsUpload();
    }

    public void updateGuardAgainstThefts(List<DisplayGuardAgainstTheft> displayGuardAgainstThefts) {
        displayGuardAgainstTheftDao.update(displayGuardAgainstThefts);
    }

    /**
     * Clears every record of this type, unlike deleteDisplayGuardAgainstThefts, which removes only
     * the records passed in.
     */
    public void deleteAllDisplayGuardAgainstThefts() {
        displayGuardAgainstTheftDao.deleteAllDisplayGuardAgainstThefts();
    }

    public void deleteDisPlayIp() {
        displayIpDao.deleteDisPlayIp();
    }

    public void saveDisPlayIp(List<DisplayIp> displayIps) {
        displayIpDao.save(displayIps);
    }

    public List<DisplayIp> findDisplayIp() {
        return displayIpDao.findDisplayIp();
    }

    /**
     * Looks up one DisplayIp by store number, and what comes back when none matches is decided by
     * the DAO.
     */
    public DisplayIp getDisplayIp(String storeNo) {
        return displayIpDao.getDisplayIp(storeNo);
    }

    public List<IncomeAgainstTheft> findIncomeAgainstTheft() {
        return incomeAgainstTheftDao.findIncomeAgainstTheft();
    }

    /**
     * Despite Display in its name, this writes IncomeAgainstTheft records through the income DAO.
     */
    public void saveDisplayIncomeAgainstThefts(List<IncomeAgainstTheft> incomeAgainstThefts) {
        incomeAgainstTheftDao.save(incomeAgainstThefts);
    }

    public void deleteIncomeAgainstThefts(List<IncomeAgainstTheft> incomeAgainstThefts) {
        incomeAgainstTheftDao.delete(incomeAgainstThefts);
    }

    public List<IncomeAgainstTheft> findIncomeAgainstTheftAndIsUpload() {
        return incomeAgainstTheftDao.findIncomeAgainstTheftAndIsUpload();
    }

    public void updateIncomeAgainstThefts(List<IncomeAgainstTheft> incomeAgainstThefts) {
        incomeAgainstTheftDao.update(incomeAgainstThefts);
    }

    /**
     * Clears every income record, whereas deleteIncomeAgainstThefts removes only the listed ones.
     */
    public void deleteAllIncomeAgainstThefts() {
        incomeAgainstTheftDao.deleteAllIncomeAgainstThefts();
    }

}
