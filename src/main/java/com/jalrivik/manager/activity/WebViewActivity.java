/*
 * Shows one web page whose address arrives in the "url" extra written by the start helpers;
 * onCreate reads it before initView loads it into the WebView.
 */
package com.jalrivik.manager.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.jalrivik.manager.R;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.lib.uilib.AbstractActivity;

public class WebViewActivity extends BaseActivity {

    private String url;
    WebView wv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.url = bundle.getString("url");
        }
        initView();
    }

    private void initView() {
        wv = findViewById(R.id.wv);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        wv.loadUrl(url);
        // These settings are applied after the first loadUrl call, and turn on JavaScript, DOM
        // storage, file access and script-opened windows for pages shown here.
        android.webkit.WebSettings settings = wv.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false); // 隐藏webView缩放按钮
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUserAgentString(settings.getUserAgentString());
    }

    /**
     * Puts url under the same "url" key that onCreate reads and opens this screen through the
     * caller's go.
     */
    public static void start(AbstractActivity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        activity.go(WebViewActivity.class, bundle);
    }

    // clientType is passed along for the page; this screen shows every client alike.
    public static void start(AbstractActivity activity, String url, String clientType) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("clientType", clientType);
        activity.go(WebViewActivity.class, bundle);
    }
}
