/*
 * Covers the start-up, login and account screens under Robolectric against a test server whose
 * State holds members, tokens, passwords and the SMS codes it sent. Small helpers chain the
 * recurring steps, from typing a phone and fetching the code the server recorded, to walking from
 * the My tab into settings and safety. Each test checks both sides: toasts, dialogs or the next
 * activity in the app, and the member, token or saved user afterwards. Codes are always read from
 * the server's record, so a test proceeds only once the request has reached it.
 */
package com.jalrivik.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixtaro.etcommon.BaseApplication;
import com.ixtaro.etcommon.activity.presenter.SplashPresenter;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.jalrivik.manager.activity.home.MainActivity;
import com.jalrivik.manager.activity.set.SetActivity;
import com.jalrivik.manager.activity.login.AuthCodeActivity;
import com.jalrivik.manager.activity.login.LoginActivity;
import com.jalrivik.manager.activity.login.SplashActivity;
import com.jalrivik.manager.domain.model.AdvertModel;
import com.jalrivik.manager.upgrade.UpgradeService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.io.FileOutputStream;
import java.io.File;
import java.time.Duration;

import stubserver.State;
import stubserver.StubServer;

/** E1, E2, E7, J1..J12, J16: the start, login and account jobs, from the screens that open them. */
public class LoginJobsTest extends AppTest {
    /**
     * Member used for first-login flows; its SMS login leads to the nickname and password form
     * rather than home.
     */
    private static final String GRID = "13800000002";

    private State.Member member(String phone) {
        return server.state().memberByPhone(phone);
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static Intent started() {
        Intent[] it = {null};
        // Polls until an activity start is recorded and pops it, so the caller fails instead of
        // getting null.
        assertTrue(waitFor(() -> (it[0] = app().getNextStartedActivity()) != null));
        return it[0];
    }

    private static <T extends Activity> T open(Activity from, int id) {
        from.findViewById(id).performClick();
        // Works only when the click starts an activity that next() can build from the recorded
        // start.
        return next(from);
    }

    private String sms(String phone, String type) {
        String[] code = {null};
        // Polls for the last code the server sent to that phone for that type. smsLogin passes
        // null; the reset flow passes RESET_PASSWORD.
        assertTrue(waitFor(() -> (code[0] = server.state().lastSms(phone, type)) != null));
        return code[0];
    }

    /** The login screen with a phone typed and an SMS code asked for (captcha). */
    private LoginActivity codeAsked(String phone) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.edtAccount, phone);
        ((CheckBox) login.findViewById(R.id.ckbAgree)).setChecked(true);
        login.findViewById(R.id.btnGetCode).performClick();
        // The captcha is solved right after the click, and the helper returns only after the
        // code-sent toast, so the server has a code recorded by then.
        captcha();
        assertTrue(waitFor(() -> "验证码已发送".equals(toasted())));
        return login;
    }

    /** SMS login: phone, get code (captcha), the code the stand-in sent, login. */
    private LoginActivity smsLogin(String phone) {
        LoginActivity login = codeAsked(phone);
        type(login, R.id.edtPwd, sms(phone, null));
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Logs in and opens the My tab. */
    private MainActivity myTab() {
        MainActivity home = login();
        home.findViewById(R.id.rdbMy).performClick();
        idle();
        return home;
    }

    private Activity safety() {
        // Settings is opened from the My tab, then safety from settings, after a fresh login each
        // time.
        return open(open(myTab(), R.id.tvSet), R.id.tvSafe);
    }

    @Test // E1, E2, J1
    public void j1AgreePolicyThenLogin() {
        // Started as the launcher would. Agreeing records the policy, initialises the SDKs, starts
        // UpgradeService and, with no saved user, moves on to login.
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        latestDialog().findViewById(R.id.btnAgree).performClick();
        assertTrue(SplashPresenter.isAgreePolicy(splash) && BaseApplication.isSdkInit.get());
        assertEquals(UpgradeService.class.getName(), app().getNextStartedService().getComponent().getClassName());
        assertTrue(next(splash) instanceof LoginActivity);
    }

    @Test // E2 with a saved user: the stand-in's splash switch is on, so permissions, the ad stand-in (no fill), then home
    public void e2SavedUserPassesTheSplashAd() {
        MainActivity home = login();
        // The splash-ad switch comes from config fetched after login. Waiting for it makes the
        // next splash take the ad path.
        assertTrue(waitFor(() -> AdvertModel.currentAdvertCfg(home).isSplashAdOn()));
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        latestDialog().findViewById(R.id.btnAgree).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(splash).getLastRequestedPermission();
        app().grantPermissions(ask.requestedPermissions);
        // The request is answered by hand: grant in the shadow app, then an int array of zeros,
        // which is PERMISSION_GRANTED for each entry.
        splash.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // no ad: home after the splash's second
        assertTrue(next(splash) instanceof MainActivity);
    }

    @Test // a wrong code first: the server's message, and no loading dialog left up
    public void j2SmsLoginWithCaptcha() {
        LoginActivity login = codeAsked(MANAGER_PHONE);
        // A code the server does not hold gives the server's error toast, and the loading dialog
        // must be closed afterwards.
        type(login, R.id.edtPwd, "000000");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(waitFor(() -> "验证码错误或已过期".equals(toasted())));
        assertFalse(latestDialog().isShowing());
        type(login, R.id.edtPwd, sms(MANAGER_PHONE, null));
        login.findViewById(R.id.btnLogin).performClick();
        MainActivity home = next(login);
        // The retry with the recorded code opens home, and the saved user's token equals the one
        // the server issued.
        assertEquals(server.state().tokenOf(member(MANAGER_PHONE)), BaseUserModel.currentUser(home).token);
    }

    @Test // the server unreachable: the app's message, and no loading dialog left up
    public void j2SmsLoginServerUnreachable() {
        LoginActivity login = codeAsked(MANAGER_PHONE);
        type(login, R.id.edtPwd, sms(MANAGER_PHONE, null));
        // The server stops after the code was sent, so only the login request itself fails.
        server.stop();
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(waitFor(() -> "当前网络不佳，请稍后重试".equals(toasted())));
        assertTrue(waitFor(() -> !latestDialog().isShowing()));
    }

    @Test // a member code that could not be sent: the get-code button stops counting and reads as before
    public void memberCodeNotSentStopsTheCountdown() {
        AuthCodeActivity codes = start(AuthCodeActivity.class, new Intent());
        TextView button = codes.findViewById(R.id.tv_code);
        String label = button.getText().toString();
        type(codes, R.id.et_phone, "13900000009");
        // With the server down the send fails. After three seconds of main-looper time the label
        // must match the one captured before, so no countdown is running.
        server.stop();
        button.performClick();
        assertTrue(waitFor(() -> "当前网络不佳，请稍后重试".equals(toasted())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(label, button.getText().toString());
    }

    @Test // 2014 switches the form to SMS login
    public void j3WrongPasswordShowsMessage() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Password mode first. The wrong password's reply switches the form to SMS login, seen as
        // the SMS tab checked and the get-code button shown.
        login.findViewById(R.id.tvPwdLogin).performClick();
        type(login, R.id.edtAccount, MANAGER_PHONE);
        type(login, R.id.edtPwd, "Wrong1234");
        ((CheckBox) login.findViewById(R.id.ckbAgree)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(waitFor(() -> ((CompoundButton) login.findViewById(R.id.tvSmsLogin)).isChecked()));
        assertEquals("账号或密码错误，请使用验证码登录", toasted());
        assertTrue(login.findViewById(R.id.btnGetCode).isShown());
    }

    @Test // a mistake the form checks: nothing is sent
    public void loginWithoutPhoneRefused() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.edtPwd, "123456");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入手机号", toasted());
        // The form stops an empty phone with a toast and starts nothing.
        assertNull(app().getNextStartedActivity());
    }

    @Test // J5 with J16: 2010 guide dialog, calling the contact phone
    public void j5NoManagerAccountGuide() {
        // This phone has no manager account, so login ends in a guide dialog rather than home.
        smsLogin("13900000003");
        assertTrue(waitFor(() -> inDialog(R.id.tvDownload) != null));
        assertEquals("该用户未注册，请联系管理员先进行注册", ((TextView) inDialog(R.id.tvContent)).getText().toString());
        inDialog(R.id.tvPhone).performClick();
        assertTrue(press("立即呼叫"));
        assertEquals("tel:4000000000", started().getDataString());
        // Confirming the call starts a dial intent with the digits only, and no user is saved.
        assertNull(BaseUserModel.currentUser(RuntimeEnvironment.getApplication()));
    }

    @Test // LoginNextActivity: nickname and password; the next password login accepts it
    public void j4FirstLoginSetsPassword() {
        // The first login of GRID goes to the nickname and password screen, not home.
        Activity first = next(smsLogin(GRID));
        type(first, R.id.edtNick, "李网格员");
        type(first, R.id.edtPwd, "Grid12345");
        first.findViewById(R.id.btnSubmit).performClick();
        MainActivity home = next(first);
        assertEquals("李网格员", member(GRID).nickName);
        waitFor(() -> texts(home).contains("欢迎回来"));
        // Clears recorded starts so the password login that follows reads only its own activity.
        app().clearNextStartedActivities();
        assertEquals(GRID, BaseUserModel.currentUser(login(GRID, "Grid12345")).userPhone);
    }

    @Test // 2004 (logged in elsewhere) goes to login through com.jalrivik.manager.login, closing the app's screens
    public void e7ForcedRelogin() {
        login();
        Activity stopped = Robolectric.buildActivity(SetActivity.class).setup().pause().stop().get(); // left in the back stack
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> texts(home.get()).contains("欢迎回来")));
        app().clearNextStartedActivities();
        // Logging the member in again on the server is what makes the app's next request fail as
        // logged in elsewhere.
        server.state().login(member(MANAGER_PHONE));
        // The pause and resume of home prompt the request that gets refused.
        home.pause().resume();
        Intent it = started();
        assertEquals("com.jalrivik.manager.login", it.getAction());
        // The intent carries only an action, so it is resolved through the package manager to an
        // activity class before starting it.
        LoginActivity login = start(LoginActivity.class, it.setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(it, 0).activityInfo.name));
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("您的账户在别处登录"));
        assertNull(BaseUserModel.currentUser(login));
        // Both the stopped settings screen and home end up finishing.
        assertTrue(stopped.isFinishing() && home.get().isFinishing());
    }

    @Test // logo tap gate, password, then URL, encryption off and client type saved
    public void j6HiddenServerSwitch() {
        // A second server, stopped in finally even when an assertion fails.
        StubServer other = StubServer.start();
        try {
            LoginActivity login = start(LoginActivity.class, new Intent());
            // Three logo taps open the password dialog for the server switch.
            for (int i = 0; i < 3; i++) login.findViewById(R.id.img_1).performClick();
            idle();
            ((TextView) latestDialog().getWindow().getDecorView().findFocus()).setText("123321");
            press("确定");
            Activity set = next(login);
            ((CompoundButton) set.findViewById(R.id.ckb)).setChecked(true);
            ((CompoundButton) set.findViewById(R.id.wechat)).setChecked(true);
            type(set, R.id.tvServer, other.url());
            set.findViewById(R.id.tvSave).performClick();
            assertTrue(waitFor(set::isFinishing));
            assertEquals("WECHAT_APPLET_MANAGER_USER", RetrofitUtil.clientType(false));
            login();
            // Login then goes to the other server, which issues a token and counts no decrypted
            // requests.
            assertTrue(other.state().tokenOf(other.state().memberByPhone(MANAGER_PHONE)) != null && other.decrypted.get() == 0);
        } finally {
            other.stop();
        }
    }

    @Test // My > settings > safety > password
    public void j7ChangePassword() {
        Activity change = open(safety(), R.id.relative_psw);
        type(change, R.id.edtOldPwd, MANAGER_PASSWORD);
        type(change, R.id.edtNewPwd, "Changed123");
        type(change, R.id.edtNewPwd2, "Changed123");
        change.findViewById(R.id.btnSubmit).performClick();
        assertTrue(waitFor(change::isFinishing));
        // The server stores the new password as typed.
        assertEquals("Changed123", member(MANAGER_PHONE).password);
    }

    @Test // from change password: forgot, captcha, SMS code
    public void j8ResetPassword() {
        // Reset is reached from the change-password screen, and its code is checked against a
        // RESET_PASSWORD SMS.
        Activity reset = open(open(safety(), R.id.relative_psw), R.id.tvReset);
        reset.findViewById(R.id.tvSms).performClick();
        captcha();
        type(reset, R.id.edtCode, sms(MANAGER_PHONE, "RESET_PASSWORD"));
        type(reset, R.id.edtNewPwd, "Reset1234");
        type(reset, R.id.edtNewPwd2, "Reset1234");
        reset.findViewById(R.id.btnSubmit).performClick();
        assertTrue(waitFor(reset::isFinishing));
        assertEquals("Reset1234", member(MANAGER_PHONE).password);
    }

    @Test
    public void j9DeleteAccount() {
        Activity safe = safety();
        safe.findViewById(R.id.tvDelete).performClick();
        press("确定");
        // Confirming deletes the member on the server and returns to login.
        assertTrue(next(safe) instanceof LoginActivity);
        assertNull(member(MANAGER_PHONE));
    }

    @Test
    public void j10LogOut() {
        MainActivity home = myTab();
        home.findViewById(R.id.tvExit).performClick();
        press("确定");
        assertTrue(next(home) instanceof LoginActivity);
        // Logging out drops both the server token and the saved user.
        assertNull(server.state().tokenOf(member(MANAGER_PHONE)));
        assertNull(BaseUserModel.currentUser(home));
    }

    @Test // through InputActivity's result
    public void j11ChangeNickname() {
        Activity me = open(myTab(), R.id.v_my);
        Activity input = open(me, R.id.relative_name);
        type(input, R.id.edtInput, "王主管");
        input.findViewById(R.id.btnSubmit).performClick();
        // back() returns the input screen's result to the profile screen, which then shows the
        // name and sends it to the server.
        back(me, input);
        assertTrue(waitFor(() -> "王主管".equals(((TextView) me.findViewById(R.id.text_name)).getText().toString())));
        assertEquals("王主管", member(MANAGER_PHONE).nickName);
    }

    @Test // photo through the FileProvider, the image editor stand-in, upload
    public void j12ChangeAvatar() throws Exception {
        // Camera and image permissions are granted up front, as the camera choice of the avatar
        // dialog needs them.
        app().grantPermissions("android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES");
        Activity me = open(myTab(), R.id.v_my);
        me.findViewById(R.id.relative_head).performClick();
        shadowOf(((androidx.appcompat.app.AlertDialog) latestDialog()).getListView()).performItemClick(0);
        Intent camera = shadowOf(me).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera intent names an output Uri under the cache dir's images folder. The test
        // writes bytes to that file as a camera would, then returns RESULT_OK.
        try (FileOutputStream out = new FileOutputStream(new File(me.getCacheDir(), "images/" + photo.getLastPathSegment()))) {
            out.write("a photo".getBytes());
        }
        shadowOf(me).receiveResult(camera, Activity.RESULT_OK, null);
        // The next activity is the image editor; returning its result leads to the upload.
        back(me, next(me));
        assertTrue(waitFor(() -> member(MANAGER_PHONE).headPortrait != null));
        String url = member(MANAGER_PHONE).headPortrait;
        // The URL after the server base is fetched back from the server and must hold the written
        // bytes.
        assertEquals("a photo", stub(url.substring(server.url().length())));
        assertTrue(waitFor(() -> url.equals(BaseUserModel.currentUser(me).headPortrait)));
    }

    @Test // About shows the stand-in's service phone; tapping it dials
    public void j16CallCustomerService() {
        Activity about = open(myTab(), R.id.tvAbout);
        TextView phone = about.findViewById(R.id.tvPhone);
        // Both texts arrive from the server after About opens, so they are polled together.
        assertTrue(waitFor(() -> "400-000-0000".equals(phone.getText().toString()) && texts(about).contains("[xingfuli-wuye]")));
        phone.performClick();
        // Tapping dials the number without its dashes.
        assertEquals("tel:4000000000", started().getDataString());
    }
}
