// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.LocalImMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** Makes new chat room messages from the logged-in account. */
public final class ChatRoomMessageBuilder {
    private ChatRoomMessageBuilder() {
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        LocalImMessage m = new LocalImMessage(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        LocalImMessage m = new LocalImMessage(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.custom);
        m.setAttachment(attachment);
        return m;
    }

    /** A message that is never sent, only used as the time anchor of a history pull. */
    public static ChatRoomMessage createEmptyChatRoomMessage(String roomId, long time) {
        LocalImMessage m = new LocalImMessage(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.text);
        m.setTime(time);
        return m;
    }
}