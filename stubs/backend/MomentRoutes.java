/*
 * Stand-in for the app's cloud API, moment endpoints: moments (zone square, comments, likes, reports), topics
 * with their red/blue vote, MO circles (join, exit, sign in, members) and circle posts (comments,
 * replies, likes, top, interaction messages). Everything published is kept in the backend's memory.
 */
package backend;

import com.netease.nimlib.ImCenter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class MomentRoutes implements Backend.Routes {

    private Backend.Db db;

    @Override
    public void register(Backend b) {
        db = b.db;
        seed();
        registerMoments(b);
        registerTopics(b);
        registerCircles(b);
        registerPosts(b);
    }

    private void seed() {
        String[][] topics = {
                {"今天你开心吗", "说说今天让你开心的一件事", "0"},
                {"周末去哪儿", "分享你的周末计划", "0"},
                {"猫派还是狗派", "选一边，说出你的理由", "1"},
        };
        for (String[] t : topics) {
            long id = db.nextId();
            db.table("topic").put(id, Backend.map("id", id, "title", t[0], "lead", t[1], "pic", "",
                    "pk", Integer.parseInt(t[2]), "redOption", "猫派", "redDesc", "猫咪最可爱", "blueOption", "狗派",
                    "blueDesc", "狗狗最忠诚", "redTicket", 0, "blueTicket", 0, "voters", new ArrayList<Long>(),
                    "createTime", System.currentTimeMillis()));
        }
        String[][] circles = {{"音乐", "爱唱歌的人都在这里"}, {"游戏", "一起开黑"}, {"旅行", "记录路上的风景"}, {"美食", "吃货集合"}};
        for (String[] c : circles) {
            long id = db.nextId();
            db.table("mobar").put(id, Backend.map("id", id, "nick", c[0], "introduce", c[1], "avatar", "",
                    "members", new ArrayList<Long>(), "admins", new ArrayList<Long>(), "signs", new ArrayList<String>(),
                    "createTime", System.currentTimeMillis()));
        }
    }

    // ---- helpers ----

    private Map<String, Object> user(long uid) {
        Map<String, Object> u = db.users.get(uid);
        return u != null ? u : Backend.map("uid", uid, "nick", "user" + uid, "avatar", "", "gender", 1, "erbanNo", uid);
    }

    private boolean follows(long uid, long target) {
        for (Map<String, Object> f : new ArrayList<>(db.list("follows"))) {
            if (num(f.get("uid")) == uid && num(f.get("likedUid")) == target) {
                return true;
            }
        }
        return false;
    }

    private static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : o == null ? 0 : Long.parseLong(String.valueOf(o));
    }

    @SuppressWarnings("unchecked")
    private static List<Long> ids(Map<String, Object> row, String key) {
        return (List<Long>) row.computeIfAbsent(key, k -> new ArrayList<Long>());
    }

    private static boolean toggle(List<Long> list, long uid) {
        if (list.remove(uid)) {
            return false;
        }
        list.add(uid);
        return true;
    }

    private Map<String, Object> row(String table, long id, String what) {
        Map<String, Object> r = db.table(table).get(id);
        if (r == null) {
            throw new Backend.Fail(404, what + "不存在");
        }
        return r;
    }

    private static List<String> split(String s) {
        if (s == null || s.trim().isEmpty()) {
            return new ArrayList<>();
        }
        return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        if (size <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String showTime(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return minutes / (24 * 60) + "天前";
    }

    /** Types as the app shows them: 1 comment on my post, 2 reply to my comment, 3 reply under my post, 4/5 like on my post/comment. */
    private void addMessage(long toUid, long fromUid, int type, Map<String, Object> post, Map<String, Object> comment, String context) {
        if (toUid == fromUid) {
            return;
        }
        Map<String, Object> from = user(fromUid);
        List<String> pics = split((String) post.get("pics"));
        long thread = comment == null ? 0 : num(comment.get("parentId")) > 0 ? num(comment.get("parentId")) : num(comment.get("id"));
        db.list("mobar_msg").add(0, Backend.map("msgId", db.nextId(), "toUid", toUid, "type", type,
                "fromUid", fromUid, "fromNick", from.get("nick"), "fromAvatar", from.get("avatar"),
                "context", context, "fromContext", post.get("content"), "momentId", post.get("id"), "moBarId", post.get("moBarId"),
                "commentId", thread, "title", "", "fromTitle", post.get("title"),
                "pic", type <= 3 && comment != null ? comment.get("pic") : "", "fromPic", pics.isEmpty() ? "" : pics.get(0),
                "readStatus", 0, "createTime", System.currentTimeMillis()));
        ImCenter.get().sendAs(String.valueOf(MessageRoutes.MO_BAR_UID), String.valueOf(toUid), SessionTypeEnum.P2P, MsgTypeEnum.text,
                from.get("nick") + (type <= 3 ? " 回复了你：" : " ") + context, null);
    }

    // ---- moments (zone square) ----

    /** privacyType is who may comment (WhoCommentActivity): 1 everyone, 2 friends (mutual follows), 3 only the author. */
    private void mayComment(Map<String, Object> m, long me) {
        long owner = num(m.get("uid"));
        int privacy = (int) num(m.get("privacyType"));
        if (owner != me && privacy > 1 && !(privacy == 2 && follows(me, owner) && follows(owner, me))) {
            throw new Backend.Fail(403, privacy == 2 ? "仅朋友可以评论该动态" : "仅作者自己可以评论该动态");
        }
    }

    private Map<String, Object> moment(Map<String, Object> m, long me) {
        long owner = num(m.get("uid"));
        Map<String, Object> u = user(owner);
        List<Map<String, Object>> pics = new ArrayList<>();
        int seq = 0;
        for (String p : split((String) m.get("pics"))) {
            pics.add(Backend.map("id", seq++, "momentsId", m.get("id"), "pic", p, "createTime", String.valueOf(m.get("createTime"))));
        }
        Map<String, Object> topic = db.table("topic").get(num(m.get("topicId")));
        return Backend.map("id", m.get("id"), "uid", owner,
                "nick", u.get("nick"), "avatar", u.get("avatar"), "gender", u.get("gender"), "erbanNo", u.get("erbanNo"),
                "experLevel", u.get("experLevel"), "charmLevel", u.get("charmLevel"),
                "content", m.get("content"), "location", m.get("location"), "privacyType", m.get("privacyType"),
                "type", m.get("type"), "tape", m.get("tape"), "tapeDuration", m.get("tapeDuration"),
                "topicId", m.get("topicId"), "topicTitle", topic == null ? "" : topic.get("title"),
                "createTime", m.get("createTime"), "showTimeText", showTime(num(m.get("createTime"))), "state", 1,
                "likes", ids(m, "likers").size(), "likeFlag", ids(m, "likers").contains(me),
                "comments", db.table("moment_comment").values().stream().filter(c -> num(c.get("momentsId")) == num(m.get("id"))).count(),
                "fansFlag", follows(me, owner), "momentsPics", pics);
    }

    private List<Map<String, Object>> moments(long me, Predicate<Map<String, Object>> filter, Comparator<Map<String, Object>> order) {
        return db.table("moment").values().stream().filter(filter).sorted(order)
                .map(m -> moment(m, me)).collect(Collectors.toList());
    }

    private static final Comparator<Map<String, Object>> LATEST = Comparator.comparingLong(m -> -num(m.get("createTime")));
    private static final Comparator<Map<String, Object>> HOT = Comparator.<Map<String, Object>>comparingInt(m -> -ids(m, "likers").size()).thenComparing(LATEST);

    private Map<String, Object> comment(Map<String, Object> c, long me) {
        Map<String, Object> u = user(num(c.get("uid")));
        return Backend.map("id", c.get("id"), "momentsId", c.get("momentsId"), "uid", c.get("uid"), "nick", u.get("nick"),
                "avatar", u.get("avatar"), "content", c.get("content"), "createTime", c.get("createTime"),
                "likes", ids(c, "likers").size(), "likeFlag", ids(c, "likers").contains(me),
                "parentId", c.get("parentId"), "parentUid", c.get("parentUid"), "parentNick", c.get("parentNick"));
    }

    private void registerMoments(Backend b) {
        b.post("/circle/moments/releaseDynamics", r -> {
            long me = r.me();
            String content = r.str("content", "");
            String pics = r.str("pics", "");
            String tape = r.str("tape", "");
            if (content.trim().isEmpty() && split(pics).isEmpty() && tape.isEmpty()) {
                throw new Backend.Fail(400, "内容不能为空");
            }
            if (split(pics).size() > 9) {
                throw new Backend.Fail(400, "最多只能发布9张图片");
            }
            long topicId = r.lng("topicId");
            if (topicId > 0) {
                row("topic", topicId, "话题");
            }
            long id = db.nextId();
            db.table("moment").put(id, Backend.map("id", id, "uid", me, "content", content, "location", r.str("location", ""),
                    "pics", pics, "privacyType", r.num("privacyType", 1), "tape", tape, "topicId", topicId,
                    "type", r.num("type", 1), "tapeDuration", r.num("tapeDuration", 0), "sourceType", r.num("sourceType", 0),
                    "createTime", System.currentTimeMillis(), "likers", new ArrayList<Long>()));
            return id;
        });
        b.get("/circle/list", r -> {
            long me = r.uid();
            int type = r.num("type", 1);
            Predicate<Map<String, Object>> filter = type == 3 ? m -> follows(me, num(m.get("uid"))) : m -> true;
            List<Map<String, Object>> list = moments(me, filter, type == 1 ? HOT : LATEST);
            List<Map<String, Object>> topics = db.table("topic").values().stream()
                    .sorted(Comparator.comparingLong(t -> -topicMoments(num(t.get("id")))))
                    .limit(3).map(this::topic).collect(Collectors.toList());
            return Backend.map("dataType", type, "banners", new ArrayList<>(db.list("zone_banner")),
                    "moments", page(list, r.num("pageNum", 1), r.num("pageSize", 10)), "topics", topics);
        });
        b.get("/circle/moments/getMomentInfo", r -> {
            long me = r.uid();
            Map<String, Object> m = row("moment", r.lng("momentsId"), "动态");
            return moment(m, me);
        });
        b.get("/circle/moments/getMoments", r -> {
            long me = r.uid();
            long query = r.lng("queryUid");
            return page(moments(me, m -> num(m.get("uid")) == query, LATEST), r.num("currPage", 1), r.num("pageSize", 10));
        });
        b.get("/circle/moments/getLatestOne", r -> {
            long me = r.uid();
            long query = r.lng("queryUid");
            List<Map<String, Object>> list = moments(me, m -> num(m.get("uid")) == query, LATEST);
            if (list.isEmpty()) {
                return Backend.map("id", 0, "uid", query, "num", 0, "content", "", "createTime", "", "tape", "",
                        "tapeDuration", 0, "topicTitle", "", "momentsPics", new ArrayList<>());
            }
            Map<String, Object> latest = new LinkedHashMap<>(list.get(0));
            latest.put("num", list.size());
            latest.put("createTime", String.valueOf(latest.get("createTime")));
            return latest;
        });
        b.post("/circle/moments/praiseOrCancel", r -> {
            long me = r.me();
            Map<String, Object> m = row("moment", r.lng("momentsId"), "动态");
            return toggle(ids(m, "likers"), me);
        });
        b.post("/circle/moments/removeMoments", r -> {
            long me = r.me();
            long id = r.lng("momentsId");
            Map<String, Object> m = row("moment", id, "动态");
            if (num(m.get("uid")) != me) {
                throw new Backend.Fail(403, "只能删除自己的动态");
            }
            db.table("moment").remove(id);
            db.table("moment_comment").values().removeIf(c -> num(c.get("momentsId")) == id);
            return null;
        });
        b.get("/circle/moments/comment/getMomentsComments", r -> {
            long me = r.uid();
            long momentId = r.lng("momentId");
            row("moment", momentId, "动态");
            List<Map<String, Object>> list = db.table("moment_comment").values().stream()
                    .filter(c -> num(c.get("momentsId")) == momentId)
                    .sorted(Comparator.comparingLong(c -> -num(c.get("createTime"))))
                    .map(c -> comment(c, me)).collect(Collectors.toList());
            return page(list, r.num("currPage", 1), r.num("pageSize", 10));
        });
        b.post("/circle/moments/comment/reviewMoments", r -> {
            long me = r.me();
            long momentId = r.lng("momentsId");
            mayComment(row("moment", momentId, "动态"), me);
            return addComment(me, momentId, r.need("content"), null);
        });
        b.post("/circle/moments/comment/reviewComment", r -> {
            long me = r.me();
            Map<String, Object> parent = row("moment_comment", r.lng("commentId"), "评论");
            mayComment(row("moment", num(parent.get("momentsId")), "动态"), me);
            return addComment(me, num(parent.get("momentsId")), r.need("content"), parent);
        });
        b.post("/circle/moments/comment/praiseOrCancel", r -> {
            long me = r.me();
            return toggle(ids(row("moment_comment", r.lng("commentId"), "评论"), "likers"), me);
        });
        b.post("/circle/moments/comment/removeComment", r -> {
            long me = r.me();
            long id = r.lng("commentId");
            Map<String, Object> c = row("moment_comment", id, "评论");
            Map<String, Object> m = db.table("moment").get(num(c.get("momentsId")));
            if (num(c.get("uid")) != me && (m == null || num(m.get("uid")) != me)) {
                throw new Backend.Fail(403, "没有权限删除该评论");
            }
            db.table("moment_comment").remove(id);
            return null;
        });
        b.post("/circle/moments/report", r -> {
            long me = r.me();
            db.list("moment_report").add(Backend.map("uid", me, "momentsId", r.lng("momentsId"), "commentId", r.lng("commentId"),
                    "reason", r.need("reason"), "type", r.num("type", 1), "createTime", System.currentTimeMillis()));
            return null;
        });
    }

    private Object addComment(long me, long momentId, String content, Map<String, Object> parent) {
        if (content.trim().isEmpty()) {
            throw new Backend.Fail(400, "评论内容不能为空");
        }
        long id = db.nextId();
        Map<String, Object> c = Backend.map("id", id, "momentsId", momentId, "uid", me, "content", content,
                "createTime", System.currentTimeMillis(), "likers", new ArrayList<Long>(),
                "parentId", parent == null ? 0 : parent.get("id"), "parentUid", parent == null ? 0 : parent.get("uid"),
                "parentNick", parent == null ? "" : user(num(parent.get("uid"))).get("nick"));
        db.table("moment_comment").put(id, c);
        return id;
    }

    // ---- topics ----

    private long topicMoments(long topicId) {
        return db.table("moment").values().stream().filter(m -> num(m.get("topicId")) == topicId).count();
    }

    private Map<String, Object> topic(Map<String, Object> t) {
        Map<String, Object> out = new LinkedHashMap<>(t);
        out.remove("voters");
        long count = topicMoments(num(t.get("id")));
        out.put("momentsNum", count);
        out.put("examine", count);
        return out;
    }

    private void registerTopics(Backend b) {
        b.get("/circle/topic/getTopics", r -> page(db.table("topic").values().stream().map(this::topic)
                .collect(Collectors.toList()), r.num("currPage", 1), r.num("pageSize", 10)));
        b.get("/circle/topic/getTopicDetail", r -> topic(row("topic", r.lng("topicId"), "话题")));
        b.get("/circle/topic/topicDetail", r -> {
            long me = r.uid();
            long topicId = r.lng("topicId");
            row("topic", topicId, "话题");
            return page(moments(me, m -> num(m.get("topicId")) == topicId, r.num("type", 1) == 2 ? LATEST : HOT),
                    r.num("pageNum", 1), r.num("pageSize", 10));
        });
        b.post("/circle/topic/supportPk", r -> {
            long me = r.me();
            Map<String, Object> t = row("topic", r.lng("topicId"), "话题");
            int side = r.num("supportType", 0);
            if (side != 1 && side != 2) {
                throw new Backend.Fail(400, "投票选项不正确");
            }
            if (ids(t, "voters").contains(me)) {
                throw new Backend.Fail(409, "你已经投过票了");
            }
            ids(t, "voters").add(me);
            String key = side == 1 ? "redTicket" : "blueTicket";
            t.put(key, num(t.get(key)) + 1);
            return null;
        });
    }

    // ---- MO circles ----

    private Map<String, Object> circle(Map<String, Object> c, long me) {
        List<Long> members = ids(c, "members");
        long posts = db.table("mobar_post").values().stream().filter(p -> num(p.get("moBarId")) == num(c.get("id"))).count();
        int level = 1 + (int) (posts / 10);
        Map<String, Object> out = new LinkedHashMap<>(Backend.map("id", c.get("id"), "nick", c.get("nick"), "avatar", c.get("avatar"),
                "introduce", c.get("introduce"), "memberNum", members.size(), "momentsNum", posts,
                "showMemberNumText", String.valueOf(members.size()), "joinFlag", members.contains(me),
                "signFlag", signs(c).contains(me + "@" + today()),
                "currentNum", posts % 10, "levelName", "LV" + level, "levelPercent", (posts % 10) / 10.0,
                "levelIcon", "", "levelSeq", level, "nextLevelIcon", "", "nextLevelSeq", level + 1,
                "leftNum", 10 - posts % 10, "leftTotalNum", 10));
        out.put("moBarLevelVO", Backend.map("currentNum", posts % 10, "levelName", "LV" + level, "levelPercent", (posts % 10) / 10.0,
                "levelSeq", level, "nextLevelSeq", level + 1, "leftNum", 10 - posts % 10, "leftTotalNum", 10));
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<String> signs(Map<String, Object> c) {
        return (List<String>) c.computeIfAbsent("signs", k -> new ArrayList<String>());
    }

    private static String today() {
        return String.valueOf(System.currentTimeMillis() / 86400000L);
    }

    private List<Map<String, Object>> circles(long me, Predicate<Map<String, Object>> filter) {
        return db.table("mobar").values().stream().filter(filter).map(c -> circle(c, me)).collect(Collectors.toList());
    }

    private Map<String, Object> member(long uid, long me, Map<String, Object> c) {
        Map<String, Object> u = user(uid);
        int role = num(c.get("owner")) == uid ? 1 : ids(c, "admins").contains(uid) ? 2 : 3;
        return Backend.map("uid", uid, "nick", u.get("nick"), "avatar", u.get("avatar"), "moBarLevelIcon", "",
                "followFlag", follows(me, uid), "roleStatus", role);
    }

    private void registerCircles(Backend b) {
        b.get("/moBar/index/list", r -> {
            long me = r.uid();
            List<Map<String, Object>> bars = circles(me, c -> true);
            bars.sort(Comparator.comparing((Map<String, Object> c) -> !(Boolean) c.get("joinFlag")));
            List<Map<String, Object>> posts = posts(me, p -> true, r.num("type", 1) == 2 ? POST_LATEST : POST_HOT);
            return Backend.map("moBars", bars.subList(0, Math.min(8, bars.size())),
                    "moBarMoments", page(posts, r.num("pageNum", 1), r.num("pageSize", 10)));
        });
        b.get("/moBar/list", r -> {
            long me = r.me();
            return page(circles(me, c -> ids(c, "members").contains(me)), r.num("pageNum", 1), r.num("pageSize", 20));
        });
        b.get("/moBar/allList", r -> page(circles(r.uid(), c -> true), r.num("pageNum", 1), r.num("pageSize", 20)));
        b.get("/moBar/searchList", r -> {
            String key = r.str("key", "").trim();
            return page(circles(r.uid(), c -> !key.isEmpty() && String.valueOf(c.get("nick")).contains(key)),
                    r.num("pageNum", 1), r.num("pageSize", 20));
        });
        b.get("/moBar/introduce", r -> circle(row("mobar", r.lng("moBarId"), "MO圈"), r.uid()));
        b.post("/moBar/join", r -> {
            long me = r.me();
            List<Long> members = ids(row("mobar", r.lng("moBarId"), "MO圈"), "members");
            if (members.contains(me)) {
                throw new Backend.Fail(409, "你已经加入该MO圈");
            }
            members.add(me);
            return null;
        });
        b.post("/moBar/exit", r -> {
            long me = r.me();
            if (!ids(row("mobar", r.lng("moBarId"), "MO圈"), "members").remove(me)) {
                throw new Backend.Fail(409, "你还没有加入该MO圈");
            }
            return null;
        });
        b.post("/moBar/sign", r -> {
            long me = r.me();
            Map<String, Object> c = row("mobar", r.lng("moBarId"), "MO圈");
            if (!ids(c, "members").contains(me)) {
                throw new Backend.Fail(403, "请先加入该MO圈");
            }
            String mark = me + "@" + today();
            if (signs(c).contains(mark)) {
                throw new Backend.Fail(409, "今天已经签到过了");
            }
            signs(c).add(mark);
            return null;
        });
        Backend.Handler members = r -> {
            long me = r.uid();
            Map<String, Object> c = row("mobar", r.lng("moBarId"), "MO圈");
            List<Map<String, Object>> all = ids(c, "members").stream().map(uid -> member(uid, me, c)).collect(Collectors.toList());
            Map<String, Object> out = new LinkedHashMap<>(member(me, me, c));
            out.put("moBarMemberTotal", all.size());
            out.put("moBarMembers", page(all, r.num("pageNum", 1), r.num("pageSize", 20)));
            return out;
        };
        b.get("/moBar/memberList", members);
        b.get("/moBar/manageList", members);
    }

    // ---- circle posts ----

    private static final Comparator<Map<String, Object>> POST_LATEST = Comparator.comparingLong(p -> -num(p.get("createTime")));
    private static final Comparator<Map<String, Object>> POST_HOT = Comparator.<Map<String, Object>>comparingInt(p -> ((Boolean) p.getOrDefault("top", false)) ? 0 : 1)
            .thenComparingInt(p -> -ids(p, "likers").size()).thenComparing(POST_LATEST);

    private Map<String, Object> post(Map<String, Object> p, long me) {
        long owner = num(p.get("uid"));
        Map<String, Object> u = user(owner);
        Map<String, Object> c = db.table("mobar").get(num(p.get("moBarId")));
        List<Map<String, Object>> pics = new ArrayList<>();
        int seq = 0;
        for (String pic : split((String) p.get("pics"))) {
            pics.add(Backend.map("id", seq, "momentId", p.get("id"), "pic", pic, "seqNo", seq++, "createTime", p.get("createTime")));
        }
        List<Map<String, Object>> cares = new ArrayList<>();
        for (String care : split((String) p.get("careUids"))) {
            Map<String, Object> cu = user(Long.parseLong(care));
            cares.add(Backend.map("uid", cu.get("uid"), "nick", cu.get("nick"), "avatar", cu.get("avatar"),
                    "gender", cu.get("gender"), "erbanNo", cu.get("erbanNo")));
        }
        List<String> likeNicks = ids(p, "likers").stream().limit(5).map(uid -> String.valueOf(user(uid).get("nick"))).collect(Collectors.toList());
        boolean manage = c != null && (num(c.get("owner")) == me || ids(c, "admins").contains(me));
        return Backend.map("id", p.get("id"), "moBarId", p.get("moBarId"), "uid", owner, "nick", u.get("nick"), "avatar", u.get("avatar"),
                "title", p.get("title"), "content", p.get("content"), "createTime", p.get("createTime"),
                "showTimeText", showTime(num(p.get("createTime"))), "likes", ids(p, "likers").size(),
                "likeFlag", ids(p, "likers").contains(me), "comments", postComments(num(p.get("id"))),
                "followFlag", follows(me, owner), "topFlag", p.getOrDefault("top", false), "topOfficialFlag", false,
                "adminFlag", manage, "adminOfficialFlag", false, "manageFlag", manage || owner == me,
                "moBarNick", c == null ? "" : c.get("nick"), "moBarAvatar", c == null ? "" : c.get("avatar"), "moBarLevelIcon", "",
                "likeNicks", likeNicks, "moBarMomentPics", pics, "moBarMomentCares", cares);
    }

    private long postComments(long postId) {
        return db.table("mobar_comment").values().stream().filter(c -> num(c.get("momentId")) == postId).count();
    }

    private List<Map<String, Object>> posts(long me, Predicate<Map<String, Object>> filter, Comparator<Map<String, Object>> order) {
        return db.table("mobar_post").values().stream().filter(filter).sorted(order).map(p -> post(p, me)).collect(Collectors.toList());
    }

    private Map<String, Object> postComment(Map<String, Object> c, long me, boolean withChildren, int page, int size) {
        Map<String, Object> u = user(num(c.get("uid")));
        long id = num(c.get("id"));
        List<Map<String, Object>> children = db.table("mobar_comment").values().stream()
                .filter(x -> num(x.get("parentId")) == id).sorted(Comparator.comparingLong(x -> num(x.get("createTime"))))
                .map(x -> postComment(x, me, false, 1, 0)).collect(Collectors.toList());
        Map<String, Object> out = new LinkedHashMap<>(Backend.map("id", id, "momentId", c.get("momentId"), "uid", c.get("uid"),
                "nick", u.get("nick"), "avatar", u.get("avatar"), "content", c.get("content"), "pic", c.get("pic"),
                "createTime", c.get("createTime"), "showTimeText", showTime(num(c.get("createTime"))),
                "likes", ids(c, "likers").size(), "likeFlag", ids(c, "likers").contains(me),
                "toUid", c.get("toUid"), "toNick", c.get("toNick"), "moBarLevelIcon", "", "manageFlag", num(c.get("uid")) == me,
                "childCommentTotal", children.size(), "isdefault", false));
        if (withChildren) {
            out.put("childComments", size > 0 ? page(children, page, size) : children.subList(0, Math.min(2, children.size())));
        }
        return out;
    }

    private Map<String, Object> newPostComment(long me, Map<String, Object> post, Map<String, Object> parent, String content, String pic, long toUid) {
        if ((content == null || content.trim().isEmpty()) && (pic == null || pic.isEmpty())) {
            throw new Backend.Fail(400, "评论内容不能为空");
        }
        long id = db.nextId();
        long to = toUid;
        long thread = parent == null ? 0 : num(parent.get("parentId")) > 0 ? num(parent.get("parentId")) : num(parent.get("id"));
        Map<String, Object> c = Backend.map("id", id, "momentId", post.get("id"), "uid", me, "content", content == null ? "" : content,
                "pic", pic == null ? "" : pic, "parentId", thread, "toUid", to,
                "toNick", to > 0 ? user(to).get("nick") : "", "createTime", System.currentTimeMillis(), "likers", new ArrayList<Long>());
        db.table("mobar_comment").put(id, c);
        if (parent != null) {
            addMessage(num(parent.get("uid")), me, 2, post, c, content);
        }
        if (parent == null || num(parent.get("uid")) != num(post.get("uid"))) {
            addMessage(num(post.get("uid")), me, parent == null ? 1 : 3, post, c, content);
        }
        return postComment(c, me, true, 1, 0);
    }

    private void registerPosts(Backend b) {
        b.post("/moBar/moments/releasePostsV2", r -> {
            long me = r.me();
            Map<?, ?> body = b.gson().fromJson(new String(r.body, java.nio.charset.StandardCharsets.UTF_8), Map.class);
            Map<String, Object> c = row("mobar", body == null ? 0 : num(body.get("moBarId")), "MO圈");
            String title = body.get("title") == null ? "" : String.valueOf(body.get("title"));
            String content = body.get("content") == null ? "" : String.valueOf(body.get("content"));
            String pics = body.get("pics") == null ? "" : String.valueOf(body.get("pics"));
            if (title.trim().isEmpty() && content.trim().isEmpty() && split(pics).isEmpty()) {
                throw new Backend.Fail(400, "内容不能为空");
            }
            if (!ids(c, "members").contains(me)) {
                throw new Backend.Fail(403, "请先加入该MO圈");
            }
            long id = db.nextId();
            db.table("mobar_post").put(id, Backend.map("id", id, "moBarId", c.get("id"), "uid", me, "title", title, "content", content,
                    "pics", pics, "careUids", body.get("careUids") == null ? "" : String.valueOf(body.get("careUids")),
                    "createTime", System.currentTimeMillis(), "likers", new ArrayList<Long>(), "top", false));
            return String.valueOf(id);
        });
        b.get("/moBar/moments/list", r -> {
            long me = r.uid();
            long moBarId = r.lng("moBarId");
            String erbanNo = r.str("erbanNo");
            String key = r.str("key");
            Predicate<Map<String, Object>> filter = p -> moBarId <= 0 || num(p.get("moBarId")) == moBarId;
            if (erbanNo != null) {
                filter = filter.and(p -> String.valueOf(user(num(p.get("uid"))).get("erbanNo")).equals(erbanNo));
            }
            if (key != null && !key.isEmpty()) {
                filter = filter.and(p -> String.valueOf(p.get("title")).contains(key) || String.valueOf(p.get("content")).contains(key));
            }
            return page(posts(me, filter, r.num("type", 1) == 2 ? POST_LATEST : POST_HOT), r.num("pageNum", 1), r.num("pageSize", 20));
        });
        b.get("/moBar/moments/getMomentInfo", r -> post(row("mobar_post", r.lng("momentId"), "帖子"), r.uid()));
        b.post("/moBar/moments/praise", r -> {
            long me = r.me();
            Map<String, Object> p = row("mobar_post", r.lng("momentId"), "帖子");
            if (!ids(p, "likers").contains(me)) {
                ids(p, "likers").add(me);
                addMessage(num(p.get("uid")), me, 4, p, null, "赞了你的帖子");
            }
            return post(p, me);
        });
        b.post("/moBar/moments/cancelPraise", r -> {
            long me = r.me();
            Map<String, Object> p = row("mobar_post", r.lng("momentId"), "帖子");
            ids(p, "likers").remove(me);
            return post(p, me);
        });
        Backend.Handler top = r -> {
            long me = r.me();
            Map<String, Object> p = row("mobar_post", r.lng("momentId"), "帖子");
            Map<String, Object> c = row("mobar", num(p.get("moBarId")), "MO圈");
            if (num(c.get("owner")) != me && !ids(c, "admins").contains(me) && num(p.get("uid")) != me) {
                throw new Backend.Fail(403, "没有权限");
            }
            p.put("top", r.path.endsWith("/top"));
            return null;
        };
        b.post("/moBar/moments/top", top);
        b.post("/moBar/moments/cancelTop", top);
        b.post("/moBar/moments/removeMoments", r -> {
            long me = r.me();
            long id = r.lng("momentId");
            Map<String, Object> p = row("mobar_post", id, "帖子");
            Map<String, Object> c = db.table("mobar").get(num(p.get("moBarId")));
            if (num(p.get("uid")) != me && (c == null || !ids(c, "admins").contains(me))) {
                throw new Backend.Fail(403, "只能删除自己的帖子");
            }
            db.table("mobar_post").remove(id);
            db.table("mobar_comment").values().removeIf(x -> num(x.get("momentId")) == id);
            return null;
        });
        b.get("/moBar/moments/comment/list", r -> {
            long me = r.uid();
            long postId = r.lng("momentId");
            row("mobar_post", postId, "帖子");
            return page(db.table("mobar_comment").values().stream()
                    .filter(c -> num(c.get("momentId")) == postId && num(c.get("parentId")) == 0)
                    .sorted(Comparator.comparingLong(c -> -num(c.get("createTime"))))
                    .map(c -> postComment(c, me, true, 1, 0)).collect(Collectors.toList()), r.num("pageNum", 1), r.num("pageSize", 20));
        });
        b.get("/moBar/moments/comment/childList", r -> {
            long me = r.uid();
            long parent = r.lng("commentId");
            return page(db.table("mobar_comment").values().stream().filter(c -> num(c.get("parentId")) == parent)
                    .sorted(Comparator.comparingLong(c -> num(c.get("createTime"))))
                    .map(c -> postComment(c, me, false, 1, 0)).collect(Collectors.toList()), r.num("pageNum", 1), r.num("pageSize", 20));
        });
        b.get("/moBar/moments/comment/getCommentInfo", r ->
                postComment(row("mobar_comment", r.lng("commentId"), "评论"), r.uid(), true, r.num("pageNum", 1), r.num("pageSize", 20)));
        b.post("/moBar/moments/comment/reviewMoments", r -> {
            long me = r.me();
            return newPostComment(me, row("mobar_post", r.lng("momentId"), "帖子"), null, r.str("content"), r.str("pic"), 0);
        });
        b.post("/moBar/moments/comment/reviewComment", r -> {
            long me = r.me();
            Map<String, Object> parent = row("mobar_comment", r.lng("commentId"), "评论");
            return newPostComment(me, row("mobar_post", num(parent.get("momentId")), "帖子"), parent, r.str("content"), r.str("pic"), r.lng("toUid"));
        });
        b.post("/moBar/moments/comment/reviewChildMoments", r -> {
            long me = r.me();
            Map<String, Object> parent = row("mobar_comment", r.lng("commentId"), "评论");
            return newPostComment(me, row("mobar_post", num(parent.get("momentId")), "帖子"), parent, r.str("content"), r.str("pic"), 0);
        });
        b.post("/moBar/moments/comment/praise", r -> {
            long me = r.me();
            Map<String, Object> c = row("mobar_comment", r.lng("commentId"), "评论");
            if (!ids(c, "likers").contains(me)) {
                ids(c, "likers").add(me);
                Map<String, Object> p = db.table("mobar_post").get(num(c.get("momentId")));
                if (p != null) {
                    addMessage(num(c.get("uid")), me, 5, p, c, "赞了你的评论");
                }
            }
            return postComment(c, me, true, 1, 0);
        });
        b.post("/moBar/moments/comment/cancelPraise", r -> {
            long me = r.me();
            Map<String, Object> c = row("mobar_comment", r.lng("commentId"), "评论");
            ids(c, "likers").remove(me);
            return postComment(c, me, true, 1, 0);
        });
        b.post("/moBar/moments/comment/removeComment", r -> {
            long me = r.me();
            long id = r.lng("commentId");
            Map<String, Object> c = row("mobar_comment", id, "评论");
            Map<String, Object> p = db.table("mobar_post").get(num(c.get("momentId")));
            if (num(c.get("uid")) != me && (p == null || num(p.get("uid")) != me)) {
                throw new Backend.Fail(403, "没有权限删除该评论");
            }
            db.table("mobar_comment").values().removeIf(x -> num(x.get("id")) == id || num(x.get("parentId")) == id);
            return null;
        });
        b.get("/moBar/moments/msgList", r -> {
            long me = r.me();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> m : new ArrayList<>(db.list("mobar_msg"))) {
                if (num(m.get("toUid")) == me) {
                    Map<String, Object> out = new LinkedHashMap<>(m);
                    out.put("showTimeText", showTime(num(m.get("createTime"))));
                    mine.add(out);
                    m.put("readStatus", 1);
                }
            }
            return page(mine, r.num("pageNum", 1), r.num("pageSize", 20));
        });
        b.get("/moBar/moments/likeList", r -> {
            long me = r.uid();
            Map<String, Object> p = row("mobar_post", r.lng("momentId"), "帖子");
            List<Map<String, Object>> likers = new ArrayList<>();
            for (Long uid : ids(p, "likers")) {
                Map<String, Object> u = user(uid);
                likers.add(Backend.map("uid", uid, "nick", u.get("nick"), "avatar", u.get("avatar"), "erbanNo", u.get("erbanNo"),
                        "createTime", p.get("createTime")));
            }
            Map<String, Object> current = null;
            for (Map<String, Object> l : likers) {
                if (num(l.get("uid")) == me) {
                    current = l;
                }
            }
            return Backend.map("currentUser", current, "likeUsers", page(likers, r.num("pageNum", 1), r.num("pageSize", 20)));
        });
    }
}
