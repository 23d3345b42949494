/*
 * Drives the grid operator's checks of face captures under Robolectric. Each test posts captures
 * to the server (camera 603 by default), and each post returns the archive id. It then opens home,
 * the grid menu, a building, and that building's pending data, listed by room or by person through
 * the top bar's popup. Checks look at adapter data, toasts, the stored verifications and
 * residents, and views drawn by hand. row() looks up an archive's position in the adapter data,
 * and check() opens that row's check screen; most tests reuse both.
 */
package com.jalrivik.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtaro.etcommon.activity.SystemDlgActivity;
import com.ixtaro.etcommon.activity.presenter.CalendarPresenter;
import com.ixtaro.lib.uilib.TopTitleBar;
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter;
import com.jalrivik.manager.activity.home.MainActivity;
import com.jalrivik.manager.domain.bean.ResidentUnAuth;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;

/** J58..J66: grid checks, on face captures the tests place (camera 603 of 1号楼). */
public class GridJobsTest extends AppTest {
    static final String FACE = "TmV3RmFjZQ=="; // a face no archive has yet

    /** A capture of the face (of the archive, when given) at the time; returns the archive id. */
    String capture(String archiveId, String photo, String time) {
        // Returns the archive id the server gives the capture; with archiveId empty, later
        // captures that pass the returned id join the same archive, as j65 does.
        return data(post("stub/captures", "deviceId", "603", "photo", photo, "time", time, "archiveId", archiveId));
    }

    String capture(int daysAgo) {
        // The time is LocalDate.toString (yyyy-MM-dd), a space, then 09:00:00, so capture(1) makes
        // a capture of FACE at nine on the previous day.
        return capture("", FACE, LocalDate.now().minusDays(daysAgo) + " 09:00:00");
    }

    /** Home → grid menu (buildings with pending counts) → 1号楼 → its pending data, by room or by person. */
    Activity builds() {
        // Opens the grid operator's menu entry, whose screen lists buildings with their pending
        // counts.
        MainActivity home = login();
        menu(home, "grid_operator");
        return next(home);
    }

    Activity grid(boolean byPerson) {
        // Building index 0 is the first row, 1号楼.
        return grid(byPerson, 0);
    }

    Activity grid(boolean byPerson, int building) {
        // Waits for the 1号楼 row before opening one by index; j64 passes 1 to open the second
        // building.
        Activity builds = builds();
        waitFor(() -> texts(builds).contains("1号楼-待核验数据"));
        Activity grid = openRow(builds, building);
        // The person list is reached through the top bar popup's tvListQ item; otherwise the grid
        // stays in its by-room view.
        if (byPerson) more(grid, R.id.tvListQ);
        return grid;
    }

    static void more(Activity grid, int item) {
        ((TopTitleBar) grid.findViewById(R.id.topBar)).getRightView().performClick();
        popup().findViewById(item).performClick();
        idle();
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @SuppressWarnings("unchecked")
    static int row(Activity a, String archiveId) {
        // Scans the adapter's data, not its views, so a row counts even when it is off screen; -1
        // means the archive is not listed.
        List<ResidentUnAuth> l = ((MultiItemTypeAdapter<ResidentUnAuth>) list(a, R.id.rcyList).getAdapter()).getDatas();
        for (int i = 0; i < l.size(); i++) if (archiveId.equals(l.get(i).archiveId)) return i;
        return -1;
    }

    /** Opens the check of the archive's row in the person list. */
    Activity check(Activity grid, String archive) {
        // Waits until the row is listed, because the list loads asynchronously, then clicks it by
        // its position.
        assertTrue(waitFor(() -> row(grid, archive) >= 0));
        clickRow(list(grid, R.id.rcyList), row(grid, archive));
        return next(grid);
    }

    String status(String archive) {
        // Takes the first verification of the archive; get() throws when the archive has none,
        // failing the test.
        return server.state().verifications.stream().filter(v -> v.archiveId.equals(archive)).findFirst().get().status;
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void j58VerifiedPersonLeavesPendingListAndLivesInTheRoom() {
        // A capture from yesterday, checked from the person list.
        String archive = capture(1);
        Activity grid = grid(true);
        Activity check = check(grid, archive);
        type(check, R.id.edtName, "吴十");
        type(check, R.id.edtIdNum, "110101199909091239");
        check.findViewById(R.id.tvSave).performClick(); // a draft keeps the person pending, under the name
        assertTrue(waitFor(check::isFinishing));
        assertTrue(shown(list(grid, R.id.rcyList)).contains("吴十"));
        check = check(grid, archive); // the draft's ID number is shown again, and goes out with the submit
        assertEquals("110101199909091239", ((TextView) check.findViewById(R.id.edtIdNum)).getText().toString());
        // The address comes from two dialog levels in turn, floor then room.
        check.findViewById(R.id.tvAddress).performClick();
        clickDialog("1层");
        clickDialog("102");
        check.findViewById(R.id.tvSubmit).performClick();
        // Submitting asks about the ID number first; only after both dialogs does the check finish
        // with a toast.
        clickDialog("该证件号与当前住户可能不匹配，是否仍要核验？"); // a face never verified: the face check asks
        clickDialog("确定");
        assertTrue(waitFor(check::isFinishing));
        assertEquals("核验成功", toast());
        assertEquals(-1, row(grid, archive));
        // A finished check leaves the pending list and sets the server verification to DONE.
        assertEquals("DONE", status(archive));
        more(grid, R.id.tvRoomQ); // J59: room 1层102 lists the person among its residents
        waitFor(() -> shown(list(grid, R.id.rcyList)).contains("102"));
        Activity room = openRow(grid, 2);
        assertTrue(waitFor(() -> shown(list(room, R.id.rcyList)).matches(".*居住人员.*吴十.*")));
    }

    @Test
    public void j58CheckOfRoomWithOthersPendingLeadsToThem() {
        // Two new faces: the first from two days ago, the other from today at 08:00 with a
        // different photo.
        String first = capture(2), other = capture("", "T3RoZXJGYWNl", LocalDate.now() + " 08:00:00");
        server.state().verifications.forEach(v -> v.roomId = v.liveType == 2 ? "4112" : v.roomId); // both seen in 1层102
        Activity check = check(grid(true), other);
        type(check, R.id.edtIdNum, "110101199909091239");
        check.findViewById(R.id.tvSubmit).performClick();
        // After confirming, the dialog offers to check the room's other pending people at once;
        // that list must hold the first face and not the one just checked.
        clickDialog("确定");
        clickDialog("立即核验");
        Activity others = next(check);
        assertTrue(waitFor(() -> row(others, first) >= 0));
        assertTrue(row(others, other) < 0);
    }

    @Test
    public void j58MoveOutNeedsTheMoveAwayTime() {
        // More buildings are seeded so the list pages; loadMore grows it to 24 rows before the
        // check.
        moreBuildings();
        Activity builds = builds();
        assertTrue(waitFor(() -> texts(builds).contains("1号楼-待核验数据")));
        loadMore(builds, 24);
        Activity grid = openRow(builds, 0);
        more(grid, R.id.tvListQ);
        // Archive 704 has no pending capture of its own, so submitting without a move-out time
        // only toasts.
        Activity check = check(grid, "704"); // 李四 of 1号楼3层301, not seen for 45 days
        check.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请填写搬离时间", toast());
        // Picking the move-out date and confirming fills the time, and the submit then sets
        // moveAwayTime on resident 802.
        check.findViewById(R.id.tvMoveOut).performClick();
        clickDialog("确定");
        check.findViewById(R.id.tvSubmit).performClick();
        assertTrue(waitFor(check::isFinishing));
        assertTrue(server.state().residents.stream().anyMatch(x -> x.id.equals("802") && x.moveAwayTime != null));
        assertTrue(waitFor(() -> runningCalls() == 0)); // the building list asks its current page again: each row once
        idle();
        // After the list reloads, the count must still be 24, with no row added twice.
        assertEquals(24, list(builds, R.id.rcyList).getAdapter().getItemCount());
    }

    @Test
    public void j59RoomCheckRegistersInTheRoomsBuilding() {
        // With no time given, the capture takes the server's own time.
        String archive = data(post("stub/captures", "deviceId", "613", "photo", FACE)); // a task of 2号楼
        server.state().verifications.stream().filter(v -> v.archiveId.equals(archive)).forEach(v -> v.roomId = "4112"); // seen in 1号楼1层102
        Activity room = room102();
        // Row 0 is not a pending person, so the test waits for a second row and opens index 1.
        assertTrue(waitFor(() -> list(room, R.id.rcyList).getAdapter().getItemCount() > 1));
        Activity check = openRow(room, 1);
        type(check, R.id.edtIdNum, "110101199909091239");
        check.findViewById(R.id.tvSubmit).performClick();
        clickDialog("确定");
        assertTrue(waitFor(() -> "DONE".equals(status(archive))));
        // The resident is registered in building 201 and room 4112, the room where the face was
        // seen, not the camera's building.
        assertTrue(server.state().residents.stream().anyMatch(x -> archive.equals(x.archiveId) && "201".equals(x.buildingId) && "4112".equals(x.roomId)));
    }

    /** Grid work of 1号楼 by room → 1层102. */
    Activity room102() {
        // Opens the by-room view; row index 2 is then opened as room 102 once 102 shows.
        Activity grid = grid(false);
        more(grid, R.id.tvRoomQ);
        assertTrue(waitFor(() -> shown(list(grid, R.id.rcyList)).contains("102")));
        return openRow(grid, 2);
    }

    @Test // E8: each pull of a room while offline ends; pulls under a second apart bring the closed dialog back a second after it started
    public void e8RoomPulledOfflineEndsEachTimeAndTheDialogComesBack() throws Exception {
        Activity room = room102();
        // The pull-to-refresh layout inside the list's view tree is driven directly through
        // autoRefresh.
        SmartRefreshLayout pull = firstOf(room.findViewById(R.id.rcyList), SmartRefreshLayout.class);
        offline();
        List<Intent> dialogs = new ArrayList<>();
        // Stops after two dialog starts, or after 8 pulls if fewer come.
        for (int i = 0; i < 8 && dialogs.size() < 2; i++) {
            assertTrue("pull " + i + " refused", pull.autoRefresh()); // the last pull has ended
            // Looper time goes forward one second, then no call may be running, then another
            // second passes so any delayed dialog start is posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(waitFor(() -> runningCalls() == 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Drains every activity start since the last pull, keeping only those of
            // SystemDlgActivity.
            for (Intent it; (it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (it.getComponent().getClassName().equals(SystemDlgActivity.class.getName())) dialogs.add(it);
            }
            if (i == 0) { // 知道了, and the screen goes
                // The first dialog is built, its btnOk clicked and the activity destroyed, so the
                // dialog is closed before the later pulls.
                ActivityController<SystemDlgActivity> dlg = Robolectric.buildActivity(SystemDlgActivity.class, dialogs.get(0)).setup();
                dlg.get().findViewById(R.id.btnOk).performClick();
                dlg.pause().stop().destroy();
            }
            // Real time passes between pulls as well as looper time.
            Thread.sleep(300);
        }
        assertEquals(2, dialogs.size());
    }

    @Test
    public void j58DateRangeLimitsThePendingCounts() {
        Activity builds = builds();
        // Before any range, one move-out is pending in the counts.
        assertTrue(waitFor(() -> texts(builds).contains("实名搬离:1")));
        ((TopTitleBar) builds.findViewById(R.id.topBar)).getRightView().performClick();
        LocalDate d = LocalDate.now().minusDays(1); // a day before every task
        // The first picker sets the first day and the second the last, both to yesterday, before
        // any task, so the counts fall to 0.
        for (int i = 0; i < 2; i++) { // first and last day
            DatePickerDialog dlg = (DatePickerDialog) latestDialog();
            // DatePickerDialog months start at 0, hence getMonthValue() - 1; March (3) is passed
            // as 2.
            dlg.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
            dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertTrue(waitFor(() -> texts(builds).contains(d.toString()) && texts(builds).contains("实名搬离:0")));
        new CalendarPresenter(builds, null).reset(); // as leaving the screen does
    }

    @Test
    public void j60ListFiltersByLiveState() {
        // 702 is listed before filtering.
        Activity grid = grid(true);
        waitFor(() -> row(grid, "702") >= 0);
        // The search condition popup switches the search to names; an empty search brings 702
        // back.
        grid.findViewById(R.id.tvSelectCondition).performClick(); // the person search, by name
        popup().findViewById(R.id.ckbName).performClick();
        ResidentJobsTest.search(grid, "李四");
        assertTrue(waitFor(() -> row(grid, "702") < 0 && row(grid, "704") >= 0));
        ResidentJobsTest.search(grid, "");
        assertTrue(waitFor(() -> row(grid, "702") >= 0));
        grid.findViewById(R.id.tvLiveState).performClick();
        // The live-state filter set to ckbLeave leaves only move-out rows.
        popup().findViewById(R.id.ckbLeave).performClick();
        assertTrue(waitFor(() -> row(grid, "702") < 0 && row(grid, "704") >= 0)); // only 李四's move-out is left
        assertTrue(shown(list(grid, R.id.rcyList)).contains("搬离"));
    }

    @Test
    public void j61PhotoSearchFindsThePendingPerson() throws Exception {
        String archive = capture(1);
        Activity grid = grid(false);
        // Camera and image permissions are granted first, so the photo search opens no permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        more(grid, R.id.tvPhotoQ);
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 1); // from the album
        // The picked image is FACE's bytes in a cache file, returned as the result's data uri.
        File f = new File(grid.getCacheDir(), "face.jpg");
        Files.write(f.toPath(), java.util.Base64.getDecoder().decode(FACE));
        shadowOf(grid).receiveResult(shadowOf(grid).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // An image editor opens next; returning from it makes the app open the search result
        // screen.
        returnFrom(next(grid), grid); // the image editor
        Activity found = next(grid);
        assertTrue(waitFor(() -> row(found, archive) >= 0));
    }

    @Test
    public void j62MarkedNonResidentLeavesPendingList() {
        // A new face checked as a non-resident.
        String archive = capture(1);
        Activity grid = grid(true);
        Activity check = check(grid, archive);
        check.findViewById(R.id.tvSubmit2).performClick();
        // Marking a non-resident needs a person tag first; the third tag's checkbox (index 2) is
        // ticked on the tags screen.
        assertEquals("非住户请先选择人员标签", toast());
        check.findViewById(R.id.tvUserTag).performClick();
        Activity tags = next(check);
        waitFor(() -> list(tags, R.id.rcyList).getAdapter().getItemCount() > 2);
        row(list(tags, R.id.rcyList), 2).findViewById(R.id.ckb).performClick();
        tags.findViewById(R.id.tvSubmit).performClick();
        returnFrom(tags, check);
        check.findViewById(R.id.tvSubmit2).performClick();
        assertTrue(waitFor(check::isFinishing));
        assertEquals("NON_RESIDENT", status(archive));
        assertEquals(-1, row(grid, archive));
    }

    @Test
    public void j63IdentifiedByPhoneAndSmsTakesTheVerifiedIdentity() {
        String archive = capture(1);
        Activity check = check(grid(true), archive);
        // This phone's owner is already real-name verified, so identification must bring in the
        // stored identity.
        type(check, R.id.edtPhone, "13900000003"); // 张三, real-name verified
        check.findViewById(R.id.tvRecognise).performClick();
        Dialog start = latestDialog();
        start.findViewById(R.id.tvCode).performClick();
        // Asking for the code shows a captcha, which captcha() answers before the code goes out.
        captcha();
        // The server's sms endpoint shows Code 1 once a code was sent; data() then reads the code
        // itself, which is typed in.
        assertTrue(waitFor(() -> stub("stub/sms?phone=13900000003").contains("\"Code\":1")));
        ((TextView) start.findViewById(R.id.edtCode)).setText(data(stub("stub/sms?phone=13900000003")));
        start.findViewById(R.id.tvOk).performClick();
        assertTrue(waitFor(() -> ((TextView) check.findViewById(R.id.edtIdNum)).getText().toString().equals("110101199001011234")));
        // An identity taken from the phone fills the ID number and locks the name field.
        assertFalse(check.findViewById(R.id.edtName).isEnabled());
    }

    @Test
    public void j64CoResidentGivesTheRoomSimilarPersonTheName() {
        String archive = null;
        // On each of three days: two captures at camera 613, plus one new capture at 603 and one
        // of archive 701 thirty seconds apart at 08:00.
        for (int i = 1; i <= 3; i++) { // seen three times with 张三 of 1号楼1层101, more often at 2号楼's camera (its task there)
            String day = LocalDate.now().minusDays(i) + " ";
            // archive keeps the id returned by the last day's first 613 capture.
            archive = data(post("stub/captures", "deviceId", "613", "photo", FACE, "time", day + "19:00:00"));
            post("stub/captures", "deviceId", "613", "photo", FACE, "time", day + "20:00:00");
            capture("", FACE, day + "08:00:00");
            capture("701", "eA==", day + "08:00:30");
        }
        String seen = archive;
        // A verification for building 201, dated today at 07:00, so the archive is also pending in
        // that building.
        State.Verification there = new State.Verification(); // a task in 1号楼 too
        there.id = "v1";
        there.archiveId = seen;
        there.communityId = "101";
        there.buildingId = "201";
        there.analyzeTime = LocalDate.now() + " 07:00:00";
        server.state().verifications.add(there);
        // Building index 1 is opened, not the default 0.
        Activity check = check(grid(true, 1), archive);
        check.findViewById(R.id.help).performClick();
        Activity help = next(check);
        assertTrue(waitFor(() -> shown(list(help, R.id.rcyList)).contains("张三")));
        // Using the first co-resident fills the check's address with that person's room.
        row(list(help, R.id.rcyList), 0).findViewById(R.id.tvUse).performClick();
        returnFrom(help, check);
        assertEquals("1号楼1层101", ((TextView) check.findViewById(R.id.tvAddress)).getText().toString());
        // Giving archive 704 the same photo makes it appear among similar persons.
        server.state().archive("704").photo = server.state().archive(archive).photo; // 李四 looks the same
        check.findViewById(R.id.help).performClick();
        androidx.fragment.app.FragmentActivity help2 = next(check);
        help2.findViewById(R.id.rdb2).performClick(); // similar persons
        idle();
        // The similar-person list lives in the fragment tagged "audited", shown after the tab
        // switch and idle().
        RecyclerView similar = list(help2.getSupportFragmentManager().findFragmentByTag("audited").getView(), R.id.rcyList);
        assertTrue(waitFor(() -> shown(similar).contains("李四")));
        // Checking the first similar person copies that person's phone number into the check.
        row(similar, 0).findViewById(R.id.tvCheck).performClick();
        returnFrom(help2, check);
        assertEquals("13900000009", ((TextView) check.findViewById(R.id.edtPhone)).getText().toString());
        type(check, R.id.edtIdNum, "110101198808081237");
        check.findViewById(R.id.tvSubmit).performClick(); // names 1号楼, the co-resident's building
        assertTrue(waitFor(check::isFinishing));
        // Every verification of this archive, in both buildings, must be DONE after one submit.
        assertTrue(server.state().verifications.stream().filter(v -> v.archiveId.equals(seen)).allMatch(v -> "DONE".equals(v.status)));
    }

    @Test
    public void j65TrailCountsTheDaysSeen() {
        // b is yesterday, or tomorrow on the first of the month, so both days fall in the same
        // month: on the 15th, b is the 14th; on the 1st, b is the 2nd.
        LocalDate a = LocalDate.now(), b = a.getDayOfMonth() > 1 ? a.minusDays(1) : a.plusDays(1); // two days of this month
        // Two captures on day a and one on day b, so the trail counts two days.
        String archive = capture("", FACE, a + " 08:00:00");
        capture(archive, FACE, a + " 18:00:00");
        capture(archive, FACE, b + " 08:00:00");
        Activity check = check(grid(true), archive);
        TextView days = check.findViewById(R.id.tvLine3);
        assertTrue(waitFor(() -> days.getText().toString().endsWith("2天")));
        ((android.text.Spanned) days.getText()).getSpans(0, days.length(), android.text.style.ClickableSpan.class)[0].onClick(days);
        View cal = next(check).findViewById(R.id.calendar);
        StringBuilder drawn = new StringBuilder();
        assertTrue(waitFor(() -> {
            drawn.setLength(0);
            // Width is exactly 700 px; a height spec of 0 is UNSPECIFIED, so the calendar takes
            // the height it needs.
            cal.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), 0);
            cal.layout(0, 0, 700, cal.getMeasuredHeight());
            // A Canvas that only records drawText calls, in order, lets the test read the drawn
            // texts, each followed by a space.
            cal.draw(new Canvas() {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    drawn.append(text).append(' ');
                }
            });
            // Each day's visit count is drawn right before its day number: 2次 then day a, 1次 then
            // day b.
            return drawn.toString().contains("2次 " + a.getDayOfMonth() + " ") && drawn.toString().contains("1次 " + b.getDayOfMonth() + " ");
        }));
    }

    @Test
    public void j66LandlordsOfTheBuilding() {
        String archive = capture(1);
        Activity grid = grid(true);
        assertTrue(waitFor(() -> row(grid, archive) >= 0));
        // Each person row has a landlord button; its screen lists the building's landlords in
        // order.
        row(list(grid, R.id.rcyList), row(grid, archive)).findViewById(R.id.tvLandlord).performClick();
        Activity landlords = next(grid);
        assertTrue(waitFor(() -> shown(list(landlords, R.id.rcyList)).matches(".*王经理.*李网格.*")));
    }
}
