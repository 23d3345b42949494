package com.jalrivik.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtaro.etcommon.BaseApplication;
import com.ixtaro.etcommon.activity.presenter.SplashPresenter;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.jalrivik.manager.activity.AboutUsActivity;
import com.jalrivik.manager.activity.home.MainActivity;
import com.jalrivik.manager.activity.login.ChangePwdActivity;
import com.jalrivik.manager.activity.login.LoginActivity;
import com.jalrivik.manager.activity.login.LoginNextActivity;
import com.jalrivik.manager.activity.login.ResetPwdActivity;
import com.jalrivik.manager.activity.login.SplashActivity;
import com.jalrivik.manager.activity.set.SetMyActivity;
import com.jalrivik.manager.activity.set.SetServerActivity;
import com.jalrivik.manager.upgrade.UpgradeService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import stubserver.State;
import stubserver.StubServer;

/** E1, E2, E7, J1..J12, J16: the start, login and account jobs, from the screens that open them. */
public class LoginJobsTest extends AppTest {
    private static final String GRID_PHONE = "13800000002";

    private State.Member member(String phone) {
        return server.state().memberByPhone(phone);
    }

    /** Passes the image captcha dialog with the code the stand-in kept. */
    private void passCaptcha() {
        assertTrue(waitFor(() -> inDialog(R.id.imgCode) != null && ((ImageView) inDialog(R.id.imgCode)).getDrawable() != null));
        ((EditText) inDialog(R.id.edtCode)).setText(stubData("stub/captcha"));
        inDialog(R.id.btnOk).performClick();
    }

    /** Asks the login form for an SMS code (captcha first) and returns the code the stand-in sent. */
    private String smsCode(LoginActivity login, String phone) {
        type(login, R.id.edtAccount, phone);
        ((CheckBox) login.findViewById(R.id.ckbAgree)).setChecked(true);
        login.findViewById(R.id.btnGetCode).performClick();
        passCaptcha();
        String[] code = {null};
        assertTrue(waitFor(() -> (code[0] = server.state().lastSms(phone, null)) != null));
        return code[0];
    }

    private LoginActivity smsLogin(String phone) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.edtPwd, smsCode(login, phone));
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Taps the view and starts the screen it opens. */
    private static <T extends Activity> T open(Activity from, int id) {
        from.findViewById(id).performClick();
        idle();
        return next(from);
    }

    private static MainActivity myTab(MainActivity home) {
        home.findViewById(R.id.rdbMy).performClick();
        idle();
        return home;
    }

    private static Intent nextIntent() {
        Intent[] it = {null};
        waitFor(() -> (it[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(it[0]);
        return it[0];
    }

    // E1, E2, J1: first launch asks for the policies; agreeing keeps it, starts the SDKs and the upgrade check, then login.
    @Test
    public void j1AgreePolicyOnFirstLaunchOpensLogin() {
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertFalse(SplashPresenter.isAgreePolicy(splash));
        latestDialog().findViewById(R.id.btnAgree).performClick();
        idle();
        assertTrue(SplashPresenter.isAgreePolicy(splash));
        assertTrue(BaseApplication.isSdkInit.get());
        assertEquals(UpgradeService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(next(splash) instanceof LoginActivity);
        assertTrue(splash.isFinishing());
    }

    // J2: SMS login; the image captcha and the SMS code are the ones the stand-in kept.
    @Test
    public void j2SmsLoginWithCaptchaLandsOnHome() {
        LoginActivity login = smsLogin(MANAGER_PHONE);
        MainActivity home = next(login);
        assertEquals(server.state().tokenOf(member(MANAGER_PHONE)), BaseUserModel.currentUser(home).token);
        assertTrue(waitFor(() -> texts(home).contains("欢迎回来")));
    }

    // J3: a wrong password shows the server's message and the form switches to SMS login (2014).
    @Test
    public void j3WrongPasswordSwitchesToSmsLogin() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tvPwdLogin).performClick();
        type(login, R.id.edtAccount, MANAGER_PHONE);
        type(login, R.id.edtPwd, "Wrong1234");
        ((CheckBox) login.findViewById(R.id.ckbAgree)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(waitFor(() -> ((CompoundButton) login.findViewById(R.id.tvSmsLogin)).isChecked()));
        assertEquals(View.VISIBLE, login.findViewById(R.id.btnGetCode).getVisibility());
        assertEquals("账号或密码错误，请使用验证码登录", toasted());
        assertNull(BaseUserModel.currentUser(login));
    }

    // A mistake the form checks: no phone number; nothing is sent.
    @Test
    public void loginWithoutPhoneIsRefusedByTheForm() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((CheckBox) login.findViewById(R.id.ckbAgree)).setChecked(true);
        type(login, R.id.edtPwd, "123456");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入手机号", toasted());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(server.state().tokenOf(member(MANAGER_PHONE)));
    }

    // J5, J16: a phone without a manager account gets the guide dialog (2010) with the contact phone to call.
    @Test
    public void j5PhoneWithoutManagerAccountGetsGuideDialog() {
        smsLogin("13900000003");
        assertTrue(waitFor(() -> inDialog(R.id.tvDownload) != null));
        assertEquals("该用户未注册，请联系管理员先进行注册", ((TextView) inDialog(R.id.tvContent)).getText().toString());
        inDialog(R.id.tvPhone).performClick();
        idle();
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains(server.state().contactPhone));
        assertTrue(press("立即呼叫"));
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + server.state().contactPhone.replace("-", ""), dial.getDataString());
        assertNull(BaseUserModel.currentUser(RuntimeEnvironment.getApplication()));
    }

    // J4: first login sets nickname and password (LoginNextActivity); the next password login accepts it.
    @Test
    public void j4FirstLoginSetsPasswordThatNextLoginAccepts() {
        LoginNextActivity first = next(smsLogin(GRID_PHONE));
        ((EditText) first.findViewById(R.id.edtNick)).setText("李网格员");
        type(first, R.id.edtPwd, "Grid12345");
        first.findViewById(R.id.btnSubmit).performClick();
        MainActivity home = next(first);
        assertEquals("Grid12345", member(GRID_PHONE).password);
        assertEquals("李网格员", member(GRID_PHONE).nickName);
        waitFor(() -> texts(home).contains("欢迎回来"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(GRID_PHONE, BaseUserModel.currentUser(login(GRID_PHONE, "Grid12345")).userPhone);
    }

    // E7: a session ended elsewhere (2004) sends the app to login through the action com.jalrivik.manager.login.
    @Test
    public void e7SessionEndedElsewhereForcesLogin() {
        MainActivity first = login();
        assertTrue(waitFor(() -> texts(first).contains("欢迎回来")));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> texts(home.get()).contains("欢迎回来")));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        server.state().login(member(MANAGER_PHONE));
        home.pause().resume();
        Intent[] it = {null};
        assertTrue(waitFor(() -> (it[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals("com.jalrivik.manager.login", it[0].getAction());
        assertEquals(LoginActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(it[0], 0).activityInfo.name);
        LoginActivity login = start(LoginActivity.class, it[0]);
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("您的账户在别处登录"));
        assertNull(BaseUserModel.currentUser(login));
    }

    // J6: the logo's tap gate and password open the server switch, which saves URL, encryption switch and client type.
    @Test
    public void j6HiddenServerSwitch() {
        StubServer other = StubServer.start();
        try {
            LoginActivity login = start(LoginActivity.class, new Intent());
            for (int i = 0; i < 3; i++) {
                login.findViewById(R.id.img_1).performClick();
            }
            idle();
            ((EditText) latestDialog().getWindow().getDecorView().findFocus()).setText("123321");
            assertTrue(press("确定"));
            SetServerActivity set = next(login);
            assertEquals(server.url(), ((TextView) set.findViewById(R.id.tvServer)).getText().toString());
            ((CompoundButton) set.findViewById(R.id.ckb)).setChecked(true);
            ((CompoundButton) set.findViewById(R.id.wechat)).setChecked(true);
            type(set, R.id.tvServer, other.url());
            set.findViewById(R.id.tvSave).performClick();
            assertTrue(waitFor(set::isFinishing));
            assertEquals(other.url(), RetrofitUtil.getCurrentUrl());
            assertTrue(RetrofitUtil.httpClear());
            assertEquals("WECHAT_APPLET_MANAGER_USER", RetrofitUtil.clientType(false));
            login();
            assertNotNull(other.state().tokenOf(other.state().memberByPhone(MANAGER_PHONE)));
            assertEquals(0, other.decrypted.get());
        } finally {
            other.stop();
        }
    }

    // J7: change password from My > settings > safety.
    @Test
    public void j7ChangePassword() {
        ChangePwdActivity change = open(open(open(myTab(login()), R.id.tvSet), R.id.tvSafe), R.id.relative_psw);
        type(change, R.id.edtOldPwd, MANAGER_PASSWORD);
        type(change, R.id.edtNewPwd, "Changed123");
        type(change, R.id.edtNewPwd2, "Changed123");
        change.findViewById(R.id.btnSubmit).performClick();
        assertTrue(waitFor(change::isFinishing));
        assertEquals("密码修改成功", toasted());
        assertEquals("Changed123", member(MANAGER_PHONE).password);
    }

    // J8: reset a forgotten password with the SMS code (after the image captcha).
    @Test
    public void j8ResetForgottenPassword() {
        ChangePwdActivity change = open(open(open(myTab(login()), R.id.tvSet), R.id.tvSafe), R.id.relative_psw);
        ResetPwdActivity reset = open(change, R.id.tvReset);
        reset.findViewById(R.id.tvSms).performClick();
        passCaptcha();
        String[] code = {null};
        assertTrue(waitFor(() -> (code[0] = server.state().lastSms(MANAGER_PHONE, "RESET_PASSWORD")) != null));
        type(reset, R.id.edtCode, code[0]);
        type(reset, R.id.edtNewPwd, "Reset1234");
        type(reset, R.id.edtNewPwd2, "Reset1234");
        reset.findViewById(R.id.btnSubmit).performClick();
        assertTrue(waitFor(reset::isFinishing));
        assertEquals("Reset1234", member(MANAGER_PHONE).password);
    }

    // J9: delete the account; the stand-in marks it deleted and the app goes to login.
    @Test
    public void j9DeleteAccount() {
        Activity safe = open(open(myTab(login()), R.id.tvSet), R.id.tvSafe);
        safe.findViewById(R.id.tvDelete).performClick();
        assertTrue(press("确定"));
        assertTrue(next(safe) instanceof LoginActivity);
        assertNull(member(MANAGER_PHONE));
        assertNull(BaseUserModel.currentUser(safe));
    }

    // J10: log out from the My tab; the session ends on both sides.
    @Test
    public void j10LogOut() {
        MainActivity home = myTab(login());
        home.findViewById(R.id.tvExit).performClick();
        assertTrue(press("确定"));
        assertTrue(next(home) instanceof LoginActivity);
        assertNull(server.state().tokenOf(member(MANAGER_PHONE)));
        assertNull(BaseUserModel.currentUser(home));
    }

    // J11: change the nickname through the input screen.
    @Test
    public void j11ChangeNickname() {
        SetMyActivity my = open(myTab(login()), R.id.v_my);
        Activity input = open(my, R.id.relative_name);
        type(input, R.id.edtInput, "王主管");
        input.findViewById(R.id.btnSubmit).performClick();
        back(my, input);
        assertTrue(waitFor(() -> "王主管".equals(member(MANAGER_PHONE).nickName)));
        assertTrue(waitFor(() -> "王主管".equals(((TextView) my.findViewById(R.id.text_name)).getText().toString())));
    }

    // J12: change the avatar: photo through the FileProvider, the image editor stand-in, then the upload.
    @Test
    public void j12ChangeAvatar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        SetMyActivity my = open(myTab(login()), R.id.v_my);
        my.findViewById(R.id.relative_head).performClick();
        idle();
        shadowOf(((androidx.appcompat.app.AlertDialog) latestDialog()).getListView()).performItemClick(0);
        Intent camera = shadowOf(my).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] photo = "a photo the camera took".getBytes(StandardCharsets.UTF_8);
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(photo);
        }
        shadowOf(my).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        Activity editor = next(my);
        back(my, editor);
        assertTrue(waitFor(() -> member(MANAGER_PHONE).headPortrait != null));
        String url = member(MANAGER_PHONE).headPortrait;
        assertEquals(new String(photo, StandardCharsets.UTF_8), stub(url.substring(server.url().length())));
        assertTrue(waitFor(() -> url.equals(BaseUserModel.currentUser(my).headPortrait)));
    }

    // J16: About shows the customer service phone from the stand-in; tapping it dials.
    @Test
    public void j16CallCustomerService() {
        AboutUsActivity about = open(myTab(login()), R.id.tvAbout);
        TextView phone = about.findViewById(R.id.tvPhone);
        assertTrue(waitFor(() -> server.state().servicePhone.equals(phone.getText().toString())));
        phone.performClick();
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + server.state().servicePhone.replace("-", ""), dial.getDataString());
    }
}
