/*
 * Seat action popup shown above a seat view. The room owner gets a lock or unlock button and a
 * seat-change button, and anyone else gets only the seat-change button. Subclasses fix the popup's
 * size and its extra upward shift. initView must run before show, because show looks up its
 * buttons in the inflated content view. Button images are files cached per gameId, and each click
 * goes to callback before the popup closes.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.valvavia.sly.android.R
import com.valvavia.sly.android.thirdgame.utils.ResourceCache

/**
 * 麦位操作弹窗：锁定/解锁与换位
 */
abstract class MikeActionPopup(var context: Context) : PopupWindow(context) {
    interface ActionCallback {
        fun onCancel()
        fun onAction()
        fun lock()
    }

    var callback: ActionCallback? = null
    abstract val popupWidth: Int
    abstract val popupHeight: Int
    abstract val verticalOffset: Int
    /**
     * Centers the popup over the anchor and sets its bottom edge at the anchor's top, in window
     * coordinates. For example, an anchor at x 100, y 500 that is 60 wide, with a 200 by 80 popup,
     * gives x = 100 - 140/2 = 30 and y = 420.
     */
    fun calculateOffset(anchorView: View): IntArray {
        val result = IntArray(2)
        val offset = IntArray(2)
        anchorView.getLocationInWindow(offset)
        result[0] = offset[0] - (popupWidth - anchorView.measuredWidth) / 2
        result[1] = offset[1] - popupHeight
        return result
    }

    fun initView() {
        contentView = View.inflate(context, R.layout.popup_mike_action, null)
        width = popupWidth
        height = popupHeight
        // The popup does not take input focus, and touches outside it dismiss it.
        isFocusable = false
        isOutsideTouchable = true
        isClippingEnabled = true
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.transparent)))
    }

    fun show(anchorView: View, isRoomOwe: Boolean, gameId: String, isUnlock: Boolean) {
        val ivAction1 = contentView.findViewById<ImageView>(R.id.iv_action_1)
        val ivAction2 = contentView.findViewById<ImageView>(R.id.iv_action_2)
        if (isRoomOwe) {
            ivAction1.visibility = View.VISIBLE
            ivAction2.visibility = View.VISIBLE
            if (isUnlock) {
                // If the file is not cached, the lookup yields null and the image view gets a null
                // URI.
                ivAction1.setImageURI(
                    ResourceCache.findCachedFile(gameId, "bg_unlock")?.let { Uri.fromFile(it) }
                )
                ivAction2.setImageURI(
                    ResourceCache.findCachedFile(gameId, "bg_transposition_unable")?.let { Uri.fromFile(it) }
                )
            } else {
                ivAction1.setImageURI(ResourceCache.findCachedFile(gameId, "bg_lock")?.let { Uri.fromFile(it) })
                ivAction2.setImageURI(
                    ResourceCache.findCachedFile(gameId, "bg_transposition_enable")?.let { Uri.fromFile(it) }
                )
            }
        } else {
            ivAction1.visibility = View.GONE
            ivAction2.setImageURI(
                ResourceCache.findCachedFile(gameId, "btn_transposition")?.let { Uri.fromFile(it) }
            )
        }
        // Listeners are set again on each show, so they capture this call's isUnlock.
        ivAction1.setOnClickListener {
            onActionButtonClick(
                isUnlock,
                it
            )
        }
        ivAction2.setOnClickListener {
            onCancelButtonClick(
                isUnlock,
                it
            )
        }
        val result = calculateOffset(anchorView)
        showAtLocation(anchorView, Gravity.START or Gravity.TOP, result[0], result[1] - verticalOffset)
    }

    /**
     * When isUnlock is true the first button calls onAction, otherwise lock, and the popup closes
     * either way.
     */
    private fun onActionButtonClick(isUnlock:Boolean,view: View) {
        if (isUnlock) {
            callback?.onAction()
        } else {
            callback?.lock()
        }
        dismiss()
    }

    /**
     * The second button reports onCancel only when isUnlock is false, and otherwise it just closes
     * the popup.
     */
    private fun onCancelButtonClick(isUnlock:Boolean,view: View) {
        if (!isUnlock) {
            callback?.onCancel()
        }
        dismiss()
    }
}
