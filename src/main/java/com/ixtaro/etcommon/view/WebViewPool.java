/*
 * Keeps a small pool of reusable WebViews so a page can get a ready view instead of building a new
 * one. Every pooled view is built around a MutableContextWrapper, so obtain can rebind it to the
 * caller's context and recycle can rebind it to the application context; both casts depend on
 * views coming from create. prepare builds one ahead of time when the calling thread's queue goes
 * idle, obtain hands out the oldest pooled view and builds one if none is left, recycle blanks and
 * detaches a view before returning it, and destroy tears down every pooled view. The list is not
 * synchronized, so callers share it from whatever thread they call on.
 */
package com.ixtaro.etcommon.view;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixtaro.lib.loglib.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WebViewPool {
    private static WebViewPool ins;
    /**
     * Views waiting to be handed out; obtain takes from index 0 and recycle appends, so the oldest
     * returned view is reused first.
     */
    private final List<BridgeWebView> webViewCache = new ArrayList<>(1);

    public static WebViewPool getInstance() {
        if (ins == null) {
            ins = new WebViewPool();
        }
        return ins;
    }

    private BridgeWebView create(Context ctx) {
        return new BridgeWebView(ctx);
    }

    public void prepare(final Context context) {
        if (webViewCache.isEmpty()) {//在主线程空闲时预先创建WebView
            // Emptiness is checked when the handler is queued, not when it runs, so two calls
            // before the queue goes idle each add a view.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    LogUtil.i("WebViewPool prepare webView");
                    webViewCache.add(create(new MutableContextWrapper(context)));
                    // Returning false removes this idle handler after one run, so each prepare
                    // call builds at most one view.
                    return false;
                }
            });
        }
    }

    public BridgeWebView obtain(Context context) {//若没有可用的WebView，创建新WebView
        if (webViewCache.isEmpty()) {
            webViewCache.add(create(new MutableContextWrapper(context)));
            LogUtil.i("WebViewPool create webView");
        }
        // After the add above the list holds at least one view, so remove(0) cannot fail here.
        BridgeWebView webView = webViewCache.remove(0);
        ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        webView.clearHistory();//清除上次使用留下的历史
        // Undoes onPause from recycle. Both calls act on this WebView only.
        webView.onResume();
        LogUtil.i("WebViewPool obtain webView");
        return webView;
    }

    public void recycle(BridgeWebView webView) {
        try {
            //停止加载并清空页面
            webView.stopLoading();
            // Loading an empty HTML body replaces the old page, so the next user does not briefly
            // see it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.onPause();
            //解除客户端回调
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            //从父布局移除
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            //避免Activity泄露
            ((MutableContextWrapper) webView.getContext()).setBaseContext(webView.getContext().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when cleanup above throws, so the view still goes back to the pool; the
            // contains check stops a view recycled twice from being handed out twice.
            if (!webViewCache.contains(webView)) {
                webViewCache.add(webView);
            }
        }
    }

    public void destroy() {
        try {
            if (!webViewCache.isEmpty()) {
                // Removing through the iterator keeps the list consistent while it is emptied; if
                // a destroy call throws, the loop stops and the remaining views stay in the list.
                Iterator<BridgeWebView> iterator = webViewCache.iterator();
                while (iterator.hasNext()) {
                    WebView wv = iterator.next();
                    wv.removeAllViews();
                    wv.destroy();
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks and navigates at once: when history allows, it goes back. It returns false if the
     * entry it lands on is the first one and that URL has no host, so a caller can treat a
     * hostless first page as the end of history. Example: two entries, current index 1, entry 0
     * with no host: goBack runs, the index becomes 0, the host is empty, and false is returned
     * even though the view already went back.
     */
    public boolean canGoBack(WebView webView) {
        boolean canGoBack = webView.canGoBack();
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        int currentIndex = webBackForwardList.getCurrentIndex();
        // The list was copied before goBack, so the index is moved by hand to point at the entry
        // navigation lands on.
        if (canGoBack) {
            webView.goBack();
            currentIndex--;
        }

        if (currentIndex == 0) {
            String url = webBackForwardList.getItemAtIndex(currentIndex).getUrl();
            String host = Uri.parse(url).getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
        }
        return canGoBack;
    }

}
