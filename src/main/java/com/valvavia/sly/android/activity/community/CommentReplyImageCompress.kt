/*
 * Holds the compression settings for reply images, passed as a configuration lambda to the
 * Compressor library. They cap resolution, set JPEG at quality 80 and limit the output size.
 */
package com.valvavia.sly.android.activity.community

import android.graphics.Bitmap
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size

/**
 * 评论回复图片压缩参数：1280x720、质量 80、JPEG、大小上限 1.5MB
 */
internal object CommentReplyImageCompress : Function1<Compression, Unit> {
    override fun invoke(it: Compression) {
        it.resolution(1280, 720)
        it.quality(80)
        it.format(Bitmap.CompressFormat.JPEG)
        // 1572864 bytes is 1.5 × 1024 × 1024, which is the 1.5MB cap.
        it.size(1572864L)
    }
}
