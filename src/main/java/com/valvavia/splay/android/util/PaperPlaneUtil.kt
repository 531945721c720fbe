/*
 * Renders text into a GifTextView and trims it to its maxLines by hand, and provides a listener
 * interface for opening an anonymous treehole chat. parseContent keeps only the first non-blank
 * line and applies AitSpanUtils and face spans. Once the face pass calls back, it waits for the
 * next pre-draw so the layout has line counts before trimming. ChatActionListener's default
 * methods start a treehole chat through SocialApi and handle such a response by opening the chat
 * from the top SlyActivity or showing the error message.
 */
package com.valvavia.splay.android.util

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.splay.android.bean.paperplane.AnonymityChatBean
import com.valvavia.splay.android.view.gifview.GifTextView
import base.BaseView
import app.social.api.SocialApi
import com.valvavia.sly.android.util.JsonStringUtil.firstNonBlankLine
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

object PaperPlaneUtil {

    val TAG: String = this::class.java.simpleName

    fun parseContent(tvContent: GifTextView?, content: String?) {
        if (tvContent != null) {
            AppUtil.setContentText(tvContent, content.firstNonBlankLine().toString())
            AitSpanUtils.parseAitText(tvContent)
            FaceSpanUtil.parseGifText2(
                tvContent,
                FaceSpanUtil.FACE_SIZE_SMALL_22
            ) {
                // Trimming runs in pre-draw because the layout and lineCount are only valid after
                // measurement.
                tvContent.doOnPreDraw { view ->
                    val lineCount = tvContent.lineCount
                    if (lineCount <= tvContent.maxLines) {
                        return@doOnPreDraw
                    }
                    // Character offset just past the last visible line, e.g. maxLines 3 gives the
                    // end of line index 2.
                    val lineEndIndex = tvContent.layout.getLineEnd(tvContent.maxLines - 1)
                    val text = tvContent.text
                    var displaySubText: CharSequence
                    var ellipsize = ""
                    // Fall back to the full text without an ellipsis when trimming fails
                    try {
                        // Cuts two characters before that offset to make room for the ellipsis; an
                        // offset below 2 throws, and the catch then keeps the full text.
                        displaySubText = text.subSequence(0, lineEndIndex - 2)
                        ellipsize = "..."
                    } catch (e: java.lang.Exception) {
                        displaySubText = tvContent.text
                    }
                    val ellipsizeStr: TextUtils.TruncateAt? = if (view is TextView) view.ellipsize else null

                    // START keeps the tail: with text length 100 and lineEndIndex 60,
                    // displaySubText has 58 characters and the view shows "..." followed by
                    // characters 42 to 99.
                    if (ellipsizeStr == TextUtils.TruncateAt.START) {
                        tvContent.text = ellipsize
                        tvContent.append(text.subSequence(text.length - displaySubText.length, text.length))
                    } else if (ellipsizeStr == TextUtils.TruncateAt.MIDDLE) {
                        // MIDDLE splits the trimmed prefix in half around the ellipsis, e.g. 58
                        // characters become 29, "...", and 29.
                        tvContent.text = displaySubText.subSequence(0, displaySubText.length / 2)
                        tvContent.append(ellipsize)
                        tvContent.append(
                            displaySubText.subSequence(
                                displaySubText.length / 2,
                                displaySubText.length
                            )
                        )
                    } else {
                        // Other modes cut five characters before the line end instead of two, e.g.
                        // 60 gives 55, leaving room for the ellipsis and the "  全文" suffix
                        // coloured with comment_user.
                        displaySubText = displaySubText.subSequence(0, lineEndIndex - 5)
                        SpanUtils.with(tvContent).append(displaySubText).append(ellipsize).append("  全文")
                            .setForegroundColor(tvContent.resources.getColor(R.color.comment_user)).create()
                    }
                }
            }
        }
    }

    interface ChatActionListener {

        fun jumpToAnonymityChat(baseView: BaseView, fountainTreeholeId: Long, assessLevel: Int = 0) {
            // The id is passed as a string, and assessLevel defaults to 0.
            SocialApi.createTreeholeChat(baseView, fountainTreeholeId.toString(), assessLevel)
        }

        fun onAnonymityChatResult(anonymityChatBeanResponseItem: ResponseItem<AnonymityChatBean>?, fountainTreeholeId: Int) {
            if (anonymityChatBeanResponseItem?.isSuccess == true) {
                val currentActivity = ActivityUtils.getTopActivity()
                // A success is dropped unless the top activity is a SlyActivity, since only it
                // offers jumpTo.
                if (currentActivity !is SlyActivity) return
                anonymityChatBeanResponseItem.data?.let { anonymityChatBean ->
                    val canSendMsgBundle = Bundle()
                    // The group chat number travels under the key "groupChatId".
                    canSendMsgBundle.putSerializable("groupChatId", anonymityChatBean.groupChatNo)
                    currentActivity.jumpTo(14, canSendMsgBundle)
                }
            } else if (!anonymityChatBeanResponseItem?.message.isBlankOrNull()) {
                // On failure a toast appears only when the message is not blank.
                GameToast.showUnusualToast(anonymityChatBeanResponseItem?.message)
            }
        }
    }
}
