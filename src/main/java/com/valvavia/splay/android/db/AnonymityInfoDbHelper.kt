/*
 * Binds the caching base to anonymous-user records. It opens a local xUtils database on first use,
 * looks rows up by the anonId column and fetches missing ones through SocialApi.getAnonymities.
 * Being a singleton object, it shares one DbManager among all callers; close clears it, and the
 * next getDbManager call opens it again.
 */
package com.valvavia.splay.android.db

import android.util.Log
import app.social.api.SocialApi
import com.valvavia.splay.android.bean.paperplane.AnonymityInfoBean
import base.BaseView
import org.xutils.DbManager
import org.xutils.db.sqlite.WhereBuilder
import org.xutils.ex.DbException
import org.xutils.x

object AnonymityInfoDbHelper : AbstractDbHelper<AnonymityInfoBean>() {

    @JvmStatic
    private val tag = "AnonymityInfoDbHelper"
    override val logTag: String
        get() = tag

    private const val columnAnonId = "anonId"

    /**
     * 匿名者名字
     */
    private const val columnAnonNickname = "anonNickname"

    /**
     * 匿名者头像
     */
    private const val columnAnonAvatar = "anonAvatar"

    /**
     * 创建时间
     */
    private const val columnCreateTime = "createTime"

    private const val dbVersion = 1

    private const val tableName = "anonymity_info"

    @Volatile
    private var dbManager: DbManager? = null

    @Throws(DbException::class)
    override fun getDbManager(): DbManager? {
        // The open manager is reused, and the setup below runs only when none is held, such as on
        // the first call or after close.
        dbManager?.let { return it }

        Log.i(logTag, "init Db when null")
        val dbConfig = DbManager.DaoConfig()
        // With the default dbName the file is "pro_valvavia_sly.db".
        val mainDbName = "pro_$dbName"
        dbConfig.setDbName(mainDbName)
        dbConfig.setAllowTransaction(true)
        dbConfig.setDbVersion(dbVersion)

        // The create and open listeners only log, and the upgrade listener is empty.
        dbConfig.setTableCreateListener { _, _ ->
            Log.i(logTag, "dbName = $mainDbName")
        }
        dbConfig.setDbOpenListener {
            Log.i(logTag, "setDbOpenListener = $it")
        }
        dbConfig.setDbUpgradeListener { _, _, _ ->
        }
        dbManager = x.getDb(dbConfig)
        return dbManager
    }

    override fun setDbManager(dbManager: DbManager?) {
        AnonymityInfoDbHelper.dbManager = dbManager
    }

    override fun getIdCode(user: AnonymityInfoBean?): String? {
        // The id is turned into its string form so it can be compared with the string id codes
        // used by requestDataByIdCodes and updateDataAfterRequest.
        return user?.id?.toString()
    }

    override fun findByIdCode(idCode: String?): AnonymityInfoBean? {
        if (idCode == null) return null
        // Returns the first row whose anonId equals idCode after passing it through onLoaded,
        // whose return value is not used here.
        return getDbManager()?.selector(AnonymityInfoBean::class.java)?.where(
            WhereBuilder.b(columnAnonId, "=", idCode)
        )?.findFirst()?.also { onLoaded(it) }
    }

    override fun findAllByIdCodes(idCodes: List<String>?): MutableList<AnonymityInfoBean>? {
        if (idCodes == null) return null
        return getDbManager()?.selector(AnonymityInfoBean::class.java)
            ?.where(WhereBuilder.b(columnAnonId, "=", idCodes.first()))?.let {
                idCodes.forEach { id ->
                    it.or(columnAnonId, "=", id)
                }
                it.findAll()
            }?.onEach { onLoaded(it) }
    }

    override fun deleteByIdCode(idCode: String?) {
        if (idCode == null) return
        try {
            // Removes every row whose anonId equals idCode, and any failure is only logged.
            getDbManager()?.delete(
                AnonymityInfoBean::class.java,
                WhereBuilder.b(
                    columnAnonId,
                    "=",
                    idCode
                )
            )
        } catch (ex: Exception) {
            Log.e(logTag, "delete", ex)
        }
    }

    override fun sendRequest(
        idCodes: List<String>,
        requestKey: String,
        baseView: BaseView
    ) {
        // The ids go out as one comma-joined string, so ["7", "9"] becomes "7,9", and requestKey
        // is passed along with them.
        SocialApi.getAnonymities(baseView, idCodes.joinToString(","), requestKey = requestKey)
    }
}
