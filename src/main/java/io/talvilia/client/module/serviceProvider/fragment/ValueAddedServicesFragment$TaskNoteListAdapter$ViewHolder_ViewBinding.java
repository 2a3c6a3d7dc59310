/*
 * Fills eight fields of a TaskNoteListAdapter view holder from its item view and nulls them again
 * in unbind. Every lookup is required, so an item layout lacking one of these ids fails when the
 * holder is bound. line and line1 stay plain Views, while the rest are cast to the widget types
 * given. No listeners are attached, so unbind only clears fields and marks the binding spent.
 */
package io.talvilia.client.module.serviceProvider.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class ValueAddedServicesFragment$TaskNoteListAdapter$ViewHolder_ViewBinding<T extends ValueAddedServicesFragment.TaskNoteListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ValueAddedServicesFragment$TaskNoteListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.space_title = finder.findRequiredViewAsType(source, R.id.space_title, "field 'space_title'", TextView.class);
    // Kept as a plain View because no widget type is requested for it.
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.item_icon = finder.findRequiredViewAsType(source, R.id.item_icon, "field 'item_icon'", ImageView.class);
    target.item_icon1 = finder.findRequiredViewAsType(source, R.id.item_icon1, "field 'item_icon1'", ImageView.class);
    target.line1 = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.llAttachmentContainer1 = finder.findRequiredViewAsType(source, R.id.ll_attachment_container1, "field 'llAttachmentContainer1'", LinearLayout.class);
    target.space_body = finder.findRequiredViewAsType(source, R.id.space_body, "field 'space_body'", TextView.class);
    target.created_at = finder.findRequiredViewAsType(source, R.id.created_at, "field 'created_at'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.space_title = null;
    target.line = null;
    target.item_icon = null;
    target.item_icon1 = null;
    target.line1 = null;
    target.llAttachmentContainer1 = null;
    target.space_body = null;
    target.created_at = null;

    this.target = null;
  }
}
