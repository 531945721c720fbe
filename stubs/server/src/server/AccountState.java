// Part of the stand-in for the app's own servers (see StandInServer.java): what the cloud-game server keeps and
// answers for the signed-in account, found by its access_token in <data>/users.json (it commands no machines).
//   The game a start made, in memory while the server runs: /japi/yoo/game/start (and changeGame) records the
//   account's game, the node picked (nodeId) and the mod (modId), a party room's /japi/yoo/v2/room/party/game/start
//   its game and room (ddRid, answered as the ball's "onlineRoom"); /japi/yoo/game/floatBall answers it from the game's
//   <data>/japi/yoo/game/floatBall@gameId=<id>.json. A start naming a room (roomName) opens the game's "relayRoom" of
//   that file, owned by the account and seated at its first seat: the ball's onlineRoom, its /japi/yoo/v2/room/info
//   with the name given. On a node listed under its "queues" no machine is free: the
//   game waits (status 1) at the place ("sort") given there until that node's "expectWaitDuration" (seconds) has
//   passed, then a machine is ready for it (3) for the game's "connectCountdown" seconds, then it is given up. On
//   any other node it is allotted a machine at once (4) with the game's acid, serial and token.
//   /japi/yoo/game/cancelQue, cancelConfirm and over (leaving the queue or the game) clear it.
//   The account's own profile (/api/v3/user/profile, no other user_id): its "user" over the profile data file's fields;
//   another account's (its user_id): that account's "user" (StandInServer.profile).
//   The panel's time (/japi/yoo/game/gameDuration): the profile's "yoodo" and, in minutes, the exclusive play time
//   (/api/v3/user/balance/playtime/excl) of the account's started game; no hang-up.
//   The real-name check (/api/v3/user/authorize/pre-check): the account's "auth_type", when it has one.
//   A room seat taken: /japi/yoo/mike/upOrDown or /japi/yoo/mike/up (action 1 or 2) seats the account at the given
//   position, else at the room's first free open seat; action 3 leaves it (a seat the data file gives it too).
//   /japi/yoo/mike/list answers the room's data file with the account on its seat (ready, readyStatus 1, when it sat
//   with ready 1), its mikeStatus 2 while no open seat is free, else 1.
//   Reviews: /japi/cmnt/game/comment/submit keeps the account's review of the game and when it was written;
//   /japi/cmnt/game/comment/self answers the game's data file with it, /japi/cmnt/user/comment (no other user_id)
//   lists the account's reviews, dated when written.
//   The real name sent to /api/user/v1/info/idauth (else the account's "real_name" and "id_no"), shown masked; once
//   sent, the pre-check asks no more. An account whose real name (that sent, else its "id_no") is a minor's (under 18
//   by the birth date in the id number) has its pays (/api/v3/payment/goods) refused (StandInServer, 20152). The IM account (/japi/yoo/v2/room/authIm, the IM fields of a relay room's login
//   and of a world channel's join, /japi/yoo/partyGame/joinWorldChannel) is the account's own. The profile carries the membership /api/v3/user/member/info answers the account.
//   Points: the account's "point" less what it redeemed (/api/v3/goods/redeem, at the goods' "point_price" in
//   /api/v3/shop/goods/item/batch), in its profile and /api/v3/user/balance/point/info (with its "balance").
//   "My society" (/japi/social/society/mySociety with no societyNo) is the society of the account's "societyNo",
//   as that society's data file answers it; an account in none has none (existSociety false).
//   Outfits worn: /japi/social/dress/use (type, avatarFrameId; 0 takes it off) marks that outfit in use (status 2) in
//   the account's /japi/social/dress/list, the one of its type worn before owned (1).
//   Collections: /api/web/v1/game/collect (id) collects a game for the account, /api/v3/user/games/collected/delete
//   (ids) takes games out; /api/v3/user/games/collected lists the data file's games less those taken out, the ones
//   collected since (their /api/web/v1/game/item) first, and a game's item answers whether the account collected it.
//   Posts: /japi/cmnt/post/delete (post_id) takes the account's post off its own list (/japi/cmnt/user/post/select).
//   Relay rooms: /japi/yoo/v2/room/relay on a game with its /api/web/v1/game/item opens the account's room of that game
//   (one per account and game, ddRid uid * 10000 + game id) with the name, type, mode and password sent, its owner seated
//   at the first seat (a race's, type 2: its first player's seat, position 2); that room's /japi/yoo/v2/room/info,
//   loginRelayRoom, /japi/yoo/mike/list and /japi/yoo/v2/room/userList
//   (its owner, then the accounts that entered it) answer from what is kept, to every account. The account's room of its
//   started game is the ball's onlineRoom (gameMode 16 for a race, as the ball's onlineGame, else the room's mode); its
//   /japi/yoo/v2/room/connection reads the game running there (status 5) once its owner's game for it has a machine, else
//   none (0); identity 3 for its owner, 4 for the others. A started game in a room reads 5 on the ball once the app
//   connected it (asked its /sdk/connect/info), else 4. /japi/yoo/v2/room/edit (gameId) keeps the name, mode and password sent for
//   the account's room of that game and answers its room.
//   A room's seats muted: /japi/yoo/mike/operat action 2 mutes the seat (id) in the room whose user the account last asked
//   the status of (/japi/yoo/v2/room/userStatus), action 3 lifts it; the room's /japi/yoo/mike/list marks it (banVoice 1),
//   and, with no data file, a user's status in a room tells him in it, seated, and muted when his seat is.
//   A party game room's seats (/japi/yoo/partyGame/mike/list): its data file with the seats its owner changed. A user
//   kicked from the room (/japi/yoo/blacklist/kick, kickUserId) leaves his seat empty (userId 0); a seat (id, its mikeId)
//   locked (/japi/yoo/mike/lock action 1, in the room whose seats the account listed last) reads status 1, unlocked
//   (action 2) status 0.
//   A room shared (/japi/social/share/execute, type 15, the content's roomId): its invite card, from the room's info and
//   mike list files (the seated players' avatars), the sharer as its inviter.

package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AccountState {
    /** The game each account started (by cellphone): game id, node id, when (ms), mod id, the room's name[, party room]. */
    private static final Map<String, String[]> games = new ConcurrentHashMap<>();
    /** The seat each account took, by room (ddRid) and cellphone. */
    private static final Map<String, Map<String, Integer>> seats = new ConcurrentHashMap<>();
    /** The accounts (by cellphone) that took their seat ready (/japi/yoo/mike/up with ready 1), by room (ddRid). */
    private static final Map<String, java.util.Set<String>> readied = new ConcurrentHashMap<>();
    /** The review each account wrote, by cellphone and game id: score, content, when ("yyyy-MM-dd HH:mm:ss"). */
    private static final Map<String, Map<String, String[]>> reviews = new ConcurrentHashMap<>();
    /** The real name and id number each account sent, by cellphone. */
    private static final Map<String, String[]> realNames = new ConcurrentHashMap<>();
    /** The points each account spent, by cellphone. */
    private static final Map<String, Long> pointsSpent = new ConcurrentHashMap<>();
    /** The outfit each account wears, by cellphone and outfit type: its id. */
    private static final Map<String, Map<String, String>> worn = new ConcurrentHashMap<>();
    /** The games each account (by phone) reserved. */
    private static final Map<String, java.util.Set<String>> reserved = new ConcurrentHashMap<>();
    /** The games each account (by phone) collected (true) or took out of its collections (false), by game id. */
    private static final Map<String, Map<String, Boolean>> collects = new ConcurrentHashMap<>();
    /** The relay rooms opened (/japi/yoo/v2/room/relay), by ddRid: owner's cellphone, game id, name, mode, password, owner's uid, type. */
    private static final Map<String, String[]> relays = new ConcurrentHashMap<>();
    /** The users (uids) each of those rooms had, by ddRid: its owner, then the accounts that entered it. */
    private static final Map<String, java.util.Set<String>> relayUsers = new ConcurrentHashMap<>();
    /** The accounts (by cellphone) whose started game the app connected (asked its /sdk/connect/info). */
    private static final java.util.Set<String> connected = ConcurrentHashMap.newKeySet();
    /** The post drafts each account deleted (/japi/cmnt/post/draft/delete), by cellphone: their ids, "all" when it cleared them all. */
    private static final Map<String, java.util.Set<String>> draftsDeleted = new ConcurrentHashMap<>();
    /** The posts each account deleted (/japi/cmnt/post/delete), by cellphone: their ids. */
    private static final Map<String, java.util.Set<String>> postsDeleted = new ConcurrentHashMap<>();

    /** The room (ddRid) whose user each account last asked the status of (/japi/yoo/v2/room/userStatus), or whose party game seats it last listed, by cellphone: the room of its seat operations. */
    private static final Map<String, String> statusRooms = new ConcurrentHashMap<>();
    /** The seats (their ids) muted in each room (/japi/yoo/mike/operat action 2, lifted by action 3), by ddRid. */
    private static final Map<String, java.util.Set<String>> mutedSeats = new ConcurrentHashMap<>();
    /** The users (uids) kicked from each party game room (/japi/yoo/blacklist/kick), by ddRid. */
    private static final Map<String, java.util.Set<String>> kicked = new ConcurrentHashMap<>();
    /** The seats (mikeIds) locked (true) or unlocked (false) in each party game room (/japi/yoo/mike/lock), by ddRid. */
    private static final Map<String, Map<String, Boolean>> lockedSeats = new ConcurrentHashMap<>();

    static void clear() {
        statusRooms.clear();
        mutedSeats.clear();
        kicked.clear();
        lockedSeats.clear();
        games.clear();
        seats.clear();
        readied.clear();
        reviews.clear();
        realNames.clear();
        pointsSpent.clear();
        worn.clear();
        reserved.clear();
        collects.clear();
        relays.clear();
        relayUsers.clear();
        connected.clear();
        draftsDeleted.clear();
        postsDeleted.clear();
    }

    /**
     * Whether the account of this access_token is a minor by its real name: the id number it sent (/api/user/v1/info/idauth),
     * else its "id_no", gives its birth date (digits 7-14, yyyyMMdd); under 18 today. An account with neither is none.
     */
    static boolean minor(String accessToken, File data) throws IOException {
        for (Object u : (List<?>) Json.parse(Files.readString(new File(data, "users.json").toPath(), StandardCharsets.UTF_8))) {
            Map<?, ?> account = (Map<?, ?>) u;
            if (accessToken == null || !accessToken.equals(account.get("access_token"))) continue;
            String[] named = realNames.get(String.valueOf(account.get("cellphone")));
            String idNo = named != null ? named[1] : (String) account.get("id_no");
            if (idNo == null || !idNo.matches("\\d{17}[\\dXx]")) return false;
            try {
                java.time.LocalDate born = java.time.LocalDate.parse(idNo.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
                return born.plusYears(18).isAfter(java.time.LocalDate.now());
            } catch (java.time.format.DateTimeParseException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Whether the account of this access_token has no play time left for the game (gameId): no "yoodo" in its profile,
     * no membership in use (its member_info) and none of the game's own time (/api/v3/user/balance/playtime/excl:
     * exclusive, night or daily). An unknown account has its time.
     */
    static boolean noPlayTime(Map<String, String> params, File data) throws IOException {
        String profile = params.containsKey("access_token") ? answer("/api/v3/user/profile", Map.of("access_token", params.get("access_token")), data) : null;
        if (profile == null) return false;
        Map<?, ?> user = (Map<?, ?>) Json.parse(profile);
        Map<?, ?> member = user.get("member_info") instanceof Map ? (Map<?, ?>) user.get("member_info") : Map.of();
        Map<?, ?> time = (Map<?, ?>) Json.parse(StandInServer.dataFor("/api/v3/user/balance/playtime/excl", Map.of("game_id", params.getOrDefault("gameId", ""))));
        for (String kind : List.of("play_time_excl", "play_time_night", "play_time_daily")) {
            if (time.get(kind) instanceof Number && ((Number) time.get(kind)).longValue() > 0) return false;
        }
        return new java.math.BigDecimal(String.valueOf(user.get("yoodo") == null ? "0" : user.get("yoodo"))).signum() == 0 && member.get("using") == null;
    }

    /** The answer's data for the signed-in account, or null when the data files answer (a start is recorded first). */
    static String answer(String path, Map<String, String> params, File data) throws IOException {
        if (path.equals("/sdk/connect/info")) return connectInfo(params.get("play_token"));
        Map<?, ?> account = null;
        for (Object u : (List<?>) Json.parse(Files.readString(new File(data, "users.json").toPath(), StandardCharsets.UTF_8))) {
            if (params.containsKey("access_token") && params.get("access_token").equals(((Map<?, ?>) u).get("access_token"))) account = (Map<?, ?>) u;
        }
        if (account == null) return null;
        String key = String.valueOf(account.get("cellphone"));
        Object uid = ((Map<?, ?>) account.get("user")).get("uid");
        switch (path) {
            case "/japi/yoo/game/start":
            case "/japi/yoo/game/changeGame":
                games.put(key, new String[] {params.get("gameId"), params.get("nodeId"), String.valueOf(System.currentTimeMillis()), params.get("modId"), params.get("roomName")});
                connected.remove(key);
                Map<?, ?> made = room(key, data);
                if (made != null) seats.computeIfAbsent(String.valueOf(made.get("ddRid")), k -> new ConcurrentHashMap<>()).put(key, 0);
                return null;
            case "/japi/yoo/v2/room/party/game/start":
                games.put(key, new String[] {params.get("gameId"), null, String.valueOf(System.currentTimeMillis()), null, null, params.get("ddRid")});
                connected.remove(key);
                return null;
            case "/japi/yoo/game/cancelQue":
            case "/japi/yoo/game/cancelConfirm":
            case "/japi/yoo/game/over":
                games.remove(key);
                connected.remove(key);
                return null;
            case "/japi/social/game/reserve":
                reserved.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet()).add(params.get("gameId"));
                return null;
            case "/japi/social/game/reserveStatus":
                return "{\"reserveStatus\":" + (reserved.getOrDefault(key, java.util.Set.of()).contains(params.get("gameId")) ? 1 : 0) + "}";
            case "/japi/social/game/reserveList":
                Map<Object, Object> listed = new LinkedHashMap<>((Map<?, ?>) Json.parse(StandInServer.dataFor(path, params)));
                List<Object> reserves = new java.util.ArrayList<>();
                for (Object r : (List<?>) listed.get("rows")) {
                    Map<Object, Object> row = new LinkedHashMap<>((Map<?, ?>) r);
                    if (reserved.getOrDefault(key, java.util.Set.of()).contains(String.valueOf(row.get("id")))) row.put("reserveStatus", 1);
                    reserves.add(row);
                }
                listed.put("rows", reserves);
                return Json.write(listed);
            case "/api/web/v1/game/collect":
                collects.computeIfAbsent(key, k -> new ConcurrentHashMap<>()).put(params.get("id"), true);
                return null;
            case "/api/v3/user/games/collected/delete":
                for (String id : params.get("id").split(",")) collects.computeIfAbsent(key, k -> new ConcurrentHashMap<>()).put(id.trim(), false);
                return null;
            case "/api/web/v1/game/item":
                if (!collects.getOrDefault(key, Map.of()).containsKey(params.get("id")) || StandInServer.dataFor(path, params).equals("{}")) return null;
                Map<Object, Object> item = new LinkedHashMap<>((Map<?, ?>) Json.parse(StandInServer.dataFor(path, params)));
                item.put("collected", collects.get(key).get(params.get("id")));
                return Json.write(item);
            case "/api/v3/user/games/collected":
                if (!collects.containsKey(key) || !"1".equals(params.getOrDefault("page", "1"))) return null;
                Map<Object, Object> collection = new LinkedHashMap<>((Map<?, ?>) Json.parse(StandInServer.dataFor(path, params)));
                List<Object> kept = new java.util.ArrayList<>();
                for (Map.Entry<String, Boolean> c : collects.get(key).entrySet()) {
                    if (!c.getValue() || StandInServer.dataFor("/api/web/v1/game/item", Map.of("id", c.getKey())).equals("{}")) continue;
                    Map<Object, Object> game = new LinkedHashMap<>((Map<?, ?>) Json.parse(StandInServer.dataFor("/api/web/v1/game/item", Map.of("id", c.getKey()))));
                    game.put("deleted", false);
                    kept.add(game);
                }
                for (Object g : collection.get("data") instanceof List ? (List<?>) collection.get("data") : List.of()) {
                    if (!collects.get(key).containsKey(String.valueOf(((Map<?, ?>) g).get("id")))) kept.add(g);
                }
                collection.put("data", kept);
                collection.put("total", kept.size());
                return Json.write(collection);
            case "/japi/yoo/game/floatBall":
                return floatBall(key, uid, data);
            case "/japi/yoo/game/gameDuration":
                Object yoodo = ((Map<?, ?>) Json.parse(answer("/api/v3/user/profile", Map.of("access_token", params.get("access_token")), data))).get("yoodo");
                Object excl = games.containsKey(key) ? ((Map<?, ?>) Json.parse(StandInServer.dataFor("/api/v3/user/balance/playtime/excl", Map.of("game_id", games.get(key)[0])))).get("play_time_excl") : null;
                return "{\"durationMin\":" + (excl == null ? 0 : excl) + ",\"yoodo\":" + Json.write(yoodo) + ",\"hook\":0}";
            case "/japi/yoo/v2/room/relay":
                return relay(key, uid, params);
            case "/japi/yoo/v2/room/edit": {
                String edited = params.get("gameId") == null ? "" : String.valueOf(((Number) uid).longValue() * 10000 + Long.parseLong(params.get("gameId")));
                if (!relays.containsKey(edited) || !key.equals(relays.get(edited)[0])) return null;
                String[] r = relays.get(edited);
                relays.put(edited, new String[] {r[0], r[1], params.getOrDefault("roomName", r[2]), params.getOrDefault("mode", r[3]), params.getOrDefault("password", r[4]), r[5], r[6]});
                return Json.write(((Map<?, ?>) Json.parse(relayInfo(edited))).get("room"));
            }
            case "/japi/yoo/v2/room/connection": {
                // A kept room's game runs there once its owner's game started for it has a machine (its ball, status 4 or 5).
                String ddRid = params.getOrDefault("ddRid", "");
                if (!relays.containsKey(ddRid)) return null;
                String[] r = relays.get(ddRid);
                String ownerBall = floatBall(r[0], Long.parseLong(r[5]), data);
                Map<?, ?> ball = ownerBall == null ? Map.of() : (Map<?, ?>) Json.parse(ownerBall);
                boolean runs = ball.get("onlineRoom") instanceof Map && ddRid.equals(((Map<?, ?>) ball.get("onlineRoom")).get("ddRid"))
                        && ((Number) ((Map<?, ?>) ball.get("onlineGame")).get("status")).intValue() >= 4;
                return "{\"identity\":" + (key.equals(r[0]) ? 3 : 4) + ",\"status\":" + (runs ? 5 : 0) + ",\"id\":" + ddRid + "}";
            }
            case "/japi/yoo/v2/room/userList":
                return relays.containsKey(params.getOrDefault("ddRid", "")) ? relayUsers(params.get("ddRid")) : null;
            case "/japi/yoo/v2/room/info":
                if (relays.containsKey(params.getOrDefault("ddRid", ""))) return relayInfo(params.get("ddRid"));
                Map<?, ?> own = room(key, data);
                if (own == null || !String.valueOf(own.get("ddRid")).equals(params.get("ddRid"))) return null;
                Map<Object, Object> info = new LinkedHashMap<>((Map<?, ?>) Json.parse(StandInServer.dataFor(path, params)));
                Map<Object, Object> mine = new LinkedHashMap<>((Map<?, ?>) info.get("room"));
                mine.put("roomName", games.get(key)[4]);
                mine.put("userId", uid);
                mine.put("ddUid", String.valueOf(uid));
                info.put("room", mine);
                return Json.write(info);
            case "/japi/yoo/mike/up":
            case "/japi/yoo/mike/upOrDown":
                return seat(path, params, key, (Map<?, ?>) account.get("user"));
            case "/japi/yoo/mike/list":
                return muted(String.valueOf(params.get("ddRid")), seat(path, params, key, (Map<?, ?>) account.get("user")));
            case "/japi/yoo/mike/operat":
                // A seat (id) muted (action 2) or its mute lifted (3), in the room whose user the account asked about last.
                if (!statusRooms.containsKey(key) || params.get("id") == null) return null;
                if ("2".equals(params.get("action"))) mutedSeats.computeIfAbsent(statusRooms.get(key), k -> ConcurrentHashMap.newKeySet()).add(params.get("id"));
                if ("3".equals(params.get("action"))) mutedSeats.getOrDefault(statusRooms.get(key), new java.util.HashSet<>()).remove(params.get("id"));
                return null;
            case "/japi/yoo/blacklist/kick":
                kicked.computeIfAbsent(String.valueOf(params.get("ddRid")), k -> ConcurrentHashMap.newKeySet()).add(String.valueOf(params.get("kickUserId")));
                return null;
            case "/japi/yoo/mike/lock":
                // A seat (id) locked (action 1) or unlocked (2), in the room whose seats the account listed last.
                if (!statusRooms.containsKey(key) || params.get("id") == null) return null;
                lockedSeats.computeIfAbsent(statusRooms.get(key), k -> new ConcurrentHashMap<>()).put(params.get("id"), "1".equals(params.get("action")));
                return null;
            case "/japi/yoo/partyGame/mike/list":
                statusRooms.put(key, String.valueOf(params.get("ddRid")));
                return partySeats(String.valueOf(params.get("ddRid")));
            case "/japi/yoo/v2/room/userStatus": {
                // A user seated in the room (its mike list as answered): in it, on a seat, muted when his seat is.
                String ddRid = String.valueOf(params.get("ddRid"));
                statusRooms.put(key, ddRid);
                if (!StandInServer.dataFor(path, params).equals("{}")) return null;
                String list = muted(ddRid, seat("/japi/yoo/mike/list", Map.of("ddRid", ddRid), key, (Map<?, ?>) account.get("user")));
                Object mikes = ((Map<?, ?>) Json.parse(list != null ? list : StandInServer.dataFor("/japi/yoo/mike/list", Map.of("ddRid", ddRid)))).get("mikeList");
                for (Object m : mikes instanceof List ? (List<?>) mikes : List.of()) {
                    Map<?, ?> mike = (Map<?, ?>) m;
                    if (mike.get("userId") == null || !String.valueOf(mike.get("userId")).equals(params.get("queryUserId"))) continue;
                    return "{\"userId\":" + mike.get("userId") + ",\"isOnline\":1,\"isExistMike\":1,\"isBanVoice\":" + (mike.get("banVoice") == null ? 0 : mike.get("banVoice"))
                            + ",\"isBanMsg\":0,\"isControl\":0,\"isExistBlacklist\":0}";
                }
                return null;
            }
            case "/api/v3/user/profile":
                Map<?, ?> user = (Map<?, ?>) account.get("user");
                if (params.containsKey("user_id") && !params.get("user_id").equals(String.valueOf(user.get("uid")))) {
                    return StandInServer.user(params.get("user_id")) == null ? null : Json.write(StandInServer.profile(params.get("user_id")));
                }
                Map<Object, Object> profile = new LinkedHashMap<>((Map<?, ?>) Json.parse(StandInServer.dataFor(path, params)));
                profile.put("member_info", ((Map<?, ?>) Json.parse(StandInServer.dataFor("/api/v3/user/member/info", Map.of("access_token", params.get("access_token"))))).get("member_info"));
                profile.putAll(user);
                profile.put("point", points(key, user));
                return Json.write(profile);
            case "/api/v3/user/balance/point/info":
                return "{\"point\":" + points(key, (Map<?, ?>) account.get("user")) + ",\"balance\":" + Json.write(((Map<?, ?>) account.get("user")).get("balance")) + "}";
            case "/api/v3/goods/redeem":
                for (Object goods : (List<?>) Json.parse(StandInServer.dataFor("/api/v3/shop/goods/item/batch", Map.of("goods_codes", params.get("goods_code"))))) {
                    if (params.get("goods_code").equals(((Map<?, ?>) goods).get("code")) && ((Map<?, ?>) goods).get("point_price") != null) {
                        pointsSpent.merge(key, Long.parseLong((String) ((Map<?, ?>) goods).get("point_price")), Long::sum);
                    }
                }
                return null;
            case "/japi/social/dress/use":
                worn.computeIfAbsent(key, k -> new ConcurrentHashMap<>()).put(params.get("type"), params.get("avatarFrameId"));
                return null;
            case "/japi/social/dress/list":
                if (!worn.containsKey(key) || !(Json.parse(StandInServer.dataFor(path, params)) instanceof List)) return null;
                List<Object> dresses = new java.util.ArrayList<>();
                for (Object d : (List<?>) Json.parse(StandInServer.dataFor(path, params))) {
                    Map<Object, Object> dress = new LinkedHashMap<>((Map<?, ?>) d);
                    String wornId = worn.get(key).get(String.valueOf(((Number) dress.get("type")).longValue()));
                    if (wornId != null && wornId.equals(String.valueOf(((Number) dress.get("id")).longValue()))) dress.put("status", 2);
                    else if (wornId != null && ((Number) dress.get("status")).intValue() == 2) dress.put("status", 1);
                    dresses.add(dress);
                }
                return Json.write(dresses);
            case "/api/v3/user/authorize/pre-check":
                return account.containsKey("auth_type") && !realNames.containsKey(key) ? "{\"auth_type\":" + account.get("auth_type") + "}" : null;
            case "/api/user/v1/info/idauth":
                if (params.containsKey("real_name")) realNames.put(key, new String[] {params.get("real_name"), params.get("id_no")});
                String[] named = realNames.getOrDefault(key, new String[] {(String) account.get("real_name"), (String) account.get("id_no")});
                if (params.containsKey("real_name") || named[0] == null) return null;
                return Json.write(Map.of("real_name", named[0].charAt(0) + "*".repeat(named[0].length() - 1),
                        "id_no", named[1].substring(0, 4) + "*".repeat(named[1].length() - 8) + named[1].substring(named[1].length() - 4), "update_auth_times", 0));
            case "/japi/yoo/v2/room/authIm":
            case "/japi/yoo/v2/room/loginRelayRoom":
            case "/japi/yoo/partyGame/joinWorldChannel":
                if (relays.containsKey(params.getOrDefault("ddRid", ""))) relayUsers.get(params.get("ddRid")).add(String.valueOf(uid));
                if (StandInServer.dataFor(path, params).equals("{}") && !relays.containsKey(params.getOrDefault("ddRid", ""))) return null;
                Map<Object, Object> im = new LinkedHashMap<>((Map<?, ?>) Json.parse(relays.containsKey(params.getOrDefault("ddRid", "")) ? relayLogin(params.get("ddRid")) : StandInServer.dataFor(path, params)));
                im.put(path.endsWith("authIm") ? "accid" : "imUsername", "sly_" + uid);
                im.put(path.endsWith("authIm") ? "token" : "impassword", "standin-im-token-" + uid);
                if (path.endsWith("loginRelayRoom") && im.containsKey("ddRid")) im.put("swToken", "sw-" + im.get("ddRid") + "-" + uid);
                return Json.write(im);
            case "/japi/social/share/execute":
                return "15".equals(params.get("type")) ? roomInvite(String.valueOf(((Map<?, ?>) Json.parse(params.get("content"))).get("roomId")), uid) : null;
            case "/japi/social/society/mySociety":
                if (params.containsKey("societyNo")) return null;
                return account.containsKey("societyNo") ? StandInServer.dataFor(path, Map.of("societyNo", String.valueOf(account.get("societyNo")))) : "{\"existSociety\":false}";
            case "/japi/cmnt/game/comment/submit":
                reviews.computeIfAbsent(key, k -> new ConcurrentHashMap<>()).put(params.get("game_id"), new String[] {params.get("score"), params.get("content"),
                        java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))});
                return null;
            case "/japi/cmnt/game/comment/delete":
                // A review's id on the account's list: its game id * 100000 + the account's uid.
                if (reviews.containsKey(key)) reviews.get(key).keySet().removeIf(g -> String.valueOf(Long.parseLong(g) * 100000 + ((Number) uid).longValue()).equals(params.get("comment_id")));
                return null;
            case "/japi/cmnt/post/draft/delete":
                draftsDeleted.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet()).add(params.getOrDefault("ids", "all"));
                return null;
            case "/japi/cmnt/post/delete":
                postsDeleted.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet()).add(params.get("post_id"));
                return null;
            case "/japi/cmnt/user/post/select":
                if (!postsDeleted.containsKey(key) || !(Json.parse(StandInServer.dataFor(path, params)) instanceof Map)) return null;
                Map<Object, Object> posts = new LinkedHashMap<>((Map<?, ?>) Json.parse(StandInServer.dataFor(path, params)));
                List<Object> still = new java.util.ArrayList<>();
                for (Object p : posts.get("data") instanceof List ? (List<?>) posts.get("data") : List.of()) {
                    if (!postsDeleted.get(key).contains(String.valueOf(((Number) ((Map<?, ?>) p).get("id")).longValue()))) still.add(p);
                }
                posts.put("data", still);
                posts.put("total", still.size());
                return Json.write(posts);
            case "/japi/cmnt/post/draft/list":
                if (!draftsDeleted.containsKey(key) || !(Json.parse(StandInServer.dataFor(path, params)) instanceof Map)) return null;
                Map<Object, Object> drafts = new LinkedHashMap<>((Map<?, ?>) Json.parse(StandInServer.dataFor(path, params)));
                List<Object> left = new java.util.ArrayList<>();
                for (Object d : drafts.get("data") instanceof List ? (List<?>) drafts.get("data") : List.of()) {
                    String id = String.valueOf(((Number) ((Map<?, ?>) d).get("id")).longValue());
                    if (!draftsDeleted.get(key).contains("all") && !draftsDeleted.get(key).contains(id)) left.add(d);
                }
                drafts.put("data", left);
                drafts.put("total", left.size());
                return Json.write(drafts);
            case "/japi/cmnt/game/comment/self":
                return review(params.get("game_id"), reviews.getOrDefault(key, Map.of()).get(params.get("game_id")));
            case "/japi/cmnt/user/comment":
                Map<?, ?> writer = (Map<?, ?>) account.get("user");
                if (params.containsKey("user_id") && !params.get("user_id").equals(String.valueOf(uid))) return null;
                List<Object> rows = new java.util.ArrayList<>();
                for (Map.Entry<String, String[]> e : reviews.getOrDefault(key, Map.of()).entrySet()) {
                    if (!"1".equals(params.getOrDefault("page", "1"))) break;
                    Map<?, ?> self = (Map<?, ?>) Json.parse(review(e.getKey(), e.getValue()));
                    Map<Object, Object> row = new LinkedHashMap<>();
                    row.put("id", Long.parseLong(e.getKey()) * 100000 + ((Number) uid).longValue());
                    row.put("user", Map.of("id", uid, "avatar", writer.get("avatar"), "nickname", writer.get("nickname"), "growth_level", writer.get("growth_level")));
                    row.put("game", Map.of("id", Long.parseLong(e.getKey()), "name", self.get("game_name"), "logo", self.get("game_logo")));
                    row.put("play_time", self.get("play_time"));
                    row.put("score", self.get("score"));
                    row.put("content", self.get("content"));
                    row.put("updated_at", e.getValue()[2]);
                    row.put("self", true);
                    rows.add(row);
                }
                return "{\"per_page\":20,\"total\":" + rows.size() + ",\"data\":" + Json.write(rows) + "}";
            default:
                return null;
        }
    }

    /** The connection info of the started game whose play token (its floatBall "onlineGame" token) is given: that game's id. */
    private static String connectInfo(String token) throws IOException {
        for (Map.Entry<String, String[]> started : games.entrySet()) {
            String[] game = started.getValue();
            Object online = ((Map<?, ?>) Json.parse(StandInServer.dataFor("/japi/yoo/game/floatBall", Map.of("gameId", game[0])))).get("onlineGame");
            if (token == null || !(online instanceof Map) || !token.equals(((Map<?, ?>) online).get("token"))) continue;
            connected.add(started.getKey());
            Map<Object, Object> info = new LinkedHashMap<>((Map<?, ?>) Json.parse(StandInServer.dataFor("/sdk/connect/info", Map.of())));
            info.put("gameId", Long.parseLong(game[0]));
            return Json.write(info);
        }
        return null;
    }

    /** The account's points: its "point" less what it spent. */
    private static long points(String key, Map<?, ?> user) {
        return ((Number) user.get("point")).longValue() - pointsSpent.getOrDefault(key, 0L);
    }

    /** The game's own-review data file with the account's review (score, content) over it, or null with none. */
    private static String review(String gameId, String[] review) throws IOException {
        if (review == null) return null;
        Map<Object, Object> self = new LinkedHashMap<>((Map<?, ?>) Json.parse(StandInServer.dataFor("/japi/cmnt/game/comment/self", Map.of("game_id", gameId))));
        self.put("score", Long.parseLong(review[0]));
        self.put("content", review[1]);
        return Json.write(self);
    }

    /** The room's mike list as answered (list, else its data file) with its muted seats marked (banVoice 1); list as it is with none muted. */
    private static String muted(String ddRid, String list) throws IOException {
        java.util.Set<String> muted = mutedSeats.getOrDefault(ddRid, java.util.Set.of());
        if (muted.isEmpty()) return list;
        Map<Object, Object> answered = new LinkedHashMap<>((Map<?, ?>) Json.parse(list != null ? list : StandInServer.dataFor("/japi/yoo/mike/list", Map.of("ddRid", ddRid))));
        if (!(answered.get("mikeList") instanceof List)) return list;
        List<Object> mikes = new java.util.ArrayList<>();
        for (Object m : (List<?>) answered.get("mikeList")) {
            Map<Object, Object> mike = new LinkedHashMap<>((Map<?, ?>) m);
            if (mike.get("id") != null && muted.contains(String.valueOf(mike.get("id")))) mike.put("banVoice", 1);
            mikes.add(mike);
        }
        answered.put("mikeList", mikes);
        return Json.write(answered);
    }

    /** A party game room's seats as its owner left them: kicked users' seats empty, locked seats status 1; null with no change. */
    static String partySeats(String ddRid) throws IOException {
        if (!kicked.containsKey(ddRid) && !lockedSeats.containsKey(ddRid)) return null;
        Map<Object, Object> list = new LinkedHashMap<>((Map<?, ?>) Json.parse(StandInServer.dataFor("/japi/yoo/partyGame/mike/list", Map.of("ddRid", ddRid))));
        if (!(list.get("mikeList") instanceof List)) return null;
        List<Object> mikes = new java.util.ArrayList<>();
        for (Object m : (List<?>) list.get("mikeList")) {
            Map<Object, Object> mike = new LinkedHashMap<>((Map<?, ?>) m);
            if (kicked.getOrDefault(ddRid, java.util.Set.of()).contains(String.valueOf(mike.get("userId")))) mike.putAll(Map.of("userId", 0, "readyStatus", 0));
            Boolean locked = lockedSeats.getOrDefault(ddRid, Map.of()).get(String.valueOf(mike.get("mikeId")));
            if (locked != null) mike.put("status", locked ? 1 : 0);
            mikes.add(mike);
        }
        list.put("mikeList", mikes);
        return Json.write(list);
    }

    private static String seat(String path, Map<String, String> params, String key, Map<?, ?> user) throws IOException {
        Map<String, Integer> room = seats.computeIfAbsent(String.valueOf(params.get("ddRid")), k -> new ConcurrentHashMap<>());
        String action = params.getOrDefault("action", "");
        if ("3".equals(action)) room.put(key, -1);
        if (!path.endsWith("/list") && !"1".equals(action) && !"2".equals(action) || room.isEmpty() && path.endsWith("/list")) return null;
        Map<Object, Object> list = new LinkedHashMap<>((Map<?, ?>) Json.parse(relays.containsKey(params.getOrDefault("ddRid", "")) ? relayMikes(params.get("ddRid"))
                : StandInServer.dataFor("/japi/yoo/mike/list", Map.of("ddRid", String.valueOf(params.get("ddRid"))))));
        if (!(list.get("mikeList") instanceof List)) return null;
        List<Map<Object, Object>> mikes = new java.util.ArrayList<>();
        for (Object m : (List<?>) list.get("mikeList")) mikes.add(new LinkedHashMap<>((Map<?, ?>) m));
        if (!path.endsWith("/list")) {
            String position = params.getOrDefault("position", "");
            Integer free = mikes.stream().filter(m -> m.get("userId") == null && ((Number) m.getOrDefault("status", 0)).intValue() == 0)
                    .map(m -> ((Number) m.get("position")).intValue()).findFirst().orElse(null);
            if (!position.isEmpty()) room.put(key, Integer.parseInt(position)); else if (free != null) room.put(key, free);
            if ("1".equals(params.get("ready"))) readied.computeIfAbsent(params.get("ddRid"), k -> ConcurrentHashMap.newKeySet()).add(key);
            else readied.getOrDefault(params.get("ddRid"), new java.util.HashSet<>()).remove(key);
            return null;
        }
        for (Map<Object, Object> m : mikes) {
            if (room.containsKey(key) && room.get(key) == ((Number) m.get("position")).intValue()) {
                m.put("userId", user.get("uid"));
                m.put("nickname", user.get("nickname"));
                m.put("avatar", user.get("avatar"));
                m.put("readyStatus", readied.getOrDefault(String.valueOf(params.get("ddRid")), java.util.Set.of()).contains(key) ? 1 : 0);
            } else if (room.containsKey(key) && String.valueOf(user.get("uid")).equals(String.valueOf(m.get("userId")))) {
                m.keySet().removeAll(List.of("userId", "nickname", "avatar", "userProfile"));
            }
        }
        list.put("mikeList", mikes);
        list.put("mikeStatus", mikes.stream().anyMatch(m -> m.get("userId") == null && ((Number) m.getOrDefault("status", 0)).intValue() == 0) ? 1 : 2);
        return Json.write(list);
    }

    /**
     * A relay room the account opens for a game the server lists (its /api/web/v1/game/item): one per account and game
     * (ddRid uid * 10000 + game id), kept with the name, type, mode and password sent (a second call sets them again), its
     * owner seated at the first seat (a race's: its first player's seat, 2); null for an unlisted game.
     */
    private static String relay(String key, Object uid, Map<String, String> params) throws IOException {
        String gameId = params.get("gameId");
        if (gameId == null || StandInServer.dataFor("/api/web/v1/game/item", Map.of("id", gameId)).equals("{}")) return null;
        String ddRid = String.valueOf(((Number) uid).longValue() * 10000 + Long.parseLong(gameId));
        String[] was = relays.getOrDefault(ddRid, new String[] {key, gameId, null, "2", "", String.valueOf(uid), "0"});
        if (!relays.containsKey(ddRid)) seats.computeIfAbsent(ddRid, k -> new ConcurrentHashMap<>()).put(key, "2".equals(params.get("type")) ? 2 : 0);
        relays.put(ddRid, new String[] {key, gameId, params.getOrDefault("roomName", was[2]), params.getOrDefault("mode", was[3]), params.getOrDefault("password", was[4]), was[5], params.getOrDefault("type", was[6])});
        relayUsers.computeIfAbsent(ddRid, k -> java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>())).add(was[5]);
        return "{\"ddRid\":\"" + ddRid + "\"}";
    }

    /** The ddRid of the kept relay room whose serial ("RS-" and its ddRid, as its info answers) is given, or null. */
    static String relayRoom(String roomSerial) {
        String ddRid = roomSerial != null && roomSerial.startsWith("RS-") ? roomSerial.substring(3) : "";
        return relays.containsKey(ddRid) ? ddRid : null;
    }

    /** A kept relay room's /japi/yoo/v2/room/info: its owner, name, mode and password, and its game as the server lists it. */
    private static String relayInfo(String ddRid) throws IOException {
        String[] r = relays.get(ddRid);
        Map<?, ?> game = (Map<?, ?>) Json.parse(StandInServer.dataFor("/api/web/v1/game/item", Map.of("id", r[1])));
        Map<Object, Object> room = new LinkedHashMap<>();
        room.put("id", Long.parseLong(ddRid));
        room.put("serialNo", "RS-" + ddRid);
        room.put("roomSerial", "RS-" + ddRid);
        room.put("ddUid", r[5]);
        room.put("ddRid", ddRid);
        room.put("userId", Long.parseLong(r[5]));
        room.put("roomName", r[2]);
        room.put("announcement", "");
        room.put("welcomeMsg", "");
        room.put("status", 1);
        room.put("hot", 1);
        room.put("mode", Long.parseLong(r[3]));
        room.put("type", 0);
        room.put("isShow", 0);
        room.put("password", r[4]);
        return Json.write(Map.of("room", room, "game", Map.of("id", game.get("id"), "name", game.get("name"), "people", 6, "associatedType", game.get("associated_type")),
                "mikeCount", 6, "isFollow", 0, "isFans", 0, "level", 1));
    }

    /** A kept relay room's login: its room and game. */
    private static String relayLogin(String ddRid) throws IOException {
        Map<?, ?> game = (Map<?, ?>) Json.parse(StandInServer.dataFor("/api/web/v1/game/item", Map.of("id", relays.get(ddRid)[1])));
        return Json.write(Map.of("ddRid", ddRid, "gameId", game.get("id"), "gameAssociatedType", game.get("associated_type")));
    }

    /** A kept relay room's six seats, its owner on the seat it holds ("1", the player's). */
    private static String relayMikes(String ddRid) throws IOException {
        String[] r = relays.get(ddRid);
        Integer owner = seats.getOrDefault(ddRid, Map.of()).get(r[0]);
        Map<?, ?> user = StandInServer.user(r[5]);
        List<Object> mikes = new java.util.ArrayList<>();
        for (int i = 0; i < 6; i++) {
            Map<Object, Object> m = new LinkedHashMap<>(Map.of("position", i, "mikeId", i + 1, "id", i + 1, "status", 0));
            if (owner != null && owner == i) m.putAll(Map.of("userId", user.get("uid"), "nickname", user.get("nickname"), "avatar", user.get("avatar"), "type", "1"));
            mikes.add(m);
        }
        return Json.write(Map.of("id", ddRid, "mikeStatus", 1, "mikeList", mikes));
    }

    /** A kept relay room's users: its owner, then the accounts that entered it. */
    private static String relayUsers(String ddRid) throws IOException {
        List<Object> rows = new java.util.ArrayList<>();
        for (String id : List.copyOf(relayUsers.get(ddRid))) {
            Map<?, ?> user = StandInServer.user(id);
            rows.add(Map.of("userId", user.get("uid"), "nickname", user.get("nickname"), "avatar", user.get("avatar"), "userType", 1));
        }
        return Json.write(Map.of("rows", rows, "totalRows", rows.size()));
    }

    /** The room the account's start made (the game's "relayRoom"), or null. */
    private static Map<?, ?> room(String key, File data) throws IOException {
        String[] game = games.get(key);
        if (game == null || game[4] == null || !new File(data, "japi/yoo/game/floatBall@gameId=" + game[0] + ".json").isFile()) return null;
        return (Map<?, ?>) ((Map<?, ?>) Json.parse(StandInServer.dataFor("/japi/yoo/game/floatBall", Map.of("gameId", game[0])))).get("relayRoom");
    }

    private static String floatBall(String key, Object uid, File data) throws IOException {
        String[] game = games.get(key);
        if (game == null || !new File(data, "japi/yoo/game/floatBall@gameId=" + game[0] + ".json").isFile()) return null;
        Map<Object, Object> ball = new LinkedHashMap<>((Map<?, ?>) Json.parse(StandInServer.dataFor("/japi/yoo/game/floatBall", Map.of("gameId", game[0]))));
        Map<?, ?> queue = (Map<?, ?>) ((Map<?, ?>) ball.remove("queues")).get(game[1]);
        Object room = ball.remove("relayRoom");
        if (game[4] != null && room != null) ball.put("onlineRoom", room);
        Map<Object, Object> online = new LinkedHashMap<>((Map<?, ?>) ball.get("onlineGame"));
        if (game[3] != null) online.put("modId", Long.parseLong(game[3]));
        long waited = (System.currentTimeMillis() - Long.parseLong(game[2])) / 1000;
        long wait = queue == null ? 0 : ((Number) queue.get("expectWaitDuration")).longValue();
        long countdown = ((Number) online.get("connectCountdown")).longValue();
        if (queue == null) {
            online.put("status", 4);
        } else if (waited < wait) {
            online.putAll(queue);
            online.put("status", 1);
            online.put("queDuration", waited);
            online.put("expectWaitDuration", wait - waited);
        } else if (waited < wait + countdown) {
            online.put("status", 3);
            online.put("connectCountdown", wait + countdown - waited);
        } else {
            games.remove(key);
            return null;
        }
        ball.put("onlineGame", online);
        if (game.length > 5) ball.put("onlineRoom", Map.of("ddRid", game[5], "gameId", Long.parseLong(game[0]), "clientType", "android"));
        String relay = String.valueOf(((Number) uid).longValue() * 10000 + Long.parseLong(game[0]));
        if (relays.containsKey(relay) && key.equals(relays.get(relay)[0])) {
            long mode = "2".equals(relays.get(relay)[6]) ? 16 : Long.parseLong(relays.get(relay)[3]);
            ball.put("onlineRoom", Map.of("ddRid", relay, "gameId", Long.parseLong(game[0]), "gameMode", mode, "clientType", "android"));
            if (mode == 16) online.put("gameMode", mode);
        }
        if (Integer.valueOf(4).equals(online.get("status")) && connected.contains(key) && ball.get("onlineRoom") != null) online.put("status", 5);
        return Json.write(ball);
    }

    /** A party room's invite (share type 15) as the sharer sends it: the room's game, its seats and the players seated. */
    private static String roomInvite(String ddRid, Object uid) throws IOException {
        Map<?, ?> info = (Map<?, ?>) Json.parse(StandInServer.dataFor("/japi/yoo/v2/room/info", Map.of("ddRid", ddRid)));
        if (!(info.get("room") instanceof Map) || !(info.get("game") instanceof Map)) return null;
        Map<?, ?> game = (Map<?, ?>) info.get("game");
        Object mikes = ((Map<?, ?>) Json.parse(StandInServer.dataFor("/japi/yoo/mike/list", Map.of("ddRid", ddRid)))).get("mikeList");
        List<Object> avatars = new java.util.ArrayList<>();
        for (Object m : mikes instanceof List ? (List<?>) mikes : List.of()) {
            Object seated = ((Map<?, ?>) m).get("userId");
            Map<?, ?> profile = seated == null ? null : StandInServer.profile(String.valueOf(((Number) seated).longValue()));
            if (seated != null) avatars.add(profile == null || profile.get("avatar") == null ? "" : profile.get("avatar"));
        }
        Map<Object, Object> card = new LinkedHashMap<>();
        card.put("gameId", String.valueOf(game.get("id")));
        card.put("gameName", game.get("name"));
        card.put("gameLogo", game.get("logo") == null ? "" : game.get("logo"));
        card.put("associatedType", 1);
        card.put("gameCode", game.get("gameCode"));
        card.put("userCount", info.get("mikeCount"));
        card.put("userAvatars", avatars);
        card.put("tempHownerId", uid);
        card.put("roomId", ddRid);
        card.put("partyMode", info.get("partyMode") == null ? 0 : info.get("partyMode"));
        return Json.write(Map.of("type", 15, "data", card, "shareToken", "share-" + ddRid + "-" + uid));
    }
}
