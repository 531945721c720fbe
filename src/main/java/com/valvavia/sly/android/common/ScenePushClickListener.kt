/*
 * A debounced tap on the push image jumps to the scene push target via AppUtil, passing society
 * data from the popup, then reports a click event with the target value; taps on other views do
 * nothing.
 */
package com.valvavia.sly.android.common

import android.app.Activity
import android.os.Bundle
import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.ScenePushBean
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter

/**
 * 推广位点击
 */
class ScenePushClickListener(
    private val activity: Activity,
    private val scenePush: ScenePushBean,
    private val popup: ScenePushAdPopup
) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        if (v?.id == R.id.item_img) {
            val extra = Bundle()
            // A missing society bean yields existSociety false and an empty societyNo, so both
            // extras are always present.
            extra.putBoolean("existSociety", popup.mMySocietyBean?.existSociety ?: false)
            extra.putString("societyNo", popup.mMySocietyBean?.societyInfoResult?.society?.societyNo ?: "")

            AppUtil.jumpToTarget(
                activity,
                scenePush.targetType,
                scenePush.title,
                scenePush.targetValue,
                extras = extra
            )
            EventReporter.trackClick(
                activity,
                v,
                "游戏退出推荐",
                "banner资源点击",
                scenePush.targetValue
            )
        }
    }
}
