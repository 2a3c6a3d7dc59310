/*
 * Binds the image list fragment's views and clicks. The constructor finds the pager, position text
 * and title in the source, stores them in the target's fields, and wires the delete and save
 * buttons to the target's myClick through debouncing listeners. It keeps the two buttons so unbind
 * can detach their listeners, clear the fields and drop the target.
 */
package io.talvilia.client.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.img.HackyViewPager;

public class ImageListFragment_ViewBinding<T extends ImageListFragment> implements Unbinder {
  protected T target;

  private View titleDeleteView;

  private View saveView;

  public ImageListFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", HackyViewPager.class);
    target.positionText = finder.findRequiredViewAsType(source, R.id.position_text, "field 'positionText'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    View view;
    // Both buttons call the same myClick and pass the clicked view, so that method can tell them
    // apart. A required lookup throws if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.title_delete, "method 'myClick'");
    titleDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.save, "method 'myClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;
    target.positionText = null;
    target.title = null;

    titleDeleteView.setOnClickListener(null);
    titleDeleteView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
