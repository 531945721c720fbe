package com.valvavia.sly.android.activity

import android.graphics.Bitmap
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution

/**
 * 图片压缩器
 * 用于压缩图片到指定质量和尺寸
 */
object ImageCompressor : (Compression) -> Unit {

    /**
     * 配置图片压缩参数
     * @param compress 压缩配置对象
     */
    override fun invoke(compress: Compression) {
        compress.apply {
            // 设置最大宽度和高度
            compress.resolution(1280, 720)
            // 设置压缩质量
            compress.quality(100)
            // 设置输出格式
            compress.format(Bitmap.CompressFormat.JPEG)
        }
    }
}
