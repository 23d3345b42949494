/*
 * Stand-in for the app's backend: locks, card readers, relay data, face grants, door cards, open records,
 * dictionaries and the member's own real-name routes (BaseMemberApi, BaseRoomApi, RoomApi.remoteOpen and
 * the routes of the card/face models).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.State.Building;
import stubserver.State.Card;
import stubserver.State.Device;
import stubserver.State.Grant;
import stubserver.State.Member;

class DeviceRoutes extends Routes {
    DeviceRoutes(StubServer srv) {
        super(srv);
    }

    @Override
    void register() {
        // BaseMemberApi
        on("POST", "rke/app/access-face/updateStatus", r -> {
            r.user();
            Grant g = grant("FACE", r.need("memberId"), null, lock(r.need("lockId")).id, null);
            g.status = r.i("activateStatus", 2);
            return null;
        });
        on("POST", "rke/app/access-door/notify", r -> {
            r.user();
            String data = r.need("data");
            Device d = r.s("lockId") != null ? lock(r.s("lockId")) : State.first(st.devices, x -> !x.relayData.isEmpty());
            if (d != null) {
                d.relayResults.add(data);
                d.relayData = "";
            }
            return null;
        });
        on("GET", "rke/app/access-face/list", r -> {
            r.user();
            Device d = lock(r.need("lockId"));
            int status = r.i("activateStatus", 1);
            List<Object> out = new ArrayList<>();
            for (Grant g : State.where(st.grants, g -> "FACE".equals(g.kind) && d.id.equals(g.lockId) && g.status == status)) {
                Member p = st.member(g.memberId);
                out.add(m("personId", g.memberId, "personType", 1, "timeVer", State.millis() / 1000,
                        "faceFeature", p == null ? "" : feature(p), "cover", 1, "limit", 0));
            }
            int size = r.i("pageSize", 20);
            int from = Math.min(out.size(), (Math.max(1, r.i("pageNo", 1)) - 1) * size);
            return out.subList(from, Math.min(out.size(), from + size));
        });
        on("GET", "rke/app/access-door/pullData", r -> {
            r.user();
            return lock(r.need("lockId")).relayData;
        });
        on("GET", "rke/app/access-face/feature", r -> {
            r.user();
            lock(r.need("lockId"));
            return feature(person(r.need("memberId")));
        });
        on("GET", "rke/app/access-face/url", r -> {
            r.user();
            return person(r.need("memberId")).faceUrl;
        });
        on("GET", "rke/app/dict/listByType", r -> {
            List<Object> out = new ArrayList<>();
            State.where(st.dicts, d -> d.type.equals(r.s("type"))).forEach(d -> out.add(m("dictValue", d.value, "dictDesc", d.desc)));
            return out;
        });
        on("GET", "rke/app/member-real-name-info/state", r -> {
            Member me = r.user();
            Member p = r.s("memberId") == null ? me : person(r.s("memberId"));
            String roomId = r.s("roomId");
            boolean lives = !st.active(x -> x.memberId.equals(p.id) && (roomId == null || roomId.equals(x.roomId))
                    && (r.s("communityId") == null || st.buildingOfRoom(st.room(x.roomId)).communityId.equals(r.s("communityId")))).isEmpty();
            boolean applied = State.first(st.applies, a -> a.memberId.equals(p.id) && a.checkStatus == 0 && (roomId == null || roomId.equals(a.roomId))) != null;
            return m("memberId", p.id, "authStatus", p.authStatus, "roomAuthStatus", lives ? 1 : applied ? 0 : -1,
                    "communityId", r.s("communityId"), "roomId", roomId);
        });
        on("GET", "rke/app/member-real-name-info/authed/{memberId}", r -> {
            r.user();
            Member p = person(r.need("memberId"));
            if (p.authStatus != 1) throw fail("该用户未实名认证");
            return m("memberId", p.id, "name", nameOf(p), "idNumber", p.idNumber, "sex", p.sex, "birthDate", p.birthDate, "domesticType", p.domesticType);
        });
        on("POST", "rke/app/member-real-name-info/foreign", r -> {
            r.user();
            Member p = person(r.need("memberId"));
            r.need("firstName");
            r.need("idNumber");
            copy(r, p, "firstName", "lastName", "sex", "birthDate", "nationality", "certificateExpireDate", "idNumber");
            p.name = null;
            p.certificateType = r.i("idType", 0);
            p.realNamePhoto = saveImage(r.s("realNamePhoto"));
            p.certificateFrontPhoto = saveImage(r.s("certificateFrontPhoto"));
            p.certificateReversePhoto = saveImage(r.s("certificateReversePhoto"));
            p.domesticType = 2;
            p.authStatus = 0;
            p.realNameTime = State.now();
            return true;
        });
        // BaseRoomApi
        on("POST", "rke/app/access-record/ble/batch", r -> {
            r.user();
            for (JsonElement e : r.json.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String lockId = o.get("lockId").getAsString();
                String op = o.has("operator") ? o.get("operator").getAsString() : null;
                Member p = State.first(st.members, x -> String.valueOf(x.etId).equals(op));
                String time = o.get("accessTime").getAsString();
                if (State.first(st.openRecords, x -> x.lockId.equals(lockId) && x.time.equals(time) && State.eq(x.memberId, p == null ? null : p.id)) == null) {
                    openRecord(lock(lockId).id, p == null ? null : p.id, time, o.has("accessType") ? o.get("accessType").getAsInt() : 4);
                }
            }
            return null;
        });
        on("POST", "rke/app/user-face-examine/apply", r -> {
            Member me = r.user();
            Member p = r.s("memberId") == null ? me : person(r.s("memberId"));
            String photo = saveImage(r.need("realNamePhotoBase64"));
            float s = similarity(r.s("realNamePhotoBase64"), p.faceUrl);
            boolean pass = s >= 0.9f || p.faceUrl == null;
            add(st.faceExamines, State.FaceExamine.class, "memberId", p.id, "photo", photo, "similarity", s, "createTime", State.now(),
                    "authStatus", pass ? 1 : 0);
            if (pass) {
                p.faceUrl = photo;
                return null;
            }
            throw r.i("failCount", 0) >= 3 ? new StubServer.Fail(2300, "多次识别失败，已转人工审核") : new StubServer.Fail(2304, "人脸比对失败，已提交人工审核");
        });
        on("POST", "rke/app/access-face/autoActivate", r -> {
            Member me = r.user();
            Member p = r.s("memberId") == null ? me : person(r.s("memberId"));
            p.faceAutoActivate = r.i("faceAutoActivate", 0) == 1;
            return null;
        });
        on("GET", "rke/app/access-face/devices", r -> {
            Member me = r.user();
            String memberId = r.s("memberId") == null ? me.id : person(r.s("memberId")).id;
            List<Object> out = new ArrayList<>();
            for (Building b : st.buildingsOf(r.need("communityId"))) {
                for (Device d : st.devicesOf(b.id, "LOCK")) {
                    if (contains(d.name, r.s("keywords"))) {
                        Grant g = State.first(st.grants, x -> "FACE".equals(x.kind) && memberId.equals(x.memberId) && d.id.equals(x.lockId));
                        out.add(m("deviceId", d.id, "deviceName", d.name, "buildingName", b.name, "mac", d.mac, "activateStatus", g == null ? -1 : g.status));
                    }
                }
            }
            return page(out, r);
        });
        on("POST", "rke/app/access-face/activate", r -> {
            Member me = r.user();
            String memberId = r.s("memberId") == null ? me.id : person(r.s("memberId")).id;
            for (String id : r.list("deviceIdList")) grant("FACE", memberId, null, lock(id).id, null).status = r.i("operateType", 1) == 1 ? 1 : 3;
            return null;
        });
        on("GET", "rke/app/access-face/photoStatus", r -> {
            Member me = r.user();
            Member p = r.s("memberId") == null ? me : person(r.s("memberId"));
            State.FaceExamine f = State.first(st.faceExamines, x -> x.memberId.equals(p.id) && x.authStatus == 0);
            return m("memberFaceUrl", p.faceUrl, "authStatus", f != null ? 0 : p.faceUrl != null ? 1 : -1);
        });
        on("GET", "rke/app/access-door/bleLockList", r -> {
            Member me = r.user();
            List<Object> out = new ArrayList<>();
            for (Device d : State.where(st.devices, d -> "LOCK".equals(d.kind))) {
                Building b = st.building(d.buildingId);
                boolean mayOpen = st.inScope(me, b.communityId) || !st.active(x -> x.memberId.equals(me.id)
                        && st.buildingOfRoom(st.room(x.roomId)).id.equals(b.id)).isEmpty();
                if (mayOpen && GridRoutes.eqOrNull(r.s("communityId"), b.communityId) && GridRoutes.eqOrNull(r.s("buildingId"), b.id)) {
                    out.add(m("devId", d.id, "mac", d.mac, "deviceName", d.name, "buildingName", b.name, "communityId", b.communityId,
                            "lockPassword", d.lockPassword, "pwdts", d.pwdts, "unlockDelay", d.unlockDelay,
                            "remoteAccess", d.remoteAccess, "carryAccessRecord", d.carryAccessRecord));
                }
            }
            return out;
        });
        on("GET", "rke/app/access-door/tempPassword", r -> {
            Member m = mgr(r);
            Device d = st.device(r.need("id"));
            if (d == null) throw new StubServer.Fail(404, "设备不存在");
            building(d.buildingId, m);
            String pwd = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
            String until = java.time.LocalDateTime.now().plusMinutes(30).format(State.DT);
            st.tempPasswords.put(d.id, new String[]{pwd, until});
            return m("password", pwd, "effectTime", until);
        });
        on("GET", "rke/app/access-card/readerList", r -> {
            Member m = mgr(r);
            String id = r.s("buildingId") != null ? r.s("buildingId") : r.need("communityId");
            List<Building> bs = st.community(id) != null ? st.buildingsOf(id) : java.util.Collections.singletonList(building(id, m));
            List<Object> out = new ArrayList<>();
            for (Building b : bs) {
                if (st.inScope(m, b.communityId)) {
                    st.devicesOf(b.id, "READER").forEach(d -> out.add(m("id", d.id, "buildingId", b.id, "buildingName", b.name,
                            "deviceName", d.name, "mac", d.mac)));
                }
            }
            return out;
        });
        on("POST", "rke/app/access-door/remoteAccess/{deviceId}", r -> {
            Member m = mgr(r);
            Device d = lock(r.need("deviceId"));
            building(d.buildingId, m);
            if (d.remoteAccess != 1) throw fail("该设备不支持远程开门");
            openRecord(d.id, m.id, State.now(), 5);
            return null;
        });
        // cards
        on("GET", "rke/app/access-card/member/{memberId}", r -> {
            r.user();
            Member p = person(r.need("memberId"));
            Card c = State.first(st.cards, k -> p.id.equals(k.memberId));
            // every member has a card record; its uuid stays empty until a card is bound to it
            return card(c != null ? c : add(st.cards, Card.class, "memberId", p.id, "uuid", ""));
        });
        on("POST", "rke/app/access-card/bind", r -> {
            r.user();
            Member p = person(r.need("memberId"));
            String uuid = r.need("uuid");
            if (State.first(st.cards, k -> uuid.equals(k.uuid) && k.memberId != null && !p.id.equals(k.memberId)) != null) throw fail("该卡已被绑定");
            Card old = State.first(st.cards, k -> p.id.equals(k.memberId));
            if (old != null && uuid.equals(old.uuid)) return card(old);
            if (old != null && or(old.uuid, "").isEmpty()) {
                old.uuid = uuid;
                old.cardType = or(r.s("cardType"), "1");
                return card(old);
            }
            if (old != null) {
                // the replaced card is taken off every lock it was on
                State.where(st.grants, g -> "CARD".equals(g.kind) && old.id.equals(g.cardId)).forEach(g -> g.status = 3);
                old.memberId = null;
            }
            return card(add(st.cards, Card.class, "memberId", p.id, "uuid", uuid, "cardType", or(r.s("cardType"), "1")));
        });
        on("GET", "rke/app/access-card/activation", r -> {
            r.user();
            Member p = person(r.need("memberId"));
            Card c = State.first(st.cards, k -> p.id.equals(k.memberId));
            List<Object> out = new ArrayList<>();
            for (Building b : st.buildingsOf(r.need("communityId"))) {
                for (Device d : st.devicesOf(b.id, "READER")) {
                    Grant g = c == null ? null : State.first(st.grants, x -> "CARD".equals(x.kind) && c.id.equals(x.cardId) && d.id.equals(x.readerId));
                    out.add(m("cardReaderId", d.id, "lockId", d.lockId, "mac", d.mac, "deviceName", d.name, "buildingName", b.name,
                            "memberId", p.id, "activateStatus", g == null ? 0 : g.status, "remark", null));
                }
            }
            return out;
        });
        on("POST", "rke/app/access-card/activation", r -> {
            r.user();
            activation(r);
            return null;
        });
        on("GET", "rke/app/access-card/syncList", r -> {
            String c = community(r, mgr(r));
            List<Object> out = new ArrayList<>();
            for (Building b : st.buildingsOf(c)) {
                for (Device d : st.devicesOf(b.id, "READER")) {
                    Device lock = st.device(d.lockId);
                    out.add(m("buildingName", b.name, "lockId", d.lockId, "cardReaderId", d.id, "deviceName", d.name,
                            "lockMac", lock == null ? null : lock.mac, "unActivateCardCount", count("CARD", d.lockId, 1),
                            "unActivateFaceCount", count("FACE", d.lockId, 1), "serverCancelCardCount", count("CARD", d.lockId, 3),
                            "serverCancelFaceCount", count("FACE", d.lockId, 3)));
                }
            }
            return page(out, r);
        });
        on("GET", "rke/app/access-card/delList", r -> {
            r.user();
            String lockId = lock(r.need("lockId")).id;
            List<Object> out = new ArrayList<>();
            for (Grant g : State.where(st.grants, g -> "CARD".equals(g.kind) && lockId.equals(g.lockId) && g.status == 3)) {
                Card c = State.first(st.cards, k -> k.id.equals(g.cardId));
                out.add(m("cardId", g.cardId, "uuid", c == null ? null : c.uuid, "cardType", c == null ? null : c.cardType,
                        "lockId", lockId, "memberId", g.memberId, "limit", 0));
            }
            return out;
        });
        on("POST", "rke/app/access-card/delDone", r -> {
            r.user();
            String lockId = lock(r.need("lockId")).id;
            List<String> uuids = r.list("uuids");
            st.grants.removeIf(g -> "CARD".equals(g.kind) && lockId.equals(g.lockId) && g.status == 3
                    && State.first(st.cards, k -> k.id.equals(g.cardId) && uuids.contains(k.uuid)) != null);
            return null;
        });
        on("POST", "rke/app/user-member/add", r -> {
            mgr(r);
            String phone = r.need("phone");
            if (!st.checkSms(phone, "MEMBER_ADD", r.s("verifyCode"))) throw fail("验证码错误或已过期");
            Member p = st.memberByPhone(phone);
            if (p == null) {
                p = newMember(phone);
                p.nickName = r.s("nickName") == null ? p.nickName : r.s("nickName");
            }
            return Long.parseLong(p.id);
        });
        // real-name by the OCR and face SDKs: the server half (signed orders; the SDK reports what the card scan read)
        on("GET", "rke/app/auth/ocr/param", r -> order(r, null));
        on("GET", "rke/app/auth/face/param", r -> order(r, scanned(r.need("memberId"))));
        on("POST", "rke/app/auth/ocr/result", r -> {
            State.Order o = order(r.need("orderNo"));
            o.name = r.need("name");
            o.idNumber = r.need("idNumber");
            o.sex = r.s("sex");
            o.birth = r.s("birth");
            return m("orderNo", o.no, "memberId", o.memberId, "name", o.name, "idNumber", o.idNumber);
        });
        on("GET", "rke/app/auth/face/result", r -> {
            State.Order o = order(r.need("orderNo"));
            if (o.faceId == null) throw fail("未完成人脸核身");
            // The scores are copied from fixed values kept in the state, not measured from a face.
            // A real face check reports the similarity and liveness that it measured for this
            // order.
            o.similarity = st.faceSimilarity;
            o.liveRate = st.faceLiveRate;
            realName(person(o.memberId), o);
            person(o.memberId).authStatus = 1;
            person(o.memberId).auditSource = 0;
            return null;
        });
        on("GET", "rke/app/distance/convert", r -> {
            double lat = Double.parseDouble(r.need("lat"));
            double lng = Double.parseDouble(r.need("lng"));
            double[] g = gcj02(lat, lng);
            return m("lng", g[1], "lat", g[0]);
        });
        on("GET", "rke/app/building/getBuildingDevice", r -> {
            Building b = building(r.need("buildingId"), mgr(r));
            List<Object> out = new ArrayList<>();
            for (Device d : st.devicesOf(b.id, "READER")) {
                Device lock = st.device(d.lockId);
                if (lock != null && contains(lock.name, r.s("lockName"))) {
                    out.add(m("lockMac", lock.mac, "lockName", lock.name, "lockId", lock.id, "communityId", b.communityId));
                }
            }
            return out;
        });
    }

    /**
     * Signed SDK parameters of a new order. A face order carries the identity of the member's last confirmed card
     * scan and gets a faceId only when that ID number passes its check digit (GB 11643).
     */
    private Object order(StubServer.Req r, State.Order scan) throws Exception {
        r.user();
        Member p = person(r.need("memberId"));
        State.Order o = add(st.orders, State.Order.class, "memberId", p.id, "no", "O" + st.id() + Long.toHexString(State.millis()));
        if (scan != null && checkDigit(scan.idNumber)) {
            o.faceId = "F" + o.no;
            o.name = scan.name;
            o.idNumber = scan.idNumber;
            o.sex = scan.sex;
            o.birth = scan.birth;
        }
        String nonce = Long.toHexString(new java.security.SecureRandom().nextLong());
        String appId = "IDA" + st.communities.get(0).id;
        StringBuilder sign = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-1").digest((appId + p.userId + nonce + "1.0.0" + o.no + (o.faceId == null ? "" : o.faceId))
                .getBytes(StandardCharsets.UTF_8))) sign.append(String.format("%02X", x));
        // The appId and keyLicence are built here from the first community's id. A real OCR or
        // face SDK works only with the app id and licence that its provider issues.
        return m("orderNo", o.no, "appId", appId, "userId", p.userId, "nonce", nonce, "sign", sign.toString(),
                "keyLicence", "licence-" + appId, "version", "1.0.0", "faceId", o.faceId);
    }

    State.Order order(String no) {
        State.Order o = State.first(st.orders, x -> x.no.equals(no));
        if (o == null) throw fail("订单不存在");
        return o;
    }

    /** The member's last card scan whose name was confirmed, or null. */
    State.Order scanned(String memberId) {
        return st.lastOrder(memberId, o -> o.faceId == null && o.name != null);
    }

    static boolean checkDigit(String id) {
        if (id == null || !id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** Makes a scanned ID card the member's real-name info (the status is the caller's). */
    void realName(Member p, State.Order o) {
        if (o == null) return;
        State.Dict sex = State.first(st.dicts, d -> d.type.equals("SEX") && d.desc.equals(o.sex));
        p.name = o.name;
        p.firstName = p.lastName = null;
        p.idNumber = o.idNumber;
        p.sex = sex == null ? p.sex : Integer.parseInt(sex.value);
        p.birthDate = o.birth == null || o.birth.length() != 8 ? p.birthDate
                : o.birth.substring(0, 4) + "-" + o.birth.substring(4, 6) + "-" + o.birth.substring(6);
        p.domesticType = 1;
        p.certificateType = 1;
        p.realNameTime = State.now();
    }

    Device lock(String id) {
        Device d = st.device(id);
        if (d == null) throw new StubServer.Fail(404, "设备不存在");
        return d;
    }

    Grant grant(String kind, String memberId, String cardId, String lockId, String readerId) {
        Grant g = State.first(st.grants, x -> kind.equals(x.kind) && lockId.equals(x.lockId)
                && ("CARD".equals(kind) ? State.eq(cardId, x.cardId) : State.eq(memberId, x.memberId)));
        return g != null ? g : add(st.grants, Grant.class, "kind", kind, "memberId", memberId, "cardId", cardId, "lockId", lockId, "readerId", readerId);
    }

    private int count(String kind, String lockId, int status) {
        return State.where(st.grants, g -> kind.equals(g.kind) && State.eq(lockId, g.lockId) && g.status == status).size();
    }

    private void activation(StubServer.Req r) {
        Device reader = lock(r.need("cardReaderId"));
        Member p = person(r.need("memberId"));
        Card c = State.first(st.cards, k -> p.id.equals(k.memberId));
        if (c == null || c.uuid == null || c.uuid.isEmpty()) throw fail("请先绑定门卡");
        Grant g = grant("CARD", p.id, c.id, reader.lockId, reader.id);
        g.readerId = reader.id;
        g.status = r.i("activateStatus", 2);
        if (g.status == 2 && c.activateTime == null) c.activateTime = State.now();
    }

    private Map<String, Object> card(Card c) {
        return m("cardId", c.id, "uuid", c.uuid, "cardType", c.cardType, "cardTypeStr", cardType(c.cardType), "memberId", c.memberId);
    }

    private String cardType(String t) {
        State.Dict d = State.first(st.dicts, x -> x.type.equals("CARD_TYPE") && x.value.equals(t));
        return d == null ? t : d.desc;
    }

    void openRecord(String lockId, String memberId, String time, int type) {
        add(st.openRecords, State.OpenRecord.class, "lockId", lockId, "memberId", memberId, "time", time, "accessType", type);
    }

    /** A face feature: a digest of the member's registered face (empty without one). */
    private String feature(Member p) {
        if (p.faceUrl == null) return "";
        try {
            // The feature here is the hex SHA-256 digest of the stored image data, so only
            // byte-identical image data gives the same feature. A feature from a face-recognition
            // model is instead a vector that stays close across different photos of one face.
            byte[] h = MessageDigest.getInstance("SHA-256").digest(data(p.faceUrl).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : h) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** WGS-84 to GCJ-02 (the public formula); identity outside China. */
    static double[] gcj02(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) return new double[]{lat, lng};
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double rad = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(rad) * Math.sin(rad);
        double sq = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sq) * Math.PI);
        dLng = (dLng * 180.0) / (a / sq * Math.cos(rad) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }
}
