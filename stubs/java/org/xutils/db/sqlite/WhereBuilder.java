// Stand-in for xUtils3 (org.xutils), not served by the registry: only the members this app calls.
package org.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/** Builds a WHERE clause with ? placeholders; the values travel separately as bind arguments. */
public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append(sql.length() == 0 ? null : "AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append(sql.length() == 0 ? null : "OR", columnName, op, value);
    }

    public int getWhereItemSize() {
        // This stub reports 1 for any non-empty clause and 0 for an empty one, however many
        // conditions were joined, whereas xUtils3 counts each where item.
        return sql.length() == 0 ? 0 : 1;
    }

    /** The clause text, with ? for each value. */
    public String toSql() {
        return sql.toString();
    }

    /** The values for the clause's placeholders, in order, as SQLite bind strings. */
    public String[] args() {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = String.valueOf(args.get(i));
        }
        return out;
    }

    private WhereBuilder append(String joiner, String columnName, String op, Object value) {
        if (joiner != null) {
            sql.append(' ').append(joiner).append(' ');
        }
        String operator = op.trim().toUpperCase();
        String column = "\"" + columnName.replace("\"", "") + "\"";
        if (value == null) {
            if ("=".equals(operator) || "IS".equals(operator)) {
                sql.append(column).append(" IS NULL");
            } else {
                sql.append(column).append(" IS NOT NULL");
            }
            return this;
        }
        if (("IN".equals(operator) || "NOT IN".equals(operator)) && (value instanceof Collection || value instanceof Object[])) {
            Collection<?> items = value instanceof Collection ? (Collection<?>) value : java.util.Arrays.asList((Object[]) value);
            sql.append(column).append(' ').append(operator).append(" (");
            boolean first = true;
            for (Object item : items) {
                sql.append(first ? "?" : ",?");
                args.add(bindValue(item));
                first = false;
            }
            sql.append(')');
            return this;
        }
        switch (operator) {
            case "=":
            case "==":
            case "!=":
            case "<>":
            case ">":
            case ">=":
            case "<":
            case "<=":
            case "LIKE":
            case "NOT LIKE":
                break;
            default:
                throw new IllegalArgumentException("unsupported operator " + op);
        }
        sql.append(column).append(' ').append("==".equals(operator) ? "=" : operator).append(" ?");
        args.add(bindValue(value));
        return this;
    }

    /** How a value is stored in SQLite: booleans as 1/0, dates as milliseconds. */
    public static Object bindValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }

    @Override
    public String toString() {
        return sql.toString();
    }
}
