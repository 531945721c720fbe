// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.chatroom.model;

/** The logged-in account was removed from a room. */
public class ChatRoomKickOutEvent {
    public enum ChatRoomKickOutReason {
        KICK_OUT_BY_MANAGER, CHAT_ROOM_INVALID, BE_BLACKLISTED
    }

    private final String roomId;
    private final ChatRoomKickOutReason reason;

    public ChatRoomKickOutEvent(String roomId, ChatRoomKickOutReason reason) {
        this.roomId = roomId;
        this.reason = reason;
    }

    public String getRoomId() {
        return roomId;
    }

    public ChatRoomKickOutReason getReason() {
        return reason;
    }
}