/*
 * Drives the actual-population and door-open-record screens as the seeded manager. Each test first
 * adds data through a test-only route of the server, then opens the menu entry from home. It then
 * follows list rows down screen by screen with openRow. Since rows arrive from network answers,
 * every check waits on the laid-out row texts. Search and popup handling come from the helpers of
 * the other job tests.
 */
package com.jalrivik.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtaro.lib.uilib.TopTitleBar;
import com.jalrivik.manager.activity.home.MainActivity;

import org.junit.Test;

import java.time.LocalDate;

/** J67..J71 actual population, J72..J75 door-open records. */
public class ActualJobsTest extends AppTest {

    /** Home → the menu entry → its first screen. */
    Activity open(String key) {
        // The menu click must come before next, which waits for the screen that click starts.
        MainActivity home = login();
        menu(home, key);
        return next(home);
    }

    @Test
    public void j67to71CommunityBuildingRoomPerson() {
        // The capture is posted before the screen opens, so the unknown-room count loaded below
        // already includes it.
        post("stub/captures", "deviceId", "603", "photo", "TmV3RmFjZQ==");
        Activity builds = open("actual_population");
        // waitFor runs the looper until the answer is shown; shown lays the list out first so that
        // its rows exist.
        assertTrue(waitFor(() -> shown(list(builds, R.id.rcyList)).contains("1号楼")));
        assertTrue(texts(builds).contains("小区信息(幸福里小区)"));
        assertEquals("3", ((TextView) builds.findViewById(R.id.tvUnKnowRoom)).getText().toString()); // 2 seeded + the new face
        Activity rooms = openRow(builds, 0); // J68
        assertTrue(waitFor(() -> shown(list(rooms, R.id.rcyList)).contains("1层101")));
        Activity people = openRow(rooms, 1); // J69: 1层101
        assertTrue(waitFor(() -> shown(list(people, R.id.rcyList)).matches(".*实名居住人员.*张三.*18:00:00 进.*"))); // last capture in
        Activity person = openRow(people, 1); // J71
        assertTrue(waitFor(() -> texts(person).contains("110101199001011234")));
    }

    @Test
    public void j70UnknownRoomPersonsOfTheNewFace() {
        post("stub/captures", "deviceId", "603", "photo", "TmV3RmFjZQ==");
        Activity builds = open("actual_population");
        TextView link = builds.findViewById(R.id.tvUnKnowRoom);
        assertTrue(waitFor(() -> link.getText().length() > 0));
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        Activity unknown = next(builds);
        // Three rows match the count checked in the other test: two seeded plus the posted face.
        assertTrue(waitFor(() -> list(unknown, R.id.rcyList).getAdapter().getItemCount() == 3));
        assertTrue(shown(list(unknown, R.id.rcyList)).contains("1号楼"));
    }

    @Test
    public void j72to74BuildingRoomWhoOpened() {
        post("stub/open-records", "phone", "13900000004", "lockId", "601");
        // This must run before the screen opens, so that the first page holds 20 of the 24
        // buildings and loadMore has a second page to fetch.
        moreBuildings();
        Activity builds = open("open_door_record");
        assertTrue(waitFor(() -> shown(list(builds, R.id.rcyList)).contains("[一天内有记录][1号楼]")));
        // The first argument is the failure message, so a failing run prints the whole list text.
        assertTrue(shown(list(builds, R.id.rcyList)), shown(list(builds, R.id.rcyList)).contains("[3号楼][4号楼]")); // never opened: no record text
        Activity rooms = openRow(builds, 0); // J73
        assertTrue(waitFor(() -> shown(list(rooms, R.id.rcyList)).contains("一天内有记录")));
        Activity who = openRow(rooms, 1); // J74: 1层101
        assertTrue(waitFor(() -> shown(list(who, R.id.rcyList)).contains("张小妹")));
        // Loading all 24 rows first shows that the search replaces the loaded rows rather than
        // adding to them.
        loadMore(builds, 24);
        ResidentJobsTest.search(builds, "1号楼"); // the building search starts from the first page
        // Three rows fit a name match on 1号楼, 11号楼 and 21号楼.
        assertTrue(waitFor(() -> shown(list(builds, R.id.rcyList)).matches("\\[一天内有记录]\\[1号楼].*") && list(builds, R.id.rcyList).getAdapter().getItemCount() == 3));
        ResidentJobsTest.search(builds, "12号");
        // Only 12号楼 matches, giving 1 row.
        assertTrue(waitFor(() -> list(builds, R.id.rcyList).getAdapter().getItemCount() == 1));
        // 12号楼 has no record, so its icon must be empty even though position 0 showed 1号楼 with an
        // icon before the search.
        assertNull(((ImageView) row(list(builds, R.id.rcyList), 0).findViewById(R.id.imgDay)).getDrawable()); // not 1号楼's icon
    }

    @Test
    public void j75OpenedYesterdayIsNotUnusualNeverOpenedIs() {
        // The record falls a day back, inside the 7-day window picked below, so one resident is
        // expected as unusual and another not.
        post("stub/open-records", "phone", "13900000005", "lockId", "601", "time", LocalDate.now().minusDays(1) + " 08:00:00");
        Activity builds = open("open_door_record");
        // The wait's result is not asserted here.
        waitFor(() -> list(builds, R.id.rcyList).getAdapter().getItemCount() > 0);
        Activity rooms = openRow(builds, 0);
        ((TopTitleBar) rooms.findViewById(R.id.topBar)).getRightView().performClick();
        Activity unusual = next(rooms);
        unusual.findViewById(R.id.tvSelect).performClick();
        // The window is picked in a popup list, found through GridJobsTest.popup, and the list
        // reloads for it.
        clickRow(list(GridJobsTest.popup(), R.id.rcyRoom), 3); // 7 days
        assertTrue(waitFor(() -> shown(list(unusual, R.id.rcyList)).contains("张小妹"))); // moved in 90 days ago, never opened
        // This is checked after the positive wait, so the list has loaded when the absence is
        // asserted.
        assertFalse(shown(list(unusual, R.id.rcyList)).contains("赵六"));
    }
}
