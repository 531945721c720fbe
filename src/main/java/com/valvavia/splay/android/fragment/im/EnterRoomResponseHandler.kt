/*
 * Handles the user's room status before entering roomId. With no data, checkEnterRoom is called
 * directly on a BaseActivity host. A running game or an open room is passed to handleRoomAction,
 * with an action that exits first and then checks entry.
 */
package com.valvavia.splay.android.fragment.im

import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.bean.RoomSelfOnlineBean
import com.valvavia.sly.android.http.ResponseItem

class EnterRoomResponseHandler(
    private val fragment: FamilyChatFragment,
    private val roomId: String,
) : Function1<ResponseItem<RoomSelfOnlineBean>?, Unit> {
    override fun invoke(response: ResponseItem<RoomSelfOnlineBean>?) {
        val bean = response?.data
        if (bean == null) {
            val activity = fragment.activity
            if (activity is BaseActivity) {
                val activity1 = activity
                activity1.checkEnterRoom("32", roomId)
            }
            return
        }
        val isPlayingGame = bean.isPlayingGame
        // The game check comes first and returns, so a user flagged as both playing and in a room
        // only takes the game path.
        if (isPlayingGame) {
            FamilyChatFragment.handleRoomAction(
                fragment,
                true,
                ExitPlayingRoomAction(fragment, roomId)
            )
            return
        }
        val isRoom = bean.isRoom
        if (isRoom) {
            FamilyChatFragment.handleRoomAction(
                fragment,
                false,
                ExitRoomAction(fragment, roomId)
            )
        }
    }
}
