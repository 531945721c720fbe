// Stand-in for xUtils3 (org.xutils), not served by the registry: only the members this app calls.
package org.xutils;

import java.util.List;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

/** Stores and queries @Table entities in one SQLite database. */
public interface DbManager extends java.io.Closeable {
    void save(Object entity) throws DbException;

    void saveOrUpdate(Object entity) throws DbException;

    void delete(Object entity) throws DbException;

    void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException;

    void deleteById(Class<?> entityType, Object idValue) throws DbException;

    <T> T findById(Class<T> entityType, Object idValue) throws DbException;

    <T> List<T> findAll(Class<T> entityType) throws DbException;

    <T> Selector<T> selector(Class<T> entityType) throws DbException;

    void addColumn(Class<?> entityType, String column) throws DbException;

    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion) throws DbException;
    }

    interface DbOpenListener {
        void onDbOpened(DbManager db) throws DbException;
    }

    interface TableCreateListener {
        void onTableCreated(DbManager db, TableEntity<?> table);
    }

    /**
     * Holds only the name, version, transaction flag and three listeners. Unlike xUtils3's
     * DaoConfig there is no database directory setting, so DbManagerImpl always opens the file
     * through Context.openOrCreateDatabase in the app's own database folder.
     */
    class DaoConfig {
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private boolean allowTransaction = true;
        private DbUpgradeListener dbUpgradeListener;
        private DbOpenListener dbOpenListener;
        private TableCreateListener tableCreateListener;

        public DaoConfig() {
        }

        public DaoConfig setDbName(String dbName) {
            if (dbName != null && !dbName.isEmpty()) {
                this.dbName = dbName;
            }
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public DaoConfig setAllowTransaction(boolean allowTransaction) {
            this.allowTransaction = allowTransaction;
            return this;
        }

        public boolean isAllowTransaction() {
            return allowTransaction;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener listener) {
            this.dbUpgradeListener = listener;
            return this;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }

        public DaoConfig setDbOpenListener(DbOpenListener listener) {
            this.dbOpenListener = listener;
            return this;
        }

        public DbOpenListener getDbOpenListener() {
            return dbOpenListener;
        }

        public DaoConfig setTableCreateListener(TableCreateListener listener) {
            this.tableCreateListener = listener;
            return this;
        }

        public TableCreateListener getTableCreateListener() {
            return tableCreateListener;
        }
    }
}
