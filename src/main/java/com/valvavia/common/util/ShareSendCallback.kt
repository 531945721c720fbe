/*
 * On a successful send, shows a success toast, posts the message uuid under
 * EVENT_REFRESH_ANIM_MSG_UUID, and then posts a SendGiftEvent marked P2P on the default EventBus.
 */
package com.valvavia.common.util

import com.valvavia.sly.android.eventbus.EventBusUtil
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.event.im.SendGiftEvent
import callback.IMMessageListener
import org.greenrobot.eventbus.EventBus

class ShareSendCallback : IMMessageListener {
    override fun onIMMessageReceive(imMessage: IMMessage) {
        GameToast.showSuccessToast("分享成功")
        EventBusUtil.post(EventMessage("EVENT_REFRESH_ANIM_MSG_UUID", imMessage.uuid))
        EventBus.getDefault().post(SendGiftEvent(SessionTypeEnum.P2P, imMessage))
    }

    /**
     * Failed statuses show nothing and post no events.
     */
    override fun onIMMessageStatus(imMessage: IMMessage, code: Int, errMsg: String) {
    }
}
