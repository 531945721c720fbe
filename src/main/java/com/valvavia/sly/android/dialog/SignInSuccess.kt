/*
 * Shows a centered popup announcing the free play time earned by a sign-in, with the hour amount
 * in bold and the accent color. Its OK button closes the popup and then asks the hosting
 * BaseActivity to check its overlay popup.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity

class SignInSuccess(
    context: Context,
    private val hour: Float?
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.sign_in_success
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.sign_in_popup_width)
    }

    /**
     * Values of 1 or more are shown in hours and smaller ones are converted to minutes: 0.5 gives
     * 30.0, which becomes 30 minutes once ".0" is removed.
     */
    fun formatHour(timeIn: Float): String {
        if (timeIn >= 1.0f) {
            return "${timeIn}小时".replace(".0", "")
        } else {
            return "${(timeIn * 60).toString()}分钟".replace(".0", "")
        }
    }

    override fun onCreate() {
        super.onCreate()
        val itemNameTv = findViewById<TextView>(R.id.item_name)
        SpanUtils.with(itemNameTv)
            .append("获得 ")
            .append("${hour}小时"
                .replace(".0", ""))
            .setBold()
            .setForegroundColor(resources.getColor(R.color.colorAccent))
            .append(" 免费游戏时长")
            .create()

        findViewById<TextView>(R.id.item_ok).setOnClickListener {
            dismiss()
            // This requires a BaseActivity context; any other Context throws ClassCastException
            // here.
            val activity: BaseActivity = context as BaseActivity
            activity.checkOverlayPopup()
        }
    }
}
