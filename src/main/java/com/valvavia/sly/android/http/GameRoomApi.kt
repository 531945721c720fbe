package com.valvavia.sly.android.http

import android.os.Bundle
import com.valvavia.sly.android.util.RequestParams
import base.BaseView
import base.HttpClient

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
            GameStatusCallback3(baseView, requestId),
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

    fun getUserStatus(baseView: BaseView, userId: Long?, type: Int = 0) {
        val params = HashMap<String, String>()
        userId?.let { params["followerId"] = it.toString() }
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/social/fw/profile"),
            RequestParams.build(params, true),
            RoomAvatarInfoCallback(baseView, type, Bundle(), userId?.toString() ?: ""),
        )
    }

    fun connectRoom(baseView: BaseView, requestId: Int = 0) {
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/rb/connect"),
            RequestParams.build(HashMap<String, String>(), true),
            PkRoomInfoCallback(baseView, requestId),
        )
    }
}
