/*
 * Stand-in for the app's backend: buildings, rooms, residents, room applications, move-outs, resident
 * cards and open-record views (BaseBuildingApi, BuildingApi, DoorCardApi, RoomApi, BaseRoomApi parts).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.State.Apply;
import stubserver.State.Building;
import stubserver.State.Member;
import stubserver.State.Residence;
import stubserver.State.Room;
import stubserver.State.Storey;

class ResidentRoutes extends Routes {
    ResidentRoutes(StubServer srv) {
        super(srv);
    }

    @Override
    void register() {
        on("GET", "rke/app/building/getRecentBuilding", this::recentBuildings);
        on("GET", "rke/app/building/getBuildingRealInfo", r -> {
            Building b = building(r.need("buildingId"), mgr(r));
            List<Object> out = new ArrayList<>();
            for (Residence x : st.activeInBuilding(b)) {
                Member p = st.member(x.memberId);
                if (p.authStatus == 1) {
                    State.Card c = State.first(st.cards, k -> p.id.equals(k.memberId));
                    out.add(m("memberId", p.id, "residentName", nameOf(p), "idNumber", p.idNumber, "phone", p.phone,
                            "roomName", st.address(st.room(x.roomId)), "cardUuid", c == null ? null : c.uuid));
                }
            }
            return page(out, r);
        });
        on("GET", "rke/app/manager-user-refusal-info/selectByType", r -> {
            r.user();
            List<Object> out = new ArrayList<>();
            for (State.Reason x : State.where(st.reasons, x -> x.type == r.i("type", 0))) {
                out.add(m("id", x.id, "refusalInfo", x.refusalInfo, "type", x.type));
            }
            return page(out, r);
        });
        on("GET", "rke/app/access-door/listBuilding", r -> {
            Member m = mgr(r);
            List<Object> out = new ArrayList<>();
            for (Building b : st.buildingsOf(community(r, m))) {
                if (contains(b.name, r.s("buildingName"))) out.add(m("buildingId", b.id, "buildingName", b.name, "roomCount", st.roomsOf(b).size()));
            }
            return page(out, r);
        });
        on("GET", "rke/app/manager-user-building/listStoreyRoom", this::storeyRooms);
        on("GET", "rke/app/manager-user-building/listBuilding", this::buildings);
        on("GET", "rke/app/auth/room/apply/getToAuditCount", r -> {
            Member m = mgr(r);
            String c = community(r, m);
            return String.valueOf(State.where(st.applies, a -> a.checkStatus == 0 && communityOf(a.roomId).equals(c)).size());
        });
        on("GET", "rke/app/auth/room/apply/manage", this::applies);
        on("GET", "rke/app/auth/room/apply/getAuditDetails", r -> m("roomPeopleCount", st.activeInRoom(room(r.need("roomId"), mgr(r)).id).size()));
        on("PUT", "rke/app/auth/room/apply/landlord", this::audit);
        on("PUT", "rke/app/room/change/manager", this::changeManager);
        on("GET", "rke/app/room/manage/list/resident/{roomId}", this::roomResidents);
        on("GET", "rke/app/manager-user-building/countRoom", r -> {
            Member m = mgr(r);
            String c = community(r, m);
            int rooms = 0;
            int inUse = 0;
            Set<String> people = new HashSet<>();
            for (Building b : st.buildingsOf(c)) {
                for (Room x : st.roomsOf(b)) {
                    rooms++;
                    List<Residence> l = st.activeInRoom(x.id);
                    inUse += l.isEmpty() ? 0 : 1;
                    l.forEach(y -> people.add(y.memberId));
                }
            }
            return m("roomTotal", rooms, "inUseRoomCount", inUse, "residentCount", people.size());
        });
        on("GET", "rke/app/room/record/exception/data", this::unusual);
        on("POST", "rke/app/room/manage/add/resident", this::addResident);
        on("GET", "rke/app/access-card/listCardByManager", this::cards);
        on("GET", "rke/app/manager-user-building/listChildArea", r -> {
            Member m = mgr(r);
            String id = r.need("areaId");
            List<Object> out = new ArrayList<>();
            int level = r.i("level", 1);
            if (level == 1) {
                st.buildingsOf(id).stream().filter(b -> st.inScope(m, b.communityId)).forEach(b -> out.add(m("id", b.id, "name", b.name)));
            } else if (level == 2) {
                st.storeysOf(building(id, m).id).forEach(s -> out.add(m("id", s.id, "name", s.name)));
            } else {
                st.roomsOfStorey(id).forEach(x -> out.add(m("id", x.id, "name", x.name)));
            }
            return out;
        });
        on("GET", "rke/app/room/resident/live", this::liveResidents);
        on("POST", "rke/app/room/batch/leave", r -> {
            Member m = mgr(r);
            for (com.google.gson.JsonElement e : r.json.getAsJsonArray()) {
                com.google.gson.JsonObject o = e.getAsJsonObject();
                String roomId = o.get("roomId").getAsString();
                room(roomId, m);
                String who = o.has("userId") ? o.get("userId").getAsString() : null;
                String rid = o.has("residentId") ? o.get("residentId").getAsString() : null;
                leave(roomId, who == null ? null : person(who).id, rid, o.has("refuseId") ? o.get("refuseId").getAsString() : null);
            }
            return null;
        });
        on("POST", "rke/app/manager-user-building/roomSetting", r -> {
            Member m = mgr(r);
            for (String id : r.list("roomIdList")) room(id, m).managerAudit = r.i("managerAudit", 0);
            return null;
        });
        on("POST", "rke/app/room/leave", r -> {
            Member m = mgr(r);
            leave(room(r.need("roomId"), m).id, person(r.need("userId")).id, null, r.s("refuseId"));
            return null;
        });
        on("POST", "rke/app/room/leaveByPhone", r -> {
            Member m = mgr(r);
            Member p = st.memberByPhone(r.need("phone"));
            leave(room(r.need("roomId"), m).id, p == null ? "-" : p.id, null, null);
            return null;
        });
    }

    String communityOf(String roomId) {
        return st.buildingOfRoom(st.room(roomId)).communityId;
    }

    /** Ends residences in a room (a member's rows and the family rows under them, or one resident record). */
    void leave(String roomId, String memberId, String residentId, String reasonId) {
        int n = 0;
        for (Residence x : st.activeInRoom(roomId)) {
            if (x.memberId.equals(memberId) || x.id.equals(residentId)) {
                for (Residence y : st.active(y -> (x.id.equals(y.ownerId) && roomId.equals(y.roomId)) || y == x)) {
                    y.endTime = State.now();
                    y.reasonId = reasonId;
                    n++;
                }
            }
        }
        for (State.Resident x : State.where(st.residents, x -> roomId.equals(x.roomId) && x.moveAwayTime == null
                && (x.id.equals(residentId) || (memberId != null && memberId.equals(x.memberId))))) {
            x.moveAwayTime = State.now();
            n++;
        }
        if (n == 0) throw new StubServer.Fail(404, "该住户不在此房间");
    }

    private Object recentBuildings(StubServer.Req r) {
        Member m = mgr(r);
        double lat = r.s("lat") == null ? 0 : Double.parseDouble(r.s("lat"));
        double lng = r.s("lng") == null ? 0 : Double.parseDouble(r.s("lng"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Building b : st.scopeBuildings(m)) {
            if (contains(b.name, r.s("buildingName"))) {
                out.add(m("buildingId", b.id, "buildingName", b.name, "communityId", b.communityId,
                        "distance", (double) Math.round(UserRoutes.distance(lat, lng, b.lat, b.lng))));
            }
        }
        out.sort(Comparator.comparing(x -> (Double) x.get("distance")));
        return page(out, r);
    }

    Integer roomOpenDay(String roomId) {
        Integer best = null;
        for (Residence x : st.activeInRoom(roomId)) {
            Integer d = State.daysSince(st.lastOpenOf(x.memberId));
            best = d == null ? best : best == null ? d : Math.min(best, d);
        }
        return best;
    }

    int pendingOut(String buildingId, String roomId) {
        return State.where(st.verifications, v -> "PENDING".equals(v.status) && v.liveType == 3
                && (buildingId == null || buildingId.equals(v.buildingId)) && (roomId == null || roomId.equals(v.roomId))).size();
    }

    private Object storeyRooms(StubServer.Req r) {
        Building b = building(r.need("buildingId"), mgr(r));
        boolean record = r.i("isRecord", 0) == 1;
        List<Object> out = new ArrayList<>();
        for (Storey s : st.storeysOf(b.id)) {
            List<Object> rooms = new ArrayList<>();
            for (Room x : st.roomsOfStorey(s.id)) {
                List<Residence> l = st.activeInRoom(x.id);
                String auth = l.stream().map(y -> y.startTime).filter(t -> t != null).max(String::compareTo).orElse(null);
                rooms.add(m("storeyName", s.name, "roomId", x.id, "roomName", x.name, "residentCount", l.size(), "authTime", auth,
                        "recentOpenDay", record ? roomOpenDay(x.id) : null, "managerAudit", x.managerAudit, "analyOutCount", pendingOut(null, x.id)));
            }
            out.add(m("storeyName", s.name, "roomList", rooms));
        }
        return out;
    }

    private Object buildings(StubServer.Req r) {
        Member m = mgr(r);
        boolean record = r.i("isRecord", 0) == 1;
        String since = java.time.LocalDateTime.now().minusDays(30).format(State.DT);
        List<Object> out = new ArrayList<>();
        for (Building b : st.buildingsOf(community(r, m))) {
            if (!contains(b.name, r.s("buildingNameLike", "buildingName"))) continue;
            List<Residence> l = st.activeInBuilding(b);
            Set<String> people = new HashSet<>();
            Set<String> unreal = new HashSet<>();
            for (Residence x : l) {
                people.add(x.memberId);
                if (st.member(x.memberId).authStatus != 1) unreal.add(x.memberId);
            }
            Set<String> locks = new HashSet<>();
            st.devicesOf(b.id, "LOCK").forEach(d -> locks.add(d.id));
            Set<String> visitors = new HashSet<>();
            for (State.OpenRecord o : st.openRecords) {
                if (locks.contains(o.lockId) && o.time.compareTo(since) >= 0 && o.memberId != null && !people.contains(o.memberId)) {
                    visitors.add(o.memberId);
                }
            }
            int strangers = State.where(st.archives, a -> b.id.equals(a.buildingId) && a.residentId == null).size();
            String auth = l.stream().map(y -> y.startTime).filter(t -> t != null).max(String::compareTo).orElse(null);
            out.add(m("buildingId", b.id, "buildingName", b.name, "communityId", b.communityId, "residentCount", people.size(),
                    "roomCount", st.roomsOf(b).size(), "noRealNameCount", unreal.size(), "strangerCount", strangers,
                    "visitCount", visitors.size(), "recentOpenDay", record ? State.daysSince(st.lastOpen(o -> locks.contains(o.lockId))) : null,
                    "authTime", auth, "analyOutCount", pendingOut(b.id, null)));
        }
        return page(out, r);
    }

    private Object applies(StubServer.Req r) {
        Member m = mgr(r);
        String c = community(r, m);
        int status = r.i("checkStatus", 0);
        List<Apply> l = State.where(st.applies, a -> a.checkStatus == status && communityOf(a.roomId).equals(c));
        l.sort(Comparator.comparing((Apply a) -> a.createTime).reversed());
        List<Object> out = new ArrayList<>();
        for (Apply a : l) {
            Room x = st.room(a.roomId);
            Building b = st.buildingOfRoom(x);
            Member p = st.member(a.memberId);
            if (p == null || (r.s("buildingId") != null && !b.id.equals(r.s("buildingId")))
                    || !(contains(p.nickName, r.s("residentName")) || contains(nameOf(p), r.s("residentName")))) {
                continue;
            }
            out.add(m("authRoomApplyId", a.id, "createTime", a.createTime, "applyUserName", p.nickName, "applyUserPhone", p.phone,
                    "realName", p.authStatus == 1 ? nameOf(p) : null, "headPortrait", p.headPortrait, "roomName", st.storeyOf(x).name + x.name,
                    "roomId", x.id, "memberId", p.id, "checkStatus", a.checkStatus, "buildingName", b.name, "communityId", c));
        }
        return page(out, r);
    }

    private Object audit(StubServer.Req r) {
        Member m = mgr(r);
        Apply a = State.first(st.applies, x -> x.id.equals(r.s("authRoomApplyId")));
        if (a == null) throw new StubServer.Fail(404, "申请不存在");
        room(a.roomId, m);
        if (a.checkStatus != 0) throw fail("该申请已审核");
        a.auditorId = m.id;
        int status = r.i("checkStatus", 1);
        if (status == 1) {
            a.checkStatus = 1;
            approve(a, m.id);
        } else {
            a.checkStatus = 2;
            a.refuseId = r.s("refuseId");
        }
        message(a.memberId, "入住申请审核", "您的入住申请" + (status == 1 ? "已通过" : "未通过") + "：" + st.address(st.room(a.roomId)));
        return null;
    }

    /** Creates the applicant's owner-level residence. */
    Residence approve(Apply a, String auditorId) {
        return add(st.residences, Residence.class, "roomId", a.roomId, "memberId", a.memberId, "auditorId", auditorId, "applyTime", a.createTime,
                "startTime", State.now(), "roomManage", st.activeInRoom(a.roomId).stream().noneMatch(y -> y.roomManage));
    }

    private Object changeManager(StubServer.Req r) {
        Member m = mgr(r);
        String roomId = room(r.need("roomId"), m).id;
        Member p = person(r.need("userId"));
        Residence to = State.first(st.activeInRoom(roomId), x -> x.memberId.equals(p.id) && x.ownerId == null);
        if (to == null) throw fail("该用户不是此房间的住户");
        st.activeInRoom(roomId).forEach(x -> x.roomManage = false);
        to.roomManage = true;
        return null;
    }

    private Map<String, Object> personRow(Residence x, boolean record, boolean owner) {
        Member p = st.member(x.memberId);
        Member aud = st.member(x.auditorId);
        String last = record ? st.lastOpenOf(p.id) : null;
        String pre = owner ? "user" : "member";
        return m(pre + "Id", owner ? p.userId : p.id, "memberId", p.id, pre + "Phone", p.phone, "headPortrait", p.headPortrait,
                pre + "Name", nameOf(p), "nickName", p.nickName, "residentId", x.id, "auditUserName", aud == null ? null : nameOf(aud),
                "auditUserPhone", aud == null ? null : aud.phone, "applyTime", x.applyTime != null ? x.applyTime : x.startTime,
                "memberCreateTime", x.startTime, "realNameAuth", p.authStatus == 1 ? 1 : 0, "systemTag", null,
                "recentOpenTime", last, "recentOpenDay", State.daysSince(last), "isRoomManage", x.roomManage);
    }

    private Object roomResidents(StubServer.Req r) {
        String roomId = room(r.need("roomId"), mgr(r)).id;
        boolean record = r.i("isRecord", 0) == 1;
        List<Object> out = new ArrayList<>();
        List<Residence> here = st.activeInRoom(roomId);
        for (Residence x : here) {
            if (here.stream().noneMatch(y -> y.id.equals(x.ownerId))) { // owners, and family whose owner moved away
                Map<String, Object> row = personRow(x, record, true);
                List<Object> fam = new ArrayList<>();
                here.stream().filter(y -> x.id.equals(y.ownerId)).forEach(y -> fam.add(personRow(y, record, false)));
                row.put("memberBaseInfoDtoList", fam);
                out.add(row);
            }
        }
        return out;
    }

    private Object unusual(StubServer.Req r) {
        Member m = mgr(r);
        List<Residence> l;
        if (r.s("roomId") != null) {
            l = st.activeInRoom(room(r.s("roomId"), m).id);
        } else {
            l = st.activeInBuilding(building(r.need("buildingId"), m));
        }
        List<Object> out = new ArrayList<>();
        for (Residence x : l) {
            Member p = st.member(x.memberId);
            Integer d = State.daysSince(or(st.lastOpenOf(p.id), x.startTime)); // never opened: not seen since moving in
            if (r.s("day") == null || d == null || d >= r.i("day", 0)) {
                Room room = st.room(x.roomId);
                out.add(m("memberId", p.id, "roomId", room.id, "memberCreateTime", x.startTime, "memberName", nameOf(p),
                        "nickName", p.nickName, "recentOpenDay", d, "headPortrait", p.headPortrait, "storeyRoomName", st.storeyOf(room).name + room.name));
            }
        }
        return out;
    }

    private Object addResident(StubServer.Req r) {
        Member m = mgr(r);
        String roomId = room(r.need("roomId"), m).id;
        if (r.s("userId") != null && r.s("oldRoomId") != null) {
            Member p = person(r.s("userId"));
            Residence x = State.first(st.activeInRoom(r.s("oldRoomId")), y -> y.memberId.equals(p.id));
            if (x == null) throw fail("该住户不在原房间");
            if (!roomId.equals(x.roomId) && State.first(st.activeInRoom(roomId), y -> y.memberId.equals(p.id)) != null) throw fail("该住户已在此房间");
            if (!roomId.equals(x.roomId)) { // one admin a room: the new room's, else the mover; the old room's passes on
                String from = x.roomId;
                boolean was = x.roomManage;
                x.roomManage = st.activeInRoom(roomId).stream().noneMatch(y -> y.roomManage);
                x.roomId = roomId;
                List<Residence> left = st.activeInRoom(from); // an owner inherits, else whoever is left
                Residence heir = State.first(left, y -> y.ownerId == null);
                heir = heir != null || left.isEmpty() ? heir : left.get(0);
                if (heir != null) heir.roomManage |= was;
            }
            return null;
        }
        String phone = r.need("userPhone");
        Member p = st.memberByPhone(phone);
        if (p == null) p = newMember(phone);
        Member q = p;
        if (State.first(st.activeInRoom(roomId), y -> y.memberId.equals(q.id)) != null) throw fail("该住户已在此房间");
        Apply a = StubServer.GSON.fromJson(StubServer.GSON.toJsonTree(m("roomId", roomId, "memberId", p.id, "createTime", State.now())), Apply.class);
        Residence x = approve(a, m.id);
        if (r.p.has("administrator") && r.i("administrator", 0) == 1) {
            st.activeInRoom(roomId).forEach(y -> y.roomManage = false);
            x.roomManage = true;
        }
        if (r.s("archiveId") != null) {
            State.Archive arc = st.archive(r.s("archiveId"));
            if (arc != null) {
                arc.memberId = p.id;
                arc.roomId = roomId;
            }
        }
        return null;
    }

    private Object cards(StubServer.Req r) {
        Member m = mgr(r);
        String c = community(r, m);
        List<Object[]> rows = new ArrayList<>();
        for (State.Card k : st.cards) {
            if (k.activateTime == null || k.uuid == null || k.uuid.isEmpty()) continue;
            for (Residence x : st.active(y -> y.memberId.equals(k.memberId))) {
                Room room = st.room(x.roomId);
                Storey s = st.storeyOf(room);
                Member p = st.member(k.memberId);
                if (!st.building(s.buildingId).communityId.equals(c) || !State.inRange(k.activateTime, r.s("startActivateTime"), r.s("endActivateTime"))
                        || (r.s("buildingId") != null && !s.buildingId.equals(r.s("buildingId"))) || (r.s("storeyId") != null && !s.id.equals(r.s("storeyId")))
                        || (r.s("roomId") != null && !room.id.equals(r.s("roomId"))) || !contains(p.phone, r.s("phone"))) {
                    continue;
                }
                rows.add(new Object[]{k.activateTime, st.address(room), m("activateTime", k.activateTime, "residentName", nameOf(p),
                        "nickName", p.nickName, "address", st.address(room), "phone", p.phone, "headPortraitUrl", p.headPortrait, "memberId", p.id)});
                break;
            }
        }
        int order = r.i("orderType", 1);
        rows.sort(order == 3 ? Comparator.comparing((Object[] a) -> (String) a[1]) : Comparator.comparing((Object[] a) -> (String) a[0]));
        if (order == 1) java.util.Collections.reverse(rows);
        List<Object> out = new ArrayList<>();
        rows.forEach(a -> out.add(a[2]));
        return page(out, r);
    }

    private Object liveResidents(StubServer.Req r) {
        Member m = mgr(r);
        String c = community(r, m);
        String since = java.time.LocalDateTime.now().minusDays(90).format(State.DT);
        List<Object> out = new ArrayList<>();
        for (Residence x : st.residences) {
            Room room = st.room(x.roomId);
            Storey s = st.storeyOf(room);
            Member p = st.member(x.memberId);
            if (x.endTime != null || p == null || !st.building(s.buildingId).communityId.equals(c)
                    || (r.s("buildingId") != null && !s.buildingId.equals(r.s("buildingId"))) || (r.s("storeyId") != null && !s.id.equals(r.s("storeyId")))
                    || (r.s("roomId") != null && !room.id.equals(r.s("roomId")))
                    || !(contains(p.phone, r.s("nameOrPhone")) || contains(nameOf(p), r.s("nameOrPhone")))) {
                continue;
            }
            int opens = State.where(st.openRecords, o -> p.id.equals(o.memberId) && o.time.compareTo(since) >= 0).size();
            out.add(m("realName", nameOf(p), "phone", p.phone, "buildingRoomName", st.address(room), "memberId", p.id,
                    "userId", p.userId, "roomId", room.id, "residentId", x.id, "recentOpenDoorCount", opens, "lastUserTime", st.lastOpenOf(p.id)));
        }
        return page(out, r);
    }
}
