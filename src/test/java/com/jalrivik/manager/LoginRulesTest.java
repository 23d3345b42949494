/*
 * Exercises shared library rules under Robolectric: click gating, paged list loading, a date round
 * trip, per-user LitePal databases, and how failed and encrypted login requests reach a callback
 * through the test server inherited from AppTest. Time moves only through pass, which idles the
 * main looper in 100 ms steps, so delayed main-thread work fires as each test advances. ListHost
 * is a list screen whose load reads the base class's page field. Got is a callback that records
 * what it receives so tests can poll it with waitFor.
 */
package com.jalrivik.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.activity.SystemDlgActivity;
import com.ixtaro.etcommon.domain.bean.UserBean;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.ValidClick;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;
import com.ixtaro.lib.uilib.datepicker.DateFormatUtils;
import com.jalrivik.manager.domain.model.UserModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rules the login and account jobs rest on. go(...) handing results back: J11, J12. */
public class LoginRulesTest extends AppTest {

    /** A paged list screen over five rows, two a page. */
    public static class ListHost extends AbstractListActivity {
        /**
         * Five rows at two a page: pages 1, 2 and 3 give two, two and one rows, and page 4 gives
         * none.
         */
        final List<String> rows = Arrays.asList("a", "b", "c", "d", "e");
        GroupRecyclerview list;
        CommonAdapter<String> adapter;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(list = new GroupRecyclerview(this));
            adapter = new CommonAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<>()) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    holder.setText(android.R.id.text1, s);
                }
            };
            // Both the refresh and the load-more hooks run the same load, which picks its slice
            // from the page field alone.
            bindGroupRecyclerview(list, adapter, this::load, this::load);
        }

        void load() {
            // from is clamped to the row count so a page past the end yields an empty sublist
            // instead of throwing. Page 3 gives from 4 and subList(4, 5) = [e]; page 4 gives from
            // min(5, 6) = 5 and subList(5, 5), which is empty.
            int from = Math.min(5, (page - 1) * 2);
            bindAdapter(list, adapter, rows.subList(from, Math.min(5, from + 2)));
        }
    }

    /**
     * Keeps the last data and the last failure in fields. The super calls keep the base callback's
     * own handling, which the failure test checks as a toast and a system dialog.
     */
    static class Got<T> extends DataCallBack<T> {
        T data;
        ModelException fail;

        /**
         * The tests pass a null context here.
         */
        Got(Context context) {
            super(context);
        }

        @Override
        public void onResponse(T data) {
            super.onResponse(data);
            this.data = data;
        }

        @Override
        public void onFail(ModelException e) {
            super.onFail(e);
            fail = e;
        }
    }

    /**
     * Steps of 100 ms, so a length that is not a multiple of 100 rounds up: 150 gives two steps,
     * 200 ms. Zero or a negative length idles nothing.
     */
    private static void pass(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test // n taps within the window open the gate; the lock of canClick(id, s) runs out
    public void validClickGates() {
        int id = 0x7f7f0001;
        // The || evaluates both calls only when the first is false, so this asserts that taps one
        // and two of three are both refused.
        assertFalse(ValidClick.canClick(id, 3, 5) || ValidClick.canClick(id, 3, 5));
        // Waits past the window so the two earlier taps no longer count. The next three taps then
        // go false, false, true.
        pass(6000);
        assertFalse(ValidClick.canClick(id, 3, 5) || ValidClick.canClick(id, 3, 5));
        assertTrue(ValidClick.canClick(id, 3, 5));
        // The two-argument form lets the first tap through and refuses an immediate second. It
        // lets taps through again after 2000 ms.
        assertTrue(ValidClick.canClick(id + 1, 2) && !ValidClick.canClick(id + 1, 2));
        pass(2000);
        assertTrue(ValidClick.canClick(id + 1, 2));
    }

    @Test // refresh replaces, load more appends, an empty page stops loading
    public void groupRecyclerviewPaging() {
        ListHost host = Robolectric.buildActivity(ListHost.class).setup().get();
        // The cast relies on the refresh layout being the list view's first child.
        SmartRefreshLayout layout = (SmartRefreshLayout) host.list.getChildAt(0);
        for (int i = 0; i < 4; i++) {
            // Round 0 refreshes page 1, and rounds 1 to 3 load pages 2, 3 and the empty page 4.
            // Each pass lets the refresh or load finish before the next one starts.
            assertTrue(i == 0 ? layout.autoRefresh() : layout.autoLoadMore());
            pass(3000);
        }
        // Pages 1 to 3 together hold all five rows. The empty page 4 ended loading, so the next
        // autoLoadMore is refused.
        assertEquals(host.rows, host.adapter.getDatas());
        assertFalse(layout.autoLoadMore());
        // A refresh starts again from page one and replaces the rows, leaving only the first two.
        assertTrue(layout.autoRefresh());
        pass(3000);
        assertEquals(Arrays.asList("a", "b"), host.adapter.getDatas());
    }

    @Test
    public void dateFormatRoundTrip() {
        // A leap day with hours and minutes; the true flag includes the time part in both
        // directions.
        long t = DateFormatUtils.str2Long("2024-02-29 23:59", true);
        assertEquals("2024-02-29 23:59", DateFormatUtils.long2Str(t, true));
        assertEquals("2024-02-29", DateFormatUtils.long2Str(DateFormatUtils.str2Long("2024-02-29", false), false));
    }

    @Test // each user's LoginUser in its own database
    public void loginUserPerDatabase() {
        Context app = RuntimeEnvironment.getApplication();
        for (String id : new String[]{"u1", "u2"}) {
            UserBean b = new UserBean();
            b.id = id;
            b.token = "t" + id;
            // Each user is synced into the database selectDataBase picks for them. The last sync,
            // u2, becomes the current user.
            BaseUserModel.syncUser(app, b, BaseUserModel.selectDataBase(b));
        }
        assertEquals("tu2", BaseUserModel.currentUser(app).token);
        // Switches LitePal to u1's database, which should hold only u1's LoginUser and not u2's.
        LitePal.use(LitePalDB.fromDefault("user_u1"));
        List<LoginUser> inU1 = LitePal.findAll(LoginUser.class);
        assertEquals(1, inU1.size());
        assertEquals("tu1", inU1.get(0).token);
    }

    @Test // a failing Code reaches onFail with its message (toasted); an IO error without network opens
    // the system dialog and the callback's onFail gets an empty message
    public void dataCallBackFailures() {
        Context app = RuntimeEnvironment.getApplication();
        Got<LoginUser> bad = new Got<>(null);
        // The server rejects this code. onFail gets the server's message, and the base callback
        // also toasts it.
        UserModel.smsLogin(app, MANAGER_PHONE, "000000", bad);
        assertTrue(waitFor(() -> bad.fail != null));
        assertEquals("验证码错误或已过期", bad.fail.getMessage());
        assertEquals("验证码错误或已过期", toasted());
        // Clearing the active network and pointing at port 9 on loopback makes the request end in
        // a connection error with no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RetrofitUtil.reset("http://127.0.0.1:9/");
        Got<LoginUser> io = new Got<>(null);
        UserModel.smsLogin(app, MANAGER_PHONE, "000000", io);
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals(SystemDlgActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(waitFor(() -> io.fail != null));
        // A failure delivers no data and, in the no-network case, an empty message.
        assertTrue(io.data == null && io.fail.getMessage().isEmpty());
    }

    @Test // the body goes encrypted and the encrypted reply is read; a stale key (19) is fetched anew.
    // The wrong password (2014) as the login screen meets it: LoginJobsTest.j3
    public void encryptedWire() {
        Context app = RuntimeEnvironment.getApplication();
        // Round 1 uses the current key. rotateKey then makes round 2 meet a stale key once and
        // fetch a new one, so decrypted goes 1, 2 and staleKeys goes 0, 1.
        for (int i = 1; i <= 2; i++) {
            Got<LoginUser> got = new Got<>(null);
            UserModel.pwdLogin(app, MANAGER_PHONE, MANAGER_PASSWORD, got);
            assertTrue(waitFor(() -> got.data != null));
            // The decrypted reply carries the token the server state holds for the manager's
            // member.
            assertEquals(server.state().tokenOf(server.state().memberByPhone(MANAGER_PHONE)), got.data.token);
            assertEquals(i, server.decrypted.get());
            assertEquals(i - 1, server.staleKeys.get());
            server.rotateKey();
        }
    }
}
