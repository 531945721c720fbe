/*
 * Listens for a sent gift message. On receipt it logs, shows a success toast, posts the message
 * uuid under the refresh event key, and then posts a SendGiftEvent with the session type given to
 * the constructor.
 */
package com.valvavia.sly.android.helper

import android.util.Log
import callback.IMMessageListener
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.event.im.SendGiftEvent
import com.valvavia.sly.android.eventbus.EventBusUtil
import org.greenrobot.eventbus.EventBus

class SendGiftCallback(
    private val ste: SessionTypeEnum
) : IMMessageListener {
    override fun onIMMessageReceive(message: IMMessage) {
        Log.i("SendGiftHelper", "generateGiftCardToTarget: onSuccess")
        GameToast.showSuccessToast("赠送成功")
        EventBusUtil.post(EventMessage(
            "EVENT_REFRESH_ANIM_MSG_UUID", message.uuid))
        EventBus.getDefault().post(
            SendGiftEvent(
                ste, message
        ))
    }

    /**
     * Status updates, including any ack code or error message, are ignored.
     */
    override fun onIMMessageStatus(message: IMMessage, ack: Int, errMsg: String) {

    }
}
