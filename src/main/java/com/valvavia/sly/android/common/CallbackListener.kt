/*
 * Calls the same optional callback when the load either succeeds or fails, and returns false so
 * Glide still delivers the result to its target; preload relies on it to report completion.
 */
package com.valvavia.sly.android.common

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class CallbackListener(private val callback: (() -> Unit)?) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        callback?.invoke()
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        callback?.invoke()
        return false
    }

}
