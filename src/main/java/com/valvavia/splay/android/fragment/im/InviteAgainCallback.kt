/*
 * Decides from the self-online lookup result whether a party-game invite may be sent again.
 */
package com.valvavia.splay.android.fragment.im

import com.valvavia.sly.android.api.PartyGameInviteAttachment
import com.valvavia.sly.android.bean.RoomSelfOnlineBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

internal class InviteAgainCallback(
    private val fragment: GroupChatFragment,
    private val attachment: PartyGameInviteAttachment
) : (ResponseItem<RoomSelfOnlineBean>?) -> Unit {
    override fun invoke(responseItem: ResponseItem<RoomSelfOnlineBean>?) {
        // A null response or null data counts as being in no game or room; then the invite count
        // for the attachment's game is checked, and the callback lets InviteAgainAction send the
        // message.
        if (responseItem?.data == null) {
            HttpUtil.checkPartyGameInviteCount(
                fragment,
                attachment.gameId,
                callback = { InviteAgainAction(attachment, fragment)() }
            )
        } else {
            GroupChatFragment.showWarningToast(fragment, "当前有游戏/房间正在运行，请退出后再邀请～")
        }
    }
}
