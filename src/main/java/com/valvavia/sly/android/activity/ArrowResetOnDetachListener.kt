package com.valvavia.sly.android.activity

import android.view.View
import android.widget.ImageView
import com.valvavia.sly.android.R

/**
 * 箭头重置分离监听器
 * 用于在视图从窗口分离时重置箭头图标
 */
class ArrowResetOnDetachListener(
    private val attachedView: View,
    private val activity: PublishDiscussActivity
) : View.OnAttachStateChangeListener {

    /**
     * 视图附加到窗口时触发
     * @param v 附加的视图
     */
    override fun onViewAttachedToWindow(v: View) {
        // 不需要执行任何操作
    }

    /**
     * 视图从窗口分离时触发
     * @param v 分离的视图
     */
    override fun onViewDetachedFromWindow(v: View) {
        // 移除分离监听器，避免重复触发
        attachedView.removeOnAttachStateChangeListener(this)
        
        // 重置箭头图标
        (activity.findViewById<ImageView>(R.id.iv_title_arrow) as ImageView).setImageLevel(0)
    }
}
