package android.extend.util.business;

import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the business facades over the DAOs. execute runs a batch of database work as one
 * transaction before it returns: callers clear the lists they handed in, or read the rows back,
 * right after the call.
 */
public class BusinessBase {

	protected final SQLiteDatabase database;

	public BusinessBase(SQLiteDatabase database) {
		this.database = database;
	}

	public void execute(Runnable runnable) {
		database.beginTransaction();
		try {
			runnable.run();
			// Marked successful only when run returns. If run throws, all its work rolls back and
			// the exception propagates.
			database.setTransactionSuccessful();
		} finally {
			// Ends the transaction in finally, so it never stays open after a failure.
			database.endTransaction();
		}
	}
}
