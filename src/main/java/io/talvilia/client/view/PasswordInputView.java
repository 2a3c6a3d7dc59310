/*
 * Both constructors call init, so the numeric, masked input type applies whether the view is built
 * in code or inflated from layout XML.
 */
package io.talvilia.client.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Text field for a numeric password; the digits are masked.
 */
public class PasswordInputView extends AppCompatEditText {

    public PasswordInputView(Context context) {
        super(context);
        init();
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The number class brings up a digit keyboard, and the password variation hides the typed
        // digits.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }
}
