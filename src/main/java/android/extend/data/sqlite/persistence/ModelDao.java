package android.extend.data.sqlite.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.data.sqlite.meta.Page;
import android.extend.data.sqlite.meta.Sql;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A small mapper between SQLite rows and classes whose fields carry @Column. T is the entity the
 * subclass stores in the table named by its @Table; the query methods that take a class map rows
 * onto any class with @Column fields (for example a view object with aggregate aliases).
 * Result columns are matched to fields by name, ignoring case; a column with no field is skipped
 * and a field with no column keeps its default. Dates are stored as local "yyyy-MM-dd HH:mm:ss"
 * text, the form SQLite's datetime('now', 'localtime') compares against.
 */
public class ModelDao<T> {

	/**
	 * The form in which dates are both written and read back. A new SimpleDateFormat is made for
	 * each use because one instance is not safe to share between threads.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * This cache is shared by every DAO and guarded by synchronizing on the map itself in
	 * columns(). Entries are never removed.
	 */
	private static final Map<Class<?>, Map<String, Field>> columnCache = new HashMap<>();

	protected final SQLiteDatabase database;

	private final Class<T> entityClass;

	@SuppressWarnings("unchecked")
	public ModelDao(SQLiteDatabase database) {
		this.database = database;
		// The loop walks up the hierarchy until a superclass names its type argument, so a
		// subclass of a subclass still finds T. A ModelDao made directly, without a subclass
		// naming T, walks past Object to null and fails here.
		Type type = getClass().getGenericSuperclass();
		while (!(type instanceof ParameterizedType)) {
			type = ((Class<?>) type).getGenericSuperclass();
		}
		this.entityClass = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
	}

	// ---------------------------------------------------------------- queries

	public List<T> find(String sql, Object... args) {
		return find(entityClass, sql, args);
	}

	public List<T> find(Sql sql) {
		return find(entityClass, sql);
	}

	public <E> List<E> find(Class<E> clazz, Sql sql) {
		return find(clazz, sql.getSql(), sql.getArgs());
	}

	public <E> List<E> find(Class<E> clazz, String sql, Object... args) {
		List<E> list = new ArrayList<>();
		Cursor cursor = database.rawQuery(sql, toArgs(args));
		try {
			while (cursor.moveToNext()) {
				list.add(toObject(clazz, cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** The first row of the query, or null when it matches none. */
	public T get(String sql, Object... args) {
		return get(entityClass, sql, args);
	}

	public T get(Sql sql) {
		return get(entityClass, sql);
	}

	public <E> E get(Class<E> clazz, Sql sql) {
		return get(clazz, sql.getSql(), sql.getArgs());
	}

	public <E> E get(Class<E> clazz, String sql, Object... args) {
		Cursor cursor = database.rawQuery(sql, toArgs(args));
		try {
			return cursor.moveToFirst() ? toObject(clazz, cursor) : null;
		} finally {
			cursor.close();
		}
	}

	public T getById(String id) {
		// The id is bound as text.
		return get("select * from " + tableName() + " where " + primaryKey() + " = ?", id);
	}

	/**
	 * Page pageNo (counted from 1; 0 or less gives the first page) of pageSize rows of the query.
	 * When countTotal is set the page also carries the number of rows the whole query matches,
	 * else -1.
	 */
	public Page<T> findByPage(boolean countTotal, int pageNo, int pageSize, String sql, Object... args) {
		long total = -1;
		String[] selectionArgs = toArgs(args);
		if (countTotal) {
			// The query is wrapped as a subquery, so the count covers exactly the rows it returns,
			// using the same ? values.
			Cursor cursor = database.rawQuery("select count(*) from (" + sql + ")", selectionArgs);
			try {
				total = cursor.moveToFirst() ? cursor.getLong(0) : 0;
			} finally {
				cursor.close();
			}
		}
		// For example, pageNo 3 with pageSize 20 gives offset 40, which is rows 41 to 60. The
		// query text must not carry its own limit, since a second one is appended here.
		int offset = Math.max(pageNo - 1, 0) * pageSize;
		List<T> data = find(entityClass, sql + " limit " + pageSize + " offset " + offset, args);
		return new Page<>(total, data);
	}

	/** Runs a statement that returns no rows (insert, update, delete) with its ? values. */
	public void execute(String sql, Object[] args) {
		// SQLiteDatabase.execSQL with bind values throws on a null array, so null is turned into
		// an empty array.
		database.execSQL(sql, args == null ? new Object[0] : args);
	}

	// ---------------------------------------------------------------- writes

	/** Inserts the entity; a row the table refuses (e.g. a NOT NULL column left null) is logged by SQLiteDatabase and not stored. */
	public void save(T entity) {
		// The row id (or -1) that insert returns is not passed on.
		database.insert(tableName(), null, toValues(entity));
	}

	public void save(List<T> entities) {
		// One transaction for the whole list. An exception rolls back all of it, but a row that
		// insert refuses returns -1 without throwing, so the other rows are still committed.
		database.beginTransaction();
		try {
			for (T entity : entities) {
				save(entity);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/** Writes every column of the row with the entity's primary key; returns the number of rows written. */
	public int update(T entity) {
		// The primary key must be set. SQLiteDatabase refuses a null where-argument.
		return database.update(tableName(), toValues(entity), primaryKey() + " = ?", new String[]{idOf(entity)});
	}

	public void update(List<T> entities) {
		database.beginTransaction();
		try {
			for (T entity : entities) {
				update(entity);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/** Updates the row with the entity's primary key, or inserts it when there is none yet; returns the rows written. */
	public int saveOrUpdate(T entity) {
		// With a null id the lookup is skipped and the entity is inserted.
		String id = idOf(entity);
		boolean exists = false;
		if (id != null) {
			Cursor cursor = database.rawQuery("select 1 from " + tableName() + " where " + primaryKey() + " = ?",
					new String[]{id});
			try {
				exists = cursor.moveToFirst();
			} finally {
				cursor.close();
			}
		}
		if (exists) {
			return update(entity);
		}
		// insert returns -1 for a refused row, which is reported here as 0 rows written.
		return database.insert(tableName(), null, toValues(entity)) == -1 ? 0 : 1;
	}

	public void saveOrUpdate(List<T> entities) {
		database.beginTransaction();
		try {
			for (T entity : entities) {
				saveOrUpdate(entity);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public void delete(T entity) {
		deleteById(idOf(entity));
	}

	public void delete(List<T> entities) {
		database.beginTransaction();
		try {
			for (T entity : entities) {
				delete(entity);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public void deleteById(String id) {
		// The id must not be null, because SQLiteDatabase refuses a null where-argument.
		database.delete(tableName(), primaryKey() + " = ?", new String[]{id});
	}

	// ---------------------------------------------------------------- mapping

	private String tableName() {
		// The nearest @Table wins. A class without one only fails here, at the first write or
		// by-id call, not when it is constructed.
		for (Class<?> c = entityClass; c != null; c = c.getSuperclass()) {
			Table table = c.getAnnotation(Table.class);
			if (table != null) {
				return table.value();
			}
		}
		throw new IllegalStateException(entityClass.getName() + " has no @Table");
	}

	private String primaryKey() {
		// The first @Column marked isPrimaryKey in HashMap order is used. If there are several,
		// which one is picked is not fixed.
		for (Map.Entry<String, Field> entry : columns(entityClass).entrySet()) {
			if (entry.getValue().getAnnotation(Column.class).isPrimaryKey()) {
				return entry.getKey();
			}
		}
		throw new IllegalStateException(entityClass.getName() + " has no primary key column");
	}

	private String idOf(T entity) {
		try {
			Object id = columns(entityClass).get(primaryKey()).get(entity);
			return id == null ? null : id.toString();
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The @Column fields of the class and its superclasses, keyed by lower-case column name. */
	private static Map<String, Field> columns(Class<?> clazz) {
		synchronized (columnCache) {
			Map<String, Field> columns = columnCache.get(clazz);
			if (columns == null) {
				columns = new HashMap<>();
				// The subclass is scanned first, which is what makes its field win below.
				for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
					for (Field field : c.getDeclaredFields()) {
						Column column = field.getAnnotation(Column.class);
						if (column == null) {
							continue;
						}
						// Names are lower-cased with Locale.US so that "ID" and "Id" share one key
						// in every locale.
						String name = column.value().isEmpty() ? field.getName() : column.value();
						name = name.toLowerCase(Locale.US);
						// A subclass field wins over a superclass field of the same column.
						if (!columns.containsKey(name)) {
							field.setAccessible(true);
							columns.put(name, field);
						}
					}
				}
				// A class with no @Column fields is cached too, as an empty map.
				columnCache.put(clazz, columns);
			}
			return columns;
		}
	}

	private ContentValues toValues(T entity) {
		ContentValues values = new ContentValues();
		try {
			for (Map.Entry<String, Field> entry : columns(entityClass).entrySet()) {
				Field field = entry.getValue();
				Object value = field.get(entity);
				String name = entry.getKey();
				if (value == null) {
					values.putNull(name);
				} else if (value instanceof Date) {
					values.put(name, new SimpleDateFormat(DATE_FORMAT, Locale.US).format((Date) value));
				} else if (value instanceof Integer) {
					values.put(name, (Integer) value);
				} else if (value instanceof Long) {
					values.put(name, (Long) value);
				} else if (value instanceof Double) {
					values.put(name, (Double) value);
				} else if (value instanceof Float) {
					values.put(name, (Float) value);
				} else if (value instanceof Boolean) {
					values.put(name, (Boolean) value);
				} else {
					// Types that have no branch in toObject (for example enums) are written as
					// text but never read back.
					values.put(name, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	private static <E> E toObject(Class<E> clazz, Cursor cursor) {
		Map<String, Field> columns = columns(clazz);
		try {
			// The mapped class needs a no-argument constructor that is accessible from here.
			E object = clazz.getDeclaredConstructor().newInstance();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// When two result columns share a name, the later one's value is the one that
				// stays.
				Field field = columns.get(cursor.getColumnName(i).toLowerCase(Locale.US));
				if (field == null) {
					continue;
				}
				Class<?> type = field.getType();
				// NULL is tested first because getInt and the other getters read NULL as 0.
				if (cursor.isNull(i)) {
					// A primitive keeps its default; anything else becomes null.
					if (!type.isPrimitive()) {
						field.set(object, null);
					}
				} else if (type == String.class) {
					field.set(object, cursor.getString(i));
				} else if (type == int.class || type == Integer.class) {
					field.set(object, cursor.getInt(i));
				} else if (type == long.class || type == Long.class) {
					field.set(object, cursor.getLong(i));
				} else if (type == double.class || type == Double.class) {
					field.set(object, cursor.getDouble(i));
				} else if (type == float.class || type == Float.class) {
					field.set(object, cursor.getFloat(i));
				} else if (type == boolean.class || type == Boolean.class) {
					// Any non-zero integer reads as true. Text that is not a number reads as 0, so
					// false.
					field.set(object, cursor.getInt(i) != 0);
				} else if (type == Date.class) {
					field.set(object, parseDate(cursor.getString(i)));
				}
			}
			return object;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot map a row onto " + clazz.getName(), e);
		}
	}

	private static Date parseDate(String text) {
		try {
			// Text that does not match the format gives null. Characters after the seconds are
			// ignored.
			return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	private static String[] toArgs(Object[] args) {
		// No values means null, so rawQuery receives no selection arguments.
		if (args == null || args.length == 0) {
			return null;
		}
		String[] result = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			// Every value is bound as text. A Date uses the stored form so comparisons line up. A
			// Boolean becomes "true" or "false", not the 1/0 that toValues stores.
			result[i] = args[i] == null ? null
					: args[i] instanceof Date ? new SimpleDateFormat(DATE_FORMAT, Locale.US).format((Date) args[i])
					: String.valueOf(args[i]);
		}
		return result;
	}
}
