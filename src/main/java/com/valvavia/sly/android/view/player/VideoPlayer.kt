package com.valvavia.sly.android.view.player

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import java.io.File

/**
 * The list and detail video player. It remembers the url it was set up with, can keep the
 * finished video on screen (mNotAutoReleaseAfterComplete) and can ignore touches (mDisableTouch),
 * showing only the start button and thumbnail.
 */
class VideoPlayer : StandardGSYVideoPlayer {
    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    var videoUrl: String? = null
        private set

    var mNotAutoReleaseAfterComplete = false

    var mDisableTouch = false
        set(disable) {
            field = disable
            if (disable) {
                setDismissControlTime(0)
                setViewShowState(mBottomProgressBar, View.INVISIBLE)
                setViewShowState(mBottomContainer, View.INVISIBLE)
                setViewShowState(mTopContainer, View.INVISIBLE)
                setViewShowState(mStartButton, View.VISIBLE)
                setViewShowState(mThumbImageViewLayout, View.VISIBLE)
            }
        }

    val thumbImageViewLayout: ViewGroup?
        get() = mThumbImageViewLayout

    override fun setUp(url: String?, cacheWithPlay: Boolean, cachePath: File?, title: String?): Boolean {
        videoUrl = url
        return super.setUp(url, cacheWithPlay, cachePath, title)
    }

    /** Shows the start button over the thumbnail, so the video can be played again. */
    fun showThumb() {
        setViewShowState(mStartButton, View.VISIBLE)
    }

    /** Stops playback and frees the player. */
    fun releasePlayer() {
        onCompletion()
        release()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (mDisableTouch) {
            performClick()
            false
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    override fun onAutoCompletion() {
        if (mNotAutoReleaseAfterComplete) return
        super.onAutoCompletion()
    }
}
