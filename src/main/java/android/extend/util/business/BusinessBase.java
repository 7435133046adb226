package android.extend.util.business;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the business facades over the DAOs. execute runs database work off the main thread on
 * one background thread that all businesses share, so tasks run one after another in the order
 * they were handed in.
 */
public class BusinessBase {

	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	protected final SQLiteDatabase database;

	public BusinessBase(SQLiteDatabase database) {
		this.database = database;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
