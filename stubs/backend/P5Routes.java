/*
 * Stand-in for the app's cloud REST API, room chat/music part: the room song library (hot list with
 * search), each user's own song list (add, delete, play count) and the game-room recruit notice.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class P5Routes implements Backend.Routes {

    @Override
    public void register(Backend b) {
        Backend.Db db = b.db;
        seedSongs(b);

        b.route("/item/song/hotList", r -> {
            long me = r.uid();
            String key = r.str("key", "").trim().toLowerCase();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> song : db.table("song").values()) {
                if (key.isEmpty() || String.valueOf(song.get("title")).toLowerCase().contains(key)
                        || String.valueOf(song.get("artist")).toLowerCase().contains(key)) {
                    Map<String, Object> item = new LinkedHashMap<>(song);
                    item.put("isUserSong", me > 0 && mySongs(db, me).contains(song.get("id")));
                    out.add(item);
                }
            }
            return r.page(out);
        });
        b.route("/item/song/songList", r -> {
            long me = r.me();
            String key = r.str("key", "").trim().toLowerCase();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object id : mySongs(db, me)) {
                Map<String, Object> song = db.table("song").get(((Number) id).longValue());
                if (song != null && (key.isEmpty() || String.valueOf(song.get("title")).toLowerCase().contains(key))) {
                    Map<String, Object> item = new LinkedHashMap<>(song);
                    item.put("isUserSong", true);
                    out.add(item);
                }
            }
            return Backend.map("songCount", (long) out.size(), "songList", r.page(out));
        });
        b.route("/item/song/add", r -> {
            long me = r.me();
            long songId = r.lng("songId");
            if (db.table("song").get(songId) == null) {
                throw new Backend.Fail(404, "no such song");
            }
            List<Object> mine = mySongs(db, me);
            if (mine.contains((int) songId)) {
                throw new Backend.Fail(1500, "song already added");
            }
            mine.add((int) songId);
            return "success";
        });
        b.route("/item/song/del", r -> {
            long me = r.me();
            if (!mySongs(db, me).remove((Object) (int) r.lng("songId"))) {
                throw new Backend.Fail(404, "song not in your list");
            }
            return "success";
        });
        b.route("/item/song/play", r -> {
            r.me();
            Map<String, Object> song = db.table("song").get(r.lng("songId"));
            if (song == null) {
                throw new Backend.Fail(404, "no such song");
            }
            song.put("singCount", ((Number) song.get("singCount")).intValue() + 1);
            return "success";
        });
        b.route("/sudMGP/recruit", r -> {
            long me = r.me();
            String msg = r.need("msg");
            db.list("recruit").add(Backend.map("uid", me, "msg", msg, "roomUid", r.lng("roomUid"),
                    "roomType", r.num("roomType", 0), "time", System.currentTimeMillis()));
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Object> mySongs(Backend.Db db, long uid) {
        Map<String, Object> row = db.table("mySongs").computeIfAbsent(uid, k -> Backend.map("uid", uid, "songs", new ArrayList<>()));
        return (List<Object>) row.get("songs");
    }

    private static void seedSongs(Backend b) {
        Map<Long, Map<String, Object>> songs = b.db.table("song");
        if (!songs.isEmpty()) {
            return;
        }
        String[][] seed = {{"Moonlight", "Lin"}, {"Summer Rain", "Chen"}, {"Old Street", "Wang"}, {"Starry Night", "Zhou"}};
        for (int i = 0; i < seed.length; i++) {
            long id = i + 1;
            songs.put(id, Backend.map("id", (int) id, "title", seed[i][0], "artist", seed[i][1], "album", "",
                    "url", "/files/song_" + id + ".mp3", "duration", 180.0, "size", 3_000_000, "singCount", 0,
                    "downloadCount", 0, "songStatus", 1, "type", 1, "upUid", 0, "userNick", "", "createDate", 0L));
        }
    }
}
