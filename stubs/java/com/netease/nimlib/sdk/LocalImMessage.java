// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.UUID;

/** The message object of the in-process IM (both IMMessage and ChatRoomMessage). */
public final class LocalImMessage implements ChatRoomMessage {
    String uuid = UUID.randomUUID().toString();
    /** Recipient: the peer account for P2P, the team or room id otherwise. */
    String to;
    SessionTypeEnum sessionType;
    String fromAccount;
    String fromNick;
    MsgTypeEnum msgType;
    int subtype;
    MsgStatusEnum status = MsgStatusEnum.sending;
    /** The account this copy is seen by; decides session id and direction. */
    String viewer;
    String content;
    long time = System.currentTimeMillis();
    MsgAttachment attachment;
    /** The attachment's text as it came in, for a message whose attachment was parsed from it (as NIM keeps it). */
    String attachStr;
    Map<String, Object> remoteExtension;
    Map<String, Object> localExtension;
    String pushContent;
    String env;

    public LocalImMessage(String to, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.to = to;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.fromAccount = LocalImServer.account;
        this.viewer = LocalImServer.account;
    }

    public void setTime(long time) {
        this.time = time;
    }

    LocalImMessage copyFor(String account) {
        LocalImMessage m = new LocalImMessage(to, sessionType, msgType);
        m.uuid = uuid;
        m.fromAccount = fromAccount;
        m.fromNick = fromNick;
        m.subtype = subtype;
        m.status = status;
        m.viewer = account;
        m.content = content;
        m.time = time;
        m.attachment = attachment;
        m.attachStr = attachStr;
        m.remoteExtension = remoteExtension;
        m.localExtension = localExtension;
        m.pushContent = pushContent;
        m.env = env;
        return m;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        if (sessionType == SessionTypeEnum.P2P && to != null && to.equals(viewer) && fromAccount != null) {
            return fromAccount;
        }
        return to;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public int getSubtype() {
        return subtype;
    }

    @Override
    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return fromAccount != null && fromAccount.equals(viewer) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
        this.attachStr = null;
    }

    @Override
    public String getAttachStr() {
        if (attachStr != null) {
            return attachStr;
        }
        return attachment == null ? null : attachment.toJson(false);
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> extension) {
        this.remoteExtension = extension;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> extension) {
        this.localExtension = extension;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public String getEnv() {
        return env;
    }

    @Override
    public void setEnv(String env) {
        this.env = env;
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        return message != null && uuid.equals(message.getUuid());
    }
}