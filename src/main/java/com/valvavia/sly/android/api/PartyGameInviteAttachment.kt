/*
 * Carries an invitation to a party game: its id, name, logo, level, level name, an associated type
 * and a game code. Building it with all seven values prepares it for sending, and the no-arg form
 * is filled by parseData. Both directions use the seven companion keys.
 */
package com.valvavia.sly.android.api

import com.alibaba.fastjson.JSONObject

/**
 * 派对游戏邀请
 */
class PartyGameInviteAttachment() : CustomAttachment(6) {

    var gameId: String = ""
    var gameName: String = ""
    var gameLogo: String = ""
    var gameLevel: String = ""
    var levelName: String = ""
    /**
     * This starts at 1, not 0, before construction or parsing; parseData replaces it with 0 when
     * the key is absent, because getIntValue returns 0 then.
     */
    var associatedType: Int = 1
    var gameCode: String = ""

    constructor(
        gameId: String,
        gameName: String,
        gameLogo: String,
        gameLevel: String,
        levelName: String,
        associatedType: Int,
        gameCode: String
    ) : this() {
        this.gameId = gameId
        this.gameName = gameName
        this.gameLogo = gameLogo
        this.gameLevel = gameLevel
        this.levelName = levelName
        this.associatedType = associatedType
        this.gameCode = gameCode
    }

    override fun packData(): JSONObject {
        val data = JSONObject()
        data[GAME_ID] = gameId
        data[GAME_NAME] = gameName
        data[GAME_LOGO] = gameLogo
        data[GAME_LEVEL] = gameLevel
        data[LEVEL_NAME] = levelName
        data[ASSOCIATED_TYPE] = associatedType
        data[GAME_CODE] = gameCode
        return data
    }

    /**
     * Every string key must be present: getString returns null for a missing one, which fails the
     * assignment to these non-null properties.
     */
    override fun parseData(data: JSONObject) {
        gameId = data.getString(GAME_ID)
        gameName = data.getString(GAME_NAME)
        gameLogo = data.getString(GAME_LOGO)
        gameLevel = data.getString(GAME_LEVEL)
        levelName = data.getString(LEVEL_NAME)
        associatedType = data.getIntValue(ASSOCIATED_TYPE)
        gameCode = data.getString(GAME_CODE)
    }

    companion object {
        private const val GAME_ID = "gameId"
        private const val GAME_NAME = "gameName"
        private const val GAME_LOGO = "gameLogo"
        private const val GAME_LEVEL = "gameLevel"
        private const val LEVEL_NAME = "levelName"
        private const val ASSOCIATED_TYPE = "associatedType"
        private const val GAME_CODE = "gameCode"
    }
}
