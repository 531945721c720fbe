/*
 * A full-screen overlay with a key-and-mouse option, a gamepad option and a blank background area.
 * All three share one onClick, which forwards the tapped view to clickListener and then dismisses.
 * The caller tells the choice apart by the view's id, and a background tap arrives as root_ll.
 * onShow also informs showListener.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import callback.ClickListener
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.valvavia.sly.android.R
import com.lxj.xpopup.XPopup

/**
 * 选择按键模式弹框
 */
class SelectKeyModePopup(context: Context) : FullScreenPopupView(context), View.OnClickListener {

    private var clickListener: ClickListener? = null
    private var showListener: ShowListener? = null

    interface ShowListener {
        fun onShow()
    }

    /**
     * The overlay closes on every tap, even when no click listener has been set.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<LinearLayout>(R.id.root_ll).setOnClickListener(this)   // 空白区域
        findViewById<LinearLayout>(R.id.key_mouse_ll).setOnClickListener(this)  // 键鼠模式
        findViewById<LinearLayout>(R.id.game_pad_ll).setOnClickListener(this)   // 手柄模式
    }

    override fun onShow() {
        super.onShow()
        showListener?.onShow()
    }


    /**
     * No animation, no shadow, and neither back key nor outside touch closes it; the instance is
     * kept after dismissal for reuse.
     */
    fun showPopup() {
        XPopup.Builder(context)
            .hasStatusBar(true)
            .popupAnimation(PopupAnimation.NoAnimation)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .hasShadowBg(false)
            .isDestroyOnDismiss(false)
            .asCustom(this).show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_select_key_mode
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        clickListener = onClickListener
    }

    fun setOnShowListener(onShowListener: ShowListener) {
        showListener = onShowListener
    }

}
