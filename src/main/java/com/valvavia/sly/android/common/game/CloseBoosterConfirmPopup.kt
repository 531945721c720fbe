/*
 * Confirmation dialog for turning the booster off. Its message is built as one span with the
 * middle phrase coloured, and it keeps a view cache keyed by id.
 */
package com.valvavia.sly.android.common.game

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.dialog.CommonPopupV2

class CloseBoosterConfirmPopup(activity: BaseActivity) : CommonPopupV2(activity, "关闭游戏加速", "", "取消", "立即关闭", true) {
    override fun applySpan(messageTv: TextView) {
        super.applySpan(messageTv)

        SpanUtils.with(messageTv)
            .append("可能会导致")
            .append("游戏卡顿、连接失败").setForegroundColor(Color.parseColor("#F56F28"))
            .append("等异常确定要关闭游戏加速吗？")
            .create()

    }
    private val views = mutableMapOf<Int, View>()
    override fun clearViews() {
        views.clear()
    }
    /**
     * Null lookups are not stored, so a missing id is searched again on each call; clearViews
     * drops every cached entry.
     */
    override fun findCachedView(id: Int): View? {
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
