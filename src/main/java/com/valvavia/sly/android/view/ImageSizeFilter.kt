/*
 * Matisse picker filter that refuses any image larger than 10 MiB, returning an IncapableCause
 * whose message is shown to the user. constraintTypes limits it to JPEG, PNG, BMP and WEBP.
 */
package com.valvavia.sly.android.view

import android.content.Context
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.filter.Filter

class ImageSizeFilter : Filter() {
    override fun filter(context: Context?, item: Item?): IncapableCause? {
        if (item == null) {
            return null
        }
        // 10 * 1024 * 1024 = 10,485,760 bytes, so a file of exactly that size still passes.
        if (item.size > 10 * 1024 * 1024) {
            return IncapableCause("图片最大支持10M！")
        }
        return null
    }

    override fun constraintTypes(): MutableSet<MimeType> {
        return mutableSetOf(
            MimeType.JPEG,
            MimeType.PNG,
            MimeType.BMP,
            MimeType.WEBP
        )
    }
}
