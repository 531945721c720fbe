/*
 * Asks GameStartRequester to leave the current game room, passing CheckEnterRoomAfterExitAction so
 * that entry into roomId is checked as the follow-up.
 */
package com.valvavia.splay.android.fragment.im

import com.valvavia.sly.android.http.GameStartRequester

class ExitPlayingRoomAction(
    private val fragment: FamilyChatFragment,
    private val roomId: String,
) : Function0<Unit> {
    override fun invoke() {
        val api = GameStartRequester
        val action = CheckEnterRoomAfterExitAction(fragment, roomId)
        api.exitRoom(fragment, action)
    }
}
