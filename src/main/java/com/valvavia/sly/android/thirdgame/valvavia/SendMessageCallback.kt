/*
 * After a chat-room message is sent, echoes the captured text to the Cocos game as a
 * MessageDataBean under the "message" action, using the activity's own user id.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.valvavia.cocos.CocosApiManager
import com.valvavia.sly.android.thirdgame.bean.MessageDataBean

class SendMessageCallback(
    private val activity: CocosGameActivity,
    private val message: String
) : (ChatRoomMessage) -> Unit {
    override fun invoke(msg: ChatRoomMessage) {
        // The sent ChatRoomMessage is not read. Every field comes from the captured activity and
        // text, plus the fixed values 0 and false.
        val dataBean = MessageDataBean(activity.mSelfUserId, 0, message, false)
        CocosApiManager.shared().dispatchChatRoomCallback("message", dataBean)
    }
}
