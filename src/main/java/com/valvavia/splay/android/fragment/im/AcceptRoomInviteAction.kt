/*
 * Same steps as AcceptPlayingInviteAction, used by AcceptInviteResponseHandler for the room case:
 * exitRoom gets ExitAndAcceptInviteAction as its follow-up.
 */
package com.valvavia.splay.android.fragment.im

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.http.GameStartRequester

/**
 * 在房间中接受游戏邀请后的操作
 */
class AcceptRoomInviteAction(
    private val fragment: FamilyChatFragment,
    private val message: IMMessage,
) : Function0<Unit> {
    override fun invoke() {
        val api = GameStartRequester
        val action = ExitAndAcceptInviteAction(fragment, message)
        api.exitRoom(fragment, action)
    }
}
