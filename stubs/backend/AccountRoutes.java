/*
 * Stand-in for the app's cloud REST API, account and client endpoints: accounts (sign-up, OAuth token, ticket, logout,
 * sms), user info (get, list, update, search, photos), client init/config (with the theme skin), version check, and file
 * upload + fetch back (replaces the AWS S3 bucket of S3UploadHelper / IFileCore).
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccountRoutes implements Backend.Routes {

    /** sms codes sent to phones: phone -> code */
    static final Map<String, String> smsCodes = new java.util.concurrent.ConcurrentHashMap<>();

    @Override
    public void register(Backend b) {
        Backend.Db db = b.db;

        b.route("/acc/sms", r -> sendSms(r.str("phone", r.str("mobile", ""))));
        b.route("/acc/signup", r -> {
            String phone = r.str("phone", r.str("username", r.str("mobile")));
            String password = r.str("password", "");
            if (phone == null || phone.isEmpty()) {
                throw new Backend.Fail(400, "phone required");
            }
            if (findAccount(db, phone) != null) {
                throw new Backend.Fail(1402, "phone already registered");
            }
            if (!r.str("smsCode", r.str("code", "")).equals(smsCodes.get(phone))) {
                throw new Backend.Fail(1406, "wrong sms code");
            }
            Map<String, Object> acc = createAccount(db, phone, password);
            acc.put("isInviteCode", 1);
            return tokenOf(acc);
        });
        b.route("/oauth/token", r -> {
            String phone = r.str("phone", r.str("username", r.str("mobile")));
            String password = r.str("password", "");
            Map<String, Object> acc = findAccount(db, phone);
            if (acc == null && !r.has("countryCode")) {
                for (Map<String, Object> u : db.users.values()) {
                    if (String.valueOf(u.get("erbanNo")).equals(phone)) {
                        acc = db.table("account").get(u.get("uid"));
                    }
                }
            }
            if (acc == null) {
                if (r.has("smsCode") || r.has("code")) {
                    if (!r.str("smsCode", r.str("code")).equals(smsCodes.get(phone))) {
                        throw new Backend.Fail(1406, "wrong sms code");
                    }
                    acc = createAccount(db, phone, password);
                    acc.put("isInviteCode", 1);
                } else {
                    throw new Backend.Fail(1404, "account does not exist");
                }
            } else if (r.has("smsCode") || r.has("code")) {
                String code = r.str("smsCode", r.str("code"));
                if (!code.equals(smsCodes.get(phone))) {
                    throw new Backend.Fail(1406, "wrong sms code");
                }
            } else if (!password.equals(acc.get("password"))) {
                throw new Backend.Fail(1405, "wrong password");
            }
            acc.put("access_token", UUID.randomUUID().toString());
            return tokenOf(acc);
        });
        b.route("/oauth/ticket", r -> {
            String token = r.str("access_token");
            Map<String, Object> acc = null;
            for (Map<String, Object> a : db.table("account").values()) {
                if (token != null && token.equals(a.get("access_token"))) {
                    acc = a;
                }
            }
            if (acc == null) {
                throw new Backend.Fail(Backend.NOT_LOGGED_IN, "access token invalid");
            }
            String ticket = UUID.randomUUID().toString().replace("-", "");
            db.tickets.put(ticket, (Long) acc.get("uid"));
            List<Object> tickets = new ArrayList<>();
            tickets.add(Backend.map("ticket", ticket, "expires_in", "3600"));
            return Backend.map("issue_type", "multi", "isInviteCode", acc.getOrDefault("isInviteCode", 0), "tickets", tickets);
        });
        b.route("/acc/logout", r -> {
            db.tickets.remove(r.str("ticket", ""));
            return null;
        });
        b.route("/acc/pwd/reset", r -> {
            Map<String, Object> acc = findAccount(db, r.str("phone", ""));
            if (acc == null) {
                throw new Backend.Fail(1404, "account does not exist");
            }
            if (!r.str("smsCode", r.str("code", "")).equals(smsCodes.get(r.str("phone", "")))) {
                throw new Backend.Fail(1406, "wrong sms code");
            }
            acc.put("password", r.str("newPwd", r.str("password", "")));
            return null;
        });
        b.route("/user/modifyPwd", r -> {
            Map<String, Object> acc = db.table("account").get(r.me());
            if (!String.valueOf(acc.get("password")).equals(r.str("oldPwd", ""))) {
                throw new Backend.Fail(1405, "wrong password");
            }
            acc.put("password", r.str("password", r.str("newPwd", "")));
            return Backend.map("uid", acc.get("uid"));
        });
        b.route("/user/setPwd", r -> {
            db.table("account").get(r.me()).put("password", r.str("password", r.str("newPwd", "")));
            return Backend.map("uid", r.me());
        });
        b.route("/user/checkPwd", r -> {
            Object pwd = db.table("account").get(r.me()).get("password");
            return pwd != null && !"".equals(pwd);
        });
        b.route("/user/isBindPhone", r -> {
            Object phone = db.user(r.me()).get("phone");
            if (phone == null || "".equals(phone)) {
                throw new Backend.Fail(1404, "phone not bound");
            }
            return Backend.map("phone", phone);
        });

        b.route("/user/v3/get", r -> {
            long uid = r.lng("queryUid", r.lng("uid"));
            return withNewUserStatus(db.user(uid));
        });
        b.route("/user/get", r -> withNewUserStatus(db.user(r.lng("queryUid", r.lng("uid")))));
        b.route("/user/list", r -> {
            List<Object> out = new ArrayList<>();
            for (String s : r.str("uids", "").split(",")) {
                try {
                    Map<String, Object> u = db.users.get(Long.parseLong(s.trim()));
                    if (u != null) {
                        out.add(u);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
            return out;
        });
        b.route("/user/update", r -> {
            Map<String, Object> u = db.user(r.me());
            for (String key : new String[]{"nick", "avatar", "userDesc", "region", "constellation", "userVoice"}) {
                if (r.params.containsKey(key)) {
                    u.put(key, r.str(key));
                }
            }
            for (String key : new String[]{"gender", "birth", "voiceDura"}) {
                if (r.has(key)) {
                    u.put(key, r.lng(key));
                }
            }
            return u;
        });
        b.route("/search/user", r -> {
            String key = r.str("key", r.str("keyword", r.str("searchKey", ""))).trim();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : db.users.values()) {
                if (!key.isEmpty() && (String.valueOf(u.get("nick")).contains(key)
                        || String.valueOf(u.get("erbanNo")).equals(key))) {
                    out.add(u);
                }
            }
            return r.page(out);
        });
        b.route("/photo/upload", r -> {
            Map<String, Object> u = db.user(r.me());
            List<Object> photos = photos(u);
            photos.add(Backend.map("pid", db.nextId(), "photoUrl", r.need("photoStr")));
            return u;
        });
        b.route("/photo/delPhoto", r -> {
            Map<String, Object> u = db.user(r.me());
            long pid = r.lng("pid");
            photos(u).removeIf(p -> p instanceof Map && Long.valueOf(pid).equals(((Map<?, ?>) p).get("pid")));
            return u;
        });

        db.list("sensitiveWord").add(Backend.map("word", "fuck"));
        b.route("/sensitiveWord/regex", r -> {
            List<String> words = new ArrayList<>();
            for (Map<String, Object> w : db.list("sensitiveWord")) {
                words.add(java.util.regex.Pattern.quote(String.valueOf(w.get("word"))));
            }
            return words.isEmpty() ? "" : ".*(" + String.join("|", words) + ").*";
        });
        b.route("/banned/checkBanned", r -> {
            Object banned = db.user(r.me()).get("banned");
            return Backend.map("banned", Boolean.TRUE.equals(banned), "message", Boolean.TRUE.equals(banned) ? "account banned" : "");
        });
        b.route("/usershare/save", r -> {
            db.list("shares").add(Backend.map("uid", r.me(), "shareType", r.num("shareType", 0),
                    "roomUid", r.lng("roomUid"), "time", System.currentTimeMillis()));
            return null;
        });

        b.route("/client/init", r -> Backend.map(
                "faceJson", MessageRoutes.faceJson(b),
                "splashVo", db.table("splash").getOrDefault(1L,
                        Backend.map("pict", b.baseUrl() + "/files/splash.png", "link", "", "type", 0)),
                "appOpenScreenDTO", null));
        b.route("/client/configure", r -> {
            Map<String, Object> config = db.table("config").getOrDefault(1L, Backend.map("sendPicLeftLevel", 1));
            Map<String, Object> out = Backend.map("timestamps", System.currentTimeMillis(),
                    "moBarUid", String.valueOf(MessageRoutes.MO_BAR_UID), "rewardSwitch", true,
                    "sendPicLeftLevel", String.valueOf(config.getOrDefault("sendPicLeftLevel", 1)));
            if (config.get("appThemeSkinDTO") != null) {
                out.put("appThemeSkinDTO", config.get("appThemeSkinDTO"));
            }
            return out;
        });
        b.route("/version/get", r -> {
            Map<String, Object> latest = db.table("version").get(1L);
            if (latest == null || !newer(String.valueOf(latest.get("updateVersion")), r.str("version", ""))) {
                return Backend.map("status", 1, "updateVersion", r.str("version", ""), "updateVersionDesc", "", "downloadUrl", "");
            }
            return latest;
        });
        b.route("/client/log/save", r -> null);

        b.route("/upload/file", r -> store(b, r));
        b.raw("/files/", (ex, r) -> {
            byte[] data = db.files.get(r.path.substring("/files/".length()));
            if (data == null && r.path.endsWith(".png")) {
                data = PLACEHOLDER_PNG;
            }
            if (data == null) {
                Backend.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                Backend.send(ex, 200, contentType(r.path), data);
            }
            ex.close();
        });
    }

    /** Stores an uploaded body (multipart "file" part or the raw body) and answers its url. */
    static String store(Backend b, Backend.Req r) {
        byte[] data = r.files.isEmpty() ? r.body : r.files.values().iterator().next();
        String name = r.str("key");
        if (name == null || name.isEmpty()) {
            String original = r.fileNames.isEmpty() ? r.str("fileName", "file") : r.fileNames.values().iterator().next();
            int dot = original.lastIndexOf('.');
            name = UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? original.substring(dot) : "");
        }
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        b.db.files.put(name, data);
        return b.baseUrl() + "/files/" + name;
    }

    static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".aac") || p.endsWith(".m4a")) return "audio/aac";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".json") || p.endsWith(".txt") || p.endsWith(".log")) return "text/plain";
        return "application/octet-stream";
    }

    @SuppressWarnings("unchecked")
    private static List<Object> photos(Map<String, Object> u) {
        Object p = u.get("privatePhoto");
        if (!(p instanceof List)) {
            p = new ArrayList<>();
            u.put("privatePhoto", p);
        }
        return (List<Object>) p;
    }

    /** Issues the code texted to a phone; the data answered is that text as the phone receives it. */
    static String sendSms(String phone) {
        String code = String.valueOf(100000 + (Math.abs(phone.hashCode()) % 900000));
        smsCodes.put(phone, code);
        return code;
    }

    /** Whether dotted version a is above b ("1.10" > "1.9"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> findAccount(Backend.Db db, String phone) {
        if (phone == null) {
            return null;
        }
        for (Map<String, Object> a : db.table("account").values()) {
            if (phone.equals(a.get("phone"))) {
                return a;
            }
        }
        return null;
    }

    /** A new account with its public user record (field names as UserInfo reads them); the sign-up routes mark theirs
     *  isInviteCode 1 (no invitation code entered yet), which the ticket answer carries. */
    public static Map<String, Object> createAccount(Backend.Db db, String phone, String password) {
        long uid = db.nextId();
        Map<String, Object> acc = Backend.map("uid", uid, "phone", phone, "password", password,
                "access_token", UUID.randomUUID().toString(),
                "netEaseToken", UUID.randomUUID().toString().replace("-", ""));
        db.table("account").put(uid, acc);
        Map<String, Object> u = Backend.map("uid", uid, "erbanNo", uid, "nick", "user" + uid, "avatar", "",
                "gender", 1, "birth", 946684800000L, "userDesc", "", "phone", phone, "globalPhone", phone, "fansNum", 0,
                "followNum", 0, "experLevel", 1, "charmLevel", 1, "goldNum", 0, "createTime", System.currentTimeMillis(),
                "privatePhoto", new ArrayList<>(), "unionLevelBrand", Backend.map("unionBrandTitle", "", "roomBrandTitle", ""));
        db.users.put(uid, u);
        return acc;
    }

    /** The user record as answered: registered within seven / three days, unless the record says otherwise. */
    private static Map<String, Object> withNewUserStatus(Map<String, Object> u) {
        Map<String, Object> out = new LinkedHashMap<>(u);
        long age = System.currentTimeMillis() - ((Number) u.getOrDefault("createTime", 0L)).longValue();
        out.putIfAbsent("sevenDayStatus", age < 7L * 24 * 3600 * 1000);
        out.putIfAbsent("threeDayStatus", age < 3L * 24 * 3600 * 1000);
        return out;
    }

    private static Map<String, Object> tokenOf(Map<String, Object> acc) {
        return Backend.map("uid", String.valueOf(acc.get("uid")), "access_token", acc.get("access_token"),
                "refresh_token", acc.get("access_token"), "token_type", "bearer", "expires_in", 3600,
                "netEaseToken", acc.get("netEaseToken"));
    }

    /** 1x1 grey PNG answered for a missing .png (placeholder images such as the splash). */
    static final byte[] PLACEHOLDER_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
}
