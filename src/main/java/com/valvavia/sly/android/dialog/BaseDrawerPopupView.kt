/*
 * Drawer popup base that hands clicks to an optional listener and dismisses afterwards unless
 * dismissAfterClick was passed as false. onCreate makes a DismissReceiver, registered on attach
 * and unregistered on detach, whose onDismiss2 callback closes the drawer.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import callback.DebouncedClickListener
import com.lxj.xpopup.core.DrawerPopupView
import com.valvavia.sly.android.util.DismissReceiver

open class BaseDrawerPopupView(context: Context, private val dismissAfterClick: Boolean = true) : DrawerPopupView(context), View.OnClickListener, DismissReceiver.DismissCallback {
    var mClickFastListener: DebouncedClickListener? = null

    private val viewCache = mutableMapOf<Int, View>()

    var mDismissReceiver: DismissReceiver<DismissReceiver.DismissCallback>? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mDismissReceiver?.register()
    }

    override fun onClick(v: View?) {
        // Dismissal still follows when no listener is set, because the safe call only skips
        // forwarding.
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
            // A missing view exits with null before getOrPut stores anything, so cached entries
            // are never null.
            findViewById<View>(id) ?: return null
        }
    }

    open fun clearViews() {
        viewCache.clear()
    }
}
