// Stand-in for xUtils3 (org.xutils), not served by the registry: only the members this app calls.
package org.xutils.db;

import java.util.List;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/** A query on one entity table: where / and / or conditions, then findFirst or findAll. */
public final class Selector<T> {
    private final DbManagerImpl db;
    private final Class<T> entityType;
    private WhereBuilder where;

    Selector(DbManagerImpl db, Class<T> entityType) {
        this.db = db;
        this.entityType = entityType;
    }

    public Selector<T> where(WhereBuilder whereBuilder) {
        this.where = whereBuilder;
        return this;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        this.where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector<T> and(String columnName, String op, Object value) {
        if (where == null) {
            where = WhereBuilder.b();
        }
        where.and(columnName, op, value);
        return this;
    }

    public Selector<T> or(String columnName, String op, Object value) {
        if (where == null) {
            where = WhereBuilder.b();
        }
        where.or(columnName, op, value);
        return this;
    }

    public T findFirst() throws DbException {
        List<T> rows = db.query(entityType, where, 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<T> findAll() throws DbException {
        return db.query(entityType, where, 0);
    }
}
