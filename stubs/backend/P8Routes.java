/*
 * Stand-in for the app's cloud REST API, "Me" part: simple profile, PC login by QR code, feedback, the
 * user's message settings, the Google Play charge products, charge orders and their verification, and the
 * diamond-to-gold exchange. Balances live in the shared user records (goldNum, diamondNum).
 * There is no Play store here: an order is only credited once its purchase token is marked paid, which
 * only a test's own call (markPaid) does.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class P8Routes implements Backend.Routes {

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
            db.table("pcLogin").put((long) code.hashCode(), Backend.map("qrCode", code, "uid", me,
                    "time", System.currentTimeMillis()));
            return null;
        });
        b.route("/feedback", r -> {
            long me = r.me();
            String desc = r.str("feedbackDesc", "");
            if (desc.trim().isEmpty()) {
                throw new Backend.Fail(400, "feedback is empty");
            }
            db.list("feedback").add(Backend.map("uid", me, "contact", r.str("contact", ""), "feedbackDesc", desc,
                    "time", System.currentTimeMillis()));
            return null;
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
            u.put("diamondNum", have - diamonds);
            u.put("goldNum", number(u.get("goldNum")) + diamonds);
            return Backend.map("uid", me, "goldNum", number(u.get("goldNum")), "diamondNum", have - diamonds,
                    "chargeGoldNum", number(u.get("goldNum")), "depositNum", 0);
        });
    }

    private static Map<String, Object> settings(Backend.Db db, long uid) {
        return db.table("userSetting").computeIfAbsent(uid, k -> Backend.map("uid", uid, "likeType", 1));
    }

    private static void seedProducts(Backend.Db db) {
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
