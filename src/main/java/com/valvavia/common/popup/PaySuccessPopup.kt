/*
 * Shows a bottom popup confirming a payment, with the text passed to the constructor. showDialog
 * hands this view to an XPopup builder, which calls onCreate to fill in the text and send icon
 * taps to this view's click handler.
 */
package com.valvavia.common.popup

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import com.valvavia.sly.android.R

class PaySuccessPopup(val hostAty: Activity, val content: String) :
    BaseBottomPopupView(hostAty) {
    fun showDialog(popupCallback: XPopupCallback? = null) {
        XPopup.Builder(hostAty)
            .isLightStatusBar(false)
            .setPopupCallback(popupCallback)
            .enableDrag(false)
            .isDestroyOnDismiss(true)
            .asCustom(this)
            .show()
    }

    override fun getImplLayoutId(): Int {
        return com.valvavia.sly.android.R.layout.popup_pay_success
    }

    override fun onCreate() {
        super.onCreate()
        // If the layout has no view with this id, the text is not set and nothing fails.
        findViewById<TextView>(R.id.content)?.text = content
        findViewById<View>(android.R.id.icon)?.setOnClickListener(this)
    }

}
