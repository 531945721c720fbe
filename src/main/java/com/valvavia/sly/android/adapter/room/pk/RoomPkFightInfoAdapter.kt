/*
 * Renders each battle-report message as one styled line: the display name, an optional danmaku
 * phrase, the side label, a summon phrase with the prop name, and a count suffix. The colours are
 * parsed once, lazily, and shared across binds.
 */
package com.valvavia.sly.android.adapter.room.pk

import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.room.RoomPkFightInfoMsgBean
import com.valvavia.sly.android.db.RemarkDBManager

/**
 * PK战况信息列表
 * */
class RoomPkFightInfoAdapter(layoutResId: Int, data: MutableList<RoomPkFightInfoMsgBean>?)
    : RoomPkBaseAdapter<RoomPkFightInfoMsgBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Parsed on first access and cached for the adapter's lifetime, so binding does not re-parse
     * the hex strings.
     */
    val numColor: Int by lazy {
        Color.parseColor("#FFE367")
    }
    val redColor1: Int by lazy {
        Color.parseColor("#FF4444")
    }
    val redColor2: Int by lazy {
        Color.parseColor("#FF423D")
    }
    val blueColor1: Int by lazy {
        Color.parseColor("#59C9FF")
    }
    val blueColor2: Int by lazy {
        Color.parseColor("#53C8FF")
    }

    override fun convert(holder: BaseViewHolder, item: RoomPkFightInfoMsgBean) {
        holder.getViewOrNull<TextView>(R.id.content)?.run {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (isPortrait()) 5.6f else 10f)
            // The shown name comes from RemarkDBManager when an instance exists and returns a
            // non-null value; otherwise it falls back to the message's nickname.
            val utils = SpanUtils.with(this)
                    .append(RemarkDBManager.getInstance()?.getDisplayName(item.userId, item.nickname)
                            ?: item.nickname)
                    .append(if (item.propType == 1) " 发送弹幕 " else " ")
                    .append("为")
            // rbType 1 selects the red side, and every other value, 0 included, is treated as
            // blue. setForegroundColor colours only the span just appended, so the summon phrase
            // keeps the default colour and only the prop name gets the second colour.
            if (item.rbType == 1) {
                utils.append("红方").setForegroundColor(redColor1)
                utils.append("召唤${if (item.propGroup == 2) "援军突袭道具" else if (item.propGroup == 3) "天降神兵道具" else ""} ").append(item.propName).setForegroundColor(redColor2)
            } else {
                utils.append("蓝方").setForegroundColor(blueColor1)
                utils.append("召唤${if (item.propGroup == 2) "援军突袭道具" else if (item.propGroup == 3) "天降神兵道具" else ""} ").append(item.propName).setForegroundColor(blueColor2)
            }
            // A count of 1 or less adds nothing; num 3 adds "x3".
            if (item.num > 1) {
                utils.append("x${item.num}")
            }
            // Because SpanUtils was started with this TextView, create() builds the span and
            // applies it as the view's text.
            utils.create()
        }
    }
}
