package com.jalrivik.manager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.jalrivik.manager.activity.home.MainActivity;
import com.jalrivik.manager.activity.resident.BuildingActivity;

import org.junit.Test;

/** J34..J45: residents, rooms, move-outs, unregistered people, tags and registration. */
public class ResidentJobsTest extends AppTest {

    /** Home menu "resident_manager" -> BuildingActivity. */
    BuildingActivity buildings() {
        MainActivity home = login();
        waitFor(() -> find(home.getWindow().getDecorView(), "住户管理") != null);
        tap(home, "住户管理");
        return next(home);
    }

    /** Clicks the nearest clickable view holding the text (list rows take clicks on the row). */
    static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    @Test
    public void j34BrowseBuildingsRoomsResidents() {
        BuildingActivity b = buildings();
        waitFor(() -> texts(b).contains("1号楼"));
        System.out.println(texts(b));
        tap(b, "1号楼");
        Activity rooms = next(b);
        waitFor(() -> texts(rooms).contains("101"));
        System.out.println(texts(rooms));
    }
}
