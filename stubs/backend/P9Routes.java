/*
 * Stand-in for the app's cloud REST API, rankings and task part: wealth and charm rankings computed from the
 * gift records (type 1 charm = gold value received, type 2 wealth = gold value sent; datetype 1 day,
 * 2 week, 3 month), the user's own place, and the task center (weekly sign-in paid out on the day's first
 * visit, daily tasks whose coin reward can be claimed once done).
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

public class P9Routes implements Backend.Routes {

    private static final int SIGN_IN_COINS = 10;
    private static final long LEVEL_STEP = 1000;
    /** daily tasks: missionId, name, coins */
    private static final Object[][] TASKS = {
            {1, "Upload a photo", 20}, {4, "Bind your phone", 30}, {5, "Complete your profile", 20}, {8, "Recharge once", 50},
    };

    @Override
    public void register(Backend b) {
        Backend.Db db = b.db;

        b.route("/allrank/geth5", r -> Backend.map("rankVoList", ranking(db, r.num("type", 2), r.num("datetype", 1))));
        b.route("/allrank/getMeH5Rank", r -> {
            long me = r.me();
            List<Map<String, Object>> rows = ranking(db, r.num("type", 2), r.num("datetype", 1));
            for (Map<String, Object> row : rows) {
                if (((Number) row.get("uid")).longValue() == me) {
                    return row;
                }
            }
            Map<String, Object> row = row(db, me, 0);
            row.put("rank", 0);
            return row;
        });

        b.route("/level/exeperience/get", r -> level(db, r.lng("queryUid", r.me()), 2));
        b.route("/level/charm/get", r -> level(db, r.lng("queryUid", r.me()), 1));

        b.route("/mcoin/v1/getInfo", r -> {
            long me = r.me();
            Map<String, Object> state = taskState(db, me);
            String today = LocalDate.now(ZoneId.systemDefault()).toString();
            List<Object> signed = P8Routes.list(state.get("signedDays"));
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
            List<Object> claimed = P8Routes.list(state.get("claimed"));
            claimed.add(missionId);
            state.put("claimed", claimed);
            addCoins(db, me, (Integer) task[2]);
            return "ok";
        });
    }

    static List<Map<String, Object>> ranking(Backend.Db db, int type, int dateType) {
        long since = since(dateType);
        Map<Long, Long> sums = new HashMap<>();
        for (Map<String, Object> rec : db.list("giftRecord")) {
            if (P8Routes.number(rec.get("giftSendTime")) < since) {
                continue;
            }
            Object giftVo = rec.get("giftVO");
            long price = giftVo instanceof Map ? P8Routes.number(((Map<?, ?>) giftVo).get("goldPrice")) : 0;
            long each = price * Math.max(1, P8Routes.number(rec.get("giftNum")));
            List<Long> targets = new ArrayList<>();
            if (rec.get("targetUid") != null) {
                targets.add(P8Routes.number(rec.get("targetUid")));
            }
            for (Object t : P8Routes.list(rec.get("targetUids"))) {
                targets.add(P8Routes.number(t));
            }
            if (type == 1) {
                for (long t : targets) {
                    sums.merge(t, each, Long::sum);
                }
            } else {
                sums.merge(P8Routes.number(rec.get("uid")), each * Math.max(1, targets.size()), Long::sum);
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
        for (Map<String, Object> row : ranking(db, type, 0)) {
            if (P8Routes.number(row.get("uid")) == uid) {
                amount = P8Routes.number(row.get("totalNum"));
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
        for (Object c : P8Routes.list(state.get("claimed"))) {
            if (P8Routes.number(c) == missionId) {
                return 3;
            }
        }
        Map<String, Object> u = db.user(uid);
        boolean done;
        switch (missionId) {
            case 1:
                done = !P8Routes.list(u.get("privatePhoto")).isEmpty();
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
                    done |= P8Routes.number(bill.get("uid")) == uid;
                }
                break;
            default:
                done = false;
        }
        return done ? 2 : 1;
    }

    private static Map<String, Object> taskInfo(Backend.Db db, long uid, Map<String, Object> state) {
        LocalDate monday = LocalDate.now(ZoneId.systemDefault()).with(DayOfWeek.MONDAY);
        List<Object> signed = P8Routes.list(state.get("signedDays"));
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
        return Backend.map("mcoinNum", P8Routes.number(db.user(uid).get("mcoinNum")),
                "weeklyMissions", weekly, "dailyMissions", daily);
    }

    private static void addCoins(Backend.Db db, long uid, long coins) {
        Map<String, Object> u = db.user(uid);
        u.put("mcoinNum", P8Routes.number(u.get("mcoinNum")) + coins);
    }
}
