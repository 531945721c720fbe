/*
 * Action used from the room branch of AgreeGameInviteCallback; it exits the room through
 * GameStartRequester, then continues with AgreeGameInviteFlutterAction.
 */
package com.valvavia.splay.android.fragment.im

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.http.GameStartRequester

internal class AgreeGameInviteRoomAction(
    private val fragment: GroupChatFragment,
    private val message: IMMessage
) : () -> Unit {
    override fun invoke() {
        GameStartRequester.exitRoom(
            fragment,
            AgreeGameInviteFlutterAction(fragment, message)
        )
    }
}
