/*
 * Holds the reply thumbnail compression settings: a 1280x720 resolution limit and JPEG at quality
 * 100. Unlike CommentReplyImageCompress, it sets no size constraint, so the output size is not
 * capped.
 */
package com.valvavia.sly.android.activity.community

import android.graphics.Bitmap
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution

/**
 * 评论回复图片压缩参数：1280x720、质量 100、JPEG
 */
internal object CommentReplyThumbCompress : Function1<Compression, Unit> {
    override fun invoke(it: Compression) {
        it.resolution(1280, 720)
        it.quality(100)
        it.format(Bitmap.CompressFormat.JPEG)
    }
}
