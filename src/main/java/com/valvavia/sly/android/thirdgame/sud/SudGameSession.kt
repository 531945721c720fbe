package com.valvavia.sly.android.thirdgame.sud

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.valvavia.sly.android.thirdgame.utils.LanguageUtils
import tech.sud.mgp.SudMGPWrapper.decorator.SudFSTAPPDecorator
import tech.sud.mgp.SudMGPWrapper.model.GameConfigModel
import tech.sud.mgp.SudMGPWrapper.model.GameViewInfoModel
import tech.sud.mgp.SudMGPWrapper.state.SudMGPMGState
import tech.sud.mgp.core.ISudFSMMG
import tech.sud.mgp.core.ISudFSMStateHandle
import tech.sud.mgp.core.SudMGP

/**
 * One Sud game in a room: logs in through [getCode], loads the game and publishes its view in
 * [gameViewLiveData]; pause, resume and destroy go to the running game. The game's state events
 * arrive in the open on... callbacks, which subclasses turn into LiveData.
 */
abstract class SudGameSession : ViewModel(), ISudFSMMG {

    val sudFSTAPPDecorator = SudFSTAPPDecorator()

    /** The game's view once loaded, null after destroy. */
    val gameViewLiveData = MutableLiveData<View?>()

    /** Where the game may draw inside its view (the room's own bars excluded). */
    var gameViewRectModel: GameViewInfoModel.GameViewRectModel? = null

    private val gameConfigModel = GameConfigModel()
    private var roomId: String? = null
    private var gameId: Long = 0
    private var playing = false

    /** The UI config handed to the game; callers change its items before loading. */
    fun getGameConfig(): GameConfigModel = gameConfigModel

    fun isPlaying(): Boolean = playing

    fun setPlaying(playing: Boolean) {
        this.playing = playing
    }

    /** Gets a login code from the app server for [userId]; the answer goes to [listener]. */
    abstract fun getCode(activity: Activity, userId: String, appId: String, listener: SudGameLogin.CodeListener)

    /** Loads game [gameId] in room [roomId]; a game already loaded is destroyed first. */
    fun loadGame(activity: Activity, roomId: String?, gameId: Long) {
        if (activity.isFinishing || gameId <= 0) return
        destroyGame()
        this.roomId = roomId
        this.gameId = gameId
        getCode(activity, "", "", object : SudGameLogin.CodeListener {
            override fun onSuccess(code: String) {
                // A newer loadGame or a destroy in the meantime drops this answer.
                if (this@SudGameSession.gameId != gameId || activity.isFinishing) return
                val app = SudMGP.loadMG(activity, code, roomId, gameId, LanguageUtils.getLanguageCode(Utils.getApp()), this@SudGameSession)
                if (app == null) {
                    LogUtils.e("SudGameSession", "loadMG failed, gameId=$gameId")
                    return
                }
                sudFSTAPPDecorator.setISudFSTAPP(app)
                gameViewLiveData.value = app.gameView
            }

            override fun onError() {
                LogUtils.e("SudGameSession", "getCode failed, gameId=$gameId")
            }
        })
    }

    fun pauseGame() {
        sudFSTAPPDecorator.pauseMG()
    }

    fun resumeGame() {
        sudFSTAPPDecorator.playMG()
    }

    fun destroyGame() {
        sudFSTAPPDecorator.destroyMG()
        gameId = 0
        roomId = null
        playing = false
        gameViewLiveData.value = null
    }

    override fun onGameDestroyed() {
        gameViewLiveData.value = null
    }

    override fun onCleared() {
        destroyGame()
    }

    override fun onGameLoadingProgress(state: Int, progress: Int, total: Int) {}

    open fun onGameMGCommonAlert(handle: ISudFSMStateHandle?, alert: SudMGPMGState.MGCommonAlert?) {}

    open fun onGameMGCommonGameSettle(handle: ISudFSMStateHandle?, settle: SudMGPMGState.MGCommonGameSettle?) {}

    open fun onGameMGCommonGameState(handle: ISudFSMStateHandle?, state: SudMGPMGState.MGCommonGameState?) {}

    open fun onGameMGCommonPublicMessage(handle: ISudFSMStateHandle?, message: SudMGPMGState.MGCommonPublicMessage?) {}

    open fun onGameMGCommonSelfClickGameSettleAgainBtn(
        handle: ISudFSMStateHandle?, btn: SudMGPMGState.MGCommonSelfClickGameSettleAgainBtn?
    ) {}

    open fun onGameMGCommonSelfClickGameSettleCloseBtn(
        handle: ISudFSMStateHandle?, btn: SudMGPMGState.MGCommonSelfClickGameSettleCloseBtn?
    ) {}

    open fun onPlayerMGCommonSelfClickGamePlayerIcon(
        handle: ISudFSMStateHandle?, userId: String?, icon: SudMGPMGState.MGCommonSelfClickGamePlayerIcon?
    ) {}
}
