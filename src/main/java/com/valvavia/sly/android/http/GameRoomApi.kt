package com.valvavia.sly.android.http

import android.os.Bundle
import com.valvavia.sly.android.util.RequestParams
import base.BaseView
import base.HttpClient
import com.alibaba.fastjson.JSON
import com.valvavia.sly.android.util.AppUtil

/**
 * Room and game requests that have no twin in GameStartRequester. Each method builds a fresh
 * parameter map, signs it through RequestParams and sends it with a callback bound to baseView.
 */
object GameRoomApi {

    val instance: GameRoomApi
        get() = this

    fun startPkGame(baseView: BaseView, gameId: Long, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["id"] = gameId.toString()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/rb/start"),
            RequestParams.build(params, true),
            PkGameStatusCallback(baseView, requestId),
        )
    }

    fun reportExitGame(baseView: BaseView, gameId: Long, serialNo: String?, code: String?, requestId: Int = 0) {
        val params = HashMap<String, String>()
        params["game_id"] = gameId.toString()
        serialNo?.let { params["serial_no"] = it }
        params["code"] = code ?: "gameOver"
        HttpClient.get(
            HttpUtil.buildIgameUrl("/api/web/v1/section/scene/push/list"),
            RequestParams.build(params, true),
            ScenePushCallback(baseView, requestId, gameId, code ?: "gameOver"),
        )
    }

    fun requestPartyMatch(baseView: BaseView, gameId: Long?, requestId: Int = 0) {
        val params = HashMap<String, String>()
        gameId?.let { params["gameId"] = it.toString() }
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/partyGame/matchStatus"),
            RequestParams.build(params, true),
            WorldChannelCallback(baseView, requestId),
        )
    }

    // Unsure mapping: the game's data is the gameId-keyed /japi/yoo/game/info record; loc comes
    // back as the request code so the caller can tell its answers apart.
    fun requestGameData(baseView: BaseView, gameId: Long, loc: Int) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/game/info"),
            RequestParams.build(params, true),
            DataRefreshCallback(baseView, loc),
        )
    }

    fun getRoomStatus(baseView: BaseView, gameId: Long, type: Int, bundle: Bundle? = null) {
        val params = HashMap<String, String>()
        params["gameId"] = gameId.toString()
        params["partyVersion"] = "250408"
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/v2/room/party/create"),
            RequestParams.build(params, true),
            PartyRoomLoginCallback(baseView, type, bundle),
        )
    }

    // The personal page's status once its profile is bound: which parts of the home page the user locked.
    fun getUserStatus(baseView: BaseView, userId: Long?, type: Int = 0) = GameStartRequester.getLockedHome(baseView, userId, type)

    // The days limit is the "roam_day" of the user's member level "chat_roam" privilege, read as
    // MemberPrivilegeHelper reads it; 180 when the levels or the config are missing.
    fun getMessageDaysLimit(baseView: BaseView, onResult: (Int) -> Unit) {
        val level = AppUtil.getCurrentUser()?.mty_member_info?.level
        GameStartRequester.getMemberLevels(baseView) { response ->
            val config = response?.data?.firstOrNull { it.level == level }?.privileges
                ?.firstOrNull { it.code == "chat_roam" }?.config
            onResult(if (config.isNullOrEmpty()) 180 else JSON.parseObject(config).getIntValue("roam_day"))
        }
    }

    fun connectRoom(baseView: BaseView, requestId: Int = 0) {
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/rb/connect"),
            RequestParams.build(HashMap<String, String>(), true),
            PkRoomInfoCallback(baseView, requestId),
        )
    }
}
