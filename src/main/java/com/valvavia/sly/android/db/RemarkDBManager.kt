/*
 * Keeps remarks about other users, keyed by userID, in a per-user xUtils database. The lifecycle
 * has the same shape as the account manager: the constructor opens the database, getInstance
 * lazily shares one instance and close drops it. getDisplayName is the read path, and it prefers a
 * stored remark over the name it is given.
 */
package com.valvavia.sly.android.db

import com.blankj.utilcode.util.LogUtils
import com.valvavia.sly.android.util.AppUtil
import org.xutils.DbManager
import org.xutils.db.sqlite.WhereBuilder
import org.xutils.x

class RemarkDBManager {

    var dbManager: DbManager? = null

    init {
        initDb()
    }

    fun close() {
        dbManager?.close()
        instance = null
    }

    fun initDb() {
        try {
            val daoConfig = DbManager.DaoConfig()
                .setDbName("pro_${AppUtil.instance.getCurrentUser()?.uid}_${DB_NAME}")
                .setAllowTransaction(true)
                .setDbVersion(DB_VERSION)
                .setDbUpgradeListener { db, oldVersion, newVersion ->
                    LogUtils.iTag("FollowRemarkDBManager", "oldVersion:$oldVersion, newVersion:$newVersion")
                }
            dbManager = x.getDb(daoConfig)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun findByUserId(userID: Long): RemarkDBInfo? {
        return dbManager?.selector(RemarkDBInfo::class.java)?.where(WhereBuilder.b("userID", "=", userID))?.findFirst()
    }

    fun findAllRemarks(): MutableList<RemarkDBInfo>? {
        return dbManager?.findAll(RemarkDBInfo::class.java)
    }

    fun saveOrUpdateRemark(remarkDBInfo: RemarkDBInfo) {
        dbManager?.saveOrUpdate(remarkDBInfo)
    }

    fun saveRemarks(remarkDBInfo: List<RemarkDBInfo>) {
        dbManager?.saveOrUpdate(remarkDBInfo)
    }

    /**
     * Merges into the stored row for this userID when one exists, so that row's key is reused and
     * only its remark changes. Otherwise a new row holding just the userID and remark is saved.
     */
    fun saveRemark(remarkDBInfo: RemarkDBInfo) {
        var info = findByUserId(remarkDBInfo.userID)
        if (info == null) {
            info = RemarkDBInfo()
            info.userID = remarkDBInfo.userID
        }
        info.remark = remarkDBInfo.remark
        dbManager?.saveOrUpdate(info)
    }

    /**
     * Looks up through the shared instance, not this one. A null userID, or a null or empty
     * remark, yields displayName; for example, remark "" for user 5 returns the passed name.
     */
    fun getDisplayName(userID: Long?, displayName: String?): String? {
        if (userID == null)
            return displayName

        val remarkManager = getInstance()
        val info = remarkManager?.findByUserId(userID)
        return if (info?.remark.isNullOrEmpty()) displayName else info?.remark!!
    }

    companion object {
        const val DB_NAME = "sly_remark.db"
        const val DB_VERSION = 1

        private var instance: RemarkDBManager? = null
        fun getInstance(): RemarkDBManager? {
            if (instance == null) {
                synchronized(RemarkDBManager::class.java) {
                    if (instance == null) {
                        instance = RemarkDBManager()
                    }
                }
            }
            return instance
        }
    }
}
