/*
 * Turns Retrofit results that carry a ServerResponse envelope into ModelCallBack calls. A
 * successful body goes through the subclass's convert and is delivered. The login-expired and
 * not-logged-in codes send the app back to the login screen. Other errors become ModelException
 * failures, or toasts when no callback is set. Network failures go through dealIoException, which
 * may open a system dialog or probe reachability through isOnline on a pool thread. Dialog
 * throttling is shared by all instances through GreatDataHelper keys, and the last probe result
 * through a static volatile flag.
 */
package com.ixtaro.etcommon.domain.http;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.ixtaro.etcommon.BaseApplication;
import com.ixtaro.etcommon.GreatDataHelper;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.SystemDlgActivity;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.MyThreadPool;
import com.ixtaro.lib.uilib.DialogUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;

import org.xutils.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T is the type of the envelope's Data field, and F is the type handed to callBack after convert.
 */
public abstract class CommonCallback<T, F> implements Callback<ServerResponse<T>> {
    /**
     * Shared by all instances and used only to re-serialize bodies for DataCallBack; onResponse
     * recreates it if it has been set to null.
     */
    static Gson gson = new Gson();
    /**
     * Result of the most recent reachability probe, read on the main thread instead of blocking.
     * It starts true, so a main-thread check before any probe finishes reports online.
     */
    private static volatile boolean lastReachable = true;
    private final ModelCallBack<F> callBack;
    /**
     * True only when the Context constructor opened a loading dialog, so only those instances
     * dismiss one.
     */
    private boolean showLoading = false;

    /**
     * 转换后台返回的数据。
     *
     * @param t 后台返回的数据
     * @return 转换后的数据
     */
    public abstract F convert(T t);


    public CommonCallback(ModelCallBack<F> callBack) {
        this.callBack = callBack;
        this.showLoading = false;
    }

    public CommonCallback() {
        this.callBack = null;
        this.showLoading = false;
    }

    /**
     * With a non-null context the loading dialog opens here, before the request runs. No callback
     * is kept, so results show only as toasts.
     */
    public CommonCallback(Context context) {
        if (context != null) {
            showLoading = true;
            DialogUtil.showLoadingDialog(context);
        }
        this.callBack = null;
    }


    /**
     * Sets RetrofitUtil.isLogout and exits the app, then starts the login action for the user or
     * manager package as a new, cleared task with msg as the tip. BaseUserModel.exit runs last.
     */
    public static void goLogin(String msg) {
        RetrofitUtil.isLogout.set(true);
        BaseApplication.exit();
        Intent intent = new Intent();
        if (x.app().getApplicationInfo().packageName.equals("com.jalrivik.user")) {
            intent.setAction("com.jalrivik.user.login");
        } else {
            intent.setAction("com.jalrivik.manager.login");
        }
        intent.putExtra("isOtherLogin", true);
        intent.putExtra("isOtherLoginTip", msg);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        BaseApplication.getContext().startActivity(intent);
        BaseUserModel.exit(BaseApplication.getContext(), false, null);
    }

    /**
     * 收到响应
     *
     * @param call     请求
     * @param response 返回的响应
     */
    @Override
    public void onResponse(Call<ServerResponse<T>> call, Response<ServerResponse<T>> response) {
        // Dismissed before any branch, so the loading dialog closes whatever the outcome.
        if (showLoading) {
            DialogUtil.dismissDialog();
        }
        ServerResponse<T> body = response.body();
        if (body != null) {
            // Raw JSON is offered to a DataCallBack before the body is inspected; a serialization
            // error is only printed, so normal delivery below still happens.
            if (callBack != null && callBack instanceof DataCallBack) {
                if (gson == null) {
                    gson = new Gson();
                }
                try {
                    String json = gson.toJson(body);
                    ((DataCallBack) callBack).onResponseRaw(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (body.isSuccess()) {
                // convert runs on every success, even when callBack is null and its result is
                // thrown away.
                F data = convert(body.Data);
                if (callBack != null) {
                    callBack.onResponse(data);
                }
            } else if (body.Code == ServerCodeConstant.ETHttpCodeLoginExpire) {
                goLogin(body.Message);
            } else if(body.Code == ServerCodeConstant.ETHttpCodeNoLogin) {
                goLogin(body.Message);
            } else {
                String message = body.Message;
                // Code 500 replaces the server's message with generic internal-error text. The URL
                // goes only to the log, never to the user.
                if (body.Code == 500) {
                    message = "服务器内部错误";
                }
                String detail = "url=" + call.request().url() + "," + message;
                LogUtil.e("okhttpError " + detail);
                if (callBack != null) {
                    callBack.onFail(new ModelException(body.Code, message));
                } else {
                    ToastUtils.showShort(message);
                }
            }
        } else {
            // Retrofit gives no body for non-2xx responses. The status code and message are joined
            // with no separator, so 404 with "Not Found" becomes "404Not Found" plus the suffix.
            String message = response.code() + response.message() + "后台返回异常";
            if (callBack != null) {
                callBack.onFail(new ModelException(response.code(), message));
            } else {
                ToastUtils.showShort(message);
            }
        }
    }


    @Override
    public void onFailure(Call<ServerResponse<T>> call, Throwable t) {
        if (showLoading) {
            DialogUtil.dismissDialog();
        }
        String url;
        // Reading the URL is guarded so that logging never throws; on failure the exception's
        // message is logged in its place.
        try {
            url = call.request().url().toString();
        } catch (Exception e) {
            url = e.getMessage();
        }
        String detail = url + " okHttpError " + t;
        LogUtil.e(detail);
        // 请求异常

        if (t instanceof IOException) {
            // dealIoException returns true when it has already informed the user. In that case
            // callBack gets onFail with an empty message, so no second toast.
            if (dealIoException((IOException) t)) {
                if (callBack != null) {
                    callBack.onFail(new ModelException(""));
                }
            } else {
                //网络连接异常
                String msg = "";
                if (t.getMessage() != null) {
                    String msgTmp = t.getMessage();
                    if (msgTmp.contains("Canceled") || msgTmp.contains("canceled")) {
                        msg = msgTmp;
                    }
                }
                if (TextUtils.isEmpty(msg)) {
                    msg = "服务器连接失败，请稍后重试";
                }
                // A call cancelled through Retrofit always ends with an empty message, overriding
                // both cases above.
                if (call.isCanceled()) {
                    msg = "";
                }
                if (callBack != null) {
                    callBack.onFail(new ModelException(msg));
                } else {
                    if (StringUtils.isNotEmptyAndNull(msg)) {
                        ToastUtils.showShort(msg);
                    }
                }
            }
        } else {
            // Non-IO throwables are passed whole to the callback; without one, their message is
            // toasted.
            if (callBack != null) {
                callBack.onFail(new ModelException(t));
            } else {
                ToastUtils.showShort(t.getMessage());
            }

        }
    }

    /**
     * Returns true once the user has been told about the problem, by a permission dialog, a
     * no-network dialog, or a poor-network toast after a ConnectException or a failed probe.
     * Returns false otherwise, including when context is null, so onFailure builds its own
     * message.
     */
    boolean dealIoException(IOException e) {
        Context context = BaseApplication.getContext();
        Long showAt = (Long) GreatDataHelper.getInstance().getData("SystemDlgActivity_showAt");
        Boolean showing = (Boolean) GreatDataHelper.getInstance().getData("SystemDlgActivity_showing");
        // A missing flag counts as not showing.
        if (showing == null) {
            showing = false;
        }
        // The dialog is suppressed if one was started less than one second ago or is flagged as
        // showing.
        boolean suppress = showAt != null && System.currentTimeMillis() - showAt < 1000L || showing;
        // Permissions are checked first, so missing permissions are reported even when a network
        // is present.
        if (context != null && !XXPermissions.isGranted(context, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET)) {
            if (!suppress) {
                Intent it = new Intent(context, SystemDlgActivity.class);
                it.putExtra("message", String.format("网络权限未开启，请进入系统［设置］> [应用管理] > [%s] > [联网控制]中选择无线局域网与移动数据", x.app().getApplicationInfo().packageName.equals("com.jalrivik.user") ? "门禁用户端" : "门禁管理端"));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
                // Both keys are stamped right after the launch, so failures in the next second, or
                // while the flag stays true, do not open another dialog.
                GreatDataHelper.getInstance().saveData("SystemDlgActivity_showAt", System.currentTimeMillis());
                GreatDataHelper.getInstance().saveData("SystemDlgActivity_showing", true);
            }
            // Returns true even when the dialog was suppressed, so the caller stays silent.
            return true;
        }
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // No active network, or one that is not connected, opens the data-network dialog.
            if (ni == null || !ni.isConnected()) {
                if (!suppress) {
                    Intent it = new Intent(context, SystemDlgActivity.class);
                    it.putExtra("message", "网络权限未开启，请进入系统［设置］> [移动网络] > 启用数据网络");
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                    GreatDataHelper.getInstance().saveData("SystemDlgActivity_showAt", System.currentTimeMillis());
                    GreatDataHelper.getInstance().saveData("SystemDlgActivity_showing", true);
                }
                return true;
            } else if ((e instanceof ConnectException) || !isOnline()) {
                ToastUtils.showShort("当前网络不佳，请稍后重试");
                return true;
            }
        }
        return false;
    }

    boolean isOnline() {
        // The class object serves as the monitor shared by this caller and the probe task. The
        // one-element array lets the anonymous task write this call's result.
        final Class lock = CommonCallback.class;
        final boolean[] reachable = {false};
        MyThreadPool.get().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress inetAddress = InetAddress.getByName("www.baidu.com");
                    // isReachable waits up to 1000 ms. The result updates both this call's slot
                    // and the shared lastReachable.
                    reachable[0] = inetAddress.isReachable(1000);
                    lastReachable = reachable[0];
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lastReachable = false;
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            }
        });
        // On the main thread the last known result is returned without waiting.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return lastReachable;
        }
        synchronized (lock) {
            try {
                // Waits at most 1100 ms, just over the probe's 1000 ms timeout, then returns
                // whatever the task has written, which is false if it has not finished.
                lock.wait(1100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return reachable[0];
    }
}
