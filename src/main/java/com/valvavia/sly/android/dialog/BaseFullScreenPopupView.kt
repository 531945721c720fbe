/*
 * Full-screen popup base that forwards clicks to an optional listener and then dismisses unless
 * dismissAfterClick is false. A DismissReceiver built in onCreate is registered on attach,
 * unregistered on detach, and dismisses through onDismiss2. Views found by id are cached by id.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import callback.DebouncedClickListener
import com.lxj.xpopup.impl.FullScreenPopupView
import com.valvavia.sly.android.util.DismissReceiver

open class BaseFullScreenPopupView(context: Context, private val dismissAfterClick: Boolean = true) : FullScreenPopupView(context), View.OnClickListener, DismissReceiver.DismissCallback {
    companion object {
        const val TAG = "BaseFullScreenPopupView"
    }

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
        // The receiver exists only from here on, so the register call on attach is skipped if
        // attach comes first.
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
            findViewById<View>(id) ?: return null
        }
    }

    open fun clearViews() {
        // Cached views keep being returned until this runs, even if the layout no longer holds
        // them.
        viewCache.clear()
    }
}
