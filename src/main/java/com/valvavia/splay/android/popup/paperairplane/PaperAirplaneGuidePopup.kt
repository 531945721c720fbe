/*
 * Shows a full-screen guide with two stacked video layers: the one under R.id.background loops,
 * while the one under android.R.id.background plays once and then hides. beforeShow scales both
 * wrappers and starts copying each raw clip to a file. The prepared listeners are set first, so
 * each clip starts playing once its path arrives. showWithCallback builds and shows the popup.
 */
package com.valvavia.splay.android.popup.paperairplane

import android.view.View
import android.widget.VideoView
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseFullScreenPopupView
import com.valvavia.sly.android.util.AnimUtil
import com.valvavia.sly.android.util.FileUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.lxj.xpopup.interfaces.XPopupCallback
import kotlin.math.max

/**
 * 纸飞机引导浮层，包含一段循环播放的动画和一段播放一次后隐藏的动画
 */
class PaperAirplaneGuidePopup(val hostActivity: SlyActivity) :
    BaseFullScreenPopupView(hostActivity) {

    override fun beforeShow() {
        super.beforeShow()

        findViewById<AnimViewWrapper>(R.id.background)?.let { w ->
            max(ViewUtils.minScreenEdge * 1f / 1080f, ViewUtils.maxScreenEdge * 1f / 2400f).let {
                ViewUtils.setSize(w, (2400f * it).toInt(), (1080f * it).toInt())
            }
            (w.findAnimView(516) as VideoView?)?.let { v ->
                v.visibility = View.VISIBLE
                v.setOnPreparedListener { p -> p.isLooping = true; p.start() }
                // The path is set in the copy callback, and the prepared listener above then
                // starts looping playback.
                FileUtil.copyRawAsync(
                    v.context,
                    AnimUtil.dirMP4,
                    intArrayOf(R.raw.av_paper_airplane_guide_loop)
                ) { v.setVideoPath(it) }
            }
        }

        findViewById<AnimViewWrapper>(android.R.id.background)?.let { w ->
            max(ViewUtils.minScreenEdge * 1f / 1080f, ViewUtils.maxScreenEdge * 1f / 2400f).let {
                // Same scaling as the looping layer, so the two layers line up.
                ViewUtils.setSize(w, (2400f * it).toInt(), (1080f * it).toInt())
            }
            (w.findAnimView(516) as VideoView?)?.let { v ->
                v.visibility = View.VISIBLE
                v.setOnPreparedListener { p -> p.isLooping = false; p.start() }
                // Hides the one-shot layer when it ends, leaving the looping layer visible.
                v.setOnCompletionListener { v.visibility = View.GONE }
                FileUtil.copyRawAsync(
                    v.context,
                    AnimUtil.dirMP4,
                    intArrayOf(R.raw.av_paper_airplane_guide)
                ) { v.setVideoPath(it) }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Routes taps on the one-shot layer to this popup's own click handling.
        findViewById<View>(android.R.id.background)?.setOnClickListener(this)
    }

    override fun getImplLayoutId() = R.layout.popup_paper_airplane_guide

    fun showWithCallback(popupCallback: XPopupCallback? = null): PaperAirplaneGuidePopup {
        XPopup.Builder(hostActivity)
            .setPopupCallback(popupCallback)
            .shadowBgColor(resources.getColor(R.color.black_1))
            .isLightStatusBar(false)
            .asCustom(this)
            .show()
        // Returns the same instance so the caller can keep a reference to it.
        return this
    }
}
