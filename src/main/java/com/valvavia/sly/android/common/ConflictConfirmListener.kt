package com.valvavia.sly.android.common

import android.view.View
import callback.ClickListener
import callback.GenericClickListener
import com.valvavia.sly.android.R

/**
 * Confirmation of a play conflict: OK runs the action [actionType] through [clickListener] as the
 * no-conflict path does; cancel does nothing.
 */
class ConflictConfirmListener(
    private val clickListener: GenericClickListener<Any>?,
    private val actionType: Int
) : ClickListener {
    override fun onClick(v: View?) {
        if (v?.id == R.id.ok_tv) {
            clickListener?.data = actionType
            clickListener?.onClick(null)
        }
    }
}
