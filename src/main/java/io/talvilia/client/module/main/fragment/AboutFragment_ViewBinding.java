/*
 * Wires the about screen's views into AboutFragment's fields and routes taps on the log button and
 * the logo to its handler methods; unbind undoes all of it. The constructor runs during
 * ButterKnife.bind, and a required view missing from the layout stops it with the quoted
 * description.
 */
package io.talvilia.client.module.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class AboutFragment_ViewBinding<T extends AboutFragment> implements Unbinder {
  protected T target;

  private View showlogClickView;

  private View aboutLogoClickView;

  public AboutFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.version_number = finder.findRequiredViewAsType(source, R.id.version_number, "field 'version_number'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_show_log_btn, "field 'showlogBtn' and method 'showlog'");
    target.showlogBtn = finder.castView(view, R.id.tv_show_log_btn, "field 'showlogBtn'", TextView.class);
    showlogClickView = view;
    // DebouncingOnClickListener keeps one enabled flag shared by every such listener, so a second
    // click on any bound view in the same frame is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showlog();
      }
    });
    view = finder.findRequiredView(source, R.id.about_logo, "method 'onClickAboutLogo'");
    aboutLogoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAboutLogo();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.version_number = null;
    target.showlogBtn = null;

    showlogClickView.setOnClickListener(null);
    showlogClickView = null;
    aboutLogoClickView.setOnClickListener(null);
    aboutLogoClickView = null;

    this.target = null;
  }
}
