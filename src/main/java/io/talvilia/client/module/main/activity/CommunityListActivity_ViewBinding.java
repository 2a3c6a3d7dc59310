/*
 * Binds the community list screen's list, filter menu, sticky scroll view and title text onto the
 * activity, and routes clicks on the left title icon to its onClick handler. Views are looked up
 * by id at construction. unbind nulls those fields, detaches the listener and clears the target,
 * and it throws if called a second time.
 */
package io.talvilia.client.module.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.StickyScrollView;
import io.talvilia.client.view.expandtab.MenuView;
import io.talvilia.client.view.wraprecyclerview.WrapRecyclerView;

public class CommunityListActivity_ViewBinding<T extends CommunityListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept because the icon has no field on the activity, so this is the only reference unbind has
   * for removing its listener.
   */
  private View titleLeftImgIconView;

  public CommunityListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", WrapRecyclerView.class);
    target.menuView = finder.findRequiredViewAsType(source, R.id.menuView, "field 'menuView'", MenuView.class);
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", StickyScrollView.class);
    target.titleText = finder.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    View view = finder.findRequiredView(source, R.id.title_left_img_icon, "method 'onClick'");
    titleLeftImgIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.menuView = null;
    target.mScrollView = null;
    target.titleText = null;

    titleLeftImgIconView.setOnClickListener(null);
    titleLeftImgIconView = null;

    this.target = null;
  }
}
