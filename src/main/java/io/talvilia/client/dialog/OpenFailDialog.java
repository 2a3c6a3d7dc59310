/*
 * Unlike the other dialogs here, several of these can be open at once. Each one is added to a
 * static list, leaves the list when either of its buttons closes it, and dismissAll closes
 * whatever is left.
 */
package io.talvilia.client.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.talvilia.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells that a door did not open, with the result code (-6 = timed out), and offers to try again
 * (the ActionListener) or to close. dismissAll closes every one still open.
 */
public class OpenFailDialog {

    private static final List<Dialog> dialogs = new ArrayList<>();

    public static void show(Activity activity, int code, final ActionListener listener) {
        // A null or finishing activity gets no dialog, and nothing is added to the list.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.Dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_open_fail, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        // Code -6 gets the timeout text. Any other code is appended after the failure text, e.g.
        // -3 shows the open_fail string, two spaces, then -3.
        if (code == -6) {
            message.setText(R.string.open_timeout);
        } else {
            message.setText(activity.getString(R.string.open_fail) + "  " + code);
        }
        Button retry = (Button) view.findViewById(R.id.bt_retry);
        Button cancel = (Button) view.findViewById(R.id.bt_cancel);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog has left the list before the listener runs, so a retry that fails
                // again adds only its own new dialog.
                close(dialog);
                if (listener != null) {
                    listener.onclick();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(dialog);
            }
        });
        dialog.setContentView(view);
        dialogs.add(dialog);
        dialog.show();
    }

    private static void close(Dialog dialog) {
        // A dialog closed by the back key stays in the list until close runs for it; close then
        // only removes it, since isShowing is false.
        dialogs.remove(dialog);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismissAll() {
        // Loops over a copy because close removes entries from dialogs, and changing the live list
        // during iteration would throw ConcurrentModificationException.
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            close(dialog);
        }
    }

    public interface ActionListener {
        void onclick();
    }
}
