/*
 * Plays a bundled paper-airplane video full screen as a drag-enabled popup that touching outside
 * cannot dismiss, and reports its playback progress to an optional callback. showWithCallback
 * stores the callback and shows the popup. onCreate then fades the player in, copies the raw video
 * out in the background and starts playback on the main thread. At 90 percent progress the player
 * fades out and the popup dismisses itself, and doAfterDismiss releases the player.
 */
package com.valvavia.splay.android.popup.paperairplane

import android.util.Log
import com.lxj.xpopup.XPopup
import cache.CacheDirUtil
import com.lxj.xpopup.interfaces.SimpleCallback
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseFullScreenPopupView
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.FileUtil
import com.valvavia.sly.android.util.MainThreadUtils
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.player.VideoPlayer3

class PaperAirplaneSubmitPopup(val hostActivity: SlyActivity) :
    BaseFullScreenPopupView(hostActivity) {
    override fun getImplLayoutId(): Int = R.layout.popup_paper_airplane_submit

    /**
     * Stays null after dismissal, so late copy or progress callbacks that go through videoPlayer?.
     * do nothing.
     */
    private var videoPlayer: VideoPlayer3? = null
    private var progressCallback: ProgressCallback? = null
    /**
     * Guards the fade-out so it starts once, although progress keeps reporting values of 90 and
     * above.
     */
    private var fadingOut = false

    fun showWithCallback(progressCallback: ProgressCallback? = null): PaperAirplaneSubmitPopup {
        this.progressCallback = progressCallback
        // The same callback is also the popup lifecycle callback, because ProgressCallback extends
        // SimpleCallback.
        XPopup.Builder(hostActivity)
            .enableDrag(true)
            .setPopupCallback(progressCallback)
            .shadowBgColor(resources.getColor(R.color.black_1))
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
        return this
    }

    override fun onCreate() {
        super.onCreate()

        videoPlayer = findViewById<VideoPlayer3?>(R.id.video_player)?.apply {
            // Scale the 1080x2400 video so that it covers the whole screen
            val scale = (1.0f * ViewUtils.minScreenEdge / 1080).coerceAtLeast(1.0f * ViewUtils.maxScreenEdge / 2400)
            ViewUtils.setSize(this, (scale * 2400).toInt(), (scale * 1080).toInt())

            setOnClickListener(this@PaperAirplaneSubmitPopup)
            // Starts invisible and fades in over one second while the video file is still being
            // prepared.
            setAlpha(0f)
            animate()?.alpha(1f)?.setDuration(1000L)?.start()
        }

        // The copy finishes off the main thread, so all player setup is posted back to the main
        // thread.
        FileUtil.copyRawAsync(context, AnimUtil.dirMP4, intArrayOf(R.raw.av_paper_airplane_submit)) {
            MainThreadUtils.runOnMainThread {
                val cacheDir = CacheDirUtil.getCacheDir(context.applicationContext)
                videoPlayer?.setUp(it, true, cacheDir, "")

                videoPlayer?.setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                    Log.i("PaperAirplaneSubmit", "$progress，$currentPosition")
                    progressCallback?.onProgress(progress.toFloat())
                    // Triggers once progress first reaches 90, leaving the 800 ms fade to cover
                    // the rest of the clip.
                    if (progress >= 90 && !fadingOut) {
                        fadingOut = true
                        videoPlayer?.animate()?.alpha(0f)?.setDuration(800L)?.withEndAction { dismiss() }?.start()
                    }
                }

                // These flags are set before startPlayLogic so that the first playback already
                // runs with them.
                videoPlayer?.mNotAutoReleaseAfterComplete = true
                videoPlayer?.setNeedShowWifiTip(false)
                videoPlayer?.mDisableTouch = true
                videoPlayer?.hideControls()
                videoPlayer?.startPlayLogic()
            }
        }
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // The player is destroyed here rather than when the video completes.
        videoPlayer?.destroyPlayer()
        videoPlayer = null
    }

    open class ProgressCallback : SimpleCallback() {
        /**
         * Receives each progress value as reported by the player listener. The default does
         * nothing.
         */
        open fun onProgress(progress: Float) {

        }
    }
}
