/*
 * Looks up rows of the USER table through ModelDao, either by API key or by most recent
 * modification.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.User;

public class UserDaoImpl extends ModelDao<User> {

    public UserDaoImpl(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    /**
     * 通过ApiKey获取用户
     */
    public User getUserByApiKey(String apiKey) {
        return this.get("SELECT * FROM USER WHERE API_KEY = ?", apiKey);
    }

    public User getUser() {
        // Has no WHERE clause, and MODIFIED descending puts the most recently modified user first.
        return this.get("SELECT * FROM USER ORDER BY MODIFIED DESC");
    }
}
