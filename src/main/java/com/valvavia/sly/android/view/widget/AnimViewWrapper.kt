package com.valvavia.sly.android.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.qgame.animplayer.AnimView

/**
 * Holds one view for each kind of animated resource, keyed by flag: 512 the plain image (also the
 * default view), 513 the VAP player, 514 Lottie, 516 mp4 video and 520 animated webp. The loader
 * shows the one that fits the file and hides the others.
 */
class AnimViewWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val animViews = linkedMapOf<Int, View?>()

    init {
        addAnimView(IMAGE, ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER })
        addAnimView(VAP, AnimView(context))
        addAnimView(LOTTIE, LottieAnimationView(context))
        addAnimView(VIDEO, VideoView(context))
        addAnimView(WEBP, SimpleDraweeView(context))
    }

    private fun addAnimView(flag: Int, view: View) {
        view.visibility = View.GONE
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        animViews[flag] = view
    }

    fun getAnimViews(): Map<Int, View?> = animViews

    fun findAnimView(flag: Int): View? = animViews[flag]

    fun getDefaultView(): View? = animViews[IMAGE]

    /** When true (the default) the players stop as the view leaves the window. */
    var mRelease = true

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mRelease) release()
    }

    /** Stops every player; the views stay in place for the next resource. */
    fun release() {
        (animViews[VAP] as AnimView?)?.stopPlay()
        (animViews[LOTTIE] as LottieAnimationView?)?.cancelAnimation()
        (animViews[VIDEO] as VideoView?)?.stopPlayback()
    }

    companion object {
        const val IMAGE = 512
        const val VAP = 513
        const val LOTTIE = 514
        const val VIDEO = 516
        const val WEBP = 520
    }
}
