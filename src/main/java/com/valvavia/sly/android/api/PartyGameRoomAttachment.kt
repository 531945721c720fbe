/*
 * Describes a party room to invite into: game details, the number of users and their avatars, a
 * room id, tempHownerId and a party mode. Fields are set directly, packed into a JSONObject and
 * parsed back under the ten companion keys. toJson is overridden to return shareToken whatever
 * send is.
 */
package com.valvavia.sly.android.api

import com.alibaba.fastjson.JSONObject

/**
 * <pre>
 * 派对房间邀请
 * </pre>
 */
class PartyGameRoomAttachment : CustomAttachment(15) {

    /**
     * 游戏 id
     */
    var gameId: String = ""
    var gameName: String = ""
    var gameLogo: String = ""
    var associatedType: Int = 1
    var gameCode: String = ""

    /**
     * 当前房间内的人数
     */
    var userCount: Int = 0

    /**
     * 用户头像
     */
    var userAvatars: ArrayList<String> = arrayListOf()

    var tempHownerId: Long = 0

    var roomId: String = ""

    /**
     * 派对模式
     */
    var partyMode: Int = 0


    override fun packData(): JSONObject {
        val data = JSONObject()
        data[GAME_ID] = gameId
        data[GAME_NAME] = gameName
        data[GAME_LOGO] = gameLogo
        data[ASSOCIATED_TYPE] = associatedType
        data[GAME_CODE] = gameCode
        data[USER_COUNT] = userCount
        // This puts the list itself into the map, so later changes to userAvatars are visible
        // through the returned object.
        data[USER_AVATARS] = userAvatars
        data[TEMP_HOWNER_ID] = tempHownerId
        data[ROOM_ID] = roomId
        data[PARTY_MODE] = partyMode
        return data
    }

    override fun parseData(data: JSONObject) {
        gameId = data.getString(GAME_ID)
        gameName = data.getString(GAME_NAME)
        gameLogo = data.getString(GAME_LOGO)
        associatedType = data.getIntValue(ASSOCIATED_TYPE)
        gameCode = data.getString(GAME_CODE)
        userCount = data.getIntValue(USER_COUNT)
        // Copies the JSON array into a new ArrayList of strings; getJSONArray returns null for a
        // missing key, and the chained call then throws.
        userAvatars = data.getJSONArray(USER_AVATARS).toJavaList(String::class.java).toCollection(arrayListOf())
        tempHownerId = data.getLongValue(TEMP_HOWNER_ID)
        roomId = data.getString(ROOM_ID)
        partyMode = data.getIntValue(PARTY_MODE)
    }

    override fun toJson(send: Boolean): String {
        return shareToken
    }

    companion object {

        private const val GAME_ID = "gameId"
        private const val GAME_NAME = "gameName"
        private const val GAME_LOGO = "gameLogo"
        private const val ASSOCIATED_TYPE = "associatedType"
        private const val GAME_CODE = "gameCode"
        private const val USER_COUNT = "userCount"
        private const val USER_AVATARS = "userAvatars"
        private const val TEMP_HOWNER_ID = "tempHownerId"
        private const val ROOM_ID = "roomId"
        private const val PARTY_MODE = "partyMode"
    }

}
