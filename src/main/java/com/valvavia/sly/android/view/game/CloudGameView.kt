/*
 * Hosts a cloud game stream, a live stream and a danmaku overlay in one frame, inflating each from
 * its view stub only the first time it is needed. The stored game type picks which of the two game
 * views most calls go to: the value 4 routes them to the Pg view and any other value to the Sly
 * view, and many Sly-only calls return early for the Pg type. startGame must run before the game
 * calls, since it records the type and inflates the game view; until then those calls do nothing.
 * Width and height set through setVideoSize drive the aspect ratio, the portrait check and the
 * orientation requested on full-screen changes.
 */
package com.valvavia.sly.android.view.game

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.databinding.CloudGameViewBinding
import com.valvavia.sly.android.db.MyAccountDBInfo
import com.valvavia.sly.android.listener.OnVideoModeListener
import com.valvavia.sly.android.sdk.SlySdk
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.listener.EventObserver
import com.valvavia.sly.android.sdk.view.LivePlayView
import com.valvavia.sly.android.sdk.view.PgVideoView
import com.valvavia.sly.android.sdk.view.SlyVideoView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.MyDanmakuView
import com.valvavia.sly.android.view.VbFrameLayout
import org.json.JSONException
import kotlin.math.max
import kotlin.math.min

/**
 * JvmOverloads generates both the (Context) and (Context, AttributeSet) constructors, so the view
 * can be built from code and from a layout.
 */
class CloudGameView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : VbFrameLayout<CloudGameViewBinding>(context, attrs) {

    companion object {
        // 默认画面宽高比 16:9
        const val DEFAULT_VIDEO_RATIO = 16f / 9f
    }

    /**
     * Each of the four child views stays null until its stub is inflated, so every call on them is
     * null-safe and does nothing before that.
     */
    private var slyVideoView: SlyVideoView? = null

    private var pgVideoView: PgVideoView? = null

    private var livePlayView: LivePlayView? = null

    private var danmakuView: MyDanmakuView? = null

    /**
     * Set only by enterFullScreen and exitFullScreen, which use it to ignore repeated calls.
     */
    var isFullScreen = false
        private set

    private var videoWidth = 0

    private var videoHeight = 0

    /**
     * Divides the long edge by the short one, so portrait and landscape give the same value:
     * 1920x1080 or 1080x1920 both give about 1.78. With both sizes 0 the division is 0/0, which is
     * NaN and falls back to 16:9. With only one size 0 the result is Infinity, not NaN, and is
     * returned as is.
     */
    val videoRatio: Float
        get() {
            val longEdge = max(videoHeight, videoWidth) * 1f
            val shortEdge = min(videoHeight, videoWidth)
            return (longEdge / shortEdge).let {
                if (it.isNaN()) DEFAULT_VIDEO_RATIO else it
            }
        }

    private var gameType = 0

    /**
     * Written by loadArchiveList and reset to 0 by releaseAll.
     */
    var mType = 0

    // 视频模式切换回调监听
    private var videoModeListener: OnVideoModeListener? = null

    val gameConfigInfo: GameConfigInfo?
        get() = when {
            isPgGameType() -> pgVideoView?.getGameConfigInfo()
            else -> slyVideoView?.getGameConfigInfo()
        }

    private var supportVideoMode: Boolean = true

    // 隐藏所有播放视图并销毁游戏
    fun hideAllPlayers() {
        // destroyGame is called without force, so the game is destroyed only while connected. The
        // live view is destroyed only if it is playing.
        pgVideoView?.visibility = View.GONE
        slyVideoView?.visibility = View.GONE
        destroyGame()
        livePlayView?.visibility = View.GONE
        livePlayView?.let {
            if (it.isInPlayingState()) {
                it.destroy()
            }
        }
    }

    /**
     * Needs a live connection, so this is false before the game connects even if keys were set.
     */
    fun isCustomKeySet(): Boolean = isConnected() && slyVideoView?.isCustomSetKey() == true

    fun isConnected() = when {
        // Compares the connection state of the view chosen by the current type with "CONNECTED"; a
        // null view or null state gives false.
        isPgGameType() -> TextUtils.equals(pgVideoView?.mConnectionState, "CONNECTED")
        else -> TextUtils.equals(slyVideoView?.mConnectionState, "CONNECTED")
    }

    fun setKeyTransparency(transparency: Int) {
        if (isPgGameType()) {
            return
        }
        slyVideoView?.keyTransparencyChanged(transparency)
    }

    fun exitLoadingGame() {
        if (isPgGameType()) {
            return
        }
        slyVideoView?.loadingExitGame()
    }

    @Throws(JSONException::class)
    fun reconnectGame() {
        when {
            isPgGameType() -> pgVideoView?.reconnectGame()
            else -> slyVideoView?.reconnectGame()
        }
    }

    /**
     * Width and height reach only the Sly view; the Pg restart takes no size.
     */
    fun restartGame(width: Int = -2, height: Int = -2) {
        when {
            isPgGameType() -> pgVideoView?.restartGame()
            else -> slyVideoView?.restartGame(width, height)
        }
    }

    fun retryStartGame(observer: EventObserver?) {
        if (isPgGameType()) {
            return
        }
        slyVideoView?.retryStartGame(observer)
    }

    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
    }

    /**
     * Shows only the game view matching the current type and stops any playing live stream, so
     * game and live never show together through this path.
     */
    fun showGameView() {
        when {
            isPgGameType() -> pgVideoView?.visibility = View.VISIBLE
            else -> slyVideoView?.visibility = View.VISIBLE
        }
        livePlayView?.visibility = View.GONE
        livePlayView?.let {
            if (it.isInPlayingState()) {
                it.destroy()
            }
        }
    }

    fun showKeyboard() {
        if (isPgGameType()) {
            return
        }
        slyVideoView?.showKeyboard()
    }

    fun showLivePlayView() {
        //显示视频直播
        pgVideoView?.visibility = View.GONE
        slyVideoView?.visibility = View.GONE
        livePlayView?.visibility = View.VISIBLE
    }

    fun showSoftInput() {
        if (isPgGameType()) {
            return
        }
        slyVideoView?.showSoftInput()
    }

    /**
     * Stores the type first, because isPgGameType, adjustStandbyTime and gameConfigInfo all read
     * it. Returns the child view's result, or null when the stub could not be inflated as the
     * expected type.
     */
    fun startGame(
        gameType: Int, connectInfo: ConnectInfo?, eventObserver: EventObserver?,
        supportVideoMode: Boolean = true,
    ): Boolean? {
        this.gameType = gameType
        this.supportVideoMode = supportVideoMode
        if (isPgGameType()) {
            // The stub is inflated only once. Later starts reuse the same view.
            if (pgVideoView == null) {
                pgVideoView = viewBinding?.pgVideoViewStub?.inflate() as? PgVideoView?
            }
            // Without video-mode support the game view goes straight to full screen before the
            // game starts.
            if (!supportVideoMode) pgVideoView?.startFullScreen()
            // Runs before startGame so the adjusted quality and standby settings are in place when
            // the session starts.
            adjustStandbyTime()
            return pgVideoView?.startGame(connectInfo, eventObserver)
        } else {
            if (slyVideoView == null) {
                slyVideoView = viewBinding?.slyVideoViewStub?.inflate() as? SlyVideoView?
            }
            // Making the Sly view focusable and giving it focus lets it receive key events.
            slyVideoView?.isFocusable = true
            slyVideoView?.isFocusableInTouchMode = true
            slyVideoView?.requestFocus()
            if (!supportVideoMode) slyVideoView?.startFullScreen()
            adjustStandbyTime()

            return slyVideoView?.startGame(connectInfo, eventObserver)
        }
    }

    /**
     * A second call while already full screen returns at once, so the listener is told only once.
     * The view's context must be an Activity, or the cast fails.
     */
    fun enterFullScreen(fullScreen: Boolean = false) {
        if (isFullScreen) {
            return
        }

        isFullScreen = true
        videoModeListener?.onVideoModeChanged(OnVideoModeListener.VideoMode.MODE_FULL_SCREEN, fullScreen)

        // Landscape is requested only for video at least as wide as it is tall, and also when both
        // sizes are still 0.
        if (videoWidth >= videoHeight) {
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        // The 500 ms delay is checked against isFullScreen again, so an exitFullScreen within that
        // time stops the child views from entering full screen.
        postDelayed({
            if (!isFullScreen) return@postDelayed
            pgVideoView?.startFullScreen()
            slyVideoView?.startFullScreen()
        }, 500)
    }

    /**
     * 开始直播播放
     * param: info：连接信息
     * param: observer：播放事件回调监听
     */
    fun startLivePlay(info: ConnectInfo?, observer: EventObserver?) {
        if (livePlayView == null) {
            // Lazily inflated like the game views; repeated calls restart play on the same view.
            livePlayView = viewBinding?.livePlayViewStub?.inflate() as? LivePlayView?
        }
        livePlayView?.startPlay(info, observer)
    }

    fun exitFullScreen(fullScreen: Boolean = false) {
        LogUtils.d("$this -> [SLY] stopFullScreen: ${isFullScreen}")
        if (!isFullScreen) {
            return
        }
        isFullScreen = false
        videoModeListener?.onVideoModeChanged(OnVideoModeListener.VideoMode.MODE_NORMAL, fullScreen)

        pgVideoView?.stopFullScreen()
        slyVideoView?.stopFullScreen()

        // Mirrors enterFullScreen: portrait is requested only for video at least as wide as it is
        // tall, after the child views have left full screen.
        if (videoWidth >= videoHeight) {
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    @Throws(JSONException::class)
    fun switchToH264() {
        if (isPgGameType()) {
            return
        }
        slyVideoView?.switchVideoH264()
    }

    fun setVirtualKeyboard(info: GameConfigInfo?) {
        if (isPgGameType()) {
            return
        }
        slyVideoView?.virtualKeyboardChanged(info)
    }

    /**
     * Does nothing until setDmVisibility has inflated the danmaku view.
     */
    fun sendDanmaku(content: String, isIcon: Boolean = false, iconId: Int = 0) {
        if (isIcon) {
            danmakuView?.addIconDanmaku(content, iconId)
        } else {
            danmakuView?.addTextDanmaku(content)
        }
    }

    /**
     * 启动游戏前调整画质与待机时长配置
     * 剔除蓝光
     */
    fun adjustStandbyTime() {
        // 1.剔除蓝光
        SlySdk.getGlobalGameConfig()?.let { config ->
            if (config.quality == 4) {
                // Quality 4 is lowered to 1 and saved only when a user with privilege data lacks
                // blu_ray. With no user or no privilege the setting is kept.
                val user = AppUtil.getCurrentUser()
                val privilege = user?.privilege
                if (user != null && privilege != null && !privilege.blu_ray) {
                    val newConfig = SlySdk.getGlobalGameConfig()?.also {
                        it.quality = 1
                    }

                    SlySdk.saveGlobalGameConfig(newConfig)
                }
            }
        }

        // 2.调整待机时长
        gameConfigInfo?.let { info ->
            val w2 = info.standbyTime == 2 && AppUtil.getCurrentUser()?.let {
                it.privilege.let { privilegeEntity ->
                    privilegeEntity != null && privilegeEntity.standby_time == 5
                }
            } == true
            // w3 holds for standbyTime 3 unless the user's privilege has standby_time 15, so a
            // missing user or privilege makes it true.
            val w3 = info.standbyTime == 3 && AppUtil.getCurrentUser()?.let {
                it.privilege.let { privilegeEntity ->
                    privilegeEntity != null && privilegeEntity.standby_time == 15
                }
            } != true
            // When either case holds, the standby time on the active game view is set to 1.
            if (!w2 && !w3) return

            if (isPgGameType()) {
                pgVideoView?.setStandbyTime(1)
            } else {
                slyVideoView?.setStandbyTime(1)
            }
        }
    }

    /**
     * Only when the video is taller than it is wide does this request sensor portrait and return
     * true. Otherwise orientation is left unchanged and false is returned.
     */
    fun rotateToLandscape(): Boolean {
        if (videoWidth < videoHeight) {
            (context as Activity).requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            return true
        }
        return false
    }

    // 继续游戏
    fun continueGame() {
        when {
            isPgGameType() -> pgVideoView?.continueGame()
            else -> slyVideoView?.continueGame()
        }
    }

    // 显隐弹幕
    fun setDmShowOrHide(isShow: Boolean) {
        // Like sendDanmaku, this needs setDmVisibility to have inflated the danmaku view first.
        if(isShow) {
            danmakuView?.show()
        } else {
            danmakuView?.hide()
        }
    }

    // 设置弹幕可见性
    fun setDmVisibility(visibility: Int) {
        // The danmaku view is inflated on the first call here, which makes this the entry point
        // for every other danmaku call.
        if (danmakuView == null) {
            danmakuView = viewBinding?.danmakuViewStub?.inflate() as? MyDanmakuView?
        }
        danmakuView?.visibility = visibility
    }

    fun setGameHasControl(controled: Boolean) {
        if (isPgGameType()) {
            return
        }
        slyVideoView?.mHasControl = controled
    }

    fun setNeedMute(boolean: Boolean) {
        // isConnected checks only the view of the current type, but the mute flag is then passed
        // to both game views.
        if (isConnected()) {
            slyVideoView?.setNeedMute(boolean)
            pgVideoView?.setNeedMute(boolean)
        }
        if (isLivePlaying()) {
            // The live view's mute is set only while it is playing.
            livePlayView?.needMute = boolean
        }
    }

    fun setScreenScaleType(type: Int) {
        // Ignored before the game connects.
        if (isConnected()) {
            when {
                isPgGameType() -> pgVideoView?.setScreenScaleType(type)
                else -> slyVideoView?.setScreenScaleType(type)
            }
        }
    }

    // 只更新游戏配置，不重绘按键
    fun updateGameConfig(info: GameConfigInfo?) {
        if (isPgGameType()) {
            return
        }
        slyVideoView?.cacheGameConfig(info)
    }

    // 自定义键盘
    fun setCustomKeys(customKeyBean: CustomKeyBean) {
        if (isPgGameType()) {
            return
        }
        slyVideoView?.customSet(customKeyBean)
    }

    /**
     * Unlike destroyGame, this tears down all four child views whatever the connection state. It
     * resets the type to 1, so later calls go to the Sly path until startGame sets a type again.
     */
    fun releaseAll() {
        this.setVideoSize(0, 0)
        this.gameType = 1
        this.mType = 0
        pgVideoView?.destroy()
        slyVideoView?.destroy()
        livePlayView?.destroy(true)
        danmakuView?.release()
    }

    /**
     * Without force, nothing happens unless connected. Resetting the size to 0x0 makes videoRatio
     * fall back to 16:9 and isPortrait false.
     */
    fun destroyGame(force: Boolean = false) {
        if (isConnected() || force) {
            if (isPgGameType()) {
                pgVideoView?.destroy()
            } else {
                slyVideoView?.destroy()
            }
            this.setVideoSize(0, 0)
        }
    }

    fun dismissGame(info: GameConfigInfo?) {
        if (isPgGameType()) {
            return
        }
        slyVideoView?.dismiss(info)
    }

    /**
     * Not guarded by the Pg type: the type is stored and the request goes to the Sly view if it
     * exists.
     */
    fun loadArchiveList(type: Int = 0, shareNo: String = "") {
        this.mType = type
        slyVideoView?.getArchiveListData(shareNo)
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater, container: ViewGroup, attachToParent: Boolean,
    ): CloudGameViewBinding {
        return CloudGameViewBinding.inflate(inflater, container, attachToParent)
    }

    fun isPgGameType(): Boolean = gameType == 4

    /**
     * Equal sizes, including 0x0, count as not portrait.
     */
    fun isPortrait() = videoWidth < videoHeight

    fun isSupportVideoMode() = supportVideoMode

    /**
     * False when the live view was never inflated.
     */
    fun isLivePlaying(): Boolean = livePlayView?.isInPlayingState() ?: false

    fun loadArchiveData(path: Long) {
        slyVideoView?.loadArchiveData(path)
    }

    fun saveArchiveData(path: Long) {
        slyVideoView?.saveArchiveData(path)
    }

    fun saveVbResponse(response: JsonObject? = null) {
        slyVideoView?.saveVbResponse(response)
    }

    fun setAudioEnabled(enable: Boolean, observer: EventObserver?) {
        slyVideoView?.setAudioEnabled(enable, observer)
    }

    fun startGameWithAccount(account: MyAccountDBInfo) {
        slyVideoView?.startGameUpNumber(
            account.accountName,
            account.accountPassword,
            account.rsaVersion
        )
    }

    fun getUseArchiveType() {
        slyVideoView?.getUseArchiveType()
    }

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Empties the id cache, so the next findCachedView looks each view up again.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findCachedView(viewId: Int): View? {
        // Only views that were found are cached, so a missing id is searched again on each call.
        if (viewCache.containsKey(viewId).not()) {
            findViewById<View>(viewId)?.let {
                viewCache[viewId] = it
            }
        }
        return viewCache[viewId]
    }

    override fun initView() {

    }

    fun updateDanmakuData(data: JsonObject) {
        danmakuView?.showGiftDanmaku(data)
    }

    // 尝试使用自定义虚拟键盘
    fun tryVirtualKey(index: Int, config: String) {
        slyVideoView?.tryOutVirtualKey(index, config)
    }

    fun onDeleteVbSuccess() {
        slyVideoView?.deleteMyVbSuccess()
    }

    /**
     * Stops the live stream the view plays.
     */
    fun stopPush() {
        livePlayView?.destroy()
    }

    // No separate capture view exists: the frame shown fades out and the view is made opaque again
    // for the next stream.
    fun fadeOutScreenCapture() {
        // The end action resets alpha to 1 once the fade finishes, so only the fade itself is
        // visible.
        animate().alpha(0f).withEndAction { alpha = 1f }.start()
    }

    /**
     * Hides the game keyboard shown over the game.
     */
    fun hideControls() {
        // Uses this view to hide the soft input.
        KeyboardUtils.hideSoftInput(this)
    }

    // The view has nothing to undo when the key-layout capture fails: the failure is only logged.
    fun onCaptureFailed() {
        LogUtils.w("CloudGameView -> onCaptureFailed")
    }

    fun setOnVideoModeListener(onVideoModeListener: OnVideoModeListener) {
        videoModeListener = onVideoModeListener
    }
}
