/*
 * Handles a gift card sent as a chat room message. On success it logs, shows a success toast and
 * posts the message uuid under the refresh event key. It then posts a SendGiftEvent of type
 * ChatRoom on the default EventBus.
 */
package com.valvavia.sly.android.helper

import android.util.Log
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.event.im.SendGiftEvent
import com.valvavia.sly.android.eventbus.EventBusUtil
import org.greenrobot.eventbus.EventBus

object GenerateGiftCardToWorldCallback : (ChatRoomMessage) -> Unit {
    override fun invoke(msg: ChatRoomMessage) {
        Log.i("SendGiftHelper", "generateGiftCardToWorld: onSuccess")
        GameToast.showSuccessToast("赠送成功")
        EventBusUtil.post(EventMessage(
            "EVENT_REFRESH_ANIM_MSG_UUID", msg.uuid))
        EventBus.getDefault().post(
            SendGiftEvent(
                SessionTypeEnum.ChatRoom, msg
            ))
    }
}
