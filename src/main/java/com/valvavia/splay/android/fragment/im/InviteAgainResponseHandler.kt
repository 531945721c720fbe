/*
 * Gates re-sending a game invite. Any room status data means a game or room is running, so a toast
 * asks the user to exit first. A null response or null data goes on to checkPartyGameInviteCount,
 * whose callback resends the same attachment.
 */
package com.valvavia.splay.android.fragment.im

import com.valvavia.sly.android.api.PartyGameInviteAttachment
import com.valvavia.sly.android.bean.RoomSelfOnlineBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

class InviteAgainResponseHandler(
    private val fragment: FamilyChatFragment,
    private val attachment: PartyGameInviteAttachment,
) : Function1<ResponseItem<RoomSelfOnlineBean>?, Unit> {
    override fun invoke(response: ResponseItem<RoomSelfOnlineBean>?) {
        if (response?.data != null) {
            FamilyChatFragment.showToast(
                fragment,
                "当前有游戏/房间正在运行，请退出后再邀请～"
            )
            return
        }
        HttpUtil.checkPartyGameInviteCount(
            fragment,
            attachment.gameId
        ) { InviteAgainSendAction(attachment, fragment)() }
    }
}
