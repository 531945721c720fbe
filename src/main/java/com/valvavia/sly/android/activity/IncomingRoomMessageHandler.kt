/*
 * Turns a chat-room message plus its sender's stored profile into a RelayMsg and hands it to the
 * activity's onRelayMessage. The profile arrives as the invoke argument, and a non-empty local
 * remark for userId replaces its display name. Profile fields, the parsed dress list, an owner
 * flag and the message's remote-extension prop fields fill a RoomMsgBody, then the message's time
 * and uuid are copied onto the RelayMsg. isHistory is passed through unchanged.
 */
package com.valvavia.sly.android.activity

import com.blankj.utilcode.util.GsonUtils
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.valvavia.sly.android.bean.room.RelayMsg
import com.valvavia.sly.android.bean.room.RoomMsgBody
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import im.message.*

class IncomingRoomMessageHandler(
    private val userId: Long,
    private val message: ChatRoomMessage,
    private val activity: BaseStartGameActivity,
    private val isHistory: Boolean
) : (UserProfileDBInfo) -> Unit {
    override fun invoke(userInfo: UserProfileDBInfo) {
        val remarkDBManager = RemarkDBManager.getInstance()
        // The remark lookup uses the constructor's userId, not userInfo.userid.
        val remarkDbInfo = remarkDBManager?.findByUserId(userId)
        val body = RoomMsgBody()
        body.userName =
            if (remarkDbInfo?.remark.isNullOrEmpty()) userInfo.displayName else remarkDbInfo?.remark
        body.userId = userInfo.userid
        body.content = message.content
        body.userAvatar = userInfo.avatar
        body.userAvatarFrame = userInfo.avatarFrame
        body.member_using = userInfo.member
        body.growthLevel = userInfo.growthLevel
        body.nameplate = userInfo.nameplate
        body.societyNameplate = userInfo.societyNameplate
        body.societyLevel = userInfo.societyLevel
        body.status = userInfo.status
        // dresses is stored as a JSON string and parsed into List<Dress> through DressListType.
        body.dresses = GsonUtils.fromJson(
            userInfo.dresses,
            DressListType().type
        )
        // 1 when the sender owns the current room, otherwise 0, including when no room is loaded.
        body.isOwner = if (activity.getRoomBean()?.room?.userId == userInfo.userid) 1 else 0
        body.badge = userInfo.badge
        body.level = userInfo.fansLevel
        body.fansCard = userInfo.fansCard
        body.faceUrl = message.remoteExtension.getFaceUrl()
        body.propType = message.remoteExtension.getPropType()
        if (message.subtype == 2147483646) { // 此子类型的消息固定归入道具组 "1"
            body.propGroup = "1"
        } else {
            body.propGroup = message.remoteExtension.getPropGroup()
        }
        val relayMsg = RelayMsg(body, 0)
        relayMsg.time = message.time
        relayMsg.uuid = message.uuid
        activity.onRelayMessage(relayMsg, isHistory)
    }
}
