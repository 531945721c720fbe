/*
 * A GSY-based video player view that can keep its state after playback ends, block all touch
 * input, and remember a pending seek position. A seek-bar release turns the bar's percent into a
 * position, and updateSeekAtStart stores it in mCurrentSeek and in the "seek-at-start" entry of
 * the GSYVideoManager option list. The next setTextAndProgress shows that stored position once and
 * then clears it. The setViewShowState override turns every visibility request into INVISIBLE, so
 * the hide and show calls made here and in the base class all hide widgets.
 */
package com.valvavia.sly.android.view.player

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.SeekBar
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.valvavia.sly.android.R
import com.shuyu.gsyvideoplayer.model.VideoOptionModel

class VideoPlayer3 : StandardGSYVideoPlayer {
    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag) {}
    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * When true, onAutoCompletion skips the base completion handling, and setTextAndProgress may
     * show mCurrentSeek instead of the live position.
     */
    var mNotAutoReleaseAfterComplete = false//播完后是否清除内存
    /**
     * Setting true hides the bars and sets the dismiss time to 0; from then on dispatchTouchEvent
     * swallows every event.
     */
    var mDisableTouch = false//是否禁用触摸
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
    /**
     * Pending seek position in the same units as duration; -1 or null means none. It is set by
     * updateSeekAtStart and reset to null after one use in setTextAndProgress.
     */
    var mCurrentSeek:Int?=-1

    override fun setTextAndProgress(secondaryProgress: Int, forceUpdate: Boolean) {
        val position =
            if (mNotAutoReleaseAfterComplete && (mCurrentSeek ?: -1) > -1) mCurrentSeek!!
            else currentPositionWhenPlaying
        val duration = duration
        // Percent of duration, with 0 replaced by 1 to avoid dividing by zero; position 15000 of
        // 60000 gives 25.
        val progress = position * 100 / (if (duration == 0) 1 else duration)
        setProgressAndTime(progress, secondaryProgress, position, duration, forceUpdate)
        // Cleared after every update, so a stored seek is displayed only once.
        mCurrentSeek = null
    }

    override fun getLayoutId(): Int {
        return R.layout.st_video_player2
    }

    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        // Once a frame reaches the surface, the cover image is hidden.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout!!.visibility == View.VISIBLE) {
            mThumbImageViewLayout!!.visibility = View.INVISIBLE
        }
    }

    /**
     * Runs completion, then releases and drops the audio focus listener; mContext is null
     * afterwards.
     */
    fun destroyPlayer() {
        onCompletion()
        this.release()
        this.onAudioFocusChangeListener = null
        mContext = null
    }

    override fun onSurfaceAvailable(surface: Surface?) {
        super.onSurfaceAvailable(surface)
        // For render types other than TEXTURE, the cover is hidden as soon as the surface exists;
        // TEXTURE waits for onSurfaceUpdated.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout!!.visibility == View.VISIBLE) {
                mThumbImageViewLayout!!.visibility = View.INVISIBLE
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (mDisableTouch) {
            // Every swallowed event still triggers one performClick, and returning false tells the
            // parent the event was not consumed.
            performClick()
            false
        } else
            super.dispatchTouchEvent(ev)
    }

    override fun onAutoCompletion() {
        // With the flag set, natural end of playback leaves the player as it is.
        if (mNotAutoReleaseAfterComplete) {
            return
        }
        super.onAutoCompletion()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        Log.d(TAG, "onStopTrackingTouch mCurrentPosition= ${getGSYVideoManager().currentPosition}, ${seekBar?.let { it.progress * duration / 100 }}")
        if (seekBar != null) {
            // Progress is a percent, so 40 with duration 60000 stores 24000; this is recorded
            // before the base class handles the seek.
            updateSeekAtStart(seekBar.progress * duration / 100)
        }
        super.onStopTrackingTouch(seekBar)
    }

    /**
     * 隐藏控件
     */
    fun hideControls() {
        hideAllWidget()
    }

    fun updateSeekAtStart(seek: Int? = null) {
        mCurrentSeek = seek
        // A null list from the manager is replaced by a new list, which is written back at the
        // end.
        val bSeekList: MutableList<VideoOptionModel> = GSYVideoManager.instance().getOptionModelList() ?: ArrayList()
        var hasSeek = false
        val iterator = bSeekList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // A null seek removes every "seek-at-start" entry; otherwise every matching entry gets
            // the new value.
            if (TextUtils.equals("seek-at-start", item.name)) {
                if (seek == null) {
                    iterator.remove()
                    continue
                }
                hasSeek = true
                item.valueInt = seek
            }
        }

        // Appended only when no entry existed, so at most one new entry is added per call.
        if (seek != null && !hasSeek) {
            bSeekList.add(VideoOptionModel(4, "seek-at-start", seek))
        }
        GSYVideoManager.instance().setOptionModelList(bSeekList)
    }

    /**
     * Only these three widgets; the bottom progress bar and the cover image are left untouched.
     */
    override fun hideAllWidget() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mTopContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
    }

    override fun setViewShowState(view: View?, visibility: Int) {
        super.setViewShowState(view, View.INVISIBLE)
    }

    companion object {
        const val TAG = "VideoPlayer3"
    }
}
