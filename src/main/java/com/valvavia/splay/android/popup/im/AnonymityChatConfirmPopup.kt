/*
 * Centred confirmation popup for an anonymous room. It fills in a caller-supplied title and
 * content and hands its close and ok views to the popup's own click handling. showConfirm turns
 * off dismissal by back press and by tapping outside.
 */
package com.valvavia.splay.android.popup.im

import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.R

/**
 * 匿名房间 身份确认弹窗
 */
class AnonymityChatConfirmPopup(
    val hostAty: SlyActivity, val title: String, val content: String
) :

    BaseCenterPopupView(hostAty) {
    override fun getImplLayoutId() = com.valvavia.sly.android.R.layout.popup_anonymity_chat_confirm

    override fun onCreate() {
        super.onCreate()
        // A missing view is skipped.
        findViewById<TextView>(R.id.title)?.let {
            it.text=title
        }
        findViewById<TextView>(R.id.content)?.let {
            it.text = content
        }
        // Both views use this popup as their listener, so what close and ok do is decided by the
        // inherited onClick, not here.
        findViewById<View>(com.valvavia.sly.android.R.id.close)?.setOnClickListener(this)
        findViewById<View>(com.valvavia.sly.android.R.id.ok)?.setOnClickListener(this)
    }

    /**
     * With back press and outside taps disabled, the wired views are the only controls left on
     * screen for the user.
     */
    fun showConfirm() {
        XPopup.Builder(hostAty)
            .dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
    }
}
