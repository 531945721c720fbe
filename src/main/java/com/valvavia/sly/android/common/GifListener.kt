/*
 * Displays a downloaded GIF file in an ImageView by handing its file URI to setImageURI, then
 * applies a loop count if the resulting drawable is a GifDrawable. The listener posts this work to
 * the main looper, so the view is touched on the main thread whichever thread delivers the Glide
 * callback.
 */
package com.valvavia.sly.android.common

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import pl.droidsonroids.gif.GifDrawable
import java.io.File

class GifListener(private val context: Context, private val view: ImageView?, private val bundle: Bundle?) : RequestListener<File> {

    companion object {
        fun showGif(view: ImageView?, t: File, bundle: Bundle?) {
            view?.setImageURI(Uri.fromFile(t))
            (view?.drawable as? GifDrawable)?.setLoopCount(bundle?.getInt("loopCount", 65535) ?: 65535)
            if (bundle?.getBoolean("visAfterCompleted") == true) {
                Log.i(GlideImageLoader.TAG, "displayGif, before vis = ${view?.visibility}")
                view?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns false, leaving the failure to Glide's default handling; nothing is shown here.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
        return false
    }

    /**
     * A null file is ignored. True is returned either way, so the submit() target is not notified.
     */
    override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        if (resource != null) {
            try {
                Handler(context.mainLooper).post {
                    showGif(view, resource, bundle)
                }
            } catch (e: Exception) {
                LogUtils.e(e.message)
            }
        }
        return true
    }

}
