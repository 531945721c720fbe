/*
 * Turns bracketed face tags in a TextView's text into inline images. The append methods insert
 * "[faceUrl]" at the view's cursor, load the image from ChatFaceHelper.faceUrlHost plus that url,
 * then put a span over the tag and push the builder back into the view. The parse methods find
 * tags already in the text, remove old DrawableImageSpan spans, start one load per face tag, and
 * count the callbacks so that complete runs once every load has returned. The "2" variants mainly
 * use CenteredGifSpan instead of DrawableImageSpan. No image is loaded unless faceUrlHost is
 * non-empty.
 */
package com.valvavia.sly.android.view.gifview

import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.ait.AitWatcherEditView
import com.valvavia.sly.android.common.AnimatedImageLoader
import com.valvavia.sly.android.helper.ChatFaceHelper

class FaceSpanUtil {

    companion object {
        /**
         * Offset added to the top-left of every face's bounds; the bounds still measure faceSize
         * on each side, just shifted by this amount.
         */
        private val FACE_SPACE_SIZE by lazy { SizeUtils.dp2px(4f) }
        /**
         * Default face edge in pixels, used by all four methods when no faceSize is passed.
         */
        val FACE_SIZE_NORMAL by lazy { SizeUtils.dp2px(62f) }
        val FACE_SIZE_SMALL by lazy { SizeUtils.dp2px(28f) }
        val FACE_SIZE_SMALL_22 by lazy { SizeUtils.dp2px(22f) }
        val FACE_SIZE_PLANE_INTERACT by lazy { SizeUtils.dp2px(20f) }


        /** 设置表情内容（输入框） */
        fun appendGifText(
            spannableString: SpannableStringBuilder,
            targetView: TextView,
            faceUrl: String,
            faceSize: Int = FACE_SIZE_NORMAL
        ) {
            // The tag holds the raw relative url in brackets, e.g. "a.gif" becomes "[a.gif]" (7
            // chars), so end is start + 7.
            val text = "[$faceUrl]"
            // The cursor position is read from the view but used as an index into spannableString,
            // so the builder is expected to match the view's current text.
            val start: Int = targetView.getSelectionStart()
            val end: Int = start + text.length
            // The tag is inserted at once, before any load, so it stays as plain text if no image
            // ever arrives.
            spannableString.insert(start, text); //在光标所在位置插入文字
            val faceUrlHost = ChatFaceHelper.faceUrlHost
            val url = "$faceUrlHost$faceUrl"
            // With a null or empty host nothing loads and the view is not touched here; only the
            // caller's builder holds the new tag.
            if (faceUrlHost.isNullOrEmpty() == false) {
                // The callback may receive null, and in that case the view and the builder's spans
                // stay unchanged.
                AnimatedImageLoader.loadGifOrDrawable(targetView.context, url) {
                    if (it != null) {
                        val faceSpaceSizeValue = FACE_SPACE_SIZE
                        // E.g. with a spacing of 4 px and faceSize 62 px, the bounds are (4, 4,
                        // 66, 66).
                        val rect = Rect(faceSpaceSizeValue, faceSpaceSizeValue, faceSize + faceSpaceSizeValue, faceSize + faceSpaceSizeValue)
                        it.bounds = rect
                        // The span covers exactly the inserted tag, and EXCLUSIVE_EXCLUSIVE keeps
                        // text typed just before or after it out of the span.
                        spannableString.setSpan(DrawableImageSpan(it), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        if (targetView is AitWatcherEditView) {
                            targetView.updateText(spannableString, false)
                        } else {
                            targetView.text = spannableString
                        }

                        if (targetView is EditText) {
                            // The cursor goes to the end of the whole text, not just past the new
                            // tag, so inserting mid-text moves the cursor to the end.
                            targetView.setSelection(spannableString.length) //定位光标
                        }
                    }
                }
            }

        }



        /**
         * 设置gif表情内容（输入框）
         */
        fun appendGifText2(
            spannableString: SpannableStringBuilder,
            targetView: TextView,
            faceUrl: String,
            faceSize: Int = FACE_SIZE_NORMAL
        ) {
            val text = "[$faceUrl]"
            val start: Int = targetView.getSelectionStart()
            val end: Int = start + text.length
            spannableString.insert(start, text); //在光标所在位置插入文字
            val faceUrlHost = ChatFaceHelper.faceUrlHost
            val url = "$faceUrlHost$faceUrl"
            if (faceUrlHost.isNullOrEmpty() == false) {
                AnimatedImageLoader.loadGifOrDrawable(targetView.context, url) {
                    if (it != null) {
                        val faceSpaceSizeValue = FACE_SPACE_SIZE
                        val rect = Rect(faceSpaceSizeValue, faceSpaceSizeValue, faceSize + faceSpaceSizeValue, faceSize + faceSpaceSizeValue)
                        it.bounds = rect
                        // The only difference from appendGifText: the drawable is wrapped in
                        // CenteredGifSpan.
                        spannableString.setSpan(it.let { drawable -> CenteredGifSpan(drawable) }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        if (targetView is AitWatcherEditView) {
                            targetView.updateText(spannableString, false)
                        } else {
                            targetView.text = spannableString
                        }

                        if (targetView is EditText) {
                            targetView.setSelection(spannableString.length) //定位光标
                        }
                    }
                }
            }

        }


        /**
         * Converts existing face tags in the view into DrawableImageSpan images and calls complete
         * once, either right away when there is nothing to load or after the last load callback.
         */
        fun parseGifText(
            targetView: TextView,
            faceSize: Int = FACE_SIZE_NORMAL,
            complete: (() -> Unit)? = null,
        ) {
            val charSequence = targetView.text
            val faceUrlHost = ChatFaceHelper.faceUrlHost
            if (faceUrlHost.isNullOrEmpty()) {
                complete?.invoke()
                return
            }
            // Each entry is (tag text, start, end); the tag text still has its brackets.
            val parseFaceTags = ChatFaceHelper.parseFaceTags(charSequence)
            if (parseFaceTags.isEmpty()) {
                complete?.invoke()
                return
            }
            // If the view already holds a SpannableStringBuilder it is edited in place; otherwise
            // a copy is made.
            val spannableStringBuilder = if (charSequence is SpannableStringBuilder) charSequence else SpannableStringBuilder(charSequence)
            // Spans from an earlier parse are cleared so that parsing again does not stack images
            // over the same tag.
            val spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, DrawableImageSpan::class.java)
            spans?.forEach {
                spannableStringBuilder?.removeSpan(it)
            }
            // Only tags accepted by isFaceImageUrl count, so the target matches the number of
            // loads actually started.
            var allFaceCount = 0
            for (parse in parseFaceTags) {
                if (ChatFaceHelper.isFaceImageUrl(parse.first)) {
                    allFaceCount++
                }
            }
            // Counts finished callbacks, including failed ones, so complete still runs when some
            // images fail to load.
            var index = 0
            if (allFaceCount > 0) {
                for (i in parseFaceTags.indices) {
                    val faceUrl = parseFaceTags[i].first
                    val start = parseFaceTags[i].second
                    val end = parseFaceTags[i].third
                    if (ChatFaceHelper.isFaceImageUrl(faceUrl)) {
                        // Removes every bracket, e.g. "[a/b.gif]" becomes "a/b.gif", before the
                        // host is prefixed.
                        val fullUrl = faceUrl.replace("[", "").replace("]", "")
                        val url = "$faceUrlHost$fullUrl"
                        AnimatedImageLoader.loadGifOrDrawable(targetView.context, url) {
                            if (it != null) {
                                val faceSpaceSizeValue = FACE_SPACE_SIZE
                                val rect = Rect(faceSpaceSizeValue, faceSpaceSizeValue, faceSize + faceSpaceSizeValue, faceSize + faceSpaceSizeValue)
                                it.bounds = rect
                                spannableStringBuilder?.setSpan(DrawableImageSpan(it), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                // The text is set again after each load, so each image shows as
                                // soon as it arrives instead of waiting for the rest.
                                targetView.text = spannableStringBuilder
                            } else {
                                // On a failed load the tag stays as text, but the view still gets
                                // the builder with the old spans removed.
                                targetView.text = spannableStringBuilder
                            }
                            // Loads can finish in any order; with three face tags, complete runs
                            // on whichever callback comes third.
                            index++
                            if (index == allFaceCount) {
                                //完成加载
                                complete?.invoke()
                            }
                        }
                    }
                }
            } else {
                // No face tags qualified, so complete runs synchronously.
                complete?.invoke()
            }

        }


        /**
         * Same flow as parseGifText, but each image is wrapped in CenteredGifSpan; beforehand only
         * DrawableImageSpan spans are removed.
         */
        fun parseGifText2(
            targetView: TextView,
            faceSize: Int = FACE_SIZE_NORMAL,
            complete: (() -> Unit)? = null,
        ) {
            val charSequence = targetView.text
            val faceUrlHost = ChatFaceHelper.faceUrlHost
            if (faceUrlHost.isNullOrEmpty()) {
                complete?.invoke()
                return
            }
            val parseFaceTags = ChatFaceHelper.parseFaceTags(charSequence)
            if (parseFaceTags.isEmpty()) {
                complete?.invoke()
                return
            }
            val spannableStringBuilder = if (charSequence is SpannableStringBuilder) charSequence else SpannableStringBuilder(charSequence)
            val spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, DrawableImageSpan::class.java)
            spans?.forEach {
                spannableStringBuilder?.removeSpan(it)
            }
            var allFaceCount = 0
            for (parse in parseFaceTags) {
                if (ChatFaceHelper.isFaceImageUrl(parse.first)) {
                    allFaceCount++
                }
            }
            var index = 0
            // Nothing returns early here: the loop still runs, but it starts no loads because no
            // tag passes isFaceImageUrl, so complete runs exactly once.
            if (allFaceCount == 0) {
                complete?.invoke()
            }
            for (i in parseFaceTags.indices) {
                val faceUrl = parseFaceTags[i].first
                val start = parseFaceTags[i].second
                val end = parseFaceTags[i].third
                if (ChatFaceHelper.isFaceImageUrl(faceUrl)) {
                    val fullUrl = faceUrl.replace("[", "").replace("]", "")
                    val url = "$faceUrlHost$fullUrl"
                    AnimatedImageLoader.loadGifOrDrawable(targetView.context, url) {
                        if (it != null) {
                            val faceSpaceSizeValue = FACE_SPACE_SIZE
                            val rect = Rect(faceSpaceSizeValue, faceSpaceSizeValue, faceSize + faceSpaceSizeValue, faceSize + faceSpaceSizeValue)
                            it.bounds = rect
                            // Each span covers the tag's own start and end as reported by
                            // parseFaceTags.
                            spannableStringBuilder?.setSpan(CenteredGifSpan(it), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            targetView.text = spannableStringBuilder
                        } else {
                            targetView.text = spannableStringBuilder
                        }
                        index++
                        if (index == allFaceCount) {
                            //完成加载
                            complete?.invoke()
                        }
                    }
                }
            }

        }
    }
}
