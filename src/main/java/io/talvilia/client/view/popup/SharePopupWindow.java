/*
 * Builds a bottom share panel in code and passes its content to the system share sheet. The
 * constructor only stores the title, text and link. initView builds the two buttons and sets the
 * window's size and touch behaviour. The share handler reads the stored fields when it is clicked.
 */
package io.talvilia.client.view.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Bottom share panel. Its share button hands the title, the text and the link to the system share
 * sheet; cancel closes the panel. initView must run before showAtLocation.
 */
public class SharePopupWindow extends PopupWindow {

    private final Activity activity;
    private final String title;
    private final String text;
    private final String url;

    public SharePopupWindow(Activity activity, String title, String text, String url) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.text = text;
        this.url = url;
    }

    public void initView() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        Button share = new Button(activity);
        // The title labels the share button and is also used as the share subject and the chooser
        // heading.
        share.setText(title);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel closes before the chooser opens.
                dismiss();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                // Text and link are joined by a newline: text "Hi" with link "u" gives "Hi\nu". An
                // empty text gives just the link, and if both are empty the body is an empty
                // string.
                String body = TextUtils.isEmpty(text) ? "" : text;
                if (!TextUtils.isEmpty(url)) {
                    body = body.isEmpty() ? url : body + "\n" + url;
                }
                intent.putExtra(Intent.EXTRA_TEXT, body);
                activity.startActivity(Intent.createChooser(intent, title));
            }
        });
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(share, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(cancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside the panel close it. The
        // transparent drawable gives the window a background without showing any colour around the
        // white content.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
