package com.valvavia.sly.android.common.game

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.z0_2
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.dialog.GamePopup
import com.valvavia.sly.android.util.AppUtil

class AfkStatusPopup(private val status: Int, private val minutes: Int, activity: BaseActivity, title: String, countDownText: String) : GamePopup(activity, title, "", "取消", countDownText, useSpan = true) {

    override fun applySpan(messageTv: TextView) {
        super.applySpan(messageTv)
        // Status 1 shows the elapsed idle duration; any other status shows the projected end time.
        if (status == 1) {
            // 已挂机状态
            SpanUtils.b0(messageTv)
                .a("已挂机")
                .a(AppUtil.formatDuration(minutes))
                .G(Color.parseColor("#F56F28"))
                .j()
                .a("结束挂机后将恢复正常计费模式")
                .p()
        } else {
            // 即将开始挂机
            SpanUtils.b0(messageTv)
                .k("即将开始挂机，预计于")
                .a(z0_2.P0(System.currentTimeMillis() + minutes * 60 * 1000))
                .G(Color.parseColor("#F56F28"))
                .a("结束挂机状态")
                .p()
        }
    }
    private val views = mutableMapOf<Int, View>()
    /**
     * Empties the whole cache; the next lookup goes back to findViewById.
     */
    override fun clearViewCache() {
        views.clear()
    }
    /**
     * Only found views are cached, so a missing id is looked up again on every call.
     */
    override fun findCachedViewById(id: Int): View? {
        var view = views[id]
        if(view == null) {
            view = findViewById(id)
            view?.let {
                views[id] = it
            }
        }
        return view
    }
}
