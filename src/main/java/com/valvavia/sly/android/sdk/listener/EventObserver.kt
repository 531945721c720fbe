package com.valvavia.sly.android.sdk.listener

import com.google.gson.JsonObject
import com.valvavia.sly.android.sdk.bean.GameFileBean
import com.valvavia.sly.android.sdk.bean.UseArchiveTypeBean
import com.valvavia.sly.android.sdk.bean.VbBean
import org.json.JSONObject

/**
 * The events a cloud-game view reports to the page that hosts the game (GameHelp): start-up and
 * connection results, errors, video state, and the game-side requests (virtual keys, archives,
 * float ball). A JSONObject carries the "code" and "msg" the view built.
 */
interface EventObserver {
    fun onAttachedFileLarge(json: JSONObject)
    fun onClickNumAssistant(json: JSONObject)
    fun onConfigInfoSuccess(json: JSONObject)
    fun onConnectFailed(json: JSONObject)
    fun onDeleteMyVb(json: JSONObject)
    fun onFailed(json: JSONObject)
    fun onFrameResolutionChanged(width: Int, height: Int, index: Int)
    fun onGameBoosterNodeData(data: String)
    fun onGameLoadFileSuccess(list: List<GameFileBean>?, message: String?)
    fun onLoadPersonalData(json: JSONObject)
    fun onLongTimeNoOperation(json: JSONObject)
    fun onNetworkDelay(json: JSONObject)
    fun onOpenDefaultBrowser(json: JSONObject)
    fun onOtherException(json: JSONObject)
    fun onPhoneManagerMessage(json: JSONObject)
    fun onReconnectGameStart(json: JSONObject)
    fun onRestartGameStart(json: JSONObject)
    fun onSaveMyVb(json: JSONObject)
    fun onShowHideFloatBall(isShow: Boolean)
    fun onShowWheelToolbarInfo()
    fun onSoftInputChanged(visibility: Int)
    fun onStartPlayerVideo(json: JSONObject)
    fun onStartUpSuccess(json: JSONObject)
    fun onSuccess(json: JSONObject)
    fun onUpdateGameConfigInfo()
    fun onUseArchiveTypeSuccess(bean: UseArchiveTypeBean?)
    fun onVirtualKeyStatus(status: Int)
    fun onWebrtcConnected(json: JSONObject)
    fun onFirstFrameRendered(json: JSONObject)

    /** The player's own virtual-key layouts; the host may ignore them. */
    fun onMyVbList(list: List<VbBean>) {}

    /** The WebRTC stats of the last period; the host may ignore them. */
    fun onRtcStatsReport(report: JsonObject?) {}

    /** Downloading the game's resources failed (state 302 or 303); the host may ignore it. */
    fun onLoadDataFailed(json: JSONObject) {}

    /** The game's data has loaded (state 400); the host may ignore it. */
    fun onLoadDataSuccess(json: JSONObject) {}
}
