/*
 * Keeps per-session chat state: the session type (a chat room by default), the enter-room result,
 * the last message and the unread count.
 */
package com.valvavia.splay.android.bean

import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

data class CachedChatBean(
    var sessionId: String?,
    var sessionTypeEnum: SessionTypeEnum = SessionTypeEnum.ChatRoom,
    var loginInfo: EnterChatRoomResultData ?= null,
    var lastMsg: IMMessage ?= null,
    var unreadCount: Int = 0
){
    /**
     * True only when loginInfo exists and its status is LOGINED; a null loginInfo gives false.
     */
    fun hasLogin(): Boolean = (loginInfo?.status == StatusCode.LOGINED)
}
