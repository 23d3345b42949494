package com.jalrivik.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.jalrivik.manager.activity.home.MainActivity;
import com.jalrivik.manager.activity.resident.BuildingActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** J34..J45: residents, rooms, move-outs, unregistered people, tags and registration. A tall screen shows whole lists. */
@Config(qualifiers = "h2000dp")
public class ResidentJobsTest extends AppTest {

    /** Home menu "resident_manager" -> BuildingActivity, its list loaded. */
    BuildingActivity buildings() {
        MainActivity home = login();
        waitFor(() -> find(home.getWindow().getDecorView(), "住户管理") != null);
        tap(home, "住户管理");
        BuildingActivity b = next(home);
        shows(b, "1号楼");
        return b;
    }

    /** Clicks the nearest clickable view holding the text (list rows take clicks on the row). */
    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        assertTrue(text, waitFor(() -> find(root, text) != null));
        View v = find(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Waits until the screen shows the text; fails with what it shows. */
    static void shows(Activity a, String text) {
        waitFor(() -> texts(a).contains(text));
        assertTrue(texts(a), texts(a).contains(text));
    }

    static View dialogRoot() {
        return latestDialog().getWindow().getDecorView();
    }

    /** Hands the result of the finished screen `to` back to `from`, which started it. */
    static void result(Activity from, Activity to) {
        assertTrue(waitFor(to::isFinishing));
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        idle();
    }

    /** Storey and room through the picker dialog the room field opens. */
    static void pickRoom(Activity a, int roomField, String storey, String room) {
        a.findViewById(roomField).performClick();
        assertTrue(waitFor(() -> latestDialog() != null && latestDialog().isShowing() && find(dialogRoot(), storey) != null));
        tap(dialogRoot(), storey);
        tap(dialogRoot(), room);
    }

    /** J35 path: BuildingActivity "add" -> ResidentAddActivity, building picker, room picker, phone. */
    Activity add(BuildingActivity b, String phone, String storey, String room) {
        b.findViewById(R.id.llAdd).performClick();
        Activity a = next(b);
        a.findViewById(R.id.tvBuilding).performClick();
        Activity pick = next(a);
        tap(pick, "1号楼");
        result(a, pick);
        pickRoom(a, R.id.tvRoom, storey, room);
        type(a, R.id.edtPhone, phone);
        a.findViewById(R.id.tvSubmit).performClick();
        waitFor(a::isFinishing);
        return a;
    }

    /** ResidentActivity of a room of 1号楼, through RoomActivity. */
    Activity room(BuildingActivity b, String room) {
        tap(b, "1号楼");
        Activity rooms = next(b);
        tap(rooms, room);
        return next(rooms);
    }

    long living(String roomId) {
        return server.state().residences.stream().filter(x -> roomId.equals(x.roomId) && x.endTime == null).count();
    }

    State.Member member(String phone) {
        return server.state().members.stream().filter(m -> phone.equals(m.phone)).findFirst().get();
    }

    @Test
    public void j34BrowseBuildingsRoomsResidents() {
        BuildingActivity b = buildings();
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
        add(b, "13900000022", "1层", "102");
        assertEquals(2, living("4112"));
        shows(b, "[房间:6 实名登记:5(分析搬离:1)][1号楼]");
        tap(b, "1号楼");
        Activity rooms = next(b);
        shows(rooms, "[实名登记:2][1层102]");
        tap(rooms, "1层102");
        Activity res = next(rooms);
        assertTrue(waitFor(() -> texts(res).contains("139*****021") && texts(res).contains("139*****022")));
    }
}
