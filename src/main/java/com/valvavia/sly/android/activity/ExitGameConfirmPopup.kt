/*
 * Confirmation popup whose message names the running game taken from the bean, with the name
 * highlighted.
 */
package com.valvavia.sly.android.activity

import android.graphics.Color
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.dialog.CommonPopupV2

class ExitGameConfirmPopup(activity: BaseActivity, private val bean: GameFloatBean?) :
    CommonPopupV2(activity, "温馨提示", "", "取消", "确认", true) {
    override fun applySpan(messageTv: TextView) {
        super.applySpan(messageTv)
        // setForegroundColor colours only the segment appended just before it, so only the
        // game-name segment is orange.
        SpanUtils.with(messageTv)
            .append("当前正在运行").append(" " + bean?.onlineGame?.gameName + "，")
            .setForegroundColor(Color.parseColor("#F56F28"))
            .append("确定要退出游戏并开启房间吗？")
            .create()
    }
}
