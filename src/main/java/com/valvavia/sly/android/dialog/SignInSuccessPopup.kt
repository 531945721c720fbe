/*
 * Shows a full-width centered popup with the result of a sign-in from a SignSuccessBean: the
 * reward minutes and the count of consecutive days. Its OK button passes the click to
 * myClickListener, if one is set, and then dismisses the popup.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SignSuccessBean

class SignInSuccessPopup(context: Context, infoData: SignSuccessBean?) :
    CenterPopupView(context),
    View.OnClickListener {

    var myClickListener: ClickListener? = null
    private val successInfo: SignSuccessBean? = infoData

    override fun getImplLayoutId(): Int {
        return R.layout.popup_sign_in_success
    }

    override fun getMaxWidth(): Int {
        // Lets the popup span the app's full width instead of a fixed dimension.
        return XPopupUtils.getAppWidth(context)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.myClickListener = onClickListener
    }

    override fun onClick(v: View?) {
        myClickListener?.apply {
            onClick(v)
        }
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.sign_in_time).text = "+${successInfo?.reward_play_time}分钟"
        findViewById<TextView>(R.id.sign_in_message).text = "已连续签到 ${successInfo?.count} 天"
        // sign_item_ok is the only view registered, so onClick only ever receives that button.
        findViewById<TextView>(R.id.sign_item_ok).setOnClickListener(this)
    }
}
