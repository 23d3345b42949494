/*
 * Drives the manager app's approval screens under Robolectric against the stub server, then checks
 * both the texts on screen and the server State that the taps changed. Tests reach a list through
 * the home menu, the "my" tab or the building picker, and the pendingApplications,
 * pendingRealNames and pendingFaces helpers first post fresh items to the stub so there is
 * something to act on. The static helpers end each click with idle(), so work queued on the main
 * looper runs before the next check, and tap moves the system clock on first so throttled buttons
 * accept every tap. The @After check keeps a test from ending while a request is still running.
 */
package com.jalrivik.manager;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.jalrivik.manager.activity.auth.ForeignAuthDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.State;

/** J47..J56: managed buildings, room settings, remote opening, room-join, real-name and face-change approvals. */
@Config(qualifiers = "w360dp-h3000dp")
public class ApprovalJobsTest extends AppTest {

    /** Taps the text, or the row around it; with an id, the view of that id in the row. At a person's pace (throttled buttons). */
    static void tap(View root, String text, int... id) {
        // Two seconds pass before every tap, so two taps in a row never fall inside a throttled
        // button's window and neither is dropped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // From the matched view, the loop below climbs parents. Without an id it stops at the
        // first ancestor with a click listener, such as the row around a label. With an id it
        // stops at the first ancestor holding a view of that id and clicks that view, so tapping
        // "用户0031" with R.id.tvAgree presses that row's agree button.
        View v = find(root, text);
        // The failure message lists every text of the root, so a missing label shows what the
        // screen held instead.
        assertNotNull("no " + text + " in " + texts(root), v);
        while (id.length == 0 ? !v.hasOnClickListeners() : v.findViewById(id[0]) == null) v = (View) v.getParent();
        (id.length == 0 ? v : v.findViewById(id[0])).performClick();
        // Lets the work the click posted run before the caller asserts on its effects.
        idle();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Searching the decor view of the latest dialog lets find, texts and findViewById look inside
     * the dialog rather than the activity under it.
     */
    static View dialog() {
        return latestDialog().getWindow().getDecorView();
    }

    /**
     * The cast requires the latest dialog to be a platform AlertDialog; button is BUTTON_POSITIVE
     * or BUTTON_NEGATIVE.
     */
    static void answer(int button) {
        ((AlertDialog) latestDialog()).getButton(button).performClick();
        idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void returnTo(Activity child, Activity parent) {
        // The child must already be finishing, otherwise the assertion fails before any result is
        // handed back.
        assertTrue(waitFor(child::isFinishing));
        returnFrom(child, parent);
    }

    /** Waits for the toast, then forgets it so a later check sees only newer ones. */
    static boolean toasted(String text) {
        boolean shown = waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast record means the next toasted call with the same text cannot pass on
        // this toast.
        ShadowToast.reset();
        return shown;
    }

    static boolean shows(Activity a, String text) {
        return waitFor(() -> texts(a).contains(text));
    }

    /** Both filter spinners report their first choice after layout: each pending row still shows once. */
    static void onceEach(Activity list, int pending) {
        // With no calls running, both spinner-triggered loads have replied. Callers pass 4 or 3
        // after posting only two items, so entries already pending in the seed are counted too.
        assertTrue(waitFor(() -> runningCalls() == 0));
        assertEquals(pending, list(list, R.id.rcyList).getAdapter().getItemCount());
    }

    static boolean gone(Activity a, String text) {
        return waitFor(() -> !texts(a).contains(text));
    }

    /** Requests still running finish before the stand-in stops. */
    @After
    public void settle() {
        // A test that leaves a request in flight fails here instead of racing the next test's
        // setup.
        assertTrue(waitFor(() -> runningCalls() == 0));
    }

    /** Opens a home menu entry by its text. */
    <T extends Activity> T menu(String title) {
        Activity home = login();
        // The menu is waited for before tapping, because tap asserts that the text is present at
        // once.
        assertTrue(waitFor(() -> find(root(home), title) != null));
        tap(root(home), title);
        return next(home);
    }

    /** Opens an entry of the "my" tab. */
    <T extends Activity> T mine(int id) {
        Activity home = login();
        click(home, R.id.rdbMy);
        // The entry must exist and be visible before the click, since click calls performClick on
        // whatever findViewById returns.
        assertTrue(waitFor(() -> home.findViewById(id) != null && home.findViewById(id).getVisibility() == View.VISIBLE));
        click(home, id);
        return next(home);
    }

    <T extends Activity> T open(Activity list, String text) {
        tap(root(list), text);
        T detail = next(list);
        // The reject button becoming visible is the sign that the detail has loaded. Callers read
        // its fields right after this.
        assertTrue(waitFor(() -> detail.findViewById(R.id.tvReject).getVisibility() == View.VISIBLE));
        return detail;
    }

    /** Taps the reason on the reasons screen the activity opened, and submits it. */
    Activity refuse(Activity from, String reason) {
        // The reasons screen must be the next activity started from from, so the caller has to
        // press its own reject button first.
        Activity reasons = next(from);
        assertTrue(shows(reasons, reason));
        tap(root(reasons), reason);
        click(reasons, R.id.tvSubmit);
        return reasons;
    }

    State st() {
        return server.state();
    }

    State.Member member(String phone) {
        return st().memberByPhone(phone);
    }

    Activity building(String name, int choice) {
        Activity a = menu("楼栋管理");
        assertTrue(shows(a, name));
        tap(root(a), name);
        // choice is the id of an option in the dialog that tapping a building opens; this file
        // passes R.id.tvRoom for the room screen and R.id.tvLock for the lock screen.
        dialog().findViewById(choice).performClick();
        return next(a);
    }

    @Test
    public void j47BrowseBuildingsAndSearch() {
        Activity a = menu("楼栋管理");
        assertTrue(shows(a, "[1号楼][3][2号楼][1]"));
        // The search widget is a ViewGroup whose first child is the text field.
        EditText search = (EditText) ((android.view.ViewGroup) a.findViewById(R.id.search)).getChildAt(0);
        search.setText("2号");
        // Sends the keyboard's search action, which is what starts the filtering rather than the
        // text change alone.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(gone(a, "1号楼"));
        assertTrue(texts(a).contains("[2号楼][1]"));
    }

    @Test
    public void j48RoomsNeedManagerApprovalInBulk() throws Exception {
        Activity rooms = building("1号楼", R.id.tvRoom);
        assertTrue(shows(rooms, "302"));
        tap(root(rooms), "设置房间属性");
        // Opens the room-attribute dialog whose switch and OK button follow.
        click(rooms, R.id.tvSet);
        ((SwitchCompat) dialog().findViewById(R.id.sc)).setChecked(false);
        dialog().findViewById(R.id.btnOk).performClick();
        assertTrue(toasted("修改成功"));
        // After the switch is turned off, every room of building 201 and room 4232 must hold
        // managerAudit 0 and every other room 1.
        for (State.Room r : st().rooms) assertEquals(st().buildingOfRoom(r).id.equals("201") || r.id.equals("4232") ? 0 : 1, r.managerAudit);
        // a room without the approval takes the applicant in at once
        post("stub/applies", "phone", "13900000021", "roomId", "4131");
        assertEquals(1, st().activeInRoom("4131").size());
    }

    /** J48 rule: with every room tapped off again nothing is chosen (storey rows are no rooms), and nothing is sent. */
    @Test
    public void j48EveryRoomTappedOffIsRefused() {
        Activity rooms = building("1号楼", R.id.tvRoom);
        assertTrue(shows(rooms, "302"));
        tap(root(rooms), "设置房间属性");
        for (String room : new String[]{"101", "102", "201", "202", "301", "302"}) tap(root(rooms), room);
        click(rooms, R.id.tvSet);
        dialog().findViewById(R.id.btnOk).performClick();
        assertTrue(toasted("请先选择房间"));
        // The dialog stays showing after the refusal, so the choice can be corrected without
        // reopening it.
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void j49RemoteOpen() {
        Activity locks = building("1号楼", R.id.tvLock);
        assertTrue(shows(locks, "1号楼单元门"));
        tap(root(locks), "1号楼单元门");
        dialog().findViewById(R.id.tvRemoteOpen).performClick();
        assertTrue(toasted("开锁成功"));
        // Remote opening must leave a record on the server with this lock, member and access type.
        assertTrue(st().openRecords.stream().anyMatch(o -> "601".equals(o.lockId) && "1001".equals(o.memberId) && o.accessType == 5));
    }

    /** Two residents apply to join rooms; the manager opens the pending applications from the count on the home screen. */
    Activity pendingApplications() throws Exception {
        post("stub/applies", "phone", "13900000031", "roomId", "4131");
        post("stub/applies", "phone", "13900000032", "roomId", "4222");
        // The entry is found by its full text, count included, so the count must already reflect
        // the two posts above.
        Activity type = menu("4个住户申请待处理");
        assertEquals("4", ((TextView) type.findViewById(R.id.tvPersonNum)).getText().toString());
        click(type, R.id.checkResident);
        Activity list = next(type);
        assertTrue(shows(list, "用户0031") && shows(list, "用户0032"));
        return list;
    }

    State.Apply application(String phone) {
        // Finds the first application by member id; get() throws if the phone has none.
        return st().applies.stream().filter(a -> a.memberId.equals(member(phone).id)).findFirst().get();
    }

    @Test
    public void j50ApproveRoomJoin() throws Exception {
        Activity list = pendingApplications();
        tap(root(list), "用户0031", R.id.tvAgree);
        assertTrue(gone(list, "用户0031"));
        assertTrue(texts(list).contains("用户0032"));
        // checkStatus reads 1 after agreeing and 0 while untouched; j51 shows 2 after a refusal.
        assertEquals(1, application("13900000031").checkStatus);
        assertEquals(0, application("13900000032").checkStatus);
        assertEquals(member("13900000031").id, st().activeInRoom("4131").get(0).memberId);
        assertTrue(st().activeInRoom("4222").isEmpty());
        Activity home = login();
        // A fresh home screen must show the count one lower, 4 minus the approved one.
        assertTrue(waitFor(() -> find(root(home), "3个住户申请待处理") != null));
    }

    @Test
    public void j51RefuseRoomJoinWithReason() throws Exception {
        Activity list = pendingApplications();
        tap(root(list), "用户0032", R.id.tvReject);
        Activity reasons = next(list);
        assertTrue(shows(reasons, "非本房间住户"));
        click(reasons, R.id.tvSubmit);
        // Submitting with no reason chosen only toasts, and the screen stays open.
        assertTrue(toasted("请选择拒绝原因"));
        assertFalse(reasons.isFinishing());
        tap(root(reasons), "非本房间住户");
        click(reasons, R.id.tvSubmit);
        returnTo(reasons, list);
        assertTrue(gone(list, "用户0032"));
        assertEquals(2, application("13900000032").checkStatus);
        // The chosen reason is stored as its id, not its text.
        assertEquals("4", application("13900000032").refuseId);
        assertEquals(0, application("13900000031").checkStatus);
        assertTrue(st().activeInRoom("4222").isEmpty());
    }

    /** Two residents submit their real names; the manager opens the pending list. */
    Activity pendingRealNames() throws Exception {
        // Real-name submissions posted through the stub arrive pending, with authStatus 0 as the
        // later checks show.
        post("stub/realname", "phone", "13900000041", "name", "李四", "idNumber", "110101199101011111", "sex", "0", "birthDate", "1991-01-01", "ethnic", "1");
        post("stub/realname", "phone", "13900000042", "name", "周五", "idNumber", "110101199202022222", "sex", "0", "birthDate", "1992-02-02", "ethnic", "1");
        Activity list = mine(R.id.tvAuditing);
        assertTrue(shows(list, "13900000041") && shows(list, "13900000042"));
        onceEach(list, 4);
        return list;
    }

    @Test
    public void j52ApproveRealName() throws Exception {
        Activity list = pendingRealNames();
        Activity detail = open(list, "13900000041");
        assertEquals("李四", ((EditText) detail.findViewById(R.id.edtName)).getText().toString());
        click(detail, R.id.tvSubmit);
        assertTrue(toasted("提交成功"));
        assertTrue(gone(list, "13900000041"));
        // Approving one submission sets its authStatus to 1 and leaves the other at 0.
        assertEquals(1, member("13900000041").authStatus);
        assertEquals(0, member("13900000042").authStatus);
    }

    @Test
    public void j53CorrectRealName() throws Exception {
        Activity detail = open(pendingRealNames(), "13900000042");
        type(detail, R.id.edtName, "周武");
        // Tapping the sex field opens a separate picker screen, whose choice comes back through
        // returnTo.
        click(detail, R.id.edtSex);
        Activity keys = next(detail);
        assertTrue(shows(keys, "女"));
        tap(root(keys), "女");
        returnTo(keys, detail);
        assertEquals("女", ((TextView) detail.findViewById(R.id.edtSex)).getText().toString());
        tap(root(detail), "修改信息");
        assertTrue(toasted("修改成功"));
        assertEquals("周武", member("13900000042").name);
        // Picking 女 is stored as sex 1.
        assertEquals(1, member("13900000042").sex);
        // Correcting the data does not approve it: authStatus stays 0.
        assertEquals(0, member("13900000042").authStatus);
    }

    @Test
    public void j54RefuseRealNameAndResetApproved() throws Exception {
        Activity list = pendingRealNames();
        Activity detail = open(list, "13900000042");
        click(detail, R.id.tvReject);
        refuse(detail, "证件照片不清晰");
        assertTrue(toasted("提交成功"));
        assertEquals(2, member("13900000042").authStatus);
        assertEquals("证件照片不清晰", member("13900000042").denialReason);
        assertEquals(0, member("13900000041").authStatus);
        // an approved one is reset (once the list's reload after the refusal is in: the last reply shows)
        assertTrue(waitFor(() -> runningCalls() == 0));
        ((Spinner) list.findViewById(R.id.spinState)).setSelection(2);
        assertTrue(shows(list, "13900000003"));
        Activity approved = open(list, "13900000003");
        assertTrue(texts(approved).contains("重置认证"));
        assertTrue(shows(approved, "[96.52]") && texts(approved).contains("[99.10]") && texts(approved).contains("[O400001]")); // J52: its SDK order
        click(approved, R.id.tvReject);
        refuse(approved, "信息有误需重新认证");
        assertTrue(toasted("提交成功"));
        // Resetting an approved member gives authStatus 2, the same value as a refusal.
        assertEquals(2, member("13900000003").authStatus);
    }

    /** Two residents ask to change their face photo; the manager opens the pending list. */
    Activity pendingFaces() throws Exception {
        // Face-change requests are posted with similarities of 0.5 and 0.8, so only the first
        // falls at or below the threshold checked in j55.
        post("stub/face-examines", "phone", "13900000003", "photo", "aGVsbG8=", "similarity", "0.5");
        post("stub/face-examines", "phone", "13900000004", "photo", "d29ybGQ=", "similarity", "0.8");
        Activity list = mine(R.id.tvFaceAudit);
        assertTrue(shows(list, "13900000003") && shows(list, "13900000004"));
        onceEach(list, 3);
        return list;
    }

    @Test
    public void j55ApproveFaceChange() throws Exception {
        Activity list = pendingFaces();
        Activity detail = open(list, "13900000003");
        // A similarity of 0.5 is shown as "50.00%".
        assertTrue(texts(detail).contains("50.00%"));
        click(detail, R.id.tvSubmit); // a similarity at or below 0.50 asks first
        assertTrue(texts(dialog()).contains("该照片相似度过低，是否仍要通过"));
        answer(BUTTON_NEGATIVE);
        // Index 1 of faceExamines holds the 13900000003 request and index 2 the 13900000004 one,
        // as the later checks on them show. Declining the question leaves it pending.
        assertEquals(0, st().faceExamines.get(1).authStatus);
        click(detail, R.id.tvSubmit);
        answer(BUTTON_POSITIVE);
        assertTrue(toasted("提交成功"));
        assertTrue(gone(list, "13900000003"));
        // Approval copies the request's photo into the member's faceUrl.
        assertEquals(st().faceExamines.get(1).photo, member("13900000003").faceUrl);
        assertEquals(0, st().faceExamines.get(2).authStatus);
    }

    @Test
    public void j56RefuseFaceChangeWithReason() throws Exception {
        Activity detail = open(pendingFaces(), "13900000004");
        click(detail, R.id.tvReject);
        refuse(detail, "非本人照片");
        assertTrue(toasted("提交成功"));
        assertEquals(2, st().faceExamines.get(2).authStatus);
        assertEquals("非本人照片", st().faceExamines.get(2).denialReason);
        assertEquals(0, st().faceExamines.get(1).authStatus);
        // A refused request leaves faceUrl unset.
        assertEquals(null, member("13900000004").faceUrl);
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    public void applicationsFilterByStateAndBuilding() throws Exception {
        Activity list = pendingApplications();
        tap(root(list), "用户0031", R.id.tvAgree);
        assertTrue(gone(list, "用户0031"));
        assertTrue(waitFor(() -> runningCalls() == 0)); // the reload after the approval is in
        ((Spinner) list.findViewById(R.id.spinState)).setSelection(1);
        assertTrue(shows(list, "用户0031"));
        assertFalse(texts(list).contains("用户0032"));
        ((Spinner) list.findViewById(R.id.spinState)).setSelection(0);
        assertTrue(shows(list, "用户0032"));
        click(list, R.id.llBuild);
        Activity builds = next(list);
        assertTrue(shows(builds, "2号楼"));
        tap(root(builds), "2号楼");
        // The building picked on the picker screen is handed back to the list, which then filters
        // by it.
        returnTo(builds, list);
        // 孙八 leaves the list and Tom stays absent, while 用户0032, who applied for room 4222,
        // remains.
        assertTrue(gone(list, "孙八"));
        assertTrue(texts(list).contains("用户0032"));
        assertFalse(texts(list).contains("Tom"));
    }

    @Test
    public void editedForeignSubmissionIsSavedBeforeApproval() {
        Activity list = mine(R.id.tvAuditing);
        assertTrue(shows(list, "13900000008"));
        Activity detail = open(list, "13900000008");
        // 13900000008 is a foreign submission, so its detail opens in the foreign layout.
        assertTrue(detail instanceof ForeignAuthDetailActivity);
        type(detail, R.id.edtFirstName, "Thomas");
        click(detail, R.id.tvSubmit);
        // Changing a field before approving triggers a question whether to save the edit.
        assertTrue(texts(dialog()).contains("您修改了该用户的实名信息，是否要保存"));
        answer(BUTTON_POSITIVE);
        assertTrue(toasted("提交成功"));
        assertEquals("Thomas", member("13900000008").firstName);
        // Fields that were not edited keep their stored values.
        assertEquals("Smith", member("13900000008").lastName);
        assertEquals(1, member("13900000008").authStatus);
    }

    /** A document type picked alone, for a submission that has none, is saved before the approval too. */
    @Test
    public void foreignDocumentTypePickedAloneIsSavedBeforeApproval() {
        // The submission is given no document type before its detail opens.
        member("13900000008").certificateType = null;
        Activity detail = open(mine(R.id.tvAuditing), "13900000008");
        pick(detail, R.id.edtDocType, "身份证", "男");
        click(detail, R.id.tvSubmit);
        assertTrue(texts(dialog()).contains("您修改了该用户的实名信息，是否要保存"));
        answer(BUTTON_POSITIVE);
        assertTrue(toasted("提交成功"));
        // The picked 身份证 is stored as certificateType 1.
        assertEquals(Integer.valueOf(1), member("13900000008").certificateType);
        assertEquals(1, member("13900000008").authStatus);
    }
}
