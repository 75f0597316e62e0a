// Stand-in for DBFlow 4.x (not served here): written from the app's callers; only the members they use.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The table of one model class, read by reflection: the table is named after the simple class
 * name, and each field annotated {@link Column} or {@link PrimaryKey} is a column of the same name.
 */
public final class ModelTable {

    private static final Map<Class<?>, ModelTable> sTables = new HashMap<>();

    private final Class<?> mModelClass;
    private final String mName;
    private final List<Field> mColumns = new ArrayList<>();
    private final List<Field> mKeys = new ArrayList<>();
    private Field mAutoKey;

    private ModelTable(Class<?> modelClass) {
        mModelClass = modelClass;
        mName = modelClass.getSimpleName();
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                PrimaryKey key = field.getAnnotation(PrimaryKey.class);
                if (key == null && field.getAnnotation(Column.class) == null) {
                    continue;
                }
                sqlType(field.getType()); // rejects unsupported field types early
                field.setAccessible(true);
                mColumns.add(field);
                if (key != null) {
                    mKeys.add(field);
                    if (key.autoincrement()) {
                        mAutoKey = field;
                    }
                }
            }
        }
        if (mColumns.isEmpty()) {
            throw new IllegalArgumentException(modelClass.getName() + " has no @Column or @PrimaryKey field");
        }
    }

    /** Returns the (cached) table of {@code modelClass}. */
    public static synchronized ModelTable of(Class<?> modelClass) {
        ModelTable table = sTables.get(modelClass);
        if (table == null) {
            table = new ModelTable(modelClass);
            sTables.put(modelClass, table);
        }
        return table;
    }

    /** The table name, quoted for use in SQL. */
    public String name() {
        return quote(mName);
    }

    /** CREATE TABLE IF NOT EXISTS statement for this table. */
    public String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name()).append(" (");
        for (int i = 0; i < mColumns.size(); i++) {
            Field field = mColumns.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            if (field == mAutoKey && mKeys.size() == 1) {
                // An alias of the rowid: SQLite assigns max(id) + 1, so an emptied table starts at 1 again.
                sql.append(" PRIMARY KEY");
            }
        }
        if (!mKeys.isEmpty() && !(mAutoKey != null && mKeys.size() == 1)) {
            sql.append(", PRIMARY KEY (");
            for (int i = 0; i < mKeys.size(); i++) {
                sql.append(i > 0 ? ", " : "").append(quote(mKeys.get(i).getName()));
            }
            sql.append(')');
        }
        return sql.append(')').toString();
    }

    /** Builds a new model instance from the current row of {@code cursor}. */
    public <T> T read(Cursor cursor) {
        try {
            Constructor<?> constructor = mModelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object model = constructor.newInstance();
            for (Field field : mColumns) {
                int index = cursor.getColumnIndexOrThrow(field.getName());
                readField(field, model, cursor, index);
            }
            @SuppressWarnings("unchecked")
            T result = (T) model;
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + mModelClass.getName() + " from a row", e);
        }
    }

    private static void readField(Field field, Object model, Cursor cursor, int index)
            throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(model, null);
            }
            return;
        }
        if (type == String.class) {
            field.set(model, cursor.getString(index));
        } else if (type == long.class || type == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == short.class || type == Short.class) {
            field.set(model, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(model, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (type == double.class || type == Double.class) {
            field.set(model, cursor.getDouble(index));
        } else {
            field.set(model, cursor.getFloat(index));
        }
    }

    /** True when {@code model}'s autoincrement key is unset (0 or null), so SQLite must assign it. */
    boolean needsGeneratedKey(Object model) {
        if (mAutoKey == null || mKeys.size() != 1) {
            return false;
        }
        Object value = get(mAutoKey, model);
        return value == null || ((Number) value).longValue() == 0;
    }

    /** Writes the id SQLite assigned into the autoincrement key field of {@code model}. */
    void setGeneratedKey(Object model, long id) {
        Class<?> type = mAutoKey.getType();
        Object value;
        if (type == int.class || type == Integer.class) {
            value = (int) id;
        } else if (type == short.class || type == Short.class) {
            value = (short) id;
        } else if (type == byte.class || type == Byte.class) {
            value = (byte) id;
        } else {
            value = id;
        }
        try {
            mAutoKey.set(model, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The column values of {@code model}, without the autoincrement key when {@code withAutoKey} is false. */
    ContentValues values(Object model, boolean withAutoKey) {
        ContentValues values = new ContentValues();
        for (Field field : mColumns) {
            if (field == mAutoKey && !withAutoKey) {
                continue;
            }
            put(values, field.getName(), get(field, model));
        }
        return values;
    }

    /** "key = ? AND ..." over the primary key columns. */
    String keyWhereClause() {
        if (mKeys.isEmpty()) {
            throw new IllegalStateException(mModelClass.getName() + " has no @PrimaryKey field");
        }
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < mKeys.size(); i++) {
            where.append(i > 0 ? " AND " : "").append(quote(mKeys.get(i).getName())).append(" = ?");
        }
        return where.toString();
    }

    /** The arguments of {@link #keyWhereClause()} taken from {@code model}. */
    String[] keyWhereArgs(Object model) {
        String[] args = new String[mKeys.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = toArg(get(mKeys.get(i), model));
        }
        return args;
    }

    private static Object get(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts a Java value in {@code values} with its SQLite storage type (booleans as 0/1). */
    public static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            throw new IllegalArgumentException("unsupported value type " + value.getClass().getName());
        }
    }

    /**
     * A non-null Java value as a bound selection argument (booleans as "1"/"0"). The column's
     * numeric affinity makes SQLite compare such text arguments as numbers.
     */
    public static String toArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return String.valueOf(value);
    }

    /** Quotes an identifier for SQL. */
    public static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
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
        throw new IllegalArgumentException("unsupported column type " + type.getName());
    }
}
