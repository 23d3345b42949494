/*
 * Walks through real-name verification under Robolectric: domestic ID card plus face check, the
 * foreign-document form, manual approval after failed face checks, and verifying another resident
 * from a registration. @Before marks the seeded manager as unverified (authStatus -1) and grants
 * camera and image permissions. The scan helpers chain the type, start and OCR screens into the
 * result screen, and confirm moves on to the face screen. Each test then asserts on the fields of
 * the member record held in me, or in j45 on that other resident's record.
 */
package com.jalrivik.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalrivik.manager.activity.auth.AuthForeignActivity;
import com.jalrivik.manager.activity.auth.AuthManualActivity;
import com.jalrivik.manager.activity.auth.AuthOkActivity;
import com.jalrivik.manager.activity.auth.AuthResultActivity;
import com.jalrivik.manager.activity.auth.AuthStartActivity;
import com.jalrivik.manager.activity.auth.AuthTypeActivity;
import com.jalrivik.manager.activity.auth.FaceResultActivity;
import com.jalrivik.manager.activity.auth.FaceStartActivity;
import com.jalrivik.manager.activity.home.MainActivity;
import com.jalrivik.manager.activity.resident.RegisterActivity;
import com.jalrivik.manager.domain.bean.Stranger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import me.minetsh.imaging.IMGEditActivity;
import stubserver.State;

/** J13..J15 (J45 and J63 take the same screens for another person): real-name verification. */
public class AuthJobsTest extends AppTest {
    /**
     * The manager's member record in the stub State. Tests read its fields after each flow to see
     * what the server stored.
     */
    private State.Member me;

    /** The manager of the seed, with no real name yet; the camera and album may be used. */
    @Before
    public void unverified() throws Exception {
        me = server.state().memberByPhone(MANAGER_PHONE);
        // authStatus -1 means not yet verified; openAuth relies on the "未认证" entry that this
        // produces.
        me.authStatus = -1;
        // Granted in advance, so the camera and album steps run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** Opens verification from the "my" tab of the home screen. */
    private AuthTypeActivity openAuth() {
        MainActivity home = login();
        home.findViewById(R.id.rdbMy).performClick();
        // Retried until the "未认证" entry exists and the click on it succeeds.
        assertTrue(waitFor(() -> click(home.getWindow().getDecorView(), "未认证")));
        return next(home);
    }

    /** A tap some seconds after the last one (the buttons ignore taps that follow within a second or two). */
    private static void tap(View v) {
        // Moving the main looper clock forward three seconds puts this tap outside the buttons'
        // throttle window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        v.performClick();
        idle();
    }

    /** Scans an ID card on the OCR stand-in's screen and returns the screen that shows what it read. */
    private AuthResultActivity scan(String name, String number) {
        return scan(openAuth(), name, number);
    }

    private AuthResultActivity scan(AuthTypeActivity type, String name, String number) {
        // Chooses the domestic ID-card path.
        type.findViewById(R.id.tvChina).performClick();
        AuthStartActivity start = next(type);
        tap(start.findViewById(R.id.btnSubmit));
        Activity ocr = next(start);
        ViewGroup form = (ViewGroup) ((ViewGroup) ocr.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        ((EditText) form.getChildAt(1)).setText(number);
        form.getChildAt(2).performClick();
        // The OCR screen hands back to the start screen, which then opens the result screen.
        return next(start);
    }

    private FaceStartActivity confirm(AuthResultActivity result) {
        result.findViewById(R.id.btn_submit).performClick();
        return next(result);
    }

    @Test
    public void j13DomesticIdCardAndFaceEndsVerified() {
        AuthResultActivity result = scan("买买提艾力", "110101199003070011");
        EditText name = result.findViewById(R.id.et_username);
        assertEquals("买买提艾力", name.getText().toString());
        name.requestFocus(); // the dot goes in at the cursor: the corrected name is the one kept
        // With the cursor after the third character, the dot key turns "买买提艾力" into "买买提·艾力", the
        // name checked below.
        name.setSelection(3);
        result.findViewById(R.id.tv_dian).performClick();
        FaceStartActivity face = confirm(result);
        tap(face.findViewById(R.id.btnSubmit));
        AuthOkActivity ok = next(face);
        assertEquals(1, me.authStatus);
        assertEquals("110101199003070011", me.idNumber);
        // The stored birth date matches digits 7 to 14 of the scanned number, 19900307.
        assertEquals("1990-03-07", me.birthDate);
        assertEquals(0, me.sex);
        // Waited for, because the user name reaches the record later than the other fields.
        assertTrue(waitFor(() -> "买买提·艾力".equals(me.userName)));
        ok.findViewById(R.id.btn_submit).performClick();
        MainActivity home = next(ok);
        home.findViewById(R.id.rdbMy).performClick();
        // The "my" tab must then show the verified label.
        assertTrue(waitFor(() -> find(home.getWindow().getDecorView(), "已认证") != null));
    }

    /** Photo of the person holding the document: tip, album, the editor, back to the form. */
    private void photo(AuthForeignActivity form) throws Exception {
        // An 8 by 8 JPEG in the cache directory serves as the album pick.
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "passport.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        form.findViewById(R.id.imgHead).performClick();
        assertTrue(click(latestDialog().getWindow().getDecorView(), "去拍照"));
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        // Answers the form's album request with the file's URI, after which the form asks for the
        // editor.
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        ShadowActivity.IntentForResult edit = shadowOf(form).getNextStartedActivityForResult();
        IMGEditActivity editor = start(IMGEditActivity.class, edit.intent);
        // The editor is really started with the form's intent, and its own result code and data
        // are fed back to the form.
        shadowOf(form).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
    }

    @Test
    public void j14ForeignSubmissionWaitsForApproval() throws Exception {
        AuthTypeActivity type = openAuth();
        type.findViewById(R.id.tvForeign).performClick();
        AuthForeignActivity form = next(type);
        type(form, R.id.edtName, "Miller");
        type(form, R.id.edtFirstName, "Anna");
        // "1991-4-05" has a one-digit month, so it fails the yyyy-MM-dd check.
        type(form, R.id.edtBirthday, "1991-4-05");
        type(form, R.id.edtIdNum, "P7654321");
        pick(form, R.id.edtSex, "女", "未知");
        pick(form, R.id.edtDocType, "护照", "男");
        pick(form, R.id.edtCountry, "美国", "护照");
        photo(form);
        form.findViewById(R.id.btnSubmit).performClick();
        // a birth date not in yyyy-MM-dd is refused before anything is sent
        assertTrue(waitFor(() -> "请输入yyyy-MM-dd格式的出生日期".equals(ShadowToast.getTextOfLatestToast())));
        // Still -1: the refused date kept the form from submitting.
        assertEquals(-1, me.authStatus);
        type(form, R.id.edtBirthday, "1991-04-05");
        form.findViewById(R.id.btnSubmit).performClick();
        assertTrue(waitFor(form::isFinishing));
        // A foreign submission waits for approval, so authStatus is 0, not 1.
        assertEquals(0, me.authStatus);
        assertEquals(2, me.domesticType);
        assertEquals("Anna", me.firstName);
        // The picks are stored as codes: 美国 as nationality 2, 护照 as certificateType 0, 女 as sex 1.
        assertEquals(Integer.valueOf(2), me.nationality);
        assertEquals(Integer.valueOf(0), me.certificateType);
        assertEquals(1, me.sex);
        assertNotNull(me.realNamePhoto);
    }

    @Test
    public void j15ThreeFailedFaceChecksOfferManualApproval() {
        // the number's check digit is wrong: the server issues no face order (faceId) for it
        FaceStartActivity face = confirm(scan("韩梅梅", "110101198505120021"));
        FaceResultActivity failed = null;
        for (int i = 1; i <= 3; i++) {
            tap(face.findViewById(R.id.btnSubmit));
            failed = next(face);
            // Only the third failure shows the manual-approval button.
            assertEquals(i == 3, failed.findViewById(R.id.btn_check).getVisibility() == View.VISIBLE);
        }
        // Failed face checks leave the member unverified.
        assertEquals(-1, me.authStatus);
        failed.findViewById(R.id.btn_check).performClick();
        AuthManualActivity manual = next(failed);
        manual.findViewById(R.id.btn_true).performClick();
        assertTrue(next(manual) instanceof MainActivity);
        assertEquals(1, me.authStatus);
        // Manual approval verifies the member with auditSource 1 and keeps the scanned name and
        // number.
        assertEquals(1, me.auditSource);
        assertEquals("韩梅梅", me.name);
        assertEquals("110101198505120021", me.idNumber);
    }

    @Test
    public void j45VerifyingAStrangerFillsTheirRegistration() {
        // Another seeded resident, verified here on the manager's phone.
        State.Member p = server.state().memberByPhone("13900000006");
        login();
        // the registration of an unregistered person, as the list of unregistered persons opens it (J44)
        Stranger stranger = new Stranger();
        // The Stranger extra carries only the community id, as an unregistered person's entry
        // would.
        stranger.communityId = "101";
        ActivityController<RegisterActivity> reg = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("data", stranger)).setup();
        RegisterActivity register = reg.get();
        type(register, R.id.edtPhone, p.phone);
        register.findViewById(R.id.tvGoKnow).performClick();
        View sms = latestDialog().getWindow().getDecorView();
        sms.findViewById(R.id.tvCode).performClick();
        // The captcha is solved before the stub sends the SMS code.
        captcha();
        // Waits until the stub reports a sent code of this type, then types that code in.
        assertTrue(waitFor(() -> stub("stub/sms?phone=" + p.phone + "&type=RESIDENT_INFO_REGISTER_AUTH").contains("\"Code\":1")));
        ((EditText) sms.findViewById(R.id.edtCode)).setText(data(stub("stub/sms?phone=" + p.phone + "&type=RESIDENT_INFO_REGISTER_AUTH")));
        sms.findViewById(R.id.tvOk).performClick();
        AuthTypeActivity type = next(register);
        FaceStartActivity face = confirm(scan(type, "王小明", "440305199208150034"));
        tap(face.findViewById(R.id.btnSubmit));
        AuthOkActivity ok = next(face);
        assertEquals(1, p.authStatus);
        // Only the resident is verified; the manager's own record stays at -1.
        assertEquals(-1, me.authStatus);
        ok.findViewById(R.id.btn_submit).performClick();
        Intent back = shadowOf(ok).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), back.getComponent().getClassName());
        // The OK screen starts RegisterActivity again; delivering that intent to the running
        // screen fills in the verified data.
        reg.newIntent(back);
        assertEquals("王小明", ((EditText) register.findViewById(R.id.edtName)).getText().toString());
        assertEquals("440305199208150034", ((EditText) register.findViewById(R.id.edtIdNum)).getText().toString());
        // The verified ID number can no longer be edited.
        assertFalse(register.findViewById(R.id.edtIdNum).isEnabled());
    }

    @Test
    public void j13OneCharacterNameIsRefused() {
        AuthResultActivity result = scan("李", "110101199003070011");
        result.findViewById(R.id.btn_submit).performClick();
        // A one-character name is refused with a toast before anything else starts.
        assertEquals("请确认姓名是否正确", ShadowToast.getTextOfLatestToast());
        idle();
        assertNull(shadowOf(result).peekNextStartedActivity());
        // the scan stays unconfirmed on the server, so no face order can carry it
        assertTrue(server.state().orders.stream().noneMatch(o -> o.memberId.equals(me.id) && o.name != null));
    }
}
