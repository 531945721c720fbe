/*
 * A Glide bitmap target that shows a copy of the loaded bitmap in an optional ImageView, posted to
 * the view's queue, and first makes the view visible when the bundle sets visAfterCompleted.
 */
package com.valvavia.sly.android.common

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.Ref

class BitmapTarget(private val view: ImageView?, private val bundle: Bundle?) : CustomTarget<Bitmap>() {

    companion object {
        fun showBitmap(bundle: Bundle?, view: ImageView?, copy: Ref.ObjectRef<Bitmap?>) {
            // Visibility is only ever turned on here, never off, and it changes before the bitmap
            // is set.
            if (bundle?.getBoolean("visAfterCompleted") == true) {
                view?.visibility = View.VISIBLE
            }
            view?.setImageBitmap(copy.element)
        }
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        try {
            val copy = Ref.ObjectRef<Bitmap?>()
            // Copying gives the view a mutable bitmap separate from Glide's resource. When config
            // is null or copy returns null, the original bitmap is used instead.
            copy.element = resource.config?.run {
                resource.copy(this, true)
            }
            if (copy.element == null) {
                copy.element = resource
            }
            view?.post { showBitmap(bundle, view, copy) }
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
    }

    /**
     * Leaves whatever the view shows untouched when Glide clears this target.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
