/*
 * Creates and migrates the app's local SQLite database through Android's SQLiteOpenHelper. A new
 * file gets its base tables in onCreate, which then replays the same numbered migration chain that
 * onUpgrade applies to an older file, so both paths end on one schema at the current version.
 * onUpgrade walks from the stored version up to the constant and calls one private step per
 * version number. The steps must stay in that order because later ones alter, index, rebuild or
 * check tables and columns that earlier ones made. getDatabase opens the file on first use, which
 * is what triggers creation or migration, and hands the same handle to later callers.
 */
package android.extend.data.sqlite.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Extending SQLiteOpenHelper leaves the choice between onCreate and onUpgrade to the framework: on
 * open it reads the version stored in the file, calls onCreate when there is none and onUpgrade
 * when the stored number is lower than the constant below, and records the new number only after
 * that callback returns.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {
	/**
	 * File name under the app's database directory; every instance of this helper opens the same
	 * file, so a different name would start an empty file built by onCreate and leave the old one
	 * untouched.
	 */
	private static final String name = "lead_dhc_db.db";
	/**
	 * Schema version written into the file after a successful create or upgrade. A fresh file
	 * reaches 63 by running onCreate and then cases 1 through 62; a file stored at 60 runs only
	 * cases 60, 61 and 62.
	 */
	private static final int version = 63;


	/**
	 * Cached handle shared by every caller of getDatabase; it stays null until the first
	 * successful call and is not reset or closed anywhere in this class.
	 */
	private SQLiteDatabase readableDatabase = null;

	/**
	 * Passing null as the cursor factory keeps the framework's default cursors. The constructor
	 * does not touch the file; opening, creating and migrating all wait for the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	public DatabaseOpenHelper(Context context) {
		super(context, name, null, version);
	}

	/**
	 * Opens the database on the first call and returns the same handle afterwards, so onCreate or
	 * onUpgrade runs at most once per helper, during that first call, and later calls cost only a
	 * null check.
	 */
	public SQLiteDatabase getDatabase() {
		if (readableDatabase == null) {
				// This open is where a new file is built or an old one migrated, so the first call
				// can be slow and can throw if a migration statement fails; the field then stays
				// null and the next call tries the open again.
				readableDatabase = getReadableDatabase();
		}
		return readableDatabase;
	}

	

	/**
	 * Builds the base schema for a file with no stored version: the person and USER tables plus
	 * the order, case, line and unique-code tables for TS, IN and OUT. Everything added later
	 * lives only in the numbered steps, which the last statement replays; a column written into
	 * these CREATE statements that a step also adds would make that step's ALTER fail on new
	 * installs.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// person has no NOT NULL columns and no numbered step alters it.
		db.execSQL("CREATE TABLE IF NOT EXISTS person (id varchar(36) primary key, name varchar(20), age INTEGER, created datetime)");
        // Square brackets are SQLite identifier quoting, so [user_name] here is the same column a
        // bare user_name names in later statements. Step 53 is the only step that adds columns to
        // this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS USER (\n"
                + "  [id] VARCHAR(36) PRIMARY KEY, \n"
                + "  [created] DATETIME NOT NULL, \n"
                + "  [modified] DATETIME NOT NULL, \n"
                + "  [user_name] VARCHAR(32) NOT NULL, \n"
                + "  [password] VARCHAR(32) NOT NULL, \n"
                + "  [warehouse_code] VARCHAR(32) NOT NULL, \n"
                + "  [warehouse_name] VARCHAR(32) NOT NULL, \n"
                + "  [api_key] VARCHAR(32) NOT NULL, \n"
                + "  [warehouse_id] VARCHAR(32) \n"
                + "  )");

		// Unlike IN_ORDER and OUT_ORDER, order_id and order_name may be NULL here, while
		// task_name, task_type, order_type and status are required. Steps 2, 3, 5, 8, 17, 20, 50,
		// 51 and 62 add columns to this table.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [TS_ORDER] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [order_id] VARCHAR(32), \n"
				+ "  [order_name] VARCHAR(32), \n"
				+ "  [source_order_code] VARCHAR(32), \n"
				+ "  [task_id] VARCHAR(32), \n"
				+ "  [task_name] VARCHAR(32) NOT NULL, \n"
				+ "  [to_warehouse_name] VARCHAR(100), \n"
				+ "  [create_time] DATETIME NOT NULL, \n"
				+ "  [order_type] VARCHAR(32) NOT NULL, \n"
				+ "  [task_type] VARCHAR(32) NOT NULL, \n"
				+ "  [qty] NUMERIC, \n"
				+ "  [real_point] NUMERIC, \n"
				+ "  [oper_qty] NUMERIC,\n"
				+ "  [status] VARCHAR(15) NOT NULL \n" + ")");

		// Lines are keyed in practice by ts_order_id and barcode: step 21 deletes duplicate pairs
		// and then makes that pair unique, and step 62 adds product_code.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [TS_ORDER_LINE] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [ts_order_id] VARCHAR(36) NOT NULL REFERENCES [IN_ORDER]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
				+ "  [sku_name] VARCHAR(25) NOT NULL, \n"
				+ "  [barcode] VARCHAR(25) NOT NULL, \n"
				+ "  [enable_unique_code] VARCHAR(15) , \n"
				+ "  [multi_barcode_id]  VARCHAR(36)  , \n"
				+ "  [qty] NUMERIC NOT NULL, \n"
				+ "  [oper_qty] NUMERIC NOT NULL \n" + " )\n");

		// epc is nullable and is_upload is required. Step 19 makes (ts_order_id, epc) unique;
		// later steps add product, abnormal, old_qty, is_error, ts_case_id, multi_barcode,
		// warehouse_or_shop and show_barcode.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [TS_ORDER_UID] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [ts_order_id] VARCHAR(36) NOT NULL REFERENCES  [IN_ORDER]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
				+ "  [barcode] VARCHAR(25), \n"
				+ "  [device_id] VARCHAR(25), \n"
				+ "  [sku_name] VARCHAR(25) , \n"
				+ "  [epc] VARCHAR(30), \n"
				+ "  [multi_barcode_id] VARCHAR(36), \n"
				+ "  [is_upload] VARCHAR(15) NOT NULL, \n"
				+ "  [enable_unique_code] VARCHAR(15), \n"
				+ "  [qty] NUMERIC NOT NULL, \n"
				+ "  [oper_qty] NUMERIC NOT NULL \n" + " )\n");

		// Most header fields are NOT NULL, so an insert must supply created, modified, order_id,
		// order_name, both warehouse names, create_time, order_type, is_overcharge, order_way,
		// qty, oper_qty and status, or SQLite rejects the row.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [IN_ORDER] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [order_id] VARCHAR(32) NOT NULL, \n"
				+ "  [order_name] VARCHAR(32) NOT NULL, \n"
				+ "  [source_order_code] VARCHAR(32), \n"
				+ "  [to_warehouse_name] VARCHAR(100) NOT NULL, \n"
				+ "  [from_warehouse_name] VARCHAR(100) NOT NULL, \n"
				+ "  [create_time] DATETIME NOT NULL, \n"
				+ "  [order_type] VARCHAR(32) NOT NULL, \n"
				+ "  [is_overcharge] VARCHAR(32) NOT NULL, \n"
				+ "  [order_way] VARCHAR(32) NOT NULL, \n"
				+ "  [express_company_name] VARCHAR(32), \n"
				+ "  [qty] NUMERIC NOT NULL, \n"
				+ "  [oper_qty] NUMERIC NOT NULL,\n"
				+ "  [status] VARCHAR(15) NOT NULL \n" + ")");

		// Cases of an IN order, linked by in_order_id; case_id, case_name, both quantities and
		// status are required.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [IN_CASE] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [in_order_id] VARCHAR(36) NOT NULL REFERENCES [IN_ORDER]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
				+ "  [case_id] VARCHAR(32) NOT NULL, \n"
				+ "  [case_name] VARCHAR(32) NOT NULL, \n"
				+ "  [qty] NUMERIC NOT NULL, \n"
				+ "  [oper_qty] NUMERIC NOT NULL,\n"
				+ "  [status] VARCHAR(15) NOT NULL \n" + ")");

		// in_case_id may be NULL, so a line can belong to an order without a case. Step 21 makes
		// (in_order_id, barcode) unique and step 23 replaces that key with one that also includes
		// in_case_id.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [IN_ORDER_LINE] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [in_order_id] VARCHAR(36) NOT NULL REFERENCES [IN_ORDER]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
				+ "  [in_case_id] VARCHAR(36) REFERENCES [IN_CASE]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
				+ "  [sku_name] VARCHAR(25) NOT NULL, \n"
				+ "  [barcode] VARCHAR(25) NOT NULL, \n"
				+ "  [enable_unique_code] VARCHAR(15) , \n"
				+ "  [multi_barcode_id]  VARCHAR(36)  , \n"
				+ "  [qty] NUMERIC NOT NULL, \n"
				+ "  [oper_qty] NUMERIC NOT NULL \n" + " )\n");

		// Unlike TS_ORDER_UID, sku_name is required here. Step 19 makes (in_order_id, epc) unique;
		// because SQLite treats NULLs as distinct in a unique index, any number of rows with a
		// NULL epc can share one order.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [IN_ORDER_UID] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [in_order_id] VARCHAR(36) NOT NULL REFERENCES  [IN_ORDER]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
				+ "  [in_case_id] VARCHAR(36) REFERENCES [IN_CASE]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
				+ "  [barcode] VARCHAR(25), \n"
				+ "  [device_id] VARCHAR(25), \n"
				+ "  [sku_name] VARCHAR(25) NOT NULL, \n"
				+ "  [epc] VARCHAR(30), \n"
				+ "  [multi_barcode_id] VARCHAR(36), \n"
				+ "  [is_upload] VARCHAR(15) NOT NULL, \n"
				+ "  [enable_unique_code] VARCHAR(15), \n"
				+ "  [qty] NUMERIC NOT NULL, \n"
				+ "  [oper_qty] NUMERIC NOT NULL \n" + " )\n");

		// OUT headers require shop_name in place of IN's from_warehouse_name and start without
		// is_overcharge or order_way; step 7 adds is_overcharge later with an empty default.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [OUT_ORDER] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [order_id] VARCHAR(32) NOT NULL, \n"
				+ "  [order_name] VARCHAR(32) NOT NULL, \n"
				+ "  [source_order_code] VARCHAR(32), \n"
				+ "  [to_warehouse_name] VARCHAR(100) NOT NULL, \n"
				+ "  [shop_name] VARCHAR(100) NOT NULL, \n"
				+ "  [create_time] DATETIME NOT NULL, \n"
				+ "  [order_type] VARCHAR(32) NOT NULL, \n"
				+ "  [express_company_name] VARCHAR(32), \n"
				+ "  [qty] NUMERIC NOT NULL, \n"
				+ "  [oper_qty] NUMERIC NOT NULL,\n"
				+ "  [status] VARCHAR(15) NOT NULL \n" + ")");

		// Case rows for OUT orders; steps 4, 6, 11, 42, 54, 55 and 58 add the express, remake,
		// abnormal_epc, waybill_type, device_imei, caze_type, interception and caze_weight_code
		// columns.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [OUT_CASE] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [out_order_id] VARCHAR(36) NOT NULL REFERENCES [OUT_ORDER]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
				+ "  [case_id] VARCHAR(32) NOT NULL, \n"
				+ "  [case_name] VARCHAR(32) NOT NULL, \n"
				+ "  [qty] NUMERIC NOT NULL, \n"
				+ "  [oper_qty] NUMERIC NOT NULL,\n"
				+ "  [status] VARCHAR(15) NOT NULL \n" + ")");

		// Here enable_unique_code is NOT NULL, while the IN and TS line tables let it be NULL, so
		// an OUT line insert without it fails.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [OUT_ORDER_LINE] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [out_order_id] VARCHAR(36) NOT NULL REFERENCES [OUT_ORDER]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
				+ "  [out_case_id] VARCHAR(36) REFERENCES [OUT_CASE]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
				+ "  [sku_name] VARCHAR(25) NOT NULL, \n"
				+ "  [barcode] VARCHAR(25) NOT NULL, \n"
				+ "  [enable_unique_code] VARCHAR(15) NOT NULL, \n"
				+ "  [multi_barcode_id]  VARCHAR(36)  , \n"
				+ "  [qty] NUMERIC NOT NULL, \n"
				+ "  [oper_qty] NUMERIC NOT NULL \n" + " )\n");

		// As on OUT_ORDER_LINE, enable_unique_code is required here. The (out_order_id, epc)
		// unique index from step 19 is replaced in step 25 by one that also includes barcode.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [OUT_ORDER_UID] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [out_order_id] VARCHAR(36) NOT NULL REFERENCES  [OUT_ORDER]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
				+ "  [out_case_id] VARCHAR(36) REFERENCES [OUT_CASE]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
				+ "  [barcode] VARCHAR(25), \n"
				+ "  [device_id] VARCHAR(25), \n"
				+ "  [sku_name] VARCHAR(25) NOT NULL, \n"
				+ "  [epc] VARCHAR(30), \n"
				+ "  [multi_barcode_id] VARCHAR(36), \n"
				+ "  [is_upload] VARCHAR(15) NOT NULL, \n"
				+ "  [enable_unique_code] VARCHAR(15) NOT NULL, \n"
				+ "  [qty] NUMERIC NOT NULL, \n"
				+ "  [oper_qty] NUMERIC NOT NULL \n" + " )\n");
		// Replaying the chain from version 1 applies every numbered step to the tables just
		// created, so a new install ends with the same schema an upgraded one has. It runs inside
		// the framework's onCreate transaction; if any step throws, nothing created here survives
		// and the stored version stays at 0, so the next open calls onCreate again.
		onUpgrade(db, 1, version);
	}

	/**
	 * The framework calls this only when the stored version is below the constant, inside one
	 * transaction together with the version update, so a throwing step rolls back every earlier
	 * step of the same run and the next open starts again from the old stored version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The counter starts at the stored version, so a database already at version 30 runs only
		// cases 30 through 62; each step assumes every earlier step has already run on this file.
		int i = oldVersion;
		// The loop stops before newVersion because case N lifts the schema from N to N+1, so
		// reaching 63 needs case 62 as the last step. Raising the version constant without adding
		// a matching case leaves that step a silent no-op, since the switch has no default.
		while(i<newVersion){
			// case N migrates the schema from version N to N+1
			switch (i) {
            // The case label alone fixes when a step runs; the called method's name plays no part,
            // and comments in this class call the method run by case N step N.
            case 1:
                upgradeToVersion1001(db);
                break;
            case 2:
                upgradeToVersion1002(db);
                break;
            case 3:
                upgradeToVersion1003(db);
                break;
            case 4:
                upgradeToVersion1004(db);
                break;
            case 5:
                upgradeToVersion1005(db);
                break;
            case 6:
                upgradeToVersion1006(db);
                break;
            case 7:
                upgradeToVersion1007(db);
                break;
            case 8:
                upgradeToVersion1008(db);
                break;
            case 9:
                upgradeToVersion1009(db);
                break;
            case 10:
                upgradeToVersion1010(db);
                break;
            case 11:
                upgradeToVersion1011(db);
                break;
            case 12:
                upgradeToVersion1012(db);
                break;
            case 13:
                upgradeToVersion1013(db);
                break;
            case 14:
                upgradeToVersion1014(db);
                break;
            case 15:
            	upgradeToVersion1015(db);
            	break;
			case 16:
				upgradeToVersion1016(db);
				break;
			case 17:
				upgradeToVersion10017(db);
				break;
			case 18:
				upgradeToVersion10018(db);
				break;
			case 19:
				upgradeToVersion10019(db);
				break;
			case 20:
				upgradeToVersion10020(db);
				break;
			case 21:
				upgradeToVersion10021(db);
				break;
			case 22:
				upgradeToVersion10022(db);
				break;
			case 23:
				upgradeToVersion10023(db);
				break;
			case 24:
				upgradeToVersion10024(db);
				break;
			case 25:
				upgradeToVersion10025(db);
				break;
			case 26:
				upgradeToVersion10026(db);
				break;
			case 27:
				upgradeToVersion10027(db);
				break;
				
			case 28:
				upgradeToVersion10028(db);
				break;
			case 29:
				upgradeToVersion10029(db);
				break;
			case 30:
				upgradeToVersion10030(db);
				break;
			case 31:
				upgradeToVersion10031(db);
				break;
			case 32:
				upgradeToVersion10032(db);
				break;
			case 33:
				upgradeToVersion10033(db);
				break;
			case 34:
				upgradeToVersion10034(db);
				break;
			case 35:
				upgradeToVersion10035(db);
				break;
			case 36:
				upgradeToVersion10036(db);
				break;
			case 37:
				upgradeToVersion10037(db);
				break;
			case 38:
				upgradeToVersion10038(db);
				break;
			case 39:
				upgradeToVersion10039(db);
				break;
			case 40:
				upgradeToVersion10040(db);
				break;
			case 41:
				upgradeToVersion10041(db);
				break;
			case 42:
				upgradeToVersion10042(db);
				break;
			case 43:
				upgradeToVersion10043(db);
				break;
			case 44:
				upgradeToVersion10044(db);
				break;
			case 45:
				upgradeToVersion10045(db);
				break;
			case 46:
				upgradeToVersion10046(db);
				break;
			case 47:
				upgradeToVersion10047(db);
				break;
			case 48:
				upgradeToVersion10048(db);
				break;
			case 49:
				upgradeToVersion10049(db);
				break;
			case 50:
				upgradeToVersion10050(db);
				break;
			case 51:
				upgradeToVersion10051(db);
				break;
			case 52:
				upgradeToVersion10052(db);
				break;
			case 53:
				upgradeToVersion10053(db);
				break;
			case 54:
				upgradeToVersion10054(db);
				break;
			case 55:
				upgradeToVersion10055(db);
				break;
			case 56:
				upgradeToVersion10056(db);
				break;
			case 57:
				upgradeToVersion10057(db);
				break;
			case 58:
				upgradeToVersion10058(db);
				break;
			case 59:
				upgradeToVersion10059(db);
				break;
			case 60:
				upgradeToVersion10060(db);
				break;
			case 61:
				upgradeToVersion10061(db);
				break;
			case 62:
				upgradeToVersion10062(db);
				break;
			}
            // The counter advances after every pass, including one with no matching case, so going
            // from 60 to 63 takes exactly three passes.
            i++;
        }
	}

	/**
	 * Adding a column with a default makes every existing row read that value, so old IN_ORDER
	 * rows see ts_warehouse_code as an empty string rather than NULL.
	 */
	private void upgradeToVersion1001(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE IN_ORDER ADD COLUMN ts_warehouse_code VARCHAR(15) default ('') ");
	}
	
	private void upgradeToVersion1002(SQLiteDatabase db) {
		// The default is the text '0' in a text-affinity column, so rows without a value read back
		// the string "0", not a number.
		db.execSQL("ALTER TABLE TS_ORDER ADD COLUMN location_id VARCHAR(300) default ('0') ");
	}
	
	private void upgradeToVersion1003(SQLiteDatabase db) {
		// NUMERIC affinity turns the text default '0' into the integer 0, so up_succeed reads as a
		// number, while the two OUT_ORDER columns below keep the text '0'.
		db.execSQL("ALTER TABLE TS_ORDER ADD COLUMN up_succeed NUMERIC default ('0') ");
		db.execSQL("ALTER TABLE OUT_ORDER ADD COLUMN express_number VARCHAR(30) default ('0') ");
		db.execSQL("ALTER TABLE OUT_ORDER ADD COLUMN express_company_id VARCHAR(50) default ('0') ");
	}
	
	private void upgradeToVersion1004(SQLiteDatabase db) {
		// remark and the three OUT_CASE express columns start empty; VARCHAR(50) is only a
		// declaration, since SQLite stores longer text whole.
		db.execSQL("ALTER TABLE OUT_ORDER ADD COLUMN remark VARCHAR(50) default ('') ");
		db.execSQL("ALTER TABLE OUT_CASE ADD COLUMN express_number VARCHAR(50) default ('') ");
		db.execSQL("ALTER TABLE OUT_CASE ADD COLUMN express_company_id VARCHAR(50) default ('') ");
		db.execSQL("ALTER TABLE OUT_CASE ADD COLUMN express_company_name VARCHAR(50) default ('') ");
	}
	
	private void upgradeToVersion1005(SQLiteDatabase db) {
		// Same pattern as up_succeed: a NUMERIC flag whose existing rows read as integer 0.
		db.execSQL("ALTER TABLE TS_ORDER ADD COLUMN up_barcode_succeed NUMERIC default ('0') ");
	}
	/**
	 * The annotation only silences a tooling warning; the switch in onUpgrade still calls this
	 * method and every later annotated step.
	 */
	@SuppressWarnings("unused")
	private void upgradeToVersion1006(SQLiteDatabase db) {
		// This OUT_CASE column is named remake; TS_CASE in step 44 declares a column of the same
		// name.
		db.execSQL("ALTER TABLE  OUT_CASE ADD COLUMN remake VARCHAR(50) default ('')");
	}

	@SuppressWarnings("unused")
	private void upgradeToVersion1007(SQLiteDatabase db) {
		// Three tables change in one step; if any statement throws, the framework's transaction
		// also discards the ones before it.
		db.execSQL("ALTER TABLE  TS_ORDER_UID ADD COLUMN product VARCHAR(50) default ('')");
		db.execSQL("ALTER TABLE  OUT_ORDER ADD COLUMN is_overcharge VARCHAR(50) default ('')");
		db.execSQL("ALTER TABLE  IN_ORDER ADD COLUMN from_warehouse_code VARCHAR(50) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion1008(SQLiteDatabase db) {
		// abnormal and rfid_read_status are NUMERIC, so their '0' defaults read back as integer 0.
		db.execSQL("ALTER TABLE  TS_ORDER_UID ADD COLUMN abnormal NUMERIC default ('0')");
		db.execSQL("ALTER TABLE  TS_ORDER ADD COLUMN rfid_read_status NUMERIC default ('0')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion1009(SQLiteDatabase db) {
		// Without a default clause, existing OUT_ORDER rows hold NULL here, unlike most added
		// columns, which read as '' or '0'.
		db.execSQL("ALTER TABLE OUT_ORDER ADD COLUMN custom_field_value1 VARCHAR(15)");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion1010(SQLiteDatabase db) {
		// sku_id starts empty on OUT lines; step 31 gives the IN line and unique-code tables their
		// own sku_id.
		db.execSQL("ALTER TABLE OUT_ORDER_LINE ADD COLUMN sku_id VARCHAR(50) default ('')");
	}

	private void upgradeToVersion1011(SQLiteDatabase db) {
		// All four IN and OUT header and case tables get abnormal_epc in one step, each with an
		// empty default; TS_CASE declares its own in step 44.
		db.execSQL("ALTER TABLE OUT_ORDER ADD COLUMN abnormal_epc VARCHAR(50) default ('')");
		db.execSQL("ALTER TABLE OUT_CASE ADD COLUMN abnormal_epc VARCHAR(50) default ('')");
		db.execSQL("ALTER TABLE IN_ORDER ADD COLUMN abnormal_epc VARCHAR(50) default ('')");
		db.execSQL("ALTER TABLE IN_CASE ADD COLUMN abnormal_epc VARCHAR(50) default ('')");
	}
	
	private void upgradeToVersion1012(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE IN_ORDER ADD COLUMN order_classes VARCHAR(50) default ('')");
	}
	
	private void upgradeToVersion1013(SQLiteDatabase db){
		// SQLite matches column names without regard to case, so a query naming tracking_num finds
		// this Tracking_num column.
		db.execSQL("ALTER TABLE IN_CASE ADD COLUMN Tracking_num VARCHAR(50) default ('')");
	}
	
	private void upgradeToVersion1014(SQLiteDatabase db){
		// old_qty is NUMERIC with a '0' default, so existing rows read integer 0.
		db.execSQL("ALTER TABLE TS_ORDER_UID ADD COLUMN old_qty NUMERIC default ('0')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion1015(SQLiteDatabase db){
		// Operating is matched case-insensitively in queries, like Tracking_num.
		db.execSQL("ALTER TABLE IN_CASE ADD COLUMN Operating VARCHAR(50) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion1016(SQLiteDatabase db){
		// now_qty is declared VARCHAR, so unlike qty and oper_qty it has text affinity: a number
		// written to it is stored as text, and existing rows read ''.
		db.execSQL("ALTER TABLE IN_ORDER_LINE ADD COLUMN now_qty VARCHAR(50) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10017(SQLiteDatabase db){
		// Existing TS orders read take_stock_type as 'TS_MONTH' until a row sets another value.
		db.execSQL("ALTER TABLE TS_ORDER ADD COLUMN take_stock_type VARCHAR(50) default ('TS_MONTH')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10018(SQLiteDatabase db){
		// is_error is VARCHAR, so its '0' stays text, unlike the NUMERIC flags of step 8.
		db.execSQL("ALTER TABLE TS_ORDER_UID ADD COLUMN is_error VARCHAR(15) default ('0')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10019(SQLiteDatabase db){
		// Duplicates must go before a unique index can be built. The subquery groups rows by order
		// and epc; since id is neither grouped nor aggregated, SQLite returns the id of one row
		// per group, and every other row with a non-null epc is deleted. For rows a, b and c
		// sharing order T1 and epc E1, one id survives and the other two are removed. Rows whose
		// epc is NULL are not deleted here.
		db.execSQL("delete from ts_order_uid where epc is not null and id not in(select id from ts_order_uid group by ts_order_id,epc)");
		db.execSQL("delete from in_order_uid where epc is not null and id not in(select id from in_order_uid group by in_order_id,epc)");
		db.execSQL("delete from out_order_uid where epc is not null and id not in(select id from out_order_uid group by out_order_id,epc)");
		
		// SQLite treats NULLs as distinct in a unique index, so many rows with a NULL epc per
		// order are still accepted, while a second row with the same order and the same non-null
		// epc now fails to insert.
		db.execSQL("CREATE UNIQUE INDEX IDX_TS_ORDER_UID_TS_ORDER_ID_AND_UID ON TS_ORDER_UID (ts_order_id,epc);");
		db.execSQL("CREATE UNIQUE INDEX IDX_IN_ORDER_UID_TS_ORDER_ID_AND_UID ON IN_ORDER_UID (in_order_id,epc);");
		// Step 25 drops this index by this exact name, and DROP INDEX without IF EXISTS throws
		// when the name is not found, so the two names must match.
		db.execSQL("CREATE UNIQUE INDEX IDX_OUT_ORDER_UID_TS_ORDER_ID_AND_UID ON OUT_ORDER_UID (out_order_id,epc);");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10020(SQLiteDatabase db){
		// snap_qty is a VARCHAR column, so quantities written to it stay text.
		db.execSQL("ALTER TABLE TS_ORDER ADD COLUMN snap_qty VARCHAR(50) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10021(SQLiteDatabase db){
		// The same keep-one-per-group deletion as in step 19, now keyed by order and barcode on
		// the line tables, so the unique indexes below can be built.
		db.execSQL("delete from ts_order_line where barcode is not null and id not in(select id from ts_order_line group by ts_order_id,barcode)");
		db.execSQL("delete from in_order_line where barcode is not null and id not in(select id from in_order_line group by in_order_id,barcode)");
		db.execSQL("delete from out_order_line where barcode is not null and id not in(select id from out_order_line group by out_order_id,barcode)");
		
		// From here on, a line insert that repeats an order's barcode fails; step 23 relaxes the
		// IN version so that the case is part of the key.
		db.execSQL("CREATE UNIQUE INDEX IDX_TS_ORDER_LINE_TS_ORDER_ID_AND_BARCODE ON TS_ORDER_LINE (ts_order_id,barcode);");
		db.execSQL("CREATE UNIQUE INDEX IDX_IN_ORDER_LINE_TS_ORDER_ID_AND_BARCODE ON IN_ORDER_LINE (in_order_id,barcode);");
		db.execSQL("CREATE UNIQUE INDEX IDX_OUT_ORDER_LINE_TS_ORDER_ID_AND_BARCODE ON OUT_ORDER_LINE (out_order_id,barcode);");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10022(SQLiteDatabase db){
		db.execSQL("ALTER TABLE IN_ORDER_LINE ADD COLUMN product_code VARCHAR(50) default ('')");
		db.execSQL("ALTER TABLE IN_ORDER_UID ADD COLUMN product_code VARCHAR(50) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10023(SQLiteDatabase db){
		db.execSQL("ALTER TABLE OUT_ORDER_LINE ADD COLUMN product_id VARCHAR(50) default ('')");
		db.execSQL("ALTER TABLE OUT_ORDER ADD COLUMN to_warehouse_code VARCHAR(50) default ('')");
		
		// The old two-column index must be dropped first, or it would keep rejecting the same
		// barcode in a second case even with the new index in place. With the new key, order A
		// with barcode X in cases C1 and C2 is two legal rows, while two rows for A, X and C1
		// still clash.
		db.execSQL("DROP INDEX IDX_IN_ORDER_LINE_TS_ORDER_ID_AND_BARCODE;");
		db.execSQL("CREATE UNIQUE INDEX IDX_IN_ORDER_LINE_TS_ORDER_ID_AND_BARCODE_AND_CASE ON IN_ORDER_LINE (in_order_id,barcode,in_case_id);");
		
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10024(SQLiteDatabase db){
		db.execSQL("ALTER TABLE IN_ORDER_UID ADD COLUMN is_error VARCHAR(50) default ('0')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10025(SQLiteDatabase db){
		// Dropping the (out_order_id, epc) index and adding barcode to the key lets one epc appear
		// under two barcodes of the same OUT order; an exact repeat of all three values still
		// fails.
		db.execSQL("DROP INDEX IDX_OUT_ORDER_UID_TS_ORDER_ID_AND_UID;");
		db.execSQL("CREATE UNIQUE INDEX IDX_OUT_ORDER_UID_TS_ORDER_ID_AND_UID_BRACODE ON OUT_ORDER_UID (out_order_id,epc,barcode);");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10026(SQLiteDatabase db){
		// scan_order_type defaults to the text '0' for existing OUT orders.
		db.execSQL("ALTER TABLE OUT_ORDER ADD COLUMN scan_order_type VARCHAR(15) default ('0')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10027(SQLiteDatabase db){
		
		// Creates the LABEL IN and OUT tables and their indexes together. CREATE TABLE carries IF
		// NOT EXISTS but CREATE UNIQUE INDEX does not, so this step relies on the version counter
		// to run it once per file.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [LABEL_IN_ORDER] (\n"
                + "  [id] VARCHAR(36) PRIMARY KEY, \n"
                + "  [created] DATETIME NOT NULL, \n"
                + "  [modified] DATETIME NOT NULL, \n"
                + "  [order_id] VARCHAR(32), \n"
                + "  [order_name] VARCHAR(32) NOT NULL, \n"
                + "  [source_order_code] VARCHAR(32), \n"
                + "  [to_warehouse_name] VARCHAR(100)  , \n"
                + "  [from_warehouse_name] VARCHAR(100)  , \n"
                + "  [create_time] DATETIME , \n"
                + "  [qty] NUMERIC , \n"
                + "  [oper_qty] NUMERIC ,\n"
                + "  [status] VARCHAR(15)  \n" + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS  [LABEL_IN_CASE] (\n"
                + "  [id] VARCHAR(36) PRIMARY KEY, \n"
                + "  [created] DATETIME NOT NULL, \n"
                + "  [modified] DATETIME NOT NULL, \n"
                + "  [label_in_order_id] VARCHAR(36) NOT NULL REFERENCES [LABEL_IN_ORDER]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
                + "  [case_id] VARCHAR(32)  , \n"
                + "  [case_name] VARCHAR(32)  , \n"
                + "  [qty] NUMERIC  , \n"
                + "  [oper_qty] NUMERIC  ,\n"
                + "  [status] VARCHAR(15)   \n" + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS  [LABEL_IN_UID] (\n"
                + "  [id] VARCHAR(36) PRIMARY KEY, \n"
                + "  [created] DATETIME NOT NULL, \n"
                + "  [modified] DATETIME NOT NULL, \n"
                + "  [label_in_order_id] VARCHAR(36) NOT NULL REFERENCES  [LABEL_IN_ORDER]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
                + "  [label_in_case_id] VARCHAR(36) REFERENCES [LABEL_IN_CASE]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
                + "  [epc] VARCHAR(30), \n"
                + "  [is_upload] VARCHAR(15), \n"
                + "  [oper_qty] NUMERIC NOT NULL \n" + " )\n");
        // Unique over order, case and epc; a row with a NULL label_in_case_id never clashes, since
        // NULLs count as distinct.
        db.execSQL("CREATE UNIQUE INDEX IDX_LABEL_IN_UID_TO_EPC ON LABEL_IN_UID (label_in_order_id,label_in_case_id,epc);");
        db.execSQL("CREATE TABLE IF NOT EXISTS  [LABEL_OUT_ORDER] (\n"
                + "  [id] VARCHAR(36) PRIMARY KEY, \n"
                + "  [created] DATETIME NOT NULL, \n"
                + "  [modified] DATETIME NOT NULL, \n"
                + "  [order_id] VARCHAR(32) , \n"
                + "  [order_name] VARCHAR(32) NOT NULL, \n"
                + "  [source_order_code] VARCHAR(32), \n"
                + "  [to_warehouse_name] VARCHAR(100)  , \n"
                + "  [from_warehouse_name] VARCHAR(100)  , \n"
                + "  [create_time] DATETIME , \n"
                + "  [qty] NUMERIC , \n"
                + "  [oper_qty] NUMERIC ,\n"
                + "  [status] VARCHAR(15)  \n" + ")");
        // LABEL_OUT_CASE keeps the order id and name as plain nullable columns with no REFERENCES
        // clause; step 29 adds is_api with a '0' default.
        db.execSQL("CREATE TABLE IF NOT EXISTS  [LABEL_OUT_CASE] (\n"
                + "  [id] VARCHAR(36) PRIMARY KEY, \n"
                + "  [created] DATETIME NOT NULL, \n"
                + "  [modified] DATETIME NOT NULL, \n"
                + "  [label_out_order_id] VARCHAR(36), \n"
                + "  [label_out_order_name] VARCHAR(36), \n"
                + "  [warehouse_name] VARCHAR(100)  , \n"
                + "  [case_id] VARCHAR(32)  , \n"
                + "  [case_name] VARCHAR(32)  , \n"
                + "  [qty] NUMERIC  , \n"
                + "  [oper_qty] NUMERIC  ,\n"
                + "  [status] VARCHAR(15),   \n"
                + "  [is_bind] VARCHAR(15)   \n" + ")");
        // LABEL_OUT_UID references only LABEL_OUT_CASE; label_out_order_id is a plain nullable
        // column.
        db.execSQL("CREATE TABLE IF NOT EXISTS  [LABEL_OUT_UID] (\n"
                + "  [id] VARCHAR(36) PRIMARY KEY, \n"
                + "  [created] DATETIME NOT NULL, \n"
                + "  [modified] DATETIME NOT NULL, \n"
                + "  [label_out_order_id] VARCHAR(36) , \n"
                + "  [label_out_case_id] VARCHAR(36) REFERENCES [LABEL_OUT_CASE]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
                + "  [epc] VARCHAR(30), \n"
                + "  [is_upload] VARCHAR(15), \n"
                + "  [oper_qty] NUMERIC NOT NULL \n" + " )\n");
        // Uniqueness is per case and epc, not per order, so the same epc can sit in two cases of
        // one LABEL_OUT order.
        db.execSQL("CREATE UNIQUE INDEX IDX_LABEL_OUT_UID_TO_EPC ON LABEL_OUT_UID (label_out_case_id,epc);");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10028(SQLiteDatabase db){
		db.execSQL("ALTER TABLE LABEL_OUT_UID ADD COLUMN is_error VARCHAR(15) default ('0')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10029(SQLiteDatabase db){
		// is_api and the LABEL_IN_ORDER to_warehouse_code both need the tables step 27 created, so
		// this step cannot run before it.
		db.execSQL("ALTER TABLE LABEL_OUT_CASE ADD COLUMN is_api VARCHAR(15) default ('0')");
		db.execSQL("ALTER TABLE LABEL_IN_ORDER ADD COLUMN to_warehouse_code VARCHAR(15) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10030(SQLiteDatabase db){
		// Builds the STORAGE tables: each rack points at a warehouse, each locator at a rack and
		// each prod row at a locator through required id columns, while STORAGE_OPERATION and
		// STORAGE_PRODUCT_FILE stand alone. Every table carries shop_code, and the plain indexes
		// created after each table serve lookups by name, code or shop.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [STORAGE_WAREHOUSE] (\n"
                + "  [id] VARCHAR(36) PRIMARY KEY, \n"
                + "  [created] DATETIME NOT NULL, \n"
                + "  [modified] DATETIME NOT NULL, \n"
                + "  [shop_code] VARCHAR(32), \n"
                + "  [warehouse_name] VARCHAR(32), \n"
                + "  [warehouse_id] VARCHAR(32), \n"
                + "  [is_warehouse] VARCHAR(15)\n"
        		+ ")");
        // These indexes are not unique, so duplicate warehouse names or shop codes remain allowed.
        db.execSQL("CREATE INDEX IDX_STORAGE_WAREHOUSE_TO_WAREHOUSE_NAME ON STORAGE_WAREHOUSE (warehouse_name);");
        db.execSQL("CREATE INDEX IDX_STORAGE_WAREHOUSE_TO_SHOP_CODE ON STORAGE_WAREHOUSE (shop_code);");
        db.execSQL("CREATE TABLE IF NOT EXISTS  [STORAGE_RACK] (\n"
                + "  [id] VARCHAR(36) PRIMARY KEY, \n"
                + "  [created] DATETIME NOT NULL, \n"
                + "  [modified] DATETIME NOT NULL, \n"
                + "  [storage_warehouse_id] VARCHAR(36) NOT NULL REFERENCES [STORAGE_WAREHOUSE]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
                + "  [shop_code] VARCHAR(32), \n"
                + "  [rack_name] VARCHAR(32), \n"
                + "  [rack_id] VARCHAR(32) \n"
                + ")");
        db.execSQL("CREATE INDEX IDX_STORAGE_RACK_TO_RACK_NAME ON STORAGE_RACK (rack_name);");
        db.execSQL("CREATE INDEX IDX_STORAGE_RACK_TO_SHOP_CODE ON STORAGE_RACK (shop_code);");
        db.execSQL("CREATE TABLE IF NOT EXISTS  [STORAGE_LOCATOR] (\n"
                + "  [id] VARCHAR(36) PRIMARY KEY, \n"
                + "  [created] DATETIME NOT NULL, \n"
                + "  [modified] DATETIME NOT NULL, \n"
                + "  [storage_rack_id] VARCHAR(36) NOT NULL REFERENCES  [STORAGE_RACK]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
                + "  [shop_code] VARCHAR(32), \n"
                + "  [locator_name] VARCHAR(30), \n"
                + "  [locator_id] VARCHAR(32) \n" + " )\n");
        db.execSQL("CREATE INDEX IDX_STORAGE_LOCATOR_TO_LOCATOR_NAME ON STORAGE_LOCATOR (locator_name);");
        db.execSQL("CREATE INDEX IDX_STORAGE_LOCATOR_TO_SHOP_CODE ON STORAGE_LOCATOR (shop_code);");
        db.execSQL("CREATE TABLE IF NOT EXISTS  [STORAGE_PROD] (\n"
                + "  [id] VARCHAR(36) PRIMARY KEY, \n"
                + "  [created] DATETIME NOT NULL, \n"
                + "  [modified] DATETIME NOT NULL, \n"
                + "  [storage_locator_id] VARCHAR(36) NOT NULL REFERENCES  [STORAGE_LOCATOR]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
                + "  [shop_code] VARCHAR(32), \n"
                + "  [locator_name] VARCHAR(32) , \n"
                + "  [locator_id] VARCHAR(32) , \n"
                + "  [prod_code] VARCHAR(32)  \n"
                + ")");
        db.execSQL("CREATE INDEX IDX_STORAGE_PROD_TO_PROD_CODE ON STORAGE_PROD (prod_code);");
        db.execSQL("CREATE INDEX IDX_STORAGE_PROD_TO_LOCATOR_NAME ON STORAGE_PROD (locator_name);");
        // STORAGE_OPERATION keeps both the new and the old locator name and id for one prod_code,
        // with is_upload and is_error flags and an error message; it has no reference to the other
        // STORAGE tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS  [STORAGE_OPERATION] (\n"
                + "  [id] VARCHAR(36) PRIMARY KEY, \n"
                + "  [created] DATETIME NOT NULL, \n"
                + "  [modified] DATETIME NOT NULL, \n"
                + "  [shop_code] VARCHAR(32), \n"
                + "  [locator_name] VARCHAR(32) , \n"
                + "  [locator_id] VARCHAR(32) , \n"
                + "  [old_locator_name] VARCHAR(32) , \n"
                + "  [old_locator_id] VARCHAR(32) , \n"
                + "  [prod_code] VARCHAR(32) , \n"
                + "  [is_upload] VARCHAR(15) , \n"
                + "  [is_error] VARCHAR(15) , \n"
                + "  [error_locator] VARCHAR(32) , \n"
                + "  [error_message] VARCHAR(32) , \n"
                + "  [prod_type] VARCHAR(15) \n" +  ")");
        db.execSQL("CREATE INDEX IDX_STORAGE_OPERATION_TO_PROD_CODE ON STORAGE_OPERATION (prod_code);");
        db.execSQL("CREATE INDEX IDX_STORAGE_OPERATION_TO_SHOP_CODE ON STORAGE_OPERATION (shop_code);");
        // STORAGE_PRODUCT_FILE is indexed by product_code and by barcode, neither of them unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS  [STORAGE_PRODUCT_FILE] (\n"
                + "  [id] VARCHAR(36) PRIMARY KEY, \n"
                + "  [created] DATETIME NOT NULL, \n"
                + "  [modified] DATETIME NOT NULL, \n"
                + "  [shop_code] VARCHAR(32), \n"
                + "  [product_id] VARCHAR(32) , \n"
                + "  [product_code] VARCHAR(32) , \n"
                + "  [product_name] VARCHAR(32) , \n"
                + "  [barcode] VARCHAR(32) , \n"
                + "  [sku_id] VARCHAR(32) , \n"
                + "  [warehouse_id] VARCHAR(32) , \n"
                + "  [warehouse_code] VARCHAR(32) , \n"
                + "  [warehouse_name] VARCHAR(32) \n"
                + ")");
        db.execSQL("CREATE INDEX IDX_STORAGE_PRODUCT_FILE_TO_PRODUCT_CODE ON STORAGE_PRODUCT_FILE (product_code);");
        db.execSQL("CREATE INDEX IDX_STORAGE_PRODUCT_FILE_TO_BARCODE ON STORAGE_PRODUCT_FILE (barcode);");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10031(SQLiteDatabase db){
		// sku_id on the IN tables is VARCHAR(35) while OUT_ORDER_LINE's from step 10 is
		// VARCHAR(50); SQLite enforces neither length.
		db.execSQL("ALTER TABLE IN_ORDER_UID ADD COLUMN sku_id VARCHAR(35) default ('')");
		db.execSQL("ALTER TABLE IN_ORDER_LINE ADD COLUMN sku_id VARCHAR(35) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10032(SQLiteDatabase db){
		// multi_barcode_code goes onto the IN and OUT line tables here and onto OUT_ORDER_UID in
		// step 34; IN_ORDER_UID and the TS tables do not get it.
		db.execSQL("ALTER TABLE IN_ORDER_LINE ADD COLUMN multi_barcode_code VARCHAR(35) default ('')");
		db.execSQL("ALTER TABLE OUT_ORDER_LINE ADD COLUMN multi_barcode_code VARCHAR(35) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10033(SQLiteDatabase db){
		db.execSQL("ALTER TABLE OUT_ORDER_LINE ADD COLUMN product_code VARCHAR(35) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10034(SQLiteDatabase db){
		db.execSQL("ALTER TABLE OUT_ORDER_UID ADD COLUMN multi_barcode_code VARCHAR(35) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10035(SQLiteDatabase db){
		// OUT_ORDER_PRODUCT has no index and no REFERENCES clause; order_id is a plain nullable
		// column and both quantities are required.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [OUT_ORDER_PRODUCT] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [order_id] VARCHAR(32), \n"
				+ "  [product_id] VARCHAR(32) , \n"
				+ "  [qty] NUMERIC NOT NULL, \n"
				+ "  [oper_qty] NUMERIC NOT NULL,\n"
				+ "  [product_code] VARCHAR(32) , \n"
				+ "  [barcode] VARCHAR(32)  \n" + ")");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10036(SQLiteDatabase db){
		// Both columns start empty on existing IN orders.
		db.execSQL("ALTER TABLE IN_ORDER ADD COLUMN in_order_caze_id VARCHAR(35) default ('')");
		db.execSQL("ALTER TABLE IN_ORDER ADD COLUMN in_order_caze_code VARCHAR(35) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10037(SQLiteDatabase db){
		db.execSQL("CREATE TABLE IF NOT EXISTS  [DISPLAY_ORDER] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [location_id] VARCHAR(50), \n"
				+ "  [location_name] VARCHAR(32), \n"
				+ "  [location_code] VARCHAR(32), \n"
				+ "  [status] VARCHAR(32), \n"
				+ "  [warehouse] VARCHAR(32), \n"
				+ "  [type] VARCHAR(32) NOT NULL, \n"
				+ "  [qty] NUMERIC NOT NULL, \n"
				+ "  [oper_qty] NUMERIC NOT NULL\n" + ")");
		// display_order_id and display_order_name start here as NUMERIC NOT NULL; step 39 rebuilds
		// this table so that they become nullable VARCHAR, and drops the unique index step 38
		// adds.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [DISPLAYU_ORDER_ROD] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [display_order_id] NUMERIC NOT NULL, \n"
				+ "  [display_order_name] NUMERIC NOT NULL, \n"
				+ "  [rod_order_name] VARCHAR(32), \n"
				+ "  [qty] NUMERIC NOT NULL, \n"
				+ "  [oper_qty] NUMERIC NOT NULL,\n"
				+ "  [barcode] VARCHAR(32),  \n"
				+ "  [barcode_id] VARCHAR(32) , \n"
				+ "  [order_id] VARCHAR(32) , \n"
				+ "  [status] VARCHAR(32)  \n" + ")");
		// qty and oper_qty are VARCHAR here, so numbers written to them are stored and compared as
		// text, where '10' sorts before '9'.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [DISPLAYU_ORDER_LINE] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [display_order_id] VARCHAR(32), \n"
				+ "  [rod_order_id] VARCHAR(32), \n"
				+ "  [rod_order_bracode] VARCHAR(32), \n"
				+ "  [read_number] VARCHAR(32), \n"
				+ "  [is_error] VARCHAR(32), \n"
				+ "  [qty] VARCHAR(32), \n"
				+ "  [oper_qty] VARCHAR(32),\n"
				+ "  [barcode] VARCHAR(32),  \n"
				+ "  [barcode_id] VARCHAR(32),  \n"
				+ "  [product] VARCHAR(32),  \n"
				+ "  [product_color] VARCHAR(32),  \n"
				+ "  [price] VARCHAR(32),  \n"
				+ "  [epc] VARCHAR(32),  \n"
				+ "  [image] VARCHAR(100)  \n" + ")");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10038(SQLiteDatabase db){
		db.execSQL("ALTER TABLE DISPLAYU_ORDER_ROD ADD COLUMN display_order_location_id VARCHAR(35) default ('')");
		db.execSQL("ALTER TABLE DISPLAYU_ORDER_LINE ADD COLUMN is_upload VARCHAR(15) default ('')");
		// Every existing row reads display_order_location_id as '', so creating this index fails
		// if two existing rows share a barcode_id; afterwards a repeated (location, barcode_id)
		// pair is rejected until step 39 removes the index.
		db.execSQL("CREATE UNIQUE INDEX IDX_LOCATIONID_BARCODEID ON DISPLAYU_ORDER_ROD (display_order_location_id,barcode_id)");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10039(SQLiteDatabase db){
		//DISPLAYU_ORDER_ROD删除barcodeid的唯一索引
		db.execSQL("ALTER TABLE DISPLAYU_ORDER_ROD RENAME TO T_DISPLAYU_ORDER_ROD");
		// The rename moves the rows and their indexes, including IDX_LOCATIONID_BARCODEID, to
		// T_DISPLAYU_ORDER_ROD and frees the original name for this CREATE. The new definition has
		// no unique index, and display_order_id, display_order_name, qty and oper_qty become
		// nullable VARCHAR columns instead of NUMERIC ones.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [DISPLAYU_ORDER_ROD] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [display_order_id] VARCHAR(32), \n"
				+ "  [display_order_name] VARCHAR(32), \n"
				+ "  [rod_order_name] VARCHAR(32), \n"
				+ "  [qty] VARCHAR(32), \n"
				+ "  [oper_qty] VARCHAR(32),\n"
				+ "  [barcode] VARCHAR(32),  \n"
				+ "  [barcode_id] VARCHAR(32) , \n"
				+ "  [order_id] VARCHAR(32) , \n"
				+ "  [status] VARCHAR(32),  \n"
				+ "  [display_order_location_id] VARCHAR(32) \n"
				+ " )");
		// INSERT without a column list matches by position, so the 13 selected columns must follow
		// the new table's 13 columns in order; values take the new text affinity, so a stored 5
		// becomes '5'.
		db.execSQL("INSERT INTO DISPLAYU_ORDER_ROD "
				 + "SELECT id, created, modified,display_order_id,display_order_name,rod_order_name,qty,oper_qty,barcode,"
				 + "barcode_id,order_id,status,display_order_location_id FROM T_DISPLAYU_ORDER_ROD");
		// Dropping the renamed table also drops the indexes it carried, which is what leaves the
		// rebuilt table without the barcode_id uniqueness; the copy above must finish first or the
		// rows would be lost.
		db.execSQL("DROP TABLE T_DISPLAYU_ORDER_ROD");
		//添加表字段
		db.execSQL("ALTER TABLE DISPLAYU_ORDER_ROD ADD COLUMN location_id VARCHAR(35) default ('')");
		// The updates run after both ADD COLUMN statements and after the copy, so every migrated
		// row gets location_id equal to its display_order_id and display_order_location_name equal
		// to its display_order_name, while rows inserted later start with '' unless the writer
		// sets them.
		db.execSQL("ALTER TABLE DISPLAYU_ORDER_ROD ADD COLUMN display_order_location_name VARCHAR(35) default ('')");
		db.execSQL("update DISPLAYU_ORDER_ROD set location_id = display_order_id");
		db.execSQL("update DISPLAYU_ORDER_ROD set display_order_location_name = display_order_name");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10040(SQLiteDatabase db){
		// Creating this unique index fails if existing rows already repeat a (rod_order_id,
		// read_number) pair, and afterwards such a repeat is rejected on insert; rows with a NULL
		// in either column never clash.
		db.execSQL("CREATE UNIQUE INDEX READ_CODE ON DISPLAYU_ORDER_LINE (rod_order_id,read_number)");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10041(SQLiteDatabase db){
		db.execSQL("ALTER TABLE IN_ORDER ADD COLUMN scan_type VARCHAR(35) default ('0')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10042(SQLiteDatabase db){
		db.execSQL("ALTER TABLE OUT_CASE ADD COLUMN waybill_type VARCHAR(35) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10043(SQLiteDatabase db){
		// is_cancel defaults to 'N', so existing IN lines and unique codes read 'N' rather than ''
		// or '0'.
		db.execSQL("ALTER TABLE IN_ORDER_LINE ADD COLUMN is_cancel VARCHAR(15) default ('N')");
		db.execSQL("ALTER TABLE IN_ORDER_UID ADD COLUMN is_cancel VARCHAR(15) default ('N')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10044(SQLiteDatabase db){
		// TS_CASE has no REFERENCES clause, and the ts_case_id added to TS_ORDER_UID below is a
		// plain text column, empty for existing rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [TS_CASE] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [ts_order_id] VARCHAR(36), \n"
				+ "  [case_id] VARCHAR(32) , \n"
				+ "  [case_name] VARCHAR(32), \n"
				+ "  [qty] VARCHAR(32), \n"
				+ "  [oper_qty] VARCHAR(32) ,\n"
				+ "  [remake] VARCHAR(15),\n"
				+ "  [abnormal_epc] VARCHAR(15),\n"
				+ "  [status] VARCHAR(15) \n" + ")");
		db.execSQL("ALTER TABLE TS_ORDER_UID ADD COLUMN ts_case_id VARCHAR(35) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10045(SQLiteDatabase db){
		// Step 47 checks for this same column before adding it, so after both steps the table
		// holds exactly one multi_barcode column.
		db.execSQL("ALTER TABLE TS_ORDER_UID ADD COLUMN multi_barcode VARCHAR(35) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10046(SQLiteDatabase db){
		// An epc and a text is_upload flag defaulting to '0'; INCOME_AGAINST_THEFT in step 62 has
		// the same shape.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [DISPLAY_GUARD_AGAINST_THEFT] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [epc] VARCHAR(36), \n"
				+ "  [is_upload] VARCHAR(15) default ('0') \n" + ")");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10047(SQLiteDatabase db){
		// A LIMIT 0 query returns no rows but still exposes the table's column names, so
		// getColumnIndex can test for a column. On the normal chain step 45 has already added
		// multi_barcode and the ALTER is skipped; SQLite rejects adding a column that exists,
		// which would roll back the whole upgrade.
		Cursor cursor = db.rawQuery("SELECT * FROM  TS_ORDER_UID  LIMIT 0",
				null);
		boolean columnExists = false;
		// getColumnIndex returns -1 for a name the cursor's columns do not include.
		if (cursor != null && cursor.getColumnIndex("multi_barcode") != -1) {
			columnExists = true;
		}
		if(!columnExists){
			db.execSQL("ALTER TABLE TS_ORDER_UID ADD COLUMN multi_barcode VARCHAR(35) default ('')");
		}
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10048(SQLiteDatabase db){
		// This one cursor is read before any ALTER below, so its column list reflects the table as
		// this step found it; that is enough because the three names tested all differ.
		Cursor cursor = db.rawQuery("SELECT * FROM  DISPLAYU_ORDER_ROD  LIMIT 0",
				null);
		boolean columnExists = false;
		if(cursor != null && cursor.getColumnIndex("type") != -1){
			columnExists = true;
		}
		if(!columnExists){
			db.execSQL("ALTER TABLE DISPLAYU_ORDER_ROD ADD COLUMN type VARCHAR(35) default ('')");
		}
		columnExists = false;
		if(cursor != null && cursor.getColumnIndex("warehouse") != -1){
			columnExists = true;
		}
		if(!columnExists){
			db.execSQL("ALTER TABLE DISPLAYU_ORDER_ROD ADD COLUMN warehouse VARCHAR(35) default ('')");
		}
		columnExists = false;
		if(cursor != null && cursor.getColumnIndex("display_old_bracode") != -1){
			columnExists = true;
		}
		if(!columnExists){
			db.execSQL("ALTER TABLE DISPLAYU_ORDER_ROD ADD COLUMN display_old_bracode VARCHAR(35) default ('')");
		}
		// A second cursor runs the same check on DISPLAYU_ORDER_LINE and adds its own
		// display_old_bracode only when missing.
		Cursor lineCursor = db.rawQuery("SELECT * FROM  DISPLAYU_ORDER_LINE  LIMIT 0",
				null);
		columnExists = false;
		if(lineCursor != null && lineCursor.getColumnIndex("display_old_bracode") != -1){
			columnExists = true;
		}
		if(!columnExists){
			db.execSQL("ALTER TABLE DISPLAYU_ORDER_LINE ADD COLUMN display_old_bracode VARCHAR(35) default ('')");
		}
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10049(SQLiteDatabase db){
		// LABEL_BAND requires shop_code, epc, barcode and multi_barcode; steps 59 and 61 add
		// barcode_id, pu_order_code, provider_code and channel with empty defaults.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [LABEL_BAND] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
                + "  [created] DATETIME NOT NULL, \n"
                + "  [modified] DATETIME NOT NULL, \n"
                + "  [shop_code] VARCHAR(36) NOT NULL , \n"
                + "  [epc] VARCHAR(36) NOT NULL , \n"
                + "  [barcode] VARCHAR(36)NOT NULL , \n"
                + "  [multi_barcode] VARCHAR(36)NOT NULL  \n" + " )\n");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10050(SQLiteDatabase db){
		// warehouse_or_shop goes onto both TS_ORDER_UID and TS_ORDER with the text '0' as default.
		db.execSQL("ALTER TABLE TS_ORDER_UID ADD COLUMN warehouse_or_shop VARCHAR(35) default ('0')");
		db.execSQL("ALTER TABLE TS_ORDER ADD COLUMN warehouse_or_shop VARCHAR(35) default ('0')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10051(SQLiteDatabase db){
		db.execSQL("ALTER TABLE TS_ORDER ADD COLUMN upload_pch VARCHAR(35) default ('0')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10052(SQLiteDatabase db){
		// TS_ORDER_VERIFY_LINE repeats TS_ORDER_LINE's core columns, without enable_unique_code,
		// multi_barcode_id or a unique index.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [TS_ORDER_VERIFY_LINE] (\n"
                + "  [id] VARCHAR(36) PRIMARY KEY, \n"
                + "  [created] DATETIME NOT NULL, \n"
                + "  [modified] DATETIME NOT NULL, \n"
                + "  [ts_order_id] VARCHAR(36) NOT NULL REFERENCES [IN_ORDER]([id]) ON DELETE NO ACTION ON UPDATE NO ACTION, \n"
                + "  [sku_name] VARCHAR(25) NOT NULL, \n"
                + "  [barcode] VARCHAR(25) NOT NULL, \n"
                + "  [qty] NUMERIC NOT NULL, \n"
                + "  [oper_qty] NUMERIC NOT NULL \n" + " )\n");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10053(SQLiteDatabase db){
		// This is the only step that alters USER; both new columns start empty.
		db.execSQL("ALTER TABLE USER ADD COLUMN defective_in_warehouse_id VARCHAR(35) default ('')");
		db.execSQL("ALTER TABLE USER ADD COLUMN defective_in_warehouse_code VARCHAR(35) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10054(SQLiteDatabase db){
		db.execSQL("ALTER TABLE OUT_CASE ADD COLUMN device_imei VARCHAR(35) default ('')");
		db.execSQL("ALTER TABLE OUT_CASE ADD COLUMN caze_type_code VARCHAR(35) default ('')");
		db.execSQL("ALTER TABLE OUT_CASE ADD COLUMN caze_type_id VARCHAR(35) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10055(SQLiteDatabase db){
		db.execSQL("ALTER TABLE OUT_CASE ADD COLUMN interception VARCHAR(10) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10056(SQLiteDatabase db){
		// The three sku columns go onto the IN and OUT line and unique-code tables; on the line
		// tables sku_suit and sku_is_acc are VARCHAR(10) and on the unique-code tables
		// VARCHAR(20), a difference SQLite does not enforce.
		db.execSQL("ALTER TABLE OUT_ORDER_LINE ADD COLUMN sku_suit VARCHAR(10) default ('')");
		db.execSQL("ALTER TABLE OUT_ORDER_LINE ADD COLUMN sku_is_acc VARCHAR(10) default ('')");
		db.execSQL("ALTER TABLE OUT_ORDER_LINE ADD COLUMN sku_acc_category VARCHAR(20) default ('')");
		db.execSQL("ALTER TABLE OUT_ORDER_UID ADD COLUMN sku_suit VARCHAR(20) default ('')");
		db.execSQL("ALTER TABLE OUT_ORDER_UID ADD COLUMN sku_is_acc VARCHAR(20) default ('')");
		db.execSQL("ALTER TABLE OUT_ORDER_UID ADD COLUMN sku_acc_category VARCHAR(20) default ('')");
		
		// The split literals join into the same ALTER text as the OUT_ORDER_LINE statements above.
		db.execSQL("ALTER TABLE IN_ORDER_LINE ADD COLUMN " +" sku_suit VARCHAR(10) default ('')");
		db.execSQL("ALTER TABLE IN_ORDER_LINE ADD COLUMN " +" sku_is_acc VARCHAR(10) default ('')");
		db.execSQL("ALTER TABLE IN_ORDER_LINE ADD COLUMN " +" sku_acc_category VARCHAR(20) default ('')");
		db.execSQL("ALTER TABLE IN_ORDER_UID ADD COLUMN sku_suit VARCHAR(20) default ('')");
		db.execSQL("ALTER TABLE IN_ORDER_UID ADD COLUMN sku_is_acc VARCHAR(20) default ('')");
		db.execSQL("ALTER TABLE IN_ORDER_UID ADD COLUMN sku_acc_category VARCHAR(20) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10057(SQLiteDatabase db){
		// OUT_ORDER already has to_warehouse_code from step 23; this adds the separate
		// to_warehouse_id.
		db.execSQL("ALTER TABLE OUT_ORDER ADD COLUMN to_warehouse_id VARCHAR(10) default ('')");
	}
	@SuppressWarnings("unused")
	private void upgradeToVersion10058(SQLiteDatabase db){
		db.execSQL("ALTER TABLE OUT_CASE ADD COLUMN caze_weight_code VARCHAR(10) default ('')");
	}

	@SuppressWarnings("unused")
	private void upgradeToVersion10059(SQLiteDatabase db){
		db.execSQL("ALTER TABLE LABEL_BAND ADD COLUMN barcode_id VARCHAR(10) default ('')");
	}

	@SuppressWarnings("unused")
	private void upgradeToVersion10060(SQLiteDatabase db){
		db.execSQL("ALTER TABLE OUT_ORDER ADD COLUMN is_paving VARCHAR(10) default ('')");
	}

	@SuppressWarnings("unused")
	private void upgradeToVersion10061(SQLiteDatabase db){
		// The three LABEL_BAND columns are VARCHAR(60) and start empty for existing rows.
		db.execSQL("ALTER TABLE LABEL_BAND ADD COLUMN pu_order_code VARCHAR(60) default ('')");
		db.execSQL("ALTER TABLE LABEL_BAND ADD COLUMN provider_code VARCHAR(60) default ('')");
		db.execSQL("ALTER TABLE LABEL_BAND ADD COLUMN channel VARCHAR(60) default ('')");
	}

	/**
	 * The tables that DAOs read and write but no earlier step created: the at table, count
	 * orders, detection, display and fitting-room readers, find orders and the checkout
	 * anti-theft records. Their columns are the entities' @Column names. The columns added after
	 * them are entity fields that no earlier step gave their tables.
	 */
	@SuppressWarnings("unused")
	private void upgradeToVersion10062(SQLiteDatabase db){
		// Each table here carries IF NOT EXISTS, so a table of the same name that already exists
		// is kept as it is and does not gain these columns.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [AT_TABLE] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [barcode] VARCHAR(36), \n"
				+ "  [product_code] VARCHAR(36), \n"
				+ "  [product_name] VARCHAR(100), \n"
				+ "  [product_size] VARCHAR(36), \n"
				+ "  [number] VARCHAR(36) \n" + ")");
		// COUNT keeps is_upload and status as NUMERIC with '0' defaults, which read back as
		// integer 0, while DETECTION_LINE below stores is_upload as the text '0'.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [COUNT] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [epc] VARCHAR(36), \n"
				+ "  [count_odd_id] VARCHAR(36), \n"
				+ "  [count_barcode] VARCHAR(36), \n"
				+ "  [is_upload] NUMERIC default ('0'), \n"
				+ "  [status] NUMERIC default ('0') \n" + ")");
		// COUNT_DETAIL_BARCODE shares the count_odd_id column with COUNT but has no REFERENCES
		// clause or index.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [COUNT_DETAIL_BARCODE] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [count_odd_id] VARCHAR(36), \n"
				+ "  [barcode] VARCHAR(36), \n"
				+ "  [num] NUMERIC default ('0'), \n"
				+ "  [is_rfid] NUMERIC default ('0'), \n"
				+ "  [status] NUMERIC default ('0') \n" + ")");
		db.execSQL("CREATE TABLE IF NOT EXISTS  [DETECTION_LINE] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [epc] VARCHAR(36), \n"
				+ "  [barcode] VARCHAR(36), \n"
				+ "  [show_barcode] VARCHAR(36), \n"
				+ "  [oper_qty] NUMERIC default ('0'), \n"
				+ "  [is_upload] VARCHAR(15) default ('0') \n" + ")");
		// DISPLAY_IP and FITTING_ROOM_IP name their device column differently, device_no here and
		// device_num below.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [DISPLAY_IP] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [ip] VARCHAR(50), \n"
				+ "  [device_no] VARCHAR(50), \n"
				+ "  [alarm_count] NUMERIC default ('0'), \n"
				+ "  [is_master] NUMERIC default ('0'), \n"
				+ "  [ant_count] NUMERIC default ('0') \n" + ")");
		db.execSQL("CREATE TABLE IF NOT EXISTS  [FITTING_ROOM_IP] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [ip] VARCHAR(50), \n"
				+ "  [device_num] VARCHAR(50), \n"
				+ "  [count] NUMERIC default ('0') \n" + ")");
		db.execSQL("CREATE TABLE IF NOT EXISTS  [FIND_ORDER] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [order_id] VARCHAR(36), \n"
				+ "  [order_name] VARCHAR(50), \n"
				+ "  [order_type] VARCHAR(15), \n"
				+ "  [order_create] VARCHAR(32), \n"
				+ "  [warehouse_name] VARCHAR(100), \n"
				+ "  [qty] NUMERIC default ('0'), \n"
				+ "  [oper_qty] NUMERIC default ('0') \n" + ")");
		// invertory_num is VARCHAR, so a count stored there is text, while qty and oper_qty are
		// NUMERIC.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [FIND_ORDER_LINE] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [find_order_id] VARCHAR(36), \n"
				+ "  [sku] VARCHAR(50), \n"
				+ "  [prod_name] VARCHAR(100), \n"
				+ "  [sku_color] VARCHAR(50), \n"
				+ "  [sku_size] VARCHAR(50), \n"
				+ "  [sku_url] VARCHAR(200), \n"
				+ "  [sku_type] VARCHAR(15), \n"
				+ "  [sku_multi] VARCHAR(50), \n"
				+ "  [show_barcode] VARCHAR(50), \n"
				+ "  [invertory_num] VARCHAR(15), \n"
				+ "  [qty] NUMERIC default ('0'), \n"
				+ "  [oper_qty] NUMERIC default ('0') \n" + ")");
		// FIND_ORDER_UID has no unique index, so the same epc can be inserted twice for one find
		// order.
		db.execSQL("CREATE TABLE IF NOT EXISTS  [FIND_ORDER_UID] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [find_order_id] VARCHAR(36), \n"
				+ "  [sku] VARCHAR(50), \n"
				+ "  [epc] VARCHAR(36), \n"
				+ "  [oper_qty] NUMERIC default ('0') \n" + ")");
		db.execSQL("CREATE TABLE IF NOT EXISTS  [INCOME_AGAINST_THEFT] (\n"
				+ "  [id] VARCHAR(36) PRIMARY KEY, \n"
				+ "  [created] DATETIME NOT NULL, \n"
				+ "  [modified] DATETIME NOT NULL, \n"
				+ "  [epc] VARCHAR(36), \n"
				+ "  [is_upload] VARCHAR(15) default ('0') \n" + ")");
		// ADD COLUMN throws when the name already exists, rolling back this step and every earlier
		// step of the same run; none of these names is created by the statements above or by an
		// earlier step.
		db.execSQL("ALTER TABLE IN_ORDER ADD COLUMN review_state VARCHAR(15) default ('0')");
		db.execSQL("ALTER TABLE IN_ORDER ADD COLUMN load_state VARCHAR(15) default ('0')");
		db.execSQL("ALTER TABLE IN_ORDER ADD COLUMN box_no VARCHAR(60) default ('')");
		db.execSQL("ALTER TABLE IN_ORDER ADD COLUMN orig_docno VARCHAR(60) default ('')");
		db.execSQL("ALTER TABLE OUT_ORDER ADD COLUMN review_state VARCHAR(15) default ('0')");
		db.execSQL("ALTER TABLE OUT_ORDER ADD COLUMN load_state VARCHAR(15) default ('0')");
		db.execSQL("ALTER TABLE TS_ORDER ADD COLUMN load_state VARCHAR(15) default ('0')");
		// TS_ORDER_LINE gains product_code, which the IN lines received in step 22 and the OUT
		// lines in step 33.
		db.execSQL("ALTER TABLE TS_ORDER_LINE ADD COLUMN product_code VARCHAR(35) default ('')");
		// show_barcode goes onto the IN and OUT line and unique-code tables and onto TS_ORDER_UID,
		// but not onto TS_ORDER_LINE, each as VARCHAR(200) with an empty default.
		db.execSQL("ALTER TABLE IN_ORDER_LINE ADD COLUMN show_barcode VARCHAR(200) default ('')");
		db.execSQL("ALTER TABLE IN_ORDER_UID ADD COLUMN show_barcode VARCHAR(200) default ('')");
		db.execSQL("ALTER TABLE OUT_ORDER_LINE ADD COLUMN show_barcode VARCHAR(200) default ('')");
		db.execSQL("ALTER TABLE OUT_ORDER_UID ADD COLUMN show_barcode VARCHAR(200) default ('')");
		db.execSQL("ALTER TABLE TS_ORDER_UID ADD COLUMN show_barcode VARCHAR(200) default ('')");
	}
}
