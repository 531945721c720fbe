package com.valvavia.sly.android.util

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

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
}
