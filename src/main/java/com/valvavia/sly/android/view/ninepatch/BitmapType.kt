package com.valvavia.sly.android.view.ninepatch

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable

/** Makes the right drawable for a decoded image: compiled nine-patch, raw nine-patch or plain. */
object BitmapType {

    /**
     * A compiled nine-patch uses its chunk; a raw one loses its guide border and gets a chunk built
     * from it (its padding goes into padding); anything else becomes a plain bitmap drawable.
     */
    @JvmStatic
    fun getNinePatchDrawable(res: Resources, bitmap: Bitmap?, srcName: String?, padding: Rect): Drawable? {
        bitmap ?: return null
        val chunk = bitmap.ninePatchChunk
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            return NinePatchDrawable(res, bitmap, chunk, padding, srcName)
        }
        if (NinePatchChunk.isRawNinePatchBitmap(bitmap)) {
            val content = Bitmap.createBitmap(bitmap, 1, 1, bitmap.width - 2, bitmap.height - 2)
            val rawChunk = NinePatchChunk.createChunk(bitmap, padding)
            return NinePatchDrawable(res, content, rawChunk, padding, srcName)
        }
        return BitmapDrawable(res, bitmap)
    }
}
