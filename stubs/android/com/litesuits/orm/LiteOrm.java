package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Replacement for litesuits orm (not served by any registry): stores annotated entities in the
 * app's SQLite database. A class is a table (@Table), its fields are columns (@Column names one,
 * @Ignore leaves it out; other than numbers, booleans and strings a value is kept serialized), one
 * field is the key (@PrimaryKey: given, or assigned on insert). A @Mapping(OneToMany) list is kept
 * in the child's table, linked through a mapping table, and in a cascade instance is saved, read
 * and deleted with its owner.
 */
public class LiteOrm {

    private final SQLiteDatabase mDatabase;
    private final boolean mCascade;
    private final Set<String> mTables = new HashSet<>();

    private LiteOrm(Context context, String dbName, boolean cascade) {
        mDatabase = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        mCascade = cascade;
    }

    /** Relations (@Mapping) are saved and deleted with their owner. */
    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName, true);
    }

    /** Each table on its own; relations are left alone. */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName, false);
    }

    public synchronized void close() {
        mDatabase.close();
    }

    /** Inserts the entity, or replaces the row with its key; returns the row id. */
    public synchronized long save(Object entity) {
        Class<?> c = entity.getClass();
        String table = table(c);
        Field key = key(c);
        ContentValues values = new ContentValues();
        for (Field f : columns(c)) {
            Object value = get(f, entity);
            if (f.equals(key) && auto(f) && ((Number) value).longValue() == 0) continue;
            put(values, column(f), value);
        }
        long row = mDatabase.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (auto(key) && ((Number) get(key, entity)).longValue() == 0) set(key, entity, row);
        if (mCascade) {
            for (Field f : mappings(c)) {
                deleteChildren(entity, f);
                Collection<?> children = (Collection<?>) get(f, entity);
                if (children == null) continue;
                for (Object child : children) {
                    save(child);
                    ContentValues link = new ContentValues();
                    link.put("k1", String.valueOf(get(key, entity)));
                    link.put("k2", String.valueOf(get(key(child.getClass()), child)));
                    mDatabase.insert(mapTable(c, f), null, link);
                }
            }
        }
        return row;
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> c = builder.getQueryClass();
        String sql = "SELECT * FROM " + table(c)
                + (builder.getWhere() == null ? "" : " WHERE " + builder.getWhere())
                + (builder.getOrderBy() == null ? "" : " ORDER BY " + builder.getOrderBy());
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = mDatabase.rawQuery(sql, builder.getWhereArgs());
        try {
            while (cursor.moveToNext()) list.add(read(c, cursor));
        } finally {
            cursor.close();
        }
        if (mCascade) {
            for (T entity : list) {
                for (Field f : mappings(c)) set(f, entity, children(entity, f));
            }
        }
        return list;
    }

    public <T> T queryById(Object id, Class<T> c) {
        ArrayList<T> list = query(new QueryBuilder<>(c).whereEquals(column(key(c)), id));
        return list.isEmpty() ? null : list.get(0);
    }

    /** Deletes the entity's row (and, in a cascade instance, its related rows); returns the rows deleted. */
    public synchronized int delete(Object entity) {
        Class<?> c = entity.getClass();
        if (mCascade) {
            for (Field f : mappings(c)) deleteChildren(entity, f);
        }
        Field key = key(c);
        return mDatabase.delete(table(c), column(key) + "=?", new String[]{String.valueOf(get(key, entity))});
    }

    private ArrayList<Object> children(Object entity, Field f) {
        Class<?> child = elementType(f);
        ArrayList<Object> list = new ArrayList<>();
        Cursor cursor = mDatabase.rawQuery("SELECT k2 FROM " + mapTable(entity.getClass(), f) + " WHERE k1=?",
                new String[]{String.valueOf(get(key(entity.getClass()), entity))});
        try {
            while (cursor.moveToNext()) {
                Object row = queryById(cursor.getString(0), child);
                if (row != null) list.add(row);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private void deleteChildren(Object entity, Field f) {
        for (Object child : children(entity, f)) delete(child);
        mDatabase.delete(mapTable(entity.getClass(), f), "k1=?", new String[]{String.valueOf(get(key(entity.getClass()), entity))});
    }

    private <T> T read(Class<T> c, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field f : columns(c)) {
                int i = cursor.getColumnIndex(column(f));
                if (i < 0 || cursor.isNull(i)) continue;
                Class<?> t = f.getType();
                Object value;
                if (t == int.class || t == Integer.class) value = cursor.getInt(i);
                else if (t == long.class || t == Long.class) value = cursor.getLong(i);
                else if (t == boolean.class || t == Boolean.class) value = cursor.getInt(i) != 0;
                else if (t == double.class || t == Double.class) value = cursor.getDouble(i);
                else if (t == float.class || t == Float.class) value = cursor.getFloat(i);
                else if (t == String.class) value = cursor.getString(i);
                else value = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(i))).readObject();
                set(f, entity, value);
            }
            return entity;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + c.getName(), e);
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) values.putNull(column);
        else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
        else if (value instanceof Number || value instanceof String) values.put(column, value.toString());
        else {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                values.put(column, bytes.toByteArray());
            } catch (java.io.IOException e) {
                throw new IllegalArgumentException("cannot store " + column, e);
            }
        }
    }

    /** The class's table, created on first use. */
    private String table(Class<?> c) {
        Table t = c.getAnnotation(Table.class);
        String name = t != null ? t.value() : c.getSimpleName();
        // Only creates a missing table: an existing table keeps its columns, so a field added to
        // the entity later gets no column. Litesuits orm instead checks an existing table and adds
        // new columns to it.
        if (mTables.add(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
            String sep = "";
            for (Field f : columns(c)) {
                sql.append(sep).append(column(f)).append(' ').append(sqlType(f.getType()));
                if (f.isAnnotationPresent(PrimaryKey.class)) sql.append(auto(f) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                if (f.isAnnotationPresent(NotNull.class)) sql.append(" NOT NULL");
                sep = ", ";
            }
            mDatabase.execSQL(sql.append(')').toString());
        }
        return name;
    }

    private String mapTable(Class<?> c, Field f) {
        String name = "mapping_" + table(c) + "_" + table(elementType(f));
        if (mTables.add(name)) mDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (k1 TEXT, k2 TEXT)");
        return name;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == boolean.class || t == Integer.class || t == Long.class || t == Boolean.class) return "INTEGER";
        if (t == double.class || t == float.class || t == Double.class || t == Float.class) return "REAL";
        return t == String.class ? "TEXT" : "BLOB";
    }

    private static List<Field> columns(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Field f : c.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class)
                    || f.isAnnotationPresent(Mapping.class) || f.isSynthetic()) continue;
            f.setAccessible(true);
            list.add(f);
        }
        return list;
    }

    private static List<Field> mappings(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Field f : c.getDeclaredFields()) {
            if (f.isAnnotationPresent(Mapping.class)) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field key(Class<?> c) {
        for (Field f : columns(c)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        throw new IllegalArgumentException(c.getName() + " has no @PrimaryKey");
    }

    private static boolean auto(Field f) {
        return f.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT;
    }

    private static String column(Field f) {
        Column column = f.getAnnotation(Column.class);
        return column != null ? column.value() : f.getName();
    }

    private static Class<?> elementType(Field f) {
        return (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object entity, Object value) {
        try {
            if (f.getType() == long.class && value instanceof Number) value = ((Number) value).longValue();
            if (f.getType() == int.class && value instanceof Number) value = ((Number) value).intValue();
            f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
