/*
 * Runs version checks and APK downloads in a started service, driven by intent extras from the
 * static helpers. A check that finds an upgrade opens DialogActivity. An upgrade request downloads
 * the APK with xUtils into the app's external upgrade folder, reusing a file for the same version.
 * Progress, errors and the finished path go to DialogActivity as EventBus Bundles, limited to one
 * per 100 ms except at 100 percent. download and notifyAt persist between requests.
 */
package com.jalrivik.manager.upgrade;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrivik.manager.activity.AboutUsActivity;
import com.jalrivik.manager.domain.model.VersionModel;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.domain.bean.UpdateBean;
import com.ixtaro.etcommon.domain.bean.UpgradeData;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.lib.loglib.LogUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.task.AbsTask;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 升级业务逻辑处理Service
 */
public class UpgradeService extends Service {
    /**
     * Handle to the latest download, which the cancel and repeat-click checks use. Each new
     * download replaces it.
     */
    Callback.Cancelable download;

    /**
     * elapsedRealtime of the last throttled post.
     */
    long notifyAt = 0;

    /**
     * 1. 处理版本检测、升级和取消下载请求
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One intent may carry several flags; they are handled in the order check, upgrade,
        // cancel.
        if (intent != null) {
            //2. 执行版本检测
            if (intent.getBooleanExtra("checkVer", false)) {
                String from = intent.getStringExtra("from");
                handleCheckVersion(from);
            }

            //10 开始升级处理
            if (intent.getBooleanExtra("upgrade", false)) {
                UpgradeData upgradeData = intent.getParcelableExtra("data");
                handleUpgrade(upgradeData);
            }

            if (intent.getBooleanExtra("cancel", false)) {
                //取消下载
                if (download != null) {
                    download.cancel();
                }
            }


        }
        // If the process is killed, the service is not restarted, so an interrupted download must
        // be requested again.
        return Service.START_NOT_STICKY;
    }


    /**
     * 11.执行下载升级
     */
    private void handleUpgrade(UpgradeData info) {
        // A live download blocks a new one only while its AbsTask is unfinished. Otherwise the
        // toast still shows and the request continues.
        if (this.download != null && !this.download.isCancelled()) {
            ToastUtils.showShort("正在下载，请不要重复点击");
            if (this.download instanceof AbsTask && !((AbsTask) this.download).isFinished()) {
                return;
            }
        }

        if (info == null || StringUtils.isEmpty(info.apkUrl)) {
            Toast.makeText(this, "执行升级，无下载路径", Toast.LENGTH_SHORT).show();
            return;
        }


        //12.查询本地是否已经下载
        File folder = x.app().getExternalFilesDir("upgrade");
        // Files are named by version, so version 2.1 becomes upgrade/2.1.apk. An existing file is
        // sent straight to the dialog for installation.
        String filePath = folder.getAbsolutePath() + File.separatorChar + info.versionNumber + ".apk"; //下载路径
        File f = new File(filePath);
        if (f.exists()) {
            notifyProgress(100, f.getAbsolutePath(), null);
            return;
        }
        // Other files and folders whose paths lack the version string are deleted before
        // downloading.
        deleteFileOrDir(folder,info.versionNumber);//删除其他版本安装包

        //13. 下载文件
        LogUtil.i("升级文件下载路径=" + filePath);
        RequestParams params = new RequestParams(info.apkUrl); //文件地址
        params.setSaveFilePath(filePath); //保存路径
        params.setAutoResume(true);
        params.setCancelFast(true);
        // With auto-rename off, the file stays at filePath, the path checked above.
        params.setAutoRename(false);
        params.setExecutor(new PriorityExecutor(2, true));
        download = x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onWaiting() {
                LogUtil.i("onWaiting");
                notifyProgress(0, null, null);
            }

            @Override
            public void onStarted() {
                LogUtil.i("onStarted");
                notifyProgress(0, null, null);
            }


            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Progress is a whole percent, so 512 of 2048 bytes gives 25. A total of 0 or less
                // reports 0.
                int progress = total > 0 ? (int) ((double) current / (double) total * 100) : 0;
                LogUtil.i(String.format("onLoading total=%s,current=%s,isDownloading=%s,progress=%s", total, current, isDownloading, progress));
                notifyProgress(progress, null, null);
            }

            @Override
            public void onSuccess(File result) {
                LogUtil.i("onSuccess " + result.getAbsolutePath());
                notifyProgress(100, result.getAbsolutePath(), null);
                // Only success stops the service; error and cancel leave it running.
                stopSelf();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.i("onError " + ex.getMessage() + " isOnCallback=" + isOnCallback);
                notifyProgress(-1, null, "下载失败：" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.i("onCancelled " + cex.getMessage() + "");

                notifyProgress(-1, null, "已取消下载：" + cex.getMessage());
            }

            @Override
            public void onFinished() {
                LogUtil.i("onFinished");

                // xUtils calls this once the request ends, after success too. The post is
                // throttled, and if delivered the dialog shows this message as its text.
                notifyProgress(-1, null, "下载结束");
            }
        });
    }

    /**
     * 18. 通知更新进度
     */
    void notifyProgress(int progress, String filePath, String errMsg) {
        Bundle data = new Bundle();
        data.putString("target", DialogActivity.class.getName());
        data.putString("action", "download");
        // An error bundle carries only errMsg. Otherwise progress is always set, and the path only
        // when given.
        if (StringUtils.isNotEmptyAndNull(errMsg)) {
            data.putString("errMsg", errMsg);
        } else {
            if (StringUtils.isNotEmptyAndNull(filePath)) {
                data.putString("apk", filePath);
            }
            data.putInt("progress", progress);
        }

        LogUtil.i("download =" + filePath + " errMsg=" + errMsg);

        // The 100 percent post skips the throttle and leaves notifyAt unchanged, so the install
        // trigger is never dropped.
        if (progress == 100) {//100%通知主页面进行安装
            EventBus.getDefault().post(data);
        } else { // 单位时间内只通知次一次
            long now = SystemClock.elapsedRealtime();
            // With posts at 1000 ms and 1050 ms, the second is dropped. A post at 1100 ms goes out
            // and becomes the new reference.
            if (now - notifyAt >= 100) { //限制通知频率
                EventBus.getDefault().post(data);
                notifyAt = now;
            }
        }
    }

    private void handleCheckVersion(String from) {
        VersionModel.checkVersion(new DataCallBack<UpdateBean>() {
            @Override
            public void onResponse(UpdateBean data) {
                super.onResponse(data);

                // The up-to-date toast shows only when the check came from AboutUsActivity.
                if (data != null && data.needUpgrade) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "upgrade");
                    bundle.putParcelable("data", data.upgradeData);
                    Intent i = new Intent(getApplicationContext(), DialogActivity.class);
                    // NEW_TASK is needed to start an activity from a service context.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtras(bundle);
                    startActivity(i);
                } else {
                    if (StringUtils.isNotEmptyAndNull(from) && from.equals(AboutUsActivity.class.getName())) {
                        Toast.makeText(UpgradeService.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.putExtra("checkVer", true);
        intent.putExtra("from", from);
        context.startService(intent);
    }

    // clientType rides along with the request; the version check itself asks for this app's client.
    public static void start(Context context, String from, String clientType) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.putExtra("checkVer", true);
        intent.putExtra("from", from);
        intent.putExtra("clientType", clientType);
        context.startService(intent);
    }

    /**
     * A running service handles this in onStartCommand and cancels the download it holds.
     */
    public static void cancel(Context context) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.putExtra("cancel", true);
        context.startService(intent);
    }

    public static void upgrade(Context context, UpgradeData data) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.putExtra("upgrade", true);
        intent.putExtra("data", data);
        context.startService(intent);
    }

    //递归删除文件夹内其他版本升级包
    public static boolean deleteFileOrDir(File file, String exceptVersion) {
        // 如果文件存在，并且是一个不含指定版本号的文件，则直接删除
        if (file != null && file.exists()) {
            // The version check is a substring match on the whole path, so keeping 2.1 also spares
            // 12.1.apk.
            if (file.isFile() && !file.getAbsolutePath().contains(exceptVersion)) {
                return file.delete();
            } else {

                // 取得子文件夹和文件
                File[] children = file.listFiles();

                if (children != null) {
                    // 递归删除子文件夹和文件
                    for (File child : children) {
                        deleteFileOrDir(child, exceptVersion);
                    }
                }

                // A folder is deleted after its children, and only if its path lacks the version.
                // File.delete fails on a non-empty folder, so a folder still holding a kept file
                // survives.
                if (!file.getAbsolutePath().contains(exceptVersion)) {
                    return file.delete();
                }
            }
        }
        // Null or missing input also returns true, and the recursive results are ignored.
        return true;
    }
}
