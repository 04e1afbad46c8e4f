/*
 * Stand-in for the app's cloud API, message endpoints (messages, contacts, public hall): a new backend starts
 * with an empty in-process IM server (its accounts are this backend's users); follows and fans
 * (two users who follow each other become IM friends on the in-process IM server), the stranger
 * message switch, the public hall's paid top slot, and marking moBar interaction messages read.
 */
package backend;

import com.netease.nimlib.ImCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageRoutes implements Backend.Routes {
    static final int TOP_BASIC_COST = 100;
    static final int TOP_ROB_COST = 50;
    static final int TOP_HOURS = 1;
    static final int TOP_LEVEL_LIMIT = 0;
    /** The IM account of the moBar assistant, which tells users of interactions with their moments. */
    public static final long MO_BAR_UID = 10000;

    @Override
    public void register(Backend b) {
        Backend.Db db = b.db;
        try {
            ImCenter.get().reset();
        } catch (LinkageError e) {
            // the IM stand-in is not on this class path (backend run on its own)
        }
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
            return Boolean.TRUE.equals(db.user(r.me()).get("fansLineMessage"));
        });
        b.route("/fans/editFansLineMessage", r -> {
            String type = r.need("type");
            long me = r.me();
            db.user(me).put("fansLineMessage", "1".equals(type));
            try {
                ImCenter.get().setFriendsOnly(String.valueOf(me), "1".equals(type));
            } catch (LinkageError e) {
                // the IM stand-in is not on this class path (backend run on its own)
            }
            return Backend.map();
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
        b.route("/user/soundMatch/charmUser", r -> {
            long me = r.me();
            List<Long> uids = new ArrayList<>();
            for (Map<String, Object> u : db.users.values()) {
                if (number(u.get("uid")) != me) {
                    uids.add(number(u.get("uid")));
                }
            }
            uids.sort((a, c) -> Long.compare(number(db.users.get(c).get("charmLevel")), number(db.users.get(a).get("charmLevel"))));
            return users(db, uids.subList(0, Math.min(uids.size(), 20)));
        });
        b.route("/user/soundMatch/randomUser", r -> {
            long me = r.me();
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> all = new ArrayList<>(db.users.values());
            java.util.Collections.shuffle(all);
            for (Map<String, Object> u : all) {
                if (number(u.get("uid")) != me && out.size() < 10) {
                    out.add(Backend.map("uid", u.get("uid"), "nick", u.get("nick"), "avatar", u.get("avatar"),
                            "gender", u.get("gender"), "content", u.get("nick") + " is looking for someone to chat with"));
                }
            }
            return out;
        });
        b.route("/moBar/moments/readMsg", r -> {
            db.table("mobar_read").put(r.me(), Backend.map("readTime", System.currentTimeMillis()));
            return null;
        });
    }

    /**
     * The face (emoji animation) config of the init answer: a package of face pictures served under
     * /files and the list of faces (ids, frames, results) that FaceInfo reads.
     */
    public static Map<String, Object> faceJson(Backend b) {
        String zipName = "faces_v1.zip";
        List<Map<String, Object>> faces = new ArrayList<>();
        faces.add(face(1, "smile", "Smile", 0, 0, 1, 3, 900, 1, 0, 0, 0, 0, 1));
        faces.add(face(2, "heart", "Heart", 0, 0, 1, 3, 900, 1, 0, 0, 0, 0, 2));
        faces.add(face(3, "dice", "Dice", 1, 0, 1, 3, 900, 1, 1, 4, 9, 2000, 3));
        faces.add(face(4, "guess", "Rock paper scissors", 1, 0, 1, 3, 900, 1, 1, 4, 6, 2000, 4));
        faces.add(face(5, "lucky", "Lucky numbers", 2, 2, 1, 3, 900, 1, 3, 4, 13, 2000, 5));
        if (!b.db.files.containsKey(zipName)) {
            b.db.files.put(zipName, facePackage(faces));
        }
        String json = b.gson().toJson(Backend.map("zip", b.baseUrl() + "/files/" + zipName, "faces", faces));
        return Backend.map("version", 1, "json", json);
    }

    /** Zip of every face's pictures: "<pinyin>/<pinyin>_<index>.png" for all frame and result indexes. */
    static byte[] facePackage(List<Map<String, Object>> faces) {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                int shade = 0;
                for (Map<String, Object> f : faces) {
                    int last = Math.max((int) number(f.get("animationIndexEnd")), (int) number(f.get("resultIndexEnd")));
                    for (int i = 0; i <= last; i++) {
                        zip.putNextEntry(new java.util.zip.ZipEntry(f.get("pinyin") + "/" + f.get("pinyin") + "_" + i + ".png"));
                        zip.write(png(48, 48, 0x40 + (shade * 37) % 0xC0, 0x60 + (i * 23) % 0xA0, 0xD0));
                        zip.closeEntry();
                    }
                    shade++;
                }
            }
            return bytes.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> face(int id, String pinyin, String name, int classifyType, int displayType,
                                            int animStart, int animEnd, int animDuration, int repeatCount,
                                            int resultCount, int resultStart, int resultEnd, int resultDuration, int sort) {
        return Backend.map("id", id, "pinyin", pinyin, "name", name, "faceType", 0, "classifyType", classifyType,
                "displayType", displayType, "iconImageIndex", animStart, "animationIndexStart", animStart,
                "animationIndexEnd", animEnd, "animationDuration", animDuration, "repeat", 0, "repeatCount", repeatCount,
                "resultCount", resultCount, "resultIndexStart", resultStart, "resultIndexEnd", resultEnd,
                "resultDuration", resultDuration, "sort", sort);
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int h, int r, int g, int bl) throws java.io.IOException {
        java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(bl);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        java.io.ByteArrayOutputStream z = new java.io.ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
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

    public static void setFollow(Backend.Db db, long uid, long target, boolean follow) {
        boolean had = follows(db, uid, target);
        if (follow && !had) {
            db.list("follows").add(Backend.map("uid", uid, "likedUid", target, "createTime", System.currentTimeMillis()));
        } else if (!follow && had) {
            db.list("follows").removeIf(f -> number(f.get("uid")) == uid && number(f.get("likedUid")) == target);
        }
        if (db.users.containsKey(uid)) {
            db.users.get(uid).put("followNum", following(db, uid).size());
        }
        if (db.users.containsKey(target)) {
            db.users.get(target).put("fansNum", fans(db, target).size());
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
