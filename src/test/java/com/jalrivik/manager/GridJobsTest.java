package com.jalrivik.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ixtaro.lib.uilib.TopTitleBar;
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter;
import com.jalrivik.manager.activity.gridmgr.GridMgrActivity;
import com.jalrivik.manager.activity.home.MainActivity;
import com.jalrivik.manager.domain.bean.ResidentUnAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import stubserver.State;

/** J58..J66: grid checks, on face captures the tests place (camera 603 of 1号楼). */
public class GridJobsTest extends AppTest {
    static final String FACE = "TmV3RmFjZQ=="; // a face no archive has yet

    /** A capture of the face at the time ("yyyy-MM-dd HH:mm:ss"); returns its archive id. */
    String capture(String archiveId, String photo, String time) {
        String reply = post("stub/captures", "deviceId", "603", "photo", photo, "time", time, "archiveId", archiveId == null ? "" : archiveId);
        return reply.replaceAll(".*\"Data\":\"(\\d+)\".*", "$1");
    }

    String capture(String photo, int daysAgo) {
        return capture(null, photo, LocalDate.now().minusDays(daysAgo) + " 09:00:00");
    }

    /** Home → grid menu → 1号楼 → its pending data, switched to the list of persons when asked. */
    GridMgrActivity grid(boolean byPerson) {
        MainActivity home = login();
        menu(home, "grid_operator");
        Activity builds = next(home);
        waitFor(() -> texts(builds).contains("1号楼-待核验数据"));
        clickRow(list(builds, R.id.rcyList), 0);
        GridMgrActivity grid = next(builds);
        if (byPerson) more(grid, R.id.tvListQ);
        return grid;
    }

    static void more(Activity grid, int item) {
        ((TopTitleBar) grid.findViewById(R.id.topBar)).getRightView().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    static int row(Activity a, String archiveId) {
        List<ResidentUnAuth> l = ((MultiItemTypeAdapter<ResidentUnAuth>) list(a, R.id.rcyList).getAdapter()).getDatas();
        for (int i = 0; i < l.size(); i++) if (archiveId.equals(l.get(i).archiveId)) return i;
        return -1;
    }

    /** Opens the check of the archive's row in the person list. */
    Activity check(GridMgrActivity grid, String archive) {
        assertTrue(waitFor(() -> row(grid, archive) >= 0));
        clickRow(list(grid, R.id.rcyList), row(grid, archive));
        return next(grid);
    }

    static void dialogShows(String text) {
        assertTrue(waitFor(() -> latestDialog() != null && latestDialog().isShowing() && find(latestDialog().getWindow().getDecorView(), text) != null));
    }

    State.Verification task(String archive) {
        return server.state().verifications.stream().filter(v -> v.archiveId.equals(archive)).findFirst().get();
    }

    @Test
    public void j58VerifiedPersonLeavesPendingListAndLivesInTheRoom() {
        String archive = capture(FACE, 1);
        GridMgrActivity grid = grid(true);
        Activity check = check(grid, archive);
        type(check, R.id.edtName, "吴十");
        type(check, R.id.edtPhone, "13900000011");
        type(check, R.id.edtIdNum, "110101199909091239");
        check.findViewById(R.id.tvAddress).performClick();
        dialogShows("1层");
        clickDialog("1层");
        clickDialog("102");
        check.findViewById(R.id.tvSubmit).performClick();
        dialogShows("该证件号与当前住户可能不匹配，是否仍要核验？"); // a face never verified: the face check asks
        clickDialog("确定");
        assertTrue(waitFor(check::isFinishing));
        assertEquals("核验成功", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, row(grid, archive));
        assertEquals("DONE", task(archive).status);
        // J59: the room of the 1st storey now lists the person among its residents
        more(grid, R.id.tvRoomQ);
        waitFor(() -> shown(list(grid, R.id.rcyList)).contains("102"));
        clickRow(list(grid, R.id.rcyList), 2);
        Activity room = next(grid);
        assertTrue(waitFor(() -> shown(list(room, R.id.rcyList)).matches(".*居住人员.*吴十.*")));
    }

    @Test
    public void j58DraftKeepsThePersonPendingWithTheEnteredName() {
        String archive = capture(FACE, 1);
        GridMgrActivity grid = grid(true);
        Activity check = check(grid, archive);
        type(check, R.id.edtName, "吴十");
        check.findViewById(R.id.tvSave).performClick();
        assertTrue(waitFor(check::isFinishing));
        assertEquals("PENDING", task(archive).status);
        assertTrue(shown(list(grid, R.id.rcyList)).contains("吴十"));
    }

    @Test
    public void j58CheckOfRoomWithOthersPendingLeadsToThem() {
        String first = capture(FACE, 2);
        String other = capture("T3RoZXJGYWNl", 1);
        server.state().archives.forEach(a -> a.roomId = a.residentId == null ? "4112" : a.roomId); // both seen in 102
        server.state().verifications.forEach(v -> v.roomId = v.liveType == 2 ? "4112" : v.roomId);
        GridMgrActivity grid = grid(true);
        Activity check = check(grid, other);
        type(check, R.id.edtIdNum, "110101199909091239");
        check.findViewById(R.id.tvSubmit).performClick();
        dialogShows("确定");
        clickDialog("确定");
        dialogShows("系统检测到该房间仍有待核验的住户，是否立即去核验");
        clickDialog("立即核验");
        Activity others = next(check);
        assertTrue(waitFor(() -> row(others, first) >= 0));
        assertTrue(row(others, other) < 0);
    }

    @Test
    public void j60ListFiltersByLiveState() {
        GridMgrActivity grid = grid(true);
        waitFor(() -> row(grid, "702") >= 0);
        grid.findViewById(R.id.tvLiveState).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ckbLeave).performClick();
        assertTrue(waitFor(() -> row(grid, "702") < 0 && row(grid, "704") >= 0)); // only 李四's move-out is left
        assertTrue(shown(list(grid, R.id.rcyList)).contains("搬离"));
    }

    @Test
    public void j61PhotoSearchFindsThePendingPerson() throws Exception {
        String archive = capture(FACE, 1);
        GridMgrActivity grid = grid(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        more(grid, R.id.tvPhotoQ);
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 1); // from the album
        Intent pick = shadowOf(grid).getNextStartedActivity();
        File f = new File(grid.getCacheDir(), "face.jpg");
        Files.write(f.toPath(), java.util.Base64.getDecoder().decode(FACE));
        shadowOf(grid).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        back(next(grid), grid); // the image editor
        Activity found = next(grid);
        assertTrue(waitFor(() -> row(found, archive) >= 0));
    }

    @Test
    public void j62MarkedNonResidentLeavesPendingList() {
        String archive = capture(FACE, 1);
        GridMgrActivity grid = grid(true);
        Activity check = check(grid, archive);
        check.findViewById(R.id.tvSubmit2).performClick();
        assertEquals("非住户请先选择人员标签", ShadowToast.getTextOfLatestToast());
        check.findViewById(R.id.tvUserTag).performClick();
        Activity tags = next(check);
        waitFor(() -> list(tags, R.id.rcyList).getAdapter().getItemCount() > 2);
        row(list(tags, R.id.rcyList), 2).findViewById(R.id.ckb).performClick();
        tags.findViewById(R.id.tvSubmit).performClick();
        back(tags, check);
        check.findViewById(R.id.tvSubmit2).performClick();
        assertTrue(waitFor(check::isFinishing));
        assertEquals("NON_RESIDENT", task(archive).status);
        assertEquals(-1, row(grid, archive));
    }

    @Test
    public void j64CoResidentGivesTheRoom() {
        String archive = null;
        for (int i = 1; i <= 3; i++) {
            String t = LocalDate.now().minusDays(i) + " 08:00:";
            archive = capture(null, FACE, t + "00");
            capture("701", "eA==", t + "30"); // 张三 of 1层101 passes with the person
        }
        GridMgrActivity grid = grid(true);
        Activity check = check(grid, archive);
        check.findViewById(R.id.help).performClick();
        Activity help = next(check);
        assertTrue(waitFor(() -> shown(list(help, R.id.rcyList)).contains("张三")));
        row(list(help, R.id.rcyList), 0).findViewById(R.id.tvUse).performClick();
        back(help, check);
        assertEquals("1号楼1层101", ((TextView) check.findViewById(R.id.tvAddress)).getText().toString());
    }

    @Test
    public void j65TrailCountsTheDaysSeen() {
        LocalDate a = LocalDate.now(), b = a.getDayOfMonth() > 1 ? a.minusDays(1) : a.plusDays(1); // two days of this month
        String archive = capture(null, FACE, a + " 08:00:00");
        capture(archive, FACE, a + " 18:00:00");
        capture(archive, FACE, b + " 08:00:00");
        GridMgrActivity grid = grid(true);
        Activity check = check(grid, archive);
        assertTrue(waitFor(() -> ((TextView) check.findViewById(R.id.tvLine3)).getText().toString().contains("天")));
        TextView days = check.findViewById(R.id.tvLine3);
        ((Spanned) days.getText()).getSpans(0, days.length(), ClickableSpan.class)[0].onClick(days);
        Activity trail = next(check);
        StringBuilder drawn = new StringBuilder();
        assertTrue(waitFor(() -> {
            drawn.setLength(0);
            View cal = trail.findViewById(R.id.calendar);
            cal.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), 0);
            cal.layout(0, 0, 700, cal.getMeasuredHeight());
            cal.draw(new Canvas() {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    drawn.append(text).append(' ');
                }
            });
            return drawn.toString().contains("2次 " + a.getDayOfMonth() + " ") && drawn.toString().contains("1次 " + b.getDayOfMonth() + " ");
        }));
    }

    @Test
    public void j66LandlordsOfTheBuilding() {
        String archive = capture(FACE, 1);
        GridMgrActivity grid = grid(true);
        assertTrue(waitFor(() -> row(grid, archive) >= 0));
        row(list(grid, R.id.rcyList), row(grid, archive)).findViewById(R.id.tvLandlord).performClick();
        Activity landlords = next(grid);
        assertTrue(waitFor(() -> shown(list(landlords, R.id.rcyList)).contains("王经理")));
        assertTrue(texts(landlords).contains("李网格"));
    }
}
