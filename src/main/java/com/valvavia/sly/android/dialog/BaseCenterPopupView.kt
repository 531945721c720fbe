/*
 * Centered popup base: clicks go to the optional listener, then dismiss the popup when
 * dismissAfterClick holds, which is its default. A DismissReceiver created in onCreate is
 * registered while attached, and its onDismiss2 callback dismisses. Views found by id are cached
 * until clearViews.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import callback.DebouncedClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.util.DismissReceiver

open class BaseCenterPopupView(context: Context, private val dismissAfterClick: Boolean = true) : CenterPopupView(context), View.OnClickListener, DismissReceiver.DismissCallback {
    var mClickFastListener: DebouncedClickListener? = null

    private val viewCache = mutableMapOf<Int, View>()

    var mDismissReceiver: DismissReceiver<DismissReceiver.DismissCallback>? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs only if onCreate has already set the receiver; otherwise the safe call does
        // nothing.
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
            // Non-local return: an absent id returns null without caching, so it is looked up
            // again on the next call.
            findViewById<View>(id) ?: return null
        }
    }

    open fun clearViews() {
        viewCache.clear()
    }
}
