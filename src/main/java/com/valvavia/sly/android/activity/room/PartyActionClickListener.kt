package com.valvavia.sly.android.activity.room

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.RoomUserFastClickAction

/**
 * Confirm button of the party action popup, by popup type: 1 takes the offered seat, 2 stands
 * up, 5 ends the party game, the exit types leave the party game. The other buttons only close
 * the popup.
 */
class PartyActionClickListener(private val type: Int, private val activity: PartyRoomActivity) :
    DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        if (v?.id != R.id.ok) return
        when (type) {
            1 -> RoomUserFastClickAction(activity).invoke()
            2 -> activity.requestMikeDown(0, 0)
            5 -> activity.requestPartyGameOver(0)
            3, 4 -> {}
            else -> activity.requestPartyExit(0)
        }
    }
}
