/*
 * Binds the password setup fragment's toolbar, change-password row and toggle button to its
 * fields, and sends taps on the row to changePassword(View). The row is stored in the target field
 * and also kept in rlChangePasswordView. This lets unbind() remove its listener after nulling the
 * fields. A second unbind() throws.
 */
package io.talvilia.client.module.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class PasswordSetUpFragment_ViewBinding<T extends PasswordSetUpFragment> implements Unbinder {
  protected T target;

  private View rlChangePasswordView;

  public PasswordSetUpFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", RelativeLayout.class);
    // The row is looked up once and used twice: it is cast into the field and it gets the
    // listener.
    view = finder.findRequiredView(source, R.id.rl_change_password, "field 'rl_change_password' and method 'changePassword'");
    target.rl_change_password = finder.castView(view, R.id.rl_change_password, "field 'rl_change_password'", RelativeLayout.class);
    rlChangePasswordView = view;
    // The tapped view is passed on. Here it is always the change-password row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword(p0);
      }
    });
    target.toggle_button = finder.findRequiredViewAsType(source, R.id.toggle_button, "field 'toggle_button'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once unbind() has run, the target is null, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.rl_change_password = null;
    target.toggle_button = null;

    rlChangePasswordView.setOnClickListener(null);
    rlChangePasswordView = null;

    this.target = null;
  }
}
