/*
 * A view-bound Glide target that blurs each loaded bitmap with ImageUtils.fastBlur, using the
 * given scale and radius, and sets the result on the ImageView. Errors while blurring are logged
 * and leave the view unchanged.
 */
package com.valvavia.sly.android.common

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class BlurTarget(private val view: ImageView, private val blurScale: Float, private val blurRadius: Float) : CustomViewTarget<ImageView, Bitmap>(view) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        try {
            view.setImageBitmap(ImageUtils.fastBlur(resource, blurScale, blurRadius))
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
    }

    /**
     * The view keeps the blurred bitmap after clearing and on failure; neither callback changes
     * it.
     */
    override fun onResourceCleared(placeholder: Drawable?) {

    }

    override fun onLoadFailed(errorDrawable: Drawable?) {

    }
}
