/*
 * Serves user profile records from a local database when they are fresh enough, and otherwise
 * fetches them from the profile HTTP endpoint, converts each response, saves it and hands it back.
 * Callers' callbacks are stored in two LRU maps under a request key and are looked up, invoked and
 * removed when a result is delivered. Database rows are keyed by user ID plus an offset profile
 * version, and each row carries a structure number, 19, that the optional validity check compares
 * against. Batch loads send stale IDs in chunks of up to BATCH_SIZE and append the fetched records
 * to the list of local hits. A RequestCounter decides which response delivers the combined list.
 * For any version other than V1 a stored login token is required; without one the method returns
 * and the callback is never called.
 */
package com.valvavia.sly.android.db

import android.text.TextUtils
import android.util.Log
import androidx.collection.LruCache
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.outfit.Dress
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import base.BaseView
import base.HttpClient
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * Callback types for batch loads, which receive a list, and for single loads, which receive one
 * record.
 */
typealias BatchCallback = (List<UserProfileDBInfo>) -> Unit
typealias SingleCallback = (UserProfileDBInfo) -> Unit

class UserProfileUtil private constructor() : RequestLoadingCallback {

    /**
     * The holder object is initialized on first access, so the single instance is created the
     * first time getInstance is called.
     */
    object SingletonHolder {
        val instance = UserProfileUtil()
    }

    /**
     * 因为多版本缓存的关系，判断DB version 的时候，无论ProfileVersion是什么情况，
     * 都需要加上这个偏移量，即：[VERSION_OFFSET] + ProfileVersion.version
     */
    companion object {
        /**
         * For example, a profile version whose number is 1 is stored and queried as profileVersion
         * 5.
         */
        const val VERSION_OFFSET = 4

        /**
         * Used both as the most IDs sent in one request and as the capacity of each callback map;
         * with more than 100 keys pending, the least recently used callback is evicted and its
         * result finds no callback to deliver to.
         */
        const val BATCH_SIZE: Int = 100
        /**
         * Lets Java callers reach the singleton as a static method.
         */
        @JvmStatic
        fun getInstance(): UserProfileUtil = SingletonHolder.instance
    }

    //批量查询回调
    private val mMultiCallbacks: LruCache<String, BatchCallback> by lazy {
        LruCache<String, BatchCallback>(BATCH_SIZE)
    }

    private val mSingleCallbacks: LruCache<String, SingleCallback> by lazy {
        LruCache<String, SingleCallback>(BATCH_SIZE)
    }

    //批量时的接口数据
    val profiles: MutableList<UserProfileDBInfo> = ArrayList()



    /**
     * 从User对象创建DB对象
     */
    fun fromUser(user: User): UserProfileDBInfo {
        // Builds a record from a User without setting profileVersion or dbVersion and without
        // saving it. Missing values fall back: status to 0, member to an empty string, society
        // level to -1. isValid is always set to true.
        val tmpInfo = UserProfileDBInfo()
        with(tmpInfo) {
            userid = user.uid
            avatar = user.avatar
            avatarFrame = user.avatar_frame
            displayName = user.display_name
            status = user.status ?: 0
            isValid = true
            member = user.member_info?.using ?: ""
            nameplate = user.nameplate
            gender = user.gender
            societyNameplate = user.society?.nameplate
            societyLevel = user.society?.level ?: -1
            growthLevel = user.growth_level
            // Dresses are kept as a JSON string of the list, so readers must parse them back with
            // the same list type.
            dresses = GsonUtils.toJson(user.dresses, object : TypeToken<MutableList<Dress?>?>() {}.type)
            // Freshness is measured from this conversion time, not from any time the server sent.
            lastUpdateTime = System.currentTimeMillis()
            badge = user.badge
            intro = user.intro
            bizCard = user.biz_card
            simpleGrowthLevel = user.simpleGrowthLevel
            simpleGrowthValue = user.simpleGrowthValue
            simpleNameplate = user.simpleNameplate
            createdAt=user.created_at
        }
        return tmpInfo
    }

    /**
     * Converts a server profile into a database record and, as a side effect, saves it, so every
     * fetched profile is cached under the requested version. Each single and batch response passes
     * through here. Missing age, status, fans level and member level become 0; missing society
     * level becomes -1; missing fans card becomes an empty string.
     */
    private fun fromUserProfile(userProfile: UserProfile, version: ProfileVersion ): UserProfileDBInfo {
        val tmpInfo = UserProfileDBInfo()
        with(tmpInfo) {
            userid = userProfile.id
            avatar = userProfile.avatar
            avatarFrame = userProfile.avatarFrame
            displayName = userProfile.displayName
            age = userProfile.age ?: 0
            status = userProfile.status ?: 0
            isValid = userProfile.valid
            member = userProfile.memberUsing
            nameplate = userProfile.nameplate
            gender = userProfile.gender
            societyNameplate = userProfile.society?.nameplate
            societyLevel = userProfile.society?.level ?: -1
            growthLevel = userProfile.growthLevel
            dresses = GsonUtils.toJson(userProfile.dresses, object : TypeToken<MutableList<Dress?>?>() {}.type)
            lastUpdateTime = System.currentTimeMillis()
            fansCard = userProfile.fansGroup?.fans_card ?: ""
            fansLevel = userProfile.fansGroup?.fans_level ?: 0
            badge = userProfile.badge
            medals = userProfile.medals
            ts = userProfile.ts
            intro = userProfile.intro
            region = userProfile.region
            constellation = userProfile.constellation
            fancs = userProfile.fancs
            follows = userProfile.follows
            stars = userProfile.stars
            charms = userProfile.charms
            bizCard = userProfile.bizCard
            ustars = userProfile.ustars
            onlineTs = userProfile.onlineTs
            simpleGrowthLevel = userProfile.simpleGrowthLevel
            simpleGrowthValue = userProfile.simpleGrowthValue
            simpleNameplate = userProfile.simpleNameplate
            createdAt=userProfile.createdAt
            mtyMemberLevel = userProfile.mtyMemberLevel ?: 0
            // Stored with the same offset the load methods use in their queries, so a later load
            // of this version finds the row.
            this.profileVersion = VERSION_OFFSET + version.version
            //当前DB数据结构版本
            this.dbVersion = 19
            UserProfileDbManager.getInstance().saveOrUpdateSameVersion(this)
        }
        return tmpInfo
    }

    /**
     * 根据用户ID查询个人信息
     * @userId 请求的用户ID。
     * @updateTime 上一次更新的时间
     * @callbackKey 这次请求的标识，一堆请求中，通过这个标识找到对应的返回
     * @forceRefresh 默认为false，为true时不使用本地数据，直接请求
     * @_checkValid 默认为false，为true时本地数据的DB版本过低则重新请求
     * @callback 请求完成后或查询结果后的回调。
     * 如果本地缓存没有过期，就直接返回，否则调用HTTP 请求刷新
     */
    fun loadProfile(userId: Long, updateTime: Long = 0L,
                    callbackKey: String = generateRequestKey(), forceRefresh: Boolean = false,
                    _checkValid: Boolean = false,
                    version: ProfileVersion = ProfileVersion.ALL,
                    callback: SingleCallback) {
        //非V1接口需要登录token
        if ((version != ProfileVersion.V1) && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            return
        }
        //记录回调取结果时候再使用
        mSingleCallbacks.put(callbackKey, callback)
        val localProfile =  UserProfileDbManager.getInstance().queryByUserIdAndVersion(userId, VERSION_OFFSET + version.version)
        // With _checkValid, a missing row counts as 0 and so also triggers a fetch; e.g. dbVersion
        // 18 is below 19 and refetches.
        val valid = if (_checkValid)  (localProfile?.dbVersion?:0) < 19 else false
        // An updateTime of 0 means no server time is known, so the local timeout decides;
        // otherwise the row's ts is compared with it, e.g. ts 1000 below updateTime 1200 forces a
        // fetch.
        if (updateTime == 0L) {
            //如果距离上次更新已经超过设置的过期时间，那么重新获取资料
            if (localProfile == null || isExpired(localProfile.lastUpdateTime) || forceRefresh || valid) {
                // A single ID with isBatch false, so the response is routed to
                // deliverSingleResult.
                requestProfiles(this, userId.toString(), callbackKey, _mVersion = version)
            } else {
                // The cached row is delivered synchronously, before loadProfile returns.
                deliverSingleResult(callbackKey, localProfile)
            }
        } else {
            //服务器端更新过，需要刷新用户资料
            if (localProfile == null || localProfile.ts < updateTime || forceRefresh  || valid) {
                requestProfiles(this, userId.toString(), callbackKey, _mVersion = version)
            } else {
                deliverSingleResult(callbackKey, localProfile)
            }
        }
    }

    /**
     * 批量获取用户资料
     */
    fun loadProfilesById(userIds: List<Long>,
                         callbackKey: String = generateRequestKey(), forceRefresh: Boolean = false,
                         _checkValid: Boolean = false, version: ProfileVersion = ProfileVersion.ALL, callback: BatchCallback) {
        //非V1接口需要登录token
        if ((version != ProfileVersion.V1) && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            return
        }
        // Each ID is sorted into exactly one of the two lists below: fresh rows go into
        // localResult, and stale or missing ones go into refresh.
        mMultiCallbacks.put(callbackKey, callback)
        val localResult: MutableList<UserProfileDBInfo> = ArrayList<UserProfileDBInfo>()
        val refresh: MutableList<String?> = ArrayList<String?>()
        for (id in userIds) {
            val localProfile =  UserProfileDbManager.getInstance().queryByUserIdAndVersion(id, VERSION_OFFSET + version.version)
            val valid = if (_checkValid)  (localProfile?.dbVersion?:0) < 19 else false
            if (localProfile == null || isExpired(localProfile.lastUpdateTime) || forceRefresh || valid ) {
                refresh.add(id.toString())
            } else {
                localResult.add(localProfile)
            }
        }
        // If every ID was fresh, including the case of an empty ID list, the local rows are
        // delivered at once and no request is made.
        if (localResult.size == userIds.size) {
            deliverMultiResult(callbackKey, localResult)
            return
        }
        if (refresh.isEmpty()) {
            return
        }
        val ids: MutableList<String> = ArrayList<String>()
        // Index of the last chunk: 250 stale IDs give (249) / 100 = 2, so three requests of 100,
        // 100 and 50 IDs.
        val mod = (refresh.size - 1) / BATCH_SIZE
        val requestCounter = RequestCounter()
        for (x in 0..mod) {
            ids.clear()
            for (b in 0 until BATCH_SIZE) {
                // getOrNull stops the last chunk at the list's end instead of throwing.
                val value = refresh.getOrNull(x * BATCH_SIZE + b)
                value?.run { ids.add(this) }
            }
            //请求次数
            val requestTotal = requestCounter.requestTotal
            // The total grows by x + 1 per chunk, so three chunks make it 1, 3, then 6; the
            // responses subtract their batchTime of 1, 2 and 3, which brings it back to 0 once all
            // three are counted.
            requestCounter.requestTotal = requestTotal + x + 1
            // localResult is shared by every chunk's response, and each one appends its fetched
            // rows to it.
            requestProfiles(
                this,
                ids.joinToString(","),
                callbackKey,
                true,
                localResult,
                version,
                x + 1,
                requestCounter
            )
        }
    }

    /**
     * 批量获取用户信息，根据用户ID及对应的更新时间。
     * @param userIdUpdateTimes 用户ID 及所查询用户在服务器端的最后跟新时间
     * @param callbackKey 这次请求的标识
     * @callback 请求完成后的回调
     */
    fun loadProfilesByUpdateTimes(userIdUpdateTimes: List<Pair<Long, Long>>,
                                  callbackKey: String = generateRequestKey(),
                                  forceRefresh: Boolean = false,
                                  _checkValid: Boolean = false, version: ProfileVersion = ProfileVersion.ALL,
                                  callback: BatchCallback) {
        if((version != ProfileVersion.V1) && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            return
        }
        mMultiCallbacks.put(callbackKey, callback)
        val localResult: MutableList<UserProfileDBInfo> = ArrayList()
        val refresh: MutableList<String> = ArrayList()
        for (idUpdateTime in userIdUpdateTimes) {
            val localProfile = UserProfileDbManager.getInstance().
                        queryByUserIdAndVersion(idUpdateTime.first, VERSION_OFFSET + version.version)
            val valid = if (_checkValid)   (localProfile?.dbVersion?:0) < 19 else false
            // A server time of 0 for an entry falls back to the local expiry timeout, as in
            // loadProfile.
            if (idUpdateTime.second == 0L) {
                if (localProfile == null || isExpired(localProfile.lastUpdateTime) || forceRefresh || valid) {
                    refresh.add(idUpdateTime.first.toString())
                } else {
                    localResult.add(localProfile)
                }
            } else {
                if (localProfile == null || localProfile.ts < idUpdateTime.second || forceRefresh || valid) {
                    refresh.add(idUpdateTime.first.toString())
                } else {
                    localResult.add(localProfile)
                }
            }
        }
        if (localResult.size == userIdUpdateTimes.size) {
            deliverMultiResult(callbackKey, localResult)
            return
        }
        if (refresh.isEmpty()) {
            return
        }
        // Only lists above BATCH_SIZE are split; for example, 250 IDs become chunks of 100, 100
        // and 50.
        if (refresh.size > BATCH_SIZE) {
            val chunks = refresh.chunked(BATCH_SIZE)
            val requestCounter = RequestCounter()
            // Precomputes the same triangular total that loadProfilesById builds step by step: 3
            // chunks give 3 * 4 / 2 = 6.
            requestCounter.requestTotal = chunks.size * (chunks.size + 1) / 2
            chunks.forEachIndexed { x, chunk ->
                requestProfiles(this, chunk.joinToString(","), callbackKey, true, localResult, version, x + 1, requestCounter)
            }
            return
        }
        // With a single request no counter is passed, so the first response delivers the merged list directly.
        requestProfiles(this, refresh.joinToString(","), callbackKey, true, localResult, version)
    }

    /**
     * 发送返回数据
     */
    private fun deliverMultiResult(callbackKey: String, list: MutableList<UserProfileDBInfo>) {
        // The callback receives a copy, so the clear below does not empty the list it was given.
        val callback = mMultiCallbacks.get(callbackKey)
        callback?.run { this.invoke(ArrayList(list)) }
        // Removing the key means any later delivery for the same key finds no callback and does
        // nothing.
        mMultiCallbacks.remove(callbackKey)
        // Clears the shared localResult list once its rows have been delivered.
        list.clear()
    }

    private fun deliverSingleResult(callbackKey: String, list: UserProfileDBInfo) {
        // The callback is invoked, if still present, and then dropped, so each single request is
        // answered once.
        val callback = mSingleCallbacks.get(callbackKey)
        callback?.run { this.invoke(list) }
        mSingleCallbacks.remove(callbackKey)
    }

    /**
     * @view 请求回调所关联的视图
     * @userIds 所需要获取的用户ID，用逗号分隔
     * @callbackKey 如果是多个请求，用它来区分对应的请求
     * @isBatch 是否是批量请求
     * @localResult 本地DB已有的数据
     * @_mVersion 请求哪个版本的接口结构
     * @batchTime 批量请求的次数
     * @requestCounter 批量请求总次数的计数器
     */
    private fun requestProfiles(view: BaseView,
                                userIds: String,
                                callbackKey: String = generateRequestKey(),
                                isBatch: Boolean = false,
                                localResult: MutableList<UserProfileDBInfo>? = null,
                                _mVersion: ProfileVersion = ProfileVersion.ALL, batchTime: Int = 0, requestCounter: RequestCounter? = null) {
        val params: MutableMap<String, String> = HashMap()
        // userIds is a comma-separated list, with one ID for single loads and up to BATCH_SIZE IDs
        // for batch loads.
        params["user_ids"] = userIds
        // ALL uses the base path; any other version appends "/v" and its number to that path.
        val url = if (_mVersion == ProfileVersion.ALL) "/api/v3/user/other/profiles" else "/api/v3/user/other/profiles/v" + _mVersion.version
        HttpClient.post(HttpUtil.buildIgameUrl(url), RequestParams.build(params, true),
            object : ApiCallback<ResponseItem<List<UserProfile>>>(view, batchTime) {

                // Only the success path delivers results from this class.
                override fun onSuccess(data: ResponseItem<List<UserProfile>>?, baseView: BaseView?) {
                    if (isBatch) {
                        //批量请求需要合并数据
                        // Fetched profiles are added to the local hits of this load, so the
                        // callback gets both in one list.
                        val merged: MutableList<UserProfileDBInfo> = localResult ?: ArrayList()
                        data?.run{
                            this.data?.run {
                                this.forEach { userProfile ->
                                    merged.add(fromUserProfile(userProfile,_mVersion))
                                }
                            }
                        }
                        if (requestCounter != null) {
                            // Each response subtracts its own batchTime, which is its chunk
                            // number.
                            requestCounter.requestTotal = requestCounter.requestTotal - batchTime
                            Log.i(
                                "UserProfileUtil", batchTime.toString() + " requestTotal="
                                        + requestCounter.requestTotal
                            )
                            // Results are delivered once, by the response that brings the counter
                            // to zero or below. Earlier responses only add to the merged list.
                            if (requestCounter.requestTotal <= 0) {
                                deliverMultiResult(callbackKey, merged)
                            }
                        } else {
                            // Without a counter this is the only request, so its response delivers
                            // at once.
                            deliverMultiResult(callbackKey, merged)
                        }
                    } else {
                        var userProfile: UserProfile? = null
                        // Only the first profile in the response is used for a single load.
                        data?.data?.run { userProfile = this.firstOrNull() }
                        //单条数据不需要合并本地数据
                        userProfile?.run { deliverSingleResult(callbackKey, fromUserProfile(this,_mVersion)) } ?: run {

                            // When the response has no profile, a record built from an empty
                            // UserProfile is delivered, and fromUserProfile saves it as well.
                            deliverSingleResult(callbackKey, fromUserProfile(UserProfile(),_mVersion))
                        }
                    }
                }
            }
        )
    }

    /**
     * Reads only the database for this user and offset version, with no expiry or structure check
     * and no network call. It defaults to V1, whereas the load methods default to ALL.
     */
    fun getCachedProfile(userId: Long, version: ProfileVersion = ProfileVersion.V1):UserProfileDBInfo? {
        return UserProfileDbManager.getInstance().queryByUserIdAndVersion(userId, VERSION_OFFSET + version.version)
    }

    class RequestCounter {
        @Volatile
        var requestTotal = 0
    }

    /**
     * A new random UUID for each call, so default keys from separate calls do not share a callback
     * slot.
     */
    private fun generateRequestKey(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Compares elapsed milliseconds with the timeout converted from its unit, which is seconds by
     * default: a 300 s timeout becomes 300000 ms, and a row updated 400000 ms ago counts as
     * expired. Equality does not count as expired.
     */
    private fun isExpired(lastUpdateTime: Long,
                          timeOut: Long = SharedPreferenceUtil.getUserInfoTimeOut(),
                          timeOutUnit: TimeUnit = TimeUnit.SECONDS
    ): Boolean {
        return System.currentTimeMillis() - lastUpdateTime > timeOutUnit.toMillis(timeOut)
    }

}
