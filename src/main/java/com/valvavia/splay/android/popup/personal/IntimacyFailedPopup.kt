/*
 * Fixed-aspect centered popup for a failed intimacy action. Its width is scaled from the screen's
 * shorter edge and its height keeps a 320:230 ratio. Both buttons route clicks to the popup
 * itself.
 */
package com.valvavia.splay.android.popup.personal

import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupCallback
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.util.ViewUtils

class IntimacyFailedPopup(val hostActivity: SlyActivity) : BaseCenterPopupView(hostActivity) {

    override fun getImplLayoutId(): Int = R.layout.popup_intimacy_failed

    /**
     * A custom shadow is used, touching outside does not dismiss the popup, and the popup is
     * returned for chaining.
     */
    fun showWithListener(popupCallback: XPopupCallback? = null): IntimacyFailedPopup {
        XPopup.Builder(hostActivity)
            .setPopupCallback(popupCallback)
            .shadowBgColor(resources.getColor(R.color.black_60))
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()

        return this
    }

    override fun getPopupHeight(): Int {
        // Height follows the width. For a 960 px width this gives 960/320*230 = 690.
        return (popupWidth / 320f * 230).toInt()
    }

    override fun getPopupWidth(): Int {
        // Takes 320/360 of the shorter edge. A 1080 px edge gives 960.
        return (ViewUtils.minEdge / 360f * 320).toInt()
    }

    override fun onCreate() {
        super.onCreate()
        // Click handling for both buttons is delegated to the popup's own click listener from its
        // base class.
        findViewById<View?>(R.id.cancel_tv)?.setOnClickListener(this)
        findViewById<View?>(R.id.ok_tv)?.setOnClickListener(this)
    }

}
