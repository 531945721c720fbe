/*
 * Click handler for a floating message notification. It shows the TOP window and caches push data
 * built from the message's remote extension. It then passes the top activity to
 * processNimPushMessage as a "float" push, clears the sender's P2P unread count, and returns true.
 */
package com.valvavia.sly.android.fragment

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.valvavia.sly.android.bean.nimmessage.FloatShowMessage
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.msgnotify.MsgFloatWindow

class TopGravityWindowCallback(private val fMessage: FloatShowMessage) :
    (View, MsgFloatWindow.FloatWindowCallback?) -> Boolean {

    override fun invoke(v: View, data: MsgFloatWindow.FloatWindowCallback?): Boolean {
        MsgFloatWindow.show("TOP")
        val remote = fMessage.f_remoteExtension
        // The cache entry is written before processNimPushMessage is called; a null extension
        // stores null under this key.
        CacheMemoryStaticUtils.put(
            "CATCH_NIM_OFFLINE_MESSAGE_BODY",
            remote?.let {
                AppUtil.buildPushData(it)
            }
        )
        // With no top activity the push step is skipped, but the unread count is still cleared.
        ActivityUtils.getTopActivity()?.let {
            AppUtil.processNimPushMessage(
                it,
                "float"
            )
        }

        NIMClient.getService(MsgService::class.java)
            .clearUnreadCount(fMessage.f_fromAccount, SessionTypeEnum.P2P)
        return true
    }
}
