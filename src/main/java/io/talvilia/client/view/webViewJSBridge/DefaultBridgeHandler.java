package io.talvilia.client.view.webViewJSBridge;

/**
 * Handler for calls naming no registered handler: it answers with an empty message.
 */
public class DefaultBridgeHandler implements JsBridgeHandler {

    @Override
    public void handler(String data, JsCallback jsCallback) {
        if (jsCallback != null) {
            jsCallback.onCallBack("");
        }
    }
}
