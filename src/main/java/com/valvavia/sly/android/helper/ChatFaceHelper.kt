/*
 * Handles face tags in chat text, where a face is written as a bracketed image name such as
 * [smile.png]. parseFaceTags finds balanced bracket spans in a message. isFaceImageUrl decides
 * whether a span names an image file, and normalizeFaceContent turns such a name into its
 * bracketed label. loadFaceImage prefixes a path with the cached host before handing it to the
 * image loader.
 */
package com.valvavia.sly.android.helper

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.AnimatedImageLoader

object ChatFaceHelper {

    /**
     * Read from the cache on first access and kept for the life of the process, so a host saved
     * later is not picked up.
     */
    private val faceUrlHostLazy = lazy {
        CacheDoubleStaticUtils.getString("emoji_face_host")
    }
    val faceUrlHost: String? by faceUrlHostLazy

    /**
     * Keeps the text before the first dot and re-adds the closing bracket: [smile.png] gives
     * [smile], and [a.b.gif] gives [a].
     */
    fun trimFaceName(content: String): String {
        if (content.contains(".")) {
            val parts = content.split(".")
            return parts[0] + "]"
        }
        return content
    }

    /**
     * Returns each outermost span with its start and end-exclusive index. For "a[x[y]]b" the start
     * is set at i=1 and the span is recorded only at i=6, when the close count catches up, giving
     * ("[x[y]]", 1, 7). The counters are never reset, so the next '[' after a balanced span starts
     * a new one.
     */
    fun parseFaceTags(input: CharSequence): List<Triple<String, Int, Int>> {
        val tags = mutableListOf<Triple<String, Int, Int>>()
        val length = input.length
        var openBrackets = 0
        var closeBrackets = 0
        var startIndex = 0

        for (i in 0 until length) {
            when (input[i]) {
                '[' -> {
                    openBrackets++
                    if (openBrackets == closeBrackets + 1) {
                        startIndex = i
                    }
                }

                ']' -> {
                    // The increment sits after &&, so a ']' counts only while some '[' is
                    // unmatched; stray closing brackets are ignored.
                    if (closeBrackets < openBrackets && ++closeBrackets == openBrackets) {
                        val tag = input.subSequence(startIndex, i + 1).toString()
                        tags.add(Triple(tag, startIndex, i + 1))
                    }
                }
            }
        }

        return tags
    }

    fun normalizeFaceContent(content: CharSequence?): CharSequence? {
        return if (content.isNullOrEmpty() || !isFaceImageUrl(content.toString())) {
            content
        } else {
            trimFaceName(content.toString())
        }
    }

    /**
     * The extension may appear anywhere between the brackets, so "[a.png b]" also matches.
     */
    fun isFaceImageUrl(content: String?): Boolean {
        return !content.isNullOrEmpty() &&
            content.startsWith("[") &&
            content.endsWith("]") &&
            (
                content.contains(".png") ||
                    content.contains(".gif") ||
                    content.contains(".webp") ||
                    content.contains(".jpg") ||
                    content.contains(".jpeg")
                )
    }

    /**
     * A null view is skipped. Otherwise the view is made visible and the host plus path is loaded
     * with placeholder and error drawables.
     */
    fun loadFaceImage(context: Context, faceUrl: String, imageView: ImageView?) {
        imageView ?: return
        imageView.visibility = View.VISIBLE
        AnimatedImageLoader.loadImage(
            context,
            "$faceUrlHost$faceUrl",
            R.mipmap.place_holder,
            R.drawable.ic_face_load_error,
            imageView
        )
    }
}
