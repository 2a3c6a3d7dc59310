package io.talvilia.client.util;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Sets a text that may be missing: null shows as empty instead of "null".
 */
public class TextUtilTalvilia {

    public static void setText(TextView textView, CharSequence text) {
        textView.setText(TextUtils.isEmpty(text) ? "" : text);
    }
}
