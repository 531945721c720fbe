/*
 * Keeps a per-user local database of GroupChatBean rows and refreshes it from the server. Before a
 * save, list and object fields are flattened into their Db string columns, merged with the stored
 * row's local info. After a read, those columns are parsed back. fetchGroupChats serves fresh
 * local rows directly. Otherwise it parks the callback under a random key and starts a request,
 * and dispatchResponse must later be called with that key to deliver the result.
 */
package com.valvavia.sly.android.db

import android.util.Log
import androidx.collection.LruCache
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.bean.im.GroupChatInfo
import com.valvavia.splay.android.bean.im.GroupChatUserInfo
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.xutils.DbManager
import org.xutils.db.sqlite.WhereBuilder
import org.xutils.x
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class GroupChatDBManager private constructor(
): RequestLoadingCallback {
    val TAG = "GroupChatDBManager"
    val DB_NAME = "yo_group_chat.db"
    val DB_VERSION = 5

    companion object {
        private var instance: GroupChatDBManager? = null

        /**
         * Double-checked locking creates the single manager on first use, and its init opens the
         * database.
         */
        fun getInstance(): GroupChatDBManager? {
            if (instance == null) {
                synchronized(GroupChatDBManager::class.java) {
                    if (instance == null) {
                        instance = GroupChatDBManager()
                    }
                }
            }
            return instance
        }
    }

    /**
     * Pending fetch callbacks keyed by request key. With capacity 100, a 101st pending request
     * evicts the oldest, whose callback then never runs.
     */
    private val multiCallbacks by lazy {
        LruCache<String, (List<GroupChatBean>?) -> Unit>(100)
    }

    /**
     * Stays null if initDb fails, so every db?. call becomes a no-op.
     */
    private var db: DbManager? = null

    init {
        initDb()
    }

    /**
     * Timeout defaults to seconds, e.g. 300 s becomes 300000 ms, so a row updated 400000 ms ago
     * counts as expired.
     */
    fun isExpired(
        lastUpdateTime: Long,
        timeOut: Long = SharedPreferenceUtil.getUserInfoTimeOut(),
        timeOutUnit: TimeUnit = TimeUnit.SECONDS
    ): Boolean {
        return System.currentTimeMillis() - lastUpdateTime > timeOutUnit.toMillis(timeOut)
    }

    /**
     * Clearing instance makes the next getInstance build a fresh manager, and initDb then takes
     * the database name from the current user.
     */
    fun closeDb() {
        db?.close()
        instance = null
    }

    fun deleteGroupChat(groupChat: GroupChatBean?) {
        if (groupChat == null) {
            return
        }
        try {
            db?.delete(groupChat)
        } catch (e: Exception) {
            Log.e(TAG, "delete", e)
        }
    }

    fun deleteGroupChatByNo(groupChatNo: String?) {
        if (groupChatNo == null) {
            return
        }
        try {
            db?.delete(GroupChatBean::class.java, WhereBuilder.b("groupChatNo", "=", groupChatNo))
        } catch (e: Exception) {
            Log.e(TAG, "delete", e)
        }
    }

    /**
     * A null or empty list gets callback(null) at once. Example: for ["a","b"] with "a" fresh
     * locally and "b" absent, idList is ["b"], so the callback waits for dispatchResponse.
     */
    fun fetchGroupChats(
        groupNos: List<String>?,
        force: Boolean = false,
        callback: (List<GroupChatBean>?) -> Unit,
    ) {
        if (groupNos.isNullOrEmpty()) {
            callback(null)
            return
        }
        val groupChats = findAllByGroupChatNos(groupNos)
        val groupMap = groupChats?.associateBy { it.groupChatNo }
        val idList = mutableListOf<String>()
        groupNos.forEach { groupChatNo ->
            val localGroup = groupMap?.get(groupChatNo)
            // force marks every number as needing a refresh, even fresh ones.
            if (localGroup == null || isExpired(localGroup.lastUpdateTime) || force) {
                idList.add(groupChatNo)
            }
        }

        if (idList.isNotEmpty()) {
            // 请求群聊信息
            val key = UUID.randomUUID().toString()
            // The key travels as operationTag so the response can find this callback.
            multiCallbacks.put(key, callback)
            HttpUtil.searchGroupChatList(
                this,
                groupNos.joinToString(","),
                operationTag = key,
            )
        } else {
            // When every row is fresh, the callback runs synchronously with the local rows.
            callback(groupChats)
        }
    }

    private fun initDb() {
        try {
            val daoConfig = DbManager.DaoConfig()
            // Gives names like pro_<uid>_yo_group_chat.db. With no current user, Kotlin string
            // concatenation inserts "null" for the uid.
            daoConfig.setDbName("pro_" + AppUtil.getCurrentUser()?.uid + '_' + DB_NAME)
            daoConfig.setAllowTransaction(true)
            daoConfig.setDbVersion(DB_VERSION)
            daoConfig.setDbUpgradeListener { db, oldVersion, newVersion ->
                // 数据库升级回调
                Log.i(TAG, "oldVersion:$oldVersion -> newVersion:$newVersion")
                // The checks are cumulative, so upgrading from version 1 adds all four columns in
                // order.
                if (oldVersion < 2) {
                    db.addColumn(GroupChatBean::class.java, "localGroupChatInfo")
                }
                if (oldVersion < 3) {
                    db.addColumn(GroupChatBean::class.java, "lastUpdateTime")
                }
                if (oldVersion < 4) {
                    db.addColumn(GroupChatBean::class.java, "isBanned")
                }
                if (oldVersion < 5) {
                    db.addColumn(GroupChatBean::class.java, "population")
                }
            }
            db = x.getDb(daoConfig)
        } catch (e: Exception) {
            Log.e(TAG, "initDB", e)
        }
    }

    private fun loadJsonFields(groupChat: GroupChatBean?): GroupChatBean? {
        if (groupChat == null) {
            return null
        }
        // Malformed ids are dropped, e.g. "12,x,34" becomes [12, 34]. JSON parse failures leave
        // the field null instead of throwing.
        groupChat.groupUserIdList =
            groupChat.groupUserIdListDb?.split(",")?.mapNotNull { it.toLongOrNull() }?.toMutableList()
        groupChat.groupChatUserInfo = try {
            GsonUtils.fromJson(groupChat.groupChatUserInfoDb, GroupChatUserInfo::class.java)
        } catch (e: Exception) {
            null
        }
        groupChat.localGroupChatInfo = try {
            GsonUtils.fromJson(groupChat.localGroupChatInfoDb, GroupChatInfo::class.java)
        } catch (e: Exception) {
            null
        }
        return groupChat
    }

    /**
     * The flattening here is the reverse of loadJsonFields, which expects these strings to parse
     * as JSON.
     */
    private fun prepareForSave(groupChat: GroupChatBean?): GroupChatBean? {
        if (groupChat == null) {
            return null
        }
        groupChat.groupUserIdListDb = groupChat.groupUserIdList?.joinToString(",")
        groupChat.groupChatUserInfoDb = groupChat.groupChatUserInfo?.toString()

        // The stored row keeps local info alive when the incoming bean carries none.
        val localGroupChat = findByGroupChatNo(groupChat.groupChatNo)
        if (localGroupChat != null) {
            localGroupChat.localGroupChatInfo = try {
                GsonUtils.fromJson(localGroupChat.localGroupChatInfoDb, GroupChatInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }
        if (groupChat.localGroupChatInfo == null) {
            groupChat.localGroupChatInfo = localGroupChat?.localGroupChatInfo ?: GroupChatInfo()
        }
        // Join time comes from the server user info first, then from the stored local info. A
        // result of 0 leaves the existing value untouched.
        val joinTime = groupChat.groupChatUserInfo?.joinTime
            ?: localGroupChat?.localGroupChatInfo?.joinTime
            ?: 0L
        if (joinTime > 0) { // 更新加入时间
            groupChat.localGroupChatInfo?.joinTime = joinTime
        }
        // The member list is copied into local info only for a group that is not dissolved and
        // whose user info is present.
        if (groupChat.groupUserIdListDb != null
            && groupChat.isDissolve != 1
            && groupChat.groupChatUserInfo != null
        ) { // 更新用户id列表
            groupChat.localGroupChatInfo?.groupUserIdList = groupChat.groupUserIdListDb
        }

        groupChat.localGroupChatInfoDb = groupChat.localGroupChatInfo?.toString()
        return groupChat
    }

    fun findByGroupChatNo(groupChatNo: String?): GroupChatBean? {
        if (groupChatNo == null) {
            return null
        }
        val groupChat = db?.selector(GroupChatBean::class.java)
            ?.where(WhereBuilder.b("groupChatNo", "=", groupChatNo))
            ?.findFirst() as GroupChatBean?
        if (groupChat != null) {
            loadJsonFields(groupChat)
        }
        return groupChat
    }

    fun findAllByGroupChatNos(groupChatNos: List<String>?): List<GroupChatBean>? {
        if (groupChatNos == null) {
            return null
        }
        val selector = db?.selector(GroupChatBean::class.java)
            ?.where(WhereBuilder.b("groupChatNo", "=", groupChatNos.first()))
        groupChatNos.forEach { selector?.or("groupChatNo", "=", it) }
        return selector?.findAll()?.also {
            // loadJsonFields changes each bean in place, so the mapped list itself is not needed.
            it.map { groupChat -> loadJsonFields(groupChat) }
        }
    }

    fun saveOrUpdate(groupChat: GroupChatBean?) {
        if (groupChat != null && groupChat.groupChatNo != null) {
            try {
                db?.saveOrUpdate(prepareForSave(groupChat))
            } catch (e: Exception) {
                Log.e(TAG, "saveOrUpdate", e)
            }
        }
    }

    fun saveOrUpdateAll(groupChats: List<GroupChatBean>?) {
        if (groupChats != null) {
            // Beans with a null or blank groupChatNo are skipped, and the rest are written in one
            // call.
            val groupChatList = groupChats
                .filter { !it.groupChatNo.isBlankOrNull() }
                .map { prepareForSave(it) }
            try {
                db?.saveOrUpdate(groupChatList)
            } catch (e: Exception) {
                Log.e(TAG, "saveOrUpdate", e)
            }
        }
    }

    /**
     * An unknown or evicted key invokes nothing. A null item passes null to the callback.
     */
    fun dispatchResponse(item: ResponseItem<List<GroupChatBean>>?, key: String) {
        val cb = multiCallbacks.get(key)
        cb?.invoke(item?.data)
        // Removal after the call makes each key deliver at most once.
        multiCallbacks.remove(key)
    }
}
