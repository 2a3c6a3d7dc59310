package io.talvilia.client.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.kbInterface.DetermineInterface;

/**
 * Payment result with a title, a subtitle and two buttons. The left button (e.g. "later", to look
 * at the bill) calls onDetermine; the right one (e.g. "continue paying") calls onCancel, which pays
 * again. Either closes the dialog. One is held at a time.
 */
public class PayResultDialog {

    private static Dialog dialog;

    public static void showDialog(Activity activity, String title, String subtitle, String leftText,
                                  String rightText, final DetermineInterface listener) {
        dismissDialog();
        dialog = new Dialog(activity, R.style.Dialog);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pay_result, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.subtitle)).setText(subtitle);
        Button left = (Button) view.findViewById(R.id.bt_left);
        Button right = (Button) view.findViewById(R.id.bt_right);
        left.setText(leftText);
        right.setText(rightText);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.onDetermine();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
