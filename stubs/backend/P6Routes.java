/*
 * Stand-in for the app's cloud REST API, gifts part: the gift panel (normal, CP, exclusive,
 * backpack, time-limited), sending gifts in a room / in private chat / on a moment (the price is
 * taken from the sender's "goldNum"; a purse that cannot pay is refused with code 2103; backpack
 * gifts use up the backpack count) and the purse query.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class P6Routes implements Backend.Routes {

    public static final int CODE_NOT_ENOUGH_GOLD = 2103;
    public static final int CODE_NOT_ENOUGH_BACKPACK = 8000;

    @Override
    public void register(Backend b) {
        Backend.Db db = b.db;
        seedGifts(db);

        b.route("/gift/v2/listGiftPanel", r -> {
            String type = r.str("type", "");
            if ("backpack".equals(type)) {
                return Backend.map("gift", backpackOf(db, r.me()));
            }
            if ("timeliness".equals(type)) {
                return Backend.map("gift", new ArrayList<>());
            }
            List<Map<String, Object>> out = new ArrayList<>();
            boolean exclusive = "exclusive".equals(type);
            for (Map<String, Object> g : db.table("gift").values()) {
                if (Boolean.TRUE.equals(g.get("isExcluGift")) == exclusive) {
                    out.add(g);
                }
            }
            return out;
        });
        b.route("/gift/sendV3", r -> {
            long me = r.me();
            long target = r.lng("targetUid");
            db.user(target);
            Map<String, Object> gift = gift(db, r.num("giftId", 0));
            int num = Math.max(1, r.num("giftNum", 1));
            pay(db, me, gift, num, 1, r.num("giftType", 0) == 1);
            credit(db, target, gift, num);
            Map<String, Object> info = receiveInfo(db, me, gift, num, r.str("roomUid", ""));
            Map<String, Object> t = db.user(target);
            info.put("targetUid", target);
            info.put("targetNick", t.get("nick"));
            info.put("targetAvatar", t.get("avatar"));
            info.put("targetErbanNo", t.get("erbanNo"));
            info.put("callText", r.str("callText", ""));
            record(db, info);
            return info;
        });
        b.route("/gift/sendWholeMicroV3", r -> {
            long me = r.me();
            List<Long> targets = uids(db, r.need("targetUids"));
            Map<String, Object> gift = gift(db, r.num("giftId", 0));
            int num = Math.max(1, r.num("giftNum", 1));
            pay(db, me, gift, num, targets.size(), r.num("giftType", 0) == 1);
            for (long t : targets) {
                credit(db, t, gift, num);
            }
            Map<String, Object> info = receiveInfo(db, me, gift, num, r.str("roomUid", ""));
            info.put("targetUids", targets);
            record(db, info);
            return info;
        });
        b.route("/gift/sendBoxWholeMicroV3", r -> {
            long me = r.me();
            List<Long> targets = uids(db, r.need("targetUids"));
            Map<String, Object> gift = gift(db, r.num("giftId", 0));
            pay(db, me, gift, 1, targets.size(), false);
            List<Object> boxGift = new ArrayList<>();
            for (long t : targets) {
                credit(db, t, gift, 1);
                boxGift.add(Backend.map("giftId", gift.get("giftId"), "giftName", gift.get("giftName"),
                        "picUrl", gift.get("giftUrl"), "goldPrice", gift.get("goldPrice"), "count", 1,
                        "recvUid", t, "recvNick", db.user(t).get("nick"), "sendUid", me, "sendNick", db.user(me).get("nick"),
                        "giftSendTime", System.currentTimeMillis()));
            }
            return Backend.map("boxGift", boxGift);
        });
        b.route("/purse/query", r -> purse(db, r.me()));
    }

    public static Map<String, Object> purse(Backend.Db db, long uid) {
        Map<String, Object> u = db.user(uid);
        return Backend.map("uid", uid, "goldNum", gold(u), "diamondNum", number(u.get("diamondNum")),
                "chargeGoldNum", gold(u), "depositNum", 0);
    }

    /** Sets a user's balance (gold), e.g. after a charge. */
    public static void setGold(Backend.Db db, long uid, long gold) {
        db.user(uid).put("goldNum", gold);
    }

    /** Puts count pieces of a gift into a user's backpack. */
    public static void addToBackpack(Backend.Db db, long uid, int giftId, int count) {
        Map<Long, Map<String, Object>> packs = db.table("backpack");
        Map<String, Object> pack = packs.computeIfAbsent(uid, k -> Backend.map("uid", uid));
        pack.put(String.valueOf(giftId), (int) number(pack.get(String.valueOf(giftId))) + count);
    }

    private static void seedGifts(Backend.Db db) {
        Map<Long, Map<String, Object>> gifts = db.table("gift");
        if (!gifts.isEmpty()) {
            return;
        }
        Object[][] seed = {
                {1, "Rose", 2, 10, false}, {2, "Heart", 2, 52, false}, {3, "Crown", 2, 520, false},
                {4, "Rocket", 2, 1314, false}, {5, "Lovebirds", 6, 999, false}, {6, "Star Ring", 5, 2000, true},
        };
        for (Object[] g : seed) {
            int id = (Integer) g[0];
            gifts.put((long) id, Backend.map("giftId", id, "giftName", g[1], "giftType", g[2], "goldPrice", g[3],
                    "isExcluGift", g[4], "giftUrl", "/files/gift_" + id + ".png", "vggUrl", "", "videoUrl", "",
                    "hasEffect", (Integer) g[3] >= 520, "hasVggPic", false, "hasVideoPic", false, "isShow", 1,
                    "isBoxGift", 0, "seqNo", id, "userGiftPurseNum", 0));
        }
    }

    private static List<Map<String, Object>> backpackOf(Backend.Db db, long uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> pack = db.table("backpack").get(uid);
        if (pack == null) {
            return out;
        }
        for (Map<String, Object> g : db.table("gift").values()) {
            long count = number(pack.get(String.valueOf(g.get("giftId"))));
            if (count > 0) {
                Map<String, Object> item = new java.util.LinkedHashMap<>(g);
                item.put("userGiftPurseNum", count);
                out.add(item);
            }
        }
        return out;
    }

    private static Map<String, Object> gift(Backend.Db db, int giftId) {
        Map<String, Object> g = db.table("gift").get((long) giftId);
        if (g == null) {
            throw new Backend.Fail(404, "no such gift " + giftId);
        }
        return g;
    }

    private static void pay(Backend.Db db, long uid, Map<String, Object> gift, int num, int targets, boolean fromBackpack) {
        long pieces = (long) num * targets;
        if (fromBackpack) {
            Map<String, Object> pack = db.table("backpack").get(uid);
            String key = String.valueOf(gift.get("giftId"));
            long have = pack == null ? 0 : number(pack.get(key));
            if (have < pieces) {
                throw new Backend.Fail(CODE_NOT_ENOUGH_BACKPACK, "not enough gifts in the backpack");
            }
            pack.put(key, (int) (have - pieces));
            return;
        }
        Map<String, Object> u = db.user(uid);
        long cost = number(gift.get("goldPrice")) * pieces;
        long gold = gold(u);
        if (gold < cost) {
            throw new Backend.Fail(CODE_NOT_ENOUGH_GOLD, "余额不足");
        }
        u.put("goldNum", gold - cost);
    }

    private static void credit(Backend.Db db, long uid, Map<String, Object> gift, int num) {
        Map<String, Object> u = db.user(uid);
        u.put("diamondNum", number(u.get("diamondNum")) + number(gift.get("goldPrice")) * num);
    }

    private static Map<String, Object> receiveInfo(Backend.Db db, long me, Map<String, Object> gift, int num, String roomUid) {
        Map<String, Object> u = db.user(me);
        return Backend.map("uid", me, "nick", u.get("nick"), "avatar", u.get("avatar"), "erbanNo", u.get("erbanNo"),
                "userNo", String.valueOf(u.get("erbanNo")), "roomId", roomUid, "giftId", gift.get("giftId"),
                "giftName", gift.get("giftName"), "giftPic", gift.get("giftUrl"), "giftNum", num,
                "giftType", gift.get("giftType"), "personCount", 1, "giftSendTime", System.currentTimeMillis(),
                "giftVO", gift);
    }

    private static void record(Backend.Db db, Map<String, Object> info) {
        db.list("giftRecord").add(info);
    }

    private static List<Long> uids(Backend.Db db, String joined) {
        List<Long> out = new ArrayList<>();
        for (String s : joined.split(",")) {
            if (!s.trim().isEmpty()) {
                long uid = Long.parseLong(s.trim());
                db.user(uid);
                out.add(uid);
            }
        }
        return out;
    }

    private static long gold(Map<String, Object> u) {
        return number(u.get("goldNum"));
    }

    private static long number(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return o == null ? 0 : Long.parseLong(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
