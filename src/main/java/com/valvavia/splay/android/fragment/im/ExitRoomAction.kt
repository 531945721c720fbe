/*
 * Same as ExitPlayingRoomAction, but chosen by EnterRoomResponseHandler for the room case;
 * exitRoom gets CheckEnterRoomAfterExitAction for roomId.
 */
package com.valvavia.splay.android.fragment.im

import com.valvavia.sly.android.http.GameStartRequester

class ExitRoomAction(
    private val fragment: FamilyChatFragment,
    private val roomId: String,
) : Function0<Unit> {
    override fun invoke() {
        val api = GameStartRequester
        val action = CheckEnterRoomAfterExitAction(fragment, roomId)
        api.exitRoom(fragment, action)
    }
}
