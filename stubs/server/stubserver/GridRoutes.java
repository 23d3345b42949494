/*
 * Stand-in for the app's backend: grid verification (archives from face captures, verification tasks),
 * unregistered persons and tags, actual population, real-name and face-change audits (MemberApi,
 * BuildingApi parts, BaseBuildingApi verification list).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;

import stubserver.State.Archive;
import stubserver.State.Building;
import stubserver.State.Capture;
import stubserver.State.Member;
import stubserver.State.Resident;
import stubserver.State.Room;
import stubserver.State.Storey;
import stubserver.State.Verification;

class GridRoutes extends Routes {
    GridRoutes(StubServer srv) {
        super(srv);
    }

    @Override
    void register() {
        analyzeAll();
        on("GET", "rke/app/verification/listBuilding", this::verificationBuildings);
        on("GET", "rke/app/verification/otherVerificationInfo", r -> {
            mgr(r);
            Archive a = archive(r);
            List<Capture> l = captures(a, null);
            TreeSet<String> days = new TreeSet<>();
            String from = java.time.LocalDate.now().minusDays(60).toString();
            l.stream().filter(c -> c.time.compareTo(from) >= 0).forEach(c -> days.add(c.time.substring(0, 10)));
            Resident res = st.resident(a.residentId);
            return m("domicileAddress", res != null ? res.domicileAddress : null, "firstAppearTime", l.isEmpty() ? null : l.get(0).time,
                    "lastAppearTime", l.isEmpty() ? null : l.get(l.size() - 1).time, "appearDays", days.size(),
                    "analyzeRoom", a.roomId == null ? null : st.address(st.room(a.roomId)));
        });
        on("POST", "rke/app/verification/getVerificationDateCount", r -> {
            Map<String, Integer> count = new TreeMap<>(Comparator.reverseOrder());
            for (Verification v : filtered(r)) count.merge(groupTime(v).substring(0, 10), 1, Integer::sum);
            List<Object> out = new ArrayList<>();
            count.forEach((d, n) -> out.add(m("date", d, "count", n)));
            return out;
        });
        on("GET", "rke/app/verification/roomVerificationList/{roomId}", r -> {
            Room room = room(r.need("roomId"), mgr(r));
            List<Object> res = new ArrayList<>();
            for (Resident x : State.where(st.residents, x -> room.id.equals(x.roomId) && x.moveAwayTime == null)) res.add(residentRow(x));
            return m("residentList", res, "beVerifiedResideList", rows(pending(v -> room.id.equals(v.roomId) && v.liveType == 2, r)),
                    "beVerifiedMoveAwayList", rows(pending(v -> room.id.equals(v.roomId) && v.liveType == 3, r)));
        });
        on("GET", "rke/app/manager-user/getManagerUserByBuildingId", r -> {
            Building b = building(r.need("buildingId"), r.user());
            List<Object> out = new ArrayList<>();
            for (Member x : State.where(st.members, x -> !x.deleted && x.mgr != null && x.mgr.communityIds.contains(b.communityId))) {
                out.add(m("userPhone", x.phone, "managerUserName", x.mgr.managerUserName, "userType", Integer.parseInt(x.mgr.userType),
                        "roleName", x.mgr.roleName));
            }
            return out;
        });
        on("GET", "rke/app/verification/list/room/{buildingId}", this::gridRooms);
        on("POST", "rke/app/verification/faceSearchVerificationList", r -> {
            Building b = building(r.need("buildingId"), mgr(r));
            String img = r.need("searchFaceImg");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Verification v : pending(v -> v.buildingId.equals(b.id), null)) {
                float s = similarity(img, st.archive(v.archiveId).photo);
                if (s >= 0.8f) {
                    Map<String, Object> row = row(v);
                    row.put("similarity", s);
                    out.add(row);
                }
            }
            out.sort(Comparator.comparing(x -> -(Float) x.get("similarity")));
            return out;
        });
        on("POST", "rke/app/verification/getVerificationList", r -> {
            List<Verification> l = filtered(r);
            String offset = r.s("offset");
            List<Object> out = new ArrayList<>();
            for (Verification v : l) {
                if ((offset == null || groupTime(v).compareTo(offset) < 0) && out.size() < r.i("pageSize", 20)) out.add(row(v));
            }
            return out;
        });
        on("POST", "rke/app/verification/check", this::check);
        on("POST", "rke/app/verification/noResidentVerification", r -> {
            Member m = mgr(r);
            Archive a = archive(r);
            for (Verification v : pending(v -> v.archiveId.equals(a.id) && eqOrNull(r.s("buildingId"), v.buildingId), null)) {
                v.status = "NON_RESIDENT";
                v.auditorId = m.id;
                v.note = r.s("note");
                v.tagIds = r.list("tagIdList");
            }
            a.tagIds = r.list("tagIdList");
            a.note = r.s("note");
            return null;
        });
        on("GET", "rke/app/verification/archiveAnalysisHistory", r -> {
            mgr(r);
            Archive a = archive(r);
            List<Object> out = new ArrayList<>();
            List<State.History> l = State.where(st.histories, h -> a.id.equals(h.archiveId));
            l.sort(Comparator.comparing((State.History h) -> h.date).reversed());
            for (State.History h : l) {
                Building b = st.building(h.buildingId);
                out.add(m("buildingId", h.buildingId, "buildingName", b == null ? null : b.name, "changeType", h.changeType,
                        "changeDesc", (h.changeType == 3 ? "入住" : "搬离") + (h.roomId == null ? "" : st.address(st.room(h.roomId))), "date", h.date));
            }
            return out;
        });
        on("GET", "rke/app/verification/listArchiveSimilarityResident", r -> {
            mgr(r);
            Archive a = archive(r);
            List<Object> out = new ArrayList<>();
            for (Resident x : st.residents) {
                Archive o = st.archive(x.archiveId);
                float s = o == null || o == a ? 0 : similarity(a.photo, o.photo);
                if (s >= 0.85f) out.add(together(x, s));
            }
            return out;
        });
        on("GET", "rke/app/verification/listLiveTogetherResident", r -> {
            mgr(r);
            Archive a = archive(r);
            Map<String, Object> out = new LinkedHashMap<>();
            for (Resident x : State.where(st.residents, x -> x.moveAwayTime == null && x.roomId != null && x.roomId.equals(a.roomId))) {
                out.put(x.id, together(x, 0));
            }
            Map<String, Integer> times = new HashMap<>();
            for (Capture c : captures(a, null)) {
                for (Capture d : st.captures) {
                    if (!d.archiveId.equals(a.id) && d.deviceId.equals(c.deviceId)
                            && Math.abs(java.time.Duration.between(State.time(c.time), State.time(d.time)).getSeconds()) <= 120) {
                        times.merge(d.archiveId, 1, Integer::sum);
                    }
                }
            }
            times.forEach((arc, n) -> {
                Resident x = n >= 3 ? st.resident(st.archive(arc).residentId) : null;
                if (x != null && x.moveAwayTime == null) out.put(x.id, together(x, 0));
            });
            return new ArrayList<>(out.values());
        });
        on("POST", "rke/app/verification/associationCheck", r -> {
            Room room = room(r.need("roomId"), mgr(r));
            return rows(pending(v -> room.id.equals(v.roomId), null));
        });
        on("GET", "rke/app/verification/getArchiveCaptureCount", r -> {
            mgr(r);
            Map<String, Integer> count = new TreeMap<>();
            for (Capture c : captures(archive(r), r.s("buildingId"))) {
                if (State.inRange(c.time, r.s("startDate"), r.s("endDate"))) count.merge(c.time.substring(0, 10), 1, Integer::sum);
            }
            List<Object> out = new ArrayList<>();
            count.forEach((d, n) -> out.add(m("date", d, "count", n)));
            return out;
        });
        on("POST", "rke/app/verification/draftSave", r -> {
            mgr(r);
            Archive a = archive(r);
            Verification v = latestPending(a, r.s("buildingId"));
            if (v == null) throw new StubServer.Fail(404, "没有待核验记录");
            for (String k : new String[]{"idNumber", "residentName", "phone", "liveType", "memberId", "moveIntoTime", "moveAwayTime",
                    "oldRoomId", "residentId", "roomId", "note"}) {
                if (r.s(k) != null) v.draft.put(k, r.s(k));
            }
            v.tagIds = r.list("tagIdList");
            v.editFlag = true;
            return null;
        });
        on("GET", "rke/app/verification/face/check", this::faceCheck);
        // strangers and tags
        on("POST", "rke/app/user/noRealNameList", this::strangers);
        on("POST", "rke/app/user/addNoRealReside", this::register2);
        on("GET", "rke/app/user/app/tag/list", r -> {
            String c = community(r, mgr(r));
            List<Object> out = new ArrayList<>();
            State.where(st.tags, t -> c.equals(t.communityId)).forEach(t -> out.add(tag(t)));
            return out;
        });
        on("PUT", "rke/app/user/app/update/tag/list", r -> {
            mgr(r);
            archive(r).tagIds = r.list("tagIdList");
            return null;
        });
        // actual population
        on("GET", "rke/app/realName/people/community/info", r -> {
            String c = community(r, mgr(r));
            Map<String, Object> out = counts(c, null);
            out.put("communityId", Integer.parseInt(c));
            out.put("communityName", st.community(c).name);
            out.put("buildingCount", st.buildingsOf(c).size());
            out.put("roomCount", st.buildingsOf(c).stream().mapToInt(b -> st.roomsOf(b).size()).sum());
            return out;
        });
        on("POST", "rke/app/realName/people/building/page/info", r -> {
            String c = community(r, mgr(r));
            List<Object> out = new ArrayList<>();
            for (Building b : st.buildingsOf(c)) {
                if (contains(b.name, r.s("buildingName"))) {
                    Map<String, Object> row = m("buildingId", b.id, "buildingName", b.name, "roomCount", st.roomsOf(b).size());
                    row.putAll(counts(c, b.id));
                    out.add(row);
                }
            }
            return page(out, r);
        });
        on("GET", "rke/app/realName/people/room/info", this::actualRooms);
        on("GET", "rke/app/realName/people/residentPersonList/{roomId}", this::roomPersons);
        on("GET", "rke/app/realName/people/resident/detail", this::personDetail);
        on("POST", "rke/app/realName/people/noExistRoom/resident", r -> {
            String c = community(r, mgr(r));
            List<Object> out = new ArrayList<>();
            for (Archive a : st.archives) {
                Resident x = st.resident(a.residentId);
                int real = x != null ? 1 : 0;
                if (c.equals(a.communityId) && a.roomId == null && (x == null || x.roomId == null) && (x == null || x.moveAwayTime == null)
                        && eqOrNull(r.s("buildingId"), a.buildingId) && (r.s("realNameStatus") == null || r.i("realNameStatus", 0) == real)) {
                    Building b = st.building(a.buildingId);
                    out.add(m("archiveId", a.id, "residentName", x == null ? null : x.name, "analyzeBuilding", b == null ? null : b.name,
                            "buildingId", a.buildingId, "communityId", c, "recentAppearTime", lastCapture(a) == null ? null : lastCapture(a).time,
                            "realNameStatus", real, "residentPhoto", photoUrl(a), "contactPhone", x == null ? null : x.phone,
                            "idNumber", x == null ? null : x.idNumber, "homeStatus", home(a)));
                }
            }
            return page(out, r);
        });
        // real-name audit
        on("GET", "rke/app/member-real-name-info/list", this::realNameList);
        on("PUT", "rke/app/member-real-name-info/audit", r -> {
            mgr(r);
            Member p = person(r.need("memberId"));
            if (p.authStatus != 0) throw fail("该认证已审核");
            int status = r.i("status", 1);
            p.authStatus = status == 1 ? 1 : 2;
            p.auditSource = 1;
            p.denialReason = status == 1 ? null : reason(r.s("denialReasonId"));
            message(p.id, "实名认证审核", status == 1 ? "您的实名认证已通过" : "您的实名认证未通过：" + p.denialReason);
            return null;
        });
        on("GET", "rke/app/member-real-name-info/detail/{memberId}", r -> {
            mgr(r);
            Member p = person(r.need("memberId"));
            // the last card scan or passed face check that gave the member the identity they hold
            State.Order o = st.lastOrder(p.id, x -> x.name != null && State.eq(x.idNumber, p.idNumber) && (x.faceId == null || x.similarity != null));
            return m("realNameInfoVo", m("memberId", p.id, "name", p.name, "firstName", p.firstName, "lastName", p.lastName,
                    "idNumber", p.idNumber, "ethnic", p.ethnic, "sex", p.sex, "nationality", p.nationality, "certificateType", p.certificateType,
                    "birthDate", p.birthDate, "certificateAuthority", p.certificateAuthority, "certificateExpireDate", p.certificateExpireDate,
                    "certificateStartDate", p.certificateStartDate, "domicileAddress", p.domicileAddress, "certificateFrontPhoto", p.certificateFrontPhoto,
                    "certificateReversePhoto", p.certificateReversePhoto, "realNamePhoto", p.realNamePhoto, "realNameVideo", null,
                    "authStatus", p.authStatus), "sdkInfo", o == null ? null : m("orderNo", o.no, "similarity", o.similarity, "liveRate", o.liveRate));
        });
        on("PUT", "rke/app/member-real-name-info/edit", r -> {
            mgr(r);
            Member p = person(r.need("memberId"));
            copy(r, p, "birthDate", "certificateExpireDate", "domicileAddress", "idNumber", "certificateAuthority", "certificateStartDate",
                    "name", "firstName", "lastName", "certificateType", "ethnic", "nationality", "sex");
            if (p.authStatus == -1) p.authStatus = 0;
            return null;
        });
        on("DELETE", "rke/app/member-real-name-info/reset", r -> {
            mgr(r);
            Member p = person(r.need("memberId"));
            p.authStatus = 2;
            p.denialReason = reason(r.s("refusalInfoId"));
            message(p.id, "实名认证重置", "您的实名认证已被重置：" + p.denialReason);
            return null;
        });
        on("POST", "rke/app/user-member/artificial-auth", r -> {
            mgr(r);
            Member p = person(r.need("memberId"));
            new DeviceRoutes(srv).realName(p, new DeviceRoutes(srv).scanned(p.id));
            p.authStatus = 1;
            p.auditSource = 1;
            return true;
        });
        on("DELETE", "rke/app/user-member/delete", r -> {
            mgr(r);
            Member p = person(r.need("memberId"));
            p.deleted = true;
            st.active(x -> x.memberId.equals(p.id)).forEach(x -> x.endTime = State.now());
            State.where(st.grants, g -> p.id.equals(g.memberId)).forEach(g -> g.status = 3);
            return true;
        });
        // face-change audit
        on("GET", "rke/app/user-face-examine/list", r -> {
            mgr(r);
            List<State.FaceExamine> l = new ArrayList<>(st.faceExamines);
            l.sort(Comparator.comparing((State.FaceExamine f) -> f.createTime).reversed());
            List<Object> out = new ArrayList<>();
            for (State.FaceExamine f : l) {
                Member p = st.member(f.memberId);
                if (p != null && (r.s("authStatus") == null || r.i("authStatus", 0) == f.authStatus) && domestic(r, p) && search(r, p)) {
                    out.add(face(f, p));
                }
            }
            return page(out, r);
        });
        on("POST", "rke/app/user-face-examine/audit", r -> {
            mgr(r);
            State.FaceExamine f = faceExamine(r.need("id"));
            if (f.authStatus != 0) throw fail("该申请已审核");
            Member p = person(f.memberId);
            if (r.i("status", 1) == 1) {
                f.authStatus = 1;
                p.realNamePhoto = f.photo;
                p.faceUrl = f.photo;
                State.where(st.grants, g -> "FACE".equals(g.kind) && p.id.equals(g.memberId) && g.status != 3 && g.status != 4).forEach(g -> g.status = 1);
            } else {
                f.authStatus = 2;
                f.denialReason = reason(r.s("denialReasonId"));
            }
            message(p.id, "人脸更换审核", f.authStatus == 1 ? "您的人脸更换已通过" : "您的人脸更换未通过：" + f.denialReason);
            return null;
        });
        on("GET", "rke/app/user-face-examine/detail/{id}", r -> {
            mgr(r);
            State.FaceExamine f = faceExamine(r.need("id"));
            Member p = person(f.memberId);
            Map<String, Object> out = face(f, p);
            out.put("sex", p.sex);
            out.put("domesticType", String.valueOf(p.domesticType));
            out.put("realNamePhoto", p.realNamePhoto);
            out.put("faceUrl", f.photo);
            out.put("similarity", f.similarity);
            return out;
        });
    }

    // ---------------------------------------------------------------- archive pipeline

    /** Files a capture: finds the archive (given, or by equal photo in the community, else a new one) and re-analyses. */
    Archive capture(String archiveId, String deviceId, String time, String direction, String photo) {
        State.Device d = st.device(deviceId);
        if (d == null) throw new StubServer.Fail(404, "设备不存在");
        String community = st.building(d.buildingId).communityId;
        Archive a = archiveId != null ? st.archive(archiveId)
                : State.first(st.archives, x -> x.communityId.equals(community) && similarity(photo, x.photo) >= 0.9f);
        if (a == null) {
            a = add(st.archives, Archive.class, "id", archiveId != null ? archiveId : st.id(), "communityId", community, "photo", saveImage(photo));
        }
        add(st.captures, Capture.class, "archiveId", a.id, "deviceId", d.id, "buildingId", d.buildingId,
                "time", time != null ? time : State.now(), "direction", direction != null ? direction : "in");
        analyzeAll();
        return a;
    }

    /** Places archives in buildings (most captures of the last 14 days) and opens verification tasks. */
    void analyzeAll() {
        String from = java.time.LocalDateTime.now().minusDays(14).format(State.DT);
        String away = java.time.LocalDateTime.now().minusDays(30).format(State.DT);
        for (Archive a : st.archives) {
            Map<String, Integer> n = new HashMap<>();
            captures(a, null).stream().filter(c -> c.time.compareTo(from) >= 0).forEach(c -> n.merge(c.buildingId, 1, Integer::sum));
            if (!n.isEmpty()) a.buildingId = n.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
            if (a.buildingId == null) continue;
            List<Capture> here = captures(a, a.buildingId);
            a.moveIntoTime = here.isEmpty() ? a.moveIntoTime : here.get(0).time;
            if (a.memberId != null) {
                State.Residence x = State.first(st.active(y -> y.memberId.equals(a.memberId)),
                        y -> st.buildingOfRoom(st.room(y.roomId)).id.equals(a.buildingId));
                a.roomId = x != null ? x.roomId : a.roomId;
            }
            Resident res = st.resident(a.residentId);
            boolean registered = res != null && res.moveAwayTime == null && a.buildingId.equals(res.buildingId);
            Member linked = st.member(a.memberId);
            if (!registered && latestPending(a, a.buildingId, 2) == null && !State.where(st.verifications,
                    v -> v.archiveId.equals(a.id) && v.buildingId.equals(a.buildingId) && !"PENDING".equals(v.status)).stream()
                    .anyMatch(v -> v.liveType == 2)) {
                open(a, 2, linked != null && linked.authStatus == 1 ? 1 : 0);
            }
            Capture last = lastCapture(a);
            if (registered && last != null && last.time.compareTo(away) < 0 && latestPending(a, a.buildingId, 3) == null) open(a, 3, 1);
        }
    }

    private void open(Archive a, int liveType, int realType) {
        java.time.LocalDateTime t = java.time.LocalDateTime.now();
        java.util.Set<String> used = new java.util.HashSet<>();
        st.verifications.forEach(x -> used.add(x.analyzeTime));
        while (used.contains(t.format(State.DT))) t = t.minusSeconds(1); // unique times keep the list cursor exact
        add(st.verifications, Verification.class, "archiveId", a.id, "communityId", a.communityId, "buildingId", a.buildingId,
                "roomId", liveType == 3 && st.resident(a.residentId) != null ? st.resident(a.residentId).roomId : a.roomId,
                "liveType", liveType, "realType", realType, "analyzeTime", t.format(State.DT));
    }

    List<Capture> captures(Archive a, String buildingId) {
        List<Capture> l = State.where(st.captures, c -> c.archiveId.equals(a.id) && (buildingId == null || buildingId.equals(c.buildingId)));
        l.sort(Comparator.comparing(c -> c.time));
        return l;
    }

    Capture lastCapture(Archive a) {
        List<Capture> l = captures(a, null);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** 1 at home (last capture "in"), 0 out, null unknown. */
    Integer home(Archive a) {
        Capture c = a == null ? null : lastCapture(a);
        return c == null ? null : "in".equals(c.direction) ? 1 : 0;
    }

    String photoUrl(Archive a) {
        return a == null ? null : a.photo;
    }

    Archive archive(StubServer.Req r) {
        Archive a = st.archive(r.s("archiveId"));
        if (a == null) throw new StubServer.Fail(404, "档案不存在");
        return a;
    }

    Verification latestPending(Archive a, String buildingId) {
        return latestPending(a, buildingId, 0);
    }

    Verification latestPending(Archive a, String buildingId, int liveType) {
        return pending(v -> v.archiveId.equals(a.id) && eqOrNull(buildingId, v.buildingId) && (liveType == 0 || v.liveType == liveType), null)
                .stream().findFirst().orElse(null);
    }

    static boolean eqOrNull(String want, String have) {
        return want == null || want.equals(have);
    }

    static String groupTime(Verification v) {
        return v.analyzeTime;
    }

    /** Pending tasks (newest first), optionally limited to the request's startDate/endDate. */
    List<Verification> pending(Predicate<Verification> p, StubServer.Req r) {
        List<Verification> l = State.where(st.verifications, v -> "PENDING".equals(v.status) && p.test(v)
                && (r == null || State.inRange(groupTime(v), r.s("startDate"), r.s("endDate"))));
        l.sort(Comparator.comparing(GridRoutes::groupTime).thenComparing(v -> v.id).reversed());
        return l;
    }

    private List<Verification> filtered(StubServer.Req r) {
        Member m = mgr(r);
        String c = community(r, m);
        return pending(v -> v.communityId.equals(c) && eqOrNull(r.s("buildingId"), v.buildingId)
                && (r.s("liveType") == null || v.liveType == r.i("liveType", 0)) && (r.s("realType") == null || v.realType == r.i("realType", 0))
                && contains(String.valueOf(row(v).get("contactPhone")), r.s("phone"))
                && contains(String.valueOf(row(v).get("residentName")), r.s("userName"))
                && contains(String.valueOf(row(v).get("idNumber")), r.s("idNumber")), r);
    }

    List<Object> rows(List<Verification> l) {
        List<Object> out = new ArrayList<>();
        l.forEach(v -> out.add(row(v)));
        return out;
    }

    /** ResidentUnAuth of a task: identity from its draft, else the registration, else the linked member. */
    Map<String, Object> row(Verification v) {
        Archive a = st.archive(v.archiveId);
        Resident x = st.resident(a.residentId);
        Member p = st.member(a.memberId);
        Map<String, Object> d = v.draft;
        String roomId = d.get("roomId") != null ? (String) d.get("roomId") : v.roomId;
        Map<String, Object> row = base(a, roomId, v.buildingId);
        row.put("verificationId", v.id);
        row.put("residentName", or((String) d.get("residentName"), x != null ? x.name : nameOf(p)));
        row.put("contactPhone", or((String) d.get("phone"), x != null ? x.phone : p == null ? null : p.phone));
        row.put("idNumber", or((String) d.get("idNumber"), x != null ? x.idNumber : p == null ? null : p.idNumber));
        row.put("domicileAddress", x != null ? x.domicileAddress : null);
        row.put("residentId", x == null ? null : x.id);
        row.put("originalRoomId", x == null ? null : x.roomId);
        row.put("realType", v.realType);
        row.put("liveType", v.liveType);
        row.put("moveIntoTime", or((String) d.get("moveIntoTime"), a.moveIntoTime));
        row.put("moveAwayTime", or((String) d.get("moveAwayTime"), x == null ? null : x.moveAwayTime));
        row.put("analyzeTime", v.analyzeTime);
        row.put("note", or((String) d.get("note"), v.note));
        row.put("editFlag", v.editFlag);
        List<Object> tags = new ArrayList<>();
        (v.tagIds.isEmpty() ? a.tagIds : v.tagIds).forEach(id -> {
            State.Tag t = State.first(st.tags, y -> y.id.equals(id));
            if (t != null) tags.add(tag(t));
        });
        row.put("tagInfo", tags);
        return row;
    }

    /** ResidentUnAuth fields shared by tasks and registered residents. */
    private Map<String, Object> base(Archive a, String roomId, String buildingId) {
        Room room = roomId == null ? null : st.room(roomId);
        Building b = st.building(buildingId);
        Capture last = a == null ? null : lastCapture(a);
        return m("archiveId", a == null ? null : a.id, "communityId", b == null ? null : b.communityId, "buildingId", buildingId,
                "buildingName", b == null ? null : b.name, "roomId", roomId, "storeyName", room == null ? null : st.storeyOf(room).name,
                "roomName", room == null ? null : room.name, "address", st.address(room), "memberId", a == null ? null : a.memberId,
                "identityType", 1, "lastCaptureStatus", last == null ? -1 : "in".equals(last.direction) ? 0 : 1,
                "residentPhoto", photoUrl(a), "analyzeRoomStr", a == null || a.roomId == null ? null : st.address(st.room(a.roomId)));
    }

    private Map<String, Object> residentRow(Resident x) {
        Map<String, Object> row = base(st.archive(x.archiveId), x.roomId, x.buildingId);
        row.put("verificationId", "R" + x.id);
        row.put("residentId", x.id);
        row.put("residentName", x.name);
        row.put("contactPhone", x.phone);
        row.put("idNumber", x.idNumber);
        row.put("domicileAddress", x.domicileAddress);
        row.put("memberId", x.memberId);
        row.put("realType", 1);
        row.put("moveIntoTime", x.moveIntoTime);
        row.put("tagInfo", new ArrayList<>());
        return row;
    }


    private Map<String, Object> together(Resident x, float similarity) {
        Room room = x.roomId == null ? null : st.room(x.roomId);
        return m("buildingId", x.buildingId, "roomId", x.roomId, "roomAddress", st.address(room), "residentName", x.name,
                "contactPhone", x.phone, "moveIntoTime", x.moveIntoTime, "moveAwayTime", x.moveAwayTime,
                "residentPhoto", photoUrl(st.archive(x.archiveId)), "similarity", similarity);
    }

    static Map<String, Object> tag(State.Tag t) {
        return m("id", t.id, "tagName", t.tagName, "tagGroupId", t.tagGroupId, "tagGroupName", t.tagGroupName, "createSource", 1);
    }

    private Object verificationBuildings(StubServer.Req r) {
        Member m = mgr(r);
        String c = community(r, m);
        List<Object> out = new ArrayList<>();
        for (Building b : st.buildingsOf(c)) {
            if (!contains(b.name, r.s("buildingName"))) continue;
            List<Verification> l = pending(v -> v.buildingId.equals(b.id), r);
            out.add(m("buildingId", b.id, "buildingName", b.name, "roomCount", st.roomsOf(b).size(),
                    "realNameCount", l.stream().filter(v -> v.realType == 1 && v.liveType == 2).count(),
                    "realNameMoveAwayCount", l.stream().filter(v -> v.realType == 1 && v.liveType == 3).count(),
                    "noRealNameDetermineRoomCount", l.stream().filter(v -> v.realType == 0 && v.roomId != null).count(),
                    "noRealNameNotSureRoomCount", l.stream().filter(v -> v.realType == 0 && v.roomId == null).count()));
        }
        return page(out, r);
    }

    private Object gridRooms(StubServer.Req r) {
        Building b = building(r.need("buildingId"), mgr(r));
        List<Object> out = new ArrayList<>();
        for (Storey s : st.storeysOf(b.id)) {
            List<Object> rooms = new ArrayList<>();
            for (Room x : st.roomsOfStorey(s.id)) {
                List<Verification> l = pending(v -> x.id.equals(v.roomId), r);
                Boolean home = null;
                for (Resident res : State.where(st.residents, y -> x.id.equals(y.roomId) && y.moveAwayTime == null)) {
                    Integer h = home(st.archive(res.archiveId));
                    home = h == null ? home : (Boolean) (h == 1 || Boolean.TRUE.equals(home));
                }
                rooms.add(m("roomId", x.id, "roomName", x.name, "buildingId", b.id, "buildingName", b.name, "storeyName", s.name,
                        "realNameCount", l.stream().filter(v -> v.realType == 1).count(),
                        "noRealNameCount", l.stream().filter(v -> v.realType == 0).count(), "someoneAtHome", home));
            }
            out.add(m("storeyName", s.name, "roomList", rooms));
        }
        return out;
    }

    private Object check(StubServer.Req r) {
        Member m = mgr(r);
        Archive a = archive(r);
        String buildingId = r.need("buildingId");
        building(buildingId, m);
        // the task that gives the defaults: the one in the named building (which may be a co-resident's), else their latest
        Verification v = latestPending(a, buildingId);
        v = v != null ? v : latestPending(a, null);
        if (v == null) throw new StubServer.Fail(404, "该人员没有待核验记录");
        int liveType = r.i("liveType", v.liveType);
        String roomId = "-1".equals(r.s("roomId")) ? null : r.s("roomId");
        Resident x = st.resident(or(r.s("residentId"), a.residentId));
        if (liveType == 2) {
            if (x == null || x.moveAwayTime != null) x = add(st.residents, Resident.class, "communityId", a.communityId, "archiveId", a.id);
            x.name = or(r.s("residentName"), x.name);
            x.phone = or(r.s("phone"), x.phone);
            x.idNumber = or(r.s("idNumber"), x.idNumber);
            Room at = roomId == null ? null : room(roomId, m);
            x.buildingId = at != null ? st.buildingOfRoom(at).id : buildingId;
            x.roomId = at != null ? at.id : x.roomId;
            x.moveIntoTime = or(r.s("moveIntoTime"), or(a.moveIntoTime, State.now()));
            x.auditorId = m.id;
            Member p = st.member(r.s("memberId"));
            x.memberId = p != null ? p.id : x.memberId;
            a.residentId = x.id;
            a.memberId = x.memberId != null ? x.memberId : a.memberId;
            a.roomId = x.roomId != null ? x.roomId : a.roomId;
            history(a, x.buildingId, x.roomId, 3);
        } else {
            if (x == null) throw fail("该人员无登记记录");
            x.moveAwayTime = or(r.s("moveAwayTime"), State.now());
            history(a, buildingId, or(r.s("oldRoomId"), x.roomId), 5);
        }
        a.tagIds = r.list("tagIdList");
        a.note = r.s("note");
        // the check settles the person: each of their pending tasks closes
        pending(y -> y.archiveId.equals(a.id), null).forEach(y -> {
            y.status = "DONE";
            y.auditorId = m.id;
            y.note = r.s("note");
        });
        String room = v.roomId != null ? v.roomId : x.roomId;
        boolean related = room != null && !pending(y -> room.equals(y.roomId), null).isEmpty();
        return m("checkFlag", true, "relatedCheckFlag", related);
    }

    private void history(Archive a, String buildingId, String roomId, int type) {
        add(st.histories, State.History.class, "archiveId", a.id, "buildingId", buildingId, "roomId", roomId, "changeType", type, "date", State.now());
    }

    private Object faceCheck(StubServer.Req r) {
        mgr(r);
        Archive a = archive(r);
        String idNumber = r.need("idNumber");
        float best = 0;
        Member p = State.first(st.members, y -> !y.deleted && idNumber.equals(y.idNumber));
        if (p != null) best = Math.max(similarity(a.photo, p.realNamePhoto), similarity(a.photo, p.faceUrl));
        List<String> failed = new ArrayList<>();
        for (Resident x : State.where(st.residents, y -> idNumber.equals(y.idNumber) && y.archiveId != null && !y.archiveId.equals(a.id))) {
            float s = similarity(a.photo, st.archive(x.archiveId).photo);
            best = Math.max(best, s);
            if (s < 0.85f) failed.add(x.archiveId);
        }
        return m("similarity", best, "results", best >= 0.85f, "failArchiveIds", failed);
    }

    private Object strangers(StubServer.Req r) {
        String c = community(r, mgr(r));
        List<Archive> l = State.where(st.archives, a -> c.equals(a.communityId) && a.residentId == null
                && eqOrNull(r.s("buildingId"), a.buildingId) && (r.s("haveTag") == null || (r.i("haveTag", 0) == 1) == !a.tagIds.isEmpty()));
        l.sort(Comparator.comparing((Archive a) -> a.moveIntoTime == null ? "" : a.moveIntoTime).reversed());
        List<Object> out = new ArrayList<>();
        Map<String, Integer> dates = new LinkedHashMap<>();
        for (Archive a : l) {
            Member p = st.member(a.memberId);
            Building b = st.building(a.buildingId);
            Capture last = lastCapture(a);
            List<Object> tags = new ArrayList<>();
            a.tagIds.forEach(id -> State.where(st.tags, t -> t.id.equals(id)).forEach(t -> tags.add(tag(t))));
            List<String> bids = new ArrayList<>();
            List<Object> bmap = new ArrayList<>();
            captures(a, null).stream().map(x -> x.buildingId).distinct().forEach(id -> {
                bids.add(id);
                bmap.add(m("buildingId", id, "buildingName", st.building(id).name));
            });
            out.add(m("archiveId", a.id, "communityId", c, "facePhoto", photoUrl(a), "moveIntoTime", a.moveIntoTime,
                    "ariseAddress", b == null ? null : b.name, "memberId", a.memberId, "residentName", nameOf(p), "idNumber", null,
                    "residentId", null, "userId", p == null ? null : p.userId, "phone", p == null ? null : p.phone, "tagList", tags,
                    "lastCaptureTime", last == null ? null : last.time, "archiveDevice", last == null ? null : st.device(last.deviceId).name,
                    "buildingIds", bids, "buildingListMap", bmap));
            if (a.moveIntoTime != null) dates.merge(a.moveIntoTime.substring(0, 10), 1, Integer::sum);
        }
        Map<String, Object> pg = page(out, r);
        List<Object> dl = new ArrayList<>();
        dates.forEach((d, n) -> dl.add(m("moveIntoDate", d, "noRealCount", n)));
        pg.put("noRealDateCountDtoList", dl);
        return pg;
    }

    private Object register2(StubServer.Req r) {
        Member m = mgr(r);
        Archive a = archive(r);
        if (r.s("phone") == null && r.s("idNumber") == null && r.s("roomId") == null) throw fail("请至少填写手机号、证件号或房间");
        Member p = st.memberByPhone(r.s("phone"));
        Resident x = add(st.residents, Resident.class, "communityId", a.communityId, "archiveId", a.id, "name", r.s("residentName"),
                "phone", r.s("phone"), "idNumber", r.s("idNumber"), "buildingId", or(r.s("buildingId"), a.buildingId),
                "roomId", r.s("roomId") == null ? null : room(r.s("roomId"), m).id, "moveIntoTime", or(a.moveIntoTime, State.now()),
                "auditorId", m.id, "memberId", p == null ? null : p.id);
        a.residentId = x.id;
        a.memberId = x.memberId != null ? x.memberId : a.memberId;
        a.roomId = x.roomId != null ? x.roomId : a.roomId;
        if (r.p.has("tagIdList")) a.tagIds = r.list("tagIdList");
        pending(v -> v.archiveId.equals(a.id) && v.liveType == 2, null).forEach(v -> {
            v.status = "DONE";
            v.auditorId = m.id;
        });
        history(a, x.buildingId, x.roomId, 3);
        return null;
    }

    /** Real-name (registered, living) and not-real-name (unregistered archives) counts of a community or building. */
    private Map<String, Object> counts(String community, String buildingId) {
        int real = State.where(st.residents, x -> community.equals(x.communityId) && x.moveAwayTime == null && eqOrNull(buildingId, x.buildingId)).size();
        List<Archive> un = State.where(st.archives, a -> community.equals(a.communityId) && a.residentId == null && eqOrNull(buildingId, a.buildingId));
        long withRoom = un.stream().filter(a -> a.roomId != null).count();
        return m("existsRoomNoRealNameCount", withRoom, "noExistsRoomNoRealNameCount", un.size() - withRoom,
                "realNameResidentCount", real, "noRealNameResidentCount", un.size());
    }

    private Object actualRooms(StubServer.Req r) {
        Building b = building(r.need("buildingId"), mgr(r));
        List<Object> storeys = new ArrayList<>();
        for (Storey s : st.storeysOf(b.id)) {
            List<Object> rooms = new ArrayList<>();
            for (Room x : st.roomsOfStorey(s.id)) {
                List<Resident> res = State.where(st.residents, y -> x.id.equals(y.roomId) && y.moveAwayTime == null);
                List<Archive> un = State.where(st.archives, a -> x.id.equals(a.roomId) && a.residentId == null);
                List<Archive> all = new ArrayList<>(un);
                res.forEach(y -> all.add(st.archive(y.archiveId)));
                Integer home = all.stream().map(this::home).filter(h -> h != null).max(Integer::compare).orElse(null);
                rooms.add(m("roomId", x.id, "roomName", x.name, "storeyName", s.name, "buildingId", b.id, "buildingName", b.name,
                        "realNameResidentCount", res.size(), "noRealNameResidentCount", un.size(), "homeStatus", home));
            }
            storeys.add(m("storeyName", s.name, "roomList", rooms));
        }
        return m("noExistsRoomNoRealNameCount", State.where(st.archives, a -> b.id.equals(a.buildingId) && a.residentId == null && a.roomId == null).size(),
                "noExistsRoomRealNameCount", State.where(st.residents, x -> b.id.equals(x.buildingId) && x.roomId == null && x.moveAwayTime == null).size(),
                "storeyList", storeys);
    }

    private Object roomPersons(StubServer.Req r) {
        Room room = room(r.need("roomId"), mgr(r));
        int type = r.i("liveType", 2);
        List<Object> out = new ArrayList<>();
        for (Resident x : st.residents) {
            boolean mine = room.id.equals(x.roomId);
            Archive a = st.archive(x.archiveId);
            if (mine && ((type == 1 && x.moveAwayTime == null && a == null) || (type == 2 && x.moveAwayTime == null && a != null)
                    || (type == 3 && x.moveAwayTime != null))) {
                out.add(person(x, a, room, type));
            }
        }
        if (type == 2) {
            State.where(st.archives, a -> room.id.equals(a.roomId) && a.residentId == null).forEach(a -> out.add(person(null, a, room, 2)));
        }
        return out;
    }

    private Map<String, Object> person(Resident x, Archive a, Room room, int type) {
        Capture last = a == null ? null : lastCapture(a);
        return m("communityId", a != null ? a.communityId : x.communityId, "buildingId", st.buildingOfRoom(room).id, "roomId", room.id,
                "residentId", x == null ? null : x.id, "archiveId", a == null ? null : a.id, "residentName", x == null ? null : x.name,
                "realNameStatus", x == null ? 0 : 1, "residentPhoto", photoUrl(a), "residentPhone", x == null ? null : x.phone,
                "residentIdCard", x == null ? null : x.idNumber, "lastAppearTime", last == null ? null : last.time,
                "lastCaptureStatus", last == null ? -1 : "in".equals(last.direction) ? 0 : 1,
                "actionTime", x == null ? null : type == 3 ? x.moveAwayTime : x.moveIntoTime, "liveType", type);
    }

    private Object personDetail(StubServer.Req r) {
        Member m = mgr(r);
        Resident x = st.resident(r.s("residentId"));
        Archive a = st.archive(r.s("archiveId"));
        if (x == null && a != null) x = st.resident(a.residentId);
        if (a == null && x != null) a = st.archive(x.archiveId);
        if (x == null && a == null) throw new StubServer.Fail(404, "人员不存在");
        community(r, m);
        Member p = st.member(x != null ? x.memberId : a.memberId);
        Member aud = x == null ? null : st.member(x.auditorId);
        List<Capture> caps = a == null ? new ArrayList<>() : captures(a, null);
        Integer home = home(a);
        return m("domesticType", p == null ? 1 : p.domesticType, "residentName", x != null ? x.name : nameOf(p), "residentPhoto", photoUrl(a),
                "sex", p == null ? null : dict("SEX", p.sex), "nation", p == null || p.ethnic == null ? null : dict("NATION", p.ethnic),
                "birthday", p == null ? null : p.birthDate, "certificateType", p == null || p.certificateType == null ? null : dict("CERTIFICATE_TYPE", p.certificateType),
                "idNumber", x != null ? x.idNumber : null, "moveAwayTime", x == null ? null : x.moveAwayTime,
                "moveIntoTime", x != null ? x.moveIntoTime : a.moveIntoTime, "domicileAddress", x == null ? null : x.domicileAddress,
                "contactPhone", x != null ? x.phone : p == null ? null : p.phone, "registerRoom", x == null || x.roomId == null ? null : st.address(st.room(x.roomId)),
                "analyzeRoomStr", a == null || a.roomId == null ? null : st.address(st.room(a.roomId)),
                "firstAppearTime", caps.isEmpty() ? null : caps.get(0).time, "lastAppearTime", caps.isEmpty() ? null : caps.get(caps.size() - 1).time,
                "realNameStatus", x != null ? 1 : 0, "auditUserName", nameOf(aud), "auditUserPhone", aud == null ? null : aud.phone,
                "homeStatus", home == null ? -1 : home);
    }

    String dict(String type, int value) {
        State.Dict d = State.first(st.dicts, x -> x.type.equals(type) && x.value.equals(String.valueOf(value)));
        return d == null ? null : d.desc;
    }

    private boolean domestic(StubServer.Req r, Member p) {
        return r.s("domesticType") == null || r.i("domesticType", 1) == p.domesticType;
    }

    private boolean search(StubServer.Req r, Member p) {
        String q = r.s("searchText");
        return q == null || contains(p.nickName, q) || contains(p.phone, q) || contains(p.idNumber, q) || contains(nameOf(p), q);
    }

    private Object realNameList(StubServer.Req r) {
        Member m = mgr(r);
        List<Object> out = new ArrayList<>();
        for (Member p : st.members) {
            boolean inScope = st.active(x -> x.memberId.equals(p.id)).stream().allMatch(x -> st.inScope(m, st.buildingOfRoom(st.room(x.roomId)).communityId));
            if (!p.deleted && p.authStatus >= 0 && inScope && (r.s("authStatus") == null || r.i("authStatus", 0) == p.authStatus)
                    && domestic(r, p) && search(r, p)) {
                out.add(m("memberId", p.id, "nickName", p.nickName, "firstName", p.firstName, "lastName", p.lastName, "name", p.name,
                        "headPortrait", p.headPortrait, "phone", p.phone, "residentName", nameOf(p), "idNumber", p.idNumber,
                        "authStatus", p.authStatus, "denialReason", p.denialReason, "auditSource", p.auditSource,
                        "createTime", p.realNameTime, "domesticType", p.domesticType));
            }
        }
        return page(out, r);
    }

    State.FaceExamine faceExamine(String id) {
        State.FaceExamine f = State.first(st.faceExamines, x -> x.id.equals(id));
        if (f == null) throw new StubServer.Fail(404, "申请不存在");
        return f;
    }

    private Map<String, Object> face(State.FaceExamine f, Member p) {
        return m("id", f.id, "memberId", p.id, "createTime", f.createTime, "name", p.name, "firstName", p.firstName, "lastName", p.lastName,
                "nickName", p.nickName, "residentName", nameOf(p), "headPortrait", p.headPortrait, "phoneNumber", p.phone,
                "idNumber", p.idNumber, "authStatus", f.authStatus, "refuseInfo", f.denialReason, "denialReason", f.denialReason,
                "domesticType", p.domesticType);
    }

    String reason(String id) {
        State.Reason x = State.first(st.reasons, y -> y.id.equals(id));
        return x == null ? null : x.refusalInfo;
    }
}
