/*
 * Caches user profile rows in a local SQLite database through xUtils and hands out one shared
 * manager for them. getInstance builds the manager on first use, and its constructor calls initDb
 * to open the database and install the column-adding upgrade steps. dbManager must be set before
 * any query or write runs. Reads look a row up by user id plus an exact or minimum profile
 * version. The two save methods first run such a lookup, delete the stored rows it calls for, then
 * save the new row. Writes are synchronized on the manager; reads are not.
 */
package com.valvavia.sly.android.db;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Process-wide holder of the xUtils DbManager for the user profile table. The database file is
 * "pro_valvavia_sly.db", because getDbNamePrefix() is prepended to dbName.
 */
public class UserProfileDbManager {
    public static final String dbName = "valvavia_sly.db";
    /**
     * Schema version handed to xUtils. Raising it makes the upgrade listener run on devices whose
     * file holds an older version, so each raise needs a matching oldVersion < N block in initDb.
     */
    public static final int dbVersion = 19;
    public static final String tableName = "user_profile_info";
    /**
     * Set by initDb. It stays null if the constructor's initDb call threw.
     */
    public DbManager dbManager;
    /**
     * Shared instance, created by the first getInstance call.
     */
    public static UserProfileDbManager instance;

    public UserProfileDbManager() {
        try {
            initDb();
        } catch (Exception e) {
            // A failed open is only logged, so getInstance still returns the instance with
            // dbManager unset.
            LogUtils.d("UserProfileDBManager -> initDB: exception:" + e.getMessage());
        }
    }

    /**
     * Synchronized so two threads calling at once cannot each build a manager and open the
     * database twice.
     */
    public static synchronized UserProfileDbManager getInstance() {
        if (instance == null) {
            instance = new UserProfileDbManager();
        }
        return instance;
    }

    /**
     * Must complete before any query, delete or save, since all of them go through dbManager.
     */
    public final void initDb() throws DbException {
        DbManager.DaoConfig config = new DbManager.DaoConfig()
                .setDbName(getDbNamePrefix() + dbName)
                .setAllowTransaction(true)
                .setDbVersion(dbVersion)
                .setTableCreateListener((db, table) -> {
                    LogUtils.d("UserProfileDBManager -> onTableCreated");
                })
                .setDbOpenListener(db -> {
                })
                .setDbUpgradeListener((db, oldVersion, newVersion) -> {
                    LogUtils.d("UserProfileDBManager -> onUpgrade, " +
                            "oldVersion:" + oldVersion + ",newVersion" + newVersion);
                    // Each block runs when the stored version is below its threshold. Upgrading
                    // from 12 to 19 runs the blocks for 19, 18, 13, 14, 15 and 16, and skips those
                    // for 2 through 12.
                    try {
                        if (oldVersion < 19) {
                            // 会员等级
                            db.addColumn(UserProfileDBInfo.class, "mtyMemberLevel");
                        }
                        if (oldVersion < 18) {
                            //createAt
                            db.addColumn(UserProfileDBInfo.class, "createdAt");
                        }
                        if (oldVersion < 2) {
                            // add new column sessiontype
                            db.addColumn(UserProfileDBInfo.class, "sessiontype");
                        }
                        if (oldVersion < 3) {
                            // add new column status
                            db.addColumn(UserProfileDBInfo.class, "status");
                        }
                        if (oldVersion < 4) {
                            // add new column societyNameplate
                            db.addColumn(UserProfileDBInfo.class, "societyNameplate");
                        }
                        if (oldVersion < 5) {
                            // add new column gender
                            db.addColumn(UserProfileDBInfo.class, "gender");
                        }
                        // add new column lastUpdateTime
                        if (oldVersion < 6) {
                            db.addColumn(UserProfileDBInfo.class, "lastUpdateTime");
                        }
                        // add new column societyLevel
                        if (oldVersion < 7) {
                            db.addColumn(UserProfileDBInfo.class, "societyLevel");
                        }
                        // add new column growthLevel
                        if (oldVersion < 8) {
                            db.addColumn(UserProfileDBInfo.class, "growthLevel");
                        }
                        // add new column dresses
                        if (oldVersion < 9) {
                            db.addColumn(UserProfileDBInfo.class, "dresses");
                        }
                        // add new column profileVersion
                        if (oldVersion < 10) {
                            db.addColumn(UserProfileDBInfo.class, "profileVersion");
                        }
                        // add new column badge fansCard fansLevel ts
                        if (oldVersion < 11) {
                            db.addColumn(UserProfileDBInfo.class, "badge");
                            db.addColumn(UserProfileDBInfo.class, "fansCard");
                            db.addColumn(UserProfileDBInfo.class, "fansLevel");
                            db.addColumn(UserProfileDBInfo.class, "ts");
                        }
                        // add new column medals
                        if (oldVersion < 12) {
                            db.addColumn(UserProfileDBInfo.class, "medals");
                        }
                        // add new column
                        if (oldVersion < 13) {
                            db.addColumn(UserProfileDBInfo.class, "age");
                            db.addColumn(UserProfileDBInfo.class, "intro");
                            db.addColumn(UserProfileDBInfo.class, "region");
                            db.addColumn(UserProfileDBInfo.class, "constellation");
                            db.addColumn(UserProfileDBInfo.class, "fancs");
                            db.addColumn(UserProfileDBInfo.class, "follows");
                            db.addColumn(UserProfileDBInfo.class, "stars");
                            db.addColumn(UserProfileDBInfo.class, "bizCard");
                            db.addColumn(UserProfileDBInfo.class, "dbVersion");
                        }
                        // add new column charms
                        if (oldVersion < 14) {
                            db.addColumn(UserProfileDBInfo.class, "charms");
                        }
                        // add new column ustars onlineTs
                        if (oldVersion < 15) {
                            db.addColumn(UserProfileDBInfo.class, "ustars");
                            db.addColumn(UserProfileDBInfo.class, "onlineTs");
                        }
                        // add new column simpleGrowthLevel simpleGrowthValue simpleNameplate
                        if (oldVersion < 16) {
                            db.addColumn(UserProfileDBInfo.class, "simpleGrowthLevel");
                            db.addColumn(UserProfileDBInfo.class, "simpleGrowthValue");
                            db.addColumn(UserProfileDBInfo.class, "simpleNameplate");
                        }
                    } catch (Exception e) {
                        // Any exception from addColumn ends the whole pass here. It is logged, and
                        // the blocks after the failing call are not run during this upgrade.
                        Log.e("UserProfileDBManager", "saveOrUpdate", e);
                    }
                });
        // Opens or creates the database file. xUtils calls the upgrade listener above when the
        // file's stored version is below dbVersion.
        dbManager = x.getDb(config);
    }

    public UserProfileDBInfo queryByUserIdAtLeastVersion(Long userId, Integer profileVersion) {
        try {
            // On integers, "> profileVersion - 1" means ">= profileVersion": for 5 the filter is >
            // 4, matching 5, 6 and above. A null profileVersion throws on unboxing, which the
            // catch turns into a null result.
            return dbManager.selector(UserProfileDBInfo.class)
                    .where(WhereBuilder.b("userid", "=", userId)
                            .and("profileVersion", ">", profileVersion - 1))
                    .findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("UserProfileDBManager -> query, DbException. e:" + e.getMessage());
        }
        // null stands for both no match and a failed query; callers cannot tell them apart.
        return null;
    }

    public List<UserProfileDBInfo> queryAll() {
        try {
            // Every stored profile row, in no order this code sets.
            return dbManager.selector(UserProfileDBInfo.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            LogUtils.d("UserProfileDBManager -> queryAll, DbException. e:" + e.getMessage());
        }
        return null;
    }

    /**
     * Exact-version counterpart of queryByUserIdAtLeastVersion, with the same null result when the
     * query fails.
     */
    public UserProfileDBInfo queryByUserIdAndVersion(Long userid, Integer profileVersion) {
        try {
            return dbManager.selector(UserProfileDBInfo.class)
                    .where(WhereBuilder.b("userid", "=", userid)
                            .and("profileVersion", "=", profileVersion))
                    .findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("UserProfileDBManager -> query, DbException. e:" + e.getMessage());
        }
        return null;
    }

    /**
     * Removes every row for the user, whatever its profileVersion. Errors are only logged.
     */
    public final synchronized void deleteByUserId(Long userId) {
        try {
            dbManager.delete(UserProfileDBInfo.class, WhereBuilder.b("userid", "=", userId));
        } catch (DbException e) {
            e.printStackTrace();
            LogUtils.d("UserProfileDBManager -> deleteRecordById, DbException. e:" + e.getMessage());
        }
    }

    /**
     * Removes only the user's rows at exactly this profileVersion.
     */
    public final synchronized void deleteByUserIdAndVersion(Long userId, Integer profileVersion) {
        try {
            dbManager.delete(UserProfileDBInfo.class,
                    WhereBuilder.b("userid", "=", userId)
                            .and("profileVersion", "=", profileVersion));
        } catch (DbException e) {
            e.printStackTrace();
            LogUtils.d("UserProfileDBManager -> deleteRecordById, DbException. e:" + e.getMessage());
        }
    }

    public synchronized void saveOrUpdate(UserProfileDBInfo userProfileDBInfo) {
        if (userProfileDBInfo == null) {
            return;
        }
        try {
            // If a stored row is at least as new, every row of this user is removed before saving.
            // For example, stored 7 with incoming 5 leaves only the version 5 row. Stored 7 with
            // incoming 9 finds no match, so the new row is saved next to the version 7 row.
            UserProfileDBInfo temp = queryByUserIdAtLeastVersion(userProfileDBInfo.getUserid(), userProfileDBInfo.getProfileVersion());
            if (temp != null) {
                deleteByUserId(temp.getUserid());
            }
            dbManager.save(userProfileDBInfo);
        } catch (DbException e) {
            // The lookup and delete log their own errors, so this catch handles DbExceptions
            // thrown by save.
            Log.e("UserProfileDBManager", "onUpgrade", e);
        }
    }

    public synchronized void saveOrUpdateSameVersion(UserProfileDBInfo userProfileDBInfo) {
        if (userProfileDBInfo == null) {
            return;
        }
        UserProfileDBInfo temp1;
        try {
            temp1 = queryByUserIdAndVersion(userProfileDBInfo.getUserid(), userProfileDBInfo.getProfileVersion());
            // Replaces only the row with the same user and version; rows at other versions stay.
            if (temp1 != null) {
                deleteByUserIdAndVersion(temp1.getUserid(), userProfileDBInfo.getProfileVersion());
            }
            dbManager.save(userProfileDBInfo);
        } catch (DbException e) {
            Log.e("UserProfileDBManager", "saveOrUpdateSameVersion", e);
        }
    }

    public final String getDbNamePrefix() {
        String prefix = "pro_";
        return prefix;
    }

}
