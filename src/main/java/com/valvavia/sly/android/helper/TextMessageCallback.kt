/*
 * Listener for a sent gift or share message. On receipt it shows a success toast and posts the
 * held message's uuid and a SendGiftEvent. On a status error it shows errMsg, except for one
 * silenced case. Both paths read the message from the Ref.ObjectRef holder, not from the callback
 * argument.
 */
package com.valvavia.sly.android.helper

import android.text.TextUtils
import android.util.Log
import callback.IMMessageListener
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.api.ShareCardAttachment
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.event.im.SendGiftEvent
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.internal.Ref
import com.valvavia.sly.android.eventbus.EventBusUtil

class TextMessageCallback constructor(
    private val textMessage: Ref.ObjectRef<IMMessage>,
    private val typeEnum: SessionTypeEnum
) : IMMessageListener {

    override fun onIMMessageReceive(imMessage: IMMessage) {
        Log.i("SendGiftHelper", "sendTextMessage: onSuccess")
        GameToast.showSuccessToast("赠送成功")
        // Both lines use !! on the holder, so it must be set before the listener fires.
        EventBusUtil.post(EventMessage("EVENT_REFRESH_ANIM_MSG_UUID", textMessage.element!!.uuid))
        EventBus.getDefault().post(SendGiftEvent(typeEnum, textMessage.element!!))
    }

    /**
     * The silence check reads the session type and attachment of the held message. An empty errMsg
     * also shows nothing.
     */
    override fun onIMMessageStatus(imMessage: IMMessage, errCode: Int, errMsg: String) {
        // 私聊分享卡片返回 20012 时不提示
        if (errCode == 20012 && textMessage.element!!.sessionType == SessionTypeEnum.P2P
            && textMessage.element!!.attachment is ShareCardAttachment) {
        } else {
            if (!TextUtils.isEmpty(errMsg)) {
                GameToast.showUnusualToast(errMsg)
            }
        }
    }


}
