/*
 * Makes the ImageView visible once a drawable is ready, if the bundle sets visAfterCompleted. Both
 * callbacks return false, so Glide still applies the drawable, or its error handling, to the view.
 * Failure changes nothing here.
 */
package com.valvavia.sly.android.common

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class VisibilityDrawableListener(private val bundle: Bundle?, private val view: ImageView?) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        if (bundle?.getBoolean("visAfterCompleted") == true) {
            view?.visibility = View.VISIBLE
        }
        return false
    }

}
