/*
 * Stand-in for the app's cloud API, part P3 (messages, contacts, public hall): follows and fans
 * (two users who follow each other become IM friends on the in-process IM server), the stranger
 * message switch, the public hall's paid top slot, and marking moBar interaction messages read.
 */
package backend;

import com.netease.nimlib.ImCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class P3Routes implements Backend.Routes {
    static final int TOP_BASIC_COST = 100;
    static final int TOP_ROB_COST = 50;
    static final int TOP_HOURS = 1;
    static final int TOP_LEVEL_LIMIT = 0;

    @Override
    public void register(Backend b) {
        Backend.Db db = b.db;
        b.route("/fans/like", r -> {
            long me = r.me();
            long target = r.lng("likedUid", r.lng("targetUid", r.lng("praisedUid")));
            db.user(target);
            if (target == me) {
                throw new Backend.Fail(400, "cannot follow yourself");
            }
            boolean follow = r.num("type", 1) != 2;
            setFollow(db, me, target, follow);
            return null;
        });
        b.route("/fans/islike", r -> follows(db, r.lng("uid", r.me()), r.lng("isLikeUid", r.lng("likedUid"))));
        b.route("/fans/following", r -> r.page(users(db, following(db, r.lng("uid", r.me())))));
        b.route("/fans/fanslist", r -> r.page(users(db, fans(db, r.lng("uid", r.me())))));
        b.route("/fans/getFansLineMessage", r -> {
            Object v = db.user(r.me()).get("fansLineMessage");
            return v == null || Boolean.TRUE.equals(v);
        });
        b.route("/fans/editFansLineMessage", r -> {
            String type = r.need("type");
            db.user(r.me()).put("fansLineMessage", "1".equals(type));
            return null;
        });
        b.route("/publicTop/getConf", r -> Backend.map("levelLimit", TOP_LEVEL_LIMIT, "basicGoldCost", TOP_BASIC_COST,
                "effectiveTime", TOP_HOURS, "robGoldCost", TOP_ROB_COST));
        b.route("/publicTop/get", r -> topResult(db));
        b.route("/publicTop/purse", r -> {
            long me = r.me();
            String msg = r.need("msg");
            Map<String, Object> u = db.user(me);
            long cost = (long) topResult(db).get("goldCost");
            long gold = number(u.get("goldNum"));
            if (gold < cost) {
                throw new Backend.Fail(2103, "not enough gold");
            }
            u.put("goldNum", gold - cost);
            db.table("publicTop").put(1L, Backend.map("uid", me, "msg", msg, "cost", cost,
                    "createTime", System.currentTimeMillis()));
            return topResult(db);
        });
        b.route("/moBar/moments/readMsg", r -> {
            db.table("mobar_read").put(r.me(), Backend.map("readTime", System.currentTimeMillis()));
            return null;
        });
    }

    /** Current top of the public hall (null DTO once it has expired) and what taking it costs now. */
    static Map<String, Object> topResult(Backend.Db db) {
        Map<String, Object> top = db.table("publicTop").get(1L);
        if (top != null && System.currentTimeMillis() - number(top.get("createTime")) > TOP_HOURS * 3600_000L) {
            db.table("publicTop").remove(1L);
            top = null;
        }
        if (top == null) {
            return Backend.map("goldCost", (long) TOP_BASIC_COST, "userPublicTopResultDTO", null);
        }
        Map<String, Object> u = db.user(number(top.get("uid")));
        Map<String, Object> dto = Backend.map("uid", u.get("uid"), "nick", u.get("nick"), "avatar", u.get("avatar"),
                "erbanNo", u.get("erbanNo"), "experLevel", u.get("experLevel"), "charmLevel", u.get("charmLevel"),
                "vipLevel", u.get("vipLevel"), "vipUrl", u.get("vipUrl"), "msg", top.get("msg"),
                "createTime", top.get("createTime"));
        return Backend.map("goldCost", number(top.get("cost")) + TOP_ROB_COST, "userPublicTopResultDTO", dto);
    }

    static boolean follows(Backend.Db db, long uid, long target) {
        for (Map<String, Object> f : db.list("follows")) {
            if (number(f.get("uid")) == uid && number(f.get("likedUid")) == target) {
                return true;
            }
        }
        return false;
    }

    static void setFollow(Backend.Db db, long uid, long target, boolean follow) {
        boolean had = follows(db, uid, target);
        if (follow && !had) {
            db.list("follows").add(Backend.map("uid", uid, "likedUid", target, "createTime", System.currentTimeMillis()));
        } else if (!follow && had) {
            db.list("follows").removeIf(f -> number(f.get("uid")) == uid && number(f.get("likedUid")) == target);
        }
        boolean friends = follows(db, uid, target) && follows(db, target, uid);
        try {
            if (friends) {
                ImCenter.get().makeFriends(String.valueOf(uid), String.valueOf(target));
            } else {
                ImCenter.get().breakFriends(String.valueOf(uid), String.valueOf(target));
            }
        } catch (LinkageError e) {
            // the IM stand-in is not on this class path (backend run on its own)
        }
    }

    static List<Long> following(Backend.Db db, long uid) {
        List<Long> out = new ArrayList<>();
        for (Map<String, Object> f : new ArrayList<>(db.list("follows"))) {
            if (number(f.get("uid")) == uid) {
                out.add(0, number(f.get("likedUid")));
            }
        }
        return out;
    }

    static List<Long> fans(Backend.Db db, long uid) {
        List<Long> out = new ArrayList<>();
        for (Map<String, Object> f : new ArrayList<>(db.list("follows"))) {
            if (number(f.get("likedUid")) == uid) {
                out.add(0, number(f.get("uid")));
            }
        }
        return out;
    }

    /** User rows as the list beans read them, with "intimate" 0 and myFriend for mutual follows. */
    static List<Map<String, Object>> users(Backend.Db db, List<Long> uids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (long id : uids) {
            Map<String, Object> u = db.users.get(id);
            if (u != null) {
                Map<String, Object> row = new java.util.LinkedHashMap<>(u);
                row.remove("password");
                row.put("intimate", 0);
                out.add(row);
            }
        }
        return out;
    }

    static long number(Object o) {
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
