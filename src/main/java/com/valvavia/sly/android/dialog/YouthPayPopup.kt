/*
 * Shows a notice that payment is refused in teen mode, with a message supplied by the caller, in a
 * dark or light layout. Its single button forwards to the external listener and then dismisses.
 * showPopup blocks dismissal by back press or outside touch, so that button is the only way it
 * offers to close.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import callback.ClickListener
import com.valvavia.sly.android.R

/**
 * 青少年拒绝充值弹窗
 *
 */
class YouthPayPopup(context: Context, private val message: String?, val darkTheme: Boolean = true) : BaseCenterPopupView(
    context
), View.OnClickListener {
    /**
     * This may stay unset, and the button still dismisses the popup.
     */
    private var clickListener: ClickListener? = null
    override fun getImplLayoutId(): Int {
        return if (darkTheme) R.layout.popup_youth_pay_dark else R.layout.popup_youth_pay_lh
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.user_card_popup_width)
    }

    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        val messageTv = findViewById<TextView>(R.id.yp_message_tv)
        val okTv = findViewById<TextView>(R.id.yp_ok_tv)
        // A null message leaves the text view empty.
        messageTv.text = message
        okTv.setOnClickListener(this)
    }

    /**
     * 显示弹窗
     */
    fun showPopup() {
        XPopup.Builder(getContext())
            .dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .asCustom(this@YouthPayPopup).show()
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.clickListener = onClickListener
    }

}
