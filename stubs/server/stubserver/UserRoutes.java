/*
 * Stand-in for the app's backend: key, login and account routes (BaseUserApi, UserApi, ServerApi),
 * communities (CommunityApi), messages (MessageApi + list), push channel, announcements, adverts (AdvertApi), files.
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.State.Community;
import stubserver.State.Member;
import stubserver.State.Version;

class UserRoutes extends Routes {
    static final String PWD_RULE = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z0-9]{8,}$";
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    UserRoutes(StubServer srv) {
        super(srv);
    }

    @Override
    void register() {
        on("GET", "key/public", r -> srv.publicKey());
        on("POST", "rke/app/user/login", this::login);
        on("GET", "rke/app/user/self/info", r -> userBean(r.user()));
        on("POST", "rke/app/user/logout", r -> {
            // logging out needs no valid session (the server switch logs out before any login)
            st.logout(r.token);
            return true;
        });
        on("POST", "rke/app/user/updateUserInfo", this::updateUser);
        on("PUT", "rke/app/user/updatePassword", this::updatePwd);
        on("PUT", "rke/app/user/deleteUser", r -> {
            Member m = r.user();
            m.deleted = true;
            st.logout(r.token);
            for (State.Residence x : st.active(x -> x.memberId.equals(m.id))) x.endTime = State.now();
            return null;
        });
        on("POST", "rke/app/user/resetPassword", this::resetPwd);
        on("POST", "rke/app/app-version/checkVersion", this::checkVersion);
        on("GET", "rke/app/app-download/getAppCustomerServiceInfo", r -> {
            State.Service x = State.first(st.services, y -> y.clientType.equals(or(r.s("clientType"), "MANAGER_USER")));
            return x == null ? null : m("phoneUmber", x.phone, "weixin", x.weixin, "qrCodeUrl", x.qrCodeUrl);
        });
        on("GET", "rke/app/user/generateImgVerifyCode", r -> captcha());
        on("POST", "rke/app/user/sendVerifyCode/{phoneNumber}", this::sendSms);
        on("POST", "rke/app/room/sendTransferMemberRoomVerifyCode", r -> {
            r.user();
            room(r.need("roomId"), null);
            st.sendSms(r.need("phone"), "TRANSFER_MEMBER_ROOM");
            return null;
        });
        on("PUT", "rke/app/room/transferMemberRoomBySmsVerifyCode", this::transferRoom);
        on("POST", "rke/app/access-face/cleanFeature", r -> {
            mgr(r);
            Member x = person(r.need("memberId"));
            x.faceUrl = null;
            for (State.Grant g : State.where(st.grants, g -> "FACE".equals(g.kind) && x.id.equals(g.memberId))) g.status = 3;
            return null;
        });
        on("POST", "test/body-test", r -> new StubServer.Raw("application/json; charset=UTF-8", r.body.getBytes(StandardCharsets.UTF_8)));
        // ServerApi: this stand-in is the only region server
        on("GET", "rke/app/app-addr/getAppAddrList", r -> {
            List<Object> out = new ArrayList<>();
            for (Community c : st.communities) out.add(region(c));
            return out;
        });
        on("GET", "rke/app/app-addr/getNearestRegion", r -> {
            Community c = State.first(st.communities, x -> contains(x.city, r.s("cityName")) && contains(x.district, r.s("areaName")));
            return region(c != null ? c : st.communities.get(0));
        });
        // UserApi
        on("GET", "rke/app/manager-user-permission/getIndexModelName", r -> mgr(r).mgr.permissions);
        on("GET", "rke/app/manager-user/getSelfInfo", r -> {
            Member m = mgr(r);
            return m("managerUserName", m.mgr.managerUserName, "roleName", m.mgr.roleName, "userType", m.mgr.userType);
        });
        on("POST", "rke/app/user/residentInfoRegisterAuth", this::residentAuth);
        // CommunityApi
        on("GET", "rke/app/distance", this::communities);
        on("GET", "rke/app/room/building/by/community", r -> {
            r.user();
            List<Object> out = new ArrayList<>();
            Community c = st.community(r.need("communityId"));
            for (State.Building b : st.buildingsOf(r.need("communityId"))) {
                out.add(m("buildingId", b.id, "buildingName", b.name, "macCode", null, "doorId", null, "communityId", c.id,
                        "communityName", c.name, "buildingImageUrl", new ArrayList<>()));
            }
            return page(out, r);
        });
        on("GET", "rke/app/room/storey/by/building", r -> {
            r.user();
            List<Object> out = new ArrayList<>();
            for (State.Storey s : st.storeysOf(r.need("buildingId"))) out.add(m("storeyId", s.id, "storeyName", s.name));
            return page(out, r);
        });
        on("GET", "rke/app/room/list/by/story", r -> {
            Member me = r.user();
            List<Object> out = new ArrayList<>();
            for (State.Room x : st.roomsOfStorey(r.need("storeyId"))) {
                boolean lives = !st.active(y -> y.roomId.equals(x.id) && y.memberId.equals(me.id)).isEmpty();
                boolean applied = State.first(st.applies, a -> a.roomId.equals(x.id) && a.memberId.equals(me.id) && a.checkStatus == 0) != null;
                State.Building b = st.buildingOfRoom(x);
                out.add(m("roomId", x.id, "roomName", x.name, "buildingName", b.name, "communityName", st.community(b.communityId).name,
                        "memberId", lives || applied ? me.id : null, "status", lives ? 1 : 0, "roomCheckStatus", lives ? (Integer) 1 : applied ? (Integer) 0 : null));
            }
            return page(out, r);
        });
        on("GET", "rke/app/distance/province/city/district", r -> cityTree());
        // messages, push binding, adverts
        on("GET", "rke/app/user-message/list", r -> {
            Member m = r.user();
            List<Object> out = new ArrayList<>();
            List<State.Message> l = State.where(st.messages, x -> m.id.equals(x.memberId));
            l.sort(Comparator.comparing((State.Message x) -> x.time).reversed());
            for (State.Message x : l) {
                out.add(m("id", x.id, "messageName", x.name, "messageContent", x.content, "updateTime", x.time, "readStatus", x.read));
            }
            return page(out, r);
        });
        on("GET", "rke/app/user-message/updateById", r -> {
            Member m = r.user();
            State.Message x = State.first(st.messages, y -> y.id.equals(r.s("id")) && m.id.equals(y.memberId));
            if (x == null) throw new StubServer.Fail(404, "消息不存在");
            x.read = 1;
            return null;
        });
        on("POST", "rke/app/user/bindChannel", r -> {
            r.user().channelId = r.need("channelId");
            return null;
        });
        on("GET", "rke/app/proclamation/latest", r -> {
            State.Proclamation p = null;
            for (State.Proclamation x : State.where(st.proclamations, x -> x.clientType.equals(r.s("clientType")))) {
                if (p == null || x.time.compareTo(p.time) > 0) p = x;
            }
            return p == null ? null : m("id", p.id, "title", p.title, "content", p.content);
        });
        on("GET", "rke/app/advert/status", r -> {
            Member m = r.user();
            List<Object> arr = new ArrayList<>();
            for (Community c : st.scope(m)) arr.add(m("communityId", c.id, "closeDoorStatus", c.closeDoorStatus));
            return m("splashStatus", st.splashStatus, "openDoorStatus", st.openDoorStatus, "statusArray", arr);
        });
        on("GET", "stub/files/{id}", r -> {
            byte[] b = st.files.get(r.s("id"));
            if (b == null) throw new StubServer.Fail(404, "文件不存在");
            return new StubServer.Raw(b.length > 1 && b[0] == (byte) 0x89 ? "image/png" : "image/jpeg", b);
        });
        on("GET", "stub/apk/{name}", r -> new StubServer.Raw("application/vnd.android.package-archive",
                ("stand-in apk " + r.s("name")).getBytes(StandardCharsets.UTF_8)));
    }

    // ---------------------------------------------------------------- login and account

    Map<String, Object> userBean(Member m) {
        Community c = m.communityId != null ? st.community(m.communityId) : (m.mgr != null && !st.scope(m).isEmpty() ? st.scope(m).get(0) : null);
        return m("id", m.userId, "token", st.tokenOf(m), "memberId", m.id, "etId", m.etId, "nickName", m.nickName,
                "userName", nameOf(m), "userPhone", m.phone, "account", m.phone, "headPortrait", m.headPortrait,
                "userSex", m.sex, "sex", m.sex, "userBirthday", m.birthday, "needPassword", m.password == null,
                "authStatus", m.authStatus, "faceAutoActivate", m.faceAutoActivate, "advertisingStatus", m.advertisingStatus,
                "communityId", c == null ? null : c.id, "communityName", c == null ? null : c.name,
                "clientType", m.mgr != null ? "MANAGER_USER" : "USER", "managerName", m.mgr == null ? null : m.mgr.managerUserName);
    }

    private Object login(StubServer.Req r) {
        String phone = r.need("loginPhone");
        String code = r.need("checkCode");
        String type = r.s("loginType");
        boolean mgrClient = r.s("clientType") == null || r.s("clientType").contains("MANAGER");
        Member m = st.memberByPhone(phone);
        if ("PASSWORD".equals(type)) {
            if (m == null || m.password == null) throw new StubServer.Fail(2014, "该账号未设置密码，请使用验证码登录");
            // the login screen answers 2014 by switching to SMS login (also for a wrong password)
            if (!m.password.equals(code)) throw new StubServer.Fail(2014, "账号或密码错误，请使用验证码登录");
        } else if (!st.checkSms(phone, null, code)) {
            throw fail("验证码错误或已过期");
        }
        if (mgrClient && (m == null || m.mgr == null)) {
            throw new StubServer.Fail(2010, "该用户未注册，请联系管理员先进行注册",
                    m("contactPhone", st.contactPhone, "androidDownloadAddress", st.downloadAddress));
        }
        if (m == null) m = newMember(phone);
        st.login(m);
        return userBean(m);
    }

    private Object updateUser(StubServer.Req r) throws Exception {
        Member m = r.user();
        copy(r, m, "nickName", "userName", "advertisingStatus");
        m.headPortrait = r.s("headPortrait") != null ? saveImage(r.s("headPortrait")) : m.headPortrait;
        m.birthday = or(r.s("userBirthday"), m.birthday);
        m.sex = r.i("userSex", m.sex);
        if (r.s("password") != null && m.password == null) {
            // the first password may also come with the profile of the first login
            if (!r.s("password").matches(PWD_RULE)) throw fail("密码至少8位，需包含大小写字母和数字");
            m.password = r.s("password");
        }
        return userBean(m);
    }

    private Object updatePwd(StubServer.Req r) {
        Member m = r.user();
        String old = r.s("oldPassword", "oldPwd");
        String pwd = r.s("newPassword", "password", "newPwd");
        if (m.password != null && !m.password.equals(old)) throw fail("原密码错误");
        if (pwd == null || !pwd.matches(PWD_RULE)) throw fail("密码至少8位，需包含大小写字母和数字");
        m.password = pwd;
        return true;
    }

    private Object resetPwd(StubServer.Req r) {
        String phone = r.s("phone", "loginPhone", "account");
        String pwd = r.s("password", "newPassword");
        String code = r.s("verifyCode", "checkCode", "smsCode", "code");
        Member m = st.memberByPhone(phone);
        if (m == null) throw new StubServer.Fail(404, "账号不存在");
        if (code == null || !st.checkSms(phone, null, code)) throw fail("验证码错误或已过期");
        if (pwd == null || !pwd.matches(PWD_RULE)) throw fail("密码至少8位，需包含大小写字母和数字");
        m.password = pwd;
        return null;
    }

    private Object checkVersion(StubServer.Req r) {
        String type = r.s("clientType") == null ? "MANAGER_USER" : r.s("clientType");
        String cur = r.s("versionNumber", "version");
        Version latest = null;
        for (Version v : st.versions) {
            if (v.clientType.equals(type) && (latest == null || cmp(v.versionNumber, latest.versionNumber) > 0)) latest = v;
        }
        boolean need = latest != null && cur != null && cmp(latest.versionNumber, cur) > 0;
        return m("needUpgrade", need, "upgradeData", latest == null ? null : m("apkUrl", srv.url() + "stub/apk/" + latest.versionNumber + ".apk",
                "versionNumber", latest.versionNumber, "forcedUpgrade", latest.forced, "upgradeDesc", latest.desc));
    }

    static int cmp(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private Object captcha() throws Exception {
        SecureRandom rnd = new SecureRandom();
        String code = String.format("%04d", rnd.nextInt(10000));
        String key = st.id() + Long.toHexString(rnd.nextLong());
        st.captchas.put(key, code);
        int s = 6;
        BufferedImage img = new BufferedImage(4 * 4 * s + s, 7 * s, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < img.getWidth() * img.getHeight(); i++) img.setRGB(i % img.getWidth(), i / img.getWidth(), 0xFFFFFF);
        for (int d = 0; d < 4; d++) {
            String g = DIGITS[code.charAt(d) - '0'];
            for (int k = 0; k < 15; k++) {
                if (g.charAt(k) == '1') {
                    for (int px = 0; px < s * s; px++) img.setRGB(s + d * 4 * s + (k % 3) * s + px % s, s + (k / 3) * s + px / s, 0x203080);
                }
            }
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return m("imageVerifyKey", key, "imageBase64", java.util.Base64.getEncoder().encodeToString(bo.toByteArray()));
    }

    private Object sendSms(StubServer.Req r) {
        String phone = r.need("phoneNumber");
        if (!phone.matches("1\\d{10}")) throw fail("手机号格式错误");
        String key = r.s("imageVerifyKey");
        if (key != null) {
            String want = st.captchas.remove(key);
            if (want == null || !want.equalsIgnoreCase(r.s("imageVerifyCode"))) throw fail("图形验证码错误");
        }
        st.sendSms(phone, r.s("type") == null ? "LOGIN" : r.s("type"));
        return null;
    }

    private Object transferRoom(StubServer.Req r) {
        Member me = r.user();
        String phone = r.need("phone");
        String roomId = r.need("roomId");
        if (!st.checkSms(phone, "TRANSFER_MEMBER_ROOM", r.s("verifyCode", "code"))) throw fail("验证码错误或已过期");
        Member other = st.memberByPhone(phone);
        State.Residence x = other == null ? null : State.first(st.activeInRoom(roomId), y -> y.memberId.equals(other.id));
        if (x == null) throw new StubServer.Fail(404, "该手机号在此房间无居住记录");
        x.memberId = me.id;
        return null;
    }

    private Object residentAuth(StubServer.Req r) {
        mgr(r);
        String phone = r.need("phone");
        if (!st.checkSms(phone, "RESIDENT_INFO_REGISTER_AUTH", r.s("verifyCode"))) throw fail("验证码错误或已过期");
        Member m = st.memberByPhone(phone);
        if (m == null) m = newMember(phone);
        Member f = m;
        State.Resident res = State.first(st.residents, x -> f.id.equals(x.memberId) || phone.equals(x.phone));
        boolean authed = m.authStatus == 1;
        return m("residentId", res == null ? null : res.id, "idNumber", authed ? m.idNumber : null,
                "residentName", authed ? nameOf(m) : null, "userId", m.userId, "memberId", m.id);
    }

    private Object communities(StubServer.Req r) {
        Member m = r.user();
        int possess = r.i("isPossess", 2);
        double lat = Double.parseDouble(r.s("lat") == null ? "0" : r.s("lat"));
        double lng = Double.parseDouble(r.s("lng") == null ? "0" : r.s("lng"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Community c : st.communities) {
            boolean mine = st.inScope(m, c.id) || !st.active(x -> x.memberId.equals(m.id)
                    && st.buildingOfRoom(st.room(x.roomId)).communityId.equals(c.id)).isEmpty();
            if ((possess == 1 && !mine) || (possess == 0 && mine) || !contains(c.name, r.s("communityName"))
                    || !contains(c.province, r.s("provinceName")) || !contains(c.city, r.s("cityName"))
                    || !contains(c.district, r.s("districtName"))) {
                continue;
            }
            out.add(m("communityId", c.id, "communityName", c.name, "communityAddress", c.address, "lat", c.lat, "lng", c.lng,
                    "distance", Math.round(distance(lat, lng, c.lat, c.lng))));
        }
        out.sort(Comparator.comparing(x -> (Long) x.get("distance")));
        return page(out, r);
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Object region(Community c) {
        return m("regionId", c.id, "regionName", c.city, "provinceName", c.province, "cityName", c.city,
                "areaName", c.district, "serverUrl", srv.url());
    }

    private Object cityTree() {
        Map<String, Map<String, Object>> nodes = new LinkedHashMap<>();
        Map<String, Object> root = node(nodes, "", "中国", 0);
        for (Community c : st.communities) {
            Map<String, Object> p = child(nodes, root, c.province, 1);
            Map<String, Object> ci = child(nodes, p, c.city, 2);
            child(nodes, ci, c.district, 3);
        }
        List<Object> out = new ArrayList<>();
        out.add(root);
        return out;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> child(Map<String, Map<String, Object>> nodes, Map<String, Object> parent, String name, int level) {
        String key = parent.get("districtCode") + "/" + name;
        if (!nodes.containsKey(key)) ((List<Object>) parent.get("nextDtoList")).add(node(nodes, key, name, level));
        return nodes.get(key);
    }

    private Map<String, Object> node(Map<String, Map<String, Object>> nodes, String key, String name, int level) {
        Map<String, Object> n = m("district", name, "shortName", name, "districtCode", String.valueOf(nodes.size() + 1),
                "level", level, "nextDtoList", new ArrayList<>());
        nodes.put(key, n);
        return n;
    }
}
