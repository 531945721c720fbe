// Stand-in for xUtils3 (org.xutils), not served by the registry: only the members this app calls.
package org.xutils.ex;

public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
