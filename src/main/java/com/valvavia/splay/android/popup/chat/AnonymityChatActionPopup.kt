/*
 * Shows a bottom popup for an anonymous chat whose delete, report, chat_black and cancel views all
 * send their clicks to this popup itself. showPopup displays it, and onCreate wires the listeners
 * once its layout exists.
 */
package com.valvavia.splay.android.popup.chat

import android.annotation.SuppressLint
import android.view.View

import com.lxj.xpopup.XPopup

import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.dialog.BaseBottomPopupView

@SuppressLint("ViewConstructor")
class AnonymityChatActionPopup(val hostAty: SlyActivity) : BaseBottomPopupView(hostAty) {

    fun showPopup(): AnonymityChatActionPopup {
        XPopup.Builder(hostAty)
            .animationDuration(200).asCustom(this)
            .show()
        return this
    }

    override fun onCreate() {
        super.onCreate()
        // Safe calls skip any id the layout lacks instead of crashing.
        findViewById<View?>(R.id.chat_delete)?.setOnClickListener(this)
        findViewById<View?>(R.id.chat_report)?.setOnClickListener(this)
        findViewById<View?>(R.id.chat_black)?.setOnClickListener(this)
        findViewById<View?>(R.id.tv_cancel)?.setOnClickListener(this)
    }

    override fun getImplLayoutId() = R.layout.popup_anonymity_chat_action
}
