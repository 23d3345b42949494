/*
 * Shows the upgrade prompt as a full-width dialog, driven by a Bundle extra with action upgrade
 * and an UpgradeData. The buttons hand work to UpgradeService, which reports download state back
 * as EventBus Bundles targeted at this class. onEvent updates the bar and text, and starts the
 * installer when a file path arrives. Unless cancel is set, stopping the activity relaunches it,
 * and the back key is swallowed, so the prompt keeps returning.
 */
package com.jalrivik.manager.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalrivik.manager.R;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.domain.bean.UpgradeData;
import com.ixtaro.lib.loglib.LogUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogActivity extends Activity {
    View btnCancel;
    View btnOk;
    /**
     * Once set, by closing or by starting installation, it stops onStop from relaunching the
     * dialog.
     */
    boolean cancel = false;
    UpgradeData info;
    TextView tvContent;
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFinishOnTouchOutside(false);

        setContentView(R.layout.activity_dialog);

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        //获取控件
        tvContent = this.findViewById(R.id.tvContent);

        pb = this.findViewById(R.id.pb);

        btnCancel = this.findViewById(R.id.btnCancel);
        btnOk = this.findViewById(R.id.btnOk);

        Bundle bundle = getIntent().getExtras();
        // Returning here also skips EventBus registration.
        if (bundle == null) {
            finish();
            return;
        }


        // Registration comes before the action check, so close and download events arrive for any
        // action.
        EventBus.getDefault().register(this);

        String action = bundle.getString("action", "");
        if ("upgrade".equals(action)) {
            info = bundle.getParcelable("data");
            // This return leaves both buttons without listeners. Because info stays null, onStop
            // will not relaunch the dialog.
            if (info == null) {
                Toast.makeText(this, "升级参数错误", Toast.LENGTH_SHORT).show();
                return;
            }

            // A forced upgrade hides Cancel, so the dialog offers no way to close itself.
            if (info.forcedUpgrade) {
                btnCancel.setVisibility(View.GONE);
            }

            setAppInfo();
        }
        // Cancel stops the service download, then posts a close event that every registered
        // instance receives, this one included.
        btnCancel.setOnClickListener(v -> {
            cancel = true;
            UpgradeService.cancel(this);

            //通知升级提示页关闭
            Bundle b = new Bundle();
            b.putString("target", DialogActivity.class.getName());
            b.putString("action", "close");
            EventBus.getDefault().post(b);
            finish();
        });

        btnOk.setOnClickListener(v -> {
            // This only starts the download; progress and the finished file come back through
            // onEvent.
            UpgradeService.upgrade(this, info);
        });

        LogUtil.e("onCreate");
    }

    /**
     * 6. 设置界面的控件显示
     */
    void setAppInfo() {
        // The text is the header, the version, a newline, then the description; an empty or null
        // description adds nothing.
        String versionInfo = String.format("%s %s\n", "发现新版本", info.versionNumber);

        String apkSize = StringUtils.isNotEmptyAndNull(info.upgradeDesc) ? info.upgradeDesc : "";

        String text = versionInfo + apkSize;
        tvContent.setText(text);
    }


    @Override
    protected void onStop() {
        super.onStop();
        //退出后重新启动
        if (!cancel) {
            if (info != null) {
                //不管是否强制升级,系统退出后再次启动升级页面
                Bundle bundle = new Bundle();
                bundle.putString("action", "upgrade");
                bundle.putParcelable("data", info);
                Intent i = new Intent(getApplicationContext(), DialogActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtras(bundle);
                startActivity(i);
            }
        }
        LogUtil.e("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LogUtil.e("onDestroy");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle data) {
        // Any Bundle posted on EventBus reaches this method, so events for other targets are
        // ignored.
        String target = data.getString("target", "");
        if (target.equals(DialogActivity.class.getName())) {
            //显示已经下载到的百分比
            String action = data.getString("action", "");
            if ("download".equals(action)) {
                // Error bundles carry no progress key, so getInt gives 0 here. The bar then stays
                // visible at 0 while errMsg replaces the text.
                int progress = data.getInt("progress");
                String apk = data.getString("apk", "");
                //进度展示
                if (progress >= 0) {
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(progress);
                    // This restores the version text that an earlier error message may have
                    // replaced.
                    setAppInfo();
                } else {
                    pb.setVisibility(View.GONE);
                }

                //错误信息
                String errMsg = data.getString("errMsg", "");
                if (!TextUtils.isEmpty(errMsg)) {
                    tvContent.setText(errMsg);
                    tvContent.setVisibility(View.VISIBLE);
                }

                // A path arrives only with progress 100, either after a download or when the file
                // already exists.
                if (StringUtils.isNotEmptyAndNull(apk)) {
                    LogUtil.i("start install app " + apk);
                    //下载完成，准备安装
                    installApk(new File(apk));
                }
            }

            if ("close".equals(action)) {
                cancel = true;
                this.finish();
            }
        }
    }

    /**
     * 7.完成apk安装
     *
     * @param file apk文件
     */
    void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // 适配7.0及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0及以上通过FileProvider获取content://类型的URI，authorities需与清单文件中配置的一致
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".manager.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // 关闭自身
        cancel = true;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; //禁用back键
        }
        return false;
    }
}
