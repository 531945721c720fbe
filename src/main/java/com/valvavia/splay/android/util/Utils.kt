/*
 * Gathers helpers for group-type lookup, number scaling and formatting, null-tolerant Bundle
 * reads, in-place collection filtering, view teardown and Gson-based copying. Group lookups are
 * asynchronous: fetchContactExtServer, fetchExtServer and queryTeam ask NIM's TeamService and
 * deliver results through callbacks, so callers get nothing back on return. The groupType field
 * parsed from a team's extServer JSON goes through GroupType.findByCode, which turns a null or
 * unknown code into null. The only state this code writes is the team cached on a
 * RecentContactEx's local attributes, filled by the first remote lookup.
 */
package com.valvavia.splay.android.util

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.model.Team
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.nimmessage.RecentContactEx
import com.valvavia.sly.android.db.GroupChatDBManager
import com.valvavia.sly.android.util.JsonStringUtil
import com.zhangyf.gift.RewardLayout
import java.lang.reflect.Type
import java.math.BigDecimal
import com.valvavia.sly.android.util.JsonStringUtil.parseJsonField

object Utils {
    /**
     * Reached through getTag from deepCopy, because a public inline function cannot read a private
     * member.
     */
    private val TAG = "Utils"

    /**
     * 获取 TAG
     */
    fun getTag(): String {
        return TAG
    }

    /**
     * Maps the groupType string stored in a team's extServer JSON to a kind of group; code is that
     * stored key and msg a display label.
     */
    enum class GroupType(val code: String, val msg: String) {
        ANONYMITY("anongroup", "匿名聊天"),
        GROUPCHAT("groupchat", "群聊"),
        SOCIETY("societychat", "社团聊天"),
        FAMILY("familieschat", "家族聊天")
        ;

        //定义一个 companion object 作为单例对象
        companion object {
            //利用 associateBy 方法将枚举值的 code 作为键，枚举值本身作为值，构建一个哈希表。
            private val codeMap = values().associateBy { it.code }

            //定义一个方法 findByCode，用于根据 code 查找对应的枚举值
            fun findByCode(code: String?): GroupType? = codeMap[code]
        }
    }

    /**
     * 判断是否是群聊或者社团
     */
    fun RecentContactEx?.fetchGroupType(callback: ((GroupType?) -> Unit)? = null) {
        // A null contact never invokes the callback, since fetchContactExtServer returns early; an
        // unmatched code reaches the callback as null.
        fetchContactExtServer(
            Consumer { groupType ->
                callback?.invoke(GroupType.findByCode(groupType))
            }
        )
    }

    fun RecentContactEx?.fetchContactExtServer(consumer: Consumer<String>? = null) {
        val ex = this ?: return
        // The team cached on the contact saves a remote query; only when it is absent does the SDK
        // get asked.
        val team = ex.mLocalAttr.team
        if (team == null) {
            (NIMClient.getService(TeamService::class.java))
                .queryTeam(ex.recentContact.contactId)
                .setCallback(object : RequestCallbackWrapper<Team>() {
                    override fun onResult(code: Int, result: Team?, exception: Throwable?) {
                        // Stores the result even when it is null, so a lookup that yields no team
                        // leaves the cache empty and the next call queries again.
                        ex.mLocalAttr.team = result
                        // The result code and exception are ignored; a missing team or extServer
                        // passes null to the consumer.
                        consumer?.accept(result?.extServer?.let { it.parseJsonField("groupType") })
                    }
                })
        } else {
            consumer?.accept(team.extServer?.let { it.parseJsonField("groupType") })
        }
    }

    fun getGroupType(team: Team?): GroupType? {
        // Synchronous form for a Team already in hand: a null team, a missing extServer or an
        // unmatched code all give null.
        return GroupType.findByCode(team?.extServer?.let { it.parseJsonField("groupType") })
    }

    /**
     * 查询群的extServer,  groupId-群id
     */
    fun fetchGroupTypeById(groupId: String?, callback: ((GroupType?) -> Unit)? = null) {
        // fetchExtServer hands back only the raw extServer string; the groupType field is parsed
        // out of it here.
        fetchExtServer(
            groupId,
            Consumer { extServer ->
                callback?.invoke(GroupType.findByCode(extServer.parseJsonField("groupType")))
            }
        )
    }

    fun fetchExtServer(groupId: String?, consumer: Consumer<String>? = null) {
        // A null id answers at once with null instead of querying, so the consumer still hears
        // back without a network call.
        if (groupId == null) {
            consumer?.accept(null)
            return
        }
        queryTeam(
            groupId,
            syncResult = Consumer { team ->
                consumer?.accept(team?.extServer)
            }
        )
    }

    /**
     * 浮点数字符串 * 10
     */
    fun String?.formatNumberString(): String {
        // Example: "1.25" gives 12.5f and prints "12.5"; "0.5" gives 5.0f, a whole value, so it
        // prints "5"; zero and text that does not parse both give "0".
        val d = this?.toFloatOrNull().scaleFloatByTen()
        return if (d == null || d == 0.0f) "0"
        else if (d.toInt().toFloat() == d) d.toInt().toString()
        else d.toString()
    }

    /**
     * 价格文字, a whole price drops the ".0": 6.0 gives "6", 6.5 gives "6.5"
     */
    fun formatMoney(value: Float): String {
        // Truncation toward zero equals value only when there is no fraction, so -3.0f gives "-3"
        // while -3.5f keeps "-3.5".
        val i = value.toInt()
        return if (i.toFloat() == value) i.toString() else value.toString()
    }

    /**
     * 浮点数 * 10
     */
    fun Float?.formatFloat(): String {
        // Same rules as formatNumberString for an already parsed Float: 0.5f gives "5", null gives
        // "0".
        val d = this?.scaleFloatByTen()
        return if (d == null || d == 0.0f) "0"
        else if (d.toInt().toFloat() == d) d.toInt().toString()
        else d.toString()
    }

    /**
     * Float * 10，为空时返回 0
     */
    fun Float?.toFloatOrZero(): Float {
        // Null maps to 0F; otherwise the value times ten comes back, e.g. 1.5f gives 15F.
        val d = this?.scaleFloatByTen()
        return if (d == null || d == 0.0f) 0F
        else if (d.toInt().toFloat() == d) d
        else
            d
    }

    /**
     * 浮点数 * x
     */
    fun Float?.scaleFloatByTen(x:Float = 10f): Float? {
        // The factor is x, ten by default, and a null receiver stays null.
        return this?.times(x)
    }

    /**
     * 浮点数 * ratio
     */
    fun Float?.scaleFloatByRatio(ratio:Float = 0.1f): Float? {
        // The default 0.1 reverses the ten-fold scaling, e.g. 25f gives about 2.5f, subject to
        // float rounding.
        return this?.times(ratio)
    }

    /**
     * Bundle 中取出 Long
     */
    fun Bundle?.getBundleLong(key: String, def: Long? = null): Long? {
        // Reads the value whatever type it was stored as and parses its string form, so a stored
        // Int 5 or String "5" both give 5L; a missing key, null bundle or unparsable text falls
        // back to def.
        return this?.get(key)?.toString()?.toLongOrNull() ?: def
    }

    /**
     * Bundle 中取出 Integer
     */
    fun Bundle?.getBundleInteger(key: String, def: Int? = null): Int? {
        // Same string round trip as getBundleLong; "3.7" does not parse as an Int, so def is
        // returned.
        return this?.get(key)?.toString()?.toIntOrNull() ?: def
    }

    /**
     * Bundle 中取出 Float
     */
    fun Bundle?.getBundleFloat(key: String, def: Float? = null): Float? {
        return this?.get(key)?.toString()?.toFloatOrNull() ?: def
    }

    /**
     * Bundle 中取出 Double
     */
    fun Bundle?.getBundleDouble(key: String, def: Double? = null): Double? {
        return this?.get(key)?.toString()?.toDoubleOrNull() ?: def
    }

    fun Bundle?.getBundleString(key: String, def: String? = null): String? {
        // Any stored object becomes its toString, so a stored Long 7 gives "7"; only a missing key
        // or null bundle yields def.
        return this?.get(key)?.toString() ?: def
    }

    /**
     * 获取泛型 T 的 Type
     * Type type = getType(new TypeToken<YourBean>(){});
     * YourBean data = new Gson().fromJson(string,type)
     */
    inline fun <reified T> getGenericType(): Type {
        // The anonymous subclass records T in its generic superclass, where TypeToken reads it;
        // reified T keeps element types such as List<Bean> that a class literal would lose.
        return object : TypeToken<T>() {}.type
    }

    /**
     * 为 true 时执行
     */
    fun Boolean.runIfTrue(afterCheck: () -> Unit) {
        if (this) {
            afterCheck()
        }
    }

    /**
     * 数字字符串 * 10
     */
    fun String?.scaleByTenToPlainString(): String? {
        return this?.let {
            // BigDecimal keeps the exact decimal: "0.35" gives "3.5" and "12.50" gives "125";
            // non-numeric text throws NumberFormatException.
            val number1D = BigDecimal(this)
            val number10D = number1D.multiply(BigDecimal.TEN)
            // toPlainString prevents the exponent form that stripping can produce, e.g. "10"
            // scales to 100, which strips to 1E+2 but prints "100".
            number10D.stripTrailingZeros().toPlainString()
        }
    }

    fun queryTeam(groupId: String?, syncResult: Consumer<Team>? = null) {
        // A null id skips the SDK and reports null; otherwise whatever Team the SDK passes to
        // onResult, possibly null, is forwarded.
        groupId?.let {
            (NIMClient.getService(TeamService::class.java))
                .queryTeam(groupId)
                .setCallback(object : RequestCallbackWrapper<Team>() {
                    override fun onResult(code: Int, result: Team?, exception: Throwable?) {
                        syncResult?.accept(result)
                    }
                })

        } ?: syncResult?.accept(null)
    }

    /**
     * 群ID查询群
     */
    fun queryTeamList(teamIds: List<String>?, callback: ((List<Team>?) -> Unit)? = null) {
        // A null or empty id list answers null at once rather than querying.
        teamIds?.takeIf { it.isNotEmpty() }
            ?.run {
                NIMClient.getService(TeamService::class.java)
                    .queryTeamListById(teamIds)
                    .setCallback(object : RequestCallbackWrapper<List<Team>>() {
                        override fun onResult(code: Int, result: List<Team>?, exception: Throwable?) {
                            callback?.invoke(result)
                        }
                    })
            } ?: callback?.invoke(null)
    }

    /**
     * 群ID查询群, one group row (t = 1) per group chat of the local group store, keyed by its number in userProfile.id
     */
    fun queryTeamInfo(teamIds: List<String>, callback: (List<RoomAvatarInfoBean>) -> Unit) {
        // Reads the local group store, not the SDK; if the store manager is null the callback
        // never fires, and rows whose groupChatNo is not numeric are dropped.
        GroupChatDBManager.getInstance()?.fetchGroupChats(teamIds) { groupChats ->
            callback(groupChats.orEmpty().mapNotNull { groupChat ->
                groupChat.groupChatNo?.toLongOrNull()?.let { teamId ->
                    RoomAvatarInfoBean().also { bean ->
                        bean.t = 1
                        bean.userProfile = UserProfile().also {
                            it.id = teamId
                            it.displayName = groupChat.groupName ?: ""
                            it.nickname = groupChat.groupChatUserInfo?.groupChatRemark
                            // Member ids are packed into one comma-joined string, e.g. ids 1 and 2
                            // give "1,2".
                            it.avatar = groupChat.groupUserIdList?.joinToString(",")
                            it.stars = groupChat.population
                        }
                    }
                }
            })
        }
    }

    /**
     * 回收 RewardLayout
     *
     * 这段代码的作用是回收并清理一个 RewardLayout 对象。具体步骤如下：
     *
     *
     * 1. `it.onDestroy()`：调用 RewardLayout 对象的 `onDestroy()` 方法，
     * 可能是为了停止正在播放的动画或执行其他必要的清理工作。
     *
     * 2.  `it.parent`：获取 RewardLayout 的父视图。 `as? ViewGroup`：
     * 尝试将父视图转换为 ViewGroup 类型，如果失败则结果为 null。
     *
     * 3. `removeView(it)`：从父视图中移除 RewardLayout 对象。
     *
     * 4. `View::class.java.getDeclaredField("mContext")`：
     * 获取 View 类中名为 "mContext" 的字段。
     *
     * 5. `field.isAccessible = true`：将 mContext 字段设置为可访问，以便进行修改。
     *
     * 6. `field.set(it, null)`：将 RewardLayout 对象的 mContext 字段设置为 null，这样可以确保对象不再持有对上下文的引用，有助于避免内存泄漏。
     *
     * 7. 在整个过程中，代码包裹在 try-catch 块中，以捕获并记录可能出现的异常。
     *
     * 总之，这段代码的目的是确保 RewardLayout 对象被正确地清理和回收，避免潜在的内存泄漏问题。
     */
    fun RewardLayout?.recycleRewardLayout() {
        try {
            this?.let {
                it.onDestroy()
                (it.parent as? ViewGroup)?.removeView(it)
                // Detaching happens before the reflective step, so if the field lookup throws, the
                // catch logs it and the view is already out of its parent.
                val field = View::class.java.getDeclaredField("mContext")
                field.isAccessible = true
                field.set(it, null)
            }
        } catch (e: Exception) {
            Log.e("RewardLayout", "recycle", e)
        }
    }

    /**
     * 移除 List 中满足条件的元素
     */
    fun <T> MutableList<T>?.removeMatchingItems(predicate: (T) -> Boolean): MutableList<T>? {
        return this?.apply {
            // Removing through the iterator avoids the ConcurrentModificationException that
            // list.remove inside a for loop would raise; the same list is returned for chaining.
            val iterator = this.iterator()
            while (iterator.hasNext()) {
                if (predicate(iterator.next())) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * 移除 Map 中满足条件的键值对
     */
    fun <K, V> MutableMap<K, V>?.removeMatchingEntries(predicate: (K, V) -> Boolean): MutableMap<K, V>? {
        return this?.apply {
            // Same iterator pattern over entries; a null map returns null without ever calling
            // predicate.
            val iterator = this.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (predicate(next.key, next.value)) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * 深拷贝
     */
    inline fun <reified T> T.deepCopy(): T? {
        // Copies by serializing to JSON and back, so only what Gson serializes survives, and any
        // failure is logged and yields null instead of throwing.
        return try {
            val gson = Gson()
            val jsonString = Gson().toJson(this)
            // The TypeToken keeps T's generic arguments, so nested collections come back with
            // their element types.
            gson.fromJson(jsonString, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            Log.e(getTag(), "deepCopy", e)
            null
        }
    }
}
