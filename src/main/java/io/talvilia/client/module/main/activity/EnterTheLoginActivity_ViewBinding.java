/*
 * Wires the sign-in entry screen. It fills the welcome text, close button and random walk views,
 * and routes clicks on four views (close, random walk, login button and create) to the activity's
 * single onClick. The clicked view is passed through, so onClick must tell the four apart from the
 * view it receives. unbind removes every listener and clears the fields.
 */
package io.talvilia.client.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class EnterTheLoginActivity_ViewBinding<T extends EnterTheLoginActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept here so unbind can remove their listeners; the login and create
   * views have no field on the activity.
   */
  private View shutDownView;

  private View loginButtonView;

  private View loginCreateView;

  private View randomWalkView;

  public EnterTheLoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.welcome = finder.findRequiredViewAsType(source, R.id.welcome, "field 'welcome'", TextView.class);
    // The view is looked up once and then cast, so the activity field and the listener share the
    // same instance.
    view = finder.findRequiredView(source, R.id.shut_down, "field 'shutDown' and method 'onClick'");
    target.shutDown = finder.castView(view, R.id.shut_down, "field 'shutDown'", ImageView.class);
    shutDownView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps instead of calling onClick for
    // each.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.random_walk, "field 'randomWalk' and method 'onClick'");
    target.randomWalk = finder.castView(view, R.id.random_walk, "field 'randomWalk'", LinearLayout.class);
    randomWalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_button, "method 'onClick'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_create, "method 'onClick'");
    loginCreateView = view;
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

    target.welcome = null;
    target.shutDown = null;
    target.randomWalk = null;

    // Each listener is removed before its view is dropped, so the views no longer hold the
    // activity through them.
    shutDownView.setOnClickListener(null);
    shutDownView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    loginCreateView.setOnClickListener(null);
    loginCreateView = null;
    randomWalkView.setOnClickListener(null);
    randomWalkView = null;

    this.target = null;
  }
}
