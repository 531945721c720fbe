/*
 * Compresses an image to JPEG with a 1024 * 1024 size limit and writes the compressed file's
 * lowercased extension into the caller's ref holder. Because it suspends, it must be called from a
 * coroutine.
 */
package com.valvavia.sly.android.activity

import android.graphics.Bitmap
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.size
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref

suspend fun compressImageToUrl(activity: WebViewActivity, imageFile: File, imageUrl: Ref.ObjectRef<String>) {
    val compressedName = Compressor.compress(activity, imageFile) {
        format(Bitmap.CompressFormat.JPEG)
        size(1024 * 1024)
    }.extension.lowercase(Locale.getDefault())
    imageUrl.element = compressedName
}
