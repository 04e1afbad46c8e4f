/*
 * Stand-in for the app's cloud REST API, ranking and task endpoints: wealth and charm rankings computed from the
 * gift records (type 1 charm = gold value received, type 2 wealth = gold value sent; datetype 1 day,
 * 2 week, 3 month), the user's own place, and the task center (weekly sign-in paid out on the day's first
 * visit, daily tasks whose coin reward can be claimed once done), the contribution ranking of one room
 * (type 1 gold sent in the room, 2 received), and couples (CP): a couple's intimacy is the gold value of the
 * gifts the two sent each other (CP ranking dateType 1 day, 2 week, 3 all time); Sud game rooms: a login
 * code per user, the game mic taken for a fee of gold, and the rooms whose captain is matching players; the
 * who-is-undercover round of a room: nine seats that users fill by applying while no round is running.
 */
package backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RankingRoutes implements Backend.Routes {

    private static final int SIGN_IN_COINS = 10;
    private static final long LEVEL_STEP = 1000;
    private static final long GAME_FEE = 60;
    private static final int UNDERCOVER_SEATS = 9;
    /** daily tasks: missionId, name, coins */
    private static final Object[][] TASKS = {
            {1, "Upload a photo", 20}, {4, "Bind your phone", 30}, {5, "Complete your profile", 20}, {8, "Recharge once", 50},
    };

    @Override
    public void register(Backend b) {
        Backend.Db db = b.db;

        b.route("/allrank/geth5", r -> Backend.map("rankVoList", ranking(db, r.num("type", 2), r.num("datetype", 1), null)));
        b.route("/allrank/getMeH5Rank", r -> {
            long me = r.me();
            List<Map<String, Object>> rows = ranking(db, r.num("type", 2), r.num("datetype", 1), null);
            for (Map<String, Object> row : rows) {
                if (((Number) row.get("uid")).longValue() == me) {
                    return row;
                }
            }
            Map<String, Object> row = row(db, me, 0);
            row.put("rank", 0);
            return row;
        });

        b.route("/roomctrb/v3/queryByType", r -> {
            String roomId = String.valueOf(r.lng("roomUid"));
            List<Map<String, Object>> rows = new ArrayList<>();
            Map<String, Object> mine = null;
            for (Map<String, Object> row : ranking(db, r.num("type", 1) == 1 ? 2 : 1, r.num("dataType", 1), roomId)) {
                Map<String, Object> item = Backend.map("ctrbUid", row.get("uid"), "nick", row.get("nick"),
                        "avatar", row.get("avatar"), "gender", row.get("gender"), "experLevel", row.get("experLevel"),
                        "charmLevel", row.get("charmLevel"), "sumGold", row.get("totalNum"), "vipUrl", row.get("vipUrl"));
                rows.add(item);
                if (MeRoutes.number(row.get("uid")) == r.uid()) {
                    mine = item;
                }
            }
            return Backend.map("userCtrbSumDTO", mine, "userCtrbSumDTOList", rows);
        });

        b.route("/couple/activity/getCoupleRank", r -> {
            long me = r.uid();
            List<Map<String, Object>> rows = coupleRank(db, r.num("dateType", 1));
            Map<String, Object> mine = null;
            for (Map<String, Object> row : rows) {
                if (mine == null && (MeRoutes.number(row.get("uid")) == me || MeRoutes.number(row.get("coupleUid")) == me)) {
                    mine = row;
                }
            }
            return Backend.map("coupleInfoList", rows, "myCoupleInfo", mine);
        });
        b.route("/couple/activity/getMyCoupleList", r -> {
            long me = r.me();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : coupleRank(db, 3)) {
                if (MeRoutes.number(row.get("uid")) == me || MeRoutes.number(row.get("coupleUid")) == me) {
                    rows.add(row);
                }
            }
            return rows;
        });
        b.route("/couple/activity/getMySpaceCouple", r -> {
            long uid = r.lng("queryUid", r.me());
            for (Map<String, Object> row : coupleRank(db, 3)) {
                if (MeRoutes.number(row.get("uid")) == uid || MeRoutes.number(row.get("coupleUid")) == uid) {
                    return row;
                }
            }
            return null;
        });
        b.route("/couple/activity/getCpIntimate", r -> {
            long a = r.lng("queryUid"), c = r.lng("coupleUid");
            for (Map<String, Object> row : coupleRank(db, 3)) {
                long u = MeRoutes.number(row.get("uid")), v = MeRoutes.number(row.get("coupleUid"));
                if ((u == a && v == c) || (u == c && v == a)) {
                    row.put("giftUrl", "");
                    row.put("seqNo", row.get("rank"));
                    return row;
                }
            }
            throw new Backend.Fail(400, "no such couple");
        });
        b.route("/couple/activity/removeCouple", r -> {
            long me = r.me(), other = r.lng("coupleUid");
            boolean removed = db.table("couple").values().removeIf(cp -> {
                long u = MeRoutes.number(cp.get("uid")), v = MeRoutes.number(cp.get("coupleUid"));
                return (u == me && v == other) || (u == other && v == me);
            });
            if (!removed) {
                throw new Backend.Fail(404, "no such couple");
            }
            return Backend.map("uid", me, "coupleUid", other);
        });

        b.route("/sudMGP/login", r -> {
            long me = r.me();
            String code = java.util.UUID.randomUUID().toString();
            db.table("sudCode").put(me, Backend.map("uid", me, "code", code));
            return Backend.map("code", code, "expireDate", System.currentTimeMillis() + 3_600_000L);
        });
        b.route("/purse/v3/query", r -> {
            Map<String, Object> purse = GiftRoutes.purse(db, r.me());
            purse.put("pointNum", MeRoutes.number(db.user(r.me()).get("mcoinNum")));
            return purse;
        });
        b.route("/sudMGP/upperMic", r -> {
            Map<String, Object> u = db.user(r.me());
            long gold = MeRoutes.number(u.get("goldNum"));
            if (gold < GAME_FEE) {
                return false;
            }
            u.put("goldNum", gold - GAME_FEE);
            return true;
        });
        b.route("/sudMGP/downMic", r -> {
            r.me();
            return null;
        });
        b.route("/sudMGP/manyMatchRoom", r -> {
            long me = r.me(), room = r.lng("roomUid");
            if (db.table("room").get(room) == null) {
                throw new Backend.Fail(404, "no such room");
            }
            db.table("sudMatch").put(room, Backend.map("roomUid", room, "roomType", r.num("roomType", 0),
                    "captain", me, "time", System.currentTimeMillis()));
            return null;
        });
        b.route("/sudMGP/cancelMatchRoom", r -> {
            long me = r.me();
            Map<String, Object> m = db.table("sudMatch").get(r.lng("roomUid"));
            if (m != null && MeRoutes.number(m.get("captain")) == me) {
                db.table("sudMatch").remove(r.lng("roomUid"));
            }
            return null;
        });

        b.route("/room/undercover/get", r -> undercover(db, r.lng("roomUid"), r.uid()));
        b.route("/room/undercover/choose", r -> {
            long me = r.me(), room = r.lng("roomUid");
            if (db.table("room").get(room) == null) {
                throw new Backend.Fail(404, "no such room");
            }
            Map<String, Object> round = db.table("undercover").computeIfAbsent(room, k -> Backend.map("roomUid", room,
                    "gameState", 0, "players", new ArrayList<>()));
            List<Object> players = MeRoutes.list(round.get("players"));
            if (MeRoutes.number(round.get("gameState")) != 0) {
                throw new Backend.Fail(409, "the game has started");
            }
            if (players.contains(me)) {
                throw new Backend.Fail(409, "already in the game");
            }
            if (players.size() >= UNDERCOVER_SEATS) {
                throw new Backend.Fail(409, "the game is full");
            }
            players.add(me);
            round.put("players", players);
            return undercover(db, room, me);
        });

        b.route("/level/exeperience/get", r -> level(db, r.lng("queryUid", r.me()), 2));
        b.route("/level/charm/get", r -> level(db, r.lng("queryUid", r.me()), 1));

        b.route("/mcoin/v1/getInfo", r -> {
            long me = r.me();
            Map<String, Object> state = taskState(db, me);
            String today = LocalDate.now(ZoneId.systemDefault()).toString();
            List<Object> signed = MeRoutes.list(state.get("signedDays"));
            if (!signed.contains(today)) {
                signed.add(today);
                state.put("signedDays", signed);
                addCoins(db, me, SIGN_IN_COINS);
            }
            return taskInfo(db, me, state);
        });
        b.route("/mcoin/v1/gainMcoin", r -> {
            long me = r.me();
            int missionId = r.num("missionId", -1);
            Map<String, Object> state = taskState(db, me);
            Object[] task = task(missionId);
            if (task == null) {
                throw new Backend.Fail(404, "no such task");
            }
            int status = taskStatus(db, me, state, missionId);
            if (status == 3) {
                throw new Backend.Fail(409, "reward already received");
            }
            if (status != 2) {
                throw new Backend.Fail(403, "task not finished");
            }
            List<Object> claimed = MeRoutes.list(state.get("claimed"));
            claimed.add(missionId);
            state.put("claimed", claimed);
            addCoins(db, me, (Integer) task[2]);
            return "ok";
        });
    }

    /** Users by gold value of gifts (type 1 received, 2 sent) since the period start, in one room or (null) all. */
    static List<Map<String, Object>> ranking(Backend.Db db, int type, int dateType, String roomId) {
        long since = since(dateType);
        Map<Long, Long> sums = new HashMap<>();
        for (Map<String, Object> rec : db.list("giftRecord")) {
            if (MeRoutes.number(rec.get("giftSendTime")) < since
                    || (roomId != null && !roomId.equals(String.valueOf(rec.get("roomId"))))) {
                continue;
            }
            Object giftVo = rec.get("giftVO");
            long price = giftVo instanceof Map ? MeRoutes.number(((Map<?, ?>) giftVo).get("goldPrice")) : 0;
            long each = price * Math.max(1, MeRoutes.number(rec.get("giftNum")));
            List<Long> targets = new ArrayList<>();
            if (rec.get("targetUid") != null) {
                targets.add(MeRoutes.number(rec.get("targetUid")));
            }
            for (Object t : MeRoutes.list(rec.get("targetUids"))) {
                targets.add(MeRoutes.number(t));
            }
            if (type == 1) {
                for (long t : targets) {
                    sums.merge(t, each, Long::sum);
                }
            } else {
                sums.merge(MeRoutes.number(rec.get("uid")), each * Math.max(1, targets.size()), Long::sum);
            }
        }
        List<Map.Entry<Long, Long>> entries = new ArrayList<>(sums.entrySet());
        entries.sort((a, c) -> Long.compare(c.getValue(), a.getValue()));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<Long, Long> e : entries) {
            Map<String, Object> row = row(db, e.getKey(), e.getValue());
            row.put("rank", rows.size() + 1);
            rows.add(row);
        }
        return rows;
    }

    /** Couples by intimacy in the period (dateType 1 day, 2 week, other all time), ranked from 1. */
    static List<Map<String, Object>> coupleRank(Backend.Db db, int dateType) {
        long since = since(dateType == 1 || dateType == 2 ? dateType : 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> cp : db.table("couple").values()) {
            long u = MeRoutes.number(cp.get("uid")), v = MeRoutes.number(cp.get("coupleUid"));
            long tol = 0;
            for (Map<String, Object> rec : db.list("giftRecord")) {
                long from = MeRoutes.number(rec.get("uid"));
                Object giftVo = rec.get("giftVO");
                if (MeRoutes.number(rec.get("giftSendTime")) < since || (from != u && from != v) || !(giftVo instanceof Map)) {
                    continue;
                }
                List<Object> targets = new ArrayList<>(MeRoutes.list(rec.get("targetUids")));
                if (rec.get("targetUid") != null) {
                    targets.add(rec.get("targetUid"));
                }
                for (Object t : targets) {
                    if (MeRoutes.number(t) == (from == u ? v : u)) {
                        tol += MeRoutes.number(((Map<?, ?>) giftVo).get("goldPrice")) * Math.max(1, MeRoutes.number(rec.get("giftNum")));
                    }
                }
            }
            Map<String, Object> a = db.user(u), c = db.user(v);
            long days = (System.currentTimeMillis() - MeRoutes.number(cp.get("createTime"))) / 86_400_000L + 1;
            rows.add(Backend.map("uid", u, "nick", a.get("nick"), "avatar", a.get("avatar"), "gender", a.get("gender"),
                    "erBanNo", a.get("erbanNo"), "coupleUid", v, "coupleNick", c.get("nick"), "coupleAvatar", c.get("avatar"),
                    "coupleGender", c.get("gender"), "coupleErBanNo", c.get("erbanNo"), "days", days, "tol", tol,
                    "ringUrl", "", "rankSkin", "", "hasVgg", false));
        }
        rows.sort((x, y) -> Long.compare(MeRoutes.number(y.get("tol")), MeRoutes.number(x.get("tol"))));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", i + 1);
        }
        return rows;
    }

    /** The undercover round of a room as UnderCoverBean: nine seats (positions -1 to 7) and the caller's own entry. */
    private static Map<String, Object> undercover(Backend.Db db, long roomUid, long me) {
        Map<String, Object> round = db.table("undercover").get(roomUid);
        List<Object> players = round == null ? new ArrayList<>() : MeRoutes.list(round.get("players"));
        List<Map<String, Object>> seats = new ArrayList<>();
        Map<String, Object> mine = null;
        for (int i = 0; i < UNDERCOVER_SEATS; i++) {
            Map<String, Object> vo = null;
            if (i < players.size()) {
                long uid = MeRoutes.number(players.get(i));
                Map<String, Object> u = db.user(uid);
                vo = Backend.map("uid", uid, "nick", u.get("nick"), "avatar", u.get("avatar"), "gameRoleType", 0, "gameWords", "");
                if (uid == me) {
                    mine = vo;
                }
            }
            seats.add(Backend.map("position", String.valueOf(i - 1), "roomUndercoverUsersVO", vo));
        }
        return Backend.map("gameState", round == null ? 0 : round.get("gameState"), "undercoverUsers", mine,
                "micUndercoverUsersList", seats);
    }

    private static Map<String, Object> row(Backend.Db db, long uid, long total) {
        Map<String, Object> u = db.user(uid);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", uid);
        row.put("erbanNo", u.get("erbanNo"));
        row.put("nick", u.get("nick"));
        row.put("avatar", u.get("avatar"));
        row.put("gender", u.get("gender"));
        row.put("experLevel", u.get("experLevel"));
        row.put("charmLevel", u.get("charmLevel"));
        row.put("vipUrl", u.get("vipUrl"));
        row.put("totalNum", total);
        return row;
    }

    /** Grade of a user by all-time gifts (type 1 charm = received, 2 wealth = sent): one grade per 1000 gold. */
    static Map<String, Object> level(Backend.Db db, long uid, int type) {
        long amount = 0;
        for (Map<String, Object> row : ranking(db, type, 0, null)) {
            if (MeRoutes.number(row.get("uid")) == uid) {
                amount = MeRoutes.number(row.get("totalNum"));
            }
        }
        int seq = (int) (amount / LEVEL_STEP) + 1;
        long next = (long) seq * LEVEL_STEP;
        Map<String, Object> u = db.user(uid);
        return Backend.map("uid", uid, "nick", u.get("nick"), "avatar", u.get("avatar"), "levelSeq", seq,
                "levelName", "Lv." + seq, "levelPic", "", "amount", amount, "nextAmount", next, "leftAmount", next - amount);
    }

    private static long since(int dateType) {
        if (dateType == 0) {
            return 0;
        }
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        LocalDate from = dateType == 3 ? today.withDayOfMonth(1)
                : dateType == 2 ? today.with(DayOfWeek.MONDAY) : today;
        return from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static Map<String, Object> taskState(Backend.Db db, long uid) {
        return db.table("taskState").computeIfAbsent(uid, k -> Backend.map("uid", uid,
                "signedDays", new ArrayList<>(), "claimed", new ArrayList<>()));
    }

    private static Object[] task(int missionId) {
        for (Object[] t : TASKS) {
            if ((Integer) t[0] == missionId) {
                return t;
            }
        }
        return null;
    }

    private static int taskStatus(Backend.Db db, long uid, Map<String, Object> state, int missionId) {
        for (Object c : MeRoutes.list(state.get("claimed"))) {
            if (MeRoutes.number(c) == missionId) {
                return 3;
            }
        }
        Map<String, Object> u = db.user(uid);
        boolean done;
        switch (missionId) {
            case 1:
                done = !MeRoutes.list(u.get("privatePhoto")).isEmpty();
                break;
            case 4:
                done = u.get("phone") != null && !String.valueOf(u.get("phone")).isEmpty();
                break;
            case 5:
                done = u.get("userDesc") != null && !String.valueOf(u.get("userDesc")).isEmpty();
                break;
            case 8:
                done = false;
                for (Map<String, Object> bill : db.list("chargeBill")) {
                    done |= MeRoutes.number(bill.get("uid")) == uid;
                }
                break;
            default:
                done = false;
        }
        return done ? 2 : 1;
    }

    private static Map<String, Object> taskInfo(Backend.Db db, long uid, Map<String, Object> state) {
        LocalDate monday = LocalDate.now(ZoneId.systemDefault()).with(DayOfWeek.MONDAY);
        List<Object> signed = MeRoutes.list(state.get("signedDays"));
        List<Map<String, Object>> weekly = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            String day = monday.plusDays(i).toString();
            weekly.add(Backend.map("missionId", 100 + i, "missionName", day, "mcoinAmount", SIGN_IN_COINS,
                    "missionStatus", signed.contains(day) ? 3 : 1, "itemType", 0, "picUrl", ""));
        }
        List<Map<String, Object>> daily = new ArrayList<>();
        for (Object[] t : TASKS) {
            int id = (Integer) t[0];
            daily.add(Backend.map("missionId", id, "missionName", t[1], "mcoinAmount", t[2],
                    "missionStatus", taskStatus(db, uid, state, id), "itemType", 0, "picUrl", ""));
        }
        return Backend.map("mcoinNum", MeRoutes.number(db.user(uid).get("mcoinNum")),
                "weeklyMissions", weekly, "dailyMissions", daily);
    }

    private static void addCoins(Backend.Db db, long uid, long coins) {
        Map<String, Object> u = db.user(uid);
        u.put("mcoinNum", MeRoutes.number(u.get("mcoinNum")) + coins);
    }
}
