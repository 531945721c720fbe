/*
 * Handles a two-button dialog: the cancel view runs onConfirm only when mode is 1, and the ok view
 * invokes onOk if one was given.
 */
package com.valvavia.sly.android.common

import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R

/**
 * 确认取消类点击监听
 */
class ConfirmClickListener(
    private val mode: Int,
    private val onConfirm: Runnable,
    private val onOk: (() -> Unit)?
) : ClickListener {

    override fun onClick(v: View?) {
        if (v?.id == R.id.cancel_tv) {
            if (mode == 1) {
                onConfirm.run()
            }
        } else if (v?.id == R.id.ok_tv) {
            onOk?.invoke()
        }
    }
}
