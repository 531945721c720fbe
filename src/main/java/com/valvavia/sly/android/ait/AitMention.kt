/*
 * Holds an @-mention's display text and its inclusive range in the edit box.
 */
package com.valvavia.sly.android.ait

/**
 * [text]最终显示的[nickname]文本
 * [range] [text]在编辑框中的范围
 */
class AitMention(nickname: String, start: Int) {
    var text: String = "@$nickname"
    var range: AitRange = AitRange(start, start + text.length - 1)

    class AitRange(var start: Int, var end: Int)
}
