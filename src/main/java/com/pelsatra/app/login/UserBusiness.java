package com.pelsatra.app.login;

import android.database.sqlite.SQLiteDatabase;
import android.extend.util.business.BusinessBase;

import com.pelsatra.persistence.dao.UserDaoImpl;
import com.pelsatra.persistence.entity.User;

/**
 * Wraps UserDaoImpl so callers work with users through the same database handle given to the base
 * class.
 */
public class UserBusiness extends BusinessBase {
	UserDaoImpl userDao;
	
	public UserBusiness(SQLiteDatabase db) {
		super(db);
		userDao = new UserDaoImpl(db);
	}
	
	/**
	 * Looks up the user record by name.
	 */
	public User getApiKey(String userName) {
		return userDao.getApiKey(userName);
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
