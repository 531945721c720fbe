/*
 * Carries a user's id, nickname, avatar and gender as a custom chat attachment of type 7. packData
 * writes these fields to a fastjson object under fixed keys, and parseData reads them back.
 */
package com.valvavia.sly.android.api

import com.alibaba.fastjson.JSONObject

class PersonalCardAttachment : CustomAttachment {

    var nickName: String = ""
    var avatar: String = ""
    var userId: Long = 0
    var gender: Int = 0

    constructor() : super(7)

    /**
     * Chains to the no-arg constructor so the type code is set before the four fields are filled.
     */
    constructor(
        userId: Long,
        nickName: String,
        avatar: String,
        gender: Int
    ) : this() {
        this.userId = userId
        this.nickName = nickName
        this.avatar = avatar
        this.gender = gender
    }

    override fun packData(): JSONObject {
        val data = JSONObject()
        data.put(USER_ID, userId)
        data.put(NICK_NAME, nickName)
        data.put(AVATAR, avatar)
        data.put(GENDER, gender)
        return data
    }

    /**
     * Reads the same keys that packData writes, so packing and then parsing restores every field;
     * gender uses getIntValue, which gives 0 when the key is absent.
     */
    override fun parseData(data: JSONObject) {
        this.userId = data.getLong(USER_ID)
        this.nickName = data.getString(NICK_NAME)
        this.avatar = data.getString(AVATAR)
        this.gender = data.getIntValue(GENDER)
    }

    companion object {
        private const val USER_ID = "userId"
        private const val NICK_NAME = "nickName"
        private const val AVATAR = "avatar"
        private const val GENDER = "gender"

    }
}
