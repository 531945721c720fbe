/*
 * Handles the self-online lookup made when a game invite is agreed to, and picks how acceptance
 * goes on from the returned room state.
 */
package com.valvavia.splay.android.fragment.im

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.bean.RoomSelfOnlineBean
import com.valvavia.sly.android.http.ResponseItem

internal class AgreeGameInviteCallback(
    private val fragment: GroupChatFragment,
    private val message: IMMessage
) : (ResponseItem<RoomSelfOnlineBean>?) -> Unit {
    override fun invoke(responseItem: ResponseItem<RoomSelfOnlineBean>?) {
        val item = responseItem
        val data = item?.data
        // Branches run in order: no data accepts at once, a playing game asks for leave
        // confirmation with true, and a room asks with false; data with neither flag does nothing.
        when {
            data == null ->
                GroupChatFragment.acceptInviteBridge(fragment, message)
            data.isPlayingGame ->
                GroupChatFragment.showLeaveConfirmBridge(fragment, true, AgreeGameInviteAction(fragment, message))
            data.isRoom ->
                GroupChatFragment.showLeaveConfirmBridge(fragment, false, AgreeGameInviteRoomAction(fragment, message))
        }
    }
}
