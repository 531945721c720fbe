/*
 * Debounced click handler that exits the PK room through the activity, but only when the clicked
 * view's id is button_right; clicks on other views are ignored.
 */
package com.valvavia.sly.android.activity.room

import android.view.View

import com.valvavia.sly.android.R

import callback.DebouncedClickListener

class RightButtonListener constructor(activity: PkRoomActivity) : DebouncedClickListener() {

    override fun onDebouncedClick(view: View?) {
        if (view?.getId() == R.id.button_right) {
            activity.exitPkRoom()
        }
    }

    val activity: PkRoomActivity = activity
}
