/*
 * Keeps at most one yes/no dialog in a static field: each showDialog first closes the previous
 * one, then builds and shows a new one. Confirm passes the type and ticket back to the listener
 * unchanged; cancel and the back key only close the dialog.
 */
package io.talvilia.client.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.kbInterface.ConfirmDialogOutInterface;

/**
 * Yes/no question. Confirming closes it and calls complete(type, ticket) with the two values given
 * to showDialog; cancelling only closes it. One dialog is held at a time.
 */
public class ConfirmDialog {

    /**
     * Holds the dialog, and through it the activity, until dismissDialog clears the field.
     */
    private static Dialog dialog;

    public static void showDialog(Activity activity, String content, final ConfirmDialogOutInterface listener,
                                  final int type, final String ticket) {
        // The field is overwritten next, so the old dialog is closed first; otherwise it would
        // stay on screen with no reference left to close it.
        dismissDialog();
        dialog = new Dialog(activity, R.style.Dialog);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm, null);
        TextView contentView = (TextView) view.findViewById(R.id.content);
        Button cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button confirm = (Button) view.findViewById(R.id.bt_confirm);
        contentView.setText(content);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback lets complete call showDialog again. In the other
                // order, the new dialog would be closed as soon as it opened.
                dismissDialog();
                if (listener != null) {
                    listener.complete(type, ticket);
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Same as showDialog with the same arguments.
     */
    public static void showConfirmDialog(Activity activity, String content, ConfirmDialogOutInterface listener,
                                         int type, String ticket) {
        showDialog(activity, content, listener, type, ticket);
    }

    /**
     * Does nothing when no dialog is held. Otherwise it closes the dialog if it is shown and
     * clears the field in both cases.
     */
    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
