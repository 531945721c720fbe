package com.valvavia.sly.android.activity

import android.content.Context
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.filter.Filter

class ImageAndVideoSizeFilter : Filter() {
    override fun filter(context: Context?, item: Item?): IncapableCause? {
        // A null item is accepted.
        if (item == null) {
            return null
        }
        // 20 * 1024 * 1024 = 20,971,520 bytes; items failing item.isImage() are never rejected.
        if (item.isImage() && item.size > 20 * 1024 * 1024) {
            return IncapableCause("图片最大支持20M！")
        }
        return null
    }

    override fun constraintTypes(): MutableSet<MimeType> {
        // Four image formats plus every video type fall under this filter.
        val types: MutableSet<MimeType> = mutableSetOf(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP)
        types.addAll(MimeType.ofVideo())
        return types
    }
}
