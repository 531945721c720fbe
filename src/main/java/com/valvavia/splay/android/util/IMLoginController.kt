/*
 * Keeps a per-session cache of CachedChatBean objects keyed by session id, held in a
 * ConcurrentHashMap and shared through the single companion instance. sync creates or updates a
 * bean field by field and posts an IMLoginEvent on the default EventBus only when something
 * changed, while syncBean stores a prebuilt bean as-is without posting. sendActionAfterLogin reads
 * this cache first: a bean that reports hasLogin answers the callbacks at once, otherwise only
 * chat-room sessions start a ChatRoomClient enter.
 */
package com.valvavia.splay.android.util

import android.util.Log
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.splay.android.bean.CachedChatBean
import com.valvavia.splay.android.event.im.IMLoginEvent
import com.valvavia.sly.android.nim.ChatRoomClient
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap

class IMLoginController {

    private val cachedBeans = ConcurrentHashMap<String, CachedChatBean>()

    fun sendActionAfterLogin(
        sessionId: String,
        sessionTypeEnum: SessionTypeEnum,
        title: String?,
        icon: String?,
        onLoginSuccess: ((CachedChatBean?) -> Unit)? = null,
        onEnterSuccess: ((EnterChatRoomResultData) -> Unit)? = null,
        onFailed: ((failedCode: Int) -> Unit)? = null
    ) {
        val chatBean = getCachedBean(sessionId)
        // On a cache hit onLoginSuccess gets the cached bean, and onEnterSuccess fires only if
        // that bean also holds a loginInfo.
        if (chatBean != null && chatBean.hasLogin()) {
            Log.i(TAG, "sendActionAfterLogin hasLogin")
            onLoginSuccess?.invoke(chatBean)
            chatBean.loginInfo?.let { loginInfo ->
                onEnterSuccess?.invoke(loginInfo)
            }
        } else {
            if (sessionTypeEnum == SessionTypeEnum.ChatRoom) {
                ChatRoomClient(
                    sessionId,
                    { loginInfo: EnterChatRoomResultData ->
                        onLoginSuccess?.invoke(getCachedBean(sessionId))
                        onEnterSuccess?.invoke(loginInfo)
                    }, onFailed
                ).enter(title, icon)
            } else {
                // For any other session type no callback runs, including onFailed.
                Log.e(TAG, "sendActionAfterLogin: not support sessionTypeEnum:$sessionTypeEnum")
            }
        }
    }

    fun syncBean(chatBean: CachedChatBean?) {
        Log.i(TAG, "sync $chatBean")
        // A bean without a sessionId is dropped; an existing entry with the same id is replaced
        // outright.
        if (chatBean?.sessionId == null) return
        cachedBeans[chatBean.sessionId!!] = chatBean
    }

    fun sync(
        sessionId: String?,
        sessionTypeEnum: SessionTypeEnum,
        loginInfo: EnterChatRoomResultData? = null,
        lastMsg: IMMessage? = null,
        unreadCount: Int = 0
    ) {
        Log.i(
            TAG,
            "sync $sessionId , sessionTypeEnum:$sessionTypeEnum, loginInfo:$loginInfo, lastMsg:$lastMsg, unreadCount:$unreadCount"
        )
        if (sessionId == null) return
        var isChanged = false
        val chatBean = cachedBeans[sessionId]
        if (chatBean == null) {
            cachedBeans[sessionId] =
                CachedChatBean(
                    sessionId,
                    sessionTypeEnum,
                    loginInfo,
                    lastMsg,
                    unreadCount
                )
            isChanged = true
        } else {
            if (sessionTypeEnum != chatBean.sessionTypeEnum) {
                chatBean.sessionTypeEnum = sessionTypeEnum
                isChanged = true
            }

            // Compared with equals, so a call that leaves loginInfo at its null default clears a
            // stored one and counts as a change.
            if (loginInfo != chatBean.loginInfo) {
                chatBean.loginInfo = loginInfo
                isChanged = true
            }

            // Only uuids are compared: a different message object with the same uuid keeps the old
            // reference, while null against non-null counts as a change.
            if (lastMsg?.uuid != chatBean.lastMsg?.uuid) {
                chatBean.lastMsg = lastMsg
                isChanged = true
            }

            // The default of 0 means omitting unreadCount resets a stored count, e.g. 5 becomes 0.
            if (unreadCount != chatBean.unreadCount) {
                chatBean.unreadCount = unreadCount
                isChanged = true
            }
        }

        if (isChanged) {
            // Posts whichever bean the map now holds, new or updated.
            EventBus.getDefault().post(IMLoginEvent(cachedBeans[sessionId]))
        }
    }

    fun hasLogin(sessionId: String?): Boolean {
        val chatBean = getCachedBean(sessionId)
        return chatBean != null && chatBean.hasLogin()
    }

    fun getCachedBean(sessionId: String?): CachedChatBean? {
        if (sessionId == null) return null
        return cachedBeans[sessionId]
    }

    fun removeBean(sessionId: String?) {
        if (sessionId == null) return
        cachedBeans.remove(sessionId)
    }

    companion object {
        const val TAG = "IMLoginController"

        val instance: IMLoginController = IMLoginController()
    }
}
