/*
 * A video player view built on StandardGSYVideoPlayer that swaps in its own layout, icons and
 * per-state control visibility, and adds play/pause, menu and mute buttons. mPlayingLoc decides
 * the styling: at AL_WALL the top and bottom bars are never shown by these state handlers, and
 * playback starts muted. With mNotAutoReleaseAfterComplete set, a finished video restarts from the
 * beginning and is paused about 200 ms after it reaches the playing state. Seek positions pass
 * through updateSeekAtStart, which keeps the shared GSYVideoManager "seek-at-start" option and
 * mCurrentSeek in step; setTextAndProgress then reads mCurrentSeek once.
 */
package com.valvavia.sly.android.view.player

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.valvavia.sly.android.R
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import moe.codeest.enviews.ENDownloadView

class VideoPlayer2 : StandardGSYVideoPlayer {

    //播放、暂停按钮
    private var playOrPauseButton: ImageView? = null

    //菜单按钮
    private var menuButton: ImageView? = null

    //静音按钮（仅播放时显示）
    private var muteButton: ImageView? = null

    // 重播
    var mReplaying = false

    // 播放结束后不释放播放器，手动控制中断播放状态
    var mNotAutoReleaseAfterComplete = false

    // 播放时候所在位置
    var mPlayingLoc: PlayLocation = PlayLocation.DEFAULT

    /**
     * Seek position waiting to be shown; -1 at start and null once setTextAndProgress has used it,
     * and in both cases the live playback position is shown instead.
     */
    var mCurrentSeek: Int? = -1

    /**
     * Where the player is placed; AL_WALL changes how the changeUiTo* handlers, hideAllWidget and
     * onPrepared behave.
     */
    enum class PlayLocation {
        DEFAULT,

        AL_WALL,

        VIDEO_PLAYING_ACTIVITY;
    }

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 完全隐藏所有控件
     */
    fun hideControls() {
        hideAllWidget()
    }

    /**
     * 更新音量图标
     */
    fun updateVolumeIcon() {
        // Reads the mute flag from the shared GSYVideoManager instance rather than from this view,
        // so the icon follows mute changes made anywhere.
        muteButton?.setImageResource(if (GSYVideoManager.instance().isNeedMute()) R.drawable.st_ic_volume_mute else R.drawable.st_ic_volume)
    }

    override fun getEnlargeImageRes(): Int {
        return R.drawable.st_ic_media_portrait
    }

    override fun getLayoutId(): Int {
        return R.layout.st_video_player2
    }

    override fun getShrinkImageRes(): Int {
        return R.drawable.st_ic_media_landscape
    }

    override fun changeUiToCompleteShow() {
        Debuger.printfLog("changeUiToCompleteShow")
        // At AL_WALL the top and bottom containers are left as they are instead of being shown.
        if (mPlayingLoc != PlayLocation.AL_WALL) {
            setViewShowState(mTopContainer, VISIBLE)
            setViewShowState(mBottomContainer, VISIBLE)
        }
        setViewShowState(mStartButton, VISIBLE)
        setViewShowState(mLoadingProgressBar, INVISIBLE)
        setViewShowState(mThumbImageViewLayout, VISIBLE)
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mLockScreen, if (mIfCurrentIsFullscreen && mNeedLockFull) VISIBLE else GONE)
        // Resets the ENDownloadView loading animation when the layout supplies one, so it starts
        // fresh the next time loading is shown.
        if (mLoadingProgressBar is ENDownloadView) {
            val enDownloadView = mLoadingProgressBar as ENDownloadView
            enDownloadView.reset()
        }
        updateStartImage()
    }

    override fun changeUiToError() {
        Debuger.printfLog("changeUiToError")
        // Unlike the other states, the error state hides both bars whatever mPlayingLoc is.
        setViewShowState(mTopContainer, INVISIBLE)
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mStartButton, VISIBLE)
        setViewShowState(mLoadingProgressBar, INVISIBLE)
        setViewShowState(mThumbImageViewLayout, INVISIBLE)
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mLockScreen, if (mIfCurrentIsFullscreen && mNeedLockFull) VISIBLE else GONE)
        if (mLoadingProgressBar is ENDownloadView) {
            val enDownloadView = mLoadingProgressBar as ENDownloadView
            enDownloadView.reset()
        }
        updateStartImage()
    }

    override fun changeUiToNormal() {
        Debuger.printfLog("changeUiToNormal")
        if (mPlayingLoc != PlayLocation.AL_WALL) {
            setViewShowState(mTopContainer, VISIBLE)
        }
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mStartButton, VISIBLE)
        setViewShowState(mLoadingProgressBar, INVISIBLE)
        setViewShowState(mThumbImageViewLayout, VISIBLE)
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mLockScreen, if (mIfCurrentIsFullscreen && mNeedLockFull) VISIBLE else GONE)
        updateStartImage()
        if (mLoadingProgressBar is ENDownloadView) {
            val enDownloadView = mLoadingProgressBar as ENDownloadView
            enDownloadView.reset()
        }
    }

    override fun changeUiToPauseShow() {
        Debuger.printfLog("changeUiToPauseShow")
        if (mPlayingLoc != PlayLocation.AL_WALL) {
            setViewShowState(mTopContainer, VISIBLE)
            setViewShowState(mBottomContainer, VISIBLE)
        }
        setViewShowState(mStartButton, VISIBLE)
        setViewShowState(mLoadingProgressBar, INVISIBLE)
        setViewShowState(mThumbImageViewLayout, INVISIBLE)
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mLockScreen, if (mIfCurrentIsFullscreen && mNeedLockFull) VISIBLE else GONE)
        if (mLoadingProgressBar is ENDownloadView) {
            val enDownloadView = mLoadingProgressBar as ENDownloadView
            enDownloadView.reset()
        }
        updateStartImage()
        updatePauseCover()
    }

    override fun changeUiToPlayingBufferingShow() {
        Debuger.printfLog("changeUiToPlayingBufferingShow")
        if (mPlayingLoc != PlayLocation.AL_WALL) {
            setViewShowState(mTopContainer, VISIBLE)
            setViewShowState(mBottomContainer, VISIBLE)
        }
        setViewShowState(mStartButton, INVISIBLE)
        // The loading view replaces the start button while buffering, and the lock button is
        // removed even in fullscreen.
        setViewShowState(mLoadingProgressBar, VISIBLE)
        setViewShowState(mThumbImageViewLayout, INVISIBLE)
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mLockScreen, GONE)
        if (mLoadingProgressBar is ENDownloadView) {
            val enDownloadView = mLoadingProgressBar as ENDownloadView
            // start() runs only when the animation's currentState is 0, so repeated buffering
            // callbacks do not restart an animation that is already running.
            if (enDownloadView.currentState == 0) {
                enDownloadView.start()
            }
        }
    }

    override fun changeUiToPlayingShow() {
        Debuger.printfLog("changeUiToPlayingShow")
        if (mPlayingLoc != PlayLocation.AL_WALL) {
            setViewShowState(mTopContainer, VISIBLE)
            setViewShowState(mBottomContainer, VISIBLE)
            // At AL_WALL the start button, together with both bars, is not made visible during
            // playback.
            setViewShowState(mStartButton, VISIBLE)
        }
        setViewShowState(mLoadingProgressBar, INVISIBLE)
        setViewShowState(mThumbImageViewLayout, INVISIBLE)
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mLockScreen, if (mIfCurrentIsFullscreen && mNeedLockFull) VISIBLE else GONE)
        if (mLoadingProgressBar is ENDownloadView) {
            (mLoadingProgressBar as ENDownloadView).reset()
        }
        updateStartImage()
    }

    override fun changeUiToPreparingShow() {
        Debuger.printfLog("changeUiToPreparingShow")
        if (mPlayingLoc != PlayLocation.AL_WALL) {
            setViewShowState(mTopContainer, VISIBLE)
            setViewShowState(mBottomContainer, VISIBLE)
        }
        setViewShowState(mStartButton, INVISIBLE)
        setViewShowState(mLoadingProgressBar, VISIBLE)
        setViewShowState(mThumbImageViewLayout, INVISIBLE)
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mLockScreen, GONE)
        if (mLoadingProgressBar is ENDownloadView) {
            (mLoadingProgressBar as ENDownloadView).run {
                if (currentState == 0) {
                    start()
                }
            }
        }
    }

    fun releaseAll() {
        // Runs the completion path first and then release(); afterwards the focus listener and
        // mContext are cleared, so any later call that needs mContext gets null.
        onCompletion()
        release()
        onAudioFocusChangeListener = null
        mContext = null
    }

    /**
     * Passing null removes every "seek-at-start" entry. A value updates every matching entry, or
     * adds one entry if none exists. The edited list, or a new empty one when GSYVideoManager.instance().getOptionModelList() returns
     * null, is then passed to GSYVideoManager.instance().setOptionModelList().
     */
    fun updateSeekAtStart(current: Int? = null) {
        // Recorded before the option list is edited, so the next setTextAndProgress can show this
        // position before playback reports it.
        mCurrentSeek = current
        val extras: MutableList<VideoOptionModel> = GSYVideoManager.instance().getOptionModelList() ?: mutableListOf()
        var flag = false
        val iterator = extras.iterator()
        while (iterator.hasNext()) {
            val videoOption = iterator.next()
            if (TextUtils.equals("seek-at-start", videoOption.name)) {
                if (current == null) {
                    iterator.remove()
                } else {
                    flag = true
                    videoOption.valueInt = current
                }
            }
        }
        if (current != null && !flag) {
            // Appends an entry only when no existing "seek-at-start" entry was updated; for
            // example, updateSeekAtStart(60000) on a list with no such entry adds one with value
            // 60000.
            extras.add(VideoOptionModel(4, "seek-at-start", current))
        }
        GSYVideoManager.instance().setOptionModelList(extras)
    }


    override fun hideAllWidget() {
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mTopContainer, INVISIBLE)
        if (mPlayingLoc != PlayLocation.AL_WALL) {
            // At AL_WALL the thin bottom progress bar stays hidden when the controls are hidden.
            setViewShowState(mBottomProgressBar, VISIBLE)
        }
        setViewShowState(mStartButton, INVISIBLE)
    }

    override fun init(context: Context?) {
        // super.init must run first because it inflates the getLayoutId layout that the
        // findViewById lookups below search.
        super.init(context)
        mDismissControlTime = 1_000
        playOrPauseButton = findViewById(R.id.playOrPause)
        menuButton = findViewById(R.id.menu)
        muteButton = findViewById(R.id.mute)
        playOrPauseButton?.setOnClickListener(this)
        menuButton?.setOnClickListener(this)
        muteButton?.setOnClickListener(this)
        // Sets the mute icon at creation, before any click or state change has refreshed it.
        updateVolumeIcon()
    }

    override fun onAutoCompletion() {
        super.onAutoCompletion()
        if (mNotAutoReleaseAfterComplete) {
            // mReplaying tells setStateAndUi to pause shortly after this restart reaches the
            // playing state.
            mReplaying = true

            // The null call removes any "seek-at-start" entry, so the restart begins at the start
            // and not at the last seek point.
            updateSeekAtStart()

            startPlayLogic()
        }
    }

    override fun onClick(v: View?) {
        var isCover = false
        // The start button and the surface container are handled here and marked as covered, so
        // super.onClick is skipped for them; any other view, including the three custom buttons,
        // still reaches super.onClick.
        if (v != null && v.id == com.valvavia.sly.android.R.id.start) {
            clickStartIcon()
            isCover = true
        } else if (v != null && v.id == R.id.surface_container) {
            isCover = true
        }
        when {
            v == playOrPauseButton -> {
                // 播放暂停
                clickStartIcon()
            }
            v == menuButton -> {
                // 分享
                Log.d(TAG, "share")
            }
            v == muteButton -> {
                // 静音
                GSYVideoManager.instance().setNeedMute(!GSYVideoManager.instance().isNeedMute())
                // Restarts the control auto-hide timer, so the controls stay up after the mute
                // button is tapped.
                startDismissControlViewTimer()
            }
        }
        // Runs on every click, so the mute icon always matches the manager's state and the thin
        // bottom progress bar is hidden while the controls are in use.
        updateVolumeIcon()
        setViewShowState(mBottomProgressBar, INVISIBLE)
        if (!isCover) super.onClick(v)
    }

    override fun onPrepared() {
        super.onPrepared()
        // GSYVideoManager.instance().setNeedMute receives true only on the AL_WALL location, and the icon is refreshed
        // afterwards to match.
        GSYVideoManager.instance().setNeedMute(mPlayingLoc == PlayLocation.AL_WALL)
        updateVolumeIcon()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        Log.d(TAG, "onStopTrackingTouch mCurrentPosition= ${getGSYVideoManager().currentPosition}, ${seekBar?.let { it.progress * duration / 100 }}")
        seekBar?.run {
            // Converts the bar's 0 to 100 progress into a position: progress 50 with duration
            // 120000 gives 50 * 120000 / 100 = 60000. The value is stored as "seek-at-start"
            // before super handles the seek.
            updateSeekAtStart(progress * duration/100)
        }
        super.onStopTrackingTouch(seekBar)
    }

    override fun onSurfaceAvailable(surface: Surface?) {
        super.onSurfaceAvailable(surface)
        // For any render type other than 0, the thumbnail is hidden as soon as the surface exists;
        // onSurfaceUpdated hides it for every render type.
        if (GSYVideoType.getRenderType() != 0) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == VISIBLE) {
                mThumbImageViewLayout.visibility = INVISIBLE
            }
        }
    }

    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == VISIBLE) {
            mThumbImageViewLayout.visibility = INVISIBLE
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return super.onTouch(v, event)
    }

    override fun setStateAndUi(state: Int) {
        super.setStateAndUi(state)
        updateVolumeIcon()
        // Only the first playing state after an auto-completion restart schedules onVideoPause;
        // mReplaying is cleared first so later playing states do not pause again.
        if (state == CURRENT_STATE_PLAYING && mNotAutoReleaseAfterComplete) {
            if (mReplaying) {
                mReplaying = false
                postDelayed({
                    // 额外延迟处理
                    onVideoPause()
                }, 200)
            }
        }
        // The mute button is visible only while playing; every other state sets it to GONE.
        muteButton?.visibility = if (state == CURRENT_STATE_PLAYING) View.VISIBLE else View.GONE
    }

    override fun setTextAndProgress(secProgress: Int, forceChange: Boolean) {
        // With mNotAutoReleaseAfterComplete set and a pending mCurrentSeek of 0 or more, that seek
        // value is shown instead of the live position. Because mCurrentSeek is cleared to null at
        // the end, it is used at most once per updateSeekAtStart call.
        val position = (if (mNotAutoReleaseAfterComplete && (mCurrentSeek
                ?: -1) > -1) mCurrentSeek!! else currentPositionWhenPlaying)
        val duration = duration
        // Percent of playback: position 30000 with duration 120000 gives 30000 * 100 / 120000 =
        // 25. A zero duration is divided as 1, so the division never fails.
        setProgressAndTime(position * 100 / (if (duration == 0) 1 else duration), secProgress,
            position, duration, forceChange)
        mCurrentSeek = null
    }

    override fun updateStartImage() {
        if (mStartButton is ImageView) {
            val imageView = mStartButton as ImageView
            // The drawable is reset on every call, so a play selector replaces the error drawable
            // once the state leaves CURRENT_STATE_ERROR.
            imageView.setImageResource(R.drawable.selector_video_player_play2)
            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> imageView.isSelected = false
                CURRENT_STATE_ERROR -> {
                    imageView.isSelected = false
                    imageView.setImageResource(R.drawable.video_click_error_selector)
                }
                else -> imageView.isSelected = true
            }
            // playOrPauseButton is selected in every state except playing, and it is updated only
            // when mStartButton is an ImageView.
            playOrPauseButton?.isSelected = mCurrentState != CURRENT_STATE_PLAYING
        }
    }

    companion object {
        const val TAG = "VideoPlayer2"
    }

    fun setOnClickListener2(l: OnClickListener?) {
        // Routes taps on the video area to the given listener; the safe call means nothing is set
        // while mTextureViewContainer is null.
        mTextureViewContainer?.setOnClickListener(l)
    }
}
