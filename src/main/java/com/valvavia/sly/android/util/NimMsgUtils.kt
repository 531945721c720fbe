package com.valvavia.sly.android.util

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import callback.IMMessageListener
import com.valvavia.sly.android.api.P2PCustomAttachment
import com.valvavia.sly.android.db.UserInfoLoader

/**
 * Local NIM message store operations.
 */
object NimMsgUtils {

    /** The stored message with [uuid], or null. */
    @JvmStatic
    fun queryMessageByUuid(uuid: String?): IMMessage? {
        if (uuid.isNullOrEmpty()) return null
        return NIMClient.getService(MsgService::class.java).queryMessageListByUuidBlock(listOf(uuid))?.firstOrNull()
    }

    /** Writes a changed message (status, local extension) back to the local store. */
    @JvmStatic
    fun updateMessage(message: IMMessage?) {
        message ?: return
        NIMClient.getService(MsgService::class.java).updateIMMessage(message)
    }

    /** Deletes the local history of a session. */
    @JvmStatic
    fun clearLocalHistory(sessionId: String?, sessionType: SessionTypeEnum) {
        if (sessionId.isNullOrEmpty()) return
        NIMClient.getService(MsgService::class.java).clearChattingHistory(sessionId, sessionType)
    }

    /** Clears the server history of a session (for the other devices too). */
    @JvmStatic
    fun clearServerHistory2(sessionId: String?, sessionType: SessionTypeEnum) {
        if (sessionId.isNullOrEmpty()) return
        NIMClient.getService(MsgService::class.java).clearServerHistory(sessionId, sessionType, true)
    }

    /**
     * Sends the follow tip (subtype 1 follow, 2 unfollow) from the current user to user [userId];
     * [onSent] runs once the server took it.
     */
    @JvmStatic
    @JvmOverloads
    fun sendFollowCustomTipMessage(userId: Long, subtype: Int, onSent: (() -> Unit)? = null) {
        val user = AppUtil.getCurrentUser() ?: return
        val attachment = P2PCustomAttachment(
            userId = user.uid,
            nickName = user.display_name.orEmpty(),
            targetUserId = userId,
            targetUserName = UserInfoLoader.getInstance().getCachedUser(userId)?.displayName.orEmpty(),
            subtype = subtype
        )
        val message = MessageBuilder.createCustomMessage(
            AppUtil.buildNimUserName(userId, SharedPreferenceUtil.nimAccount), SessionTypeEnum.P2P, attachment)
        ChatMessageSender.sendMessageIfLoggedIn(message, object : IMMessageListener {
            override fun onIMMessageReceive(message: IMMessage) {
                onSent?.invoke()
            }

            override fun onIMMessageStatus(message: IMMessage, code: Int, errorMsg: String) {}
        })
    }

    /**
     * Stores (on this device only) the tip on the message limit in the chat with user [userId],
     * then hands the stored message to [onSaved].
     */
    @JvmStatic
    fun saveLimitTipMessageByUserId(userId: Long, onSaved: (IMMessage) -> Unit) {
        val attachment = P2PCustomAttachment(
            userId = AppUtil.getCurrentUser()?.uid ?: 0L,
            targetUserId = userId,
            msg = "对方回复你之前，你最多只能发送3条消息",
            subtype = P2PCustomAttachment.SUB_TYPE_LIMIT
        )
        val message = MessageBuilder.createCustomMessage(
            AppUtil.buildNimUserName(userId, SharedPreferenceUtil.nimAccount), SessionTypeEnum.P2P, attachment)
        NIMClient.getService(MsgService::class.java).saveMessageToLocal(message, true)
        onSaved(message)
    }
}
