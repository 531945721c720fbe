/*
 * Shows a centred loading popup while a WebRTC connection is made. showPopup gives it a
 * scale-and-fade animation, blocks dismissal by back press or outside touch, and destroys it on
 * dismiss, so the caller must dismiss it explicitly.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.valvavia.sly.android.R

class WebrtcConnectLoading(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.loading_webrtc_connect
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * 显示弹窗
     */
    fun showPopup() {
        XPopup.Builder(getContext())
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .dismissOnBackPressed(false).dismissOnTouchOutside(false).isDestroyOnDismiss(true)
            .asCustom(this@WebrtcConnectLoading).show()
    }


}
