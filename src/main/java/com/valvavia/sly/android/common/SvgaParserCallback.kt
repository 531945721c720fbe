/*
 * Plays a parsed SVGA animation: wraps it in an SVGADrawable, sets the loop count, starts it, and
 * then shows the view when visAfterCompleted is set.
 */
package com.valvavia.sly.android.common

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.valvavia.sly.android.view.widget.SVGAView

class SvgaParserCallback(private val view: ImageView?, private val bundle: Bundle?) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        val drawable = SVGADrawable(videoItem)
        // The view must be an SVGAView; displaySvga checks for this before creating the listener.
        val svga = view as SVGAView
        // The loop count is -1 with no bundle but 0 when a bundle lacks the key, since getInt then
        // returns 0.
        svga.setLoops(bundle?.getInt("loopCount") ?: -1)
        svga.setImageDrawable(drawable)
        svga.startAnimation()
        if (bundle?.getBoolean("visAfterCompleted") == true) {
            svga.visibility = View.VISIBLE
        }
    }

    override fun onError() {
        Log.e(GlideImageLoader.TAG, "svga parser error")
    }

}
