/*
 * Matisse filter for JPEG, PNG, BMP and WEBP items that rejects any file above 10 MiB with a
 * message and accepts the rest, including a null item.
 */
package com.valvavia.sly.android.flutter

import android.content.Context
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.filter.Filter

class ImageSizeFilter : Filter() {
    override fun filter(context: Context?, item: Item?): IncapableCause? {
        return if (item != null) {
            when {
                // 10 * 1024 * 1024 = 10485760 bytes; a file of exactly that size passes.
                item.size > 10 * 1024 * 1024 -> {
                    return IncapableCause("图片最大支持10M！")
                }
                else -> null
            }
        } else null
    }

    override fun constraintTypes(): Set<MimeType> {
        return mutableSetOf(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP)
    }
}
