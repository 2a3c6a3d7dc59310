/*
 * Assigns the room-list screen's five views to target fields by resource id and sends clicks on
 * the title-left icon to target.onClick, which finishes the activity. unbind sets those fields to
 * null, removes the icon's listener and clears target, so a second call throws
 * IllegalStateException.
 */
package io.talvilia.client.module.mettingRoom.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.expandtab.MenuView;
import io.talvilia.client.view.wraprecyclerview.WrapRecyclerView;

public class MeetingListActivity_ViewBinding<T extends MeetingListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach this listener, because the target has no field for the icon.
   */
  private View titleLeftIconView;

  public MeetingListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", WrapRecyclerView.class);
    target.menuView = finder.findRequiredViewAsType(source, R.id.menuView, "field 'menuView'", MenuView.class);
    target.titleText = finder.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvNoData = finder.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = finder.findRequiredView(source, R.id.title_left_img_icon, "method 'onClick'");
    titleLeftIconView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.recyclerview = null;
    target.menuView = null;
    target.titleText = null;
    target.rlNoData = null;
    target.tvNoData = null;

    // Removing the listener means the icon stops holding the anonymous listener, which captures
    // target.
    titleLeftIconView.setOnClickListener(null);
    titleLeftIconView = null;

    this.target = null;
  }
}
