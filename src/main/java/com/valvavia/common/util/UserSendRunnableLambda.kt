/*
 * Handles a per-user request result by sending a card message to that user. On success it builds
 * the user's IM account from userId and the cached login account. If that account is not blank, it
 * sends a P2P custom message titled with the card's title and carrying its attachment, using
 * UserShareCallback for feedback. It then posts a PartyRoomInviteEvent for the user, marks the
 * message as an invite and pauses 50 ms. On failure it shows any server message as a toast.
 */
package com.valvavia.common.util

import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.api.CustomAttachment
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.event.room.PartyRoomInviteEvent
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.PartyGameInviteUtil
import com.valvavia.sly.android.util.GameToast
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class UserSendRunnableLambda(
    private val userId: Long,
    private val cardPair: Pair<CardGiveBean?, CustomAttachment?>,
    private val share: Share,
    private val shareType: Int
) : (Long, ResponseItem<Any?>?) -> Unit {
    override fun invoke(targetUserId: Long, item: ResponseItem<Any?>?) {
        if (item != null && item.isSuccess) {
            val account = AppUtil.buildNimUserName(
                userId.toString(),
                CacheMemoryStaticUtils.get<LoginInfo>(
                    "nim_login_account"
                )?.account
            )
            if (!account.isBlankOrNull()) {
                MessageBuilder.createCustomMessage(
                    account,
                    SessionTypeEnum.P2P,
                    cardPair.first?.title,
                    cardPair.second
                )
                    .also {
                        share.sendImMessage(
                            account,
                            it,
                            null,
                            callback = UserShareCallback(shareType)
                        )
                        EventBus.getDefault().post(PartyRoomInviteEvent(0, userId))
                        PartyGameInviteUtil.markInviteMessages(mutableListOf(it))
                        // Blocks the calling thread for 50 ms after each send.
                        Thread.sleep(50)
                    }
            }
        } else {
            if (!item?.message.isBlankOrNull()) {
                GameToast.showUnusualToast(item?.message.toString())
            }
        }
    }
}
