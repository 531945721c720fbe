// Stand-in for the app's own game and social servers (service.example, portal.example, site.example,
// backend.example, api.service.example), which are not rebuilt: a plain JDK HTTP server listening on
// 127.0.0.1 only, so that the app's code runs. The app reaches it through HttpClient.hostOverride
// (system property app.host.override=http://127.0.0.1:PORT); requests arrive as form POST or GET query.
//
// Every API path answers the envelope the app parses, {"code":0,"message":"","data":...,"ts":<seconds>},
// with data read from JSON files under the data folder (edit them to give the app its input):
//   <data><path>@<key>=<value>@<key2>=<value2>.json   when the request carries both (an account's own list of a kind)
//   <data><path>@<key>=<value>.json   when the request carries that key with that value
//   <data><path>@<key>=<a>,<b>    with no file of its own: the lists of <key>=<a> and <key>=<b> joined
//   (a section batch naming its sections only in its "options" JSON counts as section_key=<a>,<b>)
//   <data><path>.json
//   otherwise the empty value listed for the path in <data>/_shapes.json ([] "" 0 false), else {}.
// In a data file "{{date+N}}" (or -N) stands for today's date N days on (back), as yyyy-MM-dd.
// Sign-in checks the accounts in <data>/users.json: /api/user/v1/auth/login (cellphone or phone, password
// plain or MD5), /auth/login/phone (cellphone, code), /auth/login/phone/sendcode and /auth/password/find
// (/sendcode) answer for a listed cellphone; an unknown cellphone gets 20105, a wrong password or code
// 20102. A path ending in "WithCode" (an action confirmed by SMS) is refused (20102) unless its "code" is the
// signed-in account's. Other /api/user/v1/auth/ paths are refused (20102) unless a data file answers them.
// A pay (/api/v3/payment/goods) by an account whose real name is a minor's (AccountState.minor) is refused (20152).
// A game's start tip (/japi/yoo/game/startTip) for an account with no play time left for it (AccountState.noPlayTime) is
// refused (130102).
// The captcha's register (/api/v3/senseboot/register) answers a challenge made for each request.
// The update check (/api/web/v1/upgrade, /upgrade/internal) offers each build of its data file only when it is
// newer than the app's "version".
// "{{signal}}" in a data file stands for the address of the signalling stand-in (SignalServer, ws://127.0.0.1:PORT),
// started beside this server. "{{host}}" stands for this server's own address as the request reached it
// (http://<Host header>), for the files it serves: a path naming a file under <data>/static (a party game's
// resource pack static/party/pack.zip, the catalogue's covers) is sent as it is.
// AccountState keeps what the signed-in account's requests make (the game a start made) and answers from its
// users.json entry (profile, real-name check).
// H5 pages (/commonh5/**, /web/app/mobileh5/**): <data><path>.html, else <data>/_page.html with {{path}}
// and {{query}} filled in (the article page, <data>/commonh5/article/detail.html, tells the app's bridge isReady()).
// A party room number searched (/japi/yoo/v2/room/party/search) or entered (/japi/yoo/partyGame/search) answers from
// that room's /japi/yoo/v2/room/party/info file, entering with the signed-in account's IM login; a number with no
// room is refused (NOT_FOUND). A party game's settlement (/japi/yoo/v2/room/party/game/settle/info) ranks the players
// seated in the round's room (its party seats, else its mike list) in seat order on the data file's ranks, each with its
// rewards by whether it won.
//
// Usage: java server.StandInServer [port, default 18080] [data folder, default stubs/server/data]

package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class StandInServer {
    /** Wrong password or code; no screen checks this code, the message is shown. */
    static final int REFUSED = 20102;
    /** Unknown cellphone; Login.error turns it into the register prompt on a password login. */
    static final int NOT_REGISTERED = 20105;
    /** A room number no room has; no screen checks this code, the message is shown. */
    static final int NOT_FOUND = 20404;
    /** A pay by an account whose real name is a minor's (NativePayHelper shows its message in YouthPayPopup). */
    static final int MINOR_PAY_LIMIT = 20152;
    /** A game started with no play time left (GameManager.onGameStartResponse shows its message in PlayTimeWarningPopup). */
    static final int PLAY_TIME_USED_UP = 130102;

    private static HttpServer server;
    private static File data;
    private static int signalPort;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        int bound = start(port, dir);
        System.out.println("StandInServer: http://127.0.0.1:" + bound + " serving " + dir.getAbsolutePath());
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) and returns the port bound. */
    public static synchronized int start(int port, File dataDir) throws IOException {
        stop();
        data = dataDir;
        announcements.clear();
        topicsTurned.clear();
        zonesTurned.clear();
        relations.clear();
        blocked.clear();
        controls.clear();
        replies.clear();
        groupNames.clear();
        races.clear();
        genders.clear();
        layouts.clear();
        AccountState.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        signalPort = SignalServer.start(dataDir);
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        SignalServer.stop();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> params = new TreeMap<>();
            readForm(ex.getRequestURI().getRawQuery(), params);
            readForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            sectionKeys(params);
            // The cloud-game SDK names the play it asks about by the play token it was given (its Authorization header, "Bearer <token>").
            if (path.equals("/sdk/connect/info") && ex.getRequestHeaders().containsKey("Authorization")) params.put("play_token", ex.getRequestHeaders().getFirst("Authorization").replaceFirst("^Bearer ", ""));
            if (path.contains("..")) {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
            } else if (path.startsWith("/static/") && new File(data, path).isFile()) {
                send(ex, 200, path.endsWith(".zip") ? "application/zip" : "image/png", Files.readAllBytes(new File(data, path).toPath()));
            } else if (path.equals("/echo")) {
                // The game-status socket (WebSocketHandler): sent on to SignalServer, which takes it as a WebSocket.
                ex.getResponseHeaders().set("Location", "http://127.0.0.1:" + signalPort + path);
                send(ex, 307, "text/plain; charset=utf-8", "");
            } else if (path.startsWith("/commonh5") || path.startsWith("/web/app/mobileh5")) {
                send(ex, 200, "text/html; charset=utf-8", page(path, ex.getRequestURI().getRawQuery()));
            } else {
                String body = path.startsWith("/api/user/v1/auth/") ? signIn(path, params)
                        : path.startsWith("/api/web/v1/upgrade") ? upgrade(path, params)
                        : path.endsWith("WithCode") ? checkCode(params)
                        : path.equals("/api/v3/payment/goods") && AccountState.minor(params.get("access_token"), data) ? envelope(MINOR_PAY_LIMIT, "根据未成年人保护规定，未成年人账号暂不能充值", "null")
                        : path.equals("/japi/yoo/game/startTip") && AccountState.noPlayTime(params, data) ? envelope(PLAY_TIME_USED_UP, "你的可用游戏时长已用完，获取时长后再来玩吧～", "null")
                        : path.equals("/api/v3/senseboot/register") ? envelope(0, "", "{\"status\":1,\"challenge\":\"" + java.util.UUID.randomUUID().toString().replace("-", "") + "\"}") : null;
                if (body == null) body = kept(path, params);
                if (body == null) body = envelope(0, "", java.util.Objects.requireNonNullElse(AccountState.answer(path, params, data), dataFor(path, params)));
                send(ex, 200, "application/json; charset=utf-8", body.replace("{{host}}", "http://" + ex.getRequestHeaders().getFirst("Host")));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", path + ": " + e);
        }
    }

    /** A section batch that names its sections only inside "options" (a JSON list) is answered as section_key=<a>,<b>. */
    private static void sectionKeys(Map<String, String> params) {
        if (params.containsKey("section_key") || !params.containsKey("options")) return;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"section_key\":\"([^\"]+)\"").matcher(params.get("options"));
        List<String> keys = new ArrayList<>();
        while (m.find()) keys.add(m.group(1));
        if (!keys.isEmpty()) params.put("section_key", String.join(",", keys));
    }

    /** The answer of a sign-in path, or null when the data files answer it. */
    private static String signIn(String path, Map<String, String> params) throws IOException {
        String phone = params.containsKey("cellphone") ? params.get("cellphone") : params.get("phone");
        Map<?, ?> account = null;
        Object users = Json.parse(read(new File(data, "users.json")));
        for (Object u : (List<?>) users) {
            if (phone != null && phone.equals(text(((Map<?, ?>) u).get("cellphone")))) account = (Map<?, ?>) u;
        }
        switch (path) {
            case "/api/user/v1/auth/login/phone/sendcode":
            case "/api/user/v1/auth/password/find/sendcode":
                if (account == null) return envelope(NOT_REGISTERED, "该手机号未注册", "null");
                return envelope(0, "", "{\"length\":" + text(account.get("code")).length() + "}");
            case "/api/user/v1/auth/login":
                if (account == null) return envelope(NOT_REGISTERED, "该手机号未注册", "null");
                String given = params.get("password");
                String password = text(account.get("password"));
                if (given == null || !(given.equals(password) || given.equals(md5(password)))) {
                    return envelope(REFUSED, "账号或密码错误", "null");
                }
                return envelope(0, "", loginData(account));
            case "/api/user/v1/auth/login/phone":
            case "/api/user/v1/auth/password/find":
                if (account == null) return envelope(NOT_REGISTERED, "该手机号未注册", "null");
                if (!text(account.get("code")).equals(params.get("code"))) return envelope(REFUSED, "验证码错误", "null");
                return envelope(0, "", path.endsWith("/find") ? "{}" : loginData(account));
            default:
                return dataFile(path, params) == null ? envelope(REFUSED, "登录方式不可用", "null") : null;
        }
    }

    /**
     * An action confirmed by the SMS code sent to the signed-in account (paths ending in "WithCode"): the
     * account is found by its access_token; a code other than its "code" is refused, else the data files answer.
     */
    private static String checkCode(Map<String, String> params) throws IOException {
        for (Object u : (List<?>) Json.parse(read(new File(data, "users.json")))) {
            Map<?, ?> account = (Map<?, ?>) u;
            if (text(account.get("access_token")).equals(params.get("access_token"))) {
                return text(account.get("code")).equals(params.get("code")) ? null : envelope(REFUSED, "验证码错误", "null");
            }
        }
        return envelope(REFUSED, "请先登录", "null");
    }

    /**
     * The update check: the data file lists the published builds ("normal", and "other" for testers); each is
     * offered only when its version is newer than the "version" the app sends.
     */
    private static String upgrade(String path, Map<String, String> params) throws IOException {
        Map<Object, Object> builds = new LinkedHashMap<>((Map<?, ?>) Json.parse(dataFor(path, params)));
        long installed = params.containsKey("version") ? Long.parseLong(params.get("version")) : 0;
        builds.values().removeIf(b -> !(b instanceof Map) || Double.parseDouble(text(((Map<?, ?>) b).get("version"))) <= installed);
        return envelope(0, "", Json.write(builds));
    }

    /** The account's user object with its access_token added. */
    private static String loginData(Map<?, ?> account) {
        Map<Object, Object> user = new LinkedHashMap<>();
        if (account.get("user") instanceof Map) user.putAll((Map<?, ?>) account.get("user"));
        user.put("access_token", account.get("access_token"));
        return Json.write(user);
    }

    static String dataFor(String path, Map<String, String> params) throws IOException {
        File file = dataFile(path, params);
        if (file != null) return Json.write(Json.parse(dated(read(file)).replace("{{signal}}", "ws://127.0.0.1:" + signalPort)));
        String joined = joinedItems(path, params);
        if (joined != null) return joined;
        File shapes = new File(data, "_shapes.json");
        Object empty = shapes.isFile() ? ((Map<?, ?>) Json.parse(read(shapes))).get(path) : null;
        return empty != null ? Json.write(empty) : "{}";
    }

    /** "{{date+N}}" / "{{date-N}}" in a data file: today's date N days on or back (yyyy-MM-dd), for dates the app compares with now. */
    private static String dated(String json) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{\\{date([+-]\\d+)}}").matcher(json);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(out, java.time.LocalDate.now().plusDays(Integer.parseInt(m.group(1))).toString());
        }
        return m.appendTail(out).toString();
    }

    /** A comma list with no file of its own answers its items' lists joined: user_ids=1,2 from user_ids=1 and user_ids=2. */
    private static String joinedItems(String path, Map<String, String> params) throws IOException {
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!e.getValue().contains(",") || e.getValue().contains("/")) continue;
            List<Object> items = new ArrayList<>();
            for (String item : e.getValue().split(",")) {
                File f = new File(data, path + "@" + e.getKey() + "=" + item.trim() + ".json");
                Object list = f.isFile() ? Json.parse(read(f)) : null;
                if (list instanceof List) items.addAll((List<?>) list);
            }
            if (!items.isEmpty()) return Json.write(items);
        }
        return null;
    }

    private static File dataFile(String path, Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            for (Map.Entry<String, String> d : params.entrySet()) {
                File f = new File(data, path + "@" + e.getKey() + "=" + e.getValue() + "@" + d.getKey() + "=" + d.getValue() + ".json");
                if (!(e.getValue() + d.getValue()).contains("/") && f.isFile()) return f;
            }
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            File f = new File(data, path + "@" + e.getKey() + "=" + e.getValue() + ".json");
            if (!e.getValue().contains("/") && f.isFile()) return f;
        }
        File f = new File(data, path + ".json");
        return f.isFile() ? f : null;
    }

    private static String page(String path, String query) throws IOException {
        File file = new File(data, path + ".html");
        if (file.isFile()) return read(file);
        File template = new File(data, "_page.html");
        String html = template.isFile() ? read(template) : "<!DOCTYPE html><html><body><h1>{{path}}</h1><p>{{query}}</p></body></html>";
        return html.replace("{{path}}", escape(path)).replace("{{query}}", escape(query == null ? "" : query));
    }

    /** Announcements saved per society (/japi/social/announcement/createOrUpdate), newest first. */
    private static final Map<String, List<Map<String, Object>>> announcements = new java.util.HashMap<>();
    /** "access_token topic_id" of each topic an account turned over (/japi/cmnt/post/topic/follow follows or unfollows). */
    private static final java.util.Set<String> topicsTurned = new java.util.HashSet<>();
    /** "access_token zone_id" of each zone an account turned over (/japi/cmnt/zone/follow follows or unfollows). */
    private static final java.util.Set<String> zonesTurned = new java.util.HashSet<>();

    /** "access_token followerId" of each user an account followed or unfollowed (/japi/social/fw/save): the relation it has now. */
    private static final Map<String, Integer> relations = new java.util.HashMap<>();
    /** "access_token blackUserId" of each user an account put on its blacklist (/japi/social/black/add, taken off by /black/del). */
    private static final java.util.Set<String> blocked = new java.util.HashSet<>();

    /** The game control given in a room (/japi/yoo/control/assign), by its roomSerial: the user and control type, oldest first. */
    private static final Map<String, List<Map<Object, Object>>> controls = new java.util.HashMap<>();

    /** Group chats renamed by their owner (/japi/social/groupchat/groupname/update): the new name, by groupChatNo. */
    private static final Map<String, String> groupNames = new java.util.HashMap<>();

    /** Races their referee started or ended (/japi/yoo/control/competition/paused) or scored (/competition/score/update), by roomSerial: the detail's status and scores. */
    private static final Map<String, Map<Object, Object>> races = new java.util.HashMap<>();

    /** The key layouts each account (by access_token) saved (/japi/yoo/vb/save), by configId: its list row, with its keys as "config". */
    private static final Map<String, Map<String, Map<Object, Object>>> layouts = new java.util.HashMap<>();

    /** The gender each account (by access_token) saved (/api/user/v1/info/gender). */
    private static final Map<String, String> genders = new java.util.HashMap<>();

    /** Replies sent (/japi/cmnt/post/reply/submit, /japi/cmnt/game/comment/reply/submit), by "post <post_id>" or "game <comment_id>" (paper planes: see planeReplies), oldest first: the reply it answers (0 none), the row. */
    private static final Map<String, List<Object[]>> replies = new java.util.HashMap<>();

    /**
     * What the app saved here, until the server starts again: a saved announcement heads its society's list (an
     * edited one takes its old row's place), a topic the account turned over reads the other "followed" on its page,
     * the group chats listed (/japi/social/groupchat/list) are those whose groupUserIdList holds the account,
     * a group chat its owner renamed (/japi/social/groupchat/groupname/update) answers its info with the new name,
     * a race room's detail reads the race its referee started or ended and the score set,
     * a comment sent on a post or a game review heads its reply list, dated when sent, by the signed-in user (a reply
     * to a comment: under that comment, or the comment holding the reply it answers, naming whom it answers as
     * replied_user); deleting it takes it off,
     * a user the account followed (optionType 1) or unfollowed reads so on its social profile (relation above 1:
     * followed; 1 or 3: it follows the account), a user it put on its blacklist reads blackRelation 1 there until taken
     * off. A chat's permissions (/japi/social/fw/getPermissions) give the account's relation to its user (followerId)
     * as the lists it is shown read (see listed; a follow or unfollow since: as that social profile reads) (3: they
     * follow each other; 0 with no followerId) and the banned states of the data
     * file for the account or the user (myBannedStatus, followerBannedStatus; none banned without one).
     * the gender an account saved (/api/user/v1/info/gender) is its own profile's (/api/v3/user/profile, no other user_id),
     * A profiles batch with no file of its own, on any version of its path
     * (/v1, /v4), lists each user's own file (<path>@<key>=<id>.json or <id>,.json, the path without its version);
     * users with none (the accounts in users.json among them) answer their profile from users.json or
     * /api/v3/user/other/profiles@user_ids=<id>.json.
     * A key layout saved is the account's (see layouts).
     * Null where the data files answer (the saves themselves included).
     */
    private static String kept(String path, Map<String, String> params) throws IOException {
        String society = params.get("societyNo");
        if (path.startsWith("/api/v3/user/other/profiles") || path.startsWith("/japi/social/fw/profiles")) {
            String key = path.startsWith("/api") ? "user_ids" : "followerIds";
            if (!params.containsKey(key) || new File(data, path + "@" + key + "=" + params.get(key) + ".json").isFile()) return null;
            List<Object> rows = new ArrayList<>();
            String base = path.replaceAll("/v\\d+$", "");
            for (String id : params.get(key).split(",")) {
                if (id.isBlank()) continue;
                File own = new File(data, base + "@" + key + "=" + id.trim() + ".json");
                if (!own.isFile()) own = new File(data, base + "@" + key + "=" + id.trim() + ",.json");
                Map<Object, Object> profile = own.isFile() ? null : profile(id.trim());
                if (own.isFile()) rows.addAll((List<?>) Json.parse(read(own)));
                else if (profile != null) rows.add(profile);
            }
            return envelope(0, "", Json.write(rows));
        }
        String thread = path.startsWith("/japi/cmnt/post/reply/") ? "post " + params.get("post_id")
                : path.startsWith("/japi/cmnt/game/comment/reply/") ? "game " + params.get("comment_id") : null;
        switch (path) {
            case "/japi/yoo/game/server/time":
                return envelope(0, "", String.valueOf(System.currentTimeMillis()));
            case "/api/user/v1/info/gender":
                if (params.containsKey("access_token") && params.containsKey("gender")) genders.put(params.get("access_token"), params.get("gender"));
                return null;
            case "/api/v3/user/profile": {
                if (!genders.containsKey(params.get("access_token"))) return null;
                Map<Object, Object> profile = new LinkedHashMap<>((Map<?, ?>) Json.parse(java.util.Objects.requireNonNullElse(AccountState.answer(path, params, data), dataFor(path, params))));
                if (params.containsKey("user_id") && !params.get("user_id").equals(text(profile.get("uid")))) return null;
                profile.put("gender", Integer.parseInt(genders.get(params.get("access_token"))));
                return envelope(0, "", Json.write(profile));
            }
            case "/japi/social/groupchat/list": {
                Map<?, ?> me = user(params.get("access_token"));
                if (me == null || !(Json.parse(dataFor(path, params)) instanceof List)) return null;
                List<Object> mine = new ArrayList<>();
                for (Object g : (List<?>) Json.parse(dataFor(path, params))) {
                    Map<Object, Object> group = new LinkedHashMap<>((Map<?, ?>) g);
                    if (!(group.get("groupUserIdList") instanceof List) || !((List<?>) group.get("groupUserIdList")).contains(me.get("uid"))) continue;
                    if (group.get("groupChatUserInfo") instanceof Map) {
                        Map<Object, Object> info = new LinkedHashMap<>((Map<?, ?>) group.get("groupChatUserInfo"));
                        info.put("userId", me.get("uid"));
                        group.put("groupChatUserInfo", info);
                    }
                    mine.add(group);
                }
                return envelope(0, "", Json.write(mine));
            }
            case "/japi/social/groupchat/groupname/update": {
                Map<?, ?> me = user(params.get("access_token"));
                Object group = Json.parse(dataFor("/japi/social/groupchat/info", Map.of("groupChatNo", String.valueOf(params.get("groupChatNo")))));
                if (me == null || !(group instanceof Map) || !text(me.get("uid")).equals(text(((Map<?, ?>) group).get("owner")))) return null;
                groupNames.put(params.get("groupChatNo"), params.get("groupName"));
                return null;
            }
            case "/japi/social/groupchat/info": {
                if (!groupNames.containsKey(params.get("groupChatNo"))) return null;
                Map<Object, Object> group = new LinkedHashMap<>((Map<?, ?>) Json.parse(dataFor(path, params)));
                group.put("groupName", groupNames.get(params.get("groupChatNo")));
                return envelope(0, "", Json.write(group));
            }
            case "/japi/cmnt/post/reply/submit":
            case "/japi/cmnt/game/comment/reply/submit": {
                Map<?, ?> me = user(params.get("access_token"));
                if (me == null) return null;
                List<Object[]> sent = replies.computeIfAbsent(thread, k -> new ArrayList<>());
                Map<Object, Object> row = new LinkedHashMap<>();
                row.put("id", 90000 + replies.values().stream().mapToInt(List::size).sum());
                row.put("floor", "");
                row.put("content", params.get("content"));
                row.put("updated_at", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                row.put("self", true);
                row.put("star_num", 0);
                row.put("user", Map.of("id", me.get("uid"), "nickname", me.get("nickname"), "display_name", me.get("display_name"), "avatar", me.get("avatar")));
                long to = params.containsKey("reply_id") ? Long.parseLong(params.get("reply_id")) : 0;
                String target = path.startsWith("/japi/cmnt/post") ? "post_id" : "comment_id";
                List<Object> earlier = new ArrayList<>();
                for (Object[] r : sent) earlier.add(r[1]);
                Object page = Json.parse(dataFor(path.replace("/submit", "/list"), Map.of(target, String.valueOf(params.get(target)))));
                if (page instanceof Map && ((Map<?, ?>) page).get("data") instanceof List) {
                    for (Object r : (List<?>) ((Map<?, ?>) page).get("data")) {
                        earlier.add(r);
                        Object under = ((Map<?, ?>) r).get("replies");
                        if (under instanceof Map && ((Map<?, ?>) under).get("data") instanceof List) earlier.addAll((List<?>) ((Map<?, ?>) under).get("data"));
                    }
                }
                for (Object r : earlier) if (String.valueOf(to).equals(text(((Map<?, ?>) r).get("id")))) row.put("replied_user", ((Map<?, ?>) r).get("user"));
                sent.add(new Object[] {Math.max(to, 0), row});
                return envelope(0, "", Json.write(row));
            }
            case "/japi/cmnt/post/reply/delete":
            case "/japi/cmnt/game/comment/reply/delete":
            case "/japi/cmnt/paper/plane/reply/delete":
                for (List<Object[]> sent : replies.values()) sent.removeIf(r -> params.get("reply_id").equals(text(((Map<?, ?>) r[1]).get("id"))));
                return null;
            case "/japi/cmnt/post/reply/list":
            case "/japi/cmnt/game/comment/reply/list": {
                List<Object[]> sent = new ArrayList<>();
                Map<?, ?> me = user(params.get("access_token"));
                for (Object[] r : replies.getOrDefault(thread, List.of())) {
                    Map<Object, Object> row = new LinkedHashMap<>((Map<?, ?>) r[1]);
                    row.put("self", me != null && me.get("uid").equals(((Map<?, ?>) row.get("user")).get("id")));
                    sent.add(new Object[] {r[0], row});
                }
                if (sent.isEmpty()) return null;
                Map<Object, Object> page = new LinkedHashMap<>((Map<?, ?>) Json.parse(dataFor(path, params)));
                List<Object> rows = new ArrayList<>();
                if (page.get("data") instanceof List) for (Object r : (List<?>) page.get("data")) rows.add(new LinkedHashMap<>((Map<?, ?>) r));
                for (Object[] reply : sent) {
                    if ((Long) reply[0] == 0) {
                        rows.add(0, reply[1]);
                        continue;
                    }
                    for (Object r : rows) {
                        Map<Object, Object> top = (Map<Object, Object>) r;
                        Map<Object, Object> under = new LinkedHashMap<>(top.get("replies") instanceof Map ? (Map<?, ?>) top.get("replies") : Map.of());
                        List<Object> answers = new ArrayList<>(under.get("data") instanceof List ? (List<?>) under.get("data") : List.of());
                        if (!reply[0].toString().equals(text(top.get("id"))) && answers.stream().noneMatch(a -> reply[0].toString().equals(text(((Map<?, ?>) a).get("id"))))) continue;
                        answers.add(reply[1]);
                        under.put("data", answers);
                        under.put("total", answers.size());
                        under.putIfAbsent("per_page", 10);
                        top.put("replies", under);
                        break;
                    }
                }
                page.put("data", rows);
                page.put("total", rows.size());
                return envelope(0, "", Json.write(page));
            }
            case "/japi/cmnt/paper/plane/reply/submit":
            case "/japi/cmnt/paper/plane/reply/list":
            case "/japi/cmnt/paper/plane/item":
                return planeReplies(path, params);
            case "/japi/yoo/control/assign": {
                // The user is given the control type: the room's controls given so far, his request off the room's list.
                Map<Object, Object> profile = profile(params.getOrDefault("assignUserId", ""));
                if (profile == null) return null;
                List<Map<Object, Object>> given = controls.computeIfAbsent(params.get("roomSerial"), k -> new ArrayList<>());
                Map<Object, Object> control = new LinkedHashMap<>();
                control.put("userId", Long.parseLong(params.get("assignUserId")));
                control.put("nickname", profile.getOrDefault("nickname", profile.get("display_name")));
                control.put("avatar", profile.get("avatar"));
                control.put("type", Long.parseLong(params.get("controlType")));
                given.add(control);
                return envelope(0, "", Json.write(given));
            }
            case "/japi/yoo/control/applyList": {
                if (!(Json.parse(dataFor(path, params)) instanceof List)) return null;
                List<Object> waiting = new ArrayList<>();
                for (Object r : (List<?>) Json.parse(dataFor(path, params))) {
                    if (controls.getOrDefault(params.get("roomSerial"), List.of()).stream().noneMatch(c -> text(c.get("userId")).equals(text(((Map<?, ?>) r).get("userId"))))) waiting.add(r);
                }
                return envelope(0, "", Json.write(waiting));
            }
            case "/japi/yoo/control/competition/paused":
            case "/japi/yoo/v2/room/competition/score/update": {
                // Started (status 1) the race is under way (the detail's status 0), else it is not (1); a score set is kept.
                // As the race server does, the room's chat room is told the race's new detail (type 2042), by its operator.
                Map<?, ?> me = user(params.get("access_token"));
                if (me == null) return null;
                Map<Object, Object> race = races.computeIfAbsent(params.get("roomSerial"), k -> new LinkedHashMap<>());
                if (path.endsWith("/paused")) race.put("status", "1".equals(params.get("status")) ? 0 : 1);
                else for (String side : List.of("redScore", "blueScore")) race.put(side, Long.parseLong(params.get(side)));
                race.put("operatorId", me.get("uid"));
                String told = Json.write(Map.of("typeNew", 2042, "data", Map.of("competitionDetail", raceDetail(params.get("roomSerial")))));
                String ddRid = raceRoom(params.get("roomSerial"));
                if (ddRid != null) tellRoom(ddRid, "sly_" + me.get("uid"), told);
                return null;
            }
            case "/japi/yoo/v2/room/competition/detail": {
                // A room with no race file nor one started: its race not under way (status 1), 0:0.
                if (!races.containsKey(params.get("roomSerial"))) return dataFor(path, params).equals("{}") ? envelope(0, "", "{\"redScore\":0,\"blueScore\":0,\"status\":1}") : null;
                return envelope(0, "", Json.write(raceDetail(params.get("roomSerial"))));
            }
            case "/japi/social/fw/typeList": {
                // The follows' default group (queryType 2): the users the account followed since first, those it
                // unfollowed left out.
                Map<?, ?> me = user(params.get("access_token"));
                if (me == null || !"2".equals(params.get("queryType"))) return null;
                String mine = params.get("access_token") + " ";
                Map<Object, Object> page = new LinkedHashMap<>((Map<?, ?>) Json.parse(dataFor(path, params)));
                List<Object> rows = new ArrayList<>();
                for (Map.Entry<String, Integer> e : relations.entrySet()) {
                    Map<Object, Object> profile = e.getKey().startsWith(mine) && e.getValue() > 1 ? profile(e.getKey().substring(mine.length())) : null;
                    if (profile != null) rows.add(Map.of("userId", me.get("uid"), "followerId", Long.parseLong(e.getKey().substring(mine.length())), "relation", e.getValue(), "type", 0, "userProfile", profile));
                }
                if (page.get("rows") instanceof List) {
                    for (Object r : (List<?>) page.get("rows")) if (!relations.containsKey(mine + text(((Map<?, ?>) r).get("followerId")))) rows.add(r);
                }
                page.put("rows", rows);
                page.put("totalRows", rows.size());
                return envelope(0, "", Json.write(page));
            }
            case "/japi/social/black/add":
            case "/japi/social/black/del":
                if (path.endsWith("add")) blocked.add(params.get("access_token") + " " + params.get("blackUserId"));
                else blocked.remove(params.get("access_token") + " " + params.get("blackUserId"));
                return null;
            case "/japi/social/fw/save":
            case "/japi/social/fw/profile": {
                String follower = params.get("followerId");
                Map<?, ?> me = user(params.get("access_token"));
                if (follower == null || me == null) return null;
                boolean saved = path.endsWith("save");
                File own = new File(data, path + "@followerId=" + follower + ".json");
                Map<Object, Object> answer;
                if (mine(own, me)) {
                    answer = new LinkedHashMap<>((Map<?, ?>) Json.parse(read(own)));
                } else {
                    Map<Object, Object> profile = profile(follower);
                    if (profile == null) return null;
                    answer = new LinkedHashMap<>();
                    answer.put("followerId", Long.parseLong(follower));
                    answer.put("userId", me.get("uid"));
                    answer.put("userProfile", profile);
                    answer.put("relation", 0);
                    answer.put("blackRelation", 0);
                    answer.put("shieldTypes", List.of());
                }
                String turned = params.get("access_token") + " " + follower;
                if (saved && !mine(own, me)) {
                    File before = new File(data, "/japi/social/fw/profile@followerId=" + follower + ".json");
                    Object was = mine(before, me) ? ((Map<?, ?>) Json.parse(read(before))).get("relation") : null;
                    int now = relations.getOrDefault(turned, was == null ? 0 : ((Number) was).intValue());
                    answer.put("relation", "1".equals(params.get("optionType")) ? now | 2 : now & 1);
                }
                if (saved) relations.put(turned, ((Number) answer.get("relation")).intValue());
                else if (relations.containsKey(turned)) answer.put("relation", relations.get(turned));
                if (blocked.contains(turned)) answer.put("blackRelation", 1);
                if (!saved) answer.put("followStatus", ((Number) answer.getOrDefault("relation", 0)).intValue() > 1 ? 1 : 0);
                return envelope(0, "", Json.write(answer));
            }
            case "/japi/social/fw/getPermissions": {
                Map<Object, Object> permissions = new LinkedHashMap<>(Map.of("myBannedStatus", 0, "followerBannedStatus", 0));
                permissions.putAll((Map<?, ?>) Json.parse(dataFor(path, params)));
                String profile = params.containsKey("followerId") ? kept("/japi/social/fw/profile", params) : null;
                Object relation = profile == null ? null : ((Map<?, ?>) ((Map<?, ?>) Json.parse(profile)).get("data")).get("relation");
                if (profile != null && !relations.containsKey(params.get("access_token") + " " + params.get("followerId"))) relation = listed(params, relation);
                permissions.put("relation", relation == null ? 0 : relation);
                return envelope(0, "", Json.write(permissions));
            }
            case "/japi/social/announcement/createOrUpdate": {
                List<Map<String, Object>> saved = announcements.computeIfAbsent(society, k -> new ArrayList<>());
                Map<String, Object> notice = new LinkedHashMap<>();
                notice.put("id", params.containsKey("id") ? Long.parseLong(params.get("id")) : 9000 + saved.size());
                saved.removeIf(n -> n.get("id").equals(notice.get("id")));
                notice.put("content", params.get("content"));
                notice.put("image", params.get("image"));
                notice.put("societyNo", society);
                notice.put("needConfirm", Long.parseLong(params.getOrDefault("needConfirm", "0")));
                notice.put("popup", Long.parseLong(params.getOrDefault("popup", "0")));
                notice.put("isTop", "1".equals(params.get("top")));
                notice.put("isSendNewcomer", "1".equals(params.get("sendNewcomer")));
                saved.add(0, notice);
                return null;
            }
            case "/japi/social/announcement/list": {
                List<Map<String, Object>> saved = announcements.getOrDefault(society, List.of());
                Map<Object, Object> page = new LinkedHashMap<>((Map<?, ?>) Json.parse(dataFor(path, params)));
                List<Object> rows = new ArrayList<>(saved);
                if (page.get("rows") instanceof List) {
                    for (Object row : (List<?>) page.get("rows")) {
                        if (saved.stream().noneMatch(n -> n.get("id").equals(((Map<?, ?>) row).get("id")))) rows.add(row);
                    }
                }
                page.put("rows", rows);
                page.put("totalRows", rows.size());
                return envelope(0, "", Json.write(page));
            }
            case "/japi/cmnt/post/topic/follow": {
                String turned = params.get("access_token") + " " + params.get("topic_id");
                if (!topicsTurned.remove(turned)) topicsTurned.add(turned);
                return null;
            }
            case "/japi/cmnt/post/topic/item": {
                if (!topicsTurned.contains(params.get("access_token") + " " + params.get("topic_id"))) return null;
                Map<Object, Object> topic = new LinkedHashMap<>((Map<?, ?>) Json.parse(dataFor(path, params)));
                topic.put("followed", !Boolean.TRUE.equals(topic.get("followed")));
                return envelope(0, "", Json.write(topic));
            }
            case "/japi/cmnt/zone/follow": {
                String turned = params.get("access_token") + " " + params.get("zone_id");
                if (!zonesTurned.remove(turned)) zonesTurned.add(turned);
                return null;
            }
            case "/japi/cmnt/zone/item":
            case "/japi/cmnt/zone/search":
            case "/japi/cmnt/zone/recommend/list":
            case "/japi/cmnt/zone/follow/list": {
                // A zone the account turned over reads the other "followed" (its follow_num one more or less);
                // the follow list keeps the zones followed now, those followed here added from their item files.
                Map<Object, Object> answer = new LinkedHashMap<>((Map<?, ?>) Json.parse(dataFor(path, params)));
                boolean list = answer.get("data") instanceof List;
                List<Object> rows = new ArrayList<>(list ? (List<?>) answer.get("data") : List.of(answer));
                if (path.endsWith("follow/list")) {
                    for (String turned : zonesTurned) {
                        String id = turned.substring(turned.indexOf(' ') + 1);
                        if (!turned.startsWith(params.get("access_token") + " ") || rows.stream().anyMatch(r -> id.equals(text(((Map<?, ?>) r).get("id"))))) continue;
                        Map<String, String> item = new LinkedHashMap<>(params);
                        item.put("zone_id", id);
                        rows.add(Json.parse(dataFor("/japi/cmnt/zone/item", item)));
                    }
                }
                List<Object> read = new ArrayList<>();
                for (Object row : rows) {
                    Map<Object, Object> zone = new LinkedHashMap<>((Map<?, ?>) row);
                    if (zonesTurned.contains(params.get("access_token") + " " + text(zone.get("id")))) {
                        zone.put("followed", !Boolean.TRUE.equals(zone.get("followed")));
                        if (zone.get("follow_num") instanceof Long) zone.put("follow_num", (Long) zone.get("follow_num") + (Boolean.TRUE.equals(zone.get("followed")) ? 1 : -1));
                    }
                    if (!path.endsWith("follow/list") || Boolean.TRUE.equals(zone.get("followed"))) read.add(zone);
                }
                if (!list) return envelope(0, "", Json.write(read.get(0)));
                answer.put("data", read);
                if (answer.containsKey("total")) answer.put("total", read.size());
                return envelope(0, "", Json.write(answer));
            }
            case "/japi/yoo/vb/save":
            case "/japi/yoo/vb/list":
            case "/japi/yoo/vb/config":
                return layouts(path, params);
            case "/japi/yoo/v2/room/party/info": {
                // A room asked by its serial (the number a room screen holds, or its roomSerial) answers as by its ddRid.
                String serial = params.get("serial");
                if (params.containsKey("ddRid") || serial == null || serial.contains("/")) return null;
                String ddRid = new File(data, "japi/yoo/v2/room/party/info@ddRid=" + serial + ".json").isFile() ? serial : partyRoom(serial);
                return ddRid == null ? null : envelope(0, "", dataFor(path, Map.of("ddRid", ddRid)));
            }
            case "/japi/yoo/v2/room/party/search":
            case "/japi/yoo/partyGame/search": {
                // A room number searched, then entered: the party room the stand-in holds under it (its info file),
                // else not found. Entering gives the room's game and the signed-in account's IM login for it.
                File room = new File(data, "/japi/yoo/v2/room/party/info@ddRid=" + params.get("ddRid") + ".json");
                if (params.get("ddRid") == null || params.get("ddRid").contains("/")) return null;
                if (!room.isFile()) return envelope(NOT_FOUND, "房间不存在", "null");
                Map<?, ?> info = (Map<?, ?>) Json.parse(read(room));
                Map<Object, Object> found = new LinkedHashMap<>(Map.of("ddRid", params.get("ddRid"), "gameId", ((Map<?, ?>) info.get("room")).get("gameId")));
                Map<?, ?> me = user(params.get("access_token"));
                if (path.startsWith("/japi/yoo/partyGame")) {
                    found.put("gameAssociatedType", 2);
                    found.put("gameCode", ((Map<?, ?>) info.get("game")).get("gameCode"));
                    if (me != null) found.putAll(Map.of("imUsername", "sly_" + me.get("uid"), "impassword", "standin-im-token-" + me.get("uid"), "swToken", "sw-" + params.get("ddRid") + "-" + me.get("uid")));
                }
                return envelope(0, "", Json.write(found));
            }
            case "/japi/yoo/v2/room/party/game/settle/info": {
                // The round's players are those seated in its room (the party room whose serial the app sends, as
                // "playerName"), as its party seats, else its mike list, answer the account. The stand-in's rule of who
                // won: seated in seat order, they take the data file's ranks in turn (the first seated its first rank, which wins).
                // The round's rewards by who won it: the winner's growth and points more than the loser's.
                Map<Object, Object> round = new LinkedHashMap<>((Map<?, ?>) Json.parse(dataFor(path, params)));
                if (!(round.get("ranks") instanceof List)) return null;
                List<?> places = (List<?>) round.get("ranks");
                List<Object> ranks = new ArrayList<>();
                for (Object seated : seatedIn(partyRoom(params.get("playerName")), params.get("access_token"))) {
                    if (ranks.size() == places.size()) break;
                    Map<Object, Object> rank = new LinkedHashMap<>((Map<?, ?>) places.get(ranks.size()));
                    rank.put("userId", seated);
                    boolean won = "1".equals(text(rank.get("win")));
                    rank.put("rewards", Map.of("growthValue", won ? 20 : 10, "point", won ? 10 : 5, "pointD10", won ? 100 : 50, "pointD10Extra", 0));
                    ranks.add(rank);
                }
                round.put("ranks", ranks);
                return envelope(0, "", Json.write(round));
            }
            default:
                return null;
        }
    }

    /**
     * Key layouts saved (/japi/yoo/vb/save: gameId, mode, name, config, configId), kept for the signed-in account: a
     * layout of its list (/japi/yoo/vb/list) saved takes the name, mode and keys sent, its version one on; a save with
     * no configId (or 0) makes a new layout of the game, its id the next after those listed and kept, "1" its version,
     * listed after the data file's for that game (gameId, or id). The account's later fetches answer what it saved:
     * its list rows and a layout's keys (/japi/yoo/vb/config, configId) with the layout's mode, id and version.
     * Null where the data files answer.
     */
    private static String layouts(String path, Map<String, String> params) throws IOException {
        if (user(params.get("access_token")) == null) return null;
        Map<String, Map<Object, Object>> mine = layouts.computeIfAbsent(params.get("access_token"), k -> new LinkedHashMap<>());
        Object file = Json.parse(dataFor("/japi/yoo/vb/list", path.endsWith("/list") ? params : Map.of("gameId", params.getOrDefault("gameId", ""))));
        List<?> rows = file instanceof List ? (List<?>) file : List.of();
        switch (path) {
            case "/japi/yoo/vb/save": {
                String id = params.getOrDefault("configId", "0");
                Map<Object, Object> layout = mine.get(id);
                for (Object r : rows) if (layout == null && id.equals(text(((Map<?, ?>) r).get("configId")))) layout = new LinkedHashMap<>((Map<?, ?>) r);
                if (layout == null && !"0".equals(id)) return null;
                if (layout == null) {
                    long next = 0;
                    for (Object r : rows) next = Math.max(next, Long.parseLong(text(((Map<?, ?>) r).get("configId"))));
                    for (Map<String, Map<Object, Object>> kept : layouts.values()) for (String k : kept.keySet()) next = Math.max(next, Long.parseLong(k));
                    id = String.valueOf(next + 1);
                    layout = new LinkedHashMap<>();
                    layout.put("configId", next + 1);
                    layout.put("createUid", user(params.get("access_token")).get("uid"));
                    layout.put("gameId", Long.parseLong(params.get("gameId")));
                    layout.put("share", 0);
                    layout.put("snapshot", "");
                    layout.put("source", 1);
                    layout.put("version", "0");
                    layout.put("getCount", 0);
                    layout.put("type", 1);
                }
                layout.put("mode", Long.parseLong(params.getOrDefault("mode", text(layout.get("mode")))));
                if (params.containsKey("name")) layout.put("name", params.get("name"));
                if (params.containsKey("config")) layout.put("config", params.get("config"));
                layout.put("version", String.valueOf(Long.parseLong(text(layout.get("version"))) + 1));
                mine.put(id, layout);
                return envelope(0, "", Json.write(Map.of("configId", layout.get("configId"), "mode", layout.get("mode"), "version", layout.get("version"))));
            }
            case "/japi/yoo/vb/list": {
                if (mine.isEmpty() || !(file instanceof List)) return null;
                String game = params.containsKey("gameId") ? params.get("gameId") : params.get("id");
                List<Object> listed = new ArrayList<>();
                List<String> inFile = new ArrayList<>();
                for (Object r : rows) inFile.add(text(((Map<?, ?>) r).get("configId")));
                for (Object r : rows) listed.add(mine.getOrDefault(text(((Map<?, ?>) r).get("configId")), (Map<Object, Object>) r));
                for (Map.Entry<String, Map<Object, Object>> e : mine.entrySet()) {
                    if (!inFile.contains(e.getKey()) && text(e.getValue().get("gameId")).equals(game)) listed.add(e.getValue());
                }
                List<Object> answer = new ArrayList<>();
                for (Object r : listed) {
                    Map<Object, Object> row = new LinkedHashMap<>((Map<?, ?>) r);
                    row.remove("config");
                    answer.add(row);
                }
                return envelope(0, "", Json.write(answer));
            }
            default: {
                Map<Object, Object> layout = mine.get(String.valueOf(params.get("configId")));
                if (layout == null) return null;
                Map<Object, Object> vb = new LinkedHashMap<>((Map<?, ?>) Json.parse(dataFor(path, params)));
                for (String k : List.of("configId", "mode", "version", "config")) if (layout.containsKey(k)) vb.put(k, layout.get(k));
                return envelope(0, "", Json.write(vb));
            }
        }
    }

    /**
     * The account's relation to user followerId as the lists the app shows give it: on its friends list
     * (/japi/social/fw/typeList relation 3) they follow each other (3); on its follows (queryType 2) as its row reads;
     * else was.
     */
    private static Object listed(Map<String, String> params, Object was) throws IOException {
        for (String[] list : new String[][] {{"relation", "3"}, {"queryType", "2"}}) {
            Object rows = ((Map<?, ?>) Json.parse(dataFor("/japi/social/fw/typeList", new TreeMap<>(Map.of("access_token", params.get("access_token"), list[0], list[1]))))).get("rows");
            for (Object r : rows instanceof List ? (List<?>) rows : List.of()) {
                if (text(((Map<?, ?>) r).get("followerId")).equals(params.get("followerId"))) return list[0].equals("relation") ? 3 : ((Map<?, ?>) r).get("relation");
            }
        }
        return was;
    }

    /** The race of room roomSerial as kept: its detail file's, with what its referee started, ended or scored. */
    private static Map<Object, Object> raceDetail(String roomSerial) throws IOException {
        Map<Object, Object> detail = new LinkedHashMap<>((Map<?, ?>) Json.parse(dataFor("/japi/yoo/v2/room/competition/detail", Map.of("roomSerial", roomSerial))));
        detail.putAll(races.get(roomSerial));
        return detail;
    }

    /**
     * Tells chat room ddRid a custom message (its json) from account, through the IM stand-in of this process (the app's,
     * under Robolectric), found by name so that this server also builds and runs alone, where no room hears it.
     */
    private static void tellRoom(String ddRid, String account, String json) {
        try {
            Class<?> attachment = Class.forName("com.netease.nimlib.sdk.msg.attachment.MsgAttachment");
            Object body = java.lang.reflect.Proxy.newProxyInstance(attachment.getClassLoader(), new Class<?>[]{attachment},
                    (self, method, args) -> method.getName().equals("toJson") ? json : method.getName().equals("hashCode") ? System.identityHashCode(self) : method.getName().equals("equals") ? self == args[0] : null);
            Object message = Class.forName("com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder").getMethod("createChatRoomCustomMessage", String.class, attachment).invoke(null, ddRid, body);
            Class.forName("com.netease.nimlib.sdk.LocalImServer").getMethod("receive", String.class, Class.forName("com.netease.nimlib.sdk.msg.model.IMMessage")).invoke(null, account, message);
        } catch (ReflectiveOperationException alone) {
            // No app in this process: nobody is in the room.
        }
    }

    /** The ddRid (its chat room) of the room whose serial (its /japi/yoo/v2/room/info file's room "roomSerial", or a kept relay room's) is given, or null. */
    private static String raceRoom(String roomSerial) throws IOException {
        File[] rooms = new File(data, "japi/yoo/v2/room").listFiles((dir, name) -> name.startsWith("info@ddRid=") && name.endsWith(".json"));
        for (File f : rooms == null ? new File[0] : rooms) {
            Map<?, ?> room = (Map<?, ?>) ((Map<?, ?>) Json.parse(read(f))).get("room");
            if (room != null && roomSerial != null && roomSerial.equals(text(room.get("roomSerial")))) return text(room.get("ddRid"));
        }
        return AccountState.relayRoom(roomSerial);
    }

    /** The ddRid of the party room whose serial (its /japi/yoo/v2/room/party/info file's "roomSerial") is given, or null. */
    private static String partyRoom(String roomSerial) throws IOException {
        File[] rooms = new File(data, "japi/yoo/v2/room/party").listFiles((dir, name) -> name.startsWith("info@ddRid=") && name.endsWith(".json"));
        for (File f : rooms == null ? new File[0] : rooms) {
            Map<?, ?> room = (Map<?, ?>) ((Map<?, ?>) Json.parse(read(f))).get("room");
            if (room != null && roomSerial != null && roomSerial.equals(text(room.get("roomSerial")))) return text(room.get("ddRid"));
        }
        return null;
    }

    /**
     * The userIds seated in room ddRid, in seat order, as its party seats (/japi/yoo/partyGame/mike/list) answer, else
     * as its /japi/yoo/mike/list answers the account (none without a room; an empty seat, userId 0, seats no one).
     */
    private static List<Object> seatedIn(String ddRid, String accessToken) throws IOException {
        List<Object> seated = new ArrayList<>();
        if (ddRid == null) return seated;
        Map<String, String> ask = new TreeMap<>(Map.of("ddRid", ddRid));
        if (accessToken != null) ask.put("access_token", accessToken);
        String list = java.util.Objects.requireNonNullElse(AccountState.partySeats(ddRid), dataFor("/japi/yoo/partyGame/mike/list", Map.of("ddRid", ddRid)));
        if (!(((Map<?, ?>) Json.parse(list)).get("mikeList") instanceof List)) list = java.util.Objects.requireNonNullElse(AccountState.answer("/japi/yoo/mike/list", ask, data), dataFor("/japi/yoo/mike/list", ask));
        Object mikes = ((Map<?, ?>) Json.parse(list)).get("mikeList");
        for (Object m : mikes instanceof List ? (List<?>) mikes : List.of()) {
            if (((Map<?, ?>) m).get("userId") != null && !"0".equals(text(((Map<?, ?>) m).get("userId")))) seated.add(((Map<?, ?>) m).get("userId"));
        }
        return seated;
    }

    /**
     * The users.json account's user entry whose uid or access_token is given, or null. Read by another account, its
     * profile (see profile) leaves out the entry's cellphone and balances.
     */
    static Map<?, ?> user(String uidOrToken) throws IOException {
        for (Object u : (List<?>) Json.parse(read(new File(data, "users.json")))) {
            Map<?, ?> user = (Map<?, ?>) ((Map<?, ?>) u).get("user");
            if (uidOrToken != null && (uidOrToken.equals(text(user.get("uid"))) || uidOrToken.equals(((Map<?, ?>) u).get("access_token")))) return user;
        }
        return null;
    }

    /** Whether data file f answers for the account me: it names no "userId", or me's. */
    private static boolean mine(File f, Map<?, ?> me) throws IOException {
        Object owner = f.isFile() ? ((Map<?, ?>) Json.parse(read(f))).get("userId") : null;
        return f.isFile() && (owner == null || text(owner).equals(text(me.get("uid"))));
    }

    /** The profile of user id as others see it: its users.json account's user entry, else its /api/v3/user/other/profiles file's; null with neither. */
    static Map<Object, Object> profile(String id) throws IOException {
        Map<?, ?> user = user(id);
        File file = new File(data, "/api/v3/user/other/profiles@user_ids=" + id + ".json");
        if (user == null && !file.isFile()) return null;
        Map<Object, Object> profile = new LinkedHashMap<>(user != null ? user : (Map<?, ?>) ((List<?>) Json.parse(read(file))).get(0));
        profile.keySet().removeAll(List.of("cellphone", "balance", "point"));
        profile.putIfAbsent("displayName", profile.get("display_name"));
        profile.putIfAbsent("valid", true);
        return profile;
    }

    /**
     * Replies sent to a paper plane (/japi/cmnt/paper/plane/reply/submit), kept in replies under "plane <plane_id>":
     * by the signed-in account's anonymous name (/japi/social/treehole/anonymity/info), dated when sent. The plane's
     * reply list (its first page of comments) and its item count them: a comment heads the list, a reply to one
     * goes under the comment holding what it answers. Null where the data files answer.
     */
    private static String planeReplies(String path, Map<String, String> params) throws IOException {
        Map<?, ?> me = user(params.get("access_token"));
        String planeId = params.get("plane_id");
        List<Object[]> sent = replies.computeIfAbsent("plane " + planeId, k -> new ArrayList<>());
        Map<Object, Object> page = new LinkedHashMap<>((Map<?, ?>) Json.parse(dataFor("/japi/cmnt/paper/plane/reply/list", Map.of("plane_id", String.valueOf(planeId)))));
        List<Object> rows = new ArrayList<>();
        if (page.get("data") instanceof List) for (Object r : (List<?>) page.get("data")) rows.add(new LinkedHashMap<>((Map<?, ?>) r));
        if (path.endsWith("/submit")) {
            if (me == null) return null;
            long to = Math.max(Long.parseLong(params.getOrDefault("reply_id", "0")), 0);
            Object plane = ((Map<?, ?>) Json.parse(dataFor("/japi/cmnt/paper/plane/item", Map.of("plane_id", planeId)))).get("user_anon_id");
            Object anon = ((Map<?, ?>) Json.parse(dataFor("/japi/social/treehole/anonymity/info", Map.of("access_token", params.get("access_token"))))).get("id");
            Map<Object, Object> row = new LinkedHashMap<>();
            row.put("id", 90000 + replies.values().stream().mapToInt(List::size).sum());
            row.put("reply_id", to);
            row.put("user_anon_id", anon);
            List<Object> earlier = new ArrayList<>(rows);
            for (Object[] r : sent) earlier.add(r[1]);
            for (Object r : earlier) if (String.valueOf(to).equals(text(((Map<?, ?>) r).get("id")))) row.put("reply_user_anon_id", ((Map<?, ?>) r).get("user_anon_id"));
            row.put("content", params.get("content"));
            row.put("star_num", 0);
            row.put("hug_num", 0);
            row.put("stared", false);
            row.put("huged", false);
            row.put("author", anon != null && anon.equals(plane));
            row.put("first_reply", to == 0 && rows.isEmpty() && sent.stream().noneMatch(r -> (Long) r[0] == 0) ? 1 : 0);
            row.put("created_at", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            sent.add(new Object[] {to, row});
            return envelope(0, "", Json.write(Map.of("plane_id", Long.parseLong(planeId), "id", row.get("id"), "first_reply", row.get("first_reply"), "created_at", row.get("created_at"))));
        }
        if (sent.isEmpty()) return null;
        if (path.endsWith("/item")) {
            Map<Object, Object> item = new LinkedHashMap<>((Map<?, ?>) Json.parse(dataFor(path, params)));
            item.put("reply_num", ((Number) item.getOrDefault("reply_num", 0)).intValue() + sent.size());
            return envelope(0, "", Json.write(item));
        }
        if (!"0".equals(params.getOrDefault("top_reply_id", "0")) || !"1".equals(params.getOrDefault("page", "1"))) return null;
        for (Object[] reply : sent) {
            if ((Long) reply[0] == 0) {
                rows.add(0, reply[1]);
                continue;
            }
            for (Object r : rows) {
                Map<Object, Object> top = (Map<Object, Object>) r;
                Map<Object, Object> under = new LinkedHashMap<>(top.get("replies") instanceof Map ? (Map<?, ?>) top.get("replies") : Map.of());
                List<Object> answers = new ArrayList<>(under.get("data") instanceof List ? (List<?>) under.get("data") : List.of());
                if (!reply[0].toString().equals(text(top.get("id"))) && answers.stream().noneMatch(a -> reply[0].toString().equals(text(((Map<?, ?>) a).get("id"))))) continue;
                answers.add(0, reply[1]);
                under.put("data", answers);
                under.put("total", answers.size());
                top.put("replies", under);
                break;
            }
        }
        page.put("data", rows);
        page.put("total", rows.size());
        return envelope(0, "", Json.write(page));
    }

    private static String envelope(int code, String message, String dataJson) {
        return "{\"code\":" + code + ",\"message\":" + Json.write(message) + ",\"data\":" + dataJson
                + ",\"ts\":" + System.currentTimeMillis() / 1000 + "}";
    }

    private static void readForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static String text(Object v) {
        return v == null ? "" : v.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
