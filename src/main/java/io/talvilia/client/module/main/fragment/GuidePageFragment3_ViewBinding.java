/*
 * Binds the two guide images into the last guide page and sends login button taps to its onClick
 * with the tapped view, which lets that method switch on the view id. unbind clears the fields and
 * the listener, and may run only once.
 */
package io.talvilia.client.module.main.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class GuidePageFragment3_ViewBinding<T extends GuidePageFragment3> implements Unbinder {
  protected T target;

  private View loginButtonClickView;

  public GuidePageFragment3_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.image_3_3, "field 'image'", ImageView.class);
    target.image1 = finder.findRequiredViewAsType(source, R.id.image_3_2, "field 'image1'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.login_button, "method 'onClick'");
    loginButtonClickView = view;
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
    // Throws on a second unbind rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.image1 = null;

    loginButtonClickView.setOnClickListener(null);
    loginButtonClickView = null;

    this.target = null;
  }
}
