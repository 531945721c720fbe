/*
 * Sends each sent message to other fragments by posting a SendMessageEvent, tagged with
 * P2PChatFragment, on the default EventBus.
 */
package com.valvavia.splay.android.fragment.im

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.event.SendMessageEvent
import org.greenrobot.eventbus.EventBus

/** 给其它Fragment发消息的。  */
internal object SendMessageBroadcaster : (IMMessage) -> Unit {
        override fun invoke(message: IMMessage) {
            EventBus.getDefault().post(SendMessageEvent(P2PChatFragment::class.java, message))
        }
    }
