/*
 * Bottom popup base that passes each click to an optional listener and then, unless
 * dismissAfterClick is false, dismisses itself. onCreate builds a DismissReceiver whose callback
 * onDismiss2 dismisses; the receiver is registered on attach and unregistered on detach. Views
 * found by id are cached until clearViews.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import callback.DebouncedClickListener
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.util.DismissReceiver

open class BaseBottomPopupView(context: Context, private val dismissAfterClick: Boolean = true) : BottomPopupView(context), View.OnClickListener, DismissReceiver.DismissCallback {
    var mClickFastListener: DebouncedClickListener? = null

    private val viewCache = mutableMapOf<Int, View>()

    var mDismissReceiver: DismissReceiver<DismissReceiver.DismissCallback>? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mDismissReceiver?.register()
    }

    override fun onClick(v: View?) {
        mClickFastListener?.onClick(v)
        if (dismissAfterClick) {
            onDismiss2()
        }
    }

    override fun onCreate() {
        super.onCreate()
        mDismissReceiver = DismissReceiver(this, context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mDismissReceiver?.unregister()
    }

    override fun onDismiss2() {
        dismiss()
    }

    open fun findCachedViewById(id: Int): View? {
        return viewCache.getOrPut(id) {
            // The return leaves the whole function, so a missing id yields null and nothing is
            // cached; later calls search again.
            findViewById<View>(id) ?: return null
        }
    }

    open fun clearViews() {
        viewCache.clear()
    }
}
