/*
 * Applies a downloaded image file as a view's background. It builds a nine-patch drawable when the
 * bitmap carries nine-patch data and a plain BitmapDrawable otherwise. onResourceReady posts
 * applyNinePatch to the view. When a true value is stored under the tag key 2147483642, the
 * arriving file is dropped and the background cleared instead. A failed load also clears both that
 * tag and the background.
 */
package com.valvavia.sly.android.common

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.valvavia.sly.android.view.ninepatch.BitmapType
import com.valvavia.sly.android.view.ninepatch.NinePatchChunk
import java.io.File

class NinePatchFileListener(val view: View, val forceNinePatch: Boolean, val uuid: String, val context: Context) : RequestListener<File> {

    companion object {
        /**
         * A null file does nothing. forceNinePatch is only logged, and detection alone picks the
         * drawable. A file that fails to decode leaves the background as it was.
         */
        fun applyNinePatch(t: File?, view: View, forceNinePatch: Boolean, uuid: String, context: Context) {
            t ?: return
            // tag 标记为 true 表示需要清除背景
            if (view.getTag(2147483642) as? Boolean == true) {
                // Resetting the flag means only the next arriving file is discarded; later files
                // are applied.
                view.setTag(2147483642, null)
                view.background = null
                return
            }
            val bitmap = BitmapFactory.decodeFile(t.path) ?: return
            val nineOrNot = NinePatch.isNinePatchChunk(bitmap.ninePatchChunk) || NinePatchChunk.isRawNinePatchBitmap(
                bitmap
            )
            Log.i(GlideImageLoader.TAG, "onResourceReady nineOrNot=$nineOrNot, $forceNinePatch. $uuid, $view, $t")
            view.background = if (nineOrNot) {
                // uuid is passed as the name for the nine-patch drawable, together with an empty
                // Rect.
                BitmapType.getNinePatchDrawable(context.resources, bitmap, uuid, Rect())
            } else {
                BitmapDrawable(bitmap)
            }
        }
    }

    /**
     * Returns true so Glide's target is not told of the failure.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
        view.setTag(2147483642, null)
        view.background = null
        return true
    }

    /**
     * Always returns true. Exceptions thrown inside the posted block are not caught by this try.
     */
    override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        try {
            view.post {
                applyNinePatch(resource, view, forceNinePatch, uuid, context)
            }
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
        return true
    }

}
