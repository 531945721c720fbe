// Stand-in for xUtils3 (org.xutils), not served by the registry: only the members this app calls.
package org.xutils;

import android.app.Application;
import android.content.Context;
import org.xutils.db.DbManagerImpl;
import org.xutils.ex.DbException;

public final class x {
    private x() {
    }

    /** The manager for the config's database file (one per file name), opened and upgraded as the config says. */
    public static DbManager getDb(DbManager.DaoConfig daoConfig) throws DbException {
        return DbManagerImpl.getInstance(app(), daoConfig);
    }

    /** The running application, found through the framework's ActivityThread. */
    public static Context app() throws DbException {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
        if (app == null) {
            throw new DbException("no application");
        }
        return app;
    }
}
