package com.valvavia.sly.android.view.webp

import android.graphics.drawable.Drawable

/**
 * The animated WebP drawable used for files WebPParser accepts: it plays loopCount times
 * (0 or less: for ever).
 */
class WebPDrawableV2 private constructor(drawable: Drawable) : WebPDrawable(drawable) {

    fun setLoopCount(loopCount: Int) {
        applyLoops(loopCount)
    }

    companion object {
        /** Null when the file cannot be decoded. */
        @JvmStatic
        fun fromFile(path: String?): WebPDrawableV2? = decodeFile(path)?.let { WebPDrawableV2(it) }
    }
}
