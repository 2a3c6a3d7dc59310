/*
 * Builds a full-width bar that holds a stretching text field and an OK button, and wires the
 * button to post the comment. On send, the bar closes first and the create-comment request is
 * queued to run in the background. The listener then gets the text at once, without waiting for
 * the server's answer. Errors go to ErrorUtil with the activity: a non-success response is passed
 * as the response, and a transport failure as the throwable. The body of a successful reply is not
 * used.
 */
package io.talvilia.client.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.HashMap;
import java.util.Map;

import io.talvilia.client.model.PostModel;
import io.talvilia.client.service.TalviliaApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.util.ErrorUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom input bar for a comment on a post. Sending posts the trimmed text as a comment on the post,
 * hands it to the listener and closes the bar; empty text is not sent.
 */
public class ReplyPopupWindow extends PopupWindow {

    public ReplyPopupWindow(final PostModel post, final Activity activity, final OnPostListener onPostListener) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(0xFFFFFFFF);
        final EditText input = new EditText(activity);
        // Width 0 with weight 1 lets the field take all the space the button leaves.
        content.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(activity);
        send.setText(android.R.string.ok);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // Whitespace-only input trims to empty and returns here, so the bar stays open and
                // the user can keep typing.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // Closing before the request means the bar never waits on the network; a later
                // failure reaches the user only through ErrorUtil.
                dismiss();
                Map<String, String> params = new HashMap<>();
                params.put("content", text);
                TalviliaApiServiceGenerator.createService(TalviliaApiService.class).createPostComment(post.id, params)
                        .enqueue(new Callback<PostModel.Comment>() {
                            @Override
                            public void onResponse(Call<PostModel.Comment> call, Response<PostModel.Comment> response) {
                                if (!response.isSuccessful()) {
                                    ErrorUtil.handleError(activity, response);
                                }
                            }

                            @Override
                            public void onFailure(Call<PostModel.Comment> call, Throwable t) {
                                ErrorUtil.handleError(activity, t);
                            }
                        });
                // This runs right after the enqueue, so the listener gets the text even if the
                // request later fails. A null listener is allowed.
                if (onPostListener != null) {
                    onPostListener.onPostClick(text);
                }
            }
        });
        content.addView(send, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Because the popup is focusable, the field can take the keyboard. With outside touch and
        // a background drawable set, a tap outside closes the bar, and the transparent drawable
        // leaves the white content as the only visible fill.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The bar needs the soft keyboard, and ADJUST_RESIZE shrinks the window to make room for
        // it, so the bar stays visible above the keyboard.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public interface OnPostListener {
        void onPostClick(String content);
    }
}
