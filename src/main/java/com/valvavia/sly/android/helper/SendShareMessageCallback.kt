/*
 * Success callback for a sent chat room gift message. It shows a success toast, posts the message
 * uuid as EVENT_REFRESH_ANIM_MSG_UUID through EventBusUtil, then posts a SendGiftEvent carrying
 * the session type and message on the default EventBus. The message is read from the Ref.ObjectRef
 * only when the callback runs, so the holder must be filled before then.
 */
package com.valvavia.sly.android.helper

import android.util.Log
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.event.im.SendGiftEvent
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.internal.Ref
import com.valvavia.sly.android.eventbus.EventBusUtil

private class SendShareMessageCallback constructor(
    private val textMessage: Ref.ObjectRef<IMMessage>,
    private val typeEnum: SessionTypeEnum
) :
    (ChatRoomMessage) -> Unit {

    override fun invoke(message: ChatRoomMessage) {
        Log.i("SendGiftHelper", "sendTextMessage: onSuccess")
        GameToast.showSuccessToast("赠送成功")
        // The cast requires the held message to be a ChatRoomMessage; any other IMMessage throws
        // here, before either event is posted.
        EventBusUtil.post(EventMessage("EVENT_REFRESH_ANIM_MSG_UUID",
            (textMessage.element as ChatRoomMessage)
                .uuid))
        EventBus.getDefault().post(SendGiftEvent(typeEnum, textMessage.element!!))
    }
}
