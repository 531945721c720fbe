// Stand-in for xUtils3 (org.xutils), not served by the registry: only the members this app calls.
package org.xutils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.xutils.DbManager;
import org.xutils.x;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

/** DbManager over the framework's SQLiteDatabase: tables are created from the entity classes on first use. */
public final class DbManagerImpl implements DbManager {
    private static final Map<String, DbManagerImpl> INSTANCES = new HashMap<>();

    private SQLiteDatabase database;
    private Context openedIn;
    private final DaoConfig config;
    private final Map<Class<?>, TableEntity<?>> tables = new HashMap<>();
    private final Set<String> checkedTables = new HashSet<>();

    private DbManagerImpl(Context context, DaoConfig config) throws DbException {
        this.config = config;
        open(context);
    }

    private void open(Context context) throws DbException {
        try {
            database = context.openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        openedIn = context;
        checkedTables.clear();
        if (config.getDbOpenListener() != null) {
            config.getDbOpenListener().onDbOpened(this);
        }
        int oldVersion = database.getVersion();
        int newVersion = config.getDbVersion();
        if (oldVersion != newVersion) {
            if (oldVersion != 0) {
                if (config.getDbUpgradeListener() != null) {
                    config.getDbUpgradeListener().onUpgrade(this, oldVersion, newVersion);
                } else {
                    dropAllTables();
                }
            }
            database.setVersion(newVersion);
        }
    }

    /** The open database; one closed under this manager, or opened by an earlier app process, is opened again in the running application. */
    private SQLiteDatabase db() {
        try {
            Context app = x.app();
            if (!database.isOpen() || app != openedIn) {
                open(app);
            }
        } catch (DbException e) {
            throw new IllegalStateException(e);
        }
        return database;
    }

    public static synchronized DbManagerImpl getInstance(Context context, DaoConfig config) throws DbException {
        DbManagerImpl manager = INSTANCES.get(config.getDbName());
        if (manager == null || !manager.database.isOpen() || manager.openedIn != context) {
            manager = new DbManagerImpl(context, config);
            INSTANCES.put(config.getDbName(), manager);
        }
        return manager;
    }

    private void dropAllTables() {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name <> 'android_metadata' AND name NOT LIKE 'sqlite_%'",
                null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        for (String name : names) {
            database.execSQL("DROP TABLE IF EXISTS \"" + name.replace("\"", "") + "\"");
        }
        checkedTables.clear();
    }

    /**
     * Every operation here, finds and deletes included, goes through this method and so creates a
     * missing table first. xUtils3 creates tables only when saving, and its findAll on a table not
     * yet created returns null, where this stub gives an empty list.
     */
    @SuppressWarnings("unchecked")
    private synchronized <T> TableEntity<T> table(Class<T> entityType) {
        db();
        TableEntity<T> table = (TableEntity<T>) tables.get(entityType);
        if (table == null) {
            table = new TableEntity<>(entityType);
            tables.put(entityType, table);
        }
        if (!checkedTables.contains(table.getName())) {
            boolean existed = tableExists(table.getName());
            db().execSQL(table.createSql());
            checkedTables.add(table.getName());
            if (!existed && config.getTableCreateListener() != null) {
                config.getTableCreateListener().onTableCreated(this, table);
            }
        }
        return table;
    }

    private boolean tableExists(String name) {
        try (Cursor cursor = db().rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[] {name})) {
            return cursor.moveToFirst();
        }
    }

    private interface Work {
        void run() throws Exception;
    }

    private void inTransaction(Work work) throws DbException {
        boolean transaction = config.isAllowTransaction() && !db().inTransaction();
        if (transaction) {
            db().beginTransaction();
        }
        try {
            work.run();
            if (transaction) {
                db().setTransactionSuccessful();
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (transaction) {
                db().endTransaction();
            }
        }
    }

    private static List<?> entities(Object entity) {
        if (entity instanceof List) {
            return (List<?>) entity;
        }
        List<Object> one = new ArrayList<>();
        if (entity != null) {
            one.add(entity);
        }
        return one;
    }

    @Override
    public void save(Object entity) throws DbException {
        inTransaction(() -> {
            for (Object item : entities(entity)) {
                insert(item, false);
            }
        });
    }

    @Override
    public void saveOrUpdate(Object entity) throws DbException {
        inTransaction(() -> {
            for (Object item : entities(entity)) {
                insert(item, true);
            }
        });
    }

    private void insert(Object item, boolean replace) throws Exception {
        TableEntity<?> table = table(item.getClass());
        ContentValues values = new ContentValues();
        Field id = table.getId();
        for (Field field : table.getColumnFields()) {
            Object value = field.get(item);
            if (field == id && table.isAutoId() && (value == null || ((Number) value).longValue() == 0L)) {
                continue;
            }
            put(values, TableEntity.columnName(field), value);
        }
        long rowId = db().insertWithOnConflict("\"" + table.getName() + "\"", null, values,
                replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_ABORT);
        if (rowId == -1) {
            throw new DbException("insert into " + table.getName() + " failed");
        }
        if (id != null && table.isAutoId() && !values.containsKey(TableEntity.columnName(id))) {
            Class<?> type = id.getType();
            if (type == int.class || type == Integer.class) {
                id.set(item, (int) rowId);
            } else {
                id.set(item, rowId);
            }
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        value = WhereBuilder.bindValue(value);
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Byte) {
            values.put(column, (Byte) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, value.toString());
        }
    }

    @Override
    public void delete(Object entity) throws DbException {
        inTransaction(() -> {
            for (Object item : entities(entity)) {
                TableEntity<?> table = table(item.getClass());
                if (table.getId() == null) {
                    throw new DbException(table.getName() + " has no id column");
                }
                deleteWhere(table, WhereBuilder.b(TableEntity.columnName(table.getId()), "=", table.getId().get(item)));
            }
        });
    }

    @Override
    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableEntity<?> table = table(entityType);
        inTransaction(() -> deleteWhere(table, whereBuilder));
    }

    @Override
    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableEntity<?> table = table(entityType);
        if (table.getId() == null) {
            throw new DbException(table.getName() + " has no id column");
        }
        inTransaction(() -> deleteWhere(table, WhereBuilder.b(TableEntity.columnName(table.getId()), "=", idValue)));
    }

    private void deleteWhere(TableEntity<?> table, WhereBuilder where) {
        boolean all = where == null || where.getWhereItemSize() == 0;
        db().delete("\"" + table.getName() + "\"", all ? null : where.toSql(), all ? null : where.args());
    }

    @Override
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableEntity<T> table = table(entityType);
        if (table.getId() == null) {
            throw new DbException(table.getName() + " has no id column");
        }
        List<T> rows = query(entityType, WhereBuilder.b(TableEntity.columnName(table.getId()), "=", idValue), 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Closes the database file; the next x.getDb opens it again. */
    @Override
    public void close() {
        synchronized (DbManagerImpl.class) {
            INSTANCES.remove(config.getDbName());
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    @Override
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, null, 0);
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(this, entityType);
    }

    /**
     * This differs from xUtils3 in two cases. A column already in the table is skipped silently,
     * where xUtils3 runs the ALTER anyway and fails on the duplicate. A name that matches no
     * entity field is added as TEXT, where xUtils3 adds nothing.
     */
    @Override
    public void addColumn(Class<?> entityType, String column) throws DbException {
        TableEntity<?> table = new TableEntity<>(entityType);
        if (!tableExists(table.getName())) {
            return;
        }
        try (Cursor cursor = db().rawQuery("PRAGMA table_info(\"" + table.getName() + "\")", null)) {
            while (cursor.moveToNext()) {
                if (column.equals(cursor.getString(cursor.getColumnIndexOrThrow("name")))) {
                    return;
                }
            }
        }
        String type = "TEXT";
        for (Field field : table.getColumnFields()) {
            if (TableEntity.columnName(field).equals(column)) {
                type = TableEntity.sqlType(field.getType());
            }
        }
        try {
            db().execSQL("ALTER TABLE \"" + table.getName() + "\" ADD COLUMN \"" + column.replace("\"", "") + "\" " + type);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    <T> List<T> query(Class<T> entityType, WhereBuilder where, int limit) throws DbException {
        TableEntity<T> table = table(entityType);
        boolean all = where == null || where.getWhereItemSize() == 0;
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db().query("\"" + table.getName() + "\"", null, all ? null : where.toSql(),
                all ? null : where.args(), null, null, null, limit > 0 ? String.valueOf(limit) : null)) {
            while (cursor.moveToNext()) {
                T entity = newEntity(entityType);
                for (Field field : table.getColumnFields()) {
                    int index = cursor.getColumnIndex(TableEntity.columnName(field));
                    if (index >= 0) {
                        read(cursor, index, field, entity);
                    }
                }
                result.add(entity);
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
        return result;
    }

    private static <T> T newEntity(Class<T> entityType) throws Exception {
        java.lang.reflect.Constructor<T> constructor = entityType.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static void read(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(entity, null);
            }
            return;
        }
        if (type == int.class || type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(entity, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(entity, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(entity, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(entity, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else if (Date.class.isAssignableFrom(type)) {
            field.set(entity, new Date(cursor.getLong(index)));
        } else if (type == byte[].class) {
            field.set(entity, cursor.getBlob(index));
        } else if (type == String.class || type == CharSequence.class || type == Object.class) {
            field.set(entity, cursor.getString(index));
        }
    }
}
