/*
 * Drives the resident management screens through their UI under Robolectric and checks both what
 * they display and the test server's state. Each test logs in, opens the home menu into
 * BuildingActivity, and walks from there through rooms, residents, move-outs, the unregistered
 * list, tags and registration. Static helpers find views by visible text, click the nearest
 * clickable ancestor, pass a finished picker's result back to its caller, and choose a storey and
 * room in the picker dialog. living and admins read the server's residences, counting rows with no
 * end time. Every expectation rests on the fixed seed data: buildings, room ids and member ids.
 */
package com.jalrivik.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixtaro.etcommon.domain.bean.AuthParameter;
import com.ixtaro.lib.uilib.TopTitleBar;
import com.jalrivik.manager.activity.auth.AuthTypeActivity;
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;
import com.jalrivik.manager.activity.home.MainActivity;
import com.jalrivik.manager.activity.resident.BuildingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

/** J34..J45: residents, rooms, move-outs, unregistered people, tags and registration. A tall screen shows whole lists. */
@Config(qualifiers = "h2000dp")
public class ResidentJobsTest extends AppTest {

    /** Home menu "resident_manager" -> BuildingActivity, its list loaded. */
    BuildingActivity buildings() {
        // login and next come from AppTest; 住户管理 is the home menu entry that leads here.
        MainActivity home = login();
        tap(home, "住户管理");
        BuildingActivity b = next(home);
        // Waiting for the building row means the list is loaded before callers tap on it.
        shows(b, "1号楼");
        return b;
    }

    /** Clicks the nearest clickable view holding the text (list rows take clicks on the row). */
    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        // On timeout the message lists every text the view tree shows.
        assertTrue(text + " in " + texts(root), waitFor(() -> find(root, text) != null));
        View v = find(root, text);
        // Text usually sits in a child view, so the walk climbs to the row or button that takes
        // the click.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Lets the work the click queued run before the caller checks the result.
        idle();
    }

    /** Waits until the screen shows the text; fails with what it shows. */
    static void shows(Activity a, String text) {
        // waitFor's own result is ignored; the assertion after it reports the screen's texts when
        // the text never appears.
        waitFor(() -> texts(a).contains(text));
        assertTrue(texts(a), texts(a).contains(text));
    }

    static View dialogRoot() {
        return latestDialog().getWindow().getDecorView();
    }

    /** Hands the result of the finished screen `to` back to `from`, which started it. */
    static void result(Activity from, Activity to) {
        // The screen must be finishing before its result code and intent are final.
        assertTrue(waitFor(to::isFinishing));
        // Passing the started intent lets the shadow match the result to the original request, so
        // the caller's onActivityResult sees it.
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        idle();
    }

    /** Storey (none: the picker opens on the rooms of the storey chosen before) and room, through the picker dialog. */
    static void pickRoom(Activity a, int roomField, String storey, String room) {
        a.findViewById(roomField).performClick();
        // The click only opens the picker. This waits until a showing dialog has the picker view
        // before any text in it is tapped.
        assertTrue(waitFor(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(R.id.picker) != null));
        // With a null storey, the storey column stays on the storey chosen before. The edit test
        // relies on this, since the picker already sits on the resident's storey.
        if (storey != null) {
            tap(dialogRoot(), storey);
        }
        tap(dialogRoot(), room);
    }

    /** J35 path: BuildingActivity "add" -> ResidentAddActivity (its building picked through SelectBuildActivity). */
    static Activity addScreen(BuildingActivity b, boolean pickBuilding) {
        b.findViewById(R.id.llAdd).performClick();
        Activity a = next(b);
        // Without a building the add screen stays unfilled, which the validation test needs.
        if (pickBuilding) {
            a.findViewById(R.id.tvBuilding).performClick();
            Activity pick = next(a);
            tap(pick, "1号楼");
            result(a, pick);
        }
        return a;
    }

    static void add(BuildingActivity b, String phone, String storey, String room) {
        Activity a = addScreen(b, true);
        pickRoom(a, R.id.tvRoom, storey, room);
        type(a, R.id.edtPhone, phone);
        a.findViewById(R.id.tvSubmit).performClick();
        // Only checks that the screen closed; callers check the server state.
        assertTrue(waitFor(a::isFinishing));
    }

    /** ResidentActivity of a room of 1号楼, through RoomActivity. */
    Activity room(BuildingActivity b, String room) {
        tap(b, "1号楼");
        Activity rooms = next(b);
        tap(rooms, room);
        return next(rooms);
    }

    long living(String roomId) {
        // Residences with a null endTime are people still living in the room. In j38, room 4111
        // has two before the move-out and one after.
        return server.state().residences.stream().filter(x -> roomId.equals(x.roomId) && x.endTime == null).count();
    }

    String admins(String roomId) {
        // Gives the ids of the room's current admins as a list string, such as [1005].
        return server.state().residences.stream().filter(x -> roomId.equals(x.roomId) && x.endTime == null && x.roomManage)
                .map(x -> x.memberId).collect(Collectors.toList()).toString();
    }

    @Test
    public void j34BrowseBuildingsRoomsResidents() {
        BuildingActivity b = buildings();
        // The header holds the room count, the registered count and the move-out count for the
        // building, matched as one exact string.
        assertTrue(texts(b).contains("[房间:6 实名登记:3(分析搬离:1)][1号楼]"));
        tap(b, "1号楼");
        Activity rooms = next(b);
        shows(rooms, "[实名登记:2][1层101][实名登记:0][1层102]");
        tap(rooms, "1层101");
        Activity res = next(rooms);
        shows(res, "张三");
        shows(res, "139*****004");
    }

    @Test
    public void j35TwoResidentsAddedToOneRoomBothShowWithTheCount() {
        BuildingActivity b = buildings();
        add(b, "13900000021", "1层", "102");
        // the second one's phone comes from the contacts picker
        Activity a = addScreen(b, true);
        pickRoom(a, R.id.tvRoom, "1层", "102");
        // The permission is granted up front so tapping the contacts button starts an ACTION_PICK
        // instead of asking for access.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers the stub provider under the contacts authority, so the app's lookup of the
        // returned URI reads 13900000022.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        a.findViewById(R.id.imgLinkman).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The provider ignores this URI and always answers with its single row.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        a.findViewById(R.id.tvSubmit).performClick();
        assertTrue(waitFor(a::isFinishing));
        // Both adds landed in room 4112, each as a living residence.
        assertEquals(2, living("4112"));
        // The registered count rose by the two new residents, from 3 to 5.
        shows(b, "[房间:6 实名登记:5(分析搬离:1)][1号楼]");
        tap(b, "1号楼");
        Activity rooms = next(b);
        shows(rooms, "[实名登记:2][1层102]");
        tap(rooms, "1层102");
        Activity res = next(rooms);
        assertTrue(waitFor(() -> texts(res).contains("139*****021") && texts(res).contains("139*****022")));
    }

    /** ResidentActivity row -> its bottom sheet -> the action with this id. */
    static void act(Activity res, String row, int action) {
        tap(res, row);
        // The bottom sheet opens asynchronously; this waits until it shows the requested action.
        assertTrue(waitFor(() -> latestDialog().isShowing() && latestDialog().findViewById(action) != null));
        latestDialog().findViewById(action).performClick();
        idle();
    }

    static void search(Activity a, String key) {
        // Takes the search box's first child as its text field. IME_ACTION_SEARCH runs the search
        // as the keyboard's search key would.
        EditText e = (EditText) ((ViewGroup) a.findViewById(R.id.search)).getChildAt(0);
        e.setText(key);
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void j36EditMovesAResidentToAnotherRoom() {
        BuildingActivity b = buildings();
        // Added first, 13900000021 becomes 4112's admin, and 张三 moving in must leave that
        // unchanged.
        add(b, "13900000021", "1层", "102"); // the room's first resident, its admin
        Activity res = room(b, "1层101");
        act(res, "张三", R.id.tvEdit);
        Activity edit = next(res);
        // The phone is locked when an existing resident is edited.
        assertFalse(edit.findViewById(R.id.edtPhone).isEnabled());
        shows(edit, "1层101");
        // Null storey: the picker is already on 张三's current storey, so only the room is tapped.
        pickRoom(edit, R.id.tvRoom, null, "102");
        edit.findViewById(R.id.tvSubmit).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertTrue(waitFor(() -> !texts(res).contains("张三")));
        assertEquals(2, living("4112"));
        assertEquals("[" + server.state().memberByPhone("13900000021").id + "]", admins("4112"));
        assertTrue(texts(res).contains("139*****004")); // his family stays in 1层101 and shows there
        // Member 1004 stays in 4111 and keeps that room's admin role after 张三 leaves.
        assertEquals("[1004]", admins("4111")); // and holds its admin
    }

    @Test
    public void j37MoveOutWithAReason() {
        Activity res = room(buildings(), "1层101");
        act(res, "张三", R.id.tvLeave);
        Activity reject = next(res);
        // The chosen reason is stored on 张三's residence (member 1003) as reasonId 2.
        tap(reject, "房屋已出售");
        reject.findViewById(R.id.tvSubmit).performClick();
        assertTrue(waitFor(reject::isFinishing));
        assertTrue(waitFor(() -> !texts(res).contains("张三")));
        assertTrue(server.state().residences.stream().anyMatch(x -> "1003".equals(x.memberId) && "2".equals(x.reasonId)));
    }

    @Test
    public void j38MoveOutAnUnverifiedResidentByPhone() {
        Activity res = room(buildings(), "1层101");
        // An unverified resident has no name, so the row is found by the masked phone.
        act(res, "139*****004", R.id.tvLeave);
        tap(dialogRoot(), "确定");
        assertTrue(waitFor(() -> !texts(res).contains("139*****004")));
        assertEquals(1, living("4111"));
    }

    @Test
    public void j39BulkMoveOutFoundByName() {
        BuildingActivity b = buildings();
        b.findViewById(R.id.llDel).performClick();
        Activity del = next(b);
        shows(del, "钱七");
        // The search filters the list, so 钱七 must drop out of the shown rows.
        search(del, "赵六");
        assertTrue(waitFor(() -> !texts(del).contains("钱七")));
        // Row text is the name and full phone separated by four spaces.
        tap(del, "赵六    13900000005");
        del.findViewById(R.id.tvDel).performClick();
        tap(dialogRoot(), "确定");
        assertTrue(waitFor(del::isFinishing));
        assertEquals(0, living("4121"));
    }

    @Test
    public void j40TransferTheRoomAdmin() {
        BuildingActivity b = buildings();
        // 赵六 (13900000005, member 1005) must live in 101 before the admin role can pass to him.
        add(b, "13900000005", "1层", "101");
        Activity res = room(b, "1层101");
        act(res, "赵六", R.id.tvAdmin);
        Activity update = next(res);
        // The transfer screen first shows the current admin.
        shows(update, "张三");
        update.findViewById(R.id.tvSubmit).performClick();
        assertTrue(waitFor(update::isFinishing));
        assertEquals("变更成功", ShadowToast.getTextOfLatestToast());
        // After the transfer, 1005 is the room's only admin.
        assertEquals("[1005]", admins("4111"));
    }

    /** BuildingActivity "unregistered" -> ResidentUnAuthActivity. */
    Activity unregistered() {
        BuildingActivity b = buildings();
        b.findViewById(R.id.llUnAuth).performClick();
        Activity un = next(b);
        shows(un, "分析居住楼栋");
        return un;
    }

    /** The first row's registration screen (J43), with the phone typed. */
    Activity register(String phone) {
        Activity un = unregistered();
        // Taps the first 实名登记 the view tree search finds, which is the first row's button.
        tap(un, "实名登记");
        Activity reg = next(un);
        type(reg, R.id.edtPhone, phone);
        return reg;
    }

    @Test
    public void j41UnregisteredPeopleByMonthAndBuilding() {
        BuildingActivity b = buildings();
        b.findViewById(R.id.llUnAuth).performClick();
        Activity un = next(b);
        // under a header of the month and its count
        shows(un, "(1)][实名登记][分析居住楼栋:1号楼]");
        shows(un, "分析居住楼栋:2号楼");
        un.findViewById(R.id.tvBuild).performClick();
        Activity pick = next(un);
        tap(pick, "2号楼");
        // Feeding the chosen building back filters the list to 2号楼 only.
        result(un, pick);
        assertTrue(waitFor(() -> !texts(un).contains("分析居住楼栋:1号楼")));
        shows(un, "分析居住楼栋:2号楼");
        // the other way in: a building's rooms, top right
        tap(b, "1号楼");
        Activity rooms = next(b);
        ((TopTitleBar) rooms.findViewById(R.id.topBar)).getRightView().performClick();
        Activity un1 = next(rooms);
        shows(un1, "分析居住楼栋:1号楼");
        assertFalse(texts(un1).contains("2号楼"));
    }

    @Test
    public void j42TagAPersonAsNonResident() {
        Activity un = unregistered();
        tap(un, "确认非住户，点击添加标签");
        Activity tags = next(un);
        shows(tags, "租户");
        ((View) find(tags.getWindow().getDecorView(), "租户").getParent()).findViewById(R.id.ckb).performClick();
        tags.findViewById(R.id.tvSubmit).performClick();
        result(un, tags);
        // the list shows people without tags: the tagged one leaves it
        assertTrue(waitFor(() -> !texts(un).contains("分析居住楼栋:1号楼")));
        // The tag is saved on archive 702 as tag id 911.
        assertEquals("[911]", server.state().archive("702").tagIds.toString());
    }

    @Test
    public void j43RegisterAPersonWithARoom() {
        Activity reg = register("13900000031");
        type(reg, R.id.edtName, "陈十");
        type(reg, R.id.edtIdNum, "110101199303031239");
        pickRoom(reg, R.id.tvRoom, "2层", "202");
        reg.findViewById(R.id.tvSubmit).performClick();
        assertTrue(waitFor(reg::isFinishing));
        assertEquals("登记成功", ShadowToast.getTextOfLatestToast());
        // The new resident is stored with its name and room 4122, the room picked as 2层 202.
        assertTrue(server.state().residents.stream().anyMatch(x -> "陈十".equals(x.name) && "4122".equals(x.roomId)));
    }

    /** J44 path: tvGoKnow -> dialog, image captcha, SMS code, confirm. */
    void confirmBySms(Activity reg, String phone) {
        reg.findViewById(R.id.tvGoKnow).performClick();
        Dialog start = latestDialog();
        start.findViewById(R.id.tvCode).performClick();
        // captcha() handles the image captcha that tapping tvCode brings up before the SMS is
        // sent.
        captcha();
        String[] code = new String[1];
        // Polls the test-only route until the SMS code exists. The one-element array lets the
        // lambda hand the code out.
        assertTrue(waitFor(() -> (code[0] = dataOrNull("stub/sms?phone=" + phone + "&type=RESIDENT_INFO_REGISTER_AUTH")) != null));
        ((EditText) start.findViewById(R.id.edtCode)).setText(code[0]);
        start.findViewById(R.id.tvOk).performClick();
        idle();
    }

    /** A test-only route's Data, or null while it has none. */
    String dataOrNull(String path) {
        try {
            // stub fails with an AssertionError while the route has nothing. That case and a
            // missing or null Data all return null, so waitFor keeps polling.
            JsonElement e = JsonParser.parseString(stub(path)).getAsJsonObject().get("Data");
            return e == null || e.isJsonNull() ? null : e.getAsString();
        } catch (AssertionError e) {
            return null;
        }
    }

    @Test
    public void j44ConfirmThePhoneBySmsFillsTheVerifiedIdentity() {
        Activity reg = register("13900000005");
        confirmBySms(reg, "13900000005");
        // The verified identity fills the name and locks the field.
        assertTrue(waitFor(() -> "赵六".equals(((EditText) reg.findViewById(R.id.edtName)).getText().toString())));
        assertFalse(reg.findViewById(R.id.edtName).isEnabled());
        // a verified person registered with a room also moves into it
        pickRoom(reg, R.id.tvRoom, "2层", "202");
        reg.findViewById(R.id.tvSubmit).performClick();
        // A verified person registered with a room becomes that room's only living resident.
        assertTrue(waitFor(() -> living("4122") == 1));
    }

    @Test
    public void j45AnUnverifiedPhoneGoesOnToRealNameVerification() {
        Activity reg = register("13900000004");
        confirmBySms(reg, "13900000004");
        Activity auth = next(reg);
        AuthParameter p = (AuthParameter) auth.getIntent().getSerializableExtra("parameter");
        assertTrue(auth instanceof AuthTypeActivity && p.isStrangerAuth());
        assertEquals("1004", p.memberId);
        assertEquals("13900000004", p.phone);
        // The nickname is 小石头 followed by three digits.
        assertTrue(p.nick.matches("小石头\\d{3}"));
        // the verification's last screen brings this one back (singleTask) with the identity it read
        EXIDCardResult id = new EXIDCardResult();
        id.cardNum = "E7654321";
        id.name = "JohnSmith";
        p.setAuthResult(id);
        // Delivers the result as onNewIntent, the way a singleTask screen brought back to the
        // front receives it.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(reg, new Intent().putExtra("parameter", p));
        assertEquals("JohnSmith", ((EditText) reg.findViewById(R.id.edtName)).getText().toString());
        assertFalse(reg.findViewById(R.id.edtIdNum).isEnabled());
    }

    static void refused(Activity a, String toast) {
        // A refused submit toasts its reason and leaves the screen open.
        a.findViewById(R.id.tvSubmit).performClick();
        idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void addingChecksThePhoneBuildingAndRoomThenTheServerRefusesADuplicate() {
        Activity a = addScreen(buildings(), false);
        // Ten digits get the "fill in a phone" message, not the invalid-number one.
        type(a, R.id.edtPhone, "1390000002");
        refused(a, "请填写手机");
        type(a, R.id.edtPhone, "1-2-13900000021");
        refused(a, "请填写合法手机");
        type(a, R.id.edtPhone, "13900000003");
        refused(a, "请选择楼栋");
        // The room picker refuses to open before a building is chosen.
        a.findViewById(R.id.tvRoom).performClick();
        assertEquals("请先选择楼栋", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tvBuilding).performClick();
        Activity pick = next(a);
        tap(pick, "1号楼");
        result(a, pick);
        refused(a, "请选择房间号");
        // 张三 lives in 101 already
        pickRoom(a, R.id.tvRoom, "1层", "101");
        a.findViewById(R.id.tvSubmit).performClick();
        // The server refuses the duplicate. Once the request's dialog closes, the screen is still
        // open and 4111 still has two living.
        waitFor(() -> !latestDialog().isShowing());
        assertFalse(a.isFinishing());
        assertEquals(2, living("4111"));
    }

    @Test
    public void addingAsAdminTakesTheRoleFromTheOldAdmin() {
        Activity a = addScreen(buildings(), true);
        // tv5 marks the new resident as the room's admin, taking the role from 张三.
        a.findViewById(R.id.tv5).performClick();
        pickRoom(a, R.id.tvRoom, "1层", "101");
        type(a, R.id.edtPhone, "13900000005");
        a.findViewById(R.id.tvSubmit).performClick();
        assertTrue(waitFor(a::isFinishing));
        assertEquals("[1005]", admins("4111"));
    }

    @Test
    public void registeringRefusesANonMobileNumberAndNeedsPhoneIdOrRoom() {
        Activity reg = register("12345678901");
        refused(reg, "请输入正确的手机号");
        type(reg, R.id.edtPhone, "");
        // With the phone cleared and no id number or room, the screen asks for at least one of the
        // three.
        refused(reg, "手机号、证件号、住址请至少填写一项");
        reg.findViewById(R.id.tvGoKnow).performClick();
        // The verification shortcut needs a phone first and toasts instead of opening its dialog.
        assertEquals("证件智能识别功能需要住户提供手机号以及验证码，请先填写住户的手机号", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts added a resident; the seed count of 3 stands.
        assertEquals(3, server.state().residents.size());
    }

    /** The phone book as the contacts picker's answer reads it: one person. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query with the same one-row cursor of display name and number,
            // whatever the URI or selection.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            c.addRow(new Object[]{"联系人", "13900000022"});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets Robolectric finish setting the provider up.
            return true;
        }

        /**
         * Only query is used; the other operations do nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
