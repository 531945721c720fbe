// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.QueryMySessionOption;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RecentSessionList;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;

import java.util.List;

/** Sending, history, recent contacts and unread counts of P2P and team conversations. */
public interface MsgService {
    /** setChattingAccount value: no conversation is open. */
    String MSG_CHATTING_ACCOUNT_NONE = "";

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Sends a custom notification (not stored) to its session. */
    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    /** Up to limit stored messages of the anchor's session, older (QUERY_OLD) or newer than the anchor, oldest first when asc. */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /**
     * History as kept for the account (locally deleted messages included, deleteMsgSelf ones not), bounded by
     * toTime (0 = none), of the given types (null = all), newest first; persist makes the returned messages
     * visible locally again.
     */
    InvocationFuture<List<IMMessage>> pullMessageHistoryExType(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, MsgTypeEnum[] msgTypes, boolean persist, boolean persistClear);

    IMMessage queryLastMessage(String account, SessionTypeEnum sessionType);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    void deleteChattingHistory(IMMessage message, boolean ignore);

    void deleteChattingHistory(List<IMMessage> messages, boolean ignore);

    InvocationFuture<Long> deleteMsgSelf(IMMessage message, String ext);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /** Clears the session's history kept on the server for this account (sync: for the other devices too). */
    void clearServerHistory(String sessionId, SessionTypeEnum sessionType, boolean sync);

    /** Writes a stored message's status and local extension back. */
    void updateIMMessage(IMMessage message);

    /** The conversation on screen (its unread count is cleared), or MSG_CHATTING_ACCOUNT_NONE. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    void clearAllUnreadCount();

    /** Recent list, newest first; messages of filterType (if not null) are not taken as a session's last message. */
    InvocationFuture<List<RecentContact>> queryRecentContacts(MsgTypeEnum filterType);

    RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType);

    RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time, boolean saveToDb);

    void deleteRecentContact2(String contactId, SessionTypeEnum sessionType);

    /** A page of the recent list with update time in [min, max) (0 = unbounded), newest first. */
    InvocationFuture<RecentSessionList> queryMySessionList(QueryMySessionOption option);

    boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType);

    InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext);

    InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext);

    List<StickTopSessionInfo> queryStickTopSessionBlock();
}