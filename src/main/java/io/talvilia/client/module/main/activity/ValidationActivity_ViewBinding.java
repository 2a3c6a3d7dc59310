/*
 * Connects ValidationActivity's views to its fields and clicks. The constructor stores toolbar,
 * the SMS code field, the login button, the bottom layout, the code title and the resend text on
 * the target. Three views (login, resend and voice verification) each get a debounced listener
 * that calls the same onClickListener with the clicked view, so the target must tell them apart by
 * view. unbind nulls the six fields, detaches the three listeners, and clears target. It throws if
 * it has already run.
 */
package io.talvilia.client.module.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;

/**
 * Provides unbinding from Butter Knife.
 */
public class ValidationActivity_ViewBinding<T extends ValidationActivity> implements Unbinder {
    protected T target;

    /**
     * These three views are kept only so unbind can detach their listeners. The voice verification
     * view is held nowhere else.
     */
    private View loginButtonView;
    private View loginResendView;
    private View voiceVerificationView;

    public ValidationActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.mSmsCode = finder.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mSmsCode'", EditText.class);
        {
            // The same view object backs the mLoginButton field and the click handler, so the
            // field is cast from it rather than looked up again.
            View view = finder.findRequiredView(source, R.id.login_button, "field 'mLoginButton' and method 'onClickListener'");
            target.mLoginButton = finder.castView(view, R.id.login_button, "field 'mLoginButton'", Button.class);
            loginButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The clicked view p0 is passed through, so the shared onClickListener can
                    // branch on which of the three views fired.
                    target.onClickListener(p0);
                }
            });
        }
        target.bottom = finder.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
        target.mSmsCodeTitle = finder.findRequiredViewAsType(source, R.id.et_sms_code_title, "field 'mSmsCodeTitle'", TextView.class);
        {
            View view = finder.findRequiredView(source, R.id.login_resend, "field 'mLoginResend' and method 'onClickListener'");
            target.mLoginResend = finder.castView(view, R.id.login_resend, "field 'mLoginResend'", TextView.class);
            loginResendView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickListener(p0);
                }
            });
        }
        {
            // The voice verification view is bound only for clicks. No field on the target
            // receives it, so unbind has no field to clear for it.
            View view = finder.findRequiredView(source, R.id.voice_verification_code, "method 'onClickListener'");
            voiceVerificationView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickListener(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails here, before touching any of the views that the first call already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.mSmsCode = null;
        target.mLoginButton = null;
        target.bottom = null;
        target.mSmsCodeTitle = null;
        target.mLoginResend = null;

        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        loginResendView.setOnClickListener(null);
        loginResendView = null;
        voiceVerificationView.setOnClickListener(null);
        voiceVerificationView = null;

        this.target = null;
    }
}
