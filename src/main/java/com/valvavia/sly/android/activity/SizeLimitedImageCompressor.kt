package com.valvavia.sly.android.activity

import android.graphics.Bitmap
import compress.CompressionSettings
import compress.FormatSettings
import compress.QualitySettings
import compress.ResolutionSettings
import compress.SizeSettings

/**
 * 大小限制图片压缩器
 * 用于压缩图片到指定大小限制
 */
object SizeLimitedImageCompressor : (CompressionSettings) -> Unit {

    /**
     * 配置图片压缩参数
     * @param compress 压缩配置对象
     */
    override fun invoke(compress: CompressionSettings) {
        compress.apply {
            // 设置最大宽度和高度
            ResolutionSettings.resolution(compress, 1280, 720)
            // 设置压缩质量
            QualitySettings.quality(compress, 80)
            // 设置输出格式
            FormatSettings.format(compress, Bitmap.CompressFormat.JPEG)
            // 设置最大文件大小（1.5MB），其余参数取默认值
            SizeSettings.sizeWithDefaults(compress, 1572864L, 0, 0, 6, null)
        }
    }
}
