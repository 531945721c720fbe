package com.valvavia.sly.android.listener

import android.view.View

/**
 * Taps on a chat-list row. Every callback is a no-op, so listeners override only what they use.
 */
interface MessageItemListener {
    fun onAvatarClick(userId: Long) {
    }

    fun onUserAvatarClick(mid: Long?): Boolean {
        return false
    }

    fun shouldIgnoreUser(userId: Long?): Boolean {
        return false
    }

    fun onTextClick(roomId: String) {
    }

    fun onItemClick(mid: Long) {
    }

    fun onClick(v: View?) {
    }
}
