package com.valvavia.sly.android.activity.community

import android.graphics.Bitmap
import qr.a_2
import qr.h_2
import qr.j_2
import qr.l_2
import qr.n_2

/**
 * 评论回复图片压缩参数：1280x720、质量 80、JPEG、大小上限 1.5MB
 */
internal object CommentReplyImageCompress : Function1<a_2, Unit> {
    /**
     * 1572864 bytes is 1.5 × 1024 × 1024, the 1.5MB cap named above.
     */
    override fun invoke(it: a_2) {
        l_2.a(it, 1280, 720)
        j_2.a(it, 80)
        h_2.a(it, Bitmap.CompressFormat.JPEG)
        n_2.b(it, 1572864L, 0, 0, 6, null)
    }
}
