/*
 * A view-bound Glide target that applies a downloaded file as a view's background, as
 * NinePatchFileListener does, but only when its tag matches view.tag. The match drops results for
 * a view that has since been tagged for another load. After a result is applied, view.tag is reset
 * to null.
 */
package com.valvavia.sly.android.common

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.valvavia.sly.android.view.ninepatch.BitmapType
import com.valvavia.sly.android.view.ninepatch.NinePatchChunk
import java.io.File

/**
 * view is the view whose background and tag are used, and view1 is the view Glide binds the target
 * to; the loader passes the same view for both.
 */
class NinePatchViewTarget(private val view: View, val uuid: String?, val forceNinePatch: Boolean, val path: String, val context: Context, view1: View) : CustomViewTarget<View, File>(view1) {

    companion object {
        fun applyNinePatch(tag: String?, view: View, resource: File, forceNinePatch: Boolean, uuid: String?, context: Context) {
            // A null or empty tag always applies; otherwise it must equal view.tag. E.g. tag "abc"
            // with view.tag "abc" applies and clears view.tag, so a second file for "abc" is then
            // ignored.
            if (TextUtils.isEmpty(tag) || tag == view.tag) {
                val bitmap = BitmapFactory.decodeFile(resource.path) ?: return
                val nineOrNot = NinePatch.isNinePatchChunk(bitmap.ninePatchChunk) || NinePatchChunk.isRawNinePatchBitmap(bitmap)
                Log.i(
                    GlideImageLoader.TAG,
                    "onResourceReady nineOrNot=$nineOrNot, $forceNinePatch. $uuid, $view, $resource"
                )
                view.background = if (nineOrNot) {
                    BitmapType.getNinePatchDrawable(context.resources, bitmap, uuid, Rect())
                } else {
                    BitmapDrawable(bitmap)
                }
                // Clearing the tag after applying means only one result per tag is shown.
                view.tag = null
            }
        }
    }

    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        try {
            view.post {
                // uuid goes in as the tag to match, and path as the name passed on to the drawable
                // builder.
                applyNinePatch(uuid, view, resource, forceNinePatch, path, context)
            }
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
    }

    /**
     * Neither clearing nor failure touches the background.
     */
    override fun onResourceCleared(placeholder: Drawable?) {
        
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {

    }
}
