/*
 * Connects SplashActivity's views and clicks. The constructor finds each required view in source
 * and stores passwordInputView, prompt and skipSet on the target. It attaches debounced click
 * listeners that call skipSet() and logOut(). unbind reverses this: it nulls those fields, removes
 * both listeners and clears target, so a second unbind throws.
 */
package io.talvilia.client.module.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.PasswordInputView;

/**
 * Provides unbinding from Butter Knife.
 */
public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
    /**
     * Cleared in unbind. A null here marks the bindings as already released.
     */
    protected T target;

    /**
     * Both clicked views are kept here so unbind can remove their listeners. The log_out view has
     * no field on the target.
     */
    private View skipSetView;
    private View logOutView;

    public SplashActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.passwordInputView = finder.findRequiredViewAsType(source, R.id.passwordInputView, "field 'passwordInputView'", PasswordInputView.class);
        target.prompt = finder.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", TextView.class);
        {
            // A single lookup serves both the skipSet field and its click handler, so the view is
            // found only once.
            View view = finder.findRequiredView(source, R.id.skip_set, "field 'skipSet' and method 'skipSet'");
            target.skipSet = finder.castView(view, R.id.skip_set, "field 'skipSet'", TextView.class);
            skipSetView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.skipSet();
                }
            });
        }
        {
            View view = finder.findRequiredView(source, R.id.log_out, "method 'logOut'");
            logOutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.logOut();
                }
            });
        }
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise dereference the already-nulled
        // views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.passwordInputView = null;
        target.prompt = null;
        target.skipSet = null;

        skipSetView.setOnClickListener(null);
        skipSetView = null;
        logOutView.setOnClickListener(null);
        logOutView = null;

        this.target = null;
    }
}
