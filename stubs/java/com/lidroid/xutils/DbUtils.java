// Stand-in for xUtils' DbUtils: stores beans in SQLite, one table per bean class, one column per
// declared non-static field of a plain type (String, numbers, boolean); values are bound as parameters.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

	private static final Map<Class<?>, String> TYPES = new HashMap<Class<?>, String>();
	private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();

	static {
		TYPES.put(String.class, "TEXT");
		for (Class<?> c : Arrays.asList(int.class, Integer.class, long.class, Long.class, short.class,
				Short.class, byte.class, Byte.class, boolean.class, Boolean.class)) {
			TYPES.put(c, "INTEGER");
		}
		for (Class<?> c : Arrays.asList(float.class, Float.class, double.class, Double.class)) {
			TYPES.put(c, "REAL");
		}
	}

	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/** One open database per file, shared by every caller. */
	public static synchronized DbUtils create(Context context, String dbName) {
		String path = context.getDatabasePath(dbName).getPath();
		DbUtils utils = OPEN.get(path);
		if (utils == null) {
			utils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			OPEN.put(path, utils);
		}
		return utils;
	}

	/** Every row of the selector's table that meets its condition; an empty list when none. */
	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		// A missing table is created by table() and yields an empty list; xUtils returns null
		// while the table does not exist.
		List<T> list = new ArrayList<T>();
		try {
			String table = table(selector.type);
			WhereBuilder w = selector.where;
			Cursor c = db.rawQuery("SELECT * FROM " + table + (w == null ? "" : " WHERE " + w.sql),
					w == null ? null : w.args);
			try {
				while (c.moveToNext()) {
					Object bean = newInstance(selector.type);
					for (Field f : fields(selector.type)) {
						int i = c.getColumnIndex(f.getName());
						Object value = i < 0 || c.isNull(i) ? null : read(c, i, f.getType());
						if (value != null || !f.getType().isPrimitive()) {
							f.set(bean, value);
						}
					}
					list.add((T) bean);
				}
			} finally {
				c.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
		return list;
	}

	public void save(Object bean) throws DbException {
		try {
			String table = table(bean.getClass());
			List<Field> fields = fields(bean.getClass());
			StringBuilder names = new StringBuilder(), marks = new StringBuilder();
			Object[] values = new Object[fields.size()];
			for (int i = 0; i < values.length; i++) {
				names.append(i == 0 ? "\"" : ", \"").append(fields.get(i).getName()).append('"');
				marks.append(i == 0 ? "?" : ", ?");
				values[i] = fields.get(i).get(bean);
			}
			db.execSQL("INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")", values);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void delete(Class<?> type, WhereBuilder where) throws DbException {
		try {
			db.delete(table(type), where == null ? null : where.sql, where == null ? null : where.args);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** The quoted table name of a bean class, creating the table when it is missing. */
	private String table(Class<?> type) {
		String name = "\"" + type.getName().replace('.', '_').replace('$', '_') + "\"";
		StringBuilder columns = new StringBuilder();
		for (Field f : fields(type)) {
			columns.append(columns.length() == 0 ? "\"" : ", \"").append(f.getName()).append("\" ")
					.append(TYPES.get(f.getType()));
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (" + columns + ")");
		return name;
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			int m = f.getModifiers();
			// Fields of other types, such as Date, char or byte[], are silently left out; xUtils
			// stores these through its column converters.
			if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
					&& TYPES.containsKey(f.getType())) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == String.class) {
			return c.getString(i);
		} else if (t == int.class || t == Integer.class) {
			return c.getInt(i);
		} else if (t == long.class || t == Long.class) {
			return c.getLong(i);
		} else if (t == short.class || t == Short.class) {
			return c.getShort(i);
		} else if (t == byte.class || t == Byte.class) {
			return (byte) c.getInt(i);
		} else if (t == boolean.class || t == Boolean.class) {
			return c.getInt(i) != 0;
		} else if (t == float.class || t == Float.class) {
			return c.getFloat(i);
		}
		return c.getDouble(i);
	}

	/** Uses the constructor with the fewest parameters, passing each its type's default value. */
	private static Object newInstance(Class<?> type) throws Exception {
		// Any constructor may be chosen and is given default values; xUtils builds each row's bean
		// through the no-argument constructor.
		Constructor<?> k = null;
		for (Constructor<?> c : type.getDeclaredConstructors()) {
			if (k == null || c.getParameterTypes().length < k.getParameterTypes().length) {
				k = c;
			}
		}
		Class<?>[] p = k.getParameterTypes();
		Object[] args = new Object[p.length];
		for (int i = 0; i < p.length; i++) {
			args[i] = Array.get(Array.newInstance(p[i], 1), 0);
		}
		k.setAccessible(true);
		return k.newInstance(args);
	}
}
