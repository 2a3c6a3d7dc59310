/*
 * Binds four views of the registration form into RegisteredActivity fields and sends debounced
 * taps on the login button to target.onClick. unbind clears the fields, detaches that listener and
 * nulls target, so it may run only once.
 */
package io.talvilia.client.module.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;

/**
 * Binds the registration form of RegisteredActivity; a tap on the login button goes to target.onClick.
 */
public class RegisteredActivity_ViewBinding<T extends RegisteredActivity> implements Unbinder {
  protected T target;

  private View viewLoginButton;

  public RegisteredActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // login_button is looked up once and used twice: it is cast into target.loginButton and kept
    // in viewLoginButton so that unbind can detach its listener. A missing id or a wrong view type
    // throws IllegalStateException.
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onClick'");
    target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
    viewLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etInviteCode = finder.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call ends here, because the first call nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginButton = null;
    target.toolbar = null;
    target.etName = null;
    target.etInviteCode = null;

    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;

    this.target = null;
  }
}
