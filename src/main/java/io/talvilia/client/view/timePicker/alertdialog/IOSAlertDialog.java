/*
 * Wraps AlertDialog.Builder behind chainable setters that forward to it. Every call after
 * builder() acts on the same platform builder, and show() creates and opens the dialog from it.
 */
package io.talvilia.client.view.timePicker.alertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Alert dialog with a title, a content view and two buttons. builder() must be called first; each
 * button runs its listener (null for none) and closes the dialog.
 */
public class IOSAlertDialog {

    private final Context context;
    private AlertDialog.Builder builder;

    public IOSAlertDialog(Context context) {
        this.context = context;
    }

    public IOSAlertDialog builder() {
        // Every call starts a fresh platform builder, dropping any title, view and buttons set
        // before.
        builder = new AlertDialog.Builder(context);
        return this;
    }

    public IOSAlertDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public IOSAlertDialog setView(View view) {
        builder.setView(view);
        return this;
    }

    public IOSAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // The listener receives null instead of a view, so it must not use its
                    // argument.
                    listener.onClick(null);
                }
            }
        });
        return this;
    }

    public IOSAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        // Platform dialog buttons dismiss the dialog after their handler returns, so neither
        // handler closes it itself.
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(null);
                }
            }
        });
        return this;
    }

    public void show() {
        // Each call builds and shows a new dialog from the current settings.
        builder.show();
    }
}
