/*
 * Hosts a JsBridge web page whose URL comes from the "webUrl" extra or from saved state. onCreate
 * takes a web view from WebViewPool, adds it to the root layout, configures it and loads the URL,
 * then registers the JavaScript handlers. The chrome client logs page events and answers
 * file-chooser requests through a permission check and an image picker. The bridge lets the page
 * place calls, close the screen, send the user to login and read the signed-in user.
 */
package com.jalrivik.manager.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.jalrivik.manager.databinding.ActivityH5Binding;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.ixtaro.etcommon.BaseApplication;
import com.ixtaro.etcommon.PhoneUtil;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.etcommon.domain.model.PermissionModel;
import com.ixtaro.etcommon.view.WebViewPool;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.DialogUtil;

import java.util.HashMap;
import java.util.Map;

public class H5Activity extends BaseActivity {

    /**
     * This view comes from WebViewPool rather than from the layout, and onDestroy calls the pool's
     * destroy.
     */
    BridgeWebView webView;


    ActivityH5Binding binding;
    /**
     * The extra or saved state supplies this value, and getUserInfo uses it as the reference site.
     */
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityH5Binding.inflate(getLayoutInflater());
        Bundle bundle = getIntent().getExtras();
        // When the activity is recreated its intent may carry no extras, so the value saved at
        // onSaveInstanceState is used instead. If neither exists, webUrl stays null.
        if (null == bundle) {
            bundle = savedInstanceState;
        }
        if (null != bundle) {
            webUrl = bundle.getString("webUrl");
        }

        setContentView(binding.getRoot());

        webView = WebViewPool.getInstance().obtain(H5Activity.this);
        // The root's layout params are set to fill both dimensions and then given to the pooled
        // view.
        ViewGroup.LayoutParams lp = binding.getRoot().getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(lp);
        binding.getRoot().addView(webView);
        initWebView();
        registerHandlers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebViewPool.getInstance().destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("webUrl", webUrl);
    }

    //拦截返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page's own history, and finishes the activity only when
        // there is nothing to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && null != webView && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void initWebView() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // "app" is appended to the default user agent string, so pages see it at the end of the
        // agent.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "app");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.i("webView", "onReceivedTitle title=" + title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Every origin is granted geolocation, and the last argument stops the grant from
                // being retained.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                LogUtil.i("webView", "onGeolocationPermissionsShowPrompt origin=" + origin);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                LogUtil.i("webView", "onProgressChanged newProgress=" + i);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // 显示console日志
                String message = "onConsoleMessage: message: " + consoleMessage.message() + "\n\n" + "lineNumber: " +
                        consoleMessage.lineNumber() + "\n\n" + "sourceId: " + consoleMessage.sourceId();
                LogUtil.i("webView", message);
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }


            //H5页面有文件选择时，调用系统相册选择图片
            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                LogUtil.i("webView", "onShowFileChooser " + GsonUtils.toJson(fileChooserParams) + ",filePathCallback=" + GsonUtils.toJson(filePathCallback));
                // Every path below calls filePathCallback exactly once: null when permission is
                // denied, when no Uri comes back or when the picker fails, and a one-element array
                // on success.
                PermissionModel.requestCamera(mContext, "上传证件照，需要申请摄像头和读取相册权限", new DataCallBack<Void>() {
                    @Override
                    public void onResponse(Void data) {
                        super.onResponse(data);
                        selectImage(getPackageName() + ".user.fileprovider", false, false, new ModelCallBack<Uri>() {

                            @Override
                            public void onResponse(Uri data) {
                                if (null == data) {
                                    toast("选择图片失败，没有路径");
                                    filePathCallback.onReceiveValue(null);
                                } else {
                                    LogUtil.i("webView:chooseImg=" + data.getPath());
                                    filePathCallback.onReceiveValue(new Uri[]{data});
                                }
                            }

                            @Override
                            public void onFail(ModelException e) {
                                toast(e.getMessage());
                                filePathCallback.onReceiveValue(null);
                            }
                        });
                    }

                    @Override
                    public void onFail(ModelException e) {
                        super.onFail(e);
                        filePathCallback.onReceiveValue(null);
                    }
                });
                // Returning true tells the WebView that the app will deliver the chooser result
                // itself through filePathCallback.
                return true;
            }
        });
        // The bridge-aware client has to be set before loadUrl so that it sees the first page
        // load.
        webView.setWebViewClient(new MyWebViewClient(webView));
        webView.loadUrl(webUrl);
        webView.clearCache(true);
    }

    class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // Each page start shows a loading dialog, and onPageFinished dismisses it. Errors are
            // only logged here.
            DialogUtil.showLoadingDialog(H5Activity.this.mContext);
        }


        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            DialogUtil.dismissDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.e("webView onReceivedError=" + String.format("errorCode=%s description=%s failingUrl=%s",
                    errorCode, description, failingUrl));
        }

    }

    private void registerHandlers() {
        // Messages sent without a registered handler name are logged and shown as a long toast.
        webView.setDefaultHandler(new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i("webView", "setDefaultHandler=" + data);
                Toast.makeText(mContext, data, Toast.LENGTH_LONG).show();
            }

        });
        webView.registerHandler("callPhone", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    Toast.makeText(mContext, "电话不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    PhoneUtil.callPhone(data, mContext);
                }
                // Each handler replies with an empty string, so the page's callback runs even when
                // no call was placed.
                function.onCallBack("");
            }
        });
        webView.registerHandler("goBack", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i("webView", "registerHandler goBack");
                finish();
                function.onCallBack("");
            }
        });
        webView.registerHandler("tokenExpired", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i("webView", "registerHandler tokenExpired");
                // A page reporting an expired token sends the user to login with a fixed message.
                CommonCallback.goLogin("登录已过期");
                function.onCallBack("");
            }
        });
        webView.registerHandler("getUserInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i("webView", "registerHandler getUserInfo=" + data);
                LoginUser user = BaseUserModel.currentUser(BaseApplication.getContext());
                Map<String, Object> map = new HashMap<>();
                // only the site that the app opened gets the user: a page navigated to elsewhere gets none
                Uri page = Uri.parse(String.valueOf(webView.getUrl())), site = Uri.parse(String.valueOf(webUrl));
                if (null != user && TextUtils.equals(page.getScheme(), site.getScheme())
                        && TextUtils.equals(page.getAuthority(), site.getAuthority())) {
                    map.put("name", user.getUserName());
                    map.put("phone", user.userPhone);
                    map.put("communityId", user.communityId);
                    map.put("communityName", user.communityName);
                    map.put("token", user.token);
                }
                // 只记录字段名，避免把token写入日志
                LogUtil.i("webView", "getUserInfo keys=" + map.keySet());
                // An empty map is returned as "{}", so the page always receives valid JSON.
                function.onCallBack(GsonUtils.toJson(map));
            }
        });
    }
}
