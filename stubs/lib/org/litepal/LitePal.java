// Stand-in for LitePal (org.litepal): stores entities in Android's SQLite. One table per entity class
// (its simple name) made from the non-static, non-transient fields of simple types (String, numbers,
// boolean, Date), @Column(ignore = true) skipped, plus a generated litepal_id column. Each database
// name is its own file; use(LitePalDB) switches to it. Values always travel as SQL parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LitePal {
    private static final String ID = "litepal_id";
    private static final String DEFAULT_DB = "litepal";
    private static Context context;
    private static String dbName = DEFAULT_DB;
    private static SQLiteOpenHelper helper;
    private static final Set<String> tables = new HashSet<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();

    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        // a new application starts on the default database, opened afresh
        if (helper != null) helper.close();
        helper = null;
        tables.clear();
        dbName = DEFAULT_DB;
    }

    public static synchronized void use(LitePalDB litePalDB) {
        String name = litePalDB.getDbName();
        if (name == null || name.isEmpty()) name = DEFAULT_DB;
        if (!name.equals(dbName)) {
            if (helper != null) helper.close();
            helper = null;
            tables.clear();
            dbName = name;
        }
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String[] c = conditions == null || conditions.length == 0 ? null : conditions;
        return db().delete(table(modelClass), c == null ? null : c[0], args(c));
    }

    public static int deleteAll(Class<?> modelClass, String condition, String[] args) {
        String[] all = new String[args.length + 1];
        all[0] = condition;
        System.arraycopy(args, 0, all, 1, args.length);
        return deleteAll(modelClass, all);
    }

    public static synchronized <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (T t : collection) saveOne(t);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return true;
    }

    public static synchronized boolean saveOne(LitePalSupport o) {
        String table = table(o.getClass());
        ContentValues values = values(o);
        if (o.isSaved() && db().update(table, values, ID + "=?", new String[]{String.valueOf(o.getBaseObjId())}) > 0) {
            return true;
        }
        long id = db().insert(table, null, values);
        o.assignBaseObjId(id > 0 ? id : 0);
        return id > 0;
    }

    public static synchronized int deleteOne(LitePalSupport o) {
        if (!o.isSaved()) return 0;
        int n = db().delete(table(o.getClass()), ID + "=?", new String[]{String.valueOf(o.getBaseObjId())});
        o.assignBaseObjId(0);
        return n;
    }

    static synchronized <T> List<T> query(Class<T> c, String[] conditions) {
        List<T> result = new ArrayList<>();
        String[] cond = conditions == null || conditions.length == 0 ? null : conditions;
        Cursor cursor = db().query(table(c), null, cond == null ? null : cond[0], args(cond), null, null, ID);
        try {
            while (cursor.moveToNext()) {
                result.add(read(c, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static SQLiteDatabase db() {
        if (helper == null) {
            if (context == null) throw new IllegalStateException("LitePal.initialize was not called");
            helper = new SQLiteOpenHelper(context, dbName + ".db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Creates the class's table (and adds columns for new fields) the first time it is used. */
    private static String table(Class<?> c) {
        String name = c.getSimpleName().toLowerCase(Locale.ROOT);
        if (tables.add(name)) {
            SQLiteDatabase db = db();
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(c)) sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
            db.execSQL(sql.append(")").toString());
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + name + "\")", null);
            try {
                while (cursor.moveToNext()) existing.add(cursor.getString(1).toLowerCase(Locale.ROOT));
            } finally {
                cursor.close();
            }
            for (Field f : fields(c)) {
                if (!existing.contains(f.getName().toLowerCase(Locale.ROOT))) {
                    db.execSQL("ALTER TABLE \"" + name + "\" ADD COLUMN \"" + f.getName() + "\" " + sqlType(f.getType()));
                }
            }
        }
        return name;
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> list = fieldCache.get(c);
        if (list != null) return list;
        list = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                Column column = f.getAnnotation(Column.class);
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || (column != null && column.ignore()) || sqlType(f.getType()) == null
                        || !names.add(f.getName().toLowerCase(Locale.ROOT))) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        fieldCache.put(c, list);
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return null;
    }

    private static ContentValues values(Object o) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(o.getClass())) {
                Object v = f.get(o);
                // quoted, as the names go into the SQL as they are (a field may be named "limit")
                String k = "\"" + f.getName() + "\"";
                if (v == null) values.putNull(k);
                else if (v instanceof Boolean) values.put(k, (Boolean) v ? 1 : 0);
                else if (v instanceof Date) values.put(k, ((Date) v).getTime());
                else if (v instanceof Double || v instanceof Float) values.put(k, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(k, ((Number) v).longValue());
                else values.put(k, String.valueOf(v));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static <T> T read(Class<T> c, Cursor cursor) {
        try {
            Constructor<T> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            T o = constructor.newInstance();
            for (Field f : fields(c)) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0) continue;
                Class<?> t = f.getType();
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) f.set(o, null);
                } else if (t == String.class) f.set(o, cursor.getString(i));
                else if (t == int.class || t == Integer.class) f.set(o, cursor.getInt(i));
                else if (t == long.class || t == Long.class) f.set(o, cursor.getLong(i));
                else if (t == short.class || t == Short.class) f.set(o, cursor.getShort(i));
                else if (t == byte.class || t == Byte.class) f.set(o, (byte) cursor.getInt(i));
                else if (t == boolean.class || t == Boolean.class) f.set(o, cursor.getInt(i) != 0);
                else if (t == double.class || t == Double.class) f.set(o, cursor.getDouble(i));
                else if (t == float.class || t == Float.class) f.set(o, cursor.getFloat(i));
                else if (t == Date.class) f.set(o, new Date(cursor.getLong(i)));
                else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(i);
                    if (!s.isEmpty()) f.set(o, s.charAt(0));
                }
            }
            if (o instanceof LitePalSupport) {
                ((LitePalSupport) o).assignBaseObjId(cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
            }
            return o;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal cannot read " + c.getName(), e);
        }
    }
}
