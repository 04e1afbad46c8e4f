/*
 * Stand-in for the app's cloud REST API, gift endpoints: the gift panel (normal, CP, exclusive,
 * backpack, time-limited), sending gifts in a room / in private chat / on a moment (the price is
 * taken from the sender's "goldNum"; a purse that cannot pay is refused with code 2103; backpack
 * gifts use up the backpack count), the purse query, a room's gift records, red packets (send:
 * the amount leaves the sender's gold; grab: one random share per member until the packet is empty,
 * credited to the grabber's gold; an empty packet or one over 24 h is refused with 20009; its info
 * tells each member their own share), red-packet covers, the room fans badge (join by the fans gift,
 * giftType 3 and not exclusive - the exclusive tab sends giftType 3 too; wear; soloFansVOS lists the
 * caller's badges of all rooms, soloFansVO the one of this room; a badge's uid is its room's owner,
 * fanUid its member) and the magic-egg draw (each draw costs one magic coin; magic coins come from
 * the magic
 * gifts of /gift/ixraLor/hitTop, one per 200 gold; prizes go into the backpack), its records,
 * prize pool and rank, and the auction room's mic queue (bid rank).
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class GiftRoutes implements Backend.Routes {

    public static final int CODE_NOT_ENOUGH_GOLD = 2103;
    public static final int CODE_NOT_ENOUGH_BACKPACK = 8000;
    public static final int CODE_NOT_ENOUGH_MAGIC = 2104;
    public static final int CODE_RED_PACKET_GONE = 20009;
    public static final int[] MAGIC_GIFT_PRICES = {200, 2000, 10000};

    @Override
    public void register(Backend b) {
        Backend.Db db = b.db;
        seedGifts(b);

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
            if (r.num("giftType", 0) == 3 && !Boolean.parseBoolean(r.str("isExcluGift", "false")) && fansOf(db, me, target) == null) {
                joinFans(db, me, target);
            }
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
        b.route("/gift/listBackPackGift", r -> Backend.map("gift", backpackOf(db, r.me())));
        b.route("/gift/listTimelinessGift", r -> Backend.map("gift", new ArrayList<>()));
        b.route("/user/giftPurse/v2/draw", r -> {
            long me = r.me();
            if (!r.has("type")) {
                return Backend.map("gift", new ArrayList<>());
            }
            int type = r.num("type", 1);
            int count = type == 4 ? 50 : type == 2 ? 10 : 1;
            Map<String, Object> u = db.user(me);
            long magic = number(u.get("magicNum"));
            if (magic < count) {
                throw new Backend.Fail(CODE_NOT_ENOUGH_MAGIC, "魔盒幣不足");
            }
            u.put("magicNum", magic - count);
            List<Map<String, Object>> pool = new ArrayList<>(db.table("gift").values());
            Map<Object, Map<String, Object>> won = new java.util.LinkedHashMap<>();
            java.util.Random random = new java.util.Random();
            for (int i = 0; i < count; i++) {
                Map<String, Object> g = pool.get(random.nextInt(random.nextInt(4) == 0 ? pool.size() : Math.min(2, pool.size())));
                addToBackpack(db, me, ((Number) g.get("giftId")).intValue(), 1);
                Map<String, Object> prize = won.computeIfAbsent(g.get("giftId"), k -> Backend.map("giftId", g.get("giftId"),
                        "giftName", g.get("giftName"), "goldPrice", g.get("goldPrice"), "picUrl", g.get("giftUrl"),
                        "giftNum", 0, "createTime", System.currentTimeMillis()));
                prize.put("giftNum", ((Number) prize.get("giftNum")).intValue() + 1);
            }
            for (Map<String, Object> prize : won.values()) {
                Map<String, Object> rec = new java.util.LinkedHashMap<>(prize);
                rec.put("uid", me);
                db.list("drawRecord").add(rec);
            }
            return new ArrayList<>(won.values());
        });
        b.route("/user/giftPurse/record", r -> {
            long me = r.me();
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> all = db.list("drawRecord");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (((Number) all.get(i).get("uid")).longValue() == me) {
                    out.add(all.get(i));
                }
            }
            return r.page(out);
        });
        b.route("/user/giftPurse/getPrizePoolGift", r -> new ArrayList<>(db.table("gift").values()));
        b.route("/user/giftPurse/getRank", r -> {
            Map<Long, Long> sums = new java.util.HashMap<>();
            for (Map<String, Object> rec : db.list("drawRecord")) {
                long uid = ((Number) rec.get("uid")).longValue();
                sums.merge(uid, number(rec.get("goldPrice")) * number(rec.get("giftNum")), Long::sum);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            sums.entrySet().stream().sorted((a, c) -> Long.compare(c.getValue(), a.getValue())).forEach(e -> {
                Map<String, Object> item = new java.util.LinkedHashMap<>(db.user(e.getKey()));
                item.put("goldNum", e.getValue());
                out.add(item);
            });
            return out;
        });
        b.route("/gift/ixraLor/hitTop", r -> {
            long me = r.me();
            int type = r.num("type", 1);
            if (type < 1 || type > MAGIC_GIFT_PRICES.length) {
                throw new Backend.Fail(400, "no such magic gift");
            }
            int price = MAGIC_GIFT_PRICES[type - 1];
            Map<String, Object> u = db.user(me);
            if (gold(u) < price) {
                throw new Backend.Fail(CODE_NOT_ENOUGH_GOLD, "余额不足");
            }
            u.put("goldNum", gold(u) - price);
            u.put("magicNum", number(u.get("magicNum")) + price / 200);
            return Backend.map("giftType", type, "giftPrice", price, "goldPrice", price);
        });
        b.route("/gift/ixraLor/purse", r -> {
            long me = r.me();
            return Backend.map("uid", me, "magicNum", number(db.user(me).get("magicNum")));
        });
        b.route("/stat/roomFlow/getGiftSendRecordList", r -> {
            String room = String.valueOf(r.lng("roomUid"));
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> all = db.list("giftRecord");
            for (int i = all.size() - 1; i >= 0; i--) {
                Map<String, Object> g = all.get(i);
                if (room.equals(String.valueOf(g.get("roomId")))) {
                    Map<String, Object> gift = (Map<String, Object>) g.get("giftVO");
                    out.add(Backend.map("uid", g.get("uid"), "nick", g.get("nick"), "avatar", g.get("avatar"),
                            "giftId", g.get("giftId"), "giftName", g.get("giftName"), "giftPic", g.get("giftPic"),
                            "giftNum", g.get("giftNum"), "goldPrice", gift == null ? 0 : gift.get("goldPrice"),
                            "giftSendTime", g.get("giftSendTime"), "targetUid", g.get("targetUid"),
                            "targetNick", g.get("targetNick"), "targetUids", g.get("targetUids")));
                }
            }
            return r.page(out);
        });
        b.route("/redpacket/push", r -> {
            long me = r.me();
            int amount = r.num("amount", 0);
            int num = r.num("num", 0);
            if (amount <= 0 || num <= 0 || num > amount) {
                throw new Backend.Fail(400, "amount must be at least the number of packets");
            }
            Map<String, Object> u = db.user(me);
            if (gold(u) < amount) {
                throw new Backend.Fail(CODE_NOT_ENOUGH_GOLD, "余额不足");
            }
            u.put("goldNum", gold(u) - amount);
            return String.valueOf(putRedPacket(db, me, r.lng("roomUid"), amount, num, r.str("msg", "")).get("id"));
        });
        b.route("/redpacket/take", r -> {
            long me = r.me();
            Map<String, Object> packet = packet(db, r.lng("redpacketId"));
            List<Map<String, Object>> grabs = (List<Map<String, Object>>) packet.get("grabs");
            for (Map<String, Object> g : grabs) {
                if (((Number) g.get("uid")).longValue() == me) {
                    throw new Backend.Fail(1601, "already grabbed");
                }
            }
            int total = ((Number) packet.get("totalNum")).intValue();
            int left = ((Number) packet.get("left")).intValue();
            if (grabs.size() >= total || left <= 0 || expired(packet)) {
                throw new Backend.Fail(CODE_RED_PACKET_GONE, "手慢了，紅包派完啦");
            }
            int remainingShares = total - grabs.size();
            int share = remainingShares == 1 ? left
                    : 1 + (int) (Math.random() * Math.max(1, (2 * left / remainingShares) - 1));
            share = Math.min(share, left - (remainingShares - 1));
            packet.put("left", left - share);
            Map<String, Object> u = db.user(me);
            u.put("goldNum", gold(u) + share);
            grabs.add(Backend.map("id", grabs.size() + 1, "uid", me, "userNick", u.get("nick"), "userAvatar", u.get("avatar"),
                    "redAmount", share, "createTime", System.currentTimeMillis()));
            return hongBaoInfo(db, packet, me);
        });
        b.route("/redpacket/info", r -> {
            long me = r.me();
            long roomUid = r.lng("roomUid");
            if (r.has("redpacketId")) {
                return hongBaoInfo(db, packet(db, r.lng("redpacketId")), me);
            }
            Map<String, Object> latest = null;
            for (Map<String, Object> p : db.table("redpacket").values()) {
                if (((Number) p.get("roomUid")).longValue() == roomUid) {
                    latest = p;
                }
            }
            return latest == null ? null : hongBaoInfo(db, latest, me);
        });
        b.route("/redpacket/detail", r -> {
            Map<String, Object> packet = packet(db, r.lng("redpacketId"));
            Map<String, Object> sender = db.user(((Number) packet.get("uid")).longValue());
            List<Map<String, Object>> grabs = (List<Map<String, Object>>) packet.get("grabs");
            long maxUid = 0;
            int max = -1;
            for (Map<String, Object> g : grabs) {
                if (((Number) g.get("redAmount")).intValue() > max) {
                    max = ((Number) g.get("redAmount")).intValue();
                    maxUid = ((Number) g.get("uid")).longValue();
                }
            }
            return Backend.map("uid", packet.get("uid"), "nick", sender.get("nick"), "avatar", sender.get("avatar"),
                    "msg", packet.get("msg"), "totalNum", packet.get("totalNum"), "grapNum", grabs.size(),
                    "maxUid", maxUid, "userDetailList", grabs);
        });
        b.route("/redpacket/record", r -> {
            long roomUid = r.lng("roomUid");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : db.table("redpacket").values()) {
                if (((Number) p.get("roomUid")).longValue() == roomUid) {
                    Map<String, Object> u = db.user(((Number) p.get("uid")).longValue());
                    out.add(0, Backend.map("id", p.get("id"), "uid", p.get("uid"), "userNick", u.get("nick"),
                            "userAvatar", u.get("avatar"), "createTime", p.get("createTime")));
                }
            }
            return out;
        });
        b.route("/redpacket/cover/list", r -> {
            long me = r.me();
            Object wearing = db.user(me).get("redCoverId");
            List<Map<String, Object>> covers = new ArrayList<>();
            boolean expired = r.num("type", 1) == 2;
            for (Map<String, Object> c : seedCovers(db).values()) {
                if (Boolean.TRUE.equals(c.get("expireStatus")) == expired) {
                    Map<String, Object> item = new java.util.LinkedHashMap<>(c);
                    item.put("useStatus", c.get("redCoverId").equals(wearing));
                    covers.add(item);
                }
            }
            return Backend.map("coverList", r.page(covers), "defultCover",
                    Backend.map("redCoverId", 0, "redName", "Default", "redUrl", "", "useStatus", wearing == null));
        });
        b.route("/redpacket/use/cover", r -> {
            long me = r.me();
            int cover = r.num("redCoverId", 0);
            if (cover != 0 && !seedCovers(db).containsKey((long) cover)) {
                throw new Backend.Fail(404, "no such cover");
            }
            db.user(me).put("redCoverId", cover);
            return "success";
        });
        b.route("/solo/fans/getInfo", r -> {
            long me = r.me();
            long roomUid = r.lng("roomUid");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> f : db.list("soloFans")) {
                if (((Number) f.get("fanUid")).longValue() == me) {
                    mine.add(f);
                }
            }
            Map<String, Object> here = fansOf(db, me, roomUid);
            List<Map<String, Object>> fansGifts = new ArrayList<>();
            for (Map<String, Object> g : db.table("gift").values()) {
                if (((Number) g.get("giftType")).intValue() == 2) {
                    fansGifts.add(g);
                    break;
                }
            }
            Map<String, Object> room = db.table("room").get(roomUid);
            return Backend.map("soloFansVOS", mine, "giftVOS", fansGifts, "soloFansVO", here,
                    "joinFlag", here != null, "soloFlag", room != null && ((Number) room.get("type")).intValue() == 5);
        });
        b.route("/room/micQueue/listQueue", r -> {
            r.me();
            List<Map<String, Object>> out = new ArrayList<>();
            for (long uid : micQueue(db, r.lng("roomId"))) {
                Map<String, Object> u = db.user(uid);
                out.add(Backend.map("uid", uid, "nick", u.get("nick"), "avatar", u.get("avatar"),
                        "gender", u.get("gender"), "experLevel", number(u.get("experLevel")), "charmLevel", number(u.get("charmLevel"))));
            }
            return out;
        });
        b.post("/room/micQueue/removeUserFromQueue", r -> {
            long me = r.me();
            long roomId = r.lng("roomId");
            long removed = r.lng("removeUid");
            Map<String, Object> room = null;
            for (Map<String, Object> candidate : db.table("room").values()) {
                if (((Number) candidate.get("roomId")).longValue() == roomId) {
                    room = candidate;
                }
            }
            boolean manager = room != null && (((Number) room.get("uid")).longValue() == me
                    || ((List<?>) room.get("managers")).contains(me));
            if (removed != me && !manager) {
                throw new Backend.Fail(403, "only the room's managers can remove others from the queue");
            }
            if (!micQueue(db, roomId).remove(removed)) {
                throw new Backend.Fail(404, "not in the queue");
            }
            return "success";
        });
        b.route("/solo/fans/use", r -> {
            long me = r.me();
            long roomUid = r.lng("roomUid");
            Map<String, Object> mine = null;
            for (Map<String, Object> f : db.list("soloFans")) {
                if (((Number) f.get("fanUid")).longValue() == me) {
                    boolean thisRoom = ((Number) f.get("uid")).longValue() == roomUid;
                    f.put("uesFlag", thisRoom);
                    if (thisRoom) {
                        mine = f;
                    }
                }
            }
            if (mine == null && roomUid != -1) {
                throw new Backend.Fail(404, "join the fans club of this room first");
            }
            return "success";
        });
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

    /** A red packet of amount gold in num shares, sent by uid in roomUid's room (already paid). */
    public static Map<String, Object> putRedPacket(Backend.Db db, long uid, long roomUid, int amount, int num, String msg) {
        long id = db.nextId();
        Map<String, Object> packet = Backend.map("id", (int) id, "uid", uid, "roomUid", roomUid, "msg", msg,
                "totalNum", num, "amount", amount, "left", amount, "createTime", System.currentTimeMillis(), "grabs", new ArrayList<>());
        db.table("redpacket").put(id, packet);
        return packet;
    }

    /** Puts count pieces of a gift into a user's backpack. */
    public static void addToBackpack(Backend.Db db, long uid, int giftId, int count) {
        Map<Long, Map<String, Object>> packs = db.table("backpack");
        Map<String, Object> pack = packs.computeIfAbsent(uid, k -> Backend.map("uid", uid));
        pack.put(String.valueOf(giftId), (int) number(pack.get(String.valueOf(giftId))) + count);
    }

    private static void seedGifts(Backend b) {
        Map<Long, Map<String, Object>> gifts = b.db.table("gift");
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
        effect(b, gifts.get(3L), "vggUrl", "hasVggPic", "effect_crown.svga");
        effect(b, gifts.get(4L), "videoUrl", "hasVideoPic", "effect_rocket.mp4");
    }

    /** The gift's animation file (SVGA, or an EVA/VAP mp4) as the CDN serves it. */
    private static void effect(Backend b, Map<String, Object> gift, String urlKey, String flagKey, String file) {
        b.db.files.put(file, ("placeholder animation of " + gift.get("giftName")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        gift.put(urlKey, b.baseUrl() + "/files/" + file);
        gift.put(flagKey, true);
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
                "userNo", String.valueOf(u.get("erbanNo") != null ? u.get("erbanNo") : me), "roomId", roomUid, "giftId", gift.get("giftId"),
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

    private static Map<String, Object> packet(Backend.Db db, long id) {
        Map<String, Object> p = db.table("redpacket").get(id);
        if (p == null) {
            throw new Backend.Fail(404, "no such red packet");
        }
        return p;
    }

    /** A packet as the caller sees it: redStatus 1 open, 2 all taken, 3 over 24 h; redAmount what the caller grabbed. */
    private static Map<String, Object> hongBaoInfo(Backend.Db db, Map<String, Object> p, long caller) {
        Map<String, Object> u = db.user(((Number) p.get("uid")).longValue());
        List<Map<String, Object>> grabs = (List<Map<String, Object>>) p.get("grabs");
        int amount = 0;
        for (Map<String, Object> g : grabs) {
            if (((Number) g.get("uid")).longValue() == caller) {
                amount = ((Number) g.get("redAmount")).intValue();
            }
        }
        int st = expired(p) ? 3 : grabs.size() >= ((Number) p.get("totalNum")).intValue() ? 2 : 1;
        return Backend.map("id", p.get("id"), "uid", p.get("uid"), "userNick", u.get("nick"), "userAvatar", u.get("avatar"),
                "msg", p.get("msg"), "redAmount", amount, "redStatus", st, "createTime", p.get("createTime"),
                "redUrl", "", "openUrl", "", "detailUrl", "", "chatUrl", "", "openColor", "", "detailColor", "");
    }

    private static boolean expired(Map<String, Object> p) {
        return System.currentTimeMillis() - ((Number) p.get("createTime")).longValue() > 24 * 3600 * 1000L;
    }

    private static Map<Long, Map<String, Object>> seedCovers(Backend.Db db) {
        Map<Long, Map<String, Object>> covers = db.table("redCover");
        if (covers.isEmpty()) {
            covers.put(1L, Backend.map("redCoverId", 1, "redName", "Lucky Red", "redUrl", "/files/cover_1.png", "expireStatus", false, "endTime", 0L));
            covers.put(2L, Backend.map("redCoverId", 2, "redName", "Golden Year", "redUrl", "/files/cover_2.png", "expireStatus", false, "endTime", 0L));
            covers.put(3L, Backend.map("redCoverId", 3, "redName", "Last Spring", "redUrl", "/files/cover_3.png", "expireStatus", true, "endTime", 0L));
        }
        return covers;
    }

    /** Makes uid a member of a room's fans club (what buying the fans gift does). */
    public static void joinFans(Backend.Db db, long uid, long roomUid) {
        Map<String, Object> owner = db.user(roomUid);
        db.list("soloFans").add(Backend.map("fanUid", uid, "uid", roomUid, "nick", owner.get("nick"), "avatar", owner.get("avatar"),
                "fansNick", owner.get("nick") + "'s fans", "uesFlag", false, "isSelect", false,
                "soloFansLevelVO", Backend.map("levelSeq", 1, "levelName", "Lv.1", "levelIcon", "/files/fans_lv1.png",
                        "currentNum", 0, "leftTotalNum", 100, "todayNum", 0, "dayMax", 50)));
    }

    /** Puts uid at the end of an auction room's mic queue (what applying for the mic does). */
    public static void queueUp(Backend.Db db, long roomId, long uid) {
        List<Long> queue = micQueue(db, roomId);
        if (!queue.contains(uid)) {
            queue.add(uid);
        }
    }

    private static List<Long> micQueue(Backend.Db db, long roomId) {
        Map<String, Object> queues = db.table("micQueue").computeIfAbsent(0L, k -> Backend.map());
        return (List<Long>) queues.computeIfAbsent(String.valueOf(roomId), k -> new java.util.concurrent.CopyOnWriteArrayList<Long>());
    }

    private static Map<String, Object> fansOf(Backend.Db db, long uid, long roomUid) {
        for (Map<String, Object> f : db.list("soloFans")) {
            if (((Number) f.get("fanUid")).longValue() == uid && ((Number) f.get("uid")).longValue() == roomUid) {
                return f;
            }
        }
        return null;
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
