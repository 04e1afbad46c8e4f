/*
 * Stand-in for the app's cloud REST API, endpoints of the "Me" tab: simple profile, PC login by QR code, feedback, the
 * user's message settings, the Google Play charge products, charge orders and their verification, the
 * security password and the diamond-to-gold exchange (which asks for that password, code 401, once one is
 * set). Balances live in the shared user records (goldNum, diamondNum).
 * There is no Play store here: an order is only credited once its purchase token is marked paid, which
 * only a test's own call (markPaid) does.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MeRoutes implements Backend.Routes {

    private static final Set<String> PAID_TOKENS = ConcurrentHashMap.newKeySet();

    /** Marks a Play purchase token as paid (tests only; the store is not here). */
    public static void markPaid(String purchaseToken) {
        PAID_TOKENS.add(purchaseToken);
    }

    @Override
    public void register(Backend b) {
        Backend.Db db = b.db;
        seedProducts(db);

        b.route("/user/simple", r -> db.user(r.lng("queryUid", r.me())));
        b.route("/acc/qrCode/scan", r -> {
            long me = r.me();
            String code = r.need("qrCode");
            Map<String, Object> login = Backend.map("qrCode", code, "uid", me, "time", System.currentTimeMillis());
            db.table("pcLogin").put((long) code.hashCode(), login);
            return login;
        });
        b.route("/feedback", r -> {
            long me = r.me();
            String desc = r.str("feedbackDesc", "");
            if (desc.trim().isEmpty()) {
                throw new Backend.Fail(400, "feedback is empty");
            }
            Map<String, Object> feedback = Backend.map("uid", me, "contact", r.str("contact", ""), "feedbackDesc", desc,
                    "time", System.currentTimeMillis());
            db.list("feedback").add(feedback);
            return feedback;
        });
        b.route("/user/setting/v1/get", r -> settings(db, r.lng("queryUid", r.me())));
        b.route("/user/setting/v1/save", r -> {
            Map<String, Object> s = settings(db, r.me());
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!e.getKey().equals("uid") && !e.getKey().equals("ticket")) {
                    s.put(e.getKey(), e.getValue());
                }
            }
            return s;
        });

        b.route("/withDraw/exchange", r -> {
            long me = r.me();
            Map<String, Object> u = db.user(me);
            Map<String, Object> acc = withdrawAccount(db, me);
            return Backend.map("uid", me, "diamondNum", number(u.get("diamondNum")),
                    "isNotBoundPhone", u.get("phone") == null || "".equals(u.get("phone")),
                    "hasWx", acc.get("wxNickName") != null, "wxNickName", acc.get("wxNickName"), "withDrawType", 1);
        });
        b.route("/withDraw/findList", r -> new ArrayList<>(db.table("cashProd").values()));
        b.route("/withDraw/boundThird", r -> {
            withdrawAccount(db, r.me()).put("wxNickName", r.str("wxNickName", r.need("openId")));
            return null;
        });
        b.route("/withDraw/bound", r -> {
            Map<String, Object> acc = withdrawAccount(db, r.me());
            acc.put("aliPayAccount", r.need("aliPayAccount"));
            acc.put("aliPayAccountName", r.need("aliPayAccountName"));
            return null;
        });
        b.route("/withDraw/withDrawCash", r -> {
            long me = r.me();
            Map<String, Object> prod = db.table("cashProd").get(r.lng("pid", -1));
            if (prod == null) {
                throw new Backend.Fail(404, "no such withdraw product");
            }
            Map<String, Object> acc = withdrawAccount(db, me);
            if (acc.get("wxNickName") == null && acc.get("aliPayAccount") == null) {
                throw new Backend.Fail(403, "bind an account first");
            }
            Map<String, Object> u = db.user(me);
            long have = number(u.get("diamondNum"));
            long cost = number(prod.get("diamondNum"));
            if (have < cost) {
                throw new Backend.Fail(403, "not enough diamonds");
            }
            u.put("diamondNum", have - cost);
            db.list("withdrawBill").add(Backend.map("uid", me, "diamondNum", cost, "money", prod.get("money"),
                    "recordTime", System.currentTimeMillis()));
            return Backend.map("uid", me, "diamondNum", have - cost);
        });
        b.route("/billrecord/get", r -> bills(db, r.me(), r.num("type", 1), r.lng("date", System.currentTimeMillis()),
                r.num("pageNo", 1), r.num("pageSize", 50)));
        b.route("/packetrecord/deposit", r -> {
            long me = r.me();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> rec : db.list("redPacketWithdraw")) {
                if (number(rec.get("uid")) == me) {
                    mine.add(rec);
                }
            }
            return Backend.map("billList", byDay(mine, r.lng("date", System.currentTimeMillis()), "createTime",
                    r.num("pageNo", 1), r.num("pageSize", 50)));
        });
        b.route("/chargeprod/list", r -> new ArrayList<>(db.table("chargeProd").values()));
        b.route("/googlePlay/createOrder", r -> {
            long me = r.me();
            String prodId = r.need("chargeProdId");
            if (product(db, prodId) == null) {
                throw new Backend.Fail(404, "no such product");
            }
            long recordId = db.nextId();
            db.table("chargeRecord").put(recordId, Backend.map("recordId", String.valueOf(recordId), "uid", me,
                    "chargeProdId", prodId, "status", "unpaid", "time", System.currentTimeMillis()));
            return Backend.map("recordId", String.valueOf(recordId));
        });
        b.route("/googlePlay/verify", r -> {
            long me = r.me();
            Map<String, Object> order = db.table("chargeRecord").get(r.lng("chargeRecordId", -1));
            if (order == null || ((Number) order.get("uid")).longValue() != me) {
                throw new Backend.Fail(404, "no such order");
            }
            if ("paid".equals(order.get("status"))) {
                return null;
            }
            String token = r.need("purchaseToken");
            if (!PAID_TOKENS.contains(token)) {
                throw new Backend.Fail(402, "purchase not paid");
            }
            Map<String, Object> prod = product(db, String.valueOf(order.get("chargeProdId")));
            Map<String, Object> u = db.user(me);
            u.put("goldNum", number(u.get("goldNum")) + number(prod.get("goldNum")));
            order.put("status", "paid");
            order.put("googlePayOrderId", r.str("googlePayOrderId", ""));
            db.list("chargeBill").add(Backend.map("uid", me, "goldNum", number(prod.get("goldNum")),
                    "money", prod.get("money"), "recordTime", System.currentTimeMillis()));
            return null;
        });
        b.route("/user/exchangePwd", r -> {
            long me = r.me();
            String pwd = r.need("password");
            if (pwd.length() < 6 || !pwd.equals(r.str("confirmPwd", ""))) {
                throw new Backend.Fail(400, "the passwords differ or are too short");
            }
            db.table("securityPwd").put(me, Backend.map("uid", me, "password", pwd));
            return Backend.map("uid", me);
        });
        b.route("/change/gold", r -> {
            long me = r.me();
            long diamonds = r.lng("diamondNum", 0);
            Map<String, Object> u = db.user(me);
            long have = number(u.get("diamondNum"));
            if (diamonds <= 0) {
                throw new Backend.Fail(400, "diamondNum must be positive");
            }
            if (diamonds > have) {
                throw new Backend.Fail(403, "not enough diamonds");
            }
            Map<String, Object> secure = db.table("securityPwd").get(me);
            if (secure != null && r.str("pwd", "").isEmpty()) {
                throw new Backend.Fail(401, "enter the security password");
            }
            if (secure != null && !r.str("pwd", "").equals(secure.get("password"))) {
                throw new Backend.Fail(403, "wrong security password");
            }
            u.put("diamondNum", have - diamonds);
            u.put("goldNum", number(u.get("goldNum")) + diamonds);
            return Backend.map("uid", me, "goldNum", number(u.get("goldNum")), "diamondNum", have - diamonds,
                    "chargeGoldNum", number(u.get("goldNum")), "depositNum", 0);
        });

        b.route("/medal/userIndexList", r -> {
            long uid = r.lng("queryUid", r.me());
            List<Map<String, Object>> glory = new ArrayList<>();
            List<Map<String, Object>> memory = new ArrayList<>();
            List<Map<String, Object>> worn = new ArrayList<>();
            for (Map<String, Object> m : db.list("userMedal")) {
                if (number(m.get("uid")) != uid) {
                    continue;
                }
                Map<String, Object> medal = new java.util.LinkedHashMap<>(m);
                (number(m.get("type")) == 1 ? glory : memory).add(medal);
                if (Boolean.TRUE.equals(m.get("isUse"))) {
                    worn.add(medal);
                }
            }
            return Backend.map("gloryMedalList", glory, "memoryMedalList", memory, "wearMedalList", worn);
        });
        b.route("/medal/use", r -> {
            long me = r.me();
            long medalId = r.lng("medalId", -1);
            for (Map<String, Object> m : db.list("userMedal")) {
                if (number(m.get("uid")) == me && number(m.get("medalId")) == medalId) {
                    m.put("isUse", r.num("type", 1) == 1);
                    return "ok";
                }
            }
            throw new Backend.Fail(404, "no such medal");
        });
        b.route("/user/space/collectionInfo", r -> {
            long uid = r.lng("queryUid", r.me());
            Map<String, Object> out = new java.util.LinkedHashMap<>();
            int total = 0;
            for (int kind = 0; kind < KINDS.length; kind++) {
                int owned = 0;
                for (Map<String, Object> g : goods(db, kind)) {
                    if (ownership(db, uid, kind, number(g.get("id"))) != null) {
                        owned++;
                    }
                }
                out.put(KINDS[kind] + "Num", owned);
                total += owned;
            }
            out.put("syviNexNum", total);
            Map<Long, Map<String, Object>> wall = new java.util.LinkedHashMap<>();
            for (Map<String, Object> rec : db.list("giftRecord")) {
                List<Long> targets = new ArrayList<>();
                if (rec.get("targetUid") != null) {
                    targets.add(number(rec.get("targetUid")));
                }
                for (Object t : list(rec.get("targetUids"))) {
                    targets.add(number(t));
                }
                if (!targets.contains(uid)) {
                    continue;
                }
                Map<?, ?> gift = rec.get("giftVO") instanceof Map ? (Map<?, ?>) rec.get("giftVO") : new java.util.HashMap<>();
                long giftId = number(gift.get("giftId"));
                Map<String, Object> item = wall.computeIfAbsent(giftId, k -> Backend.map("giftId", giftId, "giftWallId", giftId,
                        "giftName", gift.get("giftName"), "picUrl", gift.get("giftUrl"), "goldPrice", gift.get("goldPrice"),
                        "uid", uid, "reciveCount", 0, "createTime", String.valueOf(number(rec.get("giftSendTime")))));
                item.put("reciveCount", number(item.get("reciveCount")) + Math.max(1, number(rec.get("giftNum"))));
            }
            out.put("giftBookNum", wall.size());
            out.put("giftWallDTOS", new ArrayList<>(wall.values()));
            return out;
        });

        b.route("/user/relationList", r -> {
            long uid = r.lng("queryUid", r.me());
            List<Map<String, Object>> friends = new ArrayList<>();
            for (Map.Entry<Long, Map<String, Object>> e : db.table("greatFriend").entrySet()) {
                Map<String, Object> rel = e.getValue();
                long other = number(rel.get("uid")) == uid ? number(rel.get("gfUid"))
                        : number(rel.get("gfUid")) == uid ? number(rel.get("uid")) : 0;
                if (other == 0) {
                    continue;
                }
                Map<String, Object> u = db.user(other);
                long days = (System.currentTimeMillis() - number(rel.get("createTime"))) / 86_400_000L + 1;
                friends.add(Backend.map("recordId", e.getKey(), "uid", other, "nick", u.get("nick"), "avatar", u.get("avatar"),
                        "gfTitle", rel.get("gfTitle"), "days", days));
            }
            Map<String, Object> slots = db.table("greatFriendSlots").computeIfAbsent(uid, k -> Backend.map("showNum", 4));
            Map<String, Object> couple = null;
            for (Map<String, Object> row : RankingRoutes.coupleRank(db, 3)) {
                if (number(row.get("uid")) == uid || number(row.get("coupleUid")) == uid) {
                    couple = row;
                    couple.put("chooseStr", "在一起" + row.get("days") + "天");
                }
            }
            if (couple != null && number(couple.get("uid")) != uid) {
                for (String k : new String[]{"uid", "nick", "avatar", "gender", "erBanNo"}) {
                    String c = "couple" + Character.toUpperCase(k.charAt(0)) + k.substring(1);
                    couple.put(c, couple.put(k, couple.get(c)));
                }
            }
            return Backend.map("coupleInfoVO", couple, "friendListVO", Backend.map("greatFriendVOS", friends,
                    "greatFriendShowNum", slots.get("showNum"), "greatFriendTotal", friends.size()));
        });
        b.route("/greatFriend/unband", r -> {
            long me = r.me();
            Map<String, Object> rel = relation(db, me, r.lng("recordId", -1));
            db.table("greatFriend").values().remove(rel);
            return "ok";
        });
        b.route("/greatFriend/modifyTitle", r -> {
            Map<String, Object> rel = relation(db, r.me(), r.lng("recordId", -1));
            rel.put("gfTitle", r.need("gfTitle"));
            return "ok";
        });
        b.route("/greatFriend/unlockShowNum", r -> {
            long me = r.me();
            Map<String, Object> slots = db.table("greatFriendSlots").computeIfAbsent(me, k -> Backend.map("showNum", 4));
            Map<String, Object> u = db.user(me);
            if (number(u.get("goldNum")) < UNLOCK_PRICE) {
                throw new Backend.Fail(403, "not enough gold");
            }
            u.put("goldNum", number(u.get("goldNum")) - UNLOCK_PRICE);
            slots.put("showNum", number(slots.get("showNum")) + 1);
            return "ok";
        });

        for (int k = 0; k < KINDS.length; k++) {
            final int kind = k;
            b.route("/" + KINDS[kind] + "/user/list", r -> {
                long uid = r.lng("queryUid", r.me());
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> g : goods(db, kind)) {
                    Map<String, Object> own = ownership(db, uid, kind, number(g.get("id")));
                    Map<String, Object> item = bean(kind, g);
                    item.put("isPurse", own == null ? 0 : Boolean.TRUE.equals(own.get("inUse")) ? 2 : 1);
                    item.put("isSelect", own != null && Boolean.TRUE.equals(own.get("inUse")) ? 2 : 1);
                    if (own != null) {
                        item.put("daysRemaining", String.valueOf((number(own.get("expire")) - System.currentTimeMillis()) / 86_400_000L));
                    }
                    out.add(item);
                }
                return r.page(out);
            });
            b.route("/" + KINDS[kind] + "/v2/purse", r -> {
                long me = r.me();
                Map<String, Object> g = good(db, kind, r.lng(ID_KEYS[kind], -1));
                pay(db, me, g);
                grant(db, me, kind, g);
                return Backend.map("uid", me, "goldNum", number(db.user(me).get("goldNum")));
            });
            b.route("/" + KINDS[kind] + "/give", r -> {
                long me = r.me();
                long target = r.lng("targetUid", -1);
                db.user(target);
                Map<String, Object> g = good(db, kind, r.lng(ID_KEYS[kind], -1));
                pay(db, me, g);
                grant(db, target, kind, g);
                return Backend.map("uid", me, "targetUid", target);
            });
            b.route("/" + KINDS[kind] + "/use", r -> {
                long me = r.me();
                long id = r.lng(ID_KEYS[kind], r.lng("taillightId", -1));
                boolean on = kind == 3 ? r.num("type", 1) == 1 : id > 0;
                for (Map<String, Object> own : db.list("dressUp")) {
                    if (number(own.get("uid")) == me && number(own.get("kind")) == kind) {
                        if (kind != 3 || number(own.get("goodsId")) == id) {
                            own.put("inUse", on && number(own.get("goodsId")) == id);
                        }
                    }
                }
                if (on && ownership(db, me, kind, id) == null) {
                    throw new Backend.Fail(404, "not owned");
                }
                Map<String, Object> u = db.user(me);
                Map<String, Object> g = on ? good(db, kind, id) : null;
                if (kind == 0) {
                    u.put("headwearUrl", g == null ? null : g.get("picUrl"));
                } else if (kind == 1) {
                    u.put("carUrl", g == null ? null : g.get("picUrl"));
                }
                return Backend.map("uid", me);
            });
        }
    }

    static final String[] KINDS = {"headwear", "giftCar", "bubble", "taillight", "sonic", "cardBg"};
    private static final String[] ID_KEYS = {"headwearId", "carId", "bubbleId", "taillightId", "sonicId", "cardId"};
    private static final String[] BEAN_KEYS = {"headwear", "car", "bubble", "taillight", "sonic", "card"};
    private static final long UNLOCK_PRICE = 100;

    private static List<Map<String, Object>> goods(Backend.Db db, int kind) {
        Map<Long, Map<String, Object>> t = db.table("goods_" + KINDS[kind]);
        if (t.isEmpty()) {
            String[] names = {"Crown", "Halo"};
            for (int i = 0; i < names.length; i++) {
                long id = i + 1;
                t.put(id, Backend.map("id", id, "name", names[i] + " " + KINDS[kind], "goldPrice", 100 * (i + 1),
                        "days", 7, "picUrl", ""));
            }
        }
        return new ArrayList<>(t.values());
    }

    private static Map<String, Object> good(Backend.Db db, int kind, long id) {
        for (Map<String, Object> g : goods(db, kind)) {
            if (number(g.get("id")) == id) {
                return g;
            }
        }
        throw new Backend.Fail(404, "no such goods");
    }

    private static Map<String, Object> bean(int kind, Map<String, Object> g) {
        return Backend.map(BEAN_KEYS[kind] + "Id", g.get("id"), BEAN_KEYS[kind] + "Name", g.get("name"),
                "picUrl", g.get("picUrl"), "goldPrice", g.get("goldPrice"), "buyType", 1,
                "effectiveTime", String.valueOf(g.get("days")), "allowPurse", true);
    }

    private static Map<String, Object> ownership(Backend.Db db, long uid, int kind, long goodsId) {
        for (Map<String, Object> own : db.list("dressUp")) {
            if (number(own.get("uid")) == uid && number(own.get("kind")) == kind && number(own.get("goodsId")) == goodsId
                    && number(own.get("expire")) > System.currentTimeMillis()) {
                return own;
            }
        }
        return null;
    }

    private static void pay(Backend.Db db, long uid, Map<String, Object> g) {
        Map<String, Object> u = db.user(uid);
        long price = number(g.get("goldPrice"));
        if (number(u.get("goldNum")) < price) {
            throw new Backend.Fail(2103, "not enough gold");
        }
        u.put("goldNum", number(u.get("goldNum")) - price);
    }

    private static void grant(Backend.Db db, long uid, int kind, Map<String, Object> g) {
        long add = number(g.get("days")) * 86_400_000L;
        Map<String, Object> own = ownership(db, uid, kind, number(g.get("id")));
        if (own == null) {
            db.list("dressUp").add(Backend.map("uid", uid, "kind", kind, "goodsId", number(g.get("id")), "inUse", false,
                    "expire", System.currentTimeMillis() + add));
        } else {
            own.put("expire", number(own.get("expire")) + add);
        }
    }

    private static Map<String, Object> relation(Backend.Db db, long me, long recordId) {
        Map<String, Object> rel = db.table("greatFriend").get(recordId);
        if (rel == null || (number(rel.get("uid")) != me && number(rel.get("gfUid")) != me)) {
            throw new Backend.Fail(404, "no such relation");
        }
        return rel;
    }

    private static Map<String, Object> withdrawAccount(Backend.Db db, long uid) {
        return db.table("withdrawAccount").computeIfAbsent(uid, k -> Backend.map("uid", uid));
    }

    /** Bill records of a month, grouped by day. type 1 gifts received, 2 gifts sent, 3 recharges, 4 withdrawals. */
    static Map<String, Object> bills(Backend.Db db, long me, int type, long date, int pageNo, int pageSize) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (type == 1 || type == 2) {
            for (Map<String, Object> rec : db.list("giftRecord")) {
                long sender = number(rec.get("uid"));
                Map<?, ?> gift = rec.get("giftVO") instanceof Map ? (Map<?, ?>) rec.get("giftVO") : new java.util.HashMap<>();
                long value = number(gift.get("goldPrice")) * Math.max(1, number(rec.get("giftNum")));
                List<Long> targets = new ArrayList<>();
                if (rec.get("targetUid") != null) {
                    targets.add(number(rec.get("targetUid")));
                }
                for (Object t : list(rec.get("targetUids"))) {
                    targets.add(number(t));
                }
                long time = number(rec.get("giftSendTime"));
                if (type == 1 && targets.contains(me)) {
                    Map<String, Object> s = db.user(sender);
                    rows.add(Backend.map("uid", sender, "userNick", s.get("nick"), "userAvatar", s.get("avatar"),
                            "targetUid", sender, "targetNick", s.get("nick"), "targetAvatar", s.get("avatar"),
                            "giftName", gift.get("giftName"), "giftPic", gift.get("giftUrl"), "diamondNum", value,
                            "goldNum", 0, "recordTime", time));
                } else if (type == 2 && sender == me) {
                    for (long t : targets) {
                        Map<String, Object> target = db.user(t);
                        rows.add(Backend.map("uid", me, "targetUid", t, "targetNick", target.get("nick"),
                                "giftName", gift.get("giftName"), "giftPic", gift.get("giftUrl"),
                                "goldNum", String.valueOf(value), "recordTime", time));
                    }
                }
            }
        } else if (type == 3) {
            for (Map<String, Object> bill : db.list("chargeBill")) {
                if (number(bill.get("uid")) != me) {
                    continue;
                }
                rows.add(Backend.map("uid", bill.get("uid"), "goldNum", String.valueOf(number(bill.get("goldNum"))),
                        "showStr", "$" + bill.get("money"), "recordTime", bill.get("recordTime")));
            }
        } else if (type == 4) {
            for (Map<String, Object> bill : db.list("withdrawBill")) {
                if (number(bill.get("uid")) != me) {
                    continue;
                }
                rows.add(Backend.map("uid", bill.get("uid"), "diamondNum", bill.get("diamondNum"), "money", bill.get("money"),
                        "recordTime", bill.get("recordTime")));
            }
        }
        return Backend.map("billList", byDay(rows, date, "recordTime", pageNo, pageSize));
    }

    /** One page (newest first) of the user's records of the month of date, by day: [{dayStartMs: [records]}]. */
    static List<Map<String, Object>> byDay(List<Map<String, Object>> records, long date, String timeKey, int pageNo, int pageSize) {
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        java.time.YearMonth month = java.time.YearMonth.from(java.time.Instant.ofEpochMilli(date).atZone(zone));
        List<Map<String, Object>> inMonth = new ArrayList<>();
        for (Map<String, Object> rec : records) {
            if (java.time.YearMonth.from(java.time.Instant.ofEpochMilli(number(rec.get(timeKey))).atZone(zone)).equals(month)) {
                inMonth.add(rec);
            }
        }
        inMonth.sort((a, b) -> Long.compare(number(b.get(timeKey)), number(a.get(timeKey))));
        int from = Math.max(0, (pageNo - 1) * pageSize);
        java.util.TreeMap<Long, List<Map<String, Object>>> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (Map<String, Object> rec : inMonth.subList(Math.min(from, inMonth.size()), Math.min(from + pageSize, inMonth.size()))) {
            java.time.LocalDate day = java.time.Instant.ofEpochMilli(number(rec.get(timeKey))).atZone(zone).toLocalDate();
            long key = day.atStartOfDay(zone).toInstant().toEpochMilli();
            days.computeIfAbsent(key, k -> new ArrayList<>()).add(rec);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Long, List<Map<String, Object>>> e : days.entrySet()) {
            Map<String, Object> day = new java.util.LinkedHashMap<>();
            day.put(String.valueOf(e.getKey()), e.getValue());
            out.add(day);
        }
        return out;
    }

    private static Map<String, Object> settings(Backend.Db db, long uid) {
        return db.table("userSetting").computeIfAbsent(uid, k -> Backend.map("uid", uid, "likeType", 1));
    }

    private static void seedProducts(Backend.Db db) {
        Map<Long, Map<String, Object>> cash = db.table("cashProd");
        if (cash.isEmpty()) {
            Object[][] wd = {{1, 100, 10}, {2, 500, 50}, {3, 1000, 100}};
            for (Object[] w : wd) {
                cash.put((long) (Integer) w[0], Backend.map("cashProdId", w[0], "cashProdName", w[1] + "钻=" + w[2] + "元",
                        "diamondNum", w[1], "money", w[2]));
            }
        }
        Map<Long, Map<String, Object>> prods = db.table("chargeProd");
        if (!prods.isEmpty()) {
            return;
        }
        Object[][] seed = {{400, "0.99"}, {2000, "4.99"}, {6000, "14.99"}};
        long id = 1;
        for (Object[] p : seed) {
            prods.put(id++, Backend.map("chargeProdId", "com.lorlarel.momi." + p[0], "prodName", p[0] + " gold",
                    "prodDesc", "", "money", p[1], "goldNum", p[0], "mcoinNum", "0", "channel", 7));
        }
    }

    private static Map<String, Object> product(Backend.Db db, String prodId) {
        for (Map<String, Object> p : db.table("chargeProd").values()) {
            if (prodId.equals(p.get("chargeProdId"))) {
                return p;
            }
        }
        return null;
    }

    static long number(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return o == null ? 0 : (long) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }
}
