/*
 * Reacts to the outcome of sending a party-room invite or share message. On success it posts a
 * PartyRoomInviteEvent for the room and shows a success toast. On status 20013 it shows a blocked
 * toast, and the invite flag picks the invite or share wording.
 */
package com.valvavia.common.util

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.event.room.PartyRoomInviteEvent
import com.valvavia.sly.android.util.GameToast
import callback.IMMessageListener
import org.greenrobot.eventbus.EventBus

class PartyInviteSendCallback(
    private val roomId: Long?,
    private val invite: Boolean
) : IMMessageListener {
    override fun onIMMessageReceive(imMessage: IMMessage) {
        // Posted with 0 and the room id, which may be null, before any toast is shown.
        EventBus.getDefault().post(PartyRoomInviteEvent(0, roomId))
        if (invite)
            GameToast.showSuccessToast("邀请成功")
        else
            GameToast.showSuccessToast("分享成功")
    }

    /**
     * Status codes other than 20013 show no toast.
     */
    override fun onIMMessageStatus(imMessage: IMMessage, code: Int, errMsg: String) {
        // 20013: the receiver has blocked game invites and shares
        if (code == 20013) {
            if (invite)
                GameToast.showUnusualToast("对方已屏蔽了游戏邀请")
            else
                GameToast.showUnusualToast("对方已屏蔽了游戏分享")
        }
    }
}
