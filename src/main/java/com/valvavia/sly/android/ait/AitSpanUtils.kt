/*
 * Finds mention markup in text by regular expression and turns it into highlighted, clickable
 * spans, or colors known mention ranges and user nicknames inside a TextView. In each pattern,
 * group 1 captures the numeric user id and group 2 the name beginning with '@'. The parse methods
 * replace each whole match with that name padded by spaces and attach a clickable span carrying
 * the id. The TextView variants edit the view's text in place when it is already a
 * SpannableStringBuilder, otherwise they work on a copy, and then set it back together with
 * LinkMovementMethod so the spans receive taps.
 */
package com.valvavia.sly.android.ait

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.bean.AitUser
import com.valvavia.sly.android.util.JsonStringUtil
import java.util.regex.Pattern
import com.valvavia.sly.android.util.JsonStringUtil.firstNonBlankLine

/**
 * 带@功能的文本存在两种格式：
 *
 * 1. "<a data-uid=\"xxxxxx\">@xxxxx</a>"：Html格式
 * 2. "\[a data-uid=\"xxxxxx\">@xxxxx\[/a]"：转义格式
 *
 */
class AitSpanUtils {
    companion object {
        // Html格式
        const val HTML_AIT_PATTERN = "<a data-uid=\"([1-9]\\d*)\">(@\\S*)</a>"

        // 转义格式
        const val ESCAPED_AIT_PATTERN = "\\[a data-uid=\"([1-9]\\d*)\">(@\\S*)\\[/a\\]"

        /**
         * 检查文本是否存在匹配的内容
         */
        fun hasMatch(text: String?, regex: String = HTML_AIT_PATTERN): Boolean {
            if (text.isNullOrEmpty()) {
                return false
            }
            // The pattern is compiled on every call, and only the first match is searched for.
            val pattern = Pattern.compile(regex)
            val m = pattern.matcher(text)
            return m.find()
        }

        /**
         * 解析并处理文本中的 @ 功能。
         * @param text 输入的文本，为 null 时返回空字符串。
         * @param regex 匹配 @ 的正则表达式模式，默认为 HTML_AIT_PATTERN。
         * @param aitHighLightColor @ 高亮颜色，默认为 "#068BF5"。
         * @return 将 @ 标签替换为昵称后的纯文本。
         */
        fun parseAitText(text: String?, regex: String = HTML_AIT_PATTERN, aitHighLightColor: Int = Color.parseColor("#068BF5")): String {
            if (text == null) {
                return ""
            }
            val linkText = SpannableStringBuilder(text)
            val pattern = Pattern.compile(regex)
            val m = pattern.matcher(linkText)
            try {
                while (m.find()) {
                    val aitName = m.group(2)
                    // The name gets one space on each side, but only a trailing space when the
                    // match starts the text. Example: 'Hi <a data-uid="12">@Ann</a>' matches at 3
                    // and becomes 'Hi  @Ann ', with the span covering 3 to 9.
                    var newReplaceText = " $aitName "
                    val start = m.start(0)
                    if (start == 0) { // 开头@
                        newReplaceText = "$aitName "
                    }
                    // end is taken from the replacement, not the match, because the replacement is
                    // shorter and the match offsets no longer fit the edited builder.
                    val end = m.start(0) + newReplaceText.length
                    linkText.replace(m.start(0), m.end(0), newReplaceText).setSpan(
                        AitClickableSpan(aitHighLightColor, m.group(1)) {
                            // A tap opens the personal page of the captured uid from the current
                            // top activity.
                            PersonalPageActivity.start(ActivityUtils.getTopActivity(), it)
                        },
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // After the builder is edited, the matcher is reset to it and limited to the
                    // text after the inserted name, so the next find neither rescans the new name
                    // nor uses stale offsets.
                    m.reset(linkText)
                    m.region(end, linkText.length)
                }
            } catch (e: Exception) {
            }
            // toString keeps only the characters, so this overload returns the nicknames without
            // the spans; an exception in the loop is swallowed and the text as replaced so far is
            // returned.
            return linkText.toString()
        }

        /**
         * 将 TextView 中的文本进行 @ 解析，并设置点击事件。
         * @param textView 要处理的 TextView。
         * @param regex 匹配 @ 的正则表达式模式，默认为 HTML_AIT_PATTERN。
         * @param aitHighLightColor @ 高亮颜色，默认为 "#068BF5"。
         */
        fun parseAitText(textView: TextView, regex: String = HTML_AIT_PATTERN, aitHighLightColor: Int = Color.parseColor("#068BF5")) {
            // Editing the view's own builder means the changes apply to the same object that is
            // set back below.
            val linkText = if (textView.text is SpannableStringBuilder) {
                textView.text as SpannableStringBuilder
            } else {
                SpannableStringBuilder(textView.text)
            }
            val pattern = Pattern.compile(regex)
            val m = pattern.matcher(linkText)
            try {
                while (m.find()) {
                    val aitName = m.group(2)
                    var newReplaceText = " $aitName "
                    val start = m.start(0)
                    if (start == 0) { // 开头@
                        newReplaceText = "$aitName "
                    }
                    val end = m.start(0) + newReplaceText.length
                    // Same replacement and span steps as the String overload, but here the spans
                    // are kept because the builder itself is put on the view.
                    linkText.replace(m.start(0), m.end(0), newReplaceText).setSpan(
                        AitClickableSpan(aitHighLightColor, m.group(1)) {
                            PersonalPageActivity.start(ActivityUtils.getTopActivity(), it)
                        },
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    m.reset(linkText)
                    m.region(end, linkText.length)
                }
            } catch (e: Exception) {
            }
            // LinkMovementMethod is needed for the clickable spans to react to touches.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = linkText
        }

        /**
         * Colors each given mention range, skipping any range with a negative start or an end past
         * the text length instead of clamping it.
         */
        fun highlightAitBlocks(textView: TextView, aitBlocks: List<AitMention>) {
            val text = if (textView.text is SpannableStringBuilder) {
                textView.text as SpannableStringBuilder
            } else {
                SpannableStringBuilder(textView.text)
            }

            aitBlocks.forEach { block ->
                if (block.range.start >= 0 && block.range.end <= text.length) {
                    // SPAN_EXCLUSIVE_INCLUSIVE makes text typed right at a block's end take on the
                    // color.
                    text.setSpan(
                        AitColorSpan(Color.parseColor("#E1C0FF")),
                        block.range.start,
                        block.range.end,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }

            textView.text = text
        }


        /**
         * Ait span set.
         *
         * @param textView The ait name view.
         * @param aitUsers The ait user list.
         */
        fun setAitUserSpan(
            textView: TextView,
            aitUsers: List<AitUser>,
            isMine: Boolean = false,
            clickListener: (String) -> Unit
        ) {
            val spannableStringBuilder = if (textView.text is SpannableStringBuilder) {
                textView.text as SpannableStringBuilder
            } else {
                SpannableStringBuilder(textView.text)
            }
            try {
                // All spans are cleared first, so spans from earlier calls or from the parse
                // methods do not remain.
                spannableStringBuilder.clearSpans()
                aitUsers.forEach { aitUser ->
                    val isWholeText = TextUtils.equals(
                        spannableStringBuilder,
                        aitUser.nickname.firstNonBlankLine()
                    )
                    // When the whole text equals the first non-blank line of the nickname, a space
                    // is appended and the span starts at 0.
                    if (isWholeText) {
                        spannableStringBuilder.append(" ")
                    }
                    // Otherwise only the first occurrence of the nickname is spanned; a nickname
                    // not found gets no span.
                    val nicknameStartPos =
                        if (isWholeText) 0 else spannableStringBuilder.indexOf(aitUser.nickname)
                    if (nicknameStartPos != -1) {
                        // isMine chooses between the two color resources.
                        val color =
                            ResourcesCompat.getColor(
                                textView.resources,
                                if (isMine){R.color.ait_my_color} else{ R.color.fast_in_tianyi_color},
                                null
                            )
                        // The span covers the full nickname length, and clickListener is called
                        // only for a non-null id.
                        spannableStringBuilder.setSpan(
                            AitClickableSpan(color, aitUser.userID) {
                                if (it != null) {
                                    clickListener(it)
                                }
                            },
                            nicknameStartPos,
                            nicknameStartPos + aitUser.nickname.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                }
            } catch (exception: Exception) {
                // Errors are logged, and the view still gets the text and movement method below.
                Log.e("AitSpanUtils", "setAitUserSpan", exception)
            }
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = spannableStringBuilder
        }
    }
}
