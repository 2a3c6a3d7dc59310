/*
 * Builds a new log-out confirmation dialog on each call and keeps no reference to it. Each button
 * dismisses the dialog and then calls the matching listener method, when a listener is given.
 */
package io.talvilia.client.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import io.talvilia.client.R;
import io.talvilia.client.kbInterface.LoginOutInterface;

/**
 * Asks whether to log out of the account: confirming calls loginOutConfirm, cancelling
 * loginOutCancel; either closes the dialog.
 */
public class WithdrawDialogs {

    public static void show(Activity activity, final LoginOutInterface listener) {
        // Nothing holds this dialog, so repeated calls stack separate dialogs, and no other code
        // here can close one.
        final Dialog dialog = new Dialog(activity, R.style.Dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_withdraw, null);
        Button cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button confirm = (Button) view.findViewById(R.id.bt_confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.loginOutCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.loginOutConfirm();
                }
            }
        });
        // A Dialog is cancelable by default, so the back key closes this one without calling
        // either listener method.
        dialog.setContentView(view);
        dialog.show();
    }
}
