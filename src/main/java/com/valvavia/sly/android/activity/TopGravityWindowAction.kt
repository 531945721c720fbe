/*
 * When invoked, first calls MsgFloatWindow.show with "TOP", then builds a PushDataBean for the
 * floating message. The bean is cached under CATCH_NIM_OFFLINE_MESSAGE_BODY, and
 * AppUtil.processNimPushMessage is then called with the top activity and source "float". Finally
 * the sender's P2P unread count is cleared.
 */
package com.valvavia.sly.android.activity

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.bean.PushDataBean
import com.valvavia.sly.android.bean.nimmessage.FloatShowMessage
import com.valvavia.sly.android.bean.nimmessage.P2PUserInfo
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.msgnotify.MsgFloatWindow

class TopGravityWindowAction(
    private val fMessage: FloatShowMessage
) : (View, MsgFloatWindow.FloatWindowCallback?) -> Boolean {

    override fun invoke(view: View, callback: MsgFloatWindow.FloatWindowCallback?): Boolean {
        MsgFloatWindow.show("TOP")
        val bean: PushDataBean
        // With no remote extension the bean is built locally: pushPosition is 100 for P2P, 101 for
        // Team and 0 otherwise. customBody holds a P2PUserInfo serialized to JSON.
        if (fMessage.f_remoteExtension == null) {
            bean = PushDataBean()
            if (fMessage.f_sessionType == SessionTypeEnum.P2P) {
                bean.pushPosition = 100
            } else if (fMessage.f_sessionType == SessionTypeEnum.Team) {
                bean.pushPosition = 101
            } else {
                bean.pushPosition = 0
            }
            val userInfo = P2PUserInfo()
            // For P2P the session id is converted with AppUtil.getUidFromNimName; other session
            // types use the session id as is. A null result leaves sly_userId unset.
            val extraId = if (fMessage.f_sessionType == SessionTypeEnum.P2P) {
                AppUtil.getUidFromNimName(fMessage.f_sessionId)
            } else {
                fMessage.f_sessionId
            }
            extraId?.let {
                userInfo.sly_userId = extraId
            }
            bean.customBody = GsonUtils.toJson(userInfo)
        } else {
            bean = AppUtil.buildPushData(fMessage.f_remoteExtension!!)
        }
        // Written before processNimPushMessage is called, under a fixed key, so it replaces any
        // bean stored there earlier.
        CacheMemoryStaticUtils.put(
            "CATCH_NIM_OFFLINE_MESSAGE_BODY",
            bean
        )
        val topActivity = ActivityUtils.getTopActivity()
        // With no top activity the push handling is skipped, but the unread count below is still
        // cleared.
        topActivity?.let { activity ->
            AppUtil.processNimPushMessage(
                activity,
                "float"
            )
        }
        // Cleared as a P2P session for f_fromAccount even when the message came from a Team
        // session.
        NIMClient.getService(MsgService::class.java)
            .clearUnreadCount(fMessage.f_fromAccount, SessionTypeEnum.P2P)
        return true
    }

}
