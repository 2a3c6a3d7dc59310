/*
 * Finds the toolbar, phone field and login button in source, stores them in the activity's fields
 * and sends debounced button taps to target.onClick. unbind nulls these fields, removes the
 * listener and then nulls target, so a second unbind throws.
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

public class UserLoginActivity_ViewBinding<T extends UserLoginActivity> implements Unbinder {
  protected T target;

  /**
   * The login button, held apart from target.loginButton so that unbind can still reach it to
   * clear its listener.
   */
  private View loginButtonView;

  public UserLoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Throws IllegalStateException if login_button is missing or is not a Button.
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onClick'");
    target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.etPhone = null;
    target.loginButton = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;

    this.target = null;
  }
}
