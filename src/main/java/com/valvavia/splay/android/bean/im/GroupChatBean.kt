package com.valvavia.splay.android.bean.im

import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.util.JsonStringUtil
import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table
import java.io.Serializable
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * 类描述:群聊
 */
@Table(name = "t_user_group_chat")
class GroupChatBean : StBaseAdapter.AdapterItem(), Serializable {

    companion object {
        const val NAME_GROUP_CHAT_BANNED = "isBanned"
        const val NAME_GROUP_CHAT_LOCAL_INFO = "localGroupChatInfo"
        const val NAME_GROUP_CHAT_USER_INFO = "groupChatUserInfo"
        const val NAME_GROUP_CHAT_NO = "groupChatNo"
        const val NAME_GROUP_CHAT_DISSOLVE = "isDissolve"
        const val NAME_GROUP_CHAT_OWNER = "owner"
        const val NAME_GROUP_CHAT_NAME = "groupName"
        const val NAME_GROUP_CHAT_USERS = "groupUserIdList"
        const val NAME_GROUP_CHAT_POPULATION = "population"
        const val NAME_GROUP_CHAT_LAST_UPDATE_TIME = "lastUpdateTime"
    }

    /**
     * 群聊唯一标识
     */
    @Column(autoGen = false, isId = true, name = NAME_GROUP_CHAT_NO)
    var groupChatNo: String? = null
        get() = field

    var groupUserIdList: List<Long>? = null

    @Column(name = NAME_GROUP_CHAT_USERS)
    var groupUserIdListDb: String? = null

    /**
     * 群成员及身份（1 管理员，2 群主）
     */
    var groupChatUserList: List<GroupChatUserMember>? = null

    @Column(name = NAME_GROUP_CHAT_BANNED)
    var isBanned: Boolean = false

    var intro: String? = null
        get() = field

    /**
     * 身份
     */
    var identity = 0
        get() = field


    @Column(name = NAME_GROUP_CHAT_LAST_UPDATE_TIME)
    var lastUpdateTime: Long = 0
        get() = field


    /**
     * 群聊详情属性
     */
    @Column(name = NAME_GROUP_CHAT_LOCAL_INFO)
    var localGroupChatInfoDb: String? = null

    /**
     * Not persisted; localGroupChatInfoDb is the stored column for this data.
     */
    var localGroupChatInfo: GroupChatInfo? = null


    @Column(name = NAME_GROUP_CHAT_USER_INFO)
    var groupChatUserInfoDb: String? = null

    /**
     * Not persisted; groupChatUserInfoDb is the stored column. getShowGroupName treats a null
     * value here as a reason to use localGroupChatInfo instead.
     */
    var groupChatUserInfo: GroupChatUserInfo? = null
    /**
     * 是否解散
     */
    @Column(name = NAME_GROUP_CHAT_DISSOLVE)
    var isDissolve: Int? = null

    /**
     * 群主ID
     */
    @Column(name = NAME_GROUP_CHAT_OWNER)
    var owner: Long? = null
        get() = field

    /**
     * 是否加入群聊
     */
    var joinStatus: Int? = null
        get() = field

    /**
     * 群聊名称
     */
    @Column(name = NAME_GROUP_CHAT_NAME)
    var groupName: String? = ""
        get() = field

    /**
     * 频道分类信息
     */
    var channelList: List<GroupChatCategoryBean>? = null
        get() = field

    /**
     * 群人口
     */
    @Column(name = NAME_GROUP_CHAT_POPULATION)
    var population: Int = 0
        get() = field

    /**
     * 进群语音是否开启
     */
    var getInConf: Int? = null
        get() = field

    var localCheck: Boolean = false
    var localEnable = true

    /**
     * 获取显示的群聊名称
     */
    fun getShowGroupName(): String? {
        val showGroupName = groupChatUserInfo?.groupChatRemark
        // A dissolved group (isDissolve == 1) or missing per-user info takes the remark from
        // localGroupChatInfo; otherwise the per-user remark is used. For example, isDissolve = 1
        // ignores groupChatUserInfo even when it is set, and a null localGroupChatInfo leaves s
        // null.
        var s: String? = if (isDissolve == 1 || groupChatUserInfo == null) localGroupChatInfo?.groupChatRemark else showGroupName
        // When the chosen remark fails the isBlankOrNull check, groupName is returned instead, and
        // groupName itself may be null.
        return if(s.isBlankOrNull()) groupName else s
    }

    /**
     * Uses the reified type T to hand a concrete class to GsonUtils.fromJson. Any exception thrown
     * while parsing yields null instead of propagating, and no instance state is read or changed.
     */
    inline fun <reified T> fromString(json: String): T? {
        return try {
            GsonUtils.fromJson(json, T::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
