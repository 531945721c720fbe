package com.valvavia.sly.android.activity

import android.graphics.Bitmap
import compress.CompressionSettings
import compress.FormatSettings
import compress.QualitySettings
import compress.ResolutionSettings

/**
 * 图片压缩器
 * 用于压缩图片到指定质量和尺寸
 */
object ImageCompressor : (CompressionSettings) -> Unit {

    /**
     * 配置图片压缩参数
     * @param compress 压缩配置对象
     */
    override fun invoke(compress: CompressionSettings) {
        compress.apply {
            // 设置最大宽度和高度
            ResolutionSettings.resolution(compress, 1280, 720)
            // 设置压缩质量
            QualitySettings.quality(compress, 100)
            // 设置输出格式
            FormatSettings.format(compress, Bitmap.CompressFormat.JPEG)
        }
    }
}
