/*
 * Wires a guide page's views into the fragment and routes login button clicks to its onClick. It
 * keeps the button so that unbind can detach the listener, and it may be unbound only once;
 * afterwards the fragment's view fields are null.
 */
package io.talvilia.client.module.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;

/**
 * Binds the page image, texts and button row of GuidePageFragment; the login button goes to target.onClick.
 */
public class GuidePageFragment_ViewBinding<T extends GuidePageFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set here.
   */
  private View viewLoginButton;

  public GuidePageFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.llButton = finder.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.instructions = finder.findRequiredViewAsType(source, R.id.instructions, "field 'instructions'", TextView.class);
    view = finder.findRequiredView(source, R.id.login_button, "method 'onClick'");
    viewLoginButton = view;
    // DebouncingOnClickListener ignores clicks that arrive before the first has been handled, so a
    // quick double tap calls onClick once.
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

    target.image = null;
    target.llButton = null;
    target.title = null;
    target.instructions = null;

    // Removing the listener drops its reference to the fragment, which the button could otherwise
    // keep alive.
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;

    this.target = null;
  }
}
