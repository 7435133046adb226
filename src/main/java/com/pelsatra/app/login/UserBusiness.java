/*
 * Wraps a UserDaoImpl built on the given database and passes each user lookup, save-or-update and
 * update straight through to it, returning the DAO's result unchanged.
 */
package com.pelsatra.app.login;

import android.database.sqlite.SQLiteDatabase;
import android.extend.util.business.BusinessBase;

import com.pelsatra.persistence.dao.UserDaoImpl;
import com.pelsatra.persistence.entity.User;

public class UserBusiness extends BusinessBase {
	/**
	 * Created once in the constructor from the same database handed to BusinessBase.
	 */
	UserDaoImpl userDao;
	
	public UserBusiness(SQLiteDatabase db) {
		super(db);
		userDao = new UserDaoImpl(db);
	}
	
	/**
	 * Looks up the user record by its API key.
	 */
	public User getUserByApiKey(String apiKey) {
		return userDao.getUserByApiKey(apiKey);
	}

	public int saveOrUpdateUser(User user) {
		return userDao.saveOrUpdate(user);
	}
	public int updateUser(User user) {
		return userDao.update(user);
	}
	public User getUser() {
		return userDao.getUser();
	}
}
