/*
 * Position popup base that closes itself when DismissReceiver calls onDismiss2. The receiver is
 * created in onCreate, registered while the popup is attached to a window and unregistered on
 * detach. Each click goes to mClickFastListener first and then dismisses the popup, unless
 * dismissAfterClick is false.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View

import com.lxj.xpopup.core.PositionPopupView
import com.valvavia.sly.android.util.DismissReceiver

import callback.DebouncedClickListener

open class BasePositionPopupView(
    context: Context,
    private val dismissAfterClick: Boolean = true,
) : PositionPopupView(context), View.OnClickListener, DismissReceiver.DismissCallback {

    private var dismissReceiver: DismissReceiver<DismissReceiver.DismissCallback>? = null

    override fun onCreate() {
        super.onCreate()

        dismissReceiver = DismissReceiver(this, context)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        dismissReceiver?.register()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        dismissReceiver?.unregister()
    }

    override fun onDismiss2() {
        dismiss()
    }

    var mClickFastListener: DebouncedClickListener? = null

    override fun onClick(v: View?) {
        mClickFastListener?.onClick(v)

        if (dismissAfterClick) {
            onDismiss2()
        }
    }
}
