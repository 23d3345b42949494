/*
 * Stand-in for the app's backend: shared helpers of the route groups (reply maps, paging, scope checks).
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.State.Building;
import stubserver.State.Member;
import stubserver.State.Room;

abstract class Routes {
    final StubServer srv;
    final State st;

    Routes(StubServer srv) {
        this.srv = srv;
        this.st = srv.state();
    }

    abstract void register();

    void on(String method, String path, StubServer.H h) {
        srv.on(method, path, h);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static StubServer.Fail fail(String msg) {
        return new StubServer.Fail(400, msg);
    }

    /** ServerListResult: one page of rows (page is 1-based; pageNo/pageNum/pageNumber also read). */
    static Map<String, Object> page(List<?> all, StubServer.Req r) {
        int page = Math.max(1, r.i("page", r.i("pageNo", r.i("pageNum", r.i("pageNumber", r.i("current", 1))))));
        int size = Math.max(1, r.i("pageSize", 20));
        int from = Math.min(all.size(), (page - 1) * size);
        List<?> rows = new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        int pages = (all.size() + size - 1) / size;
        return m("records", rows, "total", all.size(), "size", size, "current", page, "pages", pages, "totalPage", pages);
    }

    /** The logged-in manager; 403 for an account without a manager role. */
    Member mgr(StubServer.Req r) {
        Member m = r.user();
        if (m.mgr == null) throw new StubServer.Fail(403, "无管理权限");
        return m;
    }

    String community(StubServer.Req r, Member m) {
        String c = r.s("communityId");
        if (c == null) c = m.communityId != null ? m.communityId : (st.scope(m).isEmpty() ? null : st.scope(m).get(0).id);
        if (c == null || !st.inScope(m, c)) throw new StubServer.Fail(403, "无权访问该小区");
        return c;
    }

    Building building(String id, Member m) {
        Building b = id == null ? null : st.building(id);
        if (b == null) throw new StubServer.Fail(404, "楼栋不存在");
        if (m != null && !st.inScope(m, b.communityId)) throw new StubServer.Fail(403, "无权访问该楼栋");
        return b;
    }

    Room room(String id, Member m) {
        Room r = id == null ? null : st.room(id);
        if (r == null) throw new StubServer.Fail(404, "房间不存在");
        building(st.buildingOfRoom(r).id, m);
        return r;
    }

    Member person(String id) {
        Member x = st.member(id);
        if (x == null) throw new StubServer.Fail(404, "用户不存在");
        return x;
    }

    /** A plain member (account without a manager role) for a phone seen the first time. */
    Member newMember(String phone) {
        return add(st.members, Member.class, "userId", st.id(), "etId", Long.parseLong(st.id()), "phone", phone,
                "nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
    }

    /** A new entity made from key/value pairs (with a fresh id unless given), added to its list. */
    <T> T add(List<T> list, Class<T> type, Object... kv) {
        Map<String, Object> m = m(kv);
        m.putIfAbsent("id", st.id());
        T t = StubServer.GSON.fromJson(StubServer.GSON.toJsonTree(m), type);
        list.add(t);
        return t;
    }

    /** Copies the named parameters that the request carries into the same-named fields of o. */
    void copy(StubServer.Req r, Object o, String... names) throws Exception {
        for (String n : names) {
            java.lang.reflect.Field f = o.getClass().getField(n);
            if (r.s(n) != null) f.set(o, f.getType() == String.class ? r.s(n) : f.getType() == boolean.class ? (Object) (r.i(n, 0) == 1) : (Object) r.i(n, 0));
        }
    }

    /** A message to a member (what a push would announce). */
    void message(String memberId, String name, String content) {
        add(st.messages, State.Message.class, "memberId", memberId, "name", name, "content", content, "time", State.now());
    }

    /** Display name of a person: real name, else nickname. */
    static String nameOf(Member m) {
        if (m == null) return null;
        if (m.authStatus == 1 && m.name != null) return m.name;
        if (m.authStatus == 1 && m.firstName != null) return m.firstName + " " + m.lastName;
        return m.userName != null ? m.userName : m.nickName;
    }

    static String or(String a, String b) {
        return a != null ? a : b;
    }

    static boolean contains(String hay, String needle) {
        return needle == null || (hay != null && hay.contains(needle));
    }

    /** A stored image: base64 text becomes a served file and its URL; URLs pass through. */
    String saveImage(String data) {
        if (data == null || data.startsWith("http")) return data;
        String id = st.id();
        try {
            st.files.put(id, java.util.Base64.getMimeDecoder().decode(data.replaceFirst("^data:[^,]*,", "")));
        } catch (IllegalArgumentException e) {
            throw fail("图片格式错误");
        }
        return srv.url() + "stub/files/" + id;
    }

    /** Image content as base64: a served file's bytes, else the text itself without a data: prefix. */
    String data(String img) {
        if (img == null) return null;
        byte[] b = img.startsWith(srv.url() + "stub/files/") ? st.files.get(img.substring(img.lastIndexOf('/') + 1)) : null;
        return b != null ? java.util.Base64.getEncoder().encodeToString(b) : img.replaceFirst("^data:[^,]*,", "").replaceAll("\\s", "");
    }

    /** The face matcher: the same picture is the same face (1.0), any other 0.5. */
    float similarity(String a, String b) {
        if (a == null || b == null) return 0f;
        return data(a).equals(data(b)) ? 1f : 0.5f;
    }
}
