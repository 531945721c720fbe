/*
 * Shows a downloaded WebP file in an ImageView on the view's queue. It picks WebPDrawableV2 when
 * WebPParser.isSupported accepts the file and WebPDrawable otherwise. Only the V2 drawable
 * receives a loop count. When visAfterCompleted is set, the view is made visible after the
 * drawable is set.
 */
package com.valvavia.sly.android.common

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.valvavia.sly.android.view.webp.WebPDrawable
import com.valvavia.sly.android.view.webp.WebPDrawableV2
import com.valvavia.sly.android.view.webp.animation.webp.decode.WebPParser
import java.io.File

class WebpListener(private val view: ImageView?, private val bundle: Bundle?) : RequestListener<File> {

    companion object {
        fun showWebp(view: ImageView, t: File, bundle: Bundle?) {
            var drawable: Drawable? = null
            if (WebPParser.isSupported(t.path)) {
                drawable = WebPDrawableV2.fromFile(t.path)?.apply {
                    // The loop count is -1 with no bundle but 0 when the bundle lacks the key.
                    setLoopCount(bundle?.getInt("loopCount") ?: -1)
                }
            } else {
                drawable = WebPDrawable.fromFile(t.path)
            }
            // A null drawable from either factory clears the view's image.
            view.setImageDrawable(drawable)
            if (bundle?.getBoolean("visAfterCompleted") == true) {
                Log.i(GlideImageLoader.TAG, "displayWebp, before vis = ${view.visibility}")
                view.visibility = View.VISIBLE
            }
        }
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
        return false
    }

    /**
     * A null file or a null view does nothing. True is returned either way, so the submit() target
     * is not notified.
     */
    override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        if (resource != null) {
            view?.post {
                showWebp(view, resource, bundle)
            }
        }
        return true
    }

}
