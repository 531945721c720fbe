/*
 * Carries a voice room invitation as a custom attachment of type 18: room id, number and name,
 * plus game name and code. packData writes all five strings to a fastjson object under fixed keys,
 * and parseData reads them back.
 */
package com.valvavia.sly.android.api

import com.alibaba.fastjson.JSONObject

class VoiceRoomInviteAttachment : CustomAttachment {

    var roomId: String = ""
    var roomNo: String = ""
    var roomName: String = ""
    var gameName: String = ""
    var gameCode: String = ""

    constructor() : super(18)

    /**
     * Delegates to the no-arg constructor so type 18 is set first, then copies all five values.
     */
    constructor(
        roomId: String,
        roomNo: String,
        roomName: String,
        gameName: String,
        gameCode: String
    ) : this() {
        this.roomId = roomId
        this.roomNo = roomNo
        this.roomName = roomName
        this.gameName = gameName
        this.gameCode = gameCode
    }

    override fun packData(): JSONObject {
        val data = JSONObject()
        data.put(ROOM_ID, roomId)
        data.put(ROOM_NO, roomNo)
        data.put(ROOM_NAME, roomName)
        data.put(GAME_NAME, gameName)
        data.put(GAME_CODE, gameCode)
        return data
    }

    /**
     * Uses the same keys as packData, so a packed invite parses back to the same five strings.
     */
    override fun parseData(data: JSONObject) {
        this.roomId = data.getString(ROOM_ID)
        this.roomNo = data.getString(ROOM_NO)
        this.roomName = data.getString(ROOM_NAME)
        this.gameName = data.getString(GAME_NAME)
        this.gameCode = data.getString(GAME_CODE)
    }

    companion object {
        private const val ROOM_ID = "roomId"
        private const val ROOM_NO = "roomNo"
        private const val ROOM_NAME = "roomName"
        private const val GAME_NAME = "gameName"
        private const val GAME_CODE = "gameCode"
    }
}
