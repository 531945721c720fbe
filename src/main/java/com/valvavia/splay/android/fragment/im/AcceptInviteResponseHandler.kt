/*
 * Reacts to the user's room status while accepting a game invite. A missing response or missing
 * data accepts the invite at once. A running game or an open room is instead passed to
 * handleRoomAction, together with an action that exits first and then accepts.
 */
package com.valvavia.splay.android.fragment.im

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.bean.RoomSelfOnlineBean
import com.valvavia.sly.android.http.ResponseItem

class AcceptInviteResponseHandler(
    private val fragment: FamilyChatFragment,
    private val message: IMMessage,
) : Function1<ResponseItem<RoomSelfOnlineBean>?, Unit> {
    override fun invoke(response: ResponseItem<RoomSelfOnlineBean>?) {
        val bean = response?.data
        if (bean == null) {
            FamilyChatFragment.acceptGameInvite(fragment, message)
            return
        }
        val isPlayingGame = bean.isPlayingGame
        // The running-game flag is checked before the room flag; if neither is set, nothing
        // happens.
        if (isPlayingGame) {
            FamilyChatFragment.handleRoomAction(
                fragment,
                true,
                AcceptPlayingInviteAction(fragment, message)
            )
        } else {
            val isRoom = bean.isRoom
            if (isRoom) {
                FamilyChatFragment.handleRoomAction(
                    fragment,
                    false,
                    AcceptRoomInviteAction(fragment, message)
                )
            }
        }
    }
}
