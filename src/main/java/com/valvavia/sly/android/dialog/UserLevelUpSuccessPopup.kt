/*
 * Shows a level-up dialog as wide as the app. An extra customer item and background appear only
 * when the configured customer level has been reached. The ok, customer and close views all go
 * through onClick, which forwards the view to the ClickListener and then dismisses.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil

class UserLevelUpSuccessPopup(context: Context, private val level: Int) :
    CenterPopupView(context), View.OnClickListener {
    private var clickListener: ClickListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_user_level_up_lh
    }

    override fun getMaxWidth(): Int {
        // Uses the full app width as the limit.
        return XPopupUtils.getAppWidth(context)
    }

    /**
     * All three views share this handler, so a listener tells them apart by view id.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        // Level 100 shows a fixed label instead of a number; any other level, such as 5, shows
        // "V5".
        val displayLevel = if (level == 100) "传说" else "V$level"
        findViewById<TextView>(R.id.level_message)?.apply {
            text = "恭喜你升级到$displayLevel\n已解锁更多权益"
        }

        val weixinCustomerInfo = AppUtil.parseWeiXinCustomer(SharedPreferenceUtil.weixinCustomerConfig)
        // The item shows only when the config parses and level is at least its value. For example,
        // configured 3 and level 5 shows it. A null at any step in the chain yields null, not
        // true, so the item stays as the layout defines it.
        if (weixinCustomerInfo?.level?.toInt()?.let { level >= it } == true) {
            findViewById<View>(R.id.level_item_customer)?.apply {
                visibility = View.VISIBLE
            }
            findViewById<View>(R.id.level_bg)?.apply {
                setBackgroundResource(R.drawable.bg_user_level_up)
            }
        }
        findViewById<View>(R.id.level_item_ok)?.apply {
            setOnClickListener(this@UserLevelUpSuccessPopup)
        }
        // The listener is attached even when the customer item is not made visible here.
        findViewById<View>(R.id.level_item_customer)?.apply {
            setOnClickListener(this@UserLevelUpSuccessPopup)
        }
        findViewById<View>(R.id.level_alert_close)?.apply {
            setOnClickListener(this@UserLevelUpSuccessPopup)
        }
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.clickListener = onClickListener
    }
}
