/*
 * Backend stand-in, account area: SMS codes, log-in, personal info, identities/roles and their applications,
 * institution and area trees, app parameters and menu, invites, uploads and the H5 redirect page.
 */
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import backend.BackendServer.Answer;
import backend.BackendServer.Handler;
import backend.BackendServer.Part;
import backend.BackendServer.Refuse;
import backend.BackendServer.Req;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static backend.Store.b;
import static backend.Store.m;
import static backend.Store.n;
import static backend.Store.now;
import static backend.Store.pick;
import static backend.Store.s;

class AccountApi {
    static void register(BackendServer srv) {
        srv.open("/user/open/sms/applet_send_code", r -> {
            if (!r.p("phone").matches("1\\d{10}")) throw new Refuse("手机号格式不正确");
            r.store.sendSms(r.p("phone"));
            return null;
        });
        srv.open("/commonAction!commonCode.action", r -> {
            if (!r.p("mobile").matches("1\\d{10}")) return Answer.json(m("result", "fail", "num", "", "message", "手机号格式不正确"));
            return Answer.json(m("result", "success", "num", r.store.sendSms(r.p("mobile")), "message", "发送成功"));
        });
        srv.open("/user/open/user/code/login", AccountApi::login);
        srv.on("/user/get_default_code", r -> {
            if (s(r.user, "defaultCode").isEmpty()) r.user.put("defaultCode", Long.toHexString(r.store.random.nextLong()));
            return s(r.user, "defaultCode");
        });
        srv.on("/user/complete_personal_info", r -> {
            Map<String, Object> ins = r.store.get("institutions", "insId", r.p("insId"), "机构不存在");
            setInstitution(r.store, r.user, ins);
            r.user.put("perfectInfo", false);
            return null;
        });
        srv.open("/user/open/ins/get_ins_by_parent_id_select", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> i : r.store.where("institutions", "insParentId", r.p("parentId"))) {
                Map<String, Object> o = pick(i, "insId", "insName", "insLevel", "insLevelPath", "insParentId");
                o.put("haveSubordinate", r.store.find("institutions", "insParentId", s(i, "insId")) == null ? "0" : "1");
                out.add(o);
            }
            return out;
        });
        srv.open("/commonAction!CommonQuerySubordinate.action", r -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> i : r.store.where("institutions", "insParentId", r.p("institutionId")))
                rows.add(m("institutionId", n(i, "insId"), "name", s(i, "insName"), "status", "1"));
            return Answer.json(m("result", "success", "message", "", "rows", rows));
        });
        srv.open("/user/open/area/get/by_parent_Id", r -> r.store.where("areas", "areaParentId", r.p("parentId")));
        srv.on("/user/res/getMobileRes", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : r.store.param("menu")) out.add(m("name", s(x, "name"), "icon", r.url(x.get("icon"))));
            return out;
        });
        srv.on("/user/param/get_by_param_code", r -> {
            for (Map<String, Object> p : r.store.param("codes")) if (s(p, "paramCode").equals(r.p("paramCode"))) return p;
            throw new Refuse("参数不存在");
        });
        srv.on("/user/param/get_question_topic", r -> r.store.param("questionTopic"));
        srv.on("/user/param/get_problem_process_method", r -> r.store.param("processMethod"));
        srv.on("/protect_user/identity/role/political_status", r -> r.store.param("politicalStatus"));
        srv.on("/protect_user/identity/volunteers/role/list", r -> r.store.param("volunteerRoles"));
        srv.on("/protect_user/identity/folk_river_head/role/list", r -> r.store.param("folkRoles"));

        // identities and roles
        srv.on("/protect_user/identity/role/list", r -> r.user.get("identities"));
        srv.on("/protect_user/identity/role/get_protect_role", r -> {
            Map<String, Object> id = identity(r.user), role = role(id);
            boolean tourist = "1".equals(s(id, "identityCode"));
            return m("nowRoleId", n(role, "id"), "nowRoleName", s(id, "identityName"), "nowRoleType", n(id, "identityCode"),
                    "canPatrolRiver", !tourist && !"2".equals(s(id, "identityCode")), "tourist", tourist);
        });
        srv.on("/protect_user/identity/role/switch", r -> {
            Map<String, Object> target = null;
            for (Map<String, Object> id : identities(r.user))
                for (Map<String, Object> role : roles(id)) if (s(role, "id").equals(r.p("insRoleId"))) target = id;
            if (target == null) throw new Refuse("岗位不存在");
            for (Map<String, Object> id : identities(r.user)) {
                id.put("isDefault", id == target ? 1L : 0L);
                for (Map<String, Object> role : roles(id)) role.put("isDefault", s(role, "id").equals(r.p("insRoleId")) ? 1L : 0L);
            }
            return userJson(r, r.store.issueToken(r.user));
        });
        srv.on("/protect_user/identity/volunteers/can_application_volunteers", r -> canApply(r, "3"));
        srv.on("/protect_user/identity/folk_river_head/can_application_folk", r -> canApply(r, "4"));
        srv.on("/protect_user/identity/folk_river_head/can_application_firm", r -> canApply(r, "5"));
        srv.on("/protect_user/identity/volunteers/identity_application", r -> apply(r, "3"));
        srv.on("/protect_user/identity/folk_river_head/identity_application_folk", r -> apply(r, "4"));
        srv.on("/protect_user/identity/folk_river_head/identity_application_firm", r -> {
            if (!r.p("enterpriseMobileCode").equals(r.store.lastSmsCode(r.p("enterpriseMobile")))) throw new Refuse("验证码错误");
            return apply(r, "5");
        });

        // invites
        srv.on("/ypt/protection/invite_register/score_num", r -> s(r.store.get("scoreRules", "ruleId", "83", "规则不存在"), "singleScore"));
        srv.on("/invite/register/get_invite_register_list", r -> {
            long sum = 0;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> i : r.store.where("invites", "inviterId", r.uid())) {
                sum += n(i, "inviteScore");
                list.add(pick(i, "inviteesName", "inviteTime", "inviteScore"));
            }
            return m("score", String.valueOf(sum), "list", list);
        });
        srv.on("/invite/register/applet/invite/qr_code", r -> {
            String name = "qrcode/invite_" + r.uid() + ".png";
            r.store.files.put(name, qrCode(r.base + "/invite/register/app_invite_register?inviteCode=" + r.uid()));
            return m("qrCode", r.url(name), "inviteCode", r.uid());
        });
        srv.open("/invite/register/app_invite_register", r -> {
            String phone = r.p("phone");
            if (r.store.user(phone) != null) throw new Refuse("该手机号已注册");
            if (!r.p("code").equals(r.store.lastSmsCode(phone))) throw new Refuse("验证码错误");
            r.store.smsCodes.remove(phone);
            Map<String, Object> u = newUser(r.store, phone, r.p("userName"), r.p("password"));
            Map<String, Object> ins = r.store.find("institutions", "insId", r.p("insId"));
            if (ins != null) setInstitution(r.store, u, ins);
            u.put("perfectInfo", ins == null);
            String inviter = r.p("inviterId").isEmpty() ? r.p("inviteCode") : r.p("inviterId");
            Map<String, Object> who = r.store.find("users", "userId", inviter);
            if (who != null) {
                long score = r.store.addPoints(who, "83");
                r.store.insert("invites", m("inviterId", inviter, "inviteeId", s(u, "userId"), "inviteesName", s(u, "userName"),
                        "inviteTime", now(), "inviteScore", String.valueOf(score)));
            }
            return null;
        });

        // uploads and the H5 page
        Handler upload = r -> {
            if (r.files.isEmpty()) throw new Refuse("没有文件");
            List<Object> out = new ArrayList<>();
            for (Part p : r.files) {
                String ext = p.fileName.contains(".") ? p.fileName.substring(p.fileName.lastIndexOf('.')) : "";
                String name = (r.path.endsWith("task") ? "task/" : "files/") + r.store.nextId() + ext.toLowerCase();
                r.store.files.put(name, p.bytes);
                String cover = "";
                if ("4".equals(r.p("filePathType"))) { cover = name + ".cover.png"; r.store.files.put(cover, Store.PNG); }
                out.add(m("serviceFileName", name, "videoCover", cover));
            }
            return out;
        };
        srv.open("/file/open/upload/files/all_sources", upload);
        srv.open("/file/open/upload/files/task", upload);
        srv.open("/qmhsredirect", r -> {
            if (r.user == null) return new Answer(401, "text/html; charset=utf-8", "<html><body>请先登录</body></html>".getBytes("UTF-8"));
            return Answer.html("<html><head><meta charset=\"utf-8\"><title>" + r.p("name") + "</title></head><body><h1>"
                    + r.p("name") + "</h1><p>" + s(r.user, "userName") + "</p></body></html>");
        });
    }

    /** A PNG of the QR code of the text, made with zxing core. */
    private static byte[] qrCode(String text) throws Exception {
        BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < bits.getWidth(); x++) for (int y = 0; y < bits.getHeight(); y++) img.setRGB(x, y, bits.get(x, y) ? 0 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static Object login(Req r) {
        String phone = r.p("loginName"), code = r.p("loginCode"), type = r.p("loginType");
        Map<String, Object> u = r.store.user(phone);
        if (phone.isEmpty() || code.isEmpty()) throw new Refuse("请输入手机号和密码或验证码");
        if ("1".equals(type)) {
            if (u == null || !code.equals(s(u, "password"))) throw new Refuse("用户名或密码错误");
        } else if ("2".equals(type)) {
            if (!code.equals(r.store.lastSmsCode(phone))) throw new Refuse("验证码错误");
            r.store.smsCodes.remove(phone);
            if (u == null) { u = newUser(r.store, phone, "", ""); u.put("perfectInfo", true); }
        } else if ("3".equals(type)) {
            if (u == null || s(u, "defaultCode").isEmpty() || !code.equals(s(u, "defaultCode"))) throw new Refuse("登录已失效，请重新登录");
        } else throw new Refuse("登录方式不正确");
        return userJson(r, r.store.issueToken(u = r.store.user(phone)));
    }

    static Map<String, Object> userJson(Req r, String token) {
        Map<String, Object> u = r.store.userByToken(token);
        Map<String, Object> o = pick(u, "userId", "cityId", "provinceId", "insId", "insName", "userNick", "userName", "phone");
        o.put("token", token);
        o.put("avatar", r.url(u.get("avatar")));
        o.put("perfectInfo", b(u, "perfectInfo"));
        return o;
    }

    static Map<String, Object> newUser(Store st, String phone, String name, String password) {
        Map<String, Object> ins = st.find("institutions", "insId", "3");
        Map<String, Object> u = m("userId", st.nextId(), "phone", phone, "password", password,
                "userName", name.isEmpty() ? "用户" + phone.substring(phone.length() - 4) : name, "userNick", "", "avatar", "",
                "perfectInfo", false, "defaultCode", "");
        List<Object> ids = new ArrayList<>();
        ids.add(m("identityCode", "1", "identityName", "游客", "isDefault", 1L,
                "insRoleList", new ArrayList<>(java.util.Collections.singletonList(m("id", st.nextId(), "insRoleName", "游客", "isDefault", 1L)))));
        u.put("identities", ids);
        setInstitution(st, u, ins);
        return st.insert("users", u);
    }

    /** Puts the institution on the user, with its city and province (levels 2 and 1 up the tree). */
    static void setInstitution(Store st, Map<String, Object> u, Map<String, Object> ins) {
        u.put("insId", s(ins, "insId"));
        u.put("insName", s(ins, "insName"));
        for (Map<String, Object> i = ins; i != null; i = st.find("institutions", "insId", s(i, "insParentId"))) {
            if (n(i, "insLevel") == 2) u.put("cityId", s(i, "insId"));
            if (n(i, "insLevel") == 1) u.put("provinceId", s(i, "insId"));
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> identities(Map<String, Object> u) { return (List<Map<String, Object>>) u.get("identities"); }
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> roles(Map<String, Object> identity) { return (List<Map<String, Object>>) identity.get("insRoleList"); }
    static Map<String, Object> identity(Map<String, Object> u) {
        for (Map<String, Object> id : identities(u)) if (n(id, "isDefault") == 1) return id;
        return identities(u).get(0);
    }
    static Map<String, Object> role(Map<String, Object> identity) {
        for (Map<String, Object> ro : roles(identity)) if (n(ro, "isDefault") == 1) return ro;
        return roles(identity).get(0);
    }
    static boolean has(Map<String, Object> u, String identityCode) {
        for (Map<String, Object> id : identities(u)) if (s(id, "identityCode").equals(identityCode)) return true;
        return false;
    }

    private static Object canApply(Req r, String code) {
        if (has(r.user, code)) return BackendServer.ok("您已拥有该身份", false);
        for (Map<String, Object> a : r.store.where("applications", "userId", r.uid()))
            if (s(a, "identityCode").equals(code) && "0".equals(s(a, "state"))) return BackendServer.ok("您的申请正在审核中", false);
        return true;
    }

    private static Object apply(Req r, String code) {
        Object can = canApply(r, code);
        if (can instanceof Answer) throw new Refuse(has(r.user, code) ? "您已拥有该身份" : "您的申请正在审核中");
        if (r.p("name").isEmpty()) throw new Refuse("请填写姓名");
        Map<String, Object> a = m("id", r.store.nextId(), "userId", r.uid(), "identityCode", code, "state", "0", "createTime", now());
        for (Map.Entry<String, com.google.gson.JsonElement> e : r.json.entrySet()) a.put(e.getKey(), r.p(e.getKey()));
        r.store.insert("applications", a);
        return null;
    }

    /** The name of an identity that can be applied for, by its code, as the apply screens give them. */
    static String identityName(String code) {
        return "3".equals(code) ? "护水志愿者" : "4".equals(code) ? "民间河长" : "企业河长";
    }

    /** Approves a pending application: the user gains the identity (with one post in the applied institution). */
    static void approve(Store st, String applicationId) {
        Map<String, Object> a = st.get("applications", "id", applicationId, "申请不存在");
        Map<String, Object> u = st.find("users", "userId", s(a, "userId"));
        String name = identityName(s(a, "identityCode"));
        Map<String, Object> ins = st.find("institutions", "insId", s(a, "insId"));
        List<Object> roles = new ArrayList<>();
        roles.add(m("id", st.nextId(), "insRoleName", (ins == null ? "" : s(ins, "insName")) + name, "isDefault", 1L));
        identities(u).add(m("identityCode", s(a, "identityCode"), "identityName", name, "isDefault", 0L, "insRoleList", roles));
        a.put("state", "1");
    }
}
