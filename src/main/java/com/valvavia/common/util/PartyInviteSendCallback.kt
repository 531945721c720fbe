package com.valvavia.common.util

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.event.room.PartyRoomInviteEvent
import com.valvavia.sly.android.util.GameToast
import callback.IMMessageListener
import y40.c_2

class PartyInviteSendCallback(
    private val roomId: Long?,
    private val invite: Boolean
) : IMMessageListener {
    override fun onSendSuccess(imMessage: IMMessage) {
        // Posted with code 0 on every success; roomId may be null.
        c_2.f().q(PartyRoomInviteEvent(0, roomId))
        if (invite)
            GameToast.showSuccess("邀请成功")
        else
            GameToast.showSuccess("分享成功")
    }

    /**
     * Only code 20013 shows a toast, and other failures are silent. The invite flag picks invite
     * or share wording.
     */
    override fun onSendFailed(imMessage: IMMessage, code: Int, errMsg: String) {
        // 20013: the receiver has blocked game invites and shares
        if (code == 20013) {
            if (invite)
                GameToast.showError("对方已屏蔽了游戏邀请")
            else
                GameToast.showError("对方已屏蔽了游戏分享")
        }
    }
}
