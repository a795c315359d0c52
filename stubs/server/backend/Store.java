/*
 * The backend stand-in's in-memory data: named tables of rows (maps), seeded from seed.json at start.
 * Seed strings of the form "@-2d" / "@+3h" / "@-30m" are times relative to the start ("yyyy-MM-dd HH:mm:ss").
 * Tests reach it through BackendServer.store() (e.g. user("13800000001"), lastSmsCode(phone), table("orders")).
 */
package backend;

import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** Single-row settings: patrolRule, params ... */
    private final Map<String, Object> settings = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded and seeded files by their name under /upload/. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Random random = new Random();
    private long seq = 5000;

    @SuppressWarnings("unchecked")
    public static Store seeded() {
        Store s = new Store();
        Map<String, Object> seed = BackendServer.GSON.fromJson(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8),
                new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            Object v = fix(e.getValue());
            if ("images".equals(e.getKey())) for (Object img : (List<?>) v) s.files.put((String) img, PNG);
            else if (v instanceof List) s.tables.put(e.getKey(), (List<Map<String, Object>>) v);
            else s.settings.put(e.getKey(), v);
        }
        return s;
    }

    /** Integral numbers become Long, "@±N(d|h|m)" strings become times. */
    @SuppressWarnings("unchecked")
    private static Object fix(Object v) {
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) return ((Double) v).longValue();
        if (v instanceof String && ((String) v).matches("@[+-]\\d+[dhm]")) {
            String t = (String) v;
            long n = Long.parseLong(t.substring(1, t.length() - 1));
            long unit = t.endsWith("d") ? 86400000L : t.endsWith("h") ? 3600000L : 60000L;
            return time(System.currentTimeMillis() + n * unit);
        }
        if (v instanceof List) { List<Object> l = (List<Object>) v; for (int i = 0; i < l.size(); i++) l.set(i, fix(l.get(i))); }
        if (v instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) e.setValue(fix(e.getValue()));
        return v;
    }

    // ---- tables ----
    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<>());
        return t;
    }
    public Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> r : table(table)) if (s(r, key).equals(String.valueOf(value))) return r;
        return null;
    }
    public List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) if (s(r, key).equals(String.valueOf(value))) out.add(r);
        return out;
    }
    /** Finds the row or refuses with the message. */
    public Map<String, Object> get(String table, String key, Object value, String missing) {
        Map<String, Object> r = find(table, key, value);
        if (r == null) throw new BackendServer.Refuse(missing);
        return r;
    }
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        table(table).add(row);
        return row;
    }
    public synchronized String nextId() { return String.valueOf(++seq); }
    @SuppressWarnings("unchecked")
    public Map<String, Object> setting(String name) { return (Map<String, Object>) settings.get(name); }
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> param(String group) { return (List<Map<String, Object>>) setting("params").get(group); }

    // ---- users ----
    public Map<String, Object> user(String phone) { return find("users", "phone", phone); }
    public String lastSmsCode(String phone) { return smsCodes.get(phone); }
    public Map<String, Object> userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "userId", id);
    }
    public String issueToken(Map<String, Object> user) {
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(t, s(user, "userId"));
        return t;
    }
    public String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[sms] to " + phone + ": 验证码 " + code);
        return code;
    }

    /** Approves a pending identity application (table "applications"): the user gains that identity. */
    public void approve(String applicationId) { AccountApi.approve(this, applicationId); }

    // ---- points ----
    /** Awards the rule's single score to the user (in the user's institution), within the rule's day limit. */
    public long addPoints(Map<String, Object> user, String ruleId) { return addPoints(user, ruleId, -1); }

    /** The same with a given score (a negative one means the rule's single score). */
    public long addPoints(Map<String, Object> user, String ruleId, long given) {
        Map<String, Object> rule = get("scoreRules", "ruleId", ruleId, "积分规则不存在");
        long single = given >= 0 ? given : n(rule, "singleScore"), limit = n(rule, "dayLimit"), today = 0;
        for (Map<String, Object> r : where("scoreRecords", "userId", s(user, "userId")))
            if (s(r, "ruleId").equals(ruleId) && s(r, "businessTime").startsWith(today())) today += n(r, "score");
        long score = limit > 0 ? Math.max(0, Math.min(single, limit - today)) : single;
        if (score == 0) return 0;
        insert("scoreRecords", m("id", nextId(), "userId", s(user, "userId"), "ruleId", ruleId, "ruleName", s(rule, "ruleName"),
                "score", score, "businessTime", now(), "insId", s(user, "insId")));
        Map<String, Object> remain = remain(s(user, "userId"), s(user, "insId"));
        remain.put("remainScore", n(remain, "remainScore") + score);
        remain.put("totalScore", n(remain, "totalScore") + score);
        return score;
    }
    public Map<String, Object> remain(String userId, String insId) {
        for (Map<String, Object> r : where("remains", "userId", userId)) if (s(r, "insId").equals(insId)) return r;
        Map<String, Object> ins = find("institutions", "insId", insId);
        return insert("remains", m("id", nextId(), "userId", userId, "insId", insId, "insName", s(ins, "insName"),
                "remainScore", 0L, "totalScore", 0L));
    }

    // ---- small helpers ----
    public static String s(Map<String, Object> row, String key) {
        Object v = row == null ? null : row.get(key);
        return v == null ? "" : v.toString();
    }
    public static long n(Map<String, Object> row, String key) {
        try { return (long) Double.parseDouble(s(row, key)); } catch (NumberFormatException e) { return 0; }
    }
    public static double dbl(Map<String, Object> row, String key) {
        try { return Double.parseDouble(s(row, key)); } catch (NumberFormatException e) { return 0; }
    }
    public static boolean b(Map<String, Object> row, String key) { return "true".equals(s(row, key)) || "1".equals(s(row, key)); }
    public static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    /** A copy of the row's listed keys (missing ones as ""). */
    public static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, row.get(k) == null ? "" : row.get(k));
        return m;
    }
    public static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }
    public static String now() { return time(System.currentTimeMillis()); }
    public static String today() { return now().substring(0, 10); }
    public static long millis(String time) {
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime(); } catch (Exception e) { return 0; }
    }
    /** Distance in metres between two lat/lon points. */
    public static double metres(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** A small solid blue PNG (16x16) for seeded images. */
    static final byte[] PNG = png();
    private static byte[] png() {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, 0x3399FF);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
