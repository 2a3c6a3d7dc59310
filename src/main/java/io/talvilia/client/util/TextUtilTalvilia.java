package io.talvilia.client.util;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Sets a text that may be missing: null shows as empty instead of "null". A missing view (callers
 * pass null where a screen has no such field) is skipped.
 */
public class TextUtilTalvilia {

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(TextUtils.isEmpty(text) ? "" : text);
        }
    }
}
