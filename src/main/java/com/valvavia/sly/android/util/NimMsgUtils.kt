package com.valvavia.sly.android.util

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage
import callback.IMMessageListener
import com.valvavia.sly.android.api.P2PCustomAttachment
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.bean.CustomNotificationBean
import com.valvavia.sly.android.bean.PartyGameEnterBean
import com.valvavia.sly.android.bean.PartyGameExpireBean
import com.valvavia.sly.android.bean.PartyGameInviteBean
import com.valvavia.sly.android.api.PartyGameInviteAttachment
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import com.valvavia.sly.android.http.ResponseItem
import com.google.gson.JsonObject
import com.blankj.utilcode.util.GsonUtils
import im.message.CustomEventTypes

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
    fun clearServerHistory(sessionId: String?, sessionType: SessionTypeEnum) {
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

    /** Tells NIM account [account] (P2P custom notification) that this user entered party room [roomId]. */
    @JvmStatic
    fun sendPartyGameEnter(account: String, roomId: String) {
        sendCustomNotification(account, CustomNotificationBean(
            type = CustomEventTypes.PARTY_GAME_ENTER, partyGameEnter = PartyGameEnterBean(roomId)))
    }

    /** Tells the other side of P2P session [sessionId] that the game invite [message] has expired. */
    @JvmStatic
    fun sendPartyGameExpire(sessionId: String, message: IMMessage) {
        sendCustomNotification(sessionId, CustomNotificationBean(
            type = CustomEventTypes.PARTY_GAME_EXPIRE, partyGameExpire = PartyGameExpireBean(message.uuid)))
    }

    /** Tells the inviter in P2P session [sessionId] that the game invite [message] was accepted. */
    @JvmStatic
    fun sendPartyGameAgree(sessionId: String, message: IMMessage) {
        sendCustomNotification(sessionId, CustomNotificationBean(
            type = CustomEventTypes.PARTY_GAME_AGREE, partyGameInvite = answeredInvite(message)))
    }

    /** Tells the inviter in P2P session [sessionId] that the game invite [message] was refused. */
    @JvmStatic
    fun sendPartyGameRefuse(sessionId: String, message: IMMessage) {
        sendCustomNotification(sessionId, CustomNotificationBean(
            type = CustomEventTypes.PARTY_GAME_REFUSE, partyGameInvite = answeredInvite(message)))
    }

    /**
     * Sends the invite to [game] (at [level]) to [sessionId] once the invite check ([inviteData])
     * let it through.
     */
    @JvmStatic
    fun sendPartyGameInvite(sessionId: String, inviteData: ResponseItem<JsonObject>?, game: PartyGameDetailBean?, level: PartyGameLevelBean?) {
        sendPartyGameInviteMessage(sessionId, PartyGameInviteUtil.buildInviteAttachment(game, level))
    }

    /** Sends the invite of [attachment] again to [sessionId] as a new message. */
    @JvmStatic
    fun resendPartyGameInvite(sessionId: String, attachment: PartyGameInviteAttachment) {
        val copy = PartyGameInviteAttachment().apply {
            gameId = attachment.gameId
            gameName = attachment.gameName
            gameLogo = attachment.gameLogo
            gameLevel = attachment.gameLevel
            levelName = attachment.levelName
            associatedType = attachment.associatedType
            gameCode = attachment.gameCode
        }
        sendPartyGameInviteMessage(sessionId, copy)
    }

    /** Sends an invite message (titled by the game/level) to [sessionId]; once sent it is marked pending. */
    private fun sendPartyGameInviteMessage(sessionId: String, attachment: PartyGameInviteAttachment) {
        val message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P,
            PartyGameInviteUtil.buildInviteTitle(attachment), attachment)
        ChatMessageSender.sendMessageIfLoggedIn(message, object : IMMessageListener {
            override fun onIMMessageReceive(message: IMMessage) {
                PartyGameInviteUtil.markInviteMessages(listOf(message))
            }

            override fun onIMMessageStatus(message: IMMessage, code: Int, errorMsg: String) {}
        })
    }

    /** The invite [message] answers: its uuid, game and level, with the current user as operator. */
    private fun answeredInvite(message: IMMessage): PartyGameInviteBean {
        val attachment = message.attachment as? PartyGameInviteAttachment
        return PartyGameInviteBean(message.uuid, attachment?.gameId.orEmpty(),
            attachment?.gameLevel?.toIntOrNull() ?: 0, AppUtil.getCurrentUser()?.uid?.toString().orEmpty())
    }

    /** Sends [bean] as JSON content of a P2P custom notification to [account]. */
    private fun sendCustomNotification(account: String, bean: CustomNotificationBean) {
        val notification = CustomNotification()
        notification.sessionId = account
        notification.sessionType = SessionTypeEnum.P2P
        notification.content = GsonUtils.toJson(bean)
        NIMClient.getService(MsgService::class.java).sendCustomNotification(notification)
    }
}
