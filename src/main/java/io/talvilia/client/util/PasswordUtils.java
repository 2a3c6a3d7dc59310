package io.talvilia.client.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Lock passwords arrive from the server Base64-encoded; the lock SDK wants the plain text.
 */
public class PasswordUtils {

    /**
     * The plain password, or null when the value is missing or not Base64.
     */
    public static String decryptPassword(String devicePassword) {
        if (devicePassword == null) {
            return null;
        }
        try {
            return new String(Base64.decode(devicePassword, Base64.DEFAULT), Charset.forName("UTF-8"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
