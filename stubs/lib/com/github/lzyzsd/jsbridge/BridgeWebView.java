// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): a WebView whose pages call Java handlers by name with
// window.WebViewJavascriptBridge.callHandler(name, data, function(answer) {...}) (send(data, cb) for the
// default handler); the handler's answer goes back to the page's callback.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var cbs={},n=0;"
            + "window.WebViewJavascriptBridge={callHandler:function(name,data,cb){var id='';"
            + "if(cb){id='cb_'+(++n);cbs[id]=cb;}"
            + "jsBridgeNative.send(name,data==null?null:(typeof data==='string'?data:JSON.stringify(data)),id);},"
            + "send:function(data,cb){this.callHandler('',data,cb);},init:function(){},"
            + "_handleResponse:function(id,data){var cb=cbs[id];if(cb){delete cbs[id];cb(data);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), "jsBridgeNative");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /**
     * The Java side the page script calls (public: the WebView reaches it by reflection).
     */
    public final class NativeSide {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            new Handler(Looper.getMainLooper()).post(() -> dispatch(handlerName, data, answer -> {
                if (callbackId != null && !callbackId.isEmpty()) {
                    evaluateJavascript("WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(callbackId)
                            + "," + JSONObject.quote(answer == null ? "" : answer) + ")", null);
                }
            }));
        }
    }

    /**
     * Routes one call from the page: a named handler, or the default handler when no name is given.
     * A name nobody registered gets no answer.
     */
    public void dispatch(String handlerName, String data, CallBackFunction function) {
        BridgeHandler handler = handlerName == null || handlerName.isEmpty() ? defaultHandler : handlers.get(handlerName);
        if (handler != null) {
            handler.handler(data, function);
        }
    }
}
