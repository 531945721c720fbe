package com.valvavia.common.util

import bus.AppEventBus
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.event.im.SendGiftEvent
import callback.IMMessageListener
import y40.c_2

/**
 * A success shows a toast and posts two events, always tagged P2P. A failure shows no toast and
 * posts nothing.
 */
class ShareSendCallback : IMMessageListener {
    override fun onSendSuccess(imMessage: IMMessage) {
        GameToast.showSuccess("分享成功")
        AppEventBus.post(EventMessage("EVENT_REFRESH_ANIM_MSG_UUID", imMessage.uuid))
        c_2.f().q(SendGiftEvent(SessionTypeEnum.P2P, imMessage))
    }

    override fun onSendFailed(imMessage: IMMessage, code: Int, errMsg: String) {
    }
}
