/*
 * Binds the space-choosing screen's views onto the activity's fields and wires the "more" row to
 * its click handler, then undoes both on unbind. The constructor looks each view up by resource id
 * through the given Finder, which fails when a required view is missing. It keeps the clicked view
 * so that unbind can detach its listener. unbind clears every field it set, removes the listener
 * and nulls the target, so it can run only once per binding.
 */
package io.talvilia.client.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.NoScrollListView;

public class ChooseSpacesActivity_ViewBinding<T extends ChooseSpacesActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener from the same view it was attached to.
   */
  private View moreView;

  public ChooseSpacesActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mMembersSpaces = finder.findRequiredViewAsType(source, R.id.members_spaces, "field 'mMembersSpaces'", NoScrollListView.class);
    target.mMoreSpaces = finder.findRequiredViewAsType(source, R.id.more_spaces, "field 'mMoreSpaces'", NoScrollListView.class);
    // One lookup serves both the field and the click handler, and the description names both, so a
    // missing view is reported for each use.
    view = finder.findRequiredView(source, R.id.ll_more, "field 'more' and method 'onMoreClick'");
    target.more = finder.castView(view, R.id.ll_more, "field 'more'", LinearLayout.class);
    moreView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // dispatched, so a rapid double tap calls onMoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onMoreClick(view);
      }
    });
    target.mMoreText = finder.findRequiredViewAsType(source, R.id.more_text, "field 'mMoreText'", TextView.class);
    target.mMoreIcon = finder.findRequiredViewAsType(source, R.id.more_icon, "field 'mMoreIcon'", ImageView.class);
    target.spacesTitle = finder.findRequiredViewAsType(source, R.id.spaces_title, "field 'spacesTitle'", TextView.class);
    target.spacesTitle1 = finder.findRequiredViewAsType(source, R.id.spaces_title_1, "field 'spacesTitle1'", TextView.class);
  }

  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws here instead of
    // dereferencing the cleared click view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.scrollView = null;
    target.mMembersSpaces = null;
    target.mMoreSpaces = null;
    target.more = null;
    target.mMoreText = null;
    target.mMoreIcon = null;
    target.spacesTitle = null;
    target.spacesTitle1 = null;

    moreView.setOnClickListener(null);
    moreView = null;

    this.target = null;
  }
}
