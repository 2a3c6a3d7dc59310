// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a payment host service that no registry
// serves. There is no WeChat app here, so the handle reports it missing; only a test may set
// testWeChatInstalled to have it reported installed and supporting the API.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    /** Tests only: nothing in the app sets this. */
    public static boolean testWeChatInstalled = false;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private String registeredAppId;

            @Override
            public boolean registerApp(String appId) {
                registeredAppId = appId;
                return testWeChatInstalled;
            }

            @Override
            public boolean isWXAppInstalled() {
                return testWeChatInstalled;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return testWeChatInstalled && registeredAppId != null;
            }

            /** Hands a request to the WeChat app; with none here it is not sent. */
            @Override
            public boolean sendReq(BaseReq req) {
                return isWXAppSupportAPI();
            }
        };
    }
}
