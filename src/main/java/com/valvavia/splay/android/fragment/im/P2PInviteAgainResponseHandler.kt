package com.valvavia.splay.android.fragment.im

import com.blankj.utilcode.util.ActivityUtils
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.api.PartyGameInviteAttachment
import com.valvavia.sly.android.bean.RoomSelfOnlineBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.PartyGameInviteUtil

internal class P2PInviteAgainResponseHandler(
        private val frag: P2PChatFragment,
        private val ga: PartyGameInviteAttachment,
    ) : (ResponseItem<RoomSelfOnlineBean>?) -> Unit {
        override fun invoke(room: ResponseItem<RoomSelfOnlineBean>?) {
            // A re-invite is sent only when no game or room is running. Otherwise the user gets a
            // toast and no message is sent.
            if (room?.data == null) {
                val toUid = AppUtil.getUidFromNimName(frag.sessionId)
                // The message is built and sent only in this callback, for this game and the
                // receiver's uid taken from the session id.
                HttpUtil.checkPartyGameInviteCount(frag, ga.gameId) {
                    val content = PartyGameInviteUtil.buildInviteTitle(ga)
                    val message = MessageBuilder.createCustomMessage(frag.sessionId, SessionTypeEnum.P2P, content, ga)
                    frag.sendIMMessage(message)
                }
                // The click is tracked at once and does not wait for the send.
                EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "派对约玩", "邀请", "邀请")
            } else {
                frag.showHostToast("当前有游戏/房间正在运行，请退出后再邀请～")
            }
        }
    }
