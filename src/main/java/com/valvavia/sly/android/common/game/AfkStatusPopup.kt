/*
 * Builds the message of an idle hang-up status popup from its status and minutes, and caches child
 * views by id.
 */
package com.valvavia.sly.android.common.game

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.dialog.GamePopup
import com.valvavia.sly.android.util.AppUtil

class AfkStatusPopup(private val status: Int, private val minutes: Int, activity: BaseActivity, title: String, countDownText: String) : GamePopup(activity, title, "", "取消", countDownText, useSpan = true) {

    override fun applySpan(messageTv: TextView) {
        super.applySpan(messageTv)
        // Status 1 shows the elapsed minutes as formatted by AppUtil. Any other status shows the
        // projected end time; for example, 30 minutes adds 1,800,000 ms to the current clock.
        if (status == 1) {
            // 已挂机状态
            SpanUtils.with(messageTv)
                .append("已挂机")
                .append(AppUtil.formatDuration(minutes))
                .setForegroundColor(Color.parseColor("#F56F28"))
                .appendLine()
                .append("结束挂机后将恢复正常计费模式")
                .create()
        } else {
            // 即将开始挂机
            SpanUtils.with(messageTv)
                .appendLine("即将开始挂机，预计于")
                .append(TimeUtils.millis2String(System.currentTimeMillis() + minutes * 60 * 1000))
                .setForegroundColor(Color.parseColor("#F56F28"))
                .append("结束挂机状态")
                .create()
        }
    }
    private val views = mutableMapOf<Int, View>()
    fun clearViewCache() {
        views.clear()
    }
    /**
     * Each id is looked up once with findViewById and non-null results are stored. A null result
     * is not cached, so it is retried on the next call, and clearViewCache empties the whole map.
     */
    fun findCachedViewById(id: Int): View? {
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
