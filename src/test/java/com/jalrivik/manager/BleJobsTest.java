package com.jalrivik.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Vibrator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtaro.bledev.DebugActivity;
import com.ixtaro.etcommon.activity.presenter.OpenDoorPresenter;
import com.jalrivik.manager.domain.bean.AdvertCfg;
import com.jalrivik.manager.domain.model.AdvertModel;
import com.ixtaro.lib.toolslib.ValidClick;
import com.jalrivik.manager.activity.buiding.BuildingMgrActivity;
import com.jalrivik.manager.activity.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import stubble.FakeBle;
import stubble.FakeLock;
import stubserver.State;

/** J19, J20, J33, J49, J76, J77 (Bluetooth), with the device stand-in near. */
public class BleJobsTest extends AppTest {
    FakeLock lock;
    State st;

    @Before
    public void near() {
        FakeBle.enable();
        lock = FakeBle.addLock("ET601", "AA:BB:CC:00:00:01");
        st = server.state();
        OpenDoorPresenter.updateLockList();
        // the click gates run on the looper clock, which starts afresh in each test
        for (int id : new int[]{R.id.imgOpen, R.id.imgApp, View.NO_ID}) {
            ValidClick.resetClick(id);
        }
    }

    @After
    public void away() {
        // the app ends its exchange (and the server calls within it) before the server goes
        waitFor(FakeBle::idle);
        FakeBle.shutdown();
    }

    static String dialogTexts() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            sb.append(d.isShowing() ? texts(d.getWindow().getDecorView()) : "");
        }
        return sb.toString();
    }

    static View dialogRoot() {
        return latestDialog().getWindow().getDecorView();
    }

    MainActivity tapOpen() {
        MainActivity home = login();
        home.findViewById(R.id.imgOpen).performClick();
        return home;
    }

    /** Home, My tab, settings, the row given, then building 1 in the building picker (the phone stands at it). */
    Activity settingsForBuilding1(int rowId) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(lm);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.0005);
        here.setLongitude(120.0003);
        here.setTime(System.currentTimeMillis());
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER}) {
            shadow.setProviderEnabled(p, true);
            shadow.setLastKnownLocation(p, here);
        }
        MainActivity home = login();
        home.findViewById(R.id.rdbMy).performClick();
        idle();
        home.findViewById(R.id.tvSet).performClick();
        Activity set = next(home);
        set.findViewById(rowId).performClick();
        Activity picker = next(set);
        clickRow(picker.getWindow().getDecorView(), "1号楼");
        ShadowActivity p = shadowOf(picker);
        shadowOf(set).receiveResult(picker.getIntent(), p.getResultCode(), p.getResultIntent());
        return next(set);
    }

    /** J19: one tap opens the nearest lock (taking the server's password on the way); its record reaches the server. */
    @Test
    public void j19TapOpensNearestLock() {
        FakeLock far = FakeBle.addLock("ET611", "AA:BB:CC:00:01:01");
        far.rssi = -90;
        MainActivity home = login();
        AdvertCfg cfg = AdvertModel.currentAdvertCfg(home); // J30's settings: vibration on, voice off
        cfg.isVoice(false);
        AdvertModel.currentAdvertCfg(home, cfg);
        home.findViewById(R.id.imgOpen).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains("开门成功")));
        assertTrue(waitFor(() -> shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE)).getPattern() != null));
        assertArrayEquals(new long[]{500, 500}, shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        assertEquals(1, lock.opens);
        assertEquals(0, far.opens);
        assertEquals(3001, lock.lastOpener);
        assertEquals(1700000000L, lock.pwdVersion);
        assertEquals("123456", lock.password);
        assertTrue(waitFor(() -> st.openRecords.stream().anyMatch(r -> r.lockId.equals("601") && "1001".equals(r.memberId))));
    }

    /** J19: a lock out of range gives the app's error message and opens nothing. */
    @Test
    public void j19LockOutOfRangeShowsError() {
        lock.outOfRange();
        tapOpen();
        assertTrue(waitFor(() -> dialogTexts().contains("周边未扫描到可开门的锁")));
        assertEquals(0, lock.opens);
    }

    /** J19 rules: an answer whose checksum is wrong is refused, and the door stays shut. */
    @Test
    public void j19AnswerWithBadChecksumRefused() {
        lock.noisy = true;
        tapOpen();
        assertTrue(waitFor(() -> dialogTexts().contains("设备应答错误")));
        assertEquals(0, lock.opens);
    }

    /**
     * J19 rules: an open takes withdrawn cards off the lock (four at most per open) and relays the server's pending
     * data to the lock and its answer back; withdrawn faces are fetched during one open and deleted at the next.
     */
    @Test
    public void j19OpenClearsWithdrawnCardsAndRelays() {
        for (int i = 0; i < 5; i++) {
            State.Card c = new State.Card();
            c.id = "90" + i;
            c.uuid = "C0FFEE0" + i;
            st.cards.add(c);
            State.Grant g = new State.Grant();
            g.kind = "CARD";
            g.cardId = c.id;
            g.lockId = "601";
            g.status = 3;
            st.grants.add(g);
            lock.cards.add(c.uuid);
        }
        st.grants.stream().filter(g -> "FACE".equals(g.kind)).forEach(g -> g.status = 3);
        lock.faces.put("1003", new FakeLock.Face());
        st.device("601").relayData = "to-lock-42";
        MainActivity home = tapOpen();
        assertTrue(waitFor(() -> lock.cards.size() == 1 && st.grants.stream().filter(g -> g.status == 3 && "CARD".equals(g.kind)).count() == 1));
        assertTrue(waitFor(() -> st.device("601").relayResults.contains("ack:" + Integer.toHexString("to-lock-42".hashCode()))));
        assertEquals("[to-lock-42]", lock.serverData.toString());
        assertTrue(waitFor(FakeBle::idle));
        assertTrue(lock.faces.containsKey("1003"));
        ValidClick.resetClick(R.id.imgOpen);
        home.findViewById(R.id.imgOpen).performClick();
        assertTrue(waitFor(() -> lock.opens == 2 && lock.cards.isEmpty() && !lock.faces.containsKey("1003")));
        assertTrue(waitFor(() -> st.grants.stream().anyMatch(g -> "FACE".equals(g.kind) && g.status == 4)));
    }

    /** J19 error path: with Bluetooth off the app asks the system to turn it on, and opens nothing. */
    @Test
    public void j19BluetoothOffAsksToTurnItOn() {
        FakeBle.setBluetoothOn(false);
        MainActivity home = tapOpen();
        // the screen may have asked for other results first (permissions); the Bluetooth request must come
        assertTrue(waitFor(() -> {
            ShadowActivity.IntentForResult asked;
            while ((asked = shadowOf(home).getNextStartedActivityForResult()) != null) {
                if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(asked.intent.getAction())) {
                    return true;
                }
            }
            return false;
        }));
        assertEquals(0, lock.opens);
    }

    /** J20: a long press lists the locks near by; the one picked opens. */
    @Test
    public void j20PickNearbyLockFromList() {
        login().findViewById(R.id.imgOpen).performLongClick();
        assertTrue(waitFor(() -> find(dialogRoot(), "1号楼单元门") != null));
        clickRow(dialogRoot(), "1号楼单元门");
        assertTrue(waitFor(() -> lock.opens == 1));
    }

    /** J49: a building's lock grid; a lock that may also open remotely is opened by Bluetooth on choice. */
    @Test
    public void j49OpenBuildingLockByBluetooth() {
        login();
        Activity buildings = start(BuildingMgrActivity.class, new Intent());
        clickRow(buildings.getWindow().getDecorView(), "1号楼");
        latestDialog().findViewById(R.id.tvLock).performClick();
        Activity locks = next(buildings);
        clickRow(locks.getWindow().getDecorView(), "1号楼单元门");
        latestDialog().findViewById(R.id.tvBleOpen).performClick();
        assertTrue(waitFor(() -> lock.opens == 1 && dialogTexts().contains("开门成功")));
    }

    /** J76: the building's real names are written to the device the manager stands at. */
    @Test
    public void j76SyncBuildingRealNamesToDevice() {
        Activity devices = settingsForBuilding1(R.id.tvSync);
        row(devices.getWindow().getDecorView(), "1号楼单元门").findViewById(R.id.tvSync).performClick();
        assertTrue(waitFor(() -> click(dialogRoot(), "确定")));
        next(devices);
        assertTrue(waitFor(() -> dialogTexts().contains("所有信息已同步完毕。")));
        assertEquals(2, lock.realNames.size());
        assertTrue(String.join(",", lock.realNames).matches(".*张三.*赵六.*"));
    }

    /** Settings, batch clearing, building 1, its reader: the clearing screen at work. */
    void clearAtReader() {
        Activity readers = settingsForBuilding1(R.id.tvDelBatch);
        row(readers.getWindow().getDecorView(), "1号楼 1号楼读卡器").findViewById(R.id.tvSync).performClick();
        next(readers);
    }

    /** J77: a card and a face withdrawn on the server are cleared from the lock, and the server hears of it. */
    @Test
    public void j77ClearDeletedCardsAndFaces() {
        lock.cards.add("A1B2C3D4");
        lock.cards.add("B2C3D4E5");
        lock.faces.put("1003", new FakeLock.Face());
        st.grants.stream().filter(g -> "1101".equals(g.cardId) || "FACE".equals(g.kind)).forEach(g -> g.status = 3);
        clearAtReader();
        assertTrue(waitFor(() -> dialogTexts().contains("所有信息已同步完毕。")));
        assertEquals("[B2C3D4E5]", lock.cards.toString());
        assertFalse(lock.faces.containsKey("1003"));
        assertTrue(waitFor(() -> st.grants.stream().noneMatch(g -> "1101".equals(g.cardId))));
        assertTrue(waitFor(() -> st.grants.stream().anyMatch(g -> "FACE".equals(g.kind) && g.status == 4)));
    }

    /** J77 error path: the lock out of range gives the app's message; once near, a rescan clears the card. */
    @Test
    public void j77LockOutOfRangeThenRescan() {
        lock.cards.add("A1B2C3D4");
        st.grants.stream().filter(g -> "1101".equals(g.cardId)).forEach(g -> g.status = 3);
        lock.outOfRange();
        clearAtReader();
        assertTrue(waitFor(() -> dialogTexts().contains("未扫描到蓝牙设备")));
        assertTrue(lock.cards.contains("A1B2C3D4"));
        lock.inRange();
        assertTrue(click(dialogRoot(), "重新扫描"));
        assertTrue(waitFor(() -> dialogTexts().contains("所有信息已同步完毕。")));
        assertFalse(lock.cards.contains("A1B2C3D4"));
    }

    /** J77 error path: answers garbled on the radio leave the card on the lock, and the app tells of the failure. */
    @Test
    public void j77GarbledAnswersAreToldAsAFailure() {
        lock.cards.add("A1B2C3D4");
        st.grants.stream().filter(g -> "1101".equals(g.cardId)).forEach(g -> g.status = 3);
        lock.noisy = true;
        clearAtReader();
        assertTrue(waitFor(() -> dialogTexts().contains("有1条信息同步失败")));
        assertFalse(dialogTexts().contains("所有信息已同步完毕。"));
        assertTrue(lock.cards.contains("A1B2C3D4"));
    }

    /** J33: three taps on the app icon open the hidden Bluetooth tool, which reads the nearest device. */
    @Test
    public void j33DebugToolReadsNearestDevice() {
        lock.pwdVersion = 77;
        MainActivity home = login();
        home.findViewById(R.id.rdbMy).performClick();
        idle();
        home.findViewById(R.id.tvAbout).performClick();
        Activity about = next(home);
        for (int i = 0; i < 3; i++) {
            about.findViewById(R.id.imgApp).performClick();
        }
        DebugActivity debug = next(about);
        View scan = find(debug.getWindow().getDecorView(), "扫描并连接最近的设备");
        scan.performClick();
        // no second run on the same device while this one goes on
        assertFalse(scan.isEnabled());
        assertTrue(waitFor(() -> texts(debug).contains("密码版本=77")));
        assertTrue(waitFor(scan::isEnabled));
    }
}
