/*
 * Routes calls made by page JavaScript to native handlers and carries their answers back into the
 * page. The Bridge object is attached to the page when the view is built, and each call it
 * receives is posted to the view's thread. There, dispatch looks up the handler by name, falls
 * back to the default handler, and gives it a callback that writes the answer into the page
 * through loadUrl. Handlers must be registered before the page calls them.
 */
package io.talvilia.client.view.webViewJSBridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a JavaScript bridge. The page calls
 * {@code window.KBBridge.callHandler(name, data[, callbackId])}; the handler registered under that
 * name (or the default handler) runs on the main thread, and its answer, if the page gave a
 * callbackId, is passed to {@code window.KBBridge_callback(callbackId, data)} in the page.
 */
public class KBBridgeWebView extends WebView {

    private static final String BRIDGE_NAME = "KBBridge";

    private final Map<String, JsBridgeHandler> handlers = new HashMap<>();
    private JsBridgeHandler defaultHandler;

    public KBBridgeWebView(Context context) {
        super(context);
        init();
    }

    public KBBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void setDefaultHandler(JsBridgeHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    /**
     * Keyed by name: registering a name again replaces the earlier handler, and a null handler is
     * ignored, so a name never maps to null.
     */
    public void registerHandler(String handlerName, JsBridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    private void dispatch(String handlerName, final String data, final String callbackId) {
        JsBridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        // With neither a named nor a default handler, the call is dropped and the page gets no
        // callback at all.
        if (handler == null) {
            return;
        }
        handler.handler(data, new JsCallback() {
            @Override
            public void onCallBack(String answer) {
                // Both the id and the answer go through JSONObject.quote, so quotes or line breaks
                // stay inside JS string literals. The leading existence test keeps the script from
                // failing when the page defines no callback function.
                if (!TextUtils.isEmpty(callbackId)) {
                    loadUrl("javascript:window." + BRIDGE_NAME + "_callback && window." + BRIDGE_NAME
                            + "_callback(" + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer) + ");");
                }
            }
        });
    }

    private class Bridge {

        @JavascriptInterface
        public void callHandler(String handlerName, String data) {
            callHandler(handlerName, data, null);
        }

        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackId) {
            // JavascriptInterface methods run on a WebView background thread, so posting moves
            // dispatch, the handlers and loadUrl onto the view's thread.
            post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, callbackId);
                }
            });
        }
    }
}
