package com.valvavia.sly.android.util

import com.netease.nimlib.sdk.msg.model.IMMessage
import java.util.concurrent.ConcurrentHashMap

/**
 * Messages sent during a chat, kept in memory per session id until the chat is closed.
 */
object MsgCacheUtil {

    private val cache = ConcurrentHashMap<String, MutableList<IMMessage>>()

    /** Adds [messages] to the cache of their sessions. */
    @JvmStatic
    fun cacheMessages(messages: List<IMMessage>?) {
        messages?.forEach { msg ->
            val sessionId = msg.sessionId ?: return@forEach
            cache.getOrPut(sessionId) { mutableListOf() }.add(msg)
        }
    }

    /** Drops the cached messages of [sessionId]. */
    @JvmStatic
    fun clearCache(sessionId: String?) {
        sessionId ?: return
        cache.remove(sessionId)
    }
}
