/*
 * Reads and clears the locally stored anti-theft EPC records in display_guard_against_theft,
 * listing them newest first by created; the is_upload flag separates the records not yet sent to
 * the server.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.DisplayGuardAgainstTheft;

import java.util.List;

/**
 * 防盗灯 epc 记录
 */
public class DisplayGuardAgainstTheftDaoImpl extends ModelDao<DisplayGuardAgainstTheft> {

    public DisplayGuardAgainstTheftDaoImpl(SQLiteDatabase db) {
        super(db);
    }

    /**
     * 全部记录, 新的在前
     */
    public List<DisplayGuardAgainstTheft> findDisplayGuardAgainstTheft() {
        return super.find("select * from display_guard_against_theft order by created desc");
    }

    /**
     * 未上传(is_upload = '0')的记录
     */
    public List<DisplayGuardAgainstTheft> findDisplayGuardAgainstTheftAndIsUpload() {
        // The flag is compared with the text '0', so only rows that store exactly that value are
        // listed as pending.
        return super.find("select * from display_guard_against_theft where is_upload = '0' order by created desc");
    }

    /**
     * 删除全部记录, 不论是否上传
     */
    public void deleteAllDisplayGuardAgainstThefts() {
        super.execute("delete from display_guard_against_theft", new Object[0]);
    }
}
