// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/** One conversation in the recent list: its peer, last message and unread count. */
public class RecentContact implements Serializable {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final IMMessage last;
    private final long time;
    private final int unreadCount;

    /**
     * Unlike NIM, where RecentContact is an interface the SDK supplies, this stub is a class built
     * here, taking content, type, sender and attachment from one message.
     */
    public RecentContact(String contactId, SessionTypeEnum sessionType, IMMessage last, long time, int unreadCount) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.last = last;
        this.time = time;
        this.unreadCount = unreadCount;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getRecentMessageId() {
        return last == null ? null : last.getUuid();
    }

    public MsgTypeEnum getMsgType() {
        return last == null ? null : last.getMsgType();
    }

    public String getContent() {
        return last == null ? null : last.getContent();
    }

    public String getFromAccount() {
        return last == null ? null : last.getFromAccount();
    }

    public MsgAttachment getAttachment() {
        return last == null ? null : last.getAttachment();
    }
}
