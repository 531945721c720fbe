// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.StatusCode;

import java.io.Serializable;

/** Result of entering a room: the room and the account that entered. */
public class EnterChatRoomResultData implements Serializable {
    private final String roomId;
    private final String account;
    /** Login status in the room when the enter finished; a result is only made for a successful enter. */
    private final StatusCode status = StatusCode.LOGINED;

    public EnterChatRoomResultData(String roomId, String account) {
        this.roomId = roomId;
        this.account = account;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }

    public StatusCode getStatus() {
        return status;
    }
}