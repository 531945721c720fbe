package com.valvavia.sly.android.view.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.ProgressBean

/**
 * Progress of a resource download: the share of the bytes received so far (or the reported
 * progress when the total is not known yet).
 */
class DownloadingDisplay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var backgroundUrl: String? = null

    /** The bar of the layout (downloading_display's progress_bar). */
    private val progressBar: ProgressBar?
        get() = findViewById(R.id.progress_bar)

    /** A null bean clears the progress. */
    fun setProgress(bean: ProgressBean?) {
        progressBar?.progress = when {
            bean == null -> 0
            bean.total > 0 -> (bean.bytes * 100 / bean.total).toInt()
            else -> bean.progress.toInt()
        }
    }

    /** True until a download background has been set up. */
    fun needsBackground(): Boolean = backgroundUrl == null

    /**
     * Shows the picture of args "downloadBgPortrait" (portrait) or "downloadBgLandscape" as this
     * view's background.
     */
    fun setupBackground(portrait: Boolean, args: Bundle) {
        val url = args.getString(if (portrait) "downloadBgPortrait" else "downloadBgLandscape") ?: return
        backgroundUrl = url
        Glide.with(this).load(url).into(object : CustomViewTarget<DownloadingDisplay, Drawable>(this) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                backgroundUrl = null
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                view.background = placeholder
            }
        })
    }
}
