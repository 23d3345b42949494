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
import com.jalrivik.manager.activity.home.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import stubserver.State;

/** J47..J56: managed buildings, room settings, remote opening, room-join, real-name and face-change approvals. */
@Config(qualifiers = "w360dp-h1600dp")
public class ApprovalJobsTest extends AppTest {

    /** A test-only POST route of the stand-in, parameters as name, value pairs; answers the reply text. */
    String postQuery(String path, String... kv) {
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
        View v = find(root, text);
        assertNotNull("no " + text + " in " + texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Clicks the view with the id in the row that shows the text. */
    static void tap(View root, String text, int id) {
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
    static void returnTo(Activity child, Activity parent) {
        assertTrue(waitFor(child::isFinishing));
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static boolean toasted(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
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
        return postQuery("stub/applies", "phone", phone, "roomId", roomId).replace("\"", "");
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
}
