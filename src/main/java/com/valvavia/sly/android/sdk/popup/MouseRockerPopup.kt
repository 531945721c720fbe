package com.valvavia.sly.android.sdk.popup

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.sdk.listener.OnMyClickListener

/**
 * Picks a mouse or rocker key to add (mr_item_01..07: left/right rocker, left/right/middle
 * button, wheel up/down) or switches to the keyboard (keyboard_tv). With [delay] the popup opens
 * after the one it replaces has closed.
 */
class MouseRockerPopup(context: Context, private val delay: Boolean) : CenterPopupView(context) {

    private var onMyClickListener: OnMyClickListener? = null

    fun setOnMyClickListener(listener: OnMyClickListener?) {
        onMyClickListener = listener
    }

    override fun getImplLayoutId(): Int = R.layout.sdk_popup_mouse_rocker

    override fun onCreate() {
        super.onCreate()
        val ids = intArrayOf(
            R.id.mr_item_01, R.id.mr_item_02, R.id.mr_item_03, R.id.mr_item_04,
            R.id.mr_item_05, R.id.mr_item_06, R.id.mr_item_07, R.id.keyboard_tv
        )
        ids.forEach { id -> findViewById<View>(id).setOnClickListener { onMyClickListener?.onClick(it) } }
    }

    fun showPopup() {
        val show = Runnable {
            XPopup.Builder(context)
                .hasStatusBar(false)
                .hasNavigationBar(false)
                .hasShadowBg(false)
                .asCustom(this)
                .show()
        }
        if (delay) Handler(Looper.getMainLooper()).postDelayed(show, SHOW_DELAY) else show.run()
    }

    companion object {
        const val SHOW_DELAY = 300L
    }
}
