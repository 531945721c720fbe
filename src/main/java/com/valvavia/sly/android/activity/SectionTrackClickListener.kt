/*
 * Handles a tap on a home-dialog image by reporting the click, opening the section's target and
 * then closing the popup that holds the image.
 */
package com.valvavia.sly.android.activity

import android.view.View
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter

/**
 * Image of a home dialog: reports the click, opens the section's target and closes the popup.
 */
class SectionTrackClickListener(
    private val activity: MainActivity,
    private val bean: SectionImageBean.SectionBean?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventReporter.trackClick(activity, v, "首页", "首页弹窗", bean?.target_value)
        // A target_type of "3" routes as 3, while null or a non-numeric value like "abc" falls
        // back to 0.
        AppUtil.jumpToTarget(
            activity,
            bean?.target_type?.toIntOrNull() ?: 0,
            bean?.title,
            bean?.target_value,
            "app_home_dialog"
        )
        // Climbs the view's parents to the nearest popup; when none encloses the view, nothing is
        // dismissed.
        var parent = v?.parent
        while (parent != null && parent !is BasePopupView) {
            parent = parent.parent
        }
        (parent as? BasePopupView)?.dismiss()
    }
}
