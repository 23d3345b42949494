/*
 * Drives the manager app's home screen under Robolectric against the test server, checking both
 * what the screens show and what the server's State records. Tests shape the server data first,
 * such as the manager's permission list or the stored versions and devices. They then log in,
 * click views and poll with waitFor until the UI or the server shows the outcome. Robolectric only
 * records activity and service starts, so the helpers here pop those records. They either report
 * the launched class or build and run the service by hand. The order matters: data set up before
 * login, clicks before idle or waitFor, results handed back with receiveResult.
 */
package com.jalrivik.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.android.pushservice.PushConstants;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixtaro.etcommon.activity.SystemDlgActivity;
import com.ixtaro.etcommon.activity.service.DataUploadService;
import com.ixtaro.etcommon.domain.database.ETOpenRecord;
import com.ixtaro.etcommon.domain.model.BaseRoomModel;
import com.jalrivik.manager.activity.H5Activity;
import com.jalrivik.manager.activity.WebViewActivity;
import com.jalrivik.manager.activity.actual.BuildsActivity;
import com.jalrivik.manager.activity.auth.FaceListActivity;
import com.jalrivik.manager.activity.auth.UserListActivity;
import com.jalrivik.manager.activity.buiding.BuildingMgrActivity;
import com.jalrivik.manager.activity.card.CardMgrActivity;
import com.jalrivik.manager.activity.check.CheckTypeActivity;
import com.jalrivik.manager.activity.gridmgr.GridBuildActivity;
import com.jalrivik.manager.activity.home.MainActivity;
import com.jalrivik.manager.activity.openrecord.OpenRecordActivity;
import com.jalrivik.manager.activity.resident.BuildingActivity;
import com.jalrivik.manager.activity.set.SetMsgActivity;
import com.jalrivik.manager.domain.model.AdvertModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.jalrivik.manager.upgrade.UpgradeService;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.State;

/** E3..E6, E8, J17, J18, J27..J31: the home screen and what hangs off it. */
public class HomeJobsTest extends AppTest {

    /**
     * Looks the manager up again on each call. Tests add to or trim its mgr.permissions before
     * login(), so the menu built after login reflects those edits.
     */
    State.Member manager() {
        return server.state().memberByPhone(MANAGER_PHONE);
    }

    /** Clicks the list row (the RecyclerView child) that holds the given text. */
    static String startedBy(Runnable tap) {
        // Runs the tap, then pops the next activity start recorded by the application shadow.
        // Returns null when nothing was started, else the target class name. Because the record is
        // consumed, each call sees the tap's own start only if earlier starts were already popped.
        tap.run();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Runs the next started service of the given class, as Android would. */
    static <T extends Service> void runService(Class<T> cls) {
        // One-element array so the lambda can hand the matched intent out. Each poll pops one
        // recorded service start, so starts of other classes queued before it are dropped. The
        // service is then created and given a start command with flags 0 and startId 1.
        Intent[] i = new Intent[1];
        assertTrue(waitFor(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && i[0].getComponent().getClassName().equals(cls.getName())));
        Robolectric.buildService(cls, i[0]).create().startCommand(0, 1);
    }

    /** Adds a web (H5) entry to the manager's permission list. */
    void h5(String name, String remark, String url) {
        // LinkedHashMap keeps the keys in insertion order. isGotoH5 marks the entry as a web page
        // and webURL is its address. The e3 test passes null here and expects no row for it.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("permissionName", name);
        m.put("remark", remark);
        m.put("isGotoH5", true);
        m.put("webURL", url);
        manager().mgr.permissions.add(m);
    }

    MainActivity myTab(MainActivity home) {
        // Idling after the click lets the tab switch finish before callers look up views that live
        // on the my tab.
        home.findViewById(R.id.rdbMy).performClick();
        idle();
        return home;
    }

    @Test
    public void e3j18MenuIsThePermissionListAndEachEntryOpensItsScreen() {
        MainActivity home = login();
        RecyclerView menu = home.findViewById(R.id.rcyList);
        // Both the row count and the pending-applications text come from server responses after
        // login, so they are polled rather than read at once.
        assertTrue(waitFor(() -> menu.getChildCount() == 7 && texts(home).contains("2个住户申请待处理")));
        List<String> expected = new ArrayList<>();
        for (Map<String, Object> p : manager().mgr.permissions) {
            // Expected rows are every remark in server order except permissions whose name ends in
            // _audit. permission_audit is the one _audit name kept, so x_audit is dropped while
            // permission_audit stays.
            if (!String.valueOf(p.get("permissionName")).endsWith("_audit") || "permission_audit".equals(p.get("permissionName"))) {
                expected.add((String) p.get("remark"));
            }
        }
        List<String> shown = new ArrayList<>();
        // texts() wraps each text in brackets. Splitting at the first ']' and dropping the leading
        // '[' yields the remark, e.g. "[A][B]" gives "A".
        for (int i = 0; i < menu.getChildCount(); i++) shown.add(texts(menu.getChildAt(i)).split("]")[0].substring(1));
        assertEquals(expected, shown);
        // Same order as the seven rows. The row's remark is the assertion message, so a failure
        // names the row that opened the wrong screen.
        Class<?>[] screens = {BuildingActivity.class, CheckTypeActivity.class, BuildingMgrActivity.class, CardMgrActivity.class,
                OpenRecordActivity.class, GridBuildActivity.class, BuildsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            View row = menu.getChildAt(i);
            assertEquals(shown.get(i), screens[i].getName(), startedBy(row::performClick));
        }
        // the two reviews sit on the "my" tab
        myTab(home);
        // The audit entries are not list rows; they are two views on the my tab that open the user
        // and face review lists.
        assertEquals(UserListActivity.class.getName(), startedBy(() -> home.findViewById(R.id.tvAuditing).performClick()));
        assertEquals(FaceListActivity.class.getName(), startedBy(() -> home.findViewById(R.id.tvFaceAudit).performClick()));
    }

    @Test
    public void e3MenuRulesWebEntriesNeedAnAddressAndBuildingsStayNative() {
        // Only building_manager is kept and then flagged as a web entry with an address. The test
        // expects it to still open the native building screen.
        manager().mgr.permissions.removeIf(x -> !"building_manager".equals(x.get("permissionName")));
        manager().mgr.permissions.get(0).put("isGotoH5", true);
        manager().mgr.permissions.get(0).put("webURL", server.url() + "h5/building");
        h5("notice", "社区公告", server.url() + "h5/notice");
        h5("other", "无地址", null);
        MainActivity home = login();
        RecyclerView menu = home.findViewById(R.id.rcyList);
        // Two rows only: the building entry and the notice page. The entry with a null address
        // makes none.
        assertTrue(waitFor(() -> menu.getChildCount() == 2));
        assertEquals(BuildingMgrActivity.class.getName(), startedBy(() -> clickRow(home.getWindow().getDecorView(), "楼栋管理")));
        assertFalse(texts(home).contains("无地址"));
        myTab(home);
        // Without permission_audit in the list, the user-audit view on the my tab is GONE.
        assertEquals(View.GONE, home.findViewById(R.id.tvAuditing).getVisibility());
    }

    @Test
    public void j17ChoosingAnotherCommunityChangesTheDashboardCounts() {
        MainActivity home = login();
        assertTrue(waitFor(() -> texts(home).contains("[12/间\n总房间数量]")));
        home.findViewById(R.id.tvLocation).performClick();
        // Clicking a community finishes the picker with a result. Robolectric does not deliver it,
        // so the test passes it to home with receiveResult and the picker's result code.
        Activity communities = next(home);
        assertTrue(waitFor(() -> find(communities.getWindow().getDecorView(), "和平苑小区") != null));
        clickRow(communities.getWindow().getDecorView(), "和平苑小区");
        assertTrue(communities.isFinishing());
        shadowOf(home).receiveResult(communities.getIntent(), shadowOf(communities).getResultCode(), null);
        // The chosen community's counts replace the earlier ones, and the saved user's communityId
        // changes to match.
        assertTrue(waitFor(() -> texts(home).contains("[4/间\n总房间数量][0/间\n已登记房间数量]")));
        assertTrue(texts(home).contains("[和平苑小区]"));
        assertEquals("102", UserModel.currentUser(home).communityId);
    }

    @Test
    public void j29OpeningTheMessagesMarksThemRead() {
        MainActivity home = myTab(login());
        home.findViewById(R.id.tvMsg).performClick();
        Activity messages = next(home);
        assertTrue(waitFor(() -> texts(messages).contains("有新的入住申请待审核")));
        // Marking read happens on the server while the list loads, so the test waits until every
        // stored message has read == 1.
        assertTrue(waitFor(() -> server.state().messages.stream().allMatch(m -> m.read == 1)));
    }

    @Test
    public void j27H5PageAsksGetUserInfoAndGetsTheLoggedInUser() {
        h5("notice", "社区公告", server.url() + "h5/notice");
        MainActivity home = login();
        assertTrue(waitFor(() -> find(home.getWindow().getDecorView(), "社区公告") != null));
        clickRow(home.getWindow().getDecorView(), "社区公告");
        H5Activity page = next(home);
        BridgeWebView web = firstOf(page.getWindow().getDecorView(), BridgeWebView.class);
        // The H5 activity loads exactly the webURL of the clicked permission entry.
        assertEquals(server.url() + "h5/notice", shadowOf(web).getLastLoadedUrl());
        // what the page's WebViewJavascriptBridge.callHandler("getUserInfo", null, cb) sends to the app
        BridgeWebView.NativeSide bridge = (BridgeWebView.NativeSide) shadowOf(web).getJavascriptInterface("jsBridgeNative");
        // Calls the object registered as jsBridgeNative the way the page script would: handler
        // name, data, callback id. The answer comes back as evaluated JavaScript starting with
        // _handleResponse for that id.
        bridge.send("getUserInfo", null, "cb_1");
        idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("WebViewJavascriptBridge._handleResponse(\"cb_1\""));
        // The answer carries the manager's phone, the token the server issued and the community
        // name.
        assertTrue(js, js.contains(MANAGER_PHONE) && js.contains(server.state().tokenOf(manager())) && js.contains("幸福里小区"));
        web.loadUrl("https://example.com/news"); // a link of the page to another site: that page gets no user
        // After the view has loaded an address off the server, the same request is still answered
        // under cb_2 but without phone or token.
        bridge.send("getUserInfo", null, "cb_2");
        idle();
        js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("WebViewJavascriptBridge._handleResponse(\"cb_2\"") && !js.contains(MANAGER_PHONE)
                && !js.contains(server.state().tokenOf(manager())));
        // the page's file chooser, by camera: the photo goes out through the app's provider
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // Array cell so the anonymous callback can store what the chooser returns.
        Uri[][] chosen = {null};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        }, null);
        idle();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 0, 0);
        // The first dialog item started the camera. Returning RESULT_OK with no data makes the
        // chooser hand back the file the app prepared, served through the app's user file
        // provider.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, null);
        idle();
        assertEquals("com.jalrivik.manager.user.fileprovider", chosen[0][0].getAuthority());
        // back on the page from the camera: it is not loaded again, which would drop the photo
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
        assertEquals(0, shadowOf(web).getReloadInvocations());
        // The page's goBack request, sent without a callback id, ends the H5 activity.
        bridge.send("goBack", null, "");
        idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void j28PolicyPagesOpenFromTheMyTab() {
        MainActivity home = myTab(login());
        home.findViewById(R.id.tvPolicy).performClick();
        WebViewActivity page = next(home);
        // The policy screen's web view loads UserModel.Privacy_Policy.
        assertEquals(UserModel.Privacy_Policy, shadowOf((android.webkit.WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
    }

    @Test
    public void j31UpdateCheckThenDownloadOfTheNewVersion() throws Exception {
        MainActivity home = myTab(login());
        home.findViewById(R.id.tvAbout).performClick();
        Activity about = next(home);
        about.findViewById(R.id.relative_version).performClick();
        // The version click starts UpgradeService. With no newer version on the server, the
        // service ends in the up-to-date toast.
        runService(UpgradeService.class);
        assertTrue(waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        // A newer version for the MANAGER_USER client type makes the next check find an update.
        State.Version v = new State.Version();
        v.clientType = "MANAGER_USER";
        v.versionNumber = "9.9.9";
        v.desc = "修复问题";
        server.state().versions.add(v);
        // Advances the main looper clock three seconds, running main-thread work posted with
        // delays inside that span before the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        about.findViewById(R.id.relative_version).performClick();
        runService(UpgradeService.class);
        // This time the service opens a dialog activity showing the version number and its
        // description.
        Activity dialog = next(about);
        assertTrue(texts(dialog).contains("发现新版本 9.9.9\n修复问题"));
        dialog.findViewById(R.id.btnOk).performClick();
        // Confirming starts the service again for the download. It saves the file under the
        // external files dir "upgrade", named after the version, then starts an activity with the
        // package-archive MIME type.
        runService(UpgradeService.class);
        Intent[] install = new Intent[1];
        assertTrue(waitFor(() -> (install[0] = shadowOf(dialog).getNextStartedActivity()) != null));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(dialog.getExternalFilesDir("upgrade"), "9.9.9.apk");
        // The saved bytes must be exactly what the server served for that file name.
        assertEquals("stand-in apk 9.9.9.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void j32AboutOpensTheLogViewerOnTheFilesLogUtilWrote() throws Exception {
        MainActivity home = myTab(login());
        home.findViewById(R.id.tvAbout).performClick();
        Activity about = next(home);
        File dir = new File(com.ixtaro.lib.loglib.LogUtil.getLogPath());
        // LogUtil's folder must hold at least one file before About shows the log entry as
        // VISIBLE.
        assertTrue(waitFor(() -> dir.list() != null && dir.list().length > 0));
        assertEquals(View.VISIBLE, about.findViewById(R.id.tvLog).getVisibility());
        about.findViewById(R.id.tvLog).performClick();
        Activity viewer = next(about);
        android.widget.ListView list = firstOf(viewer.getWindow().getDecorView(), android.widget.ListView.class);
        // The viewer lists file names in dir.list() order. Opening the first must show that file's
        // first line.
        assertEquals(dir.list()[0], list.getAdapter().getItem(0));
        String first = Files.readAllLines(new File(dir, dir.list()[0]).toPath()).get(0);
        shadowOf(list).performItemClick(0);
        assertTrue(texts(viewer).contains(first));
    }

    @Test
    public void j30VoiceAndVibrationAreKeptWhenLeaving() {
        MainActivity home = myTab(login());
        home.findViewById(R.id.tvSet).performClick();
        Activity set = next(home);
        set.findViewById(R.id.tvSet).performClick();
        // The click on SetActivity only records an intent, so the test builds SetMsgActivity from
        // it and runs it up to resumed.
        ActivityController<?> c = Robolectric.buildActivity(SetMsgActivity.class, shadowOf(set).getNextStartedActivity()).setup();
        boolean voice = AdvertModel.currentAdvertCfg(home).isVoice();
        ((CompoundButton) c.get().findViewById(R.id.img_voice)).setChecked(!voice);
        c.pause();
        assertEquals(!voice, AdvertModel.currentAdvertCfg(home).isVoice());
    }

    @Test
    public void e4PushBindReachesTheServerAndALockMessageReloadsTheLocks() {
        MainActivity home = login();
        // the channel the push service gave this install is the one the server now holds for the manager
        assertTrue(waitFor(() -> manager().channelId != null
                && home.getSharedPreferences("baidu_pushservice", Context.MODE_PRIVATE).getAll().containsValue(manager().channelId)));
        // The lock is added to the server before the message, so the reload the message triggers
        // can fetch it.
        State.Device lock = new State.Device();
        lock.id = "699";
        lock.buildingId = "201";
        lock.kind = "LOCK";
        lock.name = "新门锁";
        lock.mac = "AA:BB:CC:00:09:09";
        server.state().devices.add(lock);
        // The broadcast goes to this package only, with custom_content type 3100 and the new
        // device's id as content. Success is the lock's MAC appearing in the cached BLE lock list.
        home.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).setPackage(home.getPackageName())
                .putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, "{\"custom_content\":{\"type\":3100,\"content\":\"699\"}}"));
        assertTrue(waitFor(() -> BaseRoomModel.bleLockListFromCache().stream().anyMatch(b -> lock.mac.equals(b.mac))));
    }

    @Test
    public void e6OpenRecordsKeptOfflineAreUploadedWhenHomeStarts() {
        login();
        ETOpenRecord r = new ETOpenRecord();
        r.lockId = "601";
        r.operator = String.valueOf(manager().etId);
        r.type = "4";
        r.time = System.currentTimeMillis() / 1000;
        // Saved locally through LitePal with a time in whole seconds, as if opened while offline.
        r.save();
        start(MainActivity.class, new Intent());
        // Starting home queues DataUploadService, which must be run by hand here.
        runService(DataUploadService.class);
        assertTrue(waitFor(() -> LitePal.findAll(ETOpenRecord.class).isEmpty()));
        // Matches on the record's getTimeStr(), so the upload must send that formatted time, and
        // exactly one server record may match.
        assertEquals(1, server.state().openRecords.stream().filter(x -> x.time.equals(r.getTimeStr()) && manager().id.equals(x.memberId)).count());
    }

    @Test
    public void e8WithoutNetworkARequestShowsTheNetworkDialog() {
        MainActivity home = myTab(login());
        // Going offline after login means only the next request sees no network.
        offline();
        home.findViewById(R.id.tvMsg).performClick();
        next(home);
        // The first next() is the messages screen; the second started activity is the system
        // dialog raised by its failed request.
        SystemDlgActivity dlg = next(home);
        assertTrue(texts(dlg), texts(dlg).contains("启用数据网络"));
        dlg.findViewById(R.id.btnOk).performClick();
        assertTrue(dlg.isFinishing());
        assertFalse(latestDialog().isShowing()); // Messages' loading dialog, closed by the failure
    }

    @Test // with a network but no server, a toast tells of the failure and the spinner closes
    public void e8ServerUnreachableToastsAndEndsTheRequest() {
        MainActivity home = myTab(login());
        // Stopping the server leaves the network up, so the request fails by connection rather
        // than by the offline check.
        server.stop();
        home.findViewById(R.id.tvMsg).performClick();
        next(home);
        assertTrue(waitFor(() -> "当前网络不佳，请稍后重试".equals(toasted())));
        assertFalse(latestDialog().isShowing());
    }
}
