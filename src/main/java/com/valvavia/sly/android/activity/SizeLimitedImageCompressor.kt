package com.valvavia.sly.android.activity

import android.graphics.Bitmap
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size

/**
 * 大小限制图片压缩器
 * 用于压缩图片到指定大小限制
 */
object SizeLimitedImageCompressor : (Compression) -> Unit {

    /**
     * 配置图片压缩参数
     * @param compress 压缩配置对象
     */
    override fun invoke(compress: Compression) {
        compress.apply {
            // 设置最大宽度和高度
            compress.resolution(1280, 720)
            // 设置压缩质量
            compress.quality(80)
            // 设置输出格式
            compress.format(Bitmap.CompressFormat.JPEG)
            // 设置最大文件大小（1.5MB），其余参数取默认值
            compress.size(1572864L)
        }
    }
}
