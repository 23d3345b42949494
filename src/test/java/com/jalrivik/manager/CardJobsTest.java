/*
 * Drives the door-card, temporary-password and face door-opening screens end to end under
 * Robolectric, on the tall screen the class config sets. Each test seeds rows into the server's
 * state and fake Bluetooth readers or locks through FakeBle, then logs in. It clicks through the
 * screens, using next() to get each activity that opens. It then checks two things: what the
 * screen shows (texts, toasts, alerts) and what reached the server (temporary passwords, grants,
 * member fields). Helpers find the latest dialog, popup or alert, and radioOff shuts FakeBle down
 * after every test.
 */
package com.jalrivik.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtaro.etcommon.activity.service.DataUploadService;
import com.ixtaro.etcommon.domain.database.EcCardState;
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
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import stubble.FakeBle;
import stubble.FakeLock;
import stubble.FakeReader;
import stubserver.State;
import stubserver.StubServer;

/** J21..J26, J57: door cards, temporary door passwords, face door-opening. A tall screen shows whole lists. */
@Config(qualifiers = "h1200dp")
public class CardJobsTest extends AppTest {
    /**
     * Runs after every test, so FakeBle readers and locks added by one test are shut down before
     * the next test adds its own.
     */
    @After
    public void radioOff() {
        FakeBle.shutdown();
    }

    /** Clicks the list row (RecyclerView item) that shows the text. */
    static View dialogView() {
        // The decor view holds the dialog's whole view tree, so find and click can look for a row
        // or button text anywhere in it; callers first wait until a dialog is showing, as
        // tapReader does.
        return latestDialog().getWindow().getDecorView();
    }

    static View popup() {
        // Each call takes whichever popup window the application shadow saw last, so the scope
        // picker in j57 is re-read after every click that opens the next level.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    State.Member me() {
        // Member "1001" is the memberId every JSON row below uses; tests read it after the app
        // acts to see what was sent, and j26 sets its faceUrl before login.
        return server.state().member("1001");
    }

    /** A row added to the stand-in's state, written as (lenient) JSON. */
    <T> void add(List<T> list, Class<T> type, String json) {
        // Parses with StubServer.GSON and appends to the live list, so the row must be added
        // before the screen that loads it; e.g. addCard("C0FFEE02") parses
        // {id:1199,memberId:1001,uuid:C0FFEE02}.
        list.add(StubServer.GSON.fromJson(json, type));
    }

    void addCard(String uuid) {
        // Card id 1199 is the value later grant lookups match as cardId "1199".
        add(server.state().cards, State.Card.class, "{id:1199,memberId:1001,uuid:" + uuid + "}");
    }

    void faceGrant(String lockId) {
        // Adds a FACE grant for member 1001 on the given lock with status 1, the same status j24
        // sees right after enabling a door.
        add(server.state().grants, State.Grant.class, "{kind:FACE,memberId:1001,status:1,lockId:" + lockId + "}");
    }

    /** The message of the alert that shows next. */
    static String alert() {
        // Only a framework android.app.AlertDialog that is showing counts, and its text is read
        // from the standard android.R.id.message view.
        assertTrue(waitFor(() -> latestDialog() instanceof android.app.AlertDialog && latestDialog().isShowing()));
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    State.Grant grant(java.util.function.Predicate<State.Grant> p) {
        // Returns the first matching grant or null; callers read .status right away, so a missing
        // grant fails the test with an exception.
        return server.state().grants.stream().filter(p).findFirst().orElse(null);
    }

    ResidentCardsActivity residentCards(MainActivity home) {
        // Home's row labelled 卡片管理 opens a menu screen, and its tvResidentialCard item opens the
        // resident card list, which is returned.
        clickRow(home.getWindow().getDecorView(), "卡片管理");
        Activity mgr = next(home);
        mgr.findViewById(R.id.tvResidentialCard).performClick();
        return next(mgr);
    }

    @Test
    public void j21TempPasswordsForTwoReaders() {
        // Asks for passwords on two readers in turn; each result is {password, expiry}, and the
        // server keys its temporary passwords by reader id, "602" for 1号楼 and "612" for 2号楼.
        MainActivity home = login();
        home.findViewById(R.id.tvPasswordOpen).performClick();
        AuthKeyActivity a = next(home);
        String[] p1 = password(a, "1号楼", "1号楼读卡器");
        String[] p2 = password(a, "2号楼", "2号楼读卡器");
        assertNotEquals(p1[0], p2[0]);
        assertEquals(server.state().tempPasswords.get("602")[0], p1[0]);
        assertEquals(server.state().tempPasswords.get("612")[1], p2[1]);
    }

    /** J21 rule: a reader tapped in the picker and then cancelled is not the one a password is asked for. */
    @Test
    public void j21CancelledReaderIsNotUsed() {
        // A reader tapped and then cancelled must leave nothing selected, so submit only toasts
        // and the server stores no password.
        MainActivity home = login();
        home.findViewById(R.id.tvPasswordOpen).performClick();
        AuthKeyActivity a = next(home);
        click(tapReader(a, "1号楼", "1号楼读卡器"), "Cancel");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先选择刷卡器", toasted());
        assertTrue(server.state().tempPasswords.isEmpty());
    }

    /** Opens the reader picker and taps the building, then its reader; the picker's view. */
    private static View tapReader(AuthKeyActivity a, String building, String reader) {
        // The picker fills its building list asynchronously, so the wait needs both a showing
        // dialog and the building text inside it before anything is clicked.
        a.findViewById(R.id.tvSelected).performClick();
        assertTrue(waitFor(() -> latestDialog() != null && latestDialog().isShowing() && find(dialogView(), building) != null));
        View dlg = dialogView();
        clickRow(dlg, building);
        clickRow(dlg, reader);
        return dlg;
    }

    private String[] password(AuthKeyActivity a, String building, String reader) {
        // Confirming with Ok must put the reader's name in tvSelected; the alert is dismissed so
        // the next alert() call cannot read this old dialog.
        click(tapReader(a, building, reader), "Ok");
        assertEquals(reader, ((TextView) a.findViewById(R.id.tvSelected)).getText().toString());
        a.findViewById(R.id.btn_submit).performClick();
        String msg = alert();
        latestDialog().dismiss();
        // For a message "密码：123456\n有效期至：X", the prefix is removed and the split gives {"123456",
        // "X"}.
        return msg.replace("密码：", "").split("\n有效期至：");
    }

    @Test
    public void j57ResidentCardsByScope() {
        // Both phones are listed before any scope is set; picking building, floor and room in
        // three popups in turn narrows the list to room 201, dropping ...0003 and keeping ...0005.
        ResidentCardsActivity list = residentCards(login());
        assertTrue(waitFor(() -> texts(list).contains("13900000003") && texts(list).contains("13900000005")));
        list.findViewById(R.id.tvScope).performClick();
        clickRow(popup(), "1号楼");
        clickRow(popup(), "2层");
        clickRow(popup(), "201");
        assertTrue(waitFor(() -> !texts(list).contains("13900000003")));
        assertTrue(texts(list).contains("13900000005"));
    }

    @Test
    public void j22BindOwnCardShowsInResidentCards() {
        // Gives member 1001 a residence in room 4112 starting now, and the reader already holds
        // the card, so the bind screen's submit can read it.
        add(server.state().residences, State.Residence.class, "{id:5999,roomId:4112,memberId:1001,startTime:'" + State.now() + "'}");
        FakeReader reader = FakeBle.addReader("ED0002", "AA:BB:CC:00:00:02");
        reader.presentCard("C0FFEE01");
        MainActivity home = login();
        home.findViewById(R.id.tvCardSet).performClick();
        Activity bind = next(home);
        bind.findViewById(R.id.btnSubmit).performClick();
        DoorCardOkActivity ok = next(bind);
        assertTrue(texts(ok).contains("刷卡器激活成功"));
        // Activation writes the card id onto the fake reader itself, besides showing the success
        // screen.
        assertTrue(reader.cards.contains("C0FFEE01"));
        ResidentCardsActivity list = residentCards(home);
        assertTrue(waitFor(() -> texts(list).contains(MANAGER_PHONE)));
    }

    @Test
    public void j23ActivateOwnCardOnSecondReader() {
        // With card 1199 already bound, the card screen lists the card and each reader it can go
        // on.
        addCard("C0FFEE02");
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
        // binding another card replaces it on the card screen and takes the old one off the readers
        card.findViewById(R.id.tvBind).performClick();
        Activity bind = next(card);
        reader.presentCard("C0FFEE03");
        bind.findViewById(R.id.btnSubmit).performClick();
        // Closes the success screen that binding opens, so the card screen is in front again and
        // can refresh.
        next(bind).finish();
        assertTrue(waitFor(() -> texts(card).contains("C0FFEE03") && texts(card).contains("已激活")));
        // After rebinding, the grant of card 1199 moves from status 2 to 3.
        assertEquals(3, grant(g -> "1199".equals(g.cardId)).status);
    }

    DoorFaceActivity faceScreen(MainActivity home) {
        // The door list loads after the screen opens; waiting for 1号楼单元门 means every later row
        // click finds its door.
        home.findViewById(R.id.tvFaceSet).performClick();
        DoorFaceActivity face = next(home);
        assertTrue(waitFor(() -> texts(face).contains("1号楼单元门")));
        return face;
    }

    @Test
    public void j24FaceDoorOpeningSettings() {
        // Enabling 2号楼's door creates a FACE grant on lock 611 with status 1 (shown as 待下发); the
        // ckb checkbox must then set faceAutoActivate both in the stored current user and on the
        // server member.
        DoorFaceActivity face = faceScreen(login());
        clickRow(face.getWindow().getDecorView(), "2号楼单元门");
        click(dialogView(), "开通");
        assertTrue(waitFor(() -> texts(face).contains("待下发")));
        assertEquals(1, grant(g -> "FACE".equals(g.kind) && "611".equals(g.lockId) && "1001".equals(g.memberId)).status);
        face.findViewById(R.id.ckb).performClick();
        assertTrue(waitFor(() -> UserModel.currentUser(face).faceAutoActivate));
        assertTrue(me().faceAutoActivate);
    }

    /** Edits the face photo through the guide and the camera, which "takes" the given picture. */
    void changePhoto(DoorFaceActivity face, String png) throws Exception {
        // The guide finishes itself on submit; its result is then delivered by hand through
        // receiveResult, and the face screen is expected to start the camera next.
        face.findViewById(R.id.tvEdit).performClick();
        Activity guide = next(face);
        guide.findViewById(R.id.tvSubmit).performClick();
        assertTrue(guide.isFinishing());
        shadowOf(face).receiveResult(guide.getIntent(), Activity.RESULT_OK, new Intent());
        // A one-element array lets the waitFor lambda hand the started intent out, since a lambda
        // cannot assign a local variable.
        Intent[] started = new Intent[1];
        assertTrue(waitFor(() -> (started[0] = shadowOf(face).getNextStartedActivity()) != null));
        Intent camera = started[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written to images/ in the cache directory, under the last path segment of
        // the EXTRA_OUTPUT uri, before RESULT_OK is sent, so the file exists when the app reads
        // it.
        Files.write(new File(face.getCacheDir(), "images/" + photo.getLastPathSegment()).toPath(), Base64.getMimeDecoder().decode(png));
        shadowOf(face).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /** J25; then a photo unlike the registered face goes to manual review, and the screen says so. */
    @Test
    public void j25ChangeFacePhoto() throws Exception {
        // The first photo (seed file f2) registers a face and sets faceUrl; the second (f3) must
        // go to review, leaving faceUrl at the first one.
        DoorFaceActivity face = faceScreen(login());
        assertTrue(texts(face).contains("未上传人脸照片"));
        changePhoto(face, server.state().seedFiles.get("f2"));
        assertTrue(waitFor(() -> me().faceUrl != null && !texts(face).contains("未上传人脸照片")));
        String registered = me().faceUrl;
        changePhoto(face, server.state().seedFiles.get("f3"));
        assertTrue(alert().endsWith("照片已提交人工审核，请耐心等待"));
        assertTrue(waitFor(() -> texts(face).contains("更换的照片审核中")));
        assertEquals(registered, me().faceUrl);
    }

    /** J22/J23: an activation report the server has not had blocks the card screen until the upload sends it. */
    @Test
    public void keptCardReportBlocksCardSetUntilUploaded() {
        // A locally saved EcCardState for reader 612 with activateStatus 2 is a card report the
        // server has not received.
        addCard("C0FFEE02");
        MainActivity home = login();
        EcCardState kept = new EcCardState();
        kept.memberId = "1001";
        kept.cardReaderId = "612";
        kept.activateStatus = 2;
        kept.save();
        // Clearing the started services first makes the next started service the one that tapping
        // the card button starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        home.findViewById(R.id.tvCardSet).performClick();
        assertTrue(waitFor(() -> "有未提交至服务器的配卡信息，请在有网络的地方打开app".equals(ShadowToast.getTextOfLatestToast())));
        // While the report is kept, the tap only toasts and opens no screen.
        assertNull(shadowOf(home).getNextStartedActivity());
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Runs the upload service with the exact intent the app started: flags 0, start id 1.
        Robolectric.buildService(DataUploadService.class, upload).create().startCommand(0, 1);
        // The upload deletes the local rows and raises the server grant of reader 612 and card
        // 1199 to status 2, after which the card screen opens.
        assertTrue(waitFor(() -> LitePal.findAll(EcCardState.class).isEmpty()));
        assertEquals(2, grant(g -> "612".equals(g.readerId) && "1199".equals(g.cardId)).status);
        home.findViewById(R.id.tvCardSet).performClick();
        assertTrue(next(home) instanceof DoorCardActivity);
    }

    @Test
    public void j26PushFaceToLockByBluetooth() {
        // The face is stored as server file f1, and lock 601 has a pending grant; ET0001 is in
        // range, so the push over Bluetooth completes.
        me().faceUrl = server.url() + "stub/files/f1";
        faceGrant("601");
        FakeLock lock = FakeBle.addLock("ET0001", "AA:BB:CC:00:00:01");
        DoorFaceActivity face = faceScreen(login());
        clickRow(face.getWindow().getDecorView(), "1号楼单元门");
        click(dialogView(), "蓝牙下发");
        click(dialogView(), "确定");
        FaceBindActivity bind = next(face);
        // FaceBindActivity finishes itself once the push is done; the lock then holds a face keyed
        // by member id 1001.
        assertTrue(waitFor(() -> bind.isFinishing()));
        assertTrue(lock.faces.containsKey("1001"));
        assertTrue(waitFor(() -> texts(face).contains("已开通")));
    }

    /** J26 for all devices: one out of range fails, the other gets the face; tapping the failed one retries it. */
    @Test
    public void pushToAllRetriesFailedDevice() {
        // Two grants and two locks, with ET0011 (lock 611) out of range, so a push to all devices
        // can only partly succeed.
        me().faceUrl = server.url() + "stub/files/f1";
        faceGrant("601");
        faceGrant("611");
        FakeLock near = FakeBle.addLock("ET0001", "AA:BB:CC:00:00:01");
        FakeLock far = FakeBle.addLock("ET0011", "AA:BB:CC:00:01:01");
        far.outOfRange();
        DoorFaceActivity face = faceScreen(login());
        face.findViewById(R.id.tvSubmit).performClick();
        FaceBindActivity bind = next(face);
        // a scan that finds nothing lasts 8 s, so this waits twice as long as waitFor alone
        assertTrue(waitFor(() -> texts(bind).contains("部分设备下发失败，点击设备重试")) || waitFor(() -> texts(bind).contains("部分设备下发失败，点击设备重试")));
        // Only the near lock gets face 1001; bringing the far one into range and tapping its row
        // retries just that device.
        assertTrue(near.faces.containsKey("1001") && !far.faces.containsKey("1001"));
        far.inRange();
        clickRow(bind.getWindow().getDecorView(), "2号楼单元门");
        assertTrue(waitFor(() -> texts(bind).contains("人脸下发完成")));
        assertTrue(far.faces.containsKey("1001"));
        // The retried push sets lock 611's FACE grant to status 2.
        assertEquals(2, grant(g -> "FACE".equals(g.kind) && "611".equals(g.lockId)).status);
    }
}
