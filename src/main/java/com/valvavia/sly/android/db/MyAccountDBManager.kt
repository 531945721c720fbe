/*
 * Stores the current user's account records in a per-user xUtils database and offers lookups,
 * saves and deletes on them. The constructor opens the database with the current user's uid in its
 * name, and getInstance lazily creates one shared instance. Every operation goes through the
 * nullable dbManager, so if opening fails, queries return null and writes do nothing. close
 * releases the database and drops the shared instance, so the next getInstance opens a new one
 * named after whichever user is current then.
 */
package com.valvavia.sly.android.db

import com.blankj.utilcode.util.LogUtils
import com.valvavia.sly.android.common.WebSocketHandler
import com.valvavia.sly.android.util.AppUtil
import org.xutils.DbManager
import org.xutils.x

/**
 * 管理用户所有的游戏和平台账号
 */
class MyAccountDBManager {
    var dbManager: DbManager? = null

    init {
        initDb()
    }

    fun close() {
        dbManager?.close()
        instance = null
    }

    /**
     * Writes are synchronized on this manager; reads are not.
     */
    @Synchronized
    fun deleteAccountById(id: Long) {
        dbManager?.deleteById(MyAccountDBInfo::class.java, id)
    }

    /**
     * Exceptions are printed and swallowed, which leaves dbManager null. The upgrade listener only
     * logs the two versions and changes no schema.
     */
    fun initDb() {
        try {
            val daoConfig = DbManager.DaoConfig()
                .setDbName("pro_${AppUtil.instance.getCurrentUser()?.uid}_${DB_NAME}")
                .setAllowTransaction(true)
                .setDbVersion(DB_VERSION)
                .setDbUpgradeListener { db, oldVersion, newVersion ->
                    LogUtils.iTag(TAG, "oldVersion:$oldVersion, newVersion:$newVersion")
                }
            dbManager = x.getDb(daoConfig)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun findAccount(gameId: Long?, accountName: String?): MyAccountDBInfo? {
        return dbManager?.selector(MyAccountDBInfo::class.java)?.where("game_id", "=", gameId)
            ?.and("account_name", "=", accountName)
            ?.findFirst()
    }

    /**
     * Matches rows whose game_id equals either gameId or platformId, since both are compared
     * against the same column.
     */
    fun findByGameAndPlatform(gameId: Long, platformId: Long): List<MyAccountDBInfo>? {
        LogUtils.iTag(TAG, "query gameId:$gameId, platformId:$platformId")
        return dbManager?.selector(MyAccountDBInfo::class.java)?.where("game_id", "=", gameId)
            ?.or("game_id", "=", platformId)
            ?.findAll()
    }

    fun findByGameId(gameId: Long): MutableList<MyAccountDBInfo>? {
        return dbManager?.selector(MyAccountDBInfo::class.java)?.where("game_id", "=", gameId)
            ?.findAll()
    }

    @Synchronized
    fun saveAccount(myAccountDBInfo: MyAccountDBInfo) {
        dbManager?.saveOrUpdate(myAccountDBInfo)
    }

    fun findAllAccounts(): MutableList<MyAccountDBInfo>? {
        return dbManager?.findAll(MyAccountDBInfo::class.java)
    }

    fun findAccountById(id: Long): MyAccountDBInfo? {
        return dbManager?.findById(MyAccountDBInfo::class.java, id)
    }

    companion object {
        const val TAG = "MyAccountDBManager"
        const val DB_NAME = "sly_account.db"
        const val TABLE_NAME = "t_account_info"
        const val DB_VERSION = 1

        private var instance: MyAccountDBManager? = null
        /**
         * Double-checked creation, locked on the WebSocketHandler class object rather than on this
         * class.
         */
        fun getInstance(): MyAccountDBManager? {
            if (instance == null) {
                synchronized(WebSocketHandler::class.java) {
                    if (instance == null) {
                        instance = MyAccountDBManager()
                    }
                }
            }
            return instance
        }
    }
}
