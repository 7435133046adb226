/*
 * Opens a new database through DatabaseOpenHelper and checks that each table the DAOs read and
 * write exists. It also checks that the schema version is 63.
 */
package android.extend.data.sqlite.common;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseOpenHelperTest {

	/** The tables named by the entities' @Table, as the DAOs read and write them. */
	private static final String[] DAO_TABLES = {"USER", "IN_ORDER", "IN_CASE", "IN_ORDER_LINE", "IN_ORDER_UID",
			"OUT_ORDER", "OUT_CASE", "OUT_ORDER_LINE", "OUT_ORDER_UID", "TS_ORDER", "TS_ORDER_LINE", "TS_ORDER_UID",
			"LABEL_IN_CASE", "LABEL_IN_UID", "LABEL_OUT_CASE", "LABEL_OUT_UID", "STORAGE_RACK", "STORAGE_LOCATOR",
			"STORAGE_PROD", "STORAGE_OPERATION", "DISPLAY_ORDER", "DISPLAYU_ORDER_LINE", "DISPLAYU_ORDER_ROD",
			"DISPLAY_GUARD_AGAINST_THEFT", "AT_TABLE", "COUNT", "COUNT_DETAIL_BARCODE", "DETECTION_LINE", "DISPLAY_IP", "FITTING_ROOM_IP", "FIND_ORDER", "FIND_ORDER_LINE", "FIND_ORDER_UID", "INCOME_AGAINST_THEFT"};

	@Test
	public void newDatabaseHoldsTheDaoTables() {
		SQLiteDatabase db = new DatabaseOpenHelper(RuntimeEnvironment.getApplication()).getDatabase();
		Set<String> tables = new HashSet<>();
		try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
			while (c.moveToNext()) {
				// Names are upper-cased because SQLite keeps table names in the case used in
				// CREATE TABLE, so the comparison ignores case.
				tables.add(c.getString(0).toUpperCase());
			}
		}
		for (String table : DAO_TABLES) {
			// The failure message lists every table found, which shows what the helper did create.
			assertTrue(table + " missing from " + tables, tables.contains(table));
		}
		assertTrue(db.getVersion() == 63);
	}
}
