/*
 * Hands a downloaded SVGA file to the shared SVGAParser, which decodes it and calls
 * SvgaParserCallback to play it in the view. The path serves as the parser's cache key, and the
 * final true asks the parser to close the file stream. Both callbacks return true, so the submit()
 * target gets neither result nor failure; errors are only logged.
 */
package com.valvavia.sly.android.common

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.opensource.svgaplayer.SVGAParser
import java.io.File
import java.io.FileInputStream

class SvgaListener(private val path: String, private val view: ImageView?, private val bundle: Bundle?) : RequestListener<File> {

    override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        if (resource == null) {
            return true
        }
        try {
            SVGAParser.shareParser().decodeFromInputStream(FileInputStream(resource), path, SvgaParserCallback(view, bundle), true)
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
        return true
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
        Log.e(GlideImageLoader.TAG, "svga load failed on glide")
        return true
    }

}
