/*
 * Describes an action between two users: the acting user's id and nickname, a target user's id and
 * name, a message and a subtype. The no-arg constructor serves parsing, and the defaulted one
 * serves building. Each field packs under its own companion key and parses back from the same key.
 */
package com.valvavia.sly.android.api

import com.alibaba.fastjson.JSONObject

class P2PCustomAttachment() : CustomAttachment(9) {

    var nickName: String = ""
    var targetUserName: String = ""
    var msg: String = ""
    var userId: Long = 0
    var targetUserId: Long = 0
    var subtype: Int = 0

    constructor(userId: Long = 0,
                nickName: String = "",
                targetUserId: Long = 0,
                targetUserName: String = "",
                msg: String = "",
                subtype: Int = 0) : this() {
        this.userId = userId
        this.nickName = nickName
        this.targetUserId = targetUserId
        this.targetUserName = targetUserName
        this.msg = msg
        this.subtype = subtype
    }

    override fun packData(): JSONObject {
        val data = JSONObject()
        data[KEY_USER_ID] = userId
        data[KEY_NICK_NAME] = nickName
        data[KEY_TARGET_USER_ID] = targetUserId
        data[KEY_TARGET_USER_NAME] = targetUserName
        data[KEY_CONTENT] = msg
        data[KYE_SUBTYPE] = subtype

        return data
    }

    /**
     * Ids and subtype fall back to 0 on missing keys; the strings must be present, since a null
     * from getString fails the non-null assignment.
     */
    override fun parseData(data: JSONObject) {
        userId = data.getLongValue(KEY_USER_ID)
        nickName = data.getString(KEY_NICK_NAME)
        targetUserId = data.getLongValue(KEY_TARGET_USER_ID)
        targetUserName = data.getString(KEY_TARGET_USER_NAME)
        msg = data.getString(KEY_CONTENT)
        subtype = data.getIntValue(KYE_SUBTYPE)

    }

    companion object {
        private const val KEY_USER_ID = "userId"
        private const val KEY_NICK_NAME = "nickName"
        private const val KEY_TARGET_USER_ID = "targetUserId"
        private const val KEY_TARGET_USER_NAME = "targetUserName"
        private const val KEY_CONTENT = "msg"
        private const val KYE_SUBTYPE = "subtype"

        /**
         * These are values for subtype; nothing here checks that a parsed subtype is one of them,
         * so any int round-trips.
         */
        const val SUB_TYPE_FOLLOW = 1
        const val SUB_TYPE_UNFOLLOW = 2
        const val SUB_TYPE_LIMIT = 3
    }

}
