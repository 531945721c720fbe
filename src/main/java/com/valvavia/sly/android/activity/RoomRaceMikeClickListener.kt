/*
 * Handles the confirm button of the race-mike popup by sending an invite with the room serial and
 * the popup's position pair.
 */
package com.valvavia.sly.android.activity

import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.room.RoomRaceMikePopup
import com.valvavia.sly.android.http.HttpUtil
import callback.DebouncedClickListener

class RoomRaceMikeClickListener(
    private val popup: RoomRaceMikePopup,
    private val activity: BaseStartGameActivity
) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        if (v?.id == R.id.room_race_yes) {
            val pos = popup.getPos()
            // Nothing is sent without a room serial; a null position is sent as the text "null"
            // for both values.
            activity.getRoomBean()?.room?.roomSerial?.let {
                HttpUtil.inviteCompetitionMike(popup, it, "${pos?.first}", "${pos?.second}", 1)
            }
        }
    }
}
