/*
 * Stand-in for the app's cloud REST API, room music and video endpoints: the room song library (hot list with
 * search), each user's own song list (add, delete, play count), the game-room recruit notice and the
 * cinema room's videos: albums by tag and keyword, the room's private cinema (bought videos) and play list.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomMediaRoutes implements Backend.Routes {

    @Override
    public void register(Backend b) {
        Backend.Db db = b.db;
        seedSongs(b);
        seedVideos(b);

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
        registerVideos(b, db);
    }

    private void registerVideos(Backend b, Backend.Db db) {
        b.route("/video/album/list", r -> {
            long roomId = r.lng("roomId");
            boolean mine = r.num("type", 2) == 1;
            int tagId = r.num("tagId", 0);
            String key = r.str("key", "").trim().toLowerCase();
            List<Object> cinema = roomVideos(db, "roomCinema", roomId);
            List<Map<String, Object>> albums = new ArrayList<>();
            List<Map<String, Object>> fresh = new ArrayList<>();
            for (Map<String, Object> album : db.table("album").values()) {
                boolean owned = false;
                for (Map<String, Object> v : db.table("video").values()) {
                    owned |= album.get("albumId").equals(v.get("albumId")) && cinema.contains(v.get("id"));
                }
                if (mine && !owned || tagId != 0 && !((List<?>) album.get("tagIds")).contains(tagId)
                        || !key.isEmpty() && !String.valueOf(album.get("albumTitle")).toLowerCase().contains(key)) {
                    continue;
                }
                Map<String, Object> vo = new LinkedHashMap<>(album);
                vo.remove("tagIds");
                albums.add(vo);
                if (!mine && tagId == 0 && Boolean.TRUE.equals(album.get("isNew"))) {
                    fresh.add(vo);
                }
            }
            List<Map<String, Object>> tags = new ArrayList<>();
            for (Map<String, Object> tag : db.table("albumTag").values()) {
                tags.add(new LinkedHashMap<>(tag));
            }
            return Backend.map("albumVos", albums, "albumTags", tags, "newAlbumVos", fresh);
        });
        b.route("/video/album/detail", r -> {
            long roomId = r.lng("roomId");
            Map<String, Object> album = db.table("album").get(r.lng("albumId"));
            if (album == null) {
                throw new Backend.Fail(404, "no such album");
            }
            boolean mine = r.num("type", 2) == 1;
            List<Map<String, Object>> videos = new ArrayList<>();
            for (Map<String, Object> v : db.table("video").values()) {
                if (album.get("albumId").equals(v.get("albumId"))
                        && (!mine || roomVideos(db, "roomCinema", roomId).contains(v.get("id")))) {
                    videos.add(videoView(db, roomId, v));
                }
            }
            Map<String, Object> vo = new LinkedHashMap<>(album);
            vo.remove("tagIds");
            return Backend.map("album", vo, "videoList", videos);
        });
        b.route("/video/room/addPlayList", r -> {
            long roomId = r.lng("roomId");
            requireAdmin(db, r.me(), roomId);
            addToPlayList(db, roomId, video(db, r.lng("videoId")));
            return null;
        });
        b.route("/video/buy", r -> {
            long me = r.me();
            long roomId = r.lng("roomId");
            List<Map<String, Object>> videos = new ArrayList<>();
            for (String id : r.need("videoIds").split(",")) {
                videos.add(video(db, Long.parseLong(id.trim())));
            }
            if (r.num("type", 2) == 1) {
                requireAdmin(db, me, roomId);
                for (Map<String, Object> v : videos) {
                    addToPlayList(db, roomId, v);
                }
                return null;
            }
            List<Object> cinema = roomVideos(db, "roomCinema", roomId);
            long cost = 0;
            for (Map<String, Object> v : videos) {
                if (!cinema.contains(v.get("id")) && ((Number) v.get("playLimit")).intValue() == 2) {
                    cost += ((Number) v.get("price")).longValue();
                }
            }
            long gold = ((Number) GiftRoutes.purse(db, me).get("goldNum")).longValue();
            if (cost > gold) {
                throw new Backend.Fail(2103, "insufficient balance");
            }
            GiftRoutes.setGold(db, me, gold - cost);
            for (Map<String, Object> v : videos) {
                if (!cinema.contains(v.get("id"))) {
                    cinema.add(v.get("id"));
                }
            }
            return null;
        });
        b.route("/video/removeCinema", r -> {
            long roomId = r.lng("roomId");
            requireAdmin(db, r.me(), roomId);
            roomVideos(db, "roomCinema", roomId).remove((Object) (int) r.lng("videoId"));
            return null;
        });
        b.route("/video/room/playList", r -> {
            long roomId = r.lng("roomId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object id : roomVideos(db, "roomPlayList", roomId)) {
                out.add(videoView(db, roomId, video(db, ((Number) id).longValue())));
            }
            return out;
        });
        b.route("/video/playInfo", r -> {
            long roomId = r.lng("roomId");
            List<Object> list = roomVideos(db, "roomPlayList", roomId);
            return list.isEmpty() ? null : videoView(db, roomId, video(db, ((Number) list.get(0)).longValue()));
        });
        b.route("/video/syncPlay", r -> {
            db.table("roomPlayState").put(r.lng("roomId"), Backend.map("videoId", r.num("videoId", 0),
                    "playStatus", r.num("playStatus", 0), "playDuration", r.lng("playDuration")));
            return null;
        });
        b.route("/video/removePlayList", r -> {
            long roomId = r.lng("roomId");
            requireAdmin(db, r.me(), roomId);
            roomVideos(db, "roomPlayList", roomId).remove((Object) (int) r.lng("videoId"));
            return null;
        });
    }

    private static Map<String, Object> video(Backend.Db db, long id) {
        Map<String, Object> v = db.table("video").get(id);
        if (v == null) {
            throw new Backend.Fail(404, "no such video");
        }
        return v;
    }

    private static Map<String, Object> videoView(Backend.Db db, long roomId, Map<String, Object> v) {
        Map<String, Object> out = new LinkedHashMap<>(v);
        out.put("addStatus", roomVideos(db, "roomPlayList", roomId).contains(v.get("id")));
        out.put("buyStatus", roomVideos(db, "roomCinema", roomId).contains(v.get("id")));
        return out;
    }

    private static void addToPlayList(Backend.Db db, long roomId, Map<String, Object> v) {
        if (!roomVideos(db, "roomCinema", roomId).contains(v.get("id"))) {
            throw new Backend.Fail(403, "video not in the room's cinema");
        }
        List<Object> list = roomVideos(db, "roomPlayList", roomId);
        if (!list.contains(v.get("id"))) {
            list.add(v.get("id"));
        }
    }

    @SuppressWarnings("unchecked")
    private static void requireAdmin(Backend.Db db, long uid, long roomId) {
        for (Map<String, Object> room : db.table("room").values()) {
            if (((Number) room.get("roomId")).longValue() == roomId) {
                Object managers = room.get("managers");
                if (uid == ((Number) room.get("uid")).longValue() || managers instanceof List && ((List<Long>) managers).contains(uid)) {
                    return;
                }
                throw new Backend.Fail(403, "not a room admin");
            }
        }
        throw new Backend.Fail(404, "room does not exist");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> roomVideos(Backend.Db db, String table, long roomId) {
        Map<String, Object> row = db.table(table).computeIfAbsent(roomId, k -> Backend.map("roomId", roomId, "videos", new ArrayList<>()));
        return (List<Object>) row.get("videos");
    }

    private static void seedVideos(Backend b) {
        Backend.Db db = b.db;
        if (!db.table("album").isEmpty()) {
            return;
        }
        db.table("albumTag").put(0L, Backend.map("id", 0, "tagName", "All", "selected", false));
        db.table("albumTag").put(1L, Backend.map("id", 1, "tagName", "Movie", "selected", false));
        db.table("albumTag").put(2L, Backend.map("id", 2, "tagName", "Anime", "selected", false));
        Object[][] albums = {{1, "Sea Story", 1, true}, {2, "Robot Kids", 2, false}};
        for (Object[] a : albums) {
            int id = (Integer) a[0];
            List<Integer> tagIds = new ArrayList<>();
            tagIds.add((Integer) a[2]);
            List<String> tagName = new ArrayList<>();
            tagName.add(String.valueOf(db.table("albumTag").get((long) (Integer) a[2]).get("tagName")));
            db.table("album").put((long) id, Backend.map("albumId", id, "albumTitle", a[1], "albumPic", b.baseUrl() + "/files/album_" + id + ".png",
                    "keyword", a[1], "updateTime", 0L, "videoCount", 2, "tagName", tagName, "tagIds", tagIds, "isNew", a[3]));
            for (int n = 1; n <= 2; n++) {
                int vid = id * 10 + n;
                db.table("video").put((long) vid, Backend.map("id", vid, "albumId", id, "videoTitle", a[1] + " " + n,
                        "videoTitleTw", a[1] + " " + n, "videoPic", b.baseUrl() + "/files/video_" + vid + ".png",
                        "playUrl", b.baseUrl() + "/files/video_" + vid + ".mp4", "duration", 125, "playDuration", 0,
                        "playLimit", n == 1 ? 1 : 2, "price", n == 1 ? 0 : 50, "playStatus", 0));
            }
        }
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
