/*
 * Bottom sheet of mic-seat actions whose labels follow operateType: 0 offers lock, lock all and
 * invite, while any other value offers unlock and open all with invite hidden. Actions only
 * forward to micSeatOperatePopupCallback, and cancel dismisses.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R

@SuppressLint("ViewConstructor")
class MicSeatOperatePopup(
    context: Context,
    var operateType: Int = 0
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_mic_seat_operate
    }

    override fun onCreate() {
        super.onCreate()

        val tvLock = findViewById<TextView>(R.id.tv_lock)
        tvLock.text = if (operateType == 0) {
            "锁定"
        } else {
            "解锁"
        }
        // The single-seat action reports through onClose, the all-seats action through
        // onSecondaryClick and invite through onPrimaryClick; none of them dismisses the popup.
        tvLock.setOnClickListener {
            micSeatOperatePopupCallback?.onClose()
        }
        val tvLockAll = findViewById<TextView>(R.id.tv_lock_all)
        tvLockAll.text = if (operateType == 0) {
            "一键全锁"
        } else {
            "一键全开"
        }
        tvLockAll.setOnClickListener {
            micSeatOperatePopupCallback?.onSecondaryClick()
        }
        val tvInvite = findViewById<View>(R.id.tv_invite)
        tvInvite.visibility = if (operateType == 0) View.VISIBLE else View.GONE
        tvInvite.setOnClickListener {
            micSeatOperatePopupCallback?.onPrimaryClick()
        }
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Read at tap time, so it may be assigned after construction.
     */
    var micSeatOperatePopupCallback: PopupCallback? = null
}
