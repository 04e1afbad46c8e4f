/*
 * Stand-in for the app's cloud REST API, home and sign-in endpoints: home tab (room tags, hot and
 * tagged room lists from the room table, banners, recommended activities, pop-ups, public-square
 * headlines (the public hall's latest messages, kept by the IM stand-in), new-user check and room), room search, third-party and Google sign-in, binding and
 * unbinding them, binding and verifying a phone by sms code, and invitation codes.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.ImCenter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class HomeRoutes implements Backend.Routes {

    @Override
    public void register(Backend b) {
        Backend.Db db = b.db;
        seed(b);

        b.route("/room/tag/top", r -> new ArrayList<>(db.table("room_tag").values()));
        b.route("/activity/query", r -> new ArrayList<>(db.table("activity").values()));
        b.route("/banner/list", r -> {
            int type = r.num("type", 1);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> banner : db.table("banner").values()) {
                if (((Number) banner.get("type")).intValue() == type) {
                    out.add(banner);
                }
            }
            return out;
        });
        b.route("/home/popup", r -> new ArrayList<>(db.table("popup").values()));
        b.route("/user/novice/check", r -> Backend.map("isShow", isNew(db, r.uid())));
        b.route("/user/novice/room", r -> {
            List<Map<String, Object>> rooms = rooms(b, -1, null);
            if (rooms.isEmpty() || !isNew(db, r.uid())) {
                return Backend.map("type", 0, "roomVo", null);
            }
            Map<String, Object> room = rooms.get(0);
            return Backend.map("type", 1, "roomVo", Backend.map("uid", room.get("uid"), "title", room.get("title"),
                    "avatar", room.get("avatar"), "nick", room.get("nick")));
        });
        b.route("/home/v2/hotindex", r -> {
            List<Map<String, Object>> all = rooms(b, -1, null);
            List<Map<String, Object>> recommend = new ArrayList<>();
            int page = r.num("pageNum", 1);
            if (page == 1) {
                for (int i = 0; i < all.size() && i < 3; i++) {
                    recommend.add(all.get(i));
                }
            }
            return Backend.map("agreeRecommendRooms", recommend, "listRoom", r.page(all));
        });
        b.route("/home/v2/tagindex", r -> r.page(rooms(b, r.num("tagId", -1), null)));
        b.route("/search/room", r -> {
            String key = r.str("key", r.str("keyword", "")).trim();
            return key.isEmpty() ? new ArrayList<>() : rooms(b, -1, key);
        });
        b.route("/publicTop/get", r -> {
            Map<String, Object> top = db.table("public_top").get(0L);
            return Backend.map("goldCost", 100, "userPublicTopResultDTO", top);
        });
        b.route("/home/square", r -> {
            List<String> msgs = ImCenter.get().hall();
            List<Object> out = new ArrayList<>();
            for (int i = Math.max(0, msgs.size() - 20); i < msgs.size(); i++) {
                JsonObject m = JsonParser.parseString(msgs.get(i)).getAsJsonObject().getAsJsonObject("data");
                out.add(Backend.map("uid", m.get("uid"), "avatar", m.get("avatar"), "nick", m.get("nick"), "content", m.get("msg")));
            }
            return out;
        });

        b.route("/acc/third/login", r -> tokenOf(accountFor(db, "third" + r.num("type", 0), r.need("openid"))));
        b.route("/acc/google/idLogin", r -> tokenOf(accountFor(db, "third4", r.str("googleId", r.need("idToken")))));
        b.route("/user/getUserThirdConfig", r -> {
            Map<String, Object> acc = db.table("account").get(r.me());
            return Backend.map("hasWx", acc.get("third1") != null, "hasQq", acc.get("third2") != null,
                    "hasGoogleId", acc.get("third4") != null, "giftDrawEnable", 0);
        });
        b.route("/accounts/bindThird", r -> {
            long uid = r.me();
            int type = r.num("type", 0);
            String field = "third" + type;
            String id = type == 4 ? r.str("googleUserId", "") : r.str("openId", "");
            if (id.isEmpty()) {
                throw new Backend.Fail(400, "no account to bind");
            }
            Map<String, Object> owner = accountWith(db, field, id);
            if (owner != null && !owner.get("uid").equals(uid)) {
                if (r.num("status", 1) != 2) {
                    return Backend.map("code", 1413, "message", "This account is bound to another user. Bind it to this one instead?");
                }
                owner.remove(field);
            }
            db.table("account").get(uid).put(field, id);
            return Backend.map("code", 200, "message", "bound");
        });
        b.route("/accounts/untiedThird", r -> {
            db.table("account").get(r.me()).remove("third" + r.num("type", 0));
            return Backend.map("code", 200, "message", "unbound");
        });
        b.route("/accounts/getSmsCode", r -> {
            Object phone = db.user(r.me()).get("phone");
            if (phone == null) {
                throw new Backend.Fail(1407, "no phone bound");
            }
            AccountRoutes.sendSms(String.valueOf(phone));
            return null;
        });
        b.route("/accounts/validateCode", r -> {
            String phone = String.valueOf(db.user(r.me()).get("phone"));
            if (!r.str("code", "").equals(AccountRoutes.smsCodes.get(phone))) {
                throw new Backend.Fail(1406, "wrong sms code");
            }
            return null;
        });
        b.route("/withDraw/phone", r -> {
            long uid = r.me();
            String phone = r.need("phone");
            String code = r.need("code");
            if (!code.equals(AccountRoutes.smsCodes.get(phone))) {
                throw new Backend.Fail(1406, "wrong sms code");
            }
            Map<String, Object> owner = AccountRoutes.findAccount(db, phone);
            if (owner != null && !owner.get("uid").equals(uid)) {
                throw new Backend.Fail(1402, "phone already bound to another account");
            }
            db.user(uid).put("phone", phone);
            db.user(uid).put("globalPhone", phone);
            db.user(uid).put("globalRoaming", r.num("globalRoaming", 0));
            Map<String, Object> acc = db.table("account").get(uid);
            if (acc != null) {
                acc.put("phone", phone);
            }
            return null;
        });
        b.route("/user/setInvite", r -> {
            long uid = r.me();
            String code = r.need("inviteCode").trim();
            Map<String, Object> me = db.user(uid);
            if (me.get("inviteUid") != null) {
                throw new Backend.Fail(1501, "invitation code already used");
            }
            for (Map<String, Object> u : db.users.values()) {
                if (code.equals(String.valueOf(u.get("erbanNo"))) && !u.get("uid").equals(me.get("uid"))) {
                    me.put("inviteUid", u.get("uid"));
                    db.table("account").get(uid).put("isInviteCode", 0);
                    return "success";
                }
            }
            throw new Backend.Fail(1502, "invitation code does not exist");
        });
    }

    private static void seed(Backend b) {
        Backend.Db db = b.db;
        if (db.table("room_tag").isEmpty()) {
            String[] names = {"Chat", "Music", "Games", "Friends"};
            for (int i = 0; i < names.length; i++) {
                db.table("room_tag").put((long) (i + 1), Backend.map("id", i + 1, "name", names[i],
                        "pict", b.baseUrl() + "/files/tag" + (i + 1) + ".png"));
            }
        }
        if (db.table("banner").isEmpty()) {
            db.table("banner").put(1L, Backend.map("bannerId", 1, "bannerName", "Welcome", "type", 1,
                    "bannerPic", b.baseUrl() + "/files/banner1.png", "skipType", 3, "skipUri", b.baseUrl() + "/front/welcome.html"));
            db.table("banner").put(2L, Backend.map("bannerId", 2, "bannerName", "Rooms", "type", 2,
                    "bannerPic", b.baseUrl() + "/files/banner2.png", "skipType", 3, "skipUri", b.baseUrl() + "/front/rooms.html"));
        }
        if (db.table("activity").isEmpty()) {
            db.table("activity").put(1L, Backend.map("actId", 1, "actName", "Weekly star",
                    "alertWinPic", b.baseUrl() + "/files/activity1.png", "skipType", 3, "skipUrl", b.baseUrl() + "/front/star.html"));
        }
    }

    /**
     * Open rooms as home list items, most online first; tagId -1 means every tag.
     */
    private static List<Map<String, Object>> rooms(Backend b, int tagId, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> room : b.db.table("room").values()) {
            if (Boolean.FALSE.equals(room.get("valid"))) {
                continue;
            }
            if (tagId > 0 && !(room.get("tagId") instanceof Number && ((Number) room.get("tagId")).intValue() == tagId)) {
                continue;
            }
            Object ownerUid = room.get("uid");
            Map<String, Object> owner = ownerUid instanceof Number ? b.db.users.get(((Number) ownerUid).longValue()) : null;
            String title = String.valueOf(room.get("title") == null ? "" : room.get("title"));
            if (key != null && !title.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))
                    && !String.valueOf(room.get("roomId")).equals(key) && !String.valueOf(ownerUid).equals(key)
                    && !(owner != null && String.valueOf(owner.get("erbanNo")).equals(key))) {
                continue;
            }
            Object avatar = room.get("avatar");
            if ((avatar == null || "".equals(avatar)) && owner != null) {
                avatar = owner.get("avatar");
            }
            out.add(Backend.map("uid", ownerUid, "roomId", room.get("roomId"), "title", title, "avatar", avatar,
                    "tagPict", room.get("tagPict"), "onlineNum", room.get("onlineNum") == null ? 0 : room.get("onlineNum"),
                    "type", room.get("type"), "nick", owner == null ? null : owner.get("nick")));
        }
        out.sort(Comparator.comparingInt(m -> -((Number) m.get("onlineNum")).intValue()));
        return out;
    }

    private static boolean isNew(Backend.Db db, long uid) {
        Map<String, Object> u = db.users.get(uid);
        return u != null && u.get("createTime") instanceof Number
                && System.currentTimeMillis() - ((Number) u.get("createTime")).longValue() < 7L * 24 * 3600 * 1000;
    }

    /** The account whose third-party field (third1 WeChat, third2 QQ, third4 Google) holds that id. */
    private static Map<String, Object> accountWith(Backend.Db db, String field, String id) {
        for (Map<String, Object> acc : db.table("account").values()) {
            if (id.equals(acc.get(field))) {
                return acc;
            }
        }
        return null;
    }

    private static Map<String, Object> accountFor(Backend.Db db, String field, String id) {
        Map<String, Object> acc = accountWith(db, field, id);
        if (acc != null) {
            acc.put("access_token", UUID.randomUUID().toString());
            return acc;
        }
        acc = AccountRoutes.createAccount(db, null, "");
        acc.put(field, id);
        acc.put("isInviteCode", 1);
        return acc;
    }

    private static Map<String, Object> tokenOf(Map<String, Object> acc) {
        return Backend.map("uid", String.valueOf(acc.get("uid")), "access_token", acc.get("access_token"),
                "refresh_token", acc.get("access_token"), "token_type", "bearer", "expires_in", 3600,
                "netEaseToken", acc.get("netEaseToken"));
    }
}
