package com.jalrivik.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.activity.auth.AuthKeyActivity;
import com.jalrivik.manager.activity.card.DoorCardActivity;
import com.jalrivik.manager.activity.card.DoorCardOkActivity;
import com.jalrivik.manager.activity.card.ResidentCardsActivity;
import com.jalrivik.manager.activity.face.DoorFaceActivity;
import com.jalrivik.manager.activity.face.FaceBindActivity;
import com.jalrivik.manager.activity.home.MainActivity;
import com.jalrivik.manager.domain.model.UserModel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import stubble.FakeBle;
import stubble.FakeLock;
import stubble.FakeReader;
import stubserver.State;

/** J21..J26, J57: door cards, temporary door passwords, face door-opening. A tall screen shows whole lists. */
@Config(qualifiers = "h1200dp")
public class CardJobsTest extends AppTest {
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC";

    @After
    public void radioOff() {
        FakeBle.shutdown();
    }

    /** Clicks the list row (RecyclerView item) that shows the text. */
    static void clickRow(View root, String text) {
        assertTrue("no row " + text + " in " + texts(root), waitFor(() -> find(root, text) != null));
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    static View dialogView() {
        return latestDialog().getWindow().getDecorView();
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    State.Member me() {
        return server.state().member("1001");
    }

    /** Gives the manager a home in room 102 of building 1. */
    void liveIn(String roomId) {
        State.Residence x = new State.Residence();
        x.id = server.state().id();
        x.roomId = roomId;
        x.memberId = "1001";
        x.startTime = State.now();
        server.state().residences.add(x);
    }

    State.Grant grant(java.util.function.Predicate<State.Grant> p) {
        return server.state().grants.stream().filter(p).findFirst().orElse(null);
    }

    ResidentCardsActivity residentCards(MainActivity home) {
        clickRow(home.getWindow().getDecorView(), "卡片管理");
        Activity mgr = next(home);
        mgr.findViewById(R.id.tvResidentialCard).performClick();
        return next(mgr);
    }

    @Test
    public void j21TempPasswordsForTwoReaders() {
        MainActivity home = login();
        home.findViewById(R.id.tvPasswordOpen).performClick();
        AuthKeyActivity a = next(home);
        String[] p1 = password(a, "1号楼", "1号楼读卡器");
        String[] p2 = password(a, "2号楼", "2号楼读卡器");
        assertNotEquals(p1[0], p2[0]);
        assertEquals(server.state().tempPasswords.get("602")[0], p1[0]);
        assertEquals(server.state().tempPasswords.get("612")[1], p2[1]);
        assertTrue(p2[1].compareTo(State.now()) > 0);
    }

    private String[] password(AuthKeyActivity a, String building, String reader) {
        a.findViewById(R.id.tvSelected).performClick();
        assertTrue(waitFor(() -> latestDialog() != null && latestDialog().isShowing() && find(dialogView(), building) != null));
        View dlg = dialogView();
        clickRow(dlg, building);
        clickRow(dlg, reader);
        click(dlg, "Ok");
        assertEquals(reader, ((TextView) a.findViewById(R.id.tvSelected)).getText().toString());
        a.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> latestDialog() instanceof android.app.AlertDialog && latestDialog().isShowing()));
        String msg = ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
        latestDialog().dismiss();
        return msg.replace("密码：", "").split("\n有效期至：");
    }

    @Test
    public void j57ResidentCardsByScope() {
        ResidentCardsActivity list = residentCards(login());
        assertTrue(texts(list), waitFor(() -> texts(list).contains("13900000003") && texts(list).contains("13900000005")));
        list.findViewById(R.id.tvScope).performClick();
        clickRow(popup(), "1号楼");
        clickRow(popup(), "2层");
        clickRow(popup(), "201");
        assertTrue(waitFor(() -> !texts(list).contains("13900000003")));
        assertTrue(texts(list).contains("13900000005"));
    }

    @Test
    public void j22BindOwnCardShowsInResidentCards() {
        liveIn("4112");
        FakeReader reader = FakeBle.addReader("ED0002", "AA:BB:CC:00:00:02");
        reader.presentCard("C0FFEE01");
        MainActivity home = login();
        home.findViewById(R.id.tvCardSet).performClick();
        Activity bind = next(home);
        bind.findViewById(R.id.btnSubmit).performClick();
        DoorCardOkActivity ok = next(bind);
        assertTrue(texts(ok).contains("刷卡器激活成功"));
        assertTrue(reader.cards.contains("C0FFEE01"));
        ResidentCardsActivity list = residentCards(home);
        assertTrue(waitFor(() -> texts(list).contains(MANAGER_PHONE)));
    }

    @Test
    public void j23ActivateOwnCardOnSecondReader() {
        State.Card c = new State.Card();
        c.id = "1199";
        c.memberId = "1001";
        c.uuid = "C0FFEE02";
        server.state().cards.add(c);
        FakeReader reader = FakeBle.addReader("ED0012", "AA:BB:CC:00:01:02");
        MainActivity home = login();
        home.findViewById(R.id.tvCardSet).performClick();
        DoorCardActivity card = next(home);
        assertTrue(waitFor(() -> texts(card).contains("C0FFEE02") && texts(card).contains("2号楼 2号楼读卡器")));
        clickRow(card.getWindow().getDecorView(), "2号楼 2号楼读卡器");
        click(dialogView(), "激活");
        assertTrue(waitFor(() -> texts(card).contains("已激活")));
        assertTrue(reader.cards.contains("C0FFEE02"));
        assertEquals(2, grant(g -> "612".equals(g.readerId) && "1199".equals(g.cardId)).status);
    }

    DoorFaceActivity faceScreen(MainActivity home) {
        home.findViewById(R.id.tvFaceSet).performClick();
        DoorFaceActivity face = next(home);
        assertTrue(waitFor(() -> texts(face).contains("1号楼单元门")));
        return face;
    }

    @Test
    public void j24FaceDoorOpeningSettings() {
        DoorFaceActivity face = faceScreen(login());
        clickRow(face.getWindow().getDecorView(), "2号楼单元门");
        click(dialogView(), "开通");
        assertTrue(waitFor(() -> texts(face).contains("待下发")));
        assertEquals(1, grant(g -> "FACE".equals(g.kind) && "611".equals(g.lockId) && "1001".equals(g.memberId)).status);
        face.findViewById(R.id.ckb).performClick();
        assertTrue(waitFor(() -> UserModel.currentUser(face).faceAutoActivate));
        assertTrue(me().faceAutoActivate);
    }

    @Test
    public void j25ChangeFacePhoto() throws Exception {
        DoorFaceActivity face = faceScreen(login());
        assertTrue(texts(face).contains("未上传人脸照片"));
        face.findViewById(R.id.tvEdit).performClick();
        Activity guide = next(face);
        guide.findViewById(R.id.tvSubmit).performClick();
        assertTrue(guide.isFinishing());
        shadowOf(face).receiveResult(guide.getIntent(), Activity.RESULT_OK, new Intent());
        idle();
        Intent camera = shadowOf(face).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(face.getCacheDir(), "images/" + photo.getLastPathSegment()).toPath(), Base64.getDecoder().decode(PNG));
        shadowOf(face).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertTrue(waitFor(() -> me().faceUrl != null && !texts(face).contains("未上传人脸照片")));
    }

    @Test
    public void j26PushFaceToLockByBluetooth() {
        me().faceUrl = server.url() + "stub/files/f1";
        State.Grant g = new State.Grant();
        g.kind = "FACE";
        g.memberId = "1001";
        g.lockId = "601";
        g.status = 1;
        server.state().grants.add(g);
        FakeLock lock = FakeBle.addLock("ET0001", "AA:BB:CC:00:00:01");
        DoorFaceActivity face = faceScreen(login());
        clickRow(face.getWindow().getDecorView(), "1号楼单元门");
        click(dialogView(), "蓝牙下发");
        click(dialogView(), "确定");
        FaceBindActivity bind = next(face);
        assertTrue(waitFor(() -> bind.isFinishing()));
        assertTrue(lock.faces.containsKey("1001"));
        assertTrue(waitFor(() -> texts(face).contains("已开通")));
    }
}
