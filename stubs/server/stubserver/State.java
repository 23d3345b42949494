/*
 * Stand-in for the app's backend: its in-memory state. The seed file (stubs/server/seed.json) has this
 * class's own shape; sessions, codes and ids made later live only in memory.
 */
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class State {
    public static class Community {
        public String id, name, address, province, city, district;
        public double lat, lng;
        /** The community's close-door ad switch (1 on). */
        public int closeDoorStatus;
    }

    public static class Building {
        public String id, communityId, name;
        public double lat, lng;
    }

    public static class Storey {
        public String id, buildingId, name;
        public int sort;
    }

    public static class Room {
        public String id, storeyId, name;
        public int managerAudit;
    }

    /** A manager role: menu permissions and the communities it covers. */
    public static class Mgr {
        public String managerUserName, roleName, userType = "2";
        /** PowerBean rows: permissionName, remark (menu title), description, isGotoH5, webURL. */
        public List<Map<String, Object>> permissions = new ArrayList<>();
        public List<String> communityIds = new ArrayList<>();
    }

    /** An account and the person behind it (member), with the person's real-name submission. */
    public static class Member {
        public String id, userId, phone, password, nickName, userName, headPortrait, birthday, communityId;
        public long etId;
        public int sex, authStatus = -1, auditSource, domesticType = 1, advertisingStatus;
        public boolean deleted, faceAutoActivate;
        public Mgr mgr;
        /** The push channel the member's phone reported (bindChannel). */
        public String channelId;
        // real-name submission
        public String name, firstName, lastName, idNumber, birthDate, certificateExpireDate, certificateStartDate,
                certificateAuthority, domicileAddress, realNamePhoto, certificateFrontPhoto, certificateReversePhoto,
                denialReason, realNameTime;
        public Integer ethnic, nationality, certificateType;
        public String faceUrl;
    }

    /** A room occupancy; ownerId null = owner row, else a family member under that owner row. */
    public static class Residence {
        public String id, roomId, memberId, ownerId, auditorId, startTime, endTime, reasonId, applyTime;
        public boolean roomManage;
    }

    public static class Apply {
        public String id, roomId, memberId, createTime, refuseId, auditorId;
        public int checkStatus;
    }

    /** kind: LOCK, READER, CAMERA, FACE. A reader belongs to a lock (lockId). */
    public static class Device {
        public String id, buildingId, kind, name, mac, lockId, lockPassword;
        public long pwdts;
        public int unlockDelay = 3, remoteAccess, carryAccessRecord;
        public String relayData = "";
        public List<String> relayResults = new ArrayList<>();
    }

    public static class OpenRecord {
        public String id, lockId, memberId, time;
        public int accessType;
    }

    /** A face-capture identity. */
    public static class Archive {
        public String id, communityId, photo, buildingId, roomId, memberId, residentId, moveIntoTime, note;
        public List<String> tagIds = new ArrayList<>();
    }

    public static class Capture {
        public String id, archiveId, deviceId, buildingId, time, direction;
    }

    /** A real-name registration of a person living (or having lived) in a building/room. */
    public static class Resident {
        public String id, communityId, archiveId, memberId, name, phone, idNumber, buildingId, roomId,
                moveIntoTime, moveAwayTime, domicileAddress, auditorId;
    }

    public static class Verification {
        public String id, archiveId, communityId, buildingId, roomId, analyzeTime, status = "PENDING", note, auditorId;
        public int liveType = 2, realType;
        public boolean editFlag;
        public Map<String, Object> draft = new LinkedHashMap<>();
        public List<String> tagIds = new ArrayList<>();
    }

    public static class History {
        public String archiveId, buildingId, roomId, date;
        public int changeType;
    }

    public static class Tag {
        public String id, communityId, tagName, tagGroupId, tagGroupName;
    }

    public static class Reason {
        public String id, refusalInfo;
        public int type;
    }

    public static class Card {
        public String id, memberId, uuid, cardType = "1", activateTime;
    }

    /** A card (kind CARD, key cardId) or face (kind FACE, key memberId) grant on a lock: status 0..4. */
    public static class Grant {
        public String kind, memberId, cardId, lockId, readerId;
        public int status;
    }

    public static class FaceExamine {
        public String id, memberId, photo, createTime, denialReason;
        public float similarity;
        public int authStatus;
    }

    public static class Message {
        public String id, memberId, name, content, time;
        public int read;
    }

    public static class Dict {
        public String type, value, desc;
    }

    public static class Proclamation {
        public String id, clientType, title, content, time;
    }

    /**
     * An order of the OCR/face SDKs: the member, the identity the card scan gave (name confirmed by the user), and the
     * scores of a passed face check.
     */
    public static class Order {
        public String no, memberId, faceId, name, idNumber, sex, birth, similarity, liveRate;
    }

    /** Customer-service contact of a client type (getAppCustomerServiceInfo). */
    public static class Service {
        public String clientType, phone, weixin, qrCodeUrl;
    }

    public static class Version {
        public String clientType, versionNumber, desc;
        public boolean forced;
    }

    public List<Community> communities = new ArrayList<>();
    public List<Building> buildings = new ArrayList<>();
    public List<Storey> storeys = new ArrayList<>();
    public List<Room> rooms = new ArrayList<>();
    public List<Member> members = new ArrayList<>();
    public List<Residence> residences = new ArrayList<>();
    public List<Apply> applies = new ArrayList<>();
    public List<Device> devices = new ArrayList<>();
    public List<OpenRecord> openRecords = new ArrayList<>();
    public List<Archive> archives = new ArrayList<>();
    public List<Capture> captures = new ArrayList<>();
    public List<Resident> residents = new ArrayList<>();
    public List<Verification> verifications = new ArrayList<>();
    public List<History> histories = new ArrayList<>();
    public List<Tag> tags = new ArrayList<>();
    public List<Reason> reasons = new ArrayList<>();
    public List<Card> cards = new ArrayList<>();
    public List<Grant> grants = new ArrayList<>();
    public List<FaceExamine> faceExamines = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    /** Announcements to a client type; the app shows the latest at start. */
    public List<Proclamation> proclamations = new ArrayList<>();
    public List<Dict> dicts = new ArrayList<>();
    public List<Version> versions = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Service> services = new ArrayList<>();
    public String contactPhone, downloadAddress;
    /** Ad switches (1 on) of the splash and open-door ads; close-door ads are switched per community. */
    public int splashStatus, openDoorStatus;
    /** Scores the face service gives a passed check (kept on its order): similarity and live rate. */
    public String faceSimilarity, faceLiveRate;
    /** The app counts 60 s before a code may be asked again; tests may lower it. */
    public int smsResendSeconds = 60;
    /** Seed images: file id -> base64; served at stub/files/{id} (seed text writes "@url/" for the server's URL). */
    public Map<String, String> seedFiles = new HashMap<>();

    // runtime only
    transient Map<String, String> tokens = new HashMap<>();          // token -> member id
    transient Map<String, String> staleTokens = new HashMap<>();     // superseded token -> member id
    transient Map<String, String[]> sms = new HashMap<>();           // phone|type -> {code, sentAtMillis}
    transient Map<String, String> captchas = new LinkedHashMap<>();  // key -> code
    public transient Map<String, String[]> tempPasswords = new HashMap<>(); // device id -> {password, effectTime}
    transient Map<String, byte[]> files = new HashMap<>();
    transient long seq = 500000;

    /** Seed text may write "@url/" for the server's URL and "@-3d 08:00:00" / "@-3d" for times relative to now. */
    static State load(String json, String url) {
        java.util.regex.Matcher mt = java.util.regex.Pattern.compile("@-(\\d+)d( \\d\\d:\\d\\d:\\d\\d)?").matcher(json.replace("@url/", url));
        StringBuffer sb = new StringBuffer();
        while (mt.find()) {
            String day = LocalDate.now().minusDays(Long.parseLong(mt.group(1))).toString();
            mt.appendReplacement(sb, day + (mt.group(2) == null ? "" : mt.group(2)));
        }
        mt.appendTail(sb);
        State s = StubServer.GSON.fromJson(sb.toString(), State.class);
        s.seedFiles.forEach((k, v) -> s.files.put(k, java.util.Base64.getMimeDecoder().decode(v)));
        return s;
    }

    public synchronized String id() {
        return String.valueOf(++seq);
    }

    // ---------------------------------------------------------------- time

    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Wall-clock millis (not System.currentTimeMillis(), which Robolectric replaces with its paused clock in sandboxed code). */
    static long millis() {
        return java.time.Instant.now().toEpochMilli();
    }

    public static String now() {
        return LocalDateTime.now().format(DT);
    }

    public static String today() {
        return LocalDate.now().toString();
    }

    /** Accepts "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss"; null when absent. */
    static LocalDateTime time(String s) {
        if (s == null || s.isEmpty()) return null;
        return s.length() <= 10 ? LocalDate.parse(s).atStartOfDay() : LocalDateTime.parse(s.substring(0, 19), DT);
    }

    /** Whole days from t to now; null when t is null. */
    static Integer daysSince(String t) {
        return t == null ? null : (int) ChronoUnit.DAYS.between(time(t), LocalDateTime.now());
    }

    /** t within [from, to], dates taken as whole days; open ends allowed. */
    static boolean inRange(String t, String from, String to) {
        if (t == null) return false;
        String d = t.substring(0, Math.min(10, t.length()));
        return (from == null || d.compareTo(from.substring(0, 10)) >= 0) && (to == null || d.compareTo(to.substring(0, 10)) <= 0);
    }

    // ---------------------------------------------------------------- look-ups

    static <T> List<T> where(Collection<T> c, Predicate<T> p) {
        return c.stream().filter(p).collect(Collectors.toList());
    }

    static <T> T first(Collection<T> c, Predicate<T> p) {
        return c.stream().filter(p).findFirst().orElse(null);
    }

    /** The member's latest SDK order that passes the test. */
    public Order lastOrder(String memberId, Predicate<Order> p) {
        Order last = null;
        for (Order o : orders) if (o.memberId.equals(memberId) && p.test(o)) last = o;
        return last;
    }

    public Community community(String id) {
        return first(communities, c -> c.id.equals(id));
    }

    public Building building(String id) {
        return first(buildings, b -> b.id.equals(id));
    }

    public Storey storey(String id) {
        return first(storeys, s -> s.id.equals(id));
    }

    public Room room(String id) {
        return first(rooms, r -> r.id.equals(id));
    }

    public Member member(String id) {
        return id == null ? null : first(members, m -> !m.deleted && (m.id.equals(id) || id.equals(m.userId)));
    }

    public Member memberByPhone(String phone) {
        return phone == null ? null : first(members, m -> !m.deleted && phone.equals(m.phone));
    }

    public Device device(String id) {
        return first(devices, d -> d.id.equals(id));
    }

    public Archive archive(String id) {
        return first(archives, a -> a.id.equals(id));
    }

    public Resident resident(String id) {
        return first(residents, r -> r.id.equals(id));
    }

    public Storey storeyOf(Room r) {
        return storey(r.storeyId);
    }

    public Building buildingOfRoom(Room r) {
        return building(storeyOf(r).buildingId);
    }

    public List<Room> roomsOf(Building b) {
        return where(rooms, r -> b.id.equals(storey(r.storeyId).buildingId));
    }

    public List<Storey> storeysOf(String buildingId) {
        List<Storey> l = where(storeys, s -> s.buildingId.equals(buildingId));
        l.sort((a, b) -> a.sort - b.sort);
        return l;
    }

    public List<Room> roomsOfStorey(String storeyId) {
        List<Room> l = where(rooms, r -> r.storeyId.equals(storeyId));
        l.sort((a, b) -> a.name.compareTo(b.name));
        return l;
    }

    public List<Building> buildingsOf(String communityId) {
        return where(buildings, b -> b.communityId.equals(communityId));
    }

    /** "1号楼3层301" */
    public String address(Room r) {
        return r == null ? "" : buildingOfRoom(r).name + storeyOf(r).name + r.name;
    }

    public List<Residence> active(Predicate<Residence> p) {
        return where(residences, x -> x.endTime == null && member(x.memberId) != null && p.test(x));
    }

    public List<Residence> activeInRoom(String roomId) {
        return active(x -> x.roomId.equals(roomId));
    }

    public List<Residence> activeInBuilding(Building b) {
        return active(x -> room(x.roomId) != null && buildingOfRoom(room(x.roomId)).id.equals(b.id));
    }

    public List<Device> devicesOf(String buildingId, String kind) {
        return where(devices, d -> d.buildingId.equals(buildingId) && (kind == null || kind.equals(d.kind)));
    }

    /** Latest open record time of a member (any lock), or of any lock of a building. */
    public String lastOpen(Predicate<OpenRecord> p) {
        return openRecords.stream().filter(p).map(o -> o.time).max(String::compareTo).orElse(null);
    }

    public String lastOpenOf(String memberId) {
        return lastOpen(o -> o.memberId != null && o.memberId.equals(memberId));
    }

    // ---------------------------------------------------------------- sessions

    public String login(Member m) {
        for (Map.Entry<String, String> e : new ArrayList<>(tokens.entrySet())) {
            if (e.getValue().equals(m.id)) {
                tokens.remove(e.getKey());
                staleTokens.put(e.getKey(), m.id);
            }
        }
        String t = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, m.id);
        return t;
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    public Member session(String token) {
        if (token == null || token.isEmpty()) throw new StubServer.Fail(2003, "请先登录");
        if (staleTokens.containsKey(token)) throw new StubServer.Fail(2004, "您的账户在别处登录");
        Member m = member(tokens.get(token));
        if (m == null) throw new StubServer.Fail(2003, "登录已失效，请重新登录");
        return m;
    }

    public String tokenOf(Member m) {
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(m.id)) return e.getKey();
        }
        return null;
    }

    /** Stores a fresh 6-digit SMS code for phone+type; 60 s resend limit. */
    public String sendSms(String phone, String type) {
        String[] old = sms.get(phone + "|" + type);
        if (old != null && millis() - Long.parseLong(old[1]) < smsResendSeconds * 1000L) throw new StubServer.Fail(400, "验证码发送过于频繁，请稍后再试");
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        sms.put(phone + "|" + type, new String[]{code, String.valueOf(millis())});
        return code;
    }

    /** Checks (and uses up) a code sent to phone; a null type accepts any type except the resident check. */
    public boolean checkSms(String phone, String type, String code) {
        for (Map.Entry<String, String[]> e : sms.entrySet()) {
            String[] k = e.getKey().split("\\|", 2);
            boolean typeOk = type == null ? !"RESIDENT_INFO_REGISTER_AUTH".equals(k[1]) : type.equals(k[1]);
            if (k[0].equals(phone) && typeOk && e.getValue()[0].equals(code)
                    && millis() - Long.parseLong(e.getValue()[1]) < 300000) {
                sms.remove(e.getKey());
                return true;
            }
        }
        return false;
    }

    /** Last code sent to phone (any type when type is null), for the test route. */
    public String lastSms(String phone, String type) {
        String[] best = null;
        for (Map.Entry<String, String[]> e : sms.entrySet()) {
            String[] k = e.getKey().split("\\|", 2);
            if (k[0].equals(phone) && (type == null || type.equals(k[1]))
                    && (best == null || Long.parseLong(e.getValue()[1]) >= Long.parseLong(best[1]))) {
                best = e.getValue();
            }
        }
        return best == null ? null : best[0];
    }

    // ---------------------------------------------------------------- scope

    /** Communities the manager covers. */
    public List<Community> scope(Member m) {
        if (m.mgr == null) return new ArrayList<>();
        return where(communities, c -> m.mgr.communityIds.contains(c.id));
    }

    public boolean inScope(Member m, String communityId) {
        return m.mgr != null && m.mgr.communityIds.contains(communityId);
    }

    public List<Building> scopeBuildings(Member m) {
        return where(buildings, b -> inScope(m, b.communityId));
    }

    public static boolean eq(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
