package io.talvilia.client.util;

import android.text.TextUtils;

import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.SpacesModel;

/**
 * Builds the addresses of the web pages the app opens. The given address ends in "?" or "&";
 * the signed-in user's token and the current space are appended as query parameters.
 */
public class UrlConnectionUtil {

    public static String getJavaScriptUrl(StringBuffer url) {
        appendToken(url);
        SpacesModel space = CustomerApplication.getCurrentSpace();
        url.append("space_id=").append(space != null ? space.id : "");
        return url.toString();
    }

    public static String getJavaScriptUrlNoSpaceId(StringBuffer url) {
        appendToken(url);
        return url.toString();
    }

    /**
     * The page of a scanned print code, with the user's token and space added.
     */
    public static String getScanRequestCode(String scanResult) {
        StringBuffer url = new StringBuffer(scanResult);
        url.append(scanResult.contains("?") ? "&" : "?");
        return getJavaScriptUrl(url);
    }

    private static void appendToken(StringBuffer url) {
        String token = UserManager.getUserToken();
        if (!TextUtils.isEmpty(token)) {
            url.append("user_token=").append(token).append("&");
        }
    }
}
