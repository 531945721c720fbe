package com.valvavia.sly.android.activity

import android.os.Handler
import android.os.Looper
import android.view.View
import callback.ClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.RealNameAuthPopup

/**
 * 重新认证确认弹窗的点击回调：关闭当前页面并弹出实名认证弹窗
 */
class ReAuthClickListener(
    private val activity: RealNameAuthSuccessActivity
) : ClickListener {

    override fun onClick(view: View?) {
        if (view?.id == R.id.ok_tv) {
            activity.finish()
            Handler(Looper.getMainLooper()).postDelayed({
                showReAuthPopup()
            }, 100)
        }
    }

    private fun showReAuthPopup() {
        val activity = ActivityUtils.getTopActivity()
        RealNameAuthPopup(activity).showWithCallback()
    }
}
