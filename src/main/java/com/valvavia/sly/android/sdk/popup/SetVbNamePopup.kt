package com.valvavia.sly.android.sdk.popup

import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.sdk.listener.OnMyClickListener

/**
 * Asks for the name of a virtual-key layout: an input (et_name) and a done button
 * (done_setting). The click goes to the listener, which reads the name and dismisses.
 */
class SetVbNamePopup(context: Context) : CenterPopupView(context) {

    private var onMyClickListener: OnMyClickListener? = null

    fun setOnMyClickListener(listener: OnMyClickListener?) {
        onMyClickListener = listener
    }

    override fun getImplLayoutId(): Int = R.layout.sdk_popup_set_vb_name

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.done_setting).setOnClickListener { onMyClickListener?.onClick(it) }
    }

    fun showPopup() {
        XPopup.Builder(context)
            .hasStatusBar(false)
            .hasNavigationBar(false)
            .autoOpenSoftInput(true)
            .asCustom(this)
            .show()
    }
}
