package com.jalrivik.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.activity.SystemDlgActivity;
import com.ixtaro.etcommon.domain.bean.CallerInfo;
import com.ixtaro.etcommon.domain.bean.UserBean;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.ValidClick;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;
import com.ixtaro.lib.uilib.datepicker.DateFormatUtils;
import com.jalrivik.manager.activity.InputActivity;
import com.jalrivik.manager.domain.model.UserModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the login and account jobs rest on (issues 3, 4, 5): lib gates and lists, the local user, the wire. */
public class LoginRulesTest extends AppTest {

    /** A paged list screen on the lib's list, over five rows served two a page. */
    public static class ListHost extends AbstractListActivity {
        final List<String> rows = Arrays.asList("a", "b", "c", "d", "e");
        GroupRecyclerview list;
        CommonAdapter<String> adapter;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            list = new GroupRecyclerview(this);
            setContentView(list);
            adapter = new CommonAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<>()) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    holder.setText(android.R.id.text1, s);
                }
            };
            bindGroupRecyclerview(list, adapter, this::load, this::load);
        }

        void load() {
            int from = Math.min(rows.size(), (page - 1) * 2);
            bindAdapter(list, adapter, rows.subList(from, Math.min(rows.size(), from + 2)));
        }
    }

    private static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static class Recorder<T> extends DataCallBack<T> {
        T data;
        ModelException fail;
        String raw;

        Recorder(Context context) {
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

        @Override
        public void onResponseRaw(String json) {
            raw = json;
        }
    }

    // issue 3: the tap gate behind the server switch (3 taps in 5 s) and the lock of canClick(id, seconds).
    @Test
    public void validClickGates() {
        int id = 0x7f7f0001;
        assertFalse(ValidClick.canClick(id, 3, 5));
        assertFalse(ValidClick.canClick(id, 3, 5));
        assertTrue(ValidClick.canClick(id, 3, 5));
        ValidClick.resetClick(id);
        ValidClick.canClick(id, 3, 5);
        ValidClick.canClick(id, 3, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(ValidClick.canClick(id, 3, 5));
        assertTrue(ValidClick.canClick(id + 1, 2));
        assertFalse(ValidClick.canClick(id + 1, 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ValidClick.canClick(id + 1, 2));
    }

    // issue 3: go(...) hands the started screen's result back to its callback; a cancelled screen is a failure.
    @Test
    public void goHandsResultBack() {
        AbstractActivity host = Robolectric.buildActivity(ListHost.class).setup().get();
        Object[] got = new Object[2];
        AbstractActivity.OnActivityResultCallBack callBack = new AbstractActivity.OnActivityResultCallBack() {
            @Override
            public void onResultReturn(Intent data) {
                got[0] = data.getStringExtra("input");
            }

            @Override
            public void onFail(Throwable e) {
                got[1] = e;
            }
        };
        Bundle b = new Bundle();
        b.putString("text", "abc");
        host.go(InputActivity.class, b, callBack);
        InputActivity input = next(host);
        input.findViewById(R.id.btnSubmit).performClick();
        back(host, input);
        assertEquals("abc", got[0]);
        host.go(InputActivity.class, callBack);
        Activity cancelled = next(host);
        cancelled.finish();
        back(host, cancelled);
        assertNotNull(got[1]);
    }

    // issue 3: refresh replaces, load more appends, an empty page stops loading.
    @Test
    public void groupRecyclerviewPaging() {
        ListHost host = Robolectric.buildActivity(ListHost.class).setup().get();
        SmartRefreshLayout layout = (SmartRefreshLayout) host.list.getChildAt(0);
        assertTrue(layout.autoRefresh());
        settle();
        assertEquals(Arrays.asList("a", "b"), host.adapter.getDatas());
        for (int i = 0; i < 3; i++) {
            assertTrue(layout.autoLoadMore());
            settle();
        }
        assertEquals(host.rows, host.adapter.getDatas());
        assertFalse(layout.autoLoadMore());
        assertTrue(layout.autoRefresh());
        settle();
        assertEquals(Arrays.asList("a", "b"), host.adapter.getDatas());
    }

    // issue 3: dates of the date picker survive the round trip, with and without the time.
    @Test
    public void dateFormatRoundTrip() {
        long t = DateFormatUtils.str2Long("2024-02-29 23:59", true);
        assertEquals("2024-02-29 23:59", DateFormatUtils.long2Str(t, true));
        assertEquals("2024-02-29", DateFormatUtils.long2Str(t, false));
        assertEquals("2024-02-29", DateFormatUtils.long2Str(DateFormatUtils.str2Long("2024-02-29", false), false));
    }

    // issue 4: the logged-in user is stored in its own database and read back; another user's database keeps its own.
    @Test
    public void loginUserKeptPerUserDatabase() {
        Context app = RuntimeEnvironment.getApplication();
        UserBean a = new UserBean();
        a.id = "u1";
        a.token = "t1";
        UserBean b = new UserBean();
        b.id = "u2";
        b.token = "t2";
        BaseUserModel.syncUser(app, a, BaseUserModel.selectDataBase(a));
        BaseUserModel.syncUser(app, b, BaseUserModel.selectDataBase(b));
        List<LoginUser> inB = LitePal.findAll(LoginUser.class);
        assertEquals(1, inB.size());
        assertEquals("t2", inB.get(0).token);
        LitePal.use(LitePalDB.fromDefault("user_u1"));
        assertEquals("t1", LitePal.findAll(LoginUser.class).get(0).token);
        assertEquals("t2", BaseUserModel.currentUser(app).token);
    }

    // issue 4: DataCallBack with a Context: the loading dialog comes and goes; success, a failing Code and an IO error.
    @Test
    public void dataCallBackOutcomes() {
        Activity host = Robolectric.buildActivity(ListHost.class).setup().get();
        Recorder<CallerInfo> ok = new Recorder<>(host);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        BaseUserModel.callerInfo("MANAGER_USER", ok);
        assertTrue(waitFor(() -> ok.data != null));
        assertEquals(server.state().servicePhone, ok.data.phoneUmber);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Recorder<LoginUser> bad = new Recorder<>(host);
        UserModel.smsLogin(host, MANAGER_PHONE, "000000", bad);
        assertTrue(waitFor(() -> bad.fail != null));
        assertEquals("验证码错误或已过期", bad.fail.getMessage());
        assertTrue(bad.raw.contains("验证码错误或已过期"));
        assertEquals("验证码错误或已过期", toasted());
        // no network: the app's system dialog tells the user, the callback hears nothing
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        RetrofitUtil.reset("http://127.0.0.1:9/");
        Recorder<CallerInfo> io = new Recorder<>(host);
        BaseUserModel.callerInfo("MANAGER_USER", io);
        Intent[] dlg = {null};
        assertTrue(waitFor(() -> (dlg[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(SystemDlgActivity.class.getName(), dlg[0].getComponent().getClassName());
        assertNull(io.data);
        assertNull(io.fail);
    }

    // issue 5: a request goes encrypted and its encrypted reply is read; a stale key (19) is fetched anew and the call
    // succeeds; a wrong password comes back as the 2014 the login screen reacts to.
    @Test
    public void encryptedWire() {
        Context app = RuntimeEnvironment.getApplication();
        Recorder<LoginUser> first = new Recorder<>(null);
        UserModel.pwdLogin(app, MANAGER_PHONE, MANAGER_PASSWORD, first);
        assertTrue(waitFor(() -> first.data != null));
        assertEquals(1, server.decrypted.get());
        assertEquals(server.state().tokenOf(server.state().memberByPhone(MANAGER_PHONE)), first.data.token);
        server.rotateKey();
        Recorder<LoginUser> again = new Recorder<>(null);
        UserModel.pwdLogin(app, MANAGER_PHONE, MANAGER_PASSWORD, again);
        assertTrue(waitFor(() -> again.data != null));
        assertEquals(1, server.staleKeys.get());
        assertEquals(2, server.decrypted.get());
        Recorder<LoginUser> wrong = new Recorder<>(null);
        UserModel.pwdLogin(app, MANAGER_PHONE, "Wrong1234", wrong);
        assertTrue(waitFor(() -> wrong.fail != null));
        assertEquals(2014, wrong.fail.errCode);
        assertTrue(wrong.raw.contains("\"Code\":2014"));
    }
}
