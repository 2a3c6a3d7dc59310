package io.talvilia.client.view.webViewJSBridge;

/**
 * Native handler that a page calls by name through KBBridgeWebView; data is the page's message
 * (usually JSON).
 */
public interface JsBridgeHandler {
    void handler(String data, JsCallback jsCallback);
}
