package com.valvavia.sly.android.util

/**
 * Per-session unread marks kept in SharedPreferenceUtil for the current user: the unread count,
 * the first unread message and the first message mentioning the user.
 */
object MessageSessionUtil {

    /** Uuid of the first unread message of the session, or "". */
    @JvmStatic
    fun getCachedSessionName(sessionId: String?): String = SharedPreferenceUtil.getFirstUnreadMessageUuid(sessionId.orEmpty())

    @JvmStatic
    fun getUnreadCount(sessionId: String?): Int = SharedPreferenceUtil.getNimUnreadMessageCount(sessionId.orEmpty())

    /** Marks the session read: count 0 and no first unread message. */
    @JvmStatic
    fun resetUnreadCount(sessionId: String?) {
        SharedPreferenceUtil.setNimUnreadMessageCount(sessionId.orEmpty(), 0)
        SharedPreferenceUtil.clearFirstUnreadMessageUuid(sessionId.orEmpty())
    }

    /** Uuid of the first message mentioning the user in the session, or "". */
    @JvmStatic
    fun getAnchorMsgUuid(sessionId: String?): String = SharedPreferenceUtil.getFirstAitMessageUuid(sessionId.orEmpty())

    /** Drops every unread mark of the session. */
    @JvmStatic
    fun clearSession(sessionId: String?) {
        resetUnreadCount(sessionId)
        SharedPreferenceUtil.clearFirstAitMessageUuid(sessionId.orEmpty())
    }
}
