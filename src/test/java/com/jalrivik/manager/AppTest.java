package com.jalrivik.manager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.jalrivik.manager.activity.home.MainActivity;
import com.jalrivik.manager.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        // Nothing may leave 127.0.0.1: outside hosts (the served crash reporter's own) go to a closed local port.
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "9");
        }
        System.setProperty("http.nonProxyHosts", "127.0.0.1|localhost");
        // A spinner tells its listener of a selection after layout, as on a device, not inside setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        // statics outlive the test's application: start logged out, as a fresh process would
        RetrofitUtil.isLogout.set(false);
        BaseUserModel.exit(RuntimeEnvironment.getApplication(), false, null);
        com.ixtaro.etcommon.GreatDataHelper.getInstance().saveData("SystemDlgActivity_showing", false);
        com.ixtaro.etcommon.GreatDataHelper.getInstance().saveData("SystemDlgActivity_showAt", null);
        try {
            // the click gates are static too, while Robolectric's clock starts again each test
            for (String gates : new String[]{"locks", "taps"}) {
                java.lang.reflect.Field f = com.ixtaro.lib.toolslib.ValidClick.class.getDeclaredField(gates);
                f.setAccessible(true);
                ((java.util.Map<?, ?>) f.get(null)).clear();
            }
            // and so is the SMS wait per phone
            java.lang.reflect.Field sms = com.ixtaro.etcommon.activity.presenter.SmsHelper.class.getDeclaredField("endAt");
            sms.setAccessible(true);
            ((java.util.Map<?, ?>) sms.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Granted at install on a device (normal permissions); the app checks them on network errors.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        RetrofitUtil.reset(server.url());
    }

    @After
    public void stopServer() {
        // The screens' last requests are answered within this test, not into the next one.
        waitFor(() -> runningCalls() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        server.stop();
        // FileProvider keeps each authority's roots in a static cache; every test has its own data directory
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                androidx.core.content.FileProvider.class, "sCache")).clear();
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
            // an implicit intent (e.g. the login action) goes to the screen whose filter takes it
            android.content.ComponentName to = intent[0].getComponent() != null ? intent[0].getComponent()
                    : intent[0].resolveActivity(from.getPackageManager());
            return (T) start((Class<T>) Class.forName(to.getClassName()), intent[0]);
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

    /** The Data of a test-only route's answer, as text. */
    public String stubData(String path) {
        return data(stub(path));
    }

    /** The Data of a {Code, Message, Data} reply, as text. */
    public static String data(String reply) {
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().get("Data").getAsString();
    }

    /** The image captcha dialog, passed with the code the stand-in kept once its image (the app holds the key then) shows. */
    public void captcha() {
        assertTrue(waitFor(() -> inDialog(R.id.imgCode) != null && ((android.widget.ImageView) inDialog(R.id.imgCode)).getDrawable() != null));
        ((TextView) inDialog(R.id.edtCode)).setText(stubData("stub/captcha"));
        inDialog(R.id.btnOk).performClick();
    }

    /** The view with this id in the latest dialog. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T inDialog(int id) {
        return (T) latestDialog().findViewById(id);
    }

    /** Clicks the button with this text in the latest dialog. */
    public static boolean press(String text) {
        return click(latestDialog().getWindow().getDecorView(), text);
    }

    /** Hands the result that the finished screen `to` set back to `from`, which started it for a result. */
    public static void back(Activity from, Activity to) {
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        idle();
    }

    /** The text of the latest toast (a plain one or one with its own view), "" when none. */
    public static String toasted() {
        idle();
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) {
            return "";
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return text != null ? text : t.getView() != null ? texts(t.getView()).replaceAll("^\\[|\\]$", "") : "";
    }

    /** Lays out a list (scrolled to the position) and returns the row's view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shown(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list row (RecyclerView item) that shows the text. */
    public static View row(View root, String text) {
        assertTrue("no row " + text + " in " + texts(root), waitFor(() -> find(root, text) != null));
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    public static void clickRow(View root, String text) {
        row(root, text).performClick();
        idle();
    }

    public static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    /** Picks a dictionary entry on CertificateActivity, opened by tapping the field (absent: an entry of another list). */
    public static void pick(Activity form, int field, String entry, String absent) {
        form.findViewById(field).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(form).getNextStartedActivityForResult();
        Activity picker = start(com.jalrivik.manager.activity.auth.CertificateActivity.class, req.intent);
        assertTrue(waitFor(() -> find(picker.getWindow().getDecorView(), entry) != null));
        org.junit.Assert.assertNull(find(picker.getWindow().getDecorView(), absent));
        clickRow(picker.getWindow().getDecorView(), entry);
        shadowOf(form).receiveResult(req.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** Clicks the row of the activity's list (R.id.rcyList) and starts the screen that opens. */
    public static <T extends Activity> T openRow(Activity a, int position) {
        clickRow(list(a, R.id.rcyList), position);
        return next(a);
    }

    /** The texts of a list's rows after a layout. */
    public static String shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return texts(list);
    }

    /** Hands the result of a finished screen to the screen that started it for a result. */
    public static void returnFrom(Activity from, Activity to) {
        waitFor(from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /** Opens the home menu entry with the permission name. */
    public static void menu(MainActivity home, String key) {
        RecyclerView list = home.findViewById(R.id.rcyList);
        java.util.List<com.jalrivik.manager.domain.bean.PowerBean> l = ((com.jalrivik.manager.adapter.MainAdapter) list.getAdapter()).getDatas();
        waitFor(() -> l.stream().anyMatch(p -> key.equals(p.permissionName)));
        for (int i = 0; i < l.size(); i++) {
            if (key.equals(l.get(i).permissionName)) clickRow(list, i);
        }
    }

    /** No network on the phone, and no server behind it. */
    void offline() {
        server.stop();
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Buildings 3号楼..24号楼 join community 101: with 1号楼 and 2号楼, two pages of 20. */
    void moreBuildings() {
        for (int i = 3; i <= 24; i++) {
            stubserver.State.Building b = new stubserver.State.Building();
            b.id = "b" + i;
            b.communityId = "101";
            b.name = i + "号楼";
            server.state().buildings.add(b);
        }
    }

    /** Pulls the screen's list up for its next page, and waits until it holds count rows. */
    static void loadMore(Activity a, int count) {
        assertTrue(((com.scwang.smart.refresh.layout.SmartRefreshLayout) ((ViewGroup) a.findViewById(R.id.rcyList)).getChildAt(0)).autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(waitFor(() -> list(a, R.id.rcyList).getAdapter().getItemCount() == count));
    }

    public static RecyclerView list(Activity activity, int id) {
        return list(activity.getWindow().getDecorView(), id);
    }

    /** The first list in the view with the id (the view itself when it is one). */
    public static RecyclerView list(View root, int id) {
        RecyclerView l = firstOf(root.findViewById(id), RecyclerView.class);
        assertNotNull("no list", l);
        return l;
    }

    /** The first view of the type at or under v (null for none), depth first. */
    public static <T extends View> T firstOf(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = firstOf(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** POSTs a test-only route of the stand-in with form parameters (key, value, ...); the reply as text. */
    public String post(String path, String... kv) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                sb.append('&').append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            c.getOutputStream().write(sb.substring(Math.min(1, sb.length())).getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the text in the showing dialog and clicks it. */
    public static void clickDialog(String text) {
        View[] v = new View[1];
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && (v[0] = find(latestDialog().getWindow().getDecorView(), text)) != null);
        assertNotNull("no " + text + " in the dialog", v[0]);
        v[0].performClick();
        idle();
    }

    static int runningCalls() {
        try {
            java.lang.reflect.Field f = RetrofitUtil.class.getDeclaredField("instance");
            f.setAccessible(true);
            Object util = f.get(null);
            if (util == null) return 0;
            f = RetrofitUtil.class.getDeclaredField("retrofit");
            f.setAccessible(true);
            retrofit2.Retrofit r = (retrofit2.Retrofit) f.get(util);
            return r == null ? 0 : ((okhttp3.OkHttpClient) r.callFactory()).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
