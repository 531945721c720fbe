/*
 * Wraps a layout holding three playback views (slyVideoView, pgVideoView, livePlayView), a danmaku
 * overlay, a network delay view and fullscreen and audio icons, and forwards calls to them. The
 * show methods choose which playback view is visible and, outside fullscreen, notify listeners of
 * normal mode. enterFullScreen and exitFullScreen flip the fullScreen flag, may rotate the hosting
 * Activity based on the stored video size, and notify both the single listener and the weakly held
 * listener list. The size from setVideoSize drives orientation, videoRatio and isPortrait, and is
 * reset to 0x0 when views are destroyed. Connection state strings gate mute, scale and destroy
 * calls, and the two game-start methods adjust quality and standby time from the current user's
 * privileges before starting.
 */
package com.valvavia.sly.android.view

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.db.MyAccountDBInfo
import com.valvavia.sly.android.sdk.SlySdk
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.listener.EventObserver
import com.valvavia.sly.android.sdk.view.LivePlayView
import com.valvavia.sly.android.sdk.view.PgVideoView
import com.valvavia.sly.android.sdk.view.SlyVideoView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.game.GameNetworkDelayView
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min

class SlyVideoPlayer : FrameLayout {


    /**
     * Delegates to the two-argument constructor so initViews runs on both construction paths.
     */
    constructor(context: Context) : this(context, null)

    companion object {
        // Passed as screenMode to onScreenModeChanged by enterFullScreen and exitFullScreen;
        // because these are var, reassigning them changes what every listener receives.
        var exitFullScreenCode = 1001
        var enterFullScreenCode = 1002

        // Runs from the delayed callback in enterFullScreen; a null player or null child views
        // make it do nothing.
        private fun startFullScreenOnViews(player: SlyVideoPlayer?) {
            player?.slyVideoView?.startFullScreen()
            player?.pgVideoView?.startFullScreen()
        }
    }

    /**
     * Set by initViews from the inflated layout; every use goes through ?. or a prior null check,
     * so a missing id turns the related calls into no-ops.
     */
    private var slyVideoView: SlyVideoView? = null
    private var pgVideoView: PgVideoView? = null
    private var livePlayView: LivePlayView? = null
    private var danmakuView: MyDanmakuView? = null
    var mGameNetworkDelayView: GameNetworkDelayView? = null
    var mAudioImg: ImageView? = null
    var mFullscreenImg: ImageView? = null
    var mFullscreenImgBg: ImageView? = null

    /**
     * Read through isFullScreen; the early returns in enterFullScreen and exitFullScreen make
     * repeated calls with the same state do nothing.
     */
    private var fullScreen = false
    private var videoModeListener: VideoModeListener? = null

    /**
     * Both stay 0 until setVideoSize is called and return to 0 after releaseAll or
     * destroyConnectedViews; they decide the orientation requests, videoRatio and isPortrait.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    /**
     * Written by loadArchiveList and not read anywhere in this class.
     */
    var mType = 0

    /**
     * 作为初始化使用
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // initViews must run before any other method, otherwise every child reference is null and
        // all forwarding calls silently do nothing.
        initViews()
    }


    fun initViews() {
        // Inflating with this as root attaches the layout as children, which is what lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.sly_video_player, this)
        slyVideoView = findViewById(R.id.sly_video_view)
        pgVideoView = findViewById(R.id.pg_video_view)
        livePlayView = findViewById(R.id.live_play_view)
        mAudioImg = findViewById(R.id.audio_img)
        mFullscreenImg = findViewById(R.id.fullscreen_img)
        mFullscreenImgBg = findViewById(R.id.fullscreen_bg)
        danmakuView = findViewById(R.id.danmaku_view)
        mGameNetworkDelayView = findViewById(R.id.gnd_view)
    }

    fun setVideoSize(w: Int, h: Int) {
        Log.i("SlyVideoPlayer", "setVideoSize $w, $h")
        videoWidth = w
        videoHeight = h
    }

    /**
     * Shows slyVideoView and hides the other two playback views, destroying the live stream if it
     * is playing. In fullscreen the delay view is shown and the fullscreen and audio icons are
     * hidden; otherwise the delay view is hidden, the fullscreen icons are shown and listeners get
     * onNormalMode, while mAudioImg is left as it was.
     */
    fun showSlyView() {
        visibility = View.VISIBLE
        slyVideoView?.visibility = View.VISIBLE
        pgVideoView?.visibility = View.GONE
        livePlayView?.visibility = View.GONE
        if (livePlayView?.isInPlayingState == true) {
            livePlayView?.destroy()
        }
        if (isFullScreen) {
            mGameNetworkDelayView?.visibility = View.VISIBLE
            mFullscreenImg?.visibility = View.GONE
            mFullscreenImgBg?.visibility = View.GONE
            mAudioImg?.visibility = View.GONE
        } else {
            mGameNetworkDelayView?.visibility = View.GONE
            mFullscreenImg?.visibility = View.VISIBLE
            mFullscreenImgBg?.visibility = View.VISIBLE

            videoModeListener?.onNormalMode()
            // Entries whose listener has been garbage collected return null from get() and are
            // skipped, but they stay in the list.
            for (l in videoModeListeners) l.get()?.onNormalMode()
        }
    }

    /**
     * Same steps as showSlyView with pgVideoView as the visible view.
     */
    fun showPgView() {
        visibility = View.VISIBLE
        pgVideoView?.visibility = View.VISIBLE
        slyVideoView?.visibility = View.GONE
        livePlayView?.visibility = View.GONE
        if (livePlayView?.isInPlayingState == true) {
            livePlayView?.destroy()
        }
        if (isFullScreen) {
            mGameNetworkDelayView?.visibility = View.VISIBLE
            mFullscreenImg?.visibility = View.GONE
            mFullscreenImgBg?.visibility = View.GONE
            mAudioImg?.visibility = View.GONE
        } else {
            mGameNetworkDelayView?.visibility = View.GONE
            mFullscreenImg?.visibility = View.VISIBLE
            mFullscreenImgBg?.visibility = View.VISIBLE

            videoModeListener?.onNormalMode()
            for (l in videoModeListeners) l.get()?.onNormalMode()
        }
    }


    /**
     * Unlike the two game variants, this never destroys a game view and always hides the delay
     * view, even in fullscreen.
     */
    fun showLiveView() {
        visibility = View.VISIBLE
        livePlayView?.visibility = View.VISIBLE
        pgVideoView?.visibility = View.GONE
        slyVideoView?.visibility = View.GONE
        mGameNetworkDelayView?.visibility = View.GONE
        if (isFullScreen) {
            mFullscreenImg?.visibility = View.GONE
            mFullscreenImgBg?.visibility = View.GONE
            mAudioImg?.visibility = View.GONE
        } else {
            mFullscreenImg?.visibility = View.VISIBLE
            mFullscreenImgBg?.visibility = View.VISIBLE
            videoModeListener?.onNormalMode()
            for (l in videoModeListeners) l.get()?.onNormalMode()
        }
    }

    /***********************************视频显示相关 **************************************/

    /**
     * 全屏时值为true 非全屏时值为false
     */
    val isFullScreen: Boolean
        get() = fullScreen

    /**
     * 进入全屏
     */

    fun enterFullScreen(
        sensor: Boolean = false
    ) {
        LogUtils.iTag("sly-SlyVideoPlayer", "startFullScreen:$sensor, $fullScreen")
        if (fullScreen) return
        // Landscape is requested only for wide or square video when the call is not sensor-driven;
        // 1920x1080 rotates, 720x1280 does not, and an unset 0x0 size also rotates because 0 >= 0.
        if (videoWidth >= videoHeight && !sensor) {
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        // The flag is set before listeners are notified, so a listener reading isFullScreen
        // already sees true.
        fullScreen = true
        videoModeListener?.onScreenModeChanged(enterFullScreenCode, sensor)
        for (listener in videoModeListeners) listener.get()?.onScreenModeChanged(enterFullScreenCode, sensor)
        // The callback checks fullScreen again, so an exitFullScreen within the 200 ms skips the
        // startFullScreen calls.
        this.postDelayed({
            if (fullScreen) startFullScreenOnViews(this)
        }, 200)

        // The delay view appears only when a game view is showing, so live playback keeps it
        // hidden in fullscreen.
        val slyVisible = slyVideoView != null && slyVideoView!!.visibility == View.VISIBLE
        val pgVisible = pgVideoView != null  && pgVideoView!!.visibility ==View.VISIBLE
        if (slyVisible||pgVisible) {
            mGameNetworkDelayView?.visibility = View.VISIBLE
        }
    }

    /**
     * 退出全屏
     */
    fun exitFullScreen(sensor: Boolean = false) {
        if (!fullScreen) return
        fullScreen = false
        videoModeListener?.onScreenModeChanged(exitFullScreenCode, sensor)
        for (listener in videoModeListeners) listener.get()?.onScreenModeChanged(exitFullScreenCode, sensor)
        // Unlike entry, the views leave fullscreen at once, with no delay.
        slyVideoView?.stopFullScreen()
        pgVideoView?.stopFullScreen()
        // Same width, height and sensor test as on entry, so portrait is requested exactly when
        // entry requested landscape, provided the size did not change in between.
        if (videoWidth >= videoHeight && !sensor) {
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        mGameNetworkDelayView?.visibility = View.GONE
    }


    /**
     * 视频长边与短边之比
     */
    val videoRatio: Float
        get() {
            // For 1280x720 the ratio is 1280/720 ≈ 1.78; with an unset 0x0 size 0/0 is NaN and
            // 16/9 is returned, while one zero side against a nonzero one gives Infinity, which is
            // returned unchanged.
            val max = max(videoHeight, videoWidth)
            val min = min(videoHeight, videoWidth)
            val ratio = max * 1f / min
            return if (ratio.isNaN()) {
                16f / 9
            } else {
                ratio
            }
        }


    /***********************************弹幕相关 **************************************/

    fun sendDanmaku(danmaku: String, isIcon: Boolean = false, level: Int = 0) {
        // level is only used for icon danmaku; text danmaku ignores it.
        if (isIcon) {
            danmakuView?.addIconDanmaku(danmaku, level)
        } else {
            danmakuView?.addTextDanmaku(danmaku)
        }
    }


    /***********************************生命周期相关 **************************************/

    /**
     * 竖屏视频时将界面切换为竖屏
     */
    fun forceLandscape(): Boolean {
        // Requests sensor portrait and returns true only for video taller than wide; wide, square
        // or unset sizes change nothing and return false.
        if (videoWidth < videoHeight) {
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
             return true
        }
        return false
    }

    /**
     * 释放游戏资源
     */
    fun releaseAll() {
        // Destroys all three playback views whether or not they are connected, then resets the
        // size so later orientation checks treat the video as unset.
        slyVideoView?.destroy()
        pgVideoView?.destroy()
        livePlayView?.destroy(true)
        setVideoSize(0, 0)
        danmakuView?.release()
    }

    /**
     * 释放游戏资源
     */
    fun destroyConnectedViews() {
        // Only views whose state is "CONNECTED" are destroyed, and the size is reset only when at
        // least one was.
        if (isSlyConnected) {
            slyVideoView?.destroy()
            setVideoSize(0, 0)
        }
        if (isPgConnected) {
            pgVideoView?.destroy()
            setVideoSize(0, 0)
        }
    }

    /**
     * onShowAudio has an empty default and is never called in this class; the other two are called
     * by the show and fullscreen methods.
     */
    interface VideoModeListener {
        fun onScreenModeChanged(screenMode: Int, sensor: Boolean)
        fun onNormalMode()
        fun onShowAudio() {}
    }


    /***********************************sly相关函数 **************************************/

    fun continueSlyGame() {
        slyVideoView?.continueGame()
    }

    fun dismissSlyGame(config: GameConfigInfo?) {
        slyVideoView?.dismiss(config)
    }

    // 使用本地保存的账号启动游戏
    fun startGameWithAccount(info: MyAccountDBInfo) {
        // Hands the stored account name, password and rsaVersion to slyVideoView unchanged.
        slyVideoView?.startGameUpNumber(info.accountName, info.accountPassword, info.rsaVersion)
    }

    /**
     * Gives slyVideoView focus, adjusts quality and standby time from the user's privileges, then
     * starts; returns null when slyVideoView is null.
     */
    fun startSlyGame(connectInfo: ConnectInfo?, observer: EventObserver?): Boolean? {
        // 设置View焦点
        slyVideoView?.isFocusable = true
        slyVideoView?.isFocusableInTouchMode = true
        slyVideoView?.requestFocus()

        // 检查用户权限，如果之前设置的蓝光画质但用户没有蓝光权限，降低画质
        val isConfigQuality = if (SlySdk.getGlobalGameConfig()?.quality == 4) true else false
        if (isConfigQuality) {
            AppUtil.instance.getCurrentUser().let { user ->
                user?.privilege.let {
                    val canConfig = user != null && it != null && it.blu_ray != true
                    if (canConfig) {
                        slyVideoView?.setQuality(1)
                    }
                }
            }
        }

        // 检查用户权限，不符合条件时降低留置时长并直接启动游戏
        val isConfigStandbyTime = slyVideoView?.getGameConfigInfo()?.standbyTime == 2
        if (isConfigStandbyTime) {
            AppUtil.instance.getCurrentUser().let { user ->
                user?.privilege.let {
                    if (user != null && it != null && it.standby_time == 5) {
                        slyVideoView?.setStandbyTime(1)
                        return slyVideoView?.startGame(connectInfo, observer)
                    }
                }
            }
        }

        // 检查用户权限，不符合条件时降低留置时长
        val isConfigStandbyTime2 = slyVideoView?.getGameConfigInfo()?.standbyTime == 3
        if (isConfigStandbyTime2) {
            AppUtil.instance.getCurrentUser().let { user ->
                user?.privilege.let {
                    if (!(user != null && it != null && it.standby_time == 15)) {
                        slyVideoView?.setStandbyTime(1)
                    }
                }
            }
        }

        return slyVideoView?.startGame(connectInfo, observer)
    }

    // ******************************* sly wrap方法 ******************************* //

    //断开重连
    fun reconnectSlyGame() {
        slyVideoView?.reconnectGame()
    }

    /**
     * The -2 defaults are passed through to restartGame unchanged.
     */
    fun restartSlyGame(width: Int = -2, height: Int = -2) {
        slyVideoView?.restartGame(width, height)
    }

    fun retryStartGame(observer: EventObserver?) {
        slyVideoView?.retryStartGame(observer)
    }


    //加载中退出游戏
    fun exitLoadingGame() {
        slyVideoView?.loadingExitGame()
    }

    /**
     * 结束游戏
     */
    fun dismissPgGame(config: GameConfigInfo?) {
        pgVideoView?.dismiss(config)
    }

    fun showKeyboard() {
        slyVideoView?.showKeyboard()
    }

    fun tryOutVirtualKey(keyboardId: Int, keyboardName: String) {
        slyVideoView?.tryOutVirtualKey(keyboardId, keyboardName)
    }

    fun getGameConfigInfoForPcRTC(): GameConfigInfo? {
        return slyVideoView?.getGameConfigInfo()
    }

    fun setPcRTCHasControl(hasControl: Boolean) {
        // Sets the view's field directly, with no connection check.
        slyVideoView?.mHasControl = hasControl
    }

    fun virtualKeyboardChanged(config: GameConfigInfo?) {
        slyVideoView?.virtualKeyboardChanged(config)
    }

    fun changeKeyTransparency(debounce: Int) {
        slyVideoView?.keyTransparencyChanged(debounce)
    }

    fun customSet(config: CustomKeyBean) {
        slyVideoView?.customSet(config)
    }

    fun showSoftInput() {
        slyVideoView?.showSoftInput()
    }

    fun startPlay(info: ConnectInfo?, observer: EventObserver?) {
        LogUtils.iTag("SlyVideoPlayer", "startPlay,${livePlayView}")
        // The live view is made visible, and a playing stream destroyed, before the new stream
        // starts.
        showLiveView()
        livePlayView?.startPlay(info, observer)
    }

    // 设置是否静音
    fun setNeedMute(mute: Boolean) {
        // Only connected game views and a playing live view receive the setting; others are not
        // told.
        if (isSlyConnected) slyVideoView?.setNeedMute(mute)
        if (isPgConnected) pgVideoView?.setNeedMute(mute)
        if (livePlayView != null && livePlayView!!.isInPlayingState) {
            livePlayView?.setNeedMute(mute)
        }
    }

    fun setScreenScaleType(scaleType: Int) {
        // With else-if, when both game views are connected only slyVideoView gets the scale type.
        if (isSlyConnected) {
            slyVideoView?.setScreenScaleType(scaleType)
        } else if (isPgConnected) {
            pgVideoView?.setScreenScaleType(scaleType)
        }
    }

    fun setDmShowOrHide(show: Boolean) {
        if (show) {
            danmakuView?.show()
        } else {
            danmakuView?.hide()
        }
    }

    /**
     * Sets visibility directly, whereas setDmShowOrHide calls the view's own show and hide.
     */
    fun setDmVisibility(visibility: Int) {
        danmakuView?.visibility = visibility
    }

    /**
     * Holding weak references means this view does not keep listeners alive; cleared entries are
     * never pruned.
     */
    private var videoModeListeners: MutableList<WeakReference<VideoModeListener>> = mutableListOf()

    /**
     * 添加一个视频模式监听，如果监听已经存在就实际什么都不做。
     */
    @Synchronized
    fun addOnVideoModeListener(listener: VideoModeListener) {
        // Compares with ==, so an equal listener counts as already added; cleared entries return
        // null and never match.
        for (i in videoModeListeners.indices) {
            if (videoModeListeners[i].get() == listener) return
        }
        videoModeListeners.add(WeakReference(listener))
    }

    /**
     * 删除一个视频模式监听，如果监听不存在就实际什么都不做。
     */
    @Synchronized
    fun removeOnVideoModeListener(listener: VideoModeListener) {
        for (i in videoModeListeners.indices) {
            if (videoModeListeners[i].get() == listener) {
                // Returning right after removeAt avoids iterating over shifted indices, so only
                // the first match is removed.
                videoModeListeners.removeAt(i)
                return
            }
        }
    }

    // 设置全屏模式监听
    fun setOnVideoModeListener(listener: VideoModeListener) {
        // Replaces the single listener, which is notified in addition to, not instead of, the
        // list.
        videoModeListener = listener
    }

    // 切换为H264编码
    fun switchToH264() {
        slyVideoView?.switchVideoH264()
    }

    /**
     * 判断游戏是否使用自定义的键位
     */
    val isCustomKeySet: Boolean
        get() = TextUtils.equals(slyVideoView?.mConnectionState, "CONNECTED") && slyVideoView?.isCustomSetKey() == true

    /**
     * sly 是否连接状态
     */
    val isSlyConnected: Boolean
        get() = TextUtils.equals(slyVideoView?.mConnectionState, "CONNECTED")

    // pg 是否连接状态
    val isPgConnected: Boolean
        get() = TextUtils.equals(pgVideoView?.mConnectionState, "CONNECTED")

    // 是否是竖屏播放
    val isPortrait: Boolean
        get() = videoWidth < videoHeight // 是否是竖屏播放

    // 直播是否正在播放
    val isLivePlaying: Boolean
        get() = livePlayView?.isInPlayingState == true

    /**
     * Passes the JSON object to the danmaku view as gift danmaku.
     */
    fun sendDanmakuData(data: JsonObject) {
        danmakuView?.showGiftDanmaku(data)
    }

    // ******************************* pg wrap方法 ******************************* //

    val gameConfigInfoForPgRTC: GameConfigInfo?
        get() = pgVideoView?.getGameConfigInfo()

    fun continuePgGame() {
        pgVideoView?.continueGame()
    }

    //断开重连
    fun reconnectPgGame() {
        pgVideoView?.reconnectGame()
    }

    fun restartPgGame() {
        pgVideoView?.restartGame()
    }


    /**
     * Mirrors startSlyGame without the focus step, except that the quality downgrade is written to
     * the global config and saved, so later reads, including the check in startSlyGame, see
     * quality 1.
     */
    fun startPgGame(connectInfo: ConnectInfo?, observer: EventObserver?): Boolean? {
        Log.i("webrtc", "startGameForPgRTC")
        // 检查用户权限，如果之前设置的蓝光画质但用户没有蓝光权限，降低画质并保存
        val isConfigQuality = if (SlySdk.getGlobalGameConfig()?.quality == 4) true else false
        if (isConfigQuality) {
            AppUtil.instance.getCurrentUser().let { user ->
                user?.privilege.let {
                    val canConfig = user != null && it != null && it.blu_ray != true
                    if (canConfig) {
                        // The config is read again; if it is null, quality is not changed and null
                        // is passed to saveGlobalGameConfig.
                        val config = SlySdk.getGlobalGameConfig()
                        config?.quality = 1
                        SlySdk.saveGlobalGameConfig(config)
                    }
                }
            }
        }

        // 检查用户权限，不符合条件时降低留置时长并直接启动游戏
        val isConfigStandbyTime = pgVideoView?.getGameConfigInfo()?.standbyTime == 2
        if (isConfigStandbyTime) {
            AppUtil.instance.getCurrentUser().let { user ->
                user?.privilege.let {
                    if (user != null && it != null && it.standby_time == 5) {
                        pgVideoView?.setStandbyTime(1)
                        return pgVideoView?.startGame(connectInfo, observer)
                    }
                }
            }
        }

        // 检查用户权限，不符合条件时降低留置时长
        val isConfigStandbyTime2 = pgVideoView?.getGameConfigInfo()?.standbyTime == 3
        if (isConfigStandbyTime2) {
            AppUtil.instance.getCurrentUser().let { user ->
                user?.privilege.let {
                    if (!(user != null && it != null && it.standby_time == 15)) {
                        pgVideoView?.setStandbyTime(1)
                    }
                }
            }
        }

        return pgVideoView?.startGame(connectInfo, observer)
    }

    /**
     * Returns nothing and only forwards the call to slyVideoView.
     */
    fun getUseArchiveType() {
        slyVideoView?.getUseArchiveType()
    }

    // ******************************* Account ******************************* //
    // 请求存档列表
    fun loadArchiveList(type: Int = 0, shareNo: String = "") {
        // type is only stored in mType; only shareNo reaches the request.
        mType = type
        slyVideoView?.getArchiveListData(shareNo)
    }

    //保存存档
    fun saveArchive(archiveId: Long) {
        slyVideoView?.saveArchiveData(archiveId)
    }

    //读取存档
    fun loadArchive(archiveId: Long) {
        slyVideoView?.loadArchiveData(archiveId)
    }

    // vb相关
    fun saveVbResponse(response: JsonObject? = null) {
        slyVideoView?.saveVbResponse(response)
    }

    fun onDeleteVbSuccess() {
        slyVideoView?.deleteMyVbSuccess()
    }

    /**
     * Hides the whole player and its icons, destroys connected game views (resetting the size) and
     * a playing stream, but leaves fullScreen and listeners untouched.
     */
    fun hideAll() {
        visibility = View.GONE
        slyVideoView?.visibility = View.GONE
        pgVideoView?.visibility = View.GONE
        livePlayView?.visibility = View.GONE
        mFullscreenImg?.visibility = View.GONE
        mFullscreenImgBg?.visibility = View.GONE
        mAudioImg?.visibility = View.GONE
        mGameNetworkDelayView?.visibility = View.GONE
        destroyConnectedViews()
        if (livePlayView?.isInPlayingState == true) {
            livePlayView?.destroy()
        }
    }
}
