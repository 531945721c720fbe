/*
 * Zero-argument action that asks GameStartRequester to exit the room, then continues with an
 * AgreeGameInviteFlutterAction for the same fragment and message.
 */
package com.valvavia.splay.android.fragment.im

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.http.GameStartRequester

internal class AgreeGameInviteAction(
    private val fragment: GroupChatFragment,
    private val message: IMMessage
) : () -> Unit {
    override fun invoke() {
        GameStartRequester.exitRoom(fragment, AgreeGameInviteFlutterAction(fragment, message))
    }
}
