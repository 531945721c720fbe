// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.QueryMySessionOption;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RecentSession;
import com.netease.nimlib.sdk.msg.model.RecentSessionList;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM "server" of this process: every message sent or saved by any account is kept here, and each
 * account sees the P2P messages it sent or received, team and room messages, its own unread counts,
 * recent list, pins and deletions. Login needs NIMClient.initSDK (or init) first. Codes: 200 success, 1000 not logged in
 * or SDK not started, 302 bad account or token,
 * 404 unknown team, 414 no anchor message, 13002 chat room not entered.
 */
public final class LocalImServer {
    static Context context;
    static volatile StatusCode status = StatusCode.UNLOGIN;
    static String account;
    static boolean notificationOn = true;
    static boolean mixPushEnabled;
    static volatile boolean sdkReady;
    private static MsgAttachmentParser parser;
    private static String chattingKey;

    private static final List<LocalImMessage> store = new ArrayList<>();
    private static final Map<String, Integer> unread = new HashMap<>();
    /** Messages stored before this index are hidden from the viewer's session (cleared history). */
    private static final Map<String, Integer> clearedBefore = new HashMap<>();
    /** The recent entry stays hidden until a message at or after this index arrives. */
    private static final Map<String, Integer> recentDeletedBefore = new HashMap<>();
    private static final Map<String, Long> emptyRecents = new HashMap<>();
    private static final Set<String> hidden = new HashSet<>();
    private static final Set<String> deletedSelf = new HashSet<>();
    private static final Map<String, StickTopSessionInfo> stickTop = new LinkedHashMap<>();
    private static final Map<String, TeamMessageNotifyTypeEnum> teamNotify = new HashMap<>();
    private static final Set<String> teams = new HashSet<>();
    /** The server extension (JSON) the app's server set on each team it made. */
    private static final Map<String, String> teamExt = new HashMap<>();
    private static final Set<String> enteredRooms = new HashSet<>();

    private static final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<RecentContact>> recentDeletedObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<CustomNotification>> customObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<ChatRoomMessage>>> roomObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<ChatRoomKickOutEvent>> kickOutObservers = new CopyOnWriteArrayList<>();

    private static final Map<Class<?>, Object> services = new HashMap<>();
    /** Profile fields each account has set on itself. */
    private static final Map<String, Map<UserInfoFieldEnum, Object>> profiles = new HashMap<>();

    static {
        services.put(AuthService.class, new Auth());
        services.put(MsgService.class, new Msg());
        services.put(MsgServiceObserve.class, new MsgObserve());
        services.put(TeamService.class, new Teams());
        services.put(ChatRoomService.class, new Rooms());
        services.put(ChatRoomServiceObserver.class, new RoomObserve());
        services.put(MixPushService.class, new MixPush());
        services.put(UserService.class, new Users());
    }

    private LocalImServer() {
    }

    /** A new app process (NIMClient.init) on a fresh install: the observers the last one registered, its local messages and session marks went with it. */
    static synchronized void freshInstall() {
        for (java.util.Collection<?> c : Arrays.asList(receiveObservers, recentObservers, statusObservers, recentDeletedObservers, customObservers, roomObservers, kickOutObservers, store, hidden, deletedSelf, enteredRooms)) {
            c.clear();
        }
        for (Map<?, ?> m : Arrays.asList(unread, clearedBefore, recentDeletedBefore, emptyRecents, stickTop, teamNotify, teamExt)) {
            m.clear();
        }
        chattingKey = null;
        // The group chats the app's server made (stand-in data: groupchat/list.json) carry the extension it set on them.
        for (String groupChatNo : Arrays.asList("2001", "700001")) {
            createTeam(groupChatNo, "{\"groupType\":\"groupchat\"}");
        }
    }

    /** The app's server makes a team (its server API), with the extension it sets on it (JSON, may be null). */
    public static synchronized void createTeam(String teamId, String extServer) {
        teams.add(teamId);
        teamExt.put(teamId, extServer);
    }

    @SuppressWarnings("unchecked")
    static <T> T service(Class<T> clazz) {
        return (T) services.get(clazz);
    }

    static synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (!sdkReady) {
            return LocalFuture.failed(1000);
        }
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            status = StatusCode.UNLOGIN;
            return LocalFuture.failed(302);
        }
        account = info.getAccount();
        status = StatusCode.LOGINED;
        return LocalFuture.success(info);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean loggedIn() {
        return status == StatusCode.LOGINED && account != null;
    }

    private static String key(String viewer, SessionTypeEnum type, String sessionId) {
        return viewer + "|" + type + "|" + sessionId;
    }

    private static String sessionOf(LocalImMessage m, String viewer) {
        if (m.sessionType == SessionTypeEnum.P2P && viewer.equals(m.to)) {
            return m.fromAccount;
        }
        return m.to;
    }

    private static boolean visible(int index, String viewer, boolean server) {
        LocalImMessage m = store.get(index);
        if (m.sessionType == SessionTypeEnum.P2P && !viewer.equals(m.fromAccount) && !viewer.equals(m.to)) {
            return false;
        }
        if (deletedSelf.contains(viewer + "|" + m.uuid) || (!server && hidden.contains(viewer + "|" + m.uuid))) {
            return false;
        }
        Integer cleared = clearedBefore.get(key(viewer, m.sessionType, sessionOf(m, viewer)));
        return cleared == null || index >= cleared;
    }

    private static LocalImMessage view(LocalImMessage m, String viewer) {
        LocalImMessage v = m.copyFor(viewer);
        if (m.msgType == MsgTypeEnum.custom && parser != null && m.attachment != null) {
            v.attachStr = m.getAttachStr();
            v.attachment = parser.parse(v.attachStr);
        }
        return v;
    }

    private static int indexOf(String uuid) {
        for (int i = 0; i < store.size(); i++) {
            if (store.get(i).uuid.equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    private static void save(LocalImMessage m) {
        int i = indexOf(m.uuid);
        if (i >= 0) {
            store.set(i, m);
        } else {
            store.add(m);
        }
        if (m.sessionType == SessionTypeEnum.Team) {
            teams.add(m.to);
        }
    }

    /** Visible messages of one session, oldest first. */
    private static List<LocalImMessage> session(String sessionId, SessionTypeEnum type, boolean server) {
        List<LocalImMessage> out = new ArrayList<>();
        for (int i = 0; i < store.size(); i++) {
            LocalImMessage m = store.get(i);
            if (m.sessionType == type && sessionId != null && sessionId.equals(sessionOf(m, account)) && visible(i, account, server)) {
                out.add(m);
            }
        }
        Collections.sort(out, (a, b) -> Long.compare(a.time, b.time));
        return out;
    }

    /** Up to limit messages older (QUERY_OLD) or newer than the anchor, nearest first; then ordered as asked. */
    private static List<IMMessage> page(List<LocalImMessage> all, IMMessage anchor, long bound, int limit, QueryDirectionEnum direction, MsgTypeEnum[] types, boolean asc) {
        List<LocalImMessage> picked = new ArrayList<>();
        List<MsgTypeEnum> typeList = types == null ? null : Arrays.asList(types);
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        // A stored anchor splits the history where it stands (messages of the same millisecond keep their order).
        int at = -1;
        for (int i = 0; i < all.size(); i++) {
            if (anchor != null && all.get(i).uuid.equals(anchor.getUuid())) {
                at = i;
            }
        }
        for (int i = 0; i < all.size(); i++) {
            int index = old ? all.size() - 1 - i : i;
            LocalImMessage m = all.get(index);
            if (at >= 0 && (old ? index >= at : index <= at)) {
                continue;
            }
            long t = m.time;
            if (old ? t > anchor.getTime() || (bound > 0 && t < bound) : t < anchor.getTime() || (bound > 0 && t > bound)) {
                continue;
            }
            if (typeList != null && !typeList.contains(m.msgType)) {
                continue;
            }
            if (picked.size() >= limit) {
                break;
            }
            picked.add(m);
        }
        if (old == asc) {
            Collections.reverse(picked);
        }
        List<IMMessage> out = new ArrayList<>();
        for (LocalImMessage m : picked) {
            out.add(view(m, account));
        }
        return out;
    }

    /** The recent list of the logged-in account, newest first. */
    private static List<RecentContact> recents(MsgTypeEnum filterType) {
        Map<String, LocalImMessage> last = new LinkedHashMap<>();
        Map<String, Integer> lastIndex = new HashMap<>();
        for (int i = 0; i < store.size(); i++) {
            LocalImMessage m = store.get(i);
            if (m.sessionType == SessionTypeEnum.ChatRoom || !visible(i, account, false)) {
                continue;
            }
            String k = key(account, m.sessionType, sessionOf(m, account));
            // A team's message another account sent while this one was not signed in (not handed in to it) lists no team.
            if (m.sessionType == SessionTypeEnum.Team && !account.equals(m.viewer) && !last.containsKey(k) && !emptyRecents.containsKey(k)) {
                continue;
            }
            Integer deleted = recentDeletedBefore.get(k);
            if (deleted != null && i < deleted) {
                continue;
            }
            if (filterType != null && m.msgType == filterType) {
                continue;
            }
            LocalImMessage prev = last.get(k);
            if (prev == null || m.time >= prev.time) {
                last.put(k, m);
                lastIndex.put(k, i);
            }
        }
        List<RecentContact> out = new ArrayList<>();
        for (Map.Entry<String, LocalImMessage> e : last.entrySet()) {
            LocalImMessage m = e.getValue();
            out.add(new RecentContact(sessionOf(m, account), m.sessionType, view(m, account), m.time, unreadOf(e.getKey())));
        }
        for (Map.Entry<String, Long> e : emptyRecents.entrySet()) {
            if (e.getKey().startsWith(account + "|") && !last.containsKey(e.getKey())) {
                String[] parts = e.getKey().split("\\|", 3);
                out.add(new RecentContact(parts[2], SessionTypeEnum.valueOf(parts[1]), null, e.getValue(), unreadOf(e.getKey())));
            }
        }
        Collections.sort(out, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return out;
    }

    /**
     * Hands in a message from another account to the logged-in one, as the IM server pushes it: stored, counted
     * unread unless its conversation is open, passed to the receive and recent-contact observers (a chat room's
     * message: to the room observers, while the account is in the room).
     */
    public static void receive(String fromAccount, IMMessage message) {
        LocalImMessage m = (LocalImMessage) message;
        List<IMMessage> received;
        String sessionId;
        synchronized (LocalImServer.class) {
            if (!loggedIn()) {
                return;
            }
            m.fromAccount = fromAccount;
            m.viewer = account;
            m.status = MsgStatusEnum.success;
            if (m.sessionType == SessionTypeEnum.ChatRoom) {
                // A chat room message reaches only the members in the room, through the room observers.
                if (!enteredRooms.contains(m.to)) {
                    return;
                }
                save(m.copyFor(account));
                List<ChatRoomMessage> inRoom = Collections.singletonList((ChatRoomMessage) view(m, account));
                deliver(roomObservers, inRoom);
                return;
            }
            save(m.copyFor(account));
            sessionId = sessionOf(m, account);
            String k = key(account, m.sessionType, sessionId);
            if (!k.equals(chattingKey)) {
                unread.put(k, unreadOf(k) + 1);
            }
            received = Collections.singletonList(view(m, account));
        }
        deliver(receiveObservers, received);
        notifyRecent(sessionId, m.sessionType);
    }

    private static int unreadOf(String k) {
        Integer n = unread.get(k);
        return n == null ? 0 : n;
    }

    private static RecentContact recent(String sessionId, SessionTypeEnum type) {
        for (RecentContact r : recents(null)) {
            if (r.getContactId().equals(sessionId) && r.getSessionType() == type) {
                return r;
            }
        }
        return null;
    }

    private static void notifyRecent(String sessionId, SessionTypeEnum type) {
        RecentContact r = recent(sessionId, type);
        if (r == null) {
            return;
        }
        List<RecentContact> list = Collections.singletonList(r);
        deliver(recentObservers, list);
    }

    /** Hands an event to the observers as the SDK does: on the main thread, after the call that raised it has returned. */
    private static <T> void deliver(List<Observer<T>> observers, T event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Observer<T> o : observers) {
                o.onEvent(event);
            }
        });
    }

    private static <T> void observe(List<T> list, T observer, boolean register) {
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    private static final class Auth implements AuthService {
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            return LocalImServer.login(info);
        }

        @Override
        public void logout() {
            synchronized (LocalImServer.class) {
                status = StatusCode.UNLOGIN;
                account = null;
                chattingKey = null;
                enteredRooms.clear();
            }
        }
    }

    private static final class Msg implements MsgService {
        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser p) {
            parser = p;
        }

        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            LocalImMessage m = (LocalImMessage) message;
            List<IMMessage> received = new ArrayList<>();
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    m.status = MsgStatusEnum.fail;
                    return LocalFuture.failed(1000);
                }
                m.fromAccount = account;
                m.viewer = account;
                if (!resend) {
                    m.time = System.currentTimeMillis();
                }
                m.status = MsgStatusEnum.success;
                save(m.copyFor(account));
                if (m.sessionType == SessionTypeEnum.P2P && m.to != null && !m.to.equals(account)) {
                    String k = key(m.to, SessionTypeEnum.P2P, account);
                    unread.put(k, unreadOf(k) + 1);
                } else if (m.sessionType == SessionTypeEnum.P2P && account.equals(m.to)) {
                    received.add(view(m, account));
                }
            }
            deliver(statusObservers, m);
            notifyRecent(m.getSessionId(), m.sessionType);
            if (!received.isEmpty()) {
                deliver(receiveObservers, received);
            }
            return LocalFuture.success(null);
        }

        @Override
        public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
            boolean toSelf;
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return LocalFuture.failed(1000);
                }
                notification.setFromAccount(account);
                // Like messages: only this process's own account receives here.
                toSelf = notification.getSessionType() == SessionTypeEnum.P2P && account.equals(notification.getSessionId());
            }
            if (toSelf) {
                deliver(customObservers, notification);
            }
            return LocalFuture.success(null);
        }

        @Override
        public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
            LocalImMessage m = (LocalImMessage) message;
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return LocalFuture.failed(1000);
                }
                if (m.fromAccount == null) {
                    m.fromAccount = account;
                }
                m.viewer = account;
                save(m.copyFor(account));
                hidden.remove(account + "|" + m.uuid);
            }
            if (notify) {
                notifyRecent(m.getSessionId(), m.sessionType);
            }
            return LocalFuture.success(null);
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return LocalFuture.failed(1000);
                }
                if (anchor == null) {
                    return LocalFuture.failed(414);
                }
                return LocalFuture.success(page(session(anchor.getSessionId(), anchor.getSessionType(), false), anchor, 0, limit, direction, null, asc));
            }
        }

        @Override
        public InvocationFuture<List<IMMessage>> pullMessageHistoryExType(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, MsgTypeEnum[] msgTypes, boolean persist, boolean persistClear) {
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return LocalFuture.failed(1000);
                }
                if (anchor == null) {
                    return LocalFuture.failed(414);
                }
                List<IMMessage> out = page(session(anchor.getSessionId(), anchor.getSessionType(), true), anchor, toTime, limit, direction, msgTypes, false);
                if (persist) {
                    for (IMMessage m : out) {
                        hidden.remove(account + "|" + m.getUuid());
                    }
                }
                return LocalFuture.success(out);
            }
        }

        @Override
        public IMMessage queryLastMessage(String sessionId, SessionTypeEnum sessionType) {
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return null;
                }
                List<LocalImMessage> all = session(sessionId, sessionType, false);
                return all.isEmpty() ? null : view(all.get(all.size() - 1), account);
            }
        }

        @Override
        public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
            List<IMMessage> out = new ArrayList<>();
            synchronized (LocalImServer.class) {
                if (!loggedIn() || uuids == null) {
                    return out;
                }
                for (int i = 0; i < store.size(); i++) {
                    if (uuids.contains(store.get(i).uuid) && visible(i, account, false)) {
                        out.add(view(store.get(i), account));
                    }
                }
            }
            return out;
        }

        @Override
        public void deleteChattingHistory(IMMessage message, boolean ignore) {
            synchronized (LocalImServer.class) {
                if (loggedIn() && message != null) {
                    hidden.add(account + "|" + message.getUuid());
                }
            }
        }

        @Override
        public void deleteChattingHistory(List<IMMessage> messages, boolean ignore) {
            for (IMMessage m : messages) {
                deleteChattingHistory(m, ignore);
            }
        }

        @Override
        public InvocationFuture<Long> deleteMsgSelf(IMMessage message, String ext) {
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return LocalFuture.failed(1000);
                }
                deletedSelf.add(account + "|" + message.getUuid());
                return LocalFuture.success(System.currentTimeMillis());
            }
        }

        @Override
        public void clearChattingHistory(String sessionId, SessionTypeEnum sessionType) {
            synchronized (LocalImServer.class) {
                if (loggedIn()) {
                    clearedBefore.put(key(account, sessionType, sessionId), store.size());
                }
            }
        }

        @Override
        public void clearServerHistory(String sessionId, SessionTypeEnum sessionType, boolean sync) {
            // One store serves as both server and device history here, so the server side is cleared the same way.
            clearChattingHistory(sessionId, sessionType);
        }

        @Override
        public void updateIMMessage(IMMessage message) {
            synchronized (LocalImServer.class) {
                if (!loggedIn() || message == null) {
                    return;
                }
                int i = indexOf(message.getUuid());
                if (i < 0 || !visible(i, account, false)) {
                    return;
                }
                LocalImMessage stored = store.get(i);
                stored.status = message.getStatus();
                stored.localExtension = message.getLocalExtension();
            }
        }

        @Override
        public void setChattingAccount(String sessionId, SessionTypeEnum sessionType) {
            synchronized (LocalImServer.class) {
                chattingKey = loggedIn() && !MSG_CHATTING_ACCOUNT_NONE.equals(sessionId) ? key(account, sessionType, sessionId) : null;
            }
            if (chattingKey != null) {
                clearUnreadCount(sessionId, sessionType);
            }
        }

        @Override
        public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
            synchronized (LocalImServer.class) {
                if (!loggedIn() || unread.remove(key(account, sessionType, sessionId)) == null) {
                    return;
                }
            }
            notifyRecent(sessionId, sessionType);
        }

        @Override
        public void clearAllUnreadCount() {
            List<RecentContact> changed = new ArrayList<>();
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return;
                }
                for (RecentContact r : recents(null)) {
                    if (r.getUnreadCount() > 0) {
                        unread.remove(key(account, r.getSessionType(), r.getContactId()));
                        changed.add(recent(r.getContactId(), r.getSessionType()));
                    }
                }
            }
            if (!changed.isEmpty()) {
                deliver(recentObservers, changed);
            }
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts(MsgTypeEnum filterType) {
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return LocalFuture.failed(1000);
                }
                return LocalFuture.success(recents(filterType));
            }
        }

        @Override
        public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
            synchronized (LocalImServer.class) {
                return loggedIn() ? recent(contactId, sessionType) : null;
            }
        }

        @Override
        public RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time, boolean saveToDb) {
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return null;
                }
                if (saveToDb) {
                    emptyRecents.put(key(account, sessionType, contactId), time);
                }
                return new RecentContact(contactId, sessionType, null, time, unreadOf(key(account, sessionType, contactId)));
            }
        }

        @Override
        public void deleteRecentContact2(String contactId, SessionTypeEnum sessionType) {
            RecentContact r;
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return;
                }
                r = recent(contactId, sessionType);
                String k = key(account, sessionType, contactId);
                recentDeletedBefore.put(k, store.size());
                emptyRecents.remove(k);
                unread.remove(k);
            }
            if (r != null) {
                deliver(recentDeletedObservers, r);
            }
        }

        @Override
        public InvocationFuture<RecentSessionList> queryMySessionList(QueryMySessionOption option) {
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return LocalFuture.failed(1000);
                }
                List<RecentSession> page = new ArrayList<>();
                boolean more = false;
                for (RecentContact r : recents(null)) {
                    if ((option.getMaxTimestamp() > 0 && r.getTime() >= option.getMaxTimestamp()) || r.getTime() < option.getMinTimestamp()) {
                        continue;
                    }
                    if (page.size() >= option.getLimit()) {
                        more = true;
                        break;
                    }
                    page.add(new RecentSession(r));
                }
                return LocalFuture.success(new RecentSessionList(page, more));
            }
        }

        @Override
        public boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType) {
            synchronized (LocalImServer.class) {
                return loggedIn() && stickTop.containsKey(key(account, sessionType, sessionId));
            }
        }

        @Override
        public InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return LocalFuture.failed(1000);
                }
                StickTopSessionInfo info = new StickTopSessionInfo(sessionId, sessionType, ext);
                stickTop.put(key(account, sessionType, sessionId), info);
                return LocalFuture.success(info);
            }
        }

        @Override
        public InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return LocalFuture.failed(1000);
                }
                stickTop.remove(key(account, sessionType, sessionId));
                return LocalFuture.success(null);
            }
        }

        @Override
        public List<StickTopSessionInfo> queryStickTopSessionBlock() {
            List<StickTopSessionInfo> out = new ArrayList<>();
            synchronized (LocalImServer.class) {
                if (loggedIn()) {
                    for (Map.Entry<String, StickTopSessionInfo> e : stickTop.entrySet()) {
                        if (e.getKey().startsWith(account + "|")) {
                            out.add(e.getValue());
                        }
                    }
                }
            }
            return out;
        }
    }

    private static final class MsgObserve implements MsgServiceObserve {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            observe(receiveObservers, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            observe(recentObservers, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            observe(statusObservers, observer, register);
        }

        @Override
        public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
            observe(recentDeletedObservers, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            observe(customObservers, observer, register);
        }
    }

    private static final class Teams implements TeamService {
        private Team team(String id) {
            TeamMessageNotifyTypeEnum type = teamNotify.get(key(account, SessionTypeEnum.Team, id));
            return new Team(id, type == null ? TeamMessageNotifyTypeEnum.All : type, teamExt.get(id));
        }

        @Override
        public InvocationFuture<Team> queryTeam(String teamId) {
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return LocalFuture.failed(1000);
                }
                return teams.contains(teamId) ? LocalFuture.success(team(teamId)) : LocalFuture.failed(404);
            }
        }

        @Override
        public InvocationFuture<List<Team>> queryTeamListById(List<String> teamIds) {
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return LocalFuture.failed(1000);
                }
                List<Team> out = new ArrayList<>();
                for (String id : teamIds) {
                    if (teams.contains(id)) {
                        out.add(team(id));
                    }
                }
                return LocalFuture.success(out);
            }
        }

        @Override
        public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return LocalFuture.failed(1000);
                }
                teams.add(teamId);
                teamNotify.put(key(account, SessionTypeEnum.Team, teamId), notifyType);
                return LocalFuture.success(null);
            }
        }
    }

    private static final class Users implements UserService {
        @Override
        public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return LocalFuture.failed(1000);
                }
                Map<UserInfoFieldEnum, Object> profile = profiles.get(account);
                if (profile == null) {
                    profile = new HashMap<>();
                    profiles.put(account, profile);
                }
                profile.putAll(fields);
                return LocalFuture.success(null);
            }
        }
    }

    private static final class Rooms implements ChatRoomService {
        @Override
        public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return LocalFuture.failed(1000);
                }
                enteredRooms.add(data.getRoomId());
                return LocalFuture.success(new EnterChatRoomResultData(data.getRoomId(), account));
            }
        }

        @Override
        public void exitChatRoom(String roomId) {
            synchronized (LocalImServer.class) {
                enteredRooms.remove(roomId);
            }
        }

        @Override
        public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
            LocalImMessage m = (LocalImMessage) message;
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    m.status = MsgStatusEnum.fail;
                    return LocalFuture.failed(1000);
                }
                if (!enteredRooms.contains(m.to)) {
                    m.status = MsgStatusEnum.fail;
                    return LocalFuture.failed(13002);
                }
                m.fromAccount = account;
                m.viewer = account;
                if (!resend) {
                    m.time = System.currentTimeMillis();
                }
                m.status = MsgStatusEnum.success;
                save(m.copyFor(account));
            }
            return LocalFuture.success(null);
        }

        private InvocationFuture<List<ChatRoomMessage>> pull(String roomId, long time, int limit, QueryDirectionEnum direction, MsgTypeEnum[] types) {
            synchronized (LocalImServer.class) {
                if (!loggedIn()) {
                    return LocalFuture.failed(1000);
                }
                LocalImMessage anchor = new LocalImMessage(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.text);
                anchor.time = time;
                List<ChatRoomMessage> out = new ArrayList<>();
                for (IMMessage m : page(session(roomId, SessionTypeEnum.ChatRoom, true), anchor, 0, limit, direction, types, direction == QueryDirectionEnum.QUERY_NEW)) {
                    out.add((ChatRoomMessage) m);
                }
                return LocalFuture.success(out);
            }
        }

        @Override
        public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryEx(String roomId, long startTime, int limit, QueryDirectionEnum direction) {
            return pull(roomId, startTime, limit, direction, null);
        }

        @Override
        public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(String roomId, long startTime, int limit, QueryDirectionEnum direction, MsgTypeEnum[] types) {
            return pull(roomId, startTime, limit, direction, types);
        }
    }

    private static final class RoomObserve implements ChatRoomServiceObserver {
        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            observe(roomObservers, observer, register);
        }

        @Override
        public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
            observe(kickOutObservers, observer, register);
        }
    }

    private static final class MixPush implements MixPushService {
        @Override
        public boolean isEnable() {
            return mixPushEnabled;
        }

        @Override
        public InvocationFuture<Void> enable(boolean enable) {
            mixPushEnabled = enable;
            return LocalFuture.success(null);
        }
    }
}
