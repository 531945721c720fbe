/*
 * Click listener that passes a confirm-button tap to the activity's room-creation request for the
 * game id it was built with; any other view id, or a null view, is ignored.
 */
package com.valvavia.sly.android.activity

import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R

class CreateRoomClickListener constructor(private val activity: BaseActivity, private val gameId: Long) : ClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnConfirm -> {
                activity.requestCreateRoom(gameId)
            }
        }
    }

}
