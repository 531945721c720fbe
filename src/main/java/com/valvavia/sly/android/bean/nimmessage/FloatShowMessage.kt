/*
 * Carries a NIM SDK message's session id, sender, time, session type (P2P by default), remote
 * extension map, attachment and text content.
 */
package com.valvavia.sly.android.bean.nimmessage

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class FloatShowMessage {
    var f_sessionId: String? = null
    var f_fromAccount: String? = null
    var f_time: Long = 0
    var f_sessionType =SessionTypeEnum.P2P
    var f_remoteExtension: Map<String, Any>? = null
    var f_attatchment: MsgAttachment? = null
    var f_content: String? = null

}
