/*
 * Handles a response carrying an image URL. It builds a DrawPictureShareAttachment from the share
 * bean's user fields, that URL and the praise count. It then sends the attachment as a custom
 * message to the given world-channel chat room, passing onSuccess to the sender.
 */
package com.valvavia.common.util

import com.google.gson.JsonObject
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.valvavia.sly.android.api.DrawPictureShareAttachment
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.thirdgame.bean.ShareActionBean
import com.valvavia.sly.android.util.ChatMessageSender

class WorldChannelShareCallback(
    private val shareActionBean: ShareActionBean,
    private val worldChannelId: String,
    private val onSuccess: ((ChatRoomMessage) -> Unit)?
) : (ResponseItem<JsonObject>?) -> Unit {
    override fun invoke(response: ResponseItem<JsonObject>?) {
        val attachment = DrawPictureShareAttachment(
            shareActionBean.userId,
            shareActionBean.userName,
            shareActionBean.userAvatar,
            response?.data?.get("imgUrl")?.asString ?: "",
            shareActionBean.praiseCount
        )
        ChatMessageSender.sendChatRoomMessage(
            ChatMessageSender.createChatRoomCustomMessage(worldChannelId, attachment),
            onSuccess
        )
    }
}
