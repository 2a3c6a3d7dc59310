// Stand-in for the BeeCloud payment SDK, a billing host service that no registry serves: holds
// the app's account settings for BCPay.
package cn.beecloud;

public class BeeCloud {
    static boolean sandbox;
    static String appId;
    static String appSecret;

    public static void setSandbox(boolean sandbox) {
        BeeCloud.sandbox = sandbox;
    }

    public static void setAppIdAndSecret(String appId, String appSecret) {
        BeeCloud.appId = appId;
        BeeCloud.appSecret = appSecret;
    }
}
