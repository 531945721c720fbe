package com.valvavia.sly.android.activity.room

import com.blankj.utilcode.util.KeyboardUtils
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.activity.IncomingRoomMessageHandler
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.helper.RoomTextSender
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ChatMessageSender
import com.valvavia.splay.android.util.IMLoginController
import im.message.setCustomExtras

/**
 * Sends what is typed in a room's input (party or relay room) (or a chosen face) to the room's NIM chat room,
 * entered first when it is not yet; once sent, the message joins the room's chat list with the
 * sender's profile.
 */
class PartyRoomTextSender(private val activity: BaseRoomActivity) : RoomTextSender {

    /**
     * The @ key was typed: the input closes, so its keyboard goes too.
     */
    override fun release() {
        KeyboardUtils.hideSoftInput(activity)
    }

    override fun sendRoomText(text: String?, faceUrl: String, aitList: String?) {
        val roomId = activity.chatRoomId ?: return
        if (text.isNullOrEmpty() && faceUrl.isEmpty()) return
        IMLoginController.instance.sendActionAfterLogin(roomId, SessionTypeEnum.ChatRoom, null, null, onEnterSuccess = {
            val message = ChatMessageSender.createChatRoomTextMessage(roomId, text.orEmpty())
            message.setCustomExtras(faceUrl.ifEmpty { null }, aitList)
            ChatMessageSender.sendChatRoomMessage(message) { sent ->
                val uid = AppUtil.getCurrentUser()?.uid ?: 0L
                UserProfileUtil.getInstance().loadProfile(uid, callback = IncomingRoomMessageHandler(uid, sent, activity, false))
            }
        })
    }
}
