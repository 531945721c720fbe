package com.valvavia.sly.android.sdk.popup

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.XPopup

/**
 * The game pad for building a combination key: each chosen pad key (its type) goes to
 * onZhjGamePadListener.
 */
class ZhjGamePadPopup(context: Context) : GamePadPopup(context) {

    interface OnZhjGamePadListener {
        fun onPadKey(type: Int)
    }

    var onZhjGamePadListener: OnZhjGamePadListener? = null

    override fun onPadKeyClick(view: TextView) {
        onZhjGamePadListener?.onPadKey(view.tag as Int)
    }

    fun showPopup() {
        XPopup.Builder(context)
            .hasStatusBar(false)
            .hasNavigationBar(false)
            .hasShadowBg(false)
            .asCustom(this)
            .show()
    }
}
