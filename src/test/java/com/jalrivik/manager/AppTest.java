package com.jalrivik.manager;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.jalrivik.manager.activity.home.MainActivity;
import com.jalrivik.manager.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the job tests: the app on Robolectric against the server stand-in, which each test starts afresh and the
 * app reaches through its own server setting (RetrofitUtil.reset). Helpers drive screens the way a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String MANAGER_PHONE = "13800000001";
    public static final String MANAGER_PASSWORD = "Manager123";

    static {
        // Retrofit answers on the main thread only on Dalvik, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        // A spinner tells its listener of a selection after layout, as on a device, not inside setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        RetrofitUtil.reset(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                break;
            }
        }
        idle();
        return condition.getAsBoolean();
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Waits for the screen the activity starts next, and starts it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent[0]);
        try {
            return (T) start((Class<T>) Class.forName(intent[0].getComponent().getClassName()), intent[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible texts under a view, in order. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Clicks the first visible view under root whose text is the given one. */
    public static boolean click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            return false;
        }
        v.performClick();
        idle();
        return true;
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A route of the stand-in's own (test-only), answered as plain JSON text. */
    public String stub(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in by password through the login screen, as the manager of the seed, and returns the home screen. */
    public MainActivity login() {
        return login(MANAGER_PHONE, MANAGER_PASSWORD);
    }

    public MainActivity login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tvPwdLogin).performClick();
        type(login, R.id.edtAccount, phone);
        type(login, R.id.edtPwd, password);
        ((CheckBox) login.findViewById(R.id.ckbAgree)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        return next(login);
    }
}
