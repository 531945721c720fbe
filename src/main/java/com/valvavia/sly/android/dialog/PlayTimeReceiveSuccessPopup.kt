/*
 * Centered dialog confirming that trial play time was received. initView picks the title, amount
 * and validity text from member_info.using, compared case-insensitively: hvip or vvip, then tyvip,
 * then tyschvip. Any other value, or no user, leaves the layout's own texts. The OK button
 * forwards its click to the listener and then dismisses.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.PLayTimeReceiveBean
import com.valvavia.sly.android.util.AppUtil
import java.math.RoundingMode
import java.text.DecimalFormat

/** 领取试玩时长成功 */
class PlayTimeReceiveSuccessPopup(context: Context, private val data: PLayTimeReceiveBean?) : CenterPopupView(context), View.OnClickListener {

    private var clickListener: ClickListener? = null

    /**
     * The listener runs before the dismiss, and with no listener set the dialog still closes.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        //确定
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_playtime_receive_success
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.sign_in_popup_width)
    }

    /**
     * Keeps the first 10 characters only when the string is longer: a 19-character timestamp
     * yields its first 10, while a string of 10 or fewer characters yields "".
     */
    fun trimDate(time: String): String {
        return if (time.length > 10) time.substring(0, 10) else ""
    }

    fun initView() {
        val user = AppUtil.getCurrentUser()
        // A null user or member_info makes the nullable equals return false, so every branch is
        // skipped.
        val isVip = user?.member_info?.using.equals("hvip", true)
        if (isVip || user?.member_info?.using.equals("vvip", true)) {
            // Null data shows "0分钟".
            val playTimeInt = data?.play_time ?: 0
            //高级会员
            findViewById<TextView>(R.id.iv_alert_title).text = "高级会员每日专享"
            findViewById<TextView>(R.id.iv_alert_count).text = formatDuration(playTimeInt)
            findViewById<TextView>(R.id.iv_alert_message).text = "限当天使用，次日0点失效"
        } else if (user?.member_info?.using.equals("tyvip", true)) {
            val playTimeInt = data?.play_time ?: 0
            //天翼会员
            findViewById<TextView>(R.id.iv_alert_title).text = "天翼会员专享"
            findViewById<TextView>(R.id.iv_alert_count).text = formatDuration(playTimeInt)
            // A null expires_at goes through trimDate("") and leaves the text after "至" empty.
            findViewById<TextView>(R.id.iv_alert_message).text = "使用有效期至 ${trimDate(data?.expires_at ?: "")}"
        } else if (user?.member_info?.using.equals("tyschvip", true)) {
            val playTimeInt = data?.play_time ?: 0
            //天翼校园会员
            findViewById<TextView>(R.id.iv_alert_title).text = "天翼校园会员专享"
            findViewById<TextView>(R.id.iv_alert_count).text = formatDuration(playTimeInt)
            findViewById<TextView>(R.id.iv_alert_message).text = "使用有效期至 ${trimDate(data?.expires_at ?: "")}"
        }
    }

    /**
     * Below 60 the value is shown in minutes, so 59 gives "59分钟". From 60 up it is converted to
     * hours, so 90 gives "1.5小时".
     */
    fun formatDuration(time: Int): String {
        return if (time >= 60) {
            "${formatHours(time / 60.0)}小时"
        } else {
            "${time}分钟"
        }
    }

    fun formatHours(number: Double): String {
        // The "0.#" pattern keeps at most one decimal and drops a trailing .0, and FLOOR
        // truncates. For example, 100 minutes is 1.666… hours, shown as "1.6", and 120 minutes
        // shows as "2".
        val format = DecimalFormat("0.#").apply { roundingMode = RoundingMode.FLOOR }
        return format.format(number)
    }

    override fun onCreate() {
        super.onCreate()
        // Texts are filled in before the button is wired.
        initView()
        val lastBtn = findViewById<Button>(R.id.btn_ok)
        lastBtn.setOnClickListener(this)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        clickListener = onClickListener
    }

}
