package com.valvavia.sly.android.activity.community

import android.graphics.Bitmap
import qr.a_2
import qr.h_2
import qr.j_2
import qr.l_2

/**
 * 评论回复图片压缩参数：1280x720、质量 100、JPEG
 */
internal object CommentReplyThumbCompress : Function1<a_2, Unit> {
    /**
     * Quality 100 and no byte cap, unlike CommentReplyImageCompress.
     */
    override fun invoke(it: a_2) {
        l_2.a(it, 1280, 720)
        j_2.a(it, 100)
        h_2.a(it, Bitmap.CompressFormat.JPEG)
    }
}
