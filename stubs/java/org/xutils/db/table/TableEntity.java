// Stand-in for xUtils3 (org.xutils), not served by the registry: only the members this app calls.
package org.xutils.db.table;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The table behind an entity class: its @Table name and its @Column fields (superclasses included). */
public final class TableEntity<T> {
    private final Class<T> entityType;
    private final String name;
    private final List<Field> columns = new ArrayList<>();
    private Field id;

    public TableEntity(Class<T> entityType) {
        this.entityType = entityType;
        Table table = entityType.getAnnotation(Table.class);
        this.name = table != null ? table.name() : entityType.getSimpleName();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                // Only static fields are skipped here, so a transient field with @Column still
                // becomes a column, unlike xUtils3, which also skips transient fields.
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                columns.add(field);
                if (column.isId() && id == null) {
                    id = field;
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    public List<Field> getColumnFields() {
        return columns;
    }

    public Field getId() {
        return id;
    }

    public static String columnName(Field field) {
        return field.getAnnotation(Column.class).name();
    }

    public static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || Date.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    /** True when the id is an integer SQLite assigns on insert. */
    public boolean isAutoId() {
        return id != null && id.getAnnotation(Column.class).autoGen() && "INTEGER".equals(sqlType(id.getType()))
                && id.getType() != boolean.class && id.getType() != Boolean.class;
    }

    public String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
        boolean first = true;
        for (Field field : columns) {
            Column column = field.getAnnotation(Column.class);
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append('"').append(column.name()).append("\" ");
            if (field == id) {
                sql.append(isAutoId() ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(field.getType()) + " PRIMARY KEY");
            } else {
                sql.append(sqlType(field.getType()));
            }
            if (!column.property().isEmpty()) {
                sql.append(' ').append(column.property());
            }
        }
        return sql.append(')').toString();
    }
}
