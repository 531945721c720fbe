/*
 * On a debounced tap, navigates to a section's target through AppUtil.jumpToTarget and then
 * records the click with EventReporter, both using the current top activity.
 */
package com.valvavia.sly.android.adapter.community

import android.view.View
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter

/**
 * Click listener for section target navigation
 */
class SectionTargetClickListener(
    private val bean: SectionImageBean.SectionBean,
    private val source: String
) : DebouncedClickListener() {
    
    override fun onDebouncedClick(v: View?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        // A missing target_type becomes 0, while a present value that is not numeric makes toInt
        // throw.
        val targetType = bean.target_type?.toInt() ?: 0
        AppUtil.jumpToTarget(activity, targetType, source, bean.target_value)
        EventReporter.trackClick(activity, null, "Community", "乐乐", bean.target_value)
    }
}
