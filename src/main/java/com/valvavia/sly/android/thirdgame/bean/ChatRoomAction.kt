/*
 * Chat room commands from the JS bridge, keyed by their action string; findByActionName returns
 * the exactly matching constant or null.
 */
package com.valvavia.sly.android.thirdgame.bean

/**
 * js bridge action
 */
enum class ChatRoomAction (var actionName: String) {

    LOGIN_CHAT_ROOM("loginChatRoom"),
    LOGOUT_CHAT_ROOM("logoutChatRoom"),
    SEND_MESSAGE("sendMessage"),
    KICK_OUT_ROOM("kickOutRoom");

    companion object {

        fun findByActionName(actionName: String): ChatRoomAction? {
            for (i in values().indices) {
                if (values()[i].actionName == actionName) {
                    return values()[i]
                }
            }
            return null
        }
    }
}
