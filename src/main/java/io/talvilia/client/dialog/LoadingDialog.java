/*
 * Keeps one non-cancelable loading dialog in a static field. show replaces any previous one with a
 * new message; dismiss closes it and clears the field.
 */
package io.talvilia.client.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.talvilia.client.R;

/**
 * Spinner with a message that blocks the screen until dismiss(). One is held at a time.
 */
public class LoadingDialog {

    private static Dialog dialog;

    public static void show(Activity activity, String message) {
        dismiss();
        // The old dialog is already closed before this check, so a call with a null or finishing
        // activity still removes any previous spinner and shows none.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity, R.style.Dialog);
        // The back key cannot close it; only dismiss() does.
        dialog.setCancelable(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        TextView messageView = (TextView) view.findViewById(R.id.message);
        messageView.setText(message);
        dialog.setContentView(view);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
