// Stand-in for LitePal 1.x's DataSupport: the base class of a stored model. Each subclass is one SQLite table
// (named after the class) with an "id" key and a column per non-static, non-transient field of a simple type,
// read and written by reflection; values are always bound as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    private static final Set<Class<?>> READY_TABLES = new HashSet<>();

    private long baseObjId;

    /** Inserts this object, or updates its row when it was saved or found before. */
    private boolean save() {
        // save() is public in LitePal; here it is private, so callers reach it only through
        // saveOrUpdate.
        SQLiteDatabase db = database(getClass());
        ContentValues values = toValues(this);
        if (baseObjId > 0 && db.update(tableName(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(tableName(getClass()), null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    /**
     * Updates every row matching the conditions (all rows when none are given) with this object's values,
     * or inserts it when no row matches. conditions[0] is a where clause with '?', the rest its arguments.
     */
    public synchronized boolean saveOrUpdate(String... conditions) {
        Class<?> modelClass = getClass();
        SQLiteDatabase db = database(modelClass);
        List<Long> ids = new ArrayList<>();
        Cursor cursor = db.query(tableName(modelClass), new String[]{"id"}, where(conditions), whereArgs(conditions), null, null, "id");
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        if (ids.isEmpty()) {
            return save();
        }
        ContentValues values = toValues(this);
        db.beginTransaction();
        try {
            for (Long id : ids) {
                baseObjId = id;
                db.update(tableName(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /** The first stored row of the class (lowest id), or null. */
    public static synchronized <T> T findFirst(Class<T> modelClass) {
        SQLiteDatabase db = database(modelClass);
        Cursor cursor = db.query(tableName(modelClass), null, null, null, null, null, "id", "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return fromCursor(modelClass, cursor);
        } finally {
            cursor.close();
        }
    }

    /** Deletes the rows matching the conditions (all rows when none are given). */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(tableName(modelClass), where(conditions), whereArgs(conditions));
    }

    // ---- table and mapping ----

    public static void resetTables() {
        synchronized (DataSupport.class) {
            READY_TABLES.clear();
        }
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // A field named id gets no column and is never filled in; LitePal instead treats
                // such a field as the row's id and sets it on save and find.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || columnType(field.getType()) == null || "id".equalsIgnoreCase(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        // Fields of other types, such as java.util.Date, get no column and are never stored,
        // whereas LitePal 1.x maps Date to a column.
        return null;
    }

    private static String columnName(Field field) {
        return field.getName().toLowerCase();
    }

    private static SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        synchronized (DataSupport.class) {
            if (!READY_TABLES.contains(modelClass)) {
                String table = tableName(modelClass);
                // Tables are made and widened on the first use of each class after initialize:
                // missing columns are added, but columns of removed or retyped fields stay as they
                // are, with no version-based upgrade step as in LitePal.
                db.execSQL("CREATE TABLE IF NOT EXISTS \"" + table + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT)");
                Set<String> existing = new HashSet<>();
                Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
                try {
                    while (cursor.moveToNext()) {
                        existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
                    }
                } finally {
                    cursor.close();
                }
                for (Field field : columnFields(modelClass)) {
                    if (!existing.contains(columnName(field))) {
                        db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + columnName(field) + "\" " + columnType(field.getType()));
                    }
                }
                READY_TABLES.add(modelClass);
            }
        }
        return db;
    }

    private static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        for (Field field : columnFields(model.getClass())) {
            String column = columnName(field);
            Object value;
            try {
                value = field.get(model);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Character) {
                values.put(column, value.toString());
            } else if (value instanceof Float || value instanceof Double) {
                values.put(column, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(column, ((Number) value).longValue());
            } else {
                values.put(column, value.toString());
            }
        }
        return values;
    }

    private static <T> T fromCursor(Class<T> modelClass, Cursor cursor) {
        try {
            // A declared no-argument constructor is required, private allowed; LitePal can also
            // build models whose constructors take arguments.
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columnFields(modelClass)) {
                int index = cursor.getColumnIndex(columnName(field));
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == char.class || type == Character.class) {
                    String s = cursor.getString(index);
                    if (s != null && !s.isEmpty()) {
                        field.set(model, s.charAt(0));
                    }
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getLong(index) != 0);
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (type == byte.class || type == Byte.class) {
                    field.set(model, (byte) cursor.getInt(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                }
            }
            if (model instanceof DataSupport) {
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
