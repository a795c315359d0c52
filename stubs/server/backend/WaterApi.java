/*
 * Backend stand-in, water area: waters and claims, map data, public patrols (start, traces, validity, end with
 * score), problem reports and their flow (circulation, handling, rating).
 */
package backend;

import backend.BackendServer.Refuse;
import backend.BackendServer.Req;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.page;
import static backend.Store.dbl;
import static backend.Store.m;
import static backend.Store.n;
import static backend.Store.now;
import static backend.Store.pick;
import static backend.Store.s;
import static backend.Store.today;

class WaterApi {
    static final String[] WATER_KEYS = {"waterId", "waterName", "waterType", "waterTypeStr", "waterGrade", "waterGradeStr", "insId", "insName"};

    static void register(BackendServer srv) {
        // ---- waters and claims ----
        srv.on("/base/water/claim_water_list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : waters(r)) {
                boolean mine = claimed(r, s(w, "waterId"));
                if ("2".equals(r.p("claimType")) && mine) continue;
                Map<String, Object> o = pick(w, WATER_KEYS);
                o.put("waterImage", s(w, "waterImage"));
                o.put("isClaim", mine ? "1" : "0");
                o.put("isUpper", claimed(r, s(w, "upWaterId")) ? "1" : "0");
                out.add(o);
            }
            return page(r, out);
        });
        srv.on("/base/water/get_water_simply_info", r -> {
            Map<String, Object> w = water(r);
            Map<String, Object> o = pick(w, "beginName", "endName", "insLevel", "insName", "waterCode", "waterId", "waterImage",
                    "waterLength", "waterName", "waterQuality", "waterType", "waterWidth");
            o.put("isClaim", claimed(r, s(w, "waterId")) ? "1" : "0");
            return o;
        });
        srv.open("/base/water/open/get_sub_water", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : r.store.where("waters", "upWaterId", r.p("waterId"))) out.add(pick(w, "waterId", "waterName", "waterGradeStr"));
            return out;
        });
        srv.on("/base/mid_water_user/claim", r -> {
            Map<String, Object> w = water(r);
            Map<String, Object> own = own(r);
            if (n(own, "overNum") != 0) throw new Refuse(s(own, "overMsg"));
            if (claimed(r, s(w, "waterId"))) throw new Refuse("您已认领该水域");
            r.store.insert("claims", m("userId", r.uid(), "waterId", s(w, "waterId"), "claimTime", now()));
            return null;
        });
        srv.on("/base/mid_water_user/cancel_claim", r -> {
            for (Map<String, Object> c : r.store.where("claims", "userId", r.uid()))
                if (s(c, "waterId").equals(r.p("waterId"))) { r.store.table("claims").remove(c); return null; }
            throw new Refuse("您未认领该水域");
        });
        srv.on("/base/water/getWaterListByPublicRole", WaterApi::own);
        srv.open("/base/water/open/getWaterListByLonLat", r -> {
            String[] ll = r.p("lonLatStr").trim().split("[ ,]+");
            double lon = Double.parseDouble(ll[0]), lat = Double.parseDouble(ll[1]);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : waters(r)) {
                double d = Store.metres(lat, lon, dbl(w, "midLat"), dbl(w, "midLon"));
                if (d > 20000) continue;
                Map<String, Object> o = pick(w, "address", "insId", "waterGrade", "waterId", "waterName", "waterType");
                o.put("latitude", s(w, "midLat"));
                o.put("longitude", s(w, "midLon"));
                o.put("range", String.valueOf(Math.round(d)));
                out.add(o);
            }
            out.sort((a, b) -> Long.compare(n(a, "range"), n(b, "range")));
            return out;
        });
        srv.open("/base/water/open/getWaterListByName", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : waters(r)) {
                Map<String, Object> o = pick(w, "address", "insId", "waterGrade", "waterGradeStr", "waterId", "waterName", "waterType");
                o.put("latitude", s(w, "midLat"));
                o.put("longitude", s(w, "midLon"));
                o.put("relationId", s(w, "waterId"));
                out.add(o);
            }
            return page(r, out);
        });
        srv.open("/base/water/open/getWaterListByUpWaterId", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : waters(r)) {
                if (!s(w, "upWaterId").equals(r.p("upWaterId"))) continue;
                Map<String, Object> o = pick(w, "insId", "insName", "waterId", "waterName", "waterType");
                o.put("grade", s(w, "waterGrade"));
                o.put("gradeStr", s(w, "waterGradeStr"));
                o.put("image", s(w, "waterImage"));
                out.add(o);
            }
            return page(r, out);
        });
        srv.open("/gis/waterSdata/open/getSdataByWaterId", r -> water(r).get("region"));
        srv.open("/gis/inverse/open/getAddressByLonLat", r -> {
            String[] ll = r.p("lonLatStr").split(",");
            double lon = Double.parseDouble(ll[0]), lat = Double.parseDouble(ll[1]);
            Map<String, Object> best = null;
            for (Map<String, Object> w : r.store.table("waters"))
                if (best == null || Store.metres(lat, lon, dbl(w, "midLat"), dbl(w, "midLon")) < Store.metres(lat, lon, dbl(best, "midLat"), dbl(best, "midLon"))) best = w;
            return m("address", s(best, "address"), "town", s(best, "insName"));
        });

        // ---- patrols ----
        srv.on("/duty/App/public_patrol/get_rule", r -> r.store.setting("patrolRule"));
        srv.on("/duty/App/public_patrol/start_patrol", r -> {
            Map<String, Object> w = water(r);
            for (Map<String, Object> p : mine(r, "patrols")) if ("1".equals(s(p, "status"))) throw new Refuse("您有未完成的巡河，请先结束");
            Map<String, Object> rule = r.store.setting("patrolRule");
            Map<String, Object> p = r.store.insert("patrols", m("recordId", r.store.nextId(), "userId", r.uid(),
                    "waterId", s(w, "waterId"), "waterName", s(w, "waterName"), "waterType", s(w, "waterType"), "waterInsId", s(w, "insId"),
                    "waterCode", s(w, "waterCode"), "patrolUserType", r.p("patrolUserType"), "patrolTel", r.p("patrolTel"),
                    "phoneVersion", r.p("phoneVersion"), "patrolWay", r.p("patrolWay"), "outWorker", s(r.user, "userName"),
                    "startRealTime", now(), "endRealTime", "", "status", "1", "statusStr", "巡查中", "validity", "", "validityStr", "",
                    "length", 0.0, "patrolScore", "0", "externalSourceType", "0", "patrolTrace", new ArrayList<>(),
                    "patrolTraceGcj", new ArrayList<>(), "patrolRegionType", "1", "patrolRegion", w.get("region"),
                    "startLon", s(w, "startLon"), "startLat", s(w, "startLat"), "effectiveRange", s(rule, "effectiveRange"),
                    "patrolStartImage", "", "patrolEndImage", ""));
            for (Map<String, Object> ru : mine(r, "robUsers"))
                if ("1".equals(s(ru, "state")) && s(r.store.find("robOrders", "robOrderId", s(ru, "robOrderId")), "waterId").equals(s(w, "waterId"))) {
                    ru.put("state", "3");
                    ru.put("recordId", s(p, "recordId"));
                }
            return s(p, "recordId");
        });
        srv.on("/duty/App/public_patrol_trace/update_patrol_trace", r -> {
            Map<String, Object> p = patrol(r);
            if (!"1".equals(s(p, "status"))) throw new Refuse("巡河已结束");
            append(p, "patrolTrace", r.json.get("patrolTrace"));
            append(p, "patrolTraceGcj", r.json.get("patrolTraceGcj"));
            List<Map<String, Object>> t = trace(p, "patrolTraceGcj");
            double len = 0;
            for (int i = 1; i < t.size(); i++)
                len += Store.metres(dbl(t.get(i - 1), "latitude"), dbl(t.get(i - 1), "longitude"), dbl(t.get(i), "latitude"), dbl(t.get(i), "longitude"));
            p.put("length", Math.round(len) / 1000.0);
            return m("time", minutes(p), "recordId", n(p, "recordId"), "length", p.get("length"),
                    "patrolTrace", p.get("patrolTrace"), "patrolTraceGcj", p.get("patrolTraceGcj"));
        });
        srv.on("/duty/App/public_patrol/check_validity", r -> {
            String why = invalidReason(r, patrol(r));
            return m("validity", why.isEmpty() ? "1" : "0", "failedReason", why);
        });
        srv.on("/duty/App/public_patrol_log/end_patrol", r -> {
            Map<String, Object> p = patrol(r);
            if (!"1".equals(s(p, "status"))) throw new Refuse("巡河已结束");
            boolean valid = invalidReason(r, p).isEmpty();
            p.put("time", String.valueOf(minutes(p)));
            p.putAll(m("status", "2", "statusStr", "已完成", "endRealTime", now(), "validity", valid ? "1" : "0",
                    "validityStr", valid ? "有效" : "无效", "patrolStartImage", r.p("patrolStartImage"), "patrolEndImage", r.p("patrolEndImage")));
            long score = valid ? r.store.addPoints(r.user, "80") : 0;
            for (Map<String, Object> ru : r.store.where("robUsers", "recordId", s(p, "recordId"))) {
                ru.put("state", valid ? "5" : "4");
                ru.put("isAccomplish", valid ? "1" : "0");
                if (valid) score += r.store.addPoints(r.user, "85", n(r.store.find("robOrders", "robOrderId", s(ru, "robOrderId")), "score"));
            }
            p.put("patrolScore", String.valueOf(score));
            return m("score", score);
        });
        srv.on("/duty/App/public_patrol/get_unfinish_public_patrol_list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : mine(r, "patrols"))
                if ("1".equals(s(p, "status"))) {
                    Map<String, Object> o = pick(p, "waterId", "waterName", "waterInsId", "waterType", "recordId");
                    o.put("patrolTime", System.currentTimeMillis() - Store.millis(s(p, "startRealTime")));
                    o.put("length", p.get("length"));
                    out.add(o);
                }
            return out;
        });
        srv.on("/duty/App/public_patrol/getlist", r -> {
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> ps = new ArrayList<>(mine(r, "patrols"));
            Collections.reverse(ps);
            String from = r.p("patrolStartTimeBegin"), to = r.p("patrolStartTimeEnd");
            for (Map<String, Object> p : ps) {
                if (!r.p("status").isEmpty() && !r.p("status").equals(s(p, "status"))) continue;
                if (!r.p("validity").isEmpty() && !r.p("validity").equals(s(p, "validity"))) continue;
                if (from.matches("\\d{4}-.*") && s(p, "startRealTime").compareTo(from) < 0 || to.matches("\\d{4}-.*") && s(p, "startRealTime").compareTo(to) > 0) continue;
                Map<String, Object> o = record(r, p);
                for (String k : new String[]{"patrolTrace", "patrolTraceGcj", "patrolRegion"}) o.put(k, BackendServer.GSON.toJson(p.get(k)));
                out.add(o);
            }
            return page(r, out);
        });
        srv.on("/duty/App/public_patrol/detail_by_id", r -> record(r, patrol(r)));
        srv.on("/duty/App/public_patrol_trace/trace_detail_by_recordId", r -> {
            Map<String, Object> p = patrol(r);
            Map<String, Object> o = pick(p, "length", "recordId", "patrolUserType", "patrolRegionType", "waterInsId", "waterId", "waterName",
                    "waterType", "startLon", "startLat", "effectiveRange", "patrolTrace", "patrolTraceGcj", "patrolRegion");
            o.put("time", String.valueOf(minutes(p)));
            o.put("nowTime", now());
            return o;
        });

        // ---- problem reports ----
        srv.on("/duty/water_issue/day_issue_num", r -> {
            int c = 0;
            for (Map<String, Object> i : mine(r, "issues")) if (s(i, "createTime").startsWith(today())) c++;
            return c;
        });
        srv.on("/duty/water_issue/my_issue_num", r -> mine(r, "issues").size());
        srv.on("/duty/water_issue/problem_revelation", r -> {
            if (r.p("issueAddress").isEmpty() || r.p("theme").isEmpty()) throw new Refuse("请填写问题地址和主题");
            if (r.p("image").isEmpty() && r.p("video").isEmpty()) throw new Refuse("请至少上传一张图片或一段视频");
            Map<String, Object> w = r.store.find("waters", "waterId", r.p("waterId"));
            boolean self = "160001".equals(r.p("processMethod"));
            Map<String, Object> i = m("waterIssueId", r.store.nextId(), "userId", r.uid());
            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) i.put(e.getKey(), r.p(e.getKey()));
            i.putAll(m("issueCode", "WT" + System.currentTimeMillis(), "waterName", s(w, "waterName"),
                    "informerName", s(r.user, "userName"), "informerPhone", s(r.user, "phone"), "informerImg", s(r.user, "avatar"),
                    "state", self ? "11" : "10", "processMethodStr", self ? "自行处理" : "上报处理", "createTime", now(), "updateTime", now(),
                    "problemSource", r.p("reportMethod"), "institutionId", s(w, "insId")));
            r.store.insert("issues", i);
            r.store.addPoints(r.user, "81");
            return s(i, "waterIssueId");
        });
        srv.on("/duty/water_issue/get_issue_state", r -> r.store.param("issueState"));
        srv.on("/duty/water_issue/get_my_issue_state", r -> r.store.param("issueState"));
        srv.on("/duty/water_issue/get_issue_list", r -> issues(r, r.store.table("issues")));
        srv.on("/duty/water_issue/get_my_issue_list", r -> issues(r, mine(r, "issues")));
        srv.on("/duty/water_issue/get_issue_detail", r -> {
            Map<String, Object> i = issue(r);
            Map<String, Object> o = pick(i, "audioSecond", "createTime", "detail", "issueAddress", "poi", "state", "themeStr",
                    "updateTime", "waterIssueId", "waterName");
            o.putAll(m("audio", r.url(i.get("audio")), "video", r.url(i.get("video")), "videoImg", r.url(i.get("videoImg")),
                    "gaoDeLat", s(i, "lat"), "gaoDeLon", s(i, "lon"), "imageList", urls(r, s(i, "image"))));
            boolean anon = "1".equals(s(i, "anonymous"));
            o.put("informerName", anon ? "匿名" : s(i, "informerName"));
            o.put("informerPhone", anon ? s(i, "informerPhone").replaceAll("(\\d{3})\\d{4}(\\d+)", "$1****$2") : s(i, "informerPhone"));
            return o;
        });
        srv.on("/duty/water_issue_flow/issue_circulation", r -> {
            Map<String, Object> i = issue(r);
            return !r.store.where("processes", "issueId", s(i, "waterIssueId")).isEmpty() || canProcess(r, i);
        });
        srv.on("/duty/water_issue_flow/get_issue_flow", r -> {
            Map<String, Object> i = issue(r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : r.store.where("processes", "issueId", s(i, "waterIssueId"))) {
                Map<String, Object> o = pick(p, "audioSecond", "createTime", "detail", "evalInfo", "evalName", "evalTime", "finishedTime",
                        "issueProcessId", "proOrder", "processorName", "processtorId", "updateTime");
                o.putAll(m("audio", r.url(p.get("audio")), "video", r.url(p.get("video")), "videoImg", r.url(p.get("videoImg")),
                        "pictureList", urls(r, s(p, "image"))));
                list.add(o);
            }
            return m("canEval", canEval(r, i), "canProcessor", canProcess(r, i), "processResList", list);
        });
        srv.on("/duty/water_issue_process/user_process_issue_num", r -> selfProcessedToday(r));
        srv.on("/duty/water_issue_process/solving_issues", r -> {
            Map<String, Object> i = issue(r);
            if (!canProcess(r, i)) throw new Refuse("您无权处理该问题");
            if (r.p("detail").isEmpty()) throw new Refuse("请填写处理结果");
            int order = r.store.where("processes", "issueId", s(i, "waterIssueId")).size() + 1;
            boolean rate = selfProcessedToday(r) >= 4; // as user_process_issue_num told the app before the submit
            r.store.insert("processes", m("issueProcessId", r.store.nextId(), "issueId", s(i, "waterIssueId"), "processtorId", r.uid(),
                    "processorName", s(r.user, "userName"), "detail", r.p("detail"), "image", r.p("image"), "audio", r.p("audio"),
                    "audioSecond", r.p("audioSecond"), "video", r.p("video"), "videoImg", r.p("videoImg"), "createTime", now(),
                    "finishedTime", now(), "updateTime", now(), "proOrder", String.valueOf(order), "evalInfo", "", "evalName", "", "evalTime", ""));
            i.put("state", rate ? "12" : "14");
            i.put("updateTime", now());
            r.store.addPoints(r.user, "84");
            return null;
        });
        srv.on("/duty/water_issue_process/update_eval", r -> {
            Map<String, Object> p = r.store.get("processes", "issueProcessId", r.p("issueProcessId"), "处理记录不存在");
            Map<String, Object> i = r.store.find("issues", "waterIssueId", s(p, "issueId"));
            if (!canEval(r, i)) throw new Refuse("该问题不可评价");
            String[] names = {"不满意", "基本满意", "满意"};
            int res = Math.max(0, Math.min(2, r.i("evalResult", 2)));
            p.putAll(m("evalResult", String.valueOf(res), "evalName", names[res], "evalInfo", r.p("evalInfo"), "evalTime", now()));
            i.put("state", "14");
            return null;
        });
        srv.open("/duty/water_issue/open/public/issue/byRecordId", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> i : r.store.where("issues", "associateId", r.p("recordId"))) {
                Map<String, Object> o = pick(i, "issueAddress", "issueCode", "processMethodStr");
                o.putAll(m("issueDetail", s(i, "detail"), "issueTime", s(i, "createTime"), "taskId", s(i, "waterIssueId"),
                        "taskStatus", stateName(r, s(i, "state")), "taskType", s(i, "themeStr")));
                out.add(o);
            }
            return out;
        });
    }

    // ---- helpers ----
    static List<Map<String, Object>> mine(Req r, String table) { return r.store.where(table, "userId", r.uid()); }

    static Map<String, Object> water(Req r) { return r.store.get("waters", "waterId", r.p("waterId"), "水域不存在"); }

    /** Waters filtered by the request's waterName, waterType(s) and insId (the institution's subtree). */
    static List<Map<String, Object>> waters(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> types = r.arr("waterType");
        for (Map<String, Object> w : r.store.table("waters")) {
            if (!s(w, "waterName").contains(r.p("waterName"))) continue;
            if (!types.isEmpty() && !types.contains(s(w, "waterType"))) continue;
            if (!r.p("insId").isEmpty() && !under(r.store, s(w, "insId"), r.p("insId"))) continue;
            out.add(w);
        }
        return out;
    }

    /** Whether institution insId is ancestorId or below it. */
    static boolean under(Store st, String insId, String ancestorId) {
        for (Map<String, Object> i = st.find("institutions", "insId", insId); i != null; i = st.find("institutions", "insId", s(i, "insParentId")))
            if (s(i, "insId").equals(ancestorId)) return true;
        return false;
    }

    static boolean claimed(Req r, String waterId) {
        for (Map<String, Object> c : mine(r, "claims")) if (s(c, "waterId").equals(waterId)) return true;
        return false;
    }

    /** The user's claimed waters and whether more may be claimed: overNum 0 yes, 1 limit reached, 2 must apply first. */
    static Map<String, Object> own(Req r) {
        long limit = n(r.store.setting("patrolRule"), "claimLimit");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : mine(r, "claims")) {
            Map<String, Object> w = r.store.find("waters", "waterId", s(c, "waterId"));
            Map<String, Object> o = pick(w, "waterId", "startLon", "startLat", "midLon", "midLat", "endLon", "endLat", "endName", "startName",
                    "waterType", "waterTypeStr", "waterName", "waterCode", "waterQuality", "address");
            o.putAll(m("grade", s(w, "waterGradeStr"), "area", s(w, "waterArea"), "reachLeng", s(w, "waterLength"), "reachWidth", s(w, "waterWidth"),
                    "institution", s(w, "insName"), "institutionId", s(w, "insId"), "type", AccountApi.identity(r.user).get("identityCode"),
                    "recordId", "", "patrolTime", 0L, "patrolLength", 0.0));
            for (Map<String, Object> p : mine(r, "patrols"))
                if ("1".equals(s(p, "status")) && s(p, "waterId").equals(s(w, "waterId")))
                    o.putAll(m("recordId", s(p, "recordId"), "patrolTime", System.currentTimeMillis() - Store.millis(s(p, "startRealTime")),
                            "patrolLength", p.get("length")));
            list.add(o);
        }
        String code = s(AccountApi.identity(r.user), "identityCode");
        int over = "1".equals(code) || "2".equals(code) ? 2 : list.size() >= limit ? 1 : 0;
        return m("overNum", over, "overMsg", over == 2 ? "请先申请成为护水志愿者或民间河长" : over == 1 ? "认领水域已达上限" + limit + "条" : "",
                "ownWaterInfoResList", list);
    }

    static Map<String, Object> patrol(Req r) {
        Map<String, Object> p = r.store.get("patrols", "recordId", r.p("recordId"), "巡河记录不存在");
        if (!s(p, "userId").equals(r.uid())) throw new Refuse("巡河记录不存在");
        return p;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> trace(Map<String, Object> p, String key) { return (List<Map<String, Object>>) p.get(key); }

    private static void append(Map<String, Object> p, String key, JsonElement points) {
        if (points == null || !points.isJsonArray()) return;
        for (JsonElement e : points.getAsJsonArray())
            trace(p, key).add(m("longitude", e.getAsJsonObject().get("longitude").getAsString(),
                    "latitude", e.getAsJsonObject().get("latitude").getAsString()));
    }

    static long minutes(Map<String, Object> p) {
        String end = s(p, "endRealTime");
        return ((end.isEmpty() ? System.currentTimeMillis() : Store.millis(end)) - Store.millis(s(p, "startRealTime"))) / 60000;
    }

    /** "" when the patrol meets the rule's minimum time and distance, else why not. */
    static String invalidReason(Req r, Map<String, Object> p) {
        Map<String, Object> rule = r.store.setting("patrolRule");
        if (minutes(p) < n(rule, "time")) return "巡查时长不足" + n(rule, "time") + "分钟";
        if (dbl(p, "length") * 1000 < n(rule, "distance")) return "巡查距离不足" + n(rule, "distance") + "米";
        return "";
    }

    static Map<String, Object> record(Req r, Map<String, Object> p) {
        Map<String, Object> o = new java.util.LinkedHashMap<>(p);
        o.remove("phoneVersion");
        o.put("code", s(p, "waterCode"));
        o.put("time", String.valueOf(minutes(p)));
        o.put("length", s(p, "length"));
        o.put("patrolStartImage", urls(r, s(p, "patrolStartImage")).isEmpty() ? "" : urls(r, s(p, "patrolStartImage")).get(0));
        o.put("patrolEndImage", urls(r, s(p, "patrolEndImage")).isEmpty() ? "" : urls(r, s(p, "patrolEndImage")).get(0));
        return o;
    }

    static List<String> urls(Req r, String names) {
        List<String> out = new ArrayList<>();
        for (String x : names.split(",")) if (!x.trim().isEmpty()) out.add(r.url(x.trim()));
        return out;
    }

    static Map<String, Object> issue(Req r) { return r.store.get("issues", "waterIssueId", r.p("issueId"), "问题不存在"); }

    static String stateName(Req r, String state) {
        for (Map<String, Object> p : r.store.param("issueState")) if (s(p, "id").equals(state)) return s(p, "name");
        return "";
    }

    static boolean canProcess(Req r, Map<String, Object> i) {
        return s(i, "userId").equals(r.uid()) && "160001".equals(s(i, "processMethod")) && "11".equals(s(i, "state"));
    }

    static boolean canEval(Req r, Map<String, Object> i) {
        List<Map<String, Object>> ps = r.store.where("processes", "issueId", s(i, "waterIssueId"));
        return s(i, "userId").equals(r.uid()) && "12".equals(s(i, "state")) && !ps.isEmpty() && s(ps.get(ps.size() - 1), "evalTime").isEmpty();
    }

    static int selfProcessedToday(Req r) {
        int c = 0;
        for (Map<String, Object> p : r.store.where("processes", "processtorId", r.uid())) if (s(p, "createTime").startsWith(today())) c++;
        return c;
    }

    /** Issues newest first, filtered by state, theme and month (yyyy-MM), paged. */
    static Map<String, Object> issues(Req r, List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<>();
        for (int k = rows.size() - 1; k >= 0; k--) {
            Map<String, Object> i = rows.get(k);
            if (!r.p("state").isEmpty() && !r.p("state").equals(s(i, "state"))) continue;
            if (!r.p("theme").isEmpty() && !r.p("theme").equals(s(i, "theme"))) continue;
            if (r.p("month").matches("\\d{4}-\\d{2}") && !s(i, "createTime").startsWith(r.p("month"))) continue;
            Map<String, Object> o = pick(i, "anonymous", "createTime", "createUid", "detail", "institutionId", "issueAddress", "poi",
                    "problemSource", "state", "theme", "themeStr", "updateTime", "waterId", "waterIssueId", "waterType");
            o.putAll(m("gaodeLat", s(i, "lat"), "gaodeLon", s(i, "lon"), "imageList", urls(r, s(i, "image")), "informerImg", r.url(i.get("informerImg")),
                    "video", r.url(i.get("video")), "videoImg", r.url(i.get("videoImg")), "stateName", stateName(r, s(i, "state"))));
            out.add(o);
        }
        return page(r, out);
    }
}
