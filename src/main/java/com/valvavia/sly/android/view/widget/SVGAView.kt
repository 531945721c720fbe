package com.valvavia.sly.android.view.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.view.GiftAnimPlayView

/**
 * An SVGA player view. instanceKey names the resource it shows (null when it was cleared).
 * loadAndPlay downloads a file, plays it once and tells the listener the view is shown.
 */
class SVGAView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SVGAImageView(context, attrs, defStyleAttr) {

    var instanceKey: String? = null

    fun loadAndPlay(url: String?, listener: GiftAnimPlayView.VisibilityListener?) {
        instanceKey = url
        visibility = View.VISIBLE
        listener?.onVisibilityChanged(View.VISIBLE)
        GlideImageLoader.instance.displaySvga(context, url, this, options = Bundle().apply {
            putInt("loopCount", 1)
            putBoolean("visAfterCompleted", true)
        })
    }
}
