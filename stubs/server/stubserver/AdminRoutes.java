/*
 * Stand-in for the app's backend: test-only routes under /stub/ (no token). They read the codes the
 * stand-in "sent" and do what residents' apps and devices would do: room applications, real-name
 * submissions, face-change requests, face captures, open records, messages, lock relay data.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

import stubserver.State.Member;

class AdminRoutes extends Routes {
    AdminRoutes(StubServer srv) {
        super(srv);
    }

    @Override
    void register() {
        on("GET", "stub/sms", r -> {
            String code = st.lastSms(r.need("phone"), r.s("type"));
            if (code == null) throw new StubServer.Fail(404, "没有发送记录");
            return code;
        });
        on("GET", "stub/captcha", r -> {
            String key = r.s("key");
            if (key == null) {
                List<String> keys = new ArrayList<>(st.captchas.keySet());
                key = keys.isEmpty() ? null : keys.get(keys.size() - 1);
            }
            String code = key == null ? null : st.captchas.get(key);
            if (code == null) throw new StubServer.Fail(404, "没有图形验证码");
            return code;
        });
        on("POST", "stub/key/rotate", r -> {
            srv.rotateKey();
            return srv.publicKey();
        });
        on("GET", "stub/state", r -> st);
        on("POST", "stub/applies", r -> {
            Member p = who(r);
            State.Room room = room(r.need("roomId"), null);
            if (State.first(st.applies, a -> a.memberId.equals(p.id) && a.roomId.equals(room.id) && a.checkStatus == 0) != null
                    || !st.active(x -> x.memberId.equals(p.id) && x.roomId.equals(room.id)).isEmpty()) {
                throw fail("已申请或已入住");
            }
            State.Apply a = add(st.applies, State.Apply.class, "roomId", room.id, "memberId", p.id,
                    "createTime", r.s("createTime") != null ? r.s("createTime") : State.now());
            if (room.managerAudit == 0) {
                a.checkStatus = 1;
                new ResidentRoutes(srv).approve(a, null);
            }
            return a.id;
        });
        on("POST", "stub/realname", r -> {
            Member p = who(r);
            r.need("idNumber");
            copy(r, p, "name", "firstName", "lastName", "idNumber", "domesticType", "sex", "birthDate", "domicileAddress", "ethnic", "certificateType");
            p.realNamePhoto = saveImage(r.s("photo"));
            p.authStatus = 0;
            p.realNameTime = State.now();
            return p.id;
        });
        on("POST", "stub/face-examines", r -> {
            Member p = who(r);
            return add(st.faceExamines, State.FaceExamine.class, "memberId", p.id, "photo", saveImage(r.need("photo")),
                    "similarity", Double.parseDouble(r.s("similarity") == null ? "0.5" : r.s("similarity")), "createTime", State.now()).id;
        });
        on("POST", "stub/captures", r -> new GridRoutes(srv).capture(r.s("archiveId"), r.need("deviceId"), r.s("time"),
                r.s("direction"), r.need("photo")).id);
        on("POST", "stub/open-records", r -> {
            Member p = who(r);
            new DeviceRoutes(srv).openRecord(new DeviceRoutes(srv).lock(r.need("lockId")).id, p.id,
                    r.s("time") != null ? r.s("time") : State.now(), r.i("accessType", 4));
            return null;
        });
        on("POST", "stub/messages", r -> {
            message(who(r).id, r.need("name"), r.need("content"));
            return null;
        });
        on("POST", "stub/relay", r -> {
            new DeviceRoutes(srv).lock(r.need("lockId")).relayData = r.need("data");
            return null;
        });
    }

    /** The acting person: memberId, or a phone (a new plain member when unknown). */
    private Member who(StubServer.Req r) {
        if (r.s("memberId") != null) return person(r.s("memberId"));
        Member p = st.memberByPhone(r.need("phone"));
        return p != null ? p : newMember(r.need("phone"));
    }
}
