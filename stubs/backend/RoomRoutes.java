/*
 * Stand-in for the app's cloud REST API, room endpoints: room info, open/create, update (name, password,
 * topic, play rules, switches), enter/leave, the voice key, admins, black list (also set on the room's chat room,
 * which refuses entry to it), online members and
 * mic seat lock/mute state (pushed to the room as a chat-room notification), pictures put on the public chat (list
 * "room_chat_pic"), the gift-draw switch. Rooms live in table "room" keyed by the owner's uid.
 */
package backend;

import com.google.gson.Gson;
import com.netease.nimlib.ImCenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RoomRoutes implements Backend.Routes {

    private static final String[] UPDATABLE = {"title", "roomDesc", "roomNotice", "roomPwd", "roomTag", "backPic",
            "playInfo", "giftEffectSwitch", "giftCardSwitch", "undercoverSwitch", "animationSwitch", "floatSwitch",
            "roomPattern", "publicChatSwitch", "type"};
    private static final String[] NUMERIC = {"type", "giftEffectSwitch", "giftCardSwitch", "undercoverSwitch", "animationSwitch",
            "floatSwitch", "roomPattern", "publicChatSwitch"};

    @Override
    public void register(Backend b) {
        Backend.Db db = b.db;

        b.route("/room/v5/get", r -> {
            synchronized (db) {
                Map<String, Object> room = db.table("room").get(r.lng("uid"));
                return room == null || Boolean.FALSE.equals(room.get("valid")) ? null : view(db, room);
            }
        });
        b.route("/room/open", r -> {
            long uid = r.me();
            synchronized (db) {
                Map<String, Object> room = db.table("room").get(uid);
                if (room == null) {
                    Map<String, Object> owner = db.user(uid);
                    room = Backend.map("uid", uid, "roomId", db.nextId(), "erbanNo", owner.get("erbanNo"),
                            "type", r.num("type", 3), "title", title(r.str("title"), owner), "avatar", owner.get("avatar"),
                            "roomDesc", r.str("roomDesc", ""), "roomNotice", "", "roomPwd", r.str("roomPwd", ""),
                            "tagId", r.num("tagId", 1), "backPic", r.str("backPic", ""), "playInfo", "",
                            "audioChannel", 1, "roomPattern", 0, "giftEffectSwitch", 0, "giftCardSwitch", 0,
                            "undercoverSwitch", 0, "animationSwitch", 0, "floatSwitch", 0, "publicChatSwitch", 0,
                            "valid", true, "managers", new ArrayList<Long>(), "blacks", new ArrayList<Long>(),
                            "mics", new LinkedHashMap<String, Map<String, Object>>());
                    db.table("room").put(uid, room);
                } else {
                    room.put("valid", true);
                    room.put("type", r.num("type", ((Number) room.get("type")).intValue()));
                    if (r.has("title") && !r.str("title").isEmpty()) room.put("title", r.str("title"));
                    if (r.has("backPic") && !r.str("backPic").isEmpty()) room.put("backPic", r.str("backPic"));
                }
                return view(db, room);
            }
        });
        b.route("/room/close", r -> {
            long uid = r.me();
            synchronized (db) {
                Map<String, Object> room = db.table("room").get(uid);
                if (room != null) room.put("valid", false);
                return null;
            }
        });
        b.route("/room/update", r -> {
            long uid = r.me();
            synchronized (db) {
                return update(db, roomOf(db, uid), r);
            }
        });
        b.route("/room/updateByAdmin", r -> {
            long uid = r.me();
            synchronized (db) {
                Map<String, Object> room = roomOf(db, r.lng("roomUid"));
                if (uid != r.lng("roomUid") && !ids(room, "managers").contains(uid)) {
                    throw new Backend.Fail(403, "not a room admin");
                }
                return update(db, room, r);
            }
        });
        b.route("/userroom/in", r -> {
            long uid = r.me();
            synchronized (db) {
                Map<String, Object> room = roomOf(db, r.lng("roomUid", r.lng("uid", 0)));
                if (ids(room, "blacks").contains(uid)) {
                    throw new Backend.Fail(13003, "on the room black list");
                }
                enter(db, uid, room);
                return Backend.map("onlineNum", room.get("onlineNum"));
            }
        });
        b.route("/userroom/out", r -> {
            long uid = r.me();
            synchronized (db) {
                leave(db, uid);
                return "success";
            }
        });
        b.route("/userroom/get", r -> {
            synchronized (db) {
                Map<String, Object> member = db.table("room_member").get(r.lng("uid"));
                if (member == null) return null;
                Map<String, Object> room = db.table("room").get(((Number) member.get("roomUid")).longValue());
                return room == null ? null : view(db, room);
            }
        });
        b.route("/agora/getKey", r -> {
            long uid = r.me();
            synchronized (db) {
                Map<String, Object> room = roomById(db, r.lng("roomId"));
                if (ids(room, "blacks").contains(uid)) {
                    throw new Backend.Fail(13003, "on the room black list");
                }
                enter(db, uid, room);
                return UUID.nameUUIDFromBytes((room.get("roomId") + ":" + uid).getBytes()).toString();
            }
        });
        b.route("/imroom/v1/fetchRoomManagers", r -> {
            synchronized (db) {
                return members(db, ids(roomById(db, r.lng("room_id")), "managers"), true);
            }
        });
        b.route("/imroom/v1/fetchRoomBlackList", r -> {
            synchronized (db) {
                return members(db, ids(roomById(db, r.lng("room_id")), "blacks"), false);
            }
        });
        b.route("/imroom/v1/fetchRoomMembers", r -> {
            synchronized (db) {
                Map<String, Object> room = roomById(db, r.lng("room_id"));
                List<Long> online = new ArrayList<>();
                for (Map.Entry<Long, Map<String, Object>> e : db.table("room_member").entrySet()) {
                    if (room.get("uid").equals(e.getValue().get("roomUid"))) online.add(e.getKey());
                }
                List<Map<String, Object>> all = members(db, online, false);
                for (Map<String, Object> m : all) m.put("is_manager", ids(room, "managers").contains(Long.parseLong((String) m.get("account"))));
                int start = r.num("start", 0);
                int limit = r.num("limit", 50);
                return new ArrayList<>(all.subList(Math.min(start, all.size()), Math.min(all.size(), start + limit)));
            }
        });
        b.route("/imroom/v1/fetchRoomGuests", r -> {
            synchronized (db) {
                Map<String, Object> room = roomById(db, r.lng("room_id"));
                List<Long> guests = new ArrayList<>();
                for (Long uid : ids(room, "visitors")) {
                    Map<String, Object> member = db.table("room_member").get(uid);
                    if (member == null || !room.get("uid").equals(member.get("roomUid"))) guests.add(uid);
                }
                return members(db, guests, false);
            }
        });
        b.route("/imroom/v1/markChatRoomManager", r -> {
            long uid = r.me();
            synchronized (db) {
                Map<String, Object> room = roomById(db, r.lng("room_id"));
                if (uid != ((Number) room.get("uid")).longValue()) {
                    throw new Backend.Fail(403, "only the room owner sets admins");
                }
                mark(ids(room, "managers"), Long.parseLong(r.need("account")), Boolean.parseBoolean(r.str("is_add", "true")));
                return "success";
            }
        });
        b.route("/imroom/v1/markChatRoomBlackList", r -> {
            long uid = r.me();
            synchronized (db) {
                Map<String, Object> room = roomById(db, r.lng("room_id", r.lng("roomId", 0)));
                if (uid != ((Number) room.get("uid")).longValue() && !ids(room, "managers").contains(uid)) {
                    throw new Backend.Fail(403, "not a room admin");
                }
                long target = Long.parseLong(r.str("account", r.str("targetUid", "0")));
                boolean add = Boolean.parseBoolean(r.str("is_add", "true"));
                mark(ids(room, "blacks"), target, add);
                ImCenter.get().markChatRoomBlackList(String.valueOf(room.get("roomId")), String.valueOf(target), add);
                if (add) {
                    Map<String, Object> member = db.table("room_member").get(target);
                    if (member != null && room.get("uid").equals(member.get("roomUid"))) leave(db, target);
                }
                return "success";
            }
        });
        b.route("/room/actionDialog", r -> new ArrayList<>());
        b.route("/room/bg/list", r -> backgrounds(b));
        b.route("/room/bg/v2/list", r -> backgrounds(b));
        b.route("/room/type/getRoomTagByRoomType", r -> {
            List<Map<String, Object>> types = new ArrayList<>();
            synchronized (db) {
                for (Map<String, Object> tag : db.table("room_tag").values()) {
                    types.add(Backend.map("type", tag.get("id"), "id", tag.get("id"), "name", tag.get("name"), "pict", tag.get("pict")));
                }
            }
            return types;
        });
        b.route("/room/mic/lockpos", r -> micState(db, r, "posState"));
        b.route("/room/mic/lockmic", r -> micState(db, r, "micState"));
        b.route("/user/getDrawConfig", r -> Backend.map("uid", r.me(), "giftDrawEnable",
                db.user(r.me()).getOrDefault("giftDrawEnable", 1)));
        b.route("/roomChatPic/upload", r -> {
            db.list("room_chat_pic").add(Backend.map("uid", r.me(), "roomUid", r.lng("roomUid"), "picUrl", r.need("picUrl"),
                    "time", System.currentTimeMillis()));
            return null;
        });
    }

    private static List<Map<String, Object>> backgrounds(Backend b) {
        List<Map<String, Object>> out = new ArrayList<>();
        String[] names = {"Starry night", "Sunset", "Ocean"};
        for (int i = 0; i < names.length; i++) {
            out.add(Backend.map("id", String.valueOf(i + 1), "backName", names[i],
                    "picUrl", b.baseUrl() + "/files/room_bg" + (i + 1) + ".png"));
        }
        return out;
    }

    private static String title(String title, Map<String, Object> owner) {
        return title == null || title.isEmpty() ? owner.get("nick") + "'s room" : title;
    }

    private static Map<String, Object> roomOf(Backend.Db db, long ownerUid) {
        Map<String, Object> room = db.table("room").get(ownerUid);
        if (room == null) throw new Backend.Fail(404, "room does not exist");
        return room;
    }

    private static Map<String, Object> roomById(Backend.Db db, long roomId) {
        for (Map<String, Object> room : db.table("room").values()) {
            if (((Number) room.get("roomId")).longValue() == roomId) return room;
        }
        throw new Backend.Fail(404, "room does not exist");
    }

    @SuppressWarnings("unchecked")
    private static List<Long> ids(Map<String, Object> room, String key) {
        return (List<Long>) room.computeIfAbsent(key, k -> new ArrayList<Long>());
    }

    private static void mark(List<Long> list, long uid, boolean add) {
        list.remove(uid);
        if (add) list.add(uid);
    }

    private static Map<String, Object> update(Backend.Db db, Map<String, Object> room, Backend.Req r) {
        for (String key : UPDATABLE) {
            boolean numeric = false;
            for (String n : NUMERIC) numeric |= n.equals(key);
            if (numeric ? !r.has(key) : !r.sent(key)) continue;
            String value = r.str(key);
            room.put(key, numeric ? Integer.parseInt(value) : value);
        }
        if (r.has("tagId")) room.put("tagId", r.num("tagId", 1));
        return view(db, room);
    }

    private static void enter(Backend.Db db, long uid, Map<String, Object> room) {
        leave(db, uid);
        db.table("room_member").put(uid, Backend.map("uid", uid, "roomUid", room.get("uid")));
        List<Long> visitors = ids(room, "visitors");
        if (!visitors.contains(uid)) visitors.add(uid);
        room.put("onlineNum", online(db, room));
    }

    private static void leave(Backend.Db db, long uid) {
        Map<String, Object> member = db.table("room_member").remove(uid);
        if (member == null) return;
        Map<String, Object> room = db.table("room").get(((Number) member.get("roomUid")).longValue());
        if (room != null) room.put("onlineNum", online(db, room));
    }

    private static int online(Backend.Db db, Map<String, Object> room) {
        int n = 0;
        for (Map<String, Object> m : db.table("room_member").values()) {
            if (room.get("uid").equals(m.get("roomUid"))) n++;
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    private static Object micState(Backend.Db db, Backend.Req r, String key) {
        long uid = r.me();
        synchronized (db) {
            Map<String, Object> room = roomOf(db, Long.parseLong(r.need("roomUid")));
            if (uid != ((Number) room.get("uid")).longValue() && !ids(room, "managers").contains(uid)) {
                throw new Backend.Fail(403, "not a room admin");
            }
            Map<String, Map<String, Object>> mics = (Map<String, Map<String, Object>>) room.computeIfAbsent("mics", k -> new LinkedHashMap<>());
            Map<String, Object> mic = mics.computeIfAbsent(r.need("position"), k -> Backend.map("position", Integer.parseInt(k), "posState", 0, "micState", 0));
            mic.put(key, Integer.parseInt(r.need("state")));
            ImCenter.get().notifyChatRoom(String.valueOf(room.get("roomId")), new Gson().toJson(mic));
            return "success";
        }
    }

    private static List<Map<String, Object>> members(Backend.Db db, List<Long> uids, boolean manager) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Long uid : uids) {
            Map<String, Object> u = db.users.get(uid);
            if (u == null) continue;
            out.add(Backend.map("account", String.valueOf(uid), "nick", u.get("nick"), "avatar", u.get("avatar"),
                    "gender", u.get("gender"), "exper_level", u.get("experLevel"), "charm_level", u.get("charmLevel"),
                    "is_manager", manager));
        }
        return out;
    }

    /**
     * The room as RoomInfo reads it (without the internal lists).
     */
    private static Map<String, Object> view(Backend.Db db, Map<String, Object> room) {
        Map<String, Object> v = new LinkedHashMap<>(room);
        v.remove("managers");
        v.remove("blacks");
        v.remove("visitors");
        v.remove("mics");
        v.put("onlineNum", online(db, room));
        return v;
    }
}
