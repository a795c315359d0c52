/*
 * Backend stand-in, points area: water-protection activities (sign-up/sign-in, likes, comments), rob orders,
 * the points mall (items, wants, orders with combined payment, receipt, write-off), delivery addresses and scores.
 */
package backend;

import backend.BackendServer.Handler;
import backend.BackendServer.Refuse;
import backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.page;
import static backend.Store.dbl;
import static backend.Store.m;
import static backend.Store.n;
import static backend.Store.now;
import static backend.Store.pick;
import static backend.Store.s;
import static backend.WaterApi.mine;
import static backend.WaterApi.under;

class MallApi {
    static void register(BackendServer srv) {
        // ---- activities ----
        srv.on("/protect/water_activity/app/list/three", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            String[][] lists = {{"1", "processingList", "processingNum"}, {"2", "notStartedList", "notStartedNum"}, {"3", "overList", "overNum"}};
            for (String[] l : lists) {
                List<Object> rows = activities(r, l[0]);
                out.put(l[1], rows);
                out.put(l[2], rows.size());
            }
            return out;
        });
        srv.on("/protect/water_activity/app/list", r -> page(r, activities(r, r.p("activityStatus"))));
        srv.on("/protect/water_activity/app_activity_detail", r -> {
            Map<String, Object> a = activity(r);
            Map<String, Object> o = pick(a, "activityAddress", "activityId", "approvedReason", "cancelReason", "contactNumber", "contacts",
                    "endTime", "introduce", "locationLatitude", "locationLongitude", "sponsor", "startTime", "title");
            int code = progress(r, a);
            String[] names = {"", "报名", "取消报名", "签到", "已签到", "已结束", "取消活动", "已取消", "进行中"};
            List<String> images = new ArrayList<>();
            for (Object img : (List<?>) a.get("activityImages")) images.add(r.url(img));
            List<Map<String, Object>> thumbs = r.store.where("thumbs", "activityId", s(a, "activityId"));
            boolean mine = false;
            for (Map<String, Object> t : thumbs) mine |= s(t, "userId").equals(r.uid());
            o.putAll(m("activityType", typeName(r, s(a, "activityType")), "progressCode", code, "progress", names[code],
                    "isThumbs", mine, "thumbsNumber", String.valueOf(thumbs.size()), "activityImages", images));
            return o;
        });
        srv.on("/protect/water_activity/activity_detail_button", r -> {
            Map<String, Object> a = activity(r);
            int code = progress(r, a);
            Map<String, Object> me = signUp(r, a);
            switch (r.p("progress")) {
                case "1":
                    if (code != 1) throw new Refuse("当前不可报名");
                    if (r.store.where("activityUsers", "activityId", s(a, "activityId")).size() >= n(a, "totalNum")) throw new Refuse("报名人数已满");
                    r.store.insert("activityUsers", m("activityId", s(a, "activityId"), "userId", r.uid(), "userName", s(r.user, "userName"),
                            "userAvatar", s(r.user, "avatar"), "signUpTime", now(), "signIn", false));
                    return String.valueOf(r.store.where("activityUsers", "activityId", s(a, "activityId")).size());
                case "2":
                    if (code != 2) throw new Refuse("当前不可取消报名");
                    r.store.table("activityUsers").remove(me);
                    return null;
                case "3":
                    if (code != 3) throw new Refuse("当前不可签到");
                    double lat = r.d(r.p("lat").isEmpty() ? "latitude" : "lat"), lon = r.d(r.p("lon").isEmpty() ? "longitude" : "lon");
                    if (!(Store.metres(lat, lon, dbl(a, "locationLatitude"), dbl(a, "locationLongitude")) <= 1000)) throw new Refuse("请在活动地点1000米内签到");
                    me.put("signIn", true);
                    me.put("signInTime", now());
                    r.store.addPoints(r.user, "82");
                    return null;
                default:
                    throw new Refuse("操作不正确");
            }
        });
        srv.on("/protect/water_activity_thumbs/click_thumbs", r -> {
            Map<String, Object> a = activity(r);
            for (Map<String, Object> t : r.store.where("thumbs", "activityId", s(a, "activityId")))
                if (s(t, "userId").equals(r.uid())) { r.store.table("thumbs").remove(t); return null; }
            r.store.insert("thumbs", m("activityId", s(a, "activityId"), "userId", r.uid()));
            return null;
        });
        srv.on("/protect/water_activity_comment/add_activity_comment", r -> {
            Map<String, Object> a = activity(r);
            if (r.p("comment").isEmpty()) throw new Refuse("请输入评论内容");
            r.store.insert("comments", m("activityId", s(a, "activityId"), "userId", r.uid(), "userName", s(r.user, "userName"),
                    "userAvatar", s(r.user, "avatar"), "comment", r.p("comment"), "createTime", now()));
            return null;
        });
        srv.on("/protect/water_activity_comment/list_activity_comment", r -> {
            Map<String, Object> a = activity(r);
            List<Object> list = new ArrayList<>();
            List<Map<String, Object>> cs = r.store.where("comments", "activityId", s(a, "activityId"));
            for (int i = cs.size() - 1; i >= 0; i--)
                list.add(m("comment", s(cs.get(i), "comment"), "userName", s(cs.get(i), "userName"), "userAvatar", r.url(cs.get(i).get("userAvatar"))));
            return m("isComment", !list.isEmpty(), "listInfoVo", page(r, list));
        });
        srv.on("/protect/water_activity_user/amount_statistics", r -> {
            Map<String, Object> a = activity(r);
            List<Object> users = new ArrayList<>();
            int in = 0;
            for (Map<String, Object> u : r.store.where("activityUsers", "activityId", s(a, "activityId"))) {
                if (Store.b(u, "signIn")) in++;
                users.add(m("signIn", Store.b(u, "signIn"), "userName", s(u, "userName"), "userAvatar", r.url(u.get("userAvatar"))));
            }
            long total = n(a, "totalNum");
            return m("activityNumber", total, "signUpNumber", users.size(), "signInNumber", in, "remainingNumber", Math.max(0, total - users.size()),
                    "rate", users.isEmpty() ? 0.0 : Math.round(in * 1000.0 / users.size()) / 10.0, "userInfoBOList", page(r, users).get("list"));
        });

        // ---- rob orders ----
        srv.on("/protect/rob_order/app/list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            double km = r.d("distance");
            for (Map<String, Object> o : robOrders(r)) {
                Map<String, Object> x = robItem(r, o);
                if (!Double.isNaN(km) && dbl(x, "distance") > km) continue;
                out.add(x);
            }
            out.sort((a, b) -> Double.compare(dbl(a, "distance"), dbl(b, "distance")));
            return page(r, out);
        });
        srv.on("/protect/rob_order/app/list_by_map", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : robOrders(r)) {
                Map<String, Object> x = pick(o, "orderType", "orderTypeName", "robOrderId", "score", "typeColor");
                x.putAll(m("startLat", s(o, "locationLatitude"), "startLon", s(o, "locationLongitude"), "typeImage", r.url(o.get("typeImage"))));
                out.add(x);
            }
            return out;
        });
        srv.on("/protect/rob_order/app/map_list/byId", r -> {
            Map<String, Object> o = robOrder(r), x = robItem(r, o);
            x.putAll(pick(o, "orderStartTime", "orderEndTime"));
            x.put("orderType", s(o, "orderTypeName"));
            x.put("raceNum", x.get("registered"));
            return x;
        });
        srv.on("/protect/rob_order/app/byId", r -> {
            Map<String, Object> o = robOrder(r), x = robItem(r, o);
            Map<String, Object> d = pick(o, "customRange", "effectiveRange", "initiator", "isBath", "locationLatitude", "locationLongitude",
                    "orderDescribe", "orderEndTime", "orderStartTime", "peopleLimit", "robOrderId", "score", "shortestDistance", "shortestTime",
                    "waterId", "waterInsId", "waterName", "waterType");
            List<String> names = new ArrayList<>();
            for (Object code : (List<?>) o.get("userType")) names.add(AccountApi.identityName((String) code));
            d.put("userType", names);
            int taken = robbers(r, o).size();
            d.putAll(m("orderType", s(o, "orderTypeName"), "orderState", x.get("orderState"), "raceState", x.get("raceState"),
                    "recordId", x.get("recordId"), "raceNum", taken, "accomplish", x.get("accomplish"),
                    "residueNum", String.valueOf(Math.max(0, n(o, "peopleLimit") - taken))));
            return d;
        });
        srv.on("/protect/rob_order/race_control", r -> {
            Map<String, Object> o = robOrder(r);
            String race = raceState(r, o);
            if ("3".equals(orderState(o))) throw new Refuse("抢单已结束");
            if ("1".equals(race)) throw new Refuse("权限不够,无法抢单");
            if ("3".equals(race)) throw new Refuse("抢单人数已满");
            if (!"2".equals(race)) throw new Refuse("您已抢过该单");
            r.store.insert("robUsers", m("robOrderId", s(o, "robOrderId"), "userId", r.uid(), "name", s(r.user, "userName"),
                    "image", s(r.user, "avatar"), "isAccomplish", "0", "state", "1", "recordId", "", "raceTime", now()));
            return null;
        });
        srv.on("/protect/rob_order/app/my_list", r -> {
            List<Object> out = new ArrayList<>();
            String[] filter = {"", "13", "5", "4", "2", "6"};
            int f = r.i("state", 0);
            for (Map<String, Object> ru : mine(r, "robUsers")) {
                Map<String, Object> o = r.store.find("robOrders", "robOrderId", s(ru, "robOrderId"));
                if (!r.p("waterId").isEmpty() && !r.p("waterId").equals(s(o, "waterId"))) continue;
                String st = s(ru, "state");
                if (("1".equals(st) || "3".equals(st)) && "3".equals(orderState(o))) st = "2";
                if (f > 0 && f < filter.length && !filter[f].contains(st)) continue;
                Map<String, Object> x = robItem(r, o);
                x.put("orderState", st);
                out.add(x);
            }
            return page(r, out);
        });
        srv.on("/protect/rob_order_user/get_user_images", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> ru : robbers(r, robOrder(r)))
                out.add(m("image", r.url(ru.get("image")), "isAccomplish", s(ru, "isAccomplish"), "name", s(ru, "name")));
            return out;
        });

        // ---- mall ----
        Handler items = r -> {
            List<Object> filtered = new ArrayList<>(), all = new ArrayList<>();
            long remain = remainSum(r);
            for (Map<String, Object> it : r.store.table("items")) {
                Map<String, Object> x = pick(it, "itemId", "itemName", "itemStatus", "realScore");
                x.put("itemImg", WaterApi.urls(r, s(it, "itemImg")).isEmpty() ? "" : WaterApi.urls(r, s(it, "itemImg")).get(0));
                x.put("wantNum", String.valueOf(r.store.where("wants", "itemId", s(it, "itemId")).size()));
                boolean ended = "2".equals(s(it, "itemStatus"));
                if (!ended) all.add(x);
                if (!r.p("insId").isEmpty() && !under(r.store, s(it, "itemInsId"), r.p("insId"))) continue;
                if (!r.p("merchantId").isEmpty() && !r.p("merchantId").equals(s(it, "merchantId"))) continue;
                String type = r.p("itemListType");
                if ("3".equals(type) ? ended : !ended && (!"1".equals(type) || remain >= n(it, "realScore"))) filtered.add(x);
            }
            return m("itemList", page(r, filtered), "allItemList", page(r, all));
        };
        srv.on("/mall/item/list", items);
        srv.on("/new_score/item/list", items);
        Handler merchants = r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> me : r.store.table("merchants"))
                if (r.p("insId").isEmpty() || under(r.store, s(me, "insId"), r.p("insId"))) out.add(pick(me, "id", "name"));
            return out;
        };
        srv.on("/mall/merchant/get_merchant_by_ins", merchants);
        srv.on("/new_score/merchant/get_merchant_by_ins", merchants);
        srv.on("/mall/item/detail", r -> {
            Map<String, Object> it = item(r);
            Map<String, Object> x = new LinkedHashMap<>(it);
            boolean want = false;
            for (Map<String, Object> w : r.store.where("wants", "itemId", s(it, "itemId"))) want |= s(w, "userId").equals(r.uid());
            x.put("want", want ? "1" : "2");
            x.put("itemImg", String.join(",", WaterApi.urls(r, s(it, "itemImg"))));
            return x;
        });
        srv.on("/mall/item/change_want", r -> {
            Map<String, Object> it = item(r);
            for (Map<String, Object> w : r.store.where("wants", "itemId", s(it, "itemId")))
                if (s(w, "userId").equals(r.uid())) { r.store.table("wants").remove(w); return null; }
            r.store.insert("wants", m("itemId", s(it, "itemId"), "userId", r.uid()));
            return null;
        });
        srv.on("/mall/item/exchange_item", r -> {
            Map<String, Object> it = item(r);
            long price = n(it, "realScore");
            Map<String, Object> own = r.store.remain(r.uid(), s(r.user, "insId"));
            long have = n(own, "remainScore");
            List<Object> subs = new ArrayList<>();
            boolean combine = false;
            for (Map<String, Object> x : mine(r, "remains")) {
                if (x == own || n(x, "remainScore") <= 0) continue;
                combine |= have < price && have + n(x, "remainScore") >= price;
                subs.add(m("id", n(x, "id"), "institutionId", n(x, "insId"), "institutionName", s(x, "insName"),
                        "remainScore", n(x, "remainScore"), "totalScore", n(x, "totalScore"), "year", Store.today().substring(0, 4)));
            }
            String no = noMsg(r, it);
            if (no.isEmpty() && have < price && !combine) no = "积分不足";
            return m("itemId", n(it, "itemId"), "itemName", s(it, "itemName"), "realScore", price, "insId", n(own, "insId"),
                    "insName", s(own, "insName"), "insRemainScore", have, "combinePay", combine ? 1 : 0, "exchange", no.isEmpty() ? 1 : 0,
                    "noMsg", no, "scoreDetailList", subs);
        });
        srv.on("/mall/order/create", MallApi::createOrder);
        srv.on("/mall/order/my_orders", r -> {
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> os = mine(r, "orders");
            for (int i = os.size() - 1; i >= 0; i--) {
                Map<String, Object> o = os.get(i);
                if (!r.p("orderStatus").isEmpty() && !"1".equals(r.p("orderStatus")) && !r.p("orderStatus").equals(s(o, "orderStatus"))) continue;
                if (!r.p("itemType").isEmpty() && !"0".equals(r.p("itemType")) && !r.p("itemType").equals(s(o, "itemType"))) continue;
                out.add(order(r, o));
            }
            return page(r, out);
        });
        srv.on("/mall/order/detail", r -> order(r, myOrder(r, true)));
        srv.on("/mall/order/app_confirm_receipt", r -> {
            Map<String, Object> o = myOrder(r, false);
            if (!"6".equals(s(o, "orderStatus")) && !"7".equals(s(o, "orderStatus"))) throw new Refuse("该订单不可确认收货");
            setStatus(o, "8");
            address(o).put("receiveTime", now());
            return null;
        });
        srv.on("/mall/order/exchange", r -> {
            Map<String, Object> o = myOrder(r, true);
            if (!"3".equals(s(o, "orderStatus"))) throw new Refuse("该订单不可核销");
            setStatus(o, "10");
            o.put("checkTime", now());
            return null;
        });
        srv.on("/mall/order/auto_exchange", r -> {
            Map<String, Object> o = myOrder(r, true);
            if ("9".equals(s(o, "orderStatus"))) setStatus(o, "2");
            else if ("3".equals(s(o, "orderStatus"))) setStatus(o, "10");
            else throw new Refuse("该订单不可兑换");
            o.put("checkTime", now());
            return null;
        });
        srv.on("/mall/order/exchange_situation_for_app", r -> {
            String merchant = merchant(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : r.store.where("orders", "merchantId", merchant)) {
                String st = "3".equals(s(o, "orderStatus")) || "9".equals(s(o, "orderStatus")) ? "2"
                        : "10".equals(s(o, "orderStatus")) || "2".equals(s(o, "orderStatus")) ? "4" : "";
                if (!r.p("orderStatus").isEmpty() && !r.p("orderStatus").equals(st)) continue;
                if (!r.p("createTime").isEmpty() && !s(o, "createTime").startsWith(r.p("createTime"))) continue;
                Map<String, Object> x = pick(o, "orderItemId", "buyerPhone", "conversionType", "createTime", "itemName", "payScore");
                x.put("itemHeader", r.url(o.get("itemHeader")));
                x.put("orderStatus", st);
                out.add(x);
            }
            return page(r, out);
        });
        srv.on("/mall/order/points_earned_for_app", r -> {
            long sum = 0;
            for (Map<String, Object> o : r.store.where("orders", "merchantId", merchant(r)))
                if ("10".equals(s(o, "orderStatus")) || "2".equals(s(o, "orderStatus")) || "8".equals(s(o, "orderStatus"))) sum += n(o, "payScore");
            return m("pointsEarned", String.valueOf(sum));
        });
        srv.on("/mall/order/get/redeemed_score", r -> {
            long sum = 0;
            for (Map<String, Object> o : mine(r, "orders")) if (!"4".equals(s(o, "orderStatus"))) sum += n(o, "payScore");
            return sum;
        });

        // ---- delivery addresses ----
        srv.on("/mall/receiving_address/list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : mine(r, "addresses")) out.add(n(a, "isDefault") == 1 ? 0 : out.size(), addressJson(a));
            return out;
        });
        srv.on("/mall/receiving_address/add", r -> saveAddress(r, m("recevingAddressId", r.store.nextId(), "userId", r.uid())));
        srv.on("/mall/receiving_address/edit", r -> saveAddress(r, myAddress(r, r.p("recevingAddressId"))));
        srv.on("/mall/receiving_address/detail", r -> addressJson(myAddress(r, r.p("id"))));
        srv.on("/mall/receiving_address/del", r -> {
            Map<String, Object> a = myAddress(r, r.p("id"));
            r.store.table("addresses").remove(a);
            List<Map<String, Object>> rest = mine(r, "addresses");
            if (n(a, "isDefault") == 1 && !rest.isEmpty()) rest.get(0).put("isDefault", 1L);
            return null;
        });
        srv.on("/mall/receiving_address/default", r -> {
            for (Map<String, Object> a : mine(r, "addresses")) if (n(a, "isDefault") == 1) return addressJson(a);
            return null;
        });

        // ---- scores ----
        srv.on("/new_score/scoreRecord/year_score", r -> {
            String year = Store.today().substring(0, 4);
            long mine = 0;
            int rank = 1;
            Map<String, Long> sums = new LinkedHashMap<>();
            for (Map<String, Object> x : r.store.table("scoreRecords"))
                if (s(x, "businessTime").startsWith(year)) sums.merge(s(x, "userId"), n(x, "score"), Long::sum);
            if (sums.containsKey(r.uid())) mine = sums.get(r.uid());
            for (long v : sums.values()) if (v > mine) rank++;
            return m("score", String.valueOf(mine), "rank", rank);
        });
        srv.on("/new_score/scoreRecord/day_score_detail", r -> {
            List<Object> list = new ArrayList<>();
            long sum = 0;
            for (Map<String, Object> x : records(r, "")) if (s(x, "businessTime").startsWith(r.p("dateTime"))) { sum += n(x, "score"); list.add(x); }
            return m("sumScore", String.valueOf(sum), "list", list);
        });
        srv.on("/new_score/scoreRecord/total_score_detail", r -> {
            Map<String, Map<String, Object>> by = new LinkedHashMap<>();
            long sum = 0;
            for (Map<String, Object> x : records(r, "")) {
                sum += n(x, "score");
                Map<String, Object> g = by.computeIfAbsent(s(x, "ruleId"), k -> m("ruleId", n(x, "ruleId"), "ruleName", s(x, "ruleName"), "score", 0L));
                g.put("score", n(g, "score") + n(x, "score"));
            }
            return m("sumScore", String.valueOf(sum), "list", new ArrayList<>(by.values()));
        });
        srv.on("/new_score/scoreRecord/score_detail_by_rule", r -> {
            List<Map<String, Object>> list = records(r, r.p("ruleId"));
            long sum = 0;
            for (Map<String, Object> x : list) sum += n(x, "score");
            return m("sumScore", String.valueOf(sum), "pageBaseVo", page(r, list));
        });
        srv.on("/new_score/score_rule/get_rule", r -> r.store.get("scoreRules", "ruleId", r.p("ruleId"), "积分规则不存在"));
        srv.on("/new_score/score_rule/get_rule_by_score_type", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : r.store.where("scoreRules", "ruleType", r.p("ruleType"))) out.add(m("ruleId", n(x, "ruleId"), "ruleName", s(x, "ruleName")));
            return out;
        });
        srv.on("/new_score/user_remain/my_remain_score", r -> m("remainNum", remainSum(r)));
        srv.on("/new_score/user_remain/my_score_detail", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : mine(r, "remains")) out.add(pick(x, "id", "insId", "insName", "remainScore"));
            return out;
        });
    }

    // ---- activity helpers ----
    static Map<String, Object> activity(Req r) { return r.store.get("activities", "activityId", r.p("activityId"), "活动不存在"); }

    /** "1" in progress, "2" not started, "3" ended (cancelled ones count as ended). */
    static String status(Map<String, Object> a) {
        String now = now();
        if ("1".equals(s(a, "isCancel")) || now.compareTo(s(a, "endTime")) > 0) return "3";
        return now.compareTo(s(a, "startTime")) < 0 ? "2" : "1";
    }

    static String typeName(Req r, String type) {
        for (Map<String, Object> p : r.store.param("activityTypes")) if (s(p, "paramCode").equals(type)) return s(p, "paramValue");
        return "";
    }

    static Map<String, Object> signUp(Req r, Map<String, Object> a) {
        for (Map<String, Object> u : r.store.where("activityUsers", "activityId", s(a, "activityId"))) if (s(u, "userId").equals(r.uid())) return u;
        return null;
    }

    /** The detail button for this user: 1 sign up, 2 cancel, 3 sign in, 4 signed in, 5 ended, 7 cancelled, 8 under way (not signed up). */
    static int progress(Req r, Map<String, Object> a) {
        if ("1".equals(s(a, "isCancel"))) return 7;
        Map<String, Object> me = signUp(r, a);
        if (me != null && Store.b(me, "signIn")) return 4;
        String st = status(a);
        if ("3".equals(st)) return 5;
        if (me != null) return "2".equals(st) ? 2 : 3;
        return "2".equals(st) ? 1 : 8;
    }

    /** Activities of one status (all when ""), filtered by insId, keyWord, type and start/end month, sorted. */
    static List<Object> activities(Req r, String status) {
        List<Map<String, Object>> out = new ArrayList<>();
        double lat = r.d("latitude"), lon = r.d("longitude");
        for (Map<String, Object> a : r.store.table("activities")) {
            if (!status.isEmpty() && !status.equals(status(a))) continue;
            if (!r.p("insId").isEmpty() && !under(r.store, s(a, "insId"), r.p("insId"))) continue;
            if (!s(a, "title").contains(r.p("keyWord"))) continue;
            if (!r.p("type").isEmpty() && !r.p("type").equals(s(a, "activityType"))) continue;
            if (r.p("start").matches("\\d{4}-\\d{2}.*") && s(a, "startTime").substring(0, 7).compareTo(r.p("start").substring(0, 7)) < 0) continue;
            if (r.p("end").matches("\\d{4}-\\d{2}.*") && s(a, "startTime").substring(0, 7).compareTo(r.p("end").substring(0, 7)) > 0) continue;
            List<Map<String, Object>> users = r.store.where("activityUsers", "activityId", s(a, "activityId"));
            int in = 0;
            for (Map<String, Object> u : users) if (Store.b(u, "signIn")) in++;
            String st = status(a);
            double km = Double.isNaN(lat) || Double.isNaN(lon) ? -1
                    : Store.metres(lat, lon, dbl(a, "locationLatitude"), dbl(a, "locationLongitude")) / 1000;
            List<?> imgs = (List<?>) a.get("activityImages");
            Map<String, Object> x = pick(a, "areaName", "isCancel", "endTime", "startTime", "title", "totalNum", "approvedState");
            x.putAll(m("id", n(a, "activityId"), "activityStatus", st, "activityStatusName", "1".equals(st) ? "进行中" : "2".equals(st) ? "未开始" : "已结束",
                    "distance", km < 0 ? "" : String.format("%.1f", km), "image", imgs.isEmpty() ? "" : r.url(imgs.get(0)), "now", now(),
                    "latitude", s(a, "locationLatitude"), "longitude", s(a, "locationLongitude"),
                    "joinNum", String.valueOf(in), "applyNum", String.valueOf(users.size())));
            out.add(x);
        }
        if ("2".equals(r.p("activityType"))) out.sort((a, b) -> Double.compare(dbl(a, "distance"), dbl(b, "distance")));
        else out.sort((a, b) -> s(b, "startTime").compareTo(s(a, "startTime")));
        return new ArrayList<>(out);
    }

    // ---- rob order helpers ----
    static Map<String, Object> robOrder(Req r) { return r.store.get("robOrders", "robOrderId", r.p("robOrderId"), "抢单不存在"); }

    static List<Map<String, Object>> robbers(Req r, Map<String, Object> o) { return r.store.where("robUsers", "robOrderId", s(o, "robOrderId")); }

    static String orderState(Map<String, Object> o) {
        String now = now();
        return now.compareTo(s(o, "orderStartTime")) < 0 ? "1" : now.compareTo(s(o, "orderEndTime")) <= 0 ? "2" : "3";
    }

    /** For this user: 1 no right, 2 may grab, 3 full/closed, 4 go patrol, 5 patrol done, 6 continue patrol. */
    static String raceState(Req r, Map<String, Object> o) {
        for (Map<String, Object> ru : robbers(r, o))
            if (s(ru, "userId").equals(r.uid())) return "1".equals(s(ru, "state")) ? "4" : "3".equals(s(ru, "state")) ? "6" : "5".equals(s(ru, "state")) ? "5" : "3";
        if (!((List<?>) o.get("userType")).contains(s(AccountApi.identity(r.user), "identityCode"))) return "1";
        return robbers(r, o).size() >= n(o, "peopleLimit") || "3".equals(orderState(o)) ? "3" : "2";
    }

    static List<Map<String, Object>> robOrders(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : r.store.table("robOrders")) {
            if (!r.p("orderState").isEmpty() && !r.p("orderState").equals(orderState(o))) continue;
            if (!r.p("insId").isEmpty() && !under(r.store, s(o, "insId"), r.p("insId"))) continue;
            if (!r.p("waterId").isEmpty() && !r.p("waterId").equals(s(o, "waterId"))) continue;
            out.add(o);
        }
        return out;
    }

    static Map<String, Object> robItem(Req r, Map<String, Object> o) {
        double lat = r.d("latitude"), lon = r.d("longitude");
        int done = 0;
        String record = "";
        for (Map<String, Object> ru : robbers(r, o)) {
            if ("1".equals(s(ru, "isAccomplish"))) done++;
            if (s(ru, "userId").equals(r.uid())) record = s(ru, "recordId");
        }
        Map<String, Object> x = pick(o, "demand", "peopleLimit", "robOrderId", "score", "waterId", "waterInsId", "waterName", "waterType");
        x.putAll(m("accomplish", String.valueOf(done), "orderType", s(o, "orderTypeName"), "orderState", orderState(o), "raceState", raceState(r, o),
                "distance", Double.isNaN(lat) || Double.isNaN(lon) ? "0" : String.format("%.2f", Store.metres(lat, lon, dbl(o, "locationLatitude"), dbl(o, "locationLongitude")) / 1000),
                "expirationTime", s(o, "orderEndTime"), "time", s(o, "orderStartTime"), "image", r.url(o.get("typeImage")),
                "latitude", s(o, "locationLatitude"), "longitude", s(o, "locationLongitude"), "recordId", record,
                "registered", String.valueOf(robbers(r, o).size())));
        return x;
    }

    // ---- mall helpers ----
    static Map<String, Object> item(Req r) { return r.store.get("items", "itemId", r.p("itemId"), "商品不存在"); }

    static long remainSum(Req r) {
        long sum = 0;
        for (Map<String, Object> x : mine(r, "remains")) sum += n(x, "remainScore");
        return sum;
    }

    static String noMsg(Req r, Map<String, Object> it) {
        if ("2".equals(s(it, "itemStatus"))) return "兑换已结束";
        if (n(it, "itemNum") <= 0) return "商品已兑完";
        String now = now();
        if (!"0".equals(s(it, "noLimit")) && (now.compareTo(s(it, "exchangeStart")) < 0 || now.compareTo(s(it, "exchangeEnd")) > 0)) return "不在兑换期内";
        return "";
    }

    /** Places an order: the item's points come from the user's own institution, the shortfall from the chosen one (insId). */
    static Object createOrder(Req r) {
        Map<String, Object> it = item(r);
        String no = noMsg(r, it);
        if (!no.isEmpty()) throw new Refuse(no);
        String ct = s(it, "conversionType");
        Map<String, Object> addr = null;
        if ("4".equals(ct) || "5".equals(ct)) addr = myAddress(r, r.p("addressId"));
        if ("1".equals(s(it, "specialType")) && !r.p("mobile").matches("1\\d{10}")) throw new Refuse("请输入正确的手机号");
        long price = n(it, "realScore");
        Map<String, Object> own = r.store.remain(r.uid(), s(r.user, "insId")), sub = null;
        long fromOwn = Math.min(price, n(own, "remainScore"));
        if (fromOwn < price) {
            String subIns = r.p("insId");
            for (Map<String, Object> x : mine(r, "remains")) if (x != own && s(x, "insId").equals(subIns)) sub = x;
            if (sub == null || n(sub, "remainScore") < price - fromOwn) throw new Refuse("积分不足");
            sub.put("remainScore", n(sub, "remainScore") - (price - fromOwn));
        }
        own.put("remainScore", n(own, "remainScore") - fromOwn);
        it.put("itemNum", n(it, "itemNum") - 1);
        String id = r.store.nextId();
        String status = "1".equals(ct) ? "3" : "2".equals(ct) || "3".equals(ct) ? "9" : "6";
        Map<String, Object> o = m("orderId", Long.parseLong(id), "orderItemId", Long.parseLong(id), "orderCode", "DD" + id, "userId", r.uid(),
                "buyerPhone", s(r.user, "phone"), "mobile", r.p("mobile"), "buyerRemark", r.p("buyerRemark"), "payScore", String.valueOf(price),
                "payDetail", m("ownInsId", s(own, "insId"), "own", fromOwn, "subInsId", s(sub, "insId"), "sub", price - fromOwn),
                "createTime", now(), "checkTime", "", "exchange", "1", "noMsg", "", "itemNum", "1", "crCode", "",
                "voucherCode", "2".equals(ct) ? String.format("%08d", r.store.random.nextInt(100000000)) : "",
                "deadlineTimeStart", s(it, "exchangeStart"), "deadlineTime", s(it, "exchangeEnd"),
                "deadlineTimeName", "0".equals(s(it, "noLimit")) ? "无期限" : s(it, "exchangeEnd"));
        o.putAll(pick(it, "itemId", "itemName", "itemDesc", "itemType", "conversionType", "merchantId", "noLimit", "exchangeRule", "location", "addressName"));
        o.putAll(m("itemHeader", first(it), "itemImg", first(it), "itemAddress", s(it, "conversionAddress"), "itemJstId", "", "createUid", Long.parseLong(r.uid()),
                "itemTypeName", typeOf(r, "itemTypes", s(it, "itemType")), "conversionTypeName", typeOf(r, "conversionTypes", ct),
                "orderReceiveAddress", addr == null ? new LinkedHashMap<>() : m("consigneeName", s(addr, "consigneeName"),
                        "consigneePhone", s(addr, "consigneePhone"), "locationName", s(addr, "locationName"), "detailAddress", s(addr, "detailAddress"),
                        "deliveryTime", "", "receiveTime", "", "expressCode", "", "expressName", "")));
        setStatus(o, status);
        r.store.insert("orders", o);
        return m("orderItemId", o.get("orderItemId"));
    }

    static String first(Map<String, Object> it) { return s(it, "itemImg").split(",")[0]; }

    static String typeOf(Req r, String group, String code) {
        for (Map<String, Object> p : r.store.param(group)) if (s(p, "paramCode").equals(code)) return s(p, "paramValue");
        return "";
    }

    static void setStatus(Map<String, Object> o, String status) {
        String[] names = {"", "全部", "已兑换", "待领取", "兑换失败", "已过期", "待发货", "待收货", "已收货", "兑换中", "已领取"};
        o.put("orderStatus", status);
        o.put("orderStatusDesc", names[Integer.parseInt(status)]);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> address(Map<String, Object> o) { return (Map<String, Object>) o.get("orderReceiveAddress"); }

    /**
     * Orders are stored with the my_orders filter codes (1 all … 10 已领取); answers carry the app's own status codes
     * (OrderStatusMapper, the list and detail screens): 2 pending (待领取/兑换中/待发货), 3 待收货, 4 done, 9 已过期, 10 兑换失败.
     */
    static final String[] SHOWN = {"", "", "4", "2", "10", "9", "2", "3", "4", "2", "4"};

    static Map<String, Object> order(Req r, Map<String, Object> o) {
        Map<String, Object> x = new LinkedHashMap<>(o);
        x.remove("payDetail");
        x.put("orderStatus", SHOWN[Integer.parseInt(s(o, "orderStatus"))]);
        x.put("itemHeader", r.url(o.get("itemHeader")));
        x.put("itemImg", r.url(o.get("itemImg")));
        return x;
    }

    /** The order the request names, if it is the user's (or, when merchants may, the user's merchant's). */
    static Map<String, Object> myOrder(Req r, boolean merchantToo) {
        Map<String, Object> o = r.store.get("orders", "orderItemId", r.p("orderItemId"), "订单不存在");
        boolean merchant = merchantToo && !s(r.user, "merchantId").isEmpty() && s(r.user, "merchantId").equals(s(o, "merchantId"));
        if (!s(o, "userId").equals(r.uid()) && !merchant) throw new Refuse("订单不存在");
        return o;
    }

    static String merchant(Req r) {
        if (s(r.user, "merchantId").isEmpty()) throw new Refuse("您不是商户");
        return s(r.user, "merchantId");
    }

    // ---- address helpers ----
    static Map<String, Object> myAddress(Req r, String id) {
        Map<String, Object> a = r.store.get("addresses", "recevingAddressId", id, "收货地址不存在");
        if (!s(a, "userId").equals(r.uid())) throw new Refuse("收货地址不存在");
        return a;
    }

    static Map<String, Object> saveAddress(Req r, Map<String, Object> a) {
        if (r.p("consigneeName").isEmpty() || r.p("detailAddress").isEmpty()) throw new Refuse("请填写收货人和详细地址");
        if (!r.p("consigneePhone").matches("1\\d{10}")) throw new Refuse("请输入正确的手机号");
        for (String k : new String[]{"consigneeName", "consigneePhone", "areaLevelPath", "postCode", "locationName", "detailAddress"}) a.put(k, r.p(k));
        boolean def = "1".equals(r.p("isDefault"));
        if (def) for (Map<String, Object> x : mine(r, "addresses")) x.put("isDefault", 0L);
        a.put("isDefault", def ? 1L : 0L);
        if (!r.store.table("addresses").contains(a)) r.store.insert("addresses", a);
        if (mine(r, "addresses").size() == 1) a.put("isDefault", 1L);
        return addressJson(a);
    }

    static Map<String, Object> addressJson(Map<String, Object> a) {
        Map<String, Object> x = pick(a, "areaLevelPath", "consigneeName", "consigneePhone", "detailAddress", "locationName", "postCode");
        x.putAll(m("recevingAddressId", n(a, "recevingAddressId"), "isDefault", n(a, "isDefault"), "isDefaultName", n(a, "isDefault") == 1 ? "是" : "否"));
        return x;
    }

    static List<Map<String, Object>> records(Req r, String ruleId) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> all = mine(r, "scoreRecords");
        for (int i = all.size() - 1; i >= 0; i--)
            if (ruleId.isEmpty() || ruleId.equals(s(all.get(i), "ruleId"))) out.add(pick(all.get(i), "ruleId", "ruleName", "score", "businessTime"));
        return out;
    }
}
