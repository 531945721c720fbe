/*
 * Bottom popup offering an unbind action or cancel; showUnbindDialog wraps this instance in an
 * XPopup builder on the host activity and shows it.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.lxj.xpopup.interfaces.XPopupCallback

class IntimateUnbindPopupView(val hostActivity: Activity) : BaseBottomPopupView(hostActivity, true) {


    override fun getImplLayoutId(): Int {
        return R.layout.popup_intimate_unbind
    }

    override fun onCreate() {
        super.onCreate()
        // Both options register this view as listener, so taps go to the click handling it
        // inherits.
        findViewById<TextView>(R.id.unbind)?.setOnClickListener(this)
        findViewById<TextView>(R.id.dialog_cancel)?.setOnClickListener(this)
    }

    fun showUnbindDialog(callback:XPopupCallback? = null){
        // The optional callback is passed to the builder unchanged.
        XPopup.Builder(hostActivity)
            .setPopupCallback(callback)
            .asCustom(this)
            .show()
    }
}
