package com.valvavia.sly.android.activity

import android.content.Context
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.filter.Filter

/**
 * 图片大小过滤器
 * 用于限制图片大小，最大支持10M
 */
class ImageSizeFilter : Filter() {

    /**
     * 获取支持的媒体类型
     * @return 支持的MIME类型集合
     */
    override fun constraintTypes(): Set<MimeType> {
        return setOf(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP)
    }

    /**
     * 过滤媒体项
     * @param context 上下文
     * @param item 媒体项（可为null）
     * @return 过滤结果，如果图片过大则返回失败原因
     */
    override fun filter(context: Context?, item: Item?): IncapableCause? {
        item?.let {
            // 如果图片大小超过10M，返回失败原因
            if (it.size > 10 * 1024 * 1024) {
                return IncapableCause("图片最大支持10M！")
            }
        }
        return null
    }
}
