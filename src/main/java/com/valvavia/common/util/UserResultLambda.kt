/*
 * Handles a per-user request result as a (Long, ResponseItem) function. On success it builds a P2P
 * custom message to sessionId, titled from jsonItem's nested data, and sends it through Share with
 * onSuccess as the callback. After sending, it stores the raw card JSON in the message's local
 * extension and saves the message. On failure it shows the server message, if there is one, as a
 * toast.
 */
package com.valvavia.common.util

import com.blankj.utilcode.util.JsonUtils
import com.google.gson.JsonObject
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.NimMsgUtils
import com.valvavia.sly.android.util.GameToast
import callback.IMMessageListener
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class UserResultLambda(
    private val sessionId: String,
    private val jsonItem: ResponseItem<JsonObject?>,
    private val attachment: MsgAttachment?,
    private val share: Share,
    private val onSuccess: IMMessageListener?
) : (Long, ResponseItem<Any?>?) -> Unit {
    override fun invoke(targetUserId: Long, item: ResponseItem<Any?>?) {
        if (item != null && item.isSuccess) {
            val giftCardRoot = jsonItem.data
            val message = MessageBuilder.createCustomMessage(
                sessionId,
                SessionTypeEnum.P2P,
                JsonUtils.getString(giftCardRoot?.get("data").toString(), "title"),
                attachment
            )
            share.sendImMessage(
                sessionId,
                message,
                null,
                callback = onSuccess
            )
            // Keeps any existing local extension entries and only adds or replaces the giftCard
            // key.
            message.localExtension = (message.localExtension ?: HashMap()).apply {
                this["giftCard"] = jsonItem.data.toString()
            }
            NimMsgUtils.updateMessage(message)
        } else {
            if (!item?.message.isBlankOrNull())
                GameToast.showUnusualToast(item?.message.toString())
        }
    }
}
