package com.valvavia.sly.android.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R

/**
 * 帖子类型选择布局变化监听器
 * 用于处理帖子类型选择弹窗的初始化和展示
 */
class PostTypeLayoutListener(
    /** 发帖页Activity引用 */
    private val activity: PublishDiscussActivity
) : View.OnLayoutChangeListener {

    /**
     * 布局发生变化时触发
     * @param view 根视图
     * @param left 左边界
     * @param top 上边界
     * @param right 右边界
     * @param bottom 下边界
     * @param oldLeft 旧左边界
     * @param oldTop 旧上边界
     * @param oldRight 旧右边界
     * @param oldBottom 旧下边界
     */
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // 移除布局变化监听器，避免重复触发
        view.removeOnLayoutChangeListener(this)
        
        // 切换箭头图标为展开状态
        (activity.findViewById<ImageView>(R.id.iv_title_arrow) as ImageView).setImageLevel(1)
        
        // 获取RecyclerView并更新选中状态
        view.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            children.forEach { child ->
                val tvText = child.findViewById<TextView>(R.id.tv_text)
                val image = child.findViewById<ImageView>(R.id.iv_image_ss)
                val tvDesc = child.findViewById<TextView>(R.id.tv_desc)
                
                // 更新选中状态
                if (TextUtils.equals(tvText.text, (activity.findViewById<TextView>(R.id.tv_post_type_v2) as TextView).text)) {
                    tvText.isSelected = true
                    image.setImageResource(R.mipmap.icon_cb_post_title_s)
                } else {
                    tvText.isSelected = false
                    image.setImageResource(R.mipmap.icon_cb_post_title_n)
                }
                
                // 设置描述文本
                if (TextUtils.equals(tvText.text, activity.getString(R.string.post_to_zone))) {
                    tvDesc.text = ""
                } else {
                    tvDesc.text = "仅社团内可见"
                }
            }
        }
        
        // 处理视图的附加状态
        if (!view.isAttachedToWindow) {
            // 如果视图还没有附加到窗口，立即重置箭头图标
            (activity.findViewById<ImageView>(R.id.iv_title_arrow) as ImageView).setImageLevel(0)
        } else {
            // 如果视图已经附加到窗口，添加分离监听器
            view.addOnAttachStateChangeListener(ArrowResetOnDetachListener(view, activity))
        }
    }
}
