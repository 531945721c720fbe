/*
 * Opens a one-option bottom popup for a plane item's more button. The label depends on whether the
 * anonymity info's id is an anonymous target, and the chosen label reaches the listener through
 * PopupItemClickListener.
 */
package com.valvavia.splay.android.view

import android.app.Activity
import android.view.View

import callback.DebouncedClickListener

import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.bean.paperplane.AnonymityInfoBean
import com.valvavia.splay.android.bean.paperplane.PaperAirplaneBean
import com.valvavia.splay.android.popup.CommonBottomPopup
import com.valvavia.splay.android.view.PlaneItemView.PlaneItemListener

class MoreClickListener(
    private val bean: AnonymityInfoBean?,
    private val listener: PlaneItemListener?,
    private val planeBean: PaperAirplaneBean
) : DebouncedClickListener() {

    override fun onDebouncedClick(view: View?) {
        // With no top activity nothing is shown, and a new popup is built on every click.
        val currentActivity: Activity? = ActivityUtils.getTopActivity()
        currentActivity?.let {
            val strings =
                arrayListOf(if (AppUtil.isAnonymousTarget(bean?.id ?: 0L)) "删除" else "举报")
            val popup = CommonBottomPopup(
                it,
                strings
            )
            popup.mOnItemClickListener = PopupItemClickListener(listener, planeBean)
            popup.showPopup()
        }

    }

}
