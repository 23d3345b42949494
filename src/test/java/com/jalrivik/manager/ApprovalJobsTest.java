package com.jalrivik.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.jalrivik.manager.activity.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import retrofit2.Retrofit;
import stubserver.State;

/** J47..J56: managed buildings, room settings, remote opening, room-join, real-name and face-change approvals. */
@Config(qualifiers = "w360dp-h3000dp")
public class ApprovalJobsTest extends AppTest {

    /** A test-only POST route of the stand-in, parameters as name, value pairs; answers the reply text. */
    String post(String path, String... kv) {
        try {
            StringBuilder q = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) q.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path + q).openConnection();
            c.setRequestMethod("POST");
            assertEquals(200, c.getResponseCode());
            return new String(c.getInputStream().readAllBytes(), "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view showing the text, or the nearest clickable row around it (as a finger would). */
    static void tap(View root, String text) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // a person's pace: row buttons ignore taps within a second
        View v = find(root, text);
        assertNotNull("no " + text + " in " + texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Clicks the view with the id in the row that shows the text. */
    static void tap(View root, String text, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        View v = find(root, text);
        assertNotNull("no " + text + " in " + texts(root), v);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        v.findViewById(id).performClick();
        idle();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    static void search(SearchTextView s, String key) {
        for (int i = 0; i < s.getChildCount(); i++) {
            if (s.getChildAt(i) instanceof EditText) {
                ((EditText) s.getChildAt(i)).setText(key);
                ((EditText) s.getChildAt(i)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
        }
        idle();
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void back(Activity child, Activity parent) {
        assertTrue(waitFor(child::isFinishing));
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Waits for the toast, then forgets it so a later check sees only newer ones. */
    static boolean toasted(String text) {
        boolean shown = waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        return shown;
    }

    static void answer(int button) {
        ((android.app.AlertDialog) latestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Lets the requests a test leaves running finish before the stand-in stops, so none fails into the next test,
     * and forgets the tap throttle's times (each test's clock starts afresh).
     */
    @After
    public void settle() throws Exception {
        for (String name : new String[]{"locks", "taps"}) {
            java.lang.reflect.Field t = com.ixtaro.lib.toolslib.ValidClick.class.getDeclaredField(name);
            t.setAccessible(true);
            ((java.util.Map<?, ?>) t.get(null)).clear();
        }
        java.lang.reflect.Field f = RetrofitUtil.class.getDeclaredField("retrofit");
        f.setAccessible(true);
        Retrofit retrofit = (Retrofit) f.get(RetrofitUtil.get());
        if (retrofit != null) {
            okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) retrofit.callFactory()).dispatcher();
            assertTrue(waitFor(() -> d.runningCallsCount() == 0));
        }
    }

    MainActivity home;

    /** Opens a home menu entry by its title. */
    <T extends Activity> T menu(String title) {
        home = login();
        assertTrue(texts(home), waitFor(() -> find(root(home), title) != null));
        tap(root(home), title);
        return next(home);
    }

    /** Opens an entry of the "my" tab by its view id. */
    <T extends Activity> T mine(int id) {
        home = login();
        home.findViewById(R.id.rdbMy).performClick();
        assertTrue(waitFor(() -> home.findViewById(id) != null && home.findViewById(id).getVisibility() == View.VISIBLE));
        home.findViewById(id).performClick();
        return next(home);
    }

    State st() {
        return server.state();
    }

    State.Member member(String phone) {
        return st().memberByPhone(phone);
    }

    /** A resident's app asks to join a room; answers the application id. */
    String apply(String phone, String roomId) {
        return post("stub/applies", "phone", phone, "roomId", roomId).replace("\"", "");
    }

    @Test
    public void j47BrowseBuildingsAndSearch() {
        Activity a = menu("楼栋管理");
        assertTrue(waitFor(() -> texts(a).contains("[1号楼][3][2号楼][1]")));
        search(a.findViewById(R.id.search), "2号");
        assertTrue(waitFor(() -> !texts(a).contains("1号楼")));
        assertTrue(texts(a).contains("[2号楼][1]"));
    }

    @Test
    public void j48RoomsNeedManagerApprovalInBulk() {
        Activity a = menu("楼栋管理");
        assertTrue(waitFor(() -> texts(a).contains("1号楼")));
        tap(root(a), "1号楼");
        root(latestDialog()).findViewById(R.id.tvRoom).performClick();
        Activity rooms = next(a);
        assertTrue(waitFor(() -> texts(rooms).contains("302")));
        tap(root(rooms), "设置房间属性");
        rooms.findViewById(R.id.tvSet).performClick();
        Dialog d = latestDialog();
        ((SwitchCompat) root(d).findViewById(R.id.sc)).setChecked(false);
        root(d).findViewById(R.id.btnOk).performClick();
        assertTrue(toasted("修改成功"));
        for (State.Room r : st().rooms) assertEquals(r.id, st().buildingOfRoom(r).id.equals("201") ? 0 : r.id.equals("4232") ? 0 : 1, r.managerAudit);
        // a room that no longer needs approval takes the resident in at once
        apply("13900000021", "4131");
        assertEquals(1, st().activeInRoom("4131").size());
    }

    @Test
    public void j49RemoteOpen() {
        Activity a = menu("楼栋管理");
        assertTrue(waitFor(() -> texts(a).contains("1号楼")));
        tap(root(a), "1号楼");
        root(latestDialog()).findViewById(R.id.tvLock).performClick();
        Activity locks = next(a);
        assertTrue(waitFor(() -> texts(locks).contains("1号楼单元门")));
        tap(root(locks), "1号楼单元门");
        root(latestDialog()).findViewById(R.id.tvRemoteOpen).performClick();
        assertTrue(toasted("开锁成功"));
        assertTrue(st().openRecords.stream().anyMatch(o -> "601".equals(o.lockId) && "1001".equals(o.memberId) && o.accessType == 5));
    }

    /** Two residents apply; the manager opens the pending room-join applications. */
    Activity pendingApplications() {
        apply("13900000031", "4131");
        apply("13900000032", "4222");
        Activity type = menu("4个住户申请待处理");
        assertEquals("4", ((android.widget.TextView) type.findViewById(R.id.tvPersonNum)).getText().toString());
        type.findViewById(R.id.checkResident).performClick();
        Activity list = next(type);
        assertTrue(waitFor(() -> texts(list).contains("用户0031") && texts(list).contains("用户0032")));
        return list;
    }

    State.Apply application(String phone) {
        return st().applies.stream().filter(a -> a.memberId.equals(member(phone).id)).findFirst().get();
    }

    @Test
    public void j50ApproveRoomJoin() {
        Activity list = pendingApplications();
        tap(root(list), "用户0031", R.id.tvAgree);
        assertTrue(waitFor(() -> !texts(list).contains("用户0031")));
        assertTrue(texts(list).contains("用户0032"));
        assertEquals(1, application("13900000031").checkStatus);
        assertEquals(0, application("13900000032").checkStatus);
        assertEquals(member("13900000031").id, st().activeInRoom("4131").get(0).memberId);
        assertTrue(st().activeInRoom("4222").isEmpty());
        // the waiting count on the home screen follows
        MainActivity again = login();
        assertTrue(texts(again), waitFor(() -> find(root(again), "3个住户申请待处理") != null));
    }

    @Test
    public void j51RefuseRoomJoinWithReason() {
        Activity list = pendingApplications();
        tap(root(list), "用户0032", R.id.tvReject);
        Activity reasons = next(list);
        assertTrue(waitFor(() -> texts(reasons).contains("非本房间住户")));
        reasons.findViewById(R.id.tvSubmit).performClick();
        assertTrue(toasted("请选择拒绝原因"));
        assertFalse(reasons.isFinishing());
        tap(root(reasons), "非本房间住户");
        reasons.findViewById(R.id.tvSubmit).performClick();
        back(reasons, list);
        assertTrue(waitFor(() -> !texts(list).contains("用户0032")));
        assertEquals(2, application("13900000032").checkStatus);
        assertEquals("4", application("13900000032").refuseId);
        assertEquals(0, application("13900000031").checkStatus);
        assertTrue(st().activeInRoom("4222").isEmpty());
    }

    /** Two residents submit their real names; the manager opens the pending list. */
    Activity pendingRealNames() {
        post("stub/realname", "phone", "13900000041", "name", "李四", "idNumber", "110101199101011111", "domesticType", "1", "sex", "0", "birthDate", "1991-01-01", "ethnic", "1");
        post("stub/realname", "phone", "13900000042", "name", "周五", "idNumber", "110101199202022222", "domesticType", "1", "sex", "0", "birthDate", "1992-02-02", "ethnic", "1");
        Activity list = mine(R.id.tvAuditing);
        assertTrue(waitFor(() -> texts(list).contains("13900000041") && texts(list).contains("13900000042")));
        return list;
    }

    <T extends Activity> T open(Activity list, String text) {
        tap(root(list), text);
        T detail = next(list);
        assertTrue(waitFor(() -> detail.findViewById(R.id.tvReject).getVisibility() == View.VISIBLE));
        return detail;
    }

    @Test
    public void j52ApproveRealName() {
        Activity list = pendingRealNames();
        Activity detail = open(list, "13900000041");
        assertEquals("李四", ((EditText) detail.findViewById(R.id.edtName)).getText().toString());
        detail.findViewById(R.id.tvSubmit).performClick();
        assertTrue(toasted("提交成功"));
        assertTrue(detail.isFinishing());
        assertTrue(waitFor(() -> !texts(list).contains("13900000041")));
        assertEquals(1, member("13900000041").authStatus);
        assertEquals(0, member("13900000042").authStatus);
    }

    @Test
    public void j53CorrectRealName() {
        Activity list = pendingRealNames();
        Activity detail = open(list, "13900000042");
        type(detail, R.id.edtName, "周武");
        detail.findViewById(R.id.edtSex).performClick();
        Activity keys = next(detail);
        assertTrue(waitFor(() -> texts(keys).contains("女")));
        tap(root(keys), "女");
        back(keys, detail);
        assertEquals("女", ((android.widget.TextView) detail.findViewById(R.id.edtSex)).getText().toString());
        tap(root(detail), "修改信息");
        assertTrue(toasted("修改成功"));
        assertEquals("周武", member("13900000042").name);
        assertEquals(1, member("13900000042").sex);
        assertEquals(0, member("13900000042").authStatus);
    }

    @Test
    public void j54RefuseRealNameAndResetApproved() {
        Activity list = pendingRealNames();
        Activity detail = open(list, "13900000042");
        detail.findViewById(R.id.tvReject).performClick();
        Activity reasons = next(detail);
        assertTrue(waitFor(() -> texts(reasons).contains("证件照片不清晰")));
        tap(root(reasons), "证件照片不清晰");
        reasons.findViewById(R.id.tvSubmit).performClick();
        assertTrue(toasted("提交成功"));
        assertEquals(2, member("13900000042").authStatus);
        assertEquals("证件照片不清晰", member("13900000042").denialReason);
        assertEquals(0, member("13900000041").authStatus);
        // an approved one is reset
        ((android.widget.Spinner) list.findViewById(R.id.spinState)).setSelection(2);
        assertTrue(waitFor(() -> texts(list).contains("13900000003")));
        Activity approved = open(list, "13900000003");
        assertTrue(texts(approved).contains("重置认证"));
        approved.findViewById(R.id.tvReject).performClick();
        Activity reset = next(approved);
        assertTrue(waitFor(() -> texts(reset).contains("信息有误需重新认证")));
        tap(root(reset), "信息有误需重新认证");
        reset.findViewById(R.id.tvSubmit).performClick();
        assertTrue(toasted("提交成功"));
        assertTrue(member("13900000003").authStatus != 1);
    }

    /** Two residents ask to change their face photo; the manager opens the pending list. */
    Activity pendingFaces() {
        post("stub/face-examines", "phone", "13900000003", "photo", "aGVsbG8=", "similarity", "0.9");
        post("stub/face-examines", "phone", "13900000004", "photo", "d29ybGQ=", "similarity", "0.8");
        Activity list = mine(R.id.tvFaceAudit);
        assertTrue(waitFor(() -> texts(list).contains("13900000003") && texts(list).contains("13900000004")));
        return list;
    }

    @Test
    public void j55ApproveFaceChange() {
        Activity list = pendingFaces();
        Activity detail = open(list, "13900000003");
        assertTrue(texts(detail).contains("90.00%"));
        detail.findViewById(R.id.tvSubmit).performClick();
        assertTrue(toasted("提交成功"));
        assertTrue(waitFor(() -> !texts(list).contains("13900000003")));
        assertTrue(member("13900000003").faceUrl.endsWith(st().faceExamines.get(1).photo.substring(st().faceExamines.get(1).photo.lastIndexOf('/'))));
        assertEquals(0, st().faceExamines.get(2).authStatus);
    }

    @Test
    public void j56RefuseFaceChangeWithReason() {
        Activity list = pendingFaces();
        Activity detail = open(list, "13900000004");
        detail.findViewById(R.id.tvReject).performClick();
        Activity reasons = next(detail);
        assertTrue(waitFor(() -> texts(reasons).contains("非本人照片")));
        tap(root(reasons), "非本人照片");
        reasons.findViewById(R.id.tvSubmit).performClick();
        assertTrue(toasted("提交成功"));
        assertEquals(2, st().faceExamines.get(2).authStatus);
        assertEquals("非本人照片", st().faceExamines.get(2).denialReason);
        assertEquals(0, st().faceExamines.get(1).authStatus);
        assertTrue(member("13900000004").faceUrl == null);
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    public void applicationsFilterByStateAndBuilding() {
        Activity list = pendingApplications();
        tap(root(list), "用户0031", R.id.tvAgree);
        assertTrue(waitFor(() -> !texts(list).contains("用户0031")));
        // reviewed ones are listed apart
        ((android.widget.Spinner) list.findViewById(R.id.spinState)).setSelection(1);
        assertTrue(waitFor(() -> texts(list).contains("用户0031")));
        assertFalse(texts(list).contains("用户0032"));
        ((android.widget.Spinner) list.findViewById(R.id.spinState)).setSelection(0);
        assertTrue(waitFor(() -> texts(list).contains("用户0032")));
        list.findViewById(R.id.llBuild).performClick();
        Activity builds = next(list);
        assertTrue(waitFor(() -> texts(builds).contains("2号楼")));
        tap(root(builds), "2号楼");
        back(builds, list);
        assertTrue(waitFor(() -> !texts(list).contains("孙八")));
        assertTrue(texts(list).contains("用户0032"));
        assertFalse(texts(list).contains("Tom"));
    }

    @Test
    public void lowSimilarityFaceAsksBeforeApproval() {
        post("stub/face-examines", "phone", "13900000003", "photo", "aGVsbG8=", "similarity", "0.5");
        Activity list = mine(R.id.tvFaceAudit);
        assertTrue(waitFor(() -> texts(list).contains("13900000003")));
        Activity detail = open(list, "13900000003");
        detail.findViewById(R.id.tvSubmit).performClick();
        assertTrue(texts(root(latestDialog())).contains("该照片相似度过低，是否仍要通过"));
        answer(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, st().faceExamines.get(1).authStatus);
        detail.findViewById(R.id.tvSubmit).performClick();
        answer(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue(toasted("提交成功"));
        assertEquals(1, st().faceExamines.get(1).authStatus);
    }

    @Test
    public void editedForeignSubmissionIsSavedBeforeApproval() {
        Activity list = mine(R.id.tvAuditing);
        assertTrue(waitFor(() -> texts(list).contains("13900000008")));
        Activity detail = open(list, "13900000008");
        assertTrue(detail instanceof com.jalrivik.manager.activity.auth.ForeignAuthDetailActivity);
        type(detail, R.id.edtFirstName, "Thomas");
        detail.findViewById(R.id.tvSubmit).performClick();
        assertTrue(texts(root(latestDialog())).contains("您修改了该用户的实名信息，是否要保存"));
        answer(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue(toasted("提交成功"));
        assertEquals("Thomas", member("13900000008").firstName);
        assertEquals("Smith", member("13900000008").lastName);
        assertEquals(1, member("13900000008").authStatus);
    }
}
