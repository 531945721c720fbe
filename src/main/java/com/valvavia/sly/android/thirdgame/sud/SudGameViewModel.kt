/*
 * Bridges SUD game state callbacks to the UI. Each override copies the incoming state into a
 * MutableLiveData that screens can observe, then acknowledges the callback through
 * ISudFSMStateHandleUtils.handleSuccess when it carries a handle. Outgoing commands such as sound
 * toggling and PCM audio go through sudFSTAPPDecorator from the SudGameSession base. The login
 * code the game needs is requested via GameStartRequester in getCode. All LiveData writes use the
 * value setter, so these callbacks must arrive on the main thread.
 */
package com.valvavia.sly.android.thirdgame.sud

import android.app.Activity
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.nim.bean.IMessageBean
import com.valvavia.sly.android.thirdgame.bean.AudioPCMData
import com.valvavia.sly.android.thirdgame.utils.LanguageUtils
import com.valvavia.sly.android.util.RequestLoadingCallback

import tech.sud.mgp.SudMGPWrapper.state.SudMGPMGState
import tech.sud.mgp.SudMGPWrapper.utils.GameCommonStateUtils
import tech.sud.mgp.SudMGPWrapper.utils.ISudFSMStateHandleUtils
import tech.sud.mgp.core.ISudFSMStateHandle

class SudGameViewModel: SudGameSession(), RequestLoadingCallback {
    var audioEnabled: Boolean = false

    /**
     * 游戏加载进度
     */
    val loadingProgress = MutableLiveData<Pair<Int, Int>>()

    /**
     * 游戏加载完成 true
     */
    val loadingFinished = MutableLiveData<Boolean>()

    /**
     * 公屏消息
     */
    val publicMessage = MutableLiveData<IMessageBean>()

    /**
     * 游戏状态 MGCommonGameState.gameState
     */
    val gameState = MutableLiveData<Int>()

    /**
     * 点击了玩家，返回点击的uid
     */
    val clickedUserId = MutableLiveData<String>()

    /**
     * alert显示或隐藏
     */
    val alertShown = MutableLiveData<Boolean>()

    /**
     * 本局游戏结算
     */
    val gameSettle = MutableLiveData<SudMGPMGState.MGCommonGameSettle>()

    /**
     * 结算界面，点击再来一局
     */
    val settleAgainClicked = MutableLiveData<Boolean>()

    /**
     * 结算界面，点击关闭
     */
    val settleCloseClicked = MutableLiveData<Boolean>()

    /**
     * 音频开关
     */
    fun switchGameSound(open: Boolean) {
        // Sound effects and background music are always switched together with the same flag.
        sudFSTAPPDecorator.notifyAPPCommonOpenSound(open)
        sudFSTAPPDecorator.notifyAPPCommonOpenBgMusic(open)
    }

    override fun onGameLoadingProgress(state: Int, progress: Int, total: Int) {
        loadingProgress.value = progress to total
        // Progress is published for every state, but only state 3 sets loadingFinished, and
        // nothing here ever resets it to false.
        if (state == 3) {
            loadingFinished.value = true
        }
    }

    override fun onGameMGCommonAlert(
        handle: ISudFSMStateHandle?,
        alert: SudMGPMGState.MGCommonAlert?
    ) {
        // A null alert, or any state other than "show", yields false.
        alertShown.value = alert?.state == "show"
        ISudFSMStateHandleUtils.handleSuccess(handle)
    }

    override fun onGameMGCommonGameSettle(
        handle: ISudFSMStateHandle?,
        settle: SudMGPMGState.MGCommonGameSettle?
    ) {
        gameSettle.value = settle
        ISudFSMStateHandleUtils.handleSuccess(handle)
    }

    override fun onGameMGCommonGameState(
        handle: ISudFSMStateHandle?,
        state: SudMGPMGState.MGCommonGameState?
    ) {
        state?.run {
            // The label is needed because inside run the bare gameState names the Int on the
            // received state, not this LiveData.
            this@SudGameViewModel.gameState.value = gameState
        }
        ISudFSMStateHandleUtils.handleSuccess(handle)
    }

    override fun onGameMGCommonPublicMessage(
        handle: ISudFSMStateHandle?,
        message: SudMGPMGState.MGCommonPublicMessage?
    ) {
        val msg = GameCommonStateUtils.parseMGCommonPublicMessage(message, LanguageUtils.getLanguageCode(Utils.getApp()))
        // The fixed prefix is stripped, but the emptiness check uses the unstripped msg, and the
        // posted bean carries msgType 2.
        val text = msg.replace("小管家：", "")
        if (!TextUtils.isEmpty(msg)) {
            val bean = IMessageBean(text, msgType = 2)
            publicMessage.value = bean
        }
        ISudFSMStateHandleUtils.handleSuccess(handle)
    }

    override fun onGameMGCommonSelfClickGameSettleAgainBtn(
        handle: ISudFSMStateHandle?,
        btn: SudMGPMGState.MGCommonSelfClickGameSettleAgainBtn?
    ) {
        settleAgainClicked.value = true
        ISudFSMStateHandleUtils.handleSuccess(handle)
    }

    override fun onGameMGCommonSelfClickGameSettleCloseBtn(
        handle: ISudFSMStateHandle?,
        btn: SudMGPMGState.MGCommonSelfClickGameSettleCloseBtn?
    ) {
        settleCloseClicked.value = true
        ISudFSMStateHandleUtils.handleSuccess(handle)
    }

    override fun onPlayerMGCommonSelfClickGamePlayerIcon(
        handle: ISudFSMStateHandle?,
        userId: String?,
        icon: SudMGPMGState.MGCommonSelfClickGamePlayerIcon?
    ) {
        LogUtils.d("onPlayerMGCommonSelfClickGamePlayerIcon userId = $userId")
        // Both the userId and the icon must be non-null, yet the published value is icon.uid
        // rather than the userId argument.
        if (userId != null && icon != null) {
            clickedUserId.value = icon.uid
        }
        ISudFSMStateHandleUtils.handleSuccess(handle)
    }

    /**
     * Reads as false until loadingFinished has been set to true, including while its value is
     * still null.
     */
    val isLoadingFinished: Boolean
        get() = loadingFinished.value == true

    fun pushAudio(audioPCMData: AudioPCMData) {
        sudFSTAPPDecorator.pushAudio(audioPCMData.data, audioPCMData.dataLength)
    }

    override fun getCode(
        activity: Activity,
        userId: String,
        appId: String,
        listener: SudGameLogin.CodeListener
    ) {
        // The activity, userId and appId arguments are not used; the request passes this view
        // model as the loading callback and hands the listener straight through.
        GameStartRequester.getSudCode(this, 0, listener)
    }
}
