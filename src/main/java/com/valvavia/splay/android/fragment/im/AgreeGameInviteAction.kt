package com.valvavia.splay.android.fragment.im

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.http.GameRoomApi

internal class AgreeGameInviteAction(
    private val fragment: GroupChatFragment,
    private val message: IMMessage
) : () -> Unit {
    override fun invoke() {
        // Acceptance is handed to exitRoom as its follow-up; nothing is accepted here directly.
        GameRoomApi.exitRoom(fragment, AgreeGameInviteFlutterAction(fragment, message))
    }
}
