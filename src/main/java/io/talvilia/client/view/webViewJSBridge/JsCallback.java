package io.talvilia.client.view.webViewJSBridge;

/**
 * Sends a handler's answer back to the page that called it.
 */
public interface JsCallback {
    void onCallBack(String data);
}
