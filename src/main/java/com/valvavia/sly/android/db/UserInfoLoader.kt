/*
 * Resolves user profiles for a list of ids: fresh local copies come from UserProfileDbManager, and
 * missing or expired ones are requested from the server through HttpUtil. Each fetch clears the
 * shared results list, fills it with cache hits and puts the caller in the single listener slot. A
 * new fetch therefore replaces both the pending listener and its partial results.
 * onUserProfilesLoaded takes a server response, caches each profile, appends it to results and
 * notifies the listener once before clearing it. One loader is shared through a holder object.
 */
package com.valvavia.sly.android.db

import android.text.TextUtils
import callback.ChatListListener
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.common.BaseGameManager
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import java.util.concurrent.TimeUnit

class UserInfoLoader:BaseGameManager() {

    /**
     * Shared by all fetch methods. It is cleared at the start of each fetch and handed to the
     * listener as is.
     */
    private val results = mutableListOf<UserProfileDBInfo>()

    var listener: ChatListListener? = null

    fun fetchUsers(userids: List<String>, listener: ChatListListener?, forceRefresh: Boolean = false) {

        // The listener is stored before the size checks, so an empty list or more than 100 ids
        // returns without ever calling it.
        this.listener = listener

        if (userids.isNullOrEmpty())
            return

        if (userids.size > 100)
            return

        results.clear()
        // Comma-separated ids to request, with a trailing comma; for example, stale ids 7 and 9
        // give "7,9,".
        var needRefresh: String = ""
        for (userid in userids) {
            val cachedUser = UserProfileDbManager.getInstance().queryByUserIdAtLeastVersion(userid.toLong(), 4)
            if (cachedUser == null || isExpired(cachedUser.lastUpdateTime) || forceRefresh) {
                needRefresh += "$userid,"
            } else
                results.add(cachedUser)
        }

        // With nothing stale, or with no token, only the cached hits are delivered and no request
        // is made.
        if (TextUtils.isEmpty(needRefresh) || TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            this.listener?.onChatListLoaded(results)
            this.listener = null
        }
        else
            HttpUtil.getFollowerProfiles(this, 0, needRefresh)
    }

    /**
     * 批量获取用户信息
     */
    fun fetchUsersByVersion(userids: List<String>, listener: ChatListListener?, forceRefresh: Boolean = false, version: Int = 1) {

        this.listener = listener

        if (userids.isNullOrEmpty())
            return

        if (userids.size > 100)
            return

        results.clear()
        var needRefresh: String = ""
        for (userid in userids) {
            val cachedUser = UserProfileDbManager.getInstance().queryByUserIdAtLeastVersion(userid.toLong(), version)
            if (cachedUser == null || isExpired(cachedUser.lastUpdateTime) || forceRefresh)
                needRefresh += "$userid,"
            else
                results.add(cachedUser)
        }

        if (!TextUtils.isEmpty(needRefresh)) {
            // Only version 4 needs a token. Without one the method returns silently, leaving the
            // listener registered and uncalled.
            if (version == 4 && TextUtils.isEmpty(SharedPreferenceUtil.token))
                return
            HttpUtil.loadOtherUserProfiles(this, needRefresh, version)
        } else {
            this.listener?.onChatListLoaded(results)
            this.listener = null
        }
    }

    /**
     * 通过id列表获取资料数据，本地缺失或过期的向服务端请求
     * @param userIds 用户id列表
     * @param version 资料版本
     */
    fun fetchUsersByIds(userIds: List<Long>, listener: ChatListListener?, version: Int = 4) {

        this.listener = listener
        results.clear()

        // Fresh cache hits are not added to results here; only stale ids are collected.
        var list = mutableListOf<Long>()
        userIds.forEach {
            val user = UserProfileDbManager.getInstance().queryByUserIdAtLeastVersion(it, version)
            if (user == null || isExpired(user.lastUpdateTime))
                list.add(it)
        }
        if (list.isNullOrEmpty()) {
            this.listener?.onChatListLoaded(results)
            this.listener = null
            return
        }

        var uids: String = list.joinToString(",")
        // The cap is checked on the input size but applied to the stale list. For example, 150 ids
        // with 120 stale sends the first 100 stale ids, and with 80 stale it sends all 80.
        if (userIds.size > 100)
            uids = list.take(100).joinToString(",")

        if (TextUtils.isEmpty(uids)) {
            this.listener?.onChatListLoaded(results)
            this.listener = null
        } else
            HttpUtil.loadOtherUserProfiles(this, uids, version)
    }

    /**
     * Throws if societyNo is null. sessionType 1 separates society rows from the sessionType 0
     * rows written by cacheUserProfile, and profileVersion is fixed at 4.
     */
    fun cacheSociety(society: Society): UserProfileDBInfo {
        val userProfile = UserProfileDBInfo()
        userProfile.userid = society.societyNo!!.toLong()
        userProfile.avatar = society.showAvatar
        userProfile.sessionType = 1
        userProfile.displayName = society.name
        userProfile.nameplate = society.levelNameplate
        userProfile.societyNameplate = society.nameplate
        userProfile.societyLevel = society.level
        userProfile.isValid = true
        userProfile.lastUpdateTime = System.currentTimeMillis()
        userProfile.profileVersion = 4

        UserProfileDbManager.getInstance().saveOrUpdate(userProfile)

        return userProfile
    }

    fun cacheUserProfile(person: UserProfile): UserProfileDBInfo {
        val userProfile = UserProfileDBInfo()
        userProfile.userid = person.id
        userProfile.avatar = person.avatar
        userProfile.avatarFrame = person.avatarFrame
        userProfile.displayName = person.displayName
        userProfile.status = person.status ?: 0
        userProfile.isValid = person.valid
        userProfile.member = person.member
        userProfile.nameplate = person.nameplate
        userProfile.gender = person.gender
        userProfile.sessionType = 0

        userProfile.societyNameplate = person.society?.nameplate
        // -1 marks a user with no society, and status defaults to 0 when absent.
        userProfile.societyLevel = person.society?.level ?: -1
        userProfile.growthLevel = person.growthLevel
        userProfile.simpleGrowthLevel = person.simpleGrowthLevel
        userProfile.simpleGrowthValue = person.simpleGrowthValue
        userProfile.simpleNameplate = person.simpleNameplate
        // Dresses are stored as a JSON string, serialized with the List<Dress> type token.
        userProfile.dresses = GsonUtils.toJson(person.dresses, DressListType().type)
        userProfile.lastUpdateTime = System.currentTimeMillis()
        userProfile.profileVersion = person.profileVersion

        UserProfileDbManager.getInstance().saveOrUpdate(userProfile)

        return userProfile
    }

    /**
     * A null or empty response returns without notifying, so the listener stays set. Otherwise
     * fetched profiles are appended after any cache hits already in results.
     */
    fun onUserProfilesLoaded(data: ResponseItem<List<UserProfile>>?) {

        data?.data?.let { persons ->
            if (persons.isEmpty()) {
                return
            }
            for (person in persons) {
                val userProfile = cacheUserProfile(person)
                results.add(userProfile)
            }
            this.listener?.onChatListLoaded(results)
            this.listener = null
        }
    }

    fun notifyListener() {
        this.listener?.onChatListLoaded(results)
        this.listener = null
    }

    /**
     * A null argument clears any listener. Otherwise only a matching listener is cleared, so an
     * older caller cannot remove a newer one.
     */
    fun unregisterListener(listener: ChatListListener?) {
        if (listener == null)
            this.listener = null
        else if (this.listener == listener) {
            this.listener = null
        }
    }

    fun getCachedUser(userid: Long, version: Int = 4): UserProfileDBInfo? {
        return UserProfileDbManager.getInstance().queryByUserIdAtLeastVersion(userid, version)
    }

    /**
     * Counts as expired only when strictly older than the timeout; for example, a 300-second
     * timeout and a last update 400000 ms ago gives 400000 > 300000, so the entry is expired.
     */
    fun isExpired(lastUpdateTime: Long, timeOut: Long = SharedPreferenceUtil.getUserInfoTimeOut(), timeOutUnit: TimeUnit = TimeUnit.SECONDS): Boolean{
        return System.currentTimeMillis() - lastUpdateTime > timeOutUnit.toMillis(timeOut)
    }

    fun saveUser(userProfileDBInfo: UserProfileDBInfo?) {

        if (userProfileDBInfo == null)
            return

        UserProfileDbManager.getInstance().saveOrUpdate(userProfileDBInfo)
    }

    /**
     * Created on the first getInstance call through JVM lazy class initialization.
     */
    private object Holder {
        val instance = UserInfoLoader()
    }

    companion object {

        fun getInstance(): UserInfoLoader {
            return Holder.instance
        }

    }
}
